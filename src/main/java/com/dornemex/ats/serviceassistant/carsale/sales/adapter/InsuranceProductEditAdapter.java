/*
 * Lists the insurance products of one ReceiveObject and lets each be opened for editing or
 * deleted. It keeps no copy of the products: it reads receiveObject.insuranceProducts on every
 * bind and count, so changes to that list show after a notify call. Editing goes through
 * InsuranceProductEditDialog. Edit and delete are both reported through two empty hooks that an
 * owner overrides, and a product is removed only if an override removes it.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.InsuranceProductsBean;
import com.dornemex.ats.serviceassistant.carsale.entity.ReceiveObject;
import com.dornemex.ats.serviceassistant.carsale.sales.dialog.InsuranceProductEditDialog;

public class InsuranceProductEditAdapter extends RecyclerView.Adapter<InsuranceProductEditAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private ReceiveObject receiveObject;
    private Context context;


    public InsuranceProductEditAdapter(Context context, ReceiveObject insuranceProducts) {
        this.context = context;
        this.receiveObject = insuranceProducts;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Lets a recycled outer row reuse this adapter for another ReceiveObject; the caller has to
     * notify afterwards.
     */
    public void setReceiveObject(ReceiveObject receiveObject) {
        this.receiveObject = receiveObject;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_car_sale_insurance_type_detail, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reached only for positions below getItemCount, which is positive only when
        // insuranceProducts is non-null.
        InsuranceProductsBean bean = receiveObject.insuranceProducts.get(position);
        holder.insuranceTypeName.setText(bean.insuranceProductName);
        // An empty or null optionName falls back to the no_info2 string after the option prefix.
        holder.insuranceTypeOption.setText(String.format("%s%s", context.getString(R.string.car_sale_insurance_option_),
                                                        TextUtils.isEmpty(bean.optionName) ? context.getString(R.string.no_info2) : bean.optionName));
        holder.insuranceTypeMoney.setText(String.format("%s%s",context.getString(R.string.car_sale_standard_money_),bean.actualAmount));
    }

    @Override
    public int getItemCount() {
        // Counts 0 when there is no ReceiveObject or no product list.
        return receiveObject == null || receiveObject.insuranceProducts == null ? 0 : receiveObject.insuranceProducts.size();
    }

    /**
     * Called after the edit dialog confirms, with the ReceiveObject and the position that was
     * tapped.
     */
    protected void onItemEdited(ReceiveObject receiveObject, int position){

    }

    /**
     * Called on delete taps; the base class removes nothing.
     */
    protected void onItemDeleted(ReceiveObject receiveObject, int position){

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.car_sale_insurance_type_name_tv)
        TextView insuranceTypeName;
        @BindView(R.id.car_sale_insurance_type_option_tv)
        TextView insuranceTypeOption;
        @BindView(R.id.car_sale_insurance_type_money_tv)
        TextView insuranceTypeMoney;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.item_layout)
        void onClickItem(){
            // position is captured at tap time and reused in the confirm callback, which reports
            // it to onItemEdited.
            final int position = getAdapterPosition();
            InsuranceProductEditDialog editDialog = new InsuranceProductEditDialog(context){
                @Override
                protected void onProductConfirmed(InsuranceProductsBean productsBean) {
                    onItemEdited(receiveObject,position);
                }
            };
            // The dialog gets the product object from the list itself; no copy is made here.
            editDialog.setInsuranceProduct(receiveObject.insuranceProducts.get(position));
            editDialog.show();
        }

        @OnClick(R.id.delete_iv)
        void onClickDelete(){
            // Passes the current adapter position; the owner decides what removing means.
            onItemDeleted(receiveObject,getAdapterPosition());
        }
    }
}
