/*
 * Connects a VehicleHeaderView's widget fields to the views found under a source view and routes
 * clicks on the price-query view to the target's onClickPrice. The constructor looks up each view
 * by resource id with Utils.findRequiredViewAsType, which throws if the id is missing or the view
 * has another class. It keeps the clickable view so that unbind can reach it later. unbind
 * reverses the constructor: it nulls the target's fields, detaches the listener and clears its own
 * references, and it may run only once per binding.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

public class VehicleHeaderView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null value here to detect a second call.
   */
  private VehicleHeaderView target;

  /**
   * Kept only so that unbind can remove the click listener installed on it.
   */
  private View priceQueryView;

  @UiThread
  public VehicleHeaderView_ViewBinding(VehicleHeaderView target) {
    // Uses the view itself as the search root, so every id must be inside the VehicleHeaderView's
    // own hierarchy.
    this(target, target);
  }

  @UiThread
  public VehicleHeaderView_ViewBinding(final VehicleHeaderView target, View source) {
    this.target = target;

    View view;
    // Each description string is used in the error message when the id is missing or the view has
    // an unexpected class.
    target.brandNameTv = Utils.findRequiredViewAsType(source, R.id.car_type_tv, "field 'brandNameTv'", TextView.class);
    target.ownerEt = Utils.findRequiredViewAsType(source, R.id.owner_name_et, "field 'ownerEt'", ClearEditText.class);
    target.ownerPhoneEt = Utils.findRequiredViewAsType(source, R.id.owner_phone_et, "field 'ownerPhoneEt'", ClearEditText.class);
    target.carTv = Utils.findRequiredViewAsType(source, R.id.car_tv, "field 'carTv'", TextView.class);
    target.interiorTv = Utils.findRequiredViewAsType(source, R.id.interior_tv, "field 'interiorTv'", TextView.class);
    target.interior = Utils.findRequiredViewAsType(source, R.id.interior, "field 'interior'", TextView.class);
    target.carColorTv = Utils.findRequiredViewAsType(source, R.id.car_color_tv, "field 'carColorTv'", TextView.class);
    target.carColor = Utils.findRequiredViewAsType(source, R.id.car_color, "field 'carColor'", TextView.class);
    target.carOptionalTv = Utils.findRequiredViewAsType(source, R.id.car_optional_tv, "field 'carOptionalTv'", TextView.class);
    target.carOptional = Utils.findRequiredViewAsType(source, R.id.car_optional, "field 'carOptional'", TextView.class);
    target.guidePriceTv = Utils.findRequiredViewAsType(source, R.id.guide_price_tv, "field 'guidePriceTv'", TextView.class);
    target.optionalPriceTv = Utils.findRequiredViewAsType(source, R.id.optional_price_tv, "field 'optionalPriceTv'", TextView.class);
    target.carSalePriceEt = Utils.findRequiredViewAsType(source, R.id.car_sale_price_uint_et, "field 'carSalePriceEt'", WatcherEditText.class);
    target.nakedCarPriceTv = Utils.findRequiredViewAsType(source, R.id.car_sale_naked_car_price_tv, "field 'nakedCarPriceTv'", TextView.class);
    target.carDiscountAmountTv = Utils.findRequiredViewAsType(source, R.id.car_discount_amount_tv, "field 'carDiscountAmountTv'", TextView.class);
    target.taxRateEt = Utils.findRequiredViewAsType(source, R.id.tax_rate_et, "field 'taxRateEt'", WatcherEditText.class);
    target.carSaleTaxTv = Utils.findRequiredViewAsType(source, R.id.car_sale_tax_tv, "field 'carSaleTaxTv'", TextView.class);
    target.carSalePurchaseTaxEt = Utils.findRequiredViewAsType(source, R.id.car_sale_purchase_tax_et, "field 'carSalePurchaseTaxEt'", ClearEditText.class);
    target.carSaleVehicleAndVesselTaxEt = Utils.findRequiredViewAsType(source, R.id.car_sale_vehicle_and_vessel_tax_et, "field 'carSaleVehicleAndVesselTaxEt'", ClearEditText.class);
    target.purchaseTaxTag = Utils.findRequiredViewAsType(source, R.id.purchase_tax_tag, "field 'purchaseTaxTag'", CheckBox.class);
    target.vehicleAndVesselTaxTag = Utils.findRequiredViewAsType(source, R.id.vehicle_and_vessel_tax_tag, "field 'vehicleAndVesselTaxTag'", CheckBox.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remarkEt'", WatcherEditText.class);
    // The untyped lookup is enough here because only a plain View is needed to attach a click
    // listener.
    view = Utils.findRequiredView(source, R.id.car_sale_price_query, "method 'onClickPrice'");
    priceQueryView = view;
    // DebouncingOnClickListener filters clicks that arrive in quick succession, so a double tap
    // does not call onClickPrice twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the final constructor parameter captured by the listener, not the this.target
        // field.
        target.onClickPrice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so that the field can be cleared before the widget fields are nulled.
    VehicleHeaderView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the target's references to every bound widget so that they no longer point into the
    // old hierarchy.
    target.brandNameTv = null;
    target.ownerEt = null;
    target.ownerPhoneEt = null;
    target.carTv = null;
    target.interiorTv = null;
    target.interior = null;
    target.carColorTv = null;
    target.carColor = null;
    target.carOptionalTv = null;
    target.carOptional = null;
    target.guidePriceTv = null;
    target.optionalPriceTv = null;
    target.carSalePriceEt = null;
    target.nakedCarPriceTv = null;
    target.carDiscountAmountTv = null;
    target.taxRateEt = null;
    target.carSaleTaxTv = null;
    target.carSalePurchaseTaxEt = null;
    target.carSaleVehicleAndVesselTaxEt = null;
    target.purchaseTaxTag = null;
    target.vehicleAndVesselTaxTag = null;
    target.remarkEt = null;

    // The listener is removed before the reference is dropped, so that later clicks no longer
    // reach onClickPrice on the old target.
    priceQueryView.setOnClickListener(null);
    priceQueryView = null;
  }
}
