/*
 * Binds one SprayRepair child row of an expandable list: its name, an editable price and a
 * quantity stepper. Tapping add or subtract changes the entry's qty in place, and typing in the
 * price field writes the parsed value into its price. Both paths report through notifyListener
 * with the price field as the view, so the owner can recompute totals. bind must run before the
 * user can edit, because onTextChanged reads sprayRepair without checking it.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseExpandableAdapter2;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.business.SprayRepair;

public class SprayRepairViewHolder extends BaseExpandableAdapter2.BaseChildViewHolder implements TextWatcher {

    private SprayRepair sprayRepair;
    private TextView nameText;
    private WatcherEditText priceEditText;
    private TextView quantityText;
    private ImageView addButton;
    private ImageView subtractButton;
    private View leftLine;
    private View rightLine;

    public SprayRepairViewHolder(View view, ViewTouchListener listener) {
        super(view, listener);
        nameText = view.findViewById(R.id.sheet_spray_repair_name_tv);
        priceEditText = view.findViewById(R.id.serve_money_et);
        priceEditText.setInputDoubleType(2);
        // The holder is its own TextWatcher, so every text change on the price field reaches
        // onTextChanged.
        priceEditText.addTextChangedListener(this);
        quantityText = view.findViewById(R.id.beauty_number_tv);
        addButton = view.findViewById(R.id.beauty_add_iv);
        addButton.setOnClickListener(this);
        subtractButton = view.findViewById(R.id.beauty_subtract_iv);
        subtractButton.setOnClickListener(this);
        leftLine = view.findViewById(R.id.beauty_number_left_line_view);
        rightLine = view.findViewById(R.id.beauty_number_right_line_view);
    }

    public void bind(Object obj) {
        this.sprayRepair = (SprayRepair) obj;
        nameText.setText(sprayRepair.name);
        priceEditText.setTextNotWatcher(StringUtils.formatMoney(sprayRepair.price));
        updateQuantity(sprayRepair.qty);
    }

    private void updateQuantity(int quantity) {
        // At zero the subtract button, count and both separators are hidden, leaving only the add
        // button. The stepper therefore offers no way down from zero.
        if (quantity != 0) {
            quantityText.setText(quantity + "");
            subtractButton.setVisibility(View.VISIBLE);
            quantityText.setVisibility(View.VISIBLE);
            leftLine.setVisibility(View.VISIBLE);
            rightLine.setVisibility(View.VISIBLE);
        } else {
            subtractButton.setVisibility(View.GONE);
            quantityText.setVisibility(View.GONE);
            leftLine.setVisibility(View.GONE);
            rightLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The quantity is changed before super.onClick runs, so anything the base handler does
        // already sees the new qty.
        switch (v.getId()) {
            case R.id.beauty_add_iv:
            case R.id.beauty_subtract_iv:
                changeQuantity(v);
                break;
        }
        super.onClick(v);
    }

    private void changeQuantity(View v) {
        if (sprayRepair == null) return;
        int q = sprayRepair.qty;
        if (R.id.beauty_add_iv == v.getId()) {
            q++;
        } else {
            q--;
        }
        // Clamped at zero: subtracting from 0 gives -1, which is stored as 0.
        if (q <= 0) q = 0;
        sprayRepair.qty = q;
        updateQuantity(q);
        quantityText.setText(q + "");
        // After every step the price field is rewritten with the stored price formatted as money.
        ViewUtils.setText(priceEditText, StringUtils.formatMoney(sprayRepair.price), true);
        notifyListener(priceEditText);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The value ViewUtils.getDouble reads from the field becomes the new price at once, on
        // every text change.
        double newCount = ViewUtils.getDouble(priceEditText);
        sprayRepair.price = newCount;
        notifyListener(priceEditText);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
