/*
 * A bottom dialog for editing the cost of one append item: its pay way, unit price, discount rate
 * and discount amount, with the discounted total shown live. Before showing it, the caller gives
 * it a copy of the item with setModifyAppend, plus the default pay way, the confirm listener and
 * the function provider. onCreate wires up the views, onStart fills them from the copy, and
 * ContentTextWatcher recomputes the copy on each edit and writes the linked fields back without
 * re-triggering itself. Confirm hands the edited copy to the PopClickListener, while close
 * discards it.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.IFunctionProvider;
import com.dornemex.ats.serviceassistant.common.dialog.FillDialog;
import com.dornemex.ats.serviceassistant.common.serve.PayWayHelper;
import com.dornemex.ats.serviceassistant.common.serve.SingleTextWatcher;
import com.dornemex.ats.serviceassistant.common.serve.listener.PopClickListener;
import com.dornemex.ats.serviceassistant.common.utils.DisplayUtil;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtil;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.business.Append;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;

/**
 * 附加项费用编辑弹窗（付款方式、单价、折扣）
 */
public class PopAppendCostDialog extends FillDialog implements View.OnClickListener, TextView.OnEditorActionListener {

    private TextView nameTv;
    private ImageView closeIv;
    private TextView payType;
    private WatcherEditText materialPriceEt;
    private WatcherEditText discountRateEt;
    private WatcherEditText discountAmountEt;
    private TextView discountedAmountTv;
    private TextView confirmTv;
    private TextView payTypeTv;


    private Append modifyAppend;
    private PopClickListener popClickListener;
    private IFunctionProvider provider;

    private PayWayHelper payWayHelper;


    public PopAppendCostDialog(Context context, int theme) {
        super(context, theme);
    }

    public PopAppendCostDialog(Context context) {
        super(context);
    }

