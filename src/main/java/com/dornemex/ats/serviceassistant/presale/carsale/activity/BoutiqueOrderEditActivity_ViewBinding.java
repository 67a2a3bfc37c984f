/*
 * Binds the views of the boutique order edit layout onto the fields of a BoutiqueOrderEditActivity
 * and sends clicks from five views to its one onViewClicked handler. The constructor finds each
 * required view under a root view, assigns it to the matching field, and for each clickable view
 * keeps a reference here and attaches a debouncing listener. unbind reverses this: it clears the
 * activity's fields, detaches each listener and drops the kept views. It works only once; a second
 * call finds target null and throws.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

public class BoutiqueOrderEditActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null marks the bindings as cleared.
   */
  private BoutiqueOrderEditActivity target;

  /**
   * Clickable views are kept here as well as on the target because agent_add_bg, sales_type_tv and
   * sales_date_tv have no field on the activity, and unbind still needs every one of them to
   * remove its listener.
   */
  private View viewSaveBtn;

  private View viewAgentAddBg;

  private View viewSalesTypeTv;

  private View viewSalesDateTv;

  private View viewSubmitBtn;

  @UiThread
  public BoutiqueOrderEditActivity_ViewBinding(BoutiqueOrderEditActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoutiqueOrderEditActivity_ViewBinding(final BoutiqueOrderEditActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.vehicleModelTv = Utils.findRequiredViewAsType(source, R.id.vehicle_model_tv, "field 'vehicleModelTv'", TextView.class);
    target.boutiqueRv = Utils.findRequiredViewAsType(source, R.id.boutique_rv, "field 'boutiqueRv'", RecyclerView.class);
    target.totalTaxAmountValueTv = Utils.findRequiredViewAsType(source, R.id.total_tax_amount_value_tv, "field 'totalTaxAmountValueTv'", TextView.class);
    target.totalCarDiscountAmountValueTv = Utils.findRequiredViewAsType(source, R.id.total_car_discount_amount_value_tv, "field 'totalCarDiscountAmountValueTv'", TextView.class);
    target.totalDiscountAmountValueTv = Utils.findRequiredViewAsType(source, R.id.total_discount_amount_value_tv, "field 'totalDiscountAmountValueTv'", TextView.class);
    target.totalDiscountRateValueTv = Utils.findRequiredViewAsType(source, R.id.total_discount_rate_value_tv, "field 'totalDiscountRateValueTv'", TextView.class);
    target.totalReceivableAmountValueTv = Utils.findRequiredViewAsType(source, R.id.total_receivable_amount_value_tv, "field 'totalReceivableAmountValueTv'", TextView.class);
    target.agentNumberValueTv = Utils.findRequiredViewAsType(source, R.id.agent_number_value_tv, "field 'agentNumberValueTv'", TextView.class);
    target.vehicleValueTv = Utils.findRequiredViewAsType(source, R.id.vehicle_value_tv, "field 'vehicleValueTv'", TextView.class);
    target.salesConsultantValueTv = Utils.findRequiredViewAsType(source, R.id.sales_consultant_value_tv, "field 'salesConsultantValueTv'", TextView.class);
    target.salesTypeValueTv = Utils.findRequiredViewAsType(source, R.id.sales_type_value_tv, "field 'salesTypeValueTv'", TextView.class);
    target.salesDateValueTv = Utils.findRequiredViewAsType(source, R.id.sales_date_value_tv, "field 'salesDateValueTv'", TextView.class);
    target.remarkWordsTv = Utils.findRequiredViewAsType(source, R.id.remark_words_tv, "field 'remarkWordsTv'", TextView.class);
    target.remarkValueEt = Utils.findRequiredViewAsType(source, R.id.remark_value_et, "field 'remarkValueEt'", WatcherEditText.class);
    // Save is both a field and a click target, so it is found once as a plain View, then cast for
    // the field and given the listener.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
    viewSaveBtn = view;
    // The debouncing listener drops a repeat click that arrives before the first has been handled,
    // so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view, so onViewClicked must tell the five sources
        // apart by the view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", TextView.class);
    viewSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view has no field on the activity; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.agent_add_bg, "method 'onViewClicked'");
    viewAgentAddBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sales_type_tv, "method 'onViewClicked'");
    viewSalesTypeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sales_date_tv, "method 'onViewClicked'");
    viewSalesDateTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BoutiqueOrderEditActivity target = this.target;
    // Guards against a second unbind, which would otherwise null already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so any later call hits the guard above.
    this.target = null;

    target.vehicleModelTv = null;
    target.boutiqueRv = null;
    target.totalTaxAmountValueTv = null;
    target.totalCarDiscountAmountValueTv = null;
    target.totalDiscountAmountValueTv = null;
    target.totalDiscountRateValueTv = null;
    target.totalReceivableAmountValueTv = null;
    target.agentNumberValueTv = null;
    target.vehicleValueTv = null;
    target.salesConsultantValueTv = null;
    target.salesTypeValueTv = null;
    target.salesDateValueTv = null;
    target.remarkWordsTv = null;
    target.remarkValueEt = null;
    target.saveBtn = null;
    target.submitBtn = null;

    // Each listener is removed so the views no longer refer to the activity through the listener
    // objects.
    viewSaveBtn.setOnClickListener(null);
    viewSaveBtn = null;
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
    viewAgentAddBg.setOnClickListener(null);
    viewAgentAddBg = null;
    viewSalesTypeTv.setOnClickListener(null);
    viewSalesTypeTv = null;
    viewSalesDateTv.setOnClickListener(null);
    viewSalesDateTv = null;
  }
}
