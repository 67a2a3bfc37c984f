/*
 * Edits a copy of an agent service item in a popup. The copy is set before the dialog is shown,
 * and onStart fills the name, the mortgage switch and the three amount fields from it. Typing a
 * standard price asks the item's countAgentPrice to recompute the agent price, which goes into a
 * field the user cannot edit. Confirming hides the keyboard and dismisses the dialog. It then
 * writes the switch state and the rounded field values back into the copy and passes the copy to
 * the confirm listener, so both setAgentItem and setOnConfirmListener need to be called before the
 * user can edit or confirm.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.AgentItemsBean;
import com.dornemex.ats.serviceassistant.common.dialog.BaseDialog;
import com.dornemex.ats.serviceassistant.common.plate.SimpleTextWatcher;
import com.dornemex.ats.serviceassistant.common.click.ValueListener;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.SwitchButton;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

/**
 * 类 说 明：代办项目编辑
 */

public class AgentProjectDialog extends BaseDialog implements View.OnClickListener, TextView.OnEditorActionListener {
    private ImageView closeIv;
    private TextView agentNameTv;
    private WatcherEditText standardPriceEt;
    private TextView agentPriceTv;
    private WatcherEditText agentPriceEt;
    private WatcherEditText followDiscountEt;
    private SwitchButton switchView;
    private TextView confirmTv;
    /**
     * The dialog's own copy of the item; all edits are made on it, not on the object passed to
     * setAgentItem, and the caller gets it back through the listener.
     */
    private AgentItemsBean agentItem;
    /**
     * Called with the edited copy on confirm; it is used without a null check.
     */
    private ValueListener<AgentItemsBean> listener;

    public AgentProjectDialog(Context context) {
        super(context);
    }

    public AgentProjectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 设置要编辑的代办项目（保存一份副本）
     */
    public void setAgentItem(AgentItemsBean agentItem) {
        // If clone throws, the trace is printed and agentItem keeps its previous value, which is
        // null on a first call.
        try {
            this.agentItem = (AgentItemsBean) agentItem.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    public void setOnConfirmListener(ValueListener<AgentItemsBean> listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        getWindow().setWindowAnimations(R.style.dialogUpDownAnim);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_item_sale_car_agent_project, null);
        setContentView(view);
        setCancelable(true);

        switchView = view.findViewById(R.id.switch_view);
        switchView.getContentView();
        // The first label is status 1 (no) and the second is status 2 (yes); onStart and onClick
        // translate isMortgage with the same mapping.
        switchView.setButtonText(getContext().getString(R.string.no), getContext().getString(R.string.yes));

        agentNameTv = view.findViewById(R.id.agent_name_tv);
        closeIv = view.findViewById(R.id.agent_close_iv);
        standardPriceEt = view.findViewById(R.id.agent_car_sale_standard_price_et);
        agentPriceTv = view.findViewById(R.id.agent_car_sale_agent_price_tv);
        agentPriceEt = view.findViewById(R.id.agent_car_sale_agent_price_et);

        followDiscountEt = view.findViewById(R.id.agent_car_sale_follow_discount_et);
        confirmTv = view.findViewById(R.id.agent_confirm_tv);

        standardPriceEt.setInputDoubleType(2);
        agentPriceEt.setInputDoubleType(2);
        followDiscountEt.setInputDoubleType(2);

        closeIv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        view.setOnClickListener(this);
        standardPriceEt.setOnEditorActionListener(this);
        agentPriceEt.setOnEditorActionListener(this);

        // Fires on every change, including the setText in onStart. Each time it stores the
        // standard price in the copy, lets countAgentPrice update defaultPayAmount and shows the
        // result in the read-only agent price field.
        standardPriceEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

                agentItem.standardAmount = ViewUtils.getDoubleOrZero(standardPriceEt);
                agentItem.countAgentPrice();
                agentPriceEt.setText(StringUtils.formatDecimal(agentItem.defaultPayAmount));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (agentItem != null) {
            agentNameTv.setText(agentItem.agentItemName);
            // isMortgage 1 shows status 2 (yes); any other value, including 0, shows status 1
            // (no).
            if (agentItem.isMortgage == 1) {
                switchView.setStatus(2);
            } else {
                switchView.setStatus(1);
            }
            // Setting this text triggers the watcher, so defaultPayAmount is already recomputed
            // from the standard price when the next line and the later agent price line read it.
            standardPriceEt.setText(StringUtils.formatDecimal(agentItem.standardAmount));
            agentPriceEt.setText(StringUtils.formatDecimal(agentItem.defaultPayAmount));
            followDiscountEt.setText(StringUtils.formatDecimal(agentItem.carDiscountAmount));
            ViewUtils.clearCurrentFocus(getOwnerActivity());
            // typeName "2" labels the field as agent price; any other value, including null,
            // labels it as cost price.
            if ("2".equals(agentItem.typeName)) {
                agentPriceTv.setText(R.string.car_sale_agent_price_);
            } else {
                agentPriceTv.setText(R.string.car_sale_cost_price_);
            }
            agentPriceEt.setText(StringUtils.formatDecimal(agentItem.defaultPayAmount));
            // The agent price stays read-only and changes only through the standard-price watcher.
            ViewUtils.setEditTextEnabled(agentPriceEt, false);
            View focusView = getCurrentFocus();
            if (focusView != null) {
                focusView.clearFocus();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_view_fl: //隐藏键盘
                KeyboardUtils.hideKeyboard(followDiscountEt);
                dismiss();
                break;
            case R.id.agent_close_iv:
                KeyboardUtils.hideKeyboard(followDiscountEt);
                dismiss();
                break;
            // Dismissing first does not lose input, because the field views can still be read
            // after dismiss and are read immediately below.
            case R.id.agent_confirm_tv:
                KeyboardUtils.hideKeyboard(followDiscountEt);
                dismiss();
                //状态 1：否 2：是
                if (switchView.getStatus() == 1) {
                    agentItem.isMortgage = 0;
                } else {
                    agentItem.isMortgage = 1;
                }
                // Each amount is read through getDoubleOrZero and passed through roundAmount
                // before it is stored, so the listener receives rounded numbers rather than raw
                // field text.
                agentItem.standardAmount = StringUtils.roundAmount(ViewUtils.getDoubleOrZero(standardPriceEt));
                agentItem.defaultPayAmount = StringUtils.roundAmount(ViewUtils.getDoubleOrZero(agentPriceEt));
                agentItem.carDiscountAmount = StringUtils.roundAmount(ViewUtils.getDoubleOrZero(followDiscountEt));
                listener.onValue(agentItem);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // On the Next key, every amount field moves its cursor to the end of its text. Returning
        // false leaves the event unconsumed, so the default Next handling still moves focus.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {// 判断是否是“NEXT”键
            standardPriceEt.setSelection(standardPriceEt.getText().length());
            agentPriceEt.setSelection(agentPriceEt.getText().length());
            followDiscountEt.setSelection(followDiscountEt.getText().length());
        }
        return false;
    }
}
