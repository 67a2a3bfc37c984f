/*
 * A drop-down panel for filtering by warehouse and storage position. It shows warehouses as groups
 * of an expandable list with their positions as children. It fetches the tree once through the
 * hosting AssistantActivity. Selection state lives on the entity objects themselves: a tri-state
 * per warehouse and a flag per position, each with a confirmed copy. Showing the panel restores
 * the confirmed copies. Completing saves the working state into those copies and reports whole
 * warehouses, single positions and a display label to the listener.
 */
package com.dornemex.ats.serviceassistant.aftersale.warehouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.inventory.adapter.WareHouseInventoryAdapter;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;
import com.dornemex.ats.serviceassistant.entity.business.ShippingSpace;
import com.dornemex.ats.serviceassistant.entity.business.WareHouse2;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓库仓位下拉筛选：按仓库分组列出仓位，可选整个仓库或其中部分仓位。selectStatus/isSelected 是正在编辑的选择，
 * originSelectStatus/isOriginSelected 是上次完成时确认的选择，每次显示时恢复到确认的选择。
 */
public class WarehouseViewBlock extends ViewBlock implements ExpandableListView.OnChildClickListener, View.OnClickListener {

    private ExpandableListView expandableListView;

    /**
     * Null until the load succeeds; the selection flags of these objects are the panel's whole
     * selection state.
     */
    private List<WareHouse2> warehouses;

    private WareHouseInventoryAdapter adapter;

    private OnCompleteClickListener listener;

    public WarehouseViewBlock(Context context) {
        super(context);
    }

