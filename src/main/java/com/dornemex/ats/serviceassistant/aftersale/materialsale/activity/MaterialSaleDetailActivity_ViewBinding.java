/*
 * Attaches a MaterialSaleDetailActivity's view fields to the views found under a root view, and
 * wires two click handlers, then undoes both on unbind. The constructor looks up each required
 * view by id and stores it in the matching activity field. The shadow view and the close icon also
 * get click listeners that forward to the activity's handler methods. References to those two
 * views are kept in this object so unbind can still detach their listeners after the activity's
 * fields are nulled. unbind works once per binding; a second call throws.
 */
package com.dornemex.ats.serviceassistant.aftersale.materialsale.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.BottomPriceView;

public class MaterialSaleDetailActivity_ViewBinding implements Unbinder {

    /**
     * Non-null while the bindings are live; unbind sets it to null, and that null is what makes a
     * second unbind throw.
     */
    private MaterialSaleDetailActivity target;

    /**
     * Held here, not only in the activity, because unbind nulls target.shadowView before it
     * removes this view's listener.
     */
    private View shadowViewRef;
    private View closeIvRef;

    @UiThread
    public MaterialSaleDetailActivity_ViewBinding(MaterialSaleDetailActivity target) {
        // Uses the window's decor view as the search root, so a matching id anywhere in the
        // activity's window is found.
        this(target, target.getWindow().getDecorView());
    }
    
    @UiThread
    public MaterialSaleDetailActivity_ViewBinding(final MaterialSaleDetailActivity target, View source) {
        // Stored first so unbind can later tell whether this binding is still live.
        this.target = target;


        // Each lookup fails with an error naming the quoted field when the id is absent or the
        // view has the wrong type; the quoted text is used only in that message.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
        target.businessTypeTag = Utils.findRequiredViewAsType(source, R.id.business_type_tag, "field 'businessTypeTag'", TextView.class);
        target.paymentStatusTag = Utils.findRequiredViewAsType(source, R.id.payment_status_tag, "field 'paymentStatusTag'", TextView.class);
        target.deliveryStatusTag = Utils.findRequiredViewAsType(source, R.id.delivery_status_tag, "field 'deliveryStatusTag'", TextView.class);
        target.ticketStatusTag = Utils.findRequiredViewAsType(source, R.id.ticket_status_tag, "field 'ticketStatusTag'", TextView.class);
        target.plateNumberTv = Utils.findRequiredViewAsType(source, R.id.plate_number_tv, "field 'plateNumberTv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
        target.vinTv = Utils.findRequiredViewAsType(source, R.id.vin_tv, "field 'vinTv'", TextView.class);
        target.closeStatusTv = Utils.findRequiredViewAsType(source, R.id.close_status_tv, "field 'closeStatusTv'", TextView.class);
        target.materialTitleTv = Utils.findRequiredViewAsType(source, R.id.material_title_tv, "field 'materialTitleTv'", TextView.class);
        target.recyclerView =  Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", TextView.class);
        target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
        target.saleDateTv = Utils.findRequiredViewAsType(source, R.id.sale_date_tv, "field 'saleDateTv'", TextView.class);
        target.salePersonTv = Utils.findRequiredViewAsType(source, R.id.sale_person_tv, "field 'salePersonTv'", TextView.class);
        target.departmentTv = Utils.findRequiredViewAsType(source, R.id.department_tv, "field 'departmentTv'", TextView.class);
        target.lastModifyPersonTv = Utils.findRequiredViewAsType(source, R.id.last_modify_person_tv, "field 'lastModifyPersonTv'", TextView.class);
        target.lastModifyDateTv = Utils.findRequiredViewAsType(source, R.id.last_modify_date_tv, "field 'lastModifyDateTv'", TextView.class);

        // The bottom bar is cast to the app's own BottomPriceView widget rather than a plain
        // layout.
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", BottomPriceView.class);
        target.totalTaxPriceTv = Utils.findRequiredViewAsType(source, R.id.total_tax_price_tv, "field 'totalTaxPriceTv'", TextView.class);
        target.totalCollectionTv = Utils.findRequiredViewAsType(source, R.id.total_collection_tv, "field 'totalCollectionTv'", TextView.class);

        target.bottomPriceInfoRl = Utils.findRequiredViewAsType(source, R.id.bottom_price_info_rl, "field 'bottomPriceInfoRl'", RelativeLayout.class);

        View view;
        // This view is both stored in a field and given a click handler, which is why the
        // description names the field and the method.
        view = Utils.findRequiredView(source, R.id.shadow_view, "field 'shadowView' and method 'onShadowViewClicked'");
        target.shadowView = view;
        shadowViewRef = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so onShadowViewClicked runs
        // once for a burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShadowViewClicked();
            }
        });
        
        // The close icon has no activity field; only the local reference is kept so its listener
        // can be removed later.
        view = Utils.findRequiredView(source, R.id.close_iv, "method 'onCloseIvClicked'");
        closeIvRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseIvClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the fields can still be cleared through it after this.target has
        // been set to null.
        MaterialSaleDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above makes any later unbind throw instead of
        // repeating this work.
        this.target = null;


        target.nameTv = null;
        target.statusIv = null;
        target.businessTypeTag = null;
        target.paymentStatusTag = null;
        target.deliveryStatusTag = null;
        target.ticketStatusTag = null;
        target.plateNumberTv = null;
        target.phoneTv = null;
        target.vinTv = null;
        target.closeStatusTv = null;
        target.materialTitleTv = null;
        target.recyclerView = null;
        target.remarkTv = null;
        target.orderNumberTv = null;
        target.saleDateTv = null;
        target.salePersonTv = null;
        target.departmentTv = null;
        target.lastModifyPersonTv = null;
        target.lastModifyDateTv = null;

        target.bottomLayout = null;
        target.totalTaxPriceTv = null;
        target.totalCollectionTv = null;
        target.bottomPriceInfoRl = null;
        target.shadowView = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer keep it reachable.
        shadowViewRef.setOnClickListener(null);
        shadowViewRef = null;
        closeIvRef.setOnClickListener(null);
        closeIvRef = null;
    }
}
