/*
 * ButterKnife binding that connects BoutiqueEditActivity's view fields to the views in a layout.
 * It also forwards clicks from the support-attribute row, the unit row and the complete button to
 * the activity's onViewClicked, and it forwards the gift checkbox's state changes to
 * onCheckedChange. The constructor does all lookups and listener wiring at once. unbind reverses
 * this: it nulls every field it set, detaches every listener and forgets the activity. The views
 * must already exist in the source view when the binding is created, and unbind may run only once.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText2;

/**
 * ButterKnife binding for BoutiqueEditActivity: its fields, the three clickable rows routed to
 * onViewClicked and the gift switch routed to onCheckedChange.
 */
public class BoutiqueEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private BoutiqueEditActivity target;

  /**
   * Views that carry listeners are kept here so unbind can remove those listeners. completeTvView
   * is the only reference to the complete button, because the activity has no field for it.
   */
  private View supportAttributeValueTvView;

  private View unitValueTvView;

  private View completeTvView;

  private View presentSwitchCbView;

  /**
   * Binds against the activity's decor view, so the activity's content view must be set before
   * this runs or the required lookups fail.
   */
  @UiThread
  public BoutiqueEditActivity_ViewBinding(BoutiqueEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoutiqueEditActivity_ViewBinding(final BoutiqueEditActivity target, View source) {
    this.target = target;

    View view;
    target.supportAttributeTv = Utils.findRequiredViewAsType(source, R.id.support_attribute_tv, "field 'supportAttributeTv'", TextView.class);
    // Views that are both a field and a click target are found once as a plain View, then cast for
    // the field. The same instance is kept for unbind.
    view = Utils.findRequiredView(source, R.id.support_attribute_value_tv, "field 'supportAttributeValueTv' and method 'onViewClicked'");
    target.supportAttributeValueTv = Utils.castView(view, R.id.support_attribute_value_tv, "field 'supportAttributeValueTv'", TextView.class);
    supportAttributeValueTvView = view;
    // A debounced listener ignores taps that arrive before the previous one has been handled. The
    // three click targets share onViewClicked, so that method must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, passed through so the activity can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", TextView.class);
    target.specificationValueTv = Utils.findRequiredViewAsType(source, R.id.specification_value_tv, "field 'specificationValueTv'", TextView.class);
    target.quantityValueEt = Utils.findRequiredViewAsType(source, R.id.quantity_value_et, "field 'quantityValueEt'", WatcherEditText.class);
    view = Utils.findRequiredView(source, R.id.unit_value_tv, "field 'unitValueTv' and method 'onViewClicked'");
    target.unitValueTv = Utils.castView(view, R.id.unit_value_tv, "field 'unitValueTv'", TextView.class);
    unitValueTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.returnGoodsQuantityValueTv = Utils.findRequiredViewAsType(source, R.id.return_goods_quantity_value_tv, "field 'returnGoodsQuantityValueTv'", TextView.class);
    target.switchCb = Utils.findRequiredViewAsType(source, R.id.switch_cb, "field 'switchCb'", CheckBox.class);
    target.containTaxPriceEt = Utils.findRequiredViewAsType(source, R.id.contain_tax_price_et, "field 'containTaxPriceEt'", WatcherEditText.class);
    target.discountRateEt = Utils.findRequiredViewAsType(source, R.id.discount_rate_et, "field 'discountRateEt'", WatcherEditText2.class);
    target.discountAmountEt = Utils.findRequiredViewAsType(source, R.id.discount_amount_et, "field 'discountAmountEt'", WatcherEditText2.class);
    target.taxExclusivePriceValueTv = Utils.findRequiredViewAsType(source, R.id.tax_exclusive_price_value_tv, "field 'taxExclusivePriceValueTv'", TextView.class);
    target.actualContainTaxPriceValueTv = Utils.findRequiredViewAsType(source, R.id.actual_contain_tax_price_value_tv, "field 'actualContainTaxPriceValueTv'", TextView.class);
    target.taxExclusiveAmountValueTv = Utils.findRequiredViewAsType(source, R.id.tax_exclusive_amount_value_tv, "field 'taxExclusiveAmountValueTv'", TextView.class);
    target.taxAmountValueTv = Utils.findRequiredViewAsType(source, R.id.tax_amount_value_tv, "field 'taxAmountValueTv'", TextView.class);
    target.containTaxAmountValueTv = Utils.findRequiredViewAsType(source, R.id.contain_tax_amount_value_tv, "field 'containTaxAmountValueTv'", TextView.class);
    // Bound both as a field and as a checked-change source.
    view = Utils.findRequiredView(source, R.id.present_switch_cb, "field 'presentSwitchCb' and method 'onCheckedChange'");
    target.presentSwitchCb = Utils.castView(view, R.id.present_switch_cb, "field 'presentSwitchCb'", CheckBox.class);
    // Checked changes are not debounced. p1 is the new checked state and goes straight to
    // onCheckedChange.
    presentSwitchCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChange(p0, p1);
      }
    });
    target.carDiscountAmountEt = Utils.findRequiredViewAsType(source, R.id.car_discount_amount_et, "field 'carDiscountAmountEt'", WatcherEditText2.class);
    target.receivableAmountValueTv = Utils.findRequiredViewAsType(source, R.id.receivable_amount_value_tv, "field 'receivableAmountValueTv'", TextView.class);
    target.taxRateEt = Utils.findRequiredViewAsType(source, R.id.tax_rate_et, "field 'taxRateEt'", WatcherEditText.class);
    target.taxExclusiveReceivableAmountValueTv = Utils.findRequiredViewAsType(source, R.id.tax_exclusive_receivable_amount_value_tv, "field 'taxExclusiveReceivableAmountValueTv'", TextView.class);
    target.receivableTaxAmountValueTv = Utils.findRequiredViewAsType(source, R.id.receivable_tax_amount_value_tv, "field 'receivableTaxAmountValueTv'", TextView.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", WatcherEditText.class);
    target.remarkWordsTv = Utils.findRequiredViewAsType(source, R.id.remark_words_tv, "field 'remarkWordsTv'", TextView.class);
    target.packageNameTv = Utils.findRequiredViewAsType(source, R.id.package_name_tv, "field 'packageNameTv'", TextView.class);
    target.typeValueTv = Utils.findRequiredViewAsType(source, R.id.type_value_tv, "field 'typeValueTv'", TextView.class);
    target.containTaxPriceLock = Utils.findRequiredViewAsType(source, R.id.contain_tax_price_lock, "field 'containTaxPriceLock'", ImageView.class);
    target.discountAmountLock = Utils.findRequiredViewAsType(source, R.id.discount_amount_lock, "field 'discountAmountLock'", ImageView.class);
    target.perDiscountTv = Utils.findRequiredViewAsType(source, R.id.per_discount_tv, "field 'perDiscountTv'", TextView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", View.class);
    // Looked up only for its click; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.complete_tv, "method 'onViewClicked'");
    completeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared before any other work, so a repeated call throws at once instead of
    // running the teardown twice.
    BoutiqueEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding the views after unbind.
    target.supportAttributeTv = null;
    target.supportAttributeValueTv = null;
    target.nameTv = null;
    target.codeTv = null;
    target.specificationValueTv = null;
    target.quantityValueEt = null;
    target.unitValueTv = null;
    target.returnGoodsQuantityValueTv = null;
    target.switchCb = null;
    target.containTaxPriceEt = null;
    target.discountRateEt = null;
    target.discountAmountEt = null;
    target.taxExclusivePriceValueTv = null;
    target.actualContainTaxPriceValueTv = null;
    target.taxExclusiveAmountValueTv = null;
    target.taxAmountValueTv = null;
    target.containTaxAmountValueTv = null;
    target.presentSwitchCb = null;
    target.carDiscountAmountEt = null;
    target.receivableAmountValueTv = null;
    target.taxRateEt = null;
    target.taxExclusiveReceivableAmountValueTv = null;
    target.receivableTaxAmountValueTv = null;
    target.remarkEt = null;
    target.remarkWordsTv = null;
    target.packageNameTv = null;
    target.typeValueTv = null;
    target.containTaxPriceLock = null;
    target.discountAmountLock = null;
    target.perDiscountTv = null;
    target.line1 = null;

    // The anonymous listeners capture the activity, so they are removed from the views before the
    // stored view references are dropped.
    supportAttributeValueTvView.setOnClickListener(null);
    supportAttributeValueTvView = null;
    unitValueTvView.setOnClickListener(null);
    unitValueTvView = null;
    completeTvView.setOnClickListener(null);
    completeTvView = null;
    ((CompoundButton) presentSwitchCbView).setOnCheckedChangeListener(null);
    presentSwitchCbView = null;
  }
}
