/*
 * Loads a customer's follow-up records from the API and lists them in a RecyclerView. reloadData
 * sets needsReload and requests the records for customerId. A non-empty reply fills the adapter
 * and clears the flag, while an empty reply or an error shows a status view instead.
 * showInitialData and onResume redraw from the last stored records while the flag is set and an
 * activity is attached. A tap on the status view hides it and starts a new request.
 */
package com.dornemex.ats.serviceassistant.presale.customer.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.presale.customer.adapter.FollowRecordAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.customer.EasFollowRecord;

import java.util.List;

public class FollowRecordFragment extends AssistantFragment {
    /**
     * Last list received from the server; null until the first successful reply.
     */
    private List<EasFollowRecord> records;
    private FollowRecordAdapter adapter;
    private RecyclerView recordList;

    /**
     * Starts true so that the first onResume() call fills the list.
     */
    private boolean needsReload = true;

    /**
     * Null or empty skips the request and shows the empty state straight away.
     */
    private String customerId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    @Override
    public boolean initViews() {
        recordList = (RecyclerView) rootView.findViewById(R.id.follow_record_rv);
        recordList.setNestedScrollingEnabled(false);
        return super.initViews();
    }

    // shows the records again when a reload was requested meanwhile
    @Override
    public void onResume() {
        super.onResume();
        if (needsReload) {
            showInitialData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_follow;
    }

    /**
     * Redraws only when getActivity() is non-null. Otherwise needsReload stays set and onResume() tries again.
     */
    @Override
    public boolean showInitialData() {
        if (getActivity() != null) {
            // May run before any reply has arrived, in which case the adapter is built from a null
            // list.
            refreshAdapter();
            needsReload = false;
        }
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        // Set before the request so that a reply arriving while detached leaves the flag on, and
        // the next onResume draws the records.
        needsReload = true;
        if (!TextUtils.isEmpty(customerId)) {
            getLoadingManager().show();
            getApiService().getCustomerFollowUps(customerId, new DecoratorResponseListener<List<EasFollowRecord>>(this) {
                @Override
                protected void onSucceed(List<EasFollowRecord> data, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(data, cache, noCache, tag);

                    records = data;
                    // The empty branch does not clear needsReload, so a later onResume still runs
                    // showInitialData with this empty list.
                    if (records == null || records.isEmpty()) {
                        recordList.setVisibility(View.GONE);
                        getStatusViewHelper().showEmpty(R.string.no_follow_record);
                    } else {
                        // No activity means a detached fragment; the records stay stored and
                        // needsReload stays true for the next resume.
                        if (getActivity() != null) {
                            recordList.setVisibility(View.VISIBLE);
                            refreshAdapter();
                            needsReload = false;
                        }
                    }
                }

                @Override
                protected void showError(int rspCode, String rspMsg) {
                    super.showError(rspCode, rspMsg);
                    // Passes this fragment, whose onClick starts a retry when data_status_vs is
                    // tapped.
                    getStatusViewHelper().showError(FollowRecordFragment.this);
                }
            });
        } else {
            getStatusViewHelper().showEmpty(R.string.no_follow_record);
        }

        // super.reloadData runs on every path, after any request has been started.
        return super.reloadData();
    }

    public void setNeedsReload(boolean needsReload) {
        this.needsReload = needsReload;
    }

    @Override
    public void onClick(View v) {
        // Only a tap on the status view retries; other clicks routed here are ignored.
        if (v.getId() == R.id.data_status_vs) {
            getStatusViewHelper().hide();
            getLoadingManager().show();
            reloadData();
        }
    }

    /**
     * The adapter is created once and afterwards only given the new list and notified.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new FollowRecordAdapter(getContext(), R.layout.item_eas_follow_record, records);
            recordList.setAdapter(adapter);
        } else {
            adapter.setData(records);
            adapter.notifyDataSetChanged();
        }
    }
}
