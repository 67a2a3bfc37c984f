/*
 * Binds the views of OrderVehicleActivity's order screen to its fields and wires their click
 * handlers, using ButterKnife's Utils lookups on a root view. The constructor finds each view by
 * resource id and assigns it to a target field. Clickable views are also kept in a private field
 * here and get a listener that forwards to target.onViewClicked, target.itemClick or
 * target.onClickNext. unbind undoes both halves: it nulls every target field, then detaches each
 * stored listener and drops the stored view. Binding needs the activity's content already in
 * place, and unbind works only once per instance.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.containers.ConstraintListView;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.presale.carsale.view.FlowNodeLayout;

/**
 * Holds the bound activity plus one reference per view that received a listener, so unbind can
 * remove exactly those listeners later; a null target marks the binding as already cleared.
 */
public class OrderVehicleActivity_ViewBinding implements Unbinder {
    private OrderVehicleActivity target;
    /**
     * Each view* field mirrors a view that got a click or item listener. viewPlanBg,
     * viewSelectModeBg and viewCloseIv match no target field, so they are reachable only here.
     */
    private View viewTotalPrice;
    private View viewInteriorValue;
    private View viewPlanBg;
    private View viewNextBtn;
    private View viewColorValue;
    private View viewOptionValue;
    private View viewSelectModeBg;
    private View viewPopOutside;
    private View viewCloseIv;
    private View viewDeliveryDate;
    private View viewVisitDate;
    private View viewCarPriceName;
    private View viewPlanList;

