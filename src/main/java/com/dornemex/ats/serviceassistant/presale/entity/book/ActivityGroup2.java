package com.dornemex.ats.serviceassistant.presale.entity.book;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * An activity group that also carries its projects and materials, plus an expand flag for display.
 */
public class ActivityGroup2 extends ActivityGroup implements Serializable {

    /**
     * Display state only, never bound from the payload.
     */
    @JsonIgnore
    public boolean isExpand;
    @JsonProperty(value = "ITEMENTRY")
    public List<BookProject> projectList;
    @JsonProperty(value = "SPENTRY")
    public List<BookMaterial> materialList;

    /**
     * True once any project has a pay type or any material shows full info; result stays false, so
     * reaching the end means neither was found.
     */
    @JsonIgnore
    public boolean isEdit() {
        boolean result = false;
        if (!StringUtils.isEmpty(projectList)) {
            for (BookProject b : projectList) {
                if (!TextUtils.isEmpty(b.payTypeId))
                    return true;
            }
        }
        if (!result && !StringUtils.isEmpty(materialList)) {
            for (BookMaterial b : materialList) {
                if (b.isShowFullInfo())
                    return true;
            }
        }
        return result;
    }
}
