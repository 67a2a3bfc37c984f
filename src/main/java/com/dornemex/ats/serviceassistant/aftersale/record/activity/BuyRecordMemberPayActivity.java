/*
 * Shows one recharge record with its gifted packages, projects and materials, and offers edit,
 * submit, reverse-audit, settlement and continue-payment actions. reloadData fetches the record.
 * It then fills the header and buttons on the main thread, while buildSetMealItems flattens the
 * package items on a pool thread and hands the result back through the handler, which rebinds the
 * adapter. Which buttons show, and what the shared settlement button does, follow from the
 * record's status, its payStatus and the PERSONRECEIVE preference. Every action that changes the
 * record, and every OK result from a launched screen, ends in reloadData, so the view is rebuilt
 * from the server state each time.
 */
package com.dornemex.ats.serviceassistant.aftersale.record.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberPayActivity;
import com.dornemex.ats.serviceassistant.aftersale.record.adapter.PayDetailAdapter;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.PaymentPOSActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.PaymentWXActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.SettlementActivity;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.member.GiveMaterial;
import com.dornemex.ats.serviceassistant.entity.member.GiveProject;
import com.dornemex.ats.serviceassistant.entity.member.SetMeal;
import com.dornemex.ats.serviceassistant.entity.member.SetMealItem;
import com.dornemex.ats.serviceassistant.entity.record.BuyRecord;
import com.dornemex.ats.serviceassistant.entity.repair.PayStatus;

import java.util.ArrayList;
import java.util.List;

public class BuyRecordMemberPayActivity extends AssistantActivity {
    private ListView contentList;
    private TextView statusTv;
    private Button editBtn;
    private Button reverseAuditBtn;
    private Button settlementBtn;
    private Button continuePayBtn;

    private TextView amountTv;
    private TextView memberTv;
    private TextView payTimeTv;
    private TextView giveAmountTv;
    private BuyRecord buyRecord;

    private String recordId;
    private List<SetMeal> setMeals;
    private List<SetMealItem> setMealItems;
    private List<GiveProject> giveProjects;
    private List<GiveMaterial> giveMaterials;

