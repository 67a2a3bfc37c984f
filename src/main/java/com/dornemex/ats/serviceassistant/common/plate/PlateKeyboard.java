/*
 * Drives a custom KeyboardView that types a plate number into a TextView, using the layout in
 * R.xml.keyboard_plate_number inside a container that slides up and down. A positive key code
 * appends that code as a character while the text is shorter than maxLength. Code -1 deletes the
 * last character and -2 reports completion. After each edit the new and old text go to the
 * listener through onMessageWithTitle, and completion passes the current text through onMessage.
 */
package com.dornemex.ats.serviceassistant.common.plate;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.click.MessageListener;

public class PlateKeyboard implements KeyboardView.OnKeyboardActionListener {

    private Context context;
    private View container;
    private KeyboardView keyboardView;
    private Keyboard keyboard;
    private TextView textView;

    private MessageListener inputListener;

    /**
     * Counted in characters of textView. setMaxLength affects later keys only; text already longer
     * than the new limit is not trimmed.
     */
    private int maxLength = 7;

    /**
     * The container must hold a KeyboardView with id keyboard_view. Preview is turned on, so a
     * pressed key shows its popup.
     */
    public PlateKeyboard(Context context, View container, TextView textView) {
        this.context = context;
        this.textView = textView;

        this.container = container;
        this.keyboardView = (KeyboardView) container.findViewById(R.id.keyboard_view);
        this.keyboard = new Keyboard(context, R.xml.keyboard_plate_number);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(true);
        keyboardView.setOnKeyboardActionListener(this);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setInputListener(MessageListener listener) {
        this.inputListener = listener;
    }

    /**
     * Animates only when the container actually becomes visible, so calling show twice does not
     * replay the slide.
     */
    public void show() {
        if (container.getVisibility() == View.GONE || container.getVisibility() == View.INVISIBLE) {
            container.setVisibility(View.VISIBLE);

            Animation anim = AnimationUtils.loadAnimation(context, R.anim.translate_up_popup);
            container.setAnimation(anim);
            anim.start();
        }
    }

    public void hide() {
        if (container.getVisibility() == View.VISIBLE) {
            // Visibility is set to GONE before the hide animation starts.
            container.setVisibility(View.GONE);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.translate_down_hide);
            container.setAnimation(anim);
            anim.start();
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (null != textView) {
            String old = textView.getText().toString();
            // Keys pressed at the limit are ignored without notice. The code is cast straight to
            // char, so key codes must be character values; for example, 65 appends 'A'.
            if (primaryCode > 0 && textView.length() < maxLength) {
                String newValue = old + (char) primaryCode;
                textView.setText(newValue);
                notifyTextChanged(newValue, old);
            } else if (primaryCode == -1 && textView.length() > 0) {
                // 删除键
                String newValue = old.substring(0, old.length() - 1);
                textView.setText(newValue);
                notifyTextChanged(newValue, old);
            } else if (primaryCode == -2 && null != inputListener) {
                // 完成键
                inputListener.onMessage(old);
            }
        }
    }

    /**
     * Carries the new text first and the previous text second in MessageListener's two-string
     * callback.
     */
    private void notifyTextChanged(String newValue, String old) {
        if (null != inputListener) {
            inputListener.onMessageWithTitle(newValue, old);
        }
    }

    /**
     * Press, release, text and swipe events are not used, so these callbacks stay empty.
     */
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
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {

    }

    /**
     * Same as setInputListener.
     */
    public void setListener(MessageListener listener) {
        setInputListener(listener);
    }
}
