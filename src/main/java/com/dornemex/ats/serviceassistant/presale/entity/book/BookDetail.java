/*
 * Full booking record. Jackson fills its own projects and materials plus package groups and
 * activity groups, and each group carries its own project and material lists. The count*ListPrice
 * methods stamp the booking's default pay type onto each item, set a work-time discount rate where
 * the rules allow, and then let each item compute its own prices. countTotalAmount then sums
 * receivableAmount of every project and arAmount of every material across all four sources.
 * Because the sum reads whatever amounts the items hold at that moment, it reflects earlier
 * pricing calls only. getAllProject and getAllMaterial flatten the same sources into new lists.
 */
package com.dornemex.ats.serviceassistant.presale.entity.book;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * requestId, which countProjectListPrice checks, is inherited from BookListInfo, not declared
 * here.
 */
public class BookDetail extends BookListInfo implements Serializable {
    @JsonProperty(value = "SPENTRY")
    public List<BookMaterial> materialList;
    @JsonProperty(value = "ITEMENTRY")
    public List<BookProject> projectList;
    @JsonProperty(value = "ACTIVITYENTRY")
    public List<ActivityGroup2> activityGroupList;
    /**
     * Package and activity groups each hold their own project and material lists. Pricing, totals
     * and the getAll* methods walk those lists as well as the top-level ones.
     */
    @JsonProperty(value = "PKGENTRY")
    public List<PackageGroup2> packageGroupList;
    @JsonProperty(value = "COMETIME")
    public String comeTime;
    @JsonProperty(value = "ISSAMECUSTOMER")
    public String isSameCustomer;
    @JsonProperty(value = "PERSONNAME")
    public String personName;
    @JsonProperty(value = "STANDARDPRICE")
    public double standardPrice;
    @JsonProperty(value = "WARRAPRICE")
    public double warraPrice;
    @JsonProperty(value = "WXNAME")
    public String wxName;
    /**
     * Boxed so that an absent or null value stays null; read it through getWorktimeDiscount, which
     * turns null into 0.
     */
    @JsonProperty(value = "WORKTIMEDISCOUNT")
    public Double worktimeDiscount;
    @JsonProperty(value = "MATERIALDISCOUNT")
    public Double materialDiscount;
    @Param("MILE")
    @JsonProperty(value = "MILE")
    public String mile;//里程
    @JsonProperty(value = "RECEIVETIME")
    public String receiveTime;
    /**
     * countTotalAmount overwrites this field, so a value read from TOTALAMOUNT lasts only until
     * that method runs.
     */
    @Param("TOTALAMOUNT")
    @JsonProperty(value = "TOTALAMOUNT")
    public double totalAmount; //预估总金额
    @Param("DESCRIPTION")
    @JsonProperty(value = "DESCRIPTION")
    public String description;//描述
    @Param("VEHICLEID")
    @JsonProperty(value = "VEHICLEID")
    public String vehicleId;
    @Param("CUSTOMERID")
    @JsonProperty(value = "CUSTOMERID")
    public String customerId;

    @Param("REPAIRTYPEID")
    @JsonProperty(value = "REPAIRTYPEID")
    public String repairtypeId;
    @JsonProperty(value = "REPAIRTYPENAME")
    public String repairtypeName;
    @JsonProperty(value = "WXSTATUS")
    public String wxstatus;
    @JsonProperty(value = "PAYMENTCLASSIFYNAME")
    public String defaultPayTypeName;
    @JsonProperty(value = "PAYMENTCLASSIFYID")
    public String defaultPayTypeId;
    @JsonProperty(value = "NUMBER")
    public String number;//单号
    @JsonProperty(value = "SETTLEMENTOBJECT")
    public String settlementObject;//结算对象

    @JsonProperty(value = "CUSTOMERLIST")
    public List<CustomerInfo> customerList;

    /**
     * A second JSON key for personName: a response carrying either PERSONNAME or SANAME sets the
     * same field.
     */
    @JsonProperty(value = "SANAME")
    public void setPersonName(String personName) {
        this.personName = personName;
    }

    /**
     * Same pattern as setPersonName: REGISTTIME feeds receiveTime in addition to RECEIVETIME.
     */
    @JsonProperty(value = "REGISTTIME")
    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    /**
     * Treats a null discount as 0, and countProjectListPrice reads 0 as no work-time discount.
     */
    @JsonIgnore
    public double getWorktimeDiscount() {
        return worktimeDiscount == null ? 0 : worktimeDiscount;
    }

    /**
     * Null-safe read of materialDiscount, where null becomes 0.
     */
    @JsonIgnore
    public double getMaterialDiscount() {
        return materialDiscount == null ? 0 : materialDiscount;
    }

    /**
     * Adds up receivableAmount of each project and arAmount of each material from the top-level
     * lists, every package group and every activity group. For example, one project at 100 and one
     * package material at 30 give 130. Null or empty lists add nothing, so a booking with no items
     * totals 0.
     */
    @JsonIgnore
    public void countTotalAmount() {
        // The reset must come first; without it, a repeated call would add onto the previous
        // total.
        totalAmount = 0d;
        if (!StringUtils.isEmpty(projectList)) {
            for (BookProject b : projectList) {
                totalAmount += b.receivableAmount;
            }
        }
        if (!StringUtils.isEmpty(materialList)) {
            for (BookMaterial m : materialList) {
                totalAmount += m.arAmount;
            }
        }
        if (!StringUtils.isEmpty(packageGroupList)) {
            for (PackageGroup2 packageGroup2 : packageGroupList) {
                if (!StringUtils.isEmpty(packageGroup2.projectList)) {
                    for (BookProject b : packageGroup2.projectList) {
                        totalAmount += b.receivableAmount;
                    }
                }
                if (!StringUtils.isEmpty(packageGroup2.materialList)) {
                    for (BookMaterial m : packageGroup2.materialList) {
                        totalAmount += m.arAmount;
                    }
                }
            }
        }
        if (!StringUtils.isEmpty(activityGroupList)) {
            for (ActivityGroup2 activityGroup2 : activityGroupList) {
                if (!StringUtils.isEmpty(activityGroup2.projectList)) {
                    for (BookProject b : activityGroup2.projectList) {
                        totalAmount += b.receivableAmount;
                    }
                }
                if (!StringUtils.isEmpty(activityGroup2.materialList)) {
                    for (BookMaterial m : activityGroup2.materialList) {
                        totalAmount += m.arAmount;
                    }
                }
            }
        }
    }

