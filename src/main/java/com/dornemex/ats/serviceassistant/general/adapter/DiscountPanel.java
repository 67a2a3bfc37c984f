/*
 * Ties a Discount to four numeric fields (price, rate, discount money and remaining money), so
 * that editing one recomputes the discount and rewrites the others. setDiscount must run before
 * any input event, because the watchers read the discount field. It fills the price, sets the
 * limits, clears the other fields and refills them through showDiscount. Each field gets an
 * InputWatcher that handles both its text and focus changes. DiscountConfig supplies overridable
 * rules for whether discounts, rate editing and max-value limits apply. The price field may be
 * missing from the layout, but the other three are bound without null checks.
 */
package com.dornemex.ats.serviceassistant.general.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseExpandableAdapter2.BaseChildViewHolder;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.plate.SimpleTextWatcher;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.business.Discount;

/**
 * Holds the discount inputs: price, rate, discount money and remaining money.
 */
public class DiscountPanel extends BaseChildViewHolder implements View.OnClickListener {
    protected Discount discount;
    /**
     * Shares the current discount, because setDiscount writes it into the config so its rules read
     * the same object.
     */
    private DiscountConfig config;
    public WatcherEditText priceEdit;
    public WatcherEditText rateEdit;
    public WatcherEditText moneyEdit;
    public WatcherEditText serveMoneyEdit;

    public DiscountPanel(View itemView, ViewTouchListener listener) {
        // Uses the default rules, under which the rate is editable and max values are limited.
        this(itemView, new DiscountConfig(), listener);
    }

    public DiscountPanel(View itemView, DiscountConfig config, ViewTouchListener listener) {
        super(itemView, listener);
        this.config = config;
        bindViews(itemView);
    }

    /**
     * Each field gets its own watcher holding that EditText, so one watcher instance serves both
     * its text and focus callbacks.
     */
    public void bindViews(View view) {
        priceEdit = (WatcherEditText) view.findViewById(R.id.price_et);
        if (priceEdit != null) {
            InputWatcher inputWatcher = new InputWatcher(priceEdit);
            priceEdit.addTextChangedListener(inputWatcher);
            priceEdit.addOnFocusChangeListener(inputWatcher);
        }
        rateEdit = (WatcherEditText) view.findViewById(R.id.rate_et);
        InputWatcher watcher = new InputWatcher(rateEdit);
        rateEdit.addOnFocusChangeListener(watcher);
        rateEdit.addTextChangedListener(watcher);
        moneyEdit = (WatcherEditText) view.findViewById(R.id.money_et);
        watcher = new InputWatcher(moneyEdit);
        moneyEdit.addTextChangedListener(watcher);
        moneyEdit.addOnFocusChangeListener(watcher);
        serveMoneyEdit = (WatcherEditText) view.findViewById(R.id.serve_money_et);
        watcher = new InputWatcher(serveMoneyEdit);
        serveMoneyEdit.addOnFocusChangeListener(watcher);
        serveMoneyEdit.addTextChangedListener(watcher);
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
        config.discount = discount;
        if (priceEdit != null) {
            // The price is shown even when the layout has no rate fields, which is why it runs
            // before the rateEdit check.
            priceEdit.setText(StringUtils.formatDouble(config.getPrice()));
            priceEdit.setInputDoubleType(2);
        }
        if (rateEdit == null) return;
        // If last money, max rate or discount money is zero or below, the range is computed afresh
        // before the limits are read.
        if (discount.lastMoney <= 0 || discount.maxRate <= 0 || discount.discountMoney <= 0) {
            discount.computerDiscountRange();
        }
        // Limits are applied before the fields are cleared and refilled, so the values from
        // showDiscount are entered under the new caps.
        updateInputLimits();
        rateEdit.setInputDoubleType(2);
        moneyEdit.setInputDoubleType(2);
        rateEdit.setTextNotWatcher(null);
        moneyEdit.clearFocus();
        moneyEdit.setTextNotWatcher(null);
        serveMoneyEdit.clearFocus();
        serveMoneyEdit.setTextNotWatcher(null);
        // Price is enabled here unconditionally; showDiscount then decides whether the rate and
        // money fields are enabled.
        setPriceEnabled(true);
        showDiscount(discount);
    }

    public void setPriceEnabled(boolean enabled) {
        ViewUtils.setEditTextEnabled(priceEdit, enabled);
    }

