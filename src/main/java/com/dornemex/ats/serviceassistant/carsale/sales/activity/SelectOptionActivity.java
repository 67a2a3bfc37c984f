/*
 * Lists the option items for a series and model taken from the launch intent in an upper list,
 * with the current picks in a lower list; both adapters share the one selectedOptions list. The
 * starting picks come from the occasion stack, and that key is removed on launch. When a load
 * succeeds, each passed-in pick is swapped for the equal entry of the loaded list before both
 * lists are redrawn. Tapping an upper row toggles its pick and tapping a lower row removes it.
 * Confirm puts the list back under the same key and finishes with RESULT_OK.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.OptionBean;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.OptionAdapter;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.OptionDeleteAdapter;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择加装项目/装饰项目（选装）：按车系、车型列出选装项，可多选；已选的列在下方可删除。
 * 已选项经参数缓存 "tag_activity_project" 传入和交回。
 */
public class SelectOptionActivity extends AssistantActivity implements ItemClickListener<OptionBean> {

    private ListView optionLv;
    private ListView selectedLv;

    private OptionAdapter optionAdapter;
    private OptionDeleteAdapter selectedAdapter;

    private List<OptionBean> options;
    private List<OptionBean> selectedOptions = new ArrayList<>();

    /**
     * Read from the launch intent and passed unchanged to listOptionItems; either is null when its
     * extra is absent.
     */
    private String seriesId;
    private String modelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_sale_select_option);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean readLaunchParams() {
        seriesId = getIntent().getStringExtra("seriesId");
        modelId = getIntent().getStringExtra("modelId");
        // A value that is not a List, or no value, leaves the selection empty; the elements are
        // cast unchecked to OptionBean.
        Object selected = getOccasionStack().get("tag_activity_project");
        if (selected instanceof List) {
            selectedOptions.addAll((List<OptionBean>) selected);
        }
        // Removed even when nothing usable was found there, so a later launch starts without a
        // stale list.
        getOccasionStack().remove("tag_activity_project");
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        optionLv = (ListView) findViewById(R.id.option_lv);
        selectedLv = (ListView) findViewById(R.id.selected_option_lv);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle("选装");
        getTitleBar().setRightText(R.string.confirm);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Draws only the lower list from the passed-in picks; the upper adapter is created after
        // the first load.
        refreshSelected();
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().showLoading();
        getApiService().listOptionItems(seriesId, modelId, new DecoratorResponseListener<List<OptionBean>>(this) {
            @Override
            protected void onSucceed(List<OptionBean> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                options = data;
                // 传入的已选项只带 id，换成列表里相等的那一项，交回时才有名称和价格
                if (options != null) {
                    // Each pick is matched by equals against the loaded list, and a pick with no
                    // equal entry stays as it was passed; with options [A, B, C] and picks [B',
                    // D], B' is replaced by the list's B and D is kept.
                    for (int i = 0; i < selectedOptions.size(); i++) {
                        int index = options.indexOf(selectedOptions.get(i));
                        if (index != -1) {
                            selectedOptions.set(i, options.get(index));
                        }
                    }
                }
                // refreshSelected runs after the swap so the lower list shows the replaced
                // entries.
                refreshOptions();
                refreshSelected();
                if (StringUtils.isEmptyList(options)) {
                    getStatusViewHelper().showEmpty(R.string.data_empty);
                } else {
                    getStatusViewHelper().hide();
                }
            }
        });
        return super.reloadData();
    }

    private void refreshOptions() {
        // Built on the first successful load and reused afterwards; it receives the same
        // selectedOptions instance in order to mark picked rows.
        if (optionAdapter == null) {
            optionAdapter = new OptionAdapter(this, R.layout.item_car_sale_option, options, selectedOptions);
            optionAdapter.setListener(this);
            optionLv.setAdapter(optionAdapter);
        } else {
            optionAdapter.setData(options);
            optionAdapter.notifyDataSetChanged();
        }
    }

    private void refreshSelected() {
        if (selectedAdapter == null) {
            selectedAdapter = new OptionDeleteAdapter(this, R.layout.item_selected_project, selectedOptions);
            selectedAdapter.setListener(new ItemClickListener<OptionBean>() {
                @Override
                public void onItemClick(View view, OptionBean item, int position) {
                    // Removes the first entry equal to the tapped item.
                    selectedOptions.remove(item);
                    refreshSelected();
                    // A pick can be deleted before any load has succeeded, while the upper adapter
                    // is still null.
                    if (optionAdapter != null) {
                        optionAdapter.notifyDataSetChanged();
                    }
                }
            });
            selectedLv.setAdapter(selectedAdapter);
        } else {
            selectedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选装项的勾选：已选则去掉，未选则加上
     */
    @Override
    public void onItemClick(View view, OptionBean item, int position) {
        // contains and remove both use equals, so an equal bean from another source counts as
        // picked; remove drops only the first match.
        if (selectedOptions.contains(item)) {
            selectedOptions.remove(item);
        } else {
            selectedOptions.add(item);
        }
        // optionAdapter is non-null here because only that adapter has this activity as its
        // listener.
        optionAdapter.notifyDataSetChanged();
        refreshSelected();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_right) {
            // Returns this activity's own list under the launch key.
            getOccasionStack().put("tag_activity_project", selectedOptions);
            finishWithResultCode(RESULT_OK);
        }
    }
}
