/*
 * Connects a VehicleInfoFragment to its inflated layout. The constructor looks up twenty-two value
 * and entry views and stores them into the fragment's fields. It then finds eleven clickable row
 * containers, keeps each one in its own field, and routes its clicks to a matching fragment
 * method. unbind reverses both steps: it nulls the fragment's view fields and detaches each row
 * listener, and it may run only once per binding. The constructor must run on the UI thread after
 * the layout exists, because every lookup is required and fails when its id is absent.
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
import com.dornemex.ats.serviceassistant.common.view.widgets.CheckBoxGroup;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.CounterView;

/**
 * Binds the fragment's value views and click handlers from the inflated layout, and releases them
 * in unbind. Clickable rows are separate views from the value views: car_color_layout takes the
 * click, car_color_tv inside it shows the value.
 */
public class VehicleInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null and also uses it as the flag that tells a
   * first call from a repeated one.
   */
  private VehicleInfoFragment target;

  /**
   * Row container whose click listener is attached in the constructor. It is kept so unbind can
   * remove that listener, and the same holds for each of the row fields below.
   */
  private View carColorView;

  private View cityView;

  private View innerDesignView;

  private View firstRegisterDateView;

  private View producedDateView;

  private View licenseDateView;

  private View moreConfigurationView;

  private View commercialInsuranceView;

  private View compulsoryInsuranceView;

  private View driveInsuranceView;

  private View yearlyInspectionDateView;

  /**
   * Each lookup searches the source view tree by id. The quoted string only labels the field or
   * method in the exception thrown when a required view is missing or has another type. So a
   * layout without, for example, car_color_tv fails here rather than later with a null field.
   */
  @UiThread
  public VehicleInfoFragment_ViewBinding(final VehicleInfoFragment target, View source) {
    this.target = target;

    // One local holds each clickable row in turn, so each listener is attached before the next
    // lookup reuses it. The per-row field keeps the reference that unbind needs.
    View view;
    target.carColorTv = Utils.findRequiredViewAsType(source, R.id.car_color_tv, "field 'carColorTv'", TextView.class);
    target.innerDesignTv = Utils.findRequiredViewAsType(source, R.id.inner_design_tv, "field 'innerDesignTv'", TextView.class);
    // functionRg is checked as a CheckBoxGroup and the entry fields as ClearEditText or
    // CounterView, so the type check also covers these custom widgets, not just TextView.
    target.functionRg = Utils.findRequiredViewAsType(source, R.id.function_rg, "field 'functionRg'", CheckBoxGroup.class);
    target.producedDateTv = Utils.findRequiredViewAsType(source, R.id.produced_date_tv, "field 'producedDateTv'", TextView.class);
    target.licenseDateTv = Utils.findRequiredViewAsType(source, R.id.license_date_tv, "field 'licenseDateTv'", TextView.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    target.firstRegisterDateTv = Utils.findRequiredViewAsType(source, R.id.first_register_date_tv, "field 'firstRegisterDateTv'", TextView.class);
    target.mileageEt = Utils.findRequiredViewAsType(source, R.id.mileage_et, "field 'mileageEt'", ClearEditText.class);
    target.engineTv = Utils.findRequiredViewAsType(source, R.id.engine_tv, "field 'engineTv'", TextView.class);
    target.manufacturerTv = Utils.findRequiredViewAsType(source, R.id.manufacturer_tv, "field 'manufacturerTv'", TextView.class);
    target.gearboxTv = Utils.findRequiredViewAsType(source, R.id.gearbox_tv, "field 'gearboxTv'", TextView.class);
    target.energyTypesTv = Utils.findRequiredViewAsType(source, R.id.energy_types_tv, "field 'energyTypesTv'", TextView.class);
    target.driveModeTv = Utils.findRequiredViewAsType(source, R.id.drive_mode_tv, "field 'driveModeTv'", TextView.class);
    target.environmentalStandardsTv = Utils.findRequiredViewAsType(source, R.id.environmental_standards_tv, "field 'environmentalStandardsTv'", TextView.class);
    target.carOwnerEt = Utils.findRequiredViewAsType(source, R.id.car_owner_et, "field 'carOwnerEt'", ClearEditText.class);
    target.idCardEt = Utils.findRequiredViewAsType(source, R.id.id_card_et, "field 'idCardEt'", ClearEditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", ClearEditText.class);
    target.changeNumberEt = Utils.findRequiredViewAsType(source, R.id.change_number_et, "field 'changeNumberEt'", CounterView.class);
    target.commercialInsTv = Utils.findRequiredViewAsType(source, R.id.commercial_insurance_value_tv, "field 'commercialInsTv'", TextView.class);
    target.compulsoryInsTv = Utils.findRequiredViewAsType(source, R.id.compulsory_insurance_value_tv, "field 'compulsoryInsTv'", TextView.class);
    target.driveInsuranceTv = Utils.findRequiredViewAsType(source, R.id.drive_insurance_value_tv, "field 'driveInsuranceTv'", TextView.class);
    target.yearlyInspectionDateTv = Utils.findRequiredViewAsType(source, R.id.yearly_inspection_date_value_tv, "field 'yearlyInspectionDateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.car_color_layout, "method 'onClickColor'");
    carColorView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap calls onClickColor
    // once rather than twice. The anonymous listener captures target, which is why unbind detaches
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.city_layout, "method 'onClickCity'");
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.inner_design_layout, "method 'onClickInner'");
    innerDesignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInner();
      }
    });
    view = Utils.findRequiredView(source, R.id.first_register_date_layout, "method 'onClickFirstRegisterDate'");
    firstRegisterDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFirstRegisterDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.produced_date_layout, "method 'onClickProducedDate'");
    producedDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickProducedDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.license_date_layout, "method 'onClickLicenseDate'");
    licenseDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLicenseDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_configuration_layout, "method 'onClickMoreConfiguration'");
    moreConfigurationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoreConfiguration();
      }
    });
    view = Utils.findRequiredView(source, R.id.commercial_insurance_layout, "method 'onClickCommercialInsurance'");
    commercialInsuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCommercialInsurance();
      }
    });
    view = Utils.findRequiredView(source, R.id.compulsory_insurance_layout, "method 'onClickCompulsoryInsurance'");
    compulsoryInsuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCompulsoryInsurance();
      }
    });
    view = Utils.findRequiredView(source, R.id.drive_insurance_layout, "method 'onClickDriveInsurance'");
    driveInsuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDriveInsurance();
      }
    });
    // The names do not line up here: the yearly_inspection_date_layout row routes to
    // onClickAnnualInspectionDate, so a rename must keep the method name in the label and the call
    // in step.
    view = Utils.findRequiredView(source, R.id.yearly_inspection_date_layout, "method 'onClickAnnualInspectionDate'");
    yearlyInspectionDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAnnualInspectionDate();
      }
    });
  }

  /**
   * unbind works from a local copy so that this.target can be nulled first. A second call
   * therefore throws IllegalStateException, even though the fields are cleared only afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    VehicleInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields leaves it holding no views from the old layout. Fragment code
    // that reads them after unbinding gets null.
    target.carColorTv = null;
    target.innerDesignTv = null;
    target.functionRg = null;
    target.producedDateTv = null;
    target.licenseDateTv = null;
    target.cityTv = null;
    target.firstRegisterDateTv = null;
    target.mileageEt = null;
    target.engineTv = null;
    target.manufacturerTv = null;
    target.gearboxTv = null;
    target.energyTypesTv = null;
    target.driveModeTv = null;
    target.environmentalStandardsTv = null;
    target.carOwnerEt = null;
    target.idCardEt = null;
    target.phoneEt = null;
    target.changeNumberEt = null;
    target.commercialInsTv = null;
    target.compulsoryInsTv = null;
    target.driveInsuranceTv = null;
    target.yearlyInspectionDateTv = null;

    // For each row the listener is removed before the field is nulled, because the field is the
    // only reference to the row left here. Removing the listener breaks the link from the row view
    // back to the fragment through the captured target.
    carColorView.setOnClickListener(null);
    carColorView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    innerDesignView.setOnClickListener(null);
    innerDesignView = null;
    firstRegisterDateView.setOnClickListener(null);
    firstRegisterDateView = null;
    producedDateView.setOnClickListener(null);
    producedDateView = null;
    licenseDateView.setOnClickListener(null);
    licenseDateView = null;
    moreConfigurationView.setOnClickListener(null);
    moreConfigurationView = null;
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
