/*
 * Shows one repair, quick-repair or quotation bill: it loads the bill from the server, fills the
 * view blocks, and builds a row of action buttons from the bill's type and status and from shop
 * preferences. Each button's label text is also its action key, so both direct taps and picks in
 * the overflow popup go through handleAction, which opens dialogs, calls the API or starts child
 * screens. Status-changing calls share commonCallback, which reloads the bill on success, and most
 * child screens also trigger a reload when they return, so the view is rebuilt from fresh data
 * rather than patched. The signature screen is the exception: it updates the sign in place.
 * repairDetail is null until the first load succeeds, and onClick ignores taps until then.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.quick.activity.QuickRepairActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.view.OverallCheckDetailViewBlock;
import com.dornemex.ats.serviceassistant.aftersale.repair.view.ReceiptMemberViewBlock;
import com.dornemex.ats.serviceassistant.aftersale.repair.view.ReceiptOrderInfoViewBlock;
import com.dornemex.ats.serviceassistant.aftersale.repair.view.ReceiptServeViewBlock;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.ClientSign;
import com.dornemex.ats.serviceassistant.entity.business.MaintainType;
import com.dornemex.ats.serviceassistant.entity.business.PlateColor;
import com.dornemex.ats.serviceassistant.entity.business.RepairReceiptDetail;
import com.dornemex.ats.serviceassistant.entity.general.AudioFileInfo;
import com.dornemex.ats.serviceassistant.entity.general.FileInfo;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;
import com.dornemex.ats.serviceassistant.entity.general.WorkStation;
import com.dornemex.ats.serviceassistant.entity.repair.PayStatus;
import com.dornemex.ats.serviceassistant.general.activity.RepairSuggestActivity;
import com.dornemex.ats.serviceassistant.general.activity.SelectWorkStationActivity;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneCallMonitor;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;
import com.dornemex.ats.template.core.ResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RepairReceiptActivity extends AssistantActivity {
    /**
     * Request codes for child screens. The payment, settlement and settlement-detail codes make
     * onActivityResult reload whatever the result code; the others reload only on RESULT_OK.
     */
    private static final int REQUEST_WORK_STATION = 7;
    private static final int REQUEST_RECEIPT_MATERIAL = 8; // 领料
    private static final int REQUEST_SETTLEMENT = 9;
    private static final int REQUEST_WX_PAYMENT = 10; // 微信
    private static final int REQUEST_POS_PAYMENT = 11; // 刷卡
    private static final int REQUEST_SETTLEMENT_DETAIL = 12;//收款结算单

    /**
     * Value of the "from" launch extra for a normal repair bill and the default readLaunchParams
     * falls back to; 2 switches loading, auditing and reverse auditing to the quotation API.
     */
    public static final int FROM_REPAIR = 1; // 正常维修
    private static final int REQUEST_QUOTE_ORDER = 2;
    private static final int REQUEST_SUGGEST = 3;
    private static final int REQUEST_QUICK_REPAIR = 4;
    private static final int REQUEST_REPAIR_CONTENT = 5;
    private static final int REQUEST_CHECK_CAR = 6;

    /**
     * Bill id from the launch intent. Every API call and child screen here is keyed by it, and
     * reloadData copies it into detail.id after each load.
     */
    private String repairId;
    private int from;

    /**
     * Created only when there are more than three actions; showActionPopup anchors the overflow
     * popup to it.
     */
    private TextView moreButton;

    /**
     * Latest server response, replaced as a whole on each successful load; null before the first
     * one.
     */
    private RE.RERepairReceiptDetail repairDetail;

    /**
     * Shop preferences read once in onCreate. personReceive alone gates collection and
     * continue-pay; either flag enables the settle action.
     */
    private boolean personReceive;
    private boolean settlementSeparation;
    /**
     * The value 8 puts the screen into read-only mode at the end of bindReceiptViews; a missing
     * extra gives 1.
     */
    private int isFromHistory;

    @BindView(R.id.repair_receipt_button_layout)
    protected LinearLayout buttonLayout;

    @BindView(R.id.receipt_member_vs)
    protected ReceiptMemberViewBlock memberVB;

    @BindView(R.id.receipt_serve_vs)
    protected ReceiptServeViewBlock serveVB;

    @BindView(R.id.receipt_car_check_layout)
    protected FrameLayout carCheckLayout;

    @BindView(R.id.receipt_car_check_vs)
    protected OverallCheckDetailViewBlock carCheckVB;

    @BindView(R.id.receipt_order_info_vs)
    protected ReceiptOrderInfoViewBlock orderInfoVB;

    @BindView(R.id.repair_receipt_serve_edit_tv)
    protected TextView serveEditTV;

    @BindView(R.id.repair_receipt_check_edit_tv)
    protected TextView checkEditTV;

    @BindView(R.id.repair_receipt_status_tv)
    protected TextView statusTV;

    @BindView(R.id.repair_receipt_work_station_layout)
    protected View workStationLayout;

    @BindView(R.id.repair_receipt_work_station_tv)
    protected TextView workStationTV;

    @BindView(R.id.sign_notice_tv)
    protected TextView signNoticeTV;

    @BindView(R.id.repair_receipt_sign_iv)
    protected ImageView signIV;

    /**
     * Buttons carry no id or tag, so their displayed text is the action key passed to
     * handleAction; the labels built in getActionLabels must equal the strings compared there.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            String text = tv.getText().toString();
            handleAction(text);
        }
    };

    /**
     * Set when a phone is picked in the contact dialog and read again in onPermissionsGranted
     * after the call permissions come back.
     */
    private CallPhone callPhone;
    private TelephoneDialog telephoneDialog;

    /**
     * Requested together with request code 1 before any call is placed.
     */
    private String[] callPermissions = new String[]{
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_receipt);
        ButterKnife.bind(this);

        // PERSONRECEIVE is a boolean preference, while SETTLEMENTSEPARATION is an int in which
        // only 1 counts as enabled.
        personReceive = AppFileUtils.getPreferences(this).getBoolean("PERSONRECEIVE", false);
        settlementSeparation = AppFileUtils.getPreferences(this).getInt("SETTLEMENTSEPARATION", 0) == 1;
    }

    @Override
    public boolean readLaunchParams() {
        repairId = this.getIntent().getStringExtra("repairID");
        // Missing extras fall back to 1, meaning a repair bill that was not opened from history.
        from = getIntent().getIntExtra("from", 1);
        isFromHistory = getIntent().getIntExtra("isFromHistory", 1);
        return super.readLaunchParams();
    }

    @Override
    public boolean initTitleBar() {
        getTitleOperator().setLeftVisibility(0);
        return super.initTitleBar();
    }

    @Override
    public boolean readLocalData() {
        // The progress dialog is shown here, in the local-data step; reloads started from
        // onActivityResult show it themselves before calling reloadData.
        getDialogOperator().showProgressDialog();
        return super.readLocalData();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean reloadData() {
        ResponseListener listener = new BaseResponseListener<RE.RERepairReceiptDetail>(this) {
            @Override
            protected void onSucceed(RE.RERepairReceiptDetail data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);

                // Sets file states before the view blocks see them: images start as DOWNLOADING,
                // check and requirement files as INIT.
                setFileStatus(data.imageList, FileInfo.Status.DOWNLOADING);
                setFileStatus(data.checkList, FileInfo.Status.INIT);
                setFileStatus(data.requireList, FileInfo.Status.INIT);

                RepairReceiptActivity.this.repairDetail = data;
                // With no detail section nothing is bound, so the views keep what they showed
                // before.
                if (RepairReceiptActivity.this.repairDetail.detail == null) {
                    return;
                }
                // showContactDialog later reads the bill id from detail.id, so the launch id is
                // written into it here.
                RepairReceiptActivity.this.repairDetail.detail.id = repairId;
                // A bill with payStatus 1 is shown as status 10, which addStatusActions turns into
                // the continue-pay action.
                if (RepairReceiptActivity.this.repairDetail.detail.payStatus == 1) {
                    RepairReceiptActivity.this.repairDetail.detail.status = 10;
                }

                setTitleByType();
                bindReceiptViews();
            }
        };
        // from 2 loads a quotation; any other value loads the repair bill.
        if (from == 2) {
            getApiService().getQuotationDetails(repairId, listener);
        } else {
            getApiService().getOneBeautyRepairBill(repairId, listener);
        }

        return super.reloadData();
    }

    /**
     * Takes a raw List because the three lists hold different element types; each item is cast to
     * HttpFileInfo. Audio items keep their own status, so setting [image, audio] to INIT changes
     * only the image.
     */
    private void setFileStatus(List list, FileInfo.Status status) {
        if (list == null) {
            return;
        }

        int size = list.size();
        for (int index = 0; index < size; index++) {
            HttpFileInfo item = (HttpFileInfo) list.get(index);
            if (!(item instanceof AudioFileInfo)) {
                item.status = status;
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void setTitleByType() {
        // Types 1 and 2 share the quick-repair title; any other unknown type leaves the title
        // unchanged.
        switch (repairDetail.detail.repairType) {

            case 0:
                getTitleOperator().setTitle(R.string.repair_receipt_title);
                break;

            case 1:
            case 2:
                getTitleOperator().setTitle(R.string.repair_receipt_quick_title);
                break;

            case 3:
                getTitleOperator().setTitle(R.string.repair_receipt_quote_title);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void bindReceiptViews() {
        // Each view block has getContentView called before its visibility or data is set, the
        // order used for every block in this method.
        memberVB.getContentView();
        memberVB.setData(repairDetail.detail);

        workStationTV.setText(repairDetail.detail.workStationName);
        workStationLayout.setVisibility(repairDetail.detail.showWorkStation() ? View.VISIBLE : View.GONE);

        // The service block is hidden only when all four lists are empty, there is no spray
        // material, and no small, middle or large spray repair has a positive quantity.
        if (StringUtils.allListsEmpty(repairDetail.appendList, repairDetail.repairProjectList, repairDetail.repairMaterialList, repairDetail.sheetSpray.sprayLocationList) &&
                repairDetail.sheetSpray.material == null && !hasSprayRepair()) {
            serveVB.setVisibility(View.GONE);
        } else {
            serveVB.getContentView();
            serveVB.setVisibility(View.VISIBLE);
            serveVB.setData(repairDetail);
        }

        if (repairDetail.overallCheck != null) {
            carCheckVB.getContentView();
            carCheckVB.setVisibility(View.VISIBLE);
            carCheckVB.setOverallCheck(repairDetail.overallCheck);
        } else {
            carCheckVB.setVisibility(View.GONE);
        }
        /** 快修单据，隐藏验车单 */
        if (repairDetail.detail.isQuickOrder()) {
            // Runs after the overall-check branch, so a quick order hides the check section even
            // when overallCheck is present.
            carCheckLayout.setVisibility(View.GONE);
            carCheckVB.setVisibility(View.GONE);
        }
        orderInfoVB.getContentView();
        orderInfoVB.setData(repairDetail.detail);

        // When a signature can be taken, the notice is shown, and loadSignImage hides it again if
        // a signature already exists. Otherwise signing is turned off by removing the click
        // listener.
        if (repairDetail.detail.showSignView()) {
            signNoticeTV.setVisibility(View.VISIBLE);
            loadSignImage();
        } else {
            signNoticeTV.setVisibility(View.GONE);
            signIV.setOnClickListener(null);
        }

        ViewUtils.setRepairReceiptStatus(statusTV, repairDetail.detail.status);

        // Buttons and edit links are set first and the history check below runs last, so read-only
        // mode overrides anything these two calls show.
        refreshButtons();
        updateEditVisibility();

        // 从历史记录进入时只读
        if (isFromHistory == 8) {
            // Read-only mode hides the title edit, both edit links and the sign notice, turns off
            // signing, clears every action button and stops member clicks.
            getTitleOperator().setRightVisibility(View.GONE);
            serveEditTV.setVisibility(View.GONE);
            checkEditTV.setVisibility(View.GONE);
            signNoticeTV.setVisibility(View.GONE);
            signIV.setOnClickListener(null);
            buttonLayout.removeAllViews();
            if (memberVB != null) {
                memberVB.setMemberClickable(false);
            }
        }
    }

    private void updateEditVisibility() {

        // The title edit appears only on type 2 bills that allow editing. Its tap reaches the
        // title_right case in onClick, which opens QuickRepairActivity.
        if (repairDetail.detail.repairType == 2 && !repairDetail.detail.isOrderNoEdit()) {
            getTitleOperator().setRightText(R.string.edit);
        } else {
            getTitleOperator().setRightVisibility(View.GONE);
        }
        /** 快修单据，隐藏验车单 */
        if (repairDetail.detail.isQuickOrder()) {
            // Quick orders and no-edit orders both hide the service and check edit links; only the
            // remaining bills show them.
            serveEditTV.setVisibility(View.GONE);
            checkEditTV.setVisibility(View.GONE);
        } else if (repairDetail.detail.isOrderNoEdit()) {
            serveEditTV.setVisibility(View.GONE);
            checkEditTV.setVisibility(View.GONE);
        } else {
            serveEditTV.setVisibility(View.VISIBLE);
            checkEditTV.setVisibility(View.VISIBLE);
        }
    }

    private void refreshButtons() {
        // Labels arrive in priority order from getActionLabels.
        List<String> labels = getActionLabels(repairDetail.detail.repairType);

        buttonLayout.removeAllViews();

        List<String> buttonLabels;
        // Up to three labels become plain buttons. With more, the first two become buttons and the
        // rest go behind a more button. For example, [commit, contact, delete, suggest, margin]
        // gives buttons for commit and contact and a popup listing margin, suggest, delete.
        if (labels.size() <= 3) {
            buttonLabels = new ArrayList<>(labels);
        } else {
            buttonLabels = labels.subList(0, 2);
            // overflowList is a view of labels, so reversing it also reorders the backing list.
            // The listener keeps this reversed view for the popup.
            final List<String> overflowList = labels.subList(2, labels.size());
            Collections.reverse(overflowList);

            moreButton = ViewUtils.createMoreButton(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showActionPopup(overflowList);
                }
            });

            // The more button is added before the plain buttons, so it is the layout's first
            // child.
            buttonLayout.addView(moreButton);
        }

        // Reversed before adding, so three labels [A, B, C] are added as C, B, A.
        Collections.reverse(buttonLabels);
        for (String label : buttonLabels) {
            TextView button = ViewUtils.createBusinessButton(this, buttonClickListener);
            button.setText(label);
            buttonLayout.addView(button);
        }
    }

    @SuppressWarnings("ConstantConditions")
    private List<String> getActionLabels(int type) {
        List<String> labels = new ArrayList<>();
        // Types 0 to 2 take their actions from addStatusActions. Quotations (type 3) offer commit
        // at status 1 or 2, and create-order plus reverse audit at status 3.
        switch (type) {
            case 0:
            case 1:
            case 2: {
                addStatusActions(labels, type);
                break;
            }
            case 3:
                switch (repairDetail.detail.status) {
                    case 1:
                    case 2:
                        labels.add(getString(R.string.repair_receipt_commit));
                        break;

                    case 3:
                        labels.add(getString(R.string.repair_receipt_work_order));
                        labels.add(getString(R.string.repair_receipt_reverse_audit));
                        break;
                }
                break;

        }

        // At status 9 the suggestion comes first, and contact is inserted at index 1 when a phone
        // exists. For example, with a phone this gives [suggest, contact, progress if shown,
        // margin].
        if (repairDetail.detail.status == 9) {
            labels.add(getString(R.string.repair_suggest_btn));// 维修建议
            if (labels.size() > 0 && !TextUtils.isEmpty(repairDetail.detail.contactPhone)) {
                labels.add(1, getString(R.string.repair_receipt_contact));// 联系客户
            }
            if (repairDetail.detail.isShowRepairProgressBotton()) {
                labels.add("维修进度");
            }
            labels.add(getString(R.string.repair_receipt_gross_margin));// 毛利润

        } else {
            // Other statuses keep their own actions first. For example, type 0 status 1 with a
            // phone goes from [commit] to [commit, suggest, margin] and then to [commit, contact,
            // suggest, margin].
            if (repairDetail.detail.isShowRepairProgressBotton()) {
                labels.add("维修进度");
            }
            labels.add(getString(R.string.repair_suggest_btn));// 维修建议
            labels.add(getString(R.string.repair_receipt_gross_margin));// 毛利润
            if (labels.size() > 0 && !TextUtils.isEmpty(repairDetail.detail.contactPhone)) {
                labels.add(1, getString(R.string.repair_receipt_contact));// 联系客户
            }
        }

        // Delete is inserted at index 2 when there are more than two labels, which is the first
        // slot that refreshButtons moves into the overflow popup once the list exceeds three.
        // Shorter lists get it at the end.
        if (repairDetail.detail.isShowDeleteBotton()) {

            if (labels.size() > 2) {
                labels.add(2, getString(R.string.delete));
            } else
                labels.add(getString(R.string.delete));
        }

        return labels;
    }

    /**
     * Dispatches on label text. The repair-progress label is a literal rather than a resource, so
     * it must stay identical to the text added in getActionLabels.
     */
    private void handleAction(String actionName) {
        if (getString(R.string.repair_receipt_contact).equals(actionName)) {  //联系客户
            showContactDialog(repairDetail.detail);

        } else if (getString(R.string.repair_receipt_commit).equals(actionName)) {
            // 提交
            if (repairDetail.detail.isNoSubmit()) {
                // Bills flagged isNoSubmit only get a dialog. Otherwise audit code 3 is sent to
                // the quotation or repair API, depending on from.
                showNotSelectServiceDialog();
            } else {
                getDialogOperator().showProgressDialog();
                if (from == 2) {
                    getApiService().auditQuotation(repairId, 3, commonCallback);
                } else {
                    getApiService().auditRepair(repairId, 3, commonCallback);
                }
            }

        } else if (getString(R.string.repair_receipt_account).equals(actionName)) { // 结算

            // Settlement is blocked by the material dialog while a material requisition is still
            // outstanding.
            if (repairDetail.detail.isNeedReceiveMaterial()) {// 有领料单未出库的
                showMaterialDialog();
            } else {
                openSettlement();
            }

        } else if (getString(R.string.repair_receipt_reverse_audit).equals(actionName)) { // 反审核
            // If the bill has material, reverse audit is refused with a tip. Otherwise code 2 is
            // sent to the API chosen by from.
            if (repairDetail.detail.isHasMaterial()) { // 需要判断是否有领料单
                showReverseAuditTip();
            } else {
                getDialogOperator().showProgressDialog();
                if (from == 2) {
                    getApiService().antiAuditQuotation(repairId, 2, commonCallback);
                } else {
                    getApiService().antiAuditRepair(repairId, 2, commonCallback);
                }
            }

        } else if (getString(R.string.repair_receipt_dispatch).equals(actionName)) {
            // 去派工
            SharedPreferences preferences = AppFileUtils.getPreferences(this);
            // With workstations enabled, dispatch goes through the workstation picker in dispatch
            // mode. Otherwise a confirm dialog saves the bill with no station.
            if (preferences.getInt("isUseWorkStation", 0) > 0) {
                openSelectWorkStation(null, true);
            } else {
                showDispatchConfirm();
            }

        } else if (getString(R.string.business_receipt_material).equals(actionName)) {
            // Type 1 opens material receiving and type 2 material return in
            // ReceiptMaterialActivity.
            openReceiptMaterial(1);
        } else if (getString(R.string.business_retreat_receipt_material).equals(actionName)) {
            openReceiptMaterial(2);
        } else if (getString(R.string.repair_receipt_delivery_car).equals(actionName)) {
            // 交车
            showDeliveryDialog();

        } else if (getString(R.string.repair_receipt_collection).equals(actionName)) {
            openSettlementDetail();

        } else if (getString(R.string.repair_receipt_continue_pay).equals(actionName)) {
            // 继续支付
            startPayment();

        } else if (getString(R.string.repair_suggest_btn).equals(actionName)) {
            openRepairSuggest();
        } else if ("维修进度".equals(actionName)) { //维修进度
            // The progress list gets the bill id together with the expected completion date and
            // the plate number.
            Intent intent = new Intent(this, RepairProgressListActivity.class);
            intent.putExtra("isWx", repairDetail.detail.isWx);
            intent.putExtra("repairId", repairId);
            intent.putExtra("estCompleteDate", repairDetail.detail.estCompleteDate);//预计完工时间
            intent.putExtra("plateNum", repairDetail.detail.plateNumber);//车牌号码
            startActivity(intent);
        } else if (getString(R.string.repair_receipt_work_order).equals(actionName)) {
            //开工单
            showCreateOrderDialog();
        } else if (getString(R.string.repair_receipt_gross_margin).equals(actionName)) {
            //毛利润
            Intent intent = new Intent(this, GrossProfitActivity.class);
            // Passes repairType as "from", so GrossProfitActivity receives 0 to 3 rather than the
            // 1 or 2 used by the other child screens.
            intent.putExtra("repairID", repairId);
            intent.putExtra("from", repairDetail.detail.repairType);//模式，即普通维修，还是快速维修

            startActivity(intent);

        } else if (getString(R.string.repair_receipt_credit).equals(actionName)) {

            // Credit needs no outstanding material and a positive remaining amount; a lastAmount
            // of 0 or less only shows a warning.
            if (repairDetail.detail.isNeedReceiveMaterial()) {// 有领料单未出库的
                showMaterialDialog();
            } else if (repairDetail.detail.lastAmount > 0) {
                showCreditDialog();
            } else {
                ToastUtils.showWarning(this, getString(R.string.pay_money_must_greater_0));
            }

        } else if (getString(R.string.delete).equals(actionName)) {//删除

            // The bill is deleted only after the user confirms the cancelable dialog.
            DialogShareHelper.showCancelableDialog(this, "删除维修工单之后不可恢复，\n确认删除吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteRepair(repairId);
                }
            }, true);
        }
    }

    // 去派工
    private void showDispatchConfirm() {
        // Confirming saves the bill with no workstation and code 4; commonCallback then reloads.
        DialogShareHelper.showCancelableDialog(this, "去派工，单据将进入车间派工，是否确定此操作", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getDialogOperator().showProgressDialog();
                getContextSingleService().saveWorkStation(repairId, null, 4, commonCallback);

            }
        }, true);
    }

    /**
     * Asks the server which payment channel applies before opening one; a null result opens
     * nothing.
     */
    private void startPayment() {
        getDialogOperator().showProgressDialog();
        getApiService().getPayStatus(repairId, new DecoratorResponseListener<PayStatus>(this) {
            @Override
            protected void onSucceed(PayStatus data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                if (data != null) {
                    // isUsePos 为 1 时走刷卡支付
                    if (data.isUsePos == 1) {
                        openPosPayment();
                    } else {
                        openWxPayment();
                    }
                }
            }
        });
    }

    /**
     * 删除维修单
     */
    public void deleteRepair(final String id) {
        // Types 0 to 2 use one delete endpoint and quotations (type 3) another. On success the
        // screen finishes with RESULT_OK. Other types send no request.
        getDialogOperator().showProgressDialog();
        ResponseListener responseListener = new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                ToastUtils.showSuccess(RepairReceiptActivity.this, "删除成功");
                finishWithResultCode(RESULT_OK);
            }
        };
        switch (repairDetail.detail.repairType) {
            case 0:
            case 1:
            case 2:
                getApiService().deleteBeautyRepairBill(id, responseListener);
                break;
            case 3: //报价单
                getApiService().deleteBeautyRepairBill2(id, responseListener);
                break;
            default:
                break;
        }
    }

    /**
     * Confirmation step in front of createOrder.
     */
    private void showCreateOrderDialog() {
        CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(this);
        dialogBuilder.setMessage(getString(R.string.createOrder));
        dialogBuilder.setNegativeButton(getString(R.string.cancel), null);
        dialogBuilder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                createOrder();
            }
        });

        dialogBuilder.create().show();
    }

    /**
     * 生成维修工单
     */
    public void createOrder() {

        getDialogOperator().showProgressDialog();
        // On success, RESULT_OK is set for this screen's own caller and a new receipt screen is
        // opened for the created repair id. That screen gets no "from" extra, so it loads as a
        // repair bill; when it returns RESULT_OK, this screen reloads.
        getApiService().quoteToRepair(repairId, new BaseResponseListener<RE.Decorator<RE.QuoteOrder>>(this) {
            @Override
            protected void onSucceed(RE.Decorator<RE.QuoteOrder> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);

                ToastUtils.showSuccess(RepairReceiptActivity.this, getString(R.string.check_order));

                Intent intent = new Intent(RepairReceiptActivity.this, RepairReceiptActivity.class);
                intent.putExtra("repairID", data.resultData.repairId);
                setResult(RESULT_OK);
                startActivityForResult(intent, REQUEST_QUOTE_ORDER);
            }
        });

    }

    /**
     * 显示挂账对话框
     */
    private void showCreditDialog() {

        CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(this);
        dialogBuilder.setMessage(getString(R.string.sure_to_credit));
        dialogBuilder.setNegativeButton(getString(R.string.cancel), null);
        dialogBuilder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getDialogOperator().showProgressDialog();
                // Only type 0 counts as REPAIR; every other type, quotations included, is sent as
                // QUICKREPAIR.
                String billType = "REPAIR";
                if (repairDetail.detail.repairType != 0) {
                    billType = "QUICKREPAIR";
                }
                getApiService().creditSettlement(repairId, billType, commonCallback);
            }
        });

        dialogBuilder.create().show();
    }

    private void openRepairSuggest() {
        Intent intent = new Intent(this, RepairSuggestActivity.class);

        // This local variable shadows the field: 2 for quotations, 1 otherwise.
        int from = 1;
        if (repairDetail.detail.repairType == 3) {
            from = 2;
        }

        intent.putExtra("from", from);
        intent.putExtra("isQuick", repairDetail.detail.repairType != 0);//是否是普通维修
        intent.putExtra("plateNumberFill", repairDetail.detail.plateNumber);//车牌号
        // The plate color defaults to blue; a non-empty plateColorID is parsed as the numeric
        // color id.
        int colorID = PlateColor.BLUE.getId();//默认颜色蓝色
        if (!StringUtils.isEmpty(repairDetail.detail.plateColorID)) {   //车牌颜色
            colorID = Integer.parseInt(repairDetail.detail.plateColorID);
        }
        intent.putExtra("repearID", repairId);
        intent.putExtra("plateNumberColor", colorID);
        startActivityForResult(intent, REQUEST_SUGGEST);
    }

    private void addStatusActions(List<String> actionNames, int repairType) {
        // Only type 0 is a normal repair; types 1 and 2 take the other branches below.
        final int REPAIR_NORMAL = 0;
        switch (repairDetail.detail.status) {

            case 1:
                // 提交
                actionNames.add(getString(R.string.repair_receipt_commit));
                break;

            // At status 2 normal repairs can still be committed, while other types can settle (if
            // enabled) and take material.
            case 2:
                if (repairType == REPAIR_NORMAL) {
                    actionNames.add(getString(R.string.repair_receipt_commit));
                } else {
                    if (isAccountAction()) {
                        actionNames.add(getString(R.string.repair_receipt_account));
                    }
                    addMaterialActions(actionNames);
                }
                break;

            case 3:
                if (isAccountAction()) {
                    actionNames.add(getString(R.string.repair_receipt_account));
                }
                // Normal repairs that need dispatch read isEnterWorkshop, default "1". "1" adds
                // dispatch next to settle, "2" adds dispatch and removes settle, and any other
                // value adds neither. For example, with a settle flag on and "2", the list holds
                // dispatch but no settle.
                if (repairDetail.detail.isDispatch == 1 && repairType == REPAIR_NORMAL) {// 需要车间派工
                    String isEnterWorkshop = AppFileUtils.getPreferences(this).getString("isEnterWorkshop", "1");
                    if ("1".equals(isEnterWorkshop)) {
                        actionNames.add(getString(R.string.repair_receipt_dispatch)); // 去派工
                    } else if ("2".equals(isEnterWorkshop)) {
                        actionNames.add(getString(R.string.repair_receipt_dispatch)); // 去派工
                        actionNames.remove(getString(R.string.repair_receipt_account));//结算
                    }
                }

                // Material actions come after settle and dispatch; normal repairs then end with
                // reverse audit.
                addMaterialActions(actionNames);
                if (repairType == REPAIR_NORMAL) {
                    // 反审核
                    actionNames.add(getString(R.string.repair_receipt_reverse_audit));
                }
                break;

            case 4:
            case 5:
            case 6:
                // At statuses 4 to 6 only non-normal bills can settle, and material actions appear
                // only when the bill needs material.
                if (repairType != REPAIR_NORMAL && isAccountAction()) {//结算
                    actionNames.add(getString(R.string.repair_receipt_account));
                }
                if (repairDetail.detail.isNeedMaterial == 1) {
                    addMaterialActions(actionNames);
                }
                break;

            case 7:
                // 结算
                if (isAccountAction()) {
                    actionNames.add(getString(R.string.repair_receipt_account));
                }
                addMaterialActions(actionNames);
                break;

            case 8:
                // financeStatus 1 offers collection, which also needs personReceive; any other
                // value offers handing the car over.
                if (repairDetail.detail.financeStatus == 1) {
                    if (isReceiptAction()) {
                        actionNames.add(getString(R.string.repair_receipt_collection));
                    }
                } else {
                    // 交车
                    actionNames.add(getString(R.string.repair_receipt_delivery_car));
                }
                break;
            // Status 10 is the value reloadData assigns when payStatus is 1.
            case 10:
                // 继续支付
                if (isReceiptAction()) {
                    actionNames.add(getString(R.string.repair_receipt_continue_pay));
                }
                break;
        }
    }

    /**
     * Settling is offered when either preference flag is on; collection and continue-pay need
     * personReceive alone.
     */
    private boolean isAccountAction() {
        return (settlementSeparation || personReceive);
    }

    private boolean isReceiptAction() {
        return personReceive;
    }

    private void addMaterialActions(List<String> actionNames) {

        // Quick orders never get material actions. Other bills get receive and return as a pair
        // when isNeedMaterial is 1.
        if (!repairDetail.detail.isQuickOrder()) { // 快修单隐藏
            if (repairDetail.detail.isNeedMaterial == 1) {
                actionNames.add(getString(R.string.business_receipt_material)); //领料
                actionNames.add(getString(R.string.business_retreat_receipt_material)); //退料
            }
        }
    }

    @OnClick({R.id.repair_receipt_work_station_layout, R.id.repair_receipt_sign_iv, R.id.repair_receipt_serve_edit_tv, R.id.repair_receipt_check_edit_tv})
    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Taps are ignored until a bill with a detail section has loaded.
        if (repairDetail == null || repairDetail.detail == null)
            return;

        String carCheckId = null;
        Intent intent;
        switch (v.getId()) {
            case R.id.repair_receipt_check_edit_tv:
                if (repairDetail != null && repairDetail.overallCheck != null) {
                    carCheckId = repairDetail.overallCheck.roundCheckId;
                }
                intent = new Intent(this, CheckCarActivity.class);
                // Child screens receive from 2 for quotations and 1 for every other type.
                intent.putExtra("from", repairDetail.detail.repairType == 3 ? 2 : 1);
                intent.putExtra("repairID", repairId);
                intent.putExtra("carCheckID", carCheckId);
                startActivityForResult(intent, REQUEST_CHECK_CAR);
                break;

            case R.id.repair_receipt_serve_edit_tv:
            {
                if (repairDetail == null) {
                    return;
                }
                intent = new Intent(this, RepairContentActivity.class);
                intent.putExtra("repairID", repairId);
                intent.putExtra("isEdit", true);
                // The maintenance type is passed as a MaintainType built from the bill's number
                // and name.
                MaintainType _maintainType_ = new MaintainType();
                _maintainType_.setMaintainTypeNumber(repairDetail.detail.maintainTypeNumber);
                _maintainType_.setMaintainTypeName(repairDetail.detail.maintainTypeName);
                intent.putExtra("param_maintain_type_o", _maintainType_);
                intent.putExtra("from", repairDetail.detail.repairType == 3 ? 2 : 1);
                if (repairDetail.detail != null) {
                    intent.putExtra("memberID", repairDetail.detail.memberID);
                    intent.putExtra("plateNumberFill", repairDetail.detail.plateNumber);//车牌号
                    intent.putExtra("defaultSettlementWay", repairDetail.detail.defaultSettlementWay);//默认选中的结算方式
                    // The color extra is sent only when plateColorID is non-empty; here it goes
                    // through PlateColor.parse, unlike the integer parsing in openRepairSuggest.
                    if (!StringUtils.isEmpty(repairDetail.detail.plateColorID)) {   //车牌颜色
                        int colorID = PlateColor.parse(repairDetail.detail.plateColorID).getId();
                        intent.putExtra("plateNumberColor", colorID);
                    }

                }
                startActivityForResult(intent, REQUEST_REPAIR_CONTENT);
            }
            break;

            case R.id.repair_receipt_sign_iv:
                openSignature();
                break;

            case R.id.repair_receipt_work_station_layout:
            {
                WorkStation workStation = null;
                // The current station is passed only when the bill has a station id; isDispatch
                // false makes this a plain station change.
                if (!StringUtils.isEmpty(repairDetail.detail.workStationID)) {
                    workStation = new WorkStation();
                    workStation.id = repairDetail.detail.workStationID;
                    workStation.name = repairDetail.detail.workStationName;
                }

                openSelectWorkStation(workStation, false);
            }
            break;

            // Title right button, shown only on editable type 2 bills by updateEditVisibility.
            case R.id.title_right:
                intent = new Intent(this, QuickRepairActivity.class);
                intent.putExtra("receiptID", repairId);
                startActivityForResult(intent, REQUEST_QUICK_REPAIR);
                break;

            default:
                break;
        }
    }


    /**
     * The picker returns under REQUEST_WORK_STATION, and a RESULT_OK return reloads the bill.
     */
    private void openSelectWorkStation(WorkStation workStation, boolean isDispatch) {
        Intent intent = new Intent(this, SelectWorkStationActivity.class);
        intent.putExtra("repairID", repairId);
        intent.putExtra("workStation", workStation);
        intent.putExtra("isDispatch", isDispatch);
        startActivityForResult(intent, REQUEST_WORK_STATION);
    }

    private void showActionPopup(List<String> actionNames) {
        // Labels are copied into an array in popup order, so the clicked position indexes straight
        // into it.
        String[] labels = new String[actionNames.size()];

        actionNames.toArray(labels);
        NavigationUtils.showPopupListAbove(moreButton, labels, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String actionName = labels[position];
                handleAction(actionName);
            }
        });
    }

    /**
     * Shared success handler for commit, reverse audit, dispatch, credit and delivery: it shows a
     * toast and reloads the bill.
     */
    private BaseResponseListener<RE.Common> commonCallback = new BaseResponseListener<RE.Common>(this) {
        @Override
        protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
            ToastUtils.showSuccess(RepairReceiptActivity.this, getString(R.string.operation_complete));
            reloadData();
        }
    };


    /**
     * Shows a tip only; no reverse-audit request is sent from here.
     */
    private void showReverseAuditTip() {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage(getString(R.string.beauty_serve_reverse_audit_tip));
        builder.setPositiveButton(getString(R.string.confirm), null);
        builder.create().show();
    }

    private void showNotSelectServiceDialog() {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage(getString(R.string.beauty_serve_not_select_service));
        builder.setPositiveButton(getString(R.string.confirm), null);
        builder.create().show();
    }


    /**
     * Null-safe member check, used so the material screen gets a null memberId when the bill has
     * no member.
     */
    private boolean hasMember() {
        return repairDetail != null && repairDetail.detail != null && !TextUtils.isEmpty(repairDetail.detail.memberID);
    }


    /**
     * Any positive quantity among the small, middle and large spray repairs counts as spray work.
     */
    private boolean hasSprayRepair() {
        return this.repairDetail.sheetSpray.smallSprayRepair.qty > 0 || this.repairDetail.sheetSpray.middleSprayRepair.qty > 0 || this.repairDetail.sheetSpray.largeSprayRepair.qty > 0 ;
    }

    private void loadSignImage() {
        // The sign url is relative and gets the server url prepended. The notice is hidden only
        // when an image is actually loaded.
        if (repairDetail.sign != null && !TextUtils.isEmpty(repairDetail.sign.url)) {
            ImageLoaderHelper.displayImageSimple(ApiConfig.getServerUrl() + repairDetail.sign.url, signIV);
            signNoticeTV.setVisibility(View.GONE);
        }
    }

    private void showContactDialog(RepairReceiptDetail detail) {
        // Picking a phone stores it and requests the call permissions with code 1; the call is
        // placed only in onPermissionsGranted.
        telephoneDialog = new TelephoneDialog(RepairReceiptActivity.this) {
            @Override
            protected void onPhoneSelected(int position, CallPhone callPhone) {
                super.onPhoneSelected(position, callPhone);

                RepairReceiptActivity.this.callPhone = callPhone;
                PermissionUtils.requestPermissions(RepairReceiptActivity.this, 1, callPermissions);
            }
        };

        // Types 1 and 2 map to the quick-repair bill type, 3 to quotation, and anything else to
        // repair.
        if (detail.repairType == 1 || detail.repairType == 2) {
            telephoneDialog.setBillType(TelephoneDialog.BillType.QUICKREPAIR.getKey());
        } else if (detail.repairType == 3) {
            telephoneDialog.setBillType(TelephoneDialog.BillType.QUOTATION.getKey());
        } else {
            telephoneDialog.setBillType(TelephoneDialog.BillType.REPAIR.getKey());
        }

        telephoneDialog.setBillId(detail.id);
        telephoneDialog.setMemberId(detail.memberID);
        // The dialog offers only the bill's single contact phone.
        telephoneDialog.setPhones(new String[]{detail.contactPhone});

        telephoneDialog.show();
    }

    private void showMaterialDialog() {
        // 领料
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage(getString(R.string.repair_receipt_material_dialog_msg));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.business_receipt_material), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(RepairReceiptActivity.this, ReceiptMaterialActivity.class);
                intent.putExtra("receiptId", repairId);
                // memberId is null when the bill has no member; from is 2 for any type above 0.
                intent.putExtra("memberId", hasMember() ? repairDetail.detail.memberID : null);
                intent.putExtra("from", repairDetail.detail.repairType > 0 ? 2 : 1);
                startActivityForResult(intent, REQUEST_RECEIPT_MATERIAL);
            }
        });
        builder.create().show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {

        // 注册电话监听器
        PhoneCallMonitor.register(RepairReceiptActivity.this, callPhone.phonex, telephoneDialog);

        // The call monitor is registered with the dialog before dialing starts; onDestroy
        // unregisters it.
        NavigationUtils.callNumber(this, callPhone.phonex);
    }

    @Override
    protected void onDestroy() {
        PhoneCallMonitor.unregister(this);
        super.onDestroy();
    }

    private void openSignature() {
        Intent intent = new Intent(this, SignatureActivity.class);
        // The literal request code 1500 is matched in onActivityResult to take the returned
        // signature.
        intent.putExtra("from", 0);
        intent.putExtra("id", repairId);
        // The sign height is taken from a dimension resource in pixels and truncated to an int.
        intent.putExtra("height", (int) this.getResources().getDimension(R.dimen.repair_receipt_sign_height));
        startActivityForResult(intent, 1500);
    }

    private void openSettlement() {
        Intent intent = new Intent(RepairReceiptActivity.this, SettlementActivity.class);
        // Normal repairs also pass the maintenance type. amount carries the bill total, while
        // payAmount carries the remaining lastAmount.
        if (repairDetail.detail.repairType == 0) {
            intent.putExtra("from", 1);
            intent.putExtra("maintainTypeNumber", repairDetail.detail.maintainTypeNumber);
            intent.putExtra("maintainTypeName", repairDetail.detail.maintainTypeName);
        } else {
            intent.putExtra("from", 2);
        }

        intent.putExtra("receiptID", repairId);
        intent.putExtra("plateNumber", repairDetail.detail.plateNumber);
        intent.putExtra("comeDate", repairDetail.detail.comeDate);
        intent.putExtra("memberID", repairDetail.detail.memberID);
        intent.putExtra("amount", repairDetail.detail.amount);
        intent.putExtra("payAmount", repairDetail.detail.lastAmount);

        startActivityForResult(intent, REQUEST_SETTLEMENT);
    }

    private void showDeliveryDialog() {
        CommonDialogBuilder builder = new CommonDialogBuilder(RepairReceiptActivity.this);
        builder.setMessage(getString(R.string.beauty_serve_payment));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getDialogOperator().showProgressDialog();
                // Handing the car over sends status code 9; commonCallback then reloads.
                getApiService().deliverRepair(repairId, 9, commonCallback);
            }
        });
        builder.create().show();
    }

    @SuppressWarnings("ConstantConditions")
    private void openReceiptMaterial(int type) {
        Intent intent = new Intent(this, ReceiptMaterialActivity.class);
        intent.putExtra("receiptId", repairId);
        intent.putExtra("type", type);

        intent.putExtra("memberId", repairDetail.detail.memberID);
        // Type 1 means receive and 2 means return; from is 2 for any type above 0.
        intent.putExtra("from", repairDetail.detail.repairType > 0 ? 2 : 1);
        startActivityForResult(intent, REQUEST_RECEIPT_MATERIAL);
    }

    private void openSettlementDetail() {
        if (repairDetail.detail == null)
            return;

        Intent intent = new Intent(this, SettlementDetailActivity.class);
        intent.putExtra("repairID", repairId);
        // The settlement detail and both payment screens work on the bill's settlementId.
        intent.putExtra("sourceBillId", repairDetail.detail.settlementId);
        startActivityForResult(intent, REQUEST_SETTLEMENT_DETAIL);
    }

    private void openWxPayment() {
        if (repairDetail.detail == null)
            return;

        Intent intent = new Intent(this, PaymentWXActivity.class);
        // Only type 0 is sent as REPAIR to the WeChat payment screen; the POS screen below needs
        // just the settlement id.
        if (repairDetail.detail.repairType == 0) {
            intent.putExtra("billType", "REPAIR");
        } else {
            intent.putExtra("billType", "QUICKREPAIR");
        }
        intent.putExtra("sourceBillId", repairDetail.detail.settlementId);
        startActivityForResult(intent, REQUEST_WX_PAYMENT);
    }

    private void openPosPayment() {
        if (repairDetail.detail == null)
            return;

        Intent intent = new Intent(this, PaymentPOSActivity.class);
        intent.putExtra("sourceBillId", repairDetail.detail.settlementId);
        startActivityForResult(intent, REQUEST_POS_PAYMENT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any voice note playing in the car-check block when the screen leaves the
        // foreground.
        carCheckVB.stopVoicePlayback();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Payment and settlement screens trigger a reload whatever their result code, so a
        // cancelled payment still refreshes the bill's status.
        if (requestCode == REQUEST_WX_PAYMENT || requestCode == REQUEST_POS_PAYMENT
                || requestCode == REQUEST_SETTLEMENT_DETAIL || requestCode == REQUEST_SETTLEMENT) {
            getDialogOperator().showProgressDialog();
            reloadData();
            return;
        }

        if (resultCode == RESULT_OK) {
            // A signature result updates repairDetail.sign in place and reloads only the image,
            // with no server request; every other RESULT_OK fetches the bill again.
            if (requestCode == 1500) {
                ClientSign sign = (ClientSign) data.getSerializableExtra("resultData");
                if (sign != null) {
                    repairDetail.sign = sign;
                    loadSignImage();
                }
            } else {
                getDialogOperator().showProgressDialog();
                reloadData();
            }
        }
    }


}
