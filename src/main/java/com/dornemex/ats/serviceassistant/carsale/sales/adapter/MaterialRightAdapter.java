/*
 * Shows the right-hand material picker rows. Each row shows name, code, a check icon, a price and
 * the remaining quantity. The materials list holds the already chosen items; convert looks each
 * row up in it. A found row gets a checked icon and copies the chosen buyNumber onto its own
 * Material. Taps on the check icon go to OnItemActionListener; this adapter does not toggle
 * selection itself.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.Material;

import java.util.List;

public class MaterialRightAdapter extends BaseListAdapter<Material> {

    private OnItemActionListener listener;
    /**
     * The chosen materials, matched through indexOf and so through Material equality; convert
     * reads this list, so it must be set before rows are bound.
     */
    private List<Material> materials;

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public void setMaterials(List<Material> materials) {
        this.materials = materials;
    }

    public MaterialRightAdapter(Context context, List<Material> datas) {
        super(context, R.layout.material_right_list_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final Material material, final int position) {
        holder.setText(R.id.tv_item, material.name);
        holder.setText(R.id.code_tv, material.number);
        // The row's quantity input belongs to the other pickers that share this layout; here the
        // check icon picks the material.
        holder.setVisible(R.id.beauty_serve_material_dosage_et, false);
        holder.setOnClickListener(R.id.check_iv, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onItemAction(v, material, position);
            }
        });
        // A match carries the already picked quantity onto this row's object; -1 means the
        // material is not chosen.
        int index = materials.indexOf(material);
        if (index != -1) {
            material.buyNumber = materials.get(index).buyNumber;
            holder.setImageResource(R.id.check_iv, R.drawable.beauty_serve_material_check);
        } else {
            holder.setImageResource(R.id.check_iv, R.drawable.beauty_serve_material_uncheck);
        }


        double money;
        double residue;
        // A non-empty buyMaterialID selects tcSalePrice and surplusTimes under the remaining-usage
        // label; otherwise salePrice and totalQty are shown under the available-stock label.
        if (!StringUtils.isEmpty(material.buyMaterialID)) {
            money = material.tcSalePrice;
            residue = material.surplusTimes;
            holder.setText(R.id.left_name_tv, "剩余用量：");
        } else {
            money = material.salePrice;
            residue = material.totalQty;
            holder.setText(R.id.left_name_tv, "可用库存：");
        }

        // The price is formatted at pricePrecision inside the symbol_amount string.
        holder.setText(R.id.money_tv, context.getString(R.string.symbol_amount, StringUtils.formatNumber(money, material.pricePrecision)));
        // this minor type has no usage limit
        if (material.minorType == 2) {
            holder.setText(R.id.left_count_tv, context.getString(R.string.beauty_serve_residue_count_no_limit));
        } else {
            // The remaining quantity is formatted at the material's precision, followed by its
            // sale unit name.
            holder.setText(R.id.left_count_tv, StringUtils.formatNumber(residue, material.precision) + material.saleUnitName);
        }

    }

    /**
     * Receives the tapped check icon with the row's Material and position.
     */
    public interface OnItemActionListener {
        void onItemAction(View view, Material material, int position);
    }
}
