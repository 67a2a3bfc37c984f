/*
 * Renders boutique items on a sales order with name, group, optional package, quantity, receivable
 * amount, remark and a close icon. Each card is styled by whether the item hasRequiredField.
 * Amounts use an adapter-wide precision, 2 by default and changeable with setPrecision, while
 * quantities use each item's qtyPrecision. Row taps and close taps share the adapter as listener
 * and are told apart by view id. A close tap only calls onItemRemoved; changing the data and
 * notifying the list are left to the override.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiqueBean;

import java.util.List;

public class SaleBoutiqueAdapter extends BaseRecyclerAdapter<BoutiqueBean> implements
        View.OnClickListener {

    /**
     * Decimal places for every receivable amount in this adapter; read on each bind.
     */
    private int precision = 2;

    /**
     * 销售装饰用品
     *
     * @param context
     * @param data
     */
    public SaleBoutiqueAdapter(Context context, List<BoutiqueBean> data) {
        super(context, R.layout.item_sale_boutique, data);
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    @Override
    protected void convert(ViewHolder holder, BoutiqueBean boutique, int position) {
        holder.setText(R.id.agent_name, boutique.materialName);
        holder.setText(R.id.agent_type_tv, boutique.materialGroupName);
        // The package label is hidden when the name is empty and re-shown otherwise, so a holder
        // reused from a package-less item shows the label again.
        if (TextUtils.isEmpty(boutique.decorationGiftPkgName)) {
            holder.setVisible(R.id.package_name_tv, false);
        } else {
            holder.setVisible(R.id.package_name_tv, true);
            holder.setText(R.id.package_name_tv, boutique.decorationGiftPkgName);
        }
        // A null quantity prints "*0" without formatting.
        if(boutique.qty!=null){
            holder.setText(R.id.quantity_tv, "*" + StringUtils.formatQuantity(boutique.qty, boutique.qtyPrecision));
        } else {
            holder.setText(R.id.quantity_tv, "*0");
        }
        // A null amount is formatted as zero with the same precision as real amounts.
        if(boutique.recievePayamount==null) {
            holder.setText(R.id.amount_tv, "应收金额：￥" +
                    StringUtils.formatAmountWithPrecision(Double.valueOf(0), precision));
        } else {
            holder.setText(R.id.amount_tv, "应收金额：￥" +
                    StringUtils.formatAmountWithPrecision(boutique.recievePayamount, precision));
        }
        holder.setText(R.id.remark_tv, context.getString(R.string.line_remark_s,
                TextUtils.isEmpty(boutique.remark) ?
                        context.getString(R.string.no_info2) : boutique.remark));

        // The row and the close icon both carry the holder as their tag, which onClick uses to
        // find the position.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(holder);

        View closeView = holder.getView(R.id.close_iv);
        closeView.setOnClickListener(this);
        closeView.setTag(holder);

        // When hasRequiredField is true, the card gets a light-gray outline and important_color
        // text on the name and quantity; otherwise it gets a blue outline and main_color. Both
        // branches set the background and both colours, so a reused row never keeps the other
        // style.
        ConstraintLayout constraintLayout = (ConstraintLayout)holder.getView(R.id.boutique_rl);
        if(boutique.hasRequiredField()) {
            constraintLayout.setBackgroundResource(R.drawable.shape_solid_line_light_gray);
            holder.setTextColor(R.id.agent_name, ContextCompat.getColor(context,R.color.important_color));
            holder.setTextColor(R.id.quantity_tv, ContextCompat.getColor(context,R.color.important_color));

        } else {
            constraintLayout.setBackgroundResource(R.drawable.shape_solid_line_blue);
            holder.setTextColor(R.id.agent_name, ContextCompat.getColor(context,R.color.main_color));
            holder.setTextColor(R.id.quantity_tv, ContextCompat.getColor(context,R.color.main_color));
        }
    }

    @Override
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        int position = holder.getPosition();
        // Any view other than the close icon is treated as a tap on the row.
        if (v.getId() != R.id.close_iv) {
            onItemClick(v, getItem(position), position);
        } else if (position >= 0 && position < getItemCount()) {
            onItemRemoved(position);
        }
    }

    protected void onItemClick(View view, BoutiqueBean boutique, int position) {
    }

    /**
     * Empty by default; a subclass that removes the item must also update the list itself.
     */
    protected void onItemRemoved(int position) {
    }
}
