/*
 * Wires SharedInventoryActivity to its layout: the constructor looks up each annotated view by id,
 * casts it and stores it in the activity's field, then attaches debounced click listeners that
 * call onClickModel, onClickColor and onClickMore. The three clicked views are kept so unbind can
 * detach their listeners; unbind also nulls the activity's bound fields and may run only once.
 */
package com.dornemex.ats.serviceassistant.carsale.inventoryshared.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.inventory.view.SeriesColorViewBlock;
import com.dornemex.ats.serviceassistant.carsale.inventoryshared.view.SharedInventoryGatherViewBlock;

public class SharedInventoryActivity_ViewBinding implements Unbinder {
    private SharedInventoryActivity target;

    private View modelLayoutView;
    private View colorLayoutView;
    private View moreLayoutView;

    @UiThread
    public SharedInventoryActivity_ViewBinding(SharedInventoryActivity target) {
        // With no source view given, lookups start at the window's decor view, so the activity's
        // content view must be set first, as onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SharedInventoryActivity_ViewBinding(final SharedInventoryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.filterModelTv = Utils.findRequiredViewAsType(source, R.id.inventory_filter_model_tv, "field 'filterModelTv'", TextView.class);
        target.filterColorTv = Utils.findRequiredViewAsType(source, R.id.inventory_filter_color_tv, "field 'filterColorTv'", TextView.class);
        target.filterMoreTv = Utils.findRequiredViewAsType(source, R.id.inventory_filter_more_tv, "field 'filterMoreTv'", TextView.class);
        target.modelListView = Utils.findRequiredViewAsType(source, R.id.inventory_model_lv, "field 'modelListView'", PullToRefreshListView.class);
        target.modelViewBlock = Utils.findRequiredViewAsType(source, R.id.inventory_model_view, "field 'modelViewBlock'", SharedInventoryGatherViewBlock.class);
        target.colorViewBlock = Utils.findRequiredViewAsType(source, R.id.series_color_view, "field 'colorViewBlock'", SeriesColorViewBlock.class);

        View view;
        view = Utils.findRequiredView(source, R.id.inventory_filter_model_layout, "method 'onClickModel'");
        modelLayoutView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap does not toggle a panel twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickModel();
            }
        });

        view = Utils.findRequiredView(source, R.id.inventory_filter_color_layout, "method 'onClickColor'");
        colorLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickColor();
            }
        });

        view = Utils.findRequiredView(source, R.id.inventory_filter_more_layout, "method 'onClickMore'");
        moreLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMore();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SharedInventoryActivity target = this.target;
        // target is cleared first, so a second unbind fails with this exception instead of acting
        // on fields already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.filterModelTv = null;
        target.filterColorTv = null;
        target.filterMoreTv = null;
        target.modelListView = null;
        target.modelViewBlock = null;
        target.colorViewBlock = null;

        modelLayoutView.setOnClickListener(null);
        modelLayoutView = null;
        colorLayoutView.setOnClickListener(null);
        colorLayoutView = null;
        moreLayoutView.setOnClickListener(null);
        moreLayoutView = null;
    }
}
