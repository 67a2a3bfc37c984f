/*
 * Lists the user's repair receipts page by page, with a header row showing the server's total
 * count. showInitialData attaches an empty adapter and starts a refresh. onRefreshRequested and
 * onRetryLoad reset the helper to the first page before calling reloadData. On success, reloadData
 * re-reads receipts from pageDataHelper, updates the adapter and adds the count header once.
 * Tapping a row opens its detail screen, the title's right icon opens ReceiptRecordSearchActivity,
 * and the row call button opens a phone dialog whose number is dialed only after call permissions
 * are granted.
 */
package com.dornemex.ats.serviceassistant.aftersale.carlist.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.record.adapter.RepairReceiptAdapter;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.RepairReceiptActivity;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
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
 * 单据记录列表。
 */
public class ReceiptRecordActivity extends RefreshListActivity implements
        View.OnClickListener,
        AdapterView.OnItemClickListener, ViewTouchListener {
    /**
     * Null until the first successful load, then replaced from pageDataHelper.getData() each time.
     */
    private List<RepairReceipt> receipts;
    private RepairReceiptAdapter adapter;
    /**
     * Count label inside the list header; its being non-null also marks that the header has been
     * added.
     */
    private TextView quoteNumView;

    private TelephoneDialog telephoneDialog;
    private CallPhone selectedPhone;
    private final static int CALL_PERMISSION_REQUEST_CODE = 1;
    private String[] callPermissions = new String[]{
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_CALL_LOG
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_record);
    }

    @Override
    public boolean initViews() {
        // Listeners go on the inherited listView field after bindRefreshView has been given the
        // layout's list.
        PullToRefreshListView listView = findViewById(R.id.refresh_layout);
        bindRefreshView(listView);
        this.listView.setOnItemClickListener(this);
        return super.initViews();
    }

    /**
     * Runs on every successful load, but the null check on quoteNumView means the header is
     * inflated and added only the first time.
     */
    private void initHeaderView() {
        if (null == quoteNumView) {
            View headerView = LayoutInflater.from(ReceiptRecordActivity.this)
                    .inflate(R.layout.header_quote, null);
            TextView quoteTextView = headerView.findViewById(R.id.quote_text_tv);
            // The trailing space separates the title from the count label.
            quoteTextView.setText(getString(R.string.my_receipt_title) + " ");
            quoteNumView = headerView.findViewById(R.id.quote_num_tv);
            listView.addHeaderView(headerView);
        }
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.my_receipt_title);
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setRightIcon(R.drawable.search_white);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // The adapter is attached with a null list first, then startRefreshing begins the first
        // load.
        refreshAdapter();
        startRefreshing();
        return true;
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; only the right title icon is handled here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.title_right) {
            openSearch();
        }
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

    private void openSearch() {
        Intent intent = new Intent(this,
                ReceiptRecordSearchActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean reloadData() {
        // Here the page is used without a null check; onRefreshRequested and onRetryLoad reset it
        // before they load.
        final PageLoader.Page page = pageDataHelper.getPage();
        // The first argument is 1 and no search text is sent, so the list is requested with no
        // filter.
        getApiService().listBeautyRepairBills(1, page.offset, page.limit, null,
                new BaseResponseListener<RE.BusinessList>(this) {
                    @Override
                    protected void onSucceed(RE.BusinessList data,
                                             boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(data, cache, noCache, tag);
                        // The page is merged first, then the list is read back from the helper.
                        showRefreshedData(page, data.receiptList);
                        receipts = pageDataHelper.getData();
                        refreshAdapter();
                        // 初始化单据数量Header
                        initHeaderView();
                        // The count shown is data.totalCount from the server, not the number of
                        // rows loaded so far; R.string.receipt is a format string that takes that
                        // number.
                        String text = getResources().getString(R.string.receipt);
                        quoteNumView.setText(String.format(text, data.totalCount));
                        // updateEmptyStatus picks the empty or content state from the loaded rows.
                        updateEmptyStatus(receipts);
                    }

                    @Override
                    protected void showError(int errorCode, String msg) {
                        super.showError(errorCode, msg);
                        finishRefresh();
                        // The error page replaces the list only when nothing has loaded; rows
                        // already present stay on screen. The activity itself is handed to the
                        // error view.
                        if (StringUtils.isEmpty(receipts)) {
                            getStatusViewHelper()
                                    .showError(
                                            ReceiptRecordActivity.this);
                        }
                    }
                });
        return super.reloadData();
    }

    @Override
    protected void onRefreshRequested() {
        // Resets to the first page so reloadData finds a page to use.
        pageDataHelper.firstPage();
        reloadData();
    }

    protected void onRetryLoad() {
        pageDataHelper.firstPage();
        reloadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Two rows sit above the data: the refresh header and the count header added by
        // initHeaderView. A tap on list position 2 therefore opens receipts.get(0), and taps on
        // either header give a negative index and are ignored.
        position -= 2;
        if (position < 0) {
            return;
        }
        Intent intent = new Intent(this, RepairReceiptActivity.class);
        RepairReceipt repair = receipts.get(position);
        intent.putExtra("repairID", repair.id);
        startActivity(intent);
    }

    /**
     * The dialog stores the chosen number and requests permissions; dialing waits for
     * onPermissionsGranted.
     */
    private void showCallDialog(RepairReceipt receipt) {
        telephoneDialog = new TelephoneDialog(this){
            @Override
            protected void onPhoneSelected(int callPhoneType, CallPhone callPhone) {
                super.onPhoneSelected(callPhoneType, callPhone);
                selectedPhone = callPhone;
                PermissionUtils.requestPermissions(ReceiptRecordActivity.this, CALL_PERMISSION_REQUEST_CODE, callPermissions);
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
        // Reads the selectedPhone set in the dialog callback. The monitor gets the number and the
        // dialog before the call starts and is removed in onDestroy.
        PhoneCallMonitor.register(ReceiptRecordActivity.this, selectedPhone.phonex, telephoneDialog);
        NavigationUtils.callNumber(this, selectedPhone.phonex);
    }

    @Override
    public void onItemUp(View v, int id, int position) {

    }

    @Override
    protected void onDestroy() {
        PhoneCallMonitor.unregister(this);
        super.onDestroy();
    }

    /**
     * Builds and attaches the adapter only once; later calls hand over the new list and notify.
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
