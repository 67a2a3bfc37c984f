/*
 * RecyclerView adapter that draws a purchasing progress timeline, one node per row with its date,
 * time, node name and remark. Each row's WaterfallView draws connector lines above and below. The
 * first and last rows drop their outer line, so the timeline has open ends.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.Inventory.PurchasingNodes;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.common.view.widgets.WaterfallView;

import java.util.Date;
import java.util.List;

public class PurchasingProgressAdapter extends BaseRecyclerAdapter<PurchasingNodes> {

    public PurchasingProgressAdapter(Context context, List<PurchasingNodes> data) {
        super(context, R.layout.item_inventory_purchasing_progress, data);
    }

    @Override
    protected void convert(ViewHolder holder, PurchasingNodes bean, int pos) {
        if (bean != null) {
            String dateStr = bean.date;

            // A date that is missing or fails to parse leaves the date and time views empty.
            holder.setText(R.id.waterfall_follow_date, "");
            holder.setText(R.id.waterfall_follow_time, "");
            // The blanks set just above matter because holders are reused; without them, a node
            // with no date would show the date of the node the row last displayed.
            if (!TextUtils.isEmpty(dateStr)) {
                // Only text in the yyyy-MM-dd HH:mm:ss form parses. The row then shows month-day
                // and hour-minute in separate views, dropping the year and seconds.
                Date date = DateTimeUtils.parseDate(dateStr, "yyyy-MM-dd HH:mm:ss");
                if (date != null) {
                    holder.setText(R.id.waterfall_follow_date, DateTimeUtils.formatDate(date, "MM-dd"));
                    holder.setText(R.id.waterfall_follow_time, DateTimeUtils.formatDate(date, "HH:mm"));
                }
            }
            holder.setText(R.id.waterfall_follow_type, bean.vehicleNodeName);
            holder.setText(R.id.waterfall_follow_info, bean.remark);

            WaterfallView waterfallView = holder.getView(R.id.waterfall_line);
            // With three nodes, row 0 gets only a bottom line, row 1 gets both lines and row 2
            // gets only a top line; a single node gets neither.
            if (pos == 0) {
                waterfallView.setHasLineTop(false);
            }else {
                waterfallView.setHasLineTop(true);
            }

            if (pos == getItemCount() -1 ) {
                waterfallView.setHasLineBottom(false);
            }else {
                waterfallView.setHasLineBottom(true);
            }
        }
    }


}
