/*
 * Edits one agent item in a slide-up dialog and hands the edited copy back to a listener. The
 * caller passes the item through setModifyAgentItemsBean, which keeps a clone, and sets a
 * PopClickListener, both before showing the dialog: onStart fills the fields from the clone and
 * confirm calls the listener. Changing the standard price recomputes the pay amount on the clone
 * and shows it in the pay field, which the user cannot edit. Only the confirm button copies the
 * three amounts back onto the clone and passes it on; closing just dismisses.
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
import com.dornemex.ats.serviceassistant.common.dialog.FillDialog;
import com.dornemex.ats.serviceassistant.common.serve.SingleTextWatcher;
import com.dornemex.ats.serviceassistant.common.serve.listener.PopClickListener;
import com.dornemex.ats.serviceassistant.common.utils.DisplayUtil;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtil;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

/**
 * 显示便民服务
 */
public class PopAgentProjectDialog extends FillDialog implements View.OnClickListener, TextView.OnEditorActionListener {
    private TextView agentNameTv;//代办项目名称
    private ImageView agentCloseIv;//关闭代办项目二级框按钮

    private WatcherEditText standardPriceEt;//标准价
    private TextView agentPriceTv;//代办收款/成本价
    private WatcherEditText agentPriceEt;//实际收款/成本价

    private WatcherEditText  discountEt;//本次折扣金额
    private TextView confirmTv;//代办二级菜单中的保存按钮
    /**
     * Working copy of the caller's item. The watcher and confirm write to this clone, so field
     * assignments never reach the object the caller passed in.
     */
    private AgentItemsBean modifyAgentItemsBean;
    private PopClickListener popClickListener;


    public PopAgentProjectDialog(Context context) {
        super(context);
    }

    public PopAgentProjectDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * If clone throws, the exception is only printed and the field keeps its previous value, which
     * is null on first use.
     */
    public void setModifyAgentItemsBean(AgentItemsBean agentItemsBean) {
        try {
            modifyAgentItemsBean = (AgentItemsBean) agentItemsBean.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    public void setPopClickListener(PopClickListener popClickListener) {
        this.popClickListener = popClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        getWindow().setWindowAnimations(R.style.dialogUpDownAnim);

        View v = LayoutInflater.from(getContext()).inflate(R.layout.pop_item_sale_car_agent_project, null);
        setContentView(v);
        setCancelable(true);

        agentNameTv = (TextView) v.findViewById(R.id.agent_name_tv);
        agentCloseIv = (ImageView) v.findViewById(R.id.agent_close_iv);
        standardPriceEt = (WatcherEditText) v.findViewById(R.id.agent_car_sale_standard_price_et);
        agentPriceTv = (TextView) v.findViewById(R.id.agent_car_sale_agent_price_tv);
        agentPriceEt = (WatcherEditText) v.findViewById(R.id.agent_car_sale_agent_price_et);
        discountEt = (WatcherEditText) v.findViewById(R.id.agent_car_sale_follow_discount_et);
        confirmTv = (TextView) v.findViewById(R.id.agent_confirm_tv);

        // All three amount fields get the same numeric input setting before any text or listener
        // is attached.
        standardPriceEt.setInputDoubleType(2);
        agentPriceEt.setInputDoubleType(2);
        discountEt.setInputDoubleType(2);

        agentCloseIv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        // The root view is also a click target, handled in onClick beside the close icon.
        v.setOnClickListener(this);
        standardPriceEt.setOnEditorActionListener(this);
        agentPriceEt.setOnEditorActionListener(this);

        // Each change to the standard price rewrites standardAmount on the copy, lets
        // countAgentPrice derive defaultPayAmount from it, and shows that result in the disabled
        // pay field.
        standardPriceEt.addTextChangedListener(new SingleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                modifyAgentItemsBean.standardAmount = ViewUtil.getEditTextToDouble(standardPriceEt);
                modifyAgentItemsBean.countAgentPrice();
                agentPriceEt.setText(Util.doubleScaleString(modifyAgentItemsBean.defaultPayAmount));
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();

        if (modifyAgentItemsBean !=null) {
            agentNameTv.setText(modifyAgentItemsBean.agentItemName);
            // Setting this text fires the standard-price watcher added in onCreate, so
            // defaultPayAmount is recomputed from the stored standard amount before the pay field
            // is filled again below.
            standardPriceEt.setText(Util.doubleScaleString(modifyAgentItemsBean.standardAmount));
            agentPriceEt.setText(Util.doubleScaleString(modifyAgentItemsBean.defaultPayAmount));
            discountEt.setText(Util.doubleScaleString(modifyAgentItemsBean.carDiscountAmount));

            ViewUtil.clearCurrentFocus(getOwnerActivity());

            // With the literal first, a null typeName is safe: type "2" gets the agent-price
            // label, and anything else, null included, gets the cost-price label.
            if ("2".equals(modifyAgentItemsBean.typeName)){
                agentPriceTv.setText(R.string.car_sale_agent_price_);
            }else {
                agentPriceTv.setText(R.string.car_sale_cost_price_);
            }

            agentPriceEt.setText(Util.doubleScaleString(modifyAgentItemsBean.defaultPayAmount));
            // The pay amount is only derived, never typed: the field is disabled on every start.
            ViewUtil.setEditViewEnabled(agentPriceEt, false);

            // Leaves no field focused when the dialog opens.
            View currentFocus = getCurrentFocus();
            if (currentFocus != null){
                currentFocus.clearFocus();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.agent_close_iv:
            // These paths dismiss without calling the listener, so edits on the copy are not
            // passed on.
            case R.id.pop_view_fl:
                DisplayUtil.hideInputMethod(discountEt);
                dismiss();
                break;

            case R.id.agent_confirm_tv:
                // dismiss only hides the window; the field views are still held here, so their
                // text can be read afterwards.
                DisplayUtil.hideInputMethod(discountEt);
                dismiss();
                // Each amount is passed through Util.doubleScale before it is stored on the copy
                // that goes to the listener.
                modifyAgentItemsBean.standardAmount = Util.doubleScale(ViewUtil.getEditTextToDouble(standardPriceEt));//标准价
                modifyAgentItemsBean.defaultPayAmount = Util.doubleScale(ViewUtil.getEditTextToDouble(agentPriceEt));//实际收款
                modifyAgentItemsBean.carDiscountAmount = Util.doubleScale(ViewUtil.getEditTextToDouble(discountEt));//本次折扣

                popClickListener.confirm(modifyAgentItemsBean);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // On the keyboard's Next action each amount field's cursor moves to the end of its text,
        // e.g. "12.50" gets selection index 5. Returning false leaves the event unconsumed, so the
        // platform still moves focus to the next field.
        if(actionId == EditorInfo.IME_ACTION_NEXT){
            standardPriceEt.setSelection(standardPriceEt.getText().length());
            agentPriceEt.setSelection(agentPriceEt.getText().length());
            discountEt.setSelection(discountEt.getText().length());
        }
        return false;
    }
}
