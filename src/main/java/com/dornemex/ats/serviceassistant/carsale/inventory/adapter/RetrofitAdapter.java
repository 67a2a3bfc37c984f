/*
 * RecyclerView adapter listing retrofit materials, one row per material with its name, a code line
 * and a quantity. Every row except the first shows a divider line.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.adapter;

import android.content.Context;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.MaterialsBean;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;

import java.util.List;

public class RetrofitAdapter extends BaseRecyclerAdapter<MaterialsBean> {

    public RetrofitAdapter(Context context, List<MaterialsBean> data) {
        super(context, R.layout.item_inventory_car_retrofit, data);
    }

    @Override
    protected void convert(ViewHolder holder, MaterialsBean vehicleRetrofitBean, int pos) {
        // Hiding the divider on row 0 keeps a line from sitting above the first item; each later
        // row gets one to separate it from the row before.
        holder.setVisible(R.id.line, pos != 0);
        holder.setText(R.id.name_tv,vehicleRetrofitBean.materialName);
        // The code line comes from a format string resource, with materialNumber as its argument.
        holder.setText(R.id.number_tv, context.getString(R.string.inventory_car_code_s, vehicleRetrofitBean.materialNumber));
        holder.setText(R.id.num_tv, "x" + StringUtils.formatNumber(vehicleRetrofitBean.qty, 0)); //数量
    }


}
