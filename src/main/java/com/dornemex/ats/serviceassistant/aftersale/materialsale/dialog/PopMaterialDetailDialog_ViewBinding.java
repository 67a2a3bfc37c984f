/*
 * Connects PopMaterialDetailDialog to its layout. The constructor finds thirteen text views by id
 * under a root view and stores each one in the dialog's matching field. It also hooks the close
 * image to the dialog's onClickClose. unbind reverses this: it nulls every field, detaches the
 * click listener and may run only once per binding object.
 */
package com.dornemex.ats.serviceassistant.aftersale.materialsale.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class PopMaterialDetailDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields this object fills; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private PopMaterialDetailDialog target;

  /**
   * Kept only so unbind can remove the click listener it was given.
   */
  private View closeIv;

  @UiThread
  public PopMaterialDetailDialog_ViewBinding(final PopMaterialDetailDialog target) {
    // Uses the dialog window's decor view as the search root, so the dialog's content must already
    // be in its window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopMaterialDetailDialog_ViewBinding(final PopMaterialDetailDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", TextView.class);
    target.brandTv = Utils.findRequiredViewAsType(source, R.id.brand_tv, "field 'brandTv'", TextView.class);
    target.qtyTv = Utils.findRequiredViewAsType(source, R.id.qty_tv, "field 'qtyTv'", TextView.class);
    target.containTaxAmountValueTv = Utils.findRequiredViewAsType(source, R.id.contain_tax_amount_value_tv, "field 'containTaxAmountValueTv'", TextView.class);
    target.taxRateValueTv = Utils.findRequiredViewAsType(source, R.id.tax_rate_value_tv, "field 'taxRateValueTv'", TextView.class);
    target.taxAmountValueTv = Utils.findRequiredViewAsType(source, R.id.tax_amount_value_tv, "field 'taxAmountValueTv'", TextView.class);
    target.discountRateValueTv = Utils.findRequiredViewAsType(source, R.id.discount_rate_value_tv, "field 'discountRateValueTv'", TextView.class);
    target.discountAmountValueTv = Utils.findRequiredViewAsType(source, R.id.discount_amount_value_tv, "field 'discountAmountValueTv'", TextView.class);
    target.amountValueTv = Utils.findRequiredViewAsType(source, R.id.amount_value_tv, "field 'amountValueTv'", TextView.class);
    target.installTv = Utils.findRequiredViewAsType(source, R.id.install_tv, "field 'installTv'", TextView.class);
    target.totalAmountValueTv = Utils.findRequiredViewAsType(source, R.id.total_amount_value_tv, "field 'totalAmountValueTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickClose'");
    closeIv = view;
    // The debouncing listener drops a click that closely follows another, so a fast double tap
    // does not call onClickClose twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PopMaterialDetailDialog target = this.target;
    // Calling unbind again throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.typeTv = null;
    target.codeTv = null;
    target.brandTv = null;
    target.qtyTv = null;
    target.containTaxAmountValueTv = null;
    target.taxRateValueTv = null;
    target.taxAmountValueTv = null;
    target.discountRateValueTv = null;
    target.discountAmountValueTv = null;
    target.amountValueTv = null;
    target.installTv = null;
    target.totalAmountValueTv = null;

    // Removing the listener drops the anonymous class's reference to the dialog.
    closeIv.setOnClickListener(null);
    closeIv = null;
  }
}
