/*
 * Holds one service item of a job read from JSON: quantity, amount, the maximum deduction and its
 * reason, technician names as one string, and status. It carries the same added-item flags as
 * PlantMaterial.
 */
package com.dornemex.ats.serviceassistant.entity.plant;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PlantProject
{
    @JsonProperty("ID")
    public String id;
    
    @JsonProperty("PROJECTNUMBER")
    public String number;
    
    @JsonProperty("PROJECTNAME")
    public String name;
    
    @JsonProperty("QTY")
    public int qty;
    
    /**
     * 金额 
     */
    @JsonProperty("AMOUNT")
    public double amount;
    
    /**
     * 最高抵扣金额
     */
    @JsonProperty("DEDUCTIONAMOUNT")
    public double deductAmount;
    
    /**
     * 抵扣原因
     */
    @JsonProperty("DEDUCTIONREASON")
    public String deductReason;
    
    /**
     * 技师姓名字符串
     */
    @JsonProperty("TECHINICIANNAME")
    public String techinianNames;
    
    @JsonProperty("REMARK")
    public String remark;
    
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
    
    /**
     * The only field without an explicit key; Jackson binds public fields by name, so it reads a
     * JSON key literally named type and is 0 otherwise.
     */
    public int type;
}
