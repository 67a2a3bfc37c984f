/*
 * Runs a plate-entry block made of three parts: a province label picked from a CharInputDialog, a
 * number EditText fed by PlateKeyboardHelper instead of the system input method, and a plate color
 * chosen from a list dialog. Length and color are linked: reaching 7 characters switches the color
 * to GREEN, and dropping back to 6 restores the earlier color. The listener's onChange fires only
 * when a province is shown and the number length fits the color (7 for GREEN, 6 otherwise).
 * Choosing the "other" province removes the 7-character limit and turns off the custom keyboard
 * and the color rules. The EditText then handles touches normally.
 */
package com.dornemex.ats.serviceassistant.common.serve;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberAddCarActivity;
import com.dornemex.ats.serviceassistant.common.dialog.CharInputDialog;
import com.dornemex.ats.serviceassistant.common.dialog.DialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.DisplayUtil;
import com.dornemex.ats.serviceassistant.common.utils.GlobalCache;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtil;
import com.dornemex.ats.serviceassistant.entity.business.PlateColor;

/**
 * 车牌辅助类
 */
public class PlateNumberHelper implements View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, PlateKeyboardHelper.OnKeyboardConfirmListener,
		View.OnFocusChangeListener {

	private TextView beautyProvince;
	private View pullDownIV;
	private EditText numberTV;
	private TextView plateNumberColorTV;

	private View keyboardLayout;
	private PlateKeyboardHelper plateKeyboardHelper;

	private String[] provinceBriefs;

	private Activity activity;
	private CharInputDialog charInputDialog;
	private PlateColor plateColor = PlateColor.BLUE;
	/**
	 * Holds the color that was in effect before the automatic switch to GREEN, so it can be
	 * restored when the number shrinks from 7 to 6.
	 */
	private PlateColor upPlateColor = plateColor;

	private PlateNumberListener listener;

	/**
	 * 是否选择了“其他”省份
	 */
	private boolean isOtherPlate;

	/**
	 * rootView must contain all five ids. The keyboard helper is not built here; it is created on
	 * the first showPlateKeyboard call.
	 */
	public PlateNumberHelper(Activity activity, View rootView) {
		this.activity = activity;

		beautyProvince = (TextView) rootView.findViewById(R.id.province_tv);

		pullDownIV = rootView.findViewById(R.id.pull_down_iv);

		numberTV = (EditText) rootView
				.findViewById(R.id.number_tv);
		numberTV.setOnFocusChangeListener(this);

		plateNumberColorTV = (TextView) rootView
				.findViewById(R.id.plate_number_color_tv);

		keyboardLayout = rootView
				.findViewById(R.id.keyboard_layout);

		setDefaultProvince();
		setEditStatus(true);
	}

	public void setPlateNumberListener(PlateNumberListener l) {
		listener = l;
	}

	/**
	 * @param province
	 *            省份简称
	 * @param plateNumber
	 *            车牌号
	 * @param plateColor
	 *            车牌颜色
	 */
	public void setData(String province, String plateNumber,
			PlateColor plateColor) {
		setViewPlateNumber(province, plateNumber);
		// A null color falls back to BLUE.
		this.plateColor = plateColor == null ? PlateColor.BLUE : plateColor;
		setViewPlateNumberColor();
	}

	public void setEditStatus(boolean isEdit) {
		// Disabling only removes the click and touch listeners. The focus listener set in the
		// constructor stays, so losing focus still hides the keyboard.
		if (isEdit) {
			beautyProvince.setOnClickListener(this);
			numberTV.setOnTouchListener(this);
			plateNumberColorTV.setOnClickListener(this);
			pullDownIV.setOnClickListener(this);
		} else {
			beautyProvince.setOnClickListener(null);
			numberTV.setOnTouchListener(null);
			plateNumberColorTV.setOnClickListener(null);
			pullDownIV.setOnClickListener(null);
		}
	}

	/**
	 * 获取车牌省份简称
	 * 
	 * @return
	 */
	public String getPlateProvince() {
		return beautyProvince.getText().toString();
	}

	/**
	 * 获取车牌号码
	 * 
	 * @return
	 */
	public String getPlateNumber() {
		return numberTV.getText().toString();
	}

	/**
	 * 获取车牌颜色
	 * 
	 * @return
	 */
	public PlateColor getPlateColor() {
		// Never returns null, even after setViewPlateNumberColor(null).
		return plateColor == null ? PlateColor.BLUE : plateColor;
	}

	/**
	 * 获取省、车牌号
	 */
	public String getPlateNumberFill() {
		String province = beautyProvince.getText().toString();
		String number = numberTV.getText().toString();

		StringBuilder sb = new StringBuilder();
		// The "other" label adds nothing. Example: province P with number 123456 gives P123456,
		// while "other" with the same number gives 123456.
		if (activity.getString(R.string.other).equals(province)) {
			province = "";
		}

		sb.append(province).append(number);

		return sb.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.plate_number_color_tv:
			hideCharInputDialog();
			hidePlateKeyboard();
			showPlateNumberColorDialog();
			break;
		case R.id.province_tv:
		case R.id.pull_down_iv:
			// Tapping the province while its dialog is open closes the dialog, so the tap works as
			// a toggle.
			if (charInputDialog != null && charInputDialog.isShowing()) {
				hideCharInputDialog();
			} else {
				DisplayUtil.hideInputMethod(numberTV);
				hidePlateKeyboard();
				showCharInputDialog();
			}
			break;
		}
	}

	@Override
	public boolean onTouch(final View v, MotionEvent event) {
		boolean result = false;
		// For a normal province the touch is consumed, which keeps the EditText from handling it.
		// On ACTION_UP the custom keyboard opens, 250 ms after hiding the system input method if
		// that was showing.
		if (!isOtherPlate) {
			result = true;
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (DisplayUtil.isInputMethodShowing(activity)) {
					hideCharInputDialog();
					DisplayUtil.hideInputMethod(numberTV);
					v.postDelayed(new Runnable() {

						@Override
						public void run() {
							showPlateKeyboard();
						}
					}, 250);
				} else {
					showPlateKeyboard();
				}
			}
		}
		return result;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus hides the custom keyboard.
		if (!hasFocus) {
			hidePlateKeyboard();
		}
	}
	
	@Override
	public void onKeyboardConfirm(String text) {
		hidePlateKeyboard();
	}

	@Override
	public void onKeyboardChanged(String content, String upContent) {
		if (!isOtherPlate) {
			numberTV.setSelection(content.length());
			// Example: typing a 7th character (6 to 7) saves the current color and sets GREEN.
			// Deleting back from 7 to 6 while still GREEN restores the saved color.
			if (content.length() == 7 && upContent.length() == 6) {
				upPlateColor = plateColor;
				plateColor = PlateColor.GREEN;
				setViewPlateNumberColor();
			} else if (content.length() == 6 && upContent.length() == 7
					&& plateColor == PlateColor.GREEN) {
				plateColor = upPlateColor;
				setViewPlateNumberColor();
			}else if (content.length() == 5
					&& upContent.length() == 6) {
				try {
					((MemberAddCarActivity) activity).clearData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			callbackOnCharge();
		}
	}

	/**
	 * 显示车牌软键盘
	 */
	public void showPlateKeyboard() {
		// The keyboard helper is created once and reports back to this object.
		if (plateKeyboardHelper == null) {
			plateKeyboardHelper = new PlateKeyboardHelper(activity,
					keyboardLayout, numberTV);
			plateKeyboardHelper.setListener(this);
		}
		if (keyboardLayout.getVisibility() == View.GONE
				|| keyboardLayout.getVisibility() == View.INVISIBLE) {
			// Focus is requested before the keyboard opens, so a later loss of focus hides it
			// again through onFocusChange.
			numberTV.requestFocus();
			plateKeyboardHelper.showKeyboard();
		}
	}

	/**
	 * 隐藏车牌软键盘
	 */
	public void hidePlateKeyboard() {
		if (plateKeyboardHelper != null) {
			plateKeyboardHelper.hideKeyboard();
		}
	}
	
	/**
	 * 车牌软键盘是否显示
	 * @return
	 */
	public boolean isPlateKeyboardShowing() {
		return keyboardLayout.getVisibility() == View.VISIBLE;
	}

	private void showPlateNumberColorDialog() {
		DialogBuilder builder = new DialogBuilder(activity);
		String[] colors = activity.getResources().getStringArray(
				R.array.plate_number_color);
		builder.setItems(colors);
		builder.setConfirmButton(null, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is taken as the chosen item index, so the order of the plate_number_color
				// array must match PlateColor.parse.
				plateColor = PlateColor.parse(which);
				setViewPlateNumberColor();
				callbackOnCharge();
			}
		});
		builder.create().show();
	}

	private void callbackOnCharge() {
		String province = beautyProvince.getText().toString();
		String number = numberTV.getText().toString();
		// Notifies only with a non-empty province and a length that fits the color. Example: BLUE
		// with 7 characters, or GREEN with 6, sends nothing.
		if (beautyProvince.length() != 0 && listener != null) {
			if (plateColor == PlateColor.GREEN && numberTV.length() == 7) {
				listener.onChange(province, number, plateColor);
			} else if (plateColor != PlateColor.GREEN && numberTV.length() == 6) {
				listener.onChange(province, number, plateColor);
			}
		}
	}

	public interface PlateNumberListener {
		void onChange(String provinceShort, String number, PlateColor color);
	}

	public void setViewPlateNumber(String province, String number) {
		// A null or empty province falls back to the default from GlobalCache.
		if (province == null || province.length() == 0) {
			setDefaultProvince();
		} else {
			beautyProvince.setText(province);
		}
		numberTV.setText(number);
		// The cursor moves to the end only for a non-null number.
		if (number != null) {
			numberTV.setSelection(number.length());
		}
	}

	public boolean isColorValid() {
		// Compares the colors' display strings, not the enum values.
		return !plateColor.getValue(activity).equals(
				PlateColor.UNKNOW.getValue(activity));
	}

	public void setViewPlateNumber(String number) {
		numberTV.setText(number);
	}

	public void setDefaultProvince() {
		String plateChinese = GlobalCache.getUsePlateChinese(activity);
		beautyProvince.setText(plateChinese);
	}

	public boolean validPlateNumber() {
		String province = getPlateProvince();
		String number = getPlateNumber();
		// Empty numbers fail with a toast. GREEN needs exactly 7 characters; any other color needs
		// 6, unless the province is "other", where any non-empty length passes.
		if (number.length() == 0) {
			ToastUtil.showShort(activity,
					R.string.repair_receipt_car_valid_plate_number_empty);
		} else {
			if (plateColor == PlateColor.GREEN) {
				if (number.length() != 7) {
					ToastUtil.showShort(activity,
							R.string.green_plate_number_length);
					return false;
				}
			} else if (plateColor != PlateColor.GREEN && number.length() != 6
					&& !activity.getString(R.string.other).equals(province)) {
				ToastUtil.showShort(activity,
						R.string.repair_receipt_car_valid_plate_number_color);
				return false;
			}
			return true;
		}
		return false;
	}

	public boolean validPlateNumberNotHint() {
		String province = getPlateProvince();
		String number = getPlateNumber();
		// Applies the same rules as validPlateNumber but shows no toast. In the else-if, the color
		// is already known not to be GREEN, so the test reduces to a length of 6 or the "other"
		// province.
		if (number.length() != 0) {
			if (plateColor == PlateColor.GREEN) {
				if (number.length() == 7) {
					return true;
				}
			} else if (plateColor != PlateColor.GREEN && number.length() == 6
					|| activity.getString(R.string.other).equals(province)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 刷新车牌颜色视图
	 * 
	 * @param color
	 */
	public void setViewPlateNumberColor(PlateColor color) {
		// A null color leaves the label unchanged, while getPlateColor then reports BLUE.
		plateColor = color;
		setViewPlateNumberColor();
	};

	/**
	 * 刷新车牌颜色视图
	 */
	private void setViewPlateNumberColor() {
		if (plateColor != null) {
			plateNumberColorTV.setText(plateColor.getValue(activity));
		}
	}

	private void showCharInputDialog() {
		// The province array is loaded once and reused, but a new dialog is built on every call.
		if (provinceBriefs == null)
			provinceBriefs = activity.getResources().getStringArray(
					R.array.province_brief);
		charInputDialog = new CharInputDialog(activity, R.style.Theme_Dialog);
		charInputDialog.setOnItemClickListener(this);
		charInputDialog.setSelectedProvince(beautyProvince.getText()
				.toString());
		charInputDialog.setData(provinceBriefs);
		charInputDialog.show();
	}

	private void hideCharInputDialog() {
		if (charInputDialog != null && charInputDialog.isShowing())
			charInputDialog.dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes provinceBriefs, the same array handed to the dialog.
		beautyProvince.setText(provinceBriefs[position]);
		if (activity.getString(R.string.other).equals(provinceBriefs[position])) {
			isOtherPlate = true;
			// "other" clears all filters, so the length is unlimited. Any other province restores
			// the 7-character limit.
			numberTV.setFilters(new InputFilter[0]);
		} else {
			isOtherPlate = false;
			numberTV
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(7) });
		}
		// Picking a real province with at least 6 characters already entered re-notifies the
		// listener with the new province.
		if (!activity.getString(R.string.other).equals(provinceBriefs[position])
				&& numberTV.length() >= 6) {
			callbackOnCharge();
		}
	}
}
