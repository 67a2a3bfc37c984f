/*
 * Lets the user pick staff within a shop passed as the "dimension" extra and writes the picks into
 * the shared "selectingDimensionList" list from the occasion stack. Which staff are listed depends
 * on the user's data isolation value. With "1", and the control id differing from the org unit id,
 * the list is the user alone, built locally; otherwise rows load page by page from
 * getDimensionsByOrg, narrowed to the user's department when isolation is "2". Picks are tagged
 * type "3" with the org unit id as parent, and the all box turns every type "3" entry into one
 * all-staff entry. Confirming posts the list on EventBus so the subscribed area and shop screens
 * finish; this screen does not register and finishes itself.
 */
package com.dornemex.ats.serviceassistant.carsale.report.activity;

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
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.entity.report.Dimension;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择员工维度
 */
public class SelectStaffDimensionActivity extends RefreshListActivity implements CompoundButton.OnCheckedChangeListener {
    private List<Dimension> dimensions;
    private List<Dimension> selectedDimensions;
    private DimensionChoiceAdapter adapter;

    private CheckBox checkAllBox;
    private User currentUser;
    /**
     * Holds the org unit id from AppPrefs; used as parentId for picked staff and to decide
     * isCurrentUser.
     */
    private String currentUserId;
    private Dimension parentDimension;
    /**
     * True when the control id equals the org unit id; then neither isolation rule applies.
     */
    private boolean isCurrentUser;
    /**
     * Config value read once in showInitialData; "1" makes each request carry the post type "10",
     * any other value none.
     */
    private String personPost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_dimension_add);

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
        checkAllBox.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        getTitleBar().setTitle("添加员工维度");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {

        currentUser = AppPrefs.getCurrentUser();
        currentUserId = AppPrefs.getOrgUnitId(this);
        isCurrentUser = AppPrefs.getControlId(this).equals(currentUserId);
        personPost = AppFileUtils.getConfigPreferences(this).getString("personPost", null);

        selectedDimensions = (List<Dimension>) getOccasionStack().get("selectingDimensionList");
        parentDimension = (Dimension) getIntent().getSerializableExtra("dimension");
        if (parentDimension != null) {
            checkAllBox.setText(String.format("%s全部员工", parentDimension.name));
        } else {
            checkAllBox.setText("全部员工");
        }
        // Without a shared list the screen returns before building the adapter and loads nothing.
        if (selectedDimensions == null) {
            return true;
        }
        for (int i = 0; i < selectedDimensions.size(); i++) {
            Dimension dimension = selectedDimensions.get(i);
            if ("3".equals(dimension.dimensionType)) {
                if ("1".equals(dimension.isAll)) {
                    // setChecked runs onCheckedChanged, which removes the existing type "3"
                    // entries and appends a fresh all entry while this index loop is still walking
                    // the list.
                    checkAllBox.setChecked(true);
                    dimension.parentId = currentUserId;
                }
            }
        }

        // 数据隔离为"1"时列表只包含当前用户自己，不请求数据
        if (!isCurrentUser && "1".equals(currentUser.dataIsolation)) {
            // With load-more off and no startRefreshing, this single local row is the whole list;
            // it gets type "3" only when checked.
            setLoadMoreEnabled(false);
            dimensions = new ArrayList<>();
            Dimension dimension = new Dimension();
            // The row uses the user's person id and name, with the org unit id as parent, like
            // picked rows.
            dimension.id = currentUser.personId;
            dimension.name = currentUser.personName;
            dimension.parentId = currentUserId;
            dimensions.add(dimension);
            refreshAdapter();
        } else {
            refreshAdapter();
            startRefreshing();
        }

        return true;
    }

    @Override
    public boolean reloadData() {
        String departmentId = null;
        // Isolation "2" narrows the query to the user's department; otherwise no department is
        // sent.
        if (!isCurrentUser && "2".equals(currentUser.dataIsolation)) {
            departmentId = currentUser.departmentId;
        }
        // Uses the page that onRefreshRequested or loadNextPage just advanced to; the helper is
        // advanced here only when it has no page yet.
        final PageLoader.Page page = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();

        String postType = "1".equals(personPost) ? "10" : null;

        getApiService().getDimensionsByOrg(page.offset, page.limit, null, "PERSON_F7",
                parentDimension == null ? null : parentDimension.id, departmentId, postType, new DecoratorResponseListener<List<Dimension>>(this) {
                    @Override
                    protected void onSucceed(List<Dimension> list, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(list, cache, noCache, tag);

                        showRefreshedData(page, list);
                        dimensions = pageDataHelper.getItems();
                        refreshAdapter();
                        updateEmptyStatus(dimensions);
                    }
                });
        return super.reloadData();
    }

    /**
     * The first call builds the adapter with type code "3" and the shared selection; later calls
     * only swap in the current rows and redraw.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            // Row taps are not overridden here, so no further screen opens, and the row's tag is
            // used without a null check.
            adapter = new DimensionChoiceAdapter(this, dimensions) {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    super.onCheckedChanged(buttonView, isChecked);

                    Dimension dimension = (Dimension) buttonView.getTag();
                    if (isChecked) {
                        // Every picked staff row is tied to the org unit id, not to the shop it
                        // was listed under.
                        dimension.parentId = currentUserId;
                        dimension.dimensionType = "3";
                        // Clearing the all box runs its unchecked path, which drops the first type
                        // "3" entry marked isAll "1"; the staff row is added only afterwards.
                        checkAllBox.setChecked(false);
                        selectedDimensions.add(dimension);
                    } else {
                        selectedDimensions.remove(dimension);
                    }
                }
            };
            adapter.setType("3");
            adapter.setSelectedDimensions(selectedDimensions);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(dimensions);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRefreshRequested() {
        // In the isolated case nothing is requested; the refreshing state started by the gesture
        // is only ended after the delay.
        if (!isCurrentUser && "1".equals(currentUser.dataIsolation)) {
            finishRefreshDelayed();
        } else {
            pageDataHelper.nextPage();
            reloadData();
        }
    }

    @Override
    protected void loadNextPage() {
        if (!isCurrentUser && "1".equals(currentUser.dataIsolation)) {
            finishRefreshDelayed();
        } else {
            pageDataHelper.nextPage();
            reloadData();
        }
    }

    // 无需请求数据，延迟结束列表的刷新状态
    private void finishRefreshDelayed() {
        // Ends the refresh view's refreshing state 500 ms after the gesture.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView.onRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked: removes the first type "3" all entry, whichever shop it belongs to, and
        // returns.
        if (!isChecked) {
            for (Iterator<Dimension> iterator = selectedDimensions.iterator(); iterator.hasNext(); ) {
                Dimension dimension = iterator.next();
                if ("3".equals(dimension.dimensionType) && "1".equals(dimension.isAll)) {
                    iterator.remove();
                    break;
                }
            }
            return;
        }

        if (selectedDimensions == null) {
            return;
        }

        // Removes every type "3" entry, staff picked under any shop included.
        for (Iterator<Dimension> iterator = selectedDimensions.iterator(); iterator.hasNext(); ) {
            Dimension dimension = iterator.next();
            if ("3".equals(dimension.dimensionType)) {
                iterator.remove();
            }
        }

        Dimension dimension = new Dimension();
        dimension.dimensionType = "3";
        // With shop "A" the name is "A全部员工"; with no shop it is "全部员工".
        dimension.name = parentDimension == null ? "全部员工" : parentDimension.name + "全部员工";
        // This entry's parentId is the parent shop's id, or the org unit id without a parent shop. The
        // pre-check path in showInitialData sets it to the org unit id instead.
        dimension.parentId = parentDimension == null ? currentUserId : parentDimension.id;
        dimension.isAll = "1";
        selectedDimensions.add(dimension);
        refreshAdapter();
    }
}
