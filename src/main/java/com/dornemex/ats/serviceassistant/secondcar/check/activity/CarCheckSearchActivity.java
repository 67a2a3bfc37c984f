/*
 * Lets the user search inspection reports by text and delete the editable ones. reloadData sends
 * the search text, with no bill or filter, to queryTestReport, then merges the page through
 * pageDataHelper and refreshes the adapter through onDismiss. A tap opens the report's detail, and
 * a long press offers delete. A successful delete removes the row and sets RESULT_OK, which makes
 * CarCheckListActivity refresh when the user goes back.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.secondcar.check.adapter.CheckListAdapter;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.Checklist;

import java.util.List;

/**
 * 车辆检测搜索.
 */
public class CarCheckSearchActivity extends SearchActivity implements AdapterView.OnItemLongClickListener {

    /**
     * This holds pageDataHelper's current items; it is null until the first reply.
     */
    private List<Checklist> checklists;
    private CheckListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
    }

    @Override
    public boolean initViews() {
        super.initViews();
        listView.setSelector(R.color.transparent);
        // The built-in divider is removed, but the height still leaves a gap between rows.
        listView.setDivider(null);
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.small_center_margin));
        listView.setOnItemLongClickListener(this);
        setSearchHintText("底盘/车牌/品牌车型");
        // The return value comes from SearchActivity's contract; the listeners set above do not
        // depend on it.
        return false;
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setLeftVisibility(View.VISIBLE);
        getTitleBar().setRightText(R.string.add);
        getTitleBar().setTitle(R.string.car_check_title);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Only an empty adapter is attached here; unlike the list screen, this method does not
        // start loading.
        onDismiss();
        return true;
    }

    @Override
    public boolean reloadData() {
        // With no page yet, nextPage creates the first one; otherwise the current page is fetched
        // again.
        final PageLoader.Page currentPage = (pageDataHelper.getCurrentPage() == null) ?
                pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
        // Only the search text narrows the results here; billId and the filter are null.
        getApiService().queryTestReport(currentPage.offset, currentPage.limit, getSearchText(),
                null, null,
                new BaseResponseListener<RE.Decorator<List<Checklist>>>(this) {
                    @Override
                    protected void onSucceed(RE.Decorator<List<Checklist>> entity,
                                             boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(entity, cache, noCache, tag);
                        if (entity != null) {
                            showRefreshedData(currentPage, entity.resultData);
                            checklists = pageDataHelper.getItems();
                            // Here onDismiss just pushes the merged list into the adapter.
                            onDismiss();

                            updateEmptyStatus(checklists);
                        } else {
                            // A null body only stops the spinner, and the current rows stay.
                            refreshView.onRefreshComplete();
                        }
                    }

                    @Override
                    protected void showError(int code, String what) {
                        super.showError(code, what);
                        finishRefresh();
                        // A retry button appears only when the list is empty; it reruns reloadData
                        // with the same page.
                        if (StringUtils.isEmptyList(checklists)) {
                            getStatusViewHelper().setRetryListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    reloadData();
                                }
                            });
                        }
                    }
                });

        return super.reloadData();
    }

    /**
     * The result is set to RESULT_OK before the local removal, so the list screen refreshes even
     * though this screen does not reload.
     */
    private void handleSavedChecklist(int index) {
        setResult(RESULT_OK);
        pageDataHelper.removeItem(index);
        checklists = pageDataHelper.getItems();
        onDismiss();
    }

    /**
     * It creates the adapter on the first call and afterwards only swaps the data, so the scroll
     * position is kept.
     */
    private void onDismiss() {
        if (adapter == null) {
            adapter = new CheckListAdapter(this, checklists);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(checklists);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // skip the list's header view
        position -= 1;
        // For example, position 1 becomes index 0; the range check ignores taps on the header row.
        if (position >= 0 && position < checklists.size()) {
            Intent intent = new Intent(this, CarCheckDetailActivity.class);
            intent.putExtra("id", checklists.get(position).billId);
            // startActivity is used without a result, and no "editable" extra is passed, unlike
            // the list screen.
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // skip the list's header view
        position -= 1;
        if (position >= 0 && position < checklists.size()) {
            showDeleteDialog(position);
        }
        return true;
    }

    /**
     * The confirm handler checks the index again, because a reload may have changed the list while
     * the dialog was open.
     */
    private void showDeleteDialog(final int index) {

        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(new String[]{
                getString(R.string.delete)
        });
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (index >= 0 && index < checklists.size()) {
                    Checklist item = checklists.get(index);
                    if (!item.isEditable()) {
                        // Reports that are not editable are refused with a toast, and no request
                        // is sent.
                        ToastUtils.show(CarCheckSearchActivity.this, "已评估的单据不可删除");
                        return;
                    }
                    deleteChecklist(index, item.billId);
                }
            }
        });
        builder.createDialog().show();
    }

    /**
     * The row is removed only after the server confirms the delete; on failure the list stays
     * unchanged.
     */
    private void deleteChecklist(final int index, String id) {
        getLoadingManager().show();
        getApiService().deleteTestReport(id, new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common entity, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(entity, cache, noCache, tag);
                handleSavedChecklist(index);
                updateEmptyStatus(checklists);
            }
        });
    }
}
