/*
 * Attaches the activity's views and click handlers through Butter Knife and detaches them in
 * unbind. The constructor looks up each view under the source view, stores it in the target's
 * fields and keeps its own references to clickable views so unbind can clear their listeners.
 */
package com.dornemex.ats.serviceassistant.presale.calculator.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class CommercialInsuranceListActivity_ViewBinding implements Unbinder {
  private CommercialInsuranceListActivity target;

  private View insuranceCostDescLayoutView;
  private View insuranceCostTvView;
  private View closeIv;
  private View confirmTv;

  /**
   * Uses the window's decor view as the lookup root, so the content view must be set before
   * binding.
   */
  @UiThread
  public CommercialInsuranceListActivity_ViewBinding(CommercialInsuranceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommercialInsuranceListActivity_ViewBinding(final CommercialInsuranceListActivity target,
      View source) {
    this.target = target;

    // Butter Knife's required lookups throw if an id is missing from the layout, naming the field
    // or method in the message.
    target.commercialInsuranceRv = Utils.findRequiredViewAsType(source, R.id.commercial_insurance_rv, "field 'commercialInsuranceRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cost_desc_layout, "field 'insuranceCostDescLayout' and method 'onClickCloseDesc'");
    target.insuranceCostDescLayout = view;
    insuranceCostDescLayoutView = view;
    // Tapping the panel's own background closes it, through the same handler as the close icon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseDesc();
      }
    });
    target.insuranceCostDescLv = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'insuranceCostDescLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.insurance_cost_tv, "field 'insuranceCostTv' and method 'onClickNecessaryCost'");
    target.insuranceCostTv = Utils.castView(view, R.id.insurance_cost_tv, "field 'insuranceCostTv'", TextView.class);
    insuranceCostTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNecessaryCost();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickCloseDesc'");
    closeIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseDesc();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onClickConfirm'");
    confirmTv = view;
    // The debouncing listener drops further clicks until it re-enables itself after a click, so a
    // double tap does not confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommercialInsuranceListActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commercialInsuranceRv = null;
    target.insuranceCostDescLayout = null;
    target.insuranceCostDescLv = null;
    target.insuranceCostTv = null;
    target.titleTv = null;

    // Listeners are removed so the views no longer call back into the activity.
    insuranceCostDescLayoutView.setOnClickListener(null);
    insuranceCostDescLayoutView = null;
    insuranceCostTvView.setOnClickListener(null);
    insuranceCostTvView = null;
    closeIv.setOnClickListener(null);
    closeIv = null;
    confirmTv.setOnClickListener(null);
    confirmTv = null;
  }
}
