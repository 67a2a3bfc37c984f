/*
 * Carries one vehicle of a car sale, both read from and written to JSON, on top of BaseCarSale.
 * Flat JSON keys for a used-car trade-in, a mortgage loan and an agent licence go through
 * annotated getters and setters into three holder objects, SecondHandCar, MortgageLoan and
 * AgentLicense, and Jackson skips the holder fields themselves. Each setter creates its holder on
 * first use. Each getter returns 0 or null while its holder is absent, so a vehicle with none of
 * those keys serializes the defaults. getTotalInsuranceAmount sums the insurance list and is kept
 * out of JSON.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.general.BaseCarSale;

import java.io.Serializable;
import java.util.List;

public class VehiclesBean extends BaseCarSale implements Serializable{

    @JsonProperty("SUBBILLID")
    public String subBillId;


    @JsonProperty("SERIESNAME")
    public String seriesName;//系列

    @JsonProperty("MODELNAME")
    public String modelName;//车型

    @JsonProperty("INNERNAME")
    public String innerName;//内饰

    @JsonProperty("COLORNAME")
    public String colorName;//外观

    @JsonProperty("OPTIONITEMIDS")
    public String optionItemIds;//选装包id

    @JsonProperty("OPTIONITEMNAMES")
    public String optionItemNames;//选装包

    @JsonProperty("REMARK")
    public String remark;

    @JsonProperty("MEMBERNAME")
    public String memberName;//意向客户名称

    @JsonProperty("MEMBERPHONE")
    public String memberPhone;//意向客户电话

    @JsonIgnore
    public double getTotalInsuranceAmount() {

        double result=0;
        if (!StringUtils.isEmpty(insuranceList)) {
            for (ReceiveObject receiveObject : insuranceList) {
                result += receiveObject.getInsuranceAmount();
            }
        }

        return result;
    }

    @JsonProperty("INSURANCES")
    public List<ReceiveObject> insuranceList;

    @JsonProperty("COMPANYGUIDEPRICE")
    public double companyGuidePrice;//指导价

    @JsonProperty("GUIDANCEPRICE")
    public double guidancePrice;//厂商指导价

    /**
     * Price limits are primitive doubles, so an absent key reads as 0.
     */
    @JsonProperty("MANAGERLIMIT")
    public double managerLimit;//价格下限

    @JsonProperty("PERSONLIMIT")
    public double persoLlimit;//价格下限

    @JsonProperty("MAXMIUMLIMIT")
    public double maxMiumLimit;

    @JsonProperty("VEHICLEID")
    public String vehicleId;// 车辆 id

    @JsonProperty("OPTIONITEMPRICE")
    public double optionItemPrice;//选装包价格

    @JsonProperty("SALEPRICE")
    public double salePrice;

    @JsonProperty("AMOUNT")
    public double noTaxAmount;

    @JsonProperty("RECEIVABLEAMOUNT")
    public double receiveAmount;

    @JsonProperty("TAXRATE")
    public double taxRate;//税率

    /**
     * Tax amounts are boxed Doubles, so a null that was not sent stays distinct from 0, unlike the
     * price fields; the HAS* ints beside them are separate keys.
     */
    @JsonProperty("PURCHASETAXAMOUNT")
    public Double purchaseTaxAmount;//购置税

    @JsonProperty("VEHICLEVESSELTAXAMOUNT")
    public Double vehicleVesselTaxAmount;//车船税

    @JsonProperty("HASPURCHASETAX")
    public int hasPurchaseTax;

    @JsonProperty("HASVEHICLEVESSELTAX")
    public int hasVehicleVesselTax;

    /*********************二手车**************************/

    @JsonIgnore
    public SecondHandCar secondHandCarBean;

    /**
     * While no trade-in key has been set, ISSECHAND reads 0 and the amount and dealer id read
     * null.
     */
    @JsonProperty("ISSECHAND")
    public int getIsSechand() {
        return secondHandCarBean == null ? 0 : secondHandCarBean.isSechand;
    }

    @JsonProperty("SECHANDAMOUNT")
    public Double getSecHandAmount() {
        return secondHandCarBean == null ? null : secondHandCarBean.secHandAmount;
    }

    @JsonProperty("SECHANDDEALERID")
    public String getSecHandDealerId() {
        return secondHandCarBean == null ? null : secondHandCarBean.secHandDealerId;
    }

    /**
     * The holder is created only once, so all trade-in setters write into the same instance
     * whatever order the keys arrive in.
     */
    private void createSecondHandCar() {
        if (secondHandCarBean == null) {
            secondHandCarBean = new SecondHandCar();
        }
    }

    @JsonProperty("ISSECHAND")
    public void setIsSechand(int isSechand) {
        // This must run before the assignment, or the first trade-in key read would meet a null
        // holder.
        createSecondHandCar();
        secondHandCarBean.isSechand = isSechand;
    }

    @JsonProperty("SECHANDAMOUNT")
    public void setSecHandAmount(Double secHandAmount) {
        createSecondHandCar();
        secondHandCarBean.secHandAmount = secHandAmount;
    }

    @JsonProperty("SECHANDDEALERID")
    public void setSecHandDealerId(String secHandDealerId) {
        createSecondHandCar();
        secondHandCarBean.secHandDealerId = secHandDealerId;
    }

    /**
     * SECHANDDEALERNAME has a setter but no matching getter, so the name is stored in the holder
     * but is not written back out through this class.
     */
    @JsonProperty("SECHANDDEALERNAME")
    public void setSecHandDealerName(String secHandDealerName) {
        createSecondHandCar();
        secondHandCarBean.secHandDealerName = secHandDealerName;
    }

    /*********************二手车**************************/

    /*********************按揭贷款**************************/
    @JsonIgnore
    public MortgageLoan mortgageLoan;

    /**
     * The getter and setter have different Java names, but both carry the LOANCOMPANYID key, and
     * that key is what pairs them for Jackson.
     */
    @JsonProperty("LOANCOMPANYID")
    public String getLoadCompanyId() {
        return mortgageLoan == null ? null : mortgageLoan.loanCompanyId;
    }

    @JsonProperty("LOANCOMPANYNAME")
    public String getLoanCompanyName() {
        return mortgageLoan == null ? null : mortgageLoan.loanCompanyName;
    }

    @JsonProperty("LOANTIMES")
    public int getLoanTimes() {
        return mortgageLoan == null ? 0 : mortgageLoan.loanTimes;
    }

    @JsonProperty("LOANFEE")
    public double getLoanFee() {
        return mortgageLoan == null ? 0 : mortgageLoan.loanFee;
    }

    @JsonProperty("HASLOANFEE")
    public int getHasLoanFee() {
        return mortgageLoan == null ? 0 : mortgageLoan.hasLoanFee;
    }

    /**
     * The MORTGAGEAMOUNT key is held in the loan holder as downPaymentAmount, and it reads 0 when
     * no loan key has been set.
     */
    @JsonProperty("MORTGAGEAMOUNT")
    public double getDownPaymentAmount() {
        return mortgageLoan == null ? 0 : mortgageLoan.downPaymentAmount;
    }

    private void createMortgageLoan() {
        if (mortgageLoan == null) {
            mortgageLoan = new MortgageLoan();
        }
    }

    @JsonProperty("LOANCOMPANYID")
    public void setLoanCompanyId(String loanCompanyId) {
        createMortgageLoan();
        mortgageLoan.loanCompanyId = loanCompanyId;
    }

    @JsonProperty("LOANCOMPANYNAME")
    public void setLoanCompanyName(String loanCompanyName) {
        createMortgageLoan();
        mortgageLoan.loanCompanyName = loanCompanyName;
    }

    @JsonProperty("LOANTIMES")
    public void setLoanTimes(int loanTimes) {
        createMortgageLoan();
        mortgageLoan.loanTimes = loanTimes;
    }

    @JsonProperty("LOANFEE")
    public void setLoanFee(double loanFee) {
        createMortgageLoan();
        mortgageLoan.loanFee = loanFee;
    }

    @JsonProperty("HASLOANFEE")
    public void setHasLoanFee(int hasLoanFee) {
        createMortgageLoan();
        mortgageLoan.hasLoanFee = hasLoanFee;
    }

    @JsonProperty("MORTGAGEAMOUNT")
    public void setDownPaymentAmount(double downPaymentAmount) {
        createMortgageLoan();
        mortgageLoan.downPaymentAmount = downPaymentAmount;
    }

    /*********************按揭贷款**************************/

    @JsonProperty("BRANDID")
    public String brandID;//品牌Id

    @JsonProperty("BRANDNAME")
    public String brandName;

    @JsonProperty("SERIESID")
    public String seriesID;

    @JsonProperty("MODELID")
    public String modelId;

    @JsonProperty("BINMSGURL")
    public String brandIconUrl;

    @JsonProperty("MATERIALS")
    public List<MaterialsBean> materials;//赠品

    /**
     * Licence holder, filled lazily by the annotated setters below in the same way as the trade-in
     * and loan holders.
     */
    @JsonIgnore
    public AgentLicense agentLicense;

    /**
     * While no licence key has been set, ISLICENSE, LICENSETYPE and HASLICENSE read 0 and the
     * string keys read null.
     */
    @JsonProperty("ISLICENSE")
    public int getIsLicense() {
        return agentLicense == null ? 0 : agentLicense.isLicense;
    }

    @JsonProperty("PROVINCEID")
    public String getProvinceId() {
        return agentLicense == null ? null : agentLicense.provinceId;
    }

    @JsonProperty("PROVINCENAME")
    public String getProvinceName() {
        return agentLicense == null ? null : agentLicense.provinceName;
    }

    @JsonProperty("CITYID")
    public String getCityId() {
        return agentLicense == null ? null : agentLicense.cityId;
    }

    @JsonProperty("CITYNAME")
    public String getCityName() {
        return agentLicense == null ? null : agentLicense.cityName;
    }

    @JsonProperty("LICENSETYPE")
    public int getLicenseType() {
        return agentLicense == null ? 0 : agentLicense.licenseType;
    }

    @JsonProperty("LICENSECOLOR")
    public String getLicenseColor() {
        return agentLicense == null ? null : agentLicense.licenseColor;
    }

    /**
     * This getter returns a boxed Double, so it returns null both when no holder exists and when a
     * null amount was set.
     */
    @JsonProperty("LICENSEAMOUNT")
    public Double getLicenseAmount() {
        return agentLicense == null ? null : agentLicense.licenseAmount;
    }

    @JsonProperty("HASLICENSE")
    public int getHasLicense() {
        return agentLicense == null ? 0 : agentLicense.hasLicense;
    }

    private void createAgentLicense() {
        if (agentLicense == null) {
            agentLicense = new AgentLicense();
        }
    }

    @JsonProperty("ISLICENSE")
    public void setIsLicense(int isLicense) {
        createAgentLicense();
        agentLicense.isLicense = isLicense;
    }

    @JsonProperty("PROVINCEID")
    public void setProvinceId(String provinceId) {
        createAgentLicense();
        agentLicense.provinceId = provinceId;
    }

    @JsonProperty("PROVINCENAME")
    public void setProvinceName(String provinceName) {
        createAgentLicense();
        agentLicense.provinceName = provinceName;
    }

    @JsonProperty("CITYID")
    public void setCityId(String cityId) {
        createAgentLicense();
        agentLicense.cityId = cityId;
    }

    @JsonProperty("CITYNAME")
    public void setCityName(String cityName) {
        createAgentLicense();
        agentLicense.cityName = cityName;
    }

    @JsonProperty("LICENSETYPE")
    public void setLicenseType(int licenseType) {
        createAgentLicense();
        agentLicense.licenseType = licenseType;
    }

    @JsonProperty("LICENSECOLOR")
    public void setLicenseColor(String licenseColor) {
        createAgentLicense();
        agentLicense.licenseColor = licenseColor;
    }

    @JsonProperty("LICENSEAMOUNT")
    public void setLicenseAmount(Double licenseAmount) {
        createAgentLicense();
        agentLicense.licenseAmount = licenseAmount;
    }

    @JsonProperty("HASLICENSE")
    public void setHasLicense(int hasLicense) {
        createAgentLicense();
        agentLicense.hasLicense = hasLicense;
    }


    @JsonProperty("INNERID")
    public String innerId;//内饰id

    @JsonProperty("COLORID")
    public String colorId;//颜色id

    @JsonProperty("COMPRESSBINMSGURL")
    public String compressbinmsgurl;//图片链接

    @JsonProperty("VIN")
    public String vin;

    /*********************库存**************************/
    @JsonProperty("VEHICLESTATUS")
    public String vehicleStatus; //车辆状态：1.采购在途；2.调拨在途；3.在仓
    /**
     * These inventory fields use the same keys as VehicleDetail, and dates and ages stay unparsed
     * strings.
     */
    @JsonProperty("PRODUCTDATE")
    public String productDate; //生产日期
    @JsonProperty("PURDATE")
    public String purDate; //开证时间
    @JsonProperty("PURRECEIVEDATE")
    public String purReceiveDate; //入库时间
    @JsonProperty("PURRECEIVEAGE")
    public String purReceiveAge; //入库天数
    @JsonProperty("WAREHOUSENAME")
    public String warehouseName; //仓库名称
    @JsonProperty("OPTIONITEMCOMBINENAME")
    public String optionItemCombineName; //选装包名称集合


    /**
     * Each entry is read as an AgentItemsBean; the list stays null when AGENTITEMS is absent.
     */
    @JsonProperty("AGENTITEMS")
    public List<AgentItemsBean> agentItemsBeans;


}
