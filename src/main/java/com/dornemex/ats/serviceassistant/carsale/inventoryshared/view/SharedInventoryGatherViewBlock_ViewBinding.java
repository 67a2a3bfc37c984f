/*
 * Connects the gather view block to its layout using ButterKnife. It finds the pinned-header list
 * under a source view and wires the outside area and the reset and complete buttons to
 * outsideClick, reset and confirm through debouncing listeners. unbind clears the field and
 * detaches those listeners, and can run only once.
 */
package com.dornemex.ats.serviceassistant.carsale.inventoryshared.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.containers.PinnedHeaderExpandableListView;

/**
 * Keeps the block and the three clickable views so that unbind can later clear them.
 */
public class SharedInventoryGatherViewBlock_ViewBinding implements Unbinder {
  private SharedInventoryGatherViewBlock target;

  private View popOutsideView;
  private View resetFilterTv;
  private View completeFilterTv;

  @UiThread
  public SharedInventoryGatherViewBlock_ViewBinding(SharedInventoryGatherViewBlock target) {
    // Uses the block itself as the root for the lookups, so its layout must already be inflated.
    this(target, target);
  }

  @UiThread
  public SharedInventoryGatherViewBlock_ViewBinding(final SharedInventoryGatherViewBlock target,
                                                    View source) {
    this.target = target;

    // Fails with the quoted field name if the id is missing or the view is not a
    // PinnedHeaderExpandableListView.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.inventory_car_type_plv, "field 'expandableListView'", PinnedHeaderExpandableListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pop_outside_view, "method 'outsideClick'");
    popOutsideView = view;
    // Debouncing prevents a double tap from running a handler twice, for example confirming twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.outsideClick();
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
    SharedInventoryGatherViewBlock target = this.target;
    // A second unbind fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;

    // The listeners capture the block, so detaching them drops the views' references to it.
    popOutsideView.setOnClickListener(null);
    popOutsideView = null;
    resetFilterTv.setOnClickListener(null);
    resetFilterTv = null;
    completeFilterTv.setOnClickListener(null);
    completeFilterTv = null;
  }
}
