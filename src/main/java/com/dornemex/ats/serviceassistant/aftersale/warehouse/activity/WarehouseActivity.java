/*
 * Runs a warehouse-inventory search screen: a keyword box with saved search history, three
 * drop-down panels (warehouse and position, material category, shipper) and a "more" filter dialog
 * all write into one shared WarehouseAdvanced filter. Each selection or search calls the inherited
 * startRefreshing, and reloadData sends the keyword, the filter and the current page's offset and
 * limit to the inventory query. On success the pages collected in pageDataHelper become the
 * materials list, which feeds the adapter and the result-count header. The filter and history
 * store are created in showInitialData, so every click handler and reloadData rely on that having
 * run first.
 */
package com.dornemex.ats.serviceassistant.aftersale.warehouse.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.warehouse.adapter.WareMaterialAdapter;
import com.dornemex.ats.serviceassistant.aftersale.warehouse.dialog.WarehouseFilterDialog;
import com.dornemex.ats.serviceassistant.aftersale.warehouse.view.MaterialCategoryViewBlock;
import com.dornemex.ats.serviceassistant.aftersale.warehouse.view.ShipperViewBlock;
import com.dornemex.ats.serviceassistant.aftersale.warehouse.view.WarehouseViewBlock;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.HistoryStore;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.WareMaterial;
import com.dornemex.ats.serviceassistant.entity.warehouse.WarehouseAdvanced;
import com.dornemex.ats.serviceassistant.general.activity.LargeImageActivity;
import com.dornemex.ats.serviceassistant.general.view.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class WarehouseActivity extends RefreshListActivity implements TextWatcher, WarehouseFilterDialog.FilterConfirmListener,
        MaterialCategoryViewBlock.OnCompleteClickListener, ShipperViewBlock.OnShipperSelectListener,
        WarehouseViewBlock.OnCompleteClickListener {

    /**
     * Key under which HistoryStore keeps this screen's search keywords.
     */
    private static final String historyKey = "warehouseHistory";
    /**
     * Size limit handed to HistoryStore for the keyword list.
     */
    private static final int maxHistorySize = 10;

    @BindView(R.id.warehouse_tv)
    protected TextView warehouseTv;
    @BindView(R.id.material_category_tv)
    protected TextView materialCategoryTv;
    @BindView(R.id.shipper_tv)
    protected TextView shipperTv;
    @BindView(R.id.filter_more_tv)
    protected TextView filterMoreTv;
    @BindView(R.id.warehouse_view)
    protected WarehouseViewBlock warehouseView;
    @BindView(R.id.material_category_view)
    protected MaterialCategoryViewBlock materialCategoryView;
    @BindView(R.id.shipper_view)
    protected ShipperViewBlock shipperView;
    @BindView(R.id.content_search_et)
    protected EditText searchEt;
    @BindView(R.id.warehouse_init_history_layout)
    protected FrameLayout initHistoryLayout;
    @BindView(R.id.history_delete_iv)
    protected ImageView historyDeleteIv;
    @BindView(R.id.history_auto_layout)
    protected AutoLinearLayout historyAutoLayout;

    /**
     * Holds the search keywords; created in showInitialData and read by the search and history
     * handlers, which would fail if it were still null.
     */
    private HistoryStore searchHistory;
    /**
     * Snapshot of the store's items; it is re-read after every add, move or clear, because history
     * views look keywords up here by index.
     */
    private List<String> historyKeywords;

    /**
     * Created lazily on the first "more" click and reused after that.
     */
    private WarehouseFilterDialog filterDialog;
    /**
     * Shared query criteria: the panel callbacks and onConfirm each set their own fields, and
     * reloadData sends the whole object.
     */
    private WarehouseAdvanced filter;

    /**
     * Every item loaded so far, taken from pageDataHelper after each successful query; it is null
     * until the first result arrives.
     */
    private List<WareMaterial> materials;
    /**
     * Result-count list header, added once on the first result and reused after that.
     */
    private TextView countHeader;
    /**
     * Created on the first refreshMaterialList call; later calls only swap in its data.
     */
    private WareMaterialAdapter materialAdapter;

    /**
     * ButterKnife.bind has to come before the listener wiring below, because the bound fields are
     * null until it runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse);
        ButterKnife.bind(this);
        // Hands the pull-to-refresh list to the base class, which exposes it as listView.
        bindRefreshView((PullToRefreshListView) findViewById(R.id.content_list));
        searchEt.addTextChangedListener(this);
        // Pressing the keyboard's search key runs the same path as tapping the search icon.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onClickSearch();
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs.
                return false;
            }
        });

        // All three panels report back to this activity, through the onComplete overloads and
        // onSelect.
        warehouseView.setOnCompleteClickListener(this);
        materialCategoryView.setOnCompleteClickListener(this);
        shipperView.setOnShipperSelectListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.warehouse_title);
        getTitleBar().setStyle(0);
        return super.initTitleBar();
    }

    /**
     * Sets up the history store and an empty filter, shows saved keywords and attaches the adapter
     * while materials is still null.
     */
    @Override
    public boolean showInitialData() {
        searchHistory = new HistoryStore(this, historyKey, maxHistorySize);
        historyKeywords = searchHistory.getItems();
        filter = new WarehouseAdvanced();
        showSearchHistory();
        // Creates the adapter now so the list has one before any query returns.
        refreshMaterialList();
        return true;
    }

    /**
     * The query callback needs the page in a final local, finalCurrentPage, because currentPage is
     * assigned in two branches and so cannot be captured by the anonymous listener.
     */
    @Override
    public boolean reloadData() {
        // Reload the page in progress if there is one, otherwise take the one the loader hands out
        PageLoader.Page currentPage;
        if (pageDataHelper.getCurrentPage() == null) {
            currentPage = pageDataHelper.nextPage();
        } else {
            currentPage = pageDataHelper.getCurrentPage();
        }
        PageLoader.Page finalCurrentPage = currentPage;
        String keyword = searchEt.getText().toString();
        getApiService().queryWarehouseInventory(finalCurrentPage.offset, finalCurrentPage.limit, keyword, filter,
                new BaseResponseListener<RE.Decorator<RE.WarehouseSearch>>(this) {

            @Override
            protected void onSucceed(RE.Decorator<RE.WarehouseSearch> result,
                                     boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // Merges this page into pageDataHelper before the accumulated items are read back
                // on the next line.
                showRefreshedData(finalCurrentPage, result.resultData.wareMaterialList);
                materials = pageDataHelper.getItems();
                showResultCount(result.resultData.searchCount);
                refreshMaterialList();
                // The empty view depends on the accumulated list, not on this page alone, so an
                // empty later page still shows earlier results.
                if (StringUtils.isEmpty(materials)) {
                    getStatusViewHelper().showEmpty();
                } else {
                    getStatusViewHelper().showContent();
                }
            }
        });
        return super.reloadData();
    }

    /**
     * Hides the history panel, adds the count header on first use, then formats the total into it.
     */
    private void showResultCount(int resultCount) {
        initHistoryLayout.setVisibility(View.GONE);
        // The null check keeps repeated results from adding a second header to the list.
        if (countHeader == null) {
            countHeader = createHeaderView(R.color.label_color, 0,
                    KeyboardUtils.dpToPx(this, 44.0f));
            listView.addHeaderView(countHeader);
        }
        // The highlighted span runs from index 1 to three characters before the end of the
        // formatted string, so the string resource must place the count inside that range.
        String countString = String.format(getString(R.string.warehouse_count),
                resultCount);
        // Highlight the count part of the header text
        ViewUtils.setSpanText(countHeader, 1, countString.length() - 3,
                R.color.business_report_value, R.dimen.normal_size, countString);
    }
    
    /**
     * Builds a full-width list header of the given pixel height; a bgColorId of 0 or less leaves
     * the background unset, as for the count header.
     */
    private TextView createHeaderView(int textColorId, int bgColorId,
                                      int height) {
        TextView tv = new TextView(this);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.normal_size));
        tv.setTextColor(ContextCompat.getColor(this, textColorId));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding((int) getResources().getDimension(R.dimen.normal_margin), 0, 0, 0);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, height);
        tv.setLayoutParams(params);
        if (bgColorId > 0) {
            tv.setBackgroundColor(ContextCompat.getColor(this, bgColorId));
        }
        return tv;
    }

    /**
     * Moves pageDataHelper to its next page first, because reloadData reuses the current page
     * whenever one exists.
     */
    @Override
    protected void onRefreshRequested() {
        pageDataHelper.nextPage();
        reloadData();
    }

    /**
     * Advances the page before reloading, for the same reason as onRefreshRequested.
     */
    protected void onRetryLoad() {
        pageDataHelper.nextPage();
        reloadData();
    }

    /**
     * Closes the other two panels and the filter dialog, then toggles the warehouse panel, loading
     * its data only when opening it.
     */
    @OnClick(R.id.warehouse_layout)
    protected void onClickWarehouse() {
        materialCategoryView.setVisibility(View.GONE);
        shipperView.setVisibility(View.GONE);
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
        }

        // Read before the toggle; it decides between orange (a warehouse or position is selected)
        // and black arrow styles.
        boolean hasSelection = !TextUtils.isEmpty(filter.warehouseIds) || !TextUtils.isEmpty(filter.whPositionIds);
        if (warehouseView.getVisibility() == View.GONE) {
            warehouseView.loadData();
            warehouseView.setVisibility(View.VISIBLE);
        } else {
            warehouseView.setVisibility(View.GONE);
        }
        updateDropdownArrow(warehouseTv, warehouseView.getVisibility() == View.VISIBLE,
                hasSelection);
    }

    /**
     * Same toggle pattern as onClickWarehouse, for the material-category panel; its selection is
     * the class long number.
     */
    @OnClick(R.id.material_category_layout)
    protected void onClickAccessoriesCategory() {
        warehouseView.setVisibility(View.GONE);
        shipperView.setVisibility(View.GONE);
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
        }

        boolean hasSelection = !TextUtils.isEmpty(filter.materialClassLongNumber);
        if (materialCategoryView.getVisibility() == View.GONE) {
            materialCategoryView.loadData();
            materialCategoryView.setVisibility(View.VISIBLE);
        } else {
            materialCategoryView.setVisibility(View.GONE);
        }
        updateDropdownArrow(materialCategoryTv, materialCategoryView.getVisibility() == View.VISIBLE,
                hasSelection);
    }

    /**
     * Same toggle pattern for the shipper panel, whose selection is ownerIds.
     */
    @OnClick(R.id.shipper_layout)
    protected void onClickShipper() {
        warehouseView.setVisibility(View.GONE);
        materialCategoryView.setVisibility(View.GONE);
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
        }

        boolean hasSelection = !TextUtils.isEmpty(filter.ownerIds);
        if (shipperView.getVisibility() == View.GONE) {
            shipperView.loadData();
            shipperView.setVisibility(View.VISIBLE);
        } else {
            shipperView.setVisibility(View.GONE);
        }
        updateDropdownArrow(shipperTv, shipperView.getVisibility() == View.VISIBLE,
                hasSelection);
    }

    /**
     * Closes all three panels, then toggles the filter dialog, which is created and given its
     * listener only on the first call.
     */
    @OnClick(R.id.filter_more_layout)
    protected void onClickFilterMore() {
        warehouseView.setVisibility(View.GONE);
        materialCategoryView.setVisibility(View.GONE);
        shipperView.setVisibility(View.GONE);
        if (filterDialog == null) {
            filterDialog = new WarehouseFilterDialog(this);
            filterDialog.setOwnerActivity(this);
            filterDialog.setConfirmListener(this);
        }
        if (filterDialog.isShowing()) {
            filterDialog.dismiss();
        } else {
            filterDialog.show();
            // Hands the dialog the current filter each time it opens.
            filterDialog.setAdvanced(filter);
        }
    }

    /**
     * Scrolls back to the top, records a non-empty keyword, hides the keyboard and starts a
     * refresh.
     */
    @OnClick(R.id.search_iv)
    protected void onClickSearch() {
        // Only scrolls when there are rows, as an empty list has no position 0 to select.
        if (!StringUtils.isEmpty(materials)) {
            listView.setSelection(0);
        }
        initHistoryLayout.setVisibility(View.GONE);
        if (searchEt.length() > 0) {
            // Example: searching "pump" adds it to the store, then the list and its views are
            // rebuilt from the store's new order.
            searchHistory.add(searchEt.getText().toString());
            historyKeywords = searchHistory.getItems();
            showSearchHistory();
            // showSearchHistory makes the panel visible whenever keywords exist, so it has to be
            // hidden again here.
            initHistoryLayout.setVisibility(View.GONE);
        }
        KeyboardUtils.hideSoftInput(searchEt);

        startRefreshing();
    }

    /**
     * Tapping the box shows saved keywords only while it is empty.
     */
    @OnClick(R.id.content_search_et)
    protected void onClickSearchEditText() {
        if (searchEt.length() == 0) {
            showSearchHistory();
        }
    }

    /**
     * Clears the store, re-reads the emptied list and removes the old history views.
     */
    @OnClick(R.id.history_delete_iv)
    protected void onClickClearHistory() {
        // Clears the store, re-reads the emptied list and removes the old history views.
        searchHistory.clear();
        historyKeywords = searchHistory.getItems();
        historyAutoLayout.removeAllViews();
        initHistoryLayout.setVisibility(View.GONE);
    }

    /**
     * Handles taps on history chips, which showSearchHistory marks with the
     * item_auto_linear_layout id and their list index as the tag.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.item_auto_linear_layout) {
            // The tag is an Integer index into historyKeywords; it stays valid because the chips
            // are rebuilt every time the list is re-read.
            int tag = (Integer) view.getTag();
            String historyString = historyKeywords.get(tag);
            // The new text is non-empty, so afterTextChanged does not reset the results.
            ViewUtils.setTextAndSelection(searchEt, historyString);
            // Moves the clicked keyword to the front of the store, then re-reads the list and
            // rebuilds the history views so later taps use the new order.
            searchHistory.moveToTop(tag);
            historyKeywords = searchHistory.getItems();
            showSearchHistory();
            if (!StringUtils.isEmpty(materials)) {
                listView.setSelection(0);
            }
            initHistoryLayout.setVisibility(View.GONE);

            startRefreshing();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Once the box is emptied, the history panel is shown again, the count text and list rows are
     * cleared, and the content state is restored, so old results don't show under the history.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (searchEt.length() == 0) {
            initHistoryLayout.setVisibility(View.VISIBLE);
            if (materialAdapter != null) {
                if (countHeader != null) {
                    countHeader.setText(null);
                }
                // A null list is passed to the adapter so the rows vanish; materials itself keeps
                // the loaded items.
                materialAdapter.setMaterials((List<WareMaterial>) null);
                materialAdapter.notifyDataSetChanged();
            }
            getStatusViewHelper().showContent();
        }
    }

    /**
     * Rebuilds one chip per keyword in store order and shows the panel, or hides the panel when
     * there are none.
     */
    private void showSearchHistory() {
        if (StringUtils.isEmpty(historyKeywords)) {
            initHistoryLayout.setVisibility(View.GONE);
        } else {
            List<View> views = new ArrayList<>();
            for (int i = 0, len = historyKeywords.size(); i < len; i++) {
                String str = historyKeywords.get(i);
                TextView textView = (TextView) LayoutInflater.from(this).
                        inflate(R.layout.view_text_layout, null);
                textView.setText(str);
                // This shared id is what onClick checks to recognise a history chip.
                textView.setId(R.id.item_auto_linear_layout);
                textView.setTextColor(ContextCompat.getColor(this, R.color.important_assist_color));
                textView.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_white_solid));
                textView.setOnClickListener(this);
                // The index tag maps a tap back to historyKeywords; with keywords ["a", "b"],
                // tapping "b" gives tag 1.
                textView.setTag(i);
                views.add(textView);
            }
            // Old chips are removed first so rebuilding never duplicates them.
            historyAutoLayout.removeAllViews();
            historyAutoLayout.addViews(views);

            initHistoryLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first call creates the adapter and reads the image setting once; later calls only push
     * the current materials and redraw.
     */
    private void refreshMaterialList() {
        if (materialAdapter == null) {
            materialAdapter = new WareMaterialAdapter();
            materialAdapter.setMaterials(materials);
            listView.setAdapter(materialAdapter);
            SharedPreferences preferences = AppFileUtils.getConfigPreferences(this);
            // Images and the tap-to-enlarge listener are enabled only when the stored value is
            // exactly 1; a missing value counts as 0.
            int isShowImg = preferences.getInt("isShowImg", 0);
            boolean showImage = isShowImg == 1;
            materialAdapter.setShowImage(showImage);
            if (showImage) {
                materialAdapter.setItemClickListener(new ItemClickListener<WareMaterial>() {

                    @Override
                    public void onItemClick(View view, WareMaterial material, int position) {
                        Intent intent = new Intent(WarehouseActivity.this, LargeImageActivity.class);
                        // With a null material the viewer is still started, but with no image list
                        // extra.
                        if (material != null) {
                            ArrayList<String> imageUrls = new ArrayList<>();
                            // The item's image path is appended to the server URL and passed as a
                            // one-item list under "datas".
                            imageUrls.add(ApiConfig.getServerUrl() + material.binmMsgUrl);
                            intent.putExtra("datas", imageUrls);
                        }
                        startActivity(intent);
                    }
                });
            }
        } else {
            // The adapter may hold null after afterTextChanged, so materials is pushed back in on
            // every refresh.
            materialAdapter.setMaterials(materials);
            materialAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Warehouse panel result: stores both id strings, labels the tab with the selection or a fixed
     * default text, then refreshes.
     */
    @Override
    public void onComplete(View view, String warehouseIds, String positionIds, String selectionLabel) {
        filter.warehouseIds = warehouseIds;
        filter.whPositionIds = positionIds;
        // An empty selection label falls back to the fixed default text.
        warehouseTv.setText(TextUtils.isEmpty(selectionLabel) ? "仓库仓位" : selectionLabel);
        startRefreshing();
    }

    /**
     * Category panel result: stores the class long number, labels the tab, refreshes.
     */
    @Override
    public void onComplete(View view, String materialClassLongNumber, String selectionLabel) {
        filter.materialClassLongNumber = materialClassLongNumber;
        materialCategoryTv.setText(TextUtils.isEmpty(selectionLabel) ? "配件类别" : selectionLabel);
        startRefreshing();
    }

    /**
     * Shipper panel result: stores ownerIds, labels the tab, refreshes.
     */
    @Override
    public void onSelect(String ownerIds, String selectionLabel) {
        filter.ownerIds = ownerIds;
        shipperTv.setText(TextUtils.isEmpty(selectionLabel) ? "货主" : selectionLabel);
        startRefreshing();
    }

    /**
     * Copies only the zero-stock flag and brand fields from the dialog, so the panel selections in
     * filter are kept.
     */
    @Override
    public void onConfirm(WarehouseAdvanced advanced, boolean hasFilter) {
        filter.isZero = advanced.isZero;
        filter.setSelectedBrandList(advanced.getSelectedBrandList());
        filter.materialBrandIds = advanced.getSelectedMaterialBrandIds();

        updateFilterButton(hasFilter);
        startRefreshing();
    }

    /**
     * A panel has been hidden: it is matched by reference, and its tab arrow goes back to
     * collapsed in the colour its current selection calls for.
     */
    @Override
    public void hideView(View view) {
        if (view == warehouseView) {
            updateDropdownArrow(warehouseTv, false,
                    !TextUtils.isEmpty(filter.warehouseIds) || !TextUtils.isEmpty(filter.whPositionIds));
        } else if (view == materialCategoryView) {
            updateDropdownArrow(materialCategoryTv, false,
                    !TextUtils.isEmpty(filter.materialClassLongNumber));
        } else if (view == shipperView) {
            updateDropdownArrow(shipperTv, false,
                    !TextUtils.isEmpty(filter.ownerIds));
        }
    }

    /**
     * Orange icon and text when the dialog reports active filters, grey icon with the normal text
     * colour otherwise.
     */
    private void updateFilterButton(boolean hasFilter) {
        if (hasFilter) {
            filterMoreTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter_orange_all, 0, 0, 0);
            filterMoreTv.setTextColor(ContextCompat.getColor(this, R.color.orange));
        } else {
            filterMoreTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter_gray, 0, 0, 0);
            filterMoreTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
        }
    }

    /**
     * Four styles: expanded or collapsed arrow, each orange when a selection exists and black when
     * none does.
     */
    private void updateDropdownArrow(TextView titleTv, boolean isExpand, boolean hasSelection) {
        if (hasSelection) {
            titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    isExpand ? R.drawable.arrow_up_orange_square : R.drawable.arrow_down_orange_square, 0);
            titleTv.setTextColor(ContextCompat.getColor(this, R.color.orange));
        } else {
            titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    isExpand ? R.drawable.arrow_up_black_square : R.drawable.arrow_down_black_square, 0);
            titleTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
        }
    }
}
