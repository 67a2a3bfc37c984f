/*
 * RecyclerView holder that shows the customer, order and payment details of one OrderBean and
 * keeps an editable remark field with a 400-character limit. The constructor binds the views and
 * registers the holder as the remark's text watcher. bindOrder stores the bean, reapplies the
 * editable state and fills every field. Remark edits are written straight back into that same
 * bean. setEditable can be called before or after bindOrder, and the stored flag also decides
 * whether the contract screen opens in editable mode.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.presale.carsale.activity.ContractCheckActivity;
import com.dornemex.ats.serviceassistant.presale.carsale.activity.OrderBaseInfoActivity;
import com.dornemex.ats.serviceassistant.presale.carsale.activity.OrderConfirmActivity;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderBean;

public class OrderFooterHolder extends RecyclerView.ViewHolder implements TextWatcher, View.OnClickListener {

    /**
     * Compared against AppPrefs.getAppKey() in bindOrder to choose which source fills the order
     * type.
     */
    private static final String MIN_VERSION = "2.2.1";

    @BindView(R.id.base_info_edit_tv)
    protected TextView editTv;
    @BindView(R.id.customer_name_value_tv)
    protected TextView customerNameTv;
    @BindView(R.id.customer_phone_value_tv)
    protected TextView customerPhoneTv;
    @BindView(R.id.card_number_value_tv)
    protected TextView cardNumberValueTv;
    @BindView(R.id.customer_type_value_tv)
    protected TextView customerTypeTv;
    @BindView(R.id.customer_class_value_tv)
    protected TextView customerClassTv;

    @BindView(R.id.type_name_tv)
    protected TextView typeName;
    @BindView(R.id.customer_number_tv)
    protected TextView customerNumber;
    @BindView(R.id.customer_address_tv)
    protected TextView customerAddress;
    @BindView(R.id.type_name_value_tv)
    protected TextView typeNameTv;
    @BindView(R.id.customer_number_value_tv)
    protected TextView customerNumberTv;
    @BindView(R.id.customer_address_value_tv)
    protected TextView customerAddressTv;
    @BindView(R.id.zip_code_value_tv)
    protected TextView zipCodeTv;

    @BindView(R.id.order_number_value_tv)
    protected TextView orderNumberTv;
    @BindView(R.id.order_date_value_tv)
    protected TextView orderDateTv;
    @BindView(R.id.order_type_value_tv)
    protected TextView orderTypeTv;
    @BindView(R.id.sales_consultant_value_tv)
    protected TextView salesConsultantTv;
    @BindView(R.id.buy_type_value_tv)
    protected TextView buyTypeTv;
    @BindView(R.id.buy_purpose_value_tv)
    protected TextView buyPurposeTv;
    @BindView(R.id.buy_way_value_tv)
    protected TextView buyWayTv;
    @BindView(R.id.buy_operator_value_tv)
    protected TextView operatorTv;
    @BindView(R.id.operator_phone_value_tv)
    protected TextView operatorPhoneTv;
    @BindView(R.id.wish_list_number_value_tv)
    protected TextView wishlistNumberTv;

    @BindView(R.id.surety_person_tv)
    protected TextView suretyPerson;
    @BindView(R.id.surety_person_value_tv)
    protected TextView suretyPersonTv;
    @BindView(R.id.surety_amount_tv)
    protected TextView suretyAmount;
    @BindView(R.id.surety_amount_value_tv)
    protected TextView suretyAmountTv;
    @BindView(R.id.pay_way_value_tv)
    protected TextView payWayTv;
    @BindView(R.id.invoice_company_value_tv)
    protected TextView invoiceCompanyTv;
    @BindView(R.id.contract_tv)
    protected TextView contractTv;

    @BindView(R.id.remark_value_et)
    protected WatcherEditText remarkEt;
    @BindView(R.id.remark_words_tv)
    protected TextView remarkWordsTv;

    /**
     * The caller's bean, not a copy: afterTextChanged writes the remark directly into it.
     */
    private OrderBean order;
    /**
     * Remembered so bindOrder can reapply it and onClick can pass it on.
     */
    private boolean editable;

    public OrderFooterHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Must come after ButterKnife.bind, because remarkEt is null until the binding runs.
        remarkEt.addTextChangedListener(this);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // An order that is missing or has no id forces the editable state whatever the flag says;
        // the flag is still stored. For example, setEditable(false) on an order with an empty id
        // still shows the edit link and enables the remark.
        if (order == null || TextUtils.isEmpty(order.id)) {
            // no order id yet: always editable
            editTv.setVisibility(View.VISIBLE);
            remarkEt.setEnabled(true);
            remarkEt.setHint(R.string.please_input);
            return;
        }
        // For an order that has an id, the flag alone decides: the edit link is hidden, the remark
        // is disabled and its hint is cleared when the flag is false.
        editTv.setVisibility(editable ? View.VISIBLE : View.GONE);
        remarkEt.setEnabled(editable);
        remarkEt.setHint(editable ? itemView.getContext().getString(R.string.please_input) : "");
    }

    public void bindOrder(OrderBean order) {
        this.order = order;
        // A null order is stored, but the views keep whatever they showed before.
        if (order != null) {
            Context context = itemView.getContext();
            // Reapplied here because the id check in setEditable depends on the order just stored.
            setEditable(editable);

            // Each field below shows the no_info2 string when its source value is null or empty.
            customerNameTv.setText(TextUtils.isEmpty(order.customerName)
                    ? context.getString(R.string.no_info2) : order.customerName);

            customerPhoneTv.setText(TextUtils.isEmpty(order.phone)
                    ? context.getString(R.string.no_info2) : order.phone);

            // The emptiness test uses the raw custType field, but the text shown comes from
            // getCustomerType().
            customerTypeTv.setText(TextUtils.isEmpty(order.custType)
                    ? context.getString(R.string.no_info2) : order.getCustomerType());

            customerClassTv.setText(TextUtils.isEmpty(order.stdCustomerGroupName)
                    ? context.getString(R.string.no_info2) : order.stdCustomerGroupName);

            typeNameTv.setText(TextUtils.isEmpty(order.phone)
                    ? context.getString(R.string.no_info2) : order.phone);

            // Only custType "1" selects the first set of labels and the papers and address fields.
            // Any other value, including null, selects the company name, organisation number and
            // registered address fields.
            if ("1".equals(order.custType)) {
                typeName.setText("证件类型：");
                customerNumber.setText("证件号码：");
                customerAddress.setText("现住地址：");

                typeNameTv.setText(TextUtils.isEmpty(order.papersType)
                        ? context.getString(R.string.no_info2) : order.getCertificateName());

                customerNumberTv.setText(TextUtils.isEmpty(order.papersNum)
                        ? context.getString(R.string.no_info2) : order.papersNum);

                customerAddressTv.setText(TextUtils.isEmpty(order.address)
                        ? context.getString(R.string.no_info2) : order.address);
            } else {
                typeName.setText("公司名称：");
                customerNumber.setText("组织机构代码：");
                customerAddress.setText("公司注册地址：");

                typeNameTv.setText(TextUtils.isEmpty(order.compBillName)
                        ? context.getString(R.string.no_info2) : order.compBillName);

                customerNumberTv.setText(TextUtils.isEmpty(order.orgNum)
                        ? context.getString(R.string.no_info2) : order.orgNum);

                customerAddressTv.setText(TextUtils.isEmpty(order.compRegAddress)
                        ? context.getString(R.string.no_info2) : order.compRegAddress);
            }

            zipCodeTv.setText(TextUtils.isEmpty(order.zipCode)
                    ? context.getString(R.string.no_info2) : order.zipCode);

            orderNumberTv.setText(TextUtils.isEmpty(order.number)
                    ? context.getString(R.string.no_info2) : order.number);

            // A non-empty date is reformatted to year-month-day before it is shown.
            orderDateTv.setText(TextUtils.isEmpty(order.date)
                    ? context.getString(R.string.no_info2) : DateTimeUtils.convertDateTimeFormat(order.date, "yyyy-MM-dd"));

            // A comparison result of zero or more selects saleOrderTypeF7Name, otherwise
            // getOrderTypeName() is used. Neither branch falls back to no_info2.
            if (StringUtils.compareVersion(AppPrefs.getAppKey(), MIN_VERSION) >= 0) {
                orderTypeTv.setText(order.saleOrderTypeF7Name);
            } else {
                orderTypeTv.setText(order.getOrderTypeName());
            }

            salesConsultantTv.setText(TextUtils.isEmpty(order.personName)
                    ? context.getString(R.string.no_info2) : order.personName);

            buyTypeTv.setText(TextUtils.isEmpty(order.autoBuyFrom)
                    ? context.getString(R.string.no_info2) : order.getAutoBuyFromName());

            buyPurposeTv.setText(TextUtils.isEmpty(order.autoBuyUseName)
                    ? context.getString(R.string.no_info2) : order.autoBuyUseName);

            buyWayTv.setText(TextUtils.isEmpty(order.autoBuyway)
                    ? context.getString(R.string.no_info2) : order.getBuyWayName());

            operatorTv.setText(TextUtils.isEmpty(order.mgPerson)
                    ? context.getString(R.string.no_info2) : order.mgPerson);

            operatorPhoneTv.setText(TextUtils.isEmpty(order.mgPhone)
                    ? context.getString(R.string.no_info2) : order.mgPhone);

            wishlistNumberTv.setText(TextUtils.isEmpty(order.buyAutoOppoNumber)
                    ? context.getString(R.string.no_info2) : order.buyAutoOppoNumber);

            cardNumberValueTv.setText(TextUtils.isEmpty(order.cardNumber)
                    ? context.getString(R.string.no_info2) : order.cardNumber);

            // All four surety views are shown or hidden together. Their values are set only when
            // shown, and these values have no empty-text fallback.
            if (order.ensureDelivery) {
                suretyPerson.setVisibility(View.VISIBLE);
                suretyPersonTv.setVisibility(View.VISIBLE);
                suretyAmount.setVisibility(View.VISIBLE);
                suretyAmountTv.setVisibility(View.VISIBLE);

                suretyPersonTv.setText(order.ensurePersonName);
                suretyAmountTv.setText(StringUtils.formatMoney(order.ensureAmount));
            } else {
                suretyPerson.setVisibility(View.GONE);
                suretyPersonTv.setVisibility(View.GONE);
                suretyAmount.setVisibility(View.GONE);
                suretyAmountTv.setVisibility(View.GONE);
            }

            payWayTv.setText(TextUtils.isEmpty(order.salePanmentWay)
                    ? context.getString(R.string.no_info2) : order.getPayWayName());

            invoiceCompanyTv.setText(TextUtils.isEmpty(order.billOrgUnitName)
                    ? context.getString(R.string.no_info2) : order.billOrgUnitName);

            // The holder itself handles clicks on the contract link, and the link is wired only
            // once a non-null order is bound.
            contractTv.setOnClickListener(this);

            // setText fires afterTextChanged. Because the order is already assigned, that callback
            // writes the text back into the order and refreshes the counter. A null remark becomes
            // an empty field.
            remarkEt.setText(order.remark == null ? "" : order.remark);
        }
    }

    @OnClick(R.id.base_info_edit_tv)
    protected void onClickEdit() {
        // Opens the base-info screen without passing any extras.
        Intent intent = new Intent(itemView.getContext(), OrderBaseInfoActivity.class);
        itemView.getContext().startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The holder's context must be an OrderConfirmActivity, or this cast fails.
        OrderConfirmActivity activity = (OrderConfirmActivity) itemView.getContext();
        Intent intent = new Intent(itemView.getContext(), ContractCheckActivity.class);
        intent.putExtra("contractItemDetail", order.contractItemDetail);
        // Uses the same rule as setEditable: the screen is editable when the order has no id or
        // the flag is set. Otherwise the extra is left out.
        if (TextUtils.isEmpty(order.id) || editable) {
            intent.putExtra("editable", true);
        }
        // Request code 2 identifies this launch in the activity's result callback.
        activity.startActivityForResult(intent, 2);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Before any order is bound, the counter shows 0/400 and the text is not stored.
        if (order == null || s == null) {
            remarkWordsTv.setText("0/400");
            return;
        }

        // Deleting from an Editable inside afterTextChanged calls this method again. For example,
        // a pasted 450-character text is cut at 400, and the nested call sees length 400, stores
        // the text and shows 400/400. The outer call then stores the same 400 characters.
        if (s.length() > 400) {
            s.delete(400, s.length());
        }

        order.remark = s.toString();
        // The counter shows the current length against the 400-character limit.
        remarkWordsTv.setText(String.valueOf(s.length()) + "/400");
    }
}
