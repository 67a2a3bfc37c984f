/*
 * Connects AgentOtherEditActivity to its layout through ButterKnife. The constructor finds the
 * five input fields by id and stores them in the activity, then wires the complete button to
 * onClickComplete through a debouncing listener. unbind nulls those fields and detaches the
 * listener, and it may run only once.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

public class AgentOtherEditActivity_ViewBinding implements Unbinder {

  private AgentOtherEditActivity target;

  private View view6;

  @UiThread
  public AgentOtherEditActivity_ViewBinding(AgentOtherEditActivity target) {
    // Uses the window's decor view as the search root so every view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentOtherEditActivity_ViewBinding(final AgentOtherEditActivity target, View source) {
    this.target = target;

    View view;
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_value_et, "field 'nameEt'", WatcherEditText.class);
    target.countEt = Utils.findRequiredViewAsType(source, R.id.count_value_et, "field 'countEt'", WatcherEditText.class);
    target.standardAmountEt = Utils.findRequiredViewAsType(source, R.id.standard_amount_value_et, "field 'standardAmountEt'", WatcherEditText.class);
    target.discountsAmountEt = Utils.findRequiredViewAsType(source, R.id.discounts_amount_value_et, "field 'discountsAmountEt'", WatcherEditText.class);
    target.practicalAmountEt = Utils.findRequiredViewAsType(source, R.id.practical_amount_value_et, "field 'practicalAmountEt'", WatcherEditText.class);
    view = Utils.findRequiredView(source, R.id.complete_btn, "method 'onClickComplete'");
    // Kept so unbind can remove the click listener from the same view.
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComplete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentOtherEditActivity target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.countEt = null;
    target.standardAmountEt = null;
    target.discountsAmountEt = null;
    target.practicalAmountEt = null;

    // Detaching the listener stops later clicks from calling onClickComplete after the fields have
    // been nulled.
    view6.setOnClickListener(null);
    view6 = null;
  }
}
