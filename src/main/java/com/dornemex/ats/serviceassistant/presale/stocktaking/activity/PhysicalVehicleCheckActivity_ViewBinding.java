/*
 * Fills PhysicalVehicleCheckActivity's view fields from its layout. It connects the add, scan,
 * automatic-count and save buttons to one onViewClicked handler and passes the tapped view, so the
 * activity can switch on its id. Each button gets its own debounced listener and is kept in a
 * field so unbind can detach it. unbind also nulls the activity's fields, and throws if the
 * binding was already cleared.
 */
package com.dornemex.ats.serviceassistant.presale.stocktaking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class PhysicalVehicleCheckActivity_ViewBinding implements Unbinder {
  private PhysicalVehicleCheckActivity target;

  private View addView;
  private View scanView;
  private View autoCheckView;
  private View saveView;

  @UiThread
  public PhysicalVehicleCheckActivity_ViewBinding(PhysicalVehicleCheckActivity target) {
    // Searches the window's decor view, so this must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhysicalVehicleCheckActivity_ViewBinding(final PhysicalVehicleCheckActivity target, View source) {
    this.target = target;

    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    target.vinTv = Utils.findRequiredViewAsType(source, R.id.vin_tv, "field 'vinTv'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    // The empty-data layout is bound into dataStatusVs as a LinearLayout, and a widget of another
    // type under that id fails the cast here.
    target.dataStatusVs = Utils.findRequiredViewAsType(source, R.id.data_empty_ll, "field 'dataStatusVs'", LinearLayout.class);
    // One local is reused for all four lookups. Each listener passes clickedView on, so
    // onViewClicked can tell the buttons apart.
    View view;
    view = Utils.findRequiredView(source, R.id.add_tv, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_tv, "method 'onViewClicked'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_check_tv, "method 'onViewClicked'");
    autoCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhysicalVehicleCheckActivity target = this.target;
    // target acts as the bound flag, so a second unbind throws before it reaches the button fields
    // the first call nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNumberTv = null;
    target.vinTv = null;
    target.lv = null;
    target.dataStatusVs = null;

    addView.setOnClickListener(null);
    addView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    autoCheckView.setOnClickListener(null);
    autoCheckView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
