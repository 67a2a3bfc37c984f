/*
 * Connects an InventoryFilterActivity to its layout. The constructor looks up each required view
 * under the source view, stores the views in the activity's fields and attaches debounced click
 * listeners that forward to the activity's handlers; unbind reverses all of this. The one-argument
 * form searches the window's decor view, so it must run on the UI thread after the content layout
 * is set. The target and the clickable views are held as shared state until unbind clears them,
 * and a second unbind throws.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class InventoryFilterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private InventoryFilterActivity target;
  /**
   * The clickable views are kept only so unbind can detach their listeners; the activity itself
   * holds no reference to most of them.
   */
  private View warehouseView;
  private View buyDateStartView;
  private View buyDateEndView;
  private View putDateStartView;
  private View putDateEndView;
  private View confirmView;
  private View clearView;

  @UiThread
  public InventoryFilterActivity_ViewBinding(InventoryFilterActivity target) {
    // Uses the whole window's decor view as the search root, so every id below must be present
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InventoryFilterActivity_ViewBinding(InventoryFilterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted description when the id is
    // absent, so a layout that drops any of these ids fails at bind time rather than later with a
    // null field.
    view = Utils.findRequiredView(source, R.id.inventory_filter_warehouse_tv, "field 'warehouseTv' and method 'selectWarehouse'");
    // The same view serves as the warehouseTv field and as the click target for selectWarehouse,
    // so it is both cast and given a listener.
    target.warehouseTv = Utils.castView(view, R.id.inventory_filter_warehouse_tv, "field 'warehouseTv'", TextView.class);
    warehouseView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous click has been
    // handled, so a double tap calls selectWarehouse once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectWarehouse();
      }
    });
    // findRequiredViewAsType combines the lookup with a cast and throws if the view exists but has
    // a different class than the one passed.
    target.putDateStartEt = Utils.findRequiredViewAsType(source, R.id.inventory_filter_put_date_start_et, "field 'putDateStartEt'", EditText.class);
    target.putDateEndEt = Utils.findRequiredViewAsType(source, R.id.inventory_filter_put_date_end_et, "field 'putDateEndEt'", EditText.class);
    target.buyDateStartEt = Utils.findRequiredViewAsType(source, R.id.inventory_filter_buy_date_start_et, "field 'buyDateStartEt'", TextView.class);
    target.buyDateEndEt = Utils.findRequiredViewAsType(source, R.id.inventory_filter_buy_date_end_et, "field 'buyDateEndEt'", TextView.class);
    target.productAgeStartEt = Utils.findRequiredViewAsType(source, R.id.inventory_filter_car_age_start_et, "field 'productAgeStartEt'", EditText.class);
    target.productAgeEndEt = Utils.findRequiredViewAsType(source, R.id.inventory_filter_car_age_end_et, "field 'productAgeEndEt'", EditText.class);
    target.ageStorageStartEt = Utils.findRequiredViewAsType(source, R.id.inventory_filter_storage_age_start_et, "field 'ageStorageStartEt'", EditText.class);
    target.ageStorageEndEt = Utils.findRequiredViewAsType(source, R.id.inventory_filter_storage_age_end_et, "field 'ageStorageEndEt'", EditText.class);
    target.status1Cb = Utils.findRequiredViewAsType(source, R.id.inventory_filter_car_status_1, "field 'status1Cb'", CheckBox.class);
    target.status2Cb = Utils.findRequiredViewAsType(source, R.id.inventory_filter_car_status_2, "field 'status2Cb'", CheckBox.class);
    target.status5Cb = Utils.findRequiredViewAsType(source, R.id.inventory_filter_car_status_5, "field 'status5Cb'", CheckBox.class);
    target.status3Cb = Utils.findRequiredViewAsType(source, R.id.inventory_filter_car_status_3, "field 'status3Cb'", CheckBox.class);
    // The four date labels share one handler; selectDate receives the clicked view so it can tell
    // from its id which date field is being edited.
    view = Utils.findRequiredView(source, R.id.inventory_filter_buy_date_start_tv, "method 'selectDate'");
    buyDateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inventory_filter_buy_date_end_tv, "method 'selectDate'");
    buyDateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inventory_filter_put_date_start_tv, "method 'selectDate'");
    putDateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inventory_filter_put_date_end_tv, "method 'selectDate'");
    putDateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inventory_filter_confirm, "method 'onConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.inventory_filter_clear, "method 'onClear'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClear();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InventoryFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer references views after unbind; code that touches
    // them afterwards sees null.
    target.warehouseTv = null;
    target.putDateStartEt = null;
    target.putDateEndEt = null;
    target.buyDateStartEt = null;
    target.buyDateEndEt = null;
    target.productAgeStartEt = null;
    target.productAgeEndEt = null;
    target.ageStorageStartEt = null;
    target.ageStorageEndEt = null;
    target.status1Cb = null;
    target.status2Cb = null;
    target.status5Cb = null;
    target.status3Cb = null;

    // Listeners are removed before the view references are dropped, since each listener captures
    // target and would otherwise keep it reachable from the view.
    warehouseView.setOnClickListener(null);
    warehouseView = null;
    buyDateStartView.setOnClickListener(null);
    buyDateStartView = null;
    buyDateEndView.setOnClickListener(null);
    buyDateEndView = null;
    putDateStartView.setOnClickListener(null);
    putDateStartView = null;
    putDateEndView.setOnClickListener(null);
    putDateEndView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
