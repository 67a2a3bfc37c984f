/*
 * Binds each AccompanyPerson to a row of the layout passed to the constructor. The row shows the
 * name, the positionName formatted through R.string.joint_brackets, and the number.
 */
package com.dornemex.ats.serviceassistant.presale.drive.adapter;

import android.content.Context;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.drive.AccompanyPerson;

import java.util.List;

public class AccompanyPersonAdapter extends BaseListAdapter<AccompanyPerson> {

    public AccompanyPersonAdapter(Context context, int layoutId, List<AccompanyPerson> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, AccompanyPerson accompanyPerson, int position) {
        // A null item sets nothing, so the row keeps whatever it showed when last bound.
        if (accompanyPerson != null) {
            holder.setText(R.id.customer_name_tv, accompanyPerson.name);
            holder.setText(R.id.customer_type_tv,context.getResources().getString(R.string.joint_brackets,accompanyPerson.positionName));
            holder.setText(R.id.number_tv,accompanyPerson.number);
        }
    }
}
