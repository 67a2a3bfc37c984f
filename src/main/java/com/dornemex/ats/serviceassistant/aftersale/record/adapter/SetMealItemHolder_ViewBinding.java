/*
 * Connects the six annotated fields of SetMealItemHolder to views inside a row, and clears them
 * again. The constructor looks up each field's id under source and requires the view to exist with
 * the expected type. unbind sets every field back to null.
 */
package com.dornemex.ats.serviceassistant.aftersale.record.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class SetMealItemHolder_ViewBinding implements Unbinder {
  private SetMealItemHolder target;

  @UiThread
  public SetMealItemHolder_ViewBinding(SetMealItemHolder target, View source) {
    this.target = target;

    target.nameTV = Utils.findRequiredViewAsType(source, R.id.set_meal_name_tv, "field 'nameTV'", TextView.class);
    target.numberTV = Utils.findRequiredViewAsType(source, R.id.set_meal_number_tv, "field 'numberTV'", TextView.class);
    target.buyCountTV = Utils.findRequiredViewAsType(source, R.id.set_meal_buy_count_tv, "field 'buyCountTV'", TextView.class);
    target.giveCountTV = Utils.findRequiredViewAsType(source, R.id.set_meal_give_count_tv, "field 'giveCountTV'", TextView.class);
    target.monthTV = Utils.findRequiredViewAsType(source, R.id.set_meal_month_tv, "field 'monthTV'", TextView.class);
    target.shadowIV = Utils.findRequiredViewAsType(source, R.id.shadow_iv, "field 'shadowIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetMealItemHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTV = null;
    target.numberTV = null;
    target.buyCountTV = null;
    target.giveCountTV = null;
    target.monthTV = null;
    target.shadowIV = null;
  }
}
