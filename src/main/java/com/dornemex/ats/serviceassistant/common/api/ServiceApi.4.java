package com.dornemex.ats.serviceassistant.common.api;

import com.dornemex.ats.serviceassistant.carsale.entity.AccessoriesKitBean;
import com.dornemex.ats.serviceassistant.carsale.entity.FollowRecordsResult;
import com.dornemex.ats.serviceassistant.carsale.entity.InsuranceProductsBean;
import com.dornemex.ats.serviceassistant.carsale.entity.MaterialsBean;
import com.dornemex.ats.serviceassistant.carsale.entity.OrderDetail;
import com.dornemex.ats.serviceassistant.carsale.entity.SeriesBean;
import com.dornemex.ats.serviceassistant.carsale.entity.payment.PaymentInfo;
import com.dornemex.ats.serviceassistant.carsale.entity.payment.PaymentStatus;
import com.dornemex.ats.serviceassistant.carsale.entity.payment.ReceiveInfo;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.Rescue;
import com.dornemex.ats.serviceassistant.entity.business.Type;
import com.dornemex.ats.serviceassistant.entity.general.AccessoriesSupplier;
import com.dornemex.ats.serviceassistant.entity.materialsale.SaveResultFix;
import com.dornemex.ats.serviceassistant.entity.member.MemberDetail;
import com.dornemex.ats.serviceassistant.presale.entity.audit.AuditDetail;
import com.dornemex.ats.serviceassistant.presale.entity.book.ActivityDetail;
import com.dornemex.ats.serviceassistant.presale.entity.book.IsSame;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorBase;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomerDetailResult;
import com.dornemex.ats.serviceassistant.presale.entity.customer.EasFollowRecord;
import com.dornemex.ats.serviceassistant.presale.entity.customer.RepairRecord;
import com.dornemex.ats.serviceassistant.presale.entity.customer.Vehicle;
import com.dornemex.ats.serviceassistant.presale.entity.customer.VipCard;
import com.dornemex.ats.serviceassistant.presale.entity.drive.DriveRoad;
import com.dornemex.ats.serviceassistant.presale.entity.drive.DriveSubmittedDetail;
import com.dornemex.ats.serviceassistant.presale.entity.process.ApprovalBillDigest;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BillOrgUnit;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BuyPurpose;
import com.dornemex.ats.serviceassistant.presale.entity.sale.CommonParamBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.ContractBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderParamBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderType;
import com.dornemex.ats.serviceassistant.presale.entity.sale.PriceControl;
import com.dornemex.ats.serviceassistant.presale.entity.sale.PromotionTypeBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.SubStore;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.CouponConsume;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.CouponType;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.IntegralConsume;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.ReductionProject;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.StoreValueConsume;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.AutoCheckResult;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.Vinbean;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallRecord;
import com.dornemex.ats.serviceassistant.presale.entity.visit.DefeatVisitDetail;
import com.dornemex.ats.serviceassistant.secondcar.entity.ConsignmentResult;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckProject;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckProjectPackage;
import com.dornemex.ats.template.annotation.Cache;
import com.dornemex.ats.template.annotation.Connect;
import com.dornemex.ats.template.annotation.Method;
import com.dornemex.ats.template.annotation.Param;
import com.dornemex.ats.template.annotation.URL;
import com.dornemex.ats.template.core.ResponseListener;
import com.dornemex.ats.template.entity.CacheType;
import com.dornemex.ats.template.entity.ParamType;
import com.dornemex.ats.template.entity.RequestMethod;

import java.util.List;

@Method(RequestMethod.POST)
@Connect(retryCount = 0, timeout = 25000)
@Cache(CacheType.NO_CACHE)
@URL(url = "https://service.example/autorep/serviceassistant/")
public interface ServiceApi {

