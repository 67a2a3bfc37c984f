/*
 * Runs a text search over sales customers and shows the results page by page in a pull-to-refresh
 * list, with the total match count in a title line. initTitleBar binds the list and calls
 * onDismiss, which creates the adapter. reloadData then fetches a page, stores the accumulated
 * rows and the server count, and calls onDismiss again to push both to the screen. A row's
 * category view or any of its nested vehicle rows opens CustomerDetailActivity for that customer.
 * The call icon opens a phone dialog, which requests the call permission and dials once it is
 * granted.
 */
package com.dornemex.ats.serviceassistant.presale.customer.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.entity.customer.Customer;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomersList;
import com.dornemex.ats.serviceassistant.presale.entity.customer.Vehicle;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

import java.util.List;

public class CustomerSearchActivity extends SearchActivity {

    /**
     * Compared with AppPrefs.getAppKey() in initTitleBar: when compareVersions returns a positive
     * value the hint comes from a string resource, otherwise the literal hint text is used.
     */
    private static final String MIN_VERSION = "2.0.0";
    /**
     * Shows the server's total match count, and is hidden whenever totalCount is below 1.
     */
    private TextView titleTv;
    /**
     * Stays null until the first onDismiss call creates it, and every later onDismiss call feeds
     * it the current customers list.
     */
    private CustomerAdapter adapter;
    /**
     * Re-read from pageDataHelper after each successful load, so it holds the rows the helper has
     * collected rather than only the last page.
     */
    private List<Customer> customers;
    /**
     * Taken from the response's count field, not from the list size, so the title can show more
     * matches than are loaded.
     */
    private int totalCount;
    /**
     * Reassigned only in the branch of onDismiss that creates the adapter, so the preference is
     * read once per activity.
     */
    private boolean maskPhone = true;

