/*
 * Connects a SelectPlanActivity to its views. The constructor finds each view by id and stores it
 * in the activity's fields. Clicks on the plan-type, promotion-type and finish views all route to
 * onViewClicked through debouncing listeners, and checkbox changes go to onCheckedChange. Each
 * listener-bearing view is also kept here. unbind nulls every field and detaches every listener; a
 * second call throws.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

public class SelectPlanActivity_ViewBinding implements Unbinder {
  private SelectPlanActivity target;

  private View finishView;

  private View switchCbView;

  private View planTypeView;

  private View promotionTypeView;

  @UiThread
  public SelectPlanActivity_ViewBinding(SelectPlanActivity target) {
    // Binding against the decor view needs the activity's layout set first, or the required-view
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPlanActivity_ViewBinding(final SelectPlanActivity target, View source) {
    this.target = target;

    View view;
    target.promotionVehicleValueTv = Utils.findRequiredViewAsType(source, R.id.promotion_vehicle_value_tv, "field 'promotionVehicleValueTv'", TextView.class);
    // A view that is both a field and a click target is looked up once, cast into the field, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.plan_type_tv, "field 'planTypeTv' and method 'onViewClicked'");
    // castView throws with the field's description if the view is not a TextView.
    target.planTypeTv = Utils.castView(view, R.id.plan_type_tv, "field 'planTypeTv'", TextView.class);
    planTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both type labels and the finish view share one handler, which picks the action from v's
        // id.
        target.onViewClicked(v);
      }
    });
    target.planTypeValueTv = Utils.findRequiredViewAsType(source, R.id.plan_type_value_tv, "field 'planTypeValueTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.promotion_type_tv, "field 'promotionTypeTv' and method 'onViewClicked'");
    target.promotionTypeTv = Utils.castView(view, R.id.promotion_type_tv, "field 'promotionTypeTv'", TextView.class);
    promotionTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.promotionTypeValueTv = Utils.findRequiredViewAsType(source, R.id.promotion_type_value_tv, "field 'promotionTypeValueTv'", TextView.class);
    target.promotionNameTv = Utils.findRequiredViewAsType(source, R.id.promotion_name_tv, "field 'promotionNameTv'", TextView.class);
    target.promotionPriceTv = Utils.findRequiredViewAsType(source, R.id.promotion_price_tv, "field 'promotionPriceTv'", TextView.class);
    target.promotionNameValueEt = Utils.findRequiredViewAsType(source, R.id.promotion_name_value_et, "field 'promotionNameValueEt'", EditText.class);
    target.promotionPriceValueEt = Utils.findRequiredViewAsType(source, R.id.promotion_price_value_et, "field 'promotionPriceValueEt'", WatcherEditText.class);
    view = Utils.findRequiredView(source, R.id.switch_cb, "field 'switchCb' and method 'onCheckedChange'");
    target.switchCb = Utils.castView(view, R.id.switch_cb, "field 'switchCb'", CheckBox.class);
    switchCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChange(buttonView);
      }
    });
    // The finish view is only a click target, with no activity field, so only the listener is
    // bound.
    view = Utils.findRequiredView(source, R.id.finish_tv, "method 'onViewClicked'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.promotionVehicleValueTv = null;
    target.planTypeTv = null;
    target.planTypeValueTv = null;
    target.promotionTypeTv = null;
    target.promotionTypeValueTv = null;
    target.promotionNameTv = null;
    target.promotionPriceTv = null;
    target.promotionNameValueEt = null;
    target.promotionPriceValueEt = null;
    target.switchCb = null;

    // Listeners are removed before the references are dropped, so no callback can reach the
    // now-unbound activity.
    planTypeView.setOnClickListener(null);
    planTypeView = null;
    promotionTypeView.setOnClickListener(null);
    promotionTypeView = null;
    ((CompoundButton) switchCbView).setOnCheckedChangeListener(null);
    switchCbView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