    /**
     * 删除汽车销售订单
     *
     * @param orderId  订单id
     * @param listener 回调结构
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/autosaleorder/delete")
    void deleteAutoSaleOrder(@Param("ORDERID") String orderId,
                             ResponseListener<RE.Common> listener);


    /**
     * 获取车系
     *
     * @param brand    品牌id
     * @param listener 回调结构
     */
    @URL(uri = "noperm/task/basedata/querySeries")
    void querySeries(@Param("BRANDID") String brand,
                     ResponseListener<List<SeriesBean>> listener);


    /**
     * 查询车辆配置
     *
     * @param vehicleId 车辆id
     * @param listener  回调结构
     */
    @URL(uri = "sys/task/autosaleorder/queryVehicleMaterial")
    void queryVehicleMaterials(@Param("VEHICLEID") String vehicleId,
                               ResponseListener<List<MaterialsBean>> listener);


    /**
     * 查询订单明细
     *
     * @param orderId  订单id
     * @param listener 回调结构
     */

    @URL(uri = "sys/task/autosaleorder/get")
    void getAutoSaleOrder(@Param("ORDERID") String orderId,
                          ResponseListener<OrderDetail> listener);

    /**
     * 查询保险产品
     *
     * @param typeId   保险产品类型
     * @param listener 回调结构
     */

    @URL(uri = "noperm/task/basedata/queryInsuranceProduct")
    void queryInsuranceProducts(@Param("INSUPRODUCTTYPE") String typeId,
                                ResponseListener<List<InsuranceProductsBean>> listener);

    /**
     * 获取保险产品F7
     *
     * @param productId 保险产品id
     * @param listener  回调结构
     */

    @URL(uri = "noperm/task/basedata/queryInsuranceProductOption")
    void queryInsuranceProductOptions(@Param("INSURANCEPRODUCTID") String productId,
                                      ResponseListener<List<InsuranceProductsBean>> listener);

    /**
     * 查询收款信息
     *
     * @param orderId  订单id
     * @param listener 回调结构
     */

    @URL(uri = "noperm/task/receive/getReceiveInfo")
    void getReceiveInfo(@Param("ORDERID") String orderId,
                        ResponseListener<ReceiveInfo> listener);

    /**
     * 查询付款信息
     *
     * @param receiveId 收款单id
     * @param listener  回调结构
     */

    @URL(uri = "noperm/task/receive/getPayInfo")
    void getPayInfo(@Param("RECEIVEID") String receiveId,
                    ResponseListener<PaymentInfo> listener);

    /**
     * 查询付款状态
     *
     * @param receiveId 收款单id
     * @param listener  回调结构
     */

    @URL(uri = "noperm/task/receive/getPayStatus")
    void getPayStatus2(@Param("ID") String receiveId,
                       ResponseListener<PaymentStatus> listener);


    /**
     * 查询配件套餐
     *
     * @param queryText 查询关键字
     * @param listener  回调结构
     */

    @URL(uri = "noperm/task/basedata/queryMaterialPackage")
    void queryMaterialPackages(@Param("QUERYTXT") String queryText,
                               ResponseListener<List<AccessoriesKitBean>> listener);

    /**
     * 查询配件品牌
     *
     * @param queryText 查询关键字
     * @param listener  回调结构
     */

    @URL(uri = "noperm/task/basedata/queryMaterialBrand")
    void queryMaterialBrands(@Param("QUERYTXT") String queryText,
                             ResponseListener<List<Type>> listener);

    /**
     * 查询配件供应商
     *
     * @param queryText 查询关键字
     * @param listener  回调结构
     */

    @URL(uri = "noperm/task/basedata/querySupplier")
    void querySuppliers(@Param("QUERYTXT") String queryText,
                        ResponseListener<List<AccessoriesSupplier>> listener);


    /**
     * 查询库存
     *
     * @param modelId  车型id
     * @param listener 回调结构
     */
    @URL(uri = "sys/task/autoinventory/query")
    void queryInventory(@Param("MODELID") String modelId,
                        ResponseListener<RE.InventoryType> listener);


