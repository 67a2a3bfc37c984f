/*
 * Connects an InsuranceProductEditAdapter.ViewHolder to its product row. It looks up the three
 * text views into the holder's fields and sends taps on the whole row to onClickItem and taps on
 * the delete icon to onClickDelete. The two kept views let unbind remove those listeners; unbind
 * works once and throws on a second call.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class InsuranceProductEditAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InsuranceProductEditAdapter.ViewHolder target;

  private View viewItemLayout;

  private View viewDelete;

  @UiThread
  public InsuranceProductEditAdapter$ViewHolder_ViewBinding(final InsuranceProductEditAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.insuranceTypeName = Utils.findRequiredViewAsType(source, R.id.car_sale_insurance_type_name_tv, "field 'insuranceTypeName'", TextView.class);
    target.insuranceTypeOption = Utils.findRequiredViewAsType(source, R.id.car_sale_insurance_type_option_tv, "field 'insuranceTypeOption'", TextView.class);
    target.insuranceTypeMoney = Utils.findRequiredViewAsType(source, R.id.car_sale_insurance_type_money_tv, "field 'insuranceTypeMoney'", TextView.class);
    // The row container is bound only as a click target, so the holder has no field for it.
    view = Utils.findRequiredView(source, R.id.item_layout, "method 'onClickItem'");
    viewItemLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItem();
      }
    });
    // The delete icon is likewise bound only for its click, through a debouncing listener like the
    // row's.
    view = Utils.findRequiredView(source, R.id.delete_iv, "method 'onClickDelete'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceProductEditAdapter.ViewHolder target = this.target;
    // A null target marks a binding that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.insuranceTypeName = null;
    target.insuranceTypeOption = null;
    target.insuranceTypeMoney = null;

    viewItemLayout.setOnClickListener(null);
    viewItemLayout = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
