/*
 * Collects a cost item's name and whole-number amount in a dialog and hands the result to a
 * callback as an OtherCostBean. The caller may set an existing bean and should set the callback
 * before showing the dialog. onStart copies the bean's fields into the two inputs. Confirm
 * validates both inputs, dismisses the dialog, writes the values back into that same bean (or a
 * new one) and passes it on. The dialog itself watches the name field to keep a live character
 * counter.
 */
package com.dornemex.ats.serviceassistant.presale.calculator.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.click.ValueListener;
import com.dornemex.ats.serviceassistant.common.dialog.BaseAlertDialog;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorDetail;

/**
 * Acts as its own TextWatcher for the name field; of the three callbacks only afterTextChanged
 * does any work.
 */
public class AddCostDialog extends BaseAlertDialog implements TextWatcher {


    @BindView(R.id.project_num_tv)
    TextView projectNumTv;
    @BindView(R.id.project_name_tv)
    TextView projectNameTv;
    @BindView(R.id.amount_name_tv)
    TextView amountNameTv;
    @BindView(R.id.project_name_et)
    ClearEditText projectNameEt;
    @BindView(R.id.amont_et)
    WatcherEditText amontEt;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    /**
     * Null means a new cost is being added; when set, confirm overwrites this same instance in
     * place before handing it to the callback.
     */
    private CalculatorDetail.OtherCostBean otherCost;
    /**
     * Should be set before the confirm button can be pressed, because onConfirmTvClicked invokes
     * it directly.
     */
    private ValueListener<CalculatorDetail.OtherCostBean> confirmCallback;

    public AddCostDialog(@NonNull Context context) {
        super(context, R.style.AlertDialogStyle_InputMode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_cost);
        // Binding has to follow setContentView, since the views are looked up in the window
        // content; the fields used on the next lines are null until then.
        ButterKnife.bind(this);
        setCancelable(true);
        projectNameEt.addTextChangedListener(this);

        // Both labels get the required-field marker, matching the two checks in adjustWidth.
        ViewUtils.markRequiredField(projectNameTv);
        ViewUtils.markRequiredField(amountNameTv);
    }


    /**
     * Only stores the bean; the inputs are filled from it in onStart, so call this before the
     * dialog is shown.
     */
    public void setOtherCost(CalculatorDetail.OtherCostBean otherCost) {
        this.otherCost = otherCost;

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every show, so the inputs are refilled from the bean each time the
        // dialog appears.
        if(otherCost != null){
            projectNameEt.setText(otherCost.projectName);
            // Puts the cursor after the prefilled name; an empty or null name goes to position 0,
            // which also avoids calling length() on null.
            projectNameEt.setSelection(TextUtils.isEmpty(otherCost.projectName)?0:otherCost.projectName.length());
            // The integer amount is widened to double and formatted with zero fraction digits, so
            // 1500 is shown without decimals.
            amontEt.setText(StringUtils.formatAmountWithPrecision((double) otherCost.amt, 0));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @OnClick(R.id.cancel_tv)
    public void onCancelTvClicked() {
        KeyboardUtils.hideKeyboard(projectNameEt);
        dismiss();
    }

    @OnClick(R.id.confirm_tv)
    public void onConfirmTvClicked() {
        // When validation fails, the dialog stays open and the bean and callback are not touched.
        if (adjustWidth()) {
            KeyboardUtils.hideKeyboard(projectNameEt);
            dismiss();
            if (otherCost == null) {
                otherCost = new CalculatorDetail.OtherCostBean();

            }

            otherCost.projectName = projectNameEt.getText().toString();
            // The amount is read back as an int through ViewUtils.getIntOrZero, the same helper
            // CostEditDialog uses.
            otherCost.amt = ViewUtils.getIntOrZero(amontEt);

            confirmCallback.onValue(otherCost);
        }
    }


    // Checks that both the project name and the amount have been entered
    private boolean adjustWidth() {
        // Returns at the first empty field, so only one toast appears; with both fields empty,
        // only the name message is shown.
        if (projectNameEt.getText().length() == 0) {
            ToastUtils.showToast(getContext(), "项目名称不能为空");
            return false;
        }
        if (amontEt.getText().length() == 0) {
            ToastUtils.showToast(getContext(), "金额不能为空");
            return false;
        }
        return true;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void afterTextChanged(Editable s) {
        int length = s.length();
        // Shows the current name length against a fixed denominator, e.g. three characters give
        // "3/10".
        projectNumTv.setText(String.format("%d/10", length));
    }


    public void setConfirmCallback(ValueListener<CalculatorDetail.OtherCostBean> confirmCallback) {
        this.confirmCallback = confirmCallback;
    }
}
