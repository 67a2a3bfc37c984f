/*
 * Edits the insurance bought with a car sale as a list of receiving-object rows, each holding its
 * chosen insurance products. Launch params are copied into receiveObjects and normalized. The
 * adapter shares that list and calls back when a row wants a product. The callback loads the
 * product catalogue on first use, offers the products not yet on that row and opens an edit dialog
 * on a copy of the one picked. The add button appends a row, and the title's confirm button
 * validates the rows and returns the non-empty ones.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.InsuranceProductsBean;
import com.dornemex.ats.serviceassistant.carsale.entity.ReceiveObject;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.InsuranceEditAdapter;
import com.dornemex.ats.serviceassistant.carsale.sales.dialog.InsuranceTypeDialog;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购买保险：每个收保险对象（保险公司）一行，行内录入险种、收取方式和保费。
 * 传入的收保险对象在 "selectInsuranceBean"，确定后以 "resultData" 交回（RESULT_OK）。
 */
public class PurchaseInsuranceActivity extends AssistantActivity {

    private RecyclerView insuranceRv;
    private InsuranceEditAdapter adapter;
    /**
     * The adapter displays and edits this same list, which is only changed in place, so an adapter
     * notification must follow every change.
     */
    private ArrayList<ReceiveObject> receiveObjects = new ArrayList<>();
    /**
     * 可选险种，第一次添加险种时加载
     */
    private List<InsuranceProductsBean> insuranceProducts;
    /**
     * Holds the most recently opened edit dialog.
     */
    private InsuranceTypeDialog typeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_sale_purchase_insurance);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean readLaunchParams() {
        Serializable selected = getIntent().getSerializableExtra("selectInsuranceBean");
        // Anything that is not a List is ignored, leaving the list empty. The elements are cast
        // without a check.
        if (selected instanceof List) {
            receiveObjects.addAll((List<ReceiveObject>) selected);
        }
        // Null product lists are replaced so that containsProduct and the dialog's submit can
        // iterate and add without null checks.
        for (ReceiveObject receiveObject : receiveObjects) {
            if (receiveObject.insuranceProducts == null) {
                receiveObject.insuranceProducts = new ArrayList<>();
            }
        }
        // 没有收保险对象时先给一行空的
        if (receiveObjects.isEmpty()) {
            receiveObjects.add(newReceiveObject());
        }
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        insuranceRv = (RecyclerView) findViewById(R.id.insurance_rv);
        insuranceRv.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.add_insurance_tv).setOnClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle("购买保险");
        getTitleBar().setRightText(R.string.confirm);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // The anonymous subclass connects the adapter's add-product action to
        // chooseInsuranceProduct.
        adapter = new InsuranceEditAdapter(this, receiveObjects) {
            @Override
            protected void onReceiveObjectAdded(ReceiveObject receiveObject) {
                chooseInsuranceProduct(receiveObject);
            }
        };
        insuranceRv.setAdapter(adapter);
        // Returns true instead of calling the parent.
        return true;
    }

    /**
     * 添加险种：先选险种，再在险种弹框里选项目、录保费
     */
    private void chooseInsuranceProduct(final ReceiveObject receiveObject) {
        // The catalogue is requested only while it is null. If a load yields null, the picker
        // shows its "no products" toast and the next add requests it again.
        if (insuranceProducts == null) {
            getLoadingManager().showLoading();
            getApiService().queryInsuranceProducts(null, new DecoratorResponseListener<List<InsuranceProductsBean>>(this) {
                @Override
                protected void onSucceed(List<InsuranceProductsBean> data, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(data, cache, noCache, tag);
                    insuranceProducts = data;
                    showProductPicker(receiveObject);
                }
            });
        } else {
            showProductPicker(receiveObject);
        }
    }

    private void showProductPicker(final ReceiveObject receiveObject) {
        // 同一收保险对象下已有的险种不再列出
        final List<InsuranceProductsBean> available = new ArrayList<>();
        if (insuranceProducts != null) {
            for (InsuranceProductsBean product : insuranceProducts) {
                // Products are matched by id. Example: with A, B and C cached and B already on the
                // row, the dialog lists A and C, and which = 1 edits a copy of C.
                if (!containsProduct(receiveObject, product.insuranceProductId)) {
                    available.add(product);
                }
            }
        }
        if (available.isEmpty()) {
            ToastUtils.show(this, "没有可选险种");
            return;
        }
        String[] names = new String[available.size()];
        for (int i = 0; i < available.size(); i++) {
            names[i] = available.get(i).insuranceProductName;
        }
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(names);
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which < 0 || which >= available.size()) {
                    return;
                }
                editInsuranceProduct(receiveObject, copyOf(available.get(which)));
            }
        });
        builder.createDialog(2).show();
    }

    private void editInsuranceProduct(final ReceiveObject receiveObject, InsuranceProductsBean product) {
        // Nothing is added until the dialog submits. Then the submitted bean goes onto the row,
        // the row total is recomputed and the whole list redraws.
        typeDialog = new InsuranceTypeDialog(this) {
            @Override
            protected void onSubmit(InsuranceProductsBean productsBean) {
                receiveObject.insuranceProducts.add(productsBean);
                adapter.sumInsuranceAmount(receiveObject);
                adapter.notifyDataSetChanged();
            }
        };
        typeDialog.setInsuranceProduct(product);
        typeDialog.show();
    }

    private boolean containsProduct(ReceiveObject receiveObject, String productId) {
        for (InsuranceProductsBean product : receiveObject.insuranceProducts) {
            // A null id on either side never counts as a match, so such products stay on offer.
            if (product != null && productId != null && productId.equals(product.insuranceProductId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 险种列表缓存着，加入收保险对象的是一份拷贝
     */
    private InsuranceProductsBean copyOf(InsuranceProductsBean source) {
        // Only these seven fields are copied; any other field of the new bean keeps its default.
        InsuranceProductsBean product = new InsuranceProductsBean();
        product.insuranceProductId = source.insuranceProductId;
        product.insuranceProductName = source.insuranceProductName;
        product.isExistOption = source.isExistOption;
        product.optionId = source.optionId;
        product.optionName = source.optionName;
        product.actualAmount = source.actualAmount;
        product.taxRate = source.taxRate;
        return product;
    }

    private ReceiveObject newReceiveObject() {
        ReceiveObject receiveObject = new ReceiveObject();
        // New rows start with receive way "1" and an empty product list.
        receiveObject.receiveWay = "1";
        receiveObject.insuranceProducts = new ArrayList<>();
        return receiveObject;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_insurance_tv:
                receiveObjects.add(newReceiveObject());
                // The new row is always the last one, so only that position is announced and
                // scrolled to.
                adapter.notifyItemInserted(receiveObjects.size() - 1);
                insuranceRv.scrollToPosition(receiveObjects.size() - 1);
                break;
            case R.id.title_right:
                // A row with any content but no receiving-object id stops the whole confirm with a
                // toast. Rows whose isEmpty() is true pass this check.
                for (ReceiveObject receiveObject : receiveObjects) {
                    if (!receiveObject.isEmpty() && StringUtils.isEmpty(receiveObject.receiveObjectId)) {
                        ToastUtils.show(this, R.string.car_sale_insurance_company_error);
                        return;
                    }
                }
                // 没填任何内容的行不交回
                ArrayList<ReceiveObject> result = new ArrayList<>();
                for (ReceiveObject receiveObject : receiveObjects) {
                    if (!receiveObject.isEmpty()) {
                        result.add(receiveObject);
                    }
                }
                // If every row is empty, the returned list is empty.
                finishWithData(result);
                break;
        }
    }
}
