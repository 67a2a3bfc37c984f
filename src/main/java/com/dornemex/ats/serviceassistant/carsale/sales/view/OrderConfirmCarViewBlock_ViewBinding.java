/*
 * Connects each view field of an OrderConfirmCarViewBlock to the view with the matching id under a
 * source view, and routes clicks on the car text view to the block's onClickSupplyCar. The
 * constructor does every lookup at once, and unbind later nulls every field and detaches the click
 * listener. The car view is the only view this class keeps, because it is the only one with a
 * listener to remove. A binding can be released once; a second unbind throws.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

/**
 * Binds the OrderConfirmCarViewBlock fields and the vehicle click handler to views under the
 * inflated block layout. unbind() releases them again, and a second unbind() throws.
 */
public class OrderConfirmCarViewBlock_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that as its marker that the bindings
   * have already been cleared.
   */
  private OrderConfirmCarViewBlock target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View viewCarTv;

  @UiThread
  public OrderConfirmCarViewBlock_ViewBinding(OrderConfirmCarViewBlock target) {
    // Uses the block itself as the root to search, so the block is a View whose own layout already
    // holds every id looked up below.
    this(target, target);
  }

  @UiThread
  public OrderConfirmCarViewBlock_ViewBinding(final OrderConfirmCarViewBlock target, View source) {
    this.target = target;

    View view;
    // Each lookup by id also checks the view's type, and the text after the id names the field
    // (and method) so that a failed lookup can say which binding it was for.
    target.vinTv = Utils.findRequiredViewAsType(source, R.id.car_number_tv, "field 'vinTv'", TextView.class);
    // Looked up as a plain View first because the same view is both stored in a field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.car_tv, "field 'carTv' and method 'onClickSupplyCar'");
    target.carTv = Utils.castView(view, R.id.car_tv, "field 'carTv'", TextView.class);
    viewCarTv = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks until its posted reset runs after a
    // handled click, so a quick double tap normally reaches onClickSupplyCar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSupplyCar(p0);
      }
    });
    // The remaining fields are found the same way, and unbind has to null each one again.
    target.carColorTv = Utils.findRequiredViewAsType(source, R.id.car_color_tv, "field 'carColorTv'", TextView.class);
    target.innerTv = Utils.findRequiredViewAsType(source, R.id.interior_tv, "field 'innerTv'", TextView.class);
    target.optionalTv = Utils.findRequiredViewAsType(source, R.id.optional_tv, "field 'optionalTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", TextView.class);
    target.salePriceTv = Utils.findRequiredViewAsType(source, R.id.sale_price_tv, "field 'salePriceTv'", TextView.class);
    target.guidePriceTv = Utils.findRequiredViewAsType(source, R.id.guide_price_tv, "field 'guidePriceTv'", TextView.class);
    target.optionalPriceTv = Utils.findRequiredViewAsType(source, R.id.optional_price_tv, "field 'optionalPriceTv'", TextView.class);
    target.nakedCarDicountTv = Utils.findRequiredViewAsType(source, R.id.naked_car_dicount_tv, "field 'nakedCarDicountTv'", TextView.class);
    target.nakedCarPriceTv = Utils.findRequiredViewAsType(source, R.id.naked_car_price_tv, "field 'nakedCarPriceTv'", TextView.class);
    target.secondCarPriceTv = Utils.findRequiredViewAsType(source, R.id.second_hand_car_price_tv, "field 'secondCarPriceTv'", TextView.class);
    target.secondCarCompanyTv = Utils.findRequiredViewAsType(source, R.id.second_hand_car_company, "field 'secondCarCompanyTv'", TextView.class);
    target.mortgageCompanyTv = Utils.findRequiredViewAsType(source, R.id.mortgage_company_tv, "field 'mortgageCompanyTv'", TextView.class);
    target.mortgageMonthTv = Utils.findRequiredViewAsType(source, R.id.mortgage_month_tv, "field 'mortgageMonthTv'", TextView.class);
    target.mortgagePriceTv = Utils.findRequiredViewAsType(source, R.id.mortgage_price_tv, "field 'mortgagePriceTv'", TextView.class);
    target.mortgageTagTv = Utils.findRequiredViewAsType(source, R.id.mortgage_tag, "field 'mortgageTagTv'", TextView.class);
    target.licenseNameTv = Utils.findRequiredViewAsType(source, R.id.license_name_tv, "field 'licenseNameTv'", TextView.class);
    target.licensePriceTv = Utils.findRequiredViewAsType(source, R.id.license_price_tv, "field 'licensePriceTv'", TextView.class);
    target.licenseTagTv = Utils.findRequiredViewAsType(source, R.id.license_tag, "field 'licenseTagTv'", TextView.class);
    // insuranceRv and expandableListView are typed as RecyclerView and ExpandableListView; the
    // other fields are TextViews.
    target.insuranceRv = Utils.findRequiredViewAsType(source, R.id.insurances_rv, "field 'insuranceRv'", RecyclerView.class);
    target.insuranceAmountTv = Utils.findRequiredViewAsType(source, R.id.insurance_amount_tv, "field 'insuranceAmountTv'", TextView.class);
    target.purchaseTaxTv = Utils.findRequiredViewAsType(source, R.id.purchase_tax_tv, "field 'purchaseTaxTv'", TextView.class);
    target.purchaseTaxTagTv = Utils.findRequiredViewAsType(source, R.id.purchase_tax_tag, "field 'purchaseTaxTagTv'", TextView.class);
    target.vehicleTaxTv = Utils.findRequiredViewAsType(source, R.id.vehicle_and_vessel_tax_tv, "field 'vehicleTaxTv'", TextView.class);
    target.vehicleTaxTagTv = Utils.findRequiredViewAsType(source, R.id.vehicle_and_vessel_tax_tag, "field 'vehicleTaxTagTv'", TextView.class);
    target.serviceChargeTv = Utils.findRequiredViewAsType(source, R.id.service_charge_tv, "field 'serviceChargeTv'", TextView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.inner_elv, "field 'expandableListView'", ExpandableListView.class);
    target.firstPayPriceTv = Utils.findRequiredViewAsType(source, R.id.first_pay_price_tv, "field 'firstPayPriceTv'", TextView.class);
    target.amountInWordsTv = Utils.findRequiredViewAsType(source, R.id.amount_in_words_tv, "field 'amountInWordsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmCarViewBlock target = this.target;
    // A second unbind fails here because the first one already cleared the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the object already counts as released if a later step throws.
    this.target = null;

    // After this the block no longer references these views; any code that reads the fields
    // afterwards finds null.
    target.vinTv = null;
    target.carTv = null;
    target.carColorTv = null;
    target.innerTv = null;
    target.optionalTv = null;
    target.remarkTv = null;
    target.salePriceTv = null;
    target.guidePriceTv = null;
    target.optionalPriceTv = null;
    target.nakedCarDicountTv = null;
    target.nakedCarPriceTv = null;
    target.secondCarPriceTv = null;
    target.secondCarCompanyTv = null;
    target.mortgageCompanyTv = null;
    target.mortgageMonthTv = null;
    target.mortgagePriceTv = null;
    target.mortgageTagTv = null;
    target.licenseNameTv = null;
    target.licensePriceTv = null;
    target.licenseTagTv = null;
    target.insuranceRv = null;
    target.insuranceAmountTv = null;
    target.purchaseTaxTv = null;
    target.purchaseTaxTagTv = null;
    target.vehicleTaxTv = null;
    target.vehicleTaxTagTv = null;
    target.serviceChargeTv = null;
    target.expandableListView = null;
    target.firstPayPriceTv = null;
    target.amountInWordsTv = null;

    // Removes the debounced listener so the view no longer calls back into the block.
    viewCarTv.setOnClickListener(null);
    viewCarTv = null;
  }
}
