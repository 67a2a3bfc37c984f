/*
 * A general id/number/name record filled from several JSON shapes: project classes, material
 * classes, technicians, units and material brands. Each setter routes one key into one of the
 * three fields, so many keys write the same field; if a payload holds more than one of them, the
 * key read last wins. selectedCount is kept out of JSON. TYPE_ID and TYPE_NAME are plain string
 * constants.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 项目及材料类别
 */
public class Type implements Serializable {
    public static final String TYPE_ID = "type_id";
    public static final String TYPE_NAME = "type_name";

    public String id;
    public String number;
    public String name;

    @JsonIgnore
    public int selectedCount; //不参与序列化，记录选中的数量

    /**
     * PROJECCLASSTID, PROJECTCLASSID and PROJECTCLASSTID all set id, so any of them fills it.
     */
    @JsonProperty("PROJECCLASSTID")
    public void setProjeccClasstID(String value){
        this.id = value;
    }

    @JsonProperty("PROJECTCLASSID")
    public void setProjectClassID(String value){
        this.id = value;
    }

    @JsonProperty("PROJECTCLASSTID")
    public void setProjectClasstID(String value){
        this.id = value;
    }

    @JsonProperty("PROJECTCLASSNUMBER")
    public void setProjectClassNumber(String value){
        this.number = value;
    }

    @JsonProperty("PROJECTCLASSNAME")
    public void setProjectClassName(String value){
        this.name = value;
    }

    //注意，下面的方法是针对物料的
    @JsonProperty("MATERIALCLASSTID")
    public void setMaterialClassID(String value){
        this.id = value;
    }

    @JsonProperty("MATERIALCLASSID")
    public void setMaterialClasstID(String value){
        this.id = value;
    }

    @JsonProperty("MATERIALCLASSNUMBER")
    public void setMatertalClassNumber(String value){
        this.number = value;
    }

    /**
     * MATERIALNUMBER and MATERIALCLASSNUMBER both write number.
     */
    @JsonProperty("MATERIALNUMBER")
    public void setMaterialClassNumber(String value){
        this.number = value;
    }

    @JsonProperty("MATERIALCLASSNAME")
    public void setMaterialClasstName(String value){
        this.name = value;
    }

    //注意，下面的方法是针对维修技师的
    @JsonProperty("ID")
    public void setMaintenanceTechID(String value){
        this.id = value;
    }

    @JsonProperty("NUMBER")
    public void setMaintenanceTechNumber(String value){
        this.number = value;
    }

    @JsonProperty("NAME")
    public void setMaintenanceTechName(String value){
        this.name = value;
    }

    //注意：该方法是针对单位的
    @JsonProperty("PRECISIONS")
    public void setUnitBase(String value){
        this.name = name;
    }
    
    //注意：下面的方法是针对材料品牌
    @JsonProperty("MATERIALBRANDID")
    public void setMaterialBrandID(String value){
        this.id = value;
    }

    @JsonProperty("MATERIALBRANDNAME")
    public void setMaterialBrandName(String value){
        this.name = value;
    }

    @JsonProperty("MATERIALBRANDNUMBER")
    public void setMaterialBrandNumber(String value){
        this.number = value;
    }

}
