/*
 * Searches repair receipts by the entered text and lets the user act on each result row.
 * reloadData fetches one page through listBeautyRepairBills and stores the rows in pageDataHelper.
 * The receipts field is re-read from the helper after every change, so the adapter and the helper
 * show the same list. Row buttons reach onItemDown, which runs a status-driven action through
 * handleReceiptAction and submitReceiptOperation, opens a call dialog, or opens the material
 * screen; a long press offers deletion. After a change succeeds, rows are dropped locally or the
 * visible range is fetched again, and a one-row page at the last opened row is requested again in
 * onResume.
 */
package com.dornemex.ats.serviceassistant.aftersale.carlist.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.carlist.adapter.BusinessReceiptAdapter;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.ReceiptMaterialActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.RepairReceiptActivity;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.Receipt;
import com.dornemex.ats.serviceassistant.entity.business.RepairReceipt;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneCallMonitor;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

import java.util.List;

/**
 * 单据搜索
 */
public class ReceiptListSearchActivity extends SearchActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ViewTouchListener {
    /**
     * Null until the first successful load, then reassigned from pageDataHelper.getData() after
     * each load or removal.
     */
    private List<RepairReceipt> receipts;
    private BusinessReceiptAdapter adapter;
    /** 上一次点击的行position */
    private int pendingPosition = -1;


