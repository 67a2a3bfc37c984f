/*
 * Finds every view that OrderFooterHolder uses under a given root by id and assigns it to the
 * holder's fields. The base-info edit link is kept both as a field and as a click target that
 * calls onClickEdit. unbind reverses this by nulling the fields and detaching that click listener.
 * OrderFooterHolder's constructor runs this through ButterKnife.bind, so binding always happens
 * before the holder adds its text watcher or fills any view.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

public class OrderFooterHolder_ViewBinding implements Unbinder {
    /**
     * The bound holder; set to null by unbind, which a second unbind call checks.
     */
    private OrderFooterHolder target;

    /**
     * The edit link, kept as a plain View so that unbind can remove the click listener attached
     * here.
     */
    private View editView;

    @UiThread
    public OrderFooterHolder_ViewBinding(final OrderFooterHolder target, View source) {
        this.target = target;

        View view;
        // Found as a plain View first, because the same view is needed both as the typed field and
        // as the target for the click listener.
        view = Utils.findRequiredView(source, R.id.base_info_edit_tv, "field 'editTv' and method 'onClickEdit'");
        target.editTv = Utils.castView(view, R.id.base_info_edit_tv, "field 'editTv'", TextView.class);
        editView = view;
        // ButterKnife's debouncing listener ignores taps that arrive while an earlier tap is still
        // being handled, so a quick double tap opens the base-info screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is final so the anonymous listener can capture it. onClickEdit is
                // protected, so the call works only because this class shares the holder's
                // package.
                target.onClickEdit();
            }
        });

        // Each lookup fails if the id is missing under source or if the view has the wrong type.
        target.customerNameTv = Utils.findRequiredViewAsType(source, R.id.customer_name_value_tv, "field 'customerNameTv'", TextView.class);
        target.customerPhoneTv = Utils.findRequiredViewAsType(source, R.id.customer_phone_value_tv, "field 'customerPhoneTv'", TextView.class);
        target.cardNumberValueTv = Utils.findRequiredViewAsType(source, R.id.card_number_value_tv, "field 'cardNumberValueTv'", TextView.class);
        target.customerTypeTv = Utils.findRequiredViewAsType(source, R.id.customer_type_value_tv, "field 'customerTypeTv'", TextView.class);
        target.customerClassTv = Utils.findRequiredViewAsType(source, R.id.customer_class_value_tv, "field 'customerClassTv'", TextView.class);

        target.typeName = Utils.findRequiredViewAsType(source, R.id.type_name_tv, "field 'typeName'", TextView.class);
        target.customerNumber = Utils.findRequiredViewAsType(source, R.id.customer_number_tv, "field 'customerNumber'", TextView.class);
        target.customerAddress = Utils.findRequiredViewAsType(source, R.id.customer_address_tv, "field 'customerAddress'", TextView.class);
        target.typeNameTv = Utils.findRequiredViewAsType(source, R.id.type_name_value_tv, "field 'typeNameTv'", TextView.class);
        target.customerNumberTv = Utils.findRequiredViewAsType(source, R.id.customer_number_value_tv, "field 'customerNumberTv'", TextView.class);
        target.customerAddressTv = Utils.findRequiredViewAsType(source, R.id.customer_address_value_tv, "field 'customerAddressTv'", TextView.class);
        target.zipCodeTv = Utils.findRequiredViewAsType(source, R.id.zip_code_value_tv, "field 'zipCodeTv'", TextView.class);

        target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_value_tv, "field 'orderNumberTv'", TextView.class);
        target.orderDateTv = Utils.findRequiredViewAsType(source, R.id.order_date_value_tv, "field 'orderDateTv'", TextView.class);
        target.orderTypeTv = Utils.findRequiredViewAsType(source, R.id.order_type_value_tv, "field 'orderTypeTv'", TextView.class);
        target.salesConsultantTv = Utils.findRequiredViewAsType(source, R.id.sales_consultant_value_tv, "field 'salesConsultantTv'", TextView.class);
        target.buyTypeTv = Utils.findRequiredViewAsType(source, R.id.buy_type_value_tv, "field 'buyTypeTv'", TextView.class);
        target.buyPurposeTv = Utils.findRequiredViewAsType(source, R.id.buy_purpose_value_tv, "field 'buyPurposeTv'", TextView.class);
        target.buyWayTv = Utils.findRequiredViewAsType(source, R.id.buy_way_value_tv, "field 'buyWayTv'", TextView.class);
        target.operatorTv = Utils.findRequiredViewAsType(source, R.id.buy_operator_value_tv, "field 'operatorTv'", TextView.class);
        target.operatorPhoneTv = Utils.findRequiredViewAsType(source, R.id.operator_phone_value_tv, "field 'operatorPhoneTv'", TextView.class);
        target.wishlistNumberTv = Utils.findRequiredViewAsType(source, R.id.wish_list_number_value_tv, "field 'wishlistNumberTv'", TextView.class);

        target.suretyPerson = Utils.findRequiredViewAsType(source, R.id.surety_person_tv, "field 'suretyPerson'", TextView.class);
        target.suretyPersonTv = Utils.findRequiredViewAsType(source, R.id.surety_person_value_tv, "field 'suretyPersonTv'", TextView.class);
        target.suretyAmount = Utils.findRequiredViewAsType(source, R.id.surety_amount_tv, "field 'suretyAmount'", TextView.class);
        target.suretyAmountTv = Utils.findRequiredViewAsType(source, R.id.surety_amount_value_tv, "field 'suretyAmountTv'", TextView.class);
        target.payWayTv = Utils.findRequiredViewAsType(source, R.id.pay_way_value_tv, "field 'payWayTv'", TextView.class);
        target.invoiceCompanyTv = Utils.findRequiredViewAsType(source, R.id.invoice_company_value_tv, "field 'invoiceCompanyTv'", TextView.class);
        target.contractTv = Utils.findRequiredViewAsType(source, R.id.contract_tv, "field 'contractTv'", TextView.class);
        // The remark field must be a WatcherEditText, not just any TextView.
        target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_value_et, "field 'remarkEt'", WatcherEditText.class);
        target.remarkWordsTv = Utils.findRequiredViewAsType(source, R.id.remark_words_tv, "field 'remarkWordsTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderFooterHolder target = this.target;
        // Throws on a second call, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to the item's views.
        target.editTv = null;
        target.customerNameTv = null;
        target.customerPhoneTv = null;
        target.cardNumberValueTv = null;
        target.customerTypeTv = null;
        target.customerClassTv = null;

        target.typeName = null;
        target.customerNumber = null;
        target.customerAddress = null;
        target.typeNameTv = null;
        target.customerNumberTv = null;
        target.customerAddressTv = null;
        target.zipCodeTv = null;

        target.orderNumberTv = null;
        target.orderDateTv = null;
        target.orderTypeTv = null;
        target.salesConsultantTv = null;
        target.buyTypeTv = null;
        target.buyPurposeTv = null;
        target.buyWayTv = null;
        target.operatorTv = null;
        target.operatorPhoneTv = null;
        target.wishlistNumberTv = null;

        target.suretyPerson = null;
        target.suretyPersonTv = null;
        target.suretyAmount = null;
        target.suretyAmountTv = null;
        target.payWayTv = null;
        target.invoiceCompanyTv = null;
        target.contractTv = null;
        target.remarkEt = null;
        target.remarkWordsTv = null;

        // Removes the listener that captured the holder, so the edit link no longer keeps the
        // holder reachable or calls onClickEdit.
        editView.setOnClickListener(null);
        editView = null;
    }
}
