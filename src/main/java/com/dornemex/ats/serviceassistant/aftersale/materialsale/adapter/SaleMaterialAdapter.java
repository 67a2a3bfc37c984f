/*
 * Binds each sale material into a list row and forwards taps on its price-and-discount line to an
 * optional ItemClickListener. convert stores the row position as a tag on that line and sets this
 * adapter as its click handler. onClick reads the tag back and calls the listener with the view,
 * the item and the position, and does nothing when no listener is set.
 */
package com.dornemex.ats.serviceassistant.aftersale.materialsale.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.materialsale.SaleMaterial;

import java.util.List;

/**
 * 物料项目
 */
public class SaleMaterialAdapter extends BaseListAdapter<SaleMaterial> implements View.OnClickListener,View.OnLongClickListener{


    private ItemClickListener<SaleMaterial> listener;

    public SaleMaterialAdapter(Context context, List<SaleMaterial> data) {
        super(context, R.layout.item_material_sale_material, data);
    }

    public void setListener(ItemClickListener<SaleMaterial> listener){
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        int pos = (Integer) v.getTag();
        if(listener!=null){
            listener.onItemClick(v,getItem(pos),pos);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int pos = (Integer) v.getTag();
        if(listener!=null){
            listener.onItemClick(v,getItem(pos),pos);
        }
        return true;
    }

    @Override
    protected void convert(ViewHolder holder, SaleMaterial item, int position) {
        holder.setText(R.id.name_tv,item.materialName);
        holder.setText(R.id.price_tv,context.getString(R.string.symbol_amount, StringUtils.formatNumber(item.actualAmount)));
        holder.setText(R.id.code_tv,context.getString(R.string.material_code_number_,item.materialNumber));
        // The spec text gets the spec label; it is hidden below when the spec is empty.
        holder.setText(R.id.specific_tv,context.getString(R.string.beauty_serve_material_standard)+item.mateStandard);
        holder.setVisible(R.id.specific_tv,!TextUtils.isEmpty(item.mateStandard));
        // Quantity is formatted with the item's precision, prefixed with x and followed by the
        // unit name.
        holder.setText(R.id.qty_tv,"x"+StringUtils.formatQuantity(item.qty, item.precision)+item.measureUnitName);
        // actualPrice, discountRate and discountAmount are each formatted and filled into
        // joint_list_material_sale in that order.
        holder.setText(R.id.accessories_content_tv, String.format(context.getString(R.string.joint_list_material_sale), StringUtils.formatNumber(item.actualPrice),StringUtils.formatNumber(item.discountRate),StringUtils.formatNumber(item.discountAmount)));
        holder.setTag(R.id.accessories_content_tv, position);
        holder.setOnClickListener(R.id.accessories_content_tv, this);
    }
}
