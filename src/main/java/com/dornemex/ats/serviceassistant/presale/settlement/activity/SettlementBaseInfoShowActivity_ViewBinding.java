/*
 * Connects SettlementBaseInfoShowActivity to its layout: the constructor looks up each required
 * view by id and assigns it to the matching field, and attaches click listeners on calculate_tv
 * and phone_iv that forward to onViewClicked. The two clickable views are kept in fields so that
 * unbind can detach their listeners after nulling every view field. unbind can run once; a second
 * call throws because target has already been cleared.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class SettlementBaseInfoShowActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the bindings as released.
   */
  private SettlementBaseInfoShowActivity target;

  /**
   * Holds the calculate_tv view, and the next field holds the phone_iv view, so their listeners
   * can be removed in unbind.
   */
  private View view2131299183;
  private View view2131296928;

  @UiThread
  public SettlementBaseInfoShowActivity_ViewBinding(SettlementBaseInfoShowActivity target) {
    // With no explicit root, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettlementBaseInfoShowActivity_ViewBinding(final SettlementBaseInfoShowActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type. The
    // quoted text names the field in that error.
    target.settlementNumberTv = Utils.findRequiredViewAsType(source, R.id.settlement_number_tv, "field 'settlementNumberTv'", TextView.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
    target.settlementTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.settlement_total_price_tv, "field 'settlementTotalPriceTv'", TextView.class);
    target.taxRateIntegralTv = Utils.findRequiredViewAsType(source, R.id.tax_rate_integral_tv, "field 'taxRateIntegralTv'", TextView.class);
    target.customValueTv = Utils.findRequiredViewAsType(source, R.id.custom_value_tv, "field 'customValueTv'", TextView.class);
    target.plateNumberValueTv = Utils.findRequiredViewAsType(source, R.id.plate_number_value_tv, "field 'plateNumberValueTv'", TextView.class);
    target.vipNumberValueTv = Utils.findRequiredViewAsType(source, R.id.vip_number_value_tv, "field 'vipNumberValueTv'", TextView.class);
    target.repairNumberValueTv = Utils.findRequiredViewAsType(source, R.id.repair_number_value_tv, "field 'repairNumberValueTv'", TextView.class);
    target.repairTypeValueTv = Utils.findRequiredViewAsType(source, R.id.repair_type_value_tv, "field 'repairTypeValueTv'", TextView.class);
    target.entryDateValueTv = Utils.findRequiredViewAsType(source, R.id.entry_date_value_tv, "field 'entryDateValueTv'", TextView.class);
    target.mileageValueTv = Utils.findRequiredViewAsType(source, R.id.mileage_value_tv, "field 'mileageValueTv'", TextView.class);
    target.consultantValueTv = Utils.findRequiredViewAsType(source, R.id.consultant_value_tv, "field 'consultantValueTv'", TextView.class);
    target.companyValueTv = Utils.findRequiredViewAsType(source, R.id.company_value_tv, "field 'companyValueTv'", TextView.class);
    target.settlementDateValueTv = Utils.findRequiredViewAsType(source, R.id.settlement_date_value_tv, "field 'settlementDateValueTv'", TextView.class);
    target.nextMaintainDateValueTv = Utils.findRequiredViewAsType(source, R.id.next_maintain_date_value_tv, "field 'nextMaintainDateValueTv'", TextView.class);
    target.nextMaintainMileageValueTv = Utils.findRequiredViewAsType(source, R.id.next_maintain_mileage_value_tv, "field 'nextMaintainMileageValueTv'", TextView.class);
    // calculate_tv needs both a field and a click method, so it is found as a plain View first and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.calculate_tv, "field 'calculateTv' and method 'onViewClicked'");
    target.calculateTv = Utils.castView(view, R.id.calculate_tv, "field 'calculateTv'", TextView.class);
    view2131299183 = view;
    // The debouncing listener swallows rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.thirdInfoValueTv = Utils.findRequiredViewAsType(source, R.id.third_info_show_value_tv, "field 'thirdInfoValueTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_show_value_tv, "field 'remarkTv'", TextView.class);
    target.inputVs = Utils.findRequiredViewAsType(source, R.id.input_vs, "field 'inputVs'", ViewStub.class);
    // phone_iv is bound only to the click method; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.phone_iv, "method 'onViewClicked'");
    view2131296928 = view;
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
    SettlementBaseInfoShowActivity target = this.target;
    // Clearing target first makes any later unbind call fail here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to the layout's views.
    target.settlementNumberTv = null;
    target.statusIv = null;
    target.settlementTotalPriceTv = null;
    target.taxRateIntegralTv = null;
    target.customValueTv = null;
    target.plateNumberValueTv = null;
    target.vipNumberValueTv = null;
    target.repairNumberValueTv = null;
    target.repairTypeValueTv = null;
    target.entryDateValueTv = null;
    target.mileageValueTv = null;
    target.consultantValueTv = null;
    target.companyValueTv = null;
    target.settlementDateValueTv = null;
    target.nextMaintainDateValueTv = null;
    target.nextMaintainMileageValueTv = null;
    target.calculateTv = null;
    target.thirdInfoValueTv = null;
    target.remarkTv = null;
    target.inputVs = null;

    // Detaching the listeners stops the retained views from still calling into the activity after
    // unbinding.
    view2131299183.setOnClickListener(null);
    view2131299183 = null;
    view2131296928.setOnClickListener(null);
    view2131296928 = null;
  }
}
