/*
 * Binds the six text and entry views and the remark view of a VehicleTransportFragment, and wires
 * the arrival-date row to onClickEstimatedArrivalDate. unbind clears those fields and the
 * listener, and it throws IllegalStateException if called again.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.RemarkView;

public class VehicleTransportFragment_ViewBinding implements Unbinder {
  private VehicleTransportFragment target;

  private View estimatedArrivalDateView;

  @UiThread
  public VehicleTransportFragment_ViewBinding(final VehicleTransportFragment target,
      View source) {
    this.target = target;

    target.transportPersonEt = Utils.findRequiredViewAsType(source, R.id.transport_person_et, "field 'transportPersonEt'", ClearEditText.class);
    target.transportPhoneEt = Utils.findRequiredViewAsType(source, R.id.transport_phone_et, "field 'transportPhoneEt'", ClearEditText.class);
    target.transportLineEt = Utils.findRequiredViewAsType(source, R.id.transport_line_et, "field 'transportLineEt'", ClearEditText.class);
    target.estimatedArrivalDateTv = Utils.findRequiredViewAsType(source, R.id.estimated_arrival_date_tv, "field 'estimatedArrivalDateTv'", TextView.class);
    target.receivePersonEt = Utils.findRequiredViewAsType(source, R.id.receive_person_et, "field 'receivePersonEt'", ClearEditText.class);
    target.receivePhoneEt = Utils.findRequiredViewAsType(source, R.id.receive_phone_et, "field 'receivePhoneEt'", ClearEditText.class);
    target.remarkView = Utils.findRequiredViewAsType(source, R.id.remark_view, "field 'remarkView'", RemarkView.class);
    View view;
    // The click target is the estimated_arrival_date row, a separate view from
    // estimated_arrival_date_tv, which only displays the value. Both lookups are required, so a
    // layout missing either id fails in this constructor.
    view = Utils.findRequiredView(source, R.id.estimated_arrival_date, "method 'onClickEstimatedArrivalDate'");
    estimatedArrivalDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEstimatedArrivalDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleTransportFragment target = this.target;
    // this.target is nulled right after this check, so a second unbind call is caught here instead
    // of running against cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transportPersonEt = null;
    target.transportPhoneEt = null;
    target.transportLineEt = null;
    target.estimatedArrivalDateTv = null;
    target.receivePersonEt = null;
    target.receivePhoneEt = null;
    target.remarkView = null;

    // Removing the listener drops the row's link back to the fragment, which the listener holds
    // through the captured target.
    estimatedArrivalDateView.setOnClickListener(null);
    estimatedArrivalDateView = null;
  }
}
