/*
 * Shows a dialog for editing one insurance product's option and actual amount, then passes the
 * edited product to a subclass through onSubmit. setInsuranceProduct must be called before the
 * dialog is shown. onCreate inflates and binds the views once. Each onStart clears leftover state,
 * fills the views from the product and, when the product has options, fetches them through the
 * owning PurchaseInsuranceActivity. The option view's tag carries the chosen option, from the
 * default selection or the picker, to onConfirm, which copies it into the same product object the
 * caller supplied.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.InsuranceProductsBean;
import com.dornemex.ats.serviceassistant.carsale.sales.activity.PurchaseInsuranceActivity;
import com.dornemex.ats.serviceassistant.common.dialog.AlertDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.BaseDialog;
import com.dornemex.ats.serviceassistant.common.dialog.DialogBuilder;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.InputUtils;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

import java.util.List;

public abstract class InsuranceTypeDialog extends BaseDialog {

    @BindView(R.id.dialog_insurance_type_name_tv)
    protected TextView insuranceNameTv;

    @BindView(R.id.dialog_insurance_type_option)
    protected TextView typeOptionTv;

    @BindView(R.id.dialog_insurance_type_cost_et)
    protected ClearEditText actualAmountEt;

    /**
     * Edited in place: onConfirm writes the chosen option and amount into this same object, so the
     * caller's reference sees the changes.
     */
    private InsuranceProductsBean insuranceProduct;

    /**
     * Null until the options request succeeds. onStart clears it so a reopened dialog never offers
     * the previous product's options, and while it is null or empty the picker does not open.
     */
    private List<InsuranceProductsBean> productOptions;


    public void setInsuranceProduct(InsuranceProductsBean insuranceProduct) {
        this.insuranceProduct = insuranceProduct;
    }


    public InsuranceTypeDialog(Context context) {
        super(context);
    }

    public InsuranceTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Window win = getWindow();
        // getWindow can return null, so the background and animation are set only when a window
        // exists.
        if (win != null) {
            win.setBackgroundDrawableResource(R.color.dialog_bg);
            win.setWindowAnimations(R.style.dialogUpDownAnim);
        }

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_car_sale_insurance_type, null);

        setContentView(contentView);
        setCancelable(true);

        // Binding must follow setContentView so the annotated views exist before onStart, which
        // runs after onCreate, reads them.
        ButterKnife.bind(this, contentView);

    }

    private void loadOptions() {
        // Options are fetched only when the owner is a PurchaseInsuranceActivity; with any other
        // owner productOptions stays null and tapping the option view does nothing. The product id
        // is read without a null check, so this relies on the non-null test in onStart.
        if (getOwnerActivity() instanceof PurchaseInsuranceActivity) {
            PurchaseInsuranceActivity activity = (PurchaseInsuranceActivity) getOwnerActivity();
            activity.getLoadingManager().showLoading();
            activity.getApiService().queryInsuranceProductOptions(insuranceProduct.insuranceProductId, new DecoratorResponseListener<List<InsuranceProductsBean>>(activity) {
                @Override
                protected void onSucceed(List<InsuranceProductsBean> result, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(result, cache, noCache, tag);

                    productOptions = result;

                    // Preselects the first option only when the product has no option name yet, so
                    // an existing choice is kept. For example, an empty optionName and a result of
                    // [A, B] shows A and tags it, so confirming stores A even if the picker is
                    // never opened.
                    if (productOptions != null && productOptions.size() > 0 && TextUtils.isEmpty(insuranceProduct.optionName)) {
                        typeOptionTv.setText(productOptions.get(0).optionName);
                        typeOptionTv.setTag(productOptions.get(0));
                    }
                }
            });
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Clears the previous showing's list and pick so onConfirm cannot apply a stale option.
        productOptions = null;
        typeOptionTv.setTag(null);
        if (insuranceProduct != null) {
            insuranceNameTv.setText(insuranceProduct.insuranceProductName);

            // A non-zero isExistOption enables the option view and starts the fetch. Zero disables
            // and blanks the view; with no tag set, onConfirm then leaves the product's option
            // untouched.
            if (insuranceProduct.isExistOption != 0) {
                typeOptionTv.setEnabled(true);
                typeOptionTv.setBackgroundResource(R.drawable.shape_gray_stroke);
                typeOptionTv.setText(insuranceProduct.optionName);

                loadOptions();
            } else {
                typeOptionTv.setEnabled(false);
                typeOptionTv.setBackgroundResource(R.drawable.shape_white_disable);
                typeOptionTv.setText("");

            }


            actualAmountEt.setText(CommonUtils.formatAmount(insuranceProduct.actualAmount));
        }

        // Removes any focus the dialog holds as it starts, so no field is focused on opening.
        View focusView = getCurrentFocus();
        if (focusView != null) {
            focusView.clearFocus();
        }
    }

    @OnClick(R.id.dialog_insurance_type_option)
    protected void onClickOption() {
        showOptionPicker(typeOptionTv, productOptions);
    }


    @OnClick({R.id.close_iv, R.id.pop_view_fl})
    protected void onClose() {
        dismiss();
    }


    @OnClick(R.id.confirm_tv)
    protected void onConfirm() {
        // A tag exists only after the default selection or a picker choice. Without one, the
        // product keeps its own option id and name.
        if(typeOptionTv.getTag()!=null) {
            InsuranceProductsBean productOption = (InsuranceProductsBean) typeOptionTv.getTag();
            insuranceProduct.optionId = productOption.optionId;
            insuranceProduct.optionName = productOption.optionName;
            typeOptionTv.setTag(null);
        }


        // The amount is always overwritten from the field, whatever the option state.
        insuranceProduct.actualAmount = InputUtils.getDouble(actualAmountEt);

        // The subclass receives the same instance before the dialog closes.
        onSubmit(insuranceProduct);

        dismiss();
    }


    /**
     * Names and options share indexes because toOptionNames keeps list order, so the clicked index
     * gives both the shown text and the tagged bean. The range check guards that lookup.
     */
    private void showOptionPicker(final TextView optionView, final List<InsuranceProductsBean> options) {

        final String[] names = toOptionNames(options);
        if (names == null || names.length == 0) {
            return;
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(getOwnerActivity());
        builder.setItems(names);

        builder.setItemClickListener(null, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which >= 0 && which < names.length) {
                    optionView.setText(names[which]);
                    optionView.setTag(options.get(which));
                }
            }
        });
        builder.create(DialogBuilder.TYPE_ITEM_WHEEL).show();
    }

    /**
     * Returns null for a null or empty list, which showOptionPicker treats as nothing to show.
     * Entries keep list order and may be null where an option has no name.
     */
    private String[] toOptionNames(List<InsuranceProductsBean> options) {
        if (options == null || options.size() == 0) {
            return null;
        }

        int size = options.size();

        String[] names = new String[size];
        for (int i = 0; i < size; i++) {
            names[i] = options.get(i).optionName;
        }

        return names;
    }

    /**
     * Called from onConfirm with the updated product, before dismiss.
     */
    protected abstract void onSubmit(InsuranceProductsBean productsBean);
}
