/*
 * Bottom-sheet picker with one wheel of strings, an optional title, and a confirm button that
 * reports the chosen index. Setters store items, title, starting index and title styling before
 * the dialog is created; onCreate binds the views and fills the wheel. Title color and size can
 * also be changed after creation, because their setters apply directly once the title view exists.
 * Confirm calls a DialogInterface.OnClickListener with this dialog and the wheel's current index,
 * and any handled click closes the dialog.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.wheel.WheelView;
import com.dornemex.ats.serviceassistant.common.view.wheel.adapter.ArrayWheelAdapter;

public class WheelPickerDialog extends BottomSheetDialog implements View.OnClickListener {

    private String title;
    private String[] items;
    /**
     * Starting wheel position, applied once in populate; defaults to 0.
     */
    private int selectedIndex;

    private DialogInterface.OnClickListener confirmListener;
    private WheelView wheelView;
    private TextView titleView;

    /**
     * 0 means no color was set, and the layout's color is kept.
     */
    @ColorRes
    private int titleColorRes;
    /**
     * Values of 0 or below leave the layout's text size alone.
     */
    private float titleSize;

    public WheelPickerDialog(Context context) {
        super(context);
    }

    public WheelPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    /**
     * Takes effect only if set before the dialog is created.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setOnConfirmListener(DialogInterface.OnClickListener listener){
        confirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_wheel, null);
        view.setOnClickListener(this);

        view.findViewById(R.id.confirm).setOnClickListener(this);

        // Content must be set before bindViews, which finds the wheel and title on the dialog
        // itself.
        setContentView(view);

        bindViews();
        populate();
    }

    private void bindViews() {
        wheelView = (WheelView)findViewById(R.id.list_wv);

        titleView = (TextView) findViewById(R.id.title_tv);
        // Applies styling stored by setTitleSize or setTitleColor before the view existed.
        if (titleSize > 0) {
            titleView.setTextSize(titleSize);
        }

        if (titleColorRes != 0) {
            titleView.setTextColor(ContextCompat.getColor(getContext(), titleColorRes));
        }
    }

    /**
     * Stores the color for bindViews and, if the view is already bound, applies it immediately, so
     * calling it before or after show has the same result.
     */
    public void setTitleColor(@ColorRes int colorRes) {
        titleColorRes = colorRes;
        if (titleView != null) {
            titleView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    public void setTitleSize(float size) {
        titleSize = size;
        if (titleView != null) {
            titleView.setTextSize(size);
        }
    }

    private void populate() {
        // With no items the title is not set or hidden either, and the wheel stays without an
        // adapter.
        if (items == null)
            return;

        // An empty or null title hides the title view instead of showing a blank row.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        createAdapter();
        // The adapter must be set before the index so the wheel has entries to position on.
        wheelView.setCurrentItem(selectedIndex);
    }

    private void createAdapter() {
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(getContext(), items);
        adapter.setGravity(Gravity.CENTER);
        adapter.setTextColor(ContextCompat.getColor(getContext(), R.color.important_assist_color));
        wheelView.setViewAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                if (confirmListener != null) {
                    // The wheel's current index is passed as the listener's which argument, so
                    // callers read the selected position from it.
                    confirmListener.onClick(this, wheelView.getCurrentItem());
                }
                break;
        }
        // Runs for the confirm button and for taps on the root view alike, closing the dialog
        // either way.
        dismiss();
    }
}
