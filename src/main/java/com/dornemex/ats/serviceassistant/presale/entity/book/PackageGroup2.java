/*
 * Extends a package with its item list, its part list and a local expand flag, and decides from
 * those lists whether the package needs editing.
 */
package com.dornemex.ats.serviceassistant.presale.entity.book;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class PackageGroup2 extends PackageGroup implements Serializable {

    /**
     * 一级项目
     */
    @JsonProperty("ITEMENTRY")
    public List<BookProject> projectList;

    /**
     *二级配件
     */
    @JsonProperty("SPENTRY")
    public List<BookMaterial> materialList;

    @JsonIgnore
    public boolean isExpand;

    /**
     * 是否需要编辑
     */
    @JsonIgnore
    public boolean isEdit() {
        // The result is true as soon as one item has a non-empty payTypeId. Parts are scanned only
        // if no item qualified, and a part qualifies when isShowFullInfo holds. Lists that
        // StringUtils.isEmpty reports as empty are skipped, so a package with neither list yields
        // false.
        boolean isPackage = false;
        if (!StringUtils.isEmpty(projectList)) {
            for (BookProject bookProject : projectList) {
                if (!TextUtils.isEmpty(bookProject.payTypeId)) {
                    isPackage = true;
                    break;
                }
            }
        }
        if (!isPackage && !StringUtils.isEmpty(materialList)) {
            for (BookMaterial bookMaterial : materialList) {
                if (bookMaterial.isShowFullInfo()) {
                    isPackage = true;
                    break;
                }
            }
        }
        return isPackage;
    }
}
