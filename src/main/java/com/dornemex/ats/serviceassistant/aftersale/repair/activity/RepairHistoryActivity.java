/*
 * Shows the repair history of one vehicle. The vehicle id comes from the launching intent, and
 * reloadData fetches history details without a keyword. showHistory passes the result into a
 * RepairHistoryAdapter that has a header row built from the same result. The title bar's right
 * icon opens RepairHistorySearchActivity for the same vehicle. Tapping a bill opens one of two
 * receipt screens, chosen by the record's isImport flag. A failed load shows an error view, and
 * tapping it calls reloadData again.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.RepairHistoryAdapter;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.member.MemberGather;
import com.dornemex.ats.serviceassistant.entity.member.RepairHistory;

import java.util.List;

public class RepairHistoryActivity  extends AssistantActivity {

    /**
     * Filled by RepairHistoryActivity_ViewBinding when ButterKnife.bind runs in onCreate, so it is
     * null before that call.
     */
    @BindView(R.id.listview)
    RecyclerView listview;
    /** 车辆Id */
    private String vehicleId;

    /**
     * The latest list from the server, replaced on each successful load and handed to the adapter.
     */
    private List<RepairHistory> histories;
    private RepairHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_history);
        ButterKnife.bind(this);
        // reloadData and the search screen both send this id; it stays null if the extra is
        // missing.
        vehicleId = getIntent().getStringExtra("vehicleId");

    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(0);
        getTitleBar().setTitle(R.string.my_member_detail_repair_history);
        getTitleBar().setRightIcon(R.drawable.search_white);
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        // The null second argument means no search keyword, so the whole history for the vehicle
        // is requested.
        getApiService().queryRepairHistoryDetails(vehicleId, null, new DecoratorResponseListener<RepairHistory.Result>(this) {
            @Override
            protected void onSucceed(RepairHistory.Result result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                getLoadingManager().dismiss();
                // A null result shows the empty view and skips showHistory, leaving any earlier
                // rows in the adapter.
                if (result == null) {
                    getStatusViewHelper().showEmpty(R.string.data_empty);
                    return;
                }
                histories = result.historyList;
                // An empty list still goes to showHistory below, so the adapter still receives the
                // result's header data.
                if(StringUtils.isEmptyList(histories)){
                    getStatusViewHelper().showEmpty(R.string.data_empty);
                }else{
                    getStatusViewHelper().showContent();
                }
                showHistory(result);
            }

            @Override
            protected void showError(int errorCode, String message) {
                super.showError(errorCode, message);
                getStatusViewHelper().showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reloadData();
                    }
                });
            }
        });
        return super.reloadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_right) {
            onTitleRightClick(v);
        }
    }

    protected void onTitleRightClick(View rightView) {
        Intent intent = new Intent(this, RepairHistorySearchActivity.class);
        intent.putExtra("vehicleId", vehicleId);
        startActivity(intent);
    }

    /**
     * The first call creates the adapter, turns on its header and attaches it with a vertical
     * LinearLayoutManager. Later calls reuse that adapter, swap in the new header data and list,
     * and call notifyDataSetChanged.
     */
    private void showHistory(MemberGather repair) {
        if (adapter == null) {
            adapter = new RepairHistoryAdapter(this, histories) {
                @Override
                protected void onBillClick(RepairHistory history) {
                    if (history != null) {
                        Intent intent = new Intent();
                        // A record with isImport equal to 1 opens RepairReceiptHistoryActivity.
                        // Any other value opens RepairReceiptActivity with the isFromHistory extra
                        // set to 8. Both screens receive the record's repairID.
                        if (history.isImport == 1) {
                            intent.setClass(RepairHistoryActivity.this, RepairReceiptHistoryActivity.class);
                        } else {
                            intent.setClass(RepairHistoryActivity.this, RepairReceiptActivity.class);
                            intent.putExtra("isFromHistory",8);
                        }
                        intent.putExtra("repairID", history.repairId);
                        startActivity(intent);
                    }
                }
            };
            adapter.setHasHeader(true);
            adapter.setShowRightIcon(false);
            adapter.setMemberGather(repair);
            listview.setLayoutManager(new LinearLayoutManager(this));
            listview.setAdapter(adapter);
        } else {
            adapter.setMemberGather(repair);
            adapter.setHistories(histories);
            adapter.notifyDataSetChanged();
        }
    }
}
