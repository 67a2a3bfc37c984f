/*
 * Binds the listview field of RepairHistoryActivity to the view with id listview. When only the
 * activity is given, it searches the window's decor view. unbind nulls the field and clears the
 * target, so a second unbind throws IllegalStateException.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class RepairHistoryActivity_ViewBinding implements Unbinder {
  private RepairHistoryActivity target;

  @UiThread
  public RepairHistoryActivity_ViewBinding(RepairHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairHistoryActivity_ViewBinding(RepairHistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a RecyclerView.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
