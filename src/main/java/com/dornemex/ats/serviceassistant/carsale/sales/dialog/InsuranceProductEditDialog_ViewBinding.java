/*
 * Connects an InsuranceProductEditDialog to its layout. The constructor fills the name, option and
 * amount fields, and routes taps on three views through debouncing listeners: the option view to
 * onClickOption, the close icon to onClose and the confirm view to onConfirm. unbind nulls the
 * fields, removes the three listeners and throws if it is called a second time.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

public class InsuranceProductEditDialog_ViewBinding implements Unbinder {
  private InsuranceProductEditDialog target;

  private View viewTypeOption;

  private View viewCloseIv;

  private View viewConfirmTv;

  @UiThread
  public InsuranceProductEditDialog_ViewBinding(InsuranceProductEditDialog target) {
    // Without a source view, lookups search the dialog window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsuranceProductEditDialog_ViewBinding(final InsuranceProductEditDialog target,
      View source) {
    this.target = target;

    View view;
    target.insuranceNameTv = Utils.findRequiredViewAsType(source, R.id.dialog_insurance_type_name_tv, "field 'insuranceNameTv'", TextView.class);
    // The option view is looked up once and serves both as the typeOptionTv field and as the
    // onClickOption tap target.
    view = Utils.findRequiredView(source, R.id.dialog_insurance_type_option, "field 'typeOptionTv' and method 'onClickOption'");
    target.typeOptionTv = Utils.castView(view, R.id.dialog_insurance_type_option, "field 'typeOptionTv'", TextView.class);
    viewTypeOption = view;
    // The debouncing wrapper keeps a quick double tap from opening the option picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOption();
      }
    });
    target.actualAmountEt = Utils.findRequiredViewAsType(source, R.id.dialog_insurance_type_cost_et, "field 'actualAmountEt'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClose'");
    viewCloseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onConfirm'");
    viewConfirmTv = view;
    // The debouncing wrapper matters most here, since a second onConfirm would apply the product
    // changes and call the hook again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceProductEditDialog target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.insuranceNameTv = null;
    target.typeOptionTv = null;
    target.actualAmountEt = null;

    // Each listener is removed before its view reference is dropped, so none of the three views
    // calls into the dialog after unbind.
    viewTypeOption.setOnClickListener(null);
    viewTypeOption = null;
    viewCloseIv.setOnClickListener(null);
    viewCloseIv = null;
    viewConfirmTv.setOnClickListener(null);
    viewConfirmTv = null;
  }
}
