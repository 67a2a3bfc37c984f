/*
 * Shows a small wrap-content popup with edit and delete actions and reports the chosen one to a
 * TagActionListener as 0 or 1. The constructor inflates the layout and wires both taps, each of
 * which closes the popup before notifying the listener. showAtAnchor measures the content first,
 * because its size is not known before the popup is shown. setListener must be called before
 * either action is tapped, since the handlers call the listener without a check.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;

public class TagActionPopup extends PopupWindow {

    private View contentView;
    private TagActionListener listener;

    public TagActionPopup(Context context) {
        super(context);

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_tag, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView editTv = (TextView) contentView.findViewById(R.id.edit_tv);
        TextView deleteTv = (TextView) contentView.findViewById(R.id.delete_tv);

        editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means whatever the listener starts runs after the popup is
                // already gone.
                dismiss();
                listener.onAction(0);
            }
        });

        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onAction(1);
            }
        });
    }

    public void showAtAnchor(View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        // UNSPECIFIED lets the content take its natural size, which gives the width and height
        // needed for placement before the window exists.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int measuredHeight = contentView.getMeasuredHeight();
        int measuredWidth = contentView.getMeasuredWidth();
        // centered horizontally above the anchor
        int offsetX = location[0] + anchorView.getWidth() / 2 - measuredWidth / 2;
        // Worked example: an anchor at x 200 and 100 wide, with content 60 wide, gives 200 + 50 -
        // 30 = 220. With the anchor top at y 500 and content 40 tall, the top is 460, so the
        // popup's bottom edge meets the anchor.
        int offsetY = location[1] - measuredHeight;

        // NO_GRAVITY treats the offsets as absolute positions, which matches the screen
        // coordinates from getLocationOnScreen.
        showAtLocation(anchorView, Gravity.NO_GRAVITY, offsetX, offsetY);
    }

    public void setListener(TagActionListener listener) {
        this.listener = listener;
    }

    public interface TagActionListener {
        // type is 0 for edit, 1 for delete
        void onAction(int type);
    }
}
