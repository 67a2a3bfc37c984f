/*
 * Connects BoutiqueDetailActivity's TextView fields to views in its layout and later releases
 * them. The constructor looks up each id under a source view, checks that it is a TextView and
 * stores it in the matching activity field. unbind clears those same fields and forgets the
 * target. ButterKnife.bind(activity) creates this class with the activity's window decor view as
 * the source, so the content view must already be set when binding runs.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class BoutiqueDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. A null value here is what marks the binding as already cleared.
   */
  private BoutiqueDetailActivity target;

  @UiThread
  public BoutiqueDetailActivity_ViewBinding(BoutiqueDetailActivity target) {
    // The decor view spans the whole window, so every id in the content view set by setContentView
    // can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoutiqueDetailActivity_ViewBinding(BoutiqueDetailActivity target, View source) {
    // The target is stored first so that unbind can later reach the same activity.
    this.target = target;

    // All 26 TextView fields of the activity are assigned here, in declaration order. If an id is
    // missing or its view is not a TextView, the lookup throws an exception naming the quoted
    // field. The package name and return quantity label views are not bound here, and the activity
    // finds them by id itself.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", TextView.class);
    target.typeValueTv = Utils.findRequiredViewAsType(source, R.id.type_value_tv, "field 'typeValueTv'", TextView.class);
    target.packageNameValueTv = Utils.findRequiredViewAsType(source, R.id.package_name_value_tv, "field 'packageNameValueTv'", TextView.class);
    target.specificationValueTv = Utils.findRequiredViewAsType(source, R.id.specification_value_tv, "field 'specificationValueTv'", TextView.class);
    target.supportAttributeTv = Utils.findRequiredViewAsType(source, R.id.support_attribute_tv, "field 'supportAttributeTv'", TextView.class);
    target.supportAttributeValueTv = Utils.findRequiredViewAsType(source, R.id.support_attribute_value_tv, "field 'supportAttributeValueTv'", TextView.class);
    target.quantityValueTv = Utils.findRequiredViewAsType(source, R.id.quantity_value_tv, "field 'quantityValueTv'", TextView.class);
    target.returnGoodsQuantityValueTv = Utils.findRequiredViewAsType(source, R.id.return_goods_quantity_value_tv, "field 'returnGoodsQuantityValueTv'", TextView.class);
    target.unitValueTv = Utils.findRequiredViewAsType(source, R.id.unit_value_tv, "field 'unitValueTv'", TextView.class);
    target.needInstallValueTv = Utils.findRequiredViewAsType(source, R.id.need_install_value_tv, "field 'needInstallValueTv'", TextView.class);
    target.taxRateValueTv = Utils.findRequiredViewAsType(source, R.id.tax_rate_value_tv, "field 'taxRateValueTv'", TextView.class);
    target.containTaxPriceValueTv = Utils.findRequiredViewAsType(source, R.id.contain_tax_price_value_tv, "field 'containTaxPriceValueTv'", TextView.class);
    target.taxExclusivePriceValueTv = Utils.findRequiredViewAsType(source, R.id.tax_exclusive_price_value_tv, "field 'taxExclusivePriceValueTv'", TextView.class);
    target.taxExclusiveAmountValueTv = Utils.findRequiredViewAsType(source, R.id.tax_exclusive_amount_value_tv, "field 'taxExclusiveAmountValueTv'", TextView.class);
    target.taxAmountValueTv = Utils.findRequiredViewAsType(source, R.id.tax_amount_value_tv, "field 'taxAmountValueTv'", TextView.class);
    target.containTaxAmountValueTv = Utils.findRequiredViewAsType(source, R.id.contain_tax_amount_value_tv, "field 'containTaxAmountValueTv'", TextView.class);
    target.discountRateValueTv = Utils.findRequiredViewAsType(source, R.id.discount_rate_value_tv, "field 'discountRateValueTv'", TextView.class);
    target.discountAmountValueTv = Utils.findRequiredViewAsType(source, R.id.discount_amount_value_tv, "field 'discountAmountValueTv'", TextView.class);
    target.presentWithCarValueTv = Utils.findRequiredViewAsType(source, R.id.present_with_car_value_tv, "field 'presentWithCarValueTv'", TextView.class);
    target.carDiscountAmountValueTv = Utils.findRequiredViewAsType(source, R.id.car_discount_amount_value_tv, "field 'carDiscountAmountValueTv'", TextView.class);
    target.actualContainTaxPriceValueTv = Utils.findRequiredViewAsType(source, R.id.actual_contain_tax_price_value_tv, "field 'actualContainTaxPriceValueTv'", TextView.class);
    target.taxExclusiveReceivableAmountValueTv = Utils.findRequiredViewAsType(source, R.id.tax_exclusive_receivable_amount_value_tv, "field 'taxExclusiveReceivableAmountValueTv'", TextView.class);
    target.receivableTaxAmountValueTv = Utils.findRequiredViewAsType(source, R.id.receivable_tax_amount_value_tv, "field 'receivableTaxAmountValueTv'", TextView.class);
    target.receivableAmountValueTv = Utils.findRequiredViewAsType(source, R.id.receivable_amount_value_tv, "field 'receivableAmountValueTv'", TextView.class);
    target.remarkValueTv = Utils.findRequiredViewAsType(source, R.id.remark_value_tv, "field 'remarkValueTv'", TextView.class);
  }

  /**
   * Subclasses that override this must call through to it, as the CallSuper annotation requires,
   * so the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    BoutiqueDetailActivity target = this.target;
    // A second call throws instead of silently doing nothing, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity once this method returns.
    this.target = null;

    // After this point every bound view field of the activity reads null, and any later code that
    // uses one must expect that.
    target.nameTv = null;
    target.codeTv = null;
    target.typeValueTv = null;
    target.packageNameValueTv = null;
    target.specificationValueTv = null;
    target.supportAttributeTv = null;
    target.supportAttributeValueTv = null;
    target.quantityValueTv = null;
    target.returnGoodsQuantityValueTv = null;
    target.unitValueTv = null;
    target.needInstallValueTv = null;
    target.taxRateValueTv = null;
    target.containTaxPriceValueTv = null;
    target.taxExclusivePriceValueTv = null;
    target.taxExclusiveAmountValueTv = null;
    target.taxAmountValueTv = null;
    target.containTaxAmountValueTv = null;
    target.discountRateValueTv = null;
    target.discountAmountValueTv = null;
    target.presentWithCarValueTv = null;
    target.carDiscountAmountValueTv = null;
    target.actualContainTaxPriceValueTv = null;
    target.taxExclusiveReceivableAmountValueTv = null;
    target.receivableTaxAmountValueTv = null;
    target.receivableAmountValueTv = null;
    target.remarkValueTv = null;
  }
}
