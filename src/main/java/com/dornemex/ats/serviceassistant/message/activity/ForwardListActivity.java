/*
 * Lists forward records page by page and opens ForwardDetailActivity for the one tapped.
 * reloadData fetches the page pageDataHelper points at, merges it and rebinds one adapter; refresh
 * resets the helper and loadNextPage advances it. The tapped position is remembered, so that when
 * the detail screen returns RESULT_OK that row's isRead becomes "1" without fetching again.
 */
package com.dornemex.ats.serviceassistant.message.activity;

import android.content.Intent;
import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.message.chat.ForwardListAdapter;
import com.dornemex.ats.serviceassistant.message.entity.ForwardMessages;

import java.util.List;

public class ForwardListActivity extends RefreshListActivity{

    /**
     * -1 means no row has been opened; the value is bounds-checked against the adapter before use.
     */
    private int selectedPosition = -1;

    private ForwardListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_msg_forward_list);

        refreshView = (PullToRefreshListView) findViewById(R.id.refresh_layout);

        bindRefreshView(refreshView);
    }

    @Override
    public boolean initTitleBar() {

        getTitleBar().setRightVisibility(0);
        getTitleBar().setTitle("转发消息");

        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {

        // Creates the empty adapter up front, so later loads only swap its data.
        showList(null);

        startRefreshing();

        return true;
    }

    @Override
    public boolean reloadData() {

        // Takes the current page, or nextPage() when none is set, the same rule
        // ForwardDetailActivity uses.
        final PageLoader.Page currentPage = pageDataHelper.getCurrentPage() != null ? pageDataHelper.getCurrentPage() : pageDataHelper
                .nextPage();

        getApiService().queryForwardMessages(AppPrefs.getEasUrl()
                ,currentPage.offset,currentPage.limit
                ,new DecoratorResponseListener<List<ForwardMessages>>(this){
                    @Override
                    protected void onSucceed(List<ForwardMessages> data, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(data, cache, noCache, tag);
                        // Merges the page into the helper, then rebinds and judges emptiness from
                        // the whole accumulated list.
                        showRefreshedData(currentPage,data);
                        showList(pageDataHelper.getItems());
                        updateEmptyStatus(pageDataHelper.getItems());
                    }

                    @Override
                    protected void showError(int errorCode, String errorTip) {
                        super.showError(errorCode, errorTip);
                        getStatusViewHelper().showError(ForwardListActivity.this);
                    }
                });

        return super.reloadData();
    }

    private void showList(List<ForwardMessages> forwardMessages) {
        if (adapter == null){
            adapter = new ForwardListAdapter(ForwardListActivity.this,forwardMessages){
                @Override
                protected void onItemClick(ForwardMessages forwardMessages, int position) {
                    super.onItemClick(forwardMessages, position);
                    // Remembered so that onActivityResult knows which row to mark as read.
                    selectedPosition = position;

                    Intent intent = new Intent(ForwardListActivity.this,ForwardDetailActivity.class);
                    // serverMsgID becomes the detail screen's forwardId and personName its
                    // counselorName; these are read in its showInitialData and initTitleBar.
                    intent.putExtra("forwardId",adapter.getItem(position).serverMsgID);
                    intent.putExtra("counselorName",adapter.getItem(position).personName);
                    // onActivityResult does not check the request code, so any RESULT_OK return
                    // marks the remembered row.
                    startActivityForResult(intent,0);
                }
            };
            listView.setAdapter(adapter);
        }else{
            adapter.setData(forwardMessages);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRefreshRequested() {
        pageDataHelper.reset();
        reloadData();
    }

    @Override
    protected void loadNextPage() {
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK){
            // The row is changed in place and redrawn; the server is not queried again.
            if (adapter != null && selectedPosition > -1 && selectedPosition < adapter.getCount()){
                adapter.getItem(selectedPosition).isRead = "1";
                adapter.notifyDataSetChanged();
            }
        }
    }
}
