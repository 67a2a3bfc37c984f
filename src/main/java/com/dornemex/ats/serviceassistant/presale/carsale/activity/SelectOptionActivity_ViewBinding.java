/*
 * Connects a SelectOptionActivity to its views. The constructor finds the list and the two summary
 * text views and stores them in the activity's fields. It also routes clicks on the finish view to
 * onViewClicked through a debouncing listener. unbind nulls those fields and detaches that
 * listener. Calling unbind a second time throws.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class SelectOptionActivity_ViewBinding implements Unbinder {
  private SelectOptionActivity target;

  private View finishView;

  @UiThread
  public SelectOptionActivity_ViewBinding(SelectOptionActivity target) {
    // The decor view is the lookup root, so the activity's layout must be set first, or the
    // required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectOptionActivity_ViewBinding(final SelectOptionActivity target, View source) {
    this.target = target;

    View view;
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.selectedNameTv = Utils.findRequiredViewAsType(source, R.id.selected_name_tv, "field 'selectedNameTv'", TextView.class);
    target.selectedValueTv = Utils.findRequiredViewAsType(source, R.id.selected_value_tv, "field 'selectedValueTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.finish_tv, "method 'onViewClicked'");
    // The finish view has no field in the activity; it is kept here only so unbind can clear its
    // listener.
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first so a repeated unbind fails at the check above.
    this.target = null;

    target.lv = null;
    target.selectedNameTv = null;
    target.selectedValueTv = null;

    finishView.setOnClickListener(null);
    finishView = null;
  }
}
