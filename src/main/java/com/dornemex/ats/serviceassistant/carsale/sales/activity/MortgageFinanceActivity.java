/*
 * Edits the mortgage part of a car sale: it reads a MortgageLoan and the sale price from the
 * launching Intent, fills the form, and sends the edited loan back as the Activity result under
 * the same "mortageLoadBean" key. As the down-payment field changes, afterTextChanged writes the
 * amount into the shared mortgageLoan and redraws the first-payment figure from
 * countFirstAmount(salePrice). Loan companies are fetched on demand by reloadData and cached in
 * companyList. They are chosen in a dialog that stores the picked MortgageLoan as the company
 * TextView's tag, which onConfirm reads when it builds the result.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.MortgageLoan;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.DecimalInputWatcher;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.ToggleView;

import java.util.List;

/**
 * 按揭貸款
 */

public class MortgageFinanceActivity extends AssistantActivity implements TextWatcher {

    @BindView(R.id.car_sale_mortgage_amount_et)
    protected ClearEditText amountEt;

    @BindView(R.id.car_sale_mortgage_fee_et)
    protected ClearEditText feeEt;

    @BindView(R.id.car_sale_mortgage_fee_tb)
    protected ToggleView totalAmountTb;

    @BindView(R.id.car_sale_mortgage_period_et)
    protected ClearEditText periodEt;

    @BindView(R.id.car_sale_mortgage_company)
    protected TextView companyTv;

    @BindView(R.id.car_sale_mortgage_first_pay_value_tv)
    protected TextView firstPayTv;

    /**
     * Cache of companies from the last successful fetch; it is null until then, and
     * onSelectCompany refetches while it is null or empty.
     */
    private List<MortgageLoan> companyList;

    /**
     * The loan being edited; afterTextChanged writes to it on every edit of the down-payment
     * field, so it must be non-null before that field's text changes.
     */
    private MortgageLoan mortgageLoan;

    /**
     * Sale price from the Intent, 0 when the extra is absent; it bounds the down-payment watcher
     * and feeds countFirstAmount.
     */
    private double salePrice;

