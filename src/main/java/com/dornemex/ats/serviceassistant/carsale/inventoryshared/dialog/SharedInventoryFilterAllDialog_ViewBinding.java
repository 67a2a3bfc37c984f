/*
 * Connects the filter dialog to its layout using ButterKnife. The constructor looks up each
 * required view by id under a source view, stores it in the dialog's fields, and attaches
 * debouncing click listeners that call the dialog's onClickOutside, reset and confirm methods. The
 * listener views are also kept here so that unbind can detach them. unbind reverses the whole
 * setup and can run only once per binding.
 */
package com.dornemex.ats.serviceassistant.carsale.inventoryshared.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.CheckBoxGroup;

/**
 * Holds the dialog and the four clickable views so that unbind can later clear exactly what the
 * constructor set.
 */
public class SharedInventoryFilterAllDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind is detected and rejected.
   */
  private SharedInventoryFilterAllDialog target;

  /**
   * Kept only so unbind can remove its listener; the dialog itself never reads these views.
   */
  private View popOutsideView;
  private View closeIv;
  private View resetFilterTv;
  private View completeFilterTv;

  @UiThread
  public SharedInventoryFilterAllDialog_ViewBinding(SharedInventoryFilterAllDialog target) {
    // Searches the dialog window's decor view. The window must exist and the dialog's content must
    // already be set, otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharedInventoryFilterAllDialog_ViewBinding(final SharedInventoryFilterAllDialog target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text only names the field in that error message.
    target.allotStatusCg = Utils.findRequiredViewAsType(source, R.id.allot_status_cg, "field 'allotStatusCg'", CheckBoxGroup.class);
    target.carStatusTv1 = Utils.findRequiredViewAsType(source, R.id.car_status_tv1, "field 'carStatusTv1'", CheckBox.class);
    target.carStatusTv2 = Utils.findRequiredViewAsType(source, R.id.car_status_tv2, "field 'carStatusTv2'", CheckBox.class);
    target.carStatusTv3 = Utils.findRequiredViewAsType(source, R.id.car_status_tv3, "field 'carStatusTv3'", CheckBox.class);
    target.carStatusTv4 = Utils.findRequiredViewAsType(source, R.id.car_status_tv4, "field 'carStatusTv4'", CheckBox.class);
    target.carStatusTv5 = Utils.findRequiredViewAsType(source, R.id.car_status_tv5, "field 'carStatusTv5'", CheckBox.class);
    target.financeStatusTv1 = Utils.findRequiredViewAsType(source, R.id.finance_status_tv1, "field 'financeStatusTv1'", CheckBox.class);
    target.financeStatusTv2 = Utils.findRequiredViewAsType(source, R.id.finance_status_tv2, "field 'financeStatusTv2'", CheckBox.class);
    target.financeStatusTv3 = Utils.findRequiredViewAsType(source, R.id.finance_status_tv3, "field 'financeStatusTv3'", CheckBox.class);
    target.addStatusCg = Utils.findRequiredViewAsType(source, R.id.whether_add_cg, "field 'addStatusCg'", CheckBoxGroup.class);
    target.lockStatusCg = Utils.findRequiredViewAsType(source, R.id.whether_lock_cg, "field 'lockStatusCg'", CheckBoxGroup.class);
    target.selectedShopTv = Utils.findRequiredViewAsType(source, R.id.selected_tv, "field 'selectedShopTv'", TextView.class);
    target.shopRv = Utils.findRequiredViewAsType(source, R.id.shop_rv, "field 'shopRv'", RecyclerView.class);
    View view;
    // Here the text names the handler method rather than a field, again only for the error message
    // when the view is missing.
    view = Utils.findRequiredView(source, R.id.pop_outside_view, "method 'onClickOutside'");
    popOutsideView = view;
    // The debouncing listener ignores a second click that arrives before the first one is
    // processed, so a double tap cannot run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOutside();
      }
    });
    // The close icon and the outside area share one handler, so both close the dialog the same
    // way.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickOutside'");
    closeIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOutside();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_filter_tv, "method 'reset'");
    resetFilterTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_filter_tv, "method 'confirm'");
    completeFilterTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SharedInventoryFilterAllDialog target = this.target;
    // A second unbind fails here instead of hitting the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding no longer holds the dialog even if a later
    // step throws.
    this.target = null;

    target.allotStatusCg = null;
    target.carStatusTv1 = null;
    target.carStatusTv2 = null;
    target.carStatusTv3 = null;
    target.carStatusTv4 = null;
    target.carStatusTv5 = null;
    target.financeStatusTv1 = null;
    target.financeStatusTv2 = null;
    target.financeStatusTv3 = null;
    target.addStatusCg = null;
    target.lockStatusCg = null;
    target.selectedShopTv = null;
    target.shopRv = null;

    // The anonymous listeners capture the dialog, so detaching them drops the views' references
    // back to it.
    popOutsideView.setOnClickListener(null);
    popOutsideView = null;
    closeIv.setOnClickListener(null);
    closeIv = null;
    resetFilterTv.setOnClickListener(null);
    resetFilterTv = null;
    completeFilterTv.setOnClickListener(null);
    completeFilterTv = null;
  }
}