    /**
     * 获取库存详情
     *
     * @param vehicleId 车辆id
     * @param listener  回调结构
     */
    @URL(uri = "sys/task/autoinventory/getDetails")
    void getInventoryDetails(@Param("VEHICLEID") String vehicleId,
                             ResponseListener<com.dornemex.ats.serviceassistant.carsale.entity.Inventory.VehicleDetail> listener);


    /**
     * 获取寄售车库存车辆详情
     *
     * @param vehicleId 车辆id
     * @param listener  回调结构
     */
    @URL(uri = "serviceassistant/sys/task/conshareinventory/get")
    void getConsignmentInventoryDetails(@Param("VEHICLEID") String vehicleId,
                                        ResponseListener<com.dornemex.ats.serviceassistant.carsale.entity.Inventory.VehicleDetail> listener);

    /**
     * 获取销售客户详情
     *
     * @param memberId 会员id
     */
    @URL(uri = "sys/task/dealcustomer/get")
    void getCustomerDetail(@Param("MEMBERID") String memberId,
                           ResponseListener<MemberDetail> listener);


    /**
     * 获取销售客户跟进记录
     *
     * @param memberId 会员id
     */
    @URL(uri = "sys/task/dealcustomer/getfollow")
    void getCustomerFollowRecords(@Param("MEMBERID") String memberId,
                                  ResponseListener<FollowRecordsResult> listener);

    /**
     * 获取预销售(潜客/现邀约)客户详情
     *
     * @param customerId 客户id
     */
    @URL(uri = "sys/sale/customermanage/getDetail")
    void getCustomerManageDetail(@Param("CUSTOMERID") String customerId,
                                 ResponseListener<CustomerDetailResult> listener);

    /**
     * 获取预销售(潜客/现邀约)客户跟进记录
     *
     * @param customerId 客户id
     */
    @URL(uri = "sys/sale/customermanage/getFollow")
    void getCustomerFollowUps(@Param("CUSTOMERID") String customerId,
                              ResponseListener<List<EasFollowRecord>> listener);

    /**
     * 查询客户车辆
     *
     * @param customerId 客户id
     */

    @URL(uri = "sys/sale/customermanage/queryVehicle")
    void queryCustomerVehicles(@Param("CUSTOMERID") String customerId,
                               ResponseListener<List<Vehicle>> listener);

    /**
     * 查询车辆维修历史
     *
     * @param customerId 车辆id
     */

    @URL(uri = "sys/sale/customermanage/queryVehicleRepairHis")
    void queryVehicleRepairHistory(@Param("VEHICLEID") String customerId,
                                   ResponseListener<RepairRecord.Result> listener);

    /**
     * 查询会员卡
     *
     * @param customerId 客户id
     */

    @URL(uri = "sys/sale/customermanage/queryMemberCard")
    void queryMemberCards(@Param("CUSTOMERID") String customerId,
                          ResponseListener<List<VipCard>> listener);


    /**
     * 查询试驾路线
     *
     * @param storeId 查询键SQLKEY
     */

    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void getEasSelectResult(@Param("SQLKEY") String storeId,
                            ResponseListener<List<DriveRoad>> listener);


    /**
     * 查询试驾提交信息
     *
     * @param submitId 试驾提交id
     */
    @URL(uri = "sys/sale/testdrive/getWXDetail")
    void getTestDriveWxDetail(
            @Param("WXID") String submitId,
            ResponseListener<DriveSubmittedDetail> listener);


    /***
     * 获取购买目的
     *
     * @param listener
     */

    @URL(uri = "sys/sale/autosaleorder/queryAutoBuyUse")
    void queryAutoBuyUse(ResponseListener<List<BuyPurpose>> listener);

    /***
     * 获取个人销售排行榜
     *
     * @param date
     * @param listener
     */
    @URL(uri = "sys/report/performance/getSaleRank")
    void getSaleRank(@Param("DATE") String date,
                     ResponseListener<RE.PersonageRank> listener);

