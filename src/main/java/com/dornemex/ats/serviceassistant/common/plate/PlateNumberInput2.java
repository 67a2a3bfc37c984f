/*
 * Drives a plate form made of a province TextView, a number EditText and a color TextView, showing
 * custom province and number keyboards in place of the system keyboard. Choosing a province sets
 * the number's length filter and inputDisabled; while the province is the "other" label, custom
 * number input, automatic color switching and listener callbacks stop. Number keyboard callbacks
 * move the cursor and switch the color to GREEN, or restore the previous color, as the length
 * changes between 6 and 7. The listener fires only when a province is set and the number length
 * matches the color: 7 for GREEN, 6 otherwise.
 */
package com.dornemex.ats.serviceassistant.common.plate;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.click.MessageListener;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.presale.entity.PlateColor1;

public class PlateNumberInput2 implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener,
		MessageListener {

	private Activity activity;

	private TextView provinceView, colorView;

	private EditText numberView;

	private View keyboardLayout;

	private View provinceKeyboardLayout;

	private PlateKeyboard numberKeyboard;

	private ProvinceKeyboard provinceKeyboard;

	private PlateColor1 plateColor = PlateColor1.BLUE;
	/**
	 * Remembers the color before the automatic switch to GREEN, so that shrinking back to 6
	 * characters can restore it.
	 */
	private PlateColor1 previousColor = plateColor;
	/**
	 * True while the province is the "other" label; onTouch then returns false, leaving the field
	 * to default editing.
	 */
	private boolean inputDisabled;

	private PlateListener listener;

	public static interface PlateListener {
		public void onPlateChanged(String province, String number, PlateColor1 color);
	}

	public void setListener(PlateListener listener) {
		this.listener = listener;
	}

	public PlateNumberInput2(Activity activity, View view) {
		this.activity = activity;

		// bind view
		provinceView = (TextView) view.findViewById(R.id.province_tv);
		numberView = (EditText) view.findViewById(R.id.number_tv);
		numberView.setOnFocusChangeListener(this);
		provinceView.setOnFocusChangeListener(this);

		colorView = (TextView) view.findViewById(R.id.plate_number_color_tv);

		keyboardLayout = view.findViewById(R.id.keyboard_layout);
		provinceKeyboardLayout = view.findViewById(R.id.province_keyboard_layout);

		// The province starts empty, so a caller must use setPlate or setProvince to show a
		// default.
		clearProvince();
		updateColorView();

		setListenersEnabled(true);
	}

	public void setPlate(String strPlate, PlateColor1 color) {
		setProvince(strPlate);

		// A null color falls back to BLUE; setColor instead ignores null.
		plateColor = color == null ? PlateColor1.BLUE : color;

		updateColorView();
	}

	/**
	 * Passing false removes only the click and touch handlers; the focus listeners set in the
	 * constructor stay attached.
	 */
	public void setListenersEnabled(boolean enabled) {
		if (enabled) {
			provinceView.setOnClickListener(this);
			numberView.setOnTouchListener(this);
			colorView.setOnClickListener(this);
		} else {
			provinceView.setOnClickListener(null);
			numberView.setOnTouchListener(null);
			colorView.setOnClickListener(null);
		}
	}

	public String getProvince() {
		return provinceView.getText().toString();
	}

	public String getNumber() {
		return numberView.getText().toString();
	}

	public PlateColor1 getColor() {
		return plateColor == null ? PlateColor1.BLUE : plateColor;
	}

	public String getFullNumber() {
		String province = provinceView.getText().toString();
		String number = numberView.getText().toString();

		StringBuilder sb = new StringBuilder();
		// The "other" label is left out, so only the number is returned for it.
		sb.append(activity.getString(R.string.other).equals(province) ? "" : province);
		sb.append(number);

		return sb.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.province_tv:
			KeyboardUtils.hideKeyboard(numberView);
			showProvinceKeyboard();
			break;

		case R.id.plate_number_color_tv:
			hideKeyboards();
			showColorDialog();
			break;

		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (inputDisabled) {
			return false;
		}
		// For BLUE and GREEN the touch is consumed, so the custom number keyboard opens instead of
		// the system one. If the system keyboard is showing, it is hidden first and the custom one
		// appears 250 ms later; other colors return false and keep default editing.
		if (plateColor == PlateColor1.BLUE || plateColor == PlateColor1.GREEN) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (KeyboardUtils.isKeyboardShowing(activity)) {
					KeyboardUtils.hideKeyboard(numberView);
					v.postDelayed(new Runnable() {

						@Override
						public void run() {
							showNumberKeyboard();
						}
					}, 250);
				} else {
					showNumberKeyboard();
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus on either view hides both custom keyboards.
		if (!hasFocus) {
			hideKeyboards();
		} else {
			switch (v.getId()) {
			case R.id.province_tv:
				KeyboardUtils.hideKeyboard(numberView);
				showProvinceKeyboard();
				break;
			}
		}
	}

	@Override
	public void onMessage(String param) {
		hideNumberKeyboard();

	}

	@Override
	public void onMessageWithTitle(String title, String param) {
		if (!inputDisabled) {
			// The cursor is placed only up to 7, the cap set by the length filter.
			if (title.length() <= 7) {
				numberView.setSelection(title.length());
			}
			// change color input
			if (title.length() == 7 && param.length() == 6) {
				previousColor = plateColor;
				plateColor = PlateColor1.GREEN;
				updateColorView();
			} else if (title.length() == 6 && param.length() == 7 && plateColor == PlateColor1.GREEN) {
				plateColor = previousColor;
				updateColorView();
			} else if (title.length() == 5 && param.length() == 7) {
			}

			notifyListener();
		}

	}

	public void showNumberKeyboard() {
		// The keyboard is created on first use and reports keys back through onMessage and
		// onMessageWithTitle.
		if (numberKeyboard == null) {
			numberKeyboard = new PlateKeyboard(activity, keyboardLayout, numberView);
			numberKeyboard.setInputListener(this);
		}

		numberView.requestFocus();
		numberKeyboard.show();
		hideProvinceKeyboard();
	}

	public void showProvinceKeyboard() {
		if (provinceKeyboard == null) {
			provinceKeyboard = new ProvinceKeyboard(activity, provinceKeyboardLayout,
					new ProvinceKeyboard.ProvinceListener() {

				@Override
				public void onProvinceSelected(String province) {
					provinceView.setText(province);

					// inputDisabled still reflects the previous province here, because
					// updateInputFilter runs afterwards. Moving from "other" to a real province
					// therefore clears the free-form number.
					if (inputDisabled && !activity.getString(R.string.other).equals(province)) {
						numberView.setText(null);
					}

					// province selected has changed
					updateInputFilter(province);

					notifyListener();
				}
			});
		}
		provinceKeyboard.show();
		hideNumberKeyboard();
	}

	public void hideProvinceKeyboard() {
		if (provinceKeyboard != null) {
			provinceKeyboard.hide();
		}
	}

	private void hideNumberKeyboard() {
		if (numberKeyboard != null) {
			numberKeyboard.hide();
		}
	}

	public void hideKeyboards() {
		hideProvinceKeyboard();
		hideNumberKeyboard();
	}
	
	/**
	 * Reads the layouts' visibility directly, so it returns true if either keyboard layout is
	 * visible.
	 */
	public boolean isKeyboardVisible() {
        if (keyboardLayout.getVisibility() == View.VISIBLE) {
            return true;
        }
        return provinceKeyboardLayout.getVisibility() == View.VISIBLE;
    }

	private void showColorDialog() {
		CommonDialogBuilder dialog = new CommonDialogBuilder(activity);
		dialog.setItems(activity.getResources().getStringArray(R.array.plate_number_color_eas));
		dialog.setConfirmButton(null, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The index of the chosen item is mapped to a color by PlateColor1.parse.
				plateColor = PlateColor1.parse(which);

				updateColorView();

				notifyListener();
			}
		});
		dialog.createDialog().show();
	}

	private void notifyListener() {
		if (inputDisabled) {
			return;
		}
		String province = provinceView.getText().toString();
		String number = numberView.getText().toString();
		// Example: GREEN with 7 characters notifies, while BLUE with 7 characters does not.
		if (provinceView.length() != 0) {
			if (plateColor == PlateColor1.GREEN && numberView.length() == 7) {
				if (listener != null) {
					listener.onPlateChanged(province, number, plateColor);
				}
			}else if(plateColor != PlateColor1.GREEN && numberView.length() == 6){
				if (listener != null) {
					listener.onPlateChanged(province, number, plateColor);
				}
			}
		}

	}

	public void setProvince(String text) {
		// Empty or one-character input only applies the stored "province" preference, with a fixed
		// default. The number and the input filter are left unchanged.
		if (TextUtils.isEmpty(text) || text.length() <= 1) {
			String province = AppFileUtils.getConfigPreferences(activity).getString("province", "粤");
			provinceView.setText(province);
			return;
		}
		// Given a province character followed by "B12345", the province becomes that character and
		// the number "B12345". If the first character is not in province_brief, the province
		// becomes the "other" label and the whole text goes into the number.
		String province = text.substring(0, 1);
		if (isProvince(province)) {
			provinceView.setText(province);
			numberView.setText(text.substring(1));
		} else {
			provinceView.setText(R.string.other);
			numberView.setText(text);
		}

		numberView.setSelection(numberView.length());

		updateInputFilter(provinceView.getText().toString());
	}

	public void setPlateText(String province, String number) {
		if (isProvince(province)) {
			provinceView.setText(province);
		} else {
			// An unrecognized province clears the view, yet updateInputFilter still receives the
			// raw argument.
			provinceView.setText(null);
		}

		updateInputFilter(province);

		numberView.setText(number);
		if (number != null) {
			numberView.setSelection(number.length());
		}
	}

	public boolean isProvince(String strProvince) {
		// Scans the resource array on every call.
		String[] provinces = activity.getResources().getStringArray(R.array.province_brief);
		for (String province : provinces) {
			if (province.equals(strProvince)) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	private void updateInputFilter(String province) {
		if (activity.getString(R.string.other).equals(province)) {
			inputDisabled = true;
			// The "other" label removes every filter, so the number has no length cap; any other
			// province caps it at 7.
			numberView.setFilters(new InputFilter[0]);
		} else {
			numberView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(7) });
			inputDisabled = false;
		}
	}

	public boolean hasColor() {
		// Compares display strings, so a color whose text equals UNKNOW's counts as no color.
		return !plateColor.getValue(activity).equals(PlateColor1.UNKNOW.getValue(activity));
	}

	public void setNumber(String number) {
		numberView.setText(number);

	}

	public void clearProvince() {
		provinceView.setText(null);
	}

	public boolean validate() {
		String number = getNumber();
		if (number.length() > 0 && getProvince().length() == 0) {
			ToastUtils.show(activity, "请选择车牌号的地区简称");
			return false;
		}
		// When inputDisabled is set, only the province check above applies. Otherwise a BLUE plate
		// with 7 characters fails, because only GREEN accepts 7.
		if (!inputDisabled) {
			if (plateColor == PlateColor1.GREEN) {
				if (number.length() != 7) {
					ToastUtils.show(activity, R.string.repair_receipt_car_valid_plate_number_color);
					return false;
				}
			} else {
				if (number.length() != 6) {
					ToastUtils.show(activity, R.string.repair_receipt_car_valid_plate_number_color);
					return false;
				}
			}
		}
		return true;
	}

	public void setColor(PlateColor1 color) {
		if (color != null) {
			plateColor = color;
			updateColorView();
		}
	}

	private void updateColorView() {
		if (plateColor == null) {
			return;
		}

		colorView.setText(plateColor.getValue(activity));
	}
}
