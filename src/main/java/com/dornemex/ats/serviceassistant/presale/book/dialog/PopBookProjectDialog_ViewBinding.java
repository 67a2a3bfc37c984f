/*
 * Connects PopBookProjectDialog's annotated TextView fields and its onViewClicked handler to views
 * found by id under a source view. The constructor looks up each required view, casts it to
 * TextView, and assigns it to the dialog's fields. Clicks on four views go through
 * DebouncingOnClickListener to onViewClicked. Those four views are kept so unbind can remove their
 * listeners, and unbind clears every reference and may run only once.
 */
package com.dornemex.ats.serviceassistant.presale.book.dialog;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class PopBookProjectDialog_ViewBinding implements Unbinder {
    private PopBookProjectDialog target;

    private View paywayValueView;
    private View closeView;
    private View popView;
    private View confirmView;

    @UiThread
    public PopBookProjectDialog_ViewBinding(PopBookProjectDialog target) {
        // Uses the dialog window's decor view as the root for all id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PopBookProjectDialog_ViewBinding(final PopBookProjectDialog target, View source) {
        this.target = target;

        View view;
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.numberValueTv = Utils.findRequiredViewAsType(source, R.id.number_value_tv, "field 'numberValueTv'", TextView.class);
        // One lookup serves both the paywayValueTv field and its click handler; castView checks
        // that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.payway_value_tv, "field 'paywayValueTv' and method 'onViewClicked'");
        target.paywayValueTv = Utils.castView(view, R.id.payway_value_tv, "field 'paywayValueTv'", TextView.class);
        paywayValueView = view;
        // ButterKnife's debouncing listener suppresses a repeated click that arrives before the
        // previous one has finished being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.standardWorkhourTv = Utils.findRequiredViewAsType(source, R.id.standard_workhour_tv, "field 'standardWorkhourTv'", TextView.class);
        target.workhourPriceTv = Utils.findRequiredViewAsType(source, R.id.workhour_price_tv, "field 'workhourPriceTv'", TextView.class);
        target.workhourAmountTv = Utils.findRequiredViewAsType(source, R.id.workhour_amount_tv, "field 'workhourAmountTv'", TextView.class);
        target.discountRateTv = Utils.findRequiredViewAsType(source, R.id.discount_rate_tv, "field 'discountRateTv'", TextView.class);
        target.discountAmountTv = Utils.findRequiredViewAsType(source, R.id.discount_amount_tv, "field 'discountAmountTv'", TextView.class);
        target.receivableAmountTv = Utils.findRequiredViewAsType(source, R.id.receivable_amount_tv, "field 'receivableAmountTv'", TextView.class);

        // The close icon has no field in the dialog, so only its click listener is attached and
        // the view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The outer frame also routes to onViewClicked, which dismisses the dialog on that id.
        view = Utils.findRequiredView(source, R.id.pop_view_fl, "method 'onViewClicked'");
        popView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PopBookProjectDialog target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that any later unbind fails immediately.
        this.target = null;

        target.nameTv = null;
        target.numberValueTv = null;
        target.paywayValueTv = null;
        target.standardWorkhourTv = null;
        target.workhourPriceTv = null;
        target.workhourAmountTv = null;
        target.discountRateTv = null;
        target.discountAmountTv = null;
        target.receivableAmountTv = null;

        // Removing the listeners drops the views' references to the dialog through the anonymous
        // click classes.
        paywayValueView.setOnClickListener(null);
        paywayValueView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        popView.setOnClickListener(null);
        popView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
