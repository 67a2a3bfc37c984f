/*
 * RecyclerView adapter that shows a fixed header row followed by one timeline row per
 * FollowRecordBean. Position 0 uses the header layout and binds nothing; a position p of 1 or more
 * shows followRecords.get(p - 1). getItemCount therefore returns the list size plus one, and a
 * null list shows only the header. bindHolder fills the date and time, a type label chosen from
 * record.type, the remark, optional tags and the call duration. It also tells the WaterfallView
 * whether to draw the line above and below, so the timeline starts at the first record and ends at
 * the last.
 */
package com.dornemex.ats.serviceassistant.presale.audit.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.common.view.widgets.WaterfallView;
import com.dornemex.ats.serviceassistant.presale.entity.audit.FollowRecordBean;

import java.util.Date;
import java.util.List;

public class FollowRecordAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<FollowRecordBean> followRecords;
    /**
     * View type for position 0; every other position uses type 0.
     */
    private static final int TYPE_HEADER = 1;

    public FollowRecordAdapter(Context context, List<FollowRecordBean> followRecords) {
        this.context = context;
        this.followRecords = followRecords;
    }

    /**
     * Does not notify the RecyclerView; the caller must call notifyDataSetChanged afterwards.
     */
    public void setFollowRecords(List<FollowRecordBean> followRecords) {
        this.followRecords = followRecords;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns this ViewHolder type for both view types.
        bindHolder((ViewHolder) holder, position);
    }

    @NonNull
    public ViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        if (viewType == TYPE_HEADER) {
            viewHolder = ViewHolder.create(context, parent, R.layout.item_defeat_follow_record_header);
        } else {
            viewHolder = ViewHolder.create(context, parent, R.layout.item_defeat_follow_record);
        }
        return viewHolder;
    }

    public void bindHolder(@NonNull ViewHolder holder, int position) {
        // position 0 is the header
        if (position == 0) {
            return;
        }
        // Shifts past the header: for example, position 1 shows element 0.
        FollowRecordBean record = followRecords.get(position - 1);

        String followTime = record.bizDate;
        // Cleared first because a recycled holder may still show the previous record's date.
        holder.setText(R.id.waterfall_follow_date, "");
        holder.setText(R.id.waterfall_follow_time, "");
        if (!TextUtils.isEmpty(followTime)) {
            // If the date is empty or cannot be parsed, the date and time views are left empty.
            Date date = DateTimeUtils.parseDate(followTime, "yyyy-MM-dd HH:mm:ss");
            if (date != null) {
                holder.setText(R.id.waterfall_follow_date, DateTimeUtils.formatDate(date, "MM-dd"));
                holder.setText(R.id.waterfall_follow_time, DateTimeUtils.formatDate(date, "HH:mm"));
            }
        }

        String type = null;
        // Types 1, 3, 4 and 5 hide the info line; 1, 3 and 5 take typeName as the label, while 4
        // uses a fixed label. Type 2 uses a fixed label and shows typeName in the info line. Any
        // other type leaves the label null and keeps the info line's previous visibility. The
        // remark defaults written for types 4 and 5 are stored in the bean itself, so they stay in
        // the list.
        switch (record.type) {
            case 1:
            case 3:
            case 4:
            case 5:
                if (record.type == 4) {
                    type = "战败已审核";
                    record.remark = TextUtils.isEmpty(record.remark) ? "同意" : record.remark;
                } else {
                    type = record.typeName;
                }
                if (record.type == 5) {
                    record.remark = TextUtils.isEmpty(record.remark) ? "暂无内容" : record.remark;
                }
                holder.setVisible(R.id.waterfall_follow_info, false);
                break;
            case 2:
                type = "已战败待审批";
                holder.setVisible(R.id.waterfall_follow_info, true);
                holder.setText(R.id.waterfall_follow_info, record.typeName);
                break;
        }
        holder.setText(R.id.waterfall_follow_type, type);
        holder.setText(R.id.content_tv, record.remark);

        // Empty level and model values hide their tags.
        if (TextUtils.isEmpty(record.intentLevel)) {
            holder.setVisible(R.id.intent_level_tv, false);
        } else {
            holder.setVisible(R.id.intent_level_tv, true);
            holder.setText(R.id.intent_level_tv, record.intentLevel);
        }

        if (TextUtils.isEmpty(record.driveModel)) {
            holder.setVisible(R.id.model_tv, false);
        } else {
            holder.setVisible(R.id.model_tv, true);
            holder.setText(R.id.model_tv, record.driveModel);
        }

        // The duration and the start time appear only for a positive phoneTime.
        if (record.phoneTime > 0) {
            holder.setVisible(R.id.waterfall_follow_duration, true);
            holder.setVisible(R.id.date_tv, true);
            holder.setText(R.id.waterfall_follow_duration, DateTimeUtils.formatDuration(record.phoneTime));
            holder.setText(R.id.date_tv, DateTimeUtils.convertDateTimeFormat(record.startTime, "MM-dd HH:mm"));
        } else {
            holder.setVisible(R.id.waterfall_follow_duration, false);
            holder.setVisible(R.id.date_tv, false);
        }

        WaterfallView waterfallView = (WaterfallView) holder.getView(R.id.waterfall_line);
        // The first record has no line above it, and the last has none below. For example, 3
        // records give a count of 4, so position 1 has no top line and position 3 has no bottom
        // line; a single record has neither.
        if (position == 1) {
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

    @Override
    public int getItemCount() {
        // The extra 1 is the header row, which is always present even when the list is null or
        // empty.
        if (followRecords != null) {
            return 1 + followRecords.size();
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return 0;
        }
    }
}
