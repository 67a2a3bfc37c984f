/*
 * Searches the same repair bookings: each load sends the search box text with no date range and
 * shows the matching page through the same adapter and row actions as the main list. Unlike the
 * main list, a cancel clears the paged data and queries again instead of removing one row. The
 * empty or content status view is set after every successful load. Calling a client follows the
 * same chain: the telephone dialog stores the picked phone, permissions are requested, and
 * onPermissionsGranted registers the call monitor and dials.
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

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.bookstorage.adapter.BookStorageAdapter;
import com.dornemex.ats.serviceassistant.aftersale.quick.activity.QuickRepairActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.RepairBillInfoActivity;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;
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

public class BookStorageSearchActivity extends SearchActivity implements OnAdapterClickListener{
    private BookStorageAdapter adapter;
    /**
     * Null until the first successful search; item clicks and row buttons index into it.
     */
    private List<BookStorage> bookStorages;

    private CallPhone callPhone ; //要回复的手机
    private TelephoneDialog telephoneDialog;     //电话提示框
    /**
     * Requested together under request code 1 when a phone is picked in the telephone dialog.
     */
    private String[] permissions = {Manifest.permission.CALL_PHONE,Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_CALL_LOG};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.book_title);
        getTitleBar().setBackVisibility(View.VISIBLE);
        setSearchHint(R.string.book_search_hint);

        // Binds an adapter with no data yet, so the list holds this screen's adapter before any
        // results arrive.
        refreshAdapter();

        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        // When the helper has no current page, firstPage() supplies one, so the offset and limit
        // below always come from a page.
        final PageLoader.Page page = pageDataHelper.currentPage() == null ? pageDataHelper.firstPage() : pageDataHelper.currentPage();
        // Search text goes in the fifth argument, and both date bounds are null, so results are
        // not limited to one day.
        getApiService().queryBookingBills(null, null, page.offset, page.limit, getSearchText(), new BaseResponseListener<RE.BookStorageList>(this) {
            @Override
            protected void onSucceed(RE.BookStorageList result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                showRefreshedData(page, result.bookStorageList);

                bookStorages = pageDataHelper.getData();

                // The status view follows the merged list: no rows show the empty view, and any
                // rows show the content.
                if (StringUtils.isEmpty(bookStorages)) {
                    getStatusViewHelper().showEmpty();
                }else{
                    getStatusViewHelper().showContent();
                }
                refreshAdapter();
            }

            @Override
            protected void showError(int code, String message) {
                super.showError(code, message);
                // Errors only stop the refresh indicator; unlike the main list, this screen shows
                // no error status view.
                finishRefresh();
            }
        });
        return super.reloadData();
    }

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

    /**
     * Takes the booking ID directly, so no row index has to stay valid while the dialog is open.
     */
    private void cancelBooking(String bookID, String cancelReason) {
        getLoadingManager().showLoading();
        getApiService().cancelBookingBill(bookID, cancelReason, new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                ToastUtils.showShort(BookStorageSearchActivity.this, getString(R.string.operation_complete));

                // Drops every loaded page and queries again, so the canceled booking leaves the
                // list by the server's answer rather than by a local removal.
                pageDataHelper.clear();

                reloadData();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is one ahead of bookStorages: position 1 reads index 0.
        BookStorage bookStorage = bookStorages.get(position-1);
        openDetail(bookStorage);
    }

    private void openDetail(BookStorage storage){
        Intent intent = new Intent(this,BookDetailActivity.class);
        intent.putExtra("bookID",storage.repairBookingID);
        startActivity(intent);
    }

    @Override
    public void onDataChange(View view, int position, int bindId) {

    }

    @Override
    public void onClick(View view, int position, int bindId) {
        super.onClick(view);
        // The row is looked up before the switch, so every adapter click needs a valid bindId
        // index, even for view IDs that no case handles.
        BookStorage storage = bookStorages.get(bindId);

        switch (view.getId()){
            case R.id.book_cancel_btn:
                showCancelDialog(storage.repairBookingID);
                break;
            case R.id.book_contact_client_btn:
                callClient(storage);
                break;
            case R.id.book_receive_car_btn:
                showActionDialog(storage);
                break;

        }
    }

    private void showActionDialog(final BookStorage storage){
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(getResources().getStringArray(R.array.repair));
        builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 of the repair array opens quick repair; any other index opens a repair
                // bill.
                if(which == 0){
                    openQuickRepair(storage);
                }else{
                    openRepairBill(storage);
                }
            }
        });
        builder.create(1).show();
    }

    private void showCancelDialog(final String bookID){
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(getString(R.string.book_cancel_tip_title));
        View contentView = builder.setContentView(R.layout.view_check_member_phone_dialog);
        // The member-phone check layout is reused, and its EditText becomes a plain text cancel
        // reason field.
        final EditText editText = (EditText) contentView.findViewById(R.id.my_member_check_member_phone_et);
        editText.setHint(R.string.book_cancel_reason);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);

        // No listener is set on the negative button; the positive one sends the reason as typed,
        // even if empty.
        builder.setNegativeButton(getString(R.string.cancel),null);
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelBooking(bookID,editText.getText().toString());
            }
        });

        builder.create().show();
    }

    private void callClient(BookStorage storage) {
        // Selecting a phone stores it and requests permissions; the call itself happens in
        // onPermissionsGranted.
        telephoneDialog = new TelephoneDialog(this){
            @Override
            protected void onPhoneSelected(int type, CallPhone callPhone) {
                super.onPhoneSelected(type,callPhone);
                BookStorageSearchActivity.this.callPhone = callPhone;
                PermissionUtils.requestPermissions(BookStorageSearchActivity.this,1,permissions);
            }
        };
        telephoneDialog.setBillType(TelephoneDialog.BillType.REPAIRBOOKING.getKey());
        telephoneDialog.setMemberId(storage.memberID);
        telephoneDialog.setBillId(storage.repairBookingID);
        telephoneDialog.setPhones(new String[]{storage.phone});
        telephoneDialog.show();
    }

    private void openQuickRepair(BookStorage storage) {
        Intent intent = new Intent(this, QuickRepairActivity.class);
        // Same fields as the repair bill screen below; only the target and the "from" value
        // differ, 1 here and 3 there.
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
        // callPhone is set in onPhoneSelected before the permission request, so it is filled on
        // this path.
        PhoneCallMonitor.register(this,callPhone.phonex,telephoneDialog);
        NavigationUtils.callNumber(this,callPhone.phonex);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the call monitor so it does not outlive this screen.
        PhoneCallMonitor.unregister(this);
        super.onDestroy();
    }
}
