/*
 * Lets the user pick insurance types from a server-fetched list by tapping rows, each tap toggling
 * the type in or out of a selection list that lives on the occasion stack under "selectedList".
 * showInitialData fetches or creates that list, and reloadData loads the types into insuranceList.
 * Each change then goes through refreshSelectedText, which redraws the summary line, and
 * refreshAdapter, which redraws the rows. The selection reaches the caller only through the shared
 * list object, because finishing sets RESULT_OK and attaches no data. The click handler relies on
 * selectedList having been set by showInitialData.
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
import com.dornemex.ats.serviceassistant.presale.carsale.adapter.InsuranceTypeAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.sale.InsuranceType;

import java.util.ArrayList;
import java.util.List;

public class SelectAgentInsuranceActivity extends AssistantActivity {

    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.selected_value_tv)
    TextView selectedValueTv;

    private List<InsuranceType> insuranceList;
    private List<InsuranceType> selectedList;

    private InsuranceTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_agent_insurance_select);
        ButterKnife.bind(this);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Membership is decided by indexOf, so it follows InsuranceType.equals. A tapped
                // item already in the selection is removed; otherwise it is added.
                int index = selectedList.indexOf(insuranceList.get(position));
                if (index != -1) {
                    selectedList.remove(index);
                } else {
                    // Adding seeds the amount fields: insuAmount and premium both take
                    // defaultAmount, and insuProductName takes name. The object in insuranceList
                    // is mutated too, so each re-add resets these fields to the defaults.
                    InsuranceType insuranceType = insuranceList.get(position);
                    insuranceType.insuAmount = insuranceType.defaultAmount;
                    insuranceType.insuProductName = insuranceType.name;
                    insuranceType.premium = insuranceType.defaultAmount;
                    selectedList.add(insuranceType);
                }
                refreshSelectedText();
                refreshAdapter();
            }
        });
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        getTitleBar().setTitle("\u6295\u4fdd\u9669\u79cd");

        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // This is an unchecked cast. The list is kept by reference and never copied, so every
        // toggle below is visible to whoever else holds the same stack entry.
        selectedList = (List<InsuranceType>) getOccasionStack().get("selectedList");
        if (selectedList == null) {
            selectedList = new ArrayList<>();
            getOccasionStack().put("selectedList", selectedList);
        }
        refreshSelectedText();

        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();

        // On success the fetched list replaces insuranceList. A null or empty result shows the
        // empty state, and the adapter is refreshed in both cases.
        getApiService().getInsuranceTypes("INSUPRODUCT_SELECT", new DecoratorResponseListener<List<InsuranceType>>(this) {
            @Override
            protected void onSucceed(List<InsuranceType> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                insuranceList = data;

                if (StringUtils.isEmptyList(insuranceList)) {
                    getStatusViewHelper().showEmpty(R.string.data_empty);
                } else {
                    getStatusViewHelper().hide();
                }

                refreshAdapter();
            }

            @Override
            protected void showError(int returnCode, String msg) {
                super.showError(returnCode, msg);

                // The error view with a retry button appears only when nothing has been loaded
                // yet, so a failed refresh keeps the earlier rows on screen. Retry hides the
                // status view and calls reloadData again.
                if (StringUtils.isEmptyList(insuranceList)) {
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
     * The first call builds the adapter with both lists. Later calls only hand over the current
     * insuranceList and notify. selectedList is passed once, so the adapter sees later toggles
     * only through that same list object.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new InsuranceTypeAdapter(this, insuranceList, selectedList);
            lv.setAdapter(adapter);
        } else {
            adapter.setData(insuranceList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Joins the selected names in selection order, with the separator only between items. For
     * names A, B and C the result is A, separator, B, separator, C. A null or empty selection
     * clears the text.
     */
    private void refreshSelectedText() {
        if (StringUtils.isEmptyList(selectedList)) {
            selectedValueTv.setText(null);
        } else {
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < selectedList.size(); i++) {
                sb.append(selectedList.get(i).name);

                if (i != selectedList.size() -1) {
                    sb.append("\u3001");
                }
            }

            selectedValueTv.setText(sb);
        }
    }

    @OnClick(R.id.finish_tv)
    public void onViewClicked() {
        // No result data is attached; the caller reads the selection from the shared
        // "selectedList" entry.
        finishWithResultCode(Activity.RESULT_OK);
    }
}
