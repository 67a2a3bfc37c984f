/*
 * Connects an InsuranceDetailDialog to its layout. The constructor looks up the product list, name
 * and amount views into the dialog's fields, and sends taps on the close icon to onClose through a
 * debouncing listener. unbind clears those fields and the close listener again, and it can succeed
 * only once per binding.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class InsuranceDetailDialog_ViewBinding implements Unbinder {
  private InsuranceDetailDialog target;

  private View viewCloseIv;

  @UiThread
  public InsuranceDetailDialog_ViewBinding(InsuranceDetailDialog target) {
    // Without a source view, lookups search the dialog window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsuranceDetailDialog_ViewBinding(final InsuranceDetailDialog target, View source) {
    this.target = target;

    View view;
    target.insuranceLv = Utils.findRequiredViewAsType(source, R.id.insurance_product_lv, "field 'insuranceLv'", ListView.class);
    target.insuranceNameTv = Utils.findRequiredViewAsType(source, R.id.dialog_insurance_name_tv, "field 'insuranceNameTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    // The close icon is kept in viewCloseIv only so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClose'");
    viewCloseIv = view;
    // The debouncing wrapper keeps a quick double tap from running onClose twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceDetailDialog target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.insuranceLv = null;
    target.insuranceNameTv = null;
    target.amountTv = null;

    // The listener is removed before the reference is dropped, so the icon no longer calls into
    // the dialog.
    viewCloseIv.setOnClickListener(null);
    viewCloseIv = null;
  }
}
