/*
 * View acting as an on/off switch: each click flips its selected state and sets the status_on or
 * status_off background to match, then reports the new state to an optional listener.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;

/**
 * 按钮
 */

public class StatusButton extends View implements View.OnClickListener {

    public StatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StatusButton(Context context) {
        super(context);
        init();
    }


    private void init() {
        // Calls the base method directly, so the overridden setSelected does not set a background
        // here.
        super.setSelected(false);
        // The click listener is attached in a posted runnable, so it takes effect once the message
        // queue runs it after construction.
        post(new Runnable() {
            @Override
            public void run() {
                setOnClickListener(StatusButton.this);
            }
        });
    }

    @Override
    public void setSelected(boolean selected) {
        // The 0 passed below is ignored; the call only re-applies the background for the new
        // state.
        super.setSelected(selected);
        setBackgroundResource(0);
    }

    /**
     * Any resource id passed in is ignored. The background always follows isSelected(), so outside
     * code cannot set a different background this way.
     */
    @Override
    public void setBackgroundResource(int resid) {
        if (isSelected()) {
            super.setBackgroundResource(R.drawable.status_on);
        } else {
            super.setBackgroundResource(R.drawable.status_off);
        }
    }

    @Override
    public void onClick(View v) {
        if (isSelected()) {
            setSelected(false);
        } else {
            setSelected(true);
        }
        // Runs after the state has flipped, so the listener receives the new value.
        notifyStatusChanged();
    }

    private void notifyStatusChanged() {
        if (statusListener != null) {
            statusListener.onStatusChanged(isSelected());
        }
    }

    public static interface OnStatusChangeListener {
        void onStatusChanged(boolean isSelected);
    }

    private OnStatusChangeListener statusListener;

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        statusListener = listener;
    }
}
