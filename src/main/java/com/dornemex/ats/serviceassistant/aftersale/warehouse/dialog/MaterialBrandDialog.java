/*
 * Bottom sheet for picking several material brands with checkboxes. showBrands sets the full list
 * and copies the prior selection into a new list, and that same list object is handed to
 * CheckableBrandAdapter. Ticks in the rows and the reset button therefore change the dialog's
 * selection directly, and the confirm label count stays in step. On confirm the selection goes to
 * onBrandsSelected, which subclasses override.
 */
package com.dornemex.ats.serviceassistant.aftersale.warehouse.dialog;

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
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.entity.warehouse.MaterialBrand;

import java.util.ArrayList;
import java.util.List;

public class MaterialBrandDialog extends BottomSheetDialog {

    @BindView(R.id.customer_list_rv)
    RecyclerView recyclerview;

    @BindView(R.id.confirm_tv)
    TextView confirmTv;

    private CheckableBrandAdapter adapter;
    private List<MaterialBrand> brands;
    /**
     * Shared by reference with the adapter, and replaced by a fresh list on each showBrands call,
     * so a list already passed to onBrandsSelected is not altered by later ticks.
     */
    private List<MaterialBrand> selectedBrands;

    public MaterialBrandDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_warehouse_material_brand);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        ButterKnife.bind(this);

        refreshAdapter();
    }

    @OnClick({R.id.pop_outside_view, R.id.close_iv})
    void onClickOutside() {
        dismiss();
    }

    @OnClick(R.id.reset_tv)
    void onClickClear() {

        // Clearing the shared list also unchecks every row once refreshAdapter rebinds them.
        if(selectedBrands!=null){
            selectedBrands.clear();
        }
        confirmTv.setText(getContext().getResources().getString(R.string.confirm_s,0));
        refreshAdapter();
    }

    @OnClick(R.id.confirm_tv)
    protected void onClickConfirm() {
        // An empty selection is reported as null rather than as an empty list.
        if (selectedBrands == null || selectedBrands.isEmpty()) {
            onBrandsSelected(null);
        } else {
            onBrandsSelected(selectedBrands);
        }
        dismiss();
    }

    private int getSelectedCount() {
        return selectedBrands == null ? 0 : selectedBrands.size();
    }

    public void showBrands(List<MaterialBrand> brands, List<MaterialBrand> selectedBrands) {
        this.brands = brands;
        this.selectedBrands = new ArrayList<>();
        if (!StringUtils.isEmpty(selectedBrands)) {
            this.selectedBrands.addAll(selectedBrands);
        }
        // Before onCreate the views are unbound, so the first refresh happens in onCreate instead.
        if (recyclerview != null) {
            refreshAdapter();
        }
    }

    /**
     * The first call creates the adapter, overriding its check handler so the confirm label
     * updates after each tick. Later calls swap in the current brands and selection and rebind all
     * rows. Either way the label is set from getSelectedCount, e.g. confirm_s formatted with 2
     * when two brands are picked.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new CheckableBrandAdapter(getContext(), brands) {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // super runs first so the count already includes this tick.
                    super.onCheckedChanged(buttonView, isChecked);
                    confirmTv.setText(MaterialBrandDialog.this.getContext().getResources().getString(R.string.confirm_s, getSelectedCount()));
                }
            };

            adapter.setSelectedBrands(selectedBrands);
            recyclerview.setAdapter(adapter);
        } else {
            adapter.setData(brands);
            adapter.setSelectedBrands(selectedBrands);
            adapter.notifyDataSetChanged();
        }
        confirmTv.setText(getContext().getResources().getString(R.string.confirm_s, getSelectedCount()));
    }

    protected void onBrandsSelected(List<MaterialBrand> selectedBrands) {

    }

    /**
     * Shows each brand as a checkbox with a check icon and adds or removes it in selectedBrands as
     * boxes toggle.
     */
    public static class CheckableBrandAdapter extends BaseRecyclerAdapter<MaterialBrand>
            implements CompoundButton.OnCheckedChangeListener {

        private List<MaterialBrand> selectedBrands;

        public CheckableBrandAdapter(Context context, List<MaterialBrand> itemList) {
            super(context, R.layout.item_shared_inventory_shop_select, itemList);
        }

        public void setSelectedBrands(List<MaterialBrand> selectedBrands) {
            this.selectedBrands = selectedBrands;
        }

        @Override
        protected void convert(ViewHolder holder, MaterialBrand item, int position) {
            CheckBox checkBox = (CheckBox) holder.getView(R.id.shop_cb);

            checkBox.setText(item.materialBrandName);
            // The listener is detached while the state is restored; otherwise setChecked on a
            // recycled row would call onCheckedChanged and add or remove the brand again.
            checkBox.setOnCheckedChangeListener(null);
            // Membership relies on MaterialBrand's equals.
            if (selectedBrands != null && selectedBrands.contains(item)) {
                checkBox.setChecked(true);
                holder.setVisible(R.id.check_iv, true);
            } else {
                checkBox.setChecked(false);
                holder.setVisible(R.id.check_iv, false);
            }
            checkBox.setOnCheckedChangeListener(this);
            // The position tag is how onCheckedChanged finds this box's brand.
            checkBox.setTag(position);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int position = (int) buttonView.getTag();
            MaterialBrand brand = getItem(position);
            if (brand != null) {
                // If no list was handed in, a private one is created here, which the dialog does
                // not see.
                if (selectedBrands == null) {
                    selectedBrands = new ArrayList<>();
                }
                if (isChecked) {
                    selectedBrands.add(brand);
                } else {
                    selectedBrands.remove(brand);
                }
                // Rebinds the row so the check icon visibility follows the new state.
                notifyItemChanged(position);
            }
        }
    }

}
