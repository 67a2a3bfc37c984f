/*
 * Brand picker opened from BrandFilterAdapter: on confirm it pushes the choice (null when none)
 * into that adapter, updates its summary, then refreshes the filter dialog's brand grid.
 */
package com.dornemex.ats.serviceassistant.aftersale.warehouse.dialog;

import android.content.Context;

import com.dornemex.ats.serviceassistant.entity.warehouse.MaterialBrand;

import java.util.List;

class BrandSelectDialog extends MaterialBrandDialog {

    final BrandFilterAdapter adapter;

    BrandSelectDialog(BrandFilterAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    protected void onBrandsSelected(List<MaterialBrand> selectedBrands) {
        adapter.updateBrands(selectedBrands);
        adapter.onSelectionChanged(selectedBrands);
        adapter.filterDialog.refreshBrandList();
    }
}