    /**
     * Kept in a field so onPermissionsGranted can hand the same dialog to PhoneCallMonitor once
     * the permission prompt returns.
     */
    private TelephoneDialog telephoneDialog;
    /**
     * Set in the dialog callback just before permissions are requested and read in
     * onPermissionsGranted, so dialing depends on a number having been picked first.
     */
    private CallPhone selectedPhone;
    private final static int CALL_PERMISSION_REQUEST_CODE = 1;
    /**
     * All three permissions are requested together under CALL_PERMISSION_REQUEST_CODE before any
     * call is placed.
     */
    private String[] callPermissions = new String[]{
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_CALL_LOG
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    public boolean initViews() {
        // Listeners go on the inherited listView field after bindRefreshView has been given the
        // layout's pull-to-refresh list.
        PullToRefreshListView listView = findViewById(R.id.refresh_layout);
        bindRefreshView(listView);
        this.listView.setOnItemClickListener(this);
        this.listView.setOnItemLongClickListener(this);
        // Attaches an adapter with a null list before any search runs; later calls only swap the
        // data.
        refreshAdapter();
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        setSearchHint(R.string.business_search_hint);
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        final PageLoader.Page page;
        // The first search has no page yet, so it starts from the helper's first page. Later loads
        // reuse whatever page the helper holds, including the one-row page built in onResume or
        // the range built in removeVisibleReceipts.
        if (null == pageDataHelper.getPage()) {
            page = pageDataHelper.firstPage();
        } else {
            page = pageDataHelper.getPage();
        }
        // The first argument is 0 here, where the record screens pass 1, and the current search
        // text filters the results.
        getApiService().listBeautyRepairBills(0, page.offset, page.limit, getSearchText(),
                new BaseResponseListener<RE.BusinessList>(this) {
                    @Override
                    protected void onSucceed(RE.BusinessList data,
                                             boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(data, cache, noCache, tag);
                        // showRefreshedData takes the page and the returned rows; the combined
                        // list is then read back from the helper rather than taken from
                        // data.receiptList.
                        showRefreshedData(page, data.receiptList);
                        receipts = pageDataHelper.getData();
                        // A null or empty result switches the status view to its empty state.
                        if (StringUtils.isEmpty(receipts)) {
                            getStatusViewHelper().showEmpty();
                        } else {
                            getStatusViewHelper().showContent();
                        }
                        refreshAdapter();
                    }

                    @Override
                    protected void showError(int errorCode, String msg) {
                        // On failure the rows and the status view are left as they were.
                        super.showError(errorCode, msg);
                        finishRefresh();
                    }
                });
        return super.reloadData();
    }

    /**
     * The adapter is built and attached only on the first call; later calls pass the current list
     * and notify, so setAdapter runs once.
     */
    private void refreshAdapter() {
        if (null == adapter) {
            adapter = new BusinessReceiptAdapter(this);
            adapter.setReceipts(receipts);
            listView.setAdapter(adapter);
        } else {
            adapter.setReceipts(receipts);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pendingPosition is the data index last opened by onItemClick. A page of one row starting
        // there is created and reloaded, and the marker is then cleared so the next resume does
        // not load again. For example, opening the fourth result stores 3, and returning creates a
        // page at 3 with a count of 1.
        if (pendingPosition != -1) {
            pageDataHelper.createPage(pendingPosition, 1);
            reloadData();
            pendingPosition = -1;
        }
    }


    @Override
    public void onItemDown(View v, int id, final int position) {
        // Dispatches on the touched button's id; position is used as an index into receipts as
        // given.
        switch (v.getId()) {
            case R.id.business_account_btn:
                RepairReceipt r = receipts.get(position);
                handleReceiptAction(position, r);
                break;
            case R.id.business_call_client_btn:
                showCallDialog(receipts.get(position));
                break;
            case R.id.business_receipt_material_btn:
                RepairReceipt receipt = receipts.get(position);
                Intent intent = new Intent(ReceiptListSearchActivity.this,
                        ReceiptMaterialActivity.class);
                intent.putExtra("receiptId", receipt.id);
                intent.putExtra("memberId", receipt.memberID);
                // from is 2 when repairType is above 0 and 1 otherwise; for example, repairType 1
                // gives 2 and repairType 0 gives 1.
                intent.putExtra("from", receipt.repairType > 0 ? 2 : 1);
                startActivity(intent);
                break;
        }
    }

    private void showCallDialog(RepairReceipt receipt) {
        // The dialog subclass stores the chosen number and asks for call permissions; the call
        // itself starts later, in onPermissionsGranted.
        telephoneDialog = new TelephoneDialog(this){
            @Override
            protected void onPhoneSelected(int callPhoneType, CallPhone callPhone) {
                super.onPhoneSelected(callPhoneType, callPhone);
                selectedPhone = callPhone;
                PermissionUtils.requestPermissions(ReceiptListSearchActivity.this, CALL_PERMISSION_REQUEST_CODE, callPermissions);
            }
        };
        // repairType 1 or 2 is tagged as a quick-repair bill; any other value is tagged as a
        // regular repair bill.
        if (receipt.repairType == 1 || receipt.repairType == 2) {
            telephoneDialog.setBillType(TelephoneDialog.BillType.QUICKREPAIR.getKey());
        } else {
            telephoneDialog.setBillType(TelephoneDialog.BillType.REPAIR.getKey());
        }
        telephoneDialog.setBillId(receipt.id);
        telephoneDialog.setMemberId(receipt.memberID);
        // Only the receipt's contact phone is offered.
        telephoneDialog.setPhones(new String[]{receipt.contactPhone});
        telephoneDialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        // The monitor is registered with the selected number and the dialog before the call
        // starts, and onDestroy unregisters it.
        PhoneCallMonitor.register(ReceiptListSearchActivity.this, selectedPhone.phonex, telephoneDialog);
        NavigationUtils.callNumber(this, selectedPhone.phonex);
    }

    private void handleReceiptAction(int position, RepairReceipt r) {
        // Maps the receipt status to a server call. Status 2, and status 1 once isSubmit is
        // nonzero, submit with target 3 through auditRepair. Status 3 reverse-audits with target 2
        // through antiAuditRepair unless material is both needed and present. Status 8 asks for
        // confirmation and then calls deliverRepair with 9. Any other status does nothing.
        switch (r.status) {
            case 1:
                // An isSubmit of 0 blocks submission and only shows the notice.
                if (r.isSubmit == 0) {
                    showNotSelectServiceDialog();
                } else {
                    submitReceiptOperation(position, r.id,
                            3,
                            ACTION_SUBMIT);
                }
                break;
            case 2:
                submitReceiptOperation(position, r.id,
                        3,
                        ACTION_SUBMIT);
                break;
            case 3:
                // When both flags are 1, only the tip is shown and the method returns without a
                // server call.
                if (r.isNeedMaterial == 1 && r.isHaveMaterial == 1) {
                    showReverseAuditTip();
                    return;
                }
                submitReceiptOperation(position, r.id,
                        2,
                        ACTION_REVERSE_AUDIT);
                break;
            case 8:
                confirmPayment(position, r);
                break;
        }
    }

    /**
     * 选择服务项目的提示框
     */
    private void showNotSelectServiceDialog() {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.beauty_serve_not_select_service));
        // The confirm button has no listener.
        builder.setPositiveButton(getString(R.string.confirm), null);
        builder.create().show();
    }

    /**
     * Operation kinds for submitReceiptOperation; each selects one API call in its switch.
     */
    private static final int ACTION_SUBMIT = 1;
    private static final int ACTION_REVERSE_AUDIT = 2;
    private static final int ACTION_CONFIRM = 3;
    private static final int ACTION_PAY = 4;

