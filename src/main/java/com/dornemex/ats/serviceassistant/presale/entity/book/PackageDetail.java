package com.dornemex.ats.serviceassistant.presale.entity.book;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 推荐项目和配件
 *
 */
public class PackageDetail {

    /**
     * 项目
     */
    @JsonProperty("ITEMLIST")
    public List<BookProject> projectList;

    /**
     * 配件
     */
    @JsonProperty("MATERIALLIST")
    public List<BookMaterial> materialList;
    
}
