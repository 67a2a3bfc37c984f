/*
 * Paged, searchable list of repair bookings with status "RECEIVED", handled the same way as the
 * closed list, plus three extras. After each successful load it posts the total count to
 * RepairBookListActivity through TabCountEvent. A row's deal button submits that booking and
 * refreshes the list. A Boolean posted on the default EventBus sets needsRefresh, which triggers a
 * refresh when the fragment becomes visible again or when an activity started from here returns.
 * Registration with EventBus lasts from onCreate to onDestroy.
 */
package com.dornemex.ats.serviceassistant.presale.book.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.fragment.InternalSearchFragment;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.book.activity.RepairBookDetailActivity;
import com.dornemex.ats.serviceassistant.presale.book.activity.RepairBookListActivity;
import com.dornemex.ats.serviceassistant.presale.book.adapter.AcceptedBookListAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookAcceptedList;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookAcceptedResult;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DoneFragment extends InternalSearchFragment {
    public final static String TAG = "DoneFragment";
    /**
     * Set by any Boolean posted on the default bus and cleared after a successful load; while it
     * is true, showing the fragment or returning from the detail screen reloads.
     */
    private boolean needsRefresh;

    @Subscribe
    public void onBoolEvent(Boolean refresh) {
        this.needsRefresh = refresh;
    }

    private String[] permissions = new String[]{"android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE", "android.permission.READ_CALL_LOG"};
    private CallPhone pendingCall;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy(). Without registration, onBoolEvent never fires.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean showInitialData() {
        updateAdapter();
        refreshData();
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible and a refresh is pending.
        if (!hidden && needsRefresh) {
            refreshData();
        }
    }

    private List<BookAcceptedList> bookList;

    @Override
    public boolean reloadData() {
        final PageLoader.Page page;
        if (paging.getCurrentPage() == null) {
            page = paging.nextPage();
        } else {
            page = paging.getCurrentPage();
        }
        // Same request as in ClosedFragment, but filtered on the status "RECEIVED".
        getApiService().getRepairBookingList(page.offset,
                page.limit, "RECEIVED", ViewUtils.getTextOrNull((TextView) searchEdit), new BaseResponseListener<BookAcceptedResult>(this) {
                    @Override
                    protected void onSucceed(BookAcceptedResult response, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(response, cache, noCache, tag);
                        if (response != null) {
                            DoneFragment.this.onDataLoaded(page, response.acceptedList);
                            DoneFragment.this.bookList = DoneFragment.this.paging.getItems();

                            DoneFragment.this.updateAdapter();

                            DoneFragment.this.updateEmptyState(bookList);

                            // The map is keyed by this fragment's TAG and holds the server's total
                            // count; the event carries the same TAG.
                            Map map = new HashMap<>();
                            map.put(TAG, response.totalCount);
                            EventBus.getDefault().post(new RepairBookListActivity.TabCountEvent(TAG, map));
                            // Cleared only on success, so after a failed load the next show or
                            // return from the detail screen tries again.
                            needsRefresh = false;
                        }
                    }

                    @Override
                    protected void showError(int errCode, String errMsg) {
                        super.showError(errCode, errMsg);
                        DoneFragment.this.showLoadMoreError();
                        if (StringUtils.isEmptyList(bookList)) {
                            DoneFragment.this.getStatusViewHelper().showRetry(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DoneFragment.this.refreshData();
                                }
                            });
                        }
                    }
                });

        return super.reloadData();
    }

    private AcceptedBookListAdapter adapter;

    /**
     * Same adapter handling as in ClosedFragment, with an extra override for the deal action.
     */
    public void updateAdapter() {
        if (null == adapter) {
            adapter = new AcceptedBookListAdapter(getActivity(), bookList) {
                @Override
                protected void onCallClick(BookAcceptedList item) {
                    TelephoneDialog dialog = new TelephoneDialog(DoneFragment.this.getActivity()) {
                        @Override
                        protected void placeCall(int position, CallPhone callPhone) {
                            super.placeCall(position, callPhone);
                            pendingCall = callPhone;
                            PermissionUtils.requestPermissions(DoneFragment.this, 1, permissions);
                        }
                    };
                    dialog.setPhones(new String[]{item.tel});
                    dialog.show();
                }

                @Override
                protected void onDealClick(BookAcceptedList item) {
                    // The deal action submits the booking by its id.
                    submitRepair(item.id);
                }
            };
            adapter.setMode(2);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(bookList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] perms) {
        NavigationUtils.callNumber(getContext(), pendingCall.phonex);
    }

    /**
     * Shows a loading indicator, submits the booking, and on success shows a toast and reloads the
     * list so the changed booking is re-fetched.
     */
    private void submitRepair(String id) {
        getLoadingManager().showLoading();
        getApiService().submitRepairBooking(id, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common response, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(response, cache, noCache, tag);
                ToastUtils.show(DoneFragment.this.getActivity(), R.string.success_submit);
                DoneFragment.this.refreshData();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        position -= 1;
        if (position >= 0 && position < adapter.getCount()) {

            Intent intent = new Intent(getActivity(), RepairBookDetailActivity.class);
            intent.putExtra("id", bookList.get(position).id);
            // Started for a result with request code 1 so that onActivityResult runs when the
            // detail screen closes.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request and result codes are ignored; only needsRefresh, which a Boolean event may
        // have set while the detail screen was open, decides whether to reload.
        if (needsRefresh) {
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here to match the registration in onCreate, so the bus stops delivering
        // Boolean events to this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repair_book;
    }
}
