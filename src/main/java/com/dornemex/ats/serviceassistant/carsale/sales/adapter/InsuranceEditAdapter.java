/*
 * Shows an editable list of insurance entries, one ReceiveObject per row, and writes each edit
 * straight back into that shared list. Each row holds its own nested RecyclerView of chosen
 * products. It is built once per holder from an InsuranceProductEditAdapter wrapped in a
 * ContainerAdapter with an add footer, and later binds point it at the row's ReceiveObject.
 * Product edits and deletions recompute the row amount through sumInsuranceAmount. The company
 * picker loads the company list through ServiceApi on first use, caches it in insuranceList, and
 * hides companies that any row already uses; subclasses react to add and remove through two empty
 * hooks.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.InsuranceBean;
import com.dornemex.ats.serviceassistant.carsale.entity.InsuranceProductsBean;
import com.dornemex.ats.serviceassistant.carsale.entity.ReceiveObject;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity2;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.api.ServiceApi;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.DividerItemDecoration;
import com.dornemex.ats.serviceassistant.common.view.containers.recycler.wrapper.ContainerAdapter;
import com.dornemex.ats.serviceassistant.common.view.widgets.AdditionView;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * DESC：保险
 */

public class InsuranceEditAdapter extends RecyclerView.Adapter<InsuranceEditAdapter.ViewHolder> implements View.OnClickListener {
    private LayoutInflater inflater;
    /**
     * The adapter's data. The holder's listeners read and change rows in place, and delete removes
     * them, so the caller's list reflects every edit.
     */
    private List<ReceiveObject> receiveObjects;
    private Context context;
    /**
     * Set only when the context is a BaseActivity2; loadInsuranceCompanies relies on it for the
     * progress display and the response listener.
     */
    private BaseActivity2 baseActivity;
    private ServiceApi service;
    /**
     * Company list cached after the first successful load, so later picker opens skip the network
     * call; a null or empty list triggers a reload.
     */
    private List<InsuranceBean> insuranceList;

    class ViewHolder extends RecyclerView.ViewHolder implements TextWatcher, RadioGroup.OnCheckedChangeListener {
        @BindView(R.id.car_sale_insurance_company)
        protected TextView insuranceCompanyTv;
        @BindView(R.id.car_sale_insurance_company_tv)
        protected TextView insuranceCompanyLabelTv;
        @BindView(R.id.car_sale_insurance_payway_tv)
        protected TextView insurancePaywayTv;
        @BindView(R.id.car_sale_insurance_payway_rg)
        protected RadioGroup insurancePaywayRg;
        @BindView(R.id.car_sale_insurance_type_tv)
        protected TextView insuranceTypeTv;
        @BindView(R.id.count_tv)
        protected TextView countTv;
        @BindView(R.id.expandable_tv)
        protected TextView expandableTv;
        @BindView(R.id.car_sale_insurance_type_detail_lv)
        protected RecyclerView insuranceTypeLv;
        @BindView(R.id.car_sale_insurance_amount_tv)
        protected TextView insuranceAmountLabelTv;
        @BindView(R.id.car_sale_insurance_amount_et)
        protected ClearEditText insuranceAmountEt;
        @BindView(R.id.car_sale_insurance_amount_tb)
        protected CheckBox totalAmountCb;

        /**
         * ButterKnife.bind has to run before the listener and marker calls below, because the view
         * fields are null until it fills them.
         */
        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
            insurancePaywayRg.setOnCheckedChangeListener(this);
            ViewUtils.markRequiredField(insuranceAmountLabelTv);
            ViewUtils.markRequiredField(insuranceCompanyLabelTv);
            ViewUtils.markRequiredField(insuranceTypeTv);
            ViewUtils.markRequiredField(insurancePaywayTv);
            // Once registered, every text change of the amount field reaches afterTextChanged and
            // updates receivableAmount, including the setText calls from the product callbacks.
            insuranceAmountEt.addTextChangedListener(ViewHolder.this);
        }

