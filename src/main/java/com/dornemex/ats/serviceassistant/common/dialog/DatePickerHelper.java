/*
 * Date picker built on DateTimePickerDialog. It adds init, which calls create ahead of showing,
 * updateDate, which forwards to setDate, and a listener interface that only renames
 * OnDateSelectListener.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.content.Context;

import java.util.Date;

/**
 * 日期选择，同 {@link DateTimePickerDialog}
 */
public class DatePickerHelper extends DateTimePickerDialog {

    public DatePickerHelper(Context context) {
        super(context);
    }

    /**
     * 提前创建选择器视图，之后的 {@link #updateDate(Date)} 直接作用在选择器上
     */
    public void init() {
        create();
    }

    public void updateDate(Date date) {
        setDate(date);
    }

    public interface DateSelectListener extends OnDateSelectListener {
    }
}
