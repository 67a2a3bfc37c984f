/*
 * Connects SelectPackageActivity to its layout. It looks up the badge, the car icon and the
 * selected-item panel, stores them in the activity's fields and attaches debouncing click
 * listeners that call onCarIvClicked and onConfirmBtnClicked. unbind reverses all of this and can
 * run only once.
 */
package com.dornemex.ats.serviceassistant.presale.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.SelectedItemView;

public class SelectPackageActivity_ViewBinding implements Unbinder {
  private SelectPackageActivity target;

  /**
   * Kept so that unbind can detach the car icon's listener.
   */
  private View view2131296991;

  /**
   * Kept so that unbind can detach the confirm button's listener.
   */
  private View view2131297302;

  @UiThread
  public SelectPackageActivity_ViewBinding(SelectPackageActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPackageActivity_ViewBinding(final SelectPackageActivity target, View source) {
    this.target = target;

    View view;
    target.selectedNumTv = Utils.findRequiredViewAsType(source, R.id.select_tag_tv, "field 'selectedNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.car_iv, "field 'carIv' and method 'onCarIvClicked'");
    target.carIv = Utils.castView(view, R.id.car_iv, "field 'carIv'", ImageView.class);
    view2131296991 = view;
    // The debouncing listener ignores rapid repeated taps on the car icon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarIvClicked();
      }
    });
    target.selectedItemView = Utils.findRequiredViewAsType(source, R.id.selected_item_layout, "field 'selectedItemView'", SelectedItemView.class);
    // The confirm button is not stored on the activity. It is only found to attach the confirm
    // handler.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onConfirmBtnClicked'");
    view2131297302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPackageActivity target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedNumTv = null;
    target.carIv = null;
    target.selectedItemView = null;

    // Removing the listeners drops their references to the activity.
    view2131296991.setOnClickListener(null);
    view2131296991 = null;
    view2131297302.setOnClickListener(null);
    view2131297302 = null;
  }
}
