/*
 * Connects PopBookMaterialDialog to its inflated view tree: it assigns each bound TextView field
 * and attaches click listeners that forward to onViewClicked. The dialog's ButterKnife.bind(this,
 * contentView) call reaches the two-argument constructor. unbind reverses everything and may be
 * called only once. Every lookup uses the required variants, so a layout missing any of these ids
 * fails while binding, not later on use.
 */
package com.dornemex.ats.serviceassistant.presale.book.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class PopBookMaterialDialog_ViewBinding implements Unbinder {
  private PopBookMaterialDialog target;

  /**
   * Click targets kept only so unbind can detach their listeners.
   */
  private View paywayView;
  private View supportAttributeValueView;
  private View qtyView;
  private View unitView;
  private View taxRateView;
  private View closeView;
  private View confirmView;
  private View popView;

  @UiThread
  public PopBookMaterialDialog_ViewBinding(PopBookMaterialDialog target) {
    // With no source view given, the dialog window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopBookMaterialDialog_ViewBinding(final PopBookMaterialDialog target, View source) {
    this.target = target;

    View view;
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.numberValueTv = Utils.findRequiredViewAsType(source, R.id.number_value_tv, "field 'numberValueTv'", TextView.class);
    // Views that are both a field and a click target are found once, cast for the field, and then
    // given a listener, so the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.payway_value_tv, "field 'paywayValueTv' and method 'onViewClicked'");
    target.paywayValueTv = Utils.castView(view, R.id.payway_value_tv, "field 'paywayValueTv'", TextView.class);
    paywayView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, which
    // keeps a double tap from opening two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.supportAttributeTv = Utils.findRequiredViewAsType(source, R.id.support_attribute_tv, "field 'supportAttributeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.support_attribute_value_tv, "field 'supportAttributeValueTv' and method 'onViewClicked'");
    target.supportAttributeValueTv = Utils.castView(view, R.id.support_attribute_value_tv, "field 'supportAttributeValueTv'", TextView.class);
    supportAttributeValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qty_value_tv, "field 'qtyValueTv' and method 'onViewClicked'");
    target.qtyValueTv = Utils.castView(view, R.id.qty_value_tv, "field 'qtyValueTv'", TextView.class);
    qtyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.unit_value_tv, "field 'unitValueTv' and method 'onViewClicked'");
    target.unitValueTv = Utils.castView(view, R.id.unit_value_tv, "field 'unitValueTv'", TextView.class);
    unitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tax_rate_et, "field 'taxRateEt' and method 'onViewClicked'");
    target.taxRateEt = Utils.castView(view, R.id.tax_rate_et, "field 'taxRateEt'", TextView.class);
    taxRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.taxPriceTv = Utils.findRequiredViewAsType(source, R.id.tax_price_tv, "field 'taxPriceTv'", TextView.class);
    target.noTaxPriceTv = Utils.findRequiredViewAsType(source, R.id.no_tax_price_tv, "field 'noTaxPriceTv'", TextView.class);
    target.taxAmountTv = Utils.findRequiredViewAsType(source, R.id.tax_amount_tv, "field 'taxAmountTv'", TextView.class);
    target.noTaxAmountTv = Utils.findRequiredViewAsType(source, R.id.no_tax_amount_tv, "field 'noTaxAmountTv'", TextView.class);
    target.taxTv = Utils.findRequiredViewAsType(source, R.id.tax_tv, "field 'taxTv'", TextView.class);
    target.discountRateTv = Utils.findRequiredViewAsType(source, R.id.discount_rate_tv, "field 'discountRateTv'", TextView.class);
    target.discountAmountTv = Utils.findRequiredViewAsType(source, R.id.discount_amount_tv, "field 'discountAmountTv'", TextView.class);
    target.receivableAmountTv = Utils.findRequiredViewAsType(source, R.id.receivable_amount_tv, "field 'receivableAmountTv'", TextView.class);
    // Close, confirm and pop_view_fl have no field in the dialog, only a click route to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pop_view_fl, "method 'onViewClicked'");
    popView = view;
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
    PopBookMaterialDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's fields are cleared, so any dialog code that reads a view after this point gets
    // null.
    target.nameTv = null;
    target.numberValueTv = null;
    target.paywayValueTv = null;
    target.supportAttributeTv = null;
    target.supportAttributeValueTv = null;
    target.qtyValueTv = null;
    target.unitValueTv = null;
    target.taxRateEt = null;
    target.taxPriceTv = null;
    target.noTaxPriceTv = null;
    target.taxAmountTv = null;
    target.noTaxAmountTv = null;
    target.taxTv = null;
    target.discountRateTv = null;
    target.discountAmountTv = null;
    target.receivableAmountTv = null;

    // Each anonymous listener captures target, so clearing them ends the views' reference to the
    // dialog.
    paywayView.setOnClickListener(null);
    paywayView = null;
    supportAttributeValueView.setOnClickListener(null);
    supportAttributeValueView = null;
    qtyView.setOnClickListener(null);
    qtyView = null;
    unitView.setOnClickListener(null);
    unitView = null;
    taxRateView.setOnClickListener(null);
    taxRateView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    popView.setOnClickListener(null);
    popView = null;
  }
}
