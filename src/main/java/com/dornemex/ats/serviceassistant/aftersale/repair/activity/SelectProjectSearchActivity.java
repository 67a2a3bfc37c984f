/*
 * Searches projects page by page and lets the user toggle selections on top of the projects the
 * caller put in the occasion stack under "search". showInitialData reads the launch mode, the bill
 * id and that preselected list, then creates the adapter. reloadData requests the current page
 * with the search text, and each success passes the accumulated items to the same adapter. Confirm
 * writes the selection list back under "search" and finishes with RESULT_OK.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.ProjectListAdapter;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.Project;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目搜索：调用方已选的项目经数据缓存 "search" 传入，按名称或编码分页搜索施工单 "repairID" 可选的项目，
 * 勾选后点击确定把选中的列表放回 "search" 并以 RESULT_OK 关闭
 */
public class SelectProjectSearchActivity extends SearchActivity {

    /**
     * Defaults to 1 when the "from" extra is missing; the adapter also uses it as its display
     * mode.
     */
    private int fromType;
    private String repairId;
    /**
     * Replaced after each successful page with the helper's accumulated item list.
     */
    private List<Project> searchResults = new ArrayList<>();
    /**
     * The adapter and the click listener share this one list instance.
     */
    private List<Project> selectedProjects = new ArrayList<>();
    private ProjectListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_search);
    }

    @Override
    public boolean initViews() {
        findViewById(R.id.confirm).setOnClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        setSearchHint(R.string.repair_serve_repair_project_search_hint);
        return super.initTitleBar();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean showInitialData() {
        fromType = getIntent().getIntExtra("from", 1);
        repairId = getIntent().getStringExtra("repairID");
        // The caller's projects are copied into the local list, so toggles leave the caller's list
        // untouched until confirm stores the local list back under the same key.
        List<Project> list = (List<Project>) getOccasionStack().get("search");
        if (list != null) {
            selectedProjects.addAll(list);
        }
        refreshAdapter();
        return true;
    }

    @Override
    public boolean reloadData() {
        PageLoader.Page page = pageDataHelper.getCurrentPage();
        // With no current page yet, the first page is requested.
        if (page == null) {
            page = pageDataHelper.nextPage();
        }
        // A final copy of the page is kept so the callback can report its results against the page
        // that was requested.
        final PageLoader.Page requestPage = page;
        // Entry type 7 asks for its own project range, the same as the project screen.
        int requestFrom = fromType == 7 ? 1 : 0;
        getApiService().queryProjectByClass(page.offset, page.limit, getSearchText(), repairId, null, requestFrom, page,
                new BaseResponseListener<RE.SelectRepairProjectType>(this) {
                    @Override
                    protected void onSucceed(RE.SelectRepairProjectType data, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(data, cache, noCache, tag);
                        // showRefreshedData merges this page into the helper, and getItems then
                        // returns everything loaded so far for the current search.
                        showRefreshedData(requestPage, data.projectList);
                        searchResults = pageDataHelper.getItems();
                        updateEmptyStatus(searchResults);
                        refreshAdapter();
                    }

                    @Override
                    protected void showError(int code, String message) {
                        super.showError(code, message);
                        finishRefresh();
                    }
                });
        return super.reloadData();
    }

    private void refreshAdapter() {
        // Whichever call runs first builds the adapter and hands it the shared selectedProjects
        // list; later calls only swap in the new results and notify.
        if (adapter == null) {
            adapter = new ProjectListAdapter(this, searchResults);
            adapter.setMode(fromType);
            adapter.setSelectedProjects(selectedProjects);
            adapter.setListener(new ProjectListAdapter.ProjectClickListener() {
                @Override
                public void onProjectClick(View view, Project project, int position) {
                    // contains and remove use Project equality, so a project the caller
                    // preselected stays selected only if it compares equal to the one in the
                    // search results.
                    if (selectedProjects.contains(project)) {
                        selectedProjects.remove(project);
                    } else {
                        selectedProjects.add(project);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            listView.setAdapter(adapter);
        } else {
            adapter.setData(searchResults);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; only the confirm view stores the selection and
        // closes the screen.
        super.onClick(view);
        if (view.getId() == R.id.confirm) {
            getOccasionStack().put("search", selectedProjects);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
