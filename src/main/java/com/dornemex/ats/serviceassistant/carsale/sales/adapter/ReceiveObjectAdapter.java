/*
 * Binds receive objects in a recycler adapter, showing name, settlement way from getPayWayText,
 * receivable amount and a tag.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.ReceiveObject;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;

import java.util.List;

public class ReceiveObjectAdapter extends BaseRecyclerAdapter<ReceiveObject> {


    public ReceiveObjectAdapter(Context context, List<ReceiveObject> list) {
        super(context, R.layout.item_vehicle_insurance, list);
    }

    @Override
    protected void convert(ViewHolder holder, ReceiveObject object, int position) {
           // The tag shows only when isHasTotal equals 1, and any other value hides it. The amount
           // uses formatAmount, not formatMoney, inside the symbol_amount string.
           holder.setVisible(R.id.tag_tv,object.isHasTotal ==1);
            holder.setText(R.id.name_tv,object.receiveObjectName);
            holder.setText(R.id.settlement_way_tv,object.getPayWayText());
            holder.setText(R.id.amount_tv,context.getString(R.string.symbol_amount,StringUtils.formatAmount(object.receivableAmount)));
    }


}
