/*
 * Search screen for booking projects. Brand, series and model ids and a starting selection come in
 * on the intent, and getBookProjectList pages results filtered by those ids and the search text. A
 * row tap adds or removes the project in selectedProjects, with a toast when existingProjects,
 * taken from the occasion stack under ACTIVITY_KEY, already holds it. Pressing the title bar's
 * right text returns the selection via finishWithData, and each change goes through refreshAdapter
 * to reach the list.
 */
package com.dornemex.ats.serviceassistant.presale.book.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity2;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.book.adapter.SelectProjectRightAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProject;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProjectList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchProjectActivity extends SearchActivity2 {

    public static final String BRAND_ID = "brandId";
    public static final String SERIES_ID = "seriesId";
    public static final String MODEL_ID = "modelId";

    public static final String SELECTED_LIST = "selectedList";
    /**
     * Occasion-stack key for projects already in the caller's list; they only trigger a warning,
     * never a refusal.
     */
    public static final String ACTIVITY_KEY = "SearchProjectActivity";

    private SelectProjectRightAdapter adapter;
    /**
     * Items read back from pageDataHelper after each successful page; null before the first one.
     */
    private List<BookProject> projects;
    private List<BookProject> selectedProjects;
    private List<BookProject> existingProjects;

    private String brandId;
    private String seriesId;
    private String modelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_project_eas);
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle(R.string.search_project_title);
        getTitleBar().setRightText(getString(R.string.confirm));
        setSearchHint(R.string.book_project_search_hint);
        // The adapter is created here, before any result, while projects is still null.
        refreshAdapter();
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        brandId = getIntent().getStringExtra(BRAND_ID);
        seriesId = getIntent().getStringExtra(SERIES_ID);
        modelId = getIntent().getStringExtra(MODEL_ID);
        selectedProjects = (List<BookProject>) getIntent().getSerializableExtra(SELECTED_LIST);
        existingProjects = (List<BookProject>) getOccasionStack().get(ACTIVITY_KEY);
        // Without the extra an empty list is used, so row taps can add to it.
        if (selectedProjects == null) {
            selectedProjects = new ArrayList<BookProject>();
        }
        // Returns true directly instead of the base class result.
        return true;
    }

    @Override
    public boolean reloadData() {
        final PageLoader.Page page;
        // With no current page yet, nextPage supplies the first one; afterwards the current page
        // is requested again.
        if (pageDataHelper.getCurrentPage() == null) {
            page = pageDataHelper.nextPage();
        } else {
            page = pageDataHelper.getCurrentPage();
        }
        getApiService().getBookProjectList("REP_ITEM_ENUM", page.offset, page.limit,
            getSearchContent(), "1", brandId, seriesId, modelId, null, null, new BaseResponseListener<BookProjectList>(this) {
                @Override
                protected void onSucceed(BookProjectList result, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(result, cache, noCache, tag);
                    showRefreshedData(page, result.projectList);
                    resultCount = result.totalCount;
                    projects = pageDataHelper.getItems();
                    refreshAdapter();
                    updateEmptyStatus(projects);
                }

                @Override
                protected void showError(int code, String message) {
                    super.showError(code, message);
                    finishRefresh();
                    // The status error view replaces the list only when nothing has been loaded
                    // yet.
                    if (StringUtils.isEmpty(projects)) {
                        getStatusViewHelper().showError(SearchProjectActivity.this);
                    }
                }
            });
        return super.reloadData();
    }

    protected void refreshAdapter() {
        if (adapter == null) {
            adapter = new SelectProjectRightAdapter(this, projects);
            adapter.setSelectedProjects(selectedProjects);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(projects);
            adapter.setSelectedProjects(selectedProjects);
            adapter.notifyDataSetChanged();
        }
        updateResultCount();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is one past the adapter index because of the list's leading row: a tap at
        // position 3 reads item 2.
        BookProject project = adapter.getItem(position - 1);
        // BookProject equality decides whether a tap selects or deselects the row.
        if (selectedProjects.contains(project)) {
            selectedProjects.remove(project);
        } else {
            selectedProjects.add(project);
            // Repeats are allowed; the toast names the project and the selection still grows.
            if (!StringUtils.isEmpty(existingProjects) && existingProjects.contains(project)) {
                ToastUtils.show(this, getString(R.string.repeat_item_notice, project.name));
            }
        }
        refreshAdapter();
    }

    @Override
    public void onClick(View focusView) {
        super.onClick(focusView);
        // Only the title bar's right text confirms; taps on other views stop after the base
        // handler.
        if (focusView.getId() != R.id.title_right) {
            return;
        }
        finishWithData((Serializable) selectedProjects);
    }

}
