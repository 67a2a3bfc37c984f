/*
 * Child-row holder for editing a material's unit price in an expandable list. Each change to the
 * price field writes the price back to the bound Material, recomputes lastMoney as price times
 * buyNumber, shows that total in the second field and then notifies the base holder's listener.
 * bindMaterial must run before any text change reaches the watcher, because the watcher reads the
 * bound material.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.text.Editable;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseExpandableAdapter2.BaseChildViewHolder;
import com.dornemex.ats.serviceassistant.common.plate.SimpleTextWatcher;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.business.Material;

public class MaterialPriceHolder extends BaseChildViewHolder implements View.OnClickListener {
    public WatcherEditText differenceEdit;
    /**
     * The bound object is the caller's own Material, so edits made here change the item the
     * adapter holds.
     */
    private Material material;
    public WatcherEditText priceEdit;

    private class PriceChangeWatcher extends SimpleTextWatcher implements View.OnFocusChangeListener {
        @Override
        public void afterTextChanged(Editable s) {
            double newPrice = ViewUtils.getDoubleOrZero(MaterialPriceHolder.this.priceEdit);
            MaterialPriceHolder.this.material.price = newPrice;
            // Example: price 12.5 with buyNumber 4 gives lastMoney 50.
            MaterialPriceHolder.this.material.lastMoney = newPrice * MaterialPriceHolder.this.material.buyNumber;
            MaterialPriceHolder.this.refreshLastMoney();
            // Runs last, so whoever is notified sees the material and the total field already
            // updated.
            MaterialPriceHolder.this.notifyListener(MaterialPriceHolder.this.priceEdit);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    }

    public MaterialPriceHolder(View itemView, ViewTouchListener viewTouchListener) {
        super(itemView, viewTouchListener);
        initViews(itemView);
    }

    public void initViews(View view) {
        this.priceEdit = (WatcherEditText) view.findViewById(R.id.change_price_et);
        PriceChangeWatcher priceChangeWatcher = new PriceChangeWatcher();
        // One watcher instance is registered for both text and focus changes.
        this.priceEdit.addTextChangedListener(priceChangeWatcher);
        this.priceEdit.addOnFocusChangeListener(priceChangeWatcher);
        this.differenceEdit = (WatcherEditText) view.findViewById(R.id.difference_price_et);
    }

    public void bindMaterial(Material material) {
        // Assigned before setText because setting the text can trigger afterTextChanged, which
        // reads this.material.
        this.material = material;
        this.priceEdit.setText(StringUtils.formatTwoDecimals(material.price));
        this.priceEdit.setInputDoubleType(2);
    }

    public void refreshLastMoney() {
        this.differenceEdit.setText(StringUtils.formatTwoDecimals(this.material.lastMoney));
    }
}
