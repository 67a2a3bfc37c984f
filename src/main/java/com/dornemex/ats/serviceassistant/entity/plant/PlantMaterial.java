/*
 * Holds one material line of a job read from JSON, with quantity, amount, remark and status. It
 * also carries the two integer flags for an added item and its extra description.
 */
package com.dornemex.ats.serviceassistant.entity.plant;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PlantMaterial
{
    @JsonProperty("ID")
    public String id;
    
    @JsonProperty("MATERIALID")
    public String materialID;
    
    @JsonProperty("MATERIALNAME")
    public String name;
    
    @JsonProperty("MATERIALNUMBER")
    public String number;
    
    @JsonProperty("MATESTANDARD")
    public String standard;
    
    /**
     * Whole units only, and 0 when the QTY key is absent.
     */
    @JsonProperty("QTY")
    public int qty;
    
    @JsonProperty("AMOUNT")
    public double amount;
    
    @JsonProperty("REMARK")
    public String remark;
    
    /**
     * Kept as the raw integer code; this class gives its values no meaning.
     */
    @JsonProperty("STATUS")
    public int status;
    
    /**
     * 项目类对象, 标识为增项，此字段标识是否有追加说明，默认为否
     */
    @JsonProperty("ISEXISTADDDESC")
    public int isAppendInfo;
    
    /**
     * 标识为增项，默认为否
     */
    @JsonProperty("ISADDTION")
    public int isAdd;
}