        @OnClick({R.id.car_sale_insurance_company_tv})
        void onChoiceCompany() {
            // With no cached companies the click loads them and the dialog opens from the success
            // callback; otherwise the cached list is shown at once.
            if (insuranceList == null || insuranceList.isEmpty()) {
                loadInsuranceCompanies(this);
            } else {
                showCompanyDialog(this, insuranceList);
            }
        }

        @OnClick(R.id.expandable_tv)
        void onClickExpandable() {
            final int position = getAdapterPosition();
            ReceiveObject r = receiveObjects.get(position);
            r.isExpand = !r.isExpand;
            InsuranceEditAdapter.this.notifyItemChanged(position);
        }

        @OnClick(R.id.delete_iv)
        void onClickDelete() {
            final int position = getAdapterPosition();
            ReceiveObject r = receiveObjects.get(position);
            // A row with nothing entered is removed at once; any other row needs confirmation
            // first. position is captured before the dialog, so the confirmed removal uses the row
            // position from the time of the tap.
            if (r.isEmpty()) {
                // The removed object goes to onReceiveObjectRemoved before the adapter is
                // notified, so subclasses see the deleted entry.
                onReceiveObjectRemoved(receiveObjects.remove(position));
                InsuranceEditAdapter.this.notifyItemRemoved(position);
            } else {
                DialogShareHelper.showConfirmDialog(context, "确认删除吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onReceiveObjectRemoved(receiveObjects.remove(position));
                        InsuranceEditAdapter.this.notifyItemRemoved(position);
                    }
                });
            }
        }

        @OnCheckedChanged(R.id.car_sale_insurance_amount_tb)
        void onCheckedChanged(boolean checked) {
            final int position = getAdapterPosition();
            ReceiveObject r = receiveObjects.get(position);
            // Stored as an int flag: checked gives 1, unchecked 0; onBindViewHolder ticks the box
            // only when the value is exactly 1.
            r.isHasTotal = checked ? 1 : 0;
        }


        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            final int position = getAdapterPosition();
            ReceiveObject r = receiveObjects.get(position);
            // Only pay_way_1 maps to "1"; any other id, including the -1 a RadioGroup reports when
            // cleared, maps to "2".
            if (checkedId == R.id.pay_way_1) {
                r.receiveWay = "1";
            } else {
                r.receiveWay = "2";
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            final int position = getAdapterPosition();
            ReceiveObject r = receiveObjects.get(position);

            try {
                r.receivableAmount = Double.parseDouble(s.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                r.receivableAmount = null;
            }
        }
    }

    /**
     * Rows display with any context, but the company loading path needs a BaseActivity2.
     */
    public InsuranceEditAdapter(Context context, List<ReceiveObject> receiveObjects) {
        super();
        this.context = context;
        this.receiveObjects = receiveObjects;
        inflater = LayoutInflater.from(context);
        if (context instanceof BaseActivity2) {
            baseActivity = (BaseActivity2) context;
        }

        service = ApiConfig.newBuilder().builder().create(ServiceApi.class);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_carsale_purchase_insurance, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        ReceiveObject receiveObject = receiveObjects.get(position);
        holder.insuranceCompanyTv.setText(receiveObject.receiveObjectName);
        // Only "2" selects the second payment option; null or any other value selects the first.
        // The check call can fire the holder's RadioGroup listener, which writes receiveWay back;
        // a null value becomes "1".
        holder.insurancePaywayRg.check("2".equals(receiveObject.receiveWay) ? R.id.pay_way_2 : R.id.pay_way_1);
        // The amount goes in through setTextNotWatcher, not the setText that the product callbacks
        // below use.
        holder.insuranceAmountEt.setTextNotWatcher(StringUtils.toAmountText(receiveObject.receivableAmount));
        if (receiveObject.isExpand) {
            holder.countTv.setVisibility(View.GONE);
            holder.expandableTv.setText(context.getText(R.string.collapse));
            holder.expandableTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_click, 0);
            holder.insuranceTypeLv.setVisibility(View.VISIBLE);
        } else {
            holder.countTv.setVisibility(View.VISIBLE);
            // Collapsed rows show how many products are chosen, counting 0 when the list is null.
            holder.countTv.setText("已选" + (receiveObject.insuranceProducts == null ? 0 : receiveObject.insuranceProducts.size()) + "种");
            holder.expandableTv.setText(context.getText(R.string.expand));
            holder.expandableTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_click, 0);
            holder.insuranceTypeLv.setVisibility(View.GONE);
        }
        holder.totalAmountCb.setChecked(receiveObject.isHasTotal == 1);
        // A recycled holder already has its nested adapter. It is pointed at this row's
        // ReceiveObject, the footer's value tag is pointed at this holder, and the list is redrawn
        // instead of rebuilt.
        if (holder.insuranceTypeLv.getAdapter() != null) {
            ContainerAdapter containerAdapter = (ContainerAdapter) holder.insuranceTypeLv.getAdapter();
            InsuranceProductEditAdapter insuranceProductEditAdapter = (InsuranceProductEditAdapter) containerAdapter.getInnerAdapter();
            ((AdditionView) containerAdapter.getFooterView(0)).setValueTag(holder);
            insuranceProductEditAdapter.setReceiveObject(receiveObject);
            containerAdapter.notifyDataSetChanged();
        } else {
            // First bind for this holder builds the nested adapter. Its callbacks capture this
            // holder, which keeps the same nested adapter for its whole life, and they receive the
            // ReceiveObject that is current when the edit happens.
            InsuranceProductEditAdapter insuranceProductEditAdapter = new InsuranceProductEditAdapter(context, receiveObject) {
                @Override
                protected void onItemEdited(ReceiveObject receiveObject, int position) {
                    // The summed amount is set with setText, so the row's TextWatcher also parses
                    // it back into receivableAmount; clearing focus ends editing of the amount
                    // field.
                    holder.insuranceAmountEt.setText(StringUtils.toMoneyText(sumInsuranceAmount(receiveObject)));
                    holder.insuranceAmountEt.clearFocus();
                    ((ContainerAdapter) holder.insuranceTypeLv.getAdapter()).notifyItemChanged(position);
                }

                @Override
                protected void onItemDeleted(ReceiveObject receiveObject, int position) {
                    // The product is removed before summing, so the new total leaves it out.
                    receiveObject.insuranceProducts.remove(position);
                    holder.insuranceAmountEt.setText(StringUtils.toMoneyText(sumInsuranceAmount(receiveObject)));
                    holder.insuranceAmountEt.clearFocus();
                    ((ContainerAdapter) holder.insuranceTypeLv.getAdapter()).notifyItemRemoved(position);
                }
            };
            ContainerAdapter containerAdapter = new ContainerAdapter(insuranceProductEditAdapter);
            AdditionView additionView = new AdditionView(context);
            additionView.setHint("添加险种");
            // Footer clicks go to this adapter's onClick, which reads the holder from the clicked
            // view's tag.
            additionView.setClickListener(this);
            additionView.setValueTag(holder);
            containerAdapter.addFooterView(additionView);
            containerAdapter.setShowFooter(true);
            // The divider is added only here, once per holder; adding it on every bind would stack
            // decorations on recycled holders.
            holder.insuranceTypeLv.addItemDecoration(new DividerItemDecoration(context.getResources()
                    .getDimensionPixelSize(R.dimen.small_center_margin), true));
            holder.insuranceTypeLv.setAdapter(containerAdapter);
        }
    }

    @Override
    public int getItemCount() {
        return receiveObjects == null ? 0 : receiveObjects.size();
    }

    @Override
    public void onClick(View v) {
        // Expects the clicked view's tag to be a ViewHolder and passes that row's ReceiveObject to
        // onReceiveObjectAdded; the adapter itself adds nothing.
        ViewHolder holder = (ViewHolder) v.getTag();
        onReceiveObjectAdded(receiveObjects.get(holder.getAdapterPosition()));
    }

    /**
     * Empty hook for subclasses, called when a row's add footer is tapped.
     */
    protected void onReceiveObjectAdded(ReceiveObject receiveObject) {

    }

    /**
     * Empty hook for subclasses, called with each removed row object.
     */
    protected void onReceiveObjectRemoved(ReceiveObject receiveObject){

    }

    /**
     * 汇总保险金额，并写回应收金额
     */
    public double sumInsuranceAmount(ReceiveObject receiveObject) {
        double amount = 0d;
        for (InsuranceProductsBean insuranceProductsBean : receiveObject.insuranceProducts) {
            if (insuranceProductsBean != null) amount += insuranceProductsBean.actualAmount;
        }
        receiveObject.receivableAmount = amount;
        return amount;
    }

    private void loadInsuranceCompanies(final ViewHolder holder) {
        baseActivity.getLoadingManager().showProgress();
        // onSucceed calls super first, then caches the list and opens the picker for the holder
        // that was tapped.
        service.listInsuranceCompanies(new DecoratorResponseListener<List<InsuranceBean>>(baseActivity) {

            @Override
            protected void onSucceed(List<InsuranceBean> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                insuranceList = data;
                showCompanyDialog(holder, data);
            }
        });
    }

    private void showCompanyDialog(final ViewHolder holder, List<InsuranceBean> bandList) {
        // Shows a toast and stops when there are no companies to offer.
        if (bandList == null || bandList.isEmpty()) {
            ToastUtils.showToast(context, "没有可选保险公司");
            return;
        }
        // Works on a copy so the filtering below does not remove entries from the cached
        // insuranceList.
        final List<InsuranceBean> availableCompanies = new ArrayList<>(bandList);
        Iterator<InsuranceBean> iterator = availableCompanies.iterator();
        // drop companies already chosen by another item
        while (iterator.hasNext()) {
            InsuranceBean iCompanyBean = iterator.next();
            // Every row is checked, the current one included, so reopening the picker does not
            // list the company the row already has.
            for (ReceiveObject receiveObject : receiveObjects) {
                if (receiveObject.receiveObjectId != null && receiveObject.receiveObjectId.equals(iCompanyBean.insuranceCompanyId)) {
                    iterator.remove();
                }
            }
        }
        if (availableCompanies.isEmpty()) {
            ToastUtils.showToast(context, "没有可选保险公司");
            return;
        }

        // Names and availableCompanies share indexes, so the chosen index maps back to the
        // matching InsuranceBean.
        final String[] companyNames = getCompanyNames(availableCompanies);
        if (companyNames == null || companyNames.length == 0)
            return;

        CommonDialogBuilder builder = new CommonDialogBuilder(context);
        builder.setItems(companyNames);
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Indexes outside the name array are ignored.
                if (which < 0 || which >= companyNames.length) {
                    return;
                }
                InsuranceBean insuranceBean = availableCompanies.get(which);
                // The row is found from the holder's position at confirm time, so the choice goes
                // to the row that holder shows then.
                ReceiveObject receiveObject = receiveObjects.get(holder.getAdapterPosition());
                receiveObject.receiveObjectId = insuranceBean.insuranceCompanyId;
                receiveObject.receiveObjectName = insuranceBean.insuranceCompanyName;
                // The view is updated directly because no notify call follows.
                holder.insuranceCompanyTv.setText(insuranceBean.insuranceCompanyName);
            }
        });
        builder.createDialog(2).show();
    }

    private String[] getCompanyNames(List<InsuranceBean> availableCompanies) {
        // Returns null for a null or empty list; showCompanyDialog treats null like an empty array
        // and shows nothing.
        if (availableCompanies == null || availableCompanies.size() == 0) {
            return null;
        }
        int size = availableCompanies.size();
        String[] companyNames = new String[size];
        for (int i = 0; i < size; i++) {
            companyNames[i] = availableCompanies.get(i).insuranceCompanyName;
        }
        return companyNames;
    }
}