    public void setModifyAppend(Append modifyAppend) {
        try {
            // Edits go to a clone, so the caller's Append stays unchanged unless confirm passes
            // this copy back. If cloning fails, modifyAppend keeps its old value, possibly null,
            // and onStart then fills nothing.
            this.modifyAppend = (Append) modifyAppend.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used only in onStart, and only when the item has no pay way of its own.
     */
    private PayWay defaultPayway;

    public void setDefaultPayway(PayWay defaultPayway) {
        this.defaultPayway = defaultPayway;
    }

    public void setPopClickListener(PopClickListener popClickListener) {
        this.popClickListener = popClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        getWindow().setWindowAnimations(R.style.dialogUpDownAnim);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_item_repair_append_cost, null);
        setContentView(view);
        setCancelable(true);
        nameTv = (TextView) view.findViewById(R.id.name);
        closeIv = (ImageView) view.findViewById(R.id.close_iv);
        payTypeTv = (TextView) view.findViewById(R.id.pay_type_tv);
        payType = (TextView) view.findViewById(R.id.pay_type);
        materialPriceEt = (WatcherEditText) view.findViewById(R.id.material_price_et);
        discountRateEt = (WatcherEditText) view.findViewById(R.id.discount_rate_et);
        discountAmountEt = (WatcherEditText) view.findViewById(R.id.discount_amount_et);
        discountedAmountTv = (TextView) view.findViewById(R.id.discounted_amount_tv);
        confirmTv = (TextView) view.findViewById(R.id.confirm_tv);

        materialPriceEt.setInputDoubleType(2);
        discountRateEt.setInputDoubleType(2);
        discountAmountEt.setInputDoubleType(2);

        // Each watcher holds its own field, so one class serves all three and dispatches on the
        // field's id.
        materialPriceEt.addTextChangedListener(new ContentTextWatcher(materialPriceEt));
        discountRateEt.addTextChangedListener(new ContentTextWatcher(discountRateEt));
        discountAmountEt.addTextChangedListener(new ContentTextWatcher(discountAmountEt));

        closeIv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        payTypeTv.setOnClickListener(this);
        // The root view also goes to onClick, but it dismisses only if its id matches one of the
        // cases there.
        view.setOnClickListener(this);

        // Only the price and rate fields get the editor-action handler; the discount amount field
        // does not.
        materialPriceEt.setOnEditorActionListener(this);
        discountRateEt.setOnEditorActionListener(this);

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Without an append copy the views stay empty, and confirm would pass null to the
        // listener.
        if (modifyAppend != null) {

            nameTv.setText(modifyAppend.name);
            // The default is written into the copy, so confirm returns it as the item's pay way.
            if (modifyAppend.payWay == null && defaultPayway != null) {
                modifyAppend.payWay = defaultPayway;
            }
            if(modifyAppend.payWay != null) {
                payTypeTv.setText(modifyAppend.payWay.getCompanyNameForService(getContext().getResources()));
            }
            setData();

            View focusView = getCurrentFocus();
            if (focusView != null) {
                focusView.clearFocus();
            }
        }
    }

    private void setData() {
        // The discount is computed first. The range is recomputed only when last money, max rate
        // or discount money is zero or negative; for example, a discount money of 0 triggers it
        // even when the other two are positive.
        modifyAppend.computerDiscount();

        if (modifyAppend.lastMoney <= 0 || modifyAppend.maxRate <= 0 || modifyAppend.discountMoney <= 0) {
            modifyAppend.computerDiscountRange();
        }

        // For a pay way of type 5, both discount fields are disabled and capped at 0, and the
        // price field's enabled state is left as it was. The else branch re-enables all three
        // fields, which undoes this state after a switch to another pay way.
        if (modifyAppend.payWay != null && modifyAppend.payWay.type == 5) {
            ViewUtil.setEditViewEnabled(discountRateEt, false);
            ViewUtil.setEditViewEnabled(discountAmountEt, false);

            discountRateEt.setInputMaxValue(0d, true);
            discountAmountEt.setInputMaxValue(0d, true);
        } else {
            ViewUtil.setEditViewEnabled(materialPriceEt, true);
            ViewUtil.setEditViewEnabled(discountRateEt, true);
            ViewUtil.setEditViewEnabled(discountAmountEt, true);
            discountRateEt.setInputMaxValue(modifyAppend.maxRate, true);
            discountAmountEt.setInputMaxValue(modifyAppend.maxDiscountMoney, true);
        }

        // setTextNotWatcher fills the fields without firing ContentTextWatcher, so displaying
        // values does not recompute the append from its own output.
        discountedAmountTv.setText(getContext().getString(R.string.rmb_symbol) + Util.doubleScaleString(modifyAppend.getLastMoney()));

        materialPriceEt.setTextNotWatcher(Util.doubleScaleString(modifyAppend.price));
        discountRateEt.setTextNotWatcher(Util.doubleScaleString(modifyAppend.rate));
        discountAmountEt.setTextNotWatcher(Util.doubleScaleString(modifyAppend.discountMoney));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
            case R.id.pop_view_fl:
                // Close and background clicks hide the keyboard and dismiss without calling the
                // listener, so the edited copy is dropped.
                DisplayUtil.hideInputMethod(discountAmountEt);
                dismiss();
                break;
            case R.id.confirm_tv:
                // The dialog dismisses before handing over the copy; popClickListener must have
                // been set, or this call fails on null.
                DisplayUtil.hideInputMethod(discountAmountEt);
                dismiss();
                popClickListener.confirm(modifyAppend);
                break;
            case R.id.pay_type_tv:
                showDialogForPayWay();
                break;
        }
    }

    public void setProvider(IFunctionProvider provider) {
        this.provider = provider;
    }

