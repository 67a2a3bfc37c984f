/*
 * Shows the audited detail of one agency record fetched by id, covering the car model, agent
 * projects, other agents, plate, insurance, mortgage and registration data. The launch intent
 * supplies the id and a status that picks the title. reloadData asks the API service for the
 * record, and its success callback hands the bean to bindAgentDetail. That method stores the three
 * lists in fields, refreshes the three adapters and fills each text view. The three setup methods
 * build each adapter once and afterwards only swap its data, so the views and fields stay shared
 * across reloads.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.DividerItemDecoration;
import com.dornemex.ats.serviceassistant.presale.carsale.adapter.AgentOtherAuditAdapter;
import com.dornemex.ats.serviceassistant.presale.carsale.adapter.AgentProjectAuditAdapter;
import com.dornemex.ats.serviceassistant.presale.carsale.adapter.InsuranceTypeAuditAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentOther;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentProject;
import com.dornemex.ats.serviceassistant.presale.entity.sale.InsuranceType;

import java.util.List;

public class AgentProjectDetailActivity extends AssistantActivity {
    @BindView(R.id.car_model_name_tv)
    TextView carModelNameTv;
    @BindView(R.id.agent_project_rv)
    RecyclerView agentProjectRv;
    @BindView(R.id.total_discount_value_tv)
    TextView totalDiscountValueTv;
    @BindView(R.id.total_agent_receive_value_tv)
    TextView totalAgentReceiveValueTv;
    @BindView(R.id.other_agent_rv)
    RecyclerView otherAgentRv;
    @BindView(R.id.icense_place_value_tv)
    TextView icensePlaceValueTv;
    @BindView(R.id.audit_end_date_value_tv)
    TextView auditEndDateValueTv;
    @BindView(R.id.car_color_value_tv)
    TextView carColorValueTv;
    @BindView(R.id.liscence_remark_value_tv)
    TextView liscenceRemarkValueTv;
    @BindView(R.id.insurance_company_value_tv)
    TextView insuranceCompanyValueTv;
    @BindView(R.id.confirmed_date_value_tv)
    TextView confirmedDateValueTv;
    @BindView(R.id.insurer_value_tv)
    TextView insurerValueTv;
    @BindView(R.id.insure_type_value_tv)
    TextView insureTypeValueTv;
    @BindView(R.id.insurance_type_rl)
    RecyclerView insuranceTypeRl;
    @BindView(R.id.insure_remark_value_tv)
    TextView insureRemarkValueTv;
    @BindView(R.id.mortgage_company_value_tv)
    TextView mortgageCompanyValueTv;
    @BindView(R.id.mortgage_surety_value_tv)
    TextView mortgageSuretyValueTv;
    @BindView(R.id.mortgage_amount_value_tv)
    TextView mortgageAmountValueTv;
    @BindView(R.id.mortgage_deadline_value_tv)
    TextView mortgageDeadlineValueTv;
    @BindView(R.id.mortgage_rate_value_tv)
    TextView mortgageRateValueTv;
    @BindView(R.id.mortgage_remark_value_tv)
    TextView mortgageRemarkValueTv;
    @BindView(R.id.agent_serve_number_value_tv)
    TextView agentServeNumberValueTv;
    @BindView(R.id.vin_value_tv)
    TextView vinValueTv;
    @BindView(R.id.register_value_tv)
    TextView registerValueTv;
    @BindView(R.id.register_date_value_tv)
    TextView registerDateValueTv;
    @BindView(R.id.remark_value_tv)
    TextView remarkValueTv;
    @BindView(R.id.accessories_remark_value_tv)
    TextView accessoriesRemarkValueTv;
    /**
     * Record id read from the "id" intent extra and sent to getAgentDetail; it is null if the
     * extra is absent.
     */
    private String agentId;

    /**
     * Each adapter is created on the first call of its setup method and reused after that; a null
     * adapter means the list has not been set up yet.
     */
    private AgentProjectAuditAdapter agentProjectAdapter;
    private AgentOtherAuditAdapter otherAgentAdapter;
    private InsuranceTypeAuditAdapter insuranceTypeAdapter;
    /**
     * Lists copied from the latest loaded bean; they are passed to the adapters and, for
     * agentProjects, summed into the total discount.
     */
    private List<AgentProject> agentProjects;
    private List<AgentOther> otherAgents;
    private List<InsuranceType> insuranceTypes;

    /**
     * ButterKnife.bind must come after setContentView, because it looks the bound views up in the
     * inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_project_detail);
        ButterKnife.bind(this);
        // With nested scrolling off, each list passes scroll gestures to its parent instead of
        // scrolling on its own.
        agentProjectRv.setNestedScrollingEnabled(false);
        otherAgentRv.setNestedScrollingEnabled(false);
        insuranceTypeRl.setNestedScrollingEnabled(false);
        // The divider colour is transparent, so each decoration only adds a gap of mini_margin
        // pixels between rows.
        agentProjectRv.addItemDecoration(new DividerItemDecoration(this, 1, getResources().getDimensionPixelSize(R.dimen.mini_margin), getResources().getColor(R.color.transparent)));
        otherAgentRv.addItemDecoration(new DividerItemDecoration(this, 1, getResources().getDimensionPixelSize(R.dimen.mini_margin), getResources().getColor(R.color.transparent)));
        insuranceTypeRl.addItemDecoration(new DividerItemDecoration(this, 1, getResources().getDimensionPixelSize(R.dimen.mini_margin), getResources().getColor(R.color.transparent)));
    }

    /**
     * Shows the title bar's back button.
     */
    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);

        return super.initTitleBar();
    }

    /**
     * Reads the launch extras and sets the title, then attaches the agent project and other agent
     * adapters.
     */
    @Override
    public boolean readLaunchParams() {
        agentId = getIntent().getStringExtra("id");
        String agentStatus = getIntent().getStringExtra("status");

        // Only the statuses "-1" and "4" change the title; any other value, or a missing extra,
        // keeps the default title.
        if ("-1".equals(agentStatus)) {
            getTitleBar().setTitle("代办(变更中)");
        } else if ("4".equals(agentStatus)) {
            getTitleBar().setTitle("代办(已审核)");
        }

        // Creating the adapters here, while the lists are still null, attaches them to their views
        // before any data arrives. reloadData then only swaps in the data. The insurance type
        // adapter is created on the first successful load instead.
        setupAgentProjectList();
        setupOtherAgentList();
        return super.readLaunchParams();
    }

    /**
     * Shows the loading indicator and starts an async fetch of the record; the views are filled
     * only in the success callback.
     */
    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        getApiService().getAgentDetail(agentId, new DecoratorResponseListener<AgentBean>(this) {
            @Override
            protected void onSucceed(AgentBean agentBean, boolean cache, boolean noCache, Object tag) {
                // The base listener's onSucceed runs first, then the bean is bound.
                super.onSucceed(agentBean, cache, noCache, tag);
                bindAgentDetail(agentBean);
            }
        });
        return super.reloadData();
    }

    /**
     * Copies the bean's lists into fields, refreshes the three lists, then sets every text view,
     * putting the no_info2 string in place of any value that is missing.
     */
    private void bindAgentDetail(AgentBean agentBean) {
        // A null bean leaves all views and lists showing what they held before.
        if (agentBean != null) {
            agentProjects = agentBean.agentProjectList;
            otherAgents = agentBean.agentOtherList;
            insuranceTypes = agentBean.agentInsuranceList;
            setupAgentProjectList();
            setupOtherAgentList();
            setupInsuranceTypeList();

            // Only modelName is tested; when it is present, brand, series and model are joined
            // with a single space as the separator.
            if (TextUtils.isEmpty(agentBean.modelName)) {
                carModelNameTv.setText(getString(R.string.no_info2));

            } else {
                carModelNameTv.setText(StringUtils.join(" ", new String[]{agentBean.brandName, agentBean.seriesName, agentBean.modelName}));
            }

            // When the project list counts as empty the total shows "0.00"; otherwise
            // autoDiscountAmount is summed over every project, so amounts of 100.5 and 20 give
            // 120.5, which formatDouble then formats.
            if (StringUtils.isEmpty(agentProjects)) {
                totalDiscountValueTv.setText(getString(R.string.symbol_amount,"0.00"));
            } else {
                double totalDisCount = 0.00;
                for (AgentProject agentProject : agentProjects) {
                    totalDisCount += agentProject.autoDiscountAmount;
                }

                totalDiscountValueTv.setText(getString(R.string.symbol_amount,StringUtils.formatDouble(totalDisCount)));
            }

            // The receivable amount is formatted without a fallback, unlike the fields below.
            totalAgentReceiveValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(agentBean.arAmount)));
            // Text fields use TextUtils.isEmpty, which treats both null and "" as missing.
            icensePlaceValueTv.setText(TextUtils.isEmpty(agentBean.regionName) ? getString(R.string.no_info2) : agentBean.regionName);
            // Date strings are reformatted to the yyyy-MM-dd pattern by DateTimeUtils.
            auditEndDateValueTv.setText(TextUtils.isEmpty(agentBean.yearExamineExpireDate) ? getString(R.string.no_info2) : DateTimeUtils.convertDateTimeFormat(agentBean.yearExamineExpireDate, "yyyy-MM-dd"));
            carColorValueTv.setText(TextUtils.isEmpty(agentBean.getPlateColorName()) ? getString(R.string.no_info2) : agentBean.getPlateColorName());
            liscenceRemarkValueTv.setText(TextUtils.isEmpty(agentBean.hangTagRemark) ? getString(R.string.no_info2) : agentBean.hangTagRemark);
            insuranceCompanyValueTv.setText(TextUtils.isEmpty(agentBean.insuCompanyName) ? getString(R.string.no_info2) : agentBean.insuCompanyName);
            confirmedDateValueTv.setText(TextUtils.isEmpty(agentBean.insuranEffectDate) ? getString(R.string.no_info2) : DateTimeUtils.convertDateTimeFormat(agentBean.insuranEffectDate, "yyyy-MM-dd"));
            insurerValueTv.setText(TextUtils.isEmpty(agentBean.insuranPerson) ? getString(R.string.no_info2) : agentBean.insuranPerson);
            insureTypeValueTv.setText(TextUtils.isEmpty(agentBean.getInsuranceTypeName()) ? getString(R.string.no_info2) : agentBean.getInsuranceTypeName());
            insureRemarkValueTv.setText(TextUtils.isEmpty(agentBean.insuranRemark) ? getString(R.string.no_info2) : agentBean.insuranRemark);
            mortgageCompanyValueTv.setText(TextUtils.isEmpty(agentBean.mortgageCompanyName) ? getString(R.string.no_info2) : agentBean.mortgageCompanyName);
            mortgageSuretyValueTv.setText(TextUtils.isEmpty(agentBean.guaranteEperson) ? getString(R.string.no_info2) : agentBean.guaranteEperson);
            // The mortgage amount, period and rate are checked against null, because a value of
            // zero is still shown.
            mortgageAmountValueTv.setText(agentBean.mortgageAmount == null ? getString(R.string.no_info2) : getString(R.string.symbol_amount, StringUtils.formatAmount(agentBean.mortgageAmount)));
            mortgageDeadlineValueTv.setText(agentBean.mortgagePeriod == null ? getString(R.string.no_info2) : String.valueOf(agentBean.mortgagePeriod));
            // The rate is formatted by formatRate and then gets a "%" suffix.
            mortgageRateValueTv.setText(agentBean.mortgageRate == null ? getString(R.string.no_info2) : StringUtils.formatRate(agentBean.mortgageRate) + "%");
            mortgageRemarkValueTv.setText(TextUtils.isEmpty(agentBean.mortgageRemark) ? getString(R.string.no_info2) : String.valueOf(agentBean.mortgageRemark));
            agentServeNumberValueTv.setText(TextUtils.isEmpty(agentBean.number) ? getString(R.string.no_info2) : agentBean.number);
            vinValueTv.setText(TextUtils.isEmpty(agentBean.vin) ? getString(R.string.no_info2) : String.valueOf(agentBean.vin));
            registerValueTv.setText(TextUtils.isEmpty(agentBean.personName) ? getString(R.string.no_info2) : agentBean.personName);
            registerDateValueTv.setText(TextUtils.isEmpty(agentBean.date) ? getString(R.string.no_info2) : DateTimeUtils.convertDateTimeFormat(agentBean.date, "yyyy-MM-dd"));
            remarkValueTv.setText(TextUtils.isEmpty(agentBean.remark) ? getString(R.string.no_info2) : agentBean.remark);
            accessoriesRemarkValueTv.setText(TextUtils.isEmpty(agentBean.decorateRemark) ? getString(R.string.no_info2) : agentBean.decorateRemark);

        }
    }

    /**
     * On the first call this builds the adapter with a click handler and attaches it; later calls
     * give it the current list and redraw every row.
     */
    private void setupAgentProjectList() {
        if (agentProjectAdapter == null) {
            agentProjectAdapter = new AgentProjectAuditAdapter(this, agentProjects) {
                @Override
                protected void onItemClick(View v, AgentProject agentProject, int position) {
                    // The clicked project goes into the "agent" extra, so it must be Serializable
                    // or Parcelable for putExtra to accept it.
                    Intent intent = new Intent(AgentProjectDetailActivity.this, SingleAgentDetailActivity.class);
                    intent.putExtra("agent", agentProject);
                    startActivity(intent);
                }
            };
            agentProjectRv.setAdapter(agentProjectAdapter);
        } else {
            // setData alone does not redraw the rows; notifyDataSetChanged makes the RecyclerView
            // rebind them.
            agentProjectAdapter.setData(agentProjects);
            agentProjectAdapter.notifyDataSetChanged();
        }
    }

    private void setupOtherAgentList() {
        if (otherAgentAdapter == null) {
            otherAgentAdapter = new AgentOtherAuditAdapter(this, otherAgents) {
                @Override
                protected void onItemClick(View v, AgentOther agentOther, int position) {
                    Intent intent = new Intent(AgentProjectDetailActivity.this, OtherAgentDetailActivity.class);
                    intent.putExtra("otherAgent", agentOther);
                    startActivity(intent);
                }
            };
            otherAgentRv.setAdapter(otherAgentAdapter);
        } else {
            otherAgentAdapter.setData(otherAgents);
            otherAgentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the insurance type adapter on the first successful load; its rows have no click
     * handler.
     */
    private void setupInsuranceTypeList() {
        if (insuranceTypeAdapter == null) {
            insuranceTypeAdapter = new InsuranceTypeAuditAdapter(this, insuranceTypes);
            insuranceTypeRl.setAdapter(insuranceTypeAdapter);
        } else {
            insuranceTypeAdapter.setData(insuranceTypes);
            insuranceTypeAdapter.notifyDataSetChanged();
        }
    }
}
