/*
 * Wires SecondHandCarActivity to its layout: the constructor looks up three required views into
 * the activity's fields and attaches debounced click listeners that call onChoiceCity and
 * onConfirm, and unbind reverses all of it. The one-argument constructor searches the activity's
 * window decor view, so the content view must already be set.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

public class SecondHandCarActivity_ViewBinding implements Unbinder {
  private SecondHandCarActivity target;

  /**
   * Kept so unbind can detach the click listener later.
   */
  private View cityButtonView;

  private View confirmButtonView;

  @UiThread
  public SecondHandCarActivity_ViewBinding(SecondHandCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondHandCarActivity_ViewBinding(final SecondHandCarActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view fails with an exception that names the field.
    target.licenseCityTv = Utils.findRequiredViewAsType(source, R.id.car_sale_license_city, "field 'licenseCityTv'", TextView.class);
    target.licenseAmountEt = Utils.findRequiredViewAsType(source, R.id.car_sale_license_cost_et, "field 'licenseAmountEt'", ClearEditText.class);
    target.totalCostUnitTv = Utils.findRequiredViewAsType(source, R.id.car_sale_license_cost_rmb, "field 'totalCostUnitTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.car_sale_license_city_tv, "method 'onChoiceCity'");
    cityButtonView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // calls onChoiceCity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoiceCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onConfirm'");
    confirmButtonView = view;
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
    SecondHandCarActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.licenseCityTv = null;
    target.licenseAmountEt = null;
    target.totalCostUnitTv = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // closures.
    cityButtonView.setOnClickListener(null);
    cityButtonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