    /**
     * 获取检测套餐
     */
    @URL(uri = "noperm/task/basedata/getf7")
    void getF7CheckPackages(@Param("SQLKEY") String storeId,
                            @Param("DETECTIONCRITERIONID") String detectionCriterionId,
                            ResponseListener<List<CheckProjectPackage>> listener);


    /**
     * 查询群店接口
     */
    @URL(uri = "sys/sale/autosaleorder/querySubStore")
    void querySubStores(ResponseListener<List<SubStore>> listener);

    /***
     * 获取工位效率确认排行榜
     *
     * @param date 日期
     * @param listener
     */
    @URL(uri = "sys/report/performance/getWorkRank")
    void getWorkRank(@Param("DATE") String date,
                     ResponseListener<RE.PersonageRank> listener);


    /**
     * 获取检测套餐下检测项目
     */
    @URL(uri = "noperm/task/basedata/getf7")
    void getF7CheckProjects(@Param("SQLKEY") String storeId,
                            @Param("DETECTIONITEMID") String detectionItemId,
                            ResponseListener<List<CheckProject>> listener);

    /**
     * 查询开单组织接口
     */
    @URL(uri = "sys/sale/autosaleorder/queryBillOrg")
    void queryBillOrgs(ResponseListener<List<BillOrgUnit>> listener);


    /**
     * 获取救援单单据详情
     */
    @URL(uri = "sys/task/rescue/get")
    void getRescue(@Param("RESCUEID") String rescueId,
                   ResponseListener<RE.Decorator<Rescue>> listener);


    /**
     * 提交检测报告
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/testreport/submit")
    void submitTestReport(@Param("ID") String id,
                          @Param("VERSION") String timestamp,
                          ResponseListener<RE.Common> listener);


    /**
     * 查询促销类型
     */
    @URL(uri = "sys/sale/autosaleorder/queryPromotionType")
    void queryPromotionTypes(ResponseListener<List<PromotionTypeBean>> listener);

    /**
     * 获取救援单详情
     */

    @URL(uri = "sys/task/rescue/getDetails")
    void getRescueDetails(@Param("RESCUEID") String rescueId,
                          ResponseListener<RE.Decorator<Rescue>> listener);

    /**
     * 审核检测报告
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/testreport/audit")
    void auditTestReport(@Param("ID") String id,
                         @Param("VERSION") String timestamp,
                         ResponseListener<RE.Common> listener);


    /**
     * 查询销售订单类型
     */
    @URL(uri = "sys/sale/autosaleorder/querySaleOrderType")
    void querySaleOrderTypes(ResponseListener<List<OrderType>> listener);


    /***
     * 接单
     */
    @Connect(retryCount = 0, timeout = 25000)
    @URL(uri = "sys/task/rescue/accept")
    void acceptRescue(@Param("RESCUEID") String rescueId,
                      ResponseListener<RE.Common> listener);


    /***
     * 反审核检测报告
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/testreport/antiaudit")
    void antiAuditTestReport(@Param("ID") String id,
                             @Param("VERSION") String timestamp,
                             ResponseListener<RE.Common> listener);

    /**
     * 获取订单必录参数
     *
     * @param listener
     */
    @URL(uri = "sys/sale/autosaleorder/getOrderParam")
    void getOrderParam(ResponseListener<OrderParamBean> listener);


    /***
     * 开始救援
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/rescue/start")
    void startRescue(@Param("RESCUEID") String rescueId,
                     ResponseListener<RE.Common> listener);


    /**
     * 获取F7Vin
     */
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void getEasVinSelectResult(@Param("SQLKEY") String sqlKey,
                               @Param("SEARCHKEY") String Vin,
                               ResponseListener<List<Vinbean>> listener);


    /**
     * 查询合同条款列表
     *
     * @param listener
     */
    @URL(uri = "sys/sale/autosaleorder/queryContractItem")
    void queryContractItems(ResponseListener<List<ContractBean>> listener);


