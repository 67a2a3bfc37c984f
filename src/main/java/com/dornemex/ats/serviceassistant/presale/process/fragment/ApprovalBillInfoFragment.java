/*
 * Shows the approval details of one bill. initViews reads the bill and assignment ids from the
 * fragment arguments and finds the RecyclerView in the host activity. reloadData then fetches the
 * bill digest, and each non-null response replaces the item list, the branch names and the
 * per-branch map before the adapter is rebuilt. A row click opens a detail screen with the map
 * entry keyed by the branch name at that row, so the names list and the map are read together by
 * position.
 */
package com.dornemex.ats.serviceassistant.presale.process.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.presale.entity.process.ApprovalBillDigest;
import com.dornemex.ats.serviceassistant.presale.process.activity.ApprovalBillDetailActivity;
import com.dornemex.ats.serviceassistant.presale.process.adapter.ApprovalBillInfoAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 审批明细
 *
 */
public class ApprovalBillInfoFragment extends AssistantFragment implements AdapterView.OnItemClickListener {

    private RecyclerView                     recyclerView;
    /**
     * These three collections are null until the first successful digest response, and each later
     * response replaces them as a whole.
     */
    public  List<ApprovalBillDigest.Item>          billItems;
    public  List<String>                           branchNames;
    public  Map<String, ArrayList<ArrayList<ApprovalBillDigest.Item>>>  branchesInfo;
    private ApprovalBillInfoAdapter          adapter;

    private String billId;
    private String assignId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_process_approval_info;
    }

    @Override
    public boolean initViews() {
        if (getActivity() != null) {
            // The view is looked up in the activity's layout, not this fragment's root view; with
            // no activity attached the field stays null.
            recyclerView = (RecyclerView) getActivity().findViewById(R.id.recyclerView);
        }
        if (getArguments() != null) {
            billId = getArguments().getString("billId");
            assignId = getArguments().getString("assignId");
        }

        return super.initViews();
    }

    @Override
    public boolean reloadData() {

        getDataManager().showLoading();

        getApiService().getWorkflowBillDigest(assignId, billId,new BaseResponseListener<ApprovalBillDigest>(this) {
            @Override
            protected void onSucceed(ApprovalBillDigest data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // A response that arrives after the fragment has lost its context, or that carries
                // no data, is dropped and leaves the previous collections and adapter in place.
                if (data != null && getContext() != null) {
                    //事件明细,分支名称,分支内容.
                    billItems  = data.billInfo;
                    branchNames = data.branchList;
                    branchesInfo = data.branchesInfo;
                    setupAdapter();
                }
            }

            @Override
            protected void showError(int code, String error) {
                super.showError(code, error);
            }
        });


        return super.reloadData();
    }

    /**
     * Every response builds a new adapter around the newly delivered collections and attaches the
     * click listener.
     */
    private void setupAdapter() {

        adapter = new ApprovalBillInfoAdapter(getContext(), branchNames, billItems, branchesInfo);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click is handled only when the names and the map have the same size, so a position can
        // index both. For example, with 3 names and 3 entries, position 2 sends the entry for the
        // third name; with 3 names and 2 entries every click is ignored.
        if(branchNames!=null&&branchesInfo!=null&&branchNames.size()==branchesInfo.size()){
            if(position>=0&&position<branchesInfo.size()){
                final Intent intent = new Intent(hostContext, ApprovalBillDetailActivity.class);
                // The name is used as the map key, so a name missing from the map puts a null
                // extra into the intent.
                intent.putExtra("approval", branchesInfo.get(branchNames.get(position)));//审批信息
                hostContext.startActivity(intent);
            }
        }

    }
}
