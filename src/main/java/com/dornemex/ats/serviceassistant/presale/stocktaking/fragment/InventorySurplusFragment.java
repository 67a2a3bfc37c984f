/*
 * Shows the physically counted vehicles whose profitLoss is 1 and lets the user edit one in
 * VehicleEditActivity, writing the result back into the list. setVehicles filters into a new list
 * and redraws when the view exists; otherwise initViews draws it later. A row tap stores the
 * position and starts the editor with request code 1. onActivityResult swaps the returned
 * "resultData" into that position and refreshes. The same InventoryLossAdapter as the loss
 * fragment renders the rows, and getVehicles hands the filtered, edited list to the host.
 */
package com.dornemex.ats.serviceassistant.presale.stocktaking.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.fragment.ListFragment;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.PhysicalVehicle;
import com.dornemex.ats.serviceassistant.presale.stocktaking.adapter.InventoryLossAdapter;
import com.dornemex.ats.serviceassistant.presale.stocktaking.activity.VehicleEditActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:    盘点单盘盈
 * <p>
 */
public class InventorySurplusFragment extends ListFragment {

    private RecyclerView recyclerView;

    private InventoryLossAdapter adapter;

    /**
     * 是否支持编辑
     */
    private boolean editable;

    /**
     * 当前编辑的数据的位置
     */
    private int editedPosition;

    /**
     * 实盘数据
     */
    private List<PhysicalVehicle> vehicles;

    /**
     * 编辑结果跳转编码
     */
    private static final int REQUEST_CODE = 1;

    @Override
    public boolean initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.content_list);
        refreshList();
        return super.initViews();
    }

    /**
     * Read only when refreshList first creates the adapter, so it must be set before the view is
     * created.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * 设置实际盘点数据
     *
     * @param vehicles vehicles
     */
    public void setVehicles(List<PhysicalVehicle> vehicles) {
        // A list StringUtils.isEmpty reports empty is stored as given; otherwise only profitLoss 1
        // entries are copied, e.g. values 2, 1, 1, 0 keep the two 1s. Copying into a new ArrayList
        // keeps later set calls off the caller's list.
        if (StringUtils.isEmpty(vehicles)) {
            this.vehicles = vehicles;
        } else {
            this.vehicles = new ArrayList<>();
            for (PhysicalVehicle v : vehicles) {
                if (v.profitLoss == 1) {
                    this.vehicles.add(v);
                }
            }
        }
        // Before the view exists, the list is drawn later by initViews.
        if (recyclerView != null) {
            refreshList();
        }
    }

    /**
     * 获取实际盘点的
     *
     * @return List
     */
    public List<PhysicalVehicle> getVehicles() {
        // Returns the filtered list with any edits, not the full list passed to setVehicles.
        return vehicles;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scrolls back to the top on every resume, including the return from the editor.
        recyclerView.scrollToPosition(0);
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        if (adapter == null) {
            // Built once, with a tap handler that opens the editor for the tapped vehicle.
            adapter = new InventoryLossAdapter(getHostContext(), vehicles) {
                @Override
                protected void onItemClick(int position, PhysicalVehicle physicalVehicle) {
                    // Kept because the returned vehicle carries no index, and onActivityResult
                    // needs it to know which slot to replace.
                    editedPosition = position;
                    Intent intent = new Intent(getHostContext(), VehicleEditActivity.class);
                    intent.putExtra("vehicle", physicalVehicle);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            };
            adapter.setEditable(editable);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(vehicles);
            adapter.notifyDataChanged();
        }
        if (StringUtils.isEmpty(vehicles)) {
            getFragmentLoader().showEmpty(R.string.data_empty);
        } else {
            getFragmentLoader().showContent();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 separates this result from the loss fragment's code 2 and any other
        // result.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            PhysicalVehicle physicalVehicle = (PhysicalVehicle) data.getSerializableExtra("resultData");
            // Replaced in place, so an entry edited away from profitLoss 1 stays listed here until
            // setVehicles is called again.
            vehicles.set(editedPosition, physicalVehicle);
            refreshList();
        }
    }

    @Override
    protected int getLayoutId() {
        // Shares the book-inventory layout for its content_list view.
        return R.layout.fragment_book_inventory;
    }
}
