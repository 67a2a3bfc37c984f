/*
 * Two-segment switch built on ViewBlock with the toggle_button_view layout. The status is
 * LEFT_STATUS or RIGHT_STATUS, and tapping a half selects it. updateButtons then gives the chosen
 * half a filled background and white text, and gives the other half no background and the assist
 * colour. No listener is notified; callers read the result with getStatus().
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;

/**
 * 左右切换的Button
 */

public class SwitchButton extends ViewBlock implements View.OnClickListener {

    public static final int LEFT_STATUS = 1;
    public static final int RIGHT_STATUS = 2;
    private int status = LEFT_STATUS;  //默认状态为左侧
    private TextView leftView;
    private TextView rightView;


    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initView(View viewRoot) {
        // Both halves are looked up from the inflated root and styled for the current status right
        // away, so the default left state is shown before any click.
        super.initView(viewRoot);
        leftView = (TextView) viewRoot.findViewById(R.id.left_tv);
        rightView = (TextView) viewRoot.findViewById(R.id.right_tv);
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        updateButtons();
    }

    public void setButtonText(String lText,String rText){
        leftView.setText(lText);
        rightView.setText(rText);
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any value other than LEFT_STATUS is drawn as the right side, but the raw value is stored and
     * returned by getStatus().
     */
    public void setStatus(int status) {
        this.status = status;
        updateButtons();
    }

    @Override
    public void onClick(View view) {
        // Tapping the half that is already selected re-applies the same style.
        switch (view.getId()) {
            case R.id.left_tv:
                status = LEFT_STATUS;
                updateButtons();
                break;
            case R.id.right_tv:
                status = RIGHT_STATUS;
                updateButtons();
                break;
            default:

                break;
        }
    }

    /**
     * Needs initView to have set leftView and rightView.
     */
    private void updateButtons() {
        if (status == LEFT_STATUS) {
            leftView.setBackgroundResource(R.drawable.sheet_spray_fill_spray);
            leftView.setTextColor(ContextCompat.getColor(getContext(),android.R.color.white));
            rightView.setBackground(null);
            rightView.setTextColor(ContextCompat.getColor(getContext(),R.color.important_assist_color));
        } else {
            leftView.setBackground(null);
            leftView.setTextColor(ContextCompat.getColor(getContext(),R.color.important_assist_color));
            rightView.setBackgroundResource(R.drawable.sheet_spray_half_spray);
            rightView.setTextColor(ContextCompat.getColor(getContext(),android.R.color.white));
        }
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.toggle_button_view;
    }
}
