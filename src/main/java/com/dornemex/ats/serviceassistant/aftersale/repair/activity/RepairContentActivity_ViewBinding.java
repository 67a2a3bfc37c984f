/*
 * Binds RepairContentActivity's annotated fields to views found under a root view. It wires the
 * settle-detail icon and the save button to onClickSettleDetail and onClickSave through debouncing
 * click listeners. unbind clears the same fields and listeners, and it can succeed only once.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class RepairContentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RepairContentActivity target;

  /**
   * The settle-detail view, kept so unbind can remove its click listener.
   */
  private View view2131300073;

  /**
   * The save button view, kept for the same reason.
   */
  private View view2131299928;

  @UiThread
  public RepairContentActivity_ViewBinding(RepairContentActivity target) {
    // Uses the window's decor view as the root, so the views are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairContentActivity_ViewBinding(final RepairContentActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type.
    target.contentTag = Utils.findRequiredViewAsType(source, R.id.content_tag, "field 'contentTag'", TabLayout.class);
    target.contentPager = Utils.findRequiredViewAsType(source, R.id.content_pager, "field 'contentPager'", ViewPager.class);
    target.amountTV = Utils.findRequiredViewAsType(source, R.id.beauty_serve_amount_tv, "field 'amountTV'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.settle_detail_iv, "field 'settleDetailIv' and method 'onClickSettleDetail'");
    target.settleDetailIv = Utils.castView(view, R.id.settle_detail_iv, "field 'settleDetailIv'", ImageView.class);
    view2131300073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSettleDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onClickSave'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
    view2131299928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    target.suggestMarkView = Utils.findRequiredView(source, R.id.suggest_mark_v, "field 'suggestMarkView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairContentActivity target = this.target;
    // A repeated unbind fails with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTag = null;
    target.contentPager = null;
    target.amountTV = null;
    target.settleDetailIv = null;
    target.saveBtn = null;
    target.suggestMarkView = null;

    // Detaching the listeners stops clicks from reaching the activity after unbinding.
    view2131300073.setOnClickListener(null);
    view2131300073 = null;
    view2131299928.setOnClickListener(null);
    view2131299928 = null;
  }
}
