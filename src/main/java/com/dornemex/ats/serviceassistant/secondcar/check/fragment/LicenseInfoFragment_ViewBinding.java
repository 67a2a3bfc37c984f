/*
 * Connects a LicenseInfoFragment to its inflated layout. The constructor finds each required view
 * by id, casts it and assigns it to the fragment's fields, then attaches click listeners that
 * forward to the fragment's four click handlers. It keeps the four clicked views so that unbind
 * can detach their listeners. unbind clears every field the constructor set and may run once per
 * binding.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.CounterView;

public class LicenseInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private LicenseInfoFragment target;

  /**
   * Kept only so that unbind can remove the listener from this view; the same holds for the other
   * three view fields.
   */
  private View commercialInsuranceView;

  private View compulsoryInsuranceView;

  private View driveInsuranceView;

  private View yearlyInspectionDateView;

  @UiThread
  public LicenseInfoFragment_ViewBinding(final LicenseInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is missing from the layout or the view has another type, and
    // the quoted text names the field in that error. A layout mismatch therefore surfaces when the
    // binding is created rather than at first use.
    target.customerEt = Utils.findRequiredViewAsType(source, R.id.customer_value_et, "field 'customerEt'", ClearEditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_value_et, "field 'phoneEt'", ClearEditText.class);
    target.idCardEt = Utils.findRequiredViewAsType(source, R.id.idcard_value_et, "field 'idCardEt'", ClearEditText.class);
    target.counterView = Utils.findRequiredViewAsType(source, R.id.change_numbers_cv, "field 'counterView'", CounterView.class);
    target.commercialInsTv = Utils.findRequiredViewAsType(source, R.id.commercial_insurance_value_tv, "field 'commercialInsTv'", TextView.class);
    target.compulsoryInsTv = Utils.findRequiredViewAsType(source, R.id.compulsory_insurance_value_tv, "field 'compulsoryInsTv'", TextView.class);
    target.driveInsuranceTv = Utils.findRequiredViewAsType(source, R.id.drive_insurance_value_tv, "field 'driveInsuranceTv'", TextView.class);
    target.yearlyInspectionDateTv = Utils.findRequiredViewAsType(source, R.id.yearly_inspection_date_value_tv, "field 'yearlyInspectionDateTv'", TextView.class);
    // The click ids differ from the value view ids bound above, for example
    // commercial_insurance_tv versus commercial_insurance_value_tv, so clicks are taken from
    // separate views.
    view = Utils.findRequiredView(source, R.id.commercial_insurance_tv, "method 'onClickCommercialInsurance'");
    commercialInsuranceView = view;
    // DebouncingOnClickListener filters rapid repeated taps before calling doClick, so a fast
    // double tap is not delivered twice to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCommercialInsurance();
      }
    });
    view = Utils.findRequiredView(source, R.id.compulsory_insurance_tv, "method 'onClickCompulsoryInsurance'");
    compulsoryInsuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCompulsoryInsurance();
      }
    });
    view = Utils.findRequiredView(source, R.id.drive_insurance_tv, "method 'onClickDriveInsurance'");
    driveInsuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDriveInsurance();
      }
    });
    view = Utils.findRequiredView(source, R.id.yearly_inspection_date_tv, "method 'onSelectYearlyInspectionDate'");
    yearlyInspectionDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectYearlyInspectionDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LicenseInfoFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to its views; after this the fragment must not use those
    // fields.
    target.customerEt = null;
    target.phoneEt = null;
    target.idCardEt = null;
    target.counterView = null;
    target.commercialInsTv = null;
    target.compulsoryInsTv = null;
    target.driveInsuranceTv = null;
    target.yearlyInspectionDateTv = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // into the fragment.
    commercialInsuranceView.setOnClickListener(null);
    commercialInsuranceView = null;
    compulsoryInsuranceView.setOnClickListener(null);
    compulsoryInsuranceView = null;
    driveInsuranceView.setOnClickListener(null);
    driveInsuranceView = null;
    yearlyInspectionDateView.setOnClickListener(null);
    yearlyInspectionDateView = null;
  }
}
