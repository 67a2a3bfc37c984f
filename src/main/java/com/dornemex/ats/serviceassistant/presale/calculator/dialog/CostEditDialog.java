/*
 * Provides a reusable dialog for entering one integer amount, with a title, an optional subtitle
 * and a prefilled value. The three setters write to bound views, so they only work after onCreate
 * has run. Confirm parses the input as an int and passes it to onAmountSet before dismissing.
 * onAmountSet is empty here, so a subclass has to override it to act on the value. dismiss is
 * overridden so the keyboard is hidden on every close path.
 */
package com.dornemex.ats.serviceassistant.presale.calculator.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.BaseAlertDialog;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

public class CostEditDialog extends BaseAlertDialog {
    @BindView(R.id.title_tv)
    protected TextView titleTv;
    @BindView(R.id.subtitle_tv)
    protected TextView subtitleTv;
    @BindView(R.id.input_et)
    protected ClearEditText inputEt;

    public CostEditDialog(@NonNull Context context) {
        super(context, R.style.AlertDialogStyle_InputMode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding follows setContentView so the fields can be found; until then the setters below
        // would hit null views.
        setContentView(R.layout.dialog_calculator_necessary_cost_edit);
        ButterKnife.bind(this);
    }

    public void setTitleText(@Nullable CharSequence title) {
        // Needs onCreate to have run first, because titleTv is null until binding.
        titleTv.setText(title);
    }

    public void setSubtitleText(CharSequence text) {
        // A null or empty subtitle hides the view with GONE, so it takes no space; any other text
        // shows it again.
        if (TextUtils.isEmpty(text)) {
            subtitleTv.setVisibility(View.GONE);
        } else {
            subtitleTv.setVisibility(View.VISIBLE);
            subtitleTv.setText(text);
        }
    }

    public void setInputAmount(int amount) {
        inputEt.setText(String.valueOf(amount));
        // Moves the cursor after the digits, e.g. 250 puts it at position 3.
        inputEt.setSelection(inputEt.length());
    }

    @OnClick(R.id.cancel_btn)
    protected final void onClickCancel() {
        dismiss();
    }

    @OnClick(R.id.confirm_btn)
    protected final void onClickConfirm() {
        // The value is delivered before dismiss, while the dialog is still showing; both handlers
        // are final, so subclasses customise through onAmountSet only.
        onAmountSet(ViewUtils.getIntOrZero(inputEt));
        dismiss();
    }

    @Override
    public void dismiss() {
        // Hides the keyboard for both button handlers and any other caller of dismiss.
        KeyboardUtils.hideKeyboard(inputEt);
        super.dismiss();
    }

    /**
     * Receives the parsed amount on confirm; does nothing unless overridden.
     */
    protected void onAmountSet(int amount) {
    }
}
