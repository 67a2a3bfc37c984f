/*
 * Lets the user pick shops, within an area passed as the "dimension" extra or with no parent, and
 * writes the picks into the shared "selectingDimensionList" list from the occasion stack. Shops
 * load page by page from getF7Dimensions with "ORGUNIT_F7" and the parent area's id. The checkbox
 * adapter tags picks as type "2" and holds that same list. The all box turns every type "2" entry
 * into one all-shops entry tied to the parent area, and checking any row clears it. Tapping a row
 * opens the staff screen for that shop; a confirm here or on a screen that posts the list closes
 * this screen through its EventBus subscription.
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
import com.dornemex.ats.serviceassistant.entity.report.Dimension;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择门店维度
 */
public class SelectShopDimensionActivity extends RefreshListActivity implements CompoundButton.OnCheckedChangeListener {
    private List<Dimension> dimensions;
    private List<Dimension> selectedDimensions;
    private DimensionChoiceAdapter adapter;

    private CheckBox checkAllBox;
    /**
     * Area handed over by the area screen; null when started without one, in which case labels
     * drop the area name and requests send a null parent id.
     */
    private Dimension parentDimension;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_dimension_add);

        // Registration lets onDimensionsSelected close this screen when the staff screen confirms;
        // onDestroy unregisters.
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
        // Attached before showInitialData, so the pre-check there runs onCheckedChanged.
        checkAllBox.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        getTitleBar().setTitle("添加门店维度");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        selectedDimensions = (List<Dimension>) getOccasionStack().get("selectingDimensionList");
        // Read before the label and the pre-check loop below, both of which use it.
        parentDimension = (Dimension) getIntent().getSerializableExtra("dimension");
        if (parentDimension != null) {
            checkAllBox.setText(String.format("%s全部门店", parentDimension.name));
        } else {
            checkAllBox.setText("全部门店");
        }

        // An existing "all shops" entry (type "2", isAll "1") of this area pre-checks the box. This
        // fires onCheckedChanged, which rebuilds the type "2" entries.
        for (Dimension dimension : selectedDimensions) {
            // String.valueOf turns both ids into text, so with no parent and an entry whose
            // parentId is null, "null" equals "null" and the box is still pre-checked.
            if ("2".equals(dimension.dimensionType) && "1".equals(dimension.isAll)
                    && String.valueOf(parentDimension == null ? null : parentDimension.id).equals(String.valueOf(dimension.parentId))) {
                checkAllBox.setChecked(true);
                // Stop right after setChecked, because its listener has just removed and appended
                // entries in the list this loop walks.
                break;
            }
        }

        refreshAdapter();
        startRefreshing();

        return true;
    }

    @Override
    public boolean reloadData() {
        // Uses the page that onRefreshRequested or loadNextPage just advanced to; only when no
        // page exists yet is the helper advanced here.
        final PageLoader.Page page = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();

        getApiService().getF7Dimensions(page.offset, page.limit, null, "ORGUNIT_F7", true,
                parentDimension == null ? null : parentDimension.id, new DecoratorResponseListener<List<Dimension>>(this) {
                    @Override
                    protected void onSucceed(List<Dimension> list, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(list, cache, noCache, tag);

                        showRefreshedData(page, list);
                        // Takes all rows the helper holds after merging this page, not only this
                        // page's list.
                        dimensions = pageDataHelper.getItems();
                        refreshAdapter();
                        updateEmptyStatus(dimensions);
                    }
                });
        return super.reloadData();
    }

    /**
     * The first call builds the adapter with type code "2" and the shared selection; later calls
     * only swap in the current rows and redraw.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new DimensionChoiceAdapter(this, dimensions) {
                @Override
                public void onClick(View v) {
                    super.onClick(v);

                    Intent intent = new Intent(SelectShopDimensionActivity.this, SelectStaffDimensionActivity.class);
                    if (v.getTag() instanceof Dimension) {
                        // Passes the tapped shop so the staff screen labels its all box with the
                        // shop name and queries staff by its id.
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
                            dimension.dimensionType = "2";
                            // Clearing the all box runs its unchecked path, which drops the first
                            // type "2" entry marked isAll "1"; the shop is added only afterwards.
                            checkAllBox.setChecked(false);
                            selectedDimensions.add(dimension);
                        } else {
                            selectedDimensions.remove(dimension);
                        }
                    }
                }
            };

            adapter.setType("2");
            adapter.setSelectedDimensions(selectedDimensions);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(dimensions);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onRefreshRequested() {
        // Refresh and load-more both advance the helper and then reload; reloadData reads the
        // advanced page as the current one.
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    protected void loadNextPage() {
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked: removes the first type "2" all entry, whichever area it belongs to, and
        // returns.
        if (!isChecked) {
            for (Iterator<Dimension> iterator = selectedDimensions.iterator(); iterator.hasNext(); ) {
                Dimension dimension = iterator.next();
                if ("2".equals(dimension.dimensionType) && "1".equals(dimension.isAll)) {
                    iterator.remove();
                    break;
                }
            }
            return;
        }

        if (selectedDimensions == null) {
            return;
        }

        for (Iterator<Dimension> iterator = selectedDimensions.iterator(); iterator.hasNext(); ) {
            Dimension dimension = iterator.next();
            // Removes every type "2" entry, including shops and all-shops entries of other areas,
            // not just this area's.
            if ("2".equals(dimension.dimensionType)) {
                iterator.remove();
            }
        }

        Dimension dimension = new Dimension();
        dimension.dimensionType = "2";
        // With parent area "A" the name is "A全部门店"; with no parent the empty prefix leaves "全部门店".
        dimension.name = (parentDimension == null ? "" : parentDimension.name) + "全部门店";
        // This parentId is what the pre-check in showInitialData compares against the parent area
        // on a later visit.
        dimension.parentId = parentDimension == null ? null : parentDimension.id;
        dimension.isAll = "1";
        selectedDimensions.add(dimension);
        refreshAdapter();
    }

    @Subscribe
    public void onDimensionsSelected(List<Dimension> list) {
        // Finishes on any posted List<Dimension>, from this screen's confirm or the staff
        // screen's.
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
