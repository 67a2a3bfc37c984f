/*
 * Lets the user search repair materials and toggle them into a selection list that starts as a
 * copy of the caller's list. showInitialData reads the filter and seeds the selection, reloadData
 * queries the API with the current page, search text and filter, and onDismiss builds the adapter
 * or refreshes it with the latest results. The check listener edits selectedMaterials, the same
 * list the adapter holds, and then notifies the adapter.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.MaterialSelectAdapter;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.repair.AccessoriesFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Material search screen. The caller's current selection comes in, and the edited selection goes
 * back, through getOccasionStack() under the key "search".
 */
public class SelectMaterialSearchActivity extends SearchActivity {
    /**
     * Read from the intent extra "AccessoriesFilter"; it is passed to every query, and its
     * isSingle flag limits the selection to one entry.
     */
    private AccessoriesFilter filter;
    /**
     * Null until the first successful response, then replaced whole by each response's material
     * list.
     */
    private List<Material> searchResults;
    /**
     * The same list object is given to the adapter and put back into the occasion stack on
     * confirm, so edits show in both places.
     */
    private List<Material> selectedMaterials = new ArrayList<>();

    private MaterialSelectAdapter adapter;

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
        setSearchHint(R.string.repair_serve_repair_material_search_hint);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        filter = (AccessoriesFilter) getIntent().getSerializableExtra("AccessoriesFilter");
        // addAll copies the entries, so the caller's list object is never changed by toggling.
        List<Material> list = (List<Material>) getOccasionStack().get("search");
        if (list != null) {
            selectedMaterials.addAll(list);
        }
        // Builds the adapter while searchResults is still null, so no results show until the first
        // reload succeeds.
        onDismiss();
        return true;
    }

    @Override
    public boolean reloadData() {
        PageLoader.Page page;
        // Before any page has been chosen the helper has no current page, so the first page is
        // requested.
        if (pageDataHelper.getCurrentPage() == null) {
            page = pageDataHelper.firstPage();
        } else {
            page = pageDataHelper.getCurrentPage();
        }
        getApiService().queryRepairMaterialsByClass(page.offset, page.limit, getSearchText(), filter, null, new BaseResponseListener<RE.SelectRepairMaterialType>(this) {
            @Override
            protected void onSucceed(RE.SelectRepairMaterialType data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                refreshView.onRefreshComplete();
                searchResults = data.materialList;
                // A null or empty result list switches to the empty-state view; results are still
                // handed to the adapter afterwards.
                if (searchResults == null || searchResults.isEmpty()) {
                    getStatusViewHelper().showEmpty();
                } else {
                    getStatusViewHelper().showContent();
                }
                onDismiss();
            }

            @Override
            protected void showError(int retCode, String retMsg) {
                // On failure only the refresh indicator is stopped; the previous results stay in
                // the list.
                super.showError(retCode, retMsg);
                refreshView.onRefreshComplete();
            }
        });
        return super.reloadData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.confirm) {
            // Returns the edited list under the same key the caller used, then signals RESULT_OK.
            getOccasionStack().put("search", selectedMaterials);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void onDismiss() {
        if (adapter == null) {
            adapter = new MaterialSelectAdapter(this, searchResults);
            adapter.setListener(new MaterialSelectAdapter.OnMaterialCheckListener() {
                @Override
                public void onMaterialChecked(View view, Material item, int position) {
                    // indexOf relies on Material.equals to match a tapped search row to its entry
                    // in the selection.
                    int index = selectedMaterials.indexOf(item);
                    if (index != -1) {
                        Material old = selectedMaterials.get(index);
                        // Deselecting one of a linked pair also unlinks its neighbouring entry
                        if (old.replacement == 1) {
                            // Example: with [A(1), B(2), C], tapping A at index 0 removes B at
                            // index 1, then A, leaving [C]; tapping B instead resets A to 0 and
                            // removes B, leaving [A, C].
                            if ((index + 1) < selectedMaterials.size()) {
                                selectedMaterials.remove(index + 1);
                            }
                        } else if (old.replacement == 2) {
                            if (index > 0) {
                                selectedMaterials.get(index - 1).replacement = 0;
                            }
                        }
                        // Because the neighbour after the item is removed first, the item's own
                        // position is unchanged; remove(Object) drops the first equal entry.
                        selectedMaterials.remove(item);
                    } else {
                        // In single mode the list is cleared before adding, so it holds at most
                        // one material.
                        if (filter.isSingle) {
                            selectedMaterials.clear();
                        }
                        selectedMaterials.add(item);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            // The adapter holds the same list reference, so the listener's edits appear once it is
            // notified.
            adapter.setSelectedMaterials(selectedMaterials);
            listView.setAdapter(adapter);
        } else {
            // On later calls only the data and selection are swapped into the existing adapter.
            adapter.setData(searchResults);
            adapter.setSelectedMaterials(selectedMaterials);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshRequested() {
        startRefreshing();
    }

    @Override
    protected void loadNextPage() {
        pageDataHelper.resetPage();
        reloadData();
    }
}
