/*
 * Connects SelectServeActivity to its layout: it looks up the tag-count text, the car image and
 * the selected-item widget by id and stores them in the activity's fields. It also attaches
 * debounced click listeners that forward taps on the car image and the confirm button to the
 * activity's handlers. unbind reverses all of this once; a second call throws.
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

public class SelectServeActivity_ViewBinding implements Unbinder {
  private SelectServeActivity target;

  private View carIvView;
  private View confirmBtnView;

  @UiThread
  public SelectServeActivity_ViewBinding(SelectServeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must have set its content
    // view before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectServeActivity_ViewBinding(final SelectServeActivity target, View source) {
    this.target = target;

    target.selectedNumTv = Utils.findRequiredViewAsType(source, R.id.select_tag_tv, "field 'selectedNumTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.car_iv, "field 'carIv' and method 'onCarIvClicked'");
    target.carIv = Utils.castView(view, R.id.car_iv, "field 'carIv'", ImageView.class);
    // Kept only so unbind can detach the listener; the confirm button is held the same way, though
    // the activity has no field for it.
    carIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarIvClicked();
      }
    });
    target.selectedItemView = Utils.findRequiredViewAsType(source, R.id.selected_item_layout, "field 'selectedItemView'",
            SelectedItemView.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onConfirmBtnClicked'");
    confirmBtnView = view;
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
    SelectServeActivity target = this.target;
    // A null target means unbind already ran, so repeated calls fail here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedNumTv = null;
    target.carIv = null;
    target.selectedItemView = null;

    // Clearing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer keep it reachable.
    carIvView.setOnClickListener(null);
    carIvView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
