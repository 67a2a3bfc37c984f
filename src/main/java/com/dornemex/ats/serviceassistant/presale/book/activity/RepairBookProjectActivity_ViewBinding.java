/*
 * Binds RepairBookProjectActivity's tabLayout and totalPriceTv fields and routes clicks on
 * save_btn to the activity's onViewClicked(). unbind() clears both fields and detaches the click
 * listener, and it may be called once.
 */
package com.dornemex.ats.serviceassistant.presale.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class RepairBookProjectActivity_ViewBinding implements Unbinder {
  private RepairBookProjectActivity target;

  /**
   * The save button has no field on the activity, so this is the only reference unbind can use to
   * remove its listener.
   */
  private View viewSave;

  @UiThread
  public RepairBookProjectActivity_ViewBinding(RepairBookProjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairBookProjectActivity_ViewBinding(final RepairBookProjectActivity target,
      View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the activity's handler takes no arguments and
        // serves only this button.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairBookProjectActivity target = this.target;
    // A repeated unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.totalPriceTv = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
