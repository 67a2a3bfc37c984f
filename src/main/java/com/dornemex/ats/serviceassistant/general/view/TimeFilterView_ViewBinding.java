/*
 * Connects a TimeFilterView to the views of its inflated layout: it assigns the four protected
 * fields by id and routes clicks on the start and end labels to selectStartTime and selectEndTime.
 * ButterKnife.bind(this) in the view's constructor creates it, and unbind undoes each assignment
 * and listener.
 */
package com.dornemex.ats.serviceassistant.general.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.CheckBoxGroup;

public class TimeFilterView_ViewBinding implements Unbinder {
  private TimeFilterView target;

  private View timeStartTvView;

  private View timeEndTvView;

  @UiThread
  public TimeFilterView_ViewBinding(TimeFilterView target) {
    // The view is both the target and the root searched for ids, which suits a view that inflates
    // its layout into itself.
    this(target, target);
  }

  @UiThread
  public TimeFilterView_ViewBinding(final TimeFilterView target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if an id is absent or, for the typed ones, holds another
    // class, so a layout lacking one of these ids fails at binding rather than later.
    target.timeLayoutCbg = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'timeLayoutCbg'", CheckBoxGroup.class);
    target.timeDiyLayout = Utils.findRequiredView(source, R.id.time_diy_layout, "field 'timeDiyLayout'");
    view = Utils.findRequiredView(source, R.id.time_start_tv, "field 'timeStartTv' and method 'selectStartTime'");
    target.timeStartTv = Utils.castView(view, R.id.time_start_tv, "field 'timeStartTv'", TextView.class);
    // The label views are kept so unbind can remove their click listeners; the debouncing listener
    // ignores a repeat click that arrives before the previous one has been handled.
    timeStartTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.time_end_tv, "field 'timeEndTv' and method 'selectEndTime'");
    target.timeEndTv = Utils.castView(view, R.id.time_end_tv, "field 'timeEndTv'", TextView.class);
    timeEndTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectEndTime();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeFilterView target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeLayoutCbg = null;
    target.timeDiyLayout = null;
    target.timeStartTv = null;
    target.timeEndTv = null;

    timeStartTvView.setOnClickListener(null);
    timeStartTvView = null;
    timeEndTvView.setOnClickListener(null);
    timeEndTvView = null;
  }
}
