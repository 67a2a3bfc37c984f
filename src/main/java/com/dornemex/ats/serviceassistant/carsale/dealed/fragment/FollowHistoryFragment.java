/*
 * Shows one customer's follow-up records in an expandable list. readLaunchParams reads the
 * "memberID" argument and starts the data manager. reloadData fetches the records and either shows
 * the list with a fresh adapter and group 0 expanded, or shows the empty state when there are
 * none. Expanding a group collapses the others by index, and the fragment reloads on reattach once
 * memberId is known.
 */
package com.dornemex.ats.serviceassistant.carsale.dealed.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.dealed.adapter.DealedRecordAdapter;
import com.dornemex.ats.serviceassistant.carsale.entity.FollowRecord;
import com.dornemex.ats.serviceassistant.carsale.entity.FollowRecordsResult;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;

import java.util.List;

/**
 * 描述：跟进历史
 */

public class FollowHistoryFragment extends AssistantFragment implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener {
    private String memberId;
    private DealedRecordAdapter adapter;
    private List<FollowRecord> records;
    private ExpandableListView listView;

    @Override
    public boolean initViews() {
        listView = (ExpandableListView) rootView.findViewById(R.id.content_list);
        // The expand listener is attached before any adapter exists, so it also covers the
        // expandGroup(0) made on each load.
        listView.setOnGroupExpandListener(this);
        return super.initViews();
    }

    @Override
    public boolean readLaunchParams() {
        memberId = getArguments().getString("memberID");
        getDataManager().start();
        return super.readLaunchParams();
    }

    @Override
    public boolean reloadData() {
        getApiService().getCustomerFollowRecords(memberId, new BaseResponseListener<FollowRecordsResult>(this) {
            @Override
            protected void onSucceed(FollowRecordsResult result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // A null or empty waterfallsList hides the list and shows the empty message;
                // otherwise the list is made visible and rebuilt.
                records = result.waterfallsList;
                if (records != null && !records.isEmpty()) {
                    listView.setVisibility(View.VISIBLE);
                    refreshList();
                } else {
                    getFragmentLoader().showEmpty(R.string.dealed_customer_follow_record_none);
                    listView.setVisibility(View.GONE);
                }

            }

        });
        return super.reloadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This reloads only when memberId has already been read, so an attach before
        // readLaunchParams makes no request.
        if (!TextUtils.isEmpty(memberId)) {
            reloadData();
        }
    }


    private void refreshList() {
        if (getContext() != null) {
            if (adapter == null) {
                // First load expands group 0; later loads build a new adapter on the new list, since
                // the adapter keeps the list it was built with.
                adapter = new DealedRecordAdapter(getContext(), listView, records);
                listView.setAdapter(adapter);
                // The group click listener is attached only on the first load, and it stays
                // attached across later adapters.
                listView.setOnGroupClickListener(this);
                // Group 0 exists here because refreshList runs only with a non-empty record list.
                listView.expandGroup(0);
            } else {
                adapter = new DealedRecordAdapter(getContext(), listView, records);
                listView.setAdapter(adapter);
                listView.expandGroup(0);
            }
        }
    }


    @Override
    public void onGroupExpand(int groupPosition) {
        // Every index below the adapter's count other than the expanded one is collapsed, so
        // opening one group closes the rest.
        int count = listView.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            if (i != groupPosition) {
                listView.collapseGroup(i);
            }
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the click. With no adapter or a single group, a tap does nothing
        // and the open group stays open; with two or more groups the list handles the tap and
        // toggles the group.
        return adapter == null || adapter.getGroupCount() <= 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dealed_customer_history;
    }
}
