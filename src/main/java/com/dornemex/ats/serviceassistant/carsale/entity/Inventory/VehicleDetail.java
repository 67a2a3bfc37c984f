/*
 * Read-only view of one inventory vehicle as returned in JSON, covering status, lock, finance,
 * purchase nodes, materials, pricing, customer and catalogue fields. Two helpers turn coded
 * strings into Chinese display labels: getVehicleStatusText returns null for a code it does not
 * know, while the deprecated getFinanceName returns a dash placeholder. The class has no
 * @JsonIgnoreProperties, so the ObjectMapper configuration decides what happens to unknown keys.
 * If Jackson serializes an instance, these public getters also emit vehicleStatusText and
 * financeName.
 */
package com.dornemex.ats.serviceassistant.carsale.entity.Inventory;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.carsale.entity.MaterialsBean;

import java.util.List;

public class VehicleDetail {
    //库存状态 VEHICLESTATUS 车辆状态（1.采购在途；2.调拨在途；3.在仓，9.在仓(加装中)  ）
    //锁定状态  ISLOCK 是否锁定 （0，1 是否锁定）

    @JsonProperty("ASSIGNSTATUS")
    public String assignStatus;  // 分配状态

    @JsonProperty("VEHICLESTATUS")
    public String vehicleStatus; //1.采购在途；2.调拨在途；3.在仓，9.在仓(加装中),5.质损锁定

    /*库存状态 */
    public String getVehicleStatusText(){
        // This guard is needed because switching on a null String throws NullPointerException.
        if( !TextUtils.isEmpty(vehicleStatus) ){
            switch (vehicleStatus){
                case "1":
                    return "采购在途";
                case "2":
                    return "调拨在途";
                case "3":
                    return "在库";
                case "9":
                    return "在库（加装中）";
                case "5":
                    return "质损锁定";
            }
        }

        return null;
    }

    /*融资状态*/
    @Deprecated
    public String getFinanceName(){

        if( !TextUtils.isEmpty( financeFlag ) ){
            switch ( financeFlag ){
                case "1":
                    return "融资未到期";
                case "2":
                    return "融资到期";
                case "3":
                    return "现金车";
            }

        }

        return "— —";
    }

    /* 采购 节点 */
    @JsonProperty("PURNODES")
    public List<PurchasingNodes> purNodes;

    /*融资状态*/
    @JsonProperty("FINANCEFLAG")
    public String financeFlag;
    @JsonProperty("FINANCECOMPANYNAME")
    public String financeCompanyName;

    @JsonProperty("FINANCESTARTINTERESTDATE")
    public String financeStartInterestDate;   //开始计息时间

    @JsonProperty("FINANCESTARTTIME")
    public String financeStartTime; //融资起算时间

    @JsonProperty("FINANCEENDTIME")
    public String financeEndTime;   //融资到期

    /*材料*/
    @JsonProperty("DESCRIPTION")
    public String description;  //描述，附诉


    @JsonProperty("MATERIALS")
    public List<MaterialsBean> materials;   // 赠品


    @JsonProperty("INNERNAME")
    public String innerName;//内饰

    @JsonProperty("COLORNAME")
    public String colorName;//外观

    @JsonProperty("PURDATE")
    public String purDate;//开证时间

    @JsonProperty("PURRECEIVEDATE")
    public String purReceiveDate;//入库时间

    @JsonProperty("ORGNAME")
    public String orgName;//所属销售机构

    @JsonProperty("WAREHOUSENAME")
    public String warehouseName;//仓库名称


    @JsonProperty("OPTIONITEMNAMES")
    public String optionItemNames;//选装包名称数组

    @JsonProperty("OPTIONITEMCOMBINENAME")
    public String optionItemCombineName;//选装包名称集合，前端，由后端拼装

    /**
     * Prices are primitive doubles, so by default a missing or null key leaves 0.0 and cannot be
     * told apart from a real zero.
     */
    @JsonProperty("COMPANYGUIDEPRICE")
    public double companyGuidePrice;//指导价

    @JsonProperty("OPTIONITEMPRICE")
    public double optionItemPrice;//选装包价格

    @JsonProperty("SALEPRICE")
    public double salePrice;//终到价

    @JsonProperty("COST")
    public double cost;//采购价

    @JsonProperty("VEHICLEID")
    public String vehicleId;//车辆Id

    @JsonProperty("VIN")
    public String vin;//VIN

    @JsonProperty("ISEXISTSRETROFIT")
    public String isExistsRetrofit; //是否有装饰项

    /**
     * Ages are kept as text, unlike the int day bounds in AgeColor, so comparing a vehicle with
     * such a range needs a parse first.
     */
    @JsonProperty("PRODUCTAGE")
    public String productAge;    // 生产天数

    @JsonProperty("PURRECEIVEAGE")
    public String purReceiveAge;     //入库天数

    //客户信息
    @JsonProperty("MEMBERNAME")
    public String memberName;//意向客户名称

    @JsonProperty("MEMBERPHONE")
    public String memberPhone;//意向客户手机号

    @JsonProperty("BRANDID")
    public String brandID;//品牌Id

    @JsonProperty("BRANDNAME")
    public String brandName;

    @JsonProperty("BINMSGURL")
    public String brandIconUrl;

    @JsonProperty("COMPRESSBINMSGURL")
    public String compressbinmsgurl;

    @JsonProperty("SERIESID")
    public String seriesID;

    @JsonProperty("SERIESNAME")
    public String seriesName;

    @JsonProperty("PRODUCTDATE")
    public String productDate;
    //收款信息
    @JsonProperty("AMOUNT")
    public double noTaxAmount;     //无税金额

    @JsonProperty("RECEIVABLEAMOUNT")
    public double receiveAmount;    //含税金额

    @JsonProperty("TAXRATE")
    public double taxRate;//税率

    @JsonProperty("MODELID")
    public String modelId;

    @JsonProperty("MODELNAME")
    public String modelName;

    @JsonProperty("COLORID")
    public String colorId;//颜色id

    @JsonProperty("INNERID")
    public String innerId;//内饰id

    @JsonProperty("OPTIONITEMIDS")
    public String optionItemIds;//选装包id

    @JsonProperty("ISLOCK")
    public String isLock; //锁定状态

    @JsonProperty("LOCKTIME")
    public String lockTime;

    @JsonProperty("LOCKREASON")
    public String lockReason;

    @JsonProperty("LOCKPERSONNAME")
    public String lockPersonName;

    @JsonProperty("UNLOCKTIME")
    public String unLockTime;

    @JsonProperty("SUBBILLID")
    public String subBillId;    //子单据Id

    @JsonProperty("MODELNUMBER")
    public String modelNumber;   //车型编码

}
