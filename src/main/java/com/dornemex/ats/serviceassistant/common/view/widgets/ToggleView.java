/*
 * Compound toggle that creates a CheckBox and a TextView in code and stacks them in a FrameLayout.
 * The label shows the on text or the off text according to the check state, and clicking anywhere
 * on the view flips the state and updates the label. The initial check state and both texts come
 * from the ToggleView styleable attributes.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.AppResources;
import com.dornemex.ats.serviceassistant.R;

/**
 *增加一个选中的view
 */

public class ToggleView extends FrameLayout implements View.OnClickListener {

    protected TextView textView;
    protected CheckBox checkBox;

    private String textOn;
    private String textOff;

    public ToggleView(@NonNull Context context) {
        this(context,null);
    }

    public ToggleView(@NonNull Context context,@Nullable  AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ToggleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both children are built with the same attrs and style as the container, so attributes
        // set on the ToggleView in XML also reach them.
        checkBox = new CheckBox(context, attrs, defStyleAttr);
        textView = new TextView(context,attrs,defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.styleable.ToggleView);
        // Index 3 holds the on text and index 2 the off text; either is null if the attribute is
        // missing.
        textOn = typedArray.getString(3);
        textOff = typedArray.getString(2);


        checkBox.setButtonDrawable(R.drawable.selector_toggle_literal);
        // Index 1 gives the initial check state, false when absent.
        checkBox.setChecked(typedArray.getBoolean(1,false));
        checkBox.setEnabled(true);
        textView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        textView.setPadding(getResources().getDimensionPixelSize(R.dimen.super_small_margin),getResources().getDimensionPixelSize(R.dimen.toggle_view_padding_height),getResources().getDimensionPixelSize(R.dimen.super_small_margin),0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.normal_size));
        checkBox.setGravity(Gravity.CENTER);

        addView(checkBox);
        addView(textView);

        setText();
        setOnClickListener(this);
        // Recycled only after the last read from the typed array.
        typedArray.recycle();
    }

    /**
     * Also resets the text colour to the assist colour on every call.
     */
    public void setText() {
        if (checkBox.isChecked()) {
            textView.setText(textOn);
        } else {
            textView.setText(textOff);
        }
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.important_assist_color));
    }

    /**
     * Uses one text for both states, so the label no longer changes with the check state.
     */
    public void setText(String text){
        textOn = text;
        textOff = text;
        setText();
    }

    public void setTextOn(String textOn){
        this.textOn = textOn;
        setText();
    }

    public void setTextOff(String textOff){
        this.textOff = textOff;
        setText();
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /**
     * The CheckBox calls its change listener, if one is set, only when the state actually changes.
     */
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
        setText();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }

    /**
     * Clicks on the container flip the check state through setChecked.
     */
    @Override
    public void onClick(View v) {
        if (isChecked()) {
            setChecked(false);
        } else {
            setChecked(true);
        }
        setText();
    }
}