    public WarehouseViewBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.view_warehouse_filter;
    }

    @Override
    protected void initView(View rootView) {
        expandableListView = (ExpandableListView) rootView.findViewById(R.id.content_list);
        // Removes the default expand indicator; expansion is driven by the adapter's own arrow
        // through onExpandChanged.
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnChildClickListener(this);
        // 分组的展开由行内箭头控制
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true marks the group click as handled, so the list never expands or
                // collapses a group by itself.
                return true;
            }
        });
        rootView.findViewById(R.id.pop_outside_view).setOnClickListener(this);
        rootView.findViewById(R.id.reset_filter_tv).setOnClickListener(this);
        rootView.findViewById(R.id.complete_filter_tv).setOnClickListener(this);
    }

    @Override
    protected void onShow() {
        restoreSelection();
    }

    public void setOnCompleteClickListener(OnCompleteClickListener listener) {
        this.listener = listener;
    }

    /**
     * 仓库仓位只加载一次，加载过后直接使用
     */
    public void loadData() {
        // Loads once; a context other than an AssistantActivity has no API service to call.
        if (warehouses != null || !(getContext() instanceof AssistantActivity)) {
            return;
        }
        AssistantActivity activity = (AssistantActivity) getContext();
        activity.getLoadingManager().showLoading();
        activity.getApiService().listWareHousesAndPositions(new DecoratorResponseListener<List<WareHouse2>>(activity) {
            @Override
            protected void onSucceed(List<WareHouse2> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // refreshAdapter builds the adapter here if onShow ran before the data arrived.
                warehouses = result;
                refreshAdapter();
            }
        });
    }

    /**
     * 放弃未完成的选择，恢复到上次确认的选择，分组全部收起
     */
    private void restoreSelection() {
        if (!StringUtils.isEmpty(warehouses)) {
            for (WareHouse2 warehouse : warehouses) {
                warehouse.selectStatus = warehouse.originSelectStatus;
                if (!StringUtils.isEmpty(warehouse.spaceList)) {
                    for (ShippingSpace space : warehouse.spaceList) {
                        space.isSelected = space.isOriginSelected;
                    }
                }
                // Clears the model's expand flag as well, so it agrees with the freshly collapsed
                // list.
                warehouse.isExpand = false;
            }
        }
        // Dropping the adapter forces refreshAdapter to build and set a new one, which also resets
        // the list's expanded groups.
        adapter = null;
        refreshAdapter();
    }

    private void refreshAdapter() {
        // Nothing to show until the view exists and at least one warehouse is loaded.
        if (expandableListView == null || StringUtils.isEmpty(warehouses)) {
            return;
        }
        if (adapter == null) {
            // Child lists are collected in warehouse order, so group index i of the adapter maps
            // to warehouses.get(i).spaceList.
            List<List<ShippingSpace>> spaceLists = new ArrayList<>();
            for (WareHouse2 warehouse : warehouses) {
                spaceLists.add(warehouse.spaceList);
            }
            adapter = new WareHouseInventoryAdapter(getContext(), warehouses, spaceLists) {
                @Override
                protected void onExpandChanged(int groupPosition, boolean isExpand) {
                    // Keeps the list's real expanded state in step with the adapter's arrow.
                    if (isExpand) {
                        expandableListView.expandGroup(groupPosition);
                    } else {
                        expandableListView.collapseGroup(groupPosition);
                    }
                }
            };
            expandableListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Child objects come straight from the adapter, so toggling the flag edits the shared
        // entity and not a copy.
        ShippingSpace space = (ShippingSpace) adapter.getChild(groupPosition, childPosition);
        space.isSelected = !space.isSelected;
        WareHouse2 warehouse = (WareHouse2) adapter.getGroup(groupPosition);
        // Recounts the whole group after each toggle. For example, with 3 positions of which 2 are
        // now selected, selectCount is 2, which is neither 0 nor 3, so the status becomes 1.
        int selectCount = 0;
        for (ShippingSpace s : warehouse.spaceList) {
            if (s.isSelected) {
                selectCount++;
            }
        }
        // 0 未选，1 部分选中，2 全部选中
        if (selectCount == 0) {
            warehouse.selectStatus = 0;
        } else if (selectCount == warehouse.spaceList.size()) {
            warehouse.selectStatus = 2;
        } else {
            warehouse.selectStatus = 1;
        }
        refreshAdapter();
        // Returning false leaves the click unconsumed by this handler.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_outside_view:
                hide();
                break;
            case R.id.reset_filter_tv:
                reset();
                break;
            case R.id.complete_filter_tv:
                complete();
                break;
        }
    }

    private void reset() {
        if (!StringUtils.isEmpty(warehouses)) {
            for (WareHouse2 warehouse : warehouses) {
                // Clears only the working state; the confirmed copies stay untouched until
                // complete runs.
                warehouse.selectStatus = 0;
                if (!StringUtils.isEmpty(warehouse.spaceList)) {
                    for (ShippingSpace space : warehouse.spaceList) {
                        space.isSelected = false;
                    }
                }
            }
        }
        refreshAdapter();
    }

    /**
     * 确认选择：全选的仓库给出仓库id，部分选中的仓库给出所选仓位的id，标签如 "A-x、y,B"
     */
    private void complete() {
        StringBuilder warehouseIds = new StringBuilder();
        StringBuilder positionIds = new StringBuilder();
        StringBuilder label = new StringBuilder();
        if (!StringUtils.isEmpty(warehouses)) {
            for (WareHouse2 warehouse : warehouses) {
                // Both confirmed copies are written before the ids are built, so the next onShow
                // restores exactly what is reported here.
                warehouse.originSelectStatus = warehouse.selectStatus;
                if (!StringUtils.isEmpty(warehouse.spaceList)) {
                    for (ShippingSpace space : warehouse.spaceList) {
                        space.isOriginSelected = space.isSelected;
                    }
                }
                // A fully selected warehouse is reported by its own id, and its positions are left
                // out. For warehouse A fully selected and warehouse B with positions x and y
                // selected, warehouseIds is A's id, positionIds is x's and y's ids, and the label
                // is "A,B-x、y".
                if (warehouse.selectStatus == 2) {
                    appendWithComma(warehouseIds, warehouse.id);
                    appendWithComma(label, warehouse.name);
                } else if (warehouse.selectStatus == 1) {
                    StringBuilder spaceNames = new StringBuilder();
                    for (ShippingSpace space : warehouse.spaceList) {
                        if (space.isSelected) {
                            appendWithComma(positionIds, space.id);
                            if (spaceNames.length() != 0) {
                                spaceNames.append("、");
                            }
                            spaceNames.append(space.name);
                        }
                    }
                    appendWithComma(label, warehouse.name + "-" + spaceNames);
                }
            }
        }
        // Warehouses with status 0 add nothing, so with no selection all three strings are empty.
        setVisibility(GONE);
        if (listener != null) {
            listener.onComplete(this, warehouseIds.toString(), positionIds.toString(), label.toString());
            listener.hideView(this);
        }
    }

    private void hide() {
        setVisibility(GONE);
        if (listener != null) {
            listener.hideView(this);
        }
    }

    /**
     * Adds a comma only between entries, never before the first one.
     */
    private void appendWithComma(StringBuilder builder, String text) {
        if (builder.length() != 0) {
            builder.append(",");
        }
        builder.append(text);
    }

    public interface OnCompleteClickListener {

        /**
         * 完成选择：全选仓库的id、部分选中仓库下所选仓位的id，以及显示用的标签；未选时为空串
         */
        void onComplete(View view, String warehouseIds, String positionIds, String selectionLabel);

        /**
         * 下拉面板自行收起时回调
         */
        void hideView(View view);
    }
}
