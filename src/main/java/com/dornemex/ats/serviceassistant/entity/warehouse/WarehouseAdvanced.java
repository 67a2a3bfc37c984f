/*
 * Advanced warehouse filter whose fields carry Param keys. It also keeps its own copy of the
 * selected brands and can join their IDs into one comma-separated string.
 */
package com.dornemex.ats.serviceassistant.entity.warehouse;

import com.dornemex.ats.template.annotation.Param;

import java.util.ArrayList;
import java.util.List;

public class WarehouseAdvanced {
    @Param(value = "MATERIALCLASSLONGNUMBERS")
    public String materialClassLongNumber;
    @Param(value = "MATERIALBRANDIDS")
    public String materialBrandIds;
    @Param(value = "WAREHOUSEIDS")
    public String warehouseIds;
    @Param(value = "WHPOSITIONIDS")
    public String whPositionIds;
    @Param(value = "ISZERO")
    public String isZero;
    @Param(value = "OWNERIDS")
    public String ownerIds;
    /**
     * Two codes for the isZero filter, kept as strings to match that field.
     */
    public final static String ZERO_IS_CONTAIN = "0";
    public final static String ZERO_NOT_CONTAIN = "1";
    private List<MaterialBrand> selectedBrandList;


    public List<MaterialBrand> getSelectedBrandList() {
        return selectedBrandList;
    }

    /**
     * The list is created once and then cleared and refilled, so this object owns its contents.
     * Later changes to the caller's list do not show here, and a null argument leaves an empty
     * list.
     */
    public void setSelectedBrandList(List<MaterialBrand> selectedBrandList) {
        if (this.selectedBrandList == null) {
            this.selectedBrandList = new ArrayList<>();
        } else {
            this.selectedBrandList.clear();
        }

        // Copying rather than storing the reference is what keeps the two lists apart.
        if (selectedBrandList != null) {
            this.selectedBrandList.addAll(selectedBrandList);
        }
    }

    /**
     * Returns null when nothing has been selected. This method does not write to materialBrandIds.
     */
    public String getSelectedMaterialBrandIds() {
        if (selectedBrandList == null || selectedBrandList.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (MaterialBrand item : selectedBrandList) {
            // A comma is added before every id except the first, so ids "a" and "b" give "a,b"
            // with no trailing comma.
            if (builder.length() != 0) {
                builder.append(",");
            }
            builder.append(item.materialBrandId);
        }
        return builder.toString();
    }
}
