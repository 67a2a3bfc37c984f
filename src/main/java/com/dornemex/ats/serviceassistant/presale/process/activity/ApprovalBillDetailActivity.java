/*
 * Shows the rows of one bill group, each row as its own always-open section listing field and
 * value items. The rows come from the "approval" intent extra in readLaunchParams. showInitialData
 * then hands them to ApprovalBillDetailAdapter, so it depends on rows already being set. All
 * groups are expanded, and group taps are swallowed so none can collapse.
 */
package com.dornemex.ats.serviceassistant.presale.process.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.presale.entity.process.ApprovalBillDigest;
import com.dornemex.ats.serviceassistant.presale.process.adapter.ApprovalBillDetailAdapter;

import java.util.ArrayList;

/**
 * 单据分组明细：一个分组的每一行单独成组，组内逐项显示字段和值
 */
public class ApprovalBillDetailActivity extends AssistantActivity {

    private ExpandableListView listView;

    /**
     * Each inner list is one row and becomes one adapter group. It is null when the intent has no
     * "approval" extra.
     */
    private ArrayList<ArrayList<ApprovalBillDigest.Item>> rows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_approval_bill_detail);

        listView = (ExpandableListView) findViewById(R.id.expandableListView);
        // With no group indicator, no expand arrow is drawn, since groups can never collapse.
        listView.setGroupIndicator(null);
        // Rows stay expanded: a tap on a row header does not collapse it.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the tap, so the list never runs its default collapse.
                return true;
            }
        });
    }

    @Override
    public boolean readLaunchParams() {
        // Unchecked cast: the sender must put an ArrayList of ArrayLists of
        // ApprovalBillDigest.Item under "approval".
        rows = (ArrayList<ArrayList<ApprovalBillDigest.Item>>) getIntent().getSerializableExtra("approval");
        return super.readLaunchParams();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setLeftVisibility(View.VISIBLE);
        getTitleBar().setTitle("明细");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        ApprovalBillDetailAdapter adapter = new ApprovalBillDetailAdapter(this, rows);
        listView.setAdapter(adapter);
        // Every group is expanded once after the adapter is set, so all rows show their items.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        // The empty message covers both a missing extra (null) and an empty list.
        if (rows == null || rows.isEmpty()) {
            getStatusViewHelper().showEmpty(R.string.data_empty);
        }
        return true;
    }
}
