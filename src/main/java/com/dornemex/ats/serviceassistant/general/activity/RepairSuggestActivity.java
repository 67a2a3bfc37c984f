/*
 * Shows the suggested repair projects for a repair order in an expandable list and saves them
 * back. Launch extras pick one of three backends: from == 2 first, then isQuick, else the default.
 * Loading and saving make the same choice. Adding projects goes through SelectProjectActivity; the
 * list is shared under the "activityBigParam" and "repair" keys of getOccasionStack and read back
 * in onActivityResult. Deleting uses a move gesture and a confirm dialog. A successful save
 * returns the project count as "resultData" and finishes.
 */
package com.dornemex.ats.serviceassistant.general.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.SelectProjectActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.RepairSuggestAdapter;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.click.ViewMoveListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.PlateColor;
import com.dornemex.ats.serviceassistant.entity.business.Project;
import com.dornemex.ats.serviceassistant.entity.business.RepairEntity;
import com.dornemex.ats.template.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RepairSuggestActivity extends AssistantActivity implements ExpandableListView.OnGroupClickListener, ViewMoveListener {

    private String repairId;
    private String plateNumber;
    private int plateColor;
    /**
     * Null until the first load. It is replaced by the server's list or by the list handed back
     * from selection, and shrunk by deletes.
     */
    private List<Project> projects;

    /**
     * Defaults to 1; only 2 changes which endpoints are used, and it takes priority over isQuick.
     */
    private int from;
    private boolean isQuick = false;

    private ExpandableListView listView;
    private RepairSuggestAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_suggest);
    }

    @Override
    public boolean readLaunchParams() {
        repairId = getIntent().getStringExtra("repearID");
        isQuick = getIntent().getBooleanExtra("isQuick", false);
        plateNumber = getIntent().getStringExtra("plateNumberFill");
        // Falls back to the blue plate color's id when the extra is missing.
        plateColor = getIntent().getIntExtra("plateNumberColor", PlateColor.BLUE.getId());
        from = getIntent().getIntExtra("from", 1);
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        listView = (ExpandableListView) findViewById(R.id.content_list);
        // No arrow indicator, since group clicks open selection rather than expanding.
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(this);

        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitleRes(R.string.repair_suggest_title);
        getTitleBar().setBackVisibility(0);
        getTitleBar().setRightText(R.string.save);
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();

        BaseResponseListener<RE.SuggestProject> listener = new BaseResponseListener<RE.SuggestProject>(this) {
            @Override
            protected void onSucceed(RE.SuggestProject result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // Replaces the whole list with the server result and redraws it.
                projects = result.projectList;
                refreshList();
            }
        };
        if (from == 2) {
            getApiService().querySuggestProjects2(repairId, plateNumber, plateColor, listener);
        } else if (isQuick) {
            getApiService().querySuggestProjects(repairId, plateNumber, plateColor, listener);
        } else {
            // The default case loads through a different service, but its save still goes through
            // getApiService.
            getContextSingleService().getSuggestProject(repairId, plateNumber, plateColor, listener);
        }

        return super.reloadData();
    }

    private void saveSuggestions() {
        getLoadingManager().show();

        // The whole current list is sent as one JSON string, so additions and deletes made on this
        // screen reach the server only here.
        JSONArray array = buildSuggestJson();

        BaseResponseListener<RE.Common> listener = new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                ToastUtil.showShort(RepairSuggestActivity.this, R.string.success_save);
                Intent intent = new Intent();
                // Carries how many projects were saved, or 0 when StringUtils.isEmpty reports the
                // list null or empty.
                intent.putExtra("resultData", StringUtils.isEmpty(projects) ? 0 : projects.size());
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        if (from == 2) {
            getApiService().suggestQuotation(plateNumber, plateColor, array.toString(), listener);
        } else if (isQuick) {
            getApiService().suggestPostQuickRepair(plateNumber, plateColor, array.toString(), listener);
        } else {
            getApiService().postSuggestProjects(plateNumber, plateColor, array.toString(), listener);
        }
    }

    /**
     * Builds one object per project with four keys; an empty list gives "[]". JSONObject.put with
     * a null value removes that key, so a project with a null field is sent without it. An
     * exception stops the loop and keeps the objects built so far.
     */
    private JSONArray buildSuggestJson() {
        JSONArray array = new JSONArray();
        if (StringUtils.isEmpty(projects)) {
            return array;
        }
        try {
            for (Project project : projects) {
                JSONObject object = new JSONObject();
                object.put("SUBBILLID", project.repairProjectID);
                object.put("PROJECTID", project.id);
                object.put("DATE", project.suggestRepirDate);
                object.put("REMARK", project.remark);

                array.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return array;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.title_right:
                saveSuggestions();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        RepairEntity entity = new RepairEntity();
        entity.suggestProjectList = projects == null ? new ArrayList<Project>() : projects;
        getOccasionStack().put("repair", entity);

        openSelectProject();
        return true;
    }

    private void openSelectProject() {
        // projects may be null here. SelectProjectActivity receives from 6 and the repair id, and
        // its result comes back to onActivityResult.
        getOccasionStack().put("activityBigParam", projects);
        Intent intent = new Intent(this, SelectProjectActivity.class);
        intent.putExtra("from", 6);
        intent.putExtra("repairID", repairId);
        startActivityForResult(intent, 1423);
    }

    private void refreshList() {
        if (adapter == null) {
            adapter = new RepairSuggestAdapter() {
                @Override
                protected void onAddClick(View v) {
                    RepairEntity entity = new RepairEntity();
                    // Uses the adapter's own items, the list last given to setItems, not projects
                    // directly.
                    entity.suggestProjectList = items == null ? new ArrayList<Project>() : items;
                    getOccasionStack().put("repair", entity);
                    openSelectProject();
                }
            };
            adapter.setLongClickListener(this);
            adapter.setItems(projects);
            listView.setAdapter(adapter);
            // Groups are expanded only when the adapter is first attached; later refreshes keep
            // the current state.
            expandAllGroups();
        } else {
            adapter.setItems(projects);
            adapter.notifyDataSetChanged();
        }
    }

    private void expandAllGroups() {
        // Read once before the loop. On first attach all groups are collapsed, so the visible item
        // count equals the group count.
        int groupCount = listView.getCount();
        if (groupCount == 0) {
            return;
        }

        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result replaces the list. For any result and request code, the list is
        // redrawn and the shared key removed so it does not linger.
        if (resultCode == RESULT_OK) {
            projects = (List<Project>) getOccasionStack().get("activityBigParam");
        }
        refreshList();
        getOccasionStack().remove("activityBigParam");
    }

    @Override
    public void onItemMove(View view, int groupPosition, final int position) {
        // groupPosition is ignored; position is used as the index into projects.
        confirmDelete(position);
    }

    // 确认删除
    private void confirmDelete(final int position) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(new String[]{getString(R.string.delete)});
        // The confirm button gets no custom text; its click removes the project at that index.
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The removal is local only; the server sees it after the next save.
                projects.remove(position);
                refreshList();
            }
        });
        builder.createDialog().show();
    }
}