    private void showDialogForPayWay() {
        PayWayHelper.OnCompleteListener listener = new PayWayHelper.OnCompleteListener() {
            @Override
            public void onComplete(PayWay payWay) {
                // The pay way is compared by reference, so picking the same instance again changes
                // nothing. A different pay way resets the rate to 100 for type 5 and to 0
                // otherwise, before setData recomputes everything from it.
                if(modifyAppend.payWay != payWay) {
                    modifyAppend.payWay = payWay;
                    if (modifyAppend.payWay.type == 5) {
                        modifyAppend.rate = 100d;
                    } else {
                        modifyAppend.rate = 0d;
                    }
                    payTypeTv.setText(modifyAppend.payWay.getCompanyNameForService(getContext().getResources()));
                    setData();
                }
            }
        };
        // The helper is built once with whatever provider is set at the first pay-type click.
        // Later clicks only swap the listener, so a later setProvider does not reach the existing
        // helper.
        if (payWayHelper == null) {
            payWayHelper = new PayWayHelper(provider, listener);
        } else {
            payWayHelper.setListener(listener);
        }

        payWayHelper.show();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // On a "next" action, the cursor goes to the end of all three fields. Returning false
        // leaves the default next-focus handling in place.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            materialPriceEt.setSelection(materialPriceEt.getText().length());
            discountRateEt.setSelection(discountRateEt.getText().length());
            discountAmountEt.setSelection(discountAmountEt.getText().length());
        }
        return false;
    }

    /**
     * Applies the same caps as setData but leaves the enabled state alone. It runs after edits
     * that can change maxRate or maxDiscountMoney.
     */
    private void setMaxDiscountRate() {
        if(modifyAppend.payWay != null && modifyAppend.payWay.type == 5) {
            discountRateEt.setInputMaxValue(0d, true);
            discountAmountEt.setInputMaxValue(0d, true);
        } else {
            discountRateEt.setInputMaxValue(modifyAppend.maxRate, true);
            discountAmountEt.setInputMaxValue(modifyAppend.maxDiscountMoney, true);
        }
    }

    private class ContentTextWatcher extends SingleTextWatcher {

        private EditText view;

        public ContentTextWatcher(EditText view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The field's text is read as a double, and the field's id selects which value of the
            // append it drives.
            double number = ViewUtil.getEditTextToDouble(view);
            switch (view.getId()) {
                case R.id.material_price_et:
                    // A price edit recomputes the range before the discount, the reverse of
                    // setData's order, then refreshes the caps. It rewrites the rate, the amount
                    // and the total, but never the price field being typed in.
                    modifyAppend.price = number;
                    modifyAppend.computerDiscountRange();
                    modifyAppend.computerDiscount();
                    setMaxDiscountRate();
                    discountRateEt.setTextNotWatcher(Util.doubleScaleString(modifyAppend.rate));
                    discountAmountEt.setTextNotWatcher(Util.doubleScaleString(modifyAppend.discountMoney));
                    discountedAmountTv.setText(getContext().getString(R.string.rmb_symbol) + Util.doubleScaleString(modifyAppend.getLastMoney()));
                    break;
                case R.id.discount_rate_et:
                    // A rate edit updates only the amount and the total, leaving the rate field as
                    // the user is typing it.
                    modifyAppend.computerRate(number);
                    setMaxDiscountRate();
                    discountAmountEt.setTextNotWatcher(Util.doubleScaleString(modifyAppend.discountMoney));
                    discountedAmountTv.setText(getContext().getString(R.string.rmb_symbol) + Util.doubleScaleString(modifyAppend.getLastMoney()));
                    break;
                case R.id.discount_amount_et:
                    // An amount edit rewrites the rate and the total but does not refresh the
                    // input caps.
                    modifyAppend.computerDiscountMoney(number);
                    discountRateEt.setTextNotWatcher(Util.doubleScaleString(modifyAppend.rate));
                    discountedAmountTv.setText(getContext().getString(R.string.rmb_symbol) + Util.doubleScaleString(modifyAppend.getLastMoney()));
                    break;
            }
        }
    }

}
