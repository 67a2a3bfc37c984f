/*
 * Binds BoutiqueBean lines to audit rows showing material name, group, an optional gift package
 * name, quantity, receivable amount and remark, and forwards row taps to an overridable
 * onItemClick hook. Amounts use one decimal precision held by the adapter, while quantities use
 * each bean's own qtyPrecision. convert reads the precision on every bind, so a value set with
 * setPrecision takes effect on rows bound after the call.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiqueBean;

import java.util.List;

public class BoutiqueAuditAdapter extends BaseRecyclerAdapter<BoutiqueBean> implements
        View.OnClickListener {

    /**
     * Decimal places for the receivable amount on every row of this adapter; defaults to 2.
     */
    private int precision = 2;

    /**
     * 装饰用品审核
     *
     * @param context
     * @param data
     */
    public BoutiqueAuditAdapter(Context context, List<BoutiqueBean> data) {
        super(context, R.layout.item_boutique_audit, data);
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    @Override
    protected void convert(ViewHolder holder, BoutiqueBean boutique, int position) {
        holder.setText(R.id.name_tv, boutique.materialName);
        holder.setText(R.id.agent_type_tv, boutique.materialGroupName);
        // The package label is hidden when there is no package name. Otherwise it is explicitly
        // made visible again, because the same holder may have been hidden while bound to an
        // earlier item.
        if (TextUtils.isEmpty(boutique.decorationGiftPkgName)) {
            holder.setVisible(R.id.package_name_tv, false);
        } else {
            holder.setVisible(R.id.package_name_tv, true);
            holder.setText(R.id.package_name_tv, boutique.decorationGiftPkgName);
        }
        if (boutique.qty != null) {
            holder.setText(R.id.quantity_tv, "*" + StringUtils.formatQuantity(boutique.qty, boutique.qtyPrecision));
        } else {
            // A null quantity prints "*0" directly and skips the formatter and the bean's
            // qtyPrecision.
            holder.setText(R.id.quantity_tv, "*0");
        }

        // A null amount goes through the same formatter as zero with the adapter precision, so it
        // gets the same number of decimals as real amounts.
        if (boutique.recievePayamount == null) {
            holder.setText(R.id.amount_tv, "应收金额：￥" +
                    StringUtils.formatAmountWithPrecision(Double.valueOf(0), precision));
        } else {
            holder.setText(R.id.amount_tv, "应收金额：￥" +
                    StringUtils.formatAmountWithPrecision(boutique.recievePayamount, precision));
        }
        holder.setText(R.id.remark_tv, context.getString(R.string.line_remark_s,
                TextUtils.isEmpty(boutique.remark) ?
                        context.getString(R.string.no_info2) : boutique.remark));

        // As in the other row adapters, the holder stored in the tag is what onClick uses to find
        // the row's current position and item.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(holder);
    }

    @Override
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        int position = holder.getPosition();
        onItemClick(v, getItem(position), position);
    }

    /**
     * Empty by default; subclasses override it to handle a tapped line.
     */
    protected void onItemClick(View view, BoutiqueBean boutique, int position) {
    }
}
