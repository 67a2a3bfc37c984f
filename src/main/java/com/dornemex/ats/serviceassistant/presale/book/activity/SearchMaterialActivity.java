/*
 * Search screen for booking materials. It reads brand, series and model ids and a starting
 * selection from the intent, then pages results from getEasSelectResult filtered by those ids and
 * the typed search text. Tapping a row toggles it in selectedMaterials, and a toast warns when the
 * material is already in existingMaterials, a list read from the occasion stack under
 * ACTIVITY_KEY. The title bar's right text returns the selection through finishWithData. Every
 * change reaches the list through refreshAdapter.
 */
package com.dornemex.ats.serviceassistant.presale.book.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity2;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.book.adapter.SelectMaterialAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookMaterial;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookMaterialList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchMaterialActivity extends SearchActivity2 {

    /**
     * Intent extra keys; SelectMaterialActivity fills them through these same constants.
     */
    public static final String BRAND_ID = "brandId";
    public static final String SERIES_ID = "seriesId";
    public static final String MODEL_ID = "modelId";

    public static final String SELECTED_LIST = "selectedList";
    /**
     * Occasion-stack key for the materials already present in the caller's list, used only to warn
     * about repeats.
     */
    public static final String ACTIVITY_KEY = "SearchMaterialActivity";

    private SelectMaterialAdapter adapter;
    /**
     * Rows read back from pageDataHelper after each successful page; null until the first page
     * arrives.
     */
    private List<BookMaterial> materials;
    private List<BookMaterial> selectedMaterials;
    private List<BookMaterial> existingMaterials;

    private String brandId;
    private String seriesId;
    private String modelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_project_eas);
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle(R.string.search_material_title);
        getTitleBar().setRightText(getString(R.string.confirm));
        setSearchHint(R.string.book_material_search_hint);
        // The adapter is built here, before any page has loaded, so the list has an adapter while
        // materials is still null.
        refreshAdapter();
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        existingMaterials = (List<BookMaterial>) getOccasionStack().get(ACTIVITY_KEY);
        brandId = getIntent().getStringExtra(BRAND_ID);
        seriesId = getIntent().getStringExtra(SERIES_ID);
        modelId = getIntent().getStringExtra(MODEL_ID);
        // A missing extra becomes an empty list, so onItemClick can add to it without a null
        // check.
        selectedMaterials = (List<BookMaterial>) getIntent().getSerializableExtra(SELECTED_LIST);
        if (selectedMaterials == null) {
            selectedMaterials = new ArrayList<BookMaterial>();
        }
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        final PageLoader.Page page;
        // The first request has no current page, so nextPage creates one; later calls reload
        // whatever page pageDataHelper currently points at.
        if (pageDataHelper.getCurrentPage() == null) {
            page = pageDataHelper.nextPage();
        } else {
            page = pageDataHelper.getCurrentPage();
        }
        getApiService().getEasSelectResult("REPIRBOOKING_MATERIAL_ENUM", page.offset, page.limit,
            getSearchContent(), "1", brandId, seriesId, modelId, null, null, new BaseResponseListener<BookMaterialList>(this) {
                @Override
                protected void onSucceed(BookMaterialList result, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(result, cache, noCache, tag);
                    showRefreshedData(page, result.projectList);
                    resultCount = result.totalCount;
                    materials = pageDataHelper.getItems();
                    refreshAdapter();
                    updateEmptyStatus(materials);
                }

                @Override
                protected void showError(int code, String message) {
                    super.showError(code, message);
                    finishRefresh();
                    // The full-screen error state is used only when no rows have been loaded;
                    // otherwise only the base error handling above runs.
                    if (StringUtils.isEmpty(materials)) {
                        getStatusViewHelper().showError(SearchMaterialActivity.this);
                    }
                }
            });
        return super.reloadData();
    }

    protected void refreshAdapter() {
        if (adapter == null) {
            adapter = new SelectMaterialAdapter(this, materials);
            adapter.setCheckedMaterials(selectedMaterials);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(materials);
            adapter.setCheckedMaterials(selectedMaterials);
            adapter.notifyDataSetChanged();
        }
        updateResultCount();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has one row before the adapter's items, so a tap at position 1 reads adapter
        // item 0.
        BookMaterial material = adapter.getItem(position - 1);
        // contains and remove rely on BookMaterial equality, so a tap on a row that is already
        // selected deselects it.
        if (selectedMaterials.contains(material)) {
            selectedMaterials.remove(material);
        } else {
            selectedMaterials.add(material);
            // A material already in the caller's list is still added; the toast only warns about
            // the repeat.
            if (!StringUtils.isEmpty(existingMaterials) && existingMaterials.contains(material)) {
                ToastUtils.show(this, getString(R.string.repeat_item_notice, material.materialName));
            }
        }
        refreshAdapter();
    }

    @Override
    public void onClick(View focusView) {
        super.onClick(focusView);
        // Clicks on anything but the title bar's right text are left to the base handler called
        // above.
        if (focusView.getId() != R.id.title_right) {
            return;
        }
        finishWithData((Serializable) selectedMaterials);
    }

}
