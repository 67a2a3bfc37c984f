/*
 * Lets the user pick area dimensions for a report and writes the picks into a list shared through
 * the occasion stack under "selectingDimensionList". Areas load page by page from the "AREA_F7"
 * query into a checkbox adapter that holds that same list, so checking a row adds it there and
 * unchecking removes it. The "全部区域" box replaces every type "1" entry with one synthetic all-areas
 * entry, and checking any row clears that box. Tapping a row opens the shop screen for that area.
 * Confirming posts the shared list on EventBus, and this screen, which subscribes to such lists,
 * finishes whenever any screen posts one.
 */
package com.dornemex.ats.serviceassistant.carsale.report.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.report.adapter.DimensionChoiceAdapter;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.entity.report.Dimension;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择区域维度
 */
public class SelectAreaDimensionActivity extends RefreshListActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Accumulated rows from every loaded page, reassigned from pageDataHelper after each
     * successful load; null until the first load succeeds.
     */
    private List<Dimension> dimensions;
    /**
     * The caller's list from the occasion stack, used by reference: additions and removals here
     * are what the caller sees, and the adapter is given the same reference.
     */
    private List<Dimension> selectedDimensions;
    private DimensionChoiceAdapter adapter;

    private CheckBox checkAllBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_dimension_add);

        // Registration lets onDimensionsSelected close this screen when the shop or staff screen
        // confirms; onDestroy unregisters.
        EventBus.getDefault().register(this);

        /**
         * 设置listView的部分属性
         */
        PullToRefreshListView mListView = (PullToRefreshListView) findViewById(R.id.group_gather_lv);
        bindRefreshView(mListView);

        findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(selectedDimensions);
                finish();
            }
        });

        checkAllBox = (CheckBox) findViewById(R.id.choice_all_cb);
        checkAllBox.setText("全部区域");
        // The listener is attached before showInitialData runs, so the pre-check there also runs
        // onCheckedChanged.
        checkAllBox.setOnCheckedChangeListener(this);

    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        getTitleBar().setTitle("添加维度");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Must be set before any checkbox callback, since both onCheckedChanged methods read this
        // list.
        selectedDimensions = (List<Dimension>) getOccasionStack().get("selectingDimensionList");

        for (Dimension dimension : selectedDimensions) {
            if ("1".equals(dimension.dimensionType) && "1".equals(dimension.isAll)) {
                checkAllBox.setChecked(true);
                // Stop right after setChecked, because its listener has just rebuilt the type "1"
                // entries of the list this loop walks.
                break;
            }
        }
        refreshAdapter();
        startRefreshing();

        return true;
    }

    @Override
    public boolean reloadData() {
        // Uses the page that onRefreshRequested or loadNextPage just advanced to; the helper is
        // advanced here only when it has no page yet.
        final PageLoader.Page page = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();

        getApiService().queryDimensionF7(page.offset, page.limit, null, "AREA_F7", new DecoratorResponseListener<List<Dimension>>(this) {
            @Override
            protected void onSucceed(List<Dimension> list, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(list, cache, noCache, tag);

                showRefreshedData(page, list);
                // Takes all rows the helper holds after merging this page, not only this page's
                // list.
                dimensions = pageDataHelper.getItems();
                refreshAdapter();
                updateEmptyStatus(dimensions);
            }
        });
        return super.reloadData();
    }

    /**
     * The first call builds the adapter, even while dimensions is still null, and gives it the
     * type code "1" and the shared selection; later calls only swap in the current rows and
     * redraw.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new DimensionChoiceAdapter(this, dimensions) {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    Intent intent = new Intent(SelectAreaDimensionActivity.this, SelectShopDimensionActivity.class);
                    // Passing the tapped area lets the shop screen label its all box and query
                    // shops by that area's id.
                    if (v.getTag() instanceof Dimension) {
                        intent.putExtra("dimension", (Dimension) v.getTag());
                    }

                    startActivity(intent);
                }

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    super.onCheckedChanged(buttonView, isChecked);

                    Dimension dimension = (Dimension) buttonView.getTag();

                    if (dimension != null) {
                        if (isChecked) {
                            dimension.dimensionType = "1";
                            selectedDimensions.add(dimension);
                            // The area is added before the all box is cleared; the box's unchecked
                            // path then removes the first type "1" entry marked isAll "1", so the
                            // all-areas entry gives way to the picked area.
                            checkAllBox.setChecked(false);
                        } else {
                            selectedDimensions.remove(dimension);
                        }
                    }

                }
            };

            adapter.setType("1");
            adapter.setSelectedDimensions(selectedDimensions);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(dimensions);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRefreshRequested() {
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    protected void loadNextPage() {
        pageDataHelper.nextPage();
        reloadData();
    }

    @Subscribe
    public void onDimensionsSelected(List<Dimension> list) {
        // Finishes on any posted List<Dimension>, whether from this screen's confirm or a deeper
        // screen's.
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking drops only the first all-areas entry and keeps single areas already picked.
        if (!isChecked) {
            for (Iterator<Dimension> iterator = selectedDimensions.iterator(); iterator.hasNext(); ) {
                Dimension dimension = iterator.next();
                if ("1".equals(dimension.dimensionType) && "1".equals(dimension.isAll)) {
                    iterator.remove();
                    break;
                }
            }
            return;
        }

        if (selectedDimensions == null) {
            return;
        }

        // Checking first removes every type "1" entry, so the selection keeps one area entry:
        // picked areas A and B become a single "全部区域" entry, while type "2" and "3" entries stay.
        for (Iterator<Dimension> iterator = selectedDimensions.iterator(); iterator.hasNext(); ) {
            Dimension dimension = iterator.next();
            if ("1".equals(dimension.dimensionType)) {
                iterator.remove();
            }
        }

        Dimension dimension = new Dimension();
        dimension.dimensionType = "1";
        dimension.name = "全部区域";
        // The all-areas entry takes the control id from AppPrefs as its parentId.
        dimension.parentId = AppPrefs.getControlId(this);
        dimension.isAll = "1";
        selectedDimensions.add(dimension);
        refreshAdapter();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
