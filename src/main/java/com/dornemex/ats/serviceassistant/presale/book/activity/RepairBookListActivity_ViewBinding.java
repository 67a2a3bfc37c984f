/*
 * Binds RepairBookListActivity's tabLayout field to the tab_layout view and clears it on unbind.
 * Lookup fails with an exception when the view is missing or is not a TabLayout.
 */
package com.dornemex.ats.serviceassistant.presale.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class RepairBookListActivity_ViewBinding implements Unbinder {
  private RepairBookListActivity target;

  @UiThread
  public RepairBookListActivity_ViewBinding(RepairBookListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairBookListActivity_ViewBinding(RepairBookListActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairBookListActivity target = this.target;
    // Only the first unbind is allowed; later calls throw because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
  }
}
