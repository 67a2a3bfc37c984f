/*
 * Binds the selectable materials of a picker list, marking rows whose material is found in a
 * shared selected list and copying that selected entry's buyNumber onto the shown item. Price and
 * remaining amount come from package fields when buyMaterialID is set and from sale price and
 * stock otherwise. Tapping the check icon reports the material and its position to
 * OnMaterialCheckListener.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.content.Context;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.Material;

import java.util.List;

public class MaterialSelectAdapter extends BaseListAdapter<Material> {
    private OnMaterialCheckListener listener;
    /**
     * Must be set before rows bind, since convert calls indexOf on it; membership depends on
     * Material.equals.
     */
    private List<Material> selectedMaterials;

    public interface OnMaterialCheckListener {
        void onMaterialChecked(View view, Material material, int position);
    }

    public MaterialSelectAdapter(Context context, List<Material> dataSet) {
        super(context, R.layout.material_right_list_item, dataSet);
    }

    public void setListener(OnMaterialCheckListener listener) {
        this.listener = listener;
    }

    public void setSelectedMaterials(List<Material> selectedMaterials) {
        this.selectedMaterials = selectedMaterials;
    }

    @Override
    protected void convert(ViewHolder holder, final Material material, final int position) {
        holder.setText(R.id.tv_item, material.name);
        holder.setText(R.id.code_tv, material.number);
        holder.setOnClickListener(R.id.check_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setListener must run before any check icon can
                // be tapped.
                MaterialSelectAdapter.this.listener.onMaterialChecked(v, material, position);
            }
        });
        int exitIndex = this.selectedMaterials.indexOf(material);
        if (exitIndex != -1) {
            // Copying buyNumber keeps the quantity chosen earlier when the same material appears
            // as a different object in this list.
            material.buyNumber = this.selectedMaterials.get(exitIndex).buyNumber;
            holder.setImageResource(R.id.check_iv, R.drawable.beauty_serve_material_check);
        } else {
            holder.setImageResource(R.id.check_iv, R.drawable.beauty_serve_material_uncheck);
        }
        double price;
        double rest;
        // With buyMaterialID set, price is tcSalePrice and the remainder is surplusTimes;
        // otherwise price is salePrice and the remainder is totalQty.
        if (!StringUtils.isEmptyValue(material.buyMaterialID)) {
            price = material.tcSalePrice;
            rest = material.surplusTimes;
            holder.setText(R.id.left_name_tv, "剩余用量：");
        } else {
            price = material.salePrice;
            rest = material.totalQty;
            holder.setText(R.id.left_name_tv, "可用库存：");
        }
        holder.setText(R.id.money_tv, context.getString(R.string.symbol_amount, StringUtils.formatPlainToScale(price, material.pricePrecision)));
        // minorType 2 shows the no-limit text and returns before the count is formatted; other
        // values show the remainder at the material's precision followed by its unit.
        if (material.minorType == 2) {
            holder.setText(R.id.left_count_tv, context.getString(R.string.beauty_serve_residue_count_no_limit));
            return;
        }
        String stock = StringUtils.formatPlainToScale(rest, material.precision) + material.saleUnitName;
        holder.setText(R.id.left_count_tv, stock);
    }
}
