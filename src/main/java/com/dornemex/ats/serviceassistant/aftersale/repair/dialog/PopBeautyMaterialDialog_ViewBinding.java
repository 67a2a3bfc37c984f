/*
 * Binds PopBeautyMaterialDialog's annotated fields to views in its window and sends clicks from
 * four views to its handlers, in the form ButterKnife.bind uses. The one-argument constructor
 * searches the dialog's decor view, so the content view must already be set, as onCreate does
 * before binding. unbind clears every field and listener, and it can run only once.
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
 * Holds the dialog and the four clickable views so that unbind can later clear the fields and
 * remove the listeners.
 */
public class PopBeautyMaterialDialog_ViewBinding implements Unbinder {
    private PopBeautyMaterialDialog target;

    private View payTypeView;
    private View maintainTypeView;
    private View closeView;
    private View confirmView;

    @UiThread
    public PopBeautyMaterialDialog_ViewBinding(PopBeautyMaterialDialog target) {
        // The window's decor view is the search root, so every bound view must exist in the layout
        // by this point.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PopBeautyMaterialDialog_ViewBinding(final PopBeautyMaterialDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the
        // view has the wrong type.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTv'", TextView.class);
        target.getMaterialWayTv = Utils.findRequiredViewAsType(source, R.id.get_material_way_tv, "field 'getMaterialWayTv'", TextView.class);
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switchButton'", SwitchButton.class);
        target.maintainType = Utils.findRequiredViewAsType(source, R.id.maintain_type, "field 'maintainType'", TextView.class);
        // A view that is both a field and a click target is found once, cast to the field type,
        // stored for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.maintain_type_tv, "field 'maintainTypeTv' and method 'onClickMaintainType'");
        target.maintainTypeTv = Utils.castView(view, R.id.maintain_type_tv, "field 'maintainTypeTv'", TextView.class);
        maintainTypeView = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so fast taps do
        // not open the selector twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMaintainType();
            }
        });
        target.payType = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'payType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pay_type_tv, "field 'payTypeTv' and method 'onClickPayWay'");
        target.payTypeTv = Utils.castView(view, R.id.pay_type_tv, "field 'payTypeTv'", TextView.class);
        payTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPayWay();
            }
        });
        target.materialPriceEt = Utils.findRequiredViewAsType(source, R.id.material_price_et, "field 'materialPriceEt'", WatcherEditText.class);
        target.discountRateEt = Utils.findRequiredViewAsType(source, R.id.discount_rate_et, "field 'discountRateEt'", WatcherEditText.class);
        target.discountAmountEt = Utils.findRequiredViewAsType(source, R.id.discount_amount_et, "field 'discountAmountEt'", WatcherEditText.class);
        target.counterView = Utils.findRequiredViewAsType(source, R.id.counter_view, "field 'counterView'", CounterView.class);
        target.leftTimesTv = Utils.findRequiredViewAsType(source, R.id.left_times_tv, "field 'leftTimesTv'", TextView.class);
        target.unitTv = Utils.findRequiredViewAsType(source, R.id.unit_tv, "field 'unitTv'", TextView.class);
        target.discountedAmountTv = Utils.findRequiredViewAsType(source, R.id.discounted_amount_tv, "field 'discountedAmountTv'", TextView.class);
        target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", TextView.class);
        target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", WatcherEditText.class);
        // Close and confirm are click targets only; no field keeps them, so only this class holds
        // a reference.
        view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickClose'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onClickConfirm'");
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
        // Clearing target first makes a second unbind throw instead of running the nulling again.
        PopBeautyMaterialDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // All sixteen bound fields are nulled so the dialog no longer holds the views after
        // unbinding.
        target.nameTv = null;
        target.getMaterialWayTv = null;
        target.switchButton = null;
        target.maintainType = null;
        target.maintainTypeTv = null;
        target.payType = null;
        target.payTypeTv = null;
        target.materialPriceEt = null;
        target.discountRateEt = null;
        target.discountAmountEt = null;
        target.counterView = null;
        target.leftTimesTv = null;
        target.unitTv = null;
        target.discountedAmountTv = null;
        target.remarkTv = null;
        target.remarkEt = null;

        // Removing the listeners drops the views' references to the dialog through the anonymous
        // click handlers.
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
