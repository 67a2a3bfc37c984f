/*
 * Shows a paged, pull-to-refresh list of purchase records and lets the user open, delete, submit
 * or reverse-audit them. Each fetch goes through reloadData, which asks the API for the page
 * chosen by pageDataHelper, merges the reply, copies pageDataHelper's items into records and
 * rebinds the adapter. Tapping a row opens one of two detail screens depending on the record type.
 * Actions that change a record's status re-fetch only the rows around the visible window through
 * reloadVisibleItems; a delete removes the row locally instead. Returning to the screen runs the
 * same partial reload from onResume.
 */
package com.dornemex.ats.serviceassistant.aftersale.record.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.record.adapter.BuyRecordAdapter;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.record.BuyRecord;

import java.util.List;

public class BuyRecordActivity extends RefreshListActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        ViewTouchListener {
    private List<BuyRecord> records;
    private BuyRecordAdapter adapter;
    private TextView quoteNumView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_record);
    }

    @Override
    public boolean initViews() {
        PullToRefreshListView refreshListView = (PullToRefreshListView) findViewById(R.id.refresh_layout);
        bindRefreshView(refreshListView);

        // Tap opens a detail screen and long press offers deletion; both handlers treat list
        // position 0 as a header and subtract one to get the index into records.
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        return super.initViews();
    }

    /**
     * Inflates the quote header at most once, using quoteNumView being null as the guard, and
     * keeps a reference to its count view.
     */
    private void onDismiss() {
        if (quoteNumView == null) {
            View headerView = LayoutInflater.from(this).inflate(R.layout.header_quote, null);
            TextView textQuoteNumTv = (TextView) headerView.findViewById(R.id.quote_text_tv);
            textQuoteNumTv.setText(getString(R.string.buy_record_title) + " ");
            quoteNumView = (TextView) headerView.findViewById(R.id.quote_num_tv);
            listView.addHeaderView(headerView);
        }
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setText(R.string.buy_record_title);
        getTitleBar().setState(0);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Binding the adapter before the first fetch makes sure it is attached to the list even
        // while records is still null.
        refreshAdapter();
        startRefreshing();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // listView is only available once the refresh view has been bound, so this skips the
        // reload until then.
        if (listView != null) {
            reloadVisibleItems();
        }
    }

    // Reloads from two rows above the first visible one, or from the start near the top
    private void reloadVisibleItems() {
        int offset;
        if (listView.getFirstVisiblePosition() < 2) {
            offset = 0;
        } else {
            offset = listView.getFirstVisiblePosition() - 2;
        }
        // A first visible position of 2 still gives offset 0, so only a first visible position of
        // 3 or more takes the partial reload; otherwise paging restarts from scratch.
        if (offset > 0) {
            // Example: first visible 10 and last visible 15 give offset 8 and a limit of (15 - 1 -
            // 8) + 1 = 7, which reloads rows 8 to 14, the header taken off the last position too.
            int lastPosition = (listView.getLastVisiblePosition() - 1 - offset) + 1;
            pageDataHelper.createPage(offset, lastPosition);
            reloadData();
        } else {
            // After reset, onRefreshRequested advances to the next page before fetching, so the
            // fetch starts from the first page.
            pageDataHelper.reset();
            onRefreshRequested();
        }
    }

    @Override
    public boolean reloadData() {
        // The page is captured before the request so the reply is merged into the page that was
        // asked for, even if the current page moves on before it arrives.
        final PageLoader.Page page = pageDataHelper.getCurrentPage();
        getApiService().queryBuyRecords(page.offset, page.limit,
                new BaseResponseListener<RE.BuyRecordList>(this) {
                    @Override
                    protected void onSucceed(RE.BuyRecordList result, boolean cache,
                            boolean noCache, Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        showRefreshedData(page, result.dataList);
                        // records always points at pageDataHelper's merged list, never at the raw
                        // reply, so positions stay consistent across pages.
                        records = pageDataHelper.getItems();
                        refreshAdapter();
                        updateEmptyStatus(records);
                    }

                    @Override
                    protected void showError(int error, String error_message) {
                        super.showError(error, error_message);
                        // The load-failed view replaces the list only when nothing is shown yet; a
                        // failed later page leaves the existing rows visible.
                        if (StringUtils.isEmptyList(records)) {
                            getStatusViewHelper().showLoadFailed(BuyRecordActivity.this);
                        }
                    }
                });
        return super.reloadData();
    }

    /**
     * position is the index into records, already without the header; on success that row is
     * dropped locally rather than reloading the page.
     */
    public void deleteRecord(final int position, final BuyRecord buyRecord) {
        getLoadingManager().showLoading();

        BaseResponseListener<RE.Common> listener = new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);

                ToastUtils.show(BuyRecordActivity.this, R.string.operation_complete);
                pageDataHelper.removeItem(position);
                records = pageDataHelper.getItems();
                refreshAdapter();
            }
        };
        // Recharge receipts and times-card purchases use separate endpoints; any type other than
        // RECHARGERECEIPT goes to the times-card one.
        if ("RECHARGERECEIPT".equals(buyRecord.type)) {
            getApiService().deleteBuyTimescardReceipt(buyRecord.id, listener);
        } else {
            getApiService().deleteBuyTimescard(buyRecord.id, listener);
        }
    }

    public void reverseAudit(final BuyRecord buyRecord) {
        getLoadingManager().showLoading();

        BaseResponseListener<RE.Common> listener = new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);

                ToastUtils.show(BuyRecordActivity.this, R.string.operation_complete);
                // The record stays in the list with a new status, so only the rows around the
                // visible window are fetched again.
                reloadVisibleItems();
            }
        };
        if ("RECHARGERECEIPT".equals(buyRecord.type)) {
            getApiService().antiAuditRecharge(buyRecord.id, listener);
        } else {
            getApiService().antiAuditBuyTimescard(buyRecord.id, listener);
        }
    }

    private void submitRecord(final BuyRecord buyRecord) {
        BaseResponseListener<RE.Common> listener = new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);

                ToastUtils.show(BuyRecordActivity.this, R.string.operation_complete);
                reloadVisibleItems();
            }
        };
        getLoadingManager().showLoading();
        if ("RECHARGERECEIPT".equals(buyRecord.type)) {
            getApiService().auditRecharge(buyRecord.id, listener);
        } else {
            getApiService().auditBuyTimescard(buyRecord.id, listener);
        }
    }

    @Override
    protected void onRefreshRequested() {
        // A pull-down refresh and a load-more both advance the pager and fetch; which page
        // nextPage picks depends on whether reset ran first.
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    protected void loadNextPage() {
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    public void onItemDown(final View downView, int id, final int position) {
        // position is used directly as an index into records here, with no header offset. Only the
        // reverse-audit and submit buttons react; other views are ignored.
        BuyRecord buyRecord = records.get(position);
        switch (downView.getId()) {
            case R.id.reverse_audit_btn:
                reverseAudit(buyRecord);
                break;
            case R.id.submit_btn:
                submitRecord(buyRecord);
                break;
        }
    }

    @Override
    public void onItemUp(View downView, int id, int position) {

    }

    private void refreshAdapter() {
        // The first call creates and attaches the adapter; later calls hand it the new list and
        // notify it.
        if (adapter == null) {
            adapter = new BuyRecordAdapter(this);
            adapter.setRecords(records);
            listView.setAdapter(adapter);
        } else {
            adapter.setRecords(records);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int i = position - 1;
        if (i < 0) {
            return;
        }
        BuyRecord buyRecord = records.get(i);
        // Request code 0 has no result handler in this class; onResume does the reload when the
        // detail screen closes.
        if ("RECHARGERECEIPT".equals(buyRecord.type)) {
            Intent intent = new Intent(this, BuyRecordMemberPayActivity.class);
            intent.putExtra("id", buyRecord.id);
            startActivityForResult(intent, 0);
        } else {
            Intent intent = new Intent(this, BuyRecordSetMealActivity.class);
            intent.putExtra("id", buyRecord.id);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int pos = position - 1;
        if (pos >= 0) {
            showDeleteDialog(pos);
        }
        // Returning true consumes the long press even on the header, so no click follows it.
        return true;
    }

    private void showDeleteDialog(final int position) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(new String[]{
                getString(R.string.delete)
        });
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BuyRecord buyRecord = records.get(position);
                // Only records with a status below 3 may be deleted. For example, status 2 is sent
                // to deleteRecord, while 3 or 8 only shows an error toast.
                if (buyRecord.status < 3) {
                    deleteRecord(position, buyRecord);
                } else {
                    ToastUtils.show(BuyRecordActivity.this, R.string.buy_record_delete_error);
                }
            }
        });
        builder.createDialog().show();
    }
}
