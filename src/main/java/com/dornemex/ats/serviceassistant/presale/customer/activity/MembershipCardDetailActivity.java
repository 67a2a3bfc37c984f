/*
 * Shows one membership card. The header fields come from a card object already held in memory; the
 * two lists below come from a single server call. The card number is shortened when it is long,
 * amounts and points are shown with two decimals, and expiry dates are colored by how many days
 * getDaysSinceNow reports. The card's account entries fill a second list whose dates follow the
 * same day thresholds. reloadData stores both the project list and the accessory list. The radio
 * group then picks which of the two RepairProjectAdapter shows, with mode 0 for projects and 1 for
 * accessories.
 */
package com.dornemex.ats.serviceassistant.presale.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.customer.adapter.RepairProjectAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.customer.RepairProject;
import com.dornemex.ats.serviceassistant.presale.entity.customer.VipCard;

import java.util.List;

/**
 * Membership card detail. The header comes from a VipCard held by getOccasionStack under
 * "membershipCardId". The lower list shows repair projects or accessories fetched from the server
 * and switched by the radio group.
 */
public class MembershipCardDetailActivity extends AssistantActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Its layout params are replaced in initTitleBar so it starts below the title bar.
     */
    @BindView(R.id.collapse_layout)
    protected View collapseLayout;
    @BindView(R.id.level_tv)
    protected TextView levelTv;
    @BindView(R.id.vip_num_tv)
    protected TextView vipNumTv;
    @BindView(R.id.account_value_tv)
    protected TextView accountTv;
    @BindView(R.id.integral_value_tv)
    protected TextView integralTv;
    @BindView(R.id.car_classify_tv)
    protected TextView classifyTv;
    @BindView(R.id.card_vehicle_value_tv)
    protected TextView vehiclesTv;
    @BindView(R.id.invalid_date_value_tv)
    protected TextView invalidDateTv;
    @BindView(R.id.card_account_rv)
    protected RecyclerView cardAccountRv;
    @BindView(R.id.customer_repair_type_rg)
    protected RadioGroup radioGroup;
    @BindView(R.id.message_tv)
    protected TextView messageTv;
    @BindView(R.id.for_consumption_rv)
    protected RecyclerView projectRv;

    /**
     * Created with the first non-empty list and refilled afterwards instead of being recreated.
     */
    private RepairProjectAdapter projectAdapter;
    private AccountAdapter accountAdapter;
    private String customerId, membershipCardId;
    /**
     * Both stay null until reloadData succeeds, so switching tabs before then shows the empty
     * message.
     */
    public List<RepairProject> repairProjects, repairAccessories;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_membership_detail);
        ButterKnife.bind(this);
        // Set here so that switching tabs after a load redisplays the stored list without another
        // request.
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitleBarStyle(0);
        getTitleBar().setTitle(R.string.membership_info_title);
        View tabLayout = getTitleBar().getTitleBarView();
        if (tabLayout != null) {
            CollapsingToolbarLayout.LayoutParams params = new CollapsingToolbarLayout
                    .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The top margin copies the title bar's layout height, and the same value becomes the
            // bar's minimum height.
            params.topMargin = tabLayout.getLayoutParams().height;
            tabLayout.setMinimumHeight(params.topMargin);
            collapseLayout.setLayoutParams(params);
        }
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // The card is looked up under the "membershipCardId" key, while the two ids for the server
        // call come separately from the intent.
        VipCard item = (VipCard) getOccasionStack().getData("membershipCardId");
        Intent intent = getIntent();
        customerId = intent.getStringExtra("customerId");
        membershipCardId = intent.getStringExtra("membershipCardId");
        if (item != null) {
            String levelStr = item.cardLevelName;
            levelTv.setText(levelStr);
            // A number over 16 characters keeps its first and last 6 characters around four
            // asterisks, so the 18-character "123456789012345678" becomes "NO.123456****345678".
            // Shorter numbers are shown whole after "NO.", and a null number leaves the text
            // empty.
            if (item.cardNumber != null && item.cardNumber.length() > 16) {
                String vipNum = "NO." + item.cardNumber.substring(0, 6) + "****" +
                        item.cardNumber.substring(item.cardNumber.length() - 6);
                vipNumTv.setText(vipNum);
            } else {
                vipNumTv.setText(item.cardNumber == null ? "" : "NO." + item.cardNumber);
            }
            accountTv.setText(StringUtils.formatTwoDecimals(item.validateAmount));
            integralTv.setText(StringUtils.formatTwoDecimals(item.validatePoint));
            classifyTv.setText(item.cardClassifyName);
            vehiclesTv.setText(item.vehicleInfo);
            long days = DateTimeUtils.getDaysSinceNow(item.invalidDate);
            // More than 180 days uses important_color, 0 to 180 days uses red, and a negative
            // count uses red with a suffix appended. For example, 30 days gives red text with no
            // suffix.
            if (days > 180) {//半年
                invalidDateTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
                invalidDateTv.setText(DateTimeUtils.convertDateTimeFormat(item.invalidDate, "yyyy-MM-dd"));
            } else if (days >= 0) {
                invalidDateTv.setTextColor(ContextCompat.getColor(this, R.color.red));
                invalidDateTv.setText(DateTimeUtils.convertDateTimeFormat(item.invalidDate, "yyyy-MM-dd"));
            } else {
                invalidDateTv.setTextColor(ContextCompat.getColor(this, R.color.red));
                invalidDateTv.setText(DateTimeUtils.convertDateTimeFormat(item.invalidDate, "yyyy-MM-dd") + "（已过期）");
            }
            // Without an account list no account adapter is created, and the account list stays
            // empty.
            if (item.accountList != null) {
                showAccounts(item.accountList);
            }
        }
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().showLoading();
        getApiService().queryMemberCardDetail(customerId, membershipCardId, new DecoratorResponseListener<RepairProject.RepairProjectResult>(this) {
            @Override
            protected void onSucceed(RepairProject.RepairProjectResult data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                if (data != null) {
                    repairProjects = data.repairProjectList;
                    repairAccessories = data.repairAccessoriesList;
                    // The list and mode follow the radio button checked when the response arrives:
                    // mode 0 for the project button, and mode 1 with the accessory list otherwise.
                    showRepairProjects(radioGroup.getCheckedRadioButtonId() == R.id.customer_repair_project_rb ? repairProjects : repairAccessories, radioGroup.getCheckedRadioButtonId() == R.id.customer_repair_project_rb ? 0 : 1);
                }
            }
        });
        return super.reloadData();
    }

    private void showAccounts(List<VipCard.AccountInfo> list) {
        if (accountAdapter == null) {
            accountAdapter = new AccountAdapter(list);
            cardAccountRv.setAdapter(accountAdapter);
        } else {
            accountAdapter.setData(list);
            accountAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For a null or empty list the recycler is hidden, and the message text follows the checked
     * radio button rather than mode. Otherwise the message becomes INVISIBLE, and the mode is set
     * after the data is in place.
     */
    private void showRepairProjects(List<RepairProject> projects, int mode) {
        if (projects == null || projects.isEmpty()) {
            projectRv.setVisibility(View.GONE);
            messageTv.setVisibility(View.VISIBLE);
            if (radioGroup.getCheckedRadioButtonId() == R.id.customer_repair_project_rb) {
                messageTv.setText(R.string.no_repair_project);
            } else {
                messageTv.setText(R.string.no_repair_accessories);

            }
        } else {
            projectRv.setVisibility(View.VISIBLE);
            messageTv.setVisibility(View.INVISIBLE);
            if (projectAdapter == null) {
                projectAdapter = new RepairProjectAdapter(this, projects);
                projectRv.setAdapter(projectAdapter);
            } else {
                projectAdapter.setProjects(projects);
                projectAdapter.notifyDataSetChanged();
            }
            projectAdapter.setMode(mode);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the two known button ids are handled; any other checked id leaves the list as it
        // is.
        switch (checkedId) {
            case R.id.customer_repair_project_rb:
                showRepairProjects(repairProjects, 0);
                break;
            case R.id.customer_repair_accessories_rb:
                showRepairProjects(repairAccessories, 1);
                break;
        }
    }

    /**
     * Each account row shows its name and a date colored like the card's expiry date. The
     * difference is that more than 180 days uses recharge_button_box instead of important_color.
     */
    class AccountAdapter extends BaseRecyclerAdapter<VipCard.AccountInfo> {

        public AccountAdapter(List<VipCard.AccountInfo> list) {
            super(MembershipCardDetailActivity.this, R.layout.item_customer_card_account, list);
        }

        @Override
        protected void convert(ViewHolder holder, VipCard.AccountInfo item, int i) {
            holder.setText(R.id.card_account_name_tv, item.accountCfgName);
            long days = DateTimeUtils.getDaysSinceNow(item.accountCfgDate);
            if (days > 180) {
                holder.setTextColor(R.id.card_account_date_value_tv, ContextCompat.getColor(context, R.color.recharge_button_box));
                holder.setText(R.id.card_account_date_value_tv, DateTimeUtils.convertDateTimeFormat(item.accountCfgDate, "yyyy-MM-dd"));
            } else if (days >= 0) {
                holder.setTextColor(R.id.card_account_date_value_tv, ContextCompat.getColor(context, R.color.red));
                holder.setText(R.id.card_account_date_value_tv, DateTimeUtils.convertDateTimeFormat(item.accountCfgDate, "yyyy-MM-dd"));
            } else {
                holder.setTextColor(R.id.card_account_date_value_tv, ContextCompat.getColor(context, R.color.red));
                holder.setText(R.id.card_account_date_value_tv, DateTimeUtils.convertDateTimeFormat(item.accountCfgDate, "yyyy-MM-dd") + "（已过期）");
            }
        }
    }


}
