/*
 * Represents one booked labour item, identified by its item ID and number, with pay type, standard
 * hours and labour pricing filled from JSON. countAllPrice picks the hourly price by activity
 * type, then derives the labour amount, the discount and the receivable amount. It leaves items
 * that isActivityPackage marks as activity packages untouched. jointContent turns the same fields
 * into a one-line summary, so it shows prices only after countAllPrice or deserialization has set
 * them.
 */
package com.dornemex.ats.serviceassistant.presale.entity.book;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.io.Serializable;

/**
 * 预约项目 <br/>
 *
 */
public class BookProject implements Serializable, Cloneable {

    /**
     * id
     */
    @JsonProperty("ID")
    public String billId;

    /**
     * 项目id
     */
    @JsonProperty("ITEMID")
    public String id;

    /**
     * 项目名称
     */
    @JsonProperty("ITEMNAME")
    public String name;

    /**
     * 项目编码
     */
    @JsonProperty("ITEMNUMBER")
    public String number;

    /**
     * 项目分组长编码
     */
    @JsonProperty("ITEMLONGNUMBER")
    public String itemLongNumber;

    /**
     * 标准工时
     */
    @JsonProperty("STDWORKTIME")
    public Double standardTime;


    /**
     * 付款类别（客户付款类别）ID
     */
    @JsonProperty("PAYMENTCLASSIFYID")
    public String payTypeId;

    /**
     * 付款类别（客户付款类别）名称
     */
    @JsonProperty("PAYMENTCLASSIFYNAME")
    public String payTypeName;

    /**
     * 工时单价（预约）
     */
    @JsonProperty("STDWORKTIMEPRICE")
    public double timePrice;

    /**
     * 工时金额
     */
    @JsonProperty("WORKTIMEAMOUNT")
    public double timeAmount;

    /**
     * 实收金额
     */
    @JsonProperty("ARAMOUNT")
    public double receivableAmount;


    /**
     * 折扣率
     */
    @JsonProperty("DISCOUNTREATE")
    public double discountRate;

    /**
     * 折扣额
     */
    @JsonProperty("DISCOUNTAMOUNT")
    public double discountAmount;

    /**
     * 服务活动
     */
    @JsonProperty("SERVICEACTIVITY")
    public String parentId;

    /**
     * 项目分类   1 普通 2 活动
     */
    @JsonProperty("CLASSIFY")
    public String classify;

    /**
     * 标记，是否选中
     */
    @JsonIgnore
    public boolean isSelected;

    /**
     * 所属维修包ID
     */
    @JsonProperty("REPAIRPKGID")
    public String repairPkgId;

    @JsonIgnore
    public double getStandardTime() {
        // STDWORKTIME may be absent, so null hours count as 0 for both display and the amount
        // calculation.
        return standardTime == null ? 0 : standardTime;
    }

    @JsonIgnore
    public String getStandardTimeString() {
        return StringUtils.formatNumber(getStandardTime()) + "小时";
    }

    /**
     * Setter bound to the WORKTIMEPRICE key. It writes the same timePrice field that countAllPrice
     * replaces and jointContent prints.
     */
    @JsonProperty("WORKTIMEPRICE")
    public void setTimePrice(double timePrice) {
        this.timePrice = timePrice;
    }

    @JsonIgnore
    public void countAllPrice(String activityType, double warraPrice, double standardPrice) {
        //服务活动包不重新计算
        if (isActivityPackage()) {
            return;
        }
        // Only activityType exactly "2" uses warraPrice; null or any other value uses
        // standardPrice.
        if ("2".equals(activityType)) {
            this.timePrice = warraPrice;
        } else {
            this.timePrice = standardPrice;
        }
        // For example, 1.5 hours at 200 with discountRate 10 gives timeAmount 300, discountAmount
        // 30 and receivableAmount 270. discountRate is a percentage and is never recomputed here.
        timeAmount = timePrice * getStandardTime();
        discountAmount = timeAmount * discountRate / 100;
        receivableAmount = timeAmount - discountAmount;
    }

    @JsonIgnore
    public String jointContent() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("付费类别：").append(payTypeName);
        stringBuilder.append("；").append("标准工时").append("：").append(getStandardTimeString());
        stringBuilder.append("；").append("工时单价").append("：").append("￥").append(timePrice);
        stringBuilder.append("；").append("工时金额").append("：").append("￥").append(timeAmount);
        stringBuilder.append("；").append("折扣率").append("：").append(discountRate).append("%...");
        return stringBuilder.toString();
    }

    /**
     * 是否是服务活动包
     */
    @JsonIgnore
    public boolean isActivityPackage() {
        if (!TextUtils.isEmpty(classify)) {
            return "2".equals(classify);
        } else {
            // When classify is empty, a non-empty parentId (the SERVICEACTIVITY value) marks the
            // item as an activity package.
            return !TextUtils.isEmpty(parentId);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BookProject that = (BookProject) o;

        // Two items are equal only when both the ID and the number match, each compared
        // null-safely. hashCode combines the same two fields with the usual multiplier of 31, so
        // equal items hash alike.
        return TextUtils.equals(id, that.id) && TextUtils.equals(number, that.number);
    }

    @Override
    public int hashCode() {
        int result = id == null ? 0 : id.hashCode();
        result = 31 * result + (number != null ? number.hashCode() : 0);
        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow field-by-field copy through Object.clone. The class implements Cloneable, so the
        // declared exception is not raised here.
        return super.clone();
    }
}
