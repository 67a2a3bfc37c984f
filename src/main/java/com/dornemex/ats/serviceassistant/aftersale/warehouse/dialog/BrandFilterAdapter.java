/*
 * Drives the brand section of WarehouseFilterDialog. A click opens a BrandSelectDialog, built once
 * and cached on the filter dialog, and preloads it with the dialog's brands and current selection.
 * Selection changes are written back as a summary in selectedBrandTv.
 */
package com.dornemex.ats.serviceassistant.aftersale.warehouse.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.warehouse.adapter.MaterialBrandAdapter;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.warehouse.MaterialBrand;

import java.util.List;

class BrandFilterAdapter extends MaterialBrandAdapter {

    /**
     * The owning filter dialog; its brands, brandDialog and selectedBrandTv fields are read and
     * written directly.
     */
    final WarehouseFilterDialog filterDialog;

    BrandFilterAdapter(WarehouseFilterDialog filterDialog, Context context, List itemList) {
        super(context, itemList);
        this.filterDialog = filterDialog;
    }

    @Override
    public void onClick(View v) {
        if (filterDialog.brandDialog == null) {
            filterDialog.brandDialog = new BrandSelectDialog(this, filterDialog.getContext());
        }
        // showBrands runs before show(), so on first display the picker's onCreate already has the
        // brands and selection.
        filterDialog.brandDialog.showBrands(filterDialog.brands, getSelectedBrands());
        filterDialog.brandDialog.show();
    }

    @Override
    public void onSelectionChanged(List<MaterialBrand> brands) {
        String selectedBrands = getSelectedBrandNames();
        // An empty name string clears the summary. Otherwise the count suffix built from
        // brands.size() is appended to the names, and its length is passed along to
        // setEllipsizedText.
        if (TextUtils.isEmpty(selectedBrands)) {
            filterDialog.selectedBrandTv.setText(null);
        } else {
            String numberText = filterDialog.getContext().getString(R.string.selected_number_d, brands.size());
            selectedBrands += numberText;
            ViewUtils.setEllipsizedText(filterDialog.selectedBrandTv, selectedBrands, numberText.length());
        }
    }
}
