/*
 * Binds StatusFilterView's check boxes and grid layout to views found under a source view. It also
 * routes taps on the reset, complete and outside views to the matching handler methods. The
 * constructor sets the target's fields and click listeners. unbind later nulls those fields and
 * detaches the listeners, and it may run only once.
 */
package com.dornemex.ats.serviceassistant.secondcar.evaluate.view;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.layouts.CheckGridLayout;

public class StatusFilterView_ViewBinding implements Unbinder {
  private StatusFilterView target;

  /**
   * Kept so unbind can detach this view's listener later.
   */
  private View resetFilterView;

  private View completeFilterView;

  private View touchOutsideView;

  @UiThread
  public StatusFilterView_ViewBinding(StatusFilterView target) {
    // Uses the target view itself as the tree to search.
    this(target, target);
  }

  @UiThread
  public StatusFilterView_ViewBinding(final StatusFilterView target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if no view has the id or the view has the wrong type, naming the
    // field in the message.
    target.savedCb = Utils.findRequiredViewAsType(source, R.id.saved_cb, "field 'savedCb'", CheckBox.class);
    target.postedCb = Utils.findRequiredViewAsType(source, R.id.posted_cb, "field 'postedCb'", CheckBox.class);
    target.checkedCb = Utils.findRequiredViewAsType(source, R.id.checked_cb, "field 'checkedCb'", CheckBox.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", CheckGridLayout.class);
    view = Utils.findRequiredView(source, R.id.reset_filter_tv, "method 'onResetFilterTvClicked'");
    resetFilterView = view;
    // The debouncing listener drops a click that follows too soon after the last one, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetFilterTvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_filter_tv, "method 'onCompleteFilterTvClicked'");
    completeFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompleteFilterTvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.touch_outside, "method 'onTouchOutsideClicked'");
    touchOutsideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTouchOutsideClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StatusFilterView target = this.target;
    // A second unbind throws. Nulling target first marks the bindings as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.savedCb = null;
    target.postedCb = null;
    target.checkedCb = null;
    target.statusLayout = null;

    // Removing the listeners stops later taps from calling the handlers after unbinding.
    resetFilterView.setOnClickListener(null);
    resetFilterView = null;
    completeFilterView.setOnClickListener(null);
    completeFilterView = null;
    touchOutsideView.setOnClickListener(null);
    touchOutsideView = null;
  }
}
