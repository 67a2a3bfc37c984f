/*
 * Shows the approval history of one bill in a pull-to-refresh expandable list whose groups are all
 * kept expanded. showInitialData reads the bill, process-instance and assignment ids, attaches an
 * empty adapter and shows loading. reloadData, which also runs on pull-to-refresh, fetches the
 * records, reverses their order and pushes them into that same adapter. After every successful
 * load an optional UpdateListener is notified with null arguments.
 */
package com.dornemex.ats.serviceassistant.presale.process.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.fragment.RefreshExpandableListFragment;
import com.dornemex.ats.serviceassistant.common.click.UpdateListener;
import com.dornemex.ats.serviceassistant.presale.entity.process.ApprovalRecord;
import com.dornemex.ats.serviceassistant.presale.process.adapter.ApprovalRecordAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 审批流程
 * 
 */
public class ApprovalRecordFragment extends RefreshExpandableListFragment implements ExpandableListView.OnGroupClickListener {
    private UpdateListener<ApprovalRecord> listener;
    private List<ApprovalRecord> records;
    private ApprovalRecordAdapter adapter;

    private ExpandableListView listView;
    private String billId;
    private String assignId;
    private String procinstId;

    public void setListener(UpdateListener<ApprovalRecord> listener){
        this.listener= listener;
    }

    @Override
    public boolean initViews() {
        if (getRootView() != null) {
            // Only pull-down refresh is enabled because the records come from one unpaged request.
            // If the root view is missing, listView stays null, and updateAdapter depends on it.
            bindRefreshView((PullToRefreshExpandableListView) getRootView().findViewById(R.id.expandableListView));
            disableLoadMore();
            listView = refreshLayout.getRefreshableView();
            listView.setOnGroupClickListener(this);
        }
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        // The ids are read here, before the first load, because reloadData sends these fields with
        // its request.
        if (getArguments() != null) {
            billId = getArguments().getString("billId");
            procinstId = getArguments().getString("procinstId");
            assignId = getArguments().getString("assignId");
        }
        updateAdapter();
        getDataManager().showLoading();
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        getApiService().getMultiApproveRecords(assignId, billId, procinstId, new DecoratorResponseListener<List<ApprovalRecord>>(this) {

            @Override
            protected void onSucceed(List<ApprovalRecord> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // The refresh spinner is stopped before the data is checked, so it also ends when
                // the response is null.
                refreshLayout.onRefreshComplete();
                if(listener!=null){
                    // The listener is told only that a load finished; it receives no records.
                    listener.onUpdate(null,null);
                }
                records = data;
                // The server list is reversed in place before display, so [A, B, C] is shown as C,
                // B, A. Lists that are null or have one element are left as they are.
                if (records != null && records.size() > 1) {
                    Collections.reverse(records);
                }
                // Called twice: once from showInitialData with records still null to attach an empty
                // adapter, and again after each load to swap in the new records.
                updateAdapter();
            }
        });
        return super.reloadData();
    }

    public void   updateAdapter(){
        // The adapter is created once, and later updates reuse it with new records.
        if (adapter == null) {
            adapter = new ApprovalRecordAdapter(hostContext, records);
            listView.setAdapter(adapter);
        } else {
            adapter.setRecords(records);
            adapter.notifyDataSetChanged();
        }
        // Every group is expanded again after each update so all children stay visible. With 3
        // groups, groups 0, 1 and 2 are expanded.
        int size = adapter.getGroupCount();
        for (int i = 0; i < size; i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    protected void onRefreshData() {
        reloadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_process_approval_record;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes group clicks, so tapping a header never collapses it.
        return true;
    }
}
