/*
 * Binds the right-hand list of materials, showing a check icon, name, code, total quantity and
 * unit. Which rows appear checked comes from a separate list set by the caller, not from the
 * material itself.
 */
package com.dornemex.ats.serviceassistant.presale.book.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookMaterial;

import java.util.List;

/**
 * role: 右边配件列表
 */
public class SelectMaterialAdapter extends BaseListAdapter<BookMaterial> {
    /**
     * Null means no row is checked. Matching uses List.contains and so depends on BookMaterial's
     * equals.
     */
    private List<BookMaterial> checkedMaterials;

    public SelectMaterialAdapter(Context context, List<BookMaterial> datas) {
        super(context, R.layout.item_select_material_right, datas);
    }

    public void setCheckedMaterials(List<BookMaterial> checkedMaterials) {
        this.checkedMaterials = checkedMaterials;
    }

    @Override
    protected void convert(ViewHolder holder, BookMaterial material, int position) {
        ImageView checkView = (ImageView) holder.getView(R.id.check_iv);
        // Both icons are set explicitly, so a reused row drops its old checked state.
        if (checkedMaterials != null && checkedMaterials.contains(material)) {
            checkView.setImageResource(R.drawable.beauty_serve_material_check);
        } else {
            checkView.setImageResource(R.drawable.beauty_serve_material_uncheck);
        }
        holder.setText(R.id.name_tv, material.materialName);
        holder.setText(R.id.code_value_tv, material.materialNumber);
        // Appending an empty string turns totalQty into text as it is, without
        // CommonUtil.formatNumber.
        holder.setText(R.id.qty_value_tv, material.totalQty + "");
        holder.setText(R.id.unit_value_tv, material.unitName);
    }
}
