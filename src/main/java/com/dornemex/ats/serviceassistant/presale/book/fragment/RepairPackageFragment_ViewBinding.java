/*
 * Binds and releases RepairPackageFragment's recyclerView. The constructor finds the required
 * RecyclerView by id in the root view and assigns it to the fragment. unbind nulls that field and
 * the held target, so calling unbind twice throws IllegalStateException.
 */
package com.dornemex.ats.serviceassistant.presale.book.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class RepairPackageFragment_ViewBinding implements Unbinder {
  private RepairPackageFragment target;

  @UiThread
  public RepairPackageFragment_ViewBinding(RepairPackageFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairPackageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
