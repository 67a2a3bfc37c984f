/*
 * Binds Material rows of a repair order: name, code, optional specification, pay-type tag,
 * material-way tag, replacement badge, price lines and quantity with unit. A missing pay way is
 * filled in on the material itself during binding, chosen by whether buyMaterialID is set. Taps on
 * the price-detail text and long presses on the whole row both go to one optional
 * ItemClickListener with the material and its position.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;

import java.util.List;

public class MaterialListAdapter extends BaseListAdapter<Material> {
    /**
     * May stay null; taps then do nothing and long presses are still consumed.
     */
    private ItemClickListener itemClickListener;

    public MaterialListAdapter(Context context, int layoutId, List<Material> dataSet) {
        super(context, layoutId, dataSet);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(ViewHolder holder, final Material material, final int position) {
        if (material != null) {
            holder.setText(R.id.name, material.name);
            holder.setText(R.id.num_tv, context.getString(R.string.repair_receipt_serve_code) + material.number);
            String specStr = context.getString(R.string.beauty_serve_material_standard);
            // Hiding the view for an empty standard stops a recycled row from showing an earlier
            // material's specification.
            if (TextUtils.isEmpty(material.standard)) {
                holder.setVisible(R.id.specification_tv, false);
            } else {
                holder.setText(R.id.specification_tv, specStr + material.standard);
                holder.setVisible(R.id.specification_tv, true);
            }
            // The default is written back onto the material, so later binds and other readers of
            // the same object see this pay way: a non-empty buyMaterialID gives PayWay(2),
            // otherwise PayWay(1).
            material.payWay = material.payWay != null ? material.payWay : new PayWay(!TextUtils.isEmpty(material.buyMaterialID) ? 2 : 1);
            holder.setText(R.id.pay_type_tag_tv, material.payWay.getPayTypeWithoutCompanyName(context.getResources()));
            // Only materialWay 2 shows the tag; every other value hides it, which also clears it
            // on recycled rows.
            if (material.materialWay == 2) {
                holder.setVisible(R.id.get_material_type_tag_tv, true);
            } else {
                holder.setVisible(R.id.get_material_type_tag_tv, false);
            }
            // Replacement 1 shows a gray badge and 2 an orange one, each with its own label; other
            // values hide the badge.
            if (material.replacement == 1) {
                holder.setVisible(R.id.type_tv, true);
                holder.setText(R.id.type_tv, R.string.plant_detail_origin);
                holder.setBackgroundRes(R.id.type_tv, R.drawable.shape_gray_solid_2);
            } else if (material.replacement == 2) {
                holder.setVisible(R.id.type_tv, true);
                holder.setText(R.id.type_tv, R.string.plant_detail_difference);
                holder.setBackgroundRes(R.id.type_tv, R.drawable.shape_orange_solid);
            } else {
                holder.setVisible(R.id.type_tv, false);
            }
            bindPriceInfo(holder, material);
            // The material and position are captured per bind, so after recycling the handler
            // reports the row's current item.
            holder.setOnClickListener(R.id.material_content_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MaterialListAdapter.this.itemClickListener != null) {
                        MaterialListAdapter.this.itemClickListener.onItemClick(v, material, position);
                    }
                }
            });
            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (MaterialListAdapter.this.itemClickListener != null) {
                        MaterialListAdapter.this.itemClickListener.onItemClick(v, material, position);
                    }
                    // Returning true consumes the long press, so the event is not passed on to
                    // other long-click handling.
                    return true;
                }
            });
            // Quantity is formatted with the material's quantity precision, while unit price in
            // bindPriceInfo uses pricePrecision.
            holder.setText(R.id.count_tv, "x" + StringUtils.formatPlainToScale(material.buyNumber, material.precision) + material.saleUnitName);
        }
    }

    private void bindPriceInfo(ViewHolder holder, Material material) {
        // The total comes from getLastMoney with two decimals; the detail line fills the
        // joint_list_content template with unit price, rate and discount in that order, so the
        // template's placeholders must follow that order.
        holder.setText(R.id.price_tv, context.getString(R.string.rmb_symbol) + StringUtils.formatTwoDecimals(material.getLastMoney()) + context.getString(R.string.rmb));
        holder.setText(R.id.material_content_tv, String.format(context.getString(R.string.joint_list_content), StringUtils.formatPlainToScale(material.price, material.pricePrecision), StringUtils.formatTwoDecimals(material.rate), StringUtils.formatTwoDecimals(material.discountMoney)));
    }
}
