/*
 * Binds NecessaryCostActivity's cost rows, description panel and buttons to its fields and click
 * handlers, and later releases them. The constructor looks up each required view under the given
 * root and stores typed views in the activity's fields. For clickable views, it attaches a
 * debouncing listener that calls the matching activity method and keeps the view in a field of
 * this class. unbind reverses this once: it clears the activity's fields, then detaches and drops
 * every listener view.
 */
package com.dornemex.ats.serviceassistant.presale.calculator.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class NecessaryCostActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private NecessaryCostActivity target;

  /**
   * Each View field here keeps a clickable view only so unbind can detach its listener; views that
   * are just displayed have no such field.
   */
  private View purchaseTaxView;

  private View licenseFeeView;

  private View vehicleCCView;

  private View vehicleTaxView;

  private View seatsView;

  private View necessaryCostView;

  private View costDescLayoutView;

  private View closeView;

  private View confirmView;

  @UiThread
  public NecessaryCostActivity_ViewBinding(NecessaryCostActivity target) {
    // Uses the activity window's decor view as the search root, so the layout must already be in
    // the window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NecessaryCostActivity_ViewBinding(final NecessaryCostActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field and method
    // in that error; the same view is then cast into the activity field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.purchase_tax_amount_tv, "field 'purchaseTaxAmountTv' and method 'onClickPurchaseTax'");
    target.purchaseTaxAmountTv = Utils.castView(view, R.id.purchase_tax_amount_tv, "field 'purchaseTaxAmountTv'", TextView.class);
    purchaseTaxView = view;
    // Butter Knife's DebouncingOnClickListener drops a click that arrives while another is still
    // being handled, so a fast double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPurchaseTax();
      }
    });
    view = Utils.findRequiredView(source, R.id.license_fee_amount_tv, "field 'licenseFeeAmountTv' and method 'onClickLicenseFee'");
    target.licenseFeeAmountTv = Utils.castView(view, R.id.license_fee_amount_tv, "field 'licenseFeeAmountTv'", TextView.class);
    licenseFeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLicenseFee();
      }
    });
    view = Utils.findRequiredView(source, R.id.vehicle_cc_tv, "field 'vehicleCCTv' and method 'onClickVehicleCC'");
    target.vehicleCCTv = Utils.castView(view, R.id.vehicle_cc_tv, "field 'vehicleCCTv'", TextView.class);
    vehicleCCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVehicleCC();
      }
    });
    view = Utils.findRequiredView(source, R.id.vehicle_tax_amount_tv, "field 'vehicleTaxAmountTv' and method 'onClickVehicleTax'");
    target.vehicleTaxAmountTv = Utils.castView(view, R.id.vehicle_tax_amount_tv, "field 'vehicleTaxAmountTv'", TextView.class);
    vehicleTaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVehicleTax();
      }
    });
    view = Utils.findRequiredView(source, R.id.compulsory_insurance_seats_tv, "field 'compulsoryInsuranceSeatsTv' and method 'onClickSeats'");
    target.compulsoryInsuranceSeatsTv = Utils.castView(view, R.id.compulsory_insurance_seats_tv, "field 'compulsoryInsuranceSeatsTv'", TextView.class);
    seatsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSeats();
      }
    });
    // Display only: it is found and cast in one call, and no view is kept because it has no
    // listener to remove.
    target.compulsoryInsuranceAmountTv = Utils.findRequiredViewAsType(source, R.id.compulsory_insurance_amount_tv, "field 'compulsoryInsuranceAmountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.necessary_cost_tv, "field 'necessaryCostTv' and method 'onClickNecessaryCost'");
    target.necessaryCostTv = Utils.castView(view, R.id.necessary_cost_tv, "field 'necessaryCostTv'", TextView.class);
    necessaryCostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNecessaryCost();
      }
    });
    // The layout is stored untyped as a plain View; it and the close icon below both call
    // onClickCloseDesc, so either tap goes through one handler.
    view = Utils.findRequiredView(source, R.id.cost_desc_layout, "field 'necessaryCostDescLayout' and method 'onClickCloseDesc'");
    target.necessaryCostDescLayout = view;
    costDescLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseDesc();
      }
    });
    target.necessaryCostDescLv = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'necessaryCostDescLv'", ListView.class);
    // Bound only for its click; the activity has no field for this view, nor for the confirm view.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickCloseDesc'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseDesc();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onClickConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NecessaryCostActivity target = this.target;
    // A second call fails here instead of touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding on to the layout after unbinding.
    target.purchaseTaxAmountTv = null;
    target.licenseFeeAmountTv = null;
    target.vehicleCCTv = null;
    target.vehicleTaxAmountTv = null;
    target.compulsoryInsuranceSeatsTv = null;
    target.compulsoryInsuranceAmountTv = null;
    target.necessaryCostTv = null;
    target.necessaryCostDescLayout = null;
    target.necessaryCostDescLv = null;

    // Listeners are removed before the references are dropped, so these views can no longer call
    // back into the activity.
    purchaseTaxView.setOnClickListener(null);
    purchaseTaxView = null;
    licenseFeeView.setOnClickListener(null);
    licenseFeeView = null;
    vehicleCCView.setOnClickListener(null);
    vehicleCCView = null;
    vehicleTaxView.setOnClickListener(null);
    vehicleTaxView = null;
    seatsView.setOnClickListener(null);
    seatsView = null;
    necessaryCostView.setOnClickListener(null);
    necessaryCostView = null;
    costDescLayoutView.setOnClickListener(null);
    costDescLayoutView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
