/*
 * Lists approval-process messages fetched page by page and opens ApprovalDetailActivity from a
 * row's detail link. A pull refresh resets pageDataHelper and a scroll to the end advances it, and
 * both then call reloadData. reloadData requests the current page and merges the reply with
 * showRefreshedData. It then copies the merged list into approvalList and rebinds it through
 * onDismiss. When the detail screen returns, onActivityResult starts a fresh refresh.
 */
package com.dornemex.ats.serviceassistant.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.process.ApprovalBean;
import com.dornemex.ats.serviceassistant.presale.process.activity.ApprovalDetailActivity;

import java.util.List;

public class ApprovalProcessRemindActivity extends RefreshListActivity {
	
	/**
	 * Request code for the detail screen; onActivityResult refreshes without checking it.
	 */
	private static final int REQUEST_DETAIL = 1;
	
	private ApprovalAdapter adapter;
	/**
	 * Holds the merged list from pageDataHelper and stays null until the first successful reply.
	 */
	private List<ApprovalBean> approvalList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_visi);
		bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
	}
	
	@Override
	public boolean initTitleBar() {
		getTitleBar().setStyle(0);
		getTitleBar().setTitle(R.string.process_approval_msg_title);
		return super.initTitleBar();
	}
	
	@Override
	public boolean showInitialData() {
		// Creates and attaches the adapter, possibly with a null list, before the first refresh
		// starts.
		onDismiss();
		startRefreshing();
		return true;
	}
	
	@Override
	public boolean reloadData() {
		PageLoader.Page page = null;
		// When the helper has no current page yet, nextPage is called to get the first one.
		if (pageDataHelper.getCurrentPage() == null) {
			page = pageDataHelper.nextPage();
		} else {
			page = pageDataHelper.getCurrentPage();
		}
		// A final copy is needed so the anonymous listener can use the page.
		final PageLoader.Page page1 = page;
		getApiService().queryApprovalMessages(page.offset, page.limit, new DecoratorResponseListener<List<ApprovalBean>>(this) {

			@Override
			protected void onSucceed(List<ApprovalBean> data, boolean cache, boolean noCache, Object tag) {
				super.onSucceed(data, cache, noCache, tag);
				showRefreshedData(page1, data);
				// The whole accumulated list replaces approvalList, so every loaded page is shown
				// again.
				approvalList = pageDataHelper.getItems();
				onDismiss();
			}
			
		});
		// Returns right after the request is queued; the list updates later in onSucceed.
		return super.reloadData();
	}

	@Override
	protected void onRefreshRequested() {
		// Paging state is cleared before reloading, so a pull refresh starts over rather than
		// adding to old pages.
		pageDataHelper.reset();
		reloadData();
	}

	@Override
	protected void loadNextPage() {
		// Advancing first makes getCurrentPage inside reloadData return the new page.
		pageDataHelper.nextPage();
		reloadData();
	}
	
	public void onDismiss() {
		// The first call builds the adapter, and later calls only swap its data and notify, so
		// scroll state is kept.
		if (adapter == null) {
			adapter = new ApprovalAdapter(this, this.approvalList);
			listView.setAdapter(adapter);
		} else {
			adapter.setData(approvalList);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every return from a started activity triggers a refresh, whatever the request or result
		// code.
		startRefreshing();
	}
	
	private class ApprovalAdapter extends BaseListAdapter<ApprovalBean> implements View.OnClickListener {
		
		ApprovalAdapter(Context context, List<ApprovalBean> list) {
			super(context, R.layout.item_msg_process_approval, list);
		}
		
		@Override
		protected void convert(ViewHolder holder, ApprovalBean item, int position) {
			holder.setText(R.id.create_time_tv, item.receiveTime);
			holder.setText(R.id.title_tv, item.title);
			if (TextUtils.isEmpty(item.bizObjId) || TextUtils.isEmpty(item.procInstId) || TextUtils.isEmpty(item.assignId)){
				//没有详情(没有链接可点),就没必要显示"详情"字样以及分隔线
				holder.setVisible(R.id.content_line, false);
				holder.setVisible(R.id.detail_tv, false);
				holder.setVisible(R.id.remind_iv, false);
			} else {
				holder.setVisible(R.id.content_line, true);
				holder.setVisible(R.id.detail_tv, true);
				// The unread marker shows only when isRead is exactly "0"; any other value, null
				// included, hides it.
				holder.setVisible(R.id.remind_iv, "0".equals(item.isRead));
			}
			// The bean is stored as the tag on every row, because onClick has no position and
			// reads it back from the view.
			holder.setTag(R.id.detail_tv, item);
			holder.setOnClickListener(R.id.detail_tv, this);
		}
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ApprovalProcessRemindActivity.this, ApprovalDetailActivity.class);
			ApprovalBean approval = (ApprovalBean) v.getTag();
			intent.putExtra("approval", approval);
			intent.putExtra("pageName", ApprovalProcessRemindActivity.class.getName());
			intent.putExtra("billType", approval.type);
			// Started for a result so that returning from the detail screen triggers a refresh.
			startActivityForResult(intent,REQUEST_DETAIL);
		}
	}

}