    /***
     * 删除
     */
    @Connect(retryCount = 0, timeout = 25000)
    @URL(uri = "sys/task/rescue/delete")
    void deleteRescue(@Param("RESCUEID") String rescueId,
                      ResponseListener<RE.Common> listener);


    /**
     * 库存盘点--自动盘库
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/autocounting/volCreateAutoCounting")
    void createAutoCounting(@Param("ID") String id,
                            @Param("REALINVENTORY") String num,
                            ResponseListener<AutoCheckResult> listener);

    /**
     * 获取汽车销售通用参数
     *
     * @param listener
     */
    @URL(uri = "sys/sale/autosaleorder/queryCommonParam")
    void queryCommonParam(ResponseListener<CommonParamBean> listener);


    /**
     * 施工单查询施工配件
     *
     * @param listener
     */
    @URL(uri = "sys/task/repair/queryMaterials")
    void queryRepairMaterials2(@Param("REPAIRID") String repairId,
                               ResponseListener<RE.ReceiptAppendMaterial> listener);

    /**
     * 库存盘点--提交盘库结果
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/autocounting/saveRealInventory")
    void saveRealInventory(@Param("ID") String id,
                           @Param("REALINVENTORY") String num,
                           ResponseListener<RE.Common> listener);


    /**
     * 获取必填参数
     *
     * @param listener
     */
    @URL(uri = "sys/sale/decoration/getDecorationParam")
    void getDecorationParam(ResponseListener<PriceControl> listener);


    /**
     * 快修查询施工配件
     *
     * @param listener
     */
    @URL(uri = "sys/task/quickRepair/queryMaterials")
    void queryQuickRepairMaterials(@Param("REPAIRID") String repairId,
                                   ResponseListener<RE.ReceiptAppendMaterial> listener);

    /**
     * 交车
     *
     * @param listener
     */
    @Connect(retryCount = 0, timeout = 30000)
    @URL(uri = "sys/sale/repairsettlement/executeDelivery")
    void executeDelivery(@Param("ID") String repairId,
                         @Param("DELIVERYTIME") String flag,
                         ResponseListener<RE.Common> listener);


    /**
     * 获取寄售车详情
     *
     * @param listener
     */
    @URL(uri = "sys/sec/buyprotocol/getconsignment")
    void getConsignment(ResponseListener<ConsignmentResult> listener);


    /**
     * 任务管理查询施工配件
     *
     * @param repairbillId
     * @param listener
     */
    @URL(uri = "sys/task/workManage/queryMaterials")
    void queryWorkManageMaterials(@Param("REPAIRID") String repairbillId,
                                  ResponseListener<RE.ReceiptAppendMaterial> listener);


    /**
     * 查询可用卡次
     *
     * @param repairId 主单id
     * @param entryId  分录id
     * @param listener
     */
    @URL(uri = "sys/sale/repairsettlement/viewSavingCardSpent")
    void viewSavingCardSpent(@Param("ID") String repairId,
                             @Param("ENTRYID") String entryId,
                             ResponseListener<StoreValueConsume> listener);


    /**
     * 查询减免项目
     *
     * @param listener
     */
    @URL(uri = "sys/sale/repairsettlement/queryExemptionProtect")
    void queryExemptionProjects(ResponseListener<List<ReductionProject>> listener);


    /**
     * 查询施工任务管理是否存在
     *
     * @param repairbillId
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/checkIsInWorkManage")
    void checkIsInWorkManage(@Param("REPAIRID") String repairbillId,
                             ResponseListener<RE.Decorator<RE.InWorkManage>> listener);


    /**
     * 查询可用礼品券
     *
     * @param repairId 主单id
     * @param entryId  分录id
     * @param listener
     */
    @URL(uri = "sys/sale/repairsettlement/viewGiftCard")
    void viewGiftCard( @Param("ID") String repairId,
                       @Param("ENTRYID") String entryId,
                      ResponseListener<CouponConsume> listener);


    /**
     * 查询现金券类型
     *
     * @param listener
     */
    @URL(uri = "sys/sale/repairsettlement/queryCashCouponType")
    void queryCashCouponTypes(ResponseListener<List<CouponType>> listener);