    /**
     * Passed to PermissionUtils when asking for the call permission and matched again in
     * onPermissionsGranted.
     */
    public static final int REQUEST_CALL_PERMISSION = 0x51;
    /**
     * Holds the number picked in the dialog while the permission request is pending, because the
     * grant arrives in a separate callback.
     */
    private CallPhone pendingCallPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_total_count);
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        // listView is first used after bindRefreshView; keep this order.
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        listView.setOnItemClickListener(this);
        if (StringUtils.compareVersions(MIN_VERSION, AppPrefs.getAppKey()) > 0) {
            setSearchHint(R.string.customer_search_hint);
        } else {
            setSearchHintText("客户/手机/车牌/底盘号");
        }
        // On this first call the adapter is created while customers is still null, and the title
        // is hidden because totalCount is still 0.
        onDismiss();
        return super.initTitleBar();
    }


    @Override
    public boolean reloadData() {
        final PageLoader.Page page;
        // When no page is current yet the helper is asked for its next page; otherwise the page
        // already showing is requested again, so a reload refreshes it in place.
        if (pageDataHelper.getCurrentPage() == null) {
            page = pageDataHelper.nextPage();
        } else {
            page = pageDataHelper.getCurrentPage();
        }
        getApiService().querySalesCustomers(page.offset, page.limit, getSearchText(), null, new BaseResponseListener<CustomersList>(this) {

            @Override
            protected void onSucceed(CustomersList data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                showRefreshedData(page, data.customers);
                refreshView.onRefreshComplete();
                customers = pageDataHelper.getItems();
                // The count is stored before onDismiss so the title text uses the new total.
                totalCount = data.count;
                onDismiss();
                updateEmptyStatus(customers);
            }

            @Override
            protected void showError(int error, String msg) {
                super.showError(error, msg);
                // Existing rows stay on screen after a failed load, and the full error view
                // replaces the list only when nothing has been loaded.
                finishRefresh();
                if (StringUtils.isEmptyList(customers)) {
                    getStatusViewHelper().showErrorView(CustomerSearchActivity.this);
                }
            }
        });
        return super.reloadData();
    }

    /**
     * Syncs the adapter and the title with the current fields. For example, totalCount 0 hides the
     * title, while totalCount 37 shows search_number_d formatted with 37.
     */
    private void onDismiss() {
        if (adapter == null) {
            adapter = new CustomerAdapter();
            listView.setAdapter(adapter);
            // "1" means phone numbers are shown masked
            maskPhone = "1".equals(AppPrefs.getCustomerPhoneEncrypt(this));
        } else {
            adapter.setData(customers);
            adapter.notifyDataSetChanged();
        }
        if (totalCount < 1) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(getString(R.string.search_number_d, totalCount));
        }
    }

    /**
     * Request code 2222 is what onActivityResult checks. A null item still opens the detail
     * screen, only without the customerId extra.
     */
    protected void openCustomerDetail(Customer item) {
        Intent intent = new Intent(this, CustomerDetailActivity.class);
        if(item != null) {
            intent.putExtra("customerId", item.customerId);
        }
        startActivityForResult(intent, 2222);
    }

    /**
     * Binds one customer per row. It is the click listener for the row's category view and call
     * icon, and the item listener for the row's nested vehicle list; view tags carry the data each
     * handler needs.
     */
    class CustomerAdapter extends BaseListAdapter<Customer> implements View.OnClickListener, AdapterView.OnItemClickListener {
        public CustomerAdapter() {
            super(CustomerSearchActivity.this, R.layout.item_customer_search, customers);
        }

        @Override
        protected void convert(ViewHolder holder, Customer data, int position) {
            holder.setText(R.id.item_customer_name_tv, data._name);
            holder.setText(R.id.item_customer_phone_tv, data._phone);
            // The phone text set just above is overwritten here with either the masked or the
            // plain number.
            if (maskPhone) {
                holder.setText(R.id.item_customer_phone_tv, StringUtils.maskMiddle(data._phone));
            } else {
                holder.setText(R.id.item_customer_phone_tv, data._phone);
            }
            holder.setText(R.id.customer_class_tv, data.getCategory(CustomerSearchActivity.this));
            holder.setOnClickListener(R.id.item_customer_category_tv, this);
            holder.setOnClickListener(R.id.item_customer_call_iv, this);
            // The category view is tagged with the Customer and the call icon with the raw phone
            // string, and onClick checks each type before casting.
            holder.setTag(R.id.item_customer_category_tv, data);
            holder.setTag(R.id.item_customer_call_iv, data._phone);
            ListView vehicleListView = (ListView) holder.getView(R.id.vehicle_list_lv);
            // The nested list is tagged with its customer, so tapping any vehicle opens that
            // customer's detail rather than a vehicle screen.
            vehicleListView.setTag(data);
            vehicleListView.setOnItemClickListener(this);
            if (data.vehicleList == null || data.vehicleList.isEmpty()) {
                vehicleListView.setVisibility(View.GONE);
            } else {
                vehicleListView.setVisibility(View.VISIBLE);
                // Recycled rows keep their VehicleAdapter, which is refilled here instead of being
                // replaced.
                if (vehicleListView.getAdapter() instanceof VehicleAdapter) {
                    VehicleAdapter adapter = ((VehicleAdapter) vehicleListView.getAdapter());
                    adapter.setData(data.vehicleList);
                    adapter.notifyDataSetChanged();
                } else {
                    vehicleListView.setAdapter(new VehicleAdapter(data.vehicleList));
                }
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_customer_category_tv:
                    if (v.getTag() != null && v.getTag() instanceof Customer) {
                        Customer item = (Customer) v.getTag();
                        openCustomerDetail(item);
                    }
                    break;
                case R.id.item_customer_call_iv:
                    if (v.getTag() != null && v.getTag() instanceof String) {
                        showCallDialog((String) v.getTag());
                    }
                    break;
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getTag() != null && parent.getTag() instanceof Customer) {
                Customer item = (Customer) parent.getTag();
                openCustomerDetail(item);
            }
        }

    }

    /**
     * Shows each vehicle's plate and VIN, and substitutes the no_info2 string when either one is
     * empty.
     */
    class VehicleAdapter extends BaseListAdapter<Vehicle> {
        public VehicleAdapter(List<Vehicle> data) {
            super(CustomerSearchActivity.this, R.layout.item_customer_search_vehicle, data);
        }

        @Override
        protected void convert(ViewHolder holder, Vehicle data, int position) {
            holder.setText(R.id.car_plant_tv, TextUtils.isEmpty(data.plateNum) ? getString(R.string.no_info2) : data.plateNum);
            holder.setText(R.id.vin_tv, "VIN：" + (TextUtils.isEmpty(data.vin) ? getString(R.string.no_info2) : data.vin));
        }
    }


    /**
     * The dialog gets a one-element phone array. Choosing an entry stores it and asks for
     * CALL_PHONE; the dial itself happens in onPermissionsGranted.
     */
    protected void showCallDialog(final String phone) {
        TelephoneDialog telephoneDialog = new TelephoneDialog(CustomerSearchActivity.this) {

            @Override
            protected void placeCall(int position, CallPhone callPhone) {
                super.placeCall(position, callPhone);
                pendingCallPhone = callPhone;
                PermissionUtils.requestPermissions(CustomerSearchActivity.this, REQUEST_CALL_PERMISSION, new String[]{Manifest.permission.CALL_PHONE});

            }
        };
        telephoneDialog.setPhones(new String[]{phone});
        telephoneDialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] perms) {
        if (requestCode == REQUEST_CALL_PERMISSION) {
            // Dials the phonex field of the entry stored by placeCall.
            NavigationUtils.dialNumber(this, pendingCallPhone.phonex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes RESULT_OK back to this screen's caller only when the detail screen opened with
        // 2222 reported RESULT_OK; the finish below runs for every result.
        if(resultCode == RESULT_OK && requestCode == 2222){
            setResult(RESULT_OK);
        }
        finish();
    }
}
