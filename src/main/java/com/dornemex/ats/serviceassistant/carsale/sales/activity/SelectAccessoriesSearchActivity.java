/*
 * Pages through repair materials for a class, filtered by an AccessoriesFilter passed as an Intent
 * extra and by the search text, and lets the user toggle materials on and off. The starting
 * selection is copied from the occasion stack's "search" entry. Each loaded page either replaces
 * or extends the loaded list, and the adapter is refreshed after every change. Confirm puts the
 * selection back under "search" and finishes with RESULT_OK, which is how the caller gets the
 * edited list.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.os.Bundle;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.MaterialRightAdapter;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.repair.AccessoriesFilter;

import java.util.ArrayList;
import java.util.List;

public class SelectAccessoriesSearchActivity extends SearchActivity {

    /**
     * Starts empty, never null, so the toggle listener and confirm can use it without checks.
     */
    private List<Material> selectedMaterials = new ArrayList<>();
    /**
     * Null until the first successful response, and stays null when that response carries no list.
     */
    private List<Material> materials;
    private MaterialRightAdapter adapter;
    private AccessoriesFilter filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_search);
    }

    @Override
    public boolean initViews() {
        findViewById(R.id.confirm).setOnClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        setSearchHint(R.string.car_sale_boutique_search_hint);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // getSerializableExtra returns null when the caller sent no filter, and that null goes
        // straight into the query.
        filter = (AccessoriesFilter)getIntent().getSerializableExtra("AccessoriesFilter");
        List<Material> selected = (List<Material>) getOccasionStack().get("search");
        if(selected != null){
            // The incoming selection is copied into this activity's own list, so toggles change
            // that list and not the caller's.
            selectedMaterials.addAll(selected);
        }
        // Builds the adapter before any data arrives, while materials is still null.
        onDismiss();
        return true;
    }

    @Override
    public boolean reloadData() {
        // The first load advances to a page. Later loads reuse the current page, which
        // onRefreshRequested and loadNextPage advance before calling.
        PageLoader.Page page = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
        getApiService().queryRepairMaterialsByClass(page.offset, page.limit, getSearchText(), filter, null, new BaseResponseListener<RE.SelectRepairMaterialType>(this) {


            @Override
            protected void onSucceed(RE.SelectRepairMaterialType data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                refreshView.onRefreshComplete();
                // The first page replaces materials; later pages are appended to it. The loader
                // counts the loaded rows, so the next page starts after them.
                pageDataHelper.onPageLoaded(page, data.materialList);
                // Example: with 20 rows loaded, a page at offset 20 that returns 20 rows grows the
                // list to 40. A page at offset 0 starts the list over.
                if (page.offset == 0 || materials == null) {
                    // The response list is copied so that later appends do not change the response
                    // object.
                    materials = data.materialList == null ? null : new ArrayList<>(data.materialList);
                } else if (data.materialList != null) {
                    materials.addAll(data.materialList);
                }
                if(materials != null && !materials.isEmpty()) {
                    getStatusViewHelper().showContent();
                }else{
                    getStatusViewHelper().showEmpty();
                }
                // Pushes the new rows and the current selection into the adapter.
                onDismiss();
            }

            @Override
            protected void showError(int errorCode, String errorMessage) {
                super.showError(errorCode, errorMessage);
                // Ends the pull-to-refresh state when the request fails.
                finishRefresh();
            }
        });
        return super.reloadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.confirm:
                // The same list object goes to the caller, which reads it after RESULT_OK.
                getOccasionStack().put("search", selectedMaterials);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * On the first call, creates the adapter and its toggle listener. Later calls only swap in the
     * loaded rows and the selection, then redraw.
     */
    private void onDismiss() {
        if(adapter == null) {
            adapter = new MaterialRightAdapter(this, materials);
            adapter.setListener(new MaterialRightAdapter.OnItemActionListener() {
                @Override
                public void onItemAction(View v, Material material, int position) {
                    // contains and remove use equals, so tapping a material equal to a preselected
                    // one unselects it.
                    if (selectedMaterials.contains(material)) {
                        selectedMaterials.remove(material);
                    } else {
                        selectedMaterials.add(material);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            adapter.setMaterials(selectedMaterials);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(materials);
            adapter.setMaterials(selectedMaterials);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshRequested() {
        // Advances the page before loading, because reloadData reads the current page and only
        // calls nextPage itself when there is none.
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    protected void loadNextPage() {
        // The same pattern as a refresh: move to the next page, then load it.
        pageDataHelper.nextPage();
        reloadData();
    }

}
