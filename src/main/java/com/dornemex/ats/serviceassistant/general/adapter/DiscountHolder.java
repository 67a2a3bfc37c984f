/*
 * Binds a Discount to up to four number fields (price, discount rate, discount amount and final
 * amount) and keeps them in step. Editing one field recomputes the Discount and writes the others
 * back through setTextNotWatcher. A DiscountAssist, shared through its discount field, decides
 * which fields are editable, where the price comes from and whether the Discount's upper limits
 * apply; subclasses swap in their own assist. bindData must run before any edit, because every
 * watcher reads the discount field it sets. Focus changes are posted with a 250 ms delay, and a
 * field that has lost focus is reformatted from the model.
 */
package com.dornemex.ats.serviceassistant.general.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderExpandListAdapter;
import com.dornemex.ats.serviceassistant.common.serve.SingleTextWatcher;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtil;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.business.Discount;

public class DiscountHolder extends HolderExpandListAdapter.ViewHolder implements View.OnClickListener {
    public TextView price;
    public WatcherEditText discountRateET;
    public WatcherEditText priceET;
    public WatcherEditText discountMoneyET;
    public WatcherEditText serveMoneyET;
    /**
     * Set only by bindData; the watchers and the focus handler dereference it, so edits before the
     * first bind would fail.
     */
    protected Discount discount;
    private DiscountAssist discountAssist;

    public DiscountHolder(View view, OnAdapterClickListener clickListener) {
        super(view, clickListener);
        // The default assist: rate editable only when isCanDis is 1, price always editable, limits
        // always applied.
        discountAssist = new DiscountAssist();
        setUseDiscount(view);
    }

    public DiscountHolder(View view, DiscountAssist discountAssist, OnAdapterClickListener clickListener) {
        super(view, clickListener);
        this.discountAssist = discountAssist;
        setUseDiscount(view);
    }

    public void setUseDiscount(View view) {
        price = (TextView) view.findViewById(R.id.price);
        priceET = (WatcherEditText) view.findViewById(R.id.price_et);
        // The price field is optional and may be absent from the layout. The rate, discount-amount
        // and final-amount fields are used without checks, so the layout must contain all three.
        if (priceET != null) {
            ContentTextWatcher priceListener = new ContentTextWatcher(priceET);
            priceET.addTextChangedListener(priceListener);
            priceET.addOnFocusChangeListener(priceListener);
        }

        discountRateET = (WatcherEditText) view.findViewById(R.id.rate_et);
        ContentTextWatcher rateListener = new ContentTextWatcher(discountRateET);
        discountRateET.addOnFocusChangeListener(rateListener);
        discountRateET.addTextChangedListener(rateListener);
        discountMoneyET = (WatcherEditText) view.findViewById(R.id.money_et);
        ContentTextWatcher discountMoneyListener = new ContentTextWatcher(discountMoneyET);
        discountMoneyET.addTextChangedListener(discountMoneyListener);
        discountMoneyET.addOnFocusChangeListener(discountMoneyListener);
        serveMoneyET = (WatcherEditText) view.findViewById(R.id.serve_money_et);
        ContentTextWatcher serveMoneyListener = new ContentTextWatcher(serveMoneyET);
        serveMoneyET.addOnFocusChangeListener(serveMoneyListener);
        serveMoneyET.addTextChangedListener(serveMoneyListener);
    }

    public void bindData(Discount discount) {
        this.discount = discount;
        // The assist must see the same Discount before isPriceEnabled, isRateEnabled or getPrice
        // are called below.
        discountAssist.discount = discount;
        if (priceET != null) {
            priceET.setTextNotWatcher(Util.doubleScaleString(discountAssist.getPrice()));
            priceET.setInputDoubleType(2);
        }

        if (discountRateET != null) {
            // The range is recomputed only when any of lastMoney, maxRate or discountMoney is zero
            // or negative. A fresh Discount with all three at 0 takes this branch; a previously
            // bound one keeps its values.
            if (discount.lastMoney <= 0 || discount.maxRate <= 0 || discount.discountMoney <= 0) {
                discount.computerDiscountRange();
            }
            // Must follow the range computation, because it reads maxRate and maxDiscountMoney.
            setMaxDiscountRate();
            discountRateET.setInputDoubleType(2);
            discountMoneyET.setInputDoubleType(2);
            discountRateET.setTextNotWatcher(null);
            discountMoneyET.clearFocus();
            discountMoneyET.setTextNotWatcher(null);
            serveMoneyET.clearFocus();
            serveMoneyET.setTextNotWatcher(null);
            setPriceEnabled(discountAssist.isPriceEnabled());
            setViewDiscountData(discount);
        }
    }

