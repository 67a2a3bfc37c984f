/*
 * Binds the recyclerView field of a RepairServeFragment to the view with id recyclerView inside
 * the given root, and ButterKnife throws if no such view exists. unbind clears that field and its
 * own target reference, so it works once and throws IllegalStateException on a second call.
 */
package com.dornemex.ats.serviceassistant.presale.book.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class RepairServeFragment_ViewBinding implements Unbinder {
  private RepairServeFragment target;

  @UiThread
  public RepairServeFragment_ViewBinding(RepairServeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairServeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
