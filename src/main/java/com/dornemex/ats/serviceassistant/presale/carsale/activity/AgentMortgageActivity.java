/*
 * Lets the user edit the mortgage details of an AgentBean taken from the occasion stack, then
 * writes them back into that bean. showInitialData fills the fields from the bean and then
 * attaches the listeners. afterTextChanged decides which field changed from focusedViewId, the id
 * of the field that last gained focus: it parses amount and rate into cached Doubles and updates
 * the remark counter. The company list is fetched on the first tap and shown in a single-choice
 * dialog, and the chosen company's code is kept as companyTv's tag. onClickComplete copies the
 * fields and cached values into the bean and finishes with RESULT_OK.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.MortgageCompany;

import java.util.List;

public class AgentMortgageActivity extends AssistantActivity implements TextWatcher, View.OnFocusChangeListener {

    @BindView(R.id.company_value_tv)
    protected TextView companyTv;
    @BindView(R.id.guarantee_et)
    protected WatcherEditText guaranteeEt;
    @BindView(R.id.mortgage_amount_et)
    protected WatcherEditText mortgageAmountEt;
    @BindView(R.id.mortgage_month_et)
    protected WatcherEditText mortgageMonthEt;
    @BindView(R.id.interest_rate_et)
    protected WatcherEditText interestRateEt;
    @BindView(R.id.remark_value_et)
    protected WatcherEditText remarkEt;
    @BindView(R.id.remark_words_tv)
    protected TextView remarkWordsTv;

    private AgentBean agentBean;

    private List<MortgageCompany> companyList;
    /**
     * Starts as the remark id because remark's watcher is attached in onCreate, before any field
     * has focus, so the remark text set in showInitialData still updates the word counter.
     */
    private int focusedViewId = R.id.remark_value_et;
    /**
     * Set from the amount field on each edit made while it was the last focused field, and null
     * when the field is cleared; onClickComplete stores this value and never re-reads the field
     * text.
     */
    private Double mortgageAmountValue;
    private Double mortgageRateValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_agent_mortgage);
        ButterKnife.bind(this);
        remarkEt.addTextChangedListener(this);
        remarkEt.addOnFocusChangeListener(this);

        mortgageAmountEt.setInputDoubleType(2);
        interestRateEt.setInputDoubleType(2);

    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle("按揭信息");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // A missing bean skips the filling, and onClickComplete then writes nothing back.
        agentBean = (AgentBean) getOccasionStack().get("agentBean");
        if (agentBean != null) {
            companyTv.setTag(agentBean.mortgageCompany);
            companyTv.setText(agentBean.mortgageCompanyName);
            guaranteeEt.setText(agentBean.guaranteEperson);
            // A null amount or rate leaves its field empty, while a null period shows "0".
            mortgageAmountEt.setText(agentBean.mortgageAmount == null ? null : StringUtils.formatNumber(agentBean.mortgageAmount));
            mortgageMonthEt.setText(agentBean.mortgagePeriod == null
                    ? "0" : String.valueOf(agentBean.mortgagePeriod));
            interestRateEt.setText(agentBean.mortgageRate == null ? null : StringUtils.formatNumber(agentBean.mortgageRate));
            remarkEt.setText(agentBean.mortgageRemark);
            mortgageAmountValue = agentBean.mortgageAmount;
            mortgageRateValue = agentBean.mortgageRate;
        }
        // Attached only after the setText calls above, so filling the fields does not run the
        // parsing branches; the cached values are set directly just above instead.
        mortgageAmountEt.addTextChangedListener(this);
        interestRateEt.addTextChangedListener(this);

        mortgageAmountEt.addOnFocusChangeListener(this);
        interestRateEt.addOnFocusChangeListener(this);
        return true;
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        // On success the list is cached and the chooser opens at once, so one tap fetches and then
        // shows the choices.
        getApiService().getMortgageCompanies("MORTGAGECOMPANY_SELECT", new DecoratorResponseListener<List<MortgageCompany>>(this) {
            @Override
            protected void onSucceed(List<MortgageCompany> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                companyList = data;
                showCompanyChooser();
            }
        });
        return super.reloadData();
    }

    private void showCompanyChooser() {
        if (companyList == null || companyList.isEmpty()) {
            ToastUtils.showToast(this, R.string.pop_empty_data, Toast.LENGTH_SHORT);
            return;
        }

        // One extra slot holds the leading empty entry: with 3 companies the array has 4 items,
        // and picking index 2 maps to companyList.get(1).
        int size = companyList.size() + 1;
        String[] companies = new String[size];
        companies[0] = "（空）";

        for (int i = 1; i < size; i++) {
            companies[i] = companyList.get(i - 1).mortgageCompanyName;
        }

        DialogShareHelper.showChoiceDialog(this, 2, companies, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is the empty entry and clears both the tag and the shown name.
                if (which == 0) {
                    companyTv.setTag(null);
                    companyTv.setText(null);
                    return;
                }
                MortgageCompany company = companyList.get(which - 1);
                companyTv.setTag(company.mortgageCompany);
                companyTv.setText(company.mortgageCompanyName);
            }
        });

    }

    @OnClick(R.id.company_tv)
    protected void onClickCompany() {
        // Fetches only while no list is cached; an empty result from the fetch shows the
        // empty-data toast instead of a dialog.
        if (companyList == null || companyList.isEmpty()) {
            reloadData();
        } else {
            showCompanyChooser();
        }
    }

    @OnClick(R.id.reset_btn)
    protected void onClickReset() {
        companyTv.setTag(null);
        companyTv.setText(null);
        guaranteeEt.setText(null);
        mortgageAmountEt.setText(null);
        mortgageMonthEt.setText("0");
        interestRateEt.setText(null);
        remarkEt.setText(null);
        // Set here directly because the watcher only updates the counter when the remark was the
        // last focused field; after clearing this gives "0/400".
        remarkWordsTv.setText(String.valueOf(remarkEt.length()) + "/400");

        // Cleared by hand because setText(null) on the amount or rate field only resets its cached
        // value through the watcher when that field holds focus.
        mortgageAmountValue = null;
        mortgageRateValue = null;
    }

    @OnClick(R.id.complete_btn)
    protected void onClickComplete() {
        if (agentBean != null) {
            // A null tag means no company is chosen, either never picked or cleared through the
            // empty entry.
            if (companyTv.getTag() != null) {
                agentBean.mortgageCompany = (String) companyTv.getTag();
                agentBean.mortgageCompanyName = ViewUtils.getTextOrNull(companyTv);
            } else {
                // 避免上次设置了按揭公司，这次将它重置为空
                agentBean.mortgageCompany = null;
                agentBean.mortgageCompanyName = null;
            }
            agentBean.guaranteEperson = ViewUtils.getTextOrNull(guaranteeEt);

            // Amount and rate come from the cached values, not from the current field text.
            agentBean.mortgageAmount = mortgageAmountValue;

            // An empty period field is stored as null, and any other text goes through
            // getIntOrZero.
            if (mortgageMonthEt.length() != 0) {
                agentBean.mortgagePeriod = ViewUtils.getIntOrZero(mortgageMonthEt);
            } else {
                agentBean.mortgagePeriod = null;
            }
            agentBean.mortgageRate = mortgageRateValue;
            String remark = remarkEt.getText().toString();
            // A blank or whitespace-only remark is stored as null, and any other remark is stored
            // untrimmed.
            agentBean.mortgageRemark = TextUtils.isEmpty(remark.trim()) ? null : remark;
        }
        // Reached even when agentBean is null, so the caller gets RESULT_OK either way.
        finishWithResultCode(RESULT_OK);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The same watcher serves remark, amount and rate, and the Editable does not say which
        // field changed, so the last focused id picks the branch. A text change in any other field
        // is handled as if it came from that focused field.
        switch (focusedViewId) {
            case R.id.remark_value_et:
                remarkWordsTv.setText(String.valueOf(s.length()) + "/400");
                break;

            case R.id.mortgage_amount_et:
                mortgageAmountValue = ViewUtils.getDoubleOrNull(mortgageAmountEt);
                break;

            case R.id.interest_rate_et:
                mortgageRateValue = ViewUtils.getDoubleOrNull(interestRateEt);
                break;

            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus is recorded, so after focus leaves all fields the last id stays.
        if (hasFocus) {
            focusedViewId = v.getId();
        }
    }

    @Override
    protected void onDestroy() {
        // Only the remark watcher is removed here.
        remarkEt.removeTextChangedListener(this);
        super.onDestroy();
    }
}
