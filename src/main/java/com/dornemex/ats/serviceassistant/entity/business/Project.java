/*
 * Holds one service item on a bill, filled by Jackson from uppercase keys and priced through its
 * inherited discount fields. Several keys land in the same field: PROJECTID and REPAIRPROJECTID
 * both set id, PROJECTNUMBER and REPAIRPROJECTNUMBER both set number, and the insurance and
 * THREEGUAR company setters write the same payWay fields, so whichever key is read last wins.
 * Pricing runs in three steps (price, then rate, then discount amounts), and payWay.type chooses
 * the price basis and the rate rules. Items with a non-empty buyProjectID skip repricing and are
 * locked for editing.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.List;

public class Project extends Discount implements Cloneable {

    @JsonProperty(value = "MAINTENANCETECHID")
    public String maintenanceTechID;

    @JsonProperty(value = "BUYPROJECTID")
    public String buyProjectID;

    @JsonProperty(value = "BUYTIMES")
    public int buyTimes;

    @JsonProperty(value = "PRESENTTIMES")
    public int presentTimes;

    @JsonProperty(value = "USEDTIMES")
    public int usedTimes;

    @JsonProperty(value = "SURPLUSTIMES")
    public int surplusTimes;

    @JsonProperty(value = "STDWORKTIME")
    public double standardWorkTime;

    @JsonProperty(value = "WORKTIMEPRICE")
    public double standardWorkPrice;

    @JsonProperty(value = "SALEPRICE")
    public double salePrice;

    @JsonProperty(value = "PROCESSMODE")
    public int dispatchWay = 1;

    @JsonProperty(value = "DATE")
    public String suggestRepirDate;

    @JsonProperty(value = "PROJECTCLASSID")
    public String projectClassId;

    @JsonProperty(value = "TYPE")
    public int minorType;


    @JsonProperty(value = "SUBBILLID")
    public String repairProjectID;

    @JsonProperty(value = "TIMESCARDID")
    public String timesCardID;

    public List<Master> masterList;

    /**
     * 项目类型
     */
    @JsonProperty(value = "PROJECTFLAG")
    public int projectType;

    /**
     * 索赔工时标准单价
     */
    @JsonProperty(value = "WORKTIMECLAIMPRICE")
    public double compensationPrice;

    @JsonProperty(value = "ISADDTION")
    public int isAddtion;

    @JsonProperty(value = "REMARK")
    public String remark;

    @JsonProperty(value = "PROJECTID")
    public void setProjectID(String projectID) {
        this.id = projectID;
    }

    @JsonProperty(value = "REPAIRPROJECTID")
    public void setRepairProjectID(String projectID) {
        this.id = projectID;
    }

    @JsonProperty(value = "PROJECTNUMBER")
    public void setProjectNumber(String projectNumber) {
        this.number = projectNumber;
    }

    @JsonProperty(value = "PROJECTNAME")
    public void setProjectName(String projectName) {
        this.name = projectName;
    }

    @JsonProperty(value = "REPAIRPROJECTNAME")
    public void setProjectClassName(String projectName) {
        name = projectName;
    }

    /**
     * Kept apart from id: the ID key fills this field, while id comes from PROJECTID or
     * REPAIRPROJECTID.
     */
    @JsonProperty(value = "ID")
    public String maintenanceId;

    /**
     * When serialized, id is written back out under the PROJECTMATERIALID key.
     */
    @JsonProperty(value = "PROJECTMATERIALID")
    public String getID() {
        return id;
    }

    @JsonProperty(value = "INSURANCECOMPANYID")
    public void setInsuranceCompanyId(String insuranceCompanyId) {
        // Each company setter creates payWay on demand, so whichever of these keys arrives first
        // supplies the object and later ones fill it in. A null value leaves the existing field
        // alone.
        if (payWay == null) {
            payWay = new PayWay();
        }

        if (insuranceCompanyId != null) {
            payWay.companyID = insuranceCompanyId;
        }
    }

    @JsonProperty(value = "INSURANCECOMPANYNAME")
    public void setInsuranceCompanyName(String companyName) {
        if (payWay == null) {
            payWay = new PayWay();
        }
        if (companyName != null) {
            payWay.companyName = companyName;
        }
    }

    /**
     * Writes the same payWay.companyID as setInsuranceCompanyId, so the later key overwrites the
     * earlier one.
     */
    @JsonProperty(value = "THREEGUARCOMPANYID")
    public void setTHREEGUARCOMPANYID(String threeGuarCompanyID) {
        if (payWay == null) {
            payWay = new PayWay();
        }
        if (threeGuarCompanyID != null) {
            payWay.companyID = threeGuarCompanyID;
        }
    }

    @JsonProperty(value = "THREEGUARCOMPANYNAME")
    public void setThreeGuarCompanyName(String companyName) {
        if (payWay == null) {
            payWay = new PayWay();
        }
        if (companyName != null) {
            payWay.companyName = companyName;
        }
    }

    @JsonProperty(value = "SETTLEMENTWAY")
    public void setSettlementWay(int settlementWay) {
        if (payWay == null) {
            payWay = new PayWay();
        }
        payWay.type = settlementWay;
    }


    @JsonProperty(value = "SALEPRICE")
    public void setPrice(double salePrice) {
        // Mirrors the sale price into price, so a freshly read item already has a working price
        // before any recount.
        this.salePrice = salePrice;
        this.price = this.salePrice;
    }

    @JsonProperty(value = "REPAIRPROJECTNUMBER")
    public void setRepairProjectNumber(String projectNumber) {
        this.number = projectNumber;
    }

    @JsonProperty(value = "MEMBERPROJECTID")
    public void setMemberProjectID(String memberProjectID) {
        buyProjectID = memberProjectID;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        Project project = (Project) o;

        if (id != null ? !id.equals(project.id) : project.id != null)
            return false;
        // Null and empty buyProjectIDs count as the same, so null against "" is equal but "A"
        // against null is not. The non-empty check before it ensures that the final equals call
        // never has a null receiver.
        return !((buyProjectID != null && buyProjectID.length() != 0)
                || (project.buyProjectID != null && project.buyProjectID.length() != 0))
                || (buyProjectID != null ? buyProjectID.equals(project.buyProjectID) : project.buyProjectID.equals(buyProjectID));

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (buyProjectID != null ? buyProjectID.hashCode() : 0);
        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Project p = (Project) super.clone();
        // If the item has no payWay, the copy gets a new one: type 1 for unbought items and type 2
        // for bought ones. This object's own payWay stays null.
        p.payWay = this.payWay != null ? this.payWay : new PayWay(TextUtils.isEmpty(buyProjectID) ? 1 : 2);
        // the copy gets its own PayWay copy
        p.payWay = (PayWay) p.payWay.clone();
        return p;
    }

    public void resetProjectDefault(double defaultFreeP, double workP) {
        // Bought items keep their prices. The order matters: countDiscountAmount needs both the
        // new price and the new rate.
        if (TextUtils.isEmpty(buyProjectID)) {
            reCountProjectPrice();
            reCountRate(defaultFreeP, workP);
            countDiscountAmount();
        }
    }

    public void reCountProjectPrice() {
        // projectType 2 takes salePrice. Other types multiply the standard work time by an hourly
        // price, using the claim price when payWay.type is 4; for example, 1.5 hours at 80 gives
        // 120. payWay must be non-null when projectType is not 2.
        if (projectType == 2) {
            price = salePrice;
        } else {
            if (payWay.type == 4) {
                price = standardWorkTime * compensationPrice;
            } else {
                price = standardWorkTime * standardWorkPrice;
            }
        }
    }

    /**
     * Uses the same rule as reCountProjectPrice, but stores the result in initialPrice and leaves
     * price untouched.
     */
    public double getInitialPrice() {
        if (projectType == 2) {
            initialPrice = salePrice;
        } else {
            if (payWay.type == 4) {
                initialPrice = standardWorkTime * compensationPrice;
            } else {
                initialPrice = standardWorkTime * standardWorkPrice;
            }
        }
        return initialPrice;
    }

    public void reCountRate(double defaultFreeP, double workP) {
        // Rates are percentages. Type 1 picks defaultFreeP for projectType 1 and workP otherwise,
        // and raises maxRate to at least that rate: defaultMaxRate 10 with workP 15 gives maxRate
        // 15 and rate 15. Types 3 and 4 clear the rate, type 5 fixes it at 100 with discounting
        // off, and any other type leaves all fields unchanged.
        switch (payWay.type) {
            case 1:
                if (projectType == 1) {
                    if (defaultMaxRate < defaultFreeP) {
                        maxRate = defaultFreeP;
                    } else {
                        maxRate = defaultMaxRate;
                    }
                    rate = defaultFreeP;
                } else {
                    if (defaultMaxRate < workP) {
                        maxRate = workP;
                    } else {
                        maxRate = defaultMaxRate;
                    }
                    rate = workP;
                }
                isCanDis = 1;
                break;
            case 3:
            case 4:
                rate = 0;
                maxRate = defaultMaxRate;
                isCanDis = defaultCanDiscount;
                break;
            case 5:
                maxRate = 100;
                rate = 100;
                isCanDis = 0;
                break;
        }
    }

    public void countDiscountAmount() {
        // For example, price 120, buyNumber 2 and rate 10 give discountMoney 24 and lastMoney 216.
        discountMoney = StringUtils.round(price * buyNumber * rate / 100);
        lastMoney = StringUtils.round(price * buyNumber - discountMoney);
    }

    public double countMaxDiscount() {
        double maxDiscount = 0;
        // Returns 0 when there is no payWay. Unlike countDiscountAmount, the result is not
        // rounded.
        if (payWay != null) {
            maxDiscount = price * buyNumber * maxRate / 100;
        }

        return maxDiscount;
    }

    /**
     * Divides by price times buyNumber, so the result matches countDiscountAmount. A zero total
     * gives rate 0.
     */
    public void countRateByDiscount() {
        double total = price * buyNumber;
        // For example, discountMoney 24 on a total of 240 gives rate 10.
        rate = total != 0 ? discountMoney * 100 / total : 0;
    }

    public boolean isPriceEditable() {
        return TextUtils.isEmpty(buyProjectID);
    }

    public boolean isRateEditable() {
        // A null payWay counts as not type 5, so only a bought item, type 5 or an isCanDis of 0
        // blocks rate editing.
        return isPriceEditable() && (payWay == null || payWay.type != 5) && isCanDis != 0;
    }
}
