/*
 * Wires the inventory filter dialog's layout to its fields and handlers through ButterKnife. The
 * constructor looks up each required view under a root view and stores it in a field of the
 * dialog. Where a view has a handler, it also attaches a click or checked-change listener that
 * forwards to a dialog method, and keeps the view in a field here. unbind() uses those kept views
 * to detach the listeners, and it nulls the dialog's bound fields. It may run only once.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.CheckBoxGroup;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

public class InventoryFilterAllDialog_ViewBinding implements Unbinder {
  /**
   * Dialog that receives the views; set to null by unbind(), which is how a second unbind() is
   * detected.
   */
  private InventoryFilterAllDialog target;

  /**
   * The views kept here duplicate references the dialog also holds, and exist only so unbind() can
   * remove the listeners set in the constructor.
   */
  private View putDateStartView;

  private View putDateEndView;

  private View buyDateStartView;

  private View buyDateEndView;

  private View allotView;

  private View notAllotView;

  private View completeFilterView;

  private View popOutsideView;

  private View resetFilterView;

  private View warehouseView;

  private View closeView;

  @UiThread
  public InventoryFilterAllDialog_ViewBinding(InventoryFilterAllDialog target) {
    // Searches from the dialog window's decor view, so the dialog's content view must already be
    // set, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InventoryFilterAllDialog_ViewBinding(final InventoryFilterAllDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, with the quoted field name in the
    // message, when the id is missing or the view has another type, so a layout that drops one of
    // these ids fails here rather than later with a null field.
    target.warehouseTv = Utils.findRequiredViewAsType(source, R.id.inventory_filter_warehouse_tv, "field 'warehouseTv'", TextView.class);
    target.storageAgeMinEt = Utils.findRequiredViewAsType(source, R.id.storage_age_min_et, "field 'storageAgeMinEt'", WatcherEditText.class);
    target.storageAgeMaxEt = Utils.findRequiredViewAsType(source, R.id.storage_age_max_et, "field 'storageAgeMaxEt'", WatcherEditText.class);
    target.carAgeMinEt = Utils.findRequiredViewAsType(source, R.id.car_age_min_et, "field 'carAgeMinEt'", WatcherEditText.class);
    target.carAgeMaxEt = Utils.findRequiredViewAsType(source, R.id.car_age_max_et, "field 'carAgeMaxEt'", WatcherEditText.class);
    // Each date view is first looked up untyped so the same View can be cast into its field and
    // also receive the listener; all four forward the clicked view to the one-argument
    // selectWarehouse overload.
    view = Utils.findRequiredView(source, R.id.put_date_start_tv, "field 'putDateStartTv' and method 'selectWarehouse'");
    target.putDateStartTv = Utils.castView(view, R.id.put_date_start_tv, "field 'putDateStartTv'", TextView.class);
    putDateStartView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // re-enabled, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectWarehouse(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.put_date_end_tv, "field 'putDateEndTv' and method 'selectWarehouse'");
    target.putDateEndTv = Utils.castView(view, R.id.put_date_end_tv, "field 'putDateEndTv'", TextView.class);
    putDateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectWarehouse(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_date_start_tv, "field 'buyDateStartTv' and method 'selectWarehouse'");
    target.buyDateStartTv = Utils.castView(view, R.id.buy_date_start_tv, "field 'buyDateStartTv'", TextView.class);
    buyDateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectWarehouse(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_date_end_tv, "field 'buyDateEndTv' and method 'selectWarehouse'");
    target.buyDateEndTv = Utils.castView(view, R.id.buy_date_end_tv, "field 'buyDateEndTv'", TextView.class);
    buyDateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectWarehouse(v);
      }
    });
    // Both allot check boxes report to the same onChecked with the button that changed, so the
    // dialog tells them apart by identity; the listener is set through CompoundButton because View
    // has no checked-change listener.
    view = Utils.findRequiredView(source, R.id.allot_tv, "field 'allotTv' and method 'onChecked'");
    target.allotTv = Utils.castView(view, R.id.allot_tv, "field 'allotTv'", CheckBox.class);
    allotView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.not_allot_tv, "field 'notAllotTv' and method 'onChecked'");
    target.notAllotTv = Utils.castView(view, R.id.not_allot_tv, "field 'notAllotTv'", CheckBox.class);
    notAllotView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(buttonView, isChecked);
      }
    });
    // Status check boxes and the two groups get no listeners here; the dialog reads their state
    // from these fields.
    target.carStatusTv1 = Utils.findRequiredViewAsType(source, R.id.car_status_tv1, "field 'carStatusTv1'", CheckBox.class);
    target.carStatusTv2 = Utils.findRequiredViewAsType(source, R.id.car_status_tv2, "field 'carStatusTv2'", CheckBox.class);
    target.carStatusTv3 = Utils.findRequiredViewAsType(source, R.id.car_status_tv3, "field 'carStatusTv3'", CheckBox.class);
    target.carStatusTv4 = Utils.findRequiredViewAsType(source, R.id.car_status_tv4, "field 'carStatusTv4'", CheckBox.class);
    target.carStatusTv5 = Utils.findRequiredViewAsType(source, R.id.car_status_tv5, "field 'carStatusTv5'", CheckBox.class);
    target.financeStatusTv1 = Utils.findRequiredViewAsType(source, R.id.finance_status_tv1, "field 'financeStatusTv1'", CheckBox.class);
    target.financeStatusTv2 = Utils.findRequiredViewAsType(source, R.id.finance_status_tv2, "field 'financeStatusTv2'", CheckBox.class);
    target.financeStatusTv3 = Utils.findRequiredViewAsType(source, R.id.finance_status_tv3, "field 'financeStatusTv3'", CheckBox.class);
    target.addStatusCg = Utils.findRequiredViewAsType(source, R.id.whether_add_cg, "field 'addStatusCg'", CheckBoxGroup.class);
    target.lockStatusCg = Utils.findRequiredViewAsType(source, R.id.whether_lock_cg, "field 'lockStatusCg'", CheckBoxGroup.class);
    // empty_view and click_to_dismiss both call onClickOutside, so tapping the empty area and
    // tapping the close control have the same effect.
    view = Utils.findRequiredView(source, R.id.empty_view, "method 'onClickOutside'");
    popOutsideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOutside();
      }
    });
    view = Utils.findRequiredView(source, R.id.click_to_dismiss, "method 'onClickOutside'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOutside();
      }
    });
    // Unlike the date views, the warehouse row calls the no-argument selectWarehouse overload.
    view = Utils.findRequiredView(source, R.id.select_warehouse_lay, "method 'selectWarehouse'");
    warehouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectWarehouse();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_tv, "method 'reset'");
    resetFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'confirm'");
    completeFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InventoryFilterAllDialog target = this.target;
    // target is cleared before anything else, so a second unbind() throws here instead of working
    // on fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the dialog stop holding views from the layout it was bound
    // to.
    target.warehouseTv = null;
    target.storageAgeMinEt = null;
    target.storageAgeMaxEt = null;
    target.carAgeMinEt = null;
    target.carAgeMaxEt = null;
    target.putDateStartTv = null;
    target.putDateEndTv = null;
    target.buyDateStartTv = null;
    target.buyDateEndTv = null;
    target.allotTv = null;
    target.notAllotTv = null;
    target.carStatusTv1 = null;
    target.carStatusTv2 = null;
    target.carStatusTv3 = null;
    target.carStatusTv4 = null;
    target.carStatusTv5 = null;
    target.financeStatusTv1 = null;
    target.financeStatusTv2 = null;
    target.financeStatusTv3 = null;
    target.addStatusCg = null;
    target.lockStatusCg = null;

    // Each anonymous listener captures target, so removing them keeps the views from holding on to
    // the dialog after unbinding.
    putDateStartView.setOnClickListener(null);
    putDateStartView = null;
    putDateEndView.setOnClickListener(null);
    putDateEndView = null;
    buyDateStartView.setOnClickListener(null);
    buyDateStartView = null;
    buyDateEndView.setOnClickListener(null);
    buyDateEndView = null;
    ((CompoundButton) allotView).setOnCheckedChangeListener(null);
    allotView = null;
    ((CompoundButton) notAllotView).setOnCheckedChangeListener(null);
    notAllotView = null;
    popOutsideView.setOnClickListener(null);
    popOutsideView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    warehouseView.setOnClickListener(null);
    warehouseView = null;
    resetFilterView.setOnClickListener(null);
    resetFilterView = null;
    completeFilterView.setOnClickListener(null);
    completeFilterView = null;
  }
}
