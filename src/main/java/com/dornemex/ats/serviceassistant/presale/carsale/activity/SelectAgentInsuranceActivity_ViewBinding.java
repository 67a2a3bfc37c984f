/*
 * Binds SelectAgentInsuranceActivity's views with Butter Knife. The constructor looks up the list
 * and the summary text inside the given root view, assigns them to the activity's fields, and
 * routes clicks on finish_tv to onViewClicked. unbind reverses all of this once.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class SelectAgentInsuranceActivity_ViewBinding implements Unbinder {
  private SelectAgentInsuranceActivity target;

  private View finishTvView;

  @UiThread
  public SelectAgentInsuranceActivity_ViewBinding(SelectAgentInsuranceActivity target) {
    // Without an explicit root, the lookup uses the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAgentInsuranceActivity_ViewBinding(final SelectAgentInsuranceActivity target,
      View source) {
    this.target = target;

    View view;
    // These required lookups throw if the id is missing or the view has the wrong type, which
    // makes a layout mismatch fail at bind time.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.selectedValueTv = Utils.findRequiredViewAsType(source, R.id.selected_value_tv, "field 'selectedValueTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.finish_tv, "method 'onViewClicked'");
    finishTvView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not finish the
    // activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAgentInsuranceActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.selectedValueTv = null;

    finishTvView.setOnClickListener(null);
    finishTvView = null;
  }
}
