/*
 * Wires EvaluateListActivity's four @BindView fields and four @OnClick handlers to views found
 * under a root view, and undoes all of it in unbind. The one-argument constructor uses the
 * activity window's decor view as that root. Each click goes through DebouncingOnClickListener.
 * The clicked views are kept in fields so that unbind can detach their listeners.
 */
package com.dornemex.ats.serviceassistant.secondcar.evaluate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.secondcar.evaluate.view.StatusFilterView;

public class EvaluateListActivity_ViewBinding implements Unbinder {
  private EvaluateListActivity target;

  private View view2131296358;
  private View view2131297802;
  private View view2131297806;
  private View view2131297804;

  @UiThread
  public EvaluateListActivity_ViewBinding(EvaluateListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType fail at bind time if an id is missing from the
   * layout or has the wrong type, naming the field or method in the message.
   */
  @UiThread
  public EvaluateListActivity_ViewBinding(final EvaluateListActivity target, View source) {
    this.target = target;

    View view;
    target.evaluateFilterModelTv = Utils.findRequiredViewAsType(source, R.id.evaluate_filter_model_tv, "field 'evaluateFilterModelTv'", TextView.class);
    target.evaluateFilterStatusTv = Utils.findRequiredViewAsType(source, R.id.evaluate_filter_status_tv, "field 'evaluateFilterStatusTv'", TextView.class);
    target.evaluateFilterMoreTv = Utils.findRequiredViewAsType(source, R.id.evaluate_filter_more_tv, "field 'evaluateFilterMoreTv'", TextView.class);
    target.statusFilterLayout = Utils.findRequiredViewAsType(source, R.id.status_filter_layout, "field 'statusFilterLayout'", StatusFilterView.class);
    view = Utils.findRequiredView(source, R.id.add_tv, "method 'onAddTvClicked'");
    view2131296358 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddTvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluate_filter_model_layout, "method 'onEvaluateFilterModelLayoutClicked'");
    view2131297802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvaluateFilterModelLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluate_filter_status_layout, "method 'onEvaluateFilterStatusLayoutClicked'");
    view2131297806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvaluateFilterStatusLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluate_filter_more_layout, "method 'onEvaluateFilterMoreLayoutClicked'");
    view2131297804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvaluateFilterMoreLayoutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateListActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Fields and listeners are cleared so that afterwards the binding holds no reference to the
    // activity or its views.
    this.target = null;

    target.evaluateFilterModelTv = null;
    target.evaluateFilterStatusTv = null;
    target.evaluateFilterMoreTv = null;
    target.statusFilterLayout = null;

    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131297802.setOnClickListener(null);
    view2131297802 = null;
    view2131297806.setOnClickListener(null);
    view2131297806 = null;
    view2131297804.setOnClickListener(null);
    view2131297804 = null;
  }
}
