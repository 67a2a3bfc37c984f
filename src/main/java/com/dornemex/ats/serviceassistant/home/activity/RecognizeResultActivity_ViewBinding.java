/*
 * Binds the photo-result screen's views for ButterKnife. The constructor looks up each view by id
 * inside a source view, writes it into the activity's matching field, and attaches debounced click
 * listeners that call onViewClicked and onRescanTvClicked. The two clickable views are kept so
 * that unbind can detach their listeners after clearing every field. Unbinding a second time
 * fails.
 */
package com.dornemex.ats.serviceassistant.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class RecognizeResultActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled. It becomes null once unbind has run, and that null marks the
     * binding as cleared.
     */
    private RecognizeResultActivity target;

    /**
     * These two views are held only so that unbind can remove the click listeners set on them.
     */
    private View detailTvView;
    private View rescanTvView;

    @UiThread
    public RecognizeResultActivity_ViewBinding(RecognizeResultActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecognizeResultActivity_ViewBinding(final RecognizeResultActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.resultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'resultTv'", TextView.class);
        target.resultRl = Utils.findRequiredViewAsType(source, R.id.result_rl, "field 'resultRl'", RelativeLayout.class);
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
        target.plateNumberTv = Utils.findRequiredViewAsType(source, R.id.plate_number_tv, "field 'plateNumberTv'", TextView.class);
        target.saleConsultantTv = Utils.findRequiredViewAsType(source, R.id.sale_consultant_tv, "field 'saleConsultantTv'", TextView.class);
        target.serveConsultantTv = Utils.findRequiredViewAsType(source, R.id.serve_consultant_tv, "field 'serveConsultantTv'", TextView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        // The view is fetched as a plain View first because it also gets a listener, then cast to
        // TextView for the field.
        view = Utils.findRequiredView(source, R.id.detail_tv, "field 'detailTv' and method 'onViewClicked'");
        target.detailTv = Utils.castView(view, R.id.detail_tv, "field 'detailTv'", TextView.class);
        detailTvView = view;
        // The debouncing listener ignores further taps until the main thread has run again after
        // the first, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.noResultRl = Utils.findRequiredViewAsType(source, R.id.no_result_rl, "field 'noResultRl'", RelativeLayout.class);
        target.reasonTv = Utils.findRequiredViewAsType(source, R.id.reason_tv, "field 'reasonTv'", TextView.class);
        // Bound the same way as the detail link: a plain lookup for the listener, then a cast for
        // the field.
        view = Utils.findRequiredView(source, R.id.rescan_tv, "field 'rescanTv' and method 'onRescanTvClicked'");
        target.rescanTv = Utils.castView(view, R.id.rescan_tv, "field 'rescanTv'", TextView.class);
        rescanTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRescanTvClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecognizeResultActivity target = this.target;
        // A second call to unbind throws here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbind.
        target.resultTv = null;
        target.resultRl = null;
        target.iconIv = null;
        target.nameTv = null;
        target.phoneTv = null;
        target.plateNumberTv = null;
        target.saleConsultantTv = null;
        target.serveConsultantTv = null;
        target.line = null;
        target.detailTv = null;
        target.noResultRl = null;
        target.reasonTv = null;
        target.rescanTv = null;

        // Removing the listeners drops their captured reference to the target activity.
        detailTvView.setOnClickListener(null);
        detailTvView = null;
        rescanTvView.setOnClickListener(null);
        rescanTvView = null;
    }
}
