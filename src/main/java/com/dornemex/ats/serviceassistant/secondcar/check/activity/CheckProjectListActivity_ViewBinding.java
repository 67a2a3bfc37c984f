/*
 * Binds the pull-to-refresh list of CheckProjectListActivity and wires the confirm button to
 * onViewClicked, then undoes both on unbind. The confirm view is kept in a field so unbind can
 * remove its listener.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;

public class CheckProjectListActivity_ViewBinding implements Unbinder {
  private CheckProjectListActivity target;

  private View confirmView;

  @UiThread
  public CheckProjectListActivity_ViewBinding(CheckProjectListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckProjectListActivity_ViewBinding(final CheckProjectListActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onViewClicked'");
    confirmView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a double tap does not return the result twice.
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
    CheckProjectListActivity target = this.target;
    // Unbinding twice throws, because the first call has already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
