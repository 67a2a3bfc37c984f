/*
 * Binds booking list entries into rows showing booking date, plate, repair type, customer, car and
 * contact. Taps on the call icon and on the bottom button go to overridable hooks. convert tags
 * both views with the row position, and onClick resolves the item from that tag with getItem, then
 * calls onCallClick or onDealClick, which are empty here.
 */
package com.dornemex.ats.serviceassistant.presale.book.adapter;

import android.content.Context;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookListInfo;

import java.util.List;

public class BookListAdapter extends BaseListAdapter<BookListInfo> implements View.OnClickListener {

    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public BookListAdapter(Context context, List<BookListInfo> list) {
        super(context, R.layout.item_repair_book_list, list);
    }

    @Override
    protected void convert(ViewHolder holder, BookListInfo item, int position) {
        holder.setText(R.id.book_date_tv, ("预约时间：" + item.bookingDate));
        // This list never uses the status label, so it is hidden on every bind.
        holder.setVisible(R.id.status_tv, false);
        holder.setText(R.id.plate_number_tv, item.getPlateNum());
        holder.setText(R.id.tag1_tv, item.getRepairType());
        // onClick reads these position tags back, so they must be set for the row before any tap.
        holder.setTag(R.id.bottom_deal_tv, position);
        holder.setTag(R.id.call_iv, position);
        holder.setOnClickListener(R.id.bottom_deal_tv, this);
        holder.setOnClickListener(R.id.call_iv, this);

        holder.setText(R.id.customer_name_value_tv, item.customerName);
        holder.setText(R.id.car_model_value_tv, item.getWholeCarBrand());
        // The keyword set through setKeyword is passed to the entity, which builds the contact
        // text from it.
        holder.setText(R.id.contact_person_value_tv, item.getContactPersonAndPhone(keyword));
    }

    @Override
    public void onClick(View v) {
        // Both clickable views hold the same Integer tag written in convert.
        int pos = (int) v.getTag();
        if (v.getId() == R.id.call_iv) {
            onCallClick(getItem(pos));
        } else if (v.getId() == R.id.bottom_deal_tv) {
            onDealClick(getItem(pos));
        }
    }

    protected void onCallClick(BookListInfo item) {

    }

    protected void onDealClick(BookListInfo item) {

    }
}