    @UiThread
    public OrderVehicleActivity_ViewBinding(OrderVehicleActivity target) {
        // Uses the window's decor view as the search root, so an id anywhere in the activity's
        // window can be found. If the content view is not yet set, the required lookups below
        // throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderVehicleActivity_ViewBinding(final OrderVehicleActivity target, View source) {
        // target is stored first; unbind relies on it being non-null to know the binding is still
        // live.
        this.target = target;

        // view is reused for each lookup that also needs a listener, because the raw View is what
        // gets stored for unbind and wired up.
        View view;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is absent or the view has another type. A layout change that drops or retypes any of
        // these ids therefore fails here at bind time rather than later as a null field.
        target.flowNodeLayout = Utils.findRequiredViewAsType(source, R.id.flow_node_layout, "field 'flowNodeLayout'", FlowNodeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
        target.selectModelTv = Utils.findRequiredViewAsType(source, R.id.select_model_tv, "field 'selectModelTv'", TextView.class);
        // Clickable views are found untyped first, so the same View can be stored for unbind and
        // also cast for the typed target field; castView throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.interior_value_tv, "field 'interiorValueTv' and method 'onViewClicked'");
        target.interiorValueTv = Utils.castView(view, R.id.interior_value_tv, "field 'interiorValueTv'", TextView.class);
        viewInteriorValue = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has handled
        // the previous one, so a double tap calls onViewClicked once. The block is shared by all
        // debouncing listeners. Many views forward to this same method with their own view, so
        // onViewClicked has to tell them apart from v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.total_price_tv, "field 'totalPriceTv' and method 'onViewClicked'");
        target.totalPriceTv = Utils.castView(view, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
        viewTotalPrice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Type checks follow the declared field types, so pop_total_price_rl must inflate as a
        // LinearLayout or binding throws.
        target.popFl = Utils.findRequiredViewAsType(source, R.id.pop_total_price_rl, "field 'popFl'", LinearLayout.class);
        // A plain findRequiredView does no cast, so layerView accepts any view type.
        target.layerView = Utils.findRequiredView(source, R.id.layer_view, "field 'layerView'");
        view = Utils.findRequiredView(source, R.id.color_value_tv, "field 'colorValueTv' and method 'onViewClicked'");
        target.colorValueTv = Utils.castView(view, R.id.color_value_tv, "field 'colorValueTv'", TextView.class);
        viewColorValue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.option_value_tv, "field 'optionValueTv' and method 'onViewClicked'");
        target.optionValueTv = Utils.castView(view, R.id.option_value_tv, "field 'optionValueTv'", TextView.class);
        viewOptionValue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views get no listener and no private reference here; unbind only nulls
        // their target fields.
        target.optionalPriceTv = Utils.findRequiredViewAsType(source, R.id.optional_price_tv, "field 'optionalPriceTv'", TextView.class);
        target.colorPriceTv = Utils.findRequiredViewAsType(source, R.id.color_price_tv, "field 'colorPriceTv'", TextView.class);
        target.limitPriceTv = Utils.findRequiredViewAsType(source, R.id.limit_price_tv, "field 'limitPriceTv'", TextView.class);
        target.limitPriceBg = Utils.findRequiredView(source, R.id.limit_price_bg, "field 'limitPriceBg'");
        target.depositPercentTv = Utils.findRequiredViewAsType(source, R.id.deposit_percent_tv, "field 'depositPercentTv'", TextView.class);
        target.selectPlanView = Utils.findRequiredViewAsType(source, R.id.select_plan_view, "field 'selectPlanView'", TextView.class);
        target.carDiscountTv = Utils.findRequiredViewAsType(source, R.id.car_discount_tv, "field 'carDiscountTv'", TextView.class);
        target.carReceiveTv = Utils.findRequiredViewAsType(source, R.id.car_receive_tv, "field 'carReceiveTv'", TextView.class);
        target.accessoriesReceiveTv = Utils.findRequiredViewAsType(source, R.id.accessories_receive_tv, "field 'accessoriesReceiveTv'", TextView.class);
        target.agentReceiveTv = Utils.findRequiredViewAsType(source, R.id.agent_receive_tv, "field 'agentReceiveTv'", TextView.class);
        target.totalReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.total_receive_value_tv, "field 'totalReceiveValueTv'", TextView.class);
        // Every clickable view follows the same find, cast, store, listen order. Each stored
        // reference needs a matching setOnClickListener(null) in unbind.
        view = Utils.findRequiredView(source, R.id.delivery_date_value_tv, "field 'deliveryDateValueTv' and method 'onViewClicked'");
        target.deliveryDateValueTv = Utils.castView(view, R.id.delivery_date_value_tv, "field 'deliveryDateValueTv'", TextView.class);
        viewDeliveryDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.visit_date_value_tv, "field 'visitDateValueTv' and method 'onViewClicked'");
        target.visitDateValueTv = Utils.castView(view, R.id.visit_date_value_tv, "field 'visitDateValueTv'", TextView.class);
        viewVisitDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pop_outside_view, "field 'popOutsideView' and method 'onViewClicked'");
        // popOutsideView is assigned without a cast, since the field takes a plain View; its click
        // also goes to onViewClicked.
        target.popOutsideView = view;
        viewPopOutside = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.popCarReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.pop_car_receive_value_tv, "field 'popCarReceiveValueTv'", TextView.class);
        target.popAccessoriesReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.pop_accessories_receive_value_tv, "field 'popAccessoriesReceiveValueTv'", TextView.class);
        target.popAgentReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.pop_agent_receive_value_tv, "field 'popAgentReceiveValueTv'", TextView.class);
        target.popRechargeReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.pop_recharge_receive_value_tv, "field 'popRechargeReceiveValueTv'", TextView.class);
        target.popPackageSaleReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.pop_package_sale_receive_value_tv, "field 'popPackageSaleReceiveValueTv'", TextView.class);
        target.popWarrantySaleReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.pop_warranty_sale_receive_value_tv, "field 'popWarrantySaleReceiveValueTv'", TextView.class);
        target.popProductSaleReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.pop_product_sale_receive_value_tv, "field 'popProductSaleReceiveValueTv'", TextView.class);
        target.popTotalReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.pop_total_receive_value_tv, "field 'popTotalReceiveValueTv'", TextView.class);
        target.totalPriceChineseTv = Utils.findRequiredViewAsType(source, R.id.total_price_chinese_tv, "field 'totalPriceChineseTv'", TextView.class);
        target.notContainTaxPriceTv = Utils.findRequiredViewAsType(source, R.id.not_contain_tax_price_tv, "field 'notContainTaxPriceTv'", TextView.class);
        target.carDiscountValueTv = Utils.findRequiredViewAsType(source, R.id.car_discount_value_tv, "field 'carDiscountValueTv'", TextView.class);
        target.carReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.car_receive_value_tv, "field 'carReceiveValueTv'", TextView.class);
        target.totalReceiveChineseTv = Utils.findRequiredViewAsType(source, R.id.total_receive_chinese_tv, "field 'totalReceiveChineseTv'", TextView.class);
        // The plan list gets an item listener rather than a click listener. It is not debounced,
        // so each tap reaches itemClick with the row's parent, view, position and id.
        view = Utils.findRequiredView(source, R.id.plan_lv, "field 'planLv' and method 'itemClick'");
        target.planLv = Utils.castView(view, R.id.plan_lv, "field 'planLv'", ConstraintListView.class);
        // The cast to AdapterView below relies on ConstraintListView being an AdapterView;
        // otherwise it throws ClassCastException.
        viewPlanList = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.itemClick(parent, itemView, position, id);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_price_name_tv, "field 'carPriceNameTv' and method 'onViewClicked'");
        target.carPriceNameTv = Utils.castView(view, R.id.car_price_name_tv, "field 'carPriceNameTv'", TextView.class);
        viewCarPriceName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The editable price and text fields are bound as WatcherEditText with only a lookup and
        // type check; no listener is attached to them here.
        target.carPriceValueEt = Utils.findRequiredViewAsType(source, R.id.car_price_value_et, "field 'carPriceValueEt'", WatcherEditText.class);
        target.taxRateNameTv = Utils.findRequiredViewAsType(source, R.id.tax_rate_name_tv, "field 'taxRateNameTv'", TextView.class);
        target.taxRateValueEt = Utils.findRequiredViewAsType(source, R.id.tax_rate_value_et, "field 'taxRateValueEt'", WatcherEditText.class);
        target.invoicePriceValueEt = Utils.findRequiredViewAsType(source, R.id.invoice_price_value_et, "field 'invoicePriceValueEt'", WatcherEditText.class);
        target.secondHandPriceValueEt = Utils.findRequiredViewAsType(source, R.id.second_hand_price_value_et, "field 'secondHandPriceValueEt'", WatcherEditText.class);
        target.accLimitPriceValueEt = Utils.findRequiredViewAsType(source, R.id.acc_limit_price_value_et, "field 'accLimitPriceValueEt'", WatcherEditText.class);
        target.accLimitPriceNameTv = Utils.findRequiredViewAsType(source, R.id.acc_limit_price_name_tv, "field 'accLimitPriceNameTv'", TextView.class);
        target.line7 = Utils.findRequiredView(source, R.id.line7, "field 'line7'");
        target.agentLimitPriceValueEt = Utils.findRequiredViewAsType(source, R.id.agent_limit_price_value_et, "field 'agentLimitPriceValueEt'", WatcherEditText.class);
        target.agentLimitPriceNameTv = Utils.findRequiredViewAsType(source, R.id.agent_limit_price_name_tv, "field 'agentLimitPriceNameTv'", TextView.class);
        target.line8 = Utils.findRequiredView(source, R.id.line8, "field 'line8'");
        target.licensePriceValueEt = Utils.findRequiredViewAsType(source, R.id.license_price_value_et, "field 'licensePriceValueEt'", WatcherEditText.class);
        target.downPaymentValueEt = Utils.findRequiredViewAsType(source, R.id.down_payment_value_et, "field 'downPaymentValueEt'", WatcherEditText.class);
        target.downPaymentNameTv = Utils.findRequiredViewAsType(source, R.id.down_payment_name_tv, "field 'downPaymentNameTv'", TextView.class);
        target.depositPriceValueEt = Utils.findRequiredViewAsType(source, R.id.deposit_price_value_et, "field 'depositPriceValueEt'", WatcherEditText.class);
        target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", WatcherEditText.class);
        target.remarkNumberTv = Utils.findRequiredViewAsType(source, R.id.remark_number_tv, "field 'remarkNumberTv'", TextView.class);
        target.deliveryAddressEt = Utils.findRequiredViewAsType(source, R.id.delivery_address_et, "field 'deliveryAddressEt'", WatcherEditText.class);
        target.promotionDiscountValueTv = Utils.findRequiredViewAsType(source, R.id.promotion_discount_value_tv, "field 'promotionDiscountValueTv'", TextView.class);
        target.waringTv = Utils.findRequiredViewAsType(source, R.id.waring_tv, "field 'waringTv'", TextView.class);
        target.agentReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.agent_receive_value_tv, "field 'agentReceiveValueTv'", TextView.class);
        target.accessoriesReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.accessories_receive_value_tv, "field 'accessoriesReceiveValueTv'", TextView.class);
        target.rechargeReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.recharge_receive_value_tv, "field 'rechargeReceiveValueTv'", TextView.class);
        target.packageSaleReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.package_sale_receive_value_tv, "field 'packageSaleReceiveValueTv'", TextView.class);
        target.warrantySaleReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.warranty_sale_receive_value_tv, "field 'warrantySaleReceiveValueTv'", TextView.class);
        target.productSaleReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.product_sale_receive_value_tv, "field 'productSaleReceiveValueTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClickNext'");
        target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", TextView.class);
        viewNextBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // nextBtn forwards to onClickNext without passing the view, unlike the other click
                // handlers.
                target.onClickNext();
            }
        });
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
        // These three views are wired for clicks only. The description names just the method, no
        // target field is set, and the private field is the sole reference kept.
        view = Utils.findRequiredView(source, R.id.plan_bg, "method 'onViewClicked'");
        viewPlanBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_mode_bg, "method 'onViewClicked'");
        viewSelectModeBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
        viewCloseIv = view;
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
        // target is copied to a local before the field is cleared. The nulling below still reaches
        // the activity, while any later unbind hits the null check and throws.
        OrderVehicleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, code in the activity that reads these fields gets null, and the activity no
        // longer holds the views.
        target.flowNodeLayout = null;
        target.scrollView = null;
        target.selectModelTv = null;
        target.interiorValueTv = null;
        target.totalPriceTv = null;
        target.popFl = null;
        target.layerView = null;
        target.colorValueTv = null;
        target.optionValueTv = null;
        target.optionalPriceTv = null;
        target.colorPriceTv = null;
        target.limitPriceTv = null;
        target.limitPriceBg = null;
        target.depositPercentTv = null;
        target.selectPlanView = null;
        target.carDiscountTv = null;
        target.carReceiveTv = null;
        target.accessoriesReceiveTv = null;
        target.agentReceiveTv = null;
        target.totalReceiveValueTv = null;
        target.deliveryDateValueTv = null;
        target.visitDateValueTv = null;
        target.popOutsideView = null;
        target.popCarReceiveValueTv = null;
        target.popAccessoriesReceiveValueTv = null;
        target.popAgentReceiveValueTv = null;
        target.popRechargeReceiveValueTv = null;
        target.popPackageSaleReceiveValueTv = null;
        target.popWarrantySaleReceiveValueTv = null;
        target.popProductSaleReceiveValueTv = null;
        target.popTotalReceiveValueTv = null;
        target.totalPriceChineseTv = null;
        target.notContainTaxPriceTv = null;
        target.carDiscountValueTv = null;
        target.carReceiveValueTv = null;
        target.totalReceiveChineseTv = null;
        target.planLv = null;
        target.carPriceNameTv = null;
        target.carPriceValueEt = null;
        target.taxRateNameTv = null;
        target.taxRateValueEt = null;
        target.invoicePriceValueEt = null;
        target.secondHandPriceValueEt = null;
        target.accLimitPriceValueEt = null;
        target.accLimitPriceNameTv = null;
        target.line7 = null;
        target.agentLimitPriceValueEt = null;
        target.agentLimitPriceNameTv = null;
        target.line8 = null;
        target.licensePriceValueEt = null;
        target.downPaymentValueEt = null;
        target.downPaymentNameTv = null;
        target.depositPriceValueEt = null;
        target.remarkEt = null;
        target.remarkNumberTv = null;
        target.deliveryAddressEt = null;
        target.promotionDiscountValueTv = null;
        target.waringTv = null;
        target.agentReceiveValueTv = null;
        target.accessoriesReceiveValueTv = null;
        target.rechargeReceiveValueTv = null;
        target.packageSaleReceiveValueTv = null;
        target.warrantySaleReceiveValueTv = null;
        target.productSaleReceiveValueTv = null;
        target.nextBtn = null;
        target.relativeLayout = null;

        // Each listener is removed before its reference is dropped. The anonymous listeners
        // capture target, so a view that stayed reachable would otherwise keep the activity
        // reachable too.
        viewInteriorValue.setOnClickListener(null);
        viewInteriorValue = null;
        viewTotalPrice.setOnClickListener(null);
        viewTotalPrice = null;
        viewColorValue.setOnClickListener(null);
        viewColorValue = null;
        viewOptionValue.setOnClickListener(null);
        viewOptionValue = null;
        viewDeliveryDate.setOnClickListener(null);
        viewDeliveryDate = null;
        viewVisitDate.setOnClickListener(null);
        viewVisitDate = null;
        viewPopOutside.setOnClickListener(null);
        viewPopOutside = null;
        ((AdapterView<?>) viewPlanList).setOnItemClickListener(null);
        viewPlanList = null;
        viewCarPriceName.setOnClickListener(null);
        viewCarPriceName = null;
        viewNextBtn.setOnClickListener(null);
        viewNextBtn = null;
        // The three listener-only views are released here, the only place their listeners are
        // removed, since they have no target field.
        viewPlanBg.setOnClickListener(null);
        viewPlanBg = null;
        viewSelectModeBg.setOnClickListener(null);
        viewSelectModeBg = null;
        viewCloseIv.setOnClickListener(null);
        viewCloseIv = null;
    }
}
