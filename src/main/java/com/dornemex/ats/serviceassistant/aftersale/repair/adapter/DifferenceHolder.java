/*
 * Binds one Material to a row that has an editable unit price and a second field for the total.
 * Each price edit is written back into the Material, lastMoney is recomputed as buyNumber times
 * price and shown in the second field, and the base holder is told through onDataChange. The
 * constructor wires the fields and the watcher once per row view. bindData may run many times as
 * rows are recycled, so the watcher works on whichever material the latest bind set.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.text.Editable;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderExpandListAdapter;
import com.dornemex.ats.serviceassistant.common.serve.SingleTextWatcher;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtil;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.business.Material;

public class DifferenceHolder extends HolderExpandListAdapter.ViewHolder
        implements View.OnClickListener {

    public WatcherEditText priceET; //变更后单价
    public WatcherEditText differencePriceET; //差价

    /**
     * Set by bindData. The watcher and recomputeDifferencePrice both dereference it, so bindData
     * must run before either of them.
     */
    private Material material;

    public DifferenceHolder(View convertView, OnAdapterClickListener listener) {
        super(convertView, listener);
        setUseDiscount(convertView);
    }

    private class ContentTextWatcher extends SingleTextWatcher
            implements View.OnFocusChangeListener {

        @Override
        public void afterTextChanged(Editable editable) {
            // Example: buyNumber 3 and an entered price of 2.5 give price 2.5 and lastMoney 7.5,
            // which recomputeDifferencePrice then writes into differencePriceET through
            // Util.doubleScaleString.
            double price = ViewUtil.getEditTextToDouble(priceET);
            material.price = price;
            material.lastMoney = material.buyNumber * price;
            recomputeDifferencePrice();
            onDataChange(priceET);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    }

    public void setUseDiscount(View v) {
        priceET = (WatcherEditText) v.findViewById(R.id.change_price_et);
        // One watcher instance serves as both the text listener and the focus listener for this
        // row's price field.
        ContentTextWatcher contentTextWatcher = new ContentTextWatcher();
        priceET.addTextChangedListener(contentTextWatcher);
        priceET.addOnFocusChangeListener(contentTextWatcher);
        differencePriceET = (WatcherEditText) v.findViewById(R.id.difference_price_et);
    }

    public void bindData(Material item) {
        // Assigned before setText so that a watcher run triggered by setting the text updates this
        // item rather than the previously bound one.
        this.material = item;
        priceET.setText(Util.doubleScaleString(item.price));
        priceET.setInputDoubleType(2);
    }

    public void recomputeDifferencePrice() {
        differencePriceET.setText(Util.doubleScaleString(material.lastMoney));
    }
}
