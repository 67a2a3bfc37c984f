/*
 * Shows the read-only details of one agent project handed over by the caller. After onCreate binds
 * the views, initViews takes the serialized project from the "agent" extra and writes each field
 * into its label. A missing amount shows as 0.00, a missing rate as 0.00%, a missing invoice flag
 * as no and an empty remark as a placeholder text.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentProject;

/**
 * 单个代办项目详情
 */
public class SingleAgentDetailActivity extends AssistantActivity {

    @BindView(R.id.agent_project_name_tv)
    TextView agentProjectNameTv;

    @BindView(R.id.standard_amount_value_tv)
    TextView standardAmountValueTv;

    @BindView(R.id.car_discount_amount_value_tv)
    TextView carDiscountAmountValueTv;

    @BindView(R.id.discount_rate_value_tv)
    TextView discountRateValueTv;

    @BindView(R.id.discount_amount_value_tv)
    TextView discountAmountValueTv;

    @BindView(R.id.need_ticket_value_tv)
    TextView needTicketValueTv;

    @BindView(R.id.tax_rate_value_tv)
    TextView taxRateValueTv;

    @BindView(R.id.pay_amount_value_tv)
    TextView payAmountValueTv;

    @BindView(R.id.tax_amount_value_tv)
    TextView taxAmountValueTv;

    @BindView(R.id.not_contain_tax_amount_value_tv)
    TextView notContainTaxAmountValueTv;

    @BindView(R.id.receive_amount_value_tv)
    TextView receiveAmountValueTv;

    @BindView(R.id.remark_value_tv)
    TextView remarkValueTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_agent_detail);
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle("代办详情");
        return super.initTitleBar();
    }

    @Override
    public boolean initViews() {
        // The cast expects an AgentProject; a missing extra gives null, which showAgentProject
        // ignores, leaving every label as laid out.
        AgentProject project = (AgentProject) getIntent().getSerializableExtra("agent");
        showAgentProject(project);
        return super.initViews();
    }

    /**
     * Each amount goes through the symbol_amount string resource, with either the formatted value
     * or the literal "0.00" when the field is null.
     */
    private void showAgentProject(AgentProject project) {
        if (project != null) {
            agentProjectNameTv.setText(project.agentItemName);
            if (project.standardAmount == null) {
                standardAmountValueTv.setText(getString(R.string.symbol_amount, "0.00"));
            } else {
                standardAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(project.standardAmount)));
            }
            // Unlike the other amounts, the car discount has no null branch here;
            // formatNullableAmount receives the value as it is.
            carDiscountAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatNullableAmount(project.autoDiscountAmount)));
            if (project.discountRate == null) {
                discountRateValueTv.setText("0.00%");
            } else {
                // Rates are formatted by formatRate with a percent sign appended; a null rate
                // shows "0.00%" directly.
                discountRateValueTv.setText(StringUtils.formatRate(project.discountRate) + "%");
            }
            if (project.discountAmount == null) {
                discountAmountValueTv.setText(getString(R.string.symbol_amount, "0.00"));
            } else {
                discountAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(project.discountAmount)));
            }
            // A null flag counts as no; only an explicit true shows yes.
            if (project.isNeedInvoice == null || !project.isNeedInvoice) {
                needTicketValueTv.setText(getString(R.string.no));
            } else {
                needTicketValueTv.setText(getString(R.string.yes));
            }
            if (project.taxRate == null) {
                taxRateValueTv.setText("0.00%");
            } else {
                taxRateValueTv.setText(StringUtils.formatRate(project.taxRate) + "%");
            }
            if (project.agentPayamount == null) {
                payAmountValueTv.setText(getString(R.string.symbol_amount, "0.00"));
            } else {
                payAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(project.agentPayamount)));
            }
            if (project.taxAmount == null) {
                taxAmountValueTv.setText(getString(R.string.symbol_amount, "0.00"));
            } else {
                taxAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(project.taxAmount)));
            }
            if (project.notAxarAmount == null) {
                notContainTaxAmountValueTv.setText(getString(R.string.symbol_amount, "0.00"));
            } else {
                notContainTaxAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(project.notAxarAmount)));
            }
            if (project.receiveAmount == null) {
                receiveAmountValueTv.setText(getString(R.string.symbol_amount, "0.00"));
            } else {
                receiveAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(project.receiveAmount)));
            }
            // A null or empty remark both show the no_info2 placeholder.
            if (TextUtils.isEmpty(project.remark)) {
                remarkValueTv.setText(getString(R.string.no_info2));
            } else {
                remarkValueTv.setText(project.remark);
            }
        }
    }
}
