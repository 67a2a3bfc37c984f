/*
 * Connects a FollowCarsDialog to its views. The count text and car list fields are filled from the
 * dialog's view tree. The close text and the back view both call onClose through ButterKnife's
 * debouncing click listener, which ignores a repeat click that arrives before the first one has
 * been handled. unbind undoes all of this and may run only once.
 */
package com.dornemex.ats.serviceassistant.carsale.dealed.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class FollowCarsDialog_ViewBinding implements Unbinder {
  private FollowCarsDialog target;

  private View closeView;

  private View backView;

  /**
   * With no source view given, views are looked up in the dialog window's decor view, so the
   * dialog's window must already exist when this runs.
   */
  @UiThread
  public FollowCarsDialog_ViewBinding(FollowCarsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowCarsDialog_ViewBinding(final FollowCarsDialog target, View source) {
    this.target = target;

    View view;
    target.countTv = Utils.findRequiredViewAsType(source, R.id.follow_cars_count, "field 'countTv'", TextView.class);
    target.carsListView = Utils.findRequiredViewAsType(source, R.id.follow_vehicle_list, "field 'carsListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.follow_close_tv, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_dialog_back, "method 'onClose'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled first, so a second unbind throws instead of clearing twice.
    FollowCarsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countTv = null;
    target.carsListView = null;

    // The listeners are removed so the two views no longer hold a reference to the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
