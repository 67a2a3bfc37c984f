/*
 * Shows and edits the suggested maintenance projects of the repair cached under "repair".
 * showInitialData takes the entity's suggested list; reloadData refetches it from one of two API
 * calls chosen by "from" and writes the result back into the entity. Group clicks and the
 * adapter's add button open SelectProjectActivity, handing over the current list through the data
 * cache key "activityBigParam" and reading the edited list back in onActivityResult. Deletions and
 * selections notify "repair" listeners so other tabs see the change.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.SelectProjectActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.RepairSuggestAdapter;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.click.ViewMoveListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.Project;
import com.dornemex.ats.serviceassistant.entity.business.RepairEntity;

import java.util.List;

// 养修建议
public class RepairSuggestFragment extends AssistantFragment implements
        ExpandableListView.OnGroupClickListener,
        ViewMoveListener {

    private ExpandableListView listView;
    private RepairEntity repairEntity;
    private List<Project> projectList;
    private RepairSuggestAdapter adapter;
    /**
     * The value 2 switches reloadData to querySuggestProjects2; missing arguments keep 1.
     */
    private int from = 1;

    @Override
    public void onResume() {
        super.onResume();
        // listView is null until initViews has run, so the list is refreshed only after that.
        if (listView != null) {
            refreshAdapter();
        }
    }

    @Override
    public boolean readLaunchParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            from = bundle.getInt("from", 1);
        }
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        listView = (ExpandableListView) this.rootView.findViewById(R.id.content_list);
        // Hides the template_rl view in the shared layout returned by getLayoutId.
        rootView.findViewById(R.id.template_rl).setVisibility(View.GONE);
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        repairEntity = (RepairEntity) getDataCache().get("repair");
        // projectList is the entity's own list, so a removal in the delete dialog changes the
        // cached entity directly.
        projectList = repairEntity.suggestProjectList;
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        BaseResponseListener<RE.SuggestProject> listener = new BaseResponseListener<RE.SuggestProject>(this) {
            @Override
            protected void onSucceed(RE.SuggestProject t, boolean cache,
                                     boolean noCache, Object tag) {
                super.onSucceed(t, cache, noCache, tag);
                // On success, both the cached entity's list and the local field are replaced with
                // the fetched list before the adapter is redrawn.
                RepairEntity repairEntity = (RepairEntity) getDataCache().get("repair");
                repairEntity.suggestProjectList = t.projectList;
                projectList = t.projectList;
                refreshAdapter();
            }
        };
        if (from == 2) {
            getApiService().querySuggestProjects2(repairEntity.repairID, repairEntity.plateNumberFill, repairEntity.plateNumberColorID, listener);
        } else {
            getApiService().querySuggestProjects(repairEntity.repairID, repairEntity.plateNumberFill, repairEntity.plateNumberColorID, listener);
        }
        return super.reloadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    // 删除
    @Override
    public void onItemMove(View view, final int groupPosition, final int childPosition) {
        showDeleteDialog(groupPosition, childPosition);
    }

    private void showDeleteDialog(final int groupPosition, final int childPosition) {
        CommonDialogBuilder builder = new CommonDialogBuilder(hostContext);
        builder.setItems(new String[]{getString(R.string.delete)});
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removes by child position only, since groupPosition is not used; a long press on
                // the third row, for example, removes index 2.
                projectList.remove(childPosition);
                refreshAdapter();
                refreshRepair();
            }
        });
        builder.createDialog().show();
    }

    private void refreshRepair() {
        getDataCache().notifyChanged("repair");
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Any group click opens the selection; returning true consumes it, so groups stay
        // expanded.
        openProjectSelect();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Replaces the list only on RESULT_OK. Refresh, notification and removal of
            // "activityBigParam" run for every result code, so the handover key is always cleared.
            projectList = (List<Project>) getDataCache().get("activityBigParam");
            repairEntity.suggestProjectList = projectList;
        }
        refreshAdapter();
        getDataCache().notifyChanged("repair");
        getDataCache().remove("activityBigParam");
    }

    private void refreshAdapter() {
        if (adapter == null) {
            // The adapter's add button opens the same project selection as a group click.
            adapter = new RepairSuggestAdapter() {
                @Override
                protected void onAddClick(View view) {
                    openProjectSelect();
                }
            };
            adapter.setLongClickListener(this);
            adapter.setItems(projectList);
            listView.setAdapter(adapter);
            expandAllGroups();
        } else {
            adapter.setItems(projectList);
            adapter.notifyDataSetChanged();
        }
    }

    private void expandAllGroups() {
        int count = listView.getCount();
        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            listView.expandGroup(i);
        }
    }

    private void openProjectSelect() {
        // Passes the current list instance itself, with from fixed at 6; the result comes back
        // through onActivityResult.
        getDataCache().put("activityBigParam", projectList);
        Intent intent = new Intent(hostContext, SelectProjectActivity.class);
        intent.putExtra("from", 6);
        intent.putExtra("memberID", repairEntity.memberID);
        intent.putExtra("repairID", repairEntity.repairID);
        startActivityForResult(intent, 1423);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repair_beauty;
    }
}
