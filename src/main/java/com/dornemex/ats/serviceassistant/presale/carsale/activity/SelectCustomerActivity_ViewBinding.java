/*
 * Connects a SelectCustomerActivity to its views. The constructor finds the radio group and the
 * content frame by id and stores them in the activity's fields. It also routes clicks on the back
 * title view to onClickBack through a debouncing listener. unbind undoes all of this: it nulls the
 * fields and detaches the listener. It can run only once per binding.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class SelectCustomerActivity_ViewBinding implements Unbinder {
  private SelectCustomerActivity target;

  private View titleBackView;

  @UiThread
  public SelectCustomerActivity_ViewBinding(SelectCustomerActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be set, or
    // the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCustomerActivity_ViewBinding(final SelectCustomerActivity target, View source) {
    this.target = target;

    View view;
    target.selectRg = Utils.findRequiredViewAsType(source, R.id.select_layout_rg, "field 'selectRg'", RadioGroup.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'frameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClickBack'");
    // Kept only so unbind can remove the click listener, since the activity has no field for this
    // view.
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCustomerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes a second unbind call fail at the check above instead
    // of touching nulled views.
    this.target = null;

    target.selectRg = null;
    target.frameLayout = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
