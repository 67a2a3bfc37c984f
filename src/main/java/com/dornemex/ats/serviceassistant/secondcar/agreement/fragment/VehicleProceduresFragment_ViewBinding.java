/*
 * Binds the procedure list view and the add icon to a VehicleProceduresFragment. The add icon is
 * both stored in the fragment's addIcon field and wired to onClickAdd. unbind may run only once;
 * it clears both fields and removes the click listener.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class VehicleProceduresFragment_ViewBinding implements Unbinder {
  private VehicleProceduresFragment target;

  private View addIconView;

  @UiThread
  public VehicleProceduresFragment_ViewBinding(final VehicleProceduresFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.procedure_list_rv, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler, so the label names both in any
    // missing-view error.
    View view = Utils.findRequiredView(source, R.id.procedure_add_iv, "field 'addIcon' and method 'onClickAdd'");
    target.addIcon = view;
    addIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleProceduresFragment target = this.target;
    // this.target is nulled right after this check, so a repeated unbind throws instead of
    // touching already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.addIcon = null;

    addIconView.setOnClickListener(null);
    addIconView = null;
  }
}
