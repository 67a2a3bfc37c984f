/*
 * Binds visit records from VisiRecordBean: number, name, phone, date and a status label whose text
 * and colour depend on results. Only the last row gets a bottom margin.
 */
package com.dornemex.ats.serviceassistant.presale.visit.adapter;

import android.content.Context;
import android.widget.FrameLayout;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.visit.VisiRecordBean;

import java.util.List;

public class VisitRecordAdapter extends BaseListAdapter<VisiRecordBean> {

    public VisitRecordAdapter(Context context, List<VisiRecordBean> data) {
        super(context, R.layout.item_eas_visit_record, data);
    }

    @Override
    protected void convert(ViewHolder viewHolder, VisiRecordBean item, int position) {
        viewHolder.setText(R.id.number_tv, "回访单号：" + item.visitNumber);
        viewHolder.setText(R.id.name_tv, item.custName);
        viewHolder.setText(R.id.phone_number_value_tv, item.phone);
        viewHolder.setText(R.id.visit_date_value_tv, item.bizdate);

        // A results value of "1" shows the follow status in orange. Any other value, null
        // included, shows the abandon status.
        if ("1".equals(item.results)) {
            viewHolder.setText(R.id.status_tv, "转意向跟进");
            viewHolder.setTextColorRes(R.id.status_tv, R.color.orange);
        } else {
            viewHolder.setText(R.id.status_tv, "放弃");
            viewHolder.setTextColorRes(R.id.status_tv, R.color.important_assist_color);
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.getView(R.id.content_layout).getLayoutParams();
        // The margin is reset to 0 for the other rows, because a reused view may still carry the
        // last row's margin.
        if (position == getCount() - 1) {
            layoutParams.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.small_center_margin);
        } else {
            layoutParams.bottomMargin = 0;
        }
        viewHolder.getView(R.id.content_layout).setLayoutParams(layoutParams);
    }

}
