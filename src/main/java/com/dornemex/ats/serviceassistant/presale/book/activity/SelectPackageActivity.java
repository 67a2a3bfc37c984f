/*
 * Shows a paged, searchable list of service packages as an expandable list and lets the user
 * select whole packages or single projects and materials inside them. Each group's children are
 * its projects followed by its materials, and prepareSearch rebuilds them after every load or
 * selection change. A package's contents are fetched only when it is first checked or expanded
 * while it has no children. Selected groups collect in selectedGroups, which drives the cart
 * badge, the removable selected-item panel and the result returned on confirm. When a package
 * first enters the selection, its items are compared with the earlier project and material lists
 * and with the other selected groups, and any repeats appear in a toast.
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
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.SelectedItemView;
import com.dornemex.ats.serviceassistant.presale.book.adapter.PackageGroupAdapter3;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookMaterial;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProject;
import com.dornemex.ats.serviceassistant.presale.entity.book.PackageBean;
import com.dornemex.ats.serviceassistant.presale.entity.book.PackageDetail;
import com.dornemex.ats.serviceassistant.presale.entity.book.PackageGroup2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择套餐
 */
public class SelectPackageActivity extends InnerSearchExpandableActivity implements SelectedItemView.OnSelectedItemListener {
    /**
     * Intent extra keys read in showInitialData and passed on to the package list and detail
     * requests.
     */
    public static final String BRAND_ID = "brandId";
    public static final String SERIES_ID = "seriesId";
    public static final String MODEL_ID = "modelId";
    public static final String CUSTOMER_ID = "customerId";
    public static final String CLASSIFY_ID = "classifyId";
    public static final String MATERIAL_DISCOUNT = "materialDiscount";

    /**
     * Keys for the project and material lists taken from getOccasionStack(). Those lists drive the
     * repeat notices.
     */
    public static final String ALL_PROJECT = "ALL_PROJECT";
    public static final String ALL_MATERIAL = "ALL_MATERIAL";

    /**
     * Tapping it toggles the selected-package panel, and updateCarState switches its image between
     * the light and dark car as the selection fills or empties.
     */
    @BindView(R.id.car_iv)
    public ImageView carIv;
    /**
     * Its visibility doubles as the "anything selected" flag: onCarIvClicked opens the panel only
     * while this badge is visible.
     */
    @BindView(R.id.select_tag_tv)
    public TextView selectedNumTv;

    @BindView(R.id.selected_item_layout)
    protected SelectedItemView selectedItemView;

    private List<BookProject> allProjects; // 所有项目，用于判断套餐中的项目是否重复
    private List<BookMaterial> allMaterials; // 所有材料，用于判断套餐中的材料是否重复
    private List<PackageGroup2> selectedGroups = new ArrayList<>(); // 已选择的套餐列表
    /**
     * Parallel to packageGroups: entry i holds the projects and then the materials of group i. It
     * is only reassigned when packageGroups is non-empty, so it keeps its previous value
     * otherwise.
     */
    private List<List<Object>> childLists;
    private PackageGroupAdapter3 adapter;

    private String brandId; // 品牌Id
    private String seriesId; // 车系Id
    private String modelId; // 车型Id
    private String classifyId;  // 分类ID

    private String customerId; // 客户id
    /**
     * Filled from the intent with a default of 0, so after showInitialData it is never null; it is
     * only passed on to the package detail request.
     */
    private Double materialDiscount ;//材料折扣值

