/*
 * Connects MemberPayActivity's views to its fields and routes taps on the car selector and the
 * confirm button to the activity's onClickSelectCar and onClickConfirm. Binding is done in the
 * constructor, and unbind undoes it and may run only once.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class MemberPayActivity_ViewBinding implements Unbinder {
  private MemberPayActivity target;

  private View carView;

  private View confirmView;

  @UiThread
  public MemberPayActivity_ViewBinding(MemberPayActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberPayActivity_ViewBinding(final MemberPayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field or method when the id is missing
    // from the layout, so layout ids and these bindings must stay in step.
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bind_car_tv, "field 'bindCarTv' and method 'onClickSelectCar'");
    target.bindCarTv = Utils.castView(view, R.id.bind_car_tv, "field 'bindCarTv'", TextView.class);
    // The clicked views are kept so unbind can detach their listeners; button_confirm has no field on
    // the target.
    carView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSelectCar();
      }
    });
    target.carTv = Utils.findRequiredViewAsType(source, R.id.car_tv, "field 'carTv'", TextView.class);
    target.giveMealRv = Utils.findRequiredViewAsType(source, R.id.give_meal_rv, "field 'giveMealRv'", RecyclerView.class);
    target.giveProjectRv = Utils.findRequiredViewAsType(source, R.id.give_project_rv, "field 'giveProjectRv'", RecyclerView.class);
    target.giveMaterialRv = Utils.findRequiredViewAsType(source, R.id.give_material_rv, "field 'giveMaterialRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_confirm, "method 'onClickConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberPayActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view references so they do not outlive the binding, then detaches both
    // click listeners.
    target.topView = null;
    target.bindCarTv = null;
    target.carTv = null;
    target.giveMealRv = null;
    target.giveProjectRv = null;
    target.giveMaterialRv = null;

    carView.setOnClickListener(null);
    carView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
