/*
 * Shows one set-meal purchase record, fetched by the id from the launch intent, as a header
 * (amount, number, member, buy time, vehicle) above an expandable list of set meals. reloadData
 * fetches the record. On success bindHeaderData fills the header, updateButtons picks the status
 * label and the visibility and label of the edit, reverse-audit and settlement buttons, and
 * setupListAdapter refreshes the list. The settlement button's action is chosen from its current
 * label, so it depends on updateButtons having run. Audit, reverse audit and results from the
 * edit, settlement and payment screens all lead back to reloadData. Two preference flags read in
 * onCreate, personReceive and settlementSeparated, steer which buttons appear.
 */
package com.dornemex.ats.serviceassistant.aftersale.record.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberBuySetMealActivity;
import com.dornemex.ats.serviceassistant.aftersale.record.adapter.SetMealDetailAdapter;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.PaymentPOSActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.PaymentWXActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.SettlementActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.SettlementDetailActivity;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.PreferenceUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.PlateColor;
import com.dornemex.ats.serviceassistant.entity.member.SetMeal;
import com.dornemex.ats.serviceassistant.entity.record.BuyRecord;
import com.dornemex.ats.serviceassistant.entity.repair.PayStatus;

import java.util.List;

public class BuyRecordSetMealActivity extends AssistantActivity implements ExpandableListView.OnGroupClickListener {

    private ExpandableListView contentList;
    private TextView statusTv;
    private Button editBtn;
    private Button reverseAuditBtn;
    private Button settlementBtn;
    /**
     * Null until the first reloadData succeeds; each later success replaces it together with
     * setMealList.
     */
    private BuyRecord buyRecord;
    private List<SetMeal> setMealList;
    private TextView amountTv;
    private TextView numberTv;
    private TextView memberTv;
    private TextView buyTimeTv;
    private TextView carTv;

    /**
     * From the launch extra "id", or null if the extra is absent; used to fetch and reverse-audit
     * the record and passed to settlement detail as "repairID".
     */
    private String recordId;

    private SetMealDetailAdapter adapter;

    /**
     * From preference PERSONRECEIVE, false by default; gates the settlement button in the audited
     * and paying states.
     */
    private boolean personReceive;

    // 结算是否分离
    private boolean settlementSeparated;