    /**
     * Taken from pageDataHelper after each successful page load. Its group objects are the same
     * ones held in selectedGroups and changed in place.
     */
    private List<PackageGroup2> packageGroups; // 所有套餐

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_package_book);
        // Fills the @BindView fields and click handlers through SelectPackageActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public boolean initViews() {

        // 设置已选择列表的回调接口
        selectedItemView.setCallBack(this);
        selectedItemView.setTitle("已选套餐");

        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        getTitleBar().setTitle(R.string.select_package_title);
        setSearchHintRes(R.string.book_package_search_hint);
        return super.initTitleBar();
    }


    @Override
    public boolean showInitialData() {
        // Unchecked casts of whatever the caller stored. The append*Notice methods check these
        // lists with isEmptyList before calling contains.
        allProjects = (List<BookProject>) getOccasionStack().get(ALL_PROJECT);
        allMaterials = (List<BookMaterial>) getOccasionStack().get(ALL_MATERIAL);

        brandId = getIntent().getStringExtra(BRAND_ID);
        seriesId = getIntent().getStringExtra(SERIES_ID);
        modelId = getIntent().getStringExtra(MODEL_ID);
        customerId = getIntent().getStringExtra(CUSTOMER_ID);
        classifyId = getIntent().getStringExtra(CLASSIFY_ID);
        // The primitive default 0 is boxed, so a missing extra becomes a discount of 0.0.
        materialDiscount = getIntent().getDoubleExtra(MATERIAL_DISCOUNT,0);

        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        final PageLoader.Page page;
        // The first load takes the next page from pageDataHelper. Later reloads, such as a new
        // search, request the current page again with the same offset and limit.
        if (pageDataHelper.getCurrentPage() == null) {
            page = pageDataHelper.nextPage();
        } else {
            page = pageDataHelper.getCurrentPage();
        }

        // The search text from getSearchText narrows the list. Brand, series and model come from
        // the intent extras.
        getApiService().getPackageList("REP_PKG_ENUM",
                page.offset, page.limit, getSearchText(), "1",
                brandId, seriesId, modelId, new BaseResponseListener<PackageBean>(this) {
                    @Override
                    protected void onSucceed(PackageBean result, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        searchResultCount = result.totalCount;
                        updateSearchResult(result.packageGoup);
                        showRefreshedData(page, result.packageGoup);

                        // Must follow showRefreshedData so that packageGroups reflects the page
                        // just merged. prepareSearch then rebuilds childLists and the adapter from
                        // it.
                        packageGroups = pageDataHelper.getItems();
                        prepareSearch();
                    }

                    @Override
                    protected void showError(int errNo, String errMsg) {
                        super.showError(errNo, errMsg);
                        finishRefresh();
                        // The load-failed view replaces the list only when nothing has been loaded
                        // yet, so a failed refresh leaves earlier results on screen.
                        if (StringUtils.isEmptyList(packageGroups)) {
                            getStatusViewHelper().showLoadFailed(SelectPackageActivity.this);
                        }
                    }
                });

        return super.reloadData();
    }

    @Override
    protected void prepareSearch() {
        // A group without fetched contents still gets an empty child list, so indices stay aligned
        // with packageGroups. Example: group A with 2 projects and 1 material and group B not yet
        // loaded give [[p1, p2, m1], []].
        if (!StringUtils.isEmptyList(packageGroups)) {
            childLists = new ArrayList<>();
            for (PackageGroup2 group : packageGroups) {
                List<Object> childItems = new ArrayList<>();

                if (!StringUtils.isEmptyList(group.projectList)) {
                    childItems.addAll(group.projectList);
                }

                if (!StringUtils.isEmptyList(group.materialList)) {
                    childItems.addAll(group.materialList);
                }

                childLists.add(childItems);
            }
        }

        // The adapter and its overrides are built once. Later calls pass the fresh lists to it and
        // refresh the view.
        if (adapter == null) {
            adapter = new PackageGroupAdapter3(this, packageGroups, childLists) {
                @Override
                protected void onCheckClick(int position, PackageGroup2 data) {
                    // A group without fetched detail has no children to mark, so its detail is
                    // loaded first and the group is selected on success. A selected group is
                    // cleared below, even when its detail holds nothing.
                    if (data.selectStatus != 2 && StringUtils.isEmptyList(data.projectList) && StringUtils.isEmptyList(data.materialList)) {
                        loadPackageDetail(data, 0, position);
                    } else {
                        // Only a fully selected group (status 2) is cleared here. A partly
                        // selected group (status 1) is treated like an unselected one and becomes
                        // fully selected.
                        if (data.selectStatus == 2) {
                            data.selectStatus = 0;
                            setGroupSelected(data, false);
                        } else {
                            data.selectStatus = 2;
                            setGroupSelected(data, true);
                        }
                        // Rebuilds the child lists before refreshing the cart count, so the list
                        // and the badge both reflect the toggle.
                        prepareSearch();
                        updateCarState();
                    }
                }

                @Override
                protected void onExpandClick(int position, PackageGroup2 data) {
                    // Collapsing needs no request. The first expand of a group without children
                    // goes through loadPackageDetail with type 1, which expands the group once the
                    // contents arrive.
                    if (data.isExpand) {
                        data.isExpand = false;
                        expandableListView.collapseGroup(position);
                    } else {
                        if (StringUtils.isEmptyList(data.projectList) && StringUtils.isEmptyList(data.materialList)) {
                            loadPackageDetail(data, 1, position);
                        } else {
                            data.isExpand = true;
                            expandableListView.expandGroup(position);
                        }
                    }
                }
            };
            expandableListView.setAdapter(adapter);
        } else {
            adapter.setData(packageGroups, childLists);
            adapter.notifyDataSetChanged();
        }
    }

    // 获取套餐详情，type：0 选择，1 展开
    private void loadPackageDetail(final PackageGroup2 group, final int type, final int position) {
        // group没有详情，获取详细信息
        getLoadingManager().show();
        // Serves both select (type 0) and expand (type 1). A package whose detail holds neither
        // projects nor materials is fetched again on a later expand or select.
        getApiService().getPackageDetail(group.pkgId, customerId, brandId, seriesId, modelId,classifyId,materialDiscount,
                new DecoratorResponseListener<PackageDetail>(this) {
                    @Override
                    protected void onSucceed(PackageDetail result, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        // The lists are stored on the group object itself, which is shared with
                        // packageGroups and possibly selectedGroups. The prepareSearch call below
                        // then shows them as children.
                        group.projectList = result.projectList;
                        group.materialList = result.materialList;

                        if (type == 1) {
                            group.isExpand = true;
                            expandableListView.expandGroup(position);
                        } else { // 选择
                            // The status is set before setGroupSelected, which marks every child,
                            // runs the repeat notice and adds the group to the selection.
                            group.selectStatus = 2;
                            setGroupSelected(group, true);

                            updateCarState();
                        }
                        // Runs on both paths so that childLists picks up the newly loaded
                        // contents.
                        prepareSearch();
                    }
                });
    }

    // 更新套餐子项选中状态，并更新已选列表
    private void setGroupSelected(PackageGroup2 group, boolean selected) {

        // Marks every project and material of the group with the same flag. Group status is left
        // to the callers.
        if (!StringUtils.isEmptyList(group.projectList)) {
            for (BookProject item : group.projectList) {
                item.isSelected = selected;
            }
        }

        if (!StringUtils.isEmptyList(group.materialList)) {
            for (BookMaterial item : group.materialList) {
                item.isSelected = selected;
            }
        }

        if (selected) {
            // The repeat notice runs before the add, so appendProjectNotice's loop over
            // selectedGroups never compares the group with itself. The contains check keeps a
            // group from being added or notified twice.
            if (!selectedGroups.contains(group)) {
                showRepeatNotice(group);
                selectedGroups.add(group);
            }
        } else {
            selectedGroups.remove(group);
        }
    }

    // 提示与已有项目、材料重复的项
    private void showRepeatNotice(Object o) {
        StringBuilder sb = new StringBuilder();

        // Accepts a whole group, one project or one material. Any other object leaves the builder
        // empty, so no toast is shown.
        if (o instanceof PackageGroup2) {
            PackageGroup2 group = (PackageGroup2) o;
            if (!StringUtils.isEmptyList(group.projectList)) {
                for (BookProject project : group.projectList) {
                    appendProjectNotice(sb, project);
                }
            }

            if (!StringUtils.isEmptyList(group.materialList)) {
                for (BookMaterial material : group.materialList) {
                    appendMaterialNotice(sb, material);
                }
            }
        } else if (o instanceof BookProject) {
            BookProject project = (BookProject) o;
            appendProjectNotice(sb, project);
        } else if (o instanceof BookMaterial) {
            BookMaterial material = (BookMaterial) o;
            appendMaterialNotice(sb, material);
        }

        // The toast appears only when at least one repeated item was found.
        if (sb.toString().length() > 0) {
            ToastUtils.show(this, sb.toString());
        }
    }

    private void appendProjectNotice(StringBuilder sb, BookProject project) {
        // Earlier projects are checked first, and selected groups only when there is no match
        // there. The else-if and the break add at most one line per project, even if it occurs in
        // several places.
        if (!StringUtils.isEmptyList(allProjects) && allProjects.contains(project)) {
            appendLine(sb, project.name);
        } else if (!StringUtils.isEmptyList(selectedGroups)) {
            for (PackageGroup2 group : selectedGroups) {
                if (!StringUtils.isEmptyList(group.projectList) && group.projectList.contains(project)) {
                    appendLine(sb, project.name);
                    break;
                }
            }
        }
    }

    /**
     * Same rule as appendProjectNotice, matching materials against allMaterials and then against
     * the selected groups' material lists.
     */
    private void appendMaterialNotice(StringBuilder sb, BookMaterial material) {
        if (!StringUtils.isEmptyList(allMaterials) && allMaterials.contains(material)) {
            appendLine(sb, material.materialName);
        } else if (!StringUtils.isEmptyList(selectedGroups)) {
            for (PackageGroup2 group : selectedGroups) {
                if (!StringUtils.isEmptyList(group.materialList) && group.materialList.contains(material)) {
                    appendLine(sb, material.materialName);
                    break;
                }
            }
        }
    }

    private void appendLine(StringBuilder sb, String name) {
        // A newline goes between entries but not before the first, so two repeats read
        // "notice1\nnotice2".
        if (sb.length() != 0) {
            sb.append("\n");
        }
        sb.append(getString(R.string.repeat_item_notice, name));
    }

    // 清空所有已选套餐
    @Override
    public void onClear() {
        // Removes through the iterator while looping. Calling selectedGroups.remove inside a
        // for-each loop would throw ConcurrentModificationException.
        Iterator<PackageGroup2> iterator = selectedGroups.iterator();
        while (iterator.hasNext()) {
            PackageGroup2 group = iterator.next();
            clearGroupSelection(group);
            iterator.remove();
        }

        // After the selection is emptied, the list is rebuilt, the panel is hidden and the cart
        // shows its empty state.
        prepareSearch();
        selectedItemView.setVisibility(View.GONE);
        updateCarState();
    }

    @Override
    public void onDelete(int position, SelectedItemView.ItemData data) {
        // The position indexes selectedGroups directly. This works because onCarIvClicked builds
        // the panel items in selectedGroups order.
        PackageGroup2 group = selectedGroups.get(position);
        clearGroupSelection(group);
        selectedGroups.remove(position);

        // The panel hides itself once the last package is removed.
        if (selectedGroups.size() == 0) {
            selectedItemView.setVisibility(View.GONE);
        }
        prepareSearch();
        updateCarState();
    }

    /**
     * Resets the status and every child flag, but the group stays in selectedGroups. Both callers
     * remove it themselves afterwards.
     */
    private void clearGroupSelection(PackageGroup2 group) {
        group.selectStatus = 0;

        if (!StringUtils.isEmptyList(group.projectList)) {
            for (BookProject project : group.projectList) {
                project.isSelected = false;
            }
        }

        if (!StringUtils.isEmptyList(group.materialList)) {
            for (BookMaterial material : group.materialList) {
                material.isSelected = false;
            }
        }
    }

    // 点击“确定”按钮，返回已选套餐
    @OnClick(R.id.confirm_btn)
    public void onConfirmBtnClicked() {
        // For partly selected groups, the unchecked projects and materials are deleted from the
        // group's own lists before returning, so only the checked items are sent back. Fully
        // selected groups are returned with all their contents.
        for(PackageGroup2 group:selectedGroups){
            if(group.selectStatus == 1){
                if(!StringUtils.isEmptyList(group.projectList)){
                    for(Iterator<BookProject> iterator = group.projectList.iterator();iterator.hasNext();){
                        BookProject project = iterator.next();
                        if(!project.isSelected){
                            iterator.remove();
                        }
                    }
                }
                if(!StringUtils.isEmptyList(group.materialList)){
                    for(Iterator<BookMaterial> iterator = group.materialList.iterator();iterator.hasNext();){
                        BookMaterial material = iterator.next();
                        if(!material.isSelected){
                            iterator.remove();
                        }
                    }
                }

            }
        }
        // The cast holds because selectedGroups is the ArrayList created at its declaration and is
        // never reassigned.
        finishWithData((Serializable) selectedGroups);
    }

    @OnClick(R.id.car_iv)
    public void onCarIvClicked() {
        // The badge is visible only while updateCarState has seen at least one selected group, so
        // an empty selection never opens the panel.
        if (selectedNumTv.getVisibility() == View.VISIBLE) {
            if (selectedItemView.getVisibility() == View.VISIBLE) {
                selectedItemView.setVisibility(View.GONE);
            } else {
                selectedItemView.setVisibility(View.VISIBLE);

                // The panel's items are rebuilt from selectedGroups each time it opens, using the
                // package id as code and the package name as label.
                List<SelectedItemView.ItemData> itemDataList = new ArrayList<>();
                for (PackageGroup2 group : selectedGroups) {
                    SelectedItemView.ItemData data = new SelectedItemView.ItemData();
                    data.code = group.pkgId;
                    data.name = group.pkgName;
                    itemDataList.add(data);
                }
                selectedItemView.setSelectedAdapter(itemDataList);
            }
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // Consuming the click stops a tap on the header from expanding the group, so expansion
        // happens only through onExpandClick.
        return true; // 不可响应GroupClick事件
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        PackageGroup2 group = (PackageGroup2) adapter.getGroup(groupPosition);
        if(group.isActivityPackage()){//活动套餐，不可勾选
            return false;
        }

        Object object = adapter.getChild(groupPosition, childPosition);
        if (object instanceof BookProject) {
            BookProject project = (BookProject) object;
            // Toggles the tapped child in place. The adapter returns the same objects that the
            // group's lists hold.
            project.isSelected = !project.isSelected;
        } else if (object instanceof BookMaterial) {
            BookMaterial material = (BookMaterial) object;
            material.isSelected = !material.isSelected;
        }

        group = (PackageGroup2) adapter.getGroup(groupPosition);
        // Compares the adapter's child count with the number of checked projects and materials.
        // Example: with 3 children and 2 checked, the count is neither 0 nor 3, so the status
        // becomes 1.
        int childCount = adapter.getChildrenCount(groupPosition);
        int selectCount = 0;
        if (!StringUtils.isEmptyList(group.projectList)) {
            for (BookProject project : group.projectList) {
                if (project.isSelected) {
                    selectCount++;
                }
            }
        }
        if (!StringUtils.isEmptyList(group.materialList)) {
            for (BookMaterial material : group.materialList) {
                if (material.isSelected) {
                    selectCount++;
                }
            }
        }

        // selectStatus：0 未选，1 部分选中，2 全选
        if (selectCount == 0) {
            group.selectStatus = 0;
        } else if (selectCount == childCount) {
            group.selectStatus = 2;
        } else {
            group.selectStatus = 1;
        }

        // 加入已选择列表
        if (group.selectStatus == 0) {
            selectedGroups.remove(group);
        } else {
            // Only the tapped child is checked for repeats, and only when the group first enters
            // the selection. Later taps inside an already selected group give no notice.
            if (!selectedGroups.contains(group)) {
                showRepeatNotice(object);
                selectedGroups.add(group);
            }
        }

        // A plain refresh is enough here because only flags changed, not the child lists.
        adapter.notifyDataSetChanged();

        updateCarState();

        return false;
    }

    private void updateCarState() {
        // The badge shows the number of selected packages, not the number of selected items.
        if (selectedGroups.size() > 0) {
            carIv.setImageResource(R.drawable.light_car);
            selectedNumTv.setText(String.valueOf(selectedGroups.size()));
            selectedNumTv.setVisibility(View.VISIBLE);
        } else {
            carIv.setImageResource(R.drawable.dark_car);
            selectedNumTv.setVisibility(View.GONE);
        }
    }
}
