/*
 * Picks a departure time, with seconds, in a date-time picker. show(comeDate) sets the earliest
 * allowed time from the visit time, preselects the current time and opens the picker. A confirmed
 * choice reaches the OnTimeSelectedListener as a Date.
 */
package com.dornemex.ats.serviceassistant.presale.registration.dialog;

import android.content.Context;

import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 来访登记选择离店时间：最早可选来访时间，默认当前时间，确定后回调所选时间
 */
public class SelectTimeDialog extends DateTimePickerDialog {

    private OnTimeSelectedListener timeSelectedListener;

    public SelectTimeDialog(Context context) {
        super(context);
        setSecondsEnabled(true);
        setTitle("选择离店时间");
        setOnDateSelectListener(new OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                // With no listener set, the selection is dropped.
                if (timeSelectedListener != null) {
                    timeSelectedListener.onTimeSelected(calendar.getTime());
                }
            }
        });
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.timeSelectedListener = listener;
    }

    /**
     * 以来访时间（yyyy-MM-dd HH:mm:ss）为最早可选时间显示；无法解析时不限制
     */
    public void show(String comeDate) {
        // When parsing fails, setMinDate is not called, so a minimum set by an earlier show call
        // stays in place.
        Date startDate = DateTimeUtils.parseDate(comeDate, "yyyy-MM-dd HH:mm:ss");
        if (startDate != null) {
            setMinDate(startDate);
        }
        // The initial value is the current time, whatever comeDate is.
        setDate(new Date());
        show();
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(Date date);
    }
}