    /**
     * onActivityResult treats all five codes alike, reloading the record when the result is
     * RESULT_OK.
     */
    private static final int REQUEST_EDIT = 8;
    private static final int REQUEST_SETTLEMENT = 9;
    private static final int REQUEST_PAY_WX = 10;
    private static final int REQUEST_PAY_POS = 11;
    private static final int REQUEST_SETTLEMENT_DETAIL = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_meal_record);

        personReceive = PreferenceUtils.getPreferences(this).getBoolean("PERSONRECEIVE", false);
        // True only when the stored int is exactly 1; the default of 0 gives false.
        settlementSeparated = PreferenceUtils.getPreferences(this).getInt("SETTLEMENTSEPARATION", 0) == 1 ? true : false;
    }

    @Override
    public boolean readLaunchParams() {
        recordId = getIntent().getStringExtra("id");
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        contentList = (ExpandableListView) findViewById(R.id.content_list);
        // Group clicks go to onGroupClick, which consumes them.
        contentList.setOnGroupClickListener(this);

		statusTv = (TextView) findViewById(R.id.status_tv);

        editBtn = (Button) findViewById(R.id.edit_btn);
        // All three buttons share onClick, which calls super first and then switches on the view
        // id.
        editBtn.setOnClickListener(this);
        reverseAuditBtn = (Button) findViewById(R.id.reverse_audit_btn);
        reverseAuditBtn.setOnClickListener(this);
        settlementBtn = (Button) findViewById(R.id.settlement_btn);
        settlementBtn.setOnClickListener(this);

        return super.initViews();
    }

    private void initHeaderView() {
        // amountTv doubles as an "already inflated" flag, so reloads reuse the one header instead
        // of adding a second.
        if (amountTv == null) {
            View headerView = LayoutInflater.from(this).inflate(R.layout.view_buy_record_set_meal, null);

            amountTv = (TextView) headerView.findViewById(R.id.amount_tv);
            numberTv = (TextView) headerView.findViewById(R.id.buy_record_detail_number_tv);
            memberTv = (TextView) headerView.findViewById(R.id.buy_record_detail_member_tv);
            buyTimeTv = (TextView) headerView.findViewById(R.id.buy_record_detail_buy_time_tv);
            carTv = (TextView) headerView.findViewById(R.id.buy_record_car_tv);

            // On the first bind this runs before setupListAdapter, so the header is attached
            // before the adapter is set.
            contentList.addHeaderView(headerView);
        }
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.buy_record_detail_title);
        getTitleBar().setRightViewVisibility(View.VISIBLE);

        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        // On success the record and set-meal list are stored before bindHeaderData reads them.
        getApiService().getBuyTimescard(recordId, new BaseResponseListener<RE.SetMealDetail>(this) {
            @Override
            protected void onSucceed(RE.SetMealDetail result, boolean cache,
                                     boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                buyRecord = result.record;
                setMealList = result.setMealList;

                bindHeaderData();
            }
        });

        return super.reloadData();
    }

    private void reverseAudit() {
        getLoadingManager().show();
        // On success RESULT_OK is set so the caller sees a change, and the record is reloaded so
        // the status and buttons show the new state.
        getApiService().antiAuditBuyTimescard(recordId, new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                ToastUtils.show(BuyRecordSetMealActivity.this, R.string.operation_complete);
                setResult(RESULT_OK);

                reloadData();
            }
        });
    }

    private void settlement() {
        // The action follows the label updateButtons last set. For example, status 1 sets
        // repair_receipt_commit, which leads to commitRecord. A label matching none of the four
        // branches does nothing.
        String status = settlementBtn.getText().toString();

        if (settlementBtn.getText().toString().equals(getString(R.string.repair_receipt_commit))) { // 提交
            commitRecord(buyRecord);
        } else if (status.equals(getString(R.string.repair_receipt_continue_pay))) { // 继续收款
            // 需要判断支付方式
            checkPayStatus(0);
        } else if (status.equals(getString(R.string.repair_receipt_collection))) { // 收款
            // A type other than 0 skips the pay-method check and opens settlement detail.
            checkPayStatus(1);
        } else if (status.equals(getString(R.string.rescue_settlement))) { // 结算
            startSettlement(buyRecord);
        }
    }

    /**
     * For type 0, isUsePos == 1 starts POS payment and any other value starts WeChat payment. A
     * null response does nothing. Other types ignore the response and open settlement detail.
     */
    private void checkPayStatus(final int type) {
        getLoadingManager().show();
        getApiService().getPayStatus(buyRecord.id, new DecoratorResponseListener<PayStatus>(this) {

            @Override
            protected void onSucceed(PayStatus data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                if (type == 0) {
                    if (data != null) {
                        if (data.isUsePos == 1) {
                            // pos支付流程
                            startPosPayment(buyRecord);
                        } else {
                            // 微信支付流程
                            startWxPayment(buyRecord);
                        }
                    }

                } else {
                    startSettlementDetail();
                }
            }
        });
    }

    private void commitRecord(BuyRecord mBuyRecord) {
        // Same success handling as reverseAudit: toast, RESULT_OK, reload.
        getApiService().auditBuyTimescard(mBuyRecord.id, new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                ToastUtils.show(BuyRecordSetMealActivity.this, R.string.operation_complete);
                setResult(RESULT_OK);

                reloadData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.edit_btn: // 编辑
                startEditSetMeal();
                break;
            case R.id.reverse_audit_btn: // 反审核
                reverseAudit();
                break;
            case R.id.settlement_btn: // 结算
                settlement();
                break;
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        // Returning true consumes the click, so groups expanded by expandAllGroups are not
        // collapsed by tapping them.
        return true;
    }

    private void bindHeaderData() {
        initHeaderView();

        // 总额
        amountTv.setText(getString(R.string.rmb_symbol) + StringUtils.formatMoney(buyRecord.setMealAmount));
        numberTv.setText(buyRecord.number);
        // Name and phone are joined with "/".
        String[] arr = new String[]{buyRecord.memberName, buyRecord.memberPhone};
        String memberViewText = StringUtils.join("/", arr);
        memberTv.setText(memberViewText);
        buyTimeTv.setText(buyRecord.payTime);

        // Vehicle text falls back in order: plate number, then VIN, then the no_info2 string. A
        // plate gets a full-width-parenthesised colour suffix only when PlateColor.parse returns
        // non-null.
        if (!TextUtils.isEmpty(buyRecord.plateNumber)) {
            PlateColor plateColor = PlateColor.parse(buyRecord.plateColor);
            String color = "";
            if (null != plateColor) {
                color = "（" + plateColor.getValue(this) + "）";
            }
            carTv.setText(buyRecord.plateNumber + color);
        } else if (!TextUtils.isEmpty(buyRecord.vin)) {
            carTv.setText(buyRecord.vin);
        } else {
            carTv.setText(R.string.no_info2);
        }

        // Buttons are set from the record's status before the list is rebound.
        updateButtons();
        setupListAdapter();
    }

    /**
     * The groups are expanded when the adapter is first created. On reloads the data is
     * swapped in place and all groups, including new ones, are expanded again.
     */
    private void setupListAdapter() {
        // The first bind creates and attaches the adapter; later binds swap the list into the same
        // adapter. Both paths re-expand all groups.
        if (adapter == null) {
            adapter = new SetMealDetailAdapter(this);
            adapter.setSetMeals(setMealList);
            contentList.setAdapter(adapter);

            expandAllGroups();
        } else {
            adapter.setSetMeals(setMealList);
            adapter.notifyDataSetChanged();

            expandAllGroups();
        }
    }

    private void expandAllGroups() {
        int groupCount = adapter.getGroupCount();
        // With no groups there is nothing to expand; otherwise groups 0 through count-1 are
        // expanded.
        if (groupCount == 0) {
            return;
        }

        for (int i = 0; i < groupCount; i ++) {
            contentList.expandGroup(i);
        }
    }

    private void updateButtons() {
        // The default label applies to statuses other than 1, 2, 3 and 8, for which the switch
        // leaves button visibility untouched.
        int res = R.string.rescue_status_commit;

        switch (buyRecord.status) {
            case 1: // 保存
                res = R.string.repair_receipt_status_save;

                reverseAuditBtn.setVisibility(View.GONE);
                editBtn.setVisibility(View.VISIBLE);

                settlementBtn.setText(R.string.repair_receipt_commit);
                settlementBtn.setVisibility(View.VISIBLE);
                break;
            case 2: // 提交
                res = R.string.repair_receipt_status_submit;

                reverseAuditBtn.setVisibility(View.GONE);
                editBtn.setVisibility(View.VISIBLE);

                settlementBtn.setText(R.string.repair_receipt_commit);
                settlementBtn.setVisibility(View.VISIBLE);
                break;
            case 3: // 审核

                res = R.string.repair_receipt_status_audit;

                reverseAuditBtn.setVisibility(View.VISIBLE);
                editBtn.setVisibility(View.GONE);

                // An audited record shows the settlement button, labelled repair_receipt_account,
                // only when settlement is separated or personReceive is set. Later branches may
                // relabel it.
                if (settlementSeparated || personReceive) {
                    settlementBtn.setText(R.string.repair_receipt_account);
                    settlementBtn.setVisibility(View.VISIBLE);
                } else {
                    settlementBtn.setVisibility(View.GONE);
                }
                break;
            case 8:
                res = R.string.repair_receipt_status_payment;

                reverseAuditBtn.setVisibility(View.GONE);
                editBtn.setVisibility(View.GONE);

                settlementBtn.setVisibility(View.GONE);
                break;
        }

        // 收款中
        if (buyRecord.payStatus == 1) {
            res = R.string.rescue_status_paying;

            settlementBtn.setText(R.string.repair_receipt_continue_pay);
            if (personReceive) {
                settlementBtn.setVisibility(View.VISIBLE);
            } else {
                settlementBtn.setVisibility(View.GONE);
            }

            reverseAuditBtn.setVisibility(View.GONE);
            editBtn.setVisibility(View.GONE);

        } else {
            // Rereads the same preference and test that set settlementSeparated. With separation,
            // status 8 shows "collection" only when personReceive is set and financeStatus is 1.
            // Statuses from 3 up, other than 8, show "settlement". For example, status 3 with
            // separation ends on rescue_settlement, replacing the account label set above.
            if (PreferenceUtils.getPreferences(this).getInt("SETTLEMENTSEPARATION", 0) == 1) { // 结算分离
                if (buyRecord.status == 8) {
                    if (personReceive && buyRecord.financeStatus == 1) {
                        settlementBtn.setVisibility(View.VISIBLE);
                        settlementBtn.setText(R.string.repair_receipt_collection);
                    } else {
                        settlementBtn.setVisibility(View.GONE);
                    }
                } else if (buyRecord.status >= 3){
                    settlementBtn.setVisibility(View.VISIBLE);
                    settlementBtn.setText(R.string.rescue_settlement);
                }

            } else if (buyRecord.status < 8 && buyRecord.status >= 3) {
                if (personReceive) {
                    settlementBtn.setText(R.string.rescue_settlement);
                    settlementBtn.setVisibility(View.VISIBLE);
                } else {
                    settlementBtn.setVisibility(View.GONE);
                }
            }
        }

        statusTv.setText(res);
    }

    private void startSettlementDetail() {
        // Passes the record id as "repairID" and the record's settlementId as "sourceBillId".
        Intent intent = new Intent(this, SettlementDetailActivity.class);
        intent.putExtra("repairID", recordId);
        intent.putExtra("sourceBillId", buyRecord.settlementId);

        startActivityForResult(intent, REQUEST_SETTLEMENT_DETAIL);
    }

    private void startEditSetMeal() {
        // 修改新增
        getOccasionStack().put("activityBigParam", setMealList);

        String timesCard02 = PreferenceUtils.getPreferences(this).getString("TIMESCARD02", "1");
        Intent intent = new Intent();
        // TIMESCARD02 defaults to "1". Value "1" opens SetMealActivity with from=1; any other
        // value opens MemberBuySetMealActivity with the vehicle id, VIN, plate number and plate
        // colour.
        if ("1".equals(timesCard02)) {
            intent.setClass(BuyRecordSetMealActivity.this, SetMealActivity.class);
            intent.putExtra("from", 1);

        } else {
            intent.setClass(BuyRecordSetMealActivity.this, MemberBuySetMealActivity.class);
            intent.putExtra("vehicleID", buyRecord.vehicleId);
            intent.putExtra("vin", buyRecord.vin);

            intent.putExtra("plateNumber", buyRecord.plateNumber);
            intent.putExtra("plateColor", buyRecord.plateColor);
        }

        // Both edit targets get the record id and member id.
        intent.putExtra("id", buyRecord.id);
        intent.putExtra("memberID", buyRecord.memberID);

        startActivityForResult(intent, REQUEST_EDIT);
    }

    private void startPosPayment(BuyRecord mBuyRecord) {
        // A null record starts nothing.
        if (mBuyRecord != null) {
            Intent intent = new Intent(this, PaymentPOSActivity.class);
            intent.putExtra("sourceBillId", mBuyRecord.settlementId);

            startActivityForResult(intent, REQUEST_PAY_POS);
        }
    }

    private void startWxPayment(BuyRecord mBuyRecord) {
        if (mBuyRecord != null) {
            Intent intent = new Intent(this, PaymentWXActivity.class);
            // The bill type and the record's settlementId tell the WeChat payment screen which
            // bill to collect.
            intent.putExtra("billType", "TIMESCARDRECEIPT");
            intent.putExtra("sourceBillId", mBuyRecord.settlementId);

            startActivityForResult(intent, REQUEST_PAY_WX);

        }
    }

    private void startSettlement(BuyRecord mBuyRecord) {
        Intent intent = new Intent(this, SettlementActivity.class);
        // Opened with from=4, the record id as receiptID and the member id; amount and payAmount
        // are both the full setMealAmount.
        intent.putExtra("from", 4);
        intent.putExtra("receiptID", mBuyRecord.id);
        intent.putExtra("memberID", mBuyRecord.memberID);

        double amount = mBuyRecord.setMealAmount;
        intent.putExtra("amount", amount);
        intent.putExtra("payAmount", amount);

        startActivityForResult(intent, REQUEST_SETTLEMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads, and only for the five request codes. A POS-canceled result
        // reloads whatever the request code was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_EDIT:
                case REQUEST_SETTLEMENT:
                case REQUEST_PAY_WX:
                case REQUEST_PAY_POS:
                case REQUEST_SETTLEMENT_DETAIL: {
                    reloadData();
                }
                break;
            }
        }
        else if (PaymentPOSActivity.RESULT_POS_CANCELED == resultCode) {
            reloadData();
        }

        // Runs after every result, matching the put in startEditSetMeal.
        getOccasionStack().remove("activityBigParam");
    }
}
