/*
 * Wires a CarRecheckEditActivity to its layout. It assigns the activity's recyclerview field and
 * puts debouncing click listeners on the left and right buttons that call onSaveViewClicked and
 * onCompleteViewClicked. Both button views are kept so unbind can remove their listeners; unbind
 * also clears recyclerview and throws if called a second time.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class CarRecheckEditActivity_ViewBinding implements Unbinder {
  private CarRecheckEditActivity target;

  private View saveView;

  private View completeView;

  @android.support.annotation.UiThread
  public CarRecheckEditActivity_ViewBinding(CarRecheckEditActivity target) {
    // Uses the decor view as the lookup root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @android.support.annotation.UiThread
  public CarRecheckEditActivity_ViewBinding(final CarRecheckEditActivity target, View source) {
    this.target = target;

    // A missing recyclerview id or a view of another type throws here, before showInitialData uses
    // the list.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onSaveViewClicked'");
    saveView = view;
    // The debouncing listener keeps a quick double tap from starting two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "method 'onCompleteViewClicked'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteViewClicked();
      }
    });
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    CarRecheckEditActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws instead of clearing
    // listeners that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;

    saveView.setOnClickListener(null);
    saveView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
