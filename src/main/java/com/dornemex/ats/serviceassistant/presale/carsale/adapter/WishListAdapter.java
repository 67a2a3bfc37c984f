/*
 * Binds one intention-list row with the customer name, an optionally masked phone, the opportunity
 * number and a date reduced to yyyy-MM-dd.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.adapter;

import android.content.Context;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.sale.WishList;

import java.util.List;

/**
 * 意向清单 Adapter
 */
public class WishListAdapter extends BaseListAdapter<WishList> {

    /**
     * Starts true, so phones stay masked until setMaskPhone(false) is called and the list rebinds.
     */
    private boolean maskPhone;

    public WishListAdapter(Context context, List<WishList> data) {
        super(context, R.layout.item_carsale_select_wishlist, data);
        this.maskPhone = true;
    }

    public void setMaskPhone(boolean maskPhone) {
        this.maskPhone = maskPhone;
    }

    @Override
    protected void convert(ViewHolder holder, WishList wishList, int position) {
        // A null entry leaves the reused row's previous content untouched.
        if (wishList != null) {
            holder.setText(R.id.customer_name_tv, wishList.customerName);
            if (maskPhone) {
                holder.setText(R.id.customer_phone_tv, StringUtils.maskPhone(wishList.phone));
            } else {
                holder.setText(R.id.customer_phone_tv, wishList.phone);
            }

            // The opportunity number fills the customer type view.
            holder.setText(R.id.customer_type_tv, wishList.buyAutoOppoNumber);
            // The stored date string is converted by DateTimeUtils to the yyyy-MM-dd pattern for
            // display.
            holder.setText(R.id.customer_date_tv,
                    DateTimeUtils.convertDateTimeFormat(wishList.buyAutoOppoDate, "yyyy-MM-dd"));
        }
    }
}
