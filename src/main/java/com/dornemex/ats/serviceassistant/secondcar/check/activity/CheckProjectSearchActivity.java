/*
 * Searches the check projects of one item class by the typed text and returns the tapped project
 * to the caller. showInitialData only reads the class ID; each reloadData sends it with the
 * current search text, stores the response in results and refreshes the list and its empty state.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.secondcar.check.adapter.CheckProjectAdapter;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckProject;

import java.util.List;

public class CheckProjectSearchActivity extends SearchActivity {

    private String itemClassId;

    private CheckProjectAdapter resultAdapter;

    private List<CheckProject> results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    public boolean initViews() {
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        listView.setOnItemClickListener(this);
        // Called here while results is still null, so the list gets its adapter before any search
        // has run.
        refreshResultAdapter();
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setLeftVisibility(View.VISIBLE);
        setSearchHintText("请输入关键字搜索");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        itemClassId = getIntent().getStringExtra("itemClassId");
        return true;
    }

    @Override
    public boolean reloadData() {
        // Uses the same item query as the project list, but with getSearchText() as the filter.
        getApiService().queryF7Items("DETECTIONCRITERION_ITEM", itemClassId, getSearchText(), new DecoratorResponseListener<List<CheckProject>>(this) {
            @Override
            protected void onSucceed(List<CheckProject> checkProjects, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(checkProjects, cache, noCache, tag);
                showRefreshedData(null, null); //显示列表
                results = checkProjects;
                updateEmptyStatus(results);
                refreshResultAdapter();
            }

            @Override
            protected void showError(int code, String message) {
                super.showError(code, message);
                // On failure only the refresh indicator is stopped; earlier results stay in the
                // list.
                finishRefresh();
            }
        });
        return super.reloadData();
    }

    private void refreshResultAdapter() {
        if (resultAdapter == null) {
            // The adapter is built once and afterwards only has its data replaced and redrawn.
            resultAdapter = new CheckProjectAdapter(this, results);
            resultAdapter.setData(results);
            listView.setAdapter(resultAdapter);
        } else {
            resultAdapter.setData(results);
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted by one header row, so tapping the first project gives position 1
        // and index 0.
        CheckProject project = results.get(position - 1);
        finishWithData(project);
    }
}
