/*
 * Searches dealt customers page by page and lets the user open a customer's details or phone them.
 * reloadData asks the API for the current page using the search text, passes the page and its rows
 * to showRefreshedData, then reads the items back from pageDataHelper and refreshes the list
 * through updateAdapter. Tapping a row opens DealedCustomerDetailActivity. The adapter's call
 * button opens a TelephoneDialog, and the phone picked there is stored in callPhone before
 * permissions are requested, so onPermissionsGranted can register a call monitor and dial it.
 * onDestroy removes that registration.
 */
package com.dornemex.ats.serviceassistant.carsale.dealed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.dealed.adapter.DealedCustomerAdapter;
import com.dornemex.ats.serviceassistant.carsale.entity.DealedCustomer;
import com.dornemex.ats.serviceassistant.carsale.entity.DealedCustomerList;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneCallMonitor;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

import java.util.List;

public class DealedCustomerSearchActivity extends SearchActivity implements ItemClickListener<DealedCustomer> {

    /**
     * Null until the first successful load; the adapter is built with whatever it holds and later
     * receives each refreshed list.
     */
    private List<DealedCustomer> dealedCustomers;
    private DealedCustomerAdapter adapter;
    private TelephoneDialog telephoneDialog;
    /**
     * Permissions requested after a phone is picked; dialing happens only in the grant callback.
     */
    private String[] permissions = {"android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE",
            "android.permission.READ_CALL_LOG"};
    /**
     * Holds the dialog's choice between the permission request and onPermissionsGranted, which
     * reads it, so it must be set before the request.
     */
    private CallPhone callPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    public boolean initTitleBar() {
        setSearchHint(R.string.dealed_search_hint);
        listView.setDividerHeight(0);
        // The adapter is created and attached here, possibly with a null list since no data has
        // loaded yet.
        updateAdapter();
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {

        // Reuses the current page if there is one, otherwise calls nextPage to get a page to load.
        final PageLoader.Page page = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();

        getApiService().queryDealedCustomers(page.offset, page.limit, getSearchText(), null, null, null, new BaseResponseListener<DealedCustomerList>(this) {
            @Override
            protected void onSucceed(DealedCustomerList dealedCustomerList, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(dealedCustomerList, cache, noCache, tag);
                if (dealedCustomerList != null) {
                    DealedCustomerSearchActivity.this.showRefreshedData(page, dealedCustomerList.dealedCustomerList);
                }
                // Read from pageDataHelper even when the response is null, so the list shows what
                // the helper already holds, and an empty or null list switches to the empty state.
                dealedCustomers = pageDataHelper.getItems();
                updateAdapter();

                if (StringUtils.isEmpty(dealedCustomers)) {
                    DealedCustomerSearchActivity.this.getStatusViewHelper().showEmpty();
                } else {
                    DealedCustomerSearchActivity.this.getStatusViewHelper().showContent();
                }

            }

            @Override
            protected void showError(int code, String message) {
                super.showError(code, message);
                // On failure the refresh indicator is finished and the list keeps its previous
                // contents.
                DealedCustomerSearchActivity.this.finishRefresh();
            }
        });

        return super.reloadData();
    }

    private void updateAdapter() {
        if (adapter == null) {
            // The first call creates the adapter and makes this activity its call listener; later
            // calls only swap the data and notify the list.
            adapter = new DealedCustomerAdapter(this, R.layout.item_dealed_customer, dealedCustomers);
            listView.setAdapter(adapter);
            adapter.setCallListener(this);
            adapter.setShowFirstMargin(true);
        } else {
            adapter.setData(dealedCustomers);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The list has a header row, so item positions are shifted by one
        int p = position - 1;

        // Position 0 is the header row and is ignored; position 3, for example, opens
        // dealedCustomers index 2.
        if (p < 0) {
            return;
        }

        Intent intent = new Intent(this, DealedCustomerDetailActivity.class);
        intent.putExtra("memberID", dealedCustomers.get(p).memberId);
        startActivity(intent);
    }

    @Override
    public void onItemClick(View view, DealedCustomer customer, int position) {
        if (customer != null) {
            showCallDialog(customer);
        }
    }

    private void showCallDialog(DealedCustomer customer) {

        // A new dialog is built on each call and replaces the field that onPermissionsGranted
        // hands to the monitor.
        telephoneDialog = new TelephoneDialog(this) {
            @Override
            protected void onPhoneSelected(int position, CallPhone phone) {
                super.onPhoneSelected(position, phone);
                callPhone = phone;
                PermissionUtils.requestPermissions(DealedCustomerSearchActivity.this, 1, permissions);
            }
        };
        telephoneDialog.setBillType(TelephoneDialog.BillType.MEMBER.getKey());
        telephoneDialog.setBillId(customer.memberId);
        // Only the member's single phone number is offered.
        telephoneDialog.setPhones(new String[]{customer.memberPhone});
        telephoneDialog.show();

    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permission) {
        // The request code is not checked, and the monitor is registered with the chosen number
        // and dialog before the call is placed.
        PhoneCallMonitor.register(this, callPhone.phonex, telephoneDialog);
        NavigationUtils.callNumber(this, callPhone.phonex);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the registration made when dialing does not
        // outlive the activity.
        PhoneCallMonitor.unregister(this);
        super.onDestroy();
    }
}
