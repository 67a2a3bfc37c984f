/*
 * Connects the dialog's annotated fields and click handlers to its layout, the work that
 * ButterKnife.bind(this) in onCreate performs. The constructor finds each view by id under the
 * dialog's decor view and stores it in the dialog's fields. It attaches click listeners that call
 * onSelectMaster, onClickMaintainType, onClickPayWay, onClickClose and onClickConfirm. unbind
 * reverses all of this: it nulls the dialog's view fields and detaches the five click listeners.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.CounterView;
import com.dornemex.ats.serviceassistant.common.view.widgets.SwitchButton;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

/**
 * Keeps the target and the five clickable views so that unbind can release them.
 */
public class PopBeautyProjectDialog_ViewBinding implements Unbinder {
  private PopBeautyProjectDialog target;

  private View maintainTypeView;

  private View masterView;

  private View payTypeView;

  private View closeView;

  private View confirmView;

  @UiThread
  public PopBeautyProjectDialog_ViewBinding(PopBeautyProjectDialog target) {
    // The dialog's window decor view is the search root, so the content view must be set before
    // binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopBeautyProjectDialog_ViewBinding(final PopBeautyProjectDialog target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout makes the lookup fail with this description, rather than
    // leaving the field null.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTv'", TextView.class);
    // Views that are both a field and a click target are looked up once, cast for the field, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.beauty_serve_master_tv, "field 'beautyServeMasterTv' and method 'onSelectMaster'");
    target.beautyServeMasterTv = Utils.castView(view, R.id.beauty_serve_master_tv, "field 'beautyServeMasterTv'", TextView.class);
    masterView = view;
    // Clicks go through ButterKnife's debouncing listener, so rapid repeat taps do not call the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectMaster();
      }
    });
    target.dispatchTv = Utils.findRequiredViewAsType(source, R.id.dispatch_way_tv, "field 'dispatchTv'", TextView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switchButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.maintain_type_tv, "field 'maintainTypeTv' and method 'onClickMaintainType'");
    target.maintainTypeTv = Utils.castView(view, R.id.maintain_type_tv, "field 'maintainTypeTv'", TextView.class);
    maintainTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMaintainType();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_type_tv, "field 'payTypeTv' and method 'onClickPayWay'");
    target.payTypeTv = Utils.castView(view, R.id.pay_type_tv, "field 'payTypeTv'", TextView.class);
    payTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPayWay();
      }
    });
    target.materialPriceEt = Utils.findRequiredViewAsType(source, R.id.material_price_et, "field 'materialPriceEt'", WatcherEditText.class);
    target.discountRateEt = Utils.findRequiredViewAsType(source, R.id.discount_rate_et, "field 'discountRateEt'", WatcherEditText.class);
    target.discountAmountEt = Utils.findRequiredViewAsType(source, R.id.discount_amount_et, "field 'discountAmountEt'", WatcherEditText.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.counterView = Utils.findRequiredViewAsType(source, R.id.counter_view, "field 'counterView'", CounterView.class);
    target.leftTimesTv = Utils.findRequiredViewAsType(source, R.id.left_times_tv, "field 'leftTimesTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", TextView.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", WatcherEditText.class);
    target.discountedAmountTv = Utils.findRequiredViewAsType(source, R.id.discounted_amount_tv, "field 'discountedAmountTv'", TextView.class);
    // Close and confirm have no field; their views are kept only so the listener can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onClickConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PopBeautyProjectDialog target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views are released, so this binding no longer refers to the
    // dialog.
    this.target = null;

    target.nameTv = null;
    target.beautyServeMasterTv = null;
    target.dispatchTv = null;
    target.switchButton = null;
    target.maintainTypeTv = null;
    target.payTypeTv = null;
    target.materialPriceEt = null;
    target.discountRateEt = null;
    target.discountAmountEt = null;
    target.numTv = null;
    target.counterView = null;
    target.leftTimesTv = null;
    target.remarkTv = null;
    target.remarkEt = null;
    target.discountedAmountTv = null;

    // Removing the listeners drops the anonymous classes that hold the dialog, so the views no
    // longer keep it referenced.
    masterView.setOnClickListener(null);
    masterView = null;
    maintainTypeView.setOnClickListener(null);
    maintainTypeView = null;
    payTypeView.setOnClickListener(null);
    payTypeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
