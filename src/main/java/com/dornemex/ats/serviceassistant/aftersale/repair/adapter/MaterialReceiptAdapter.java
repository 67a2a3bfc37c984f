/*
 * Binds Material entries into receipt rows built from item_receipt_serve_beauty in a recycler
 * list. Each call to convert fills the name with an optional standard, the code or a no-info
 * fallback, the quantity, the discounted cost, a replacement tag, the pay way text, an appended
 * marker, the remark and the trailing split line. Because rows are recycled, each branch sets
 * visibility and text explicitly, so nothing from a previous item carries over. The cost text
 * colour is restored from a cached copy on every bind, and only difference-type replacements
 * change it.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.business.Material;

import java.util.List;

public class MaterialReceiptAdapter extends BaseRecyclerAdapter<Material> {

    private int mode;


    public MaterialReceiptAdapter(Context context, List<Material> mDatas) {
        super(context, R.layout.item_receipt_serve_beauty, mDatas);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void convert(ViewHolder holder, Material material, int position) {
        TextView nameView = (TextView) holder.getView(R.id.name_tv);
        TextView codeValueView = (TextView) holder.getView(R.id.code_value_tv);
        TextView replacementView = (TextView) holder.getView(R.id.replacement_tv);
        TextView payWayView = (TextView) holder.getView(R.id.payway_tv);
        TextView appendView = (TextView) holder.getView(R.id.append_tv);
        TextView numberView = (TextView) holder.getView(R.id.number_tv);
        TextView discountCostView = (TextView) holder.getView(R.id.discount_cost_tv);
        TextView repairTechnicianView = (TextView) holder.getView(R.id.repair_technician_tv);
        TextView repairTechnicianValueView = (TextView) holder.getView(R.id.repair_technician_value_tv);
        TextView repairRemarkView = (TextView) holder.getView(R.id.repair_remark_tv);
        TextView repairRemarkValueView = (TextView) holder.getView(R.id.repair_remark_value_tv);
        View splitLine = holder.getView(R.id.split_line);

        // Technician label and value are hidden for every material; only the remark pair varies
        // between rows.
        repairTechnicianView.setVisibility(View.GONE);
        repairTechnicianValueView.setVisibility(View.GONE);

        // A standard is added in parentheses when present, so name "Filter" with standard "A1"
        // shows "Filter(A1)", and an empty standard adds nothing.
        nameView.setText(material.name + (TextUtils.isEmpty(material.standard) ? "" : ("(" + material.standard + ")")));
        codeValueView.setText(TextUtils.isEmpty(material.number) ? context.getString(R.string.no_info2) : material.number);

        // A buyNumber of zero or less is shown as quantity 1, formatted with the material's
        // precision, so 0 becomes "x" followed by 1.
        String number = "x" + StringUtils.formatNumber(material.buyNumber > 0 ? material.buyNumber : 1, material.precision);
        numberView.setText(number);

        double priceToDiscountPrice = material.getPriceToDiscountPrice();

        discountCostView.setText(context.getString(R.string.rmb_symbol) + StringUtils.formatNumber(priceToDiscountPrice));
        // On the first bind of a view, the layout's own colours are stored in a tag keyed by this
        // view's id; later binds of the same recycled view read them back from that tag instead of
        // the current colour.
        ColorStateList defaultCostColors = (ColorStateList) discountCostView.getTag(R.id.discount_cost_tv);
        if (defaultCostColors == null) {
            defaultCostColors = discountCostView.getTextColors();
            discountCostView.setTag(R.id.discount_cost_tv, defaultCostColors);
        }
        discountCostView.setTextColor(defaultCostColors);

        // Replacement 1 shows a gray origin tag, replacement 2 an orange difference tag, and any
        // other value hides the tag.
        if (material.replacement == 1) {
            replacementView.setVisibility(View.VISIBLE);
            replacementView.setText(R.string.plant_detail_origin);
            replacementView.setBackgroundResource(R.drawable.shape_gray_solid_2);
        } else if (material.replacement == 2) {
            replacementView.setVisibility(View.VISIBLE);
            replacementView.setText(R.string.plant_detail_difference);
            replacementView.setBackgroundResource(R.drawable.shape_orange_solid);
            // For type 2 the cost text becomes the difference-amount label, a space, the currency
            // symbol and the amount, replacing the plain text set above.
            discountCostView.setText(context.getString(R.string.repair_receipt_serve_difference_amount) + " " + context.getString(R.string.rmb_symbol) + StringUtils.formatNumber(priceToDiscountPrice));
            // The layout's own colour is restored on every bind above, so only type-2 rows
            // keep this colour.
            discountCostView.setTextColor(ContextCompat.getColor(context, R.color.business_report_value));
        } else {
            replacementView.setVisibility(View.GONE);
        }

        if (material.payWay != null) {
            payWayView.setVisibility(View.VISIBLE);
            // Pay way types 2 and 5 hide the cost, including a difference amount set above, and
            // show the company name instead of the pay type; this runs after the replacement
            // branch, so it decides whether the cost view is finally visible.
            if (material.payWay.type == 2 || material.payWay.type == 5) {
                discountCostView.setVisibility(View.GONE);
                payWayView.setText(material.payWay.getCompanyName(context.getResources()));
            } else {
                discountCostView.setVisibility(View.VISIBLE);
                payWayView.setText(material.payWay.getPayTypeWithoutCompanyName(context.getResources()));
            }

        } else {
            // Without a pay way the cost shows and the pay way label is hidden.
            discountCostView.setVisibility(View.VISIBLE);
            payWayView.setVisibility(View.GONE);
        }


        // The appended marker shows only when isAddtion equals 1.
        appendView.setVisibility(material.isAddtion == 1 ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(material.remark)) {
            repairRemarkView.setVisibility(View.VISIBLE);
            repairRemarkValueView.setVisibility(View.VISIBLE);
            repairRemarkValueView.setText(material.remark);
        } else {
            repairRemarkView.setVisibility(View.GONE);
            repairRemarkValueView.setVisibility(View.GONE);
        }



        // The last row hides its divider; which row is last comes from getItemCount at bind time.
        if (position == getItemCount() - 1) {
            splitLine.setVisibility(View.GONE);
        } else {
            splitLine.setVisibility(View.VISIBLE);
        }
    }

}
