/*
 * Connects SeriesColorViewBlock to its layout. The constructor looks up the colour list and the
 * outside, reset and complete views, and wires their clicks to outsideClick, reset and confirm.
 * The one-argument constructor uses the block itself as the source, so its content must already
 * hold these ids; a missing id makes findRequiredView throw. Debounced listeners ignore a click
 * that arrives before the previous one has been handled. unbind clears the list field and removes
 * each listener.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class SeriesColorViewBlock_ViewBinding implements Unbinder {
    private SeriesColorViewBlock target;

    /**
     * Kept only so that unbind can remove their click listeners.
     */
    private View outsideView;
    private View resetView;
    private View completeView;

    @UiThread
    public SeriesColorViewBlock_ViewBinding(SeriesColorViewBlock target) {
        this(target, target);
    }

    @UiThread
    public SeriesColorViewBlock_ViewBinding(final SeriesColorViewBlock target, View source) {
        this.target = target;

        View view;
        target.seriesColorLv = Utils.findRequiredViewAsType(source, R.id.inventory_car_series_lv, "field 'seriesColorLv'", ListView.class);
        view = Utils.findRequiredView(source, R.id.pop_outside_view, "method 'outsideClick'");
        outsideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.outsideClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.reset_filter_tv, "method 'reset'");
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reset();
            }
        });
        view = Utils.findRequiredView(source, R.id.complete_filter_tv, "method 'confirm'");
        completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SeriesColorViewBlock target = this.target;
        // Clearing target on the first unbind makes any second call throw IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seriesColorLv = null;

        outsideView.setOnClickListener(null);
        outsideView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        completeView.setOnClickListener(null);
        completeView = null;
    }
}
