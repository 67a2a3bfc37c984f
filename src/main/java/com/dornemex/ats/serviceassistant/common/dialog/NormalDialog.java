/*
 * Wraps a Dialog built from the dialog_normal layout behind a chained API. builder inflates the
 * layout and must run first; the setters then reveal and fill the title, content and up to three
 * buttons. show lays out the dividers from what was revealed and opens the dialog. Each button
 * runs its listener, if one was given, and then dismisses.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.DisplayUtil;

public class NormalDialog {

    private Context context;
    private Dialog dialog;
    private View line1;
    private View line2;
    private TextView cancelTv;
    private TextView confirmTv;
    private TextView middleTv;
    private TextView titleTv;
    private TextView contentTv;


    public NormalDialog(Context context) {
        this.context = context;
    }

    /**
     * Must precede every other method, since they all use the views and dialog assigned here;
     * calling it again replaces them with a fresh layout and dialog.
     */
    public NormalDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_normal, null);
        titleTv = (TextView) view.findViewById(R.id.title_tv);
        contentTv = (TextView) view.findViewById(R.id.content_tv);
        confirmTv = (TextView) view.findViewById(R.id.confirm_btn);
        cancelTv = (TextView) view.findViewById(R.id.cancel_btn);
        middleTv = (TextView) view.findViewById(R.id.middle_btn);
        line1 = view.findViewById(R.id.line_photo);
        line2 = view.findViewById(R.id.line_oil);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        int[] wh = DisplayUtil.getWindowsWidthAndHeight(context);
        int width = wh[0];
        // 85% of the window width, truncated: a 720-pixel window gives 612 pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (width * 0.85), android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);

        return this;
    }

    public NormalDialog setTitle(String title) {
        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
        return this;
    }

    public NormalDialog setContent(String content) {
        contentTv.setText(content);
        contentTv.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Calling a button setter again replaces its text and click handler; the button stays visible.
     */
    public NormalDialog setConfirmBtn(String yesBtn, final OnClickListener clickListener) {
        confirmTv.setText(yesBtn);
        confirmTv.setVisibility(View.VISIBLE);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                // Dismisses even with a null listener, so a button with no callback just closes
                // the dialog.
                dismiss();
            }
        });
        return this;
    }

    public NormalDialog setMiddleBtn(String middleBtn, final OnClickListener clickListener) {
        middleTv.setText(middleBtn);
        middleTv.setVisibility(View.VISIBLE);
        middleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    public NormalDialog setCancelBtn(String cancel, final OnClickListener clickListener) {
        cancelTv.setText(cancel);
        cancelTv.setVisibility(View.VISIBLE);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    /**
     * Goes straight to the dialog, so it needs builder first but can be called before or after
     * show.
     */
    public NormalDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * Call this after all setters: the divider and color choices read the visibility the setters
     * left and are not redone for a button added after show.
     */
    public void show() {
        // Dividers change only when confirm is shown: with cancel also shown, line1 appears and
        // line2 follows the middle button; without cancel both hide.
        if (confirmTv.getVisibility() == View.VISIBLE) {
            if (cancelTv.getVisibility() == View.VISIBLE) {
                line1.setVisibility(View.VISIBLE);
                if (middleTv.getVisibility() == View.VISIBLE) {
                    line2.setVisibility(View.VISIBLE);
                } else {
                    line2.setVisibility(View.GONE);
                }
            } else {
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            }
        }
        // With no title, the content is drawn in important_color.
        if (titleTv.getVisibility() == View.GONE) {
            contentTv.setTextColor(ContextCompat.getColor(context, R.color.important_color));
        }
        dialog.show();
    }

    private void dismiss() {
        dialog.dismiss();
    }

    /**
     * Receives the tapped button view, not the dialog.
     */
    public interface OnClickListener {
        void onClick(View v);
    }

}
