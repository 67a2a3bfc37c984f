/*
 * Bottom-sheet dialog for picking warehouses and their storage spaces in a two-level expandable
 * list, with warehouses as groups and spaces as children. Each warehouse and space carries two
 * selection states: a working one (selectStatus, isSelected) that child taps and clear() edit, and
 * a confirmed one (originSelectStatus, isOriginSelected). onStart copies confirmed into working,
 * so edits dismissed without confirm() are dropped. confirm() copies working into confirmed and
 * sends the listener a display string, while the id getters read only the confirmed state.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.inventory.adapter.WareHouseInventoryAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.PinnedHeaderExpandableListView;
import com.dornemex.ats.serviceassistant.entity.business.ShippingSpace;
import com.dornemex.ats.serviceassistant.entity.business.WareHouse2;

import java.util.ArrayList;
import java.util.List;

public class SelectWarehouseDialog extends BottomSheetDialog implements ExpandableListView.OnChildClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    /**
     * Selection flags are written straight into these objects, so the caller's list is changed in
     * place and the adapter sees the same objects.
     */
    private List<WareHouse2> warehouses;

    /**
     * Created lazily by refreshAdapter; null means the next refresh builds and attaches a new one.
     */
    private WareHouseInventoryAdapter adapter;

    @BindView(R.id.warehouse_plv)
    protected PinnedHeaderExpandableListView expandableListView;

    private WarehouseSelectListener listener;

    public SelectWarehouseDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Stores the list and redraws the list view through refreshAdapter.
     */
    public void setWarehouses(List<WareHouse2> warehouses) {
        this.warehouses = warehouses;
        refreshAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_warehouse);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Binding must come after setContentView, because the views are looked up under the
        // window's decor view.
        ButterKnife.bind(this);

        // With the default indicator removed and group clicks consumed, the list never expands a
        // group on its own; expansion happens only through the adapter's onExpandChanged callback.
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        expandableListView.setOnHeaderUpdateListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the dialog is shown, so unconfirmed edits from the previous showing are
        // discarded.
        restoreSelection();
    }

    /**
     * Copies the confirmed state back into the working state and marks every warehouse collapsed.
     * It then clears the adapter field, so refreshAdapter builds and attaches a new adapter and
     * the list's expansion is reset along with the flags.
     */
    public void restoreSelection() {
        if (!StringUtils.isEmpty(warehouses)) {
            for (int i = 0; i < warehouses.size(); i++) {
                WareHouse2 warehouse = warehouses.get(i);
                warehouse.selectStatus = warehouse.originSelectStatus;
                if (!StringUtils.isEmpty(warehouse.spaceList)) {
                    for (ShippingSpace shippingSpace : warehouse.spaceList) {
                        shippingSpace.isSelected = shippingSpace.isOriginSelected;
                    }
                }
                warehouse.isExpand = false;
            }
        }
        adapter = null;
        refreshAdapter();
    }

    /**
     * Clears only the confirmed state. The working flags keep their values until the next
     * restoreSelection() copies in the cleared ones. From then on, both id getters return empty
     * strings for a non-empty list.
     */
    public void clearOriginSelection() {
        if (!StringUtils.isEmpty(warehouses)) {
            for (WareHouse2 warehouse : warehouses) {
                warehouse.originSelectStatus = 0;
                if (!StringUtils.isEmpty(warehouse.spaceList)) {
                    for (ShippingSpace shippingSpace : warehouse.spaceList) {
                        shippingSpace.isOriginSelected = false;
                    }
                }
            }
        }
        refreshAdapter();
    }

    @OnClick({R.id.pop_outside_view, R.id.close_iv})
    protected void onClickOutside() {
        dismiss();
    }

    /**
     * Reset button: clears only the working selection, so the confirmed filter stays as it was
     * until confirm() runs.
     */
    @OnClick(R.id.reset_tv)
    protected void clear() {
        if (!StringUtils.isEmpty(warehouses)) {
            for (WareHouse2 warehouse : warehouses) {
                warehouse.selectStatus = 0;
                if (!StringUtils.isEmpty(warehouse.spaceList)) {
                    for (ShippingSpace shippingSpace : warehouse.spaceList) {
                        shippingSpace.isSelected = false;
                    }
                }
            }
        }
        refreshAdapter();
    }

    /**
     * Commits the working selection as the confirmed one, then builds the display text. Example:
     * warehouse A with s1 and s2 selected out of three spaces, plus warehouse B fully selected,
     * gives "A-s1、s2,B". Unselected warehouses add nothing, and an empty string is sent when
     * nothing is selected.
     */
    @OnClick(R.id.confirm_tv)
    public void confirm() {
        dismiss();
        if (!StringUtils.isEmpty(warehouses)) {
            for (WareHouse2 warehouse : warehouses) {
                warehouse.originSelectStatus = warehouse.selectStatus;
                if (!StringUtils.isEmpty(warehouse.spaceList)) {
                    for (ShippingSpace shippingSpace : warehouse.spaceList) {
                        shippingSpace.isOriginSelected = shippingSpace.isSelected;
                    }
                }
            }
        }
        // No text is built when no listener is set or the warehouse list is empty.
        if (null != listener && !StringUtils.isEmpty(warehouses)) {
            StringBuilder spacesBuilder = new StringBuilder();
            for (WareHouse2 warehouse : warehouses) {
                switch (warehouse.originSelectStatus) {
                    // 部分库位选中
                    case 1:
                        if (spacesBuilder.length() != 0) {
                            spacesBuilder.append(",");
                        }
                        spacesBuilder.append(warehouse.name);
                        spacesBuilder.append("-");
                        for (ShippingSpace shippingSpace : warehouse.spaceList) {
                            if (shippingSpace.isSelected) {
                                spacesBuilder.append(shippingSpace.name);
                                spacesBuilder.append("、");
                            }
                        }
                        // Drops the trailing "、" after the last selected space; this relies on
                        // status 1 meaning at least one space is selected, otherwise the "-" would
                        // be removed instead.
                        spacesBuilder.delete(spacesBuilder.length() - 1, spacesBuilder.length());
                        break;

                    // 全部库位选中
                    case 2:
                        if (spacesBuilder.length() != 0) {
                            spacesBuilder.append(",");
                        }
                        spacesBuilder.append(warehouse.name);
                        break;

                    default:
                        break;
                }
            }
            listener.onWarehouseSelected(spacesBuilder.toString());
        }
    }

    /**
     * 获取全部库位选中的仓库ID
     */
    public String getSelectedWarehouseIds() {
        // Joins the ids of warehouses whose confirmed status is 2 with commas, e.g. "3,7". Returns
        // an empty string when none qualify, and null when StringUtils.isEmpty reports the list
        // empty.
        if (!StringUtils.isEmpty(warehouses)) {
            StringBuilder warehouseIds = new StringBuilder();
            for (WareHouse2 warehouse : warehouses) {
                if (warehouse.originSelectStatus == 2) {
                    if (warehouseIds.length() != 0) {
                        warehouseIds.append(",");
                    }
                    warehouseIds.append(warehouse.id);
                }
            }
            return warehouseIds.toString();
        } else {
            return null;
        }
    }

    /**
     * 获取部分选中的仓库下已选库位的id
     */
    public String getSelectedSpaceIds() {
        // Only partly selected warehouses contribute space ids; fully selected ones are reported
        // by getSelectedWarehouseIds instead, so the two strings do not overlap.
        if (!StringUtils.isEmpty(warehouses)) {
            StringBuilder spaceIds = new StringBuilder();
            for (WareHouse2 warehouse : warehouses) {
                if (warehouse.originSelectStatus == 1) {
                    // Reads isOriginSelected, the last confirmed choice.
                    for (ShippingSpace space : warehouse.spaceList) {
                        if (space.isOriginSelected) {
                            if (spaceIds.length() != 0) {
                                spaceIds.append(",");
                            }
                            spaceIds.append(space.id);
                        }
                    }
                }
            }
            return spaceIds.toString();
        }
        return null;
    }

    /**
     * Builds child lists in group order: entry i is warehouse i's own spaceList object, so a space
     * reached through the adapter is the same object the dialog reads. Returns null for an empty
     * input.
     */
    private List<List<ShippingSpace>> buildSpaceLists(List<WareHouse2> warehouse2List) {
        if (!StringUtils.isEmpty(warehouse2List)) {
            List<List<ShippingSpace>> spaceLists = new ArrayList<>();
            for (WareHouse2 warehouse2 : warehouse2List) {
                spaceLists.add(warehouse2.spaceList);
            }
            return spaceLists;
        }
        return null;
    }

    /**
     * With no adapter and a non-empty list, builds the adapter and attaches it to the list view.
     * Otherwise it only notifies the existing adapter so rows redraw with changed flags. With no
     * adapter and an empty list it does nothing.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            if (!StringUtils.isEmpty(warehouses)) {
                adapter = new WareHouseInventoryAdapter(getContext(), warehouses, buildSpaceLists(warehouses)) {

                    // The adapter asks for a group to be expanded or collapsed, and the dialog
                    // applies that to the list view, since the list's own group clicks are
                    // consumed.
                    @Override
                    protected void onExpandChanged(int groupPosition, boolean isExpand) {
                        if (isExpand) {
                            SelectWarehouseDialog.this.expandableListView.expandGroup(groupPosition);
                        } else {
                            SelectWarehouseDialog.this.expandableListView.collapseGroup(groupPosition);
                        }
                    }
                };
                expandableListView.setAdapter(adapter);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Toggles the tapped space, then recomputes the warehouse's working status by counting its
        // selected spaces against the adapter's child count. Example: 2 of 3 gives 1, 3 of 3 gives
        // 2, and 0 gives 0.
        ShippingSpace shippingSpace = (ShippingSpace) adapter.getChild(groupPosition, childPosition);
        shippingSpace.isSelected = !shippingSpace.isSelected;
        WareHouse2 warehouse = (WareHouse2) adapter.getGroup(groupPosition);
        int childCount = adapter.getChildrenCount(groupPosition);
        int selectCount = 0;
        for (ShippingSpace s : warehouse.spaceList) {
            if (s.isSelected) {
                selectCount++;
            }
        }
        // 0 未选，1 部分选中，2 全部选中
        if (selectCount == 0) {
            warehouse.selectStatus = 0;
        } else if (selectCount == childCount) {
            warehouse.selectStatus = 2;
        } else {
            warehouse.selectStatus = 1;
        }
        refreshAdapter();
        return false;
    }

    @Override
    public View getPinnedHeader() {
        // Reuses the group row layout for the pinned header, with its height taken from
        // R.dimen.view_height.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_warehouse_inventory_parent, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getContext().getResources().getDimensionPixelOffset(R.dimen.view_height)
        ));
        // setOnClickListener(null) still marks the view clickable, so taps on the pinned header
        // are absorbed instead of reaching the row beneath.
        headerView.setOnClickListener(null);
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int groupPosition) {
        // Positions outside the list, such as a negative one, leave the header unchanged.
        if (warehouses != null && groupPosition >= 0 && groupPosition < warehouses.size()) {
            WareHouse2 carStatus = warehouses.get(groupPosition);
            // Binds through the adapter's group binding with a fresh ViewHolder, so the header
            // shows the same name and selection state as that group's row.
            adapter.bindWareHouseItem(new ViewHolder(getContext(), headerView, null, groupPosition), carStatus, groupPosition);
        }
    }

    public void setListener(WarehouseSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the display text built by confirm(), not ids; ids come separately from
     * getSelectedWarehouseIds and getSelectedSpaceIds.
     */
    public interface WarehouseSelectListener {
        void onWarehouseSelected(String warehouse);
    }
}