    public void showDiscount(Discount discount) {
        if (rateEdit == null) return;
        // The discount is recomputed before display so the three shown figures agree with each
        // other.
        discount.computerDiscount();
        rateEdit.setTextNotWatcher(StringUtils.formatDouble(discount.rate));
        moneyEdit.setTextNotWatcher(StringUtils.formatDouble(discount.discountMoney));
        serveMoneyEdit.setTextNotWatcher(StringUtils.formatDouble(discount.getLastMoney()));
        // The config can lock the rate on its own while money stays editable; when discounts are
        // not allowed, both are disabled.
        if (config.isDiscountAllowed()) {
            setMoneyEditsEnabled(true);
            ViewUtils.setEditTextEnabled(rateEdit, config.canEditRate());
        } else {
            setMoneyEditsEnabled(false);
        }
    }

    private void updateInputLimits() {
        // When limits are off, both fields get 0 as their max value.
        if (config.limitsMaxValue()) {
            rateEdit.setInputMaxValue(discount.maxRate, true);
            moneyEdit.setInputMaxValue(discount.maxDiscountMoney, true);
        } else {
            rateEdit.setInputMaxValue(0, true);
            moneyEdit.setInputMaxValue(0, true);
        }
    }

    public void setMoneyEditsEnabled(boolean enabled) {
        if (rateEdit == null) return;
        ViewUtils.setEditTextEnabled(rateEdit, enabled);
        ViewUtils.setEditTextEnabled(moneyEdit, enabled);
    }

    /**
     * Handles the edits and focus of one field. Message codes and switch cases use the field's
     * view id to tell the fields apart.
     */
    private class InputWatcher extends SimpleTextWatcher implements View.OnFocusChangeListener {
        private EditText editText;

        public InputWatcher(EditText editText) {
            this.editText = editText;
        }

        // When an input loses focus, its text is reset to the computed value shortly afterwards
        private Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // msg.obj carries the focus state at the time of the change. The serve money field
                // has no case, so losing its focus leaves its text alone.
                boolean hasFocus = (boolean) msg.obj;
                if (!hasFocus) {
                    switch (msg.what) {
                        case R.id.money_et:
                            moneyEdit.setTextNotWatcher(StringUtils.formatDouble(discount.discountMoney));
                            break;
                        case R.id.price_et:
                            priceEdit.setTextNotWatcher(StringUtils.formatDouble(discount.price));
                            break;
                        case R.id.rate_et:
                            rateEdit.setTextNotWatcher(StringUtils.formatDouble(discount.rate));
                            break;
                    }
                }
                return true;
            }
        });

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Dropping pending messages for this view keeps only the latest focus change, so
            // losing and regaining focus within 250 ms does not reset the text.
            handler.removeMessages(v.getId());
            Message msg = new Message();
            msg.what = v.getId();
            msg.obj = hasFocus;
            handler.sendMessageDelayed(msg, 250);
        }

        @Override
        public void afterTextChanged(Editable s) {
            double value = ViewUtils.getDoubleOrZero(editText);
            // A rate or money edit updates the other two figures from the discount. A price edit
            // recomputes the range and discount first. Limits are refreshed after rate and price
            // edits but not after money edits.
            switch (editText.getId()) {
                case R.id.rate_et:
                    discount.computerRate(value);
                    updateInputLimits();
                    moneyEdit.setTextNotWatcher(StringUtils.formatDouble(discount.discountMoney));
                    serveMoneyEdit.setTextNotWatcher(StringUtils.formatDouble(discount.getLastMoney()));
                    break;
                case R.id.money_et:
                    discount.computerDiscountMoney(value);
                    rateEdit.setTextNotWatcher(StringUtils.formatDouble(discount.rate));
                    serveMoneyEdit.setTextNotWatcher(StringUtils.formatDouble(discount.getLastMoney()));
                    break;
                case R.id.price_et:
                    discount.price = value;
                    discount.computerDiscountRange();
                    discount.computerDiscount();
                    updateInputLimits();
                    rateEdit.setTextNotWatcher(StringUtils.formatDouble(discount.rate));
                    moneyEdit.setTextNotWatcher(StringUtils.formatDouble(discount.discountMoney));
                    serveMoneyEdit.setTextNotWatcher(StringUtils.formatDouble(discount.getLastMoney()));
                    break;
            }
            // The listener is told after every edit, including edits to the remaining money field,
            // which recompute nothing.
            notifyListener(editText);
        }

    }

    /**
     * Default rules that subclasses override. The discount must be set (setDiscount does this)
     * before isDiscountAllowed or getPrice run.
     */
    public static class DiscountConfig {
        public Discount discount;

        protected boolean isDiscountAllowed() {
            // Discounts are allowed only when isCanDis equals 1.
            return discount.isCanDis == 1;
        }

        protected double getPrice() {
            return discount.price;
        }

        protected boolean canEditRate() {
            return true;
        }

        protected boolean limitsMaxValue() {
            return true;
        }
    }
}
