/*
 * Lets the user pick service activities for a vehicle from a searchable, paged expandable list,
 * and returns the chosen groups. Each page request sends the search text and the vehicle id, and
 * each returned group shows its projects and materials as child rows. When a group's lists are
 * empty, its details are fetched the first time it is checked or expanded. Selecting a group
 * rejects activities already present and warns about projects or materials already in the booking
 * or in other selected groups. The existing projects, materials and activities come from the
 * occasion stack, and selectedGroups drives the adapter's checkmarks, the badge and the selected
 * panel.
 */
package com.dornemex.ats.serviceassistant.presale.book.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.InnerSearchExpandableActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.SelectedItemView;
import com.dornemex.ats.serviceassistant.presale.book.adapter.ActivityExpandableAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.book.ActivityBean;
import com.dornemex.ats.serviceassistant.presale.entity.book.ActivityDetail;
import com.dornemex.ats.serviceassistant.presale.entity.book.ActivityGroup2;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookMaterial;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectServeActivity extends InnerSearchExpandableActivity implements SelectedItemView.OnSelectedItemListener {

    @BindView(R.id.car_iv) public ImageView carIv; // 选择车图标
    @BindView(R.id.select_tag_tv) public TextView selectedNumTv; // 已选个数
    @BindView(R.id.selected_item_layout) protected SelectedItemView selectedItemView;

    /**
     * Intent extra keys read in showInitialData; the vehicle id goes with each page request and
     * the customer id with each detail request.
     */
    public static final String EXTRA_CUSTOMER_ID = "customerId";
    public static final String EXTRA_VEHICLE_ID = "vehicleId";

    // 所有项目
    public static final String KEY_ALL_PROJECT = "ALL_PROJECT";
    // 所有材料
    public static final String KEY_ALL_MATERIAL = "ALL_MATERIAL";
    // 已有活动
    public static final String KEY_OLD_ACTIVITY = "OLD_ACTIVITY";

    /**
     * Groups held by the page helper after the last successful load; null until the first one.
     */
    private List<ActivityGroup2> visibleGroups;
    private ActivityExpandableAdapter adapter;
    /**
     * One row list per visible group, at the same index, holding projects first and then
     * materials. It is left unchanged when there are no visible groups.
     */
    private List<List<Object>> childItems;

    private String customerId;
    private String vehicleId;

    // 已有项目列表
    private List<BookProject> allProjects;
    // 已有材料列表
    private List<BookMaterial> allMaterials;
    // 已有活动列表
    private List<ActivityGroup2> oldActivities;

    // 已选活动列表
    private List<ActivityGroup2> selectedGroups = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_package_book);
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle(R.string.select_activity_title);
        setSearchHintRes(R.string.book_activity_search_hint);
        return super.initTitleBar();
    }

    @Override
    public boolean initViews() {
        // Done here rather than in onCreate; the view is bound there by ButterKnife.
        selectedItemView.setCallBack(this);
        selectedItemView.setTitle("已选活动");
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        // Unchecked casts of lists the caller stored; each is null if the matching key was never
        // filled.
        allProjects = (List<BookProject>) getOccasionStack().get(KEY_ALL_PROJECT);
        allMaterials = (List<BookMaterial>) getOccasionStack().get(KEY_ALL_MATERIAL);
        oldActivities = (List<ActivityGroup2>) getOccasionStack().get(KEY_OLD_ACTIVITY);
        customerId = getIntent().getStringExtra(EXTRA_CUSTOMER_ID);
        vehicleId = getIntent().getStringExtra(EXTRA_VEHICLE_ID);
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        // Same paging rule as the other list screens: advance to a page only when none is current,
        // otherwise refetch the current one.
        final PageLoader.Page page;
        if (pageDataHelper.currentPage() == null) {
            page = pageDataHelper.nextPage();
        } else {
            page = pageDataHelper.currentPage();
        }
        getApiService().getActivityList("REP_ACTIVITY_ENUM", page.offset, page.limit, getSearchText(), "1", vehicleId,
                new BaseResponseListener<ActivityBean>(this) {
                    @Override
                    protected void onSucceed(ActivityBean response, boolean cache, boolean noCache,
                                             Object tag) {
                        super.onSucceed(response, cache, noCache, tag);
                        // The server's total count is stored for the search result display before
                        // the groups are passed on.
                        searchResultCount = response.totalCount;
                        updateSearchResult(response.activityGroups);
                        // The loaded groups go to updateSearchResult before they are paged into
                        // the loader.
                        showRefreshedData(page, response.activityGroups);
                        // The groups come from the page helper rather than from this response
                        // alone, and prepareSearch then rebuilds the child rows and the adapter
                        // from them.
                        visibleGroups = pageDataHelper.getData();
                        prepareSearch();
                    }

                    // Stops the refresh indicator; the full-screen error appears only when nothing
                    // has been loaded yet, so groups already on screen stay visible.
                    @Override
                    protected void showError(int code, String description) {
                        super.showError(code, description);
                        finishRefresh();
                        if (StringUtils.isEmpty(visibleGroups)) {
                            getStatusViewHelper().showError(SelectServeActivity.this);
                        }
                    }
                });
        return super.reloadData();
    }

    /**
     * Rebuilds the child rows when groups are visible. The adapter and its check and expand
     * callbacks are created once; later calls push the groups, child rows and checked groups into
     * it.
     */
    @Override
    protected void prepareSearch() {
        if (!StringUtils.isEmpty(visibleGroups)) {
            childItems = new ArrayList<>();
            for (ActivityGroup2 group : visibleGroups) {
                List<Object> items = new ArrayList<>();
                if (!StringUtils.isEmpty(group.projectList)) {
                    items.addAll(group.projectList);
                }
                if (!StringUtils.isEmpty(group.materialList)) {
                    items.addAll(group.materialList);
                }
                childItems.add(items);
            }
        }
        if (adapter == null) {
            adapter = new ActivityExpandableAdapter(SelectServeActivity.this, visibleGroups, childItems) {
                @Override
                protected void onCheckClick(int position, ActivityGroup2 group) {
                    // An unchecked group with no projects and no materials is fetched first, and
                    // mode 0 asks loadActivityDetail to select it once the data arrives.
                    if (!selectedGroups.contains(group) && StringUtils.isEmpty(group.projectList) && StringUtils.isEmpty(group.materialList)) {
                        loadActivityDetail(group, 0, position);
                    } else {
                        if (selectedGroups.contains(group)) {
                            selectedGroups.remove(group);
                        } else {
                            // An activity the booking already has is refused with a notice and is
                            // not added; the match uses ActivityGroup2's equals.
                            if (oldActivities != null && oldActivities.contains(group)) { //与已缓存项重复
                                ToastUtils.showShort(SelectServeActivity.this, getString(R.string.repeat_item_notice, group.activityName));
                                return;
                            }
                            // The notice is built before the group is added, so the scan of
                            // selected groups does not compare the group with itself.
                            showConflictNotice(group);
                            selectedGroups.add(group);
                        }
                        prepareSearch();
                        updateCarBadge();
                    }
                }

                @Override
                protected void onExpandClick(int position, ActivityGroup2 group) {
                    // Collapses an expanded group. Otherwise it expands the group, first loading
                    // its details in mode 1 when both lists are empty.
                    if (group.isExpand) {
                        group.isExpand = false;
                        expandableListView.collapseGroup(position);
                    } else {
                        if (StringUtils.isEmpty(group.projectList) && StringUtils.isEmpty(group.materialList)) {
                            loadActivityDetail(group, 1, position);
                        } else {
                            group.isExpand = true;
                            expandableListView.expandGroup(position);
                            prepareSearch();
                        }
                    }
                }
            };
            expandableListView.setAdapter(adapter);
        } else {
            adapter.setData(visibleGroups, childItems);
            adapter.setCheckedGroups(selectedGroups);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 选中活动时提示其中与已有项目、材料重复的条目
     */
    private void showConflictNotice(ActivityGroup2 group) {
        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isEmpty(group.projectList)) {
            for (BookProject project : group.projectList) {
                appendProjectName(sb, project);
            }
        }
        if (!StringUtils.isEmpty(group.materialList)) {
            for (BookMaterial material : group.materialList) {
                appendMaterialName(sb, material);
            }
        }
        if (sb.toString().length() > 0) {
            ToastUtils.showLong(this, sb.toString());
        }
    }

    /**
     * Existing booking projects are checked first; otherwise the selected groups are scanned and
     * the scan stops at the first match, so a project adds at most one line.
     */
    private void appendProjectName(StringBuilder sb, BookProject project) {
        if (!StringUtils.isEmpty(allProjects) && allProjects.contains(project)) {
            appendLine(sb, project.name);
        } else if (!StringUtils.isEmpty(selectedGroups)) {
            for (ActivityGroup2 group : selectedGroups) {
                if (!StringUtils.isEmpty(group.projectList) && group.projectList.contains(project)) {
                    appendLine(sb, project.name);
                    return;
                }
            }
        }
    }

    /**
     * Same rule as appendProjectName, applied to materials and the existing materials list.
     */
    private void appendMaterialName(StringBuilder sb, BookMaterial material) {
        if (!StringUtils.isEmpty(allMaterials) && allMaterials.contains(material)) {
            appendLine(sb, material.materialName);
        } else if (!StringUtils.isEmpty(selectedGroups)) {
            for (ActivityGroup2 group : selectedGroups) {
                if (!StringUtils.isEmpty(group.materialList) && group.materialList.contains(material)) {
                    appendLine(sb, material.materialName);
                    return;
                }
            }
        }
    }

    private void appendLine(StringBuilder sb, String name) {
        // Lines are separated by newlines; two repeats give the first notice, a newline, then the
        // second.
        if (sb.length() != 0) {
            sb.append("\n");
        }
        sb.append(getString(R.string.repeat_item_notice, name));
    }

    /**
     * Stores the fetched projects and materials on the group, so later clicks skip the request.
     * Mode 1 expands the row at index; any other mode selects the group with the same checks as
     * onCheckClick.
     */
    private void loadActivityDetail(final ActivityGroup2 group, final int mode, final int index) {
        getLoadingManager().show();
        getApiService().getRepairDetailActivity(group.activityId, customerId, new DecoratorResponseListener<ActivityDetail>
                (SelectServeActivity.this) {
            @Override
            protected void onSucceed(ActivityDetail response, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(response, cache, noCache, tag);
                group.projectList = response.projectList;
                group.materialList = response.materialList;
                if (mode == 1) { // 展开
                    group.isExpand = true;
                    expandableListView.expandGroup(index);
                } else { // 选中
                    if (oldActivities != null && oldActivities.contains(group)) {
                        ToastUtils.showShort(SelectServeActivity.this, getString(R.string.repeat_item_notice, group.activityName));
                        // Returns before prepareSearch, so the loaded rows appear only on the next
                        // rebuild.
                        return;
                    }
                    showConflictNotice(group);
                    selectedGroups.add(group);
                    updateCarBadge();
                }
                prepareSearch();
            }
        });
    }

    @Override
    public void onClear() {
        // The list is cleared before the adapter is rebuilt, so every checkmark disappears.
        selectedGroups.clear();
        prepareSearch();
        selectedItemView.setVisibility(View.GONE);
        updateCarBadge();
    }

    @Override
    public void onDelete(int position, SelectedItemView.ItemData data) {
        // The position indexes selectedGroups directly, matching the panel rows built in
        // onCarIvClicked, and the panel is hidden once nothing remains.
        selectedGroups.remove(position);
        if (selectedGroups.size() == 0) {
            selectedItemView.setVisibility(View.GONE);
        }
        prepareSearch();
        updateCarBadge();
    }

    @OnClick(R.id.confirm_btn)
    public void onConfirmBtnClicked() {
        finishWithData((Serializable) selectedGroups);
    }

    @OnClick(R.id.car_iv)
    public void onCarIvClicked() {
        // Works only while the badge is showing. Each time the panel opens, its rows are rebuilt
        // from selectedGroups, including each group's total amount.
        if (selectedNumTv.getVisibility() == View.VISIBLE){
            if (selectedItemView.getVisibility() == View.VISIBLE) {
                selectedItemView.setVisibility(View.GONE);
            } else {
                selectedItemView.setVisibility(View.VISIBLE);
                List<SelectedItemView.ItemData> list = new ArrayList<>();
                for (ActivityGroup2 selectedProject : selectedGroups) {
                    SelectedItemView.ItemData itemData = new SelectedItemView.ItemData();
                    itemData.code = selectedProject.activityId;
                    itemData.name = selectedProject.activityName;
                    itemData.amount = selectedProject.totalAmount;
                    list.add(itemData);
                }
                selectedItemView.setSelectedAdapter(list);
            }
        }
    }

    private void updateCarBadge(){
        // The badge counts selected groups, not the projects or materials inside them.
        if (selectedGroups.size() > 0) {
            carIv.setImageResource(R.drawable.light_car);
            selectedNumTv.setText(String.valueOf(selectedGroups.size()));
            selectedNumTv.setVisibility(View.VISIBLE);
        } else {
            carIv.setImageResource(R.drawable.dark_car);
            selectedNumTv.setVisibility(View.GONE);
        }

    }

    /**
     * Returning true marks the click as handled, so tapping a group row does not toggle it;
     * expanding happens only through onExpandClick.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // 父项不需要展开
        return true;
    }
}
