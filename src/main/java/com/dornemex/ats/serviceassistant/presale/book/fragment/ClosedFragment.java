/*
 * Paged, searchable list of repair bookings with status "CLOSED". showInitialData creates the
 * adapter and starts a refresh. reloadData requests the current page, or the next page on a first
 * load, with the search text; on success it merges the rows into paging and redraws, and on
 * failure it shows a load-more error, plus a retry view when nothing has loaded yet. A row's call
 * button opens TelephoneDialog, remembers the chosen number, and requests phone permissions, and
 * onPermissionsGranted then dials it. Tapping a row opens RepairBookDetailActivity with the
 * booking id.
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
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.fragment.InternalSearchFragment;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.book.activity.RepairBookDetailActivity;
import com.dornemex.ats.serviceassistant.presale.book.adapter.AcceptedBookListAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookAcceptedList;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookAcceptedResult;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

import java.util.List;

public class ClosedFragment extends InternalSearchFragment {
    public final static String TAG = "ClosedFragment";

    /**
     * Phone and call-log permissions requested each time a call is placed; dialing waits for
     * onPermissionsGranted.
     */
    private String[] permissions = new String[]{"android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE", "android.permission.READ_CALL_LOG"};
    /**
     * Set in placeCall just before the permission request and read back in onPermissionsGranted.
     */
    private CallPhone pendingCall;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean showInitialData() {
        // The adapter is attached first, with bookList still null, so the list has an adapter
        // before any data arrives.
        updateAdapter();
        refreshData();
        return true;
    }

    private List<BookAcceptedList> bookList;

    @Override
    public boolean reloadData() {
        final PageLoader.Page page;
        // With no current page (a first load), the next page is taken; otherwise the current page
        // is fetched again.
        if (paging.getCurrentPage() == null) {
            page = paging.nextPage();
        } else {
            page = paging.getCurrentPage();
        }
        // Filters on the status "CLOSED" and passes the search box text through
        // ViewUtils.getTextOrNull.
        getApiService().getRepairBookingList(page.offset,
                page.limit, "CLOSED", ViewUtils.getTextOrNull((TextView) searchEdit), new BaseResponseListener<BookAcceptedResult>(this) {
                    @Override
                    protected void onSucceed(BookAcceptedResult response, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(response, cache, noCache, tag);
                        if (response != null) {
                            // The page object captured at request time is passed back, so the rows
                            // are merged for the page that was asked for; bookList then points at
                            // paging's accumulated items.
                            ClosedFragment.this.onDataLoaded(page, response.acceptedList);
                            ClosedFragment.this.bookList = ClosedFragment.this.paging.getItems();

                            ClosedFragment.this.updateAdapter();

                            ClosedFragment.this.updateEmptyState(bookList);
                        }
                    }

                    @Override
                    protected void showError(int errCode, String errMsg) {
                        super.showError(errCode, errMsg);
                        ClosedFragment.this.showLoadMoreError();
                        // The retry view replaces the list only when nothing has loaded yet;
                        // otherwise the load-more error alone is shown.
                        if (StringUtils.isEmptyList(bookList)) {
                            ClosedFragment.this.getStatusViewHelper().showRetry(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ClosedFragment.this.refreshData();
                                }
                            });
                        }
                    }
                });

        // The request above is asynchronous, so this return value comes from the superclass and
        // does not reflect the request's outcome.
        return super.reloadData();
    }

    private AcceptedBookListAdapter adapter;

    /**
     * The first call creates the adapter and attaches it to listView; later calls hand it the
     * current bookList and redraw.
     */
    public void updateAdapter() {
        if (null == adapter) {
            adapter = new AcceptedBookListAdapter(getActivity(), bookList) {
                @Override
                protected void onCallClick(BookAcceptedList item) {
                    TelephoneDialog dialog = new TelephoneDialog(ClosedFragment.this.getActivity()) {
                        @Override
                        protected void placeCall(int position, CallPhone callPhone) {
                            // Dialing is deferred: the number is stored and permissions are
                            // requested, and the call happens only in onPermissionsGranted.
                            super.placeCall(position, callPhone);
                            pendingCall = callPhone;
                            PermissionUtils.requestPermissions(ClosedFragment.this, 1, permissions);
                        }
                    };
                    dialog.setPhones(new String[]{item.tel});
                    dialog.show();
                }
            };
            adapter.setMode(3);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(bookList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] perms) {
        // Dials the stored number whatever the request code is.
        NavigationUtils.callNumber(getContext(), pendingCall.phonex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List position 0 maps to no booking; for example, a tap at list position 1 opens bookList
        // entry 0.
        position -= 1;
        // The bounds check against the adapter count ignores taps outside the data rows.
        if (position >= 0 && position < adapter.getCount()) {
            Intent intent = new Intent(getActivity(), RepairBookDetailActivity.class);
            intent.putExtra("id", bookList.get(position).id);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repair_book;
    }
}
