/*
 * Binds one car option row with its name, number, a currency-prefixed price, an optional remark
 * and a check icon taken from membership in the selection list passed at construction.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.sale.CarOptionBean;

import java.util.List;

/**
 * @Purpose 选配项列表适配器
 */
public class CarOptionAdapter extends BaseListAdapter<CarOptionBean> {
    /**
     * Kept by reference and may be null, in which case every row shows the unchecked icon.
     */
    private List<CarOptionBean> selectedOptions;

    public CarOptionAdapter(Context context, int layoutId, List<CarOptionBean> data, List<CarOptionBean> selectedOptions) {
        super(context, layoutId, data);
        this.selectedOptions = selectedOptions;
    }

    @Override
    protected void convert(ViewHolder holder, CarOptionBean carOptionBean, int position) {
        if (carOptionBean != null) {
            holder.setText(R.id.name_tv, carOptionBean.optionItemName);
            holder.setText(R.id.project_num_tv, carOptionBean.optionItemNumber);
            // The price text is the currency symbol resource followed by the formatted number.
            holder.setText(R.id.price_tv, context.getString(R.string.rmb_symbol) + StringUtils.formatNumber(carOptionBean.optionItemPrice));

            // An empty remark hides the view instead of showing a placeholder, and a present
            // remark makes it visible again, since a reused row may have hidden it.
            if (TextUtils.isEmpty(carOptionBean.optionItemRemark)) {
                holder.setVisible(R.id.remark_tv, false);
            } else {
                holder.setVisible(R.id.remark_tv, true);
                holder.setText(R.id.remark_tv, carOptionBean.optionItemRemark);
            }


            if (selectedOptions != null && selectedOptions.indexOf(carOptionBean) != -1) {
                holder.setImageResource(R.id.check_iv, R.drawable.beauty_serve_material_check);
            } else {
                holder.setImageResource(R.id.check_iv, R.drawable.beauty_serve_material_uncheck);
            }
        }
    }
}
