/*
 * Renders stocktaking tasks as list rows and turns clicks on each row's two buttons into
 * onLeftClick and onRightClick calls. Both hooks are empty here, for a subclass to override. Each
 * bind stores the row position as the buttons' tag, and onClick reads it back to find the
 * TaskBean.
 */
package com.dornemex.ats.serviceassistant.presale.stocktaking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.TaskBean;

import java.util.List;

public class CheckTaskAdapter extends BaseListAdapter<TaskBean> implements View.OnClickListener {

    public CheckTaskAdapter(Context context, List<TaskBean> items) {
        super(context, R.layout.item_check_task, items);
    }

    @Override
    protected void convert(ViewHolder holder, TaskBean item, int i) {
        holder.setText(R.id.number_tv, context.getString(R.string.task_number_s, item.number));
        String brand = StringUtils.join(" ", item.brandName, item.seriesName, item.modelName);
        if (TextUtils.isEmpty(brand)) {
            holder.setVisible(R.id.brand_tv, false);
        } else {
            holder.setText(R.id.brand_tv, brand);
            holder.setVisible(R.id.brand_tv, true);
        }
        holder.setText(R.id.warehouse_value_tv, TextUtils.isEmpty(item.warehouseName) ? context.getString(R.string.no_info2) : item.warehouseName);
        holder.setText(R.id.date_value_tv, DateTimeUtils.convertDateTimeFormat(item.date, "yyyy-MM-dd"));
        // Day count between the task date and the current time, compared at yyyy-MM-dd. A negative
        // count shows an overdue text with its absolute value (-2 gives 2 days), 0 to 3 shows a
        // countdown, and more than 3 hides the label.
        long leftDays = DateTimeUtils.getDaysBetween(item.date, DateTimeUtils.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
        if (leftDays < 0) {
            holder.setText(R.id.countdown_tv, "已超期" + Math.abs(leftDays) + "天");
            holder.setVisible(R.id.countdown_tv, true);
        } else if (leftDays <= 3) {
            holder.setText(R.id.countdown_tv, "倒计时" + leftDays + "天");
            holder.setVisible(R.id.countdown_tv, true);
        } else {
            holder.setVisible(R.id.countdown_tv, false);
        }

        // Status 4 hides the left button and labels the right one for generation; status 5 shows
        // the left button and labels the right one for opening the table.
        if (4 == item.status) {
            holder.setText(R.id.status_tv, "已审核");
            holder.setVisible(R.id.button_left_tv, false);
            holder.setText(R.id.button_right_tv, "生成盘点表");
        } else if (5 == item.status) {
            holder.setText(R.id.status_tv, "已生成盘点表");
            holder.setVisible(R.id.button_left_tv, true);
            holder.setText(R.id.button_right_tv, "盘点表");
        }
        // Listeners and tags are set on every bind, so a recycled row's buttons point at its
        // current position.
        holder.setOnClickListener(R.id.button_left_tv, this);
        holder.setTag(R.id.button_left_tv, i);
        holder.setOnClickListener(R.id.button_right_tv, this);
        holder.setTag(R.id.button_right_tv, i);
    }

    @Override
    public void onClick(View view) {
        // The tag holds the position set in convert, and the view id picks which hook gets the
        // item.
        int position = (int) view.getTag();
        TaskBean item = getItem(position);
        switch (view.getId()) {
            case R.id.button_left_tv:
                onLeftClick(item);
                break;
            case R.id.button_right_tv:
                onRightClick(item);
                break;
        }
    }

    /**
     * Empty hooks that callers override to handle the two buttons.
     */
    protected void onLeftClick(TaskBean item) {}

    protected void onRightClick(TaskBean item) {}
}
