/*
 * Lets the user build a list of coupons for one settlement order and then submit that consumption,
 * or cancel one that was already confirmed. Launch extras supply the amount caps and the
 * CouponConsume to show. An empty consume.id marks the initial, editable stage; a set id locks the
 * screen and turns the button into a cancel action. Coupons come back from the scan or
 * manual-entry screens through onActivityResult, are kept in consume.couponList, and are shown by
 * a CouponAdapter under a header that holds the business date and the owner toggle. Submitting
 * runs validateAmounts before the confirm request, while a successful cancel resets the consume to
 * the initial stage and makes back navigation report RESULT_OK.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.Coupon;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.CouponConsume;
import com.dornemex.ats.serviceassistant.presale.settlement.adapter.CouponAdapter;
import com.zbar.activity.RecognizeCouponActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class CouponAddActivity extends AssistantActivity implements AdapterView.OnItemClickListener {
    /**
     * Request codes: onPermissionsGranted uses the permission code to decide when to open the
     * scanner, and onActivityResult uses the three coupon codes to tell an appended coupon from a
     * replaced one.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 13;
    private static final int REQUEST_ADD_COUPON = 1;
    private static final int REQUEST_SCAN_COUPON = 2;
    private static final int REQUEST_EDIT_COUPON = 3;


    /**
     * Caps read from the launch intent, 0 when absent. maxAmount bounds the whole coupon total,
     * wtSettleAmount bounds the sum of time deductions and spSettleAmount bounds the sum of spare
     * deductions; validateAmounts enforces them, and the coupon screens receive what is left of
     * each.
     */
    private double maxAmount;
    private double wtSettleAmount;
    private double spSettleAmount;

    private CouponAdapter couponAdapter;

    private CouponConsume consume;

    private String settleOrderId;
    private String entryId;
    private String vehicleId;
    private String customerId;
    /**
     * Passed through unchanged to the coupon screens as the BR005 extra.
     */
    private String rule005;
    /**
     * The launch date, written back to consume.bizDate when a consumption is cancelled.
     */
    private String originalDate;

    /**
     * List index, header excluded, of the coupon last opened from the list; onActivityResult
     * replaces the coupon at this index on REQUEST_EDIT_COUPON.
     */
    private int selectedCouponIndex;

    /**
     * whether the caller must be told that the consumption changed when leaving
     */
    private boolean couponChanged;

    @BindView(R.id.listview)
    ListView listView;

    @BindView(R.id.car_sale_rbm)
    TextView carSaleRbm;

    @BindView(R.id.next_btn)
    TextView nextBtn;

    /**
     * Header views are found in initHeaderView instead of being bound, because the header is
     * inflated separately and added to the list.
     */
    private TextView businessDateValueTv;
    private TextView businessDateTv;
    private ImageView ownerCheckIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_add);
        ButterKnife.bind(this);
        listView.setOnItemClickListener(this);
        listView.setDivider(ContextCompat.getDrawable(this, R.color.transparent));
        listView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.small_center_margin));
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle("优惠券消费");
        return super.initTitleBar();
    }

    @Override
    public boolean readLaunchParams() {
        // A missing bean is replaced by a fresh CouponConsume below, and its empty id starts the
        // screen in the initial stage.
        consume = (CouponConsume) getIntent().getSerializableExtra("bean");
        maxAmount = getIntent().getDoubleExtra("maxAmount", 0);
        wtSettleAmount = getIntent().getDoubleExtra("wtSettleAmount", 0);
        spSettleAmount = getIntent().getDoubleExtra("spSettleAmount", 0);
        settleOrderId = getIntent().getStringExtra("settleOrderId");
        entryId = getIntent().getStringExtra("entryId");
        vehicleId = getIntent().getStringExtra("vehicleId");
        customerId = getIntent().getStringExtra("customerId");
        rule005 = getIntent().getStringExtra("BR005");
        originalDate = getIntent().getStringExtra("date");

        // The header has to exist before refreshView runs, since refreshView writes to the
        // header's date and toggle views.
        initHeaderView();

        if (consume == null) {
            consume = new CouponConsume();
        }

        refreshView();
        return super.readLaunchParams();
    }


    @Override
    public boolean initViews() {
        return super.initViews();
    }

    // region view
    private void initHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_coupon_add, null);
        businessDateTv = (TextView) headerView.findViewById(R.id.business_date_tv);
        businessDateValueTv = (TextView) headerView.findViewById(R.id.business_date_value_tv);
        ownerCheckIv = (ImageView) headerView.findViewById(R.id.check_iv);

        ownerCheckIv.setOnClickListener(this);

        listView.addHeaderView(headerView);
    }

    private void initFooterView() {
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_coupon_add, null);
        FrameLayout scanFl = (FrameLayout) footerView.findViewById(R.id.scan_add_fl);
        FrameLayout handFl = (FrameLayout) footerView.findViewById(R.id.hand_add_fl);

        scanFl.setOnClickListener(this);
        handFl.setOnClickListener(this);

        listView.addFooterView(footerView);
    }


    private void refreshView() {
        // bizDate is stored with a time part; only the yyyy-MM-dd part is shown.
        businessDateValueTv.setText(DateTimeUtils.convertDateTimeFormat(consume.bizDate, "yyyy-MM-dd"));
        // With an empty id nothing has been confirmed yet, so the date and owner toggle are
        // editable, the add footer is offered and the button submits; otherwise both controls are
        // locked and the button cancels.
        if (TextUtils.isEmpty(consume.id)) {         // initial stage
            businessDateValueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_click, 0);
            businessDateTv.setOnClickListener(this);
            businessDateTv.setClickable(true);
            ownerCheckIv.setClickable(true);
            // Shows the toggle as on, which matches the default ownerOnly value of true.
            ownerCheckIv.setImageResource(R.drawable.on);

            initFooterView();

            ViewUtils.markRequiredField(businessDateTv);

            nextBtn.setText(getText(R.string.consume_confirm));
        } else {
            businessDateValueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            businessDateTv.setClickable(false);
            ownerCheckIv.setClickable(false);
            ownerCheckIv.setImageResource(R.drawable.disable);

            ViewUtils.removeRequiredMark(businessDateTv);

            nextBtn.setText(getText(R.string.cancel_consume));
        }

        refreshCouponAdapter();

        carSaleRbm.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(consume.amt)));
    }


    private void refreshCouponAdapter() {
        // The adapter is created once and reused; later calls only swap in the current couponList
        // and editable flag.
        if (couponAdapter == null) {
            couponAdapter = new CouponAdapter(this, consume.couponList) {
                @Override
                protected void onItemRemoved() {
                    // Keeps the shown total in step when the adapter drops an item, recomputing it
                    // with getAmt().
                    carSaleRbm.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(consume.getAmt())));
                }
            };
            couponAdapter.setEditable(TextUtils.isEmpty(consume.id));           // allow removing coupon items from the list in initial stage
            listView.setAdapter(couponAdapter);
        } else {
            couponAdapter.setEditable(TextUtils.isEmpty(consume.id));
            couponAdapter.setData(consume.couponList);
            couponAdapter.notifyDataSetChanged();
        }
    }

    // endregion view

    @OnClick(R.id.next_btn)
    public void onViewClicked() {
        // Submission is gated by validateAmounts, while a confirmed consumption can only be
        // cancelled, and only after the user accepts the dialog.
        if (TextUtils.isEmpty(consume.id)) {        // initial stage
            if (!validateAmounts()) return;

            submitConsume();
        } else {
            DialogShareHelper.showTwoButtonDialog(this, "取消消费",
                    "取消消费将会清空当前优惠券消费信息，是否继续？",
                    getString(R.string.continue_to),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelConsume();
                        }
                    });
        }
    }

    // region service
    private void submitConsume() {
        getLoadingManager().show();
        // couponString is rebuilt here so the JSON sent with the request matches the list at
        // submit time.
        consume.couponString = JsonUtils.toJson(consume.couponList);
        getApiService().confirmGiftCard(consume, settleOrderId, entryId, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common res, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(res, cache, noCache, tag);
                ToastUtils.show(CouponAddActivity.this, "消费确认成功");
                // On success the screen closes and reports RESULT_OK to the caller.
                finishWithResultCode(RESULT_OK);
            }
        });
    }

    private void cancelConsume() {
        getLoadingManager().show();
        getApiService().cancelGiftCard(consume.id, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common res, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(res, cache, noCache, tag);
                ToastUtils.show(CouponAddActivity.this, "消费取消成功");

                // Clearing id returns the screen to the initial stage, so refreshView below
                // re-enables editing; the date goes back to the launch value, and the coupons and
                // amount are dropped.
                consume.id = null;
                consume.bizDate = originalDate;
                consume.couponList = null;
                consume.amt = 0;

                refreshView();
                // Makes back navigation report RESULT_OK, since the confirmed consumption was
                // cancelled.
                couponChanged = true;
            }
        });
    }

    // endregion service


    private boolean validateAmounts() {
        // The checks run in this order and only the first failure is shown. The first and last
        // checks both use getAmt().
        if (consume.getAmt() == 0) {
            DialogShareHelper.showGotItDialog(this, "抵扣金额不能为0");
            return false;
        }

        // Example: with wtSettleAmount at 100 and coupon time deductions of 60 and 50, the sum is
        // 110, so this check fails and the dialog is shown.
        if (wtSettleAmount < sumTimeDeductAmt()) {
            DialogShareHelper.showGotItDialog(this, "优惠券工时抵扣金额之和不能大于工时结算金额");
            return false;
        }

        if (spSettleAmount < sumSpareDeductAmt()) {
            DialogShareHelper.showGotItDialog(this, "优惠券配件抵扣金额之和不能大于配件结算金额");
            return false;
        }

        // Example: a maxAmount of 200 rejects coupons worth 250 in total, even when both per-kind
        // checks passed.
        if (maxAmount < consume.getAmt()) {
            DialogShareHelper.showGotItDialog(this, "储值消费、优惠券消费、积分抵现金额之和不能大于结算金额");
            return false;
        }

        return true;
    }

    /**
     * Adds up each coupon's time deduction and gives 0 when StringUtils.isEmpty reports the list
     * empty; sumSpareDeductAmt does the same for spare deductions.
     */
    private double sumTimeDeductAmt() {
        double amount = 0;
        if (!StringUtils.isEmpty(consume.couponList)) {
            for (Coupon item : consume.couponList) {
                amount += item.getTimeDeductAmt();
            }
        }

        return amount;
    }

    private double sumSpareDeductAmt() {
        double amount = 0;
        if (!StringUtils.isEmpty(consume.couponList)) {
            for (Coupon item : consume.couponList) {
                amount += item.getSpareDeductAmt();
            }
        }

        return amount;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.scan_add_fl:
                // Scanning needs the camera, so the scanner is opened from onPermissionsGranted
                // once the permission is granted.
                PermissionUtils.requestPermissions(this, REQUEST_CAMERA_PERMISSION, new String[]{"android.permission.CAMERA"});
                break;
            case R.id.hand_add_fl:
                Intent intent = new Intent(this, CouponEditActivity.class);
                putCommonExtras(intent);
                // Manual entry; onActivityResult appends the returned coupon to the list.
                startActivityForResult(intent, REQUEST_ADD_COUPON);
                break;
            case R.id.business_date_tv:
                if (hasSelectedCoupons()) {                     // need to reselect the coupon list when changing business date
                    // After the user confirms, the list is cleared before the picker opens, so it
                    // stays cleared even if no new date is chosen.
                    DialogShareHelper.showTwoButtonDialog(this, "修改业务日期",
                            "修改业务日期会清空已选优惠券，是否继续？",
                            getString(R.string.continue_to),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    clearCouponSelection();
                                    showBizDatePicker();
                                }
                            });
                } else {
                    showBizDatePicker();
                }
                break;
            case R.id.check_iv:
                if (hasSelectedCoupons()) {                     // need to reselect the coupon list when changing owner permission
                    // ownerOnly flips only inside the dialog callback, so declining keeps both the
                    // coupons and the current setting.
                    DialogShareHelper.showTwoButtonDialog(this, "修改“限本人”",
                            "修改“限本人”会清空已选优惠券，是否继续？",
                            getString(R.string.continue_to),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    clearCouponSelection();
                                    ownerOnly = !ownerOnly;
                                    ownerCheckIv.setImageResource(ownerOnly ? R.drawable.on : R.drawable.off);
                                }
                            });
                } else {
                    // no coupons selected yet, toggle directly
                    ownerOnly = !ownerOnly;
                    ownerCheckIv.setImageResource(ownerOnly ? R.drawable.on : R.drawable.off);
                }
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] perms) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            Intent intent = new Intent(this, RecognizeCouponActivity.class);
            putCommonExtras(intent);
            startActivityForResult(intent, REQUEST_SCAN_COUPON);
        }
    }

    /**
     * Empties the selection and shows a zero total; it runs before the date or owner setting
     * changes.
     */
    private void clearCouponSelection() {
        consume.amt = 0;
        consume.couponList = null;
        refreshCouponAdapter();
        carSaleRbm.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(consume.amt)));
    }

    private void showBizDatePicker() {
        // The picker starts from the current bizDate. The chosen day is shown as yyyy-MM-dd but
        // stored with a time part, and putCommonExtras later passes it on as the date extra.
        DialogShareHelper.showDatePickerDialog(this,
                DateTimeUtils.parseDate(consume.bizDate, "yyyy-MM-dd HH:mm:ss"),
                true,
                new DateTimePickerDialog.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(Calendar calendar) {
                        businessDateValueTv.setText(DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));
                        consume.bizDate = DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
                    }
                });
    }

    private boolean hasSelectedCoupons() {
        return consume != null && !StringUtils.isEmpty(consume.couponList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results change the list; data is read without a null check, so each
        // result is expected to carry the coupon under resultData.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_COUPON:
                    Coupon coupon = (Coupon) data.getSerializableExtra("resultData");
                    // Add and scan results are appended to the list, which is created here when a
                    // clear or cancel left it null.
                    if (consume.couponList == null) {
                        consume.couponList = new ArrayList<>();
                    }
                    consume.couponList.add(coupon);
                    refreshCouponAdapter();
                    carSaleRbm.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(consume.getAmt())));
                    break;
                case REQUEST_SCAN_COUPON:
                    Coupon scanCoupon = (Coupon) data.getSerializableExtra("resultData");
                    if (consume.couponList == null) {
                        consume.couponList = new ArrayList<>();
                    }
                    consume.couponList.add(scanCoupon);
                    refreshCouponAdapter();
                    carSaleRbm.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(consume.getAmt())));
                    break;
                case REQUEST_EDIT_COUPON:
                    Coupon editCoupon = (Coupon) data.getSerializableExtra("resultData");
                    if (consume.couponList == null) {
                        consume.couponList = new ArrayList<>();
                    }
                    // Replaces the coupon opened in onItemClick. For example, tapping list
                    // position 2 set the index to 1, so the second coupon is replaced.
                    consume.couponList.set(selectedCouponIndex, editCoupon);
                    refreshCouponAdapter();
                    carSaleRbm.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(consume.getAmt())));
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // -1 for header view
        selectedCouponIndex = position - 1;
        // A header click gives -1 and a footer click gives an index equal to the list size, and
        // both return here. With two coupons, the footer at position 3 gives index 2, which is not
        // below size 2.
        if (selectedCouponIndex < 0 || consume.couponList == null || consume.couponList.size() <= selectedCouponIndex) {
            return;
        }

        Coupon item = consume.couponList.get(selectedCouponIndex);
        Intent intent;
        if (TextUtils.isEmpty(consume.id)) {            // allow to edit
            intent = new Intent(this, CouponEditActivity.class);
            putCommonExtras(intent);
            // These overwrite the caps that putCommonExtras just set, adding this coupon's own
            // deduction back so it does not count against itself. With wtSettleAmount at 100, time
            // deductions summing to 70 and this coupon at 30, the cap becomes 60.
            intent.putExtra("maxHourAmount", wtSettleAmount - sumTimeDeductAmt() + item.getTimeDeductAmt());
            intent.putExtra("maxAccessoryAmount", spSettleAmount - sumSpareDeductAmt() + item.getSpareDeductAmt());
        } else {
            intent = new Intent(this, CouponNoEditActivity.class);
        }
        intent.putExtra("bean", item);
        startActivityForResult(intent, REQUEST_EDIT_COUPON);
    }

    /**
     * Extras shared by the add, scan and edit screens: the room left for each deduction kind
     * (wtSettleAmount 100 minus time deductions of 70 leaves 30), the current date and coupon
     * list, the owner flag as "1" or "0", and the vehicle and customer ids.
     */
    private void putCommonExtras(Intent intent) {
        intent.putExtra("BR005", rule005);
        intent.putExtra("maxHourAmount", wtSettleAmount - sumTimeDeductAmt());
        intent.putExtra("maxAccessoryAmount", spSettleAmount - sumSpareDeductAmt());
        intent.putExtra("date", consume.bizDate);
        intent.putExtra("couponList", consume.couponList);
        intent.putExtra("owner", ownerOnly ? "1" : "0");
        intent.putExtra("vehicleId", vehicleId);
        intent.putExtra("customerId", customerId);
    }

    /**
     * Defaults to true, which matches the on image that refreshView sets on the toggle in the
     * initial stage.
     */
    private boolean ownerOnly = true;


    @Override
    public void onBackPressed() {
        // After a cancel, back reports RESULT_OK instead of the default back behaviour, so the
        // caller sees the change.
        if (couponChanged) {
            finishWithResultCode(RESULT_OK);
        } else {
            super.onBackPressed();
        }
    }
}
