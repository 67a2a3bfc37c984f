/*
 * Connects a VehicleTransportDialog's views to its fields and routes clicks on the close icon to
 * onViewClicked. The constructor looks up the six text views and the close view under the given
 * root. unbind undoes every assignment so the dialog's views can be released, and it may run only
 * once per binding.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class VehicleTransportDialog_ViewBinding implements Unbinder {
  private VehicleTransportDialog target;

  private View closeView;

  @UiThread
  public VehicleTransportDialog_ViewBinding(VehicleTransportDialog target) {
    // Without an explicit root, views are searched under the dialog window's decor view, so the
    // dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleTransportDialog_ViewBinding(final VehicleTransportDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing or its view is not a TextView, and the
    // message names the field.
    target.transportPersonTv = Utils.findRequiredViewAsType(source, R.id.transport_person_tv, "field 'transportPersonTv'", TextView.class);
    target.transportPhoneTv = Utils.findRequiredViewAsType(source, R.id.transport_phone_tv, "field 'transportPhoneTv'", TextView.class);
    target.transportRouteTv = Utils.findRequiredViewAsType(source, R.id.transport_route_tv, "field 'transportRouteTv'", TextView.class);
    target.receivingCarPersonTv = Utils.findRequiredViewAsType(source, R.id.receiving_car_person_tv, "field 'receivingCarPersonTv'", TextView.class);
    target.receivingCarPhoneTv = Utils.findRequiredViewAsType(source, R.id.receiving_car_phone_tv, "field 'receivingCarPhoneTv'", TextView.class);
    target.carInstructionTv = Utils.findRequiredViewAsType(source, R.id.car_instruction_tv, "field 'carInstructionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
    closeView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap calls onViewClicked once.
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
    VehicleTransportDialog target = this.target;
    // Because target is nulled first, a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transportPersonTv = null;
    target.transportPhoneTv = null;
    target.transportRouteTv = null;
    target.receivingCarPersonTv = null;
    target.receivingCarPhoneTv = null;
    target.carInstructionTv = null;

    // Removing the listener drops the anonymous class's reference to the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
