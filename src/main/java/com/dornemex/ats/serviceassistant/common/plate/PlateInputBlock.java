/*
 * Wraps PlateNumberInput, built from an Activity and a root view, under plate-prefixed method
 * names; each method calls one PlateNumberInput method and no state is added.
 */
package com.dornemex.ats.serviceassistant.common.plate;

import android.app.Activity;
import android.view.View;

/**
 * 车牌号输入区，同 {@link PlateNumberInput}
 */
public class PlateInputBlock extends PlateNumberInput {

    public PlateInputBlock(Activity activity, View rootView) {
        super(activity, rootView);
    }

    public String getPlateProvince() {
        return getProvince();
    }

    public String getPlateNumber() {
        return getNumber();
    }

    /**
     * Delegates to getFullPlateNumber, while getPlateNumber returns only getNumber.
     */
    public String getPlateNumberFill() {
        return getFullPlateNumber();
    }

    public void setPlateNumber(String province, String number) {
        setPlateText(province, number);
    }

    public void setPlateNumberFill(String number) {
        setNumberText(number);
    }

    /**
     * 恢复默认省份并清空号码
     */
    public void clear() {
        setPlateText(null, null);
    }

    public boolean validatePlate() {
        return validate();
    }

    /**
     * Reports isColorSet, so it tells whether a plate colour has been set.
     */
    public boolean isValidPlateColor() {
        return isColorSet();
    }

    public void hideKeyboard() {
        hideAll();
    }

    public boolean isKeyboardShowing() {
        return isInputPanelShowing();
    }
}
