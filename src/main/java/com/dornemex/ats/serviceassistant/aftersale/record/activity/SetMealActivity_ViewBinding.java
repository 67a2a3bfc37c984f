/*
 * Connects SetMealActivity's annotated views. The search layout and the selected-item layout are
 * looked up in the given root, which defaults to the window's decor view. Clicks on the search
 * layout call startSearchActivity through a debouncing listener.
 */
package com.dornemex.ats.serviceassistant.aftersale.record.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.record.view.SelectedSetMealLayout;

public class SetMealActivity_ViewBinding implements Unbinder {
  private SetMealActivity target;

  private View searchLayoutView;

  @UiThread
  public SetMealActivity_ViewBinding(SetMealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetMealActivity_ViewBinding(final SetMealActivity target, View source) {
    this.target = target;

    View view;
    // A missing view fails here, with the field and method names in the message.
    view = Utils.findRequiredView(source, R.id.into_search_layout, "field 'searchLayout' and method 'startSearchActivity'");
    target.searchLayout = view;
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSearchActivity();
      }
    });
    target.selectedItemLayout = Utils.findRequiredViewAsType(source, R.id.selected_item_layout, "field 'selectedItemLayout'", SelectedSetMealLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetMealActivity target = this.target;
    // A second unbind throws because target is cleared by the first; the fields and the click
    // listener are released after that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLayout = null;
    target.selectedItemLayout = null;

    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
  }
}
