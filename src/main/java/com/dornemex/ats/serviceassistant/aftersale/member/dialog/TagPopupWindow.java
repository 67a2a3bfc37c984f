/*
 * Shows a small wrap-content popup with two actions, edit and delete, for a member tag, positioned
 * centred just above a given anchor view. Both actions first dismiss the popup and then report
 * their choice to one registered callback as a number: 0 for edit and 1 for delete. The layout is
 * inflated once in the constructor and measured again on each showUp call, so the popup's size is
 * known before it is placed.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;

/**
 * <p>
 * Title:TagPopupWindow.java
 * </p>
 * <p>
 * Description: 会员标签编辑Popup
 * </p>
 */

public class TagPopupWindow extends PopupWindow {

    private View contentView;
    private TagClickListener tagClickListener;

    public TagPopupWindow(Context context) {
        super(context);
        // The null root means the layout's own root layout params are ignored, which is why the
        // width and height are set explicitly just below.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_tag, null);
        setContentView(contentView);

        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);

        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView editTv = (TextView) contentView.findViewById(R.id.edit_tv);
        TextView deleteTv = (TextView) contentView.findViewById(R.id.delete_tv);

        editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The listener is called without a null check, so setTagClickListener must be
                // called before the user can tap either action.
                tagClickListener.tagClick(0);
            }
        });

        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                tagClickListener.tagClick(1);
            }
        });
    }

    public void showUp(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // The content has not been laid out before it is shown, so it is measured without limits
        // here to get the real popup size used for placement.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();

        // For an anchor at screen x=100 with width 200 and a popup 80 wide, x = 100 + 100 - 40 =
        // 160, and y is the anchor's top minus the popup height, so the popup sits directly above
        // the anchor, centred on it.
        showAtLocation(v,
                Gravity.NO_GRAVITY,
                location[0] + v.getWidth() / 2 - popupWidth / 2,
                location[1] - popupHeight);
    }

    public void setTagClickListener(TagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public interface TagClickListener {
        void tagClick(int position);
    }
}
