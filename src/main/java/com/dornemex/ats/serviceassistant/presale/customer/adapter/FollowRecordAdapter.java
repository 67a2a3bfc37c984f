/*
 * Binds follow-up records into a timeline list. Each row shows the date, time, visit type,
 * description and an optional call duration beside a WaterfallView line segment. The segment links
 * upward on every row except the first and downward on every row except the last, so the rows form
 * one continuous line.
 */
package com.dornemex.ats.serviceassistant.presale.customer.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.common.view.widgets.WaterfallView;
import com.dornemex.ats.serviceassistant.presale.entity.customer.EasFollowRecord;

import java.util.Date;
import java.util.List;

public class FollowRecordAdapter extends BaseRecyclerAdapter<EasFollowRecord> {

    public FollowRecordAdapter(Context context, int layoutId, List<EasFollowRecord> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, EasFollowRecord item, int position) {
        // A null item returns early and leaves the recycled row's previous contents in place.
        if (item == null) {
            return;
        }
        String dateTime = item.followDate;
        // Both fields are cleared first, so a recycled row shows nothing when this record's date
        // is missing or fails to parse.
        holder.setText(R.id.waterfall_follow_date, "");
        holder.setText(R.id.waterfall_follow_time, "");
        if (!TextUtils.isEmpty(dateTime)) {
            // Expects "yyyy-MM-dd HH:mm:ss". If the date is empty or cannot be parsed, the date
            // and time views are left empty.
            Date date = DateTimeUtils.parseDate(dateTime, "yyyy-MM-dd HH:mm:ss");
            if (date != null) {
                // The date is parsed once and then split into a month-day part and an hour-minute
                // part.
                holder.setText(R.id.waterfall_follow_date, DateTimeUtils.formatDate(date, "MM-dd"));
                holder.setText(R.id.waterfall_follow_time, DateTimeUtils.formatDate(date, "HH:mm"));
            }
        }
        holder.setText(R.id.waterfall_follow_type, item.visitTypeName);
        holder.setText(R.id.waterfall_follow_info, item.followDesc);

        // The duration line shows only for a positive phoneTime, formatted by formatDuration into
        // the phone_duration_ string; zero or a negative value hides it.
        if (item.phoneTime > 0) {
            holder.setVisible(R.id.waterfall_follow_duration, true);
            holder.setText(R.id.waterfall_follow_duration, context.getString(R.string.phone_duration_, DateTimeUtils.formatDuration(item.phoneTime)));
        } else {
            holder.setVisible(R.id.waterfall_follow_duration, false);
        }

        WaterfallView waterfallView = (WaterfallView) holder.getView(R.id.waterfall_line);
        // A list with one item has neither a top nor a bottom line.
        if (position == 0) {
            waterfallView.setHasLineTop(false);
        } else {
            waterfallView.setHasLineTop(true);
        }

        if (position == getItemCount() - 1) {
            waterfallView.setHasLineBottom(false);
        } else {
            waterfallView.setHasLineBottom(true);
        }
    }
}
