/*
 * Butter Knife binding for ReportTableActivity. The constructor assigns the six required views to
 * the activity's fields and wires four debounced click listeners to the date, vehicle, more-filter
 * and dimension-edit handlers, and unbind nulls those fields and detaches the listeners. Every
 * lookup throws if its id is missing from the bound layout, so the decor-view constructor has to
 * run after setContentView.
 */
package com.dornemex.ats.serviceassistant.carsale.report.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.report.view.DatePickerViewBlock;
import com.dornemex.ats.serviceassistant.carsale.report.view.IntentVehicleViewBlock;
import com.dornemex.ats.serviceassistant.common.view.containers.excel.ExcelTableView;

public class ReportTableActivity_ViewBinding implements Unbinder {
  private ReportTableActivity target;

  /**
   * The four clicked views are kept only so unbind can remove their listeners.
   */
  private View filterDateLayout;

  private View filterModelLayout;

  private View filterMoreLayout;

  private View dimensionEditView;

  @UiThread
  public ReportTableActivity_ViewBinding(ReportTableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportTableActivity_ViewBinding(final ReportTableActivity target, View source) {
    this.target = target;

    View view;
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.filter_date_tv, "field 'dateTv'", TextView.class);
    target.dateViewBlock = Utils.findRequiredViewAsType(source, R.id.date_view, "field 'dateViewBlock'", DatePickerViewBlock.class);
    target.filterModelTv = Utils.findRequiredViewAsType(source, R.id.filter_car_tv, "field 'filterModelTv'", TextView.class);
    target.modelViewBlock = Utils.findRequiredViewAsType(source, R.id.model_view, "field 'modelViewBlock'", IntentVehicleViewBlock.class);
    target.filterMoreTv = Utils.findRequiredViewAsType(source, R.id.filter_more_tv, "field 'filterMoreTv'", TextView.class);
    target.tableView = Utils.findRequiredViewAsType(source, R.id.ScrollTableView, "field 'tableView'", ExcelTableView.class);
    // The filter-bar layouts receive the clicks, while their text views are bound separately so
    // the activity can change their colour and arrow.
    view = Utils.findRequiredView(source, R.id.filter_date_layout, "method 'onClickTimeRange'");
    filterDateLayout = view;
    // The debounced listener drops a click that follows another too quickly, so a fast double tap
    // cannot toggle a panel open and shut again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTimeRange();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_model_layout, "method 'onClickModel'");
    filterModelLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickModel();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_more_layout, "method 'onClickFilter'");
    filterMoreLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilter();
      }
    });
    // Opens the dimension editor; the result comes back through onActivityResult.
    view = Utils.findRequiredView(source, R.id.dimension_edit_tv, "method 'onClickEditDimension'");
    dimensionEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditDimension();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportTableActivity target = this.target;
    // Guards against a double unbind, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTv = null;
    target.dateViewBlock = null;
    target.filterModelTv = null;
    target.modelViewBlock = null;
    target.filterMoreTv = null;
    target.tableView = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // classes that capture target.
    filterDateLayout.setOnClickListener(null);
    filterDateLayout = null;
    filterModelLayout.setOnClickListener(null);
    filterModelLayout = null;
    filterMoreLayout.setOnClickListener(null);
    filterMoreLayout = null;
    dimensionEditView.setOnClickListener(null);
    dimensionEditView = null;
  }
}
