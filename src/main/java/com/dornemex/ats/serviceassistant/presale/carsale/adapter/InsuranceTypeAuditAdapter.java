/*
 * Renders insurance lines for audit with the product name, coverage amount, premium, remark and an
 * optional type tag. Null amounts print as 0.00 rather than being formatted. A blank remark is
 * replaced by the no_info2 text inside the remark_s template. The adapter attaches no click
 * handling.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.sale.InsuranceType;

import java.util.List;

public class InsuranceTypeAuditAdapter extends BaseRecyclerAdapter<InsuranceType> {

    /**
     * 审核险种
     * @param context
     * @param data
     */
    public InsuranceTypeAuditAdapter(Context context, List<InsuranceType> data) {
        super(context, R.layout.item_insurance_type_audit, data);
    }

    @Override
    protected void convert(ViewHolder holder, InsuranceType insuranceType, int position) {
        holder.setText(R.id.insure_name_tv, insuranceType.insuProductName);

        // A null coverage amount prints a fixed "0.00" without calling formatAmount.
        if(insuranceType.insuAmount==null){
            holder.setText(R.id.coverage_amount_tv, "保额：￥" + "0.00");
        }else {
            holder.setText(R.id.coverage_amount_tv, "保额：￥" + StringUtils.formatAmount(insuranceType.insuAmount));
        }

        // The premium is wrapped in brackets after the coverage, and a null premium again prints
        // "0.00" directly.
        if(insuranceType.premium==null){
            holder.setText(R.id.premium_amount_tv, "（保费：￥" + "0.00" + "）");
        } else {
            holder.setText(R.id.premium_amount_tv, "（保费：￥" + StringUtils.formatAmount(insuranceType.premium) + ")");
        }

        if (TextUtils.isEmpty(insuranceType.remark)) {
            holder.setText(R.id.remark_tv, context.getString(R.string.remark_s,
                    context.getString(R.string.no_info2)));
        } else {
            holder.setText(R.id.remark_tv, context.getString(R.string.remark_s, insuranceType.remark));
        }

        // The tag is hidden when getInsuranceTypeName is empty or null. Otherwise it is set
        // visible again, so a reused row that was hidden for an earlier item does not stay hidden.
        if (TextUtils.isEmpty(insuranceType.getInsuranceTypeName())) {
            holder.setVisible(R.id.tag_tv, false);
        } else {
            holder.setVisible(R.id.tag_tv, true);
            holder.setText(R.id.tag_tv, insuranceType.getInsuranceTypeName());
        }
    }
}
