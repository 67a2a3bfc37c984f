/*
 * Child row holder for a spray repair entry with an editable price field and a plus and minus
 * quantity stepper. bindData stores the SprayRepair and fills the views. After that, stepper
 * clicks change its qty and typing in the price field writes its price, both directly on that same
 * object. Both paths report through onDataChange(moneyET), and clicks then go on to the base class
 * onClick.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderExpandListAdapter;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtil;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.business.SprayRepair;

public class SheetSprayProjectHolder extends HolderExpandListAdapter.ViewHolder implements TextWatcher {

    private TextView nameTV;
    private WatcherEditText moneyET;
    private TextView numberTV;
    private ImageView addIV;
    private ImageView subtractIV;
    private View numberLeftLine;
    private View numberRightLine;

    /**
     * This is the item from the last bindData. The holder edits it in place, so changes reach
     * whatever list the adapter holds it in.
     */
    private SprayRepair sprayRepair;

    public SheetSprayProjectHolder(View itemView, OnAdapterClickListener listener) {
        super(itemView, listener);
        nameTV = (TextView) itemView.findViewById(R.id.sheet_spray_repair_name_tv);
        moneyET = (WatcherEditText) itemView.findViewById(R.id.serve_money_et);
        moneyET.setInputDoubleType(2);
        moneyET.addTextChangedListener(this);
        numberTV = (TextView) itemView.findViewById(R.id.beauty_number_tv);
        addIV = (ImageView) itemView.findViewById(R.id.beauty_add_iv);
        addIV.setOnClickListener(this);
        subtractIV = (ImageView) itemView.findViewById(R.id.beauty_subtract_iv);
        subtractIV.setOnClickListener(this);
        numberLeftLine = itemView.findViewById(R.id.beauty_number_left_line_view);
        numberRightLine = itemView.findViewById(R.id.beauty_number_right_line_view);
    }

    public void bindData(Object object) {
        sprayRepair = (SprayRepair) object;
        nameTV.setText(sprayRepair.name);
        moneyET.setTextNotWatcher(Util.doubleScaleString(sprayRepair.price));
        setBuyNumberView(sprayRepair.qty);
    }

    /**
     * A quantity of 0 hides the subtract button, the number and both divider lines, leaving only
     * the add button. Any other value shows all four.
     */
    private void setBuyNumberView(int buyNumber){
        if(buyNumber != 0){
            numberTV.setText(buyNumber + "");
            subtractIV.setVisibility(View.VISIBLE);
            numberTV.setVisibility(View.VISIBLE);
            numberLeftLine.setVisibility(View.VISIBLE);
            numberRightLine.setVisibility(View.VISIBLE);
        }else {
            subtractIV.setVisibility(View.GONE);
            numberTV.setVisibility(View.GONE);
            numberLeftLine.setVisibility(View.GONE);
            numberRightLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.beauty_add_iv:
            case R.id.beauty_subtract_iv:
                numberChange(v);
                break;
            default:
                break;
        }
        // The base onClick runs after numberChange, so its listener already sees the updated qty.
        super.onClick(v);
    }

    private void numberChange(View v){
        // Clicks before the first bindData are ignored.
        if(sprayRepair != null) {
            int buyNumber = sprayRepair.qty;
            if(R.id.beauty_add_iv == v.getId()){
                buyNumber ++;
            }else {
                buyNumber --;
            }
            // The count never goes below 0. For example, a subtract click at qty 0 gives -1, which
            // is clamped back to 0.
            if(buyNumber <= 0){
                buyNumber = 0;
            }
            sprayRepair.qty = buyNumber;
            setBuyNumberView(buyNumber);
            numberTV.setText(buyNumber+ "");
            // The price field is rewritten from sprayRepair.price with the cursor moved to the
            // end, and then the change is reported.
            ViewUtil.setTextAndCursorEnd(moneyET, Util.doubleScaleString(sprayRepair.price), true);
            onDataChange(moneyET);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every text change parses the field to a double and stores it as the price before
        // reporting. Unlike numberChange, this has no null check on sprayRepair.
        double money = ViewUtil.getEditTextToDouble(moneyET);
        sprayRepair.price = money;
        onDataChange(moneyET);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
