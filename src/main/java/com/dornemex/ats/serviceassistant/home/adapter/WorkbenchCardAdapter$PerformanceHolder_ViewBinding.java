/*
 * Connects a PerformanceHolder to its ten views: the constructor finds each by id under the
 * inflated performance layout and stores it in the matching holder field, and unbind sets every
 * one of those fields back to null. The binding keeps the holder as its target until unbind, which
 * then drops that reference so a second unbind throws instead of clearing twice. Calls therefore
 * go constructor once, then unbind at most once.
 */
package com.dornemex.ats.serviceassistant.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.NoDataOrNetView;
import com.dornemex.ats.serviceassistant.common.view.widgets.chart.RingChartView;

public class WorkbenchCardAdapter$PerformanceHolder_ViewBinding implements Unbinder {
  private WorkbenchCardAdapter.PerformanceHolder target;

  @UiThread
  public WorkbenchCardAdapter$PerformanceHolder_ViewBinding(
      WorkbenchCardAdapter.PerformanceHolder target, View source) {
    this.target = target;

    // The ids come from the performance layout, so this binding fits only views inflated from it;
    // a missing id or a wrong widget class makes the lookup throw with the quoted field name.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.month_performance_title_tv, "field 'titleTv'", TextView.class);
    target.switchRg = Utils.findRequiredViewAsType(source, R.id.month_performance_switch_rg, "field 'switchRg'", RadioGroup.class);
    target.switchTv = Utils.findRequiredViewAsType(source, R.id.month_performance_switch_tv, "field 'switchTv'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.month_performance_content_ll, "field 'contentLayout'", LinearLayout.class);
    target.noDataOrNetView = Utils.findRequiredViewAsType(source, R.id.month_performance_no_data_view, "field 'noDataOrNetView'", NoDataOrNetView.class);
    target.chartView = Utils.findRequiredViewAsType(source, R.id.performance_rcv, "field 'chartView'", RingChartView.class);
    target.targetTv = Utils.findRequiredViewAsType(source, R.id.target_tv, "field 'targetTv'", TextView.class);
    target.targetNameTv = Utils.findRequiredViewAsType(source, R.id.target_name_tv, "field 'targetNameTv'", TextView.class);
    target.performTv = Utils.findRequiredViewAsType(source, R.id.perform_tv, "field 'performTv'", TextView.class);
    target.performNameTv = Utils.findRequiredViewAsType(source, R.id.perform_name_tv, "field 'performNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkbenchCardAdapter.PerformanceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as used, and the null check above
    // detects that state on a repeat call.
    this.target = null;

    target.titleTv = null;
    target.switchRg = null;
    target.switchTv = null;
    target.contentLayout = null;
    target.noDataOrNetView = null;
    target.chartView = null;
    target.targetTv = null;
    target.targetNameTv = null;
    target.performTv = null;
    target.performNameTv = null;
  }
}
