/*
 * Lists the approvals returned by getDealtApprovals, page by page, filtered by the text in the
 * search box. reloadData requests the current page and hands each non-null response to the paging
 * helper. The accumulated items are then shown through one reused adapter, the empty state is
 * updated, and the total count is posted on EventBus tagged "DoneFragment". A Boolean posted on
 * the default EventBus sets needRefresh, which triggers a reload when the fragment is shown again.
 * A detail screen that returns RESULT_OK also triggers a reload.
 */
package com.dornemex.ats.serviceassistant.presale.process.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.fragment.InternalSearchFragment;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.presale.entity.process.ApprovalBean;
import com.dornemex.ats.serviceassistant.presale.entity.process.ApprovalList;
import com.dornemex.ats.serviceassistant.presale.process.activity.ApprovalDetailActivity;
import com.dornemex.ats.serviceassistant.presale.process.activity.ApprovalListActivity;
import com.dornemex.ats.serviceassistant.presale.process.adapter.ApprovalBeanAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 已办列表，搜索框
 */
public class DoneFragment extends InternalSearchFragment {

    public static final String TAG = "DoneFragment";

    private ApprovalBeanAdapter adapter;
    private List<ApprovalBean> approvalBeans;

    /**
     * Set by Boolean events and cleared only after a successful load, so a failed load leaves the
     * request pending.
     */
    private boolean needRefresh;

    @Subscribe
    public void onRefreshEvent(Boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy(), so events arrive only between those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean showInitialData() {
        // The adapter is attached with the current list, which is null on first display, before
        // the first load is requested.
        updateAdapter();
        refreshData();
        return true;
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
        // onHiddenChanged receives true when the fragment becomes hidden, so this branch runs when
        // it is shown again while a refresh is pending.
        if (!isVisibleToUser && needRefresh) {
            refreshData();
        }
    }

    @Override
    public boolean reloadData() {
        // If the paging helper has no current page yet, nextPage() supplies one; otherwise the
        // current page is requested again with its offset and limit.
        final PageLoader.Page current = paging.getCurrentPage() == null ? paging.nextPage() : paging.getCurrentPage();
        getApiService().getDealtApprovals(current.offset, current.limit, ViewUtils.getTextOrNull((TextView) searchEdit), new BaseResponseListener<ApprovalList>(this) {
            @Override
            protected void onSucceed(ApprovalList data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                if (data != null) {
                    onDataLoaded(current, data.approvalList);
                    // After the page is merged, the displayed list is taken from the paging
                    // helper's accumulated items, not from this response alone.
                    approvalBeans = paging.getItems();
                    updateAdapter();
                    updateEmptyState(approvalBeans);
                    // The tag string tells the receiver which list the total count belongs to.
                    EventBus.getDefault().post(new ApprovalListActivity.CountEvent("DoneFragment", data.allCount));
                    needRefresh = false;
                }
            }

            @Override
            protected void showError(int code, String error) {
                super.showError(code, error);
                // The retry panel appears only when nothing has been loaded yet; otherwise the
                // items already shown stay, along with the load-more error.
                showLoadMoreError();
                if (StringUtils.isEmpty(approvalBeans)) {
                    getFragmentLoader().showRetry(v -> refreshData());
                }
            }
        });
        return super.reloadData();
    }

    public void updateAdapter() {
        if (adapter == null) {
            adapter = new ApprovalBeanAdapter(getActivity(), approvalBeans);
            // Each list fragment in this package passes its own adapter type, from 1 to 4; this
            // one uses 2.
            adapter.setType(2);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(approvalBeans);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_process_approval;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped and position - 1 indexes the data, so with 5 items positions 1 to
        // 5 open items 0 to 4.
        if (position > 0 && position <= adapter.getCount()) {
            Intent intent = new Intent(getActivity(), ApprovalDetailActivity.class);
            intent.putExtra("approval", approvalBeans.get(position - 1));
            // The detail screen receives billType "1" from this list; the other list fragments
            // send "0", "2" and "3".
            intent.putExtra("billType", "1");
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only when the returning screen reports RESULT_OK; any other result
        // leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
