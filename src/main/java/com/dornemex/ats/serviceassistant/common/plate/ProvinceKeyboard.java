/*
 * Wraps a KeyboardView built from the province_short_keyboard XML inside the given container view.
 * show and hide toggle the container's visibility with slide animations. A key press hides the
 * board and passes a province string to the listener. Each key code is used directly as an index
 * into the province_brief array, so every code must be a valid index there.
 */
package com.dornemex.ats.serviceassistant.common.plate;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dornemex.ats.serviceassistant.R;

public class ProvinceKeyboard implements KeyboardView.OnKeyboardActionListener {
	private Context context;

	private View view;

	private KeyboardView keyboardView;

	private Keyboard keyboard;

	private String[] provinces;

	private ProvinceListener listener;

	public interface ProvinceListener {
		void onProvinceSelected(String province);
	}

	public ProvinceKeyboard(Context context, View view, ProvinceListener listener) {
		this.context = context;
		this.listener = listener;
		this.view = view;
		keyboard = new Keyboard(context, R.xml.province_short_keyboard);
		keyboardView = (KeyboardView) view.findViewById(R.id.province_keyboard_view);
		keyboardView.setKeyboard(keyboard);
		keyboardView.setEnabled(true);
		keyboardView.setOnKeyboardActionListener(this);

		provinces = context.getResources().getStringArray(R.array.province_brief);
	}

	/**
	 * Animates only when the container is hidden, so repeated calls do not replay the slide.
	 */
	public void show() {
		int visibility = view.getVisibility();
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			view.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.translate_up_popup);
			view.setAnimation(animation);
			animation.start();
		}
	}

	public void hide() {
		if (view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.GONE);
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.translate_down_hide);
			view.setAnimation(animation);
			animation.start();
		}
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		// The board hides before the listener runs. With no listener, no lookup is made; a code
		// outside the array throws ArrayIndexOutOfBoundsException.
		hide();
		if (listener != null) {
			String province = provinces[primaryCode];
			listener.onProvinceSelected(province);
		}
	}

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeUp() {
	}
}
