/*
 * Backs a read-only list of insurance policies, shown one card per policy. readLaunchParams stores
 * the policy list and the title from the launch intent. initTitleBar then shows the title, and
 * showInitialData attaches InsuranceAdapter to the RecyclerView that initViews prepared.
 * showInitialData also switches the status view between an empty hint and the list.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.member.MemberInsurance;

import java.util.List;

/**
 * 保险详情：只读列出车辆某一险种的保单（保险公司、生效状态、保单号、到期日、金额、险种明细）。
 * 保单列表取自 "bean"，标题取自 "title"。
 */
public class MemberInsuranceDetailActivity extends AssistantActivity {

    private RecyclerView recyclerView;

    private List<MemberInsurance> insurances;

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_insurance_detail);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean readLaunchParams() {
        // Unchecked cast: the "bean" extra must be a serializable List of MemberInsurance, or
        // later use of the items fails.
        insurances = (List<MemberInsurance>) getIntent().getSerializableExtra("bean");
        title = getIntent().getStringExtra("title");
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(title);
        // 0 equals View.VISIBLE, so the back button is shown.
        getTitleBar().setBackVisibility(0);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // The adapter is attached before the empty check, so the list is wired either way; the
        // status helper only decides whether the empty message or the content is visible.
        recyclerView.setAdapter(new InsuranceAdapter(this, insurances));
        if (StringUtils.isEmptyList(insurances)) {
            getStatusViewHelper().showEmpty(R.string.data_empty);
        } else {
            getStatusViewHelper().showContent();
        }
        return true;
    }

    /**
     * Fills item_check_insurance_detail rows; BaseRecyclerAdapter calls convert once per bound
     * position with that position's policy.
     */
    static class InsuranceAdapter extends BaseRecyclerAdapter<MemberInsurance> {

        InsuranceAdapter(Context context, List<MemberInsurance> items) {
            super(context, R.layout.item_check_insurance_detail, items);
        }

        @Override
        protected void convert(ViewHolder holder, MemberInsurance data, int pos) {
            holder.setText(R.id.name_tv, data.insuranceCompanyName);
            // 到期日不早于今天为生效中，否则为已失效并盖上阴影
            if (DateTimeUtils.getDaysSinceFormatted(data.endDate, "yyyy-MM-dd") >= 0) {
                holder.setText(R.id.status_tv, "生效中");
                // Rows are recycled, so the active branch must hide shadow_view explicitly;
                // otherwise a card reused from an expired policy would keep its shadow.
                holder.setVisible(R.id.shadow_view, false);
            } else {
                holder.setText(R.id.status_tv, "已失效");
                holder.setVisible(R.id.shadow_view, true);
            }
            holder.setText(R.id.number_tv, StringUtils.getStringOrDefault(context, data.insuranceNumber));
            holder.setText(R.id.date_tv, StringUtils.getStringOrDefault(context, data.endDate));
            // A missing amount shows the no_info2 text. Otherwise formatMoney's text is placed
            // into the symbol_amount format string.
            if (data.insuranceAmount == null) {
                holder.setText(R.id.amount_tv, context.getString(R.string.no_info2));
            } else {
                holder.setText(R.id.amount_tv, context.getString(R.string.symbol_amount, StringUtils.formatMoney(data.insuranceAmount)));
            }
            holder.setText(R.id.detail_tv, StringUtils.getStringOrDefault(context, data.getInsuranceDetail()));
        }
    }
}
