/*
 * Connects a StockTakingResultActivity to its layout. It finds the tab layout and stores it in the
 * activity's tablayout field. It also gives the save-and-exit view and the complete view
 * debouncing click listeners, and both forward to target.onViewClicked, so that method must tell
 * the two apart by view id. unbind undoes every link and can run only once.
 */
package com.dornemex.ats.serviceassistant.presale.stocktaking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class StockTakingResultActivity_ViewBinding implements Unbinder {
  private StockTakingResultActivity target;

  private View saveExitView;

  private View completeView;

  @UiThread
  public StockTakingResultActivity_ViewBinding(StockTakingResultActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockTakingResultActivity_ViewBinding(final StockTakingResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.save_exit_tv, "method 'onViewClicked'");
    saveExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_tv, "method 'onViewClicked'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StockTakingResultActivity target = this.target;
    // target is cleared first, so a second unbind call fails fast instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    saveExitView.setOnClickListener(null);
    saveExitView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