    /**
     * 删除美容洗车单
     *
     * @param repairBillId
     * @param listener
     */
    @Connect(retryCount = 0, timeout = 25000)
    @URL(uri = "sys/task/repair/DeleteOneBeautyRepairBill")
    void deleteBeautyRepairBill2(@Param("REPAIRBILLID") String repairBillId,
                                 ResponseListener<RE.Common> listener);
    /**
     * 查询可用积分
     *
     * @param repairId 主单id
     * @param entryId  分录id
     * @param listener
     */
    @URL(uri = "sys/sale/repairsettlement/viewPointSpent")
    void viewPointSpent(@Param("ID") String repairId,
                        @Param("ENTRYID") String entryId,
                        ResponseListener<IntegralConsume> listener);


    /**
     * 获取试算必填项F7
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/autosaletrial/getTrialBasedatasDefault")
    void getTrialBasedatasDefault(ResponseListener<CalculatorBase> listener);

    /**
     * 转为施工任务
     */
    @Connect(retryCount = 0, timeout = 25000)
    @URL(uri = "sys/task/quotation/toRepair")
    void quoteToRepair(@Param("REPAIRBILLID") String repairBillId,
                       ResponseListener<RE.Decorator<RE.QuoteOrder>> listener);


    /***
     * 获取单据基本信息
     */

    @URL(uri = "sys/sale/workflow/getBillDigest")
    void getWorkflowBillDigest(@Param("ASSIGNID") String assignId,
                               @Param("BIZOBJID") String bizObjId,
                               ResponseListener<ApprovalBillDigest> listener);


    /**
     * 查询次卡明细
     *
     * @param cardId
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/timescardGetDetails")
    void getTimescardDetails(@Param("TIMESCARDID") String cardId,
                             ResponseListener<RE.Decorator<RE.SetMealItemList>> listener);


    /**
     * 获取vp待跟进记录
     *
     * @param listener
     */

    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/lostcallback/getSellLostDetail")
    void getSellLostDetail(@Param("ID") String customerId,
                           @Param("LOSTID") String lostId,
                           ResponseListener<AuditDetail> listener);


    /**
     * 删除已确定状态的次卡
     *
     * @param receiptId
     * @param listener
     */
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/task/buyTimescard/delete")
    void deleteBuyTimescard(@Param("RECEIPTID") String receiptId,
                            ResponseListener<RE.Common> listener);

    /**
     * 获取vp失败详情
     *
     * @param listener
     */

    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/lostcallback/getLostCallBackDetail")
    void getLostCallBackDetail(@Param("LOSTNUMBER") String lostNumber,
                               @Param("CALLBACKNUMBER") String callbackNumber,
                               ResponseListener<DefeatVisitDetail> listener);


    /**
     * 删除未审核会员次卡
     *
     * @param listener
     */
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/task/buyTimescard/delete")
    void deleteBuyTimescardReceipt(@Param("RECEIPTID") String itemId,
                                   ResponseListener<RE.Common> listener);

    /***
     * 获取外呼中客户列表
     *
     * @param url
     * @param phone
     * @param listener
     */
    @URL(uri = "sys/sale/customer/getCallPhone")
    void getCallPhone(@Param(type = ParamType.URL) String url,
                      @Param("PHONE") String phone,
                      ResponseListener<CallPhone> listener);

    /**
     * 审核会员充值
     *
     * @param receiptId
     * @param listener
     */
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/task/recharge/audit")
    void auditRecharge(@Param("RECEIPTID") String receiptId,
                       ResponseListener<RE.Common> listener);

    /**
     * 获取外呼客户通话记录
     *
     * @param url
     * @param callId
     * @param listener
     */
    @URL(uri = "sys/sale/customer/getCallRecord")
    void getCallRecord(@Param(type = ParamType.URL) String url,
                       @Param("CALLID") String callId,
                       ResponseListener<CallRecord> listener);


