/*
 * Lists shippers as radio buttons showing each owner's name. A row is checked when its shipper is
 * in the separate list given to setShippers, while the base adapter holds the rows themselves.
 */
package com.dornemex.ats.serviceassistant.aftersale.warehouse.adapter;

import android.content.Context;
import android.widget.RadioButton;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.warehouse.Shipper;

import java.util.List;

public class ShipperAdapter extends BaseListAdapter<Shipper> {
    /**
     * Holds the checked shippers, matched through Shipper's equals. It starts null because the
     * constructor hands its list only to the base adapter, so nothing is checked until setShippers
     * is called.
     */
    private List<Shipper> shippers;


    public ShipperAdapter(Context context, List<Shipper> shippers) {
        super(context, R.layout.item_inventory_car_color, shippers);
    }

    public void setShippers(List<Shipper> shippers) {
        this.shippers = shippers;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder helper, Shipper item, int position) {
        RadioButton textView = (RadioButton) helper.getView(R.id.color_name_tv);
        textView.setText(item.ownerName);
        if (shippers == null) {
            textView.setChecked(false);
        } else if (shippers.contains(item)) {
            textView.setChecked(true);
        } else {
            textView.setChecked(false);
        }
    }
}
