/*
 * Assigns VehicleProcedureDialog's RecyclerView and sends clicks on the outside area and on the
 * close icon, through debounced listeners, to the dialog's single onViewClicked. unbind reverses
 * all of this and throws if it is called a second time.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class VehicleProcedureDialog_ViewBinding implements Unbinder {
  private VehicleProcedureDialog target;

  /**
   * Both clickable views are kept so that unbind can clear their listeners.
   */
  private View outsideView;
  private View closeView;

  @UiThread
  public VehicleProcedureDialog_ViewBinding(VehicleProcedureDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleProcedureDialog_ViewBinding(final VehicleProcedureDialog target, View source) {
    this.target = target;

    View view;
    // Binding fails here with an exception naming the field if the layout has no RecyclerView
    // under this id.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // The outside area has no field; it is looked up only to receive the dismiss handler.
    view = Utils.findRequiredView(source, R.id.pop_outside_view, "method 'onViewClicked'");
    outsideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
    closeView = view;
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
    VehicleProcedureDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any further unbind call hit the exception above.
    this.target = null;

    target.recyclerview = null;

    outsideView.setOnClickListener(null);
    outsideView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
