/*
 * Searches the repair receipt records by the entered text and opens a selected result's detail
 * screen. reloadData sends the search text with the current page, or with the helper's first page
 * when none exists yet. On success it re-reads receipts from pageDataHelper, sets the empty or
 * content state and refreshes the adapter. The row call button opens a phone dialog, and dialing
 * starts in onPermissionsGranted only after the permissions requested from that dialog are
 * granted.
 */
package com.dornemex.ats.serviceassistant.aftersale.carlist.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.record.adapter.RepairReceiptAdapter;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.RepairReceiptActivity;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.RepairReceipt;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneCallMonitor;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

import java.util.List;

/**
 * 单据记录搜索。
 */
public class ReceiptRecordSearchActivity extends SearchActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, ViewTouchListener {
    /**
     * Null until a search succeeds, then always re-read from pageDataHelper after a load.
     */
    private List<RepairReceipt> receipts;
    private RepairReceiptAdapter adapter;

    /**
     * Shared between the dialog callback, which sets selectedPhone, and onPermissionsGranted,
     * which reads both fields.
     */
    private TelephoneDialog telephoneDialog;
    private CallPhone selectedPhone;
    private final static int CALL_PERMISSION_REQUEST_CODE = 1;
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
        PullToRefreshListView listView = findViewById(R.id.refresh_layout);
        bindRefreshView(listView);
        this.listView.setOnItemClickListener(this);
        // Attaches the adapter with a null list before any search, so later loads only swap the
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
    public void onItemDown(View v, int id, int position) {
        // Only the call button is handled; position is used as an index into receipts as given.
        switch (v.getId()) {
            case R.id.business_call_client_btn:
                showCallDialog(receipts.get(position));
                break;
        }
    }

    @Override
    public boolean reloadData() {
        final PageLoader.Page page;
        // With no existing page the load starts from the first page; otherwise the helper's
        // current page is reused.
        if (null == pageDataHelper.getPage()) {
            page = pageDataHelper.firstPage();
        } else {
            page = pageDataHelper.getPage();
        }
        // The first argument is 1, as on the record list screen, combined here with the search
        // text.
        getApiService().listBeautyRepairBills(1, page.offset, page.limit, getSearchText(),
                new BaseResponseListener<RE.BusinessList>(this) {
                    @Override
                    protected void onSucceed(RE.BusinessList data,
                                             boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(data, cache, noCache, tag);
                        // The merged rows are read back from the helper, and a null or empty
                        // result shows the empty state.
                        showRefreshedData(page, data.receiptList);
                        receipts = pageDataHelper.getData();
                        if (StringUtils.isEmpty(receipts)) {
                            getStatusViewHelper().showEmpty();
                        } else {
                            getStatusViewHelper().showContent();
                        }
                        refreshAdapter();
                    }

                    @Override
                    protected void showError(int errorCode, String msg) {
                        super.showError(errorCode, msg);
                        // Errors leave the current rows and the status view as they are.
                        finishRefresh();
                    }
                });
        return super.reloadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Removes the refresh header. A header tap gives -1.
        position--;
        // The check stops header taps, taps made before any results exist and taps past the end of the list.
        if (receipts != null && position >= 0 && position <= receipts.size() - 1) {
            Intent intent = new Intent(this, RepairReceiptActivity.class);
            RepairReceipt r = receipts.get(position);
            intent.putExtra("repairID", r.id);
            startActivity(intent);
        }
    }


    private void showCallDialog(RepairReceipt receipt) {
        telephoneDialog = new TelephoneDialog(this){
            @Override
            protected void onPhoneSelected(int callPhoneType, CallPhone callPhone) {
                super.onPhoneSelected(callPhoneType, callPhone);
                selectedPhone = callPhone;
                PermissionUtils.requestPermissions(ReceiptRecordSearchActivity.this, CALL_PERMISSION_REQUEST_CODE, callPermissions);
            }
        };
        // repairType 1 or 2 is tagged as quick repair, any other value as regular repair; only the
        // contact phone is offered.
        if (receipt.repairType == 1 || receipt.repairType == 2) {
            telephoneDialog.setBillType(TelephoneDialog.BillType.QUICKREPAIR.getKey());
        } else {
            telephoneDialog.setBillType(TelephoneDialog.BillType.REPAIR.getKey());
        }
        telephoneDialog.setBillId(receipt.id);
        telephoneDialog.setMemberId(receipt.memberID);
        telephoneDialog.setPhones(new String[]{receipt.contactPhone});
        telephoneDialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        // Relies on the selectedPhone set by the dialog callback before permissions were
        // requested; the monitor is registered before dialing.
        PhoneCallMonitor.register(ReceiptRecordSearchActivity.this, selectedPhone.phonex, telephoneDialog);
        NavigationUtils.callNumber(this, selectedPhone.phonex);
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

    /**
     * Creates and attaches the adapter only on the first call; later calls swap the list and
     * notify.
     */
    private void refreshAdapter() {
        if (null == adapter) {
            adapter = new RepairReceiptAdapter(this);
            adapter.setReceipts(receipts);
            listView.setAdapter(adapter);
        } else {
            adapter.setReceipts(receipts);
            adapter.notifyDataSetChanged();
        }
    }

}
