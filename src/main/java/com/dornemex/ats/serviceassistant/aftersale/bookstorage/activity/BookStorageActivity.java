/*
 * Shows the paged list of repair bookings and lets the user add, search, open, cancel, call about,
 * or turn a booking into a repair order. reloadData asks the API for one page, limited to the
 * current day when the "showTodayData" extra is true. The page helper merges that page into
 * bookStorages, which the adapter shows and the row callbacks index. A cancel removes one row
 * locally only after the server confirms it. Calling a client goes through the telephone dialog
 * and a permission request, then onPermissionsGranted dials the phone that the dialog stored.
 */
package com.dornemex.ats.serviceassistant.aftersale.bookstorage.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.bookstorage.adapter.BookStorageAdapter;
import com.dornemex.ats.serviceassistant.aftersale.quick.activity.QuickRepairActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.RepairBillInfoActivity;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.book.BookStorage;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneCallMonitor;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

import java.util.List;

public class BookStorageActivity extends RefreshListActivity implements AdapterView.OnItemClickListener, OnAdapterClickListener {
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private BookStorageAdapter adapter;
    /**
     * Rows currently shown, replaced by pageDataHelper's data after each successful load or
     * cancel; it is null until the first load succeeds, and item clicks and row buttons index into
     * it.
     */
    private List<BookStorage> bookStorages;

    private boolean showTodayData; //判断当前界面是今日提醒
    private int totalCount = 0; //查询的记录总数

