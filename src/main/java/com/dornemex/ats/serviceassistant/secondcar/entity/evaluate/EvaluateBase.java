/*
 * Holds the summary of one vehicle appraisal record. Each field is mapped to an upper-case key,
 * both for Jackson JSON binding through @JsonProperty and for the Param annotation. Three derived
 * accessors read the status code "1", "2" or "3" and turn it into a display label, a drawable
 * resource id and an edit flag. They are marked @JsonIgnore so Jackson does not treat them as JSON
 * properties. The codes have the same values as the SAVED, SUBMITTED and AUDITED constants in
 * EvaluateFilterBean.
 */
package com.dornemex.ats.serviceassistant.secondcar.entity.evaluate;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;

public class EvaluateBase implements Serializable{
    /**
     *  评估 id
     */
    @Param(value = "ID")
    @JsonProperty(value = ("ID"))
    public String id;

    /**
     *  评估单号
     */
    @Param(value = "NUMBER")
    @JsonProperty(value = ("NUMBER"))
    public String number;

    /**
     *  评估单状态
     */
    @Param(value = "STATUS")
    @JsonProperty(value = ("STATUS"))
    public String status;

    /**
     *  品牌名称
     */
    @Param(value = "BRANDNAME")
    @JsonProperty(value = ("BRANDNAME"))
    public String brandName;

    /**
     *  车系名称
     */
    @Param(value = "SERIESNAME")
    @JsonProperty(value = ("SERIESNAME"))
    public String seriesName;

    /**
     *  车型名称
     */
    @Param(value = "MODELNAME")
    @JsonProperty(value = ("MODELNAME"))
    public String modelName;

    /**
     *  车牌号
     */
    @Param(value = "PLATENUMBER")
    @JsonProperty(value = ("PLATENUMBER"))
    public String plateNumber;

    /**
     *  VIN码
     */
    @Param(value = "VIN")
    @JsonProperty(value = ("VIN"))
    public String vin;

    /**
     *  客户名称
     */
    @Param(value = "MEMBERNAME")
    @JsonProperty(value = ("MEMBERNAME"))
    public String memberName;

    /**
     *  评估价格
     */
    @Param(value = "PRICE")
    @JsonProperty(value = ("PRICE"))
    public double price;

    /**
     *  评估单日期
     */
    @Param(value = "DATE")
    @JsonProperty(value = ("DATE"))
    public String date;

    /**
     * Returns the status label. Comparing with the literal on the left means a null status gives
     * no exception, and any code other than "1", "2" or "3" returns an empty string, so a list row
     * shows blank text.
     */
    @JsonIgnore
    public String getStatusString() {
        if(("1").equals(status)){
            return "已保存";
        }else if(("2").equals(status)){
            return "已提交";
        }else if(("3").equals(status)){
            return "已审核";
        }
        return "";
    }

    /**
     * Returns 0 when the status is null or unknown, so 0 here means that no image matches.
     */
    @JsonIgnore
    public int getStatusImage() {
        if(("1").equals(status)){
            return R.drawable.status_saved_orange;
        }else if(("2").equals(status)){
            return R.drawable.status_subbmiteed_orange;
        }else if(("3").equals(status)){
            return R.drawable.status_audited_green;
        }
        return 0;
    }

    /**
     * Saved ("1") and submitted ("2") records are editable. Audited ("3"), empty, null or any
     * other code is not.
     */
    @JsonIgnore
    public boolean isEditable(){
        // This check has to come before the switch, because switching on a null String throws
        // NullPointerException.
        if(TextUtils.isEmpty(status)){
            return false;
        }
        switch (status){
            case "1" :
            case "2" :
                return true;
            default:
                return false;
        }
    }
}
