/*
 * Connects SaleCarInfoActivity's view fields to its layout and routes clicks from eleven of those
 * views into its single onViewClicked method. That method receives the clicked view, so it must
 * tell the views apart by id. The constructor looks up twenty required views and assigns each to a
 * field on the target. For clickable views it also keeps a private reference and installs a
 * debouncing listener. unbind undoes both halves: it nulls the target fields, then detaches the
 * listeners through the kept references.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.sales.view.VehicleHeaderView;
import com.dornemex.ats.serviceassistant.common.view.widgets.BottomPriceView;

/**
 * Binds the SaleCarInfoActivity fields and its section click handler to views under the window's decor
 * view. unbind() releases them again, and a second unbind() throws.
 */
public class SaleCarInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a second unbind fail.
   */
  private SaleCarInfoActivity target;

  /**
   * Each clickable view is also kept here so unbind can remove its listener after the target's
   * fields have been nulled.
   */
  private View viewSecondHandCarPriceTv;

  private View viewSecondHandCarPrice;

  private View viewAgentLicenseTv;

  private View viewAgentLicense;

  private View viewBuyInsurance;

  private View viewBuyInsuranceTv;

  private View viewMortgageLoanTv;

  private View viewAddMaterialTv;

  private View viewMaterialTitleTv;

  private View viewAgentTitleTv;

  private View viewAddAgentTv;

  @UiThread
  public SaleCarInfoActivity_ViewBinding(SaleCarInfoActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleCarInfoActivity_ViewBinding(final SaleCarInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the expected type;
    // the quoted description is used in that error message.
    target.vehicleHeaderView = Utils.findRequiredViewAsType(source, R.id.vehicle_header_view, "field 'vehicleHeaderView'", VehicleHeaderView.class);
    // Clickable views are first found as plain View and then cast for the field, so the same
    // object serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.second_hand_car_price_tv, "field 'secondHandCarPriceTv' and method 'onViewClicked'");
    target.secondHandCarPriceTv = Utils.castView(view, R.id.second_hand_car_price_tv, "field 'secondHandCarPriceTv'", TextView.class);
    viewSecondHandCarPriceTv = view;
    // DebouncingOnClickListener is ButterKnife's click wrapper that ignores a quick repeat tap.
    // doClick forwards the tapped view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_hand_car_price, "field 'secondHandCarPrice' and method 'onViewClicked'");
    target.secondHandCarPrice = Utils.castView(view, R.id.second_hand_car_price, "field 'secondHandCarPrice'", TextView.class);
    viewSecondHandCarPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.licenseTagTv = Utils.findRequiredViewAsType(source, R.id.license_tag_tv, "field 'licenseTagTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agent_license_tv, "field 'agentLicenseTv' and method 'onViewClicked'");
    target.agentLicenseTv = Utils.castView(view, R.id.agent_license_tv, "field 'agentLicenseTv'", TextView.class);
    viewAgentLicenseTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agent_license, "field 'agentLicense' and method 'onViewClicked'");
    target.agentLicense = Utils.castView(view, R.id.agent_license, "field 'agentLicense'", TextView.class);
    viewAgentLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_insurance_tv, "field 'buyInsuranceTv' and method 'onViewClicked'");
    target.buyInsuranceTv = Utils.castView(view, R.id.buy_insurance_tv, "field 'buyInsuranceTv'", TextView.class);
    viewBuyInsuranceTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_insurance, "field 'buyInsurance' and method 'onViewClicked'");
    target.buyInsurance = Utils.castView(view, R.id.buy_insurance, "field 'buyInsurance'", TextView.class);
    viewBuyInsurance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Recycler views and the other non-clickable views get only a field assignment and no
    // listener.
    target.insuranceRv = Utils.findRequiredViewAsType(source, R.id.insurance_rv, "field 'insuranceRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.material_title_tv, "field 'materialTitleTv' and method 'onViewClicked'");
    target.materialTitleTv = Utils.castView(view, R.id.material_title_tv, "field 'materialTitleTv'", TextView.class);
    viewMaterialTitleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_material_tv, "field 'addMaterialTv' and method 'onViewClicked'");
    target.addMaterialTv = Utils.castView(view, R.id.add_material_tv, "field 'addMaterialTv'", TextView.class);
    viewAddMaterialTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.materialRv = Utils.findRequiredViewAsType(source, R.id.material_rv, "field 'materialRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.agent_title_tv, "field 'agentTitleTv' and method 'onViewClicked'");
    target.agentTitleTv = Utils.castView(view, R.id.agent_title_tv, "field 'agentTitleTv'", TextView.class);
    viewAgentTitleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_agent_tv, "field 'addAgentTv' and method 'onViewClicked'");
    target.addAgentTv = Utils.castView(view, R.id.add_agent_tv, "field 'addAgentTv'", TextView.class);
    viewAddAgentTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.agentRv = Utils.findRequiredViewAsType(source, R.id.agent_rv, "field 'agentRv'", RecyclerView.class);
    target.bottomPriceView = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomPriceView'", BottomPriceView.class);
    view = Utils.findRequiredView(source, R.id.mortgage_loan_tv, "field 'mortgageLoanTv' and method 'onViewClicked'");
    target.mortgageLoanTv = Utils.castView(view, R.id.mortgage_loan_tv, "field 'mortgageLoanTv'", TextView.class);
    viewMortgageLoanTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mortgageLoan gets no listener, unlike mortgageLoanTv, so only the label row of the mortgage
    // section reacts to taps.
    target.mortgageLoan = Utils.findRequiredViewAsType(source, R.id.mortgage_loan, "field 'mortgageLoan'", TextView.class);
    target.mortgageTagTv = Utils.findRequiredViewAsType(source, R.id.mortgage_tag_tv, "field 'mortgageTagTv'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared first, so a second call throws IllegalStateException before
    // touching anything.
    SaleCarInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty fields are nulled so the activity stops holding views after unbind.
    target.vehicleHeaderView = null;
    target.secondHandCarPriceTv = null;
    target.secondHandCarPrice = null;
    target.licenseTagTv = null;
    target.agentLicenseTv = null;
    target.agentLicense = null;
    target.buyInsuranceTv = null;
    target.buyInsurance = null;
    target.insuranceRv = null;
    target.materialTitleTv = null;
    target.addMaterialTv = null;
    target.materialRv = null;
    target.agentTitleTv = null;
    target.addAgentTv = null;
    target.agentRv = null;
    target.bottomPriceView = null;
    target.mortgageLoanTv = null;
    target.mortgageLoan = null;
    target.mortgageTagTv = null;
    target.nestedScrollView = null;

    // Listeners are removed through the kept references because the target's fields are already
    // null here. These pairs run in a different order from the binding, but each of the eleven
    // views is handled once.
    viewSecondHandCarPriceTv.setOnClickListener(null);
    viewSecondHandCarPriceTv = null;
    viewSecondHandCarPrice.setOnClickListener(null);
    viewSecondHandCarPrice = null;
    viewAgentLicenseTv.setOnClickListener(null);
    viewAgentLicenseTv = null;
    viewAgentLicense.setOnClickListener(null);
    viewAgentLicense = null;
    viewBuyInsurance.setOnClickListener(null);
    viewBuyInsurance = null;
    viewBuyInsuranceTv.setOnClickListener(null);
    viewBuyInsuranceTv = null;
    viewMortgageLoanTv.setOnClickListener(null);
    viewMortgageLoanTv = null;
    viewAddMaterialTv.setOnClickListener(null);
    viewAddMaterialTv = null;
    viewMaterialTitleTv.setOnClickListener(null);
    viewMaterialTitleTv = null;
    viewAgentTitleTv.setOnClickListener(null);
    viewAgentTitleTv = null;
    viewAddAgentTv.setOnClickListener(null);
    viewAddAgentTv = null;
  }
}
