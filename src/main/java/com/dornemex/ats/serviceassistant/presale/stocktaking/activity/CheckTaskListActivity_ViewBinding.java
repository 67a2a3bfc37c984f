/*
 * Wires a CheckTaskListActivity to its layout. The constructor looks up each required view under a
 * root view, casts it and stores it in the matching activity field. It also attaches a debounced
 * click handler to the status filter label, which calls the activity's onClickFilter. unbind
 * reverses this by nulling those fields and detaching the handler, and it may run only once per
 * binding.
 */
package com.dornemex.ats.serviceassistant.presale.stocktaking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.presale.registration.view.TimeFilterViewBlock;

public class CheckTaskListActivity_ViewBinding implements Unbinder {
  private CheckTaskListActivity target;

  /**
   * Kept so unbind can remove the click listener it attached; the activity's own filterStatusTv
   * field is cleared separately.
   */
  private View filterStatusView;

  @UiThread
  public CheckTaskListActivity_ViewBinding(CheckTaskListActivity target) {
    // Searches the window's decor view, so every bound id must exist somewhere in the activity's
    // current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckTaskListActivity_ViewBinding(final CheckTaskListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshListView'", PullToRefreshListView.class);
    View view;
    // One lookup serves both the field and the click binding, so a missing id fails here with a
    // message that names both.
    view = Utils.findRequiredView(source, R.id.filter_status_tv, "field 'filterStatusTv' and method 'onClickFilter'");
    target.filterStatusTv = Utils.castView(view, R.id.filter_status_tv, "field 'filterStatusTv'", TextView.class);
    filterStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFilter();
      }
    });
    target.filterLl = Utils.findRequiredViewAsType(source, R.id.filter_ll, "field 'filterLl'", LinearLayout.class);
    target.filterDateLayout = Utils.findRequiredViewAsType(source, R.id.registration_filter_layout, "field 'filterDateLayout'", TimeFilterViewBlock.class);
    target.checkedCb = Utils.findRequiredViewAsType(source, R.id.checked_cb, "field 'checkedCb'", CheckBox.class);
    target.updatingCb = Utils.findRequiredViewAsType(source, R.id.updating_cb, "field 'updatingCb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckTaskListActivity target = this.target;
    // target doubles as the bound flag: it is nulled first, so a second unbind call throws instead
    // of touching fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshListView = null;
    target.filterStatusTv = null;
    target.filterLl = null;
    target.filterDateLayout = null;
    target.checkedCb = null;
    target.updatingCb = null;

    filterStatusView.setOnClickListener(null);
    filterStatusView = null;
  }
}
