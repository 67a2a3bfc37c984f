/*
 * Shows business opportunities as a single-choice list. Each row has the customer name with a
 * checked or unchecked icon, and a second line with the phone and the assign date. The adapter
 * keeps one selected position that callers set and read back.
 */
package com.dornemex.ats.serviceassistant.presale.registration.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.registration.BusinessOpport;

import java.util.List;

public class OpportunityAdapter extends BaseListAdapter<BusinessOpport> {
    /**
     * Index of the chosen row. -1 means nothing is chosen, and getSelectedItem then returns null.
     */
    private int selectedPosition = -1;

    public OpportunityAdapter(Context context, List<BusinessOpport> opportList) {
        super(context, R.layout.item_registration_opport, opportList);
    }

    @Override
    protected void convert(final ViewHolder holder, final BusinessOpport opport, final int position) {
        final TextView view = (TextView) holder.getView(R.id.name_tv);
        view.setText(opport.customerName);
        // Only the row at selectedPosition gets the checked icon. Both branches must set a
        // drawable, because reused row views would otherwise keep the previous row's icon.
        if (selectedPosition == position) {
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.beauty_master_check, 0, 0, 0);
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.beauty_master_uncheck, 0, 0, 0);
        }
        // The tag is overwritten with the current position on every bind, so it stays correct when
        // views are recycled.
        view.setTag(position);

        // Joins phone and assign time with " | ". The time is reformatted to date only, giving
        // text of the form phone | yyyy-MM-dd.
        holder.setText(R.id.phone_date_tv, StringUtils.join(" | ", new String[]{
                opport.tel, DateTimeUtils.convertDateTimeFormat(opport.assignTime, "yyyy-MM-dd")}));
    }

    public BusinessOpport getSelectedItem() {
        // The bounds check returns null both for -1 and for a stale index left after the list
        // shrinks.
        if (selectedPosition >= 0 && selectedPosition < getCount()) {
            return getItem(selectedPosition);
        }
        return null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index. The icons change when rows are next bound, so callers must refresh
     * the list to show the new selection.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
