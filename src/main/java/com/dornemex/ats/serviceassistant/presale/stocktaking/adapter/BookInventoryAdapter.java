/*
 * Binds each book-inventory vehicle to an item_book_inventory row: a brand, series and model line,
 * an optional color and interior line, the VIN, company and warehouse with fallback text, and a
 * tag icon for confirmed vehicles.
 */
package com.dornemex.ats.serviceassistant.presale.stocktaking.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.BookVehicle;

import java.util.List;

public class BookInventoryAdapter extends BaseRecyclerAdapter<BookVehicle> {
    public BookInventoryAdapter(Context context, List<BookVehicle> items) {
        super(context, R.layout.item_book_inventory, items);
    }

    @Override
    protected void convert(ViewHolder holder, BookVehicle item, int position) {
        holder.setText(R.id.brand_tv, StringUtils.join(" ", item.brandName, item.seriesName, item.modelName));
        String colorInner = StringUtils.join(" | ", item.colorName, item.innerName);
        // The color line is hidden when the join yields an empty string and shown otherwise, so a
        // recycled row is reset in either case.
        if (TextUtils.isEmpty(colorInner)) {
            holder.setVisible(R.id.color_inner_tv, false);
        } else {
            holder.setVisible(R.id.color_inner_tv, true);
            holder.setText(R.id.color_inner_tv, colorInner);
        }
        // A missing VIN, company or warehouse name falls back to the no_info2 string.
        holder.setText(R.id.vin_value_tv, TextUtils.isEmpty(item.vin) ? context.getString(R.string.no_info2) : item.vin);
        holder.setText(R.id.company_value_tv, TextUtils.isEmpty(item.orgunitName) ? context.getString(R.string.no_info2) : item.orgunitName);
        holder.setText(R.id.warehouse_value_tv, TextUtils.isEmpty(item.warehouseName) ? context.getString(R.string.no_info2) : item.warehouseName);
        // The tag icon shows only when isConfirm equals 1.
        holder.setVisible(R.id.tag_iv, item.isConfirm == 1);
    }
}
