/*
 * Shows the configuration of one vehicle model whose id arrives as the "modelId" intent extra.
 * initViews reads the id and shows the empty state when it is missing. reloadData requests the
 * configuration. On success it feeds topList into a three-column grid placed as a header of the
 * expandable list, and headerList with configList into the list's own adapter. The header view and
 * both adapters are created on the first result, and later results reuse them through setData and
 * notifyDataSetChanged. The close icon and the area outside the content both leave through
 * onBackPressed with a slide-down exit animation.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StatusBarUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.secondcar.check.adapter.ConfigExpandableAdapter;
import com.dornemex.ats.serviceassistant.secondcar.check.adapter.ConfigTopAdapter;
import com.dornemex.ats.serviceassistant.secondcar.entity.ConfigOriginal;

import java.util.List;

public class ConfigOriginalActivity extends AssistantActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; it must stay non-private because the binding class
     * assigns it directly. Besides its own groups it carries the top grid as a header row.
     */
    @BindView(R.id.config_list)
    protected ExpandableListView configOriginalLv;

    /**
     * Created on the first showTopConfig call and added to the list only then; the null check
     * keeps a reload from stacking a second header.
     */
    private View topHeaderView;

    private RecyclerView topRecyclerView;

    private ConfigTopAdapter topAdapter;

    private ConfigExpandableAdapter configAdapter;

    /**
     * Read in initViews and sent with every configuration request; an empty value stops the screen
     * at the empty state.
     */
    private String modelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_car_config_original);
        // Binding must follow setContentView, because the bound views are looked up in the content
        // just set.
        ButterKnife.bind(this);
        StatusBarUtils.setTranslucent(this);
    }

    @Override
    public boolean initViews() {
        // Without a model id there is nothing to request, so the empty state is shown and the base
        // request is skipped.
        modelId = getIntent().getStringExtra("modelId");
        if (TextUtils.isEmpty(modelId)) {
            getStatusViewHelper().showEmpty(R.string.empty_data);
            return true;
        }
        return super.initViews();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        getApiService().getVehicleConfig(modelId, new BaseResponseListener<ConfigOriginal>(this) {
            @Override
            protected void onSucceed(ConfigOriginal result, boolean cache, boolean noCache,
                                     Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                if (result != null) {
                    // When the top, header and config lists are all empty per
                    // StringUtils.isAllEmpty, the empty state is shown; the lists are still passed
                    // to both display methods below.
                    if (StringUtils.isAllEmpty(result.topList, result.headerList, result.configList)) {
                        getStatusViewHelper().showEmpty(R.string.empty_data);
                    }
                    showTopConfig(result.topList);
                    showConfigList(result.headerList, result.configList);
                } else {
                    getStatusViewHelper().showEmpty(R.string.empty_data);
                }
            }

            @Override
            protected void showError(int errorCode, String errorMessage) {
                super.showError(errorCode, errorMessage);
            }
        });
        return super.reloadData();
    }

    /**
     * On the first call inflates the header, adds it to the list and gives its RecyclerView a
     * three-column grid, so seven top items fill rows of 3, 3 and 1; later calls only hand over
     * new data.
     */
    public void showTopConfig(List<ConfigOriginal.Top> list) {
        if (topHeaderView == null) {
            topHeaderView = LayoutInflater.from(this).inflate(R.layout.view_config_original_top, null);
            configOriginalLv.addHeaderView(topHeaderView);

            topRecyclerView = (RecyclerView) topHeaderView.findViewById(R.id.base_config_list);
            topRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        }

        // topRecyclerView is set in the block above whenever the header was created, so it is not
        // null here.
        if (topAdapter == null) {
            topAdapter = new ConfigTopAdapter(this, list);
            topRecyclerView.setAdapter(topAdapter);
        } else {
            topAdapter.setData(list);
            topAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same create-once-then-update pattern as showTopConfig; group and child lists go to
     * ConfigExpandableAdapter together.
     */
    public void showConfigList(List<ConfigOriginal.Header> groupData, List<List<ConfigOriginal.Item>> childData) {
        if (configAdapter == null) {
            configAdapter = new ConfigExpandableAdapter(this, groupData, childData);
            configOriginalLv.setAdapter(configAdapter);
        } else {
            configAdapter.setData(groupData, childData);
            configAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The close icon and the outside view both act like the back key.
     */
    @OnClick({R.id.close_iv, R.id.outside_view})
    protected void onClickClose() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed so it applies to this screen's closing: 0 gives the
        // revealed screen no animation, while this one leaves with translate_down_hide.
        overridePendingTransition(0, R.anim.translate_down_hide);
    }
}
