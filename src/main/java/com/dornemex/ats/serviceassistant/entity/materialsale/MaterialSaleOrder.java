/*
 * Represents one material sale order row as read by Jackson, with its states stored as integer or
 * string codes. The @JsonIgnore getters turn those codes into Chinese display labels, drawable and
 * color resource ids, and an editable flag. Each returns null, 0 or false for a code it does not
 * know. MaterialSaleDetail.BaseInfo extends this class with the detail fields.
 */
package com.dornemex.ats.serviceassistant.entity.materialsale;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.R;

import java.io.Serializable;

public class MaterialSaleOrder implements Serializable {

    @JsonProperty(value = "ID")
    public String id;

    @JsonProperty(value = "NUMBER")
    public String number;

    @JsonProperty(value = "STATUS")
    public int status;

    @JsonProperty(value = "BIZTYPE")
    public int bizType;

    @JsonProperty(value = "BILLINGSTATUS")
    public int billingStatus;

    @JsonProperty(value = "ISSUESTATUS")
    public int issueStatus;

    @JsonProperty(value = "RECEIVESTATUS")
    public int receiveStatus;

    @JsonProperty(value = "DATE")
    public String date;

    @JsonProperty(value = "DEPARTMENTNAME")
    public String departmentName;

    @JsonProperty(value = "MEMBERID")
    public String memberId;

    @JsonProperty(value = "MEMBERNAME")
    public String memberName;

    @JsonProperty(value = "PLATENUMBER")
    public String plateNumber;

    @JsonProperty(value = "PLATECOLOR")
    public String plateColor;

    @JsonProperty(value = "OPERATION")
    public String operation;

    @JsonProperty(value = "VIN")
    public String vin;

    @JsonProperty(value = "VERSION")
    public String version;

    /**
     * Statuses 2, 3 and 4 map to saved, submitted and approved. Any other code gives null,
     * including 0, which an int keeps when STATUS is absent.
     */
    @JsonIgnore
    public String getStatus() {

        switch (status) {
            case 2:
                return "已保存";
            case 3:
                return "已提交";
            case 4:
                return "已审核";
            default:
                return null;
        }
    }

    /**
     * Only saved (2) and submitted (3) orders can be edited; approved (4) and unknown codes give
     * false.
     */
    @JsonIgnore
    public boolean isEditable() {
        switch (status) {
            case 2:
                return true;
            case 3:
                return true;
            case 4:
                return false;
        }
        return false;
    }

    /**
     * Gives the label of the next action for the current status: submit for 2, approve for 3 and
     * reverse approval for 4. Any other status gives null, so callers must allow for no button
     * text.
     */
    @JsonIgnore
    public String getButtonString() {
        switch (status) {
            case 2:
                return "提交";
            case 3:
                return "审核";
            case 4:
                return "反审核";
            default:
                return null;
        }
    }

    /**
     * Issue codes 1 to 3 mean none, partly and fully issued; other codes give null.
     */
    @JsonIgnore
    public String getIssueStatus() {
        switch (issueStatus) {
            case 1:
                return "未出库";

            case 2:
                return "部分出库";

            case 3:
                return "全出库";

            default:
                return null;
        }
    }

    /**
     * Receive codes 1 to 3 mean none, partly and fully received; other codes give null.
     */
    @JsonIgnore
    public String getReceiveStatus() {
        switch (receiveStatus) {
            case 1:
                return "未收款";

            case 2:
                return "部分收款";

            case 3:
                return "全收款";

            default:
                return null;
        }
    }

    /**
     * Code 1 means credit sale and 2 means cash sale.
     */
    @JsonIgnore
    public String getBizType() {
        switch (bizType) {
            case 1:
                return "赊销";

            case 2:
                return "现销";

            default:
                return null;
        }
    }

    /**
     * Returns a drawable resource id. An unknown type gives 0, which Android treats as no
     * resource, so callers must check it before applying the background.
     */
    @JsonIgnore
    public int getBizTypeBackground() {
        switch (bizType) {
            case 1:
                return R.drawable.shape_orange_stroke_solid_2;

            case 2:
                return R.drawable.shape_green_stroke_solid_2;

            default:
                return 0;
        }
    }

    /**
     * Returns a color resource id, not a color value, so it must be resolved through Resources; an
     * unknown type gives 0.
     */
    @JsonIgnore
    public int getBizTypeColor() {
        switch (bizType) {
            case 1:
                return R.color.orange;

            case 2:
                return R.color.green;

            default:
                return 0;
        }
    }

    /**
     * Unlike the other codes, billing counts from 0. A missing BILLINGSTATUS, which stays 0, reads
     * as not invoiced.
     */
    @JsonIgnore
    public String getBillingStatus() {
        switch (billingStatus) {
            case 0:
                return "未开票";

            case 1:
                return "已开票";

            default:
                return null;
        }
    }

    /**
     * plateColor is a string code: "1" to "6" mean blue, white, yellow, black, green and other.
     * Null, empty and any other value give null.
     */
    @JsonIgnore
    public String getPlateColorName() {
        if (TextUtils.isEmpty(plateColor)) {
            return null;
        }
        switch (plateColor) {
            case "1":
                return "蓝色";
            case "2":
                return "白色";
            case "3":
                return "黄色";
            case "4":
                return "黑色";
            case "5":
                return "绿色";
            case "6":
                return "其他";
            default:
                return null;
        }
    }
}