    private CallPhone callPhone ; //要回复的手机
    private TelephoneDialog telephoneDialog;     //电话提示框
    /**
     * Requested together under request code 1 each time a phone is picked in the telephone dialog.
     */
    private String[] permissions = {Manifest.permission.CALL_PHONE,Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_CALL_LOG};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_storage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refreshListView is only set in initViews, so this skips the reload until the views
        // exist; after that, every return to this screen drops the loaded pages and fetches page
        // one again from the server.
        if (refreshListView != null) {
            pageDataHelper.clear();
            refresh();
        }
    }

    @Override
    public boolean initViews() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.refresh_layout);
        bindRefreshView(refreshListView);
        listView = refreshListView.getRefreshableView();
        // The dimension resource is converted to an int pixel height, dropping any fraction.
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.line_height));

        findViewById(R.id.into_search_layout).setOnClickListener(this);
        listView.setOnItemClickListener(this);

        // Defaults to false, which gives the full list with the add text on the title bar; true
        // loads only today's bookings and leaves that text unset.
        showTodayData = getIntent().getBooleanExtra("showTodayData", false);
        if (!showTodayData) {
            getTitleBar().setRightText(R.string.add);
        }

        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        updateCount();
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle(R.string.book_title);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        refreshAdapter();
        startRefreshing();
        return true;
    }

    @Override
    public boolean reloadData() {
        // Captured as final so the asynchronous callback hands this same page back to
        // showRefreshedData.
        final PageLoader.Page page = pageDataHelper.currentPage();

        // For the full list both bounds are null, so no date range is sent; in today mode they are
        // DateTimeUtils' start and end of the current day.
        String beginTime = showTodayData ? DateTimeUtils.getDayStartTime() : null;
        String endTime = showTodayData ? DateTimeUtils.getDayEndTime() : null;
        // The null fifth argument is the search text, which only the search screen fills in.
        getApiService().queryBookingBills(beginTime, endTime, page.offset, page.limit, null, new BaseResponseListener<RE.BookStorageList>(this) {
            @Override
            protected void onSucceed(RE.BookStorageList result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                showRefreshedData(page, result.bookStorageList);
                bookStorages = pageDataHelper.getData();
                // totalCount is only taken from the response when the helper holds data after the
                // merge.
                if (bookStorages != null) {
                    totalCount = result.totalCount;
                    updateCount();
                }
                refreshAdapter();
                updateEmptyStatus(bookStorages);
            }

            @Override
            protected void showError(int code, String message) {
                super.showError(code, message);
                finishRefresh();
                // The error view replaces the list only when nothing is loaded yet; with rows on
                // screen, a failed refresh or next page just stops the refresh indicator and keeps
                // those rows.
                if (StringUtils.isEmpty(bookStorages)) {
                    getStatusViewHelper().showError(BookStorageActivity.this);
                }
            }
        });
        return super.reloadData();
    }

    /**
     * Restarts paging at page one; onResume calls this after clearing the helper, and pull-down
     * refresh below does the same steps.
     */
    public void refresh() {
        pageDataHelper.firstPage();
        reloadData();
    }

    @Override
    protected void onRefreshRequested() {
        pageDataHelper.firstPage();
        reloadData();
    }

    /**
     * position is the row index into bookStorages taken from the adapter's bindId; the row is only
     * removed inside the success callback, so without a success the list stays as it was.
     */
    private void cancelBooking(final int position, String bookID, String cancelReason) {
        getLoadingManager().showLoading();
        getApiService().cancelBookingBill(bookID, cancelReason, new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                ToastUtils.showShort(BookStorageActivity.this, getString(R.string.operation_complete));

                pageDataHelper.remove(position);

                // Decrements the total but never below zero: 5 becomes 4, and 0 stays 0.
                totalCount = totalCount > 0 ? totalCount - 1 : 0;
                updateCount();

                // Re-read after the removal so bookStorages and the adapter match the helper's
                // list again.
                bookStorages = pageDataHelper.getData();
                refreshAdapter();
            }
        });
    }

    private void updateCount() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.title_right: {
                // Opens the add screen; on return onResume reloads the list, so a new booking
                // shows up.
                startActivity(new Intent(this, BookAddActivity.class));
                break;
            }
            case R.id.into_search_layout: {
                openSearch();
                break;
            }
        }

    }

    private void openSearch(){
        Intent intent = new Intent(this,BookStorageSearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is one ahead of bookStorages: position 1 reads index 0.
        BookStorage bookStorage = bookStorages.get(position - 1);
        openDetail(bookStorage);
    }

    private void openDetail(BookStorage bookStorage){
        Intent intent = new Intent(this,BookDetailActivity.class);
        // Only the booking ID goes to the detail screen, under the key "bookID".
        intent.putExtra("bookID",bookStorage.repairBookingID);
        startActivity(intent);
    }

    @Override
    public void onDataChange(View view, int position, int bindId) {

    }

    @Override
    public void onClick(View view, int position, int bindId) {
        super.onClick(view);
        // bindId is used directly as the index into bookStorages for all three row actions.
        switch (view.getId()){
            case R.id.book_cancel_btn:
                showCancelDialog(bindId);
                break;
            case R.id.book_contact_client_btn:
                callClient(bookStorages.get(bindId));
                break;
            case R.id.book_receive_car_btn:
                showActionDialog(bookStorages.get(bindId));
                break;
        }
    }

    /**
     * The first call creates the adapter and attaches it to listView, so listView must already be
     * set; later calls swap in the current bookStorages and notify.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new BookStorageAdapter(this);
            adapter.setData(bookStorages);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(bookStorages);
            adapter.notifyDataSetChanged();
        }
    }

    private void showActionDialog(final BookStorage storage) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(getResources().getStringArray(R.array.repair));
        builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 of the repair array opens quick repair; any other index opens a full
                // repair bill.
                if (which == 0) {
                    openQuickRepair(storage);
                } else {
                    openRepairBill(storage);
                }
            }
        });
        builder.create(1).show();
    }

    private void showCancelDialog(final int position) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(getString(R.string.book_cancel_tip_title));
        View contentView = builder.setContentView(R.layout.view_check_member_phone_dialog);
        // Reuses the member-phone check layout's EditText as the cancel reason field and switches
        // it to plain text input.
        final EditText editText = (EditText) contentView.findViewById(R.id.my_member_check_member_phone_et);
        editText.setHint(R.string.book_cancel_reason);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);

        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                KeyboardUtils.hideKeyboard(editText);
            }
        }, true);
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The reason is sent as typed, even if empty; the same index that picks the ID
                // here is the one that cancelBooking later removes.
                cancelBooking(position, bookStorages.get(position).repairBookingID, editText.getText().toString());
                KeyboardUtils.hideKeyboard(editText);
            }
        });

        builder.create().show();
    }

    private void callClient(BookStorage storage) {
        // The anonymous subclass hooks phone selection: it stores the chosen CallPhone and asks
        // for permissions, and dialing goes on in onPermissionsGranted.
        telephoneDialog = new TelephoneDialog(this){
            @Override
            protected void onPhoneSelected(int type, CallPhone callPhone) {
                super.onPhoneSelected(type,callPhone);
                BookStorageActivity.this.callPhone = callPhone;
                PermissionUtils.requestPermissions(BookStorageActivity.this,1,permissions);
            }
        };
        // Tags the call with the repair booking bill type, the member ID and the booking ID; the
        // booking's single phone is the only number offered.
        telephoneDialog.setBillType(TelephoneDialog.BillType.REPAIRBOOKING.getKey());
        telephoneDialog.setMemberId(storage.memberID);
        telephoneDialog.setBillId(storage.repairBookingID);
        telephoneDialog.setPhones(new String[]{storage.phone});
        telephoneDialog.show();
    }

    private void openQuickRepair(BookStorage storage) {
        Intent intent = new Intent(this, QuickRepairActivity.class);
        // Both repair screens get the same booking, plate and contact fields; only the target
        // activity and the "from" value differ, 1 here and 3 for repair bills.
        intent.putExtra("from", 1);
        intent.putExtra("repairBookingID", storage.repairBookingID);
        intent.putExtra("plateNumber", storage.plateNumber);
        intent.putExtra("plateProvince", storage.plateProvince);
        intent.putExtra("plateColorID", storage.plateColorID);
        intent.putExtra("contactPerson", storage.contactPerson);
        intent.putExtra("contactPhone", storage.phone);
        startActivity(intent);
    }

    private void openRepairBill(BookStorage storage) {
        Intent intent = new Intent(this, RepairBillInfoActivity.class);
        intent.putExtra("from", 3);
        intent.putExtra("repairBookingID", storage.repairBookingID);
        intent.putExtra("plateNumber", storage.plateNumber);
        intent.putExtra("plateProvince", storage.plateProvince);
        intent.putExtra("plateColorID", storage.plateColorID);
        intent.putExtra("contactPerson", storage.contactPerson);
        intent.putExtra("contactPhone", storage.phone);
        startActivity(intent);
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] perms) {
        // callPhone is set in onPhoneSelected before permissions are requested, so it is filled on
        // this path; the monitor is registered with the number and dialog before the call starts.
        PhoneCallMonitor.register(this,callPhone.phonex,telephoneDialog);
        NavigationUtils.callNumber(this,callPhone.phonex);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the call monitor that onPermissionsGranted may have registered, so it does
        // not outlive this activity.
        PhoneCallMonitor.unregister(this);
        super.onDestroy();
    }
}
