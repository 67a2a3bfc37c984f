/*
 * Province and city picker under a second name; it adds nothing to ProvincePicker.
 */
package com.dornemex.ats.serviceassistant.general.dialog;

import android.content.Context;

/**
 * 省市选择：即 ProvincePicker，供以"城市选择框"称呼它的界面使用。
 */
public class CityPickerDialog extends ProvincePicker {

    public CityPickerDialog(Context context) {
        super(context);
    }
}
