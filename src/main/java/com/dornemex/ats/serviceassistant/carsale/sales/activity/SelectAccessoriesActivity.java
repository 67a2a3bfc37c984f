/*
 * Lets the user pick accessory materials, grouped by type, for a sales order, and hands the picked
 * list back through the occasion stack. At start the cached filter is loaded and given fixed
 * sale-order fields. reloadData then fetches the types plus all materials, updateTypeList installs
 * the left adapter, and paged requests fill the right list with the selected type's materials. The
 * shared selectedMaterials list drives the per-type counts, the car badge, the total and the
 * pop-up selected list, and changes to it are followed by count updates and adapter refreshes.
 * Results from the filter, add and search screens arrive in onActivityResult and either reload or
 * refresh from that list.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.AccessoriesFilterActivity;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.DishLeftAdapter;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.MaterialRightAdapter;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.Type;
import com.dornemex.ats.serviceassistant.entity.repair.AccessoriesFilter;
import com.dornemex.ats.serviceassistant.general.adapter.SelectedProjectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on the left type list; onItemClick switches the type whose materials are
 * paged into the right list.
 */
public class SelectAccessoriesActivity extends RefreshListActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.pullToRefreshListView)
    protected PullToRefreshListView pullToRefreshListView;//精品列表
    @BindView(R.id.left_listview)
    protected ListView leftListview;//分类列表
    @BindView(R.id.title_filter)
    protected TextView titleFilterTv;//筛选显示
    @BindView(R.id.empty_data)
    protected TextView emptyTv;//无数据提示

    @BindView(R.id.total_money_tv)
    protected TextView moneyTv;//选中精品总金额
    @BindView(R.id.select_project_lv)
    protected ListView selecedLv;//右下弹出列表

    @BindView(R.id.selected_project_ll)
    protected LinearLayout selectedProjectLl;//已选精品boxLayout
    @BindView(R.id.car_iv)
    protected ImageView carIv;
    @BindView(R.id.select_tag_tv)
    protected TextView carTagTv;

    /**
     * Created lazily in showMaterials, so it is null until the first page of materials is shown,
     * and updateHeaderTitle does nothing before then.
     */
    private TextView headerTv;  //精品header显示的名称

    /**
     * 类别大全集合
     */
    private List<Type> typeList;
    /**
     * 类别左边adapter
     */
    private DishLeftAdapter typeAdapter;
    /**
     * 精品右边adapter
     */
    private MaterialRightAdapter materialAdapter;

    /**
     * 已选择的精品集合
     */
    private List<Material> selectedMaterials = new ArrayList<Material>();

    /**
     * Created on the first refreshSelectedList call, which happens through refreshAll once the
     * types have loaded.
     */
    private SelectedProjectAdapter selectedAdapter;

    /**
     * 系统筛选
     */
    private AccessoriesFilter filter;

    /**
     * Request code for the filter screen; the add and search screens use the literal codes 10 and
     * 151, matched in onActivityResult.
     */
    private String repairId;
    public static final int filterRequestCode = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_car_accessories);
        // Binding must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        bindRefreshView(pullToRefreshListView);

        leftListview.setOnItemClickListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setState(0);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {

        //加载本地筛选缓存文件
        filter = (AccessoriesFilter) AppFileUtils.loadObjectFromCache(this, AccessoriesFilter.getFilePath(this));
        // A missing cache gives a fresh filter with the plain icon; a cached non-empty filter
        // switches the title icon to the "has filter" drawable.
        if (filter == null) {
            filter = new AccessoriesFilter();
        } else if (!filter.isEmpty()) {
            titleFilterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.filter_has, 0);
        }
        // These four fields are overwritten on every start, so cached values for them never reach
        // a query; repairID is whatever the launching intent passed.
        filter.meal = 1;
        filter.selectedMaterial = 0;
        filter.billType = "AUTOSALEORDER";
        filter.repairID = getIntent().getStringExtra("repairID");

        // 获取从销售单上一级页面传过来的已选精品集合。
        Object big = getOccasionStack().get("activityBigParam");
        // The caller leaves its current selection under "activityBigParam"; addAll copies the
        // references, so the Material objects are shared with the caller's list.
        if (big instanceof List) {
            @SuppressWarnings("unchecked")
            List<Material> selectedIds = (List<Material>) big;
            if (selectedIds.size() > 0) {
                selectedMaterials.addAll(selectedIds);
            }
        }
        // The key is cleared here so the list is not read again later, and validSelectData writes
        // the result back under the same key.
        getOccasionStack().remove("activityBigParam");

        ((TextView) findViewById(R.id.select_project_tv)).setText(R.string.car_sale_selected_boutique);

        // Starts with no data; showMaterials supplies each accumulated page.
        materialAdapter = new MaterialRightAdapter(this, null);
        pullToRefreshListView.setAdapter(materialAdapter);

        return super.showInitialData();
    }

    /**
     * 获取精品分类
     */
    @Override
    public boolean reloadData() {

        // 显示辅助视图
        getStatusViewHelper().showLoading(R.string.loading_msg);

        //精品分类查询
        getApiService().queryRepairMaterials(filter, new DecoratorResponseListener<RE.SelectRepairMaterialType>(this) {
            @Override
            protected void onSucceed(RE.SelectRepairMaterialType response, boolean cache, boolean noCache, Object tag) {
                // typeList is replaced only when a response arrives, and id-only entries added
                // from the add screen are filled from allMaterialList before the counts are taken.
                super.onSucceed(response, cache, noCache, tag);

                if (response != null) {
                    typeList = response.typeList;
                    replaceNewMaterials(response.allMaterialList);
                }
                // This runs even for a null response, reusing the previous typeList, so the left
                // list and empty state are still refreshed.
                updateTypeList();
                updateEmptyStatus(typeList);

                // Ends the pull-to-refresh indicator that started this load.
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            protected void showError(int errorCode, String errorMessage) {
                super.showError(errorCode, errorMessage);
                // 没有加载到数据  显示辅助视图内容
                getStatusViewHelper().showError(SelectAccessoriesActivity.this);
            }
        });

        return super.reloadData();
    }

    @Override
    protected void onRefreshRequested() {

        //先清空数据，再重新刷新列表
        startRefreshing();
        loadMaterials();
    }

    @Override
    protected void loadNextPage() {
        // The page is advanced before the request so loadMaterials reads the new current page.
        pageDataHelper.nextPage();
        loadMaterials();
    }

    /**
     * 加载精品，分类未加载时先加载分类
     */
    private void loadMaterials() {

        // Materials are queried by type, so until the types have loaded only the type query is
        // started and no material request is sent.
        if (typeAdapter == null) {

            // 获取分类列表
            reloadData();
            return;
        }

        PageLoader.Page page = pageDataHelper.getCurrentPage();
        // With no current page, nextPage supplies the first one.
        if (page == null) {
            page = pageDataHelper.nextPage();
        }

        // 获取选中分类ID
        Type selectedType = typeAdapter.getSelectedType();

        // The page is captured for the callback so the response is merged as the page that was
        // actually requested.
        final PageLoader.Page finalPage = page;
        // With no type selected, a null class id is sent.
        getApiService().queryRepairMaterialsByClass(finalPage.offset, finalPage.limit, null, filter, selectedType == null ? null : selectedType.id,
                new BaseResponseListener<RE.SelectRepairMaterialType>(this) {
                    @Override
                    protected void onSucceed(RE.SelectRepairMaterialType response, boolean cache,
                                             boolean noCache, Object tag) {
                        super.onSucceed(response, cache, noCache, tag);

                        // The page result is merged into pageDataHelper, and the full accumulated list
                        // is shown rather than only this page.
                        showRefreshedData(finalPage, response.materialList);
                        // 分页加载精品列表
                        List<Material> materials = pageDataHelper.getItems();

                        // The empty hint reflects the whole accumulated list, not only this page.
                        if (StringUtils.isEmpty(materials)) {
                            emptyTv.setVisibility(View.VISIBLE);
                        } else {
                            emptyTv.setVisibility(View.GONE);
                        }
                        showMaterials(materials);
                    }

                    @Override
                    protected void showError(int errorCode, String errorMessage) {
                        super.showError(errorCode, errorMessage);
                        // 没有加载到数据  显示辅助视图内容
                        getStatusViewHelper().showError(SelectAccessoriesActivity.this);
                    }
                });
    }

    /**
     * 加载左侧分类数据
     */
    private void updateTypeList() {
        // The adapter and the blank footer are created once; later type loads only swap the data,
        // so the footer is not added twice.
        if (typeAdapter == null) {
            typeAdapter = new DishLeftAdapter(this, typeList);
            leftListview.setAdapter(typeAdapter);

            // 加一个空白的item
            View view = LayoutInflater.from(this).inflate(R.layout.item_left_foot, null);
            leftListview.addFooterView(view);
        } else {
            typeAdapter.setData(typeList);
            typeAdapter.notifyDataSetChanged();
        }
        // Recounts the selection against the new types, then clears paging so the material list
        // reloads for the current type.
        refreshAll();
        startRefreshing();

        //隐藏辅助视图  显示数据集合
        getStatusViewHelper().hide();
    }

    /**
     * 加载精品数据   初始化精品列表，增加head
     */
    private void showMaterials(List<Material> materials) {

        // The header and the item listener are set up only while the list reports fewer than two
        // header views, so later pages do not add them again once that count is reached.
        if (listView.getHeaderViewsCount() < 2) {
            headerTv = (TextView) LayoutInflater.from(this).inflate(
                    R.layout.dish_right_list_header, null);
            listView.addHeaderView(headerTv);

            //精品列表的点击事件
            materialAdapter.setListener(new MaterialRightAdapter.OnItemActionListener() {
                @Override
                public void onItemAction(View view, Material material, int position) {

                    // The tap toggles the material only when a type is selected. If the type count
                    // is 2 and the material is already chosen, it drops to 1 and the material is
                    // removed. contains and remove rely on Material.equals.
                    Type selectedType = typeAdapter.getSelectedType();
                    if (selectedType != null) {
                        if (selectedMaterials.contains(material)) {
                            selectedType.selectedCount--;
                            selectedMaterials.remove(material);
                        } else {
                            selectedType.selectedCount++;
                            selectedMaterials.add(material);
                        }
                    }
                    materialAdapter.notifyDataSetChanged();
                    typeAdapter.notifyDataSetChanged();
                    updateCarIcon();
                    updateTotalMoney();
                }
            });
        }

        // Order matters: the loaded data first replaces id-only selections, the counts and total
        // are then computed from the filled-in entries, and the selected marks are set last.
        updateHeaderTitle();

        materialAdapter.setData(materials);
        materialAdapter.notifyDataSetChanged();
        replaceNewMaterials(materials);

        countSelectedPerType();
        updateTotalMoney();
        updateCarIcon();

        // 将已经选择的精品设置为选中状态
        materialAdapter.setMaterials(selectedMaterials);
    }

    /**
     * 刷新已选精品列表
     */
    private void refreshSelectedList() {

        // The adapter and its touch listener are built once; later calls only hand over the
        // current selection and recompute the height.
        if (selectedAdapter == null) {
            selectedAdapter = new SelectedProjectAdapter();
            selectedAdapter.setListener(new ViewTouchListener() {

                @Override
                public void onItemDown(View view, int position, int id) {

                    // The id passed by the adapter is used as an index into selectedMaterials.
                    Material material = selectedMaterials.get(id);

                    // 修改已选标记
                    for (Type type : typeList) {
                        // Only the first type whose id matches the material's class is
                        // decremented; a material with no matching type changes no count.
                        if (type.id != null && type.id.equals(material.materialClassId)) {
                            type.selectedCount--;
                            break;
                        }
                    }
                    typeAdapter.notifyDataSetChanged();

                    // 刷新分类与精品
                    materialAdapter.notifyDataSetChanged();

                    // 移除精品，刷新已选精品
                    selectedAdapter.removeMaterial(id);

                    // 如果精品数量小于7  list的height为包裹内容  需要重新赋值
                    resetSelectedListHeight();

                    // 合计金额
                    updateTotalMoney();

                    //重新刷新 汽车效果
                    updateCarIcon();

                    if (selectedMaterials.size() == 0) {
                        selectedProjectLl.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onItemUp(View view, int position, int id) {

                }
            });
            selectedAdapter.setMaterials(selectedMaterials);
            selecedLv.setAdapter(selectedAdapter);
        } else {
            selectedAdapter.setMaterials(selectedMaterials);
        }

        //必须重新设置明细列表的高
        adjustSelectedListHeight();
    }

    /**
     * 新增精品只带id，用加载到的同一精品替换
     */
    private void replaceNewMaterials(List<Material> loaded) {
        // Entries added from the add screen carry only an id and a null name. If such an entry
        // equals the item at index 3 of the loaded list, it is replaced by that loaded object.
        // Named entries keep their own object, so their buyNumber stays.
        for (int i = 0; loaded != null && i < selectedMaterials.size(); i++) {
            int index = loaded.indexOf(selectedMaterials.get(i));
            if (selectedMaterials.get(i).name == null && index >= 0) {
                selectedMaterials.set(i, loaded.get(index));
            }
        }
    }

    /**
     * 设置已选中的类别
     */
    private void countSelectedPerType() {
        // Counts are rebuilt from scratch. Two selected materials in class "x" give type x a count
        // of 2, and a material with a null class id adds to no type.
        if (typeList != null) {
            for (Type type : typeList) {
                int cnt = 0;
                for (Material material : selectedMaterials) {
                    if (material.materialClassId != null
                            && material.materialClassId.equals(type.id)) {
                        cnt++;
                    }
                }
                type.selectedCount = cnt;
            }
        }
    }

    /**
     * 刷新分类、精品与已选列表
     */
    private void refreshAll() {
        // Recounting comes before the notifies so both lists draw the new counts and marks, and
        // the pop-up list is rebuilt last.
        countSelectedPerType();
        if (typeAdapter != null) {
            typeAdapter.notifyDataSetChanged();
        }
        if (materialAdapter != null) {
            materialAdapter.setMaterials(selectedMaterials);
            materialAdapter.notifyDataSetChanged();
        }

        refreshSelectedList();
    }

    /**
     * 修改汽车已点效果与选中精品数字
     */
    private void updateCarIcon() {
        // Three selected items show the lit car with a badge of "3"; none shows the dark car and
        // hides the badge, which also disables the pop-up toggle.
        int selected = selectedMaterials.size();

        if (selected > 0) {
            carIv.setImageResource(R.drawable.light_car);
            carTagTv.setText(String.valueOf(selected));
            carTagTv.setVisibility(View.VISIBLE);
        } else {
            carIv.setImageResource(R.drawable.dark_car);
            carTagTv.setVisibility(View.GONE);
        }
    }

    /**
     * 已选择精品总金额
     */
    private void updateTotalMoney() {

        double sum = 0.0;
        for (Material material : selectedMaterials) {
            // A material with a non-empty buyMaterialID adds 0. Otherwise the sale price is
            // multiplied by buyNumber, with a count of zero or less taken as 1: price 120 with
            // buyNumber 3 adds 360, and with 0 it adds 120.
            sum = sum + (!StringUtils.isEmpty(material.buyMaterialID) ? 0 : material.salePrice) * (material.buyNumber > 0 ? material.buyNumber : 1);
        }
        moneyTv.setText(StringUtils.formatMoney(sum));
    }

    /**
     * 按最多7项计算已选列表的高度
     */
    private void adjustSelectedListHeight() {
        // Only the first seven rows are measured. Ten rows of 50 px give 350 px, and the list
        // scrolls for the rest.
        int count = selectedAdapter.getCount();
        count = count > 7 ? 7 : count;
        int height = 0;
        for (int i = 0; i < count; i++) {
            View listItem = selectedAdapter.getView(i, null, selecedLv);
            // Passing zero for both specs measures each row unconstrained, at its natural height.
            listItem.measure(0, 0);
            height += listItem.getMeasuredHeight();
        }
        // The cast needs the list's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selecedLv.getLayoutParams();
        params.height = height;
        selecedLv.setLayoutParams(params);
    }

    private void resetSelectedListHeight() {
        // Below seven entries the list wraps its content again; at seven or more the capped height
        // set earlier is kept.
        if (selectedAdapter.getCount() < 7) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selecedLv.getLayoutParams();
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            selecedLv.setLayoutParams(params);
        }
    }

    /**
     * 返回键
     */
    @OnClick(R.id.title_back)
    protected void onClickBack() {
        finish();
    }

    /**
     * 选择筛选
     */
    @OnClick(R.id.title_filter)
    protected void onClickFilter() {
        Intent intent = new Intent(this, AccessoriesFilterActivity.class);
        // The current filter goes to the filter screen as an extra; the edited copy comes back
        // under "resultData".
        intent.putExtra("AccessoriesFilter", filter);
        startActivityForResult(intent, filterRequestCode);
    }

    /**
     * 新增精品
     */
    @OnClick(R.id.add_new_tv)
    protected void startAddMaterialActivity() {
        Intent intent = new Intent(this, AddBoutiqueActivity.class);
        // Request code 10 is handled in onActivityResult, where the returned id becomes a new
        // selection.
        startActivityForResult(intent, 10);
    }

    /**
     * 模糊查询入口
     */
    @OnClick(R.id.select_search_tv)
    protected void startSearchActivity() {
        // The search screen gets the current list under "search" and leaves its result under the
        // same key, which is read back for code 151.
        getOccasionStack().put("search", selectedMaterials);//把已经选择的精品传到搜索页面
        Intent intent = new Intent(this, SelectAccessoriesSearchActivity.class);
        intent.putExtra("AccessoriesFilter", filter);
        startActivityForResult(intent, 151);
    }

    /**
     * 要点击关闭隐藏
     */
    @OnClick(R.id.close_img)
    protected void closeSelectedProjectLayout() {
        selectedProjectLl.setVisibility(View.GONE);
    }

    /**
     * 汽车显示点击弹出已选
     */
    @OnClick(R.id.car_layout)
    protected void onClickSelectedProject() {
        // The pop-up opens or closes only while the badge is visible, that is, while at least one
        // material is selected.
        if (carTagTv.getVisibility() == View.VISIBLE) {
            if (selectedProjectLl.getVisibility() == View.VISIBLE) {
                selectedProjectLl.setVisibility(View.GONE);
            } else {
                selectedProjectLl.setVisibility(View.VISIBLE);
                refreshSelectedList();
            }
        }
    }

    /**
     * 清空已选
     */
    @OnClick(R.id.delete_apply_dish)
    protected void clearSelectedMaterial() {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(getString(R.string.notice));
        builder.setMessage((CharSequence) getString(R.string.clear_selected_boutique_notice));
        builder.setCancelButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, true);
        builder.setConfirmButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // All type counts are zeroed together with the list, so no type keeps a stale
                // count.
                if (typeList != null) {
                    for (Type type : typeList) {
                        type.selectedCount = 0;
                    }
                }

                materialAdapter.notifyDataSetChanged();
                typeAdapter.notifyDataSetChanged();

                selectedMaterials.clear();
                // The selected adapter is given the emptied list.
                selectedAdapter.setMaterials(selectedMaterials);

                selectedProjectLl.setVisibility(View.GONE);
                updateCarIcon();
                updateTotalMoney();
            }
        });
        builder.createDialog().show();
    }

    /**
     * 完成操作
     */
    @OnClick(R.id.title_valid)
    protected void validSelectData() {

        //校验选中数据  精品无数量时提示
        for (Material material : selectedMaterials) {
            // Any selected material with a count of zero or less blocks the finish with a toast,
            // although the total treats such a count as 1.
            if (material.buyNumber <= 0) {
                ToastUtils.showShort(this, R.string.sheet_spray_material_can_not_zero);
                return;
            }
        }

        // 将已选精品传递到上一个页面
        getOccasionStack().put("activityBigParam", selectedMaterials);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case filterRequestCode:
                    AccessoriesFilter filter2 = (AccessoriesFilter) data.getSerializableExtra("resultData");
                    if (null != filter2) {
                        // Only the brand, supplier, attribute and warehouse fields are copied, so
                        // meal, billType, selectedMaterial and repairID set at start are kept.
                        filter.materialBrandId = filter2.materialBrandId;
                        filter.materialBrandName = filter2.materialBrandName;
                        filter.supplierId = filter2.supplierId;
                        filter.supplierName = filter2.supplierName;
                        filter.attributes = filter2.attributes;
                        filter.wareHouseIds = filter2.wareHouseIds;
                        filter.wareHouseNames = filter2.wareHouseNames;

                        if (filter.isEmpty()) {
                            titleFilterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                    R.drawable.filter_none, 0);
                        } else {
                            titleFilterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                    R.drawable.filter_has, 0);
                        }

                    } else {
                        titleFilterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.filter_none, 0);
                    }
                    // The types are queried again with the new filter, which resets the paging of
                    // materials.
                    reloadData();

                    break;
                case 10:// 新增精品
                    String id = data.getStringExtra("material_id");
                    // The new material carries only its id. The loaded copy with its class and
                    // price replaces it once the reload or its type's page brings it.
                    Material material = new Material();
                    // The id-only entry is counted and priced only after a load replaces it with
                    // the full object.
                    material.id = id;
                    selectedMaterials.add(material);

                    //重新刷新精品与分类信息
                    reloadData();
                    break;

                case 151: //跟搜索的联动
                    // The list reference is replaced by the one the search screen left; refreshAll
                    // hands the new list to both adapters.
                    selectedMaterials = (List<Material>) getOccasionStack().get("search");
                    //刷新分类与精品
                    refreshAll();
                    //合计金额
                    updateTotalMoney();
                    //重新刷新 汽车效果
                    updateCarIcon();

                    getOccasionStack().remove("search");
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the selected pop-up and only then leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && selectedProjectLl.getVisibility() == View.VISIBLE) {
            selectedProjectLl.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void updateHeaderTitle() {
        if (headerTv != null) {
            // Only a selected type's name is shown; with no selection the header keeps its
            // previous text.
            Type type = typeAdapter.getSelectedType();
            if (type != null) {
                headerTv.setText(type.name);
            }
        }
    }

    /**
     * A repeat click on the current type is ignored, and so is the footer: with 5 types the footer
     * sits at position 5, which fails the check against getCount.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //同等点击跳过
        if (position != typeAdapter.getSelectedPosition()
                && position >= 0
                && position < typeAdapter.getCount()) {

            //设置位置，刷新adapter
            typeAdapter.setSelectedPosition(position);
            typeAdapter.notifyDataSetChanged();

            // 更新列表头
            updateHeaderTitle();  //确认选择类别名称
            getStatusViewHelper().showLoading(R.string.loading_msg);  //辅助视图显示
            // 清空数据
            startRefreshing();
            getStatusViewHelper().hide();
        }
    }
}
