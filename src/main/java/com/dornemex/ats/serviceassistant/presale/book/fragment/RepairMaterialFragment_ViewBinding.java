/*
 * Binds and releases RepairMaterialFragment's recyclerView. The constructor looks up the required
 * RecyclerView by id in the given root view and stores it on the fragment. unbind clears both the
 * fragment field and the held target, so a second unbind throws IllegalStateException.
 */
package com.dornemex.ats.serviceassistant.presale.book.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class RepairMaterialFragment_ViewBinding implements Unbinder {
  private RepairMaterialFragment target;

  @UiThread
  public RepairMaterialFragment_ViewBinding(RepairMaterialFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairMaterialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
