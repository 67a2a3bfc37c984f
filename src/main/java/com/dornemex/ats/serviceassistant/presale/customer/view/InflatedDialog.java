/*
 * A cancelable dialog whose content is a layout inflated by setContentLayout and padded at the top
 * by the status bar height. A click on the content dismisses the dialog, then calls the optional
 * callback, then the optional click listener.
 */
package com.dornemex.ats.serviceassistant.presale.customer.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.BaseDialog;
import com.dornemex.ats.serviceassistant.common.utils.StatusBarUtils;

public class InflatedDialog extends BaseDialog {

    public InflatedDialog(Context context) {
        super(context);
    }

    public InflatedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        setCancelable(true);
    }

    public InflatedDialog setContentLayout(@LayoutRes int layoutId) {
        // Inflating with a null root means there is no parent to apply the layout's root layout_
        // attributes.
        View inflated = LayoutInflater.from(getContext()).inflate(layoutId, null);
        inflated.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        // Both listeners are read when the click happens, so setCallback and setClickListener can
        // be called before or after this method.
        inflated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onClicked();
                }
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });

        setContentView(inflated);
        
        return this;
    }

    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private ClickCallback callback;

    /**
     * Returns this so it can be chained with setContentLayout; setClickListener returns nothing.
     */
    public InflatedDialog setCallback(ClickCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface ClickCallback {
        void onClicked();
    }
}
