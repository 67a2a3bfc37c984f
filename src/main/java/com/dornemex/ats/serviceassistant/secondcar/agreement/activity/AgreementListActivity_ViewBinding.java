/*
 * Finds AgreementListActivity's views under a root view and wires their clicks, following
 * ButterKnife's Unbinder contract. The constructor looks up each required view, stores four of
 * them in the activity's fields, and attaches debouncing click listeners that forward to the
 * activity's handler methods. The four views that carry listeners are also kept in this object's
 * own fields so unbind can detach them. unbind undoes all of this exactly once: it clears the
 * activity fields, removes the listeners, and throws IllegalStateException if called again.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.secondcar.agreement.view.BillStatusFilterViewBlock;

public class AgreementListActivity_ViewBinding implements Unbinder {
  private AgreementListActivity target;

  private View filterMoreView;

  private View filterModelLayout;

  private View filterStatusLayout;

  private View addView;

  @UiThread
  public AgreementListActivity_ViewBinding(AgreementListActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have set its
    // content view, or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementListActivity_ViewBinding(final AgreementListActivity target, View source) {
    this.target = target;

    View view;
    target.filterModelTv = Utils.findRequiredViewAsType(source, R.id.filter_model_tv, "field 'filterModelTv'", TextView.class);
    target.filterStatusTv = Utils.findRequiredViewAsType(source, R.id.filter_status_tv, "field 'filterStatusTv'", TextView.class);
    // filter_more_tv is both a field and a click target, so it is looked up once as a plain View,
    // cast to TextView for the activity field, and kept in filterMoreView for unbind.
    view = Utils.findRequiredView(source, R.id.filter_more_tv, "field 'filterMoreTv' and method 'onClickFilter'");
    target.filterMoreTv = Utils.castView(view, R.id.filter_more_tv, "field 'filterMoreTv'", TextView.class);
    filterMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilter();
      }
    });
    target.typeFilterView = Utils.findRequiredViewAsType(source, R.id.bill_type_filter_view, "field 'typeFilterView'", BillStatusFilterViewBlock.class);
    // The two filter layouts and the add button are bound only for their clicks; the activity
    // holds no field for them, so only this binding keeps a reference.
    view = Utils.findRequiredView(source, R.id.filter_model_layout, "method 'onClickModel'");
    filterModelLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickModel();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_status_layout, "method 'onClickStatus'");
    filterStatusLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_tv, "method 'onClickAdd'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a second unbind reaches the exception above
    // instead of touching views that were already released.
    this.target = null;

    target.filterModelTv = null;
    target.filterStatusTv = null;
    target.filterMoreTv = null;
    target.typeFilterView = null;

    filterMoreView.setOnClickListener(null);
    filterMoreView = null;
    filterModelLayout.setOnClickListener(null);
    filterModelLayout = null;
    filterStatusLayout.setOnClickListener(null);
    filterStatusLayout = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
