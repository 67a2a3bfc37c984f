/*
 * Lets the user pick repair items for a vehicle from a two-pane screen: a left list of item
 * categories and a right, paged, pull-to-refresh list of the items in the chosen category. Loading
 * the categories selects the first one and starts a refresh, which ends in reloadData fetching a
 * page for the vehicle's brand, series and model. Tapping an item toggles it in selectedProjects.
 * The refresh methods read that list to recount each category's total, redraw both lists and
 * update the car badge. The selection can also be edited in the selected-items panel or replaced
 * by the search screen's result, and the confirm button returns it to the caller.
 */
package com.dornemex.ats.serviceassistant.presale.book.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.SelectedItemView;
import com.dornemex.ats.serviceassistant.presale.book.adapter.ProjectTypeAdapter;
import com.dornemex.ats.serviceassistant.presale.book.adapter.SelectProjectRightAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProject;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProjectList;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProjectType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectProjectActivity extends RefreshListActivity implements AdapterView.OnItemClickListener, SelectedItemView.OnSelectedItemListener {

    /**
     * Sent with startActivityForResult in onClick and matched in onActivityResult to recognise the
     * search screen's result.
     */
    private static final int REQUEST_CODE_SEARCH = 1; // 跳转搜索项目
    /**
     * These keys are read in showInitialData and reused as extras when opening the search screen,
     * so the caller and the search screen share the same names.
     */
    public static final String EXTRA_BRAND_ID = "brandId"; // 车辆品牌ID
    public static final String EXTRA_SERIES_ID = "seriesId"; // 车辆车系ID
    public static final String EXTRA_MODEL_ID = "modelId"; // 车辆车型ID

    /**
     * Also the occasion stack key under which already cached projects are looked up in
     * showInitialData.
     */
    public static final String TAG = "SelectProjectActivity";

    private String brandId; // 车辆品牌ID
    private String seriesId; // 车辆车系ID
    private String modelId; // 车辆车型ID

    @BindView(R.id.left_listview) protected ListView leftListview; // 左侧类别列表
    @BindView(R.id.pullToRefreshListView) protected PullToRefreshListView pullToRefreshListView;
    @BindView(R.id.car_iv) protected ImageView carIv;
    @BindView(R.id.select_tag_tv) protected TextView carTagTv;
    @BindView(R.id.select_project_lv) protected ListView selectedLv; // 已选项目
    @BindView(R.id.empty_data) protected TextView emptyTv; // 右侧列表无数据提示
    @BindView(R.id.selected_item_layout) protected SelectedItemView selectedItemView;
    private List<BookProjectType> typeList; // 左侧类别列表数据
    private List<BookProject> projectList; // 右侧列表数据
    /**
     * Starts empty and non-null, but onActivityResult may swap in the list returned by the search
     * screen instead of changing this one.
     */
    private List<BookProject> selectedProjects = new ArrayList<>(); // 已选择的项目列表
    /**
     * May be null; it is only used to warn about repeated items and is handed on to the search
     * screen.
     */
    private List<BookProject> cachedProjects; // 已缓存的所有项目

    private ProjectTypeAdapter typeAdapter; // 左侧类别列表Adapter
    private SelectProjectRightAdapter projectAdapter; // 右侧列表Adapter
    /**
     * Group number sent with every page request: the first category after loading, then whichever
     * category was tapped. When it is empty, the request also sends "other".
     */
    private String selectedGroupNumber;

    /**
     * Header rows ahead of the first item in the right list, used to turn a click position into an
     * adapter index. Starts at 1 and becomes 2 once refreshProjectList adds the category title
     * header.
     */
    private int headerOffset = 1;
    private TextView headerTv; // 右侧 列表header 用来显示当前类别名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_project_book);
        ButterKnife.bind(this);
        bindRefreshView(pullToRefreshListView);
        leftListview.setOnItemClickListener(this);
        pullToRefreshListView.setOnItemClickListener(this);
        selectedItemView.setCallBack(this);
        selectedItemView.setTitle("已选项目");
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.select_project_title);
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setRightImage(R.drawable.search_white);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // The vehicle ids must be read before any page request, because reloadData sends them; the
        // refreshProjectList call below only creates the adapter, since no items are loaded yet.
        brandId = getIntent().getStringExtra(EXTRA_BRAND_ID);
        seriesId = getIntent().getStringExtra(EXTRA_SERIES_ID);
        modelId = getIntent().getStringExtra(EXTRA_MODEL_ID);
        // Unchecked cast of whatever the caller stored under TAG; null if nothing was stored.
        cachedProjects = (List<BookProject>) getOccasionStack().get(TAG);
        refreshProjectList();
        loadProjectTypes();
        return true;
    }

    /**
     * On a non-empty result, selects the first category's group number, builds the left list and
     * starts a refresh that leads to reloadData. With an empty result no item page is requested,
     * and updateEmptyStatus runs in both cases.
     */
    private void loadProjectTypes() {
        getLoadingManager().show();

        getApiService().queryBookProjectTypes("REPAIRBOOKING_REPITEMGROUP_ENUM",
                new DecoratorResponseListener<List<BookProjectType>>(this) {
                    @Override
                    protected void onSucceed(List<BookProjectType> result, boolean cache, boolean noCache,
                                             Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        typeList = result;
                        if (!StringUtils.isEmpty(typeList)) {
                            selectedGroupNumber = typeList.get(0).groupLongNumber;
                            refreshTypeList();
                            startRefreshing();
                        }
                        updateEmptyStatus(typeList);
                    }
                });
    }

    /**
     * If the page helper has no current page yet, it is advanced to one; otherwise the current
     * page is refetched. This is how loadNextPage, which advances first, gets its next page.
     */
    @Override
    public boolean reloadData() {
        final PageLoader.Page page;
        if (pageDataHelper.currentPage() == null) {
            page = pageDataHelper.nextPage();
        } else {
            page = pageDataHelper.currentPage();
        }
        // The empty-group case is chosen here: with no selected group number, "other" is passed in
        // the argument after it; otherwise that argument is null.
        getApiService().getBookProjectList("REP_ITEM_ENUM", page.offset, page.limit, null, "1",
                brandId, seriesId, modelId, selectedGroupNumber, TextUtils.isEmpty(selectedGroupNumber) ? "other" : null, new BaseResponseListener<BookProjectList>(this) {
                    @Override
                    protected void onSucceed(BookProjectList response, boolean cache, boolean noCache,
                                             Object tag) {
                        super.onSucceed(response, cache, noCache, tag);
                        showRefreshedData(page, response.projectList);
                        // The list shown comes from the page helper rather than from this response
                        // alone.
                        projectList = pageDataHelper.getData();
                        if (!StringUtils.isEmpty(projectList)) {
                            emptyTv.setVisibility(View.GONE);
                        } else {
                            emptyTv.setVisibility(View.VISIBLE);
                        }
                        refreshProjectList();
                    }
                });
        return super.reloadData();
    }

    @Override
    protected void onRefreshRequested() {
        // Paging is reset before reloading so the request goes through the page helper's starting
        // state.
        resetLoadMore();
        reloadData();
    }

    @Override
    protected void loadNextPage() {
        // Advances the helper first, so that reloadData finds a current page and fetches it.
        pageDataHelper.nextPage();
        reloadData();
    }

    /**
     * Counts are recomputed before the adapter is updated, so every redraw reflects
     * selectedProjects. The footer is added only once, when the adapter is created.
     */
    private void refreshTypeList() {
        updateTypeSelectedCount();
        if (typeAdapter == null) {
            typeAdapter = new ProjectTypeAdapter(this, typeList);
            leftListview.setAdapter(typeAdapter);
            View footer = LayoutInflater.from(this).inflate(R.layout.item_left_foot, null);
            leftListview.addFooterView(footer);
        } else {
            typeAdapter.setData(typeList);
            typeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The first call only creates the adapter with the current items. Later calls push the items
     * and the selection, add the category title header once (while fewer than two headers exist)
     * and set headerOffset to 2 so item clicks stay aligned.
     */
    private void refreshProjectList() {
        if (projectAdapter == null) {
            projectAdapter = new SelectProjectRightAdapter(this, projectList);
            listView.setAdapter(projectAdapter);
        } else {
            projectAdapter.setData(projectList);
            projectAdapter.setSelectedProjects(selectedProjects);
            projectAdapter.notifyDataSetChanged();
            if (listView.getHeaderViewsCount() < 2) {
                headerTv = (TextView) LayoutInflater.from(this).inflate(R.layout.dish_right_list_header, null);
                listView.addHeaderView(headerTv);
                headerOffset = 2;
            }
            updateHeaderTitle();
        }
    }

    /**
     * Does nothing until both the header and the left adapter exist, or while no category is
     * selected.
     */
    private void updateHeaderTitle() {
        if (headerTv != null && typeAdapter != null) {
            BookProjectType selectedType = typeAdapter.getSelectedType();
            if (selectedType != null) {
                headerTv.setText(selectedType.groupName);
            }
        }
    }

    /**
     * Both lists share this listener, and the parent's id tells them apart.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.left_listview) {
            // Ignores a repeat tap on the current category and the footer row. With 5 categories
            // the footer sits at position 5, which fails the position < getCount() check.
            if (position != typeAdapter.getSelectedPosition() && position >= 0 && position < typeAdapter.getCount()) {
                typeAdapter.setSelectedPosition(position);
                typeAdapter.notifyDataSetChanged();
                emptyTv.setVisibility(View.GONE);
                updateHeaderTitle();
                BookProjectType type = (BookProjectType) typeAdapter.getItem(position);
                selectedGroupNumber = type.groupLongNumber;
                // Paging is reset so that the new category loads from its first page.
                resetLoadMore();
                startRefreshing();
            }
        } else {
            // Header rows are skipped. With headerOffset 2, position 2 maps to adapter item 0.
            if (position < headerOffset) {
                return;
            }
            BookProject project = projectAdapter.getItem(position - headerOffset);
            BookProjectType selectedType = typeAdapter.getSelectedType();
            // Item taps are ignored while no category is selected.
            if (selectedType != null) {
                // Whether a project counts as already selected depends on BookProject's equals.
                if (selectedProjects.contains(project)) {
                    selectedType.selectedCount -= 1;
                    selectedProjects.remove(project); // 移除相同项数据
                } else {
                    selectedType.selectedCount += 1;
                    selectedProjects.add(project);
                    // Adding an item that is already cached only shows a notice; the item is still
                    // added.
                    if (!StringUtils.isEmpty(cachedProjects) && cachedProjects.contains(project)) { // 与已缓存项目相同
                        ToastUtils.showShort(this, getString(R.string.repeat_item_notice, project.name));
                    }
                }
                // refreshTypeList recounts every category from selectedProjects, which overwrites
                // the plus-or-minus-one changes made above.
                refreshTypeList();
                refreshProjectList();
                updateCarBadge();
            }
        }
    }

    /**
     * Handles only the title bar's right button. It passes the vehicle ids and current selection
     * as extras, and the cached projects through the occasion stack, where onActivityResult
     * removes them again.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() != R.id.title_right) {
            return;
        }
        Intent intent = new Intent(this, SearchProjectActivity.class);
        intent.putExtra(SelectProjectActivity.EXTRA_BRAND_ID, brandId);
        intent.putExtra(SelectProjectActivity.EXTRA_SERIES_ID, seriesId);
        intent.putExtra(SelectProjectActivity.EXTRA_MODEL_ID, modelId);
        intent.putExtra("selectedList", (Serializable) selectedProjects);
        getOccasionStack().put("SearchProjectActivity", cachedProjects);
        startActivityForResult(intent, REQUEST_CODE_SEARCH);
    }

    @OnClick(R.id.confirm_btn)
    public void onConfirmBtnClicked() {
        finishWithData((Serializable)selectedProjects);
    }

    /**
     * Works only while the badge is showing, meaning at least one item is counted. Each time the
     * panel opens, its rows are rebuilt from selectedProjects in list order, and onDelete relies
     * on that order.
     */
    @OnClick(R.id.car_iv)
    public void onCarIvClicked() {
        if (carTagTv.getVisibility() == View.VISIBLE){
            if (selectedItemView.getVisibility() == View.VISIBLE) {
                selectedItemView.setVisibility(View.GONE);
            } else {
                selectedItemView.setVisibility(View.VISIBLE);
                List<SelectedItemView.ItemData> list = new ArrayList<>();
                for (BookProject selectedProject : selectedProjects) {
                    SelectedItemView.ItemData itemData = new SelectedItemView.ItemData();
                    itemData.code = selectedProject.id;
                    itemData.name = selectedProject.name;
                    list.add(itemData);
                }
                selectedItemView.setSelectedAdapter(list);
            }
        }
    }

    /**
     * The badge total is the sum of the per-category counts, not the size of selectedProjects, so
     * a project that matches no category adds nothing. For example, 2 items in one category and 1
     * in another show "3".
     */
    private void updateCarBadge() {
        int selectedCount = 0;
        if (typeList != null) {
            for (BookProjectType type : typeList) {
                selectedCount += type.selectedCount;
            }
        }
        if (selectedCount > 0) {
            carIv.setImageResource(R.drawable.light_car);
            carTagTv.setText(String.valueOf(selectedCount));
            carTagTv.setVisibility(View.VISIBLE);
        } else {
            carIv.setImageResource(R.drawable.dark_car);
            carTagTv.setVisibility(View.GONE);
        }
    }

    // 按已选项目重新统计每个类别的已选个数
    private void updateTypeSelectedCount() {
        // Nothing can be counted before the categories have loaded.
        if (typeList == null) {
            return;
        }
        for (BookProjectType type : typeList) {
            int count = 0;
            for (BookProject project : selectedProjects) {
                // A project counts toward each category whose isSameType accepts the project's
                // itemLongNumber.
                if (type.isSameType(project.itemLongNumber)) {
                    count += 1;
                }
            }
            type.selectedCount = count;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful search result replaces the whole selection; a success with no data clears
        // it. Both lists and the badge are then redrawn.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SEARCH) {
                if (data != null) {
                    selectedProjects = (List<BookProject>) data.getSerializableExtra("resultData");
                } else {
                    selectedProjects.clear();
                }
                refreshTypeList();
                refreshProjectList();
                updateCarBadge();
            }
        }
        // Runs for every request code and result, including a cancelled search.
        getOccasionStack().remove("SearchProjectActivity"); // 清除传给搜索页的缓存
    }

    /**
     * Counts are zeroed and the list is cleared before the redraws, then the panel is hidden and
     * the badge updated.
     */
    @Override
    public void onClear() {
        if(typeList != null){
            for(BookProjectType bookProjectType : typeList){
                bookProjectType.selectedCount = 0;
            }
        }
        selectedProjects.clear();
        refreshTypeList();
        refreshProjectList();
        selectedItemView.setVisibility(View.GONE);
        updateCarBadge();
    }

    @Override
    public void onDelete(int position, SelectedItemView.ItemData data) {
        // The position is used directly as an index into selectedProjects, which matches the panel
        // order built in onCarIvClicked. The panel is hidden once nothing remains.
        selectedProjects.remove(position);
        if (selectedProjects.size() == 0) {
            selectedItemView.setVisibility(View.GONE);
        }
        refreshTypeList();
        refreshProjectList();
        updateCarBadge();
    }
}
