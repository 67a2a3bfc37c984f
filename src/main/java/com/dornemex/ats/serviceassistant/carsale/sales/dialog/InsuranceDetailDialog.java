/*
 * Shows a read-only summary of one receive object's insurance: a header with the object's name and
 * its total insurance amount, and a list with each product's name, option and actual amount.
 * setReceiveObject must be called before the dialog is first shown, because onCreate reads
 * receiveObject without a null check. Later calls refill the existing adapter in place.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.InsuranceProductsBean;
import com.dornemex.ats.serviceassistant.carsale.entity.ReceiveObject;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.dialog.BaseAlertDialog;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.List;

/**
 * 类 说 明：保险产品详情
 */
public class InsuranceDetailDialog extends BaseAlertDialog {

    @BindView(R.id.insurance_product_lv)
    protected ListView insuranceLv;

    @BindView(R.id.dialog_insurance_name_tv)
    protected TextView insuranceNameTv;

    @BindView(R.id.amount_tv)
    protected TextView amountTv;

    /**
     * Created in onCreate and null before it, which is why setReceiveObject refreshes the list
     * only when the adapter exists.
     */
    private InsuranceProductAdapter adapter;

    private ReceiveObject receiveObject;

    public InsuranceDetailDialog(Context context) {
        super(context);
    }

    /**
     * Before onCreate this only stores the reference, and onCreate builds the list from it.
     */
    public void setReceiveObject(ReceiveObject receiveObject) {
        this.receiveObject = receiveObject;
        if (adapter != null) {
            adapter.setData(receiveObject.insuranceProducts);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_car_sale_insurance_product);
        setCancelable(true);
        // Binding has to follow setContentView, because the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);

        if (adapter == null) {
            adapter = new InsuranceProductAdapter(getContext(), receiveObject.insuranceProducts);
            insuranceLv.setAdapter(adapter);
        } else {
            adapter.setData(receiveObject.insuranceProducts);
            adapter.notifyDataSetChanged();
        }

        insuranceNameTv.setText(receiveObject.receiveObjectName);
        // The total comes from getInsuranceAmount, formatted by formatAmount and placed into the
        // symbol_amount string resource.
        amountTv.setText(getContext().getResources().getString(R.string.symbol_amount, StringUtils.formatAmount(receiveObject.getInsuranceAmount())));
    }

    @OnClick(R.id.close_iv)
    protected void onClose() {
        dismiss();
    }

    static class InsuranceProductAdapter extends BaseListAdapter<InsuranceProductsBean> {

        InsuranceProductAdapter(Context context, List<InsuranceProductsBean> productsBeanList) {
            super(context, R.layout.item_order_confirm_child_insurance_product, productsBeanList);
        }

        @Override
        protected void convert(final ViewHolder holder, final InsuranceProductsBean myBean, final int currentPosition) {

            holder.setText(R.id.name_tv, myBean.insuranceProductName);
            // A null or empty option name shows the no_info2 text instead of a blank cell.
            if (TextUtils.isEmpty(myBean.optionName)) {
                holder.setText(R.id.insurance_option_tv, context.getString(R.string.no_info2));
            } else {
                holder.setText(R.id.insurance_option_tv, myBean.optionName);
            }

            holder.setText(R.id.standard_money_tv, context.getString(R.string.symbol_amount, StringUtils.formatAmount(myBean.actualAmount)));

            // The divider is hidden only under the last row. With 3 products, rows 0 and 1 show it
            // and row 2 hides it. The explicit true branch matters because ListView can reuse a
            // row view that was last used as the final row.
            if (currentPosition == getCount() - 1) {
                holder.setVisible(R.id.line, false);
            } else {
                holder.setVisible(R.id.line, true);
            }

        }

    }

}
