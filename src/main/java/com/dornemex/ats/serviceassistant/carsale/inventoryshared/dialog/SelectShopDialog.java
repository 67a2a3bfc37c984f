/*
 * Shows a bottom sheet listing shops as checkboxes so the user can pick several, then reports the
 * picks through the onShopsChanged hook. setShops copies the incoming selection into a private
 * list. That same list object is handed to ShopAdapter, so each checkbox toggle edits it directly
 * and getSelectedCount reads it back for the confirm label. refreshView builds the adapter once
 * and afterwards only swaps in the data and the current selection list. Confirm passes the list,
 * or null when it is empty, to onShopsChanged and dismisses; closing or tapping outside dismisses
 * without reporting.
 */
package com.dornemex.ats.serviceassistant.carsale.inventoryshared.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.report.Dimension;

import java.util.ArrayList;
import java.util.List;

public class SelectShopDialog extends BottomSheetDialog {

    private ShopAdapter adapter;
    private List<Dimension> shops;
    @BindView(R.id.customer_list_rv)
    RecyclerView recyclerview;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    /**
     * Working copy of the selection, created by setShops and shared by reference with the adapter,
     * so the caller's list is not touched by toggles.
     */
    private List<Dimension> selectedShops;

    public SelectShopDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shared_inventory_shop);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        refreshView();
    }

    @OnClick({R.id.pop_outside_view, R.id.close_iv})
    void onClickOutside() {
        dismiss();
    }

    @OnClick(R.id.reset_tv)
    void onClickClear() {
        // Null until setShops runs; clearing it empties the list the adapter holds, so the redraw
        // below unchecks every row.
        if (selectedShops != null) {
            selectedShops.clear();
        }
        confirmTv.setText(getContext().getResources().getString(R.string.confirm_s, getSelectedCount()));

        refreshView();
    }

    @OnClick(R.id.confirm_tv)
    protected void onClickConfirm() {
        // An empty selection is reported as null rather than as an empty list, so a subclass sees
        // one form for "no shops chosen".
        if (selectedShops != null && !selectedShops.isEmpty()) {
            onShopsChanged(selectedShops);
        } else {
            onShopsChanged(null);
        }
        dismiss();
    }


    final int getSelectedCount() {
        return selectedShops == null ? 0 : selectedShops.size();
    }

    /**
     * Copying into a fresh list keeps toggles made in this dialog away from the caller's list;
     * dismissing without confirm leaves the caller's selection as it was.
     */
    public void setShops(List<Dimension> shops, List<Dimension> selectedShops) {
        this.shops = shops;
        this.selectedShops = new ArrayList<>();
        if (!StringUtils.isEmpty(selectedShops)) {
            this.selectedShops.addAll(selectedShops);
        }
        // Before onCreate binds the views recyclerview is null; onCreate calls refreshView itself,
        // so the data set here is shown then.
        if (recyclerview != null) {
            refreshView();
        }
    }

    private void refreshView() {
        if (adapter == null) {
            // The override keeps the confirm label in step with every toggle; super runs first and
            // updates the selection, so getSelectedCount already includes the change, e.g. ticking
            // a third shop shows the count 3.
            adapter = new ShopAdapter(getContext(), shops) {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    super.onCheckedChanged(buttonView, isChecked);
                    confirmTv.setText(getContext().getResources().getString(R.string.confirm_s, getSelectedCount()));
                }
            };
            adapter.setSelected(selectedShops);
            recyclerview.setAdapter(adapter);
        } else {
            // Each setShops creates a new selection list, so the selection must be passed again
            // along with the data before redrawing.
            adapter.setData(shops);
            adapter.setSelected(selectedShops);
            adapter.notifyDataSetChanged();
        }
        confirmTv.setText(getContext().getResources().getString(R.string.confirm_s, getSelectedCount()));
    }


    /**
     * Hook for subclasses; receives the confirmed non-empty selection or null.
     */
    protected void onShopsChanged(List<Dimension> selectedArray) {
    }


    public class ShopAdapter extends BaseRecyclerAdapter<Dimension> implements CompoundButton.OnCheckedChangeListener {

        /**
         * Same list object the dialog supplies; contains() on it decides which rows are drawn as
         * checked.
         */
        private List<Dimension> selected;

        public ShopAdapter(Context context, List<Dimension> data) {
            super(context, R.layout.item_shared_inventory_shop_select, data);
        }

        public void setSelected(List<Dimension> selected) {
            this.selected = selected;
        }


        @Override
        protected void convert(ViewHolder holder, Dimension item, int position) {
            CheckBox checkBox = holder.getView(R.id.shop_cb);
            checkBox.setText(item.simpleName);
            // The listener is detached before setChecked so that rebinding a recycled row does not
            // fire onCheckedChanged and add or remove the shop a second time.
            checkBox.setOnCheckedChangeListener(null);
            if (selected != null && selected.contains(item)) {
                checkBox.setChecked(true);
                holder.setVisible(R.id.check_iv, true);
            } else {
                checkBox.setChecked(false);
                holder.setVisible(R.id.check_iv, false);
            }
            checkBox.setOnCheckedChangeListener(this);
            // The position is stored on the checkbox so the one shared listener can find which
            // item was toggled.
            checkBox.setTag(position);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int position = (Integer) buttonView.getTag();
            Dimension shop = getItem(position);
            if (shop != null) {
                if (selected == null) {
                    selected = new ArrayList<>();
                }
                if (isChecked) {
                    selected.add(shop);
                } else {
                    selected.remove(shop);
                }
                // Rebinding the row brings the check_iv marker in line with the new checked state.
                notifyItemChanged(position);
            }
        }
    }
}