    /**
     * Recomputes the discount from the model's current values before showing it. The rate and
     * discount-amount fields are then enabled or disabled together, following the assist.
     */
    public void setViewDiscountData(Discount discount) {
        if (discountRateET != null) {
            discount.computerDiscount();
            discountRateET.setTextNotWatcher(Util.doubleScaleString(discount.rate));
            discountMoneyET.setTextNotWatcher(Util.doubleScaleString(discount.discountMoney));
            serveMoneyET.setTextNotWatcher(Util.doubleScaleString(discount.getLastMoney()));
            if (discountAssist.isRateEnabled()) {
                setRateEnabled(true);
            } else {
                setRateEnabled(false);
            }
        }
    }

    public void setRateEnabled(boolean enabled) {
        if (discountRateET != null) {
            ViewUtil.setEditViewEnabled(discountRateET, enabled);
            ViewUtil.setEditViewEnabled(discountMoneyET, enabled);
        }
    }

    public void setPriceEnabled(boolean enabled) {
        ViewUtil.setEditViewEnabled(priceET, enabled);
    }

    /**
     * When the assist turns limits off, 0 is passed instead of the Discount's maxRate and
     * maxDiscountMoney.
     */
    private void setMaxDiscountRate() {
        boolean isMaxRate = discountAssist.isMaxRateEnabled();
        if (isMaxRate) {
            discountRateET.setInputMaxValue(discount.maxRate, true);
            discountMoneyET.setInputMaxValue(discount.maxDiscountMoney, true);
        } else {
            discountRateET.setInputMaxValue(0d, true);
            discountMoneyET.setInputMaxValue(0d, true);
        }
    }

    /**
     * Default rules; ProjectServeHolder's subclass narrows them by pay way and purchase state.
     */
    public static class DiscountAssist {
        public Discount discount;

        protected boolean isRateEnabled() {
            return discount.isCanDis == 1;
        }

        protected boolean isPriceEnabled() {
            return true;
        }

        protected double getPrice() {
            return discount.price;
        }

        protected boolean isMaxRateEnabled() {
            return true;
        }
    }

    /**
     * One instance per field: it reacts to that field's text changes and to its focus changes.
     */
    private class ContentTextWatcher extends SingleTextWatcher implements View.OnFocusChangeListener {
        private EditText view;

        public ContentTextWatcher(EditText view) {
            this.view = view;
        }

        // Reformats the field's text once it has lost focus
        private Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Acts only on focus loss. Focus gain does nothing, so the field keeps the text
                // the user is typing.
                if (!(Boolean) msg.obj) {
                    switch (msg.what) {
                        case R.id.money_et:
                            discountMoneyET.setTextNotWatcher(Util.doubleScaleString(discount.discountMoney));
                            break;
                        case R.id.price_et:
                            priceET.setTextNotWatcher(Util.doubleScaleString(discount.price));
                            break;
                        case R.id.rate_et:
                            discountRateET.setTextNotWatcher(Util.doubleScaleString(discount.rate));
                            break;
                        default:
                            break;
                    }
                }
                return true;
            }
        });

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Dropping any pending message with the same view id means focus toggled several times
            // within 250 ms is handled once, with the last state.
            handler.removeMessages(v.getId());
            Message message = new Message();
            message.what = v.getId();
            message.obj = hasFocus;
            handler.sendMessageDelayed(message, 250);

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The edited field's value. Each case updates the Discount, then rewrites only the
            // other fields, leaving the text being typed untouched.
            double value = ViewUtil.getEditTextToDouble(view);
            switch (view.getId()) {
                case R.id.money_et:
                    // Editing the discount amount derives the rate and the final amount. Edits to
                    // serve_money_et match no case, so they change nothing in the Discount and
                    // only reach onDataChange.
                    discount.computerDiscountMoney(value);
                    discountRateET.setTextNotWatcher(Util.doubleScaleString(discount.rate));
                    serveMoneyET.setTextNotWatcher(Util.doubleScaleString(discount.getLastMoney()));
                    break;
                case R.id.price_et:
                    // A new price changes the allowed range, so the range, the discount and the
                    // field limits are all recomputed before the three dependent fields are
                    // refreshed.
                    discount.price = value;
                    discount.computerDiscountRange();
                    discount.computerDiscount();
                    setMaxDiscountRate();
                    discountRateET.setTextNotWatcher(Util.doubleScaleString(discount.rate));
                    discountMoneyET.setTextNotWatcher(Util.doubleScaleString(discount.discountMoney));
                    serveMoneyET.setTextNotWatcher(Util.doubleScaleString(discount.getLastMoney()));
                    break;
                case R.id.rate_et:
                    // Editing the rate derives the discount amount and the final amount, then
                    // refreshes the limits.
                    discount.computerRate(value);
                    setMaxDiscountRate();
                    discountMoneyET.setTextNotWatcher(Util.doubleScaleString(discount.discountMoney));
                    serveMoneyET.setTextNotWatcher(Util.doubleScaleString(discount.getLastMoney()));
                    break;
            }

            // Every edit, matched or not, is reported through the inherited onDataChange with the
            // edited field.
            onDataChange(view);
        }
    }
}
