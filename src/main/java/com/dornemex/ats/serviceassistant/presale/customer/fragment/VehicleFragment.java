/*
 * Loads a customer's vehicles from the API service and shows them in a RecyclerView, or an empty
 * or error status view when the list is empty or the request fails. reloadData starts the request.
 * The response callback stores the list and passes it to showVehicles, which creates the adapter
 * once and refreshes it on later loads. The add, edit and repair-record screens open from adapter
 * callbacks and from the status-view click handler, and a RESULT_OK from add or edit runs
 * reloadData again.
 */
package com.dornemex.ats.serviceassistant.presale.customer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.presale.customer.activity.RepairRecordActivity;
import com.dornemex.ats.serviceassistant.presale.customer.activity.VehicleAddActivity;
import com.dornemex.ats.serviceassistant.presale.customer.adapter.VehicleAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.customer.Vehicle;

import java.util.List;

/**
 * Lists a customer's vehicles and opens add, edit and repair-record screens; setCustomerId and
 * setCustomerName must be called before reloadData runs.
 */
public class VehicleFragment extends AssistantFragment {

    /**
     * Request codes for VehicleAddActivity; onActivityResult reloads the list only for these two
     * codes and only on RESULT_OK.
     */
    public static final int REQUEST_CODE_ADD = 1;
    public static final int REQUEST_CODE_EDIT = 2;

    private Unbinder unbinder;
    @BindView(R.id.customer_vehicle_rv)
    protected RecyclerView recyclerView;

    /**
     * Sent with the query and with the add and edit intents; when it is empty, reloadData shows
     * the empty state and sends no request.
     */
    private String customerId;
    /**
     * Only forwarded to VehicleAddActivity as an extra; nothing in this class reads it otherwise.
     */
    private String customerName;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens on the view returned by the superclass; the unbinder is released in onDestroyView(),
        // so that method must run only after this one.
        unbinder = ButterKnife.bind(this, view);
        recyclerView.setNestedScrollingEnabled(false);
        return view;
    }

    @Override
    public boolean initViews() {
        // The item animator is set only while the fragment is attached to an activity.
        if (getActivity() != null) {
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        return super.initViews();
    }

    /**
     * Holds the last non-empty response and is read by showVehicles; an empty or null response
     * leaves it unchanged.
     */
    private List<Vehicle> vehicles;

    @Override
    public boolean reloadData() {
        // Without a customer id there is nothing to query, so the empty state is shown and the
        // base result is returned at once.
        if (TextUtils.isEmpty(customerId)) {
            getFragmentLoader().showEmpty(R.string.my_member_detail_not_car);
            return super.reloadData();
        }
        getDataManager().showLoading();
        // The query is asynchronous, so reloadData returns super.reloadData() before onSucceed or
        // showError runs.
        getApiService().queryCustomerVehicles(customerId, new DecoratorResponseListener<List<Vehicle>>(this) {
            @Override
            protected void onSucceed(List<Vehicle> response, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(response, cache, noCache, tag);

                // A null or empty list hides the RecyclerView and shows the empty status view.
                // That view's add button is wired to this fragment's onClick, which opens the add
                // screen.
                if (response == null || response.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    getFragmentLoader().showEmpty(R.string.my_member_detail_not_car);
                    View view = getFragmentLoader().getStatusView();
                    view.findViewById(R.id.member_details_car_add).setOnClickListener(VehicleFragment.this);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    vehicles = response;
                    showVehicles();
                }
            }

            @Override
            protected void showError(int what, String message) {
                super.showError(what, message);
                // Passing this fragment as the listener sends the error view's retry click to
                // onClick.
                getFragmentLoader().showLoadError(VehicleFragment.this);
            }
        });

        return super.reloadData();
    }

    protected VehicleAdapter adapter;

    /**
     * The adapter is built on the first non-empty load. Later loads pass it the new list and call
     * notifyDataSetChanged instead of replacing the adapter.
     */
    private void showVehicles() {
        if (adapter == null) {
            adapter = new VehicleAdapter(hostContext, vehicles) {
                @Override
                protected void onAddVehicle() {
                    openAddVehicle();
                }

                @Override
                protected void onEditVehicle(Vehicle vehicle, int position) {
                    Intent intent = new Intent(VehicleFragment.this.getActivity(), VehicleAddActivity.class);
                    // isEdit and the vehicle put VehicleAddActivity into edit mode, and its result
                    // comes back under REQUEST_CODE_EDIT.
                    intent.putExtra("isEdit", true);
                    intent.putExtra("vehicle", vehicle);
                    intent.putExtra("customerId", customerId);
                    intent.putExtra("customerName", customerName);
                    startActivityForResult(intent, REQUEST_CODE_EDIT);
                }

                @Override
                protected void onRepairRecord(Vehicle vehicle, int position) {
                    Intent intent = new Intent(VehicleFragment.this.getActivity(), RepairRecordActivity.class);
                    intent.putExtra("vehicleId", vehicle.vehicleId);
                    // Falls back to the VIN when the plate number is empty; for example, plateNum
                    // "" and vin "X" send "X" as plateNumber.
                    intent.putExtra("plateNumber", TextUtils.isEmpty(vehicle.plateNum) ? vehicle.vin : vehicle.plateNum);
                    startActivity(intent);
                }
            };
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setVehicles(vehicles);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Retry hides the status view and shows loading before reloadData.
        if (id == R.id.data_status_vs) {
            getFragmentLoader().hide();
            getDataManager().showLoading();
            reloadData();
        } else if (id == R.id.member_details_car_add) {
            openAddVehicle();
        }
    }

    private void openAddVehicle() {
        Intent intent = new Intent(getActivity(), VehicleAddActivity.class);
        intent.putExtra("customerId", customerId);
        intent.putExtra("customerName", customerName);
        startActivityForResult(intent, REQUEST_CODE_ADD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and any other request code leave the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD:
                case REQUEST_CODE_EDIT:
                    reloadData();
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears recyclerView through the binding. Calling unbind a second time on the same
        // Unbinder throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_vehicle;
    }
}
