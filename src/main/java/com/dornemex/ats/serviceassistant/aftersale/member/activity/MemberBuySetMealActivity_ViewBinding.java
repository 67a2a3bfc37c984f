/*
 * Connects the four view fields of MemberBuySetMealActivity to their layout views and forwards
 * taps through debounced listeners. A tap on the car row calls onClickSelectCar, and a tap on the
 * confirm button calls onClickConfirm. The two clickable views are kept so that unbind() can
 * detach their listeners. unbind() may run only once; a second call throws IllegalStateException.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class MemberBuySetMealActivity_ViewBinding implements Unbinder {
  private MemberBuySetMealActivity target;

  /**
   * Kept only so unbind() can remove these listeners.
   */
  private View carTvView;
  private View confirmView;

  @UiThread
  public MemberBuySetMealActivity_ViewBinding(MemberBuySetMealActivity target) {
    // Views are looked up from the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberBuySetMealActivity_ViewBinding(final MemberBuySetMealActivity target,
      View source) {
    this.target = target;

    View view;
    target.bindCarTv = Utils.findRequiredViewAsType(source, R.id.bind_car_tv, "field 'bindCarTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.car_tv, "field 'carTv' and method 'onClickSelectCar'");
    target.carTv = Utils.castView(view, R.id.car_tv, "field 'carTv'", TextView.class);
    carTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectCar();
      }
    });
    target.setMealTv = Utils.findRequiredViewAsType(source, R.id.set_meal_tv, "field 'setMealTv'", TextView.class);
    target.setMealRv = Utils.findRequiredViewAsType(source, R.id.set_meal_rv, "field 'setMealRv'", RecyclerView.class);
    // The confirm button is bound only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onClickConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MemberBuySetMealActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindCarTv = null;
    target.carTv = null;
    target.setMealTv = null;
    target.setMealRv = null;

    carTvView.setOnClickListener(null);
    carTvView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
