/*
 * Finds the title text view of OrderListSearchActivity's layout, stores it in the activity's
 * titleTv field, and clears that field when unbind is called. Nothing else is bound and no click
 * listeners are attached.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class OrderListSearchActivity_ViewBinding implements Unbinder {
  private OrderListSearchActivity target;

  @UiThread
  public OrderListSearchActivity_ViewBinding(OrderListSearchActivity target) {
    // Searches the whole window, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListSearchActivity_ViewBinding(OrderListSearchActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListSearchActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
  }
}
