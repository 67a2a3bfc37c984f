/*
 * Shows warehouses as checkbox rows in a BaseListAdapter list. A row is checked when its id
 * appears in a separate selection list set through setWarehouses, which findIndex checks for each
 * row.
 */
package com.dornemex.ats.serviceassistant.general.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.business.WareHouse;

import java.util.ArrayList;
import java.util.List;

public class WareHouseAdapter extends BaseListAdapter<WareHouse> {

    /**
     * Selection list, separate from the displayed items; while it is null, no row is checked.
     */
    private List<WareHouse> warehouses;

    public WareHouseAdapter(Context context, int layoutId, List<WareHouse> brandList) {
        super(context, layoutId, brandList);
    }

    public void setWarehouses(List<WareHouse> warehouses) {
        this.warehouses = warehouses == null ? new ArrayList<WareHouse>() : warehouses;
    }

    @Override
    protected void convert(ViewHolder viewHolder, WareHouse item, int position) {
        if (item != null) {
            CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.car_sale_insurance_type_cb);
            // item_warehouse also serves the warehouse's material rows; a warehouse row shows only its box.
            viewHolder.getView(R.id.material_layout).setVisibility(View.GONE);

            // The checked state is set on every bind, so a recycled row drops a previous check
            // when its warehouse is not selected.
            checkBox.setChecked(findIndex(item) != -1);

            checkBox.setText(item.name);
            String text = item.name + "（" + item.number + "）";
            // Name "Main" and number 3 give "Main（3）", so the range 4 to 7 is passed with the
            // assist color.
            ViewUtils.setSpannableText(checkBox, item.name.length(), text.length(), R.color.important_assist_color, 0, text);
        }
    }

    private int findIndex(WareHouse warehouse) {
        if (warehouses != null && warehouses.size() > 0) {
            for (int i = 0; i < warehouses.size(); i++) {
                // Matches by id, not by object, and returns the first match; returns -1 when the
                // list is null, empty or lacks the id.
                if (warehouses.get(i).id.equals(warehouse.id)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
