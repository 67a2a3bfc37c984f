/*
 * Attaches the custom plate-number keyboard from R.xml.keyboard_plate_number, found inside a given
 * layout, to a TextView. It appends or deletes characters on key presses and slides the layout in
 * or out with an animation. Each edit is reported to the OnKeyboardConfirmListener with the new
 * and the previous text, and key -2 reports confirmation. Only onKey does any work; the other
 * keyboard callbacks are empty.
 */
package com.dornemex.ats.serviceassistant.common.serve;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;

public class PlateKeyboardHelper implements KeyboardView.OnKeyboardActionListener {
	
	private Context context;
	private TextView edit;
	private KeyboardView keyboardView;
	private Keyboard keyboard; 
	
	private View keyboardLayout;
	
	private OnKeyboardConfirmListener listener;

	/**
	 * keyboardLayout must contain a KeyboardView with id keyboard_view; otherwise findViewById
	 * returns null and setKeyboard throws a NullPointerException.
	 */
	public PlateKeyboardHelper(Context context,View keyboardLayout,TextView edit) {
		this.context = context;
		this.edit = edit;
		
		this.keyboardLayout = keyboardLayout;
		
		keyboardView = (KeyboardView) keyboardLayout.findViewById(R.id.keyboard_view);
		keyboard = new Keyboard(context, R.xml.keyboard_plate_number);
		keyboardView.setKeyboard(keyboard);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(true);
		keyboardView.setOnKeyboardActionListener(this);
	}
	
	public void setListener(OnKeyboardConfirmListener listener) {
		this.listener = listener;
	}

	public interface OnKeyboardConfirmListener {
		void onKeyboardConfirm(String text);
		void onKeyboardChanged(String content,String upContent);
	}
	
	public void showKeyboard() {
		// Acts only when the layout is hidden, so repeated calls don't replay the slide-up
		// animation.
		int visibility = keyboardLayout.getVisibility();
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			keyboardLayout.setVisibility(View.VISIBLE);
			//添加动画
			Animation translateAnimation = AnimationUtils.loadAnimation(context, R.anim.translate_up_popup);
			keyboardLayout.setAnimation(translateAnimation);
			translateAnimation.start();
		}
	}

	public void hideKeyboard() {
		int visibility = keyboardLayout.getVisibility();
		// Acts only when the layout is visible, so hiding an already hidden keyboard starts no
		// animation.
		if (visibility == View.VISIBLE) {
			keyboardLayout.setVisibility(View.GONE);
			//添加动画
			Animation translateAnimation = AnimationUtils.loadAnimation(context, R.anim.translate_down_hide);
			keyboardLayout.setAnimation(translateAnimation);
			translateAnimation.start();
		}
	}
	
	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		// A positive code is appended as one UTF-16 character, but only while the text is shorter
		// than 7. With 7 characters already present, more keys are ignored.
		if (edit != null && primaryCode > 0 && edit.length() < 7) {
			// The text before the edit is kept so the listener receives both versions.
			String upContent = edit.getText().toString();
			String content = edit.getText().toString() + (char) primaryCode;
			edit.setText(content);
			//回调内容改变
			callbackTextChanged(content,upContent);
		} else if (edit != null && primaryCode == -1 && edit.length() > 0) {
			String upContent = edit.getText().toString();
			String content = upContent.substring(0, upContent.length() - 1);
			edit.setText(content);
			callbackTextChanged(content,upContent);
		} else if (primaryCode == -2 && listener != null) {
			listener.onKeyboardConfirm(edit.getText().toString());
		}
	}
	
	private void callbackTextChanged(String content,String upContent) {
		if (listener != null) {
			listener.onKeyboardChanged(content, upContent);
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
