package com.dornemex.ats.serviceassistant.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 汽修相关的控制参数
 * Home 美容，维修开关项
 */
public class ControlParam {
    /**
     * Server flags arrive as strings "0"/"1"; int fields below hold the same kind of switch but
     * are bound as numbers, so check the type before comparing.
     */
    @JsonProperty("REPAIR01")
    public String needPersonConfirm;//派工是否弹出施工人员确认窗口 0 不需要 1 需要
    @JsonProperty("REPAIR02")
    public String processMode;//工单审批流程方式 1 普通审批流程 2 工作流审批流程
    @JsonProperty("REPAIR03")
    public String isEnterWorkshop;//车辆进厂时提交并打印车辆检查单 0否 1是
    @JsonProperty("SALEISSUE01")
    public String isHasSpace;
    @JsonProperty("AUTOSALEORDER01")
    public String autoSaleOrder01;
    @JsonProperty("AUTOSALEORDER03")
    public String autoSaleOrder03;//是否延用销售订单流程的审批流程 0 否  1 是

    @JsonProperty("MEMBER01")
    public String memberLevel;//会员等级体系标准

    /**
     * Int fields default to 0 when the key is absent from the response, which reads as "off" or
     * "not allowed".
     */
    @JsonProperty("SETTLEMENT04")
    public int isStrictFavorable;
    @JsonProperty("AUTOSALEORDER04")
    public int autoSaleOrder04;//自动同步出库单，销售订单数据
    @JsonProperty("AUTOSALEORDER05")
    public int autoSaleOrder05;//自动同步销售出库单，销售订单数据
    @JsonProperty("OPENDISCOUNT")
    public int openDiscount;//允许优惠操作 0 不允许 1 允许
    @JsonProperty("MEMBERRECHARGE01")
    public int memberRecharge;//允许会员充值大于售价 0否 1是

    @JsonProperty("REPAIR05")
    public int isUseWorkStation;//维修项目必须选择工位
    @JsonProperty("REPAIR06")
    public int isMatchMemberAndCar;//派工时客户车辆必须为客户拥有的车辆 0 不是 1 是
    @JsonProperty("REPAIR08")
    public int isControlPrice;//允许手工修改结算项价格 0 不是 1 是
    @JsonProperty("REPAIR13")
    public int isEditableTimeOfRepair;//维修项目工时取整标准

    @JsonProperty("REPAIR11")
    public int isHideSpray;//维修版本 喷漆信息 0隐藏 1显示
    @JsonProperty("SETTLEMENTSEPARATION")
    public int settlementSeparation;//结算单提交是否按产品维度进行隔离(不同产品的进销存数据不能查看到其他产品数据)0不需要、1需要

    @JsonProperty("PERSON_STATION01")
    public String personPost;
    @JsonProperty("TIMESCARD02")
    public String timesCard02;//启用次卡的模块
    @JsonProperty("SETTLEMENT03")
    public int isNeedFactoryIntegral;//提交结算单自动累计厂方套餐积分

    /**
     * 0 means no algorithm is set, so callers must handle a price rule of none.
     */
    @JsonProperty("MATERIAL03")
    public int materialPriceArithmetic;//维修配件售价算法 0 空 1售价 2含税售价
    @JsonProperty("MATERIAL04")
    public int isShowImg;//配件显示缩略图 SHOW_IMG 1显示  0隐藏

    @JsonProperty("MEMBER04")
    public int member04;//会员卡有效期起始日期 1办卡日期 2充值日期

    @JsonProperty("PROJECT02")
    public int setPriceMode; //项目定价模式 1——按价格维护 2——按定价包变化（同销售版）
}
