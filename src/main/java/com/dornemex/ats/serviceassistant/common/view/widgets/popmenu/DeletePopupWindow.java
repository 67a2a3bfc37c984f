/*
 * Shows a small popup, 100 by 50 dp, that acts as one delete button: tapping its content dismisses
 * the popup and then calls the OnDeleteListener. showAboveAnchor centres it horizontally over an
 * anchor view with its bottom edge at the anchor's top. setOnDeleteListener must be called before
 * the content can be tapped, since the click handler calls the listener directly.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets.popmenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;

public class DeletePopupWindow extends PopupWindow {

    private View contentView;
    private OnDeleteListener listener;

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnDeleteListener {
        void onDelete();
    }

    public DeletePopupWindow(Context context) {
        super(context);

        contentView = LayoutInflater.from(context).inflate(R.layout.pop_window_delete, null);

        setContentView(contentView);
        setWidth(KeyboardUtils.dpToPx(context, 100));
        setHeight(KeyboardUtils.dpToPx(context, 50));
        // With a background set and outside touches enabled, a tap outside the popup dismisses it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onDelete();
            }
        });
    }

    public void showAboveAnchor(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        contentView.measure(0,0);

        int height = KeyboardUtils.dpToPx(anchor.getContext(), 50);
        int width = KeyboardUtils.dpToPx(anchor.getContext(), 100);

        // Example: on a density 2 screen, width is 200 px and height 100 px; an anchor at x 200
        // that is 300 px wide gives x = 200 + 150 - 100 = 250, and y is the anchor's top minus
        // 100.
        showAtLocation(anchor,Gravity.NO_GRAVITY,
                location[0] + anchor.getWidth() / 2 - width / 2,
                location[1] - height
        );
    }
}
