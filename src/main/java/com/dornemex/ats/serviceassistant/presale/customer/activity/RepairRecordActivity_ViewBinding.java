/*
 * Finds the plate number text, the statistics text and the pull-to-refresh list in the repair
 * record screen's layout and stores them in the activity's fields; unbind nulls all three once and
 * throws if it is called again after the target has been cleared.
 */
package com.dornemex.ats.serviceassistant.presale.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;

public class RepairRecordActivity_ViewBinding implements Unbinder {
  private RepairRecordActivity target;

  @UiThread
  public RepairRecordActivity_ViewBinding(RepairRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairRecordActivity_ViewBinding(RepairRecordActivity target, View source) {
    this.target = target;

    target.plateNumberTv = Utils.findRequiredViewAsType(source, R.id.plate_number_tv, "field 'plateNumberTv'", TextView.class);
    target.statisticsTv = Utils.findRequiredViewAsType(source, R.id.record_statistics_tv, "field 'statisticsTv'", TextView.class);
    // The class check means the element with this id must be a PullToRefreshListView, not a plain
    // ListView, or the lookup fails.
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.customer_repair_record_lv, "field 'pullToRefreshListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plateNumberTv = null;
    target.statisticsTv = null;
    target.pullToRefreshListView = null;
  }
}
