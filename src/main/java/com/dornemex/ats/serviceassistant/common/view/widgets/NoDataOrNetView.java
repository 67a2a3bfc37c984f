/*
 * Placeholder that inflates an icon and a text into itself and switches between two looks: an
 * inert "no data" state and a "no network" state whose text acts as a tappable refresh button.
 * Each setter overwrites the icon, text, background, colour and click listener, so either state
 * can follow the other.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;

/**
 * 无数据或无网络时显示的View
 */

public class NoDataOrNetView extends FrameLayout {

    private ImageView iconView;
    private TextView wordsView;

    public NoDataOrNetView(@NonNull Context context) {
        this(context, null);
    }

    public NoDataOrNetView(@NonNull Context context,@Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoDataOrNetView(@NonNull Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(),R.layout.view_empty_data,this);
        iconView = (ImageView) findViewById(R.id.icon_iv);
        wordsView = (TextView) findViewById(R.id.words_tv);
    }

    /**
     * Removes the background and the click listener, so switching from the no-network state leaves
     * no active refresh action.
     */
    public void setNoData(){
        iconView.setImageResource(R.drawable.no_data);
        wordsView.setText(R.string.content_empty);
        wordsView.setBackground(null);
        wordsView.setTextColor(ContextCompat.getColor(getContext(), R.color.important_assist_color));
        wordsView.setOnClickListener(null);
    }

    /**
     * The given listener receives taps on the text; passing null leaves the text without a click
     * action.
     */
    public void setNoNet(View.OnClickListener listener){
        iconView.setImageResource(R.drawable.no_net);
        wordsView.setText(R.string.click_refresh);
        wordsView.setBackgroundResource(R.drawable.shape_blue_solid_2);
        wordsView.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
        wordsView.setOnClickListener(listener);
    }

}
