/*
 * Shows the text cursor but never opens the system input method; touching the field opens a custom
 * key panel at the bottom of the screen instead. The panel is inflated once from a keyboard XML
 * definition and added to the hosting Activity's content view. A touch release first checks the
 * clear icon, then hides any open system input, and then slides the panel up. Key presses edit the
 * text directly. Losing focus slides the panel down. The constructor rejects any context that is
 * not an Activity.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.click.MessageListener;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;

/**
 * 类描述：显示EditText的光标，但是不弹起输入法，点击editext之后弹出自定义显示在底部的键盘
 */

public class KeyboardEditText extends ClearEditText implements KeyboardView.OnKeyboardActionListener, View.OnFocusChangeListener {

    /**
     * Panel root, created lazily on the first show() or hide() and reused afterwards; it stays
     * null until then.
     */
    private View keyboardLayout;
    //确定按钮的监听器
    private MessageListener confirmListener;

    public KeyboardEditText(Context context) {
        this(context,null);
    }

    public KeyboardEditText(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public KeyboardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initKeyboard and onTouchEvent cast getContext() to Activity, so a non-Activity context
        // fails here at construction instead of on the first touch.
        if (!(context instanceof Activity)){
            throw new RuntimeException("KeyboardEditText必须指定给一个Activity");
        }
        // Registered so that moving focus to another view hides the panel through onFocusChange.
        addOnFocusChangeListener(this);
    }

    /**
     * Both show() and hide() call this, so either one creates and attaches the panel. The inflate
     * step runs only once, and the attach step runs whenever the panel has no parent.
     */
    private void initKeyboard(){
        //inflate the layout
        if (keyboardLayout == null) {
            keyboardLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_keyboard, null);
            Keyboard keyboard = new Keyboard(getContext(), R.xml.keyboard_plate_number);
            KeyboardView keyboardView = (KeyboardView) keyboardLayout.findViewById(R.id.keyboard_view);
            keyboardView.setKeyboard(keyboard);
            keyboardView.setEnabled(true);
            keyboardView.setPreviewEnabled(true);
            keyboardView.setOnKeyboardActionListener(this);
        }

        //add to activity content view
        if (keyboardLayout.getParent() == null){
            Activity activity = (Activity) getContext();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            activity.addContentView(keyboardLayout,params);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled field still consumes the touch but does nothing.
        if (!isEnabled()){
            return true;
        }
        // Only the release acts. The method returns true for every event and never calls the
        // superclass, so the platform's own touch handling, which would raise the system input,
        // never runs.
        if (event.getAction() == MotionEvent.ACTION_UP){
            //点击清除图标时清空输入内容
            if (showClearIcon && isTouchOnClearIcon((int) event.getX(), (int) event.getY())){
                clearText();
                refreshClearIcon();
            }else {
                // When the system input is showing, it is hidden first and the panel is shown 250
                // ms later, so the two do not appear on screen together.
                if (KeyboardUtils.isSoftInputActive((Activity) getContext())){
                    KeyboardUtils.hideSoftInput(this);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            show();
                        }
                    },250L);
                }else {
                    show();
                }
            }
        }
        return true;
    }

    public void setOnKeyboardConfirmListener(MessageListener listener){
        this.confirmListener = listener;
    }

    /**
     * Takes focus first, so a later loss of focus fires onFocusChange and hides the panel. The
     * slide-up animation only plays when the panel was not already visible, so repeated touches do
     * not replay it.
     */
    public void show(){
        this.requestFocus();
        initKeyboard();
        int visibility = keyboardLayout.getVisibility();
        if (visibility == View.GONE ||visibility == View.INVISIBLE ){
            keyboardLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.translate_up_popup);
            keyboardLayout.setAnimation(animation);
            animation.start();
        }
    }

    /**
     * Symmetric to show(): the panel is set GONE and the slide-down animation plays only if it was
     * visible.
     */
    public void hide(){
        initKeyboard();
        if (keyboardLayout.getVisibility() == View.VISIBLE){
            keyboardLayout.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.translate_down_hide);
            keyboardLayout.setAnimation(animation);
            animation.start();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus ){
            hide();
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // -1 removes the last character, no matter where the cursor is, and does nothing on empty
        // text. -2 passes the current text to the confirm listener, if one is set, and then hides
        // the panel. Any other code is appended as a character; for example, 65 appends 'A'.
        switch (primaryCode){
            case -1:
                if (length()>0){
                    getText().delete(length()-1, length());
                }
                break;
            case -2:
                if (confirmListener != null) {
                    confirmListener.onMessage(getText().toString());
                }
                hide();
                break;
            default:
                getText().append( (char) primaryCode);
                break;
        }
    }

    /**
     * Required by OnKeyboardActionListener; nothing is done for these callbacks.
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

}
