/*
 * Links VehicleEditActivity's fields to its layout views. Car, colour, interior and the complete
 * button get debouncing click listeners that all forward to onViewClicked, where the view id picks
 * the action. Each listened view is also kept here so unbind can detach it. unbind nulls the
 * activity's fields and listeners and can run only once.
 */
package com.dornemex.ats.serviceassistant.presale.stocktaking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

public class VehicleEditActivity_ViewBinding implements Unbinder {
  private VehicleEditActivity target;

  private View carValueView;

  private View colorValueView;

  private View innerValueView;

  private View completeBtnView;

  @UiThread
  public VehicleEditActivity_ViewBinding(VehicleEditActivity target) {
    // The decor view is used as the root, so setContentView must come before this binding, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleEditActivity_ViewBinding(final VehicleEditActivity target, View source) {
    this.target = target;

    View view;
    target.inventoryTakingValueTv = Utils.findRequiredViewAsType(source, R.id.inventory_taking_value_tv, "field 'inventoryTakingValueTv'", TextView.class);
    target.vinValueTv = Utils.findRequiredViewAsType(source, R.id.vin_value_tv, "field 'vinValueTv'", TextView.class);
    // These views serve both as fields and as click targets, so each is looked up once and then
    // cast, and the same View gets the listener.
    view = Utils.findRequiredView(source, R.id.car_value_tv, "field 'carValueTv' and method 'onViewClicked'");
    target.carValueTv = Utils.castView(view, R.id.car_value_tv, "field 'carValueTv'", TextView.class);
    carValueView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not launch the
    // vehicle picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_value_tv, "field 'colorValueTv' and method 'onViewClicked'");
    target.colorValueTv = Utils.castView(view, R.id.color_value_tv, "field 'colorValueTv'", TextView.class);
    colorValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inner_value_tv, "field 'innerValueTv' and method 'onViewClicked'");
    target.innerValueTv = Utils.castView(view, R.id.inner_value_tv, "field 'innerValueTv'", TextView.class);
    innerValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.remarkNumberTv = Utils.findRequiredViewAsType(source, R.id.remark_number_tv, "field 'remarkNumberTv'", TextView.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", WatcherEditText.class);
    // The complete button has only a click handler and no field, so only the private
    // completeBtnView keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.complete_btn, "method 'onViewClicked'");
    completeBtnView = view;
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
    VehicleEditActivity target = this.target;
    // target is nulled before the fields, so any later unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inventoryTakingValueTv = null;
    target.vinValueTv = null;
    target.carValueTv = null;
    target.colorValueTv = null;
    target.innerValueTv = null;
    target.remarkNumberTv = null;
    target.remarkEt = null;

    // Clearing each listener drops its reference to the activity, so the views cannot keep it
    // alive.
    carValueView.setOnClickListener(null);
    carValueView = null;
    colorValueView.setOnClickListener(null);
    colorValueView = null;
    innerValueView.setOnClickListener(null);
    innerValueView = null;
    completeBtnView.setOnClickListener(null);
    completeBtnView = null;
  }
}
