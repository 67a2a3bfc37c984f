/*
 * Connects a CarFirstCheckEditActivity to its layout. The constructor finds the list and confirm
 * text views by id, assigns them to the activity's fields, and puts a debouncing click listener on
 * the bottom layout that calls the activity's onViewClicked. unbind undoes this once, clearing the
 * fields and the listener; a second call throws.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class CarFirstCheckEditActivity_ViewBinding implements Unbinder {
  private CarFirstCheckEditActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View bottomLayoutView;

  @android.support.annotation.UiThread
  public CarFirstCheckEditActivity_ViewBinding(CarFirstCheckEditActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @android.support.annotation.UiThread
  public CarFirstCheckEditActivity_ViewBinding(final CarFirstCheckEditActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has another type, so a layout
    // mismatch fails at bind time instead of leaving a null field.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bottom_layout, "method 'onViewClicked'");
    bottomLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    CarFirstCheckEditActivity target = this.target;
    // target is nulled on the first call, so this check makes a repeated unbind fail loudly
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.confirmTv = null;

    bottomLayoutView.setOnClickListener(null);
    bottomLayoutView = null;
  }
}
