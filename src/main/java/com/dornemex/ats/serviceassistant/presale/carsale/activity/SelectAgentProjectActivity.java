/*
 * Lets the user choose agent projects for an AgentBean taken from the occasion stack under
 * "agentBean". Tapping a row toggles the project in or out of a working copy of the bean's project
 * list. showInitialData builds the copy, reloadData fetches the available projects, and
 * refreshSelectedText and refreshAdapter redraw after each toggle. Only the finish_tv handler
 * writes the copy back into the bean before returning RESULT_OK, so leaving any other way keeps
 * the bean's original list.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.carsale.adapter.AgentProjectAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentProject;

import java.util.ArrayList;
import java.util.List;

public class SelectAgentProjectActivity extends AssistantActivity {

    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.selected_name_tv)
    TextView selectedNameTv;
    @BindView(R.id.selected_value_tv)
    TextView selectedValueTv;

    private List<AgentProject> projectList;
    private List<AgentProject> selectedList;

    private String vehicleId;

    private AgentProjectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_agent_project_select);
        ButterKnife.bind(this);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Membership follows AgentProject.equals through indexOf. An item already present
                // is removed; otherwise the tapped item is added.
                int index = selectedList.indexOf(projectList.get(position));
                if (index != -1) {
                    selectedList.remove(index);
                } else {
                    AgentProject agentProject = projectList.get(position);
                    // Only newly added items go through initialization(); removing an item leaves
                    // the object untouched.
                    agentProject.initialization();
                    selectedList.add(agentProject);
                }
                refreshSelectedText();
                refreshAdapter();
            }
        });
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        getTitleBar().setTitle("\u9009\u62e9\u4ee3\u529e\u9879\u76ee");

        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        AgentBean agentBean = (AgentBean) getOccasionStack().get("agentBean");
        vehicleId = getIntent().getStringExtra("vehicleId");

        // With no AgentBean on the stack, this returns true at once and skips the base
        // showInitialData. In that case selectedList is never created.
        if (agentBean == null) {
            return true;
        } else {
            // The selection is a fresh list filled from the bean, so toggles change neither the
            // bean's list nor its order until finish. A null agentProjectList starts an empty
            // selection.
            selectedList = new ArrayList<>();
            if (agentBean.agentProjectList != null) {
                selectedList.addAll(agentBean.agentProjectList);
            }
            refreshSelectedText();
        }

        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();

        // The two null arguments are passed through unchanged. On success projectList is replaced,
        // and a null or empty result shows the empty state.
        getApiService().getEasSelectAgentProjects("AGENTITEMS_SELECT", null, null,
                new DecoratorResponseListener<List<AgentProject>>(this) {
            @Override
            protected void onSucceed(List<AgentProject> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                projectList = data;
                if (StringUtils.isEmptyList(projectList)) {
                    getStatusViewHelper().showEmpty(R.string.data_empty);
                } else {
                    getStatusViewHelper().hide();
                }

                refreshAdapter();
            }

            @Override
            protected void showError(int returnCode, String msg) {
                super.showError(returnCode, msg);

                // The retry view appears only if no projects were loaded before; clicking it hides
                // the status view and repeats the request.
                if (StringUtils.isEmptyList(projectList)) {
                    getStatusViewHelper().showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getStatusViewHelper().hide();
                            reloadData();
                        }
                    });
                }
            }
        });

        return super.reloadData();
    }

    /**
     * The adapter is created once with the row layout and both lists. Later calls only swap in
     * projectList, so the adapter keeps the same selectedList reference it was given.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new AgentProjectAdapter(this, R.layout.item_select_agent_eas, projectList, selectedList);
            lv.setAdapter(adapter);
        } else {
            adapter.setData(projectList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Joins agentItemName values with the separator between items, so two selections give name,
     * separator, name. An empty selection clears the text.
     */
    private void refreshSelectedText() {
        if (StringUtils.isEmptyList(selectedList)) {
            selectedValueTv.setText(null);
        } else {
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < selectedList.size(); i++) {
                sb.append(selectedList.get(i).agentItemName);

                if (i != selectedList.size() -1) {
                    sb.append("\u3001");
                }
            }

            selectedValueTv.setText(sb);
        }
    }

    @OnClick(R.id.finish_tv)
    public void onViewClicked() {
        // The bean is looked up again here and its project list is replaced by the working copy.
        // If the bean is gone, the activity still finishes with RESULT_OK.
        AgentBean agentBean = (AgentBean) getOccasionStack().get("agentBean");
        if (agentBean != null) {
            agentBean.agentProjectList = selectedList;
        }
        finishWithResultCode(Activity.RESULT_OK);
    }
}
