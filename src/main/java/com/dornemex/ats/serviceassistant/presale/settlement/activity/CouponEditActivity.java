/*
 * Lets the user add or edit one coupon applied to a settlement and returns it to the caller once
 * it passes validation. When selectMode is "true", the coupon is looked up by number or picked on
 * another screen; otherwise the user types its fields. showInitialData reads the intent extras
 * into fields and either adopts the passed coupon or builds a new one, which may be looked up
 * through queryCoupon. refreshViews then pushes the coupon's state into the widgets and sets the
 * deduction caps through updateMaxAmounts. Typing in the two deduction fields flows back into the
 * coupon through afterTextChanged, keyed on the field that last gained focus. validateInput copies
 * the remaining editable fields into the coupon before the complete button passes it to
 * finishWithData.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText2;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.Coupon;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.CouponProject;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.CouponType;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own TextWatcher and focus listener for the two deduction fields; both roles share
 * focusedViewId, which tells afterTextChanged which field a text change belongs to.
 */
public class CouponEditActivity extends AssistantActivity implements TextWatcher, View.OnFocusChangeListener {
    /**
     * Request code for SelectSettleCouponActivity, matched again in onActivityResult.
     */
    private static final int REQUEST_SELECT_COUPON = 1;
    @BindView(R.id.coupon_number_et)
    WatcherEditText2 couponNumberEt;
    @BindView(R.id.select_coupon_iv)
    ImageView selectCouponIv;
    @BindView(R.id.coupon_project_tv)
    TextView couponProjectTv;
    @BindView(R.id.coupon_project_value_tv)
    TextView couponProjectValueTv;
    @BindView(R.id.coupon_type_tv)
    TextView couponTypeTv;
    @BindView(R.id.coupon_type_value_tv)
    TextView couponTypeValueTv;
    @BindView(R.id.coupon_amount_et)
    WatcherEditText2 couponAmountEt;
    @BindView(R.id.left_amount_et)
    WatcherEditText2 leftAmountEt;
    @BindView(R.id.workhour_deduction_et)
    WatcherEditText2 workhourDeductionEt;
    @BindView(R.id.accessory_deduction_et)
    WatcherEditText2 accessoryDeductionEt;
    @BindView(R.id.deduction_amount_value_tv)
    TextView deductionAmountValueTv;
    @BindView(R.id.complete_btn)
    TextView completeBtn;

