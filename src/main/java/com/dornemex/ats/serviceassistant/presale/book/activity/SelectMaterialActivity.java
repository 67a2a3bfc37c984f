/*
 * Booking screen for picking materials. A left list of material groups drives a paged right list
 * fetched by getEasSelectResult for the chosen group's groupLongNumber and the brand, series and
 * model ids. Row taps toggle materials in selectedMaterials. After each change refreshLeftList
 * recomputes every group's selectedCount from that list, refreshMaterialList redraws the checks,
 * and refreshCarBadge sums the counts into the cart badge. The search button hands the selection
 * to SearchMaterialActivity and takes back its result, and confirm sends the chosen ids to
 * getMaterialPrice and returns the priced list.
 */
package com.dornemex.ats.serviceassistant.presale.book.activity;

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
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.SelectedItemView;
import com.dornemex.ats.serviceassistant.presale.book.adapter.ProjectTypeAdapter;
import com.dornemex.ats.serviceassistant.presale.book.adapter.SelectMaterialAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookMaterial;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookMaterialList;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProjectType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *选择配件 预约页面
 */
public class SelectMaterialActivity extends RefreshListActivity
        implements AdapterView.OnItemClickListener, SelectedItemView.OnSelectedItemListener {

    /**
     * Intent extra keys, all read in showInitialData.
     */
    public static final String CUSTOMER_ID = "customerId";

    public static final String BRAND_ID = "brandId";
    public static final String SERIES_ID = "seriesId";
    public static final String MODEL_ID = "modelId";
    public static final String DEFAULT_PAY_TYPE_ID = "defaultPayTypeId";
    public static final String MATERIAL_DISCOUNT = "materialDiscount";

    /**
     * Request code for SearchMaterialActivity; onActivityResult applies a returned list only when
     * this code comes back.
     */
    private static final int REQUEST_CODE_SEARCH = 1;

    /**
     * Also the occasion-stack key from which existingMaterials is read.
     */
    public static final String TAG = "SelectMaterialActivity";
    private List<BookProjectType> projectTypes;
    private List<BookMaterial> materials;
    private List<BookMaterial> existingMaterials;//列表中已存在的元素，重复选择时提示

    private ProjectTypeAdapter typeAdapter;
    private SelectMaterialAdapter materialAdapter;

    private String customerId;//客户id

    private String brandId;
    private String seriesId;
    private String modelId;
    private String defaultPayTypeId;
    /**
     * Read with getDoubleExtra and a default of 0, so a missing extra gives 0.0 rather than null.
     */
    private Double materialDiscount;

    /**
     * Group filter sent by reloadData; it starts as the first group's value and follows taps on
     * the left list.
     */
    private String groupLongNumber;
    /**
     * Header row above the materials that shows the selected group's name; it is created lazily in
     * refreshMaterialList.
     */
    private TextView groupHeaderView;

    @BindView(R.id.left_listview)
    protected ListView leftListview;
    @BindView(R.id.pullToRefreshListView)
    protected PullToRefreshListView pullToRefreshListView;

    @BindView(R.id.car_iv)
    protected ImageView carIv;
    @BindView(R.id.select_tag_tv)
    protected TextView carTagTv;
    @BindView(R.id.select_project_lv)
    protected ListView selectedLv;
    @BindView(R.id.empty_data)
    protected TextView emptyTv;
    @BindView(R.id.selected_item_layout)
    protected SelectedItemView selectedItemView;
    /**
     * Current selection across all groups. The adapter is given this list, onDelete removes from
     * it by position, and onActivityResult replaces it with the search screen's result.
     */
    private List<BookMaterial> selectedMaterials=new ArrayList<>();

    /**
     * Rows in the right list before adapter item 0: this is 1 at first and becomes 2 once
     * groupHeaderView is added.
     */
    private int headerOffset = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_material_book);
        ButterKnife.bind(this);
        bindRefreshView(pullToRefreshListView);

        // Both lists report taps to onItemClick, which tells them apart by the parent's id.
        leftListview.setOnItemClickListener(this);
        pullToRefreshListView.setOnItemClickListener(this);
        selectedItemView.setCallBack(this);
        selectedItemView.setTitle("已选配件");
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.select_material_title);
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setRightIcon(R.drawable.search_white);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        customerId = getIntent().getStringExtra(CUSTOMER_ID);
        brandId = getIntent().getStringExtra(BRAND_ID);
        seriesId = getIntent().getStringExtra(SERIES_ID);
        modelId = getIntent().getStringExtra(MODEL_ID);
        defaultPayTypeId = getIntent().getStringExtra(DEFAULT_PAY_TYPE_ID);
        materialDiscount = getIntent().getDoubleExtra(MATERIAL_DISCOUNT, 0);
        existingMaterials = (List<BookMaterial>) getOccasionStack().get(TAG);

        // Creates the material adapter before anything loads, while materials is still null; the
        // first page is requested only after loadProjectTypes starts the refresh.
        refreshMaterialList();
        loadProjectTypes();

        return true;
    }

    private void loadProjectTypes() {
        getLoadingManager().showLoading();
        getApiService().queryBookProjectTypes("REP_MATERIALGROUP_ENUM", new DecoratorResponseListener<List<BookProjectType>>(this) {
            @Override
            protected void onSucceed(List<BookProjectType> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                projectTypes = result;
                if (!StringUtils.isEmpty(projectTypes)) {
                    // The first group becomes the initial filter, and the right list starts
                    // loading only once groups exist.
                    groupLongNumber = projectTypes.get(0).groupLongNumber;
                    refreshLeftList();
                    startRefreshing();
                }
                // Runs even for an empty group list, so the screen can show its empty state.
                updateEmptyStatus(projectTypes);
            }
        });
    }

    @Override
    public boolean reloadData() {
        final PageLoader.Page page;
        // With no current page, nextPage supplies the first one; otherwise the current page is
        // requested again, which loadNextPage relies on.
        if (pageDataHelper.getCurrentPage() == null) {
            page = pageDataHelper.nextPage();
        } else {
            page = pageDataHelper.getCurrentPage();
        }
        //如果groupLongNumber为空则查询“其他”
        getApiService().getEasSelectResult("REPIRBOOKING_MATERIAL_ENUM", page.offset, page.limit,
            null, "1", brandId, seriesId, modelId, groupLongNumber, TextUtils.isEmpty(groupLongNumber) ? "other" : null,
            new BaseResponseListener<BookMaterialList>(this) {
                @Override
                protected void onSucceed(BookMaterialList result, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(result, cache, noCache, tag);
                    // Hands this page's rows to the base class, then reads the item list back from
                    // pageDataHelper for the adapter.
                    showRefreshedData(page, result.projectList);
                    materials = pageDataHelper.getItems();
                    if (StringUtils.isEmpty(materials)) {
                        emptyTv.setVisibility(View.VISIBLE);
                    } else {
                        emptyTv.setVisibility(View.GONE);
                    }
                    refreshMaterialList();
                }
        });
        return super.reloadData();
    }

    @Override
    protected void onRefreshRequested() {
        // Load-more state is reset before the reload.
        resetLoadMore();
        reloadData();
    }

    @Override
    protected void loadNextPage() {
        // Advances pageDataHelper first, so that reloadData, which reuses the current page,
        // requests the next one.
        pageDataHelper.nextPage();
        reloadData();
    }

    private void refreshLeftList() {
        if (projectTypes == null) {
            return;
        }
        // Counts are recomputed from selectedMaterials before the adapter redraws, so the group
        // badges come from the selection itself rather than from the increments in onItemClick.
        updateSelectedCounts();
        if (typeAdapter == null) {
            typeAdapter = new ProjectTypeAdapter(this, projectTypes);
            leftListview.setAdapter(typeAdapter);
            //增加一个脚view
            View footView = LayoutInflater.from(this).inflate(R.layout.item_left_foot, null);
            // The footer is added once, together with the adapter. Its position equals
            // typeAdapter.getCount(), which the range check in onItemClick rejects.
            leftListview.addFooterView(footView);
        } else {
            typeAdapter.setData(projectTypes);
            typeAdapter.notifyDataSetChanged();
        }
    }

    private void refreshMaterialList() {
        if (materialAdapter == null) {
            materialAdapter = new SelectMaterialAdapter(this, materials);
            listView.setAdapter(materialAdapter);
        } else {
            materialAdapter.setData(materials);
            materialAdapter.setCheckedMaterials(selectedMaterials);
            materialAdapter.notifyDataSetChanged();
            // The group header is added on the first refresh after the adapter exists, and the
            // count check stops a second header. headerOffset becomes 2 so that taps still map to
            // the right item.
            if (listView.getHeaderViewsCount() < 2) {
                groupHeaderView = (TextView) LayoutInflater.from(this).inflate(R.layout.dish_right_list_header, null);
                listView.addHeaderView(groupHeaderView);
                headerOffset = 2;
            }
            updateGroupHeader();
        }
    }

    private void updateGroupHeader() {
        // Skipped until both the header and the group adapter exist, and also when no group is
        // selected.
        if (groupHeaderView != null && typeAdapter != null) {
            BookProjectType selected = typeAdapter.getSelectedType();
            if (selected != null) {
                groupHeaderView.setText(selected.groupName);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.left_listview) {
            // Re-tapping the current group does nothing; the footer row, at position getCount(),
            // fails the range check.
            if (position != typeAdapter.getSelectedPosition() && position >= 0 && position < typeAdapter.getCount()) {
                typeAdapter.setSelectedPosition(position);
                typeAdapter.notifyDataSetChanged();
                emptyTv.setVisibility(View.GONE);
                updateGroupHeader();
                final BookProjectType projectType = (BookProjectType) typeAdapter.getItem(position);
                groupLongNumber = projectType.groupLongNumber;
                // Load-more state is reset before refreshing with the new groupLongNumber.
                resetLoadMore();
                startRefreshing();
            }
        } else {
            // Taps on header rows give a negative index and are ignored; with headerOffset 2,
            // position 2 is material 0.
            if (position - headerOffset < 0) {
                return;
            }
            BookMaterial item = materialAdapter.getItem(position - headerOffset);
            BookProjectType type = typeAdapter.getSelectedType();
            // With no selected group, taps on materials change nothing.
            if(type !=null){
                if(selectedMaterials.contains(item)){
                    type.selectedCount--;
                    selectedMaterials.remove(item);
                }else {
                    type.selectedCount++;
                    selectedMaterials.add(item);
                    // A material already in the caller's list is still selected; the toast only
                    // warns.
                    if (!StringUtils.isEmpty(existingMaterials) && existingMaterials.contains(item)) {
                        ToastUtils.show(this, getString(R.string.repeat_item_notice, item.materialName));
                    }
                }
                refreshLeftList();
                refreshMaterialList();
                refreshCarBadge();
            }
        }
    }

    @Override
    public void onClick(View focusView) {
        super.onClick(focusView);
        if (focusView.getId() != R.id.title_right) {
            return;
        }
        Intent intent=new Intent(this,SearchMaterialActivity.class);
        intent.putExtra(SearchMaterialActivity.BRAND_ID, brandId);
        intent.putExtra(SearchMaterialActivity.SERIES_ID, seriesId);
        intent.putExtra(SearchMaterialActivity.MODEL_ID, modelId);
        // The search screen starts from the current selection. existingMaterials goes through the
        // occasion stack under the search screen's key so that screen can warn about repeats too.
        intent.putExtra(SearchMaterialActivity.SELECTED_LIST, (Serializable) selectedMaterials);
        getOccasionStack().put(SearchMaterialActivity.ACTIVITY_KEY, existingMaterials);
        startActivityForResult(intent, REQUEST_CODE_SEARCH);
    }

    @OnClick(R.id.confirm_btn)
    public void onConfirmBtnClicked() {
        // With nothing selected, the screen closes with RESULT_OK and no data, and no price
        // request is made.
        if (StringUtils.isEmpty(selectedMaterials)) {
            finishWithResultCode(RESULT_OK);
            return;
        }
        List<String> materialIds = new ArrayList<>();
        for (BookMaterial material : selectedMaterials) {
            materialIds.add(material.materialId);
        }

        // Only the ids go to the server, serialised into one JSON string.
        String jsonMaterialIds = JsonUtils.toJson(materialIds);
        submitMaterialSelection(jsonMaterialIds);
    }

    private void submitMaterialSelection(final String materialIds) {
        getLoadingManager().showLoading();
        getApiService().getMaterialPrice(materialIds, customerId, null, materialDiscount, defaultPayTypeId,
                null, null, new DecoratorResponseListener<List<BookMaterial>>(this) {
                    @Override
                    protected void onSucceed(List<BookMaterial> result, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        // The caller receives the server's priced list, not selectedMaterials
                        // itself.
                        finishWithData((Serializable) result);
                    }
                });
    }

    @OnClick({R.id.car_iv})
    public void onCarIvClicked() {
        // The badge text is visible only when refreshCarBadge counted at least one selection, so
        // the icon does nothing with an empty cart; otherwise each tap toggles the panel.
        if (carTagTv.getVisibility() == View.VISIBLE) {
            if (selectedItemView.getVisibility() == View.VISIBLE) {
                selectedItemView.setVisibility(View.GONE);
            } else {
                selectedItemView.setVisibility(View.VISIBLE );
                List<SelectedItemView.ItemData> datas = new ArrayList<SelectedItemView.ItemData>();
                // Items are built in selectedMaterials order, so a panel position equals the list
                // index that onDelete removes.
                for (BookMaterial material : selectedMaterials) {
                    SelectedItemView.ItemData data = new SelectedItemView.ItemData();
                    data.code = material.materialId;
                    data.name = material.materialName;
                    datas.add(data);
                }

                selectedItemView.setSelectedAdapter(datas);
            }
        }
    }

    private void refreshCarBadge() {
        int total = 0;
        // Groups that have not loaded yet add nothing to the total.
        if (projectTypes != null) {
            for (BookProjectType type : projectTypes) {
                // Materials matched by no group's isSameType are in no selectedCount. With 3
                // selected and one unmatched, the badge shows 2.
                total += type.selectedCount;
            }
        }
        if (total > 0) {
            carIv.setImageResource(R.drawable.light_car);
            carTagTv.setText(String.valueOf(total));
            carTagTv.setVisibility(View.VISIBLE);
        } else {
            carIv.setImageResource(R.drawable.dark_car);
            carTagTv.setVisibility(View.GONE);
        }
    }

    /**
     * 更新types中的count
     */
    private void updateSelectedCounts() {
        // Reached only through refreshLeftList after its null check. Each group counts the
        // selected materials whose matGroupLongNumber it accepts: with two selected in group A and
        // one in B, A gets 2 and B gets 1.
        for (BookProjectType type : projectTypes) {
            int count = 0;
            for (BookMaterial tmpSelectedMaterial : selectedMaterials) {
                if (type.isSameType(tmpSelectedMaterial.matGroupLongNumber)) {
                    count++;
                }
            }
            type.selectedCount = count;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the current selection untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SEARCH) {
                if (data != null) {
                    // The returned list replaces the selection rather than being merged with it.
                    selectedMaterials = (List<BookMaterial>) data.getSerializableExtra("resultData");
                }
                else{
                    selectedMaterials.clear();
                }
                refreshLeftList();
                refreshMaterialList();
                refreshCarBadge();
            }
        }
        // The occasion-stack entry set in onClick is dropped after every result, whatever the
        // codes.
        getOccasionStack().remove(SearchMaterialActivity.ACTIVITY_KEY);
    }

    @Override
    public void onClear() {
        // Counts are zeroed here, and refreshLeftList then recomputes them as zero from the
        // cleared list.
        if (projectTypes != null) {
            for (BookProjectType projectType : projectTypes) {
                projectType.selectedCount = 0;
            }
        }
        selectedMaterials.clear();
        refreshLeftList();
        refreshMaterialList();
        selectedItemView.setVisibility(View.GONE);
        refreshCarBadge();

    }

    @Override
    public void onDelete(int position, SelectedItemView.ItemData item) {
        // position indexes selectedMaterials directly, matching the order in which onCarIvClicked
        // built the panel.
        selectedMaterials.remove(position);
        // The panel closes once its last item is removed.
        if(selectedMaterials.size() ==0) {
            selectedItemView.setVisibility(View.GONE);
        }
        refreshLeftList();
        refreshMaterialList();
        refreshCarBadge();
    }
}
