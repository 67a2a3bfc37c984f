/*
 * Connects RepairProgressAddActivity to its layout. Five fields receive their views from the
 * source view. The type label, the date label and the complete button all send taps to the single
 * onViewClicked method, which branches on the view id. Each listener is a
 * DebouncingOnClickListener, so rapid repeat taps are ignored. unbind nulls the fields, removes
 * the three listeners and clears the target, and calling it a second time throws
 * IllegalStateException.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

public class RepairProgressAddActivity_ViewBinding implements Unbinder {
  private RepairProgressAddActivity target;

  /**
   * Each click view is kept so unbind can detach its listener.
   */
  private View typeView;

  private View dateView;

  private View completeButton;

  @UiThread
  public RepairProgressAddActivity_ViewBinding(RepairProgressAddActivity target) {
    // Without an explicit source, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairProgressAddActivity_ViewBinding(RepairProgressAddActivity target, View source) {
    this.target = target;

    View view;
    target.repairProgressTypeValueTv = Utils.findRequiredViewAsType(source, R.id.repair_progress_type_value_tv, "field 'repairProgressTypeValueTv'", TextView.class);
    target.descNumTv = Utils.findRequiredViewAsType(source, R.id.desc_num_tv, "field 'descNumTv'", TextView.class);
    // The remark view must be a WatcherEditText, or findRequiredViewAsType fails.
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", WatcherEditText.class);
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.img_recycleView, "field 'imgRecyclerView'", RecyclerView.class);
    target.returnCarDateValueTv = Utils.findRequiredViewAsType(source, R.id.return_car_date_value_tv, "field 'returnCarDateValueTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.repair_progress_type_tv, "method 'onViewClicked'");
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can tell the three sources apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.return_car_date_tv, "method 'onViewClicked'");
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_btn, "method 'onViewClicked'");
    completeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairProgressAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at once instead of touching views
    // that were already released.
    this.target = null;

    target.repairProgressTypeValueTv = null;
    target.descNumTv = null;
    target.remarkEt = null;
    target.imgRecyclerView = null;
    target.returnCarDateValueTv = null;

    typeView.setOnClickListener(null);
    typeView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    completeButton.setOnClickListener(null);
    completeButton = null;
  }
}
