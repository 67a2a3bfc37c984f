/*
 * Shows the details of one AgentOther record passed in through the launching intent. onCreate
 * inflates the layout and binds the five views, and reloadData reads the "otherAgent" extra and
 * fills them through showOtherAgent. The views must be bound before showOtherAgent runs, because
 * it writes to them directly.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentOther;

public class OtherAgentDetailActivity extends AssistantActivity {
    @BindView(R.id.agent_project_name_tv)
    TextView agentProjectNameTv;
    @BindView(R.id.quantity_value_tv)
    TextView quantityValueTv;
    @BindView(R.id.standard_amount_value_tv)
    TextView standardAmountValueTv;
    @BindView(R.id.discount_amount_value_tv)
    TextView discountAmountValueTv;
    @BindView(R.id.actual_amount_value_tv)
    TextView actualAmountValueTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_agent_detail);
        // Binding fills the @BindView fields; until then they are null.
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        // Shows the title bar's left control.
        getTitleBar().setLeftVisibility(View.VISIBLE);
        // The title is a fixed literal, not a string resource, so it stays the same in every
        // locale.
        getTitleBar().setTitle("其他代办");
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        Intent intent = getIntent();
        // A missing extra yields null, which showOtherAgent treats as nothing to show. An extra of
        // another Serializable type throws ClassCastException on this cast.
        AgentOther agentOther = (AgentOther) intent.getSerializableExtra("otherAgent");
        showOtherAgent(agentOther);
        return super.reloadData();
    }

    private void showOtherAgent(AgentOther agentOther) {
        // With a null record the views keep the text the layout gave them.
        if (agentOther == null) {
            return;
        }
        agentProjectNameTv.setText(agentOther.item);
        // A null quantity shows the literal "0"; otherwise the value is passed to formatDecimal
        // with 3.
        quantityValueTv.setText(agentOther.qty == null ? "0" : StringUtils
                .formatDecimal(agentOther.qty, 3));
        // Each amount falls back to a fixed "￥0.00" when null and otherwise goes through
        // formatAmount into the symbol_amount resource, so null and non-null values are not
        // formatted by the same code.
        if (agentOther.stdAmount == null) {
            standardAmountValueTv.setText("￥0.00");
        } else {
            standardAmountValueTv.setText(getString(R.string.symbol_amount,
                    StringUtils.formatAmount(agentOther.stdAmount)));
        }
        if (agentOther.discountAmount == null) {
            discountAmountValueTv.setText("￥0.00");

        } else {
            discountAmountValueTv.setText(getString(R.string.symbol_amount,
                    StringUtils.formatAmount(agentOther.discountAmount)));
        }
        if (agentOther.actualAmount == null) {
            actualAmountValueTv.setText("￥0.00");

        } else {
            actualAmountValueTv.setText(getString(R.string.symbol_amount,
                    StringUtils.formatAmount(agentOther.actualAmount)));
        }
    }
}