    /**
     * For each project, overwrites its pay type with the booking default, sets discountRate when
     * the conditions hold, and then has the project compute its prices from settlementObject,
     * warraPrice and standardPrice.
     */
    @JsonIgnore
    public void countProjectListPrice(List<BookProject> block) {
        if (!StringUtils.isEmpty(block)) {
            for (BookProject BookProject : block) {
                BookProject.payTypeId = defaultPayTypeId;
                BookProject.payTypeName = defaultPayTypeName;
                // The rate is set only for projects outside an activity package, when requestId is
                // non-empty and the work-time discount is above 0. Otherwise the project keeps its
                // existing discountRate.
                if (!BookProject.isActivityPackage() && !TextUtils.isEmpty(requestId) && getWorktimeDiscount() > 0) {
                    // For example, a discount of 8.5 gives (10 − 8.5) × 10 = 15, and a discount of
                    // 9 gives 10.
                    BookProject.discountRate = (10d - getWorktimeDiscount()) * 10d;
                }
                // Called after the pay type and discountRate are assigned, so any of those values
                // it reads are already updated.
                BookProject.countAllPrice(settlementObject, warraPrice, standardPrice);
            }
        }
    }

    /**
     * Works like countProjectListPrice but for materials: there is no discount step, and
     * countAllPrice takes no arguments.
     */
    @JsonIgnore
    public void countMaterialListPrice(List<BookMaterial> list) {
        if (!StringUtils.isEmpty(list)) {
            for (BookMaterial BookMaterial : list) {
                BookMaterial.payTypeId = defaultPayTypeId;
                BookMaterial.payTypeName = defaultPayTypeName;
                BookMaterial.countAllPrice();
            }
        }
    }

    /**
     * Prices each package group's materials and then its projects, using the same methods as the
     * top-level items, so package items also take the booking's default pay type.
     */
    @JsonIgnore
    public void countPackageListPrice(List<PackageGroup2> list) {
        if (!StringUtils.isEmpty(list)) {
            for (PackageGroup2 packageGroup : list) {
                if (!StringUtils.isEmpty(packageGroup.materialList)) {
                    countMaterialListPrice(packageGroup.materialList);
                }
                if (!StringUtils.isEmpty(packageGroup.projectList)) {
                    countProjectListPrice(packageGroup.projectList);
                }
            }
        }
    }

    /**
     * Works like countPackageListPrice for activity groups. Their projects still go through the
     * isActivityPackage check in countProjectListPrice.
     */
    @JsonIgnore
    public void countActivityListPrice(List<ActivityGroup2> list) {
        if (!StringUtils.isEmpty(list)) {
            for (ActivityGroup2 activityGroup : list) {
                if (!StringUtils.isEmpty(activityGroup.materialList)) {
                    countMaterialListPrice(activityGroup.materialList);
                }
                if (!StringUtils.isEmpty(activityGroup.projectList)) {
                    countProjectListPrice(activityGroup.projectList);
                }
            }
        }
    }

    /**
     * 获取所有项目
     **/
    @JsonIgnore
    public List<BookProject> getAllProject() {
        // Builds a new list, never null: the booking's own projects first, then each package
        // group's projects, then each activity group's, each in list order. addAll copies
        // references, so edits to an item in the result also show in its group.
        List<BookProject> result = new ArrayList<>();
        if (!StringUtils.isEmpty(this.projectList)) {
            result.addAll(this.projectList);
        }
        if (!StringUtils.isEmpty(this.packageGroupList)) {
            for (PackageGroup2 entry : this.packageGroupList) {
                if (!StringUtils.isEmpty(entry.projectList)) {
                    result.addAll(entry.projectList);
                }
            }
        }
        if (!StringUtils.isEmpty(this.activityGroupList)) {
            for (ActivityGroup2 entry : this.activityGroupList) {
                if (!StringUtils.isEmpty(entry.projectList)) {
                    result.addAll(entry.projectList);
                }
            }
        }
        return result;
    }

    /**
     * 获取所有配件/辅料
     **/
    @JsonIgnore
    public List<BookMaterial> getAllMaterial() {
        // Uses the same order and shared references as getAllProject, applied to materials.
        List<BookMaterial> result = new ArrayList<>();
        if (!StringUtils.isEmpty(this.materialList)) {
            result.addAll(this.materialList);
        }
        if (!StringUtils.isEmpty(this.packageGroupList)) {
            for (PackageGroup2 entry : this.packageGroupList) {
                if (!StringUtils.isEmpty(entry.materialList)) {
                    result.addAll(entry.materialList);
                }
            }
        }
        if (!StringUtils.isEmpty(this.activityGroupList)) {
            for (ActivityGroup2 entry : this.activityGroupList) {
                if (!StringUtils.isEmpty(entry.materialList)) {
                    result.addAll(entry.materialList);
                }
            }
        }
        return result;
    }
}
