/*
 * Binds the vehicle entry form to its layout: the constructor stores eighteen views in activity
 * fields and attaches listeners that forward clicks and the checkbox toggle to the activity's
 * handler methods. Each view that gets a listener is also kept in a field of this class, because
 * unbind needs it to remove the listener after the activity's own fields are nulled. Most
 * listeners go to the shared onViewClicked, which receives the clicked view to tell the sources
 * apart, while the inner, color and option pickers each call their own method with no arguments.
 */
package com.dornemex.ats.serviceassistant.presale.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.containers.CustomScrollView;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

public class VehicleAddActivity_ViewBinding implements Unbinder {
  private VehicleAddActivity target;

  /**
   * These eleven references exist so unbind can detach the listeners set in the constructor; each
   * is non-null between construction and unbind.
   */
  private View selectModelValueView;
  private View carFromValueView;
  private View warrantyValueView;
  private View commercialInsuranceValueView;
  private View jiaoQiangValueView;
  private View registrationValueView;
  private View isOtherVehicleView;
  private View innerValueView;
  private View colorValueView;
  private View optionValueView;
  /**
   * Held for the next button, which has a click handler but no matching activity field.
   */
  private View nextBtnView;

  @UiThread
  public VehicleAddActivity_ViewBinding(VehicleAddActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleAddActivity_ViewBinding(final VehicleAddActivity target, View source) {
    this.target = target;

    target.chassisNumberEt = Utils.findRequiredViewAsType(source, R.id.my_member_detail_chassis_number_et, "field 'chassisNumberEt'", ClearEditText.class);
    target.selectModelNameTv = Utils.findRequiredViewAsType(source, R.id.select_model_name_tv, "field 'selectModelNameTv'", TextView.class);
    // Reused for each element that needs both a field and a listener: found once, cast into the
    // field, then kept for unbind.
    View view;
    // The description names both the field and the method, so a missing view is reported with
    // everything that depends on it.
    view = Utils.findRequiredView(source, R.id.select_model_value_tv, "field 'selectModelValueTv' and method 'onSelectVehicleModel'");
    target.selectModelValueTv = Utils.castView(view, R.id.select_model_value_tv, "field 'selectModelValueTv'", TextView.class);
    // The same view is joined to onViewClicked too: its one listener runs both handlers.
    view = Utils.findRequiredView(source, R.id.select_model_value_tv, "method 'onViewClicked'");
    selectModelValueView = view;
    // Runs onSelectVehicleModel first and onViewClicked second, in that order, for each click that
    // passes the debounce.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelectVehicleModel();
        target.onViewClicked(clicked);
      }
    });
    target.carOwnerValueTv = Utils.findRequiredViewAsType(source, R.id.car_owner_value_tv, "field 'carOwnerValueTv'", TextView.class);
    target.engineNumberValueEt = Utils.findRequiredViewAsType(source, R.id.engine_number_value_et, "field 'engineNumberValueEt'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.car_from_value_tv, "field 'carFromValueTv' and method 'onViewClicked'");
    target.carFromValueTv = Utils.castView(view, R.id.car_from_value_tv, "field 'carFromValueTv'", TextView.class);
    carFromValueView = view;
    // DebouncingOnClickListener ignores further debounced clicks until the main thread runs the
    // re-enable step it posts, so a quick double tap runs doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.warranty_value_tv, "field 'warrantyValueTv' and method 'onViewClicked'");
    target.warrantyValueTv = Utils.castView(view, R.id.warranty_value_tv, "field 'warrantyValueTv'", TextView.class);
    warrantyValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.commercial_insurance_value_tv, "field 'commercialInsuranceValueTv' and method 'onViewClicked'");
    target.commercialInsuranceValueTv = Utils.castView(view, R.id.commercial_insurance_value_tv, "field 'commercialInsuranceValueTv'", TextView.class);
    commercialInsuranceValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiao_qiang_value_tv, "field 'jiaoQiangValueTv' and method 'onViewClicked'");
    target.jiaoQiangValueTv = Utils.castView(view, R.id.jiao_qiang_value_tv, "field 'jiaoQiangValueTv'", TextView.class);
    jiaoQiangValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.registration_value_tv, "field 'registrationValueTv' and method 'onViewClicked'");
    target.registrationValueTv = Utils.castView(view, R.id.registration_value_tv, "field 'registrationValueTv'", TextView.class);
    registrationValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.customSv = Utils.findRequiredViewAsType(source, R.id.custom_sv, "field 'customSv'", CustomScrollView.class);
    // The checkbox gets a checked-change listener instead of a click listener, so onCheckOther
    // receives the new state and also runs when the state is changed from code.
    view = Utils.findRequiredView(source, R.id.is_other_vehicle_cb, "field 'isOtherVehicleCb' and method 'onCheckOther'");
    target.isOtherVehicleCb = Utils.castView(view, R.id.is_other_vehicle_cb, "field 'isOtherVehicleCb'", CheckBox.class);
    isOtherVehicleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the boolean is forwarded; the button itself is not passed to the activity.
        target.onCheckOther(isChecked);
      }
    });
    target.vehicleDescTv = Utils.findRequiredViewAsType(source, R.id.vehicle_desc_tv, "field 'vehicleDescTv'", TextView.class);
    target.descCountTv = Utils.findRequiredViewAsType(source, R.id.vehicle_desc_count_tv, "field 'descCountTv'", TextView.class);
    target.vehicleDescEt = Utils.findRequiredViewAsType(source, R.id.vehicle_desc_et, "field 'vehicleDescEt'", WatcherEditText.class);
    // Inner, color and option pickers call methods that take no view, so the clicked view is
    // dropped in their listeners.
    view = Utils.findRequiredView(source, R.id.select_inner_value_tv, "field 'innerValueTv' and method 'onSelectInner'");
    target.innerValueTv = Utils.castView(view, R.id.select_inner_value_tv, "field 'innerValueTv'", TextView.class);
    innerValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelectInner();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_color_value_tv, "field 'colorValueTv' and method 'onSelectColor'");
    target.colorValueTv = Utils.castView(view, R.id.select_color_value_tv, "field 'colorValueTv'", TextView.class);
    colorValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelectColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_option_value_tv, "field 'optionValueTv' and method 'onSelectOption'");
    target.optionValueTv = Utils.castView(view, R.id.select_option_value_tv, "field 'optionValueTv'", TextView.class);
    optionValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelectOption();
      }
    });
    // Bound only to a method: no activity field receives this view, so unbind clears its listener
    // but has no target field to null.
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onViewClicked'");
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleAddActivity target = this.target;
    // A second call throws here instead of clearing views and listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chassisNumberEt = null;
    target.selectModelNameTv = null;
    target.selectModelValueTv = null;
    target.carOwnerValueTv = null;
    target.engineNumberValueEt = null;
    target.carFromValueTv = null;
    target.warrantyValueTv = null;
    target.commercialInsuranceValueTv = null;
    target.jiaoQiangValueTv = null;
    target.registrationValueTv = null;
    target.customSv = null;
    target.isOtherVehicleCb = null;
    target.vehicleDescTv = null;
    target.descCountTv = null;
    target.vehicleDescEt = null;
    target.innerValueTv = null;
    target.colorValueTv = null;
    target.optionValueTv = null;

    // Listeners are removed after the activity's fields are nulled; this works because the
    // binding's own fields still hold the same views.
    selectModelValueView.setOnClickListener(null);
    selectModelValueView = null;
    carFromValueView.setOnClickListener(null);
    carFromValueView = null;
    warrantyValueView.setOnClickListener(null);
    warrantyValueView = null;
    commercialInsuranceValueView.setOnClickListener(null);
    commercialInsuranceValueView = null;
    jiaoQiangValueView.setOnClickListener(null);
    jiaoQiangValueView = null;
    registrationValueView.setOnClickListener(null);
    registrationValueView = null;
    ((CompoundButton) isOtherVehicleView).setOnCheckedChangeListener(null);
    isOtherVehicleView = null;
    innerValueView.setOnClickListener(null);
    innerValueView = null;
    colorValueView.setOnClickListener(null);
    colorValueView = null;
    optionValueView.setOnClickListener(null);
    optionValueView = null;
    // Last of the eleven: after this, none of the bound views keeps a listener from this binding
    // that points back to the activity.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
