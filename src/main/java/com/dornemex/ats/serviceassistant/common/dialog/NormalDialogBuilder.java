/*
 * Builds the dialog_normal layout directly into a Dialog, with setters that fill and show each
 * part as they are called. CommonDialogBuilder, by contrast, stores settings first. build() must
 * run before any other method, since it creates the dialog and looks up every view the setters
 * use. Every button calls its listener with the tapped view and then dismisses. show() sets the
 * dividers and content color from what has been made visible, so all setters should run before it.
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
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;

public class NormalDialogBuilder {

    private Dialog dialog;
    private TextView titleView;
    private TextView contentView;
    private TextView confirmView;
    private TextView cancelView;
    private TextView middleView;
    private View photoLineView;
    private View oilLineView;
    private Context context;

    public NormalDialogBuilder(Context context) {
        this.context = context;
    }

    public NormalDialogBuilder build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_normal, null);

        titleView = (TextView) view.findViewById(R.id.title_tv);
        contentView = (TextView) view.findViewById(R.id.content_tv);

        confirmView = (TextView) view.findViewById(R.id.confirm_btn);
        cancelView = (TextView) view.findViewById(R.id.cancel_btn);
        middleView = (TextView) view.findViewById(R.id.middle_btn);
        photoLineView = view.findViewById(R.id.line_photo);
        oilLineView = view.findViewById(R.id.line_oil);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        int[] screenSize = KeyboardUtils.getScreenSize(context);
        // The width is 85% of screenSize[0], so 1000 gives 850; the height wraps the content.
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (screenSize[0] * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public NormalDialogBuilder setTitle(String title) {
        // Each setter makes its view visible, so parts that are never set keep the layout's
        // visibility.
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public NormalDialogBuilder setContent(String content) {
        contentView.setText(content);
        contentView.setVisibility(View.VISIBLE);
        return this;
    }

    public NormalDialogBuilder setConfirmButton(String confirmText, final OnButtonClickListener listener) {
        confirmView.setText(confirmText);
        confirmView.setVisibility(View.VISIBLE);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClick(v);
                }
                // Dismisses after the listener returns; the listener gets the button view, not the
                // dialog.
                dismissDialog();
            }
        });
        return this;
    }

    public NormalDialogBuilder setMiddleButton(String text, final OnButtonClickListener listener) {
        middleView.setText(text);
        middleView.setVisibility(View.VISIBLE);
        middleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClick(v);
                }
                dismissDialog();
            }
        });
        return this;
    }

    public NormalDialogBuilder setCancelButton(String cancelText, final OnButtonClickListener listener) {
        cancelView.setText(cancelText);
        cancelView.setVisibility(View.VISIBLE);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClick(v);
                }
                dismissDialog();
            }
        });
        return this;
    }

    public NormalDialogBuilder setCancelable(boolean cancelable) {
        // Goes straight to the dialog, so build() must have run.
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        // Dividers follow the same rule as CommonDialogBuilder. Both show with confirm, cancel and
        // middle, only the first with confirm and cancel, and none with confirm alone; without
        // confirm they keep the layout's visibility.
        if (confirmView.getVisibility() == View.VISIBLE) {
            if (cancelView.getVisibility() == View.VISIBLE) {
                photoLineView.setVisibility(View.VISIBLE);
                if (middleView.getVisibility() == View.VISIBLE) {
                    oilLineView.setVisibility(View.VISIBLE);
                } else {
                    oilLineView.setVisibility(View.GONE);
                }
            } else {
                photoLineView.setVisibility(View.GONE);
                oilLineView.setVisibility(View.GONE);
            }
        }

        // With no visible title the content switches to important_color; nothing else about it
        // changes.
        if (titleView.getVisibility() == View.GONE) {
            contentView.setTextColor(ContextCompat.getColor(context, R.color.important_color));
        }

        dialog.show();
    }

    private void dismissDialog() {
        dialog.dismiss();
    }

    public interface OnButtonClickListener {
        public void onButtonClick(View buttonView);
    }
}
