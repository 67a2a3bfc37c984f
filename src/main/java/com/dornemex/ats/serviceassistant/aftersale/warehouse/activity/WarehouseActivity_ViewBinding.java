/*
 * Finds each view WarehouseActivity declares with @BindView in the activity's layout, stores it in
 * the matching field, and links the clickable ones to the activity's @OnClick handlers. A
 * DebouncingOnClickListener wraps each handler so rapid repeat taps don't run it twice. Calling
 * unbind once releases the fields and listeners so the views no longer hold the activity; a second
 * call throws.
 */
package com.dornemex.ats.serviceassistant.aftersale.warehouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.warehouse.view.MaterialCategoryViewBlock;
import com.dornemex.ats.serviceassistant.aftersale.warehouse.view.ShipperViewBlock;
import com.dornemex.ats.serviceassistant.aftersale.warehouse.view.WarehouseViewBlock;
import com.dornemex.ats.serviceassistant.general.view.AutoLinearLayout;

public class WarehouseActivity_ViewBinding implements Unbinder {
  private WarehouseActivity target;

  /**
   * Clicked views are kept so unbind can detach their listeners.
   */
  private View view1;

  private View view3;

  private View view5;

  private View view6;

  private View view7;

  private View view8;

  private View view9;

  /**
   * Uses the window's decor view as the root for finding every view.
   */
  @UiThread
  public WarehouseActivity_ViewBinding(WarehouseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is missing or has the wrong type, and the quoted text
   * names the field or method in that error.
   */
  @UiThread
  public WarehouseActivity_ViewBinding(final WarehouseActivity target, View source) {
    this.target = target;

    target.warehouseTv = Utils.findRequiredViewAsType(source, R.id.warehouse_tv, "field 'warehouseTv'", TextView.class);
    target.materialCategoryTv = Utils.findRequiredViewAsType(source, R.id.material_category_tv, "field 'materialCategoryTv'", TextView.class);
    target.shipperTv = Utils.findRequiredViewAsType(source, R.id.shipper_tv, "field 'shipperTv'", TextView.class);
    target.filterMoreTv = Utils.findRequiredViewAsType(source, R.id.filter_more_tv, "field 'filterMoreTv'", TextView.class);
    target.warehouseView = Utils.findRequiredViewAsType(source, R.id.warehouse_view, "field 'warehouseView'", WarehouseViewBlock.class);
    target.materialCategoryView = Utils.findRequiredViewAsType(source, R.id.material_category_view, "field 'materialCategoryView'", MaterialCategoryViewBlock.class);
    target.shipperView = Utils.findRequiredViewAsType(source, R.id.shipper_view, "field 'shipperView'", ShipperViewBlock.class);
    // The search box is both a bound field and a click target, so it is found once and then cast.
    view1 = Utils.findRequiredView(source, R.id.content_search_et, "field 'searchEt' and method 'onClickSearchEditText'");
    target.searchEt = Utils.castView(view1, R.id.content_search_et, "field 'searchEt'", EditText.class);
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearchEditText();
      }
    });
    target.initHistoryLayout = Utils.findRequiredViewAsType(source, R.id.warehouse_init_history_layout, "field 'initHistoryLayout'", FrameLayout.class);
    view3 = Utils.findRequiredView(source, R.id.history_delete_iv, "field 'historyDeleteIv' and method 'onClickClearHistory'");
    target.historyDeleteIv = Utils.castView(view3, R.id.history_delete_iv, "field 'historyDeleteIv'", ImageView.class);
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearHistory();
      }
    });
    target.historyAutoLayout = Utils.findRequiredViewAsType(source, R.id.history_auto_layout, "field 'historyAutoLayout'", AutoLinearLayout.class);

    // The four tab containers and the search icon are click targets only, with no field.
    view5 = Utils.findRequiredView(source, R.id.warehouse_layout, "method 'onClickWarehouse'");
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWarehouse();
      }
    });

    view6 = Utils.findRequiredView(source, R.id.material_category_layout, "method 'onClickAccessoriesCategory'");
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAccessoriesCategory();
      }
    });

    view7 = Utils.findRequiredView(source, R.id.shipper_layout, "method 'onClickShipper'");
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShipper();
      }
    });

    view8 = Utils.findRequiredView(source, R.id.filter_more_layout, "method 'onClickFilterMore'");
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilterMore();
      }
    });

    view9 = Utils.findRequiredView(source, R.id.search_iv, "method 'onClickSearch'");
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch();
      }
    });
  }

  /**
   * Throws on a second call, because target is set to null right after the check.
   */
  @Override
  @CallSuper
  public void unbind() {
    WarehouseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warehouseTv = null;
    target.materialCategoryTv = null;
    target.shipperTv = null;
    target.filterMoreTv = null;
    target.warehouseView = null;
    target.materialCategoryView = null;
    target.shipperView = null;
    target.searchEt = null;
    target.initHistoryLayout = null;
    target.historyDeleteIv = null;
    target.historyAutoLayout = null;

    // Clearing the listeners breaks the link from the views to the activity.
    view1.setOnClickListener(null);
    view1 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
    view9.setOnClickListener(null);
    view9 = null;
  }
}