    /**
     * status is the target status sent to the server, and it also decides the local update. A
     * status of 9 drops the single row at position; any other value fetches the rows around the
     * visible range again. For example, confirmPayment passes 9, so that receipt is removed, while
     * a submit with 3 leads to removeVisibleReceipts.
     */
    public void submitReceiptOperation(final int position, String receiptId,
                                       final int status, final int operationType) {
         getLoadingManager().showLoading();
        BaseResponseListener<RE.Common> responseListener = new BaseResponseListener<RE.Common>(
                this) {
            @Override
            protected void onSucceed(RE.Common result, boolean cache,
                                     boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                ToastUtils.showShort(ReceiptListSearchActivity.this,
                        getString(R.string.operation_complete));
                if (status == 9) {
                    removeReceiptAt(position);
                } else {
                    removeVisibleReceipts();
                }
            }
        };
        // The default branch makes no request.
        switch (operationType) {
            case ACTION_SUBMIT:
                getApiService().auditRepair(receiptId, status, responseListener);
                break;
            case ACTION_REVERSE_AUDIT:
                getApiService().antiAuditRepair(receiptId, status, responseListener);
                break;
            case ACTION_CONFIRM:
                getApiService().dispatchRepair(receiptId, status, responseListener);
                break;
            case ACTION_PAY:
                getApiService().deliverRepair(receiptId, status, responseListener);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the page so it covers the on-screen rows, starting two positions above the first
     * visible one. For example, first visible 7 and last visible 12 give first = 5 and a count of
     * 12 - 1 - 5 + 1 = 7, so rows from offset 5 are loaded again.
     */
    private void removeVisibleReceipts() {
        int first;
        // First visible positions 0 and 1 are clamped to 0.
        if (listView.getFirstVisiblePosition() < 2) {
            first = 0;
        } else {
            first = listView.getFirstVisiblePosition()
                    - 2;
        }
        // A first of 0, which also covers a first visible position of exactly 2, clears the helper
        // and refreshes from the top instead.
        if (first > 0) {
            pageDataHelper.createPage(
                    first,
                    listView.getLastVisiblePosition() - 1
                            - first + 1);
            reloadData();
        } else {
            pageDataHelper.clear();
            onRefreshRequested();
        }
    }

    private void showReverseAuditTip() {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage(getString(R.string.beauty_serve_reverse_audit_tip));
        builder.setPositiveButton(getString(R.string.confirm), null);
        builder.create().show();
    }

    /**
     * Only the confirm button sends target status 9 through ACTION_PAY; cancel closes the dialog
     * with no request.
     */
    private void confirmPayment(final int position, final RepairReceipt c) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage(getString(R.string.beauty_serve_payment));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.confirm),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitReceiptOperation(position, c.id,
                                9,
                                ACTION_PAY);
                    }
                });
        builder.create().show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // List position 0 is the pull-to-refresh header, so 1 is taken off to get an index into
        // receipts.
        position--;
        // Stored before the range check, so a header tap stores -1, which onResume treats as
        // nothing pending.
        this.pendingPosition = position;
        if (position < 0) {
            return;
        }
        Intent intent = new Intent(this, RepairReceiptActivity.class);
        RepairReceipt r = receipts.get(position);
        intent.putExtra("repairID", r.id);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Uses the same header offset as onItemClick. Returning true in every case marks the long
        // press as handled, so no item click follows it.
        position--;
        if (position < 0) {
            return true;
        }
        confirmDelete(position);
        return true;
    }

    private void confirmDelete(final int position) {
        CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(this);
        // The dialog shows a single delete entry. Position is captured, so the row is looked up
        // again when the button is pressed.
        dialogBuilder.setItems(new String[]{getString(R.string.delete)});
        dialogBuilder.setPositiveButton(null,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Receipt r = receipts.get(position);
                        // Only status 1 or 2 may be deleted; any other status gets an error toast
                        // and no request.
                        if (r.status != 1 && r.status != 2) {
                            ToastUtils.showShort(ReceiptListSearchActivity.this, getString(R.string.business_delete_error));
                        } else {
                            deleteReceipt(position, r.id);
                        }
                    }
                });
        dialogBuilder.create().show();
    }

    /**
     * On success the row is removed locally through removeReceiptAt, with no reload from the
     * server.
     */
    private void deleteReceipt(final int position, String id) {
         getLoadingManager().showLoading();
                getApiService().deleteBeautyRepairBill(id,
                        (new BaseResponseListener<RE.Common>(this) {
                            @Override
                            protected void onSucceed(RE.Common result,
                                                     boolean cache, boolean noCache,
                                                     Object tag) {
                                super.onSucceed(result, cache, noCache, tag);
                                ToastUtils
                                        .showShort(
                                                ReceiptListSearchActivity.this,
                                                getString(R.string.operation_complete));
                                removeReceiptAt(position);
                            }
                        }));
    }

    /**
     * Removes the row from the helper's data, then re-reads the list so that receipts and the
     * adapter match the helper.
     */
    private void removeReceiptAt(int position) {
        pageDataHelper.remove(position);
        receipts = pageDataHelper.getData();
        refreshAdapter();
    }

    @Override
    public void onItemUp(View v, int id, int position) {
    }

    @Override
    protected void onDestroy() {
        // Removes the call monitor registered in onPermissionsGranted.
        PhoneCallMonitor.unregister(this);
        super.onDestroy();
    }
}
