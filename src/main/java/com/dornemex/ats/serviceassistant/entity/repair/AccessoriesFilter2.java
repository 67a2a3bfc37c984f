/*
 * Extends the accessory filter with fixed query settings set in the constructor, and redeclares
 * the warehouse and attribute fields under other @Param keys.
 */
package com.dornemex.ats.serviceassistant.entity.repair;

import android.text.TextUtils;

import com.dornemex.ats.template.annotation.Param;

public class AccessoriesFilter2 extends AccessoriesFilter {

    @Param("WAREHOUSEID_LIST")
    public String wareHouseIds;
    
    @Param("SQLKEY")
    public String sqlKey;//：SQL key：MATERIAL_MEMBER_F7
    
    @Param("TYPE")
    public String type;//：单据类型：SALE
    
    @Param("ISUSE")
    public String isUse;//：是否启用 传1
    
    @Param("ATTRIBUTE_LIST")
    public String attributes;
    
    public AccessoriesFilter2(){
    	sqlKey="MATERIAL_MEMBER_F7";
    	type="SALE";
    	isUse="1";
    }
    
    /**
     * Overridden so the check reads this class's attributes and wareHouseIds, which hide the
     * inherited fields of the same name; materialBrandId and supplierId are still the inherited
     * ones.
     */
    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(materialBrandId)
                && TextUtils.isEmpty(supplierId)
                && TextUtils.isEmpty(attributes)
                && TextUtils.isEmpty(wareHouseIds);
    }

}
