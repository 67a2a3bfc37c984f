/*
 * Wires a CheckLicenseInfoDialog to its layout for ButterKnife. The constructor fills the dialog's
 * eight text-view fields from the source view and attaches debounced click listeners. The three
 * insurance end-date views pass the tapped view to onViewClicked(View), and the close icon calls
 * the no-argument onViewClicked. unbind clears those fields and the four listeners, and it may run
 * only once.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class CheckLicenseInfoDialog_ViewBinding implements Unbinder {
  private CheckLicenseInfoDialog target;

  /**
   * Keeps the four clickable views so that unbind can remove their listeners after the dialog's
   * own fields are nulled.
   */
  private View commercialInsuranceEndDateView;

  private View trafficInsuranceEndDateView;

  private View driveInsuranceDateView;

  private View closeView;

  @UiThread
  public CheckLicenseInfoDialog_ViewBinding(CheckLicenseInfoDialog target) {
    // Looks views up from the dialog window's decor view, so the layout must already be set as the
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckLicenseInfoDialog_ViewBinding(final CheckLicenseInfoDialog target, View source) {
    this.target = target;

    View view;
    target.carOwnerTv = Utils.findRequiredViewAsType(source, R.id.car_owner_tv, "field 'carOwnerTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.idCardTv = Utils.findRequiredViewAsType(source, R.id.id_card_tv, "field 'idCardTv'", TextView.class);
    target.transferTimesTv = Utils.findRequiredViewAsType(source, R.id.transfer_times_tv, "field 'transferTimesTv'", TextView.class);
    // Each end-date view is both a bound field and a click target. It is found once as a plain
    // View, cast to TextView for the field, and kept here for its listener.
    view = Utils.findRequiredView(source, R.id.commercial_insurance_end_date_tv, "field 'commercialInsuranceEndDateTv' and method 'onViewClicked'");
    target.commercialInsuranceEndDateTv = Utils.castView(view, R.id.commercial_insurance_end_date_tv, "field 'commercialInsuranceEndDateTv'", TextView.class);
    commercialInsuranceEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the tapped view lets the single handler switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.traffic_insurance_end_date_tv, "field 'trafficInsuranceEndDateTv' and method 'onViewClicked'");
    target.trafficInsuranceEndDateTv = Utils.castView(view, R.id.traffic_insurance_end_date_tv, "field 'trafficInsuranceEndDateTv'", TextView.class);
    trafficInsuranceEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drive_insurance_date_tv, "field 'driveInsuranceDateTv' and method 'onViewClicked'");
    target.driveInsuranceDateTv = Utils.castView(view, R.id.drive_insurance_date_tv, "field 'driveInsuranceDateTv'", TextView.class);
    driveInsuranceDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.annualInspectionExpiringDateTv = Utils.findRequiredViewAsType(source, R.id.annual_inspection_expiring_date_tv, "field 'annualInspectionExpiringDateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The close icon uses its own no-argument handler, so the name onViewClicked maps to two
        // overloads.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckLicenseInfoDialog target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carOwnerTv = null;
    target.phoneTv = null;
    target.idCardTv = null;
    target.transferTimesTv = null;
    target.commercialInsuranceEndDateTv = null;
    target.trafficInsuranceEndDateTv = null;
    target.driveInsuranceDateTv = null;
    target.annualInspectionExpiringDateTv = null;

    // Each listener is detached before its reference is dropped, so none of the views keeps the
    // dialog reachable.
    commercialInsuranceEndDateView.setOnClickListener(null);
    commercialInsuranceEndDateView = null;
    trafficInsuranceEndDateView.setOnClickListener(null);
    trafficInsuranceEndDateView = null;
    driveInsuranceDateView.setOnClickListener(null);
    driveInsuranceDateView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
