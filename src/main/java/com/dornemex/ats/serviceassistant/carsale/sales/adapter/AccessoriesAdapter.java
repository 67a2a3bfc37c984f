/*
 * Binds Material accessories into RecyclerView rows built from item_sale_car_accessories, showing
 * name, code, quantity, a net price and up to two tags. convert hooks up two gestures: a long
 * press on the whole row and a tap on the content text. For each, it stores the row position as
 * that view's tag. onLongClick and onClick read the tag back and both call onItemClick on one
 * optional ItemClickListener, so the listener can tell the gestures apart only by the view it
 * receives.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.business.Material;

import java.util.List;

public class AccessoriesAdapter extends BaseRecyclerAdapter<Material> implements View.OnClickListener, View.OnLongClickListener {
    private ItemClickListener<Material> listener;

    public AccessoriesAdapter(Context context, List<Material> datas) {
        super(context, R.layout.item_sale_car_accessories, datas);
    }

    /**
     * Takes a raw ItemClickListener and stores it in the typed field; a null listener is allowed
     * and makes both gesture handlers do nothing.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, Material material, int position) {
        holder.setText(R.id.name, material.name);
        // Net price is unit price times quantity minus the car discount, placed between the
        // currency symbol and unit strings; e.g. salePrice 100, buyNumber 3 and carDiscountAmount
        // 50 give 250.
        holder.setText(R.id.price_tv, context.getString(R.string.rmb_symbol) + StringUtils.formatAmount((material.salePrice * material.buyNumber - material.carDiscountAmount)) + context.getString(R.string.symbol_unit));
        holder.setText(R.id.code, context.getString(R.string.material_code_number_, material.number));
        holder.setText(R.id.qty_tv, "x" + StringUtils.formatNumber(material.buyNumber, material.precision) + material.saleUnitName);

        holder.getConvertView().setOnLongClickListener(this);
        // The position is set again on every bind because a recycled row view still carries the
        // previous row's tag; onLongClick casts this tag back to int.
        holder.getConvertView().setTag(Integer.valueOf(position));

        TextView tag1View = (TextView) holder.getView(R.id.tag1_tv);
        TextView tag2View = (TextView) holder.getView(R.id.tag2_tv);
        // Accessories with isBeforeSaleRetrofit == 1 take the gray car_sale_with_car tag.
        // Otherwise the orange car_sale_need_install tag shows only when isAfterSaleRetrofit is 1.
        // In both branches tag2 shows only when isMortgage is 1.
        if (material.isBeforeSaleRetrofit == 1) {
            tag1View.setText(context.getString(R.string.car_sale_with_car));
            tag1View.setBackgroundResource(R.drawable.shape_gray_solid_2);
            tag1View.setVisibility(View.VISIBLE);
            tag2View.setVisibility(View.GONE);

            if (material.isMortgage == 1) {
                tag2View.setVisibility(View.VISIBLE);
            } else {
                tag2View.setVisibility(View.GONE);
            }

        } else {

            if (material.isAfterSaleRetrofit == 1) {
                tag1View.setText(context.getString(R.string.car_sale_need_install));
                tag1View.setBackgroundResource(R.drawable.shape_orange_solid);
                tag1View.setVisibility(View.VISIBLE);
            } else {
                tag1View.setVisibility(View.GONE);
            }

            if (material.isMortgage == 1) {
                tag2View.setVisibility(View.VISIBLE);
            } else {
                tag2View.setVisibility(View.GONE);
            }

        }
        // The content line shows the unit price at pricePrecision and the discount as an amount;
        // tapping it reaches onClick through the position tag set two lines below.
        holder.setText(R.id.accessories_content_tv, String.format(context.getString(R.string.joint_list_accessories_content), StringUtils.formatNumber(material.salePrice, material.pricePrecision), StringUtils.formatAmount(material.carDiscountAmount)));
        holder.setOnClickListener(R.id.accessories_content_tv, this);
        holder.setTag(R.id.accessories_content_tv, Integer.valueOf(position));
    }

    @Override
    public void onClick(View v) {
        // The cast relies on convert having tagged this view with an Integer position; getItem
        // turns it back into the bound Material.
        int pos = (Integer) v.getTag();
        if (listener != null) {
            listener.onItemClick(v, getItem(pos), pos);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int pos = (Integer) v.getTag();
        if (listener != null) {
            listener.onItemClick(v, getItem(pos), pos);
        }
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
