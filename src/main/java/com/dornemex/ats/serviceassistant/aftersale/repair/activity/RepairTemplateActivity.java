/*
 * Loads the templates for a repair bill into an expandable list: each group is a template, and its
 * children are that template's projects followed by its materials. The adapter receives the same
 * items, children and checkedItems lists this activity fills and reads, so a refresh mutates those
 * lists in place and notifies the adapter rather than replacing them. checkedItems is only read
 * here, at confirm time. Confirm copies the projects and materials of those templates into the
 * occasion stack under two keys for the caller, then finishes with RESULT_OK.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.TemplateItemAdapter;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.Project;
import com.dornemex.ats.serviceassistant.entity.business.TemplateItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修模板：列出施工单 "repairID" 可用的模板，勾选后点击标题栏确定，把选中模板的项目放进
 * 数据缓存 "activityBigParam"、材料放进 "tag_activity_material"，以 RESULT_OK 关闭
 */
public class RepairTemplateActivity extends AssistantActivity implements ExpandableListView.OnGroupClickListener {

    private ExpandableListView listView;
    private TemplateItemAdapter adapter;
    /**
     * These lists are final because the adapter keeps the references passed in onCreate; replacing
     * a list would detach it from what the list view shows.
     */
    private final List<TemplateItem> items = new ArrayList<>();
    private final List<List<Object>> children = new ArrayList<>();
    private final List<TemplateItem> checkedItems = new ArrayList<>();
    private String repairId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_template);
        listView = (ExpandableListView) findViewById(R.id.content_list);
        // With the default group indicator removed, any expanded or collapsed cue comes from the
        // group layout.
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(this);
        adapter = new TemplateItemAdapter(this, items, children, R.layout.item_template_group, R.layout.item_template_children);
        adapter.setCheckedItems(checkedItems);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean readLaunchParams() {
        repairId = getIntent().getStringExtra("repairID");
        return super.readLaunchParams();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.repair_template_title);
        getTitleBar().setRightText(R.string.confirm);
        getTitleBar().setRightVisibility(View.VISIBLE);
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().showLoading();
        getApiService().queryTemplates(repairId, null, new DecoratorResponseListener<List<TemplateItem>>(this) {
            @Override
            protected void onSucceed(List<TemplateItem> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // Clearing both lists together keeps the template at index i in items paired with
                // its child list at index i in children.
                items.clear();
                children.clear();
                if (data != null) {
                    for (TemplateItem item : data) {
                        // Each template lists its projects first, then its materials.
                        item.mergeList.clear();
                        if (item.projects != null) {
                            item.mergeList.addAll(item.projects);
                        }
                        if (item.materials != null) {
                            item.mergeList.addAll(item.materials);
                        }
                        items.add(item);
                        // children holds the template's own mergeList object, so anything that
                        // changes mergeList changes the displayed children too.
                        children.add(item.mergeList);
                    }
                }
                adapter.notifyDataSetChanged();
                // An empty or null response shows the empty state; any template hides the status
                // view.
                if (items.isEmpty()) {
                    getStatusViewHelper().showEmpty(R.string.data_empty);
                } else {
                    getStatusViewHelper().hide();
                }
            }
        });
        return super.reloadData();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // The template's own isShowChildren flag decides the toggle, not the list's current
        // expansion state. Returning true stops the list from also expanding or collapsing the
        // group itself.
        TemplateItem item = items.get(groupPosition);
        item.isShowChildren = !item.isShowChildren;
        if (item.isShowChildren) {
            listView.expandGroup(groupPosition);
        } else {
            listView.collapseGroup(groupPosition);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, so its own title-bar handling still runs.
        super.onClick(v);
        if (v.getId() == R.id.title_right) {
            List<Project> projects = new ArrayList<>();
            List<Material> materials = new ArrayList<>();
            // Projects and materials are concatenated in checkedItems order with no duplicate
            // removal, so two checked templates that share a project add it twice.
            for (TemplateItem item : checkedItems) {
                if (item.projects != null) {
                    projects.addAll(item.projects);
                }
                if (item.materials != null) {
                    materials.addAll(item.materials);
                }
            }
            // The caller reads the chosen projects and materials from the occasion stack under
            // these keys, not from the result intent.
            getOccasionStack().put("activityBigParam", projects);
            getOccasionStack().put("tag_activity_material", materials);
            setResult(RESULT_OK);
            finish();
        }
    }
}
