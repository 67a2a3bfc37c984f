/*
 * Shows the agent items fetched from the API in an upper list and the current picks in a lower
 * list, and both adapters share the one selectedProjects list. readLaunchParams takes the starting
 * picks from the occasion stack and removes the key. showInitialData draws the lower list before
 * any network data arrives, and the first successful reloadData creates the upper list. Tapping an
 * upper row toggles its pick, tapping a lower row removes it, and each change notifies both
 * adapters. The confirm button in the title bar puts the list back under the same key and finishes
 * with RESULT_OK.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.AgentItemsBean;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.AgentItemAdapter2;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.AgentItemDeleteAdapter;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择代办项目：列出全部代办项目，可多选；已选的列在下方可删除。
 * 已选项经参数缓存 "tag_activity_project" 传入，确定时以新的列表交回。
 */
public class SelectAgentProjectActivity extends AssistantActivity implements ItemClickListener<AgentItemsBean> {

    private ListView projectLv;
    private ListView selectedLv;

    private AgentItemAdapter2 projectAdapter;
    private AgentItemDeleteAdapter selectedAdapter;

    private List<AgentItemsBean> projects;
    /**
     * 自己的列表：传入的是上一页正在用的列表，上一页收到结果后会先清空它再加入交回的项目
     */
    private List<AgentItemsBean> selectedProjects = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_sale_select_agent_project);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean readLaunchParams() {
        // Anything that is not a List, including a missing entry, leaves the selection empty; the
        // cast is unchecked, so the elements are assumed to be AgentItemsBean.
        Object selected = getOccasionStack().get("tag_activity_project");
        if (selected instanceof List) {
            selectedProjects.addAll((List<AgentItemsBean>) selected);
        }
        // The key is removed even when nothing usable was found there, so a later screen reading
        // the same key will not see this launch's list.
        getOccasionStack().remove("tag_activity_project");
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        projectLv = (ListView) findViewById(R.id.agent_project_lv);
        selectedLv = (ListView) findViewById(R.id.selected_agent_project_lv);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle("代办项目");
        getTitleBar().setRightText(R.string.confirm);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Only the lower list is drawn here; the upper adapter does not exist until the first load
        // succeeds.
        refreshSelected();
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().showLoading();
        getApiService().listAgentItems(new DecoratorResponseListener<List<AgentItemsBean>>(this) {
            @Override
            protected void onSucceed(List<AgentItemsBean> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // The upper adapter is given the same selectedProjects instance, so it can mark
                // the rows that are picked.
                projects = data;
                refreshProjects();
                if (StringUtils.isEmptyList(projects)) {
                    getStatusViewHelper().showEmpty(R.string.data_empty);
                } else {
                    getStatusViewHelper().hide();
                }
            }
        });
        return super.reloadData();
    }

    private void refreshProjects() {
        // Created once, on the first successful load; later loads swap the data into the existing
        // adapter instead of setting a new adapter on the ListView.
        if (projectAdapter == null) {
            projectAdapter = new AgentItemAdapter2(this, R.layout.item_car_sale_agent_project, projects, selectedProjects);
            projectAdapter.setListener(this);
            projectLv.setAdapter(projectAdapter);
        } else {
            projectAdapter.setData(projects);
            projectAdapter.notifyDataSetChanged();
        }
    }

    private void refreshSelected() {
        if (selectedAdapter == null) {
            selectedAdapter = new AgentItemDeleteAdapter(this, R.layout.item_selected_project, selectedProjects);
            selectedAdapter.setListener(new ItemClickListener<AgentItemsBean>() {
                @Override
                public void onItemClick(View view, AgentItemsBean item, int position) {
                    // remove(Object) matches by equals and drops only the first equal entry.
                    selectedProjects.remove(item);
                    refreshSelected();
                    // A picked row can be deleted before the first load finishes, while the upper
                    // adapter is still null.
                    if (projectAdapter != null) {
                        projectAdapter.notifyDataSetChanged();
                    }
                }
            });
            selectedLv.setAdapter(selectedAdapter);
        } else {
            selectedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 代办项目的勾选：已选则去掉，未选则加上
     */
    @Override
    public void onItemClick(View view, AgentItemsBean item, int position) {
        // indexOf compares with equals, so a row counts as picked when an equal bean is in the
        // list, even if it is a different instance such as one handed in by the previous page.
        int index = selectedProjects.indexOf(item);
        if (index != -1) {
            selectedProjects.remove(index);
        } else {
            selectedProjects.add(item);
        }
        // projectAdapter is non-null here because only that adapter has this activity as its
        // listener.
        projectAdapter.notifyDataSetChanged();
        refreshSelected();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_right) {
            // Puts this activity's own list, not the one it received, back under the launch key
            // for the previous page to read.
            getOccasionStack().put("tag_activity_project", selectedProjects);
            finishWithResultCode(RESULT_OK);
        }
    }
}