    /**
     * 审核购买次卡
     *
     * @param receiptId
     * @param listener
     */
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/task/buyTimescard/audit")
    void auditBuyTimescard(@Param("RECEIPTID") String receiptId,
                           ResponseListener<RE.Common> listener);

    /**
     * 查询车辆维修活动
     *
     * @param repairId
     * @param memberId
     * @param listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/repairbooking/getDetailActivity")
    void getRepairDetailActivity(@Param("PARENTID") String repairId,
                                 @Param("CUSTOMERID") String memberId,
                                 ResponseListener<ActivityDetail> listener);

    /**
     * 查询次卡状态
     *
     * @param receiptId
     * @param listener
     */
    @URL(uri = "sys/task/buyTimescard/get")
    void getBuyTimescard(@Param("RECEIPTID") String receiptId,
                         ResponseListener<RE.SetMealDetail> listener);

    /**
     * 查询是否同一客户
     *
     * @param carId
     * @param memberId
     * @param listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/repairbooking/checkCustomerIsSame")
    void checkCustomerIsSame(@Param("VEHICLEID") String carId,
                             @Param("CUSTOMERID") String memberId,
                             ResponseListener<IsSame> listener);

    /**
     * 反审核购买次卡
     *
     * @param receiptId
     * @param listener
     */
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/task/buyTimescard/antiaudit")
    void antiAuditBuyTimescard(@Param("RECEIPTID") String receiptId,
                               ResponseListener<RE.Common> listener);

    /**
     * 车辆销售提交单据
     *
     * @param saleOrder
     * @param materials
     * @param listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/saleorder/post")
    void postSaleOrder(@Param("SALEORDER") String saleOrder,
                       @Param("MATERIALS") String materials,
                       ResponseListener<SaveResultFix> listener);


    /**
     * 查询会员充值明细
     *
     * @param receiptId
     * @param listener
     */
    @URL(uri = "sys/task/recharge/get")
    void getRecharge(@Param("RECEIPTID") String receiptId,
                     ResponseListener<RE.MemberPayDetail> listener);

    /**
     * 车辆销售保存单据
     *
     * @param saleOrder
     * @param materials
     * @param listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/saleorder/put")
    void putSaleOrder(@Param("SALEORDER") String saleOrder,
                      @Param("MATERIALS") String materials,
                      ResponseListener<RE.Common> listener);

    /**
     * 反审核会员充值
     *
     * @param receiptId
     * @param listener
     */

    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/task/recharge/antiaudit")
    void antiAuditRecharge(@Param("RECEIPTID") String receiptId,
                           ResponseListener<RE.Common> listener);


    /**
     * 车辆销售审核单据
     *
     * @param saleOrder 单据id
     * @param materials 版本
     * @param listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/saleorder/audit")
    void auditSaleOrder(@Param("ID") String saleOrder,
                        @Param("VERSION") String materials,
                        ResponseListener<RE.Common> listener);

    /***
     * 查询施工单毛利
     *
     * @param repairId 施工单id,
     * @param listener
     */
    @Connect(retryCount = 0, timeout = 25000)
    @URL(uri = "sys/task/repair/margin")
    void getRepairMargin(@Param("REPAIRID") String repairId,
                         ResponseListener<List<RE.GrossMargin>> listener);

    /**
     * 车辆销售反审核单据
     *
     * @param saleOrder 单据id
     * @param materials 版本
     * @param listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/saleorder/antiaudit")
    void antiAuditSaleOrder(@Param("ID") String saleOrder,
                            @Param("VERSION") String materials,
                            ResponseListener<RE.Common> listener);


    /***
     * 查询快修单毛利
     *
     * @param repairId 施工单id,
     * @param listener
     */
    @Connect(retryCount = 0, timeout = 25000)
    @URL(uri = "sys/task/quickRepair/margin")
    void getQuickRepairMargin(@Param("REPAIRID") String repairId,
                              ResponseListener<List<RE.GrossMargin>> listener);

}
