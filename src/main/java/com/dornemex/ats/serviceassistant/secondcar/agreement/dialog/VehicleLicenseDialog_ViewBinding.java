/*
 * Connects VehicleLicenseDialog's annotated fields and click handlers to views in its window. The
 * constructor looks up each view by id, stores it in the dialog's field, and installs debounced
 * click listeners that forward to one of the dialog's two onViewClicked overloads. The three
 * insurance rows go to the View overload, which switches on the id; the close icon goes to the
 * no-argument overload. The clickable views are also held here so that unbind can detach their
 * listeners and clear every field.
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

public class VehicleLicenseDialog_ViewBinding implements Unbinder {
  private VehicleLicenseDialog target;

  /**
   * These four views are kept only so that unbind can remove the listeners installed on them.
   */
  private View closeView;
  private View commercialInsuranceView;
  private View driveInsuranceView;
  private View trafficInsuranceView;

  @UiThread
  public VehicleLicenseDialog_ViewBinding(VehicleLicenseDialog target) {
    // Searches from the dialog window's decor view, so the content must already have been set with
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleLicenseDialog_ViewBinding(final VehicleLicenseDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in its message, if the id is missing from
    // the layout or the view is not a TextView.
    target.carOwnerTv = Utils.findRequiredViewAsType(source, R.id.car_owner_tv, "field 'carOwnerTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.idCardTv = Utils.findRequiredViewAsType(source, R.id.id_card_tv, "field 'idCardTv'", TextView.class);
    target.transferTimesTv = Utils.findRequiredViewAsType(source, R.id.transfer_times_tv, "field 'transferTimesTv'", TextView.class);
    // The view is fetched once and serves both as the field and as the click source, which is why
    // the description names the field and the method.
    view = Utils.findRequiredView(source, R.id.commercial_insurance_end_date_tv, "field 'commercialInsuranceEndDateTv' and method 'onViewClicked'");
    target.commercialInsuranceEndDateTv = Utils.castView(view, R.id.commercial_insurance_end_date_tv, "field 'commercialInsuranceEndDateTv'", TextView.class);
    commercialInsuranceView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has handled the
    // previous one, so a quick double tap does not open the detail dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.traffic_insurance_end_date_tv, "field 'trafficInsuranceEndDateTv' and method 'onViewClicked'");
    target.trafficInsuranceEndDateTv = Utils.castView(view, R.id.traffic_insurance_end_date_tv, "field 'trafficInsuranceEndDateTv'", TextView.class);
    trafficInsuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.drive_insurance_date_tv, "field 'driveInsuranceDateTv' and method 'onViewClicked'");
    target.driveInsuranceDateTv = Utils.castView(view, R.id.drive_insurance_date_tv, "field 'driveInsuranceDateTv'", TextView.class);
    driveInsuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.annualInspectionExpiringDateTv = Utils.findRequiredViewAsType(source, R.id.annual_inspection_expiring_date_tv, "field 'annualInspectionExpiringDateTv'", TextView.class);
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
    VehicleLicenseDialog target = this.target;
    // A second unbind fails here, because the first call cleared target.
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

    // Detaching the listeners drops their references to the dialog through the captured target.
    commercialInsuranceView.setOnClickListener(null);
    commercialInsuranceView = null;
    trafficInsuranceView.setOnClickListener(null);
    trafficInsuranceView = null;
    driveInsuranceView.setOnClickListener(null);
    driveInsuranceView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
