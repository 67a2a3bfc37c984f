/*
 * Binds MaterialSaleFilterAllDialog's view fields and handlers. The constructor looks up each
 * required view by id, assigns the annotated fields, routes the four checkboxes' state changes to
 * onChecked, and routes clicks on the outside area, close icon, reset and complete views to
 * onClickOutside, reset and confirm. The bound views are kept in fields so that unbind can detach
 * every listener and null the dialog's fields. unbind may run once only.
 */
package com.dornemex.ats.serviceassistant.aftersale.materialsale.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.filter.DateFilterView;

public class MaterialSaleFilterAllDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled; unbind sets it to null, which marks the bindings as
   * cleared.
   */
  private MaterialSaleFilterAllDialog target;

  /**
   * Kept only so unbind can remove this view's click listener; the other view fields serve the
   * same purpose for their views.
   */
  private View viewPopOutside;

  private View viewClose;

  private View viewReset;

  private View viewComplete;

  private View viewCredit;

  private View viewCash;

  private View viewNotClosed;

  private View viewClosed;

  @UiThread
  public MaterialSaleFilterAllDialog_ViewBinding(MaterialSaleFilterAllDialog target) {
    // Without an explicit root, views are looked up from the dialog window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialSaleFilterAllDialog_ViewBinding(final MaterialSaleFilterAllDialog target,
      View source) {

    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has the wrong type, so a layout change shows up at bind time.
    target.dateFilterLayout = Utils.findRequiredViewAsType(source, R.id.date_filter_layout, "field 'dateFilterLayout'", DateFilterView.class);
    view = Utils.findRequiredView(source, R.id.credit_tv, "field 'creditTv' and method 'onChecked'");
    target.creditTv = Utils.castView(view, R.id.credit_tv, "field 'creditTv'", CheckBox.class);
    viewCredit = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_tv, "field 'cashTv' and method 'onChecked'");
    target.cashTv = Utils.castView(view, R.id.cash_tv, "field 'cashTv'", CheckBox.class);
    viewCash = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.not_closed_tv, "field 'notClosedTv' and method 'onChecked'");
    target.notClosedTv = Utils.castView(view, R.id.not_closed_tv, "field 'notClosedTv'", CheckBox.class);
    viewNotClosed = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.closed_tv, "field 'closedTv' and method 'onChecked'");
    target.closedTv = Utils.castView(view, R.id.closed_tv, "field 'closedTv'", CheckBox.class);
    viewClosed = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked(p0, p1);
      }
    });
    target.selectedSalesConsultantTv = Utils.findRequiredViewAsType(source, R.id.selected_sales_consultant_tv, "field 'selectedSalesConsultantTv'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.pop_outside_view, "method 'onClickOutside'");
    viewPopOutside = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOutside();
      }
    });
    // The close icon shares onClickOutside with the outside area, so both close the dialog the
    // same way.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickOutside'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOutside();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_filter_tv, "method 'reset'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    // The complete button leads to confirm, which builds the filter and calls the listener.
    view = Utils.findRequiredView(source, R.id.complete_filter_tv, "method 'confirm'");
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialSaleFilterAllDialog target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.dateFilterLayout = null;
    target.creditTv = null;
    target.cashTv = null;
    target.notClosedTv = null;
    target.closedTv = null;
    target.selectedSalesConsultantTv = null;
    target.recyclerview = null;

    ((CompoundButton) viewCredit).setOnCheckedChangeListener(null);
    viewCredit = null;
    ((CompoundButton) viewCash).setOnCheckedChangeListener(null);
    viewCash = null;
    ((CompoundButton) viewNotClosed).setOnCheckedChangeListener(null);
    viewNotClosed = null;
    ((CompoundButton) viewClosed).setOnCheckedChangeListener(null);
    viewClosed = null;
    viewPopOutside.setOnClickListener(null);
    viewPopOutside = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
