/*
 * Shows the to-do list of booking requests, with paged loading filtered by the search box text.
 * reloadData fetches a page, merges it into bookList through the paging helper, refreshes the
 * adapter and posts the tab counts on the EventBus. A Boolean event on the default bus marks the
 * list stale. The stale flag is checked when the tab becomes visible again and when a started
 * screen returns, and it is cleared only after a successful load. Each row can call its contact
 * through a phone dialog and a permission request, or open the booking detail or service screen
 * for a result.
 */
package com.dornemex.ats.serviceassistant.presale.book.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.fragment.InternalSearchFragment;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.book.activity.RepairBookBaseActivity;
import com.dornemex.ats.serviceassistant.presale.book.activity.RepairBookListActivity;
import com.dornemex.ats.serviceassistant.presale.book.activity.WxServeBookActivity;
import com.dornemex.ats.serviceassistant.presale.book.adapter.BookListAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookDetail;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookListInfo;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookResult;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * desc: 预约单-->待办界面
 */

public class WillDoFragment extends InternalSearchFragment {

	/**
	 * Used as this tab's key in the posted count map and as the source tag of the TabCountEvent.
	 */
	public static final String TAG = "WillDoFragment";

	private List<BookListInfo> bookList;
	private BookListAdapter adapter;
	private String code;
	/**
	 * Set by posted Boolean events and cleared only after a successful load with a non-null
	 * result, so after a failed load the next visibility change or returned screen tries again.
	 */
	private boolean needRefresh;
	/**
	 * Holds the number picked in the phone dialog while the permission request is pending, so
	 * onPermissionsGranted can dial it.
	 */
	private CallPhone callPhone;
	// 需要授权的权限列表
	private String[] permissions = {
			Manifest.permission.CALL_PHONE,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.READ_CALL_LOG
	};
	/**
	 * Request code 1 is used by the permission request in updateAdapter, so the activity requests
	 * use 2 and 3.
	 */
	private static final int REQUEST_REPAIR_DETAIL = 2;
	private static final int REQUEST_WX_SERVE = 3;

	/**
	 * Receives every Boolean posted on the default bus, so a true value from another screen or tab
	 * marks this list for reload.
	 */
	@Subscribe
	public void setNeedRefresh(Boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_repair_book;
	}

	@Override
	public void onCreate(@Nullable Bundle bundle) {
		super.onCreate(bundle);
		// Registered here and unregistered in onDestroy(), so this subscriber stays on the bus only
		// while the fragment exists.
		EventBus.getDefault().register(this);
	}

	@Override
	public boolean showInitialData() {
		// Binds the adapter before the first request, so the list view has an adapter while data
		// is still loading.
		updateAdapter();
		refreshData();
		return true;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads only when the tab comes back into view and a stale flag is set, which avoids a
		// request on every tab switch.
		if (!hidden && needRefresh) {
			refreshData();
		}
	}

	@Override
	public boolean reloadData() {
		// Reuses the current page when there is one, so a reload fetches the same offset again;
		// only the first load moves on to the next page.
		final PageLoader.Page page = paging.getCurrentPage() == null ? paging.nextPage() : paging.getCurrentPage();

		getApiService().getWxRequestBills(page.offset, page.limit, ViewUtils
						.getTextOrNull((TextView) searchEdit),
				new BaseResponseListener<BookResult>(this) {

					@Override
					protected void onSucceed(BookResult result, boolean cache, boolean
							noCache, Object
									 tag) {
						super.onSucceed(result, cache, noCache, tag);
						if (result != null) {
							// onDataLoaded merges the page into the paging helper. bookList is
							// then read back from it, so the adapter gets every loaded page, not
							// just this response.
							onDataLoaded(page, result.bookListInfos);
							bookList = paging.getItems();
							code = result.MC008;
							updateAdapter();
							updateEmptyState(bookList);

							//更新状态数量
							Map bookMap = new HashMap<>();
							// Both tab badges come from this one response: totalCount goes under
							// this fragment's tag and receivedCount under "DoneFragment".
							bookMap.put(WillDoFragment.TAG, result.totalCount);
							bookMap.put("DoneFragment", result.receivedCount);
							EventBus.getDefault().post(new RepairBookListActivity.TabCountEvent(WillDoFragment.TAG, bookMap));
							needRefresh = false;
						}
					}

					@Override
					protected void showError(int errorCode, String errorMsg) {
						super.showError(errorCode, errorMsg);
						showLoadMoreError();
						// If items are already shown, only the load-more error appears. The full
						// retry view is used only when nothing is loaded, and clicking it hides
						// the error and reloads.
						if (StringUtils.isEmpty(bookList)) {
							getFragmentLoader().showRetry(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									getFragmentLoader().hideError();
									refreshData();
								}
							});
						}
					}
				});
		return super.reloadData();
	}

	public void updateAdapter() {
		// The adapter is created and bound to listView once; later calls only pass in the new list
		// and keyword and notify.
		if (adapter == null) {
			adapter = new BookListAdapter(getActivity(), bookList) {
				@Override
				protected void onCallClick(BookListInfo info) {
					TelephoneDialog dialog = new TelephoneDialog(getHostActivity()) {
						@Override
						protected void onPhoneSelected(int position, CallPhone item) {
							super.onPhoneSelected(position, item);
							callPhone = item;
							// Requests all three permissions with request code 1. Dialing happens
							// in onPermissionsGranted, which does not check the request code.
							PermissionUtils.requestPermissions(WillDoFragment.this, 1, permissions);
						}
					};
					// Each dialog offers only the contact number of the row that was clicked.
					dialog.setPhones(new String[]{info.contactPhone});
					dialog.show();
				}

				@Override
				protected void onDealClick(BookListInfo info) {
					loadBookDetail(info.requestId);
				}
			};
			adapter.setKeyword(code);
			listView.setAdapter(adapter);
		} else {
			adapter.setData(bookList);
			adapter.setKeyword(code);
			adapter.notifyDataSetChanged();
		}
	}

	/*
     * 加载预约详情
     */
	private void loadBookDetail(String requestId) {
		// Fetches the booking data first, and only on success opens the detail screen with it as
		// "bean" and type 1.
		getLoadingManager().showLoading();
		getApiService().createRepairBooking(requestId, new DecoratorResponseListener<BookDetail>(this) {
			@Override
			protected void onSucceed(BookDetail data, boolean cache, boolean
					noCache, Object tag) {
				super.onSucceed(data, cache, noCache, tag);
				Intent intent = new Intent(WillDoFragment.this.getContext(), RepairBookBaseActivity.class);
				intent.putExtra("bean", data);
				intent.putExtra("type", 1);
				WillDoFragment.this.startActivityForResult(intent, REQUEST_REPAIR_DETAIL);

			}
		});
	}

	@Override
	public void onPermissionsGranted(int requestCode, String[] perm) {
		NavigationUtils.callNumber(getContext(), callPhone.phonex);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		/**
		 * 因为ListView有HeaderView
		 */
		position -= 1;
		// Skips clicks outside the item range. For example, the first item arrives at position 1
		// and becomes index 0.
		if (position >= 0 && position < adapter.getCount()) {

			Intent intent = new Intent(getActivity(), WxServeBookActivity.class);
			intent.putExtra("requestId", bookList.get(position).requestId);
			startActivityForResult(intent, REQUEST_WX_SERVE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every returning screen, whatever its request or result code, and reloads only
		// if a Boolean event set the flag while that screen was open.
		if (needRefresh) {
			refreshData();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
