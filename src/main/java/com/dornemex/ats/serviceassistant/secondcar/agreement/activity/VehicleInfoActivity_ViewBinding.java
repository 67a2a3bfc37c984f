/*
 * Finds VehicleInfoActivity's tab layout and its save and submit buttons under a root view,
 * following ButterKnife's Unbinder contract. The constructor assigns tabLayout on the activity and
 * attaches debouncing listeners that call onClickSave and onClickSubmit. The two button views are
 * kept in this object so unbind can remove their listeners. unbind clears everything and throws
 * IllegalStateException if called a second time.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class VehicleInfoActivity_ViewBinding implements Unbinder {
  private VehicleInfoActivity target;

  private View saveView;

  private View submitView;

  @UiThread
  public VehicleInfoActivity_ViewBinding(VehicleInfoActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // VehicleInfoActivity's onCreate binds after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleInfoActivity_ViewBinding(final VehicleInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // The save and submit buttons are bound only for clicks; they get no activity field and are
    // kept here solely so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onClickSave'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onClickSubmit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above instead of
    // releasing views again.
    this.target = null;

    target.tabLayout = null;

    saveView.setOnClickListener(null);
    saveView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