    private PayDetailAdapter adapter;
    /**
     * Any message rebinds the adapter on the main thread; the pool thread in buildSetMealItems
     * uses it so that list updates never run off the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshAdapter();
        }
    };
    /**
     * Request codes for the screens this one launches; onActivityResult handles all four the same
     * way.
     */
    private static final int REQUEST_MEMBER_PAY = 8;
    private static final int REQUEST_SETTLEMENT = 9;
    private static final int REQUEST_WX_PAY = 10;
    private static final int REQUEST_POS_PAY = 11;
    /**
     * Read once in onCreate; it decides whether the settlement and continue-payment buttons may
     * appear.
     */
    private boolean personReceive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_record_detail);
        // The preference defaults to false when it has never been stored, which hides the
        // settlement and continue-payment buttons.
        personReceive = AppFileUtils.getConfigPreferences(this).getBoolean("PERSONRECEIVE", false);
    }

    @Override
    public boolean readLaunchParams() {
        // The record id is the "id" extra that the list screen puts when a recharge receipt row is
        // tapped.
        recordId = getIntent().getStringExtra("id");
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        contentList = (ListView) findViewById(R.id.content_list);
        statusTv = (TextView) findViewById(R.id.status_tv);
        editBtn = (Button) findViewById(R.id.edit_btn);
        editBtn.setOnClickListener(this);
        reverseAuditBtn = (Button) findViewById(R.id.reverse_audit_btn);
        reverseAuditBtn.setOnClickListener(this);
        settlementBtn = (Button) findViewById(R.id.settlement_btn);
        settlementBtn.setOnClickListener(this);
        continuePayBtn = (Button) findViewById(R.id.continue_pay_btn);
        continuePayBtn.setOnClickListener(this);

        return super.initViews();
    }

    private void initHeaderView() {
        // amountTv doubles as the guard, so the header is added only once even though bindDetail
        // runs on every reload.
        if (amountTv == null) {
            View headerView = LayoutInflater.from(this).inflate(R.layout.view_buy_record_member_pay, null);
            amountTv = (TextView) headerView.findViewById(R.id.amount_tv);
            memberTv = (TextView) headerView.findViewById(R.id.buy_record_detail_member_tv);
            payTimeTv = (TextView) headerView.findViewById(R.id.buy_record_detail_pay_time_tv);
            giveAmountTv = (TextView) headerView.findViewById(R.id.buy_record_detail_give_amount_tv);
            contentList.addHeaderView(headerView);
        }
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setText(R.string.buy_record_detail_member_title);
        getTitleBar().setState(0);
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().showLoading();
        getApiService().getRecharge(recordId, new BaseResponseListener<RE.MemberPayDetail>(
                this) {
            @Override
            protected void onSucceed(RE.MemberPayDetail result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);

                buyRecord = result.record;
                setMeals = result.giveSetMealList;
                giveProjects = result.giveProjectList;
                giveMaterials = result.giveMaterialList;
                // The flattening runs off the main thread, and its handler message is handled only
                // after this callback returns, so bindDetail attaches the header before the
                // adapter is first set.
                buildSetMealItems();
                bindDetail();
                getOccasionStack().put("Recharge", true);
            }
        });
        return super.reloadData();
    }

    private void buildSetMealItems() {
        AppFileUtils.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                List<SetMealItem> old = new ArrayList<>();
                // With no packages, the item list is cleared rather than kept from an earlier
                // load, and the adapter is still refreshed.
                if (StringUtils.isEmptyList(setMeals)) {
                    setMealItems = null;
                    handler.sendEmptyMessage(0);
                    return;
                }
                try {
                    for (SetMeal setMeal : setMeals) {
                        if (!StringUtils.isEmptyList(setMeal.itemList)) {
                            for (SetMealItem setMealItem : setMeal.itemList) {
                                // A clone is stamped with its package's id and name, so the items
                                // held in setMeals are left as they are. For example, packages
                                // with 2 and 3 items give 5 flat entries.
                                SetMealItem item = setMealItem.clone();
                                item.timesCardId = setMeal.id;
                                item.timesCardName = setMeal.name;
                                old.add(item);
                            }
                        }
                    }
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                setMealItems = old;
                handler.sendEmptyMessage(0);
            }
        });
    }

    private void reverseAudit() {
        getLoadingManager().showLoading();
        getApiService().antiAuditRecharge(recordId, new BaseResponseListener<RE.Common>(
                this) {
            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                ToastUtils.show(BuyRecordMemberPayActivity.this, R.string.operation_complete);
                // The result is set to OK so the screen that launched this one sees a change, and
                // then the detail is fetched again to update the status and buttons.
                setResult(RESULT_OK);
                reloadData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.edit_btn:
                editRecord();
                break;
            case R.id.reverse_audit_btn:
                reverseAudit();
                break;
            case R.id.settlement_btn:
                // The settlement button has two roles, chosen by the text updateButtons gave it.
                // Statuses 1 and 2 set the commit text, which leads to auditing. Status 3 with
                // personReceive sets the account text, which opens settlement.
                if (settlementBtn.getText().toString().equals(getString(R.string.repair_receipt_commit))) {
                    commitRecord(buyRecord);
                } else if (settlementBtn.getText().toString().equals(getString(R.string.repair_receipt_account))) {
                    openSettlement(buyRecord);
                }
                break;
            case R.id.continue_pay_btn:
                continuePay();
                break;
        }
    }

    private void commitRecord(BuyRecord buyRecord) {
        // Submits the recharge for audit by record id; on success it marks the result OK and
        // reloads as reverseAudit does.
        getApiService().auditRecharge(buyRecord.id, new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                ToastUtils.show(BuyRecordMemberPayActivity.this, R.string.operation_complete);
                setResult(RESULT_OK);
                reloadData();
            }
        });
    }

    private void continuePay() {
        getLoadingManager().showLoading();
        getApiService().getPayStatus(buyRecord.id, new DecoratorResponseListener<PayStatus>(this) {
            @Override
            protected void onSucceed(PayStatus response, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(response, cache, noCache, tag);
                if (response != null) {
                    // An isUsePos of 1 sends the user to POS payment, and any other value to the
                    // WX payment screen. A null response opens nothing.
                    if (response.isUsePos == 1) {
                        openPosPayment(buyRecord);
                    } else {
                        openWxPayment(buyRecord);
                    }
                }
            }
        });
    }

    private void bindDetail() {
        initHeaderView();
        amountTv.setText(getString(R.string.rmb_symbol) + StringUtils.formatMoney(buyRecord.buyAmount));
        // Member shown as name and phone joined by "/".
        String member = StringUtils.joinNonEmpty("/", new String[]{buyRecord.memberName, buyRecord.memberPhone});
        memberTv.setText(member);
        payTimeTv.setText(buyRecord.payTime);
        giveAmountTv.setText(getString(R.string.rmb_symbol) + StringUtils.formatMoney(buyRecord.giveAmount));

        updateButtons();
    }

    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new PayDetailAdapter();
            adapter.setData(buyRecord, setMealItems, giveProjects, giveMaterials);
            contentList.setAdapter(adapter);
        } else {
            adapter.setData(buyRecord, setMealItems, giveProjects, giveMaterials);
            adapter.notifyDataSetChanged();
        }
    }

    private void updateButtons() {
        int statusText;
        // Statuses other than 1, 2, 3 and 8 only set the generic status text and leave the buttons
        // as they already are.
        switch (buyRecord.status) {
            default:
                statusText = R.string.rescue_status_commit;
                break;
            case 1:
                statusText = R.string.repair_receipt_status_save;
                reverseAuditBtn.setVisibility(View.GONE);
                editBtn.setVisibility(View.VISIBLE);
                settlementBtn.setText(R.string.repair_receipt_commit);
                settlementBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                statusText = R.string.repair_receipt_status_submit;
                reverseAuditBtn.setVisibility(View.GONE);
                editBtn.setVisibility(View.VISIBLE);
                settlementBtn.setText(R.string.repair_receipt_commit);
                settlementBtn.setVisibility(View.VISIBLE);
                break;
            case 3:
                statusText = R.string.repair_receipt_status_audit;
                reverseAuditBtn.setVisibility(View.VISIBLE);
                editBtn.setVisibility(View.GONE);
                if (personReceive) {
                    settlementBtn.setText(R.string.repair_receipt_account);
                    settlementBtn.setVisibility(View.VISIBLE);
                } else {
                    settlementBtn.setVisibility(View.GONE);
                }
                break;
            case 8:
                statusText = R.string.repair_receipt_status_payment;
                reverseAuditBtn.setVisibility(View.GONE);
                editBtn.setVisibility(View.GONE);
                settlementBtn.setVisibility(View.GONE);
                break;
        }
        // A record still being paid overrides the switch above. For example, status 3 with
        // personReceive first shows settlement, then this branch hides it, shows continue-payment
        // and labels the status as paying.
        if (buyRecord.payStatus == 1) {
            statusText = R.string.rescue_status_paying;
            if (personReceive) {
                continuePayBtn.setVisibility(View.VISIBLE);
            } else {
                continuePayBtn.setVisibility(View.GONE);
            }
            settlementBtn.setVisibility(View.GONE);
            editBtn.setVisibility(View.GONE);
            reverseAuditBtn.setVisibility(View.GONE);
        } else {
            continuePayBtn.setVisibility(View.GONE);
        }
        statusTv.setText(statusText);
    }

    private void editRecord() {
        Intent intent = new Intent(this, MemberPayActivity.class);
        // Scalar fields travel as extras, while the three gift lists are passed through the
        // occasion stack under "setMeal", "project" and "material"; onActivityResult removes those
        // keys again.
        intent.putExtra("id", buyRecord.id);

        intent.putExtra("buySetMealID", buyRecord.paySetMealID);
        intent.putExtra("memberID", buyRecord.memberID);

        intent.putExtra("vehicleID", buyRecord.vehicleId);
        intent.putExtra("vin", buyRecord.vin);
        intent.putExtra("plateNumber", buyRecord.plateNumber);
        intent.putExtra("plateColor", buyRecord.plateColor);
        intent.putExtra("amount", buyRecord.buyAmount);
        intent.putExtra("giveAmount", buyRecord.giveAmount);
        intent.putExtra("rechargeTypeId", buyRecord.rechargeTypeId);

        getOccasionStack().put("setMeal",setMeals);
        getOccasionStack().put("project",giveProjects);
        getOccasionStack().put("material",giveMaterials);

        startActivityForResult(intent, REQUEST_MEMBER_PAY);
    }

    private void openPosPayment(BuyRecord buyRecord){
        if (buyRecord != null) {
            Intent intent = new Intent(this, PaymentPOSActivity.class);
            // The payment screens get the record's settlementId, not its own id, as the source
            // bill.
            intent.putExtra("sourceBillId",buyRecord.settlementId);
            startActivityForResult(intent, REQUEST_POS_PAY);
        }
    }

    private void openWxPayment(BuyRecord buyRecord){
        if (buyRecord != null) {
            Intent intent = new Intent(this, PaymentWXActivity.class);
            intent.putExtra("billType","RECHARGERECEIPT");
            intent.putExtra("sourceBillId",buyRecord.settlementId);
            startActivityForResult(intent, REQUEST_WX_PAY);
        }
    }

    private void openSettlement(BuyRecord buyRecord) {
        Intent intent = new Intent(this, SettlementActivity.class);
        // Settlement is opened with origin code 5, and the purchase amount is sent as both the
        // total and the amount to pay. For example, a 500.0 purchase sends 500.0 twice.
        intent.putExtra("from", 5);
        intent.putExtra("receiptID", buyRecord.id);
        intent.putExtra("memberID", buyRecord.memberID);
        double amount = buyRecord.buyAmount;
        intent.putExtra("amount", amount);
        intent.putExtra("payAmount", amount);
        startActivityForResult(intent, REQUEST_SETTLEMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_MEMBER_PAY:
                case REQUEST_SETTLEMENT:
                case REQUEST_WX_PAY:
                case REQUEST_POS_PAY:
                    reloadData();
                    break;
            }
        }else if(resultCode == PaymentPOSActivity.RESULT_POS_CANCELED){
            reloadData();
        }
        // The gift-list keys are cleared after every result, including cancelled ones, so nothing
        // from one edit is left for the next.
        getOccasionStack().remove("setMeal");
        getOccasionStack().remove("project");
        getOccasionStack().remove("material");
    }
}
