/*
 * Alias of DateTimePickerDialog with only a context constructor and no added behaviour.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.content.Context;

/**
 * 日期选择框，同 {@link DateTimePickerDialog}
 */
public class DateSelectDialog extends DateTimePickerDialog {

    public DateSelectDialog(Context context) {
        super(context);
    }
}
