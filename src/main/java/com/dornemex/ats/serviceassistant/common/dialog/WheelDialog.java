/*
 * Shows a single wheel picker in a dialog, with an optional title and a starting position. The
 * setters only store the title, the items and the position; onCreate applies them, so they must be
 * set before the dialog is first shown. Confirm passes the selected index to a standard
 * DialogInterface.OnClickListener as its which argument. A click on the root view or on the button
 * closes the dialog.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.wheel.WheelView;
import com.dornemex.ats.serviceassistant.common.view.wheel.adapter.ArrayWheelAdapter;

public class WheelDialog extends FillDialog implements View.OnClickListener {

    private String title;
    private String[] items;
    /**
     * Index to select once the wheel is filled; it is 0 unless setCurPosition is called.
     */
    private int curPosition;
    private WheelView listWV;
    private DialogInterface.OnClickListener listener;
    private TextView titleView;

    public WheelDialog(Context context) {
        super(context);
    }

    public WheelDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 设置显示数据
     */
    public void setData(String[] items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCurPosition(int position) {
        this.curPosition = position;
    }

    public void setOnCompleteListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        getWindow().setWindowAnimations(R.style.dialogUpDownAnim);
        View v = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_wheel, null);
        v.setOnClickListener(this);
        v.findViewById(R.id.confirm).setOnClickListener(this);
        setContentView(v);
        findViews();
        setViewData();
    }

    private void findViews() {
        listWV = (WheelView) findViewById(R.id.list_wv);
        titleView = (TextView) findViewById(R.id.title_tv);
    }

    private void setViewData() {
        // With no items, nothing is filled and the title view keeps the state it has in the
        // layout.
        if (items != null) {
            // A null or empty title hides the header with GONE, so it takes no space.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
            setMainData();
            // The position is set after the adapter is attached, so the index refers to the new
            // items.
            listWV.setCurrentItem(curPosition);
        }
    }

    private void setMainData() {
        ArrayWheelAdapter<String> mainAdater = new ArrayWheelAdapter<String>(
                getContext(), items);
        mainAdater.setTextSize(17);
        mainAdater.setTextColor(ContextCompat.getColor(getContext(),
                R.color.important_assist_color));
        listWV.setViewAdapter(mainAdater);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm && listener != null) {
            // The dialog itself is passed as the DialogInterface, and the wheel index is passed as
            // which.
            listener.onClick(this, listWV.getCurrentItem());
        }
        dismiss();
    }

}
