/*
 * Wires the views of one vehicle row holder from its inflated layout and later releases them. The
 * constructor looks up each required view by id, casts it to the type the holder declares and
 * stores it on the holder. Four views also get debounced click listeners that forward to the
 * holder's handlers. Those four views are kept in fields here so unbind can detach their
 * listeners. unbind works once: it nulls every holder view field and the stored listener views,
 * and a second call throws IllegalStateException.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class OrderVehicleAdapter$ViewItemHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private OrderVehicleAdapter.ViewItemHolder target;

    /**
     * Kept only so unbind can remove the expand click listener; the next three fields play the
     * same role for their own listeners.
     */
    private View expandView;

    private View accessoriesView;

    private View editView;

    private View agencyView;

    /**
     * Runs on the UI thread against an already inflated row, and every lookup is required. A
     * missing id or a view of the wrong type throws at once instead of leaving a null field for
     * bindVehicle to hit later.
     */
    @UiThread
    public OrderVehicleAdapter$ViewItemHolder_ViewBinding(final OrderVehicleAdapter.ViewItemHolder target, View source) {
        this.target = target;

        // Reused for the four views that need both a field and a listener, so each of them is
        // looked up only once.
        View view;
        // findRequiredViewAsType throws if source has no view with this id or the view is not a
        // TextView. The quoted description names the holder member in that error.
        target.brandTv = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'brandTv'", TextView.class);
        target.vinTv = Utils.findRequiredViewAsType(source, R.id.vin_tv, "field 'vinTv'", TextView.class);
        target.assignTv = Utils.findRequiredViewAsType(source, R.id.assign_tv, "field 'assignTv'", TextView.class);
        target.colorInnerTv = Utils.findRequiredViewAsType(source, R.id.color_inner_tv, "field 'colorInnerTv'", TextView.class);
        // One lookup serves both the field and the listener. castView then throws if the view
        // found here is not a TextView.
        view = Utils.findRequiredView(source, R.id.expand_iv, "field 'expandTv' and method 'onClickExpand'");
        target.expandTv = Utils.castView(view, R.id.expand_iv, "field 'expandTv'", TextView.class);
        expandView = view;
        // ButterKnife's DebouncingOnClickListener drops further clicks until a posted re-enable
        // runs, and all such listeners share that gate. So a fast double tap reaches the handler
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls through the captured constructor argument, not the field that unbind
                // clears. That is why unbind must also remove this listener.
                target.onClickExpand();
            }
        });
        target.agencyNumTv = Utils.findRequiredViewAsType(source, R.id.agency_num_tv, "field 'agencyNumTv'", TextView.class);
        target.accessoriesNumTv = Utils.findRequiredViewAsType(source, R.id.accessories_num_tv, "field 'accessoriesNumTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.accessories_tv, "field 'accessoriesTv' and method 'onClickAccessories'");
        target.accessoriesTv = Utils.castView(view, R.id.accessories_tv, "field 'accessoriesTv'", TextView.class);
        accessoriesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike expand and edit, the accessories handler takes the clicked view, so it is
                // passed on.
                target.onClickAccessories(v);
            }
        });
        target.enableTv = Utils.findRequiredViewAsType(source, R.id.enable_tv, "field 'enableTv'", TextView.class);
        // These containers are bound as plain View with no cast, so any view type at this id is
        // accepted.
        target.agentEntranceLayout = Utils.findRequiredView(source, R.id.agent_entrance_layout, "field 'agentEntranceLayout'");
        target.detailLayout = Utils.findRequiredView(source, R.id.order_vehicle_detail_layout, "field 'detailLayout'");
        view = Utils.findRequiredView(source, R.id.edit_tv, "field 'editTv' and method 'onClickEdit'");
        target.editTv = Utils.castView(view, R.id.edit_tv, "field 'editTv'", TextView.class);
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEdit();
            }
        });
        target.optionalTv = Utils.findRequiredViewAsType(source, R.id.vehicle_optional_value_tv, "field 'optionalTv'", TextView.class);
        target.optionalPriceTv = Utils.findRequiredViewAsType(source, R.id.vehicle_optional_price_value_tv, "field 'optionalPriceTv'", TextView.class);
        target.vehiclePriceTv = Utils.findRequiredViewAsType(source, R.id.vehicle_price_value_tv, "field 'vehiclePriceTv'", TextView.class);
        target.vehicleDisplaceTv = Utils.findRequiredViewAsType(source, R.id.vehicle_displace_price_value_tv, "field 'vehicleDisplaceTv'", TextView.class);
        target.boutiqueDiscLimitNameTv = Utils.findRequiredViewAsType(source, R.id.boutique_discounts_limit_amount_tv, "field 'boutiqueDiscLimitNameTv'", TextView.class);
        target.boutiqueDiscLimitTv = Utils.findRequiredViewAsType(source, R.id.boutique_discounts_limit_amount_value_tv, "field 'boutiqueDiscLimitTv'", TextView.class);
        target.commissionDiscLimitNameTv = Utils.findRequiredViewAsType(source, R.id.commission_discounts_limit_amount_tv, "field 'commissionDiscLimitNameTv'", TextView.class);
        target.commissionDiscLimitTv = Utils.findRequiredViewAsType(source, R.id.commission_discounts_limit_amount_value_tv, "field 'commissionDiscLimitTv'", TextView.class);
        target.packagePriceTv = Utils.findRequiredViewAsType(source, R.id.package_price_value_tv, "field 'packagePriceTv'", TextView.class);
        target.firstPayAmount = Utils.findRequiredViewAsType(source, R.id.first_pay_amount_tv, "field 'firstPayAmount'", TextView.class);
        target.firstPayAmountTv = Utils.findRequiredViewAsType(source, R.id.first_pay_amount_value_tv, "field 'firstPayAmountTv'", TextView.class);
        target.subscriptionAmountTv = Utils.findRequiredViewAsType(source, R.id.subscription_amount_value_tv, "field 'subscriptionAmountTv'", TextView.class);
        target.promotionAmountTv = Utils.findRequiredViewAsType(source, R.id.promotion_amount_value_tv, "field 'promotionAmountTv'", TextView.class);
        target.preferentialAmountTv = Utils.findRequiredViewAsType(source, R.id.vehicle_preferential_amount_value_tv, "field 'preferentialAmountTv'", TextView.class);
        target.receivableAmountTv = Utils.findRequiredViewAsType(source, R.id.vehicle_receivable_amount_value_tv, "field 'receivableAmountTv'", TextView.class);
        target.boutiqueAmountTv = Utils.findRequiredViewAsType(source, R.id.boutique_receivable_amount_value_tv, "field 'boutiqueAmountTv'", TextView.class);
        target.commissionAmountTv = Utils.findRequiredViewAsType(source, R.id.commission_receivable_amount_value_tv, "field 'commissionAmountTv'", TextView.class);
        target.rechargeReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.recharge_receive_value_tv, "field 'rechargeReceiveValueTv'", TextView.class);
        target.packageSaleReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.package_sale_receive_value_tv, "field 'packageSaleReceiveValueTv'", TextView.class);
        target.warrantySaleReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.warranty_sale_receive_value_tv, "field 'warrantySaleReceiveValueTv'", TextView.class);
        target.productSaleReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.product_sale_receive_value_tv, "field 'productSaleReceiveValueTv'", TextView.class);
        target.totalAmountTv = Utils.findRequiredViewAsType(source, R.id.total_receivable_amount_value_tv, "field 'totalAmountTv'", TextView.class);
        target.totalAmountChineseTv = Utils.findRequiredViewAsType(source, R.id.total_receivable_amount_value_chinese_tv, "field 'totalAmountChineseTv'", TextView.class);
        target.deliveryAddressTv = Utils.findRequiredViewAsType(source, R.id.delivery_address_value_tv, "field 'deliveryAddressTv'", TextView.class);
        target.deliveryTimeTv = Utils.findRequiredViewAsType(source, R.id.delivery_time_value_tv, "field 'deliveryTimeTv'", TextView.class);
        target.returnVisitTv = Utils.findRequiredViewAsType(source, R.id.return_visit_value_tv, "field 'returnVisitTv'", TextView.class);
        target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_value_tv, "field 'remarkTv'", TextView.class);
        target.salesPromotionTv = Utils.findRequiredViewAsType(source, R.id.sales_promotion_tv, "field 'salesPromotionTv'", TextView.class);
        // The only lookup typed to something other than TextView or View: the promotion list must
        // be a RecyclerView.
        target.salesPromotionRv = Utils.findRequiredViewAsType(source, R.id.sales_promotion_rv, "field 'salesPromotionRv'", RecyclerView.class);
        target.splitLine = Utils.findRequiredView(source, R.id.item_split_line, "field 'splitLine'");
        // agency_tv has no holder field. It is looked up only to attach the listener, and it is
        // stored solely so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.agency_tv, "method 'onClickAgency'");
        agencyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAgency(v);
            }
        });
    }

    /**
     * May be called once per binding. Reading and clearing target first makes a second call throw
     * before anything else is touched.
     */
    @Override
    @CallSuper
    public void unbind() {
        OrderVehicleAdapter.ViewItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view field that the constructor set on the holder, so the holder stops
        // referencing the row's view tree.
        target.brandTv = null;
        target.vinTv = null;
        target.assignTv = null;
        target.colorInnerTv = null;
        target.expandTv = null;
        target.agencyNumTv = null;
        target.accessoriesNumTv = null;
        target.accessoriesTv = null;
        target.enableTv = null;
        target.agentEntranceLayout = null;
        target.detailLayout = null;
        target.editTv = null;
        target.optionalTv = null;
        target.optionalPriceTv = null;
        target.vehiclePriceTv = null;
        target.vehicleDisplaceTv = null;
        target.boutiqueDiscLimitNameTv = null;
        target.boutiqueDiscLimitTv = null;
        target.commissionDiscLimitNameTv = null;
        target.commissionDiscLimitTv = null;
        target.packagePriceTv = null;
        target.firstPayAmount = null;
        target.firstPayAmountTv = null;
        target.subscriptionAmountTv = null;
        target.promotionAmountTv = null;
        target.preferentialAmountTv = null;
        target.receivableAmountTv = null;
        target.boutiqueAmountTv = null;
        target.commissionAmountTv = null;
        target.rechargeReceiveValueTv = null;
        target.packageSaleReceiveValueTv = null;
        target.warrantySaleReceiveValueTv = null;
        target.productSaleReceiveValueTv = null;
        target.totalAmountTv = null;
        target.totalAmountChineseTv = null;
        target.deliveryAddressTv = null;
        target.deliveryTimeTv = null;
        target.returnVisitTv = null;
        target.remarkTv = null;
        target.salesPromotionTv = null;
        target.salesPromotionRv = null;
        target.splitLine = null;

        // Detaches the four listeners before dropping the stored views. Otherwise taps on a view
        // that is still attached would keep reaching the holder after unbind.
        expandView.setOnClickListener(null);
        expandView = null;
        accessoriesView.setOnClickListener(null);
        accessoriesView = null;
        editView.setOnClickListener(null);
        editView = null;
        agencyView.setOnClickListener(null);
        agencyView = null;
    }
}