    private DecimalInputWatcher feeWatcher = new DecimalInputWatcher();
    private DecimalInputWatcher amountWatcher = new DecimalInputWatcher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carsale_mortgage_finance);
        ButterKnife.bind(this);

        feeEt.addTextChangedListener(feeWatcher);
        amountEt.addTextChangedListener(amountWatcher);
        // The range watcher is registered before this activity's own watcher, and all three
        // watchers are removed again in onDestroy.
        amountEt.addTextChangedListener(this);

        ViewUtils.markRequiredField(findViewById(R.id.car_sale_mortgage_amount_tv));
    }

    @Override
    public boolean initTitleBar() {
        getTitleOperator().setTitle(R.string.car_sale_mortgage_finance_title);
        getTitleOperator().setRightVisibility(0);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        mortgageLoan = (MortgageLoan) getIntent().getSerializableExtra("mortageLoadBean");
        salePrice = getIntent().getDoubleExtra("paramSalePrice", 0);

        //设置价格监听
        amountWatcher.setRange(0d, salePrice);
        amountWatcher.setContext(this, getString(R.string.car_sale_mortgage_money_error));
        // A missing loan is replaced by an empty one so afterTextChanged and onConfirm have an
        // object to write to.
        if (mortgageLoan == null) {
            mortgageLoan = new MortgageLoan();
        } else {
            companyTv.setText(mortgageLoan.loanCompanyName);
            if (mortgageLoan.downPaymentAmount > 0) {
                // Setting this text fires afterTextChanged, which parses it back into
                // downPaymentAmount and refreshes the first-payment view; a zero amount leaves the
                // field empty.
                amountEt.setText(StringUtils.formatAmount(mortgageLoan.downPaymentAmount));
            }

            if (mortgageLoan.loanFee > 0) {
                feeEt.setText(StringUtils.formatAmount(mortgageLoan.loanFee));
            }

            // hasLoanFee uses 1 for checked and 0 otherwise, the same encoding onConfirm writes
            // back.
            totalAmountTb.setChecked(mortgageLoan.hasLoanFee == 1);
            if (mortgageLoan.loanTimes > 0) {
                periodEt.setText(String.valueOf(mortgageLoan.loanTimes));
            }
        }

        // Set here as well because the first-payment view is otherwise refreshed only by edits to
        // the amount field, and none happen when downPaymentAmount is 0.
        firstPayTv.setText(StringUtils.formatAmount(mortgageLoan.countFirstAmount(salePrice)));
        return true;
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().showLoading();
        // On success the list is cached and the picker opens at once, so a tap on the company row
        // with no cache ends in the dialog after the fetch.
        getApiService().listMortgageCompanies(new DecoratorResponseListener<List<MortgageLoan>>(this) {

            @Override
            protected void onSucceed(List<MortgageLoan> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                companyList = result;
                showCompanyPicker(companyTv, result);
            }

        });
        return super.reloadData();
    }

    @OnClick(R.id.car_sale_mortgage_company_tv)
    protected void onSelectCompany() {
        // With no cached companies the tap triggers a fetch instead; the picker then opens from
        // reloadData's success callback.
        if (companyList == null || companyList.isEmpty()) {
            reloadData();
            return;
        }
        showCompanyPicker(companyTv, companyList);
    }

    @OnClick(R.id.confirm_btn)
    protected void onConfirm() {
        if (!validateDownPayment())
            return;
        // The tag is set only by the picker; with no pick, the company id and name that came in
        // the Intent are kept.
        MortgageLoan loan = (MortgageLoan) companyTv.getTag();
        if (loan != null) {
            mortgageLoan.loanCompanyId = loan.loanCompanyId;
            mortgageLoan.loanCompanyName = loan.loanCompanyName;
        }

        // The field is non-empty here because validateDownPayment has passed.
        mortgageLoan.downPaymentAmount = Double.valueOf(amountEt.getText().toString());
        mortgageLoan.loanFee = ViewUtils.getDoubleOrZero(feeEt);
        mortgageLoan.hasLoanFee = totalAmountTb.isChecked() ? 1 : 0;
        mortgageLoan.loanTimes = ViewUtils.getIntOrZero(periodEt);

        Intent data = new Intent();
        data.putExtra("mortageLoadBean", mortgageLoan);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private boolean validateDownPayment() {
        // An empty amount is rejected first, since onConfirm parses this text with Double.valueOf.
        if (TextUtils.isEmpty(amountEt.getText().toString())) {
            ToastUtils.showToast(this, R.string.car_sale_first_pay_money_error);
            return false;
        }
        // Rejects when the amount stored on the loan exceeds the amount read from the field by
        // getDoubleOrZero.
        if (mortgageLoan.downPaymentAmount > ViewUtils.getDoubleOrZero(amountEt)) {
            ToastUtils.showToast(this, R.string.car_sale_mortgage_money_error);
            return false;
        }
        return true;
    }

    private void showCompanyPicker(final TextView companyView, final List<MortgageLoan> companies) {
        // Names are built in list order, so a dialog index maps straight to companies.get(index).
        final String companyNames[] = getCompanyNames(companies);
        // No dialog is shown for a null or empty list.
        if (companyNames == null || companyNames.length == 0)
            return;

        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(companyNames);
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Indexes outside the list, such as the negative DialogInterface button constants,
                // leave the current choice unchanged.
                if (which >= 0 && which < companyNames.length) {
                    companyView.setText(companyNames[which]);
                    // The chosen MortgageLoan rides on the view's tag for onConfirm to read.
                    companyView.setTag(companies.get(which));
                }
            }
        });
        builder.createDialog(2).show();
    }

    private String[] getCompanyNames(List<MortgageLoan> companyList) {
        // Returns null rather than an empty array, and showCompanyPicker treats that as nothing to
        // show; for three companies the result holds their three loanCompanyName values in order.
        if (companyList == null || companyList.size() == 0) {
            return null;
        }

        String array[] = new String[companyList.size()];
        for (int i = 0, len = array.length; i < len; i++) {
            array[i] = companyList.get(i).loanCompanyName;
        }
        return array;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field counts as a down payment of 0, so clearing the field resets the figure:
        // with salePrice 200000 and an empty field, countFirstAmount(200000) is computed with
        // downPaymentAmount 0.
        if (s.length() > 0) {
            mortgageLoan.downPaymentAmount = Double.valueOf(s.toString());
        } else {
            mortgageLoan.downPaymentAmount = 0;
        }
        firstPayTv.setText(StringUtils.formatAmount(mortgageLoan.countFirstAmount(salePrice)));
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before the base class tears down.
        amountEt.removeTextChangedListener(this);
        amountEt.removeTextChangedListener(amountWatcher);
        feeEt.removeTextChangedListener(feeWatcher);
        super.onDestroy();
    }

}
