/*
 * Connects HandAddVinActivity's fields to views in its layout and sends taps on the add button to
 * onViewClicked through a debounced listener. unbind clears the fields and the listener, and
 * throws if it is called twice.
 */
package com.dornemex.ats.serviceassistant.presale.stocktaking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

public class HandAddVinActivity_ViewBinding implements Unbinder {
  private HandAddVinActivity target;

  /**
   * The add button is bound only for its click, not as an activity field, so this reference is how
   * unbind reaches it to remove the listener.
   */
  private View addView;

  @UiThread
  public HandAddVinActivity_ViewBinding(HandAddVinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HandAddVinActivity_ViewBinding(final HandAddVinActivity target, View source) {
    this.target = target;

    target.vinEt = Utils.findRequiredViewAsType(source, R.id.vin_et, "field 'vinEt'", ClearEditText.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'noticeTv'", TextView.class);
    // Bound as a plain View; the activity reads its visibility and passes it to the PlateKeyboard.
    target.keyboardLayout = Utils.findRequiredView(source, R.id.keyboard_layout, "field 'keyboardLayout'");
    View view;
    view = Utils.findRequiredView(source, R.id.add_tv, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HandAddVinActivity target = this.target;
    // A null target means unbind already ran, and throwing here stops a second call from using the
    // cleared addView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vinEt = null;
    target.lv = null;
    target.noticeTv = null;
    target.keyboardLayout = null;

    addView.setOnClickListener(null);
    addView = null;
  }
}
