/*
 * Binds the activity's refreshLayout field to the view with id refresh_layout as a
 * PullToRefreshListView, searching the given source view or, by default, the window's decor view;
 * findRequiredViewAsType insists that the view exists with that type. unbind clears both the field
 * and the stored target.
 */
package com.dornemex.ats.serviceassistant.presale.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;

public class CustomerPortraitActivity_ViewBinding implements Unbinder {
  private CustomerPortraitActivity target;

  @UiThread
  public CustomerPortraitActivity_ViewBinding(CustomerPortraitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerPortraitActivity_ViewBinding(CustomerPortraitActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerPortraitActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
  }
}
