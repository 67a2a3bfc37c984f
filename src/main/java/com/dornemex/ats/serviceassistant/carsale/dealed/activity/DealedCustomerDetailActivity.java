/*
 * Shows one sold customer's details under three tabs: customer info, cars and follow-up history.
 * onCreate reads the customer id from the intent extra "memberID". initViews wires the tab buttons
 * and opens the info tab. Every tab switch marks the chosen button as selected and replaces the
 * content container with a freshly created fragment that carries that id in its arguments.
 */
package com.dornemex.ats.serviceassistant.carsale.dealed.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.dealed.fragment.CustomerCarFragment;
import com.dornemex.ats.serviceassistant.carsale.dealed.fragment.CustomerInfoFragment;
import com.dornemex.ats.serviceassistant.carsale.dealed.fragment.FollowHistoryFragment;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;

/**
 * 成交客户详情：客户信息、车辆和跟进记录三个标签页，客户由 "memberID" 指定。
 */
public class DealedCustomerDetailActivity extends AssistantActivity {

    /**
     * The single list of tab buttons, used both to wire clicks and to keep exactly one of them
     * selected.
     */
    private static final int[] TAB_IDS = {R.id.dealed_tab_info, R.id.dealed_tab_car, R.id.dealed_tab_follow};

    private String memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealed_customer_detail);
        // Can be null when the extra is missing; the null is passed on to the fragments unchanged.
        memberId = getIntent().getStringExtra("memberID");
    }

    @Override
    public boolean initViews() {
        for (int tabId : TAB_IDS) {
            findViewById(tabId).setOnClickListener(this);
        }
        // Opens the info tab before the base class's initViews runs.
        showTab(R.id.dealed_tab_info);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle("客户详情");
        return super.initTitleBar();
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the tab handling below follows.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.dealed_tab_info:
            case R.id.dealed_tab_car:
            case R.id.dealed_tab_follow:
                // Tapping the tab that is already shown does nothing, so its fragment is not
                // rebuilt.
                if (!v.isSelected()) {
                    showTab(v.getId());
                }
                break;
        }
    }

    /**
     * 每次切换标签都换上一个新的页面，页面按 "memberID" 参数加载自己的数据
     */
    private void showTab(int tabId) {
        // Selects the chosen tab and deselects the other two.
        for (int id : TAB_IDS) {
            findViewById(id).setSelected(id == tabId);
        }
        Fragment fragment;
        if (tabId == R.id.dealed_tab_car) {
            fragment = new CustomerCarFragment();
        } else if (tabId == R.id.dealed_tab_follow) {
            fragment = new FollowHistoryFragment();
        } else {
            fragment = new CustomerInfoFragment();
        }
        Bundle arguments = new Bundle();
        arguments.putString("memberID", memberId);
        fragment.setArguments(arguments);
        // replace drops the previous tab's fragment. Committing while allowing state loss avoids a
        // crash when a tab is chosen after the activity state has been saved, at the cost of that
        // change possibly being lost.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_fl, fragment)
                .commitAllowingStateLoss();
    }
}
