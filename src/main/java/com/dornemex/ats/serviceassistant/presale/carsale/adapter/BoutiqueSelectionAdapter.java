/*
 * Binds one accessory row for selection: the checkbox from an optional list of chosen beans, then
 * the name, code, mnemonic code, group, model, sellable quantity and the models the item fits.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AvailableModel;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiqueBean;

import java.util.List;

public class BoutiqueSelectionAdapter extends BaseListAdapter<BoutiqueBean> {

    // 已选项
    private List<BoutiqueBean> selectedItems;

    public BoutiqueSelectionAdapter(Context context, List<BoutiqueBean> data) {
        super(context, R.layout.item_carsale_select_boutique, data);
    }

    /**
     * Keeps the caller's list by reference without redrawing; before it is set, every row shows
     * unchecked.
     */
    public void setSelectedItems(List<BoutiqueBean> selectedItems) {
        this.selectedItems = selectedItems;
    }

    @Override
    protected void convert(ViewHolder holder, BoutiqueBean boutiqueBean, int position) {
        if (boutiqueBean != null) {
            // The check state comes from contains, which depends on the bean's equals.
            if (selectedItems != null && selectedItems.contains(boutiqueBean)) {
                holder.setChecked(R.id.template_icon_cb, true);
            } else {
                holder.setChecked(R.id.template_icon_cb, false);
            }
            holder.setText(R.id.name_tv, boutiqueBean.materialName);
            holder.setText(R.id.boutique_code_tv, boutiqueBean.materialNumber);
            // Each optional text field shows the shared no-info string when it is empty or null.
            if (TextUtils.isEmpty(boutiqueBean.helpCode)) {
                holder.setText(R.id.mnemonic_code_value_tv, context.getString(R.string.no_info2));
            } else {
                holder.setText(R.id.mnemonic_code_value_tv, boutiqueBean.helpCode);
            }
            if (TextUtils.isEmpty(boutiqueBean.materialGroupName)) {
                holder.setText(R.id.type_value_tv, context.getString(R.string.no_info2));
            } else {
                holder.setText(R.id.type_value_tv, boutiqueBean.materialGroupName);
            }
            if (TextUtils.isEmpty(boutiqueBean.materialModel)) {
                holder.setText(R.id.specification_value_tv, context.getString(R.string.no_info2));
            } else {
                holder.setText(R.id.specification_value_tv, boutiqueBean.materialModel);
            }
            // The sellable quantity goes straight to setText and has no fallback.
            holder.setText(R.id.can_sale_number_value_tv, boutiqueBean.canSaleQty);

            // 适用的车型
            if (!StringUtils.isEmpty(boutiqueBean.seriesModelList)) {
                // Each kept entry adds its series name immediately followed by its model name, and
                // entries are divided by the Chinese enumeration comma.
                StringBuilder builder = new StringBuilder();
                for (AvailableModel model : boutiqueBean.seriesModelList) {
                    // An entry is dropped if either name is empty; for example, (A, X), (B,
                    // empty), (C, Y) yields AX、CY.
                    if (TextUtils.isEmpty(model.seriesName)) {
                        continue;
                    }
                    if (TextUtils.isEmpty(model.modelName)) {
                        continue;
                    }
                    // The separator is written only once the builder has text, so skipped first
                    // entries produce no leading comma.
                    if (builder.length() == 0) {
                        builder.append(model.seriesName);
                        builder.append(model.modelName);
                    } else {
                        builder.append("、");
                        builder.append(model.seriesName);
                        builder.append(model.modelName);
                    }
                }
                // When all entries are dropped, the view gets an empty string rather than the
                // placeholder, which is used only for an empty or null list.
                holder.setText(R.id.available_car_value_tv, builder.toString());
            } else {
                holder.setText(R.id.available_car_value_tv, context.getString(R.string.no_info2));
            }
        }
    }
}
