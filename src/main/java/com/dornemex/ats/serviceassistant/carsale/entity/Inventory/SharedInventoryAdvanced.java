/*
 * Holds shared-inventory filter values as @Param-tagged strings, like AdvancedSearch but with an
 * organisation key. getOrgString takes the selected Dimension items, stores them in selectedList
 * and joins their ids into one comma-separated string. Jackson skips selectedList.
 */
package com.dornemex.ats.serviceassistant.carsale.entity.Inventory;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dornemex.ats.serviceassistant.entity.report.Dimension;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SharedInventoryAdvanced implements Serializable {
    @Param("ORGID")
    public String orgId;   //选中的 所属 机构 集合

    @Param("BODYCOLORID")
    public String colorId;  //车身颜色

    @Param("MODELID")
    public String modelId;  //车型

    @Param("ISLOCK")
    public String isLock;   //是否锁定

    @Param("ISAUTORETROFIT")
    public String isAutoRetrofit; //是否有装饰，加装项

    @Param("VEHICLESTATUS")
    public String vehicleStatus;//车辆状态

    @Param("SERIESID")
    public String seriesId;   //车系，前端多选，后台由 ',' 逗号分开

    @Param("FINANCEFLAG")
    public String financeFlag;

    @Param("ASSIGNSTATUS")
    public String assignStatus;

    /**
     * 不需要参与序列化
     */

    @JsonIgnore
    public List<Dimension> selectedList;

    /**
     * The argument always replaces selectedList, null included. For ids A and B the loop builds
     * "A,B," and the trailing comma is then dropped to give "A,B".
     */
    @JsonIgnore
    public String getOrgString(List<Dimension> selectedList) {
        this.selectedList = selectedList;
        if (selectedList != null) {
            StringBuilder builder = new StringBuilder();
            for (Dimension dimension : selectedList) {
                builder.append(dimension.id);
                builder.append(",");
            }

            // An empty list leaves the builder at length zero, so the method returns null rather
            // than an empty string, the same as for a null list.
            return builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() : null;
        }
        return null;
    }
}
