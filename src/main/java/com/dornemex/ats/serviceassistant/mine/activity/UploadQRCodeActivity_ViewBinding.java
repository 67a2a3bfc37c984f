/*
 * Connects the QR upload activity to its layout. It finds qr_code_iv, stores it in the activity's
 * qrCodeIv field, and routes clicks on it through a debouncing listener to selectQRCode. unbind
 * detaches the listener and clears both references.
 */
package com.dornemex.ats.serviceassistant.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class UploadQRCodeActivity_ViewBinding implements Unbinder {

    /**
     * 图片上传activity
     *
     */
    private UploadQRCodeActivity target;

    private View qrCodeView;

    @UiThread
    public UploadQRCodeActivity_ViewBinding(UploadQRCodeActivity target) {
        // Without an explicit source view, the window's decor view is used as the root for the
        // lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadQRCodeActivity_ViewBinding(final UploadQRCodeActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method that need this view, and it is used in
        // the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.qr_code_iv, "field 'qrCodeIv' and method 'selectQRCode'");
        target.qrCodeIv = Utils.castView(view, R.id.qr_code_iv, "field 'qrCodeIv'", ImageView.class);
        qrCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectQRCode();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        UploadQRCodeActivity target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qrCodeIv = null;

        qrCodeView.setOnClickListener(null);
        qrCodeView = null;
    }
}
