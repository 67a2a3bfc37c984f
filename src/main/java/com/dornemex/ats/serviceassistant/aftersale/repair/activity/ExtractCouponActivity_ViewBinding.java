/*
 * Connects ExtractCouponActivity to its layout. The constructor looks up three views by id into
 * the activity's fields and routes clicks on extract_tv to onExtract, and unbind reverses both
 * steps. The activity's content view must already be set, and unbind may run only once.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class ExtractCouponActivity_ViewBinding implements Unbinder {
    private ExtractCouponActivity activity;

    private View extractView;

    @UiThread
    public ExtractCouponActivity_ViewBinding(ExtractCouponActivity activity) {
        // Uses the window's decor view as the search root, which is why onCreate calls
        // setContentView before binding.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ExtractCouponActivity_ViewBinding(ExtractCouponActivity activity, View source) {
        this.activity = activity;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        activity.inputLl = Utils.findRequiredViewAsType(source, R.id.input_ll, "field 'inputLl'", LinearLayout.class);
        activity.scanTv = Utils.findRequiredViewAsType(source, R.id.scan_tv, "field 'scanTv'", TextView.class);
        activity.inputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'inputEt'", EditText.class);

        this.extractView = Utils.findRequiredView(source, R.id.extract_tv, "method 'onExtract'");
        // The debouncing listener drops rapid repeat clicks, which limits duplicate calls to
        // onExtract.
        this.extractView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onExtract();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ExtractCouponActivity activity = this.activity;
        // A null activity means unbind already ran, so a second call throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;

        activity.inputLl = null;
        activity.scanTv = null;
        activity.inputEt = null;

        this.extractView.setOnClickListener(null);
        this.extractView = null;

    }
}
