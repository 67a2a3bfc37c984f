/*
 * Binds the scan-result screen's views for ButterKnife. The constructor finds each view by id in a
 * source view, including the car list's RecyclerView, stores it in the activity's field, and wires
 * debounced clicks on the detail and rescan views to onViewClicked and onRescanTvClicked. unbind
 * clears the fields and detaches those two listeners, and a second unbind fails.
 */
package com.dornemex.ats.serviceassistant.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class ScanResultActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled. It becomes null after unbind, which marks the binding as cleared.
     */
    private ScanResultActivity target;

    /**
     * These two views are kept only so that unbind can remove their click listeners.
     */
    private View detailTvView;
    private View rescanTvView;

    @UiThread
    public ScanResultActivity_ViewBinding(ScanResultActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanResultActivity_ViewBinding(final ScanResultActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.resultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'resultTv'", TextView.class);
        target.resultRl = Utils.findRequiredViewAsType(source, R.id.result_rl, "field 'resultRl'", RelativeLayout.class);
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
        target.saleConsultantTv = Utils.findRequiredViewAsType(source, R.id.sale_consultant_tv, "field 'saleConsultantTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        // Fetched as a plain View because it gets a listener too, then cast to TextView for the
        // field.
        view = Utils.findRequiredView(source, R.id.detail_tv, "field 'detailTv' and method 'onViewClicked'");
        target.detailTv = Utils.castView(view, R.id.detail_tv, "field 'detailTv'", TextView.class);
        detailTvView = view;
        // Further taps are ignored until the main thread has run again, so a double tap opens one
        // detail screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // The rescan view is bound the same way: a plain lookup, a cast, and a debounced listener.
        view = Utils.findRequiredView(source, R.id.rescan_tv, "field 'rescanTv' and method 'onRescanTvClicked'");
        target.rescanTv = Utils.castView(view, R.id.rescan_tv, "field 'rescanTv'", TextView.class);
        rescanTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRescanTvClicked();
            }
        });
        target.noResultRl = Utils.findRequiredViewAsType(source, R.id.no_result_rl, "field 'noResultRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanResultActivity target = this.target;
        // A repeated unbind throws here rather than clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.resultTv = null;
        target.resultRl = null;
        target.iconIv = null;
        target.nameTv = null;
        target.phoneTv = null;
        target.saleConsultantTv = null;
        target.recyclerView = null;
        target.line = null;
        target.detailTv = null;
        target.rescanTv = null;
        target.noResultRl = null;

        // Detaching the listeners releases their captured reference to the activity.
        detailTvView.setOnClickListener(null);
        detailTvView = null;
        rescanTvView.setOnClickListener(null);
        rescanTvView = null;
    }
}
