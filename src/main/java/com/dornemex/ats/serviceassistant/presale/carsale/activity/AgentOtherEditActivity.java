/*
 * Edits one AgentOther item passed in the intent, or a new item if none is passed, and returns it
 * through finishWithData. Edits to count, standard amount and discount are written straight into
 * agentOther through one watcher, which chooses the field by focusedViewId. Standard and discount
 * edits recompute the actual amount as standard minus discount and show it in the practical field.
 * Completing requires a name.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentOther;

public class AgentOtherEditActivity extends AssistantActivity implements TextWatcher, View.OnFocusChangeListener {

    @BindView(R.id.name_value_et)
    protected WatcherEditText nameEt;
    @BindView(R.id.count_value_et)
    protected WatcherEditText countEt;
    @BindView(R.id.standard_amount_value_et)
    protected WatcherEditText standardAmountEt;
    @BindView(R.id.discounts_amount_value_et)
    protected WatcherEditText discountsAmountEt;
    @BindView(R.id.practical_amount_value_et)
    protected WatcherEditText practicalAmountEt;

    private AgentOther agentOther;

    /**
     * Defaults to 0, which matches no case, so edits do nothing until a watched field has gained
     * focus.
     */
    private int focusedViewId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_agent_other);
        ButterKnife.bind(this);
        ViewUtils.markRequiredField(findViewById(R.id.name_tv));

        countEt.setInputDoubleType(3);
        standardAmountEt.setInputDoubleType(2);
        discountsAmountEt.setInputDoubleType(2);
        practicalAmountEt.setInputDoubleType(2);

    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle("其他代办");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        agentOther = (AgentOther) getIntent().getSerializableExtra("agentOther");
        if (agentOther == null) {
            agentOther = new AgentOther();
        } else {
            nameEt.setText(agentOther.item);
            // The quantity is shown with three decimals, and the amounts use the default
            // formatting.
            countEt.setText(agentOther.qty == null ? null : StringUtils.formatNumber(agentOther.qty, 3));
            standardAmountEt.setText(agentOther.stdAmount == null ? null : StringUtils.formatNumber(agentOther.stdAmount));
            discountsAmountEt.setText(agentOther.discountAmount == null ? null : StringUtils.formatNumber(agentOther.discountAmount));
            practicalAmountEt.setText(agentOther.actualAmount == null ? null : StringUtils.formatNumber(agentOther.actualAmount));
        }
        // Attached after filling the fields so loading does not run recalcPracticalAmount, which
        // would overwrite the stored actual amount. The practical field gets no listeners, so
        // focusing it keeps the previous id.
        countEt.addOnFocusChangeListener(this);
        standardAmountEt.addOnFocusChangeListener(this);
        discountsAmountEt.addOnFocusChangeListener(this);

        countEt.addTextChangedListener(this);
        standardAmountEt.addTextChangedListener(this);
        discountsAmountEt.addTextChangedListener(this);

        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        return super.reloadData();
    }

    @OnClick(R.id.complete_btn)
    protected void onClickComplete() {
        // An empty name shows a toast and keeps the screen open.
        if (nameEt.length() == 0) {
            ToastUtils.showToastMessage(this, "项目名称不能为空");
        } else {
            agentOther.item = ViewUtils.getTextOrNull(nameEt);

            // An empty count field leaves qty as it is.
            if (countEt.length() != 0) {
                agentOther.qty = ViewUtils.getDoubleOrNull(countEt);
            }

            // Read back from the practical field, so a value typed there replaces the computed
            // one; an empty field gives null.
            agentOther.actualAmount = ViewUtils.getDoubleOrNull(practicalAmountEt);

            finishWithData(agentOther);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Writing to practicalAmountEt does not come back here, because this watcher is not
        // registered on that field.
        switch (focusedViewId) {
            case R.id.count_value_et:
                agentOther.qty = ViewUtils.getDoubleOrNull(countEt);
                break;

            case R.id.standard_amount_value_et:
                agentOther.stdAmount = ViewUtils.getDoubleOrNull(standardAmountEt);
                recalcPracticalAmount();
                break;

            case R.id.discounts_amount_value_et:
                agentOther.discountAmount = ViewUtils.getDoubleOrNull(discountsAmountEt);
                recalcPracticalAmount();
                break;

            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            focusedViewId = v.getId();
        }
    }

    /**
     * Example: a standard amount of 5000 and a discount of 800 give 4200, which is stored and
     * written to the practical field as plain text.
     */
    private void recalcPracticalAmount() {
        agentOther.actualAmount = agentOther.getStdAmount() - agentOther.getDiscountAmount();
        practicalAmountEt.setText(StringUtils.formatPlain(agentOther.actualAmount));
    }
}
