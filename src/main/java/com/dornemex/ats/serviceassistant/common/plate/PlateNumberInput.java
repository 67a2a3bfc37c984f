/*
 * Coordinates a plate entry form made of a province view, a number EditText and a colour view,
 * with two custom keyboards that are built lazily and shown one at a time: PlateKeyboard for the
 * number and ProvinceKeyboard for the province. The number's length drives the colour: reaching
 * maxNumberLength switches to green, and dropping back to one less restores the colour held
 * before. onPlateChanged fires only when a province is present and the number length fits the
 * colour. Choosing the "other" province removes the length filter and turns off colour switching,
 * notifications and length checks.
 */
package com.dornemex.ats.serviceassistant.common.plate;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.click.MessageListener;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.business.PlateColor;

public class PlateNumberInput
        implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, MessageListener {

    private Activity activity;

    private View keyboardLayout;
    private View provinceKeyboardLayout;

    private TextView provinceView;
    private EditText numberView;
    private TextView colorView;

    /**
     * previousColor keeps the colour in force before an automatic switch to green, so it can be
     * restored; a choice from the colour dialog sets both fields.
     */
    private PlateColor plateColor = PlateColor.BLUE;
    private PlateColor previousColor = plateColor;
    /**
     * With the default 7, a green plate needs 7 characters, other colours need 6, and yellow also
     * accepts 5.
     */
    private int maxNumberLength = 7;
    /**
     * Set only by applyLengthFilter, when the province text equals the "other" string.
     */
    private boolean otherProvince;

    private PlateKeyboard plateKeyboard;
    private ProvinceKeyboard provincePicker;
    private OnPlateChangeListener changeListener;

    /**
     * The container must provide the province, number, colour and both keyboard layout ids.
     * Listeners are attached before resetProvince, so the saved default province is shown from the
     * start.
     */
    public PlateNumberInput(Activity activity, View container) {
        this.activity = activity;

        provinceView = (TextView) container.findViewById(R.id.province_tv);
        numberView = (EditText) container.findViewById(R.id.number_tv);
        numberView.setOnFocusChangeListener(this);
        numberView.addTextChangedListener(this);
        provinceView.setOnFocusChangeListener(this);

        colorView = (TextView) container.findViewById(R.id.plate_number_color_tv);
        keyboardLayout = container.findViewById(R.id.keyboard_layout);
        provinceKeyboardLayout = container.findViewById(R.id.province_keyboard_layout);

        // 设置当前城市简称
        resetProvince();
        setInputEnabled(true);
    }

    public void setNumberHint(String hint) {
        if(null != numberView) {
            numberView.setHint(hint);
        }
    }

    public void setNumberHintRes(@StringRes int res) {
        if(null != numberView) {
            numberView.setHint(res);
        }
    }

    public void setOnPlateChangeListener(OnPlateChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * Text is set without triggering the watcher, so this runs no automatic colour switch and no
     * notification; a null colour becomes blue.
     */
    public void setPlate(String province, String number, PlateColor plateColor) {
        setPlateText(province, number);

        this.plateColor = plateColor == null ? PlateColor.BLUE : plateColor;
        refreshColorView();
    }

    /**
     * 启用或禁用颜色、车牌输入
     */
    public void setInputEnabled(boolean flag) {
        // Enabling makes this object the click handler for province and colour and the touch
        // handler for the number. Disabling clears both click handlers and disables the number
        // view.
        if (flag) {
            provinceView.setOnClickListener(this);
            numberView.setEnabled(true);
            numberView.setOnTouchListener(this);
            colorView.setOnClickListener(this);
        } else {
            provinceView.setOnClickListener(null);
            numberView.setEnabled(false);
            colorView.setOnClickListener(null);
        }
    }

    public String getProvince() {
        return provinceView.getText().toString();
    }

    public String getNumber() {
        return numberView.getText().toString();
    }

    public PlateColor getPlateColor() {
        return plateColor == null ? PlateColor.BLUE : plateColor;
    }

    /**
     * The "other" label is not part of a plate, so it is left out; for example, "other" with
     * "AB1234" gives "AB1234".
     */
    public String getFullPlateNumber() {
        String province = provinceView.getText().toString();
        String number = numberView.getText().toString();

        return (activity.getString(R.string.other).equals(province) ? "" : province) + number;
    }

    /**
     * Tapping the province hides the system keyboard before the picker opens; tapping the colour
     * hides both custom panels before the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.province_tv: {
                KeyboardUtils.hideSoftInput(numberView);// 隐藏系统键盘
                showProvincePicker();
            }
            break;
            case R.id.plate_number_color_tv:
                hideAll();
                showColorDialog();
                break;
        }
    }

    /**
     * The custom keyboard is used unless the province is "other" and, outside the official
     * environment, only for blue or green plates. Returning true consumes the touch so the
     * EditText does not open the system keyboard, and returning false lets it handle the touch as
     * usual. If the system keyboard is showing, it is hidden first and the custom one appears 250
     * ms later.
     */
    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        if (!otherProvince && (AppPrefs.isOfficialEnv(activity)
                || plateColor == PlateColor.BLUE || plateColor == PlateColor.GREEN)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (KeyboardUtils.isSoftInputShowing(activity)) {
                    KeyboardUtils.hideSoftInput(numberView);// 隐藏系统键盘

                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showKeyboard();
                        }
                    }, 250);
                } else {
                    showKeyboard();
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Losing focus on either watched view closes both custom panels; the province gaining focus
     * opens the picker as a tap would.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            hideAll();
        } else {
            if (v.getId() == R.id.province_tv) {
                KeyboardUtils.hideSoftInput(numberView);
                showProvincePicker();
            }
        }
    }

    @Override
    public void onMessage(String message) {
        // 点击车牌键盘完成按钮，隐藏自定义键盘
        hideKeyboard();
    }

    /**
     * PlateKeyboard calls this after each key edit. The cursor moves to the end unless the text is
     * longer than maxNumberLength, in which case it moves to 0.
     */
    @Override
    public void onMessageWithTitle(String value, String oldValue) {
        if (!otherProvince) {
            numberView.setSelection(value.length() <= maxNumberLength ? value.length() : 0);
            onNumberChanged(value, oldValue);
        }
    }

    /**
     * 车牌长度改变
     *
     * @param newText 改变后的文本
     * @param oldText 改变前的文本
     */
    private void onNumberChanged(String newText, String oldText) {
        // With maxNumberLength 7: going from 6 to 7 characters saves the current colour (say blue)
        // and switches to green. Falling back to 6 while green restores blue. Other lengths only
        // notify.
        if (newText.length() == maxNumberLength && oldText.length() == maxNumberLength - 1) {
            // 自动切换绿牌
            previousColor = plateColor;
            plateColor = PlateColor.GREEN;
            refreshColorView();
        } else if (newText.length() == maxNumberLength - 1 && plateColor == PlateColor.GREEN) {
            plateColor = previousColor;
            refreshColorView();
        }
        notifyPlateChanged();
    }

    /**
     * The keyboard is built once, bound to numberView, with this object as its listener. Its own
     * limit stays at PlateKeyboard's default because setMaxLength is not called here. Focus moves
     * to the number first, and the province picker is closed.
     */
    public void showKeyboard() {
        if (null == plateKeyboard) {
            plateKeyboard = new PlateKeyboard(activity, keyboardLayout, numberView);

            plateKeyboard.setInputListener(this);
        }
        numberView.requestFocus();

        plateKeyboard.show();
        hideProvincePicker();
    }

    /**
     * On selection, moving from "other" to a real province clears the number through
     * setNumberText, so the watcher does not fire. Then the length filter is reapplied for the new
     * province and listeners are notified. Opening the picker closes the number keyboard.
     */
    public void showProvincePicker() {
        if (null == provincePicker) {
            provincePicker = new ProvinceKeyboard(activity, provinceKeyboardLayout, new ProvinceKeyboard.ProvinceListener() {
                @Override
                public void onProvinceSelected(String province) {
                    provinceView.setText(province);
                    if (otherProvince && !activity.getString(R.string.other).equals(province)) {
                        setNumberText(null);
                    }
                    applyLengthFilter(province);
                    notifyPlateChanged();
                }
            });
        }
        provincePicker.show();
        hideKeyboard();
    }

    public void hideProvincePicker() {
        if (null != provincePicker) {
            provincePicker.hide();
        }
    }

    public void hideAll() {
        hideProvincePicker();
        hideKeyboard();
    }

    /**
     * afterTextChanged uses this to skip its own length handling while a custom panel is making
     * the edits.
     */
    public boolean isInputPanelShowing() {
        if (keyboardLayout.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (provinceKeyboardLayout.getVisibility() == View.VISIBLE) {
            return true;
        }

        return false;
    }

    private void showColorDialog() {
        CommonDialogBuilder builder = new CommonDialogBuilder(activity);

        String[] colors = activity.getResources().getStringArray(R.array.plate_number_color);
        builder.setItems(colors);

        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int position) {
                // A manual choice becomes both current and previous colour, so a later automatic
                // revert from green returns to it.
                plateColor = PlateColor.parse(position);
                previousColor = plateColor;
                refreshColorView();
                notifyPlateChanged();
            }
        });
        builder.createDialog().show();
    }

    /**
     * Fires only with a non-empty province and a matching length: green at maxNumberLength, other
     * colours at one less, and yellow also at two less. For example, a yellow plate with 5
     * characters fires, while a blue one with 5 does not.
     */
    private void notifyPlateChanged() {
        if (otherProvince) {
            return;
        }

        String province = provinceView.getText().toString();
        String number = numberView.getText().toString();

        if (provinceView.length() == 0) {
            return;
        }

        if (changeListener != null) {
            if (plateColor == PlateColor.GREEN && numberView.length() == maxNumberLength) {
                changeListener.onPlateChanged(province, number, plateColor);
            } else if (plateColor != PlateColor.GREEN && numberView.length() == maxNumberLength - 1) {
                changeListener.onPlateChanged(province, number, plateColor);
            } else if (plateColor == PlateColor.YELLOW && numberView.length() == maxNumberLength - 2) {
                changeListener.onPlateChanged(province, number, plateColor);
            }
        }
    }

    /**
     * An empty province is replaced by the saved default, but applyLengthFilter still receives the
     * original argument, so a null or empty province is treated as not "other". The number is set
     * without the watcher, and the cursor is placed at its end.
     */
    public void setPlateText(String province, String number) {
        if (TextUtils.isEmpty(province)) {
            resetProvince();
        } else {
            provinceView.setText(province);
        }
        applyLengthFilter(province);

        setNumberText(number);

        if (null != number) {
            numberView.setSelection(number.length());
        }
    }

    /**
     * "other" removes every input filter; any other province caps the number at maxNumberLength
     * characters.
     */
    private void applyLengthFilter(String province) {
        if (activity.getString(R.string.other).equals(province)) {
            // 选择【其它】，不限制车牌号码长度
            otherProvince = true;
            numberView.setFilters(new InputFilter[0]);
        } else {
            numberView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNumberLength)});
            otherProvince = false;
        }
    }

    /**
     * Compares display strings, so a colour counts as unset when its text equals that of
     * PlateColor.UNKNOW.
     */
    public boolean isColorSet() {
        return !plateColor.getValue(activity).equals(PlateColor.UNKNOW.getValue(activity));
    }

    public void setNumberText(String text) {
        // Detaching this watcher around setText keeps programmatic changes from running the colour
        // switching in afterTextChanged.
        numberView.removeTextChangedListener(this);
        numberView.setText(text);
        numberView.addTextChangedListener(this);
    }

    /**
     * Changes only the province text; otherProvince and the length filter are left as they were.
     */
    public void resetProvince() {
        String defaultProvince = AppPrefs.getUserPlate(activity);
        provinceView.setText(defaultProvince);
    }

    /**
     * An empty number always fails, even for "other". Otherwise, with max 7: green needs 7, yellow
     * 6 or 5, and every other colour 6. Each failure shows a toast and returns false.
     */
    public boolean validate() {
        String number = getNumber();
        if (number.length() == 0) {
            ToastUtils.showShort(activity, R.string.repair_receipt_car_valid_plate_number_empty);
            return false;
        }

        if (!otherProvince) {
            if (plateColor == PlateColor.GREEN && number.length() != maxNumberLength) {
                ToastUtils.showShort(activity, R.string.green_plate_number_length);
                return false;
            } else if (plateColor != PlateColor.GREEN && plateColor != PlateColor.YELLOW
                    && number.length() != maxNumberLength - 1) {
                ToastUtils.showShort(activity, R.string.repair_receipt_car_valid_plate_number_color);
                return false;
            } else if (plateColor == PlateColor.YELLOW && (number.length() != maxNumberLength - 1
                    && number.length() != maxNumberLength - 2)) {
                ToastUtils.showShort(activity, R.string.repair_receipt_car_valid_plate_number_color);
                return false;
            }
        }

        return true;
    }

    /**
     * A null colour keeps the current one but still refreshes the view; previousColor is not
     * changed and listeners are not notified.
     */
    public void setPlateColor(PlateColor color) {
        if (color != null) {
            plateColor = color;
        }
        refreshColorView();
    }

    private void refreshColorView() {
        if (null == plateColor) {
            return;
        }
        colorView.setText(plateColor.getValue(activity));
    }

    private void hideKeyboard() {
        if (null != plateKeyboard) {
            plateKeyboard.hide();
        }
    }

    public interface OnPlateChangeListener {

        public void onPlateChanged(String province, String number, PlateColor color);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, final int count) {
    }

    /**
     * Handles typing from the system keyboard only, since while a custom panel is visible
     * PlateKeyboard's callback does this work instead.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!isInputPanelShowing() && !otherProvince) {
            // 当前没有弹框或自定义键盘在显示
            int length = s.length();
            // 长度超出
            if (length > maxNumberLength) {
                // Deleting inside the watcher runs this method again with the trimmed length; for
                // example, 9 pasted characters are cut to 7, and that second pass applies the
                // green switch.
                s.delete(maxNumberLength, length);
            } else if (length == maxNumberLength) {
                // 当输入满长度，自动切换到绿牌
                if (plateColor != PlateColor.GREEN) {
                    previousColor = plateColor;
                    plateColor = PlateColor.GREEN;
                    refreshColorView();
                    // Notifies only when the colour actually changes, so reaching 7 on a plate
                    // that is already green sends nothing.
                    notifyPlateChanged();
                }
            } else if (length == maxNumberLength - 1) {
                // Like onNumberChanged, this restores previousColor at 6 characters only when
                // the plate is green.
                if (plateColor == PlateColor.GREEN) {
                    plateColor = previousColor;
                }
                refreshColorView();
                notifyPlateChanged();
            } else if (length == maxNumberLength - 2 && plateColor == PlateColor.YELLOW) {
                // A 5-character number notifies only for yellow, the one colour that accepts that
                // length.
                notifyPlateChanged();
            }
        }
    }
}
