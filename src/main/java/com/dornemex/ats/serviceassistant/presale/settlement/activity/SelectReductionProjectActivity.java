/*
 * Shows the exemption projects returned by queryExemptionProjects in a plain list and hands the
 * tapped one back to the caller through finishWithData. reloadData fetches the list, stores it in
 * reductionProjects and calls refreshAdapter, which builds the adapter once and afterwards only
 * swaps its data. The status view switches between empty, hidden and load-failed states, and a tap
 * on it, handled in onClick, hides it and fetches again.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.ReductionProject;
import com.dornemex.ats.serviceassistant.presale.settlement.adapter.ReductionProjectAdapter;

import java.util.List;

/**
 * 选择减免项目
 */
public class SelectReductionProjectActivity extends AssistantActivity implements AdapterView.OnItemClickListener {

    /**
     * Last list received. It is null until the first successful load, and showError reads it to
     * decide whether to show the failure view.
     */
    private List<ReductionProject> reductionProjects;
    private ListView listView;
    private ReductionProjectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_refresh_list);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle(R.string.select_reduction_project);
        return super.initTitleBar();
    }

    @Override
    public boolean initViews() {

        listView = (ListView) findViewById(R.id.content_listview);
        listView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.line_height));
        listView.setOnItemClickListener(this);

        return super.initViews();
    }

    @Override
    public boolean reloadData() {

        getLoadingManager().show();
        getApiService().queryExemptionProjects(new DecoratorResponseListener<List<ReductionProject>>(this) {
            @Override
            protected void onSucceed(List<ReductionProject> reductionProjects, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(reductionProjects, cache, noCache, tag);
                // The callback parameter shadows this field, so the field is assigned through the
                // outer instance; an unqualified assignment would only change the parameter.
                SelectReductionProjectActivity.this.reductionProjects = reductionProjects;
                if (StringUtils.isEmpty(reductionProjects)) {
                    getStatusViewHelper().showEmpty(R.string.data_empty);
                } else {
                    getStatusViewHelper().hide();
                }
                refreshAdapter();
            }

            @Override
            protected void showError(int errorCode, String errorDesc) {
                super.showError(errorCode, errorDesc);
                // Here reductionProjects is the activity field, so the load-failed view appears
                // only when nothing was loaded before; an error on a reload keeps the old rows on
                // screen.
                if (StringUtils.isEmpty(reductionProjects)) {
                    getStatusViewHelper().showLoadFailed(SelectReductionProjectActivity.this);
                }
            }
        });

        return super.reloadData();
    }

    public void refreshAdapter() {
        // The adapter is created on the first call and reused after that, so repeat loads only
        // replace its data and notify the list.
        if (adapter == null) {
            adapter = new ReductionProjectAdapter(this, reductionProjects);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(reductionProjects);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // showError passes this activity to showLoadFailed, and a tap on the status layout lands
        // here to hide it and retry the load.
        if (v.getId() == R.id.data_status_layout) {
            getStatusViewHelper().hide();
            reloadData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes reductionProjects with no offset, unlike the search screens that
        // subtract one.
        finishWithData(reductionProjects.get(position));
    }
}
