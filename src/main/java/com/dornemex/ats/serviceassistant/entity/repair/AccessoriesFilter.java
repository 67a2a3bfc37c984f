/*
 * Holds accessory filter criteria as public fields, several tagged with @Param keys, and builds a
 * file path from the value AppPrefs.getPersonAndOrgId returns. clearFilter and isEmpty work on the
 * same four criteria, so after clearFilter on this class isEmpty returns true.
 */
package com.dornemex.ats.serviceassistant.entity.repair;

import android.content.Context;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;

public class AccessoriesFilter implements Serializable {

    private static final String TAG = "AccessoriesFilter";

    public boolean isNeedSetMeal;
    
    public boolean isSingle;
    
    @Param("WAREHOUSEIDS")
    public String wareHouseIds;
    public String wareHouseNames;

    @Param("ATTRIBUTES")
    public String attributes;

    @Param("DATE")
    public String date;

    @Param("MATERIALBRANDID")
    public String materialBrandId;
    public String materialBrandName;

    @Param("SUPPLIERID")
    public String supplierId;
    public String supplierName;

    @Param("MEMBERID")
    public String memberID;

    @Param("REPAIRID")
    public String repairID;

    @Param("BILLTYPE")
    public String billType;

    @Param("REQUESTFROM")
    public int meal;

    @Param("REQUESTFROM2")
    public int selectedMaterial;

    public void clearFilter() {
        materialBrandId = null;
        materialBrandName = null;
        supplierId = null;
        supplierName = null;
        attributes = null;
        wareHouseIds = null;
    }

    /**
     * True only when all four criteria are null or empty strings as TextUtils.isEmpty judges them;
     * date, memberID, repairID, billType and the int fields do not count.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(materialBrandId)
                && TextUtils.isEmpty(supplierId)
                && TextUtils.isEmpty(attributes)
                && TextUtils.isEmpty(wareHouseIds);
    }

    /**
     * The AppPrefs value is followed by the literal class name, e.g. "42" gives
     * "42AccessoriesFilter", so the path changes with that value.
     */
    public static String getFilePath(Context context) {
        return AppPrefs.getPersonAndOrgId(context) + "AccessoriesFilter";
    }

}
