/*
 * Edits one insurance product's option and actual amount. onStart clears any pending choice and
 * fills the name and amount. If the product has no options it disables the option field; otherwise
 * it enables the field and loads the option list through the owning PurchaseInsuranceActivity's
 * API service. A picked option is held as the option view's tag until confirm copies its id and
 * name into the product, reads the amount, calls the onProductConfirmed hook and dismisses. The
 * product object is changed in place, and closing the dialog hides the keyboard if a view still
 * has focus.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.InsuranceProductsBean;
import com.dornemex.ats.serviceassistant.carsale.sales.activity.PurchaseInsuranceActivity;
import com.dornemex.ats.serviceassistant.common.dialog.BaseEditDialog;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.Logger;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

import java.util.List;

/**
 * 类 说 明：保险产品编辑
 */
public class InsuranceProductEditDialog extends BaseEditDialog implements DialogInterface.OnDismissListener {

    @BindView(R.id.dialog_insurance_type_name_tv)
    protected TextView insuranceNameTv;

    @BindView(R.id.dialog_insurance_type_option)
    protected TextView typeOptionTv;

    @BindView(R.id.dialog_insurance_type_cost_et)
    protected ClearEditText actualAmountEt;

    /**
     * The object passed in, not a copy; onConfirm writes straight into it, so the caller's object
     * sees the edits.
     */
    private InsuranceProductsBean insuranceProduct;

    /**
     * Options from the last successful load. It is null until a load succeeds and is reset in
     * onStart, so options from an earlier showing are not offered before the new load returns.
     */
    private List<InsuranceProductsBean> optionList;

    public InsuranceProductEditDialog(Context context) {
        super(context);
    }

    public void setInsuranceProduct(InsuranceProductsBean insuranceProduct) {
        this.insuranceProduct = insuranceProduct;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_car_sale_insurance_product_edit);
        setCancelable(true);
        ButterKnife.bind(this);
        // The dialog listens to its own dismissal, so the keyboard is hidden whether it closes by
        // close, confirm or cancel.
        setOnDismissListener(this);
    }

    private void loadOptions() {
        // Loading runs only when the owner is a PurchaseInsuranceActivity. With any other owner,
        // optionList stays null and tapping the option field opens nothing.
        if (getOwnerActivity() instanceof PurchaseInsuranceActivity) {
            final PurchaseInsuranceActivity activity = (PurchaseInsuranceActivity) getOwnerActivity();
            activity.getLoadingManager().showLoading();
            activity.getApiService().queryInsuranceProductOptions(insuranceProduct.insuranceProductId,
                    new DecoratorResponseListener<List<InsuranceProductsBean>>(activity) {
                        @Override
                        protected void onSucceed(List<InsuranceProductsBean> data, boolean cache, boolean noCache, Object tag) {
                            super.onSucceed(data, cache, noCache, tag);

                            optionList = data;

                            // If the product has no option name yet, the first loaded option is
                            // preselected: its name is shown and it is stored as the tag, so
                            // confirming without opening the picker still saves it.
                            if (optionList != null && optionList.size() > 0
                                    && TextUtils.isEmpty(insuranceProduct.optionName)) {
                                typeOptionTv.setText(optionList.get(0).optionName);
                                typeOptionTv.setTag(optionList.get(0));
                            }
                        }
                    });
        }
    }

    /**
     * Empty hook for subclasses. It is called from onConfirm after the product has been updated
     * and before the dialog is dismissed.
     */
    protected void onProductConfirmed(InsuranceProductsBean product) {

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Clearing the list and the tag drops any choice left from an earlier showing, since the
        // same dialog can be shown again for another product.
        optionList = null;
        typeOptionTv.setTag(null);
        if (insuranceProduct != null) {
            insuranceNameTv.setText(insuranceProduct.insuranceProductName);
            // isExistOption 0 disables and blanks the option field and skips the load; any other
            // value enables the field, shows the current option and starts a load.
            if (insuranceProduct.isExistOption == 0) {
                typeOptionTv.setEnabled(false);
                typeOptionTv.setBackgroundResource(R.drawable.shape_white_disable);
                typeOptionTv.setText("");
            } else {
                typeOptionTv.setEnabled(true);
                typeOptionTv.setBackgroundResource(R.drawable.shape_gray_stroke);
                typeOptionTv.setText(insuranceProduct.optionName);
                loadOptions();
            }

            actualAmountEt.setText(StringUtils.formatDecimal(insuranceProduct.actualAmount));
        }

        View focusView = getCurrentFocus();
        if (focusView != null) {
            focusView.clearFocus();
        }
    }

    @OnClick(R.id.dialog_insurance_type_option)
    protected void onClickOption() {
        showOptionPicker(typeOptionTv, optionList);
    }

    @OnClick(R.id.close_iv)
    protected void onClose() {
        dismiss();
    }

    @OnClick(R.id.confirm_tv)
    protected void onConfirm() {
        // A null tag means nothing was picked or preselected during this showing, so the product
        // keeps its existing optionId and optionName.
        if (typeOptionTv.getTag() != null) {
            InsuranceProductsBean option = (InsuranceProductsBean) typeOptionTv.getTag();
            insuranceProduct.optionId = option.optionId;
            insuranceProduct.optionName = option.optionName;

            // The tag is cleared once applied, so it is not reused on a later confirm.
            typeOptionTv.setTag(null);
        }


        // The amount is always overwritten from the field through getDoubleOrZero, without
        // rounding.
        insuranceProduct.actualAmount = ViewUtils.getDoubleOrZero(actualAmountEt);
        onProductConfirmed(insuranceProduct);
        dismiss();
    }

    private void showOptionPicker(final TextView targetView, final List<InsuranceProductsBean> optionItems) {
        final String[] names = optionNames(optionItems);
        // No names means no options have loaded, so the picker is not opened.
        if (names == null || names.length == 0) { return; }

        CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(getOwnerActivity());
        dialogBuilder.setItems(names);
        dialogBuilder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The bounds check ignores values of which that do not index a name. The tag comes
                // from the same index in optionItems, which lines up with names because
                // optionNames keeps list order.
                if (which >= 0 && which < names.length) {
                    targetView.setText(names[which]);
                    targetView.setTag(optionItems.get(which));
                }
            }
        });
        dialogBuilder.createDialog(2).show();
    }

    /**
     * Builds names in list order, so names[i] belongs to optionItems.get(i); returns null for a
     * null or empty list.
     */
    private String[] optionNames(List<InsuranceProductsBean> optionItems) {
        if (optionItems == null || optionItems.size() == 0) { return null; }

        int size = optionItems.size();
        String[] names = new String[size];

        for (int x = 0; x < size; x++) {
            InsuranceProductsBean option = optionItems.get(x);
            names[x] = option.optionName;
        }

        return names;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The keyboard is hidden only when some view in the dialog still has focus at dismissal.
        View view = getCurrentFocus();
        Logger.logInfo("InsuranceProductEditDialog", "view = " + view);
        if (view != null) {
            Logger.logInfo("InsuranceProductEditDialog", "onDismiss");
            KeyboardUtils.hideKeyboard(getCurrentFocus());
        }
    }
}
