/*
 * Lets the user edit the price, discount and pay way of one extra charge (an `Append`) and returns
 * the edited object through a callback. The caller sets the `Append`, the pay ways, the host
 * activity and the callback before showing the dialog. `onCreate` wires the views and `onStart`
 * fills them. Watchers on the price, discount-rate and discount-amount fields write each edit into
 * `append` and rewrite the other two fields without firing their watchers. Choosing a pay way
 * resets the rate and limits. Confirm checks the pay way and the minimum price, then dismisses and
 * passes `append` to the callback.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity2;
import com.dornemex.ats.serviceassistant.common.click.ValueListener;
import com.dornemex.ats.serviceassistant.common.dialog.BaseDialog;
import com.dornemex.ats.serviceassistant.common.plate.PayWaySelector;
import com.dornemex.ats.serviceassistant.common.plate.SimpleTextWatcher;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.business.Append;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;

/**
 * Listens for its own button clicks and the editor's Next action, so `onCreate` can register
 * `this` for both.
 */
public class RepairAppendCostDialog extends BaseDialog implements View.OnClickListener,
        TextView.OnEditorActionListener {

    private TextView nameTv;
    private TextView payTypeTv;
    private WatcherEditText materialPriceEt;
    private WatcherEditText discountRateEt;
    private WatcherEditText discountAmountEt;
    private TextView discountedAmountTv;
    /**
     * 目前没有用到
     */
    private TextView remarkTv;
    private WatcherEditText remarkEt;

    /**
     * Working object that every edit goes to and that the callback receives; it is the result of
     * `clone()` on the value passed to `setAppend`.
     */
    private Append append;
    private ValueListener<Append> resultCallback;
    private int index;
    /**
     * Created on the first tap on the pay type label and reused after that; only its listener is
     * replaced on later taps.
     */
    private PayWaySelector payWayPicker;
    /**
     * Passed to `PayWaySelector`, so it must be set before the user taps the pay type label.
     */
    private BaseActivity2 hostActivity;
    /**
     * 该项目所在的派工单的初始结算方式
     */
    private PayWay initialPayWay;

    /**
     * 用于若用户不更改此项目的结算方式时,此结算方式继承派工单 结算方式
     */
    private PayWay payWay;

    public RepairAppendCostDialog(Context context) {
        super(context);
    }

    public RepairAppendCostDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Edits go to the clone, so the caller's object is unchanged unless the callback applies the
     * result. If cloning throws, `append` keeps its previous value, which is null on a first call,
     * and `onStart` then leaves the fields unfilled.
     */
    public void setAppend(Append value) {
        try {
            append = (Append) value.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    public void setInitialPayWay(PayWay payWay) {
        this.initialPayWay = payWay;
    }

    /**
     * Used only as a fallback: `onStart` copies it into `append.payWay` when the charge has none
     * of its own.
     */
    public void setPayWay(PayWay way) {
        this.payWay = way;
    }

    public void setResultCallback(ValueListener resultCallback) {
        this.resultCallback = resultCallback;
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
        payTypeTv = (TextView) view.findViewById(R.id.pay_type_tv);
        materialPriceEt = (WatcherEditText) view.findViewById(R.id.material_price_et);
        discountRateEt = (WatcherEditText) view.findViewById(R.id.discount_rate_et);
        discountAmountEt = (WatcherEditText) view.findViewById(R.id.discount_amount_et);
        discountedAmountTv = (TextView) view.findViewById(R.id.discounted_amount_tv);
        remarkTv = (TextView) view.findViewById(R.id.remark_tv);
        remarkEt = (WatcherEditText) view.findViewById(R.id.remark_et);

        materialPriceEt.setInputDoubleType(2);
        discountRateEt.setInputDoubleType(2);
        discountAmountEt.setInputDoubleType(2);
        // Each watcher keeps its own field, so `afterTextChanged` can choose the branch by view
        // id.
        materialPriceEt.addTextChangedListener(new AppendCostTextWatcher(materialPriceEt));
        discountRateEt.addTextChangedListener(new AppendCostTextWatcher(discountRateEt));
        discountAmountEt.addTextChangedListener(new AppendCostTextWatcher(discountAmountEt));
        remarkEt.addTextChangedListener(new AppendCostTextWatcher(remarkEt));

        view.findViewById(R.id.close_iv).setOnClickListener(this);
        view.findViewById(R.id.confirm_tv).setOnClickListener(this);
        payTypeTv.setOnClickListener(this);
        // Taps on the root view also reach `onClick`; only the ids handled in its switch have any
        // effect.
        view.setOnClickListener(this);
        // Only the price and rate fields get the Next-action handler, which moves the cursors in
        // `onEditorAction`.
        materialPriceEt.setOnEditorActionListener(this);
        discountRateEt.setOnEditorActionListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The remark views are hidden on every start. `refreshViews` still writes `remarkEt`, and
        // confirm reads the remark back from it.
        remarkTv.setVisibility(View.GONE);
        remarkEt.setVisibility(View.GONE);
        if (append != null) {
            nameTv.setText(append.name);
            //初始json如果没有返回该结算方式的具体信息，这里取来自派工单的结算方式
            if (null == append.payWay && null != payWay)
                append.payWay = payWay;
            // A pay way with a company id shows the company name. A pay way without one shows a
            // type-only label. When there is no pay way at all, the label keeps the text from the
            // layout.
            if (append.payWay != null && !TextUtils.isEmpty(append.payWay.companyID)) {
                payTypeTv.setText(append.payWay.getCompanyNameForService(getContext().getResources()));
            } else if (append.payWay != null) {
                payTypeTv.setText(append.payWay.getPayTypeWithoutCompanyName(getContext().getResources()));
            }

            refreshViews();
            // Removes focus from whatever field took it while the views were filled, so the dialog
            // opens with no field focused.
            View view = getCurrentFocus();
            if (null != view)
                view.clearFocus();
        }
    }

    /**
     * Recomputes the discount, sets each field's enabled state and maximum, applies the
     * price-control setting, and writes all values without triggering the watchers.
     */
    private void refreshViews() {
        append.computerDiscount();
        // The discount range is computed only when the last amount, the maximum rate or the
        // discount amount is zero or negative. A fresh charge with all three at 0 takes this path.
        if (append.lastMoney <= 0 || append.maxRate <= 0 || append.discountMoney <= 0) { //计算折扣限制
            append.computerDiscountRange();
        }
        // In the type 5 branch only the two discount fields are disabled. The price field is not
        // re-enabled here and keeps whatever state it had before.
        if (append.payWay != null && append.payWay.type == 5) {//免费，无折扣限制
            ViewUtils.setEditTextEnabled(discountRateEt, false);
            ViewUtils.setEditTextEnabled(discountAmountEt, false);
            discountRateEt.setInputMaxValue(0, true);
            discountAmountEt.setInputMaxValue(0, true);
        } else {
            ViewUtils.setEditTextEnabled(materialPriceEt, true);
            ViewUtils.setEditTextEnabled(discountRateEt, true);
            ViewUtils.setEditTextEnabled(discountAmountEt, true);
            // A maximum of 0 disables the field instead of capping it at 0, unlike
            // `updateDiscountLimits`.
            if (append.maxRate == 0)
                ViewUtils.setEditTextEnabled(discountRateEt, false);
            else
                discountRateEt.setInputMaxValue(append.maxRate, true);
            if (append.maxDiscountMoney == 0)
                ViewUtils.setEditTextEnabled(discountAmountEt, false);
            else
                discountAmountEt.setInputMaxValue(append.maxDiscountMoney, true);
        }
        SharedPreferences preferences = AppFileUtils.getConfigPreferences(getContext());
        // Setting 3 locks the price field. Setting 4 shows `initialPrice` as a minimum hint, and
        // the confirm handler enforces that minimum.
        int controlPrice = preferences.getInt("isControlPrice", 0);
        if (controlPrice == 3)
            ViewUtils.setEditTextEnabled(materialPriceEt, false);
        else if (controlPrice == 4)
            materialPriceEt.setHint(getContext().getString(R.string.repair_price_min_s,
                    StringUtils.formatNumber(append.initialPrice)));
        discountedAmountTv.setText(getContext().getString(R.string.symbol_amount,
                StringUtils.formatNumber(append.getLastMoney())));
        //因文本变化各项目会联动，这里使用setTextNotWatcher，否则会引起多次不必要的循环处理
        materialPriceEt.setTextNotWatcher(StringUtils.formatNumber(append.price));
        discountRateEt.setTextNotWatcher(StringUtils.formatNumber(append.rate));
        discountAmountEt.setTextNotWatcher(StringUtils.formatNumber(append.discountMoney));
        // This uses plain `setText`, so the remark watcher runs and stores an empty remark as
        // null.
        remarkEt.setText(append.remark);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
            // Closing hides the keyboard and dismisses without calling the callback, so no edits
            // are returned.
            case R.id.pop_view_fl:
                KeyboardUtils.hideSoftInput(discountAmountEt);
                dismiss();
                break;
            case R.id.pay_type_tv:
                showPayWayPicker();
                break;
            case R.id.confirm_tv:
                if (append.payWay != null) {
                    if (TextUtils.isEmpty(append.payWay.companyID)) {
                        // Pay types 3 and 4 need a company. Without a company id, a toast names
                        // the settle way and the dialog stays open.
                        if (append.payWay.type == 3 || append.payWay.type
                                == 4 ) {
                            ToastUtils.showToast(getContext(), getContext().getString(R.string
                                    .my_member_detail_info_settle_error_company_, append.payWay.getSettleWay(getContext()
                                    .getResources())));
                            return;
                        }
                    }
                    // Type 4 rejects a price of exactly 0.
                    if (append.payWay.type == 4) {
                        if (append.price == 0) {
                            ToastUtils.showToast(getContext(), "三包结算方式的附加费用金额不能等于0");
                            return;
                        }
                    }
                }
                KeyboardUtils.hideSoftInput(discountAmountEt);
                // With price control 4, a price below `initialPrice` blocks confirm. For example,
                // an initial price of 100 with a price of 80 shows the hint, while a price of 100
                // passes.
                if (AppFileUtils.getConfigPreferences(getContext()).getInt("isControlPrice", 0) == 4
                        && append.initialPrice > append.price) {
                    ToastUtils.showToast(getContext(), getContext().getString(R.string.repair_price_hint_s,
                            StringUtils.formatNumber(append.initialPrice)));
                    return;
                }
                dismiss();
                // The remark is read after `dismiss` and taken from the field text. An empty field
                // gives an empty string here, not the null the watcher stores.
                append.remark = remarkEt.getText().toString();
                if (resultCallback != null)
                    resultCallback.onValue(append);
                break;
        }
    }

    public void setHostActivity(BaseActivity2 activity) {
        this.hostActivity = activity;
    }

    /**
     * 显示报价单结算方式信息
     */
    private void showPayWayPicker() {
        PayWaySelector.OnPayWaySelectListener listener = new PayWaySelector.OnPayWaySelectListener() {
            @Override
            public void onPayWaySelected(PayWay way) {
                // This is an identity check: picking the same object again changes nothing.
                if (append.payWay == way)
                    return;
                append.payWay = way;
                // Switching to type 5 sets the rate to 100. Any other type resets the rate to 0,
                // and `refreshViews` then recomputes everything from that rate.
                if (append.payWay.type == 5)
                    append.rate = 100;//免费默认折扣为100%
                else
                    append.rate = 0;
                // Unlike `onStart`, this always uses the company-name label, whatever the company
                // id.
                payTypeTv.setText(append.payWay.getCompanyNameForService(getContext().getResources()));
                refreshViews();
            }
        };
        if (payWayPicker == null) {
            payWayPicker = new PayWaySelector(hostActivity, listener);
        } else {
            payWayPicker.setListener(listener);
        }
        // Preselects the charge's current pay way in the picker.
        payWayPicker.setSelectedWay(append == null ? null : append.payWay);
        if (initialPayWay != null && initialPayWay.type == 3) {
            //如果派工单为保险类型,处理保险子类
            payWayPicker.setLastInsuranceWay(initialPayWay);
        }
        payWayPicker.showPayWayDialog();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // On Next, the cursor in all three numeric fields moves to the end of their text.
        // Returning false lets the normal Next focus handling run as well.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            materialPriceEt.setSelection(materialPriceEt.getText().length());
            discountRateEt.setSelection(discountRateEt.getText().length());
            discountAmountEt.setSelection(discountAmountEt.getText().length());
        }
        return false;
    }

    /**
     * Turns typing in one field into updates of `append` and of the other fields.
     */
    private class AppendCostTextWatcher extends SimpleTextWatcher {
        private EditText editText;

        AppendCostTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable s) {
            double value = ViewUtils.getDoubleOrZero(editText);
            switch (editText.getId()) {
                case R.id.material_price_et:
                    // A new price changes the allowed range, so the range is computed before the
                    // discount. The limits, both discount fields and the total are then rewritten.
                    append.price = value;
                    append.computerDiscountRange();
                    append.computerDiscount();
                    updateDiscountLimits();
                    discountRateEt.setTextNotWatcher(StringUtils.formatNumber(append.rate));
                    discountAmountEt.setTextNotWatcher(StringUtils.formatNumber(append.discountMoney));
                    discountedAmountTv.setText(getContext().getString(R.string.rmb_symbol) + StringUtils.formatNumber(append
                            .getLastMoney()));
                    break;
                case R.id.discount_rate_et:
                    // The rate field itself is not rewritten, so the user's typing stays as
                    // entered. Only the amount and the total follow it.
                    append.computerRate(value);
                    updateDiscountLimits();
                    discountAmountEt.setTextNotWatcher(StringUtils.formatNumber(append.discountMoney));
                    discountedAmountTv.setText(getContext().getString(R.string.rmb_symbol) + StringUtils.formatNumber(append
                            .getLastMoney()));
                    break;
                case R.id.discount_amount_et:
                    // The discount amount does not update the limits; only the rate field and the
                    // total are refreshed.
                    append.computerDiscountMoney(value);
                    discountRateEt.setTextNotWatcher(StringUtils.formatNumber(append.rate));
                    discountedAmountTv.setText(getContext().getString(R.string.rmb_symbol) + StringUtils.formatNumber(append
                            .getLastMoney()));
                    break;
                case R.id.remark_et:
                    append.remark = s.length() > 0 ? s.toString() : null;
            }
        }
    }

    /**
     * Caps the discount fields at the current maximums, or at 0 for type 5, without changing
     * whether they are enabled.
     */
    private void updateDiscountLimits() {
        if (append.payWay != null && append.payWay.type == 5) {//免费，无折扣限制
            discountRateEt.setInputMaxValue(0, true);
            discountAmountEt.setInputMaxValue(0, true);
        } else {
            discountRateEt.setInputMaxValue(append.maxRate, true);
            discountAmountEt.setInputMaxValue(append.maxDiscountMoney, true);
        }
    }

}
