/*
 * Binds each sale material of an order into a recycler row showing its name, total amount, code,
 * quantity with unit and unit price, and makes the whole row clickable. Each row stores its
 * position as a tag; onClick reads it back and passes the position and the item to onItemClick.
 * That hook is empty here, and MaterialSaleDetailActivity overrides it to show the material in a
 * dialog.
 */
package com.dornemex.ats.serviceassistant.aftersale.materialsale.adapter;

import android.content.Context;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.materialsale.SaleMaterial;

import java.util.List;

public class OrderDetailMaterialAdapter extends BaseRecyclerAdapter<SaleMaterial> implements View.OnClickListener{

    public OrderDetailMaterialAdapter(Context ctx, List<SaleMaterial> data) {
        super(ctx, R.layout.item_order_detail_material, data);
    }

    @Override
    protected void convert(ViewHolder holder, SaleMaterial item, int position) {
        holder.setText(R.id.name_tv,item.materialName);
        holder.setText(R.id.total_price_tv,context.getString(R.string.symbol_amount, StringUtils.formatNumber(item.actualAmount)));
        holder.setText(R.id.code_tv,item.materialNumber);
        // Quantity and unit name are joined with no separator between them.
        holder.setText(R.id.qty_tv,item.qty+""+item.measureUnitName);
        holder.setText(R.id.price_tv,context.getString(R.string.symbol_amount, StringUtils.formatNumber(item.actualPrice)));
        holder.getConvertView().setOnClickListener(this);
        holder.getConvertView().setTag(position);
    }

    @Override
    public void onClick(View v) {
        int pos = (Integer) v.getTag();
        onItemClick(pos,(SaleMaterial) getItem(pos));
    }

    protected void onItemClick(int position , SaleMaterial data){

    }
}
