/*
 * Wires the filter screen's views to its fields and click handling. The constructor looks up each
 * required view by id and assigns it to the activity's field. The five clickable views get a
 * debouncing listener that forwards to onViewClicked. unbind reverses this by nulling the fields
 * and detaching the listeners, and it may run only once.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.general.view.AutoLinearLayout;

public class AccessoriesFilterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the target until unbind runs; null means the bindings have been cleared.
   */
  private AccessoriesFilterActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View brandTvView;

  private View supplierTvView;

  private View warehouseTvView;

  private View confirmTvView;

  private View clearTvView;

  @UiThread
  public AccessoriesFilterActivity_ViewBinding(AccessoriesFilterActivity target) {
    // Binds against the window's decor view, which is why onCreate calls bind only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccessoriesFilterActivity_ViewBinding(final AccessoriesFilterActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.brand_tv, "field 'brandTv' and method 'onViewClicked'");
    target.brandTv = Utils.castView(view, R.id.brand_tv, "field 'brandTv'", TextView.class);
    brandTvView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.supplier_tv, "field 'supplierTv' and method 'onViewClicked'");
    target.supplierTv = Utils.castView(view, R.id.supplier_tv, "field 'supplierTv'", TextView.class);
    supplierTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The status boxes, tag container and save box only need fields, so they get no listeners.
    target.accessoriesFilterStatus1 = Utils.findRequiredViewAsType(source, R.id.accessories_filter_status_1, "field 'accessoriesFilterStatus1'", CheckBox.class);
    target.accessoriesFilterStatus2 = Utils.findRequiredViewAsType(source, R.id.accessories_filter_status_2, "field 'accessoriesFilterStatus2'", CheckBox.class);
    target.accessoriesFilterStatus3 = Utils.findRequiredViewAsType(source, R.id.accessories_filter_status_3, "field 'accessoriesFilterStatus3'", CheckBox.class);
    target.accessoriesFilterStatus4 = Utils.findRequiredViewAsType(source, R.id.accessories_filter_status_4, "field 'accessoriesFilterStatus4'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.warehouse_tv, "field 'warehouseTv' and method 'onViewClicked'");
    target.warehouseTv = Utils.castView(view, R.id.warehouse_tv, "field 'warehouseTv'", TextView.class);
    warehouseTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tagAutolin = Utils.findRequiredViewAsType(source, R.id.tag_autolin, "field 'tagAutolin'", AutoLinearLayout.class);
    target.checkTv = Utils.findRequiredViewAsType(source, R.id.check_tv, "field 'checkTv'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    confirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // clear_tv has no field, so only clearTvView keeps a reference to it, for unbind.
    view = Utils.findRequiredView(source, R.id.clear_tv, "method 'onViewClicked'");
    clearTvView = view;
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
    AccessoriesFilterActivity target = this.target;
    // A second unbind throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brandTv = null;
    target.supplierTv = null;
    target.accessoriesFilterStatus1 = null;
    target.accessoriesFilterStatus2 = null;
    target.accessoriesFilterStatus3 = null;
    target.accessoriesFilterStatus4 = null;
    target.warehouseTv = null;
    target.tagAutolin = null;
    target.checkTv = null;
    target.confirmTv = null;

    // Detaching the listeners stops the views from referencing the activity after unbind.
    brandTvView.setOnClickListener(null);
    brandTvView = null;
    supplierTvView.setOnClickListener(null);
    supplierTvView = null;
    warehouseTvView.setOnClickListener(null);
    warehouseTvView = null;
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
    clearTvView.setOnClickListener(null);
    clearTvView = null;
  }
}
