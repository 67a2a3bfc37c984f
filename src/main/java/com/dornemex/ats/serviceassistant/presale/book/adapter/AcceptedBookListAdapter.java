/*
 * Binds each accepted booking record into a list row and turns taps on the row's call icon or
 * bottom button back into the record they belong to. convert writes the row position as the tag of
 * each clickable view. onClick reads that tag back, looks the item up with getItem, and hands it
 * to onCallClick or onDealClick. Both hooks are empty here and are meant to be overridden. setMode
 * and setKeyword should be called before the list is drawn, because convert reads both fields on
 * every bind.
 */
package com.dornemex.ats.serviceassistant.presale.book.adapter;

import android.content.Context;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookAcceptedList;

import java.util.List;

public class AcceptedBookListAdapter extends BaseListAdapter<BookAcceptedList> implements View.OnClickListener {

    /**
     * Layout variant read by convert. Only the values 2 and 3 touch the divider and button bar;
     * any other value leaves those views untouched.
     */
    private int mode;
    /**
     * Passed on every bind to getContactPersonAndPhone; how it shapes the text is decided by that
     * entity method.
     */
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public AcceptedBookListAdapter(Context context, List<BookAcceptedList> list) {
        super(context, R.layout.item_repair_book_done_list, list);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void convert(ViewHolder holder, BookAcceptedList item, int position) {
        holder.setText(R.id.book_date_tv, ("预计回厂时间：" + item.intendReturnTime));
        holder.setText(R.id.plate_number_tv, item.getPlateNum());
        holder.setVisible(R.id.tag1_tv, false);
        // onClick casts this tag back to an int, so each clickable view must be tagged before a
        // tap can reach it.
        holder.setTag(R.id.call_iv, position);

        holder.setOnClickListener(R.id.call_iv, this);

        holder.setText(R.id.customer_name_value_tv, item.customerName);
        holder.setText(R.id.car_model_value_tv, item.getWholeCarBrand());
        holder.setText(R.id.contact_person_value_tv, item.getContactPersonAndPhone(keyword));
        holder.setText(R.id.status_tv, item.getStatusName());

        // Mode 2 shows the submit button, mode 3 hides the button bar
        switch (mode) {
            case 2:
                holder.setVisible(R.id.line, true);
                holder.setVisible(R.id.button_layout, true);
                holder.setText(R.id.bottom_deal_tv, context.getString(R.string.submit));
                holder.setOnClickListener(R.id.bottom_deal_tv, this);
                holder.setTag(R.id.bottom_deal_tv, position);
                break;
            case 3:
                holder.setVisible(R.id.line, false);
                holder.setVisible(R.id.button_layout, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Both clickable views carry a plain Integer position tag set in convert, so one cast
        // covers either id.
        int pos = (int) v.getTag();
        if (v.getId() == R.id.call_iv) {
            onCallClick(getItem(pos));
        } else if (v.getId() == R.id.bottom_deal_tv) {
            onDealClick(getItem(pos));
        }
    }

    /**
     * Empty hook; a subclass overrides it to act on the tapped record.
     */
    protected void onCallClick(BookAcceptedList item) {

    }

    protected void onDealClick(BookAcceptedList item) {

    }
}
