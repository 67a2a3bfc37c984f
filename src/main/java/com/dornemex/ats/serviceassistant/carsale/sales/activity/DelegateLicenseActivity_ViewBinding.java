/*
 * Connects the plate-registration screen's layout to DelegateLicenseActivity. The constructor
 * fills six view fields and routes clicks on four views to the city, type and colour pickers and
 * to onConfirm. unbind() nulls those fields and detaches the four listeners; it may be called only
 * once.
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
import com.dornemex.ats.serviceassistant.common.view.widgets.ToggleView;

public class DelegateLicenseActivity_ViewBinding implements Unbinder {
  private DelegateLicenseActivity target;

  /**
   * Click targets are kept only so unbind() can detach their listeners.
   */
  private View choiceCityView;

  private View choiceTypeView;

  private View choiceColorView;

  private View confirmView;

  @UiThread
  public DelegateLicenseActivity_ViewBinding(DelegateLicenseActivity target) {
    // Searches the whole window, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DelegateLicenseActivity_ViewBinding(final DelegateLicenseActivity target, View source) {
    this.target = target;

    View view;
    target.licenseCityTv = Utils.findRequiredViewAsType(source, R.id.car_sale_license_city, "field 'licenseCityTv'", TextView.class);
    target.licenseTypeTv = Utils.findRequiredViewAsType(source, R.id.car_sale_license_type, "field 'licenseTypeTv'", TextView.class);
    target.licenseColorTv = Utils.findRequiredViewAsType(source, R.id.car_sale_license_color, "field 'licenseColorTv'", TextView.class);
    target.licenseAmountEt = Utils.findRequiredViewAsType(source, R.id.car_sale_license_cost_et, "field 'licenseAmountEt'", ClearEditText.class);
    target.totalCostTView = Utils.findRequiredViewAsType(source, R.id.car_sale_license_cost_tb, "field 'totalCostTView'", ToggleView.class);
    target.totalCostUnitTv = Utils.findRequiredViewAsType(source, R.id.car_sale_license_cost_rmb, "field 'totalCostUnitTv'", TextView.class);
    // These *_tv views are label ids separate from the value views above, such as
    // car_sale_license_city. They are bound only for clicks, not stored in fields.
    view = Utils.findRequiredView(source, R.id.car_sale_license_city_tv, "method 'onChoiceCity'");
    choiceCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChoiceCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_sale_license_type_tv, "method 'onChoiceType'");
    choiceTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChoiceType();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_sale_license_color_tv, "method 'onChoiceColor'");
    choiceColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChoiceColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DelegateLicenseActivity target = this.target;
    // A repeated unbind() throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.licenseCityTv = null;
    target.licenseTypeTv = null;
    target.licenseColorTv = null;
    target.licenseAmountEt = null;
    target.totalCostTView = null;
    target.totalCostUnitTv = null;

    // Removes listeners that capture the activity, so the views no longer hold it.
    choiceCityView.setOnClickListener(null);
    choiceCityView = null;
    choiceTypeView.setOnClickListener(null);
    choiceTypeView = null;
    choiceColorView.setOnClickListener(null);
    choiceColorView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
