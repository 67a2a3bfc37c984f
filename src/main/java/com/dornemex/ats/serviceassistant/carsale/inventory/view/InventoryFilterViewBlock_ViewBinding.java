/*
 * Wires an InventoryFilterViewBlock to its inflated views according to its @BindView and @OnClick
 * annotations. The constructor finds each required view under the source, assigns the block's
 * fields and attaches debounced click listeners that call the block's handlers; unbind undoes all
 * of this. ButterKnife.bind(this, container) in initView reaches the two-argument constructor with
 * the container as source. A second unbind throws IllegalStateException.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.general.view.AutoLinearLayout;

public class InventoryFilterViewBlock_ViewBinding implements Unbinder {
  /**
   * Held until unbind; setting it to null there is what makes a repeated unbind detectable.
   */
  private InventoryFilterViewBlock target;
  private View warehouseView;
  private View buyDateStartView;
  private View buyDateEndView;
  private View putDateStartView;
  private View putDateEndView;
  private View clearView;
  private View confirmView;

  @UiThread
  public InventoryFilterViewBlock_ViewBinding(InventoryFilterViewBlock target) {
    // The one-argument form searches the block itself, so its layout must already be inflated into
    // it.
    this(target, target);
  }

  @UiThread
  public InventoryFilterViewBlock_ViewBinding(InventoryFilterViewBlock target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException with the quoted description if the id is missing or
    // the view has another type, so a layout mismatch fails during initView.
    target.warehouseTv = Utils.findRequiredViewAsType(source, R.id.inventory_filter_warehouse_tv, "field 'warehouseTv'", TextView.class);
    target.isAllotRg = Utils.findRequiredViewAsType(source, R.id.is_allot_rg, "field 'isAllotRg'", RadioGroup.class);
    // The date fields are bound as TextView, matching the block's declared field type, so the
    // layout may use any TextView subclass for them.
    target.putDateStartEt = Utils.findRequiredViewAsType(source, R.id.inventory_filter_put_date_start_et, "field 'putDateStartEt'", TextView.class);
    target.putDateEndEt = Utils.findRequiredViewAsType(source, R.id.inventory_filter_put_date_end_et, "field 'putDateEndEt'", TextView.class);
    target.buyDateStartEt = Utils.findRequiredViewAsType(source, R.id.inventory_filter_buy_date_start_et, "field 'buyDateStartEt'", TextView.class);
    target.buyDateEndEt = Utils.findRequiredViewAsType(source, R.id.inventory_filter_buy_date_end_et, "field 'buyDateEndEt'", TextView.class);
    target.productAgeStartEt = Utils.findRequiredViewAsType(source, R.id.inventory_filter_car_age_start_et, "field 'productAgeStartEt'", EditText.class);
    target.productAgeEndEt = Utils.findRequiredViewAsType(source, R.id.inventory_filter_car_age_end_et, "field 'productAgeEndEt'", EditText.class);
    target.ageStorageStartEt = Utils.findRequiredViewAsType(source, R.id.inventory_filter_storage_age_start_et, "field 'ageStorageStartEt'", EditText.class);
    target.ageStorageEndEt = Utils.findRequiredViewAsType(source, R.id.inventory_filter_storage_age_end_et, "field 'ageStorageEndEt'", EditText.class);
    target.vehicleStatusLl = Utils.findRequiredViewAsType(source, R.id.inventory_car_status_ll, "field 'vehicleStatusLl'", AutoLinearLayout.class);
    target.financeStatusLl = Utils.findRequiredViewAsType(source, R.id.finance_status_ll, "field 'financeStatusLl'", AutoLinearLayout.class);
    // Here the whole warehouse row, not the text view, receives the click that runs
    // selectWarehouse.
    view = Utils.findRequiredView(source, R.id.inventory_filter_warehouse, "method 'selectWarehouse'");
    warehouseView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous click is
    // handled, so a double tap does not start two warehouse requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectWarehouse();
      }
    });
    // All four date labels forward the clicked view to selectDate, which switches on its id.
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
    view = Utils.findRequiredView(source, R.id.inventory_filter_clear, "method 'onClear'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClear();
      }
    });
    // Confirm forwards to onClickConfirm, which hides the block and then reports the search.
    view = Utils.findRequiredView(source, R.id.inventory_filter_confirm, "method 'onClickConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InventoryFilterViewBlock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are cleared, handlers such as onClear would reach null views if they ran
    // after unbind.
    target.warehouseTv = null;
    target.isAllotRg = null;
    target.putDateStartEt = null;
    target.putDateEndEt = null;
    target.buyDateStartEt = null;
    target.buyDateEndEt = null;
    target.productAgeStartEt = null;
    target.productAgeEndEt = null;
    target.ageStorageStartEt = null;
    target.ageStorageEndEt = null;
    target.vehicleStatusLl = null;
    target.financeStatusLl = null;

    // Listeners are detached because each one captures target; dropping them lets the block be
    // collected after unbind.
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
    clearView.setOnClickListener(null);
    clearView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
