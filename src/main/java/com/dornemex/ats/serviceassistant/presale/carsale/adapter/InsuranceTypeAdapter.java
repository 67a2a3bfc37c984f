/*
 * Binds one insurance type row with its name, number, linked agent item after a fixed label, type
 * name, and a check icon driven by the selection list given at construction.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.sale.InsuranceType;

import java.util.List;

public class InsuranceTypeAdapter extends BaseListAdapter<InsuranceType> {
    /**
     * Kept by reference and possibly null; null renders every row unchecked, and membership uses
     * indexOf and therefore the type's equals.
     */
    private List<InsuranceType> selectedTypes;

    public InsuranceTypeAdapter(Context context, List<InsuranceType> data, List<InsuranceType> selectedTypes) {
        super(context, R.layout.item_select_insurance_eas, data);
        this.selectedTypes = selectedTypes;
    }

    @Override
    protected void convert(ViewHolder holder, InsuranceType insuranceType, int position) {
        if (insuranceType != null) {
            holder.setText(R.id.name_tv, insuranceType.name);
            holder.setText(R.id.project_num_tv, insuranceType.number);
            // The label prefix is always shown; only the agent name after it falls back to the
            // no-info string when empty or null.
            holder.setText(R.id.relative_agent_tv, "对应代办：" + (TextUtils.isEmpty(insuranceType.agentItemName)
                    ? context.getString(R.string.no_info2)
                    : insuranceType.agentItemName));
            // The type name comes from a getter and has the same no-info fallback.
            holder.setText(R.id.type_tv, TextUtils.isEmpty(insuranceType.getInsuranceTypeName())
                    ? context.getString(R.string.no_info2)
                    : insuranceType.getInsuranceTypeName());

            if (selectedTypes != null && selectedTypes.indexOf(insuranceType) != -1) {
                holder.setImageResource(R.id.check_iv, R.drawable.beauty_serve_material_check);
            } else {
                holder.setImageResource(R.id.check_iv, R.drawable.beauty_serve_material_uncheck);
            }
        }
    }
}