    /**
     * Set in showInitialData to either the passed coupon or a new one. A lookup or a selection
     * replaces the whole object rather than changing it, and refreshViews must then run to redraw
     * the widgets from it.
     */
    private Coupon coupon;
    /**
     * Id of the deduction field that most recently gained focus; it stays 0 until one does, and
     * while it is 0 a text change updates neither amount, only the total label.
     */
    private int focusedViewId;
    /**
     * Value of the "BR005" extra; only the exact string "true" turns on select mode, so any other
     * value, including null, means manual entry.
     */
    private String selectMode;
    /**
     * Caller's upper bound for the work-hour deduction; it is 0 when the extra is absent, and in
     * select mode updateMaxAmounts may lower it further.
     */
    private double maxHourAmount;
    private double maxAccessoryAmount;
    /**
     * Choice lists for the two dialogs, filled the first time each dialog is opened and reused
     * after that.
     */
    private List<CouponProject> couponProjects;
    private List<CouponType> couponTypes;
    /**
     * Query parameters that are passed unchanged to the coupon lookup and to the selection screen.
     */
    private String date;
    private String owner;
    private String vehicleId;
    private String customerId;
    /**
     * Coupons already on the settlement, used for duplicate-number checks and forwarded to the
     * selection screen; it may be null.
     */
    private ArrayList<Coupon> couponList;
    /**
     * True when a coupon came in through the "bean" extra. In that case the duplicate-number check
     * in validateInput lets the number pass while it is still editingNumber, so the coupon is not
     * flagged against its own entry in couponList.
     */
    private boolean isEditing;
    /**
     * Number the edited coupon had on entry; while the number still equals it, the duplicate check
     * is skipped.
     */
    private String editingNumber;
    /**
     * Grant entry id of the coupon currently shown; it is sent to the selection screen only when
     * non-empty.
     */
    private String currentCouponId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setRightText(0);
        getTitleBar().setTitle("优惠券");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // A "bean" extra means an existing coupon is being edited; without it a new coupon is
        // built below.
        coupon = (Coupon) getIntent().getSerializableExtra("bean");
        selectMode = getIntent().getStringExtra("BR005");
        maxHourAmount = getIntent().getDoubleExtra("maxHourAmount",0);
        maxAccessoryAmount = getIntent().getDoubleExtra("maxAccessoryAmount",0);
        date = getIntent().getStringExtra("date");
        owner = getIntent().getStringExtra("owner");
        vehicleId = getIntent().getStringExtra("vehicleId");
        customerId = getIntent().getStringExtra("customerId");
        couponList = (ArrayList<Coupon>) getIntent().getSerializableExtra("couponList");
        if (coupon != null) {
            isEditing = true;
            editingNumber = coupon.cashCouponNumber;
            currentCouponId = coupon.giftCardGrantEntryId;
        } else {
            coupon = new Coupon();
            // A new coupon may start with a number from "resultData"; a non-empty number is
            // checked against couponList and looked up only if it is not already in that list.
            String couponNumber = getIntent().getStringExtra("resultData");
            coupon.cashCouponNumber = couponNumber;
            if (!TextUtils.isEmpty(couponNumber)) {
                if (!StringUtils.isEmpty(couponList)) {
                    for (Coupon c : couponList) {
                        if (couponNumber.equals(c.cashCouponNumber)) {
                            // Clearing the number both marks it as a repeat for the check below
                            // and leaves the number field empty.
                            coupon.cashCouponNumber = null;
                            ToastUtils.showShort(CouponEditActivity.this, "优惠券重复");
                            break;
                        }
                    }
                    if (coupon.cashCouponNumber != null) {
                        // queryCoupon returns at once outside select mode, so in manual entry a
                        // passed number is just kept as text.
                        queryCoupon(owner, vehicleId, date, customerId, couponNumber);
                    }
                } else {
                    queryCoupon(owner, vehicleId, date, customerId, couponNumber);
                }
            }
        }
        // Runs before any lookup answers; a successful lookup calls refreshViews again with the
        // coupon it found.
        refreshViews();
        return super.showInitialData();
    }

    /**
     * Safe to call repeatedly, because it re-derives every widget state from the current coupon
     * and selectMode. It does re-register the focus and text listeners each time; how
     * addOnFocusChangeListener and addTextChangedListener handle a listener added twice is up to
     * WatcherEditText2.
     */
    private void refreshViews() {
        couponNumberEt.setText(coupon.cashCouponNumber);
        // The focus listeners record which deduction field is active, which is what
        // afterTextChanged relies on.
        workhourDeductionEt.addOnFocusChangeListener(this);
        accessoryDeductionEt.addOnFocusChangeListener(this);
        workhourDeductionEt.addTextChangedListener(this);
        accessoryDeductionEt.addTextChangedListener(this);
        // In select mode the number comes from selectCouponIv instead of typing, and the looked-up
        // details are shown read-only, with a placeholder when a value is absent.
        if ("true".equals(selectMode)) {
            couponNumberEt.setHint("请选择优惠券");
            couponNumberEt.setFocusable(false);
            selectCouponIv.setVisibility(View.VISIBLE);
            couponProjectValueTv.setText(TextUtils.isEmpty(coupon.giftCardApplyName) ? this.getString(R.string.no_info2) : coupon.giftCardApplyName);
            couponTypeValueTv.setText(TextUtils.isEmpty(coupon.cashCouponTypeName) ? this.getString(R.string.no_info2) : coupon.cashCouponTypeName);
            // Clearing the arrow drawables and clickability stops taps on these labels from
            // opening the project and type dialogs.
            couponProjectTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            couponTypeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            couponProjectTv.setClickable(false);
            couponTypeTv.setClickable(false);
            couponAmountEt.setText(coupon.cashCouponValue == null ? this.getString(R.string.no_info2) :StringUtils.formatNullable(coupon.cashCouponValue));
            leftAmountEt.setText(coupon.remaindAmt == null ? this.getString(R.string.no_info2) :StringUtils.formatNullableDecimal(coupon.remaindAmt,AppPrefs.mode));
            couponAmountEt.setFocusable(false);
            leftAmountEt.setFocusable(false);
            couponAmountEt.setTextColor(ContextCompat.getColor(this,R.color.label_color));
            leftAmountEt.setTextColor(ContextCompat.getColor(this,R.color.label_color));
            couponProjectValueTv.setTextColor(ContextCompat.getColor(this,R.color.label_color));
            couponTypeValueTv.setTextColor(ContextCompat.getColor(this,R.color.label_color));
            // Select mode marks the number label as required; manual mode marks the
            // remaining-amount label instead.
            ViewUtils.markRequiredField(findViewById(R.id.coupon_number_tv));
            // Only select mode applies the repairTime and repairSparePart flags; manual mode
            // leaves the visibility of the deduction rows as it already was.
            updateFieldVisibility();
        } else {
            couponNumberEt.setHint("请输入优惠券号码");
            couponNumberEt.setFocusable(true);
            selectCouponIv.setVisibility(View.GONE);
            // Manual mode shows the raw values, possibly empty, and turns the dropdowns and typing
            // back on.
            couponProjectValueTv.setText(coupon.giftCardApplyName);
            couponTypeValueTv.setText(coupon.cashCouponTypeName);
            couponProjectTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_click, 0);
            couponTypeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_click, 0);
            couponProjectTv.setClickable(true);
            couponTypeTv.setClickable(true);
            couponAmountEt.setText(StringUtils.formatNullable(coupon.cashCouponValue));
            leftAmountEt.setText(StringUtils.formatNullableDecimal(coupon.remaindAmt,AppPrefs.mode));
            couponAmountEt.setFocusable(true);
            leftAmountEt.setFocusable(true);
        ViewUtils.markRequiredField(findViewById(R.id.left_amount_tv));
        }
        // Both deduction fields stay editable in both modes.
        workhourDeductionEt.setText(StringUtils.formatNullableDecimal(coupon.timeDeductAmt,AppPrefs.mode));
        accessoryDeductionEt.setText(StringUtils.formatNullableDecimal(coupon.spareDeductAmt,AppPrefs.mode));
        workhourDeductionEt.setInputDoubleType(AppPrefs.mode);
        accessoryDeductionEt.setInputDoubleType(AppPrefs.mode);
        workhourDeductionEt.setMaxToast("已超过最大值");
        accessoryDeductionEt.setMaxToast("已超过最大值");
        // The caps depend on coupon.getRemaindAmt(), so they are recomputed each time the coupon
        // changes.
        updateMaxAmounts();
        // The first total comes from getDeductAmt; after that, afterTextChanged recomputes it from
        // the two parts.
        deductionAmountValueTv.setText(StringUtils.formatDecimal(coupon.getDeductAmt(),AppPrefs.mode));
        couponAmountEt.setInputDoubleType(2);
        leftAmountEt.setInputDoubleType(AppPrefs.mode);
    }

    /**
     * 设置两个抵扣金额的前端限制
     */
    private void updateMaxAmounts() {
        // Each cap is the smaller of the caller's bound and the remaining amount: a bound of 300
        // with 120 remaining gives 120, and a bound of 80 with 120 remaining gives 80.
        double hour = maxHourAmount > coupon.getRemaindAmt() ? coupon.getRemaindAmt() : maxHourAmount;
        double accessory = maxAccessoryAmount > coupon.getRemaindAmt() ? coupon.getRemaindAmt() : maxAccessoryAmount;
        if (!"true".equals(selectMode)) {//非查询到的优惠券没这个限制, 只有结算单总额小于剩余金额时抵扣金额不能超过结算单总额
            hour = maxHourAmount;
            accessory = maxAccessoryAmount;
        }
        // The widget enforces the cap, showing the toast set in refreshViews, and the hint shows
        // the same number.
        workhourDeductionEt.setMaxValue(hour);
        accessoryDeductionEt.setMaxValue(accessory);
        workhourDeductionEt.setHint("最大可填" + StringUtils.formatDecimal(hour,AppPrefs.mode));
        accessoryDeductionEt.setHint("最大可填" + StringUtils.formatDecimal(accessory,AppPrefs.mode));
    }

    /**
     * Hides a deduction row (input, label and unit) only when its coupon flag is exactly "0"; any
     * other value, including null, shows it. validateInput skips hidden inputs, so the coupon
     * keeps whatever amount it already had for them.
     */
    private void updateFieldVisibility() {
        if ("0".equals(coupon.repairTime)) {
            workhourDeductionEt.setVisibility(View.GONE);
            findViewById(R.id.workhour_deduction_tv).setVisibility(View.GONE);
            findViewById(R.id.workhour_deduction_unit_tv).setVisibility(View.GONE);
        } else {
            workhourDeductionEt.setVisibility(View.VISIBLE);
            findViewById(R.id.workhour_deduction_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.workhour_deduction_unit_tv).setVisibility(View.VISIBLE);
        }
        if ("0".equals(coupon.repairSparePart)) {
            accessoryDeductionEt.setVisibility(View.GONE);
            findViewById(R.id.accessory_deduction_tv).setVisibility(View.GONE);
            findViewById(R.id.accessory_deduction_unit_tv).setVisibility(View.GONE);
        } else {
            accessoryDeductionEt.setVisibility(View.VISIBLE);
            findViewById(R.id.accessory_deduction_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.accessory_deduction_unit_tv).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 新增优惠券时查询优惠券
     */
    private void queryCoupon(String owner, String vehicleId, String date, String customerId, String couponNumber) {
        // Lookups only happen in select mode; in manual mode the typed number is never checked
        // against the server.
        if (!"true".equals(selectMode)) {
            return;
        }
        getLoadingManager().show();
        getApiService().getGiftCardList(owner, vehicleId, date, customerId, null, couponNumber, new DecoratorResponseListener<List<Coupon>>(this) {
            @Override
            protected void onSucceed(List<Coupon> couponInfo, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(couponInfo, cache, noCache, tag);
                // Only exactly one match is accepted; zero or several matches (for example two)
                // clear the number and tell the user that no usable coupon was found.
                if (couponInfo != null && couponInfo.size() == 1) {
                    // The found coupon replaces the local object completely, so any amounts held
                    // on the old object are dropped.
                    coupon = couponInfo.get(0);
                    currentCouponId = coupon.giftCardGrantEntryId;
                    refreshViews();
                } else {
                    coupon.cashCouponNumber = null;
                    couponNumberEt.setText(coupon.cashCouponNumber);
                    ToastUtils.showLong(CouponEditActivity.this, "未查询到可用优惠券");
                }
            }

            @Override
            protected void showError(int code, String msg) {
                super.showError(code, msg);
                // On failure the number is cleared as well, after the base class has handled the
                // error.
                coupon.cashCouponNumber = null;
                couponNumberEt.setText(coupon.cashCouponNumber);
            }

        });
    }

    @OnClick({R.id.select_coupon_iv, R.id.coupon_project_tv, R.id.coupon_type_tv, R.id.complete_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_coupon_iv:
                // Opens the selection screen with the same query parameters and the existing
                // coupons; the choice comes back in onActivityResult.
                Intent intent = new Intent(this, SelectSettleCouponActivity.class);
                intent.putExtra("owner", owner);
                intent.putExtra("vehicleId", vehicleId);
                intent.putExtra("customerId", customerId);
                intent.putExtra("date", date);
                intent.putExtra("couponList", couponList);
                if (!TextUtils.isEmpty(currentCouponId)) {
                    intent.putExtra("currentCouponId", currentCouponId);
                }
                startActivityForResult(intent, REQUEST_SELECT_COUPON);
                break;
            case R.id.coupon_project_tv:
                showCouponProjectDialog();
                break;
            case R.id.coupon_type_tv:
                showCouponTypeDialog();
                break;
            case R.id.complete_btn:
                // Only a coupon that passes validateInput is returned, and by then validateInput
                // has written the field values into coupon.
                if (validateInput()) {
                    finishWithData(coupon);
                }
                break;
        }
    }

    /**
     * 校验输入的字段
     */
    private boolean validateInput() {
        //BR005 为true时填入的字段 不可编辑, 不用管
        coupon.remaindAmt = ViewUtils.getDoubleOrZero(leftAmountEt);
        // Only visible deduction fields are read, and an empty visible field counts as 0.
        if (workhourDeductionEt.getVisibility() == View.VISIBLE) {
            coupon.timeDeductAmt = ViewUtils.getDoubleOrZero(workhourDeductionEt);
        }
        if (accessoryDeductionEt.getVisibility() == View.VISIBLE) {
            coupon.spareDeductAmt = ViewUtils.getDoubleOrZero(accessoryDeductionEt);
        }
        if (!"true".equals(selectMode)) {
            // In manual mode the number and face value are taken from their text fields, and an
            // empty field gives null.
            coupon.cashCouponNumber = ViewUtils.getTextOrNull(couponNumberEt);
            coupon.cashCouponValue = ViewUtils.getDoubleOrNull(couponAmountEt);
        }
        // A coupon must not repeat a number already in couponList; an edited coupon that keeps its
        // own number is not a repeat. A null number skips the check.
        if (!StringUtils.isEmpty(couponList) && !(isEditing && TextUtils.equals(coupon.cashCouponNumber, editingNumber))) {
            for (Coupon c : couponList) {
                if (coupon.cashCouponNumber != null && coupon.cashCouponNumber.equals(c.cashCouponNumber)) {
                    ToastUtils.showShort(CouponEditActivity.this, "优惠券重复");
                    return false;
                }
            }
        }
        // The deduction total must be above zero and no more than remaindAmt: with 100 remaining,
        // a total of 110 or 0 is rejected, while 100 is accepted.
        if (coupon.getDeductAmt() <= 0 || coupon.getDeductAmt() > coupon.remaindAmt) {
            DialogShareHelper.showMessageDialog(this, "抵扣金额不能大于剩余金额且必须大于0");
            return false;
        }
        return true;
    }

    /**
     * On the first call with no cached list this fetches the projects, and the load callback calls
     * this method again to show the dialog; a failed or empty fetch shows nothing, so a later tap
     * starts over.
     */
    private void showCouponProjectDialog() {
        if (StringUtils.isEmpty(couponProjects)) {
            loadCouponProjects();
        } else {
            // Labels are built in list order, so the index the dialog returns points at the same
            // entry in couponProjects.
            String[] strings = new String[couponProjects.size()];
            for (int i = 0; i < strings.length; i++) {
                strings[i] = couponProjects.get(i).giftCardApplyname;
            }

            DialogShareHelper.showListDialog(this, strings, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Stores both the project id and its name on the coupon; only the name is
                    // shown.
                    coupon.giftCardApply = couponProjects.get(which).id;
                    coupon.giftCardApplyName = couponProjects.get(which).giftCardApplyname;
                    couponProjectValueTv.setText(coupon.giftCardApplyName);
                }
            });
        }
    }

    /**
     * Works the same way as showCouponProjectDialog, using the cached coupon types.
     */
    private void showCouponTypeDialog() {
        if (StringUtils.isEmpty(couponTypes)) {
            loadCouponTypes();
        } else {
            String[] strings = new String[couponTypes.size()];
            for (int i = 0; i < strings.length; i++) {
                strings[i] = couponTypes.get(i).couponTypeName;
            }

            DialogShareHelper.showListDialog(this, strings, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Stores both the type id and its name on the coupon; only the name is shown.
                    coupon.cashCouponType = couponTypes.get(which).id;
                    coupon.cashCouponTypeName = couponTypes.get(which).couponTypeName;
                    couponTypeValueTv.setText(coupon.cashCouponTypeName);
                }
            });
        }
    }

    private void loadCouponProjects() {
        // Projects are queried for the settlement date, and only a non-empty result goes on to
        // open the dialog.
        getApiService().queryGiftCardApply(date, new DecoratorResponseListener<List<CouponProject>>(this) {
            @Override
            protected void onSucceed(List<CouponProject> couponProjectInfo, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(couponProjectInfo, cache, noCache, tag);
                couponProjects = couponProjectInfo;
                if (!StringUtils.isEmpty(couponProjectInfo)) {
                    showCouponProjectDialog();
                }

            }
        });
    }

    private void loadCouponTypes() {
        // Types are queried without any parameters, and only a non-empty result goes on to open
        // the dialog.
        getApiService().queryCashCouponTypes(new DecoratorResponseListener<List<CouponType>>(this) {
            @Override
            protected void onSucceed(List<CouponType> couponTypeInfo, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(couponTypeInfo, cache, noCache, tag);
                couponTypes = couponTypeInfo;
                if (!StringUtils.isEmpty(couponTypeInfo)) {
                    showCouponTypeDialog();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result replaces the coupon; a cancelled selection leaves the current coupon
        // untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_COUPON:
                    // The selected coupon replaces the current one and is redrawn; its number is
                    // not checked against couponList here.
                    coupon = (Coupon) data.getSerializableExtra("resultData");
                    currentCouponId = coupon.giftCardGrantEntryId;
                    refreshViews();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Fires for both deduction fields, including text set by refreshViews. focusedViewId picks
     * which coupon amount to update, and an empty field stores null. The total label is then
     * recomputed from both parts, so work-hour 30 plus accessory 20 shows 50.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        switch (focusedViewId) {
            case R.id.workhour_deduction_et:
                coupon.timeDeductAmt = ViewUtils.getDoubleOrNull(workhourDeductionEt);
                break;
            case R.id.accessory_deduction_et:
                coupon.spareDeductAmt = ViewUtils.getDoubleOrNull(accessoryDeductionEt);
                break;
            default:
                break;
        }
        deductionAmountValueTv.setText(StringUtils.formatAmount(coupon.getSpareDeductAmt() + coupon.getTimeDeductAmt()));
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Only gaining focus updates the id; losing focus keeps it, so the last-focused field
        // stays the target.
        if (b) {
            focusedViewId = view.getId();
        }
    }

    /**
     * Not needed, because the amounts are read only once editing finishes, in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
