package com.dornemex.ats.serviceassistant.common.api;

import com.dornemex.ats.serviceassistant.carsale.entity.CarSaleMemberInfo;
import com.dornemex.ats.serviceassistant.carsale.entity.ModelBean;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.member.SettlementMember;
import com.dornemex.ats.serviceassistant.entity.repair.OverallCheck;
import com.dornemex.ats.serviceassistant.entity.report.CustomerSource;
import com.dornemex.ats.serviceassistant.entity.report.Dimension;
import com.dornemex.ats.serviceassistant.home.entity.TodayAfterSale;
import com.dornemex.ats.serviceassistant.home.entity.TodayCarSale;
import com.dornemex.ats.serviceassistant.home.entity.TypeItem;
import com.dornemex.ats.serviceassistant.presale.entity.RecordResult;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorLists;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomersList;
import com.dornemex.ats.serviceassistant.presale.entity.drive.AccompanyPerson;
import com.dornemex.ats.serviceassistant.presale.entity.drive.CustomerList;
import com.dornemex.ats.serviceassistant.presale.entity.drive.DriveBillList;
import com.dornemex.ats.serviceassistant.presale.entity.process.ApprovalBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiquePackage;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.ListFinancialCustomer;
import com.dornemex.ats.serviceassistant.presale.entity.visit.VisitList;
import com.dornemex.ats.serviceassistant.secondcar.entity.Procedure;
import com.dornemex.ats.serviceassistant.secondcar.entity.Valuer;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.CheckReport;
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

/**
 * 服务助手与服务端交互的接口：
 * <p>
 * <ul>
 * <li>访问方式默认为POST</li>
 * <li>默认不缓存数据</li>
 * <li>默认不重试，超时25秒</li>
 * </ul>
 * <p>
 * 方法上未加注解的信息沿用接口上的默认约束。
 */
@URL(url = "https://service.example/autorep/serviceassistant/")
@Connect(timeout = 25 * 1000,retryCount = 0)
@Method(RequestMethod.POST)
@Cache(CacheType.NO_CACHE)
public abstract interface ServiceApi {
    /**=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  基础数据=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=*/

    /**
     * noperm/task/basedata/getf7
     * <p>基础数据 F7 服务接口
     *
     * @param start 起始行
     * @param end 结束行
     * @param filter 过滤值
     * @param sqlKey 服务关键字
     */
    @URL(uri = "noperm/task/basedata/getf7")
    void queryDimensionF7(@Param("START") int start,
                 @Param("END") int end,
                 @Param("FILTER") String filter,
                 @Param("SQLKEY") String sqlKey, ResponseListener<List<Dimension>> callback);

    /**
     * Shares the getf7 endpoint with the other F7 lookups. SQLKEY selects which server query runs,
     * and the result is parsed as a list of Valuer. Unlike queryDimensionF7, the search text goes
     * out as QUERYTXT rather than FILTER, so the two cannot be swapped without changing the
     * parameter name. STATIONTYPE2_LIST is an extra filter sent as a single string, so any list
     * must be joined by the caller before the call. retryCount = 0 repeats the interface default.
     * Timeout, POST and no-cache are also inherited: 25 * 1000 = 25000 ms.
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/basedata/getf7")
    void queryValuerF7(@Param("START") int start,
                       @Param("END") int end,
                       @Param("QUERYTXT") String queryTxt,
                       @Param("SQLKEY") String sqlKey,
                       @Param("STATIONTYPE2_LIST") String stationType2List, ResponseListener<List<Valuer>> callback);

    /**
     * noperm/task/basedata/getf7
     * <P>基础数据F7服务,含isUse参数
     * @param start
     * @param end
     * @param queryTxt
     * @param sqlKey
     * @param isUse
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/getf7")
    void queryBaseF7Filter(@Param("START") int start,
                           @Param("END") int end,
                           @Param("QUERYTXT") String queryTxt,
                           @Param("SQLKEY") String sqlKey,
                           @Param("ISUSE") String isUse,
                           ResponseListener<RE.Decorator<List<RE.BaseF7>>> listener);

    /**
     * Also goes to getf7. It adds three filters, STATUS_LIST, VEHICLEVALUATION and
     * NOTEXISTBUYPROTOCOL, all sent as strings exactly as passed. A list filter or a flag must
     * therefore be encoded by the caller. The parameter names are part of the request, and
     * renaming the Java arguments does not change them. retryCount = 0 matches the interface
     * default, so a failed lookup reaches the callback without being re-sent.
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/basedata/getf7")
    void queryCheckReportF7(@Param("START") int start,
                       @Param("END") int end,
                       @Param("QUERYTXT") String queryTxt,
                       @Param("SQLKEY") String sqlKey,
                       @Param("STATUS_LIST") String statusList,
                       @Param("VEHICLEVALUATION") String vehicleValuation,
                       @Param("NOTEXISTBUYPROTOCOL")String notExistBuyProtocol, ResponseListener<List<CheckReport>> callback);

    @URL(uri = "noperm/task/basedata/getf7")
    void queryCustomerSourceF7(@Param("START") int start,
                       @Param("END") int end,
                       @Param("FILTER") String filter,
                       @Param("SQLKEY") String sqlKey, ResponseListener<List<CustomerSource>> callback);

    /**
     * noperm/task/basedata/queryPerson
     * <p>查询同行人
     *
     * @param start 起始数值
     * @param end 结束数值
     * @param queryTxt 查询关键字
     */
    @URL(uri ="noperm/task/basedata/queryPerson")
    void queryPersons(@Param("START") int start,@Param("END") int end,@Param("QUERYTXT") String queryTxt,ResponseListener<List<AccompanyPerson>> listener);

    /**
     * noperm/task/basedata/getInventoryQty
     * <p>F7获取库存数量
     *
     * @param warehouseId 仓库 ID
     * @param materialId 材料 ID
     * @param whPositionId 仓位 ID
     * @param ownerId 所有者 ID
     */
    @URL(uri = "noperm/task/basedata/getInventoryQty")
    void getInventoryQty(@Param("WAREHOUSEID") String warehouseId,
                         @Param("MATERIALID") String materialId,
                         @Param("WHPOSITIONID") String whPositionId,
                         @Param("OWNERID") String ownerId, ResponseListener<RE.RepertoryNumber> listener);

    /**
     * noperm/task/basedata/queryModel
     * <p>查询车系车型
     * @param BRANDID
     * @param SERIESID
     * @param MODELID
     * @param VIN
     * @param COLORID
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/queryModel")
    void queryModels(
            @Param("BRANDID") String BRANDID,
            @Param("SERIESID") String SERIESID,
            @Param("MODELID") String MODELID,
            @Param("VIN") String VIN,
            @Param("COLORID") String COLORID, ResponseListener<List<ModelBean>> listener
    );

    /**
     * noperm/task/basedata/getf7
     * <p>获取通用的F7,主要规程
     *
     * @param start 起始行
     * @param end 结束行
     * @param queryTxt 过滤值
     * @param sqlKey 服务关键字
     * @param isUse 过滤条件
     */
    @URL(uri = "noperm/task/basedata/getf7")
    void queryProcedureF7(@Param("START") int start,
                          @Param("END") int end,
                          @Param("QUERYTXT") String queryTxt,
                          @Param("SQLKEY") String sqlKey,
                          @Param("ISUSE") String isUse, ResponseListener<RE.Decorator<List<Procedure>>> callback);

    /**=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  I-首页报表=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-*/

    /**
     * noperm/task/application/getTodayService
     * <p>首页-今日服务报表数据
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/application/getTodayService")
    void getTodayService(ResponseListener<RE.TodayService> callback);

    /**
     * noperm/task/application/getTodayToDoList
     * <p>首页-待办事宜报表数据
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/application/getTodayToDoList")
    void getTodayToDoList(ResponseListener<List<TypeItem>> callback);

    /**
     * noperm/task/application/getAfterSaleRepairReportData
     * <p>首页-售后维修报表数据
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/application/getAfterSaleRepairReportData")
    void getAfterSaleRepairReport(ResponseListener<TodayAfterSale> callback);

    /**
     * noperm/task/application/getSaleOrderReportData
     * <p>首页-销售单报表数据
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/application/getSaleOrderReportData")
    void getSaleOrderReport(ResponseListener<TodayCarSale> callback);

    /**
     * noperm/task/application/getTodayOverview
     * <p>首页-今日概况报表数据
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/application/getTodayOverview")
    void getTodayOverview(ResponseListener<List<TypeItem>> callback);

    /**
     * noperm/task/application/getTodayInventory
     * <p>首页-今日库存报表数据
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/application/getTodayInventory")
    void getTodayInventory(ResponseListener<List<TypeItem>> callback);

    /**
     * noperm/task/remind/queryMemberStore
     * <p>提醒-会员余额提醒列表
     *
     * @param start 起始行
     * @param end 结束行
     */
    @URL(uri = "noperm/task/remind/queryMemberStore")
    void queryBalanceReminds(@Param("START") int start, @Param("END") int end, ResponseListener<RE.BalanceRemindList> callback);

    /**
     * noperm/task/remind/queryVehicleSuggest
     * <p>提醒-车辆维修建议提醒列表
     *
     * @param start 起始行
     * @param end 结束行
     */
    @URL(uri = "noperm/task/remind/queryVehicleSuggest")
    void queryRepairSuggestReminds(@Param("START") int start, @Param("END") int end, ResponseListener<RE.RepairSuggestRemindList> callback);

    /**
     * noperm/task/remind/queryMaintain
     * <p>提醒-保养提醒列表
     *
     * @param start 起始行
     * @param end 结束行
     */
    @URL(uri = "noperm/task/remind/queryMaintain")
    void queryUpkeepReminds(@Param("START") int start, @Param("END") int end, ResponseListener<RE.UpkeepRemindList> callback);

    /*=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  II售前客户=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=*/


    /**
     * sys/task/dealcustomer/getvehicle
     * <p>获取客户名下车辆信息
     *
     * @param start 起始行
     * @param end 结束行
     * @param memberId 客户 ID
     */
    @URL(uri = "sys/task/dealcustomer/getvehicle")
    void getMemberVehicles(@Param("START") int start,
                          @Param("END") int end,
                          @Param("MEMBERID") String memberId, ResponseListener<RE.MemberCarInfo> listener);

    /**
     * sys/sale/customermanage/query
     * <p>客户管理-分页查询
     *
     * @param start 起始行
     * @param end 结束行
     * @param queryTxt 查询关键字
     * @param lastUpdateTime 最后刷新时间
     */
    @Connect(timeout = 36 * 1000)
    @URL(uri = "sys/sale/customermanage/query")
    void querySalesCustomers(@Param("START") int start,
                             @Param("END") int end,
                             @Param("QUERYTXT") String queryTxt,
                             @Param("LASTUPDATETIME") String lastUpdateTime, ResponseListener<CustomersList> listener);

    /**
     * sys/sale/checkvehicle/uploadVehicleRecording
     * <p>上传车辆录音
     *
     * @param recording 录音内容
     * @param recordingType 录音类型
     * @param recordingLength 录音时长
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/checkvehicle/uploadVehicleRecording")
    void uploadVehicleRecording(@Param("RECORDING") String recording,
                                @Param("RECORDINGTYPE") String recordingType,
                                @Param("RECORDINGLENGTH") int recordingLength, ResponseListener<RecordResult> listener);

    /**
     * sys/sale/workflow/getWorkFlowMessageList
     * <p>获取审批消息列表
     *
     * @param start 起始行
     * @param end 结束行
     */
    @URL(uri = "sys/sale/workflow/getWorkFlowMessageList")
    void queryApprovalMessages(@Param("START") int start,
                               @Param("END") int end, ResponseListener<List<ApprovalBean>> listener);

    /*=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  III试乘试驾=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-*/

    /**
     * sys/sale/testdrive/query
     * <p>试乘试驾-分页查询
     *
     * @param start 起始行
     * @param end 结束行
     * @param billType 单据类型
     * @param billStatus 单据状态
     * @param queryTxt 查询关键字
     */
    @URL(uri = "sys/sale/testdrive/query")
    void queryDriveBills(@Param("START") int start,
            @Param("END") int end,
            @Param("BILLTYPE") String billType,
            @Param("STATUS") String billStatus,
            @Param("QUERYTXT") String queryTxt, ResponseListener<DriveBillList> listener);

    /**
     * sys/sale/testdrive/queryCustomer
     * <p>获取试乘试驾客户
     *
     * @param start 起始行
     * @param end 结束行
     * @param queryTxt 查询文本
     */
    @URL(uri = "sys/sale/testdrive/queryCustomer")
    void queryTestDriveCustomers(@Param("START") int start,
                                @Param("END") int end,
                                @Param("QUERYTXT") String queryTxt, ResponseListener<CustomerList> listener);

    /*=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  IV跟踪拜访=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-*/

    /**
     * sys/sale/lostcallback/getNoCallBackList
     * <p>跟踪拜访-分页查询
     *
     * @param start 起始行
     * @param end 结束行
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/lostcallback/getNoCallBackList")
    void queryNoCallbackVisits(@Param("START") int start,
                                @Param("END") int end, ResponseListener<VisitList> listener);

    /*=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  V意向定车=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-*/

    /**
     * sys/task/autosaleorder/query
     * <p>意向定车-分页查询
     *
     * @param start 起始行
     * @param end 结束行
     * @param queryTxt 查询关键字
     */
    @URL(uri = "sys/task/autosaleorder/query")
    void queryCarSaleOrders(@Param("START") int start,
                               @Param("END") int end,
                               @Param("QUERYTXT") String queryTxt, ResponseListener<RE.CarSaleList> listener);

    /**
     * sys/task/autosaleorder/queryMemberByPhone
     * <p>售前-选择意向客户
     *
     * @param phone 电话
     * @param customerType 客户类型
     * @param listener
     */
    @URL(uri = "sys/task/autosaleorder/queryMemberByPhone")
    void queryMemberByPhone(@Param("PHONE") String phone,
                           @Param("CUSTOMERTYPE") int customerType, ResponseListener<CarSaleMemberInfo> listener);
    /*=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  VI套餐办理=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-*/

    /**
     * sys/sale/decoration/getDecGiftPkg
     * <p>获取精品套餐
     *
     * @param start 起始行
     * @param end 结束行
     * @param queryText 查询文本
     * @param customerId 客户 ID
     */
    @Connect(timeout = 36 * 1000,retryCount = 0)
    @URL(uri = "sys/sale/decoration/getDecGiftPkg")
    void getDecorationGiftPackages(@Param("START") int start,
                                  @Param("END") int end,
                                  @Param("QUERYTEXT") String queryText,
                                  @Param("CUSTOMERID") String customerId, ResponseListener<RE.Decorator<List<BoutiquePackage>>> listener);

    /**
     * sys/task/buyTimescard/query
     * <p>购买历史
     *
     * @param start 起始行
     * @param end 结束行
     */
    @URL(uri = "sys/task/buyTimescard/query")
    void queryBuyRecords(@Param("START") int start, @Param("END") int end, ResponseListener<RE.BuyRecordList> callback);

    /**
     * sys/task/member/putBuyTimescard
     * <p>套餐计次卡提交
     *
     * @param id id
     * @param memberId 客户 ID
     * @param vehicleId 车辆 ID
     * @param timescardIds id集合
     */
    @Connect(timeout = 25 * 1000,retryCount = 0)
    @URL(uri = "sys/task/member/putBuyTimescard")
    void putBuyTimescard(@Param("ID") String id,
                         @Param("MEMBERID") String memberId,
                         @Param("VEHICLEID") String vehicleId,
                         @Param("TIMESCARDIDS") String timescardIds, ResponseListener<RE.Decorator<RE.SaveBuyMeal>> callback);

    /*=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  VI车价试算  =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=*/

    /**
     * sys/sale/autosaletrial/getTrialBillList
     * <p>车价试算-获取试算单据
     *
     * @param start 起始行
     * @param end 结束行
     * @param queryTxt 查询关键字
     * @param person 经办人
     * @param buyAutoOppoId 意向车ID
     * @param listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/autosaletrial/getTrialBillList")
    void getTrialBillList(@Param("START") int start,
                          @Param("END") int end,
                          @Param("QUERYTXT") String queryTxt,
                          @Param("PERSON") String person,
                          @Param("BUYAUTOOPPOID") String buyAutoOppoId, ResponseListener<CalculatorLists> listener);
    /*=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  VII车辆结算  =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-*/

    /**
     * sys/sale/repairsettlement/queryEASCustomer
     * <p>车辆结算-客户
     *
     * @param start 起始行
     * @param end 结束行
     * @param queryTxt 查询关键字
     * @param objectKey
     */
    @URL(uri = "sys/sale/repairsettlement/queryEASCustomer")
    void queryEASCustomers(@Param("START") int start,
                           @Param("END") int end,
                           @Param("QUERYTXT") String queryTxt,
                           @Param("OBJECTKEY") String objectKey, ResponseListener<ListFinancialCustomer> listener);

    /**
     * noperm/task/settlement/GetPendingSettlementBill
     * <p>车辆-待结算单据
     *
     * @param billId 单号
     * @param billType 单据类型
     */
    @URL(uri = "noperm/task/settlement/GetPendingSettlementBill")
    void getPendingSettlementBills(@Param("BILLID") String billId,
                                   @Param("BILLTYPE") String billType, ResponseListener<RE.ReceiptList> listener);

    @URL(uri = "autobase/assistant/noperm/task/login/smscode",url = "https://service.example/")
    void sendSmsCode(@Param("PHONE") String phone,
                     @Param("IMGCODE") String imageCode,
                     @Param("BUSIKEY") String busiKey, ResponseListener<RE.Common> listener);

    @Connect(timeout = 25 * 1000,retryCount = 0)
    @URL(uri = "autobase/assistant/noperm/task/login/resetPsw", url = "https://service.example/")
    void resetPassword(@Param("PHONE") String phone,
                       @Param("PASSWORD") String password,
                       @Param("VERIFYCODE") String verifyCode, ResponseListener<RE.Common> listener);

    /**=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  VIII报修接待  =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=*/

    /**
     * sys/task/quotation/query
     * <p>报修接待-分页查询
     *
     * @param start 起始行
     * @param end 结束行
     * @param queryTxt 查询关键字
     */
    @URL(uri = "sys/task/quotation/query")
    void queryQuotations(@Param("START") int start,
                            @Param("END") int end,
                            @Param("QUERYTXT") String queryTxt, ResponseListener<RE.BusinessList> listener);

    /**
     * sys/task/book/CancelBookingBill
     * <p>取消预约单
     *
     * @param repairBookId 预约单 ID
     * @param cancelReason 取消原因
     */
    @Connect(timeout = 30 * 1000,retryCount = 0)
    @URL(uri = "sys/task/book/CancelBookingBill")
    void cancelBookingBill(@Param("REPAIRBOOKID") String repairBookId,
                           @Param("CANCELREASON") String cancelReason, ResponseListener<RE.Common> listener);

    /**
     * sys/task/repair/returnMaterial
     * <p>报修单退料
     *
     * @param context 仓位 ID
     * @param parentId
     * @param memberId
     * @param accountDate
     * @param warehouseId
     * @param materialList
     * @param bizType
     * @param listener
     */
    @Connect(timeout = 25 * 1000,retryCount = 0)
    @URL(uri = "sys/task/repair/returnMaterial")
    void returnRepairMaterial(
            @Param("WHPOSITIONID") String context,
            @Param("PARENTID") String parentId,
            @Param("MEMBERID") String memberId,
            @Param("DATE") String accountDate,
            @Param("WAREHOUSEID") String warehouseId,
            @Param("MATERIALLIST") String materialList,
            @Param("BIZTYPE")int bizType, ResponseListener<RE.Decorator<RE.SaveInfo>> listener);

    /*=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  IX=-=提交工单(业务报价)=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=*/

    /**
     * sys/task/quotation/businessPut
     * <p>提交业务报价（提交工单）
     *
     * @param repairBillId 报价单 ID
     * @param repairInfo 维修项目
     * @param additionalCharge 附加费用
     * @param oilPaintHead 机构油漆/钣金
     * @param oilPaintBody 车身油漆/钣金
     * @param sheet 钣金项目
     * @param paintSettlementWay 钣金/油漆项目
     * @param suggestProjects 车辆建议信息
     */
    @Connect(timeout = 25 * 1000,retryCount = 0)
    @URL(uri = "sys/task/quotation/businessPut")
    void putBusinessQuotation(
                            @Param("REPAIRBILLID")String repairBillId,
                            @Param("REPAIRINFO")String repairInfo,
                            @Param("ADDITIONALCHARGE")String additionalCharge,
                            @Param("OILPAINTHEAD")String oilPaintHead,
                            @Param("OILPAINTBODY")String oilPaintBody,
                            @Param("SHEET")String sheet,
                            @Param("PAINTSETTLEMENTWAY")String paintSettlementWay,
                            @Param("SUGGESTPROJECTS") String suggestProjects, ResponseListener<RE.SaveRepair> listener);

    /**
     * sys/task/quotation/audit
     * <p>报价审核
     *
     * @param repairBillId 业务 ID
     * @param opertionType 操作类型
     * @param listener
     */
    @Connect(timeout = 25 * 1000,retryCount = 0)
    @URL(uri = "sys/task/quotation/audit")
    void auditQuotation(@Param("REPAIRBILLID") String repairBillId,
                      @Param("OPERTIONTYPE")int opertionType, ResponseListener<RE.Common> listener);

    /**
     * sys/task/quotation/antiAudit
     * <p>反审核
     *
     * @param repairBillId
     * @param operationType
     * @param listener
     */
    @Connect(timeout = 25 * 1000,retryCount = 0)
    @URL(uri = "sys/task/quotation/antiAudit")
    void antiAuditQuotation(@Param("REPAIRBILLID") String repairBillId,
                        @Param("OPERTIONTYPE")int operationType, ResponseListener<RE.Common> listener);

    /**
     * sys/task/Settlement/credit
     * <p>赊账
     *
     * @param id 单据ID
     * @param receiptType 收款类型
     */
    @Connect(timeout = 30 * 1000,retryCount = 0)
    @URL(uri = "sys/task/Settlement/credit")
    void creditSettlement(@Param("BIZBILLID") String id,
                          @Param("RECEIPTTYPE") String receiptType,
                          ResponseListener<RE.Common> listener);

    /**
     * sys/task/quotation/suggestPost
     * <p>提交车辆建议
     *
     * @param plateNumber 车牌号码
     * @param plateColor 车牌颜色
     * @param suggestProjects 车辆建议
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/quotation/suggestPost")
    void suggestQuotation(
            @Param("PLATENUMBER") String plateNumber,
            @Param("PLATECOLOR") int plateColor,
            @Param("SUGGESTPROJECTS") String suggestProjects,
            ResponseListener<RE.Common> listener);

    /**
     * sys/task/quotation/roundCheckPut
     * <p>客户经理进行全检
     *
     * @param overallCheck 全检对象
     * @param listener
     */
    @Connect(retryCount = 0,timeout = 25 * 1000)
    @URL(uri = "sys/task/quotation/roundCheckPut")
    void putOverallCheck(
            @Param(type = ParamType.FORM) OverallCheck overallCheck, ResponseListener<OverallCheck> listener);

    /**=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  X派工=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=*/

    /**
     * sys/task/workManage/postProject
     * <p>派工
     *
     * @param repairId 维修ID
     * @param repairProject 维修项目
     * @param repairMaterial 维修材料
     * @param listener
     */
    @Connect(timeout = 25*1000,retryCount = 0)
    @URL(uri = "sys/task/workManage/postProject")
    void postProject(@Param("REPAIRID")String repairId,
                     @Param("REPAIRPROJECT")String repairProject,
                     @Param("REPAIRMATERIAL")String repairMaterial,ResponseListener<RE.Common> listener);

    /**
     * sys/task/workManage/deleteProject
     * <p>删除派工项目
     *
     * @param repairId 维修ID
     * @param id 项目 ID
     * @param type 项目类型
     */
    @Connect(timeout = 25 * 1000,retryCount = 0)
    @URL(uri = "sys/task/workManage/deleteProject")
    void deleteProject(@Param("REPAIRID") String repairId,
                       @Param("ID") String id,
                       @Param("TYPE") String type, ResponseListener<RE.Common> listener);

    /**
     * sys/task/repair/updateVehicle
     * <p>车辆信息更新
     *
     * @param oid 车辆 ID
     * @param plateChinese 车牌归属地
     * @param plateNumberPre 车牌号码
     * @param plateNumberLast 车牌颜色
     * @param listener
     */
    @URL(uri = "sys/task/repair/updateVehicle")
    @Connect(retryCount = 0)
    void updateVehicle(@Param("VEHICLEID") String oid,
                       @Param("PLATECHINESE") String plateChinese,
                       @Param("PLATENUMBER") String plateNumberPre,
                       @Param("PLATECOLOR") String plateNumberLast,
                       ResponseListener<RE.Common> listener);

    /**
     * sys/task/workManage/cancelDispatch
     * <p>取消派工
     *
     * @param repairId 维修ID
     * @param repairProject 维修项目
     * @param oilPaintProject 油漆项目
     * @param sheetProject 钣金项目
     * @param listener
     */
    @Connect(timeout = 25 * 1000,retryCount = 0)
    @URL(uri = "sys/task/workManage/cancelDispatch")
    void cancelDispatch(@Param("REPAIRID")String repairId,
                        @Param("REPAIRPROJECT")String repairProject,
                        @Param("OILPAINTPROJECT")String oilPaintProject,
                        @Param("SHEETPROJECT")String sheetProject,ResponseListener<RE.Common> listener);

    /**=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  XI领料单  =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=*/

    /**
     * sys/task/workManage/getPickMaterial
     * <p>从工单中获取领料单
     *
     * @param repairBillId
     * @param warehouseId
     * @param whPositionId
     * @param listener
     */
    @URL(uri = "sys/task/workManage/getPickMaterial")
    void getPickMaterial3(@Param("REPAIRBILLID") String repairBillId,
                          @Param("WAREHOUSEID") String warehouseId,
                          @Param("WHPOSITIONID") String whPositionId, ResponseListener<RE.GetReceiptMaterial> listener);

    /*=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  XII质检完工  =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=*/

    /**
     * sys/task/workManage/qualityCheck
     * <p>质检完工
     *
     * @param repairId 维修ID
     * @param repairProject 维修项目
     * @param oilPaintProject 油漆项目
     * @param sheetProject 钣金项目
     * @param listener
     */
    @Connect(timeout = 25 * 1000,retryCount = 0)
    @URL(uri = "sys/task/workManage/qualityCheck")
    void qualityCheck(@Param("REPAIRID") String repairId,
                             @Param("REPAIRPROJECT") String repairProject,
                             @Param("OILPAINTPROJECT") String oilPaintProject,
                             @Param("SHEETPROJECT") String sheetProject,
                             ResponseListener<RE.Common> listener);

    /*=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  XIII结算出门  =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=*/

    /**
     * noperm/task/settlement/QueryMemberBalanceLevel
     * <p>结算用户
     *
     * @param billId 客户 ID
     * @param queryTxt
     * @param password
     */
    @URL(uri = "noperm/task/settlement/QueryMemberBalanceLevel")
    void queryMemberBalanceLevel(@Param("MEMBERID")String billId,
                                 @Param("QUERYTXT")String queryTxt,
                                 @Param("PASSWORD")String password, ResponseListener<RE.Decorator<SettlementMember>> listener);

    /**
     * /autorep/serviceassistant/noperm/task/settlement/valPermission
     * <p>校验用户权限
     *
     * @param userName 用户名
     * @param password 密码
     */
    @Connect(timeout = 30 * 1000,retryCount = 0)
    @URL(uri = "/autorep/serviceassistant/noperm/task/settlement/valPermission")
    void validatePermission(@Param("USERNAME") String userName,
                            @Param("PASSWORD") String password, ResponseListener<RE.Common> listener);

    /*=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  XIV结算推送  =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-*/

    /**
     * sys/task/repair/delivery
     * <p>维修交车
     *
     * @param billId
     * @param deliveryType
     */
    @Connect(timeout = 30 * 1000,retryCount = 0)
    @URL(uri = "sys/task/repair/delivery")
    void deliverRepair(
            @Param("REPAIRBILLID")String billId,
            @Param("OPERTIONTYPE") int deliveryType,
            ResponseListener<RE.Common> listener);

    /**
     * sys/task/repair/SaveCustomerSignInfo
     * <p>保存客户签字信息
     *
     * @param repairBillId 工单 ID
     * @param signId 签字 ID
     */
    @Connect(timeout = 30 * 1000,retryCount = 0)
    @URL(uri = "sys/task/repair/SaveCustomerSignInfo")
    void saveCustomerSignInfo(@Param("REPAIRBILLID") String repairBillId,
                              @Param("SIGNID") String signId, ResponseListener<RE.Common> listener);

    /**
     * noperm/task/settlement/putPos
     * <p>提交结算（推送POS）
     *
     * @param billId
     * @param sqlKey 请求类型
     * @param listener
     */
    @Connect(timeout = 36 * 1000,retryCount = 0)
    @URL(uri = "noperm/task/settlement/putPos")
    void putSettlementPos
            (@Param("ID") String billId,
             @Param("REQUESTTYPE") String sqlKey,ResponseListener<RE.Common> listener);

    /*=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  >=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=<  =-=-==-=-=-=-=*/

    /**
     * noperm/task/application/setCommonTask
     * <p>首页-高频使用工单设置
     *
     * @param commonTaskList
     */
    @URL(uri = "noperm/task/application/setCommonTask")
    void setCommonTask(@Param("COMMONTASKLIST")String commonTaskList, ResponseListener<RE.Common> callback);

    /**
     * noperm/task/application/setCarOrderCommon
     * <p>首页-车辆接待常用工单设置
     *
     * @param commonCarOrderApplication
     */
    @URL(uri = "noperm/task/application/setCarOrderCommon")
    void setCarOrderCommon(@Param("COMMONCARODERAPPLICATION")String commonCarOrderApplication, ResponseListener<RE.Common> callback);

    /**
     * noperm/task/application/setToDoListCommon
     * <p>首页-待办事宜常用工作设置
     *
     * @param commonToDoList
     */
    @URL(uri = "noperm/task/application/setToDoListCommon")
    void setToDoListCommon(@Param("COMMONTODOLIST")String commonToDoList, ResponseListener<RE.Common> callback);

    /**
     * noperm/task/application/setShortCutButtonCommon
     * <p>首页-快捷常用工作设置
     *
     * @param commonShortCutApplication
     */
    @URL(uri = "noperm/task/application/setShortCutButtonCommon")
    void setShortCutButtonCommon(@Param("COMMONSHORTCUTAPPLICATION")String commonShortCutApplication, ResponseListener<RE.Common> callback);

    /**
     * noperm/task/application/setCommon
     * <p>首页-常用工作设置
     *
     * @param data
     */@URL(uri = "noperm/task/application/setCommon")
    void setCommonData(@Param("DATA")String data, ResponseListener<RE.Common> callback);

    /**
     * noperm/task/application/setCommonShortCutButton
     * <p>首页-报表常用工作设置
     *
     * @param commonShortCutButtonList
     */
    @URL(uri = "noperm/task/application/setCommonShortCutButton")
    void setCommonShortCutButtons(@Param("SHORTCUTBUTTONLIST")String commonShortCutButtonList, ResponseListener<RE.Common> callback);

    /**
     * sys/task/repair/returnMaterial
     * <p>报修单退料
     *
     * @param context 仓位 ID
     * @param parentId
     * @param memberId
     * @param accountDate
     * @param warehouseId
     * @param materialList
     * @param bizType
     * @param listener
     */
    @Connect(timeout = 25 * 1000,retryCount = 0)
    @URL(uri = "sys/task/repair/returnMaterial")
    void returnRepairMaterialSecond(
            @Param("WHPOSITIONID") String context,
            @Param("PARENTID") String parentId,
            @Param("MEMBERID") String memberId,
            @Param("DATE") String accountDate,
            @Param("WAREHOUSEID") String warehouseId,
            @Param("MATERIALLIST") String materialList,
            @Param("BIZTYPE")int bizType, ResponseListener<RE.Decorator<RE.SaveInfo>> listener);

    /**
     * sys/task/repair/returnMaterial
     * <p>报修单退料
     *
     * @param context 仓位 ID
     * @param parentId
     * @param memberId
     * @param accountDate
     * @param warehouseId
     * @param materialList
     * @param bizType
     * @param listener
     */
    @Connect(timeout = 25 * 1000,retryCount = 0)
    @URL(uri = "sys/task/repair/returnMaterial")
    void returnRepairMaterialThird(
            @Param("WHPOSITIONID") String context,
            @Param("PARENTID") String parentId,
            @Param("MEMBERID") String memberId,
            @Param("DATE") String accountDate,
            @Param("WAREHOUSEID") String warehouseId,
            @Param("MATERIALLIST") String materialList,
            @Param("BIZTYPE")int bizType, ResponseListener<RE.Decorator<RE.SaveInfo>> listener);

    /**
     * sys/task/workManage/cancelQualityCheck
     * <p>复检车辆-取消复检
     *
     * @param repairId 维修ID
     * @param repairProject 维修项目
     * @param oilPaintProject 油漆项目
     * @param sheetProject 钣金项目
     * @param listener
     */
    @Connect(timeout = 25 * 1000,retryCount = 0)
    @URL(uri = "sys/task/workManage/cancelQualityCheck")
    void cancelQualityCheck(@Param("REPAIRID") String repairId,
                           @Param("REPAIRPROJECT") String repairProject,
                           @Param("OILPAINTPROJECT") String oilPaintProject,
                           @Param("SHEETPROJECT") String sheetProject,
                           ResponseListener<RE.Common> listener);

    /**
     * sys/task/workManage/getProjectPhotos
     * <p>矫正车辆项目分照片显示
     *
     * @param oid
     * @param ProjType
     * @param listener
     */
    @URL(uri = "sys/task/workManage/getProjectPhotos")
    void getProjectPhotos(@Param("ID") String oid, @Param("FLAG") int ProjType, ResponseListener<RE.AppendInfo> listener);

    /**
     * sys/sec/testreport/postStep
     * <P>车辆检测表单提交之车辆配置
     *
     * @param billId
     * @param saveType
     * @param addConfigs
     * @param listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/testreport/postStep")
    void postTestReportConfigs(@Param("BILLID")String billId,
                        @Param("SAVETYPE")int saveType,
                        @Param("ADDCONFIGS")String addConfigs, ResponseListener<RE.Common> listener);

    /**
     * sys/sec/testreport/postStep
     * <P>车辆检测表单提交车辆规程
     *
     * @param billId
     * @param saveType
     * @param VehicleProcedure
     * @param listener
    */
     @Deprecated
     @Connect(retryCount = 0)
     @URL(uri = "sys/sec/testreport/postStep")
     void postTestReportProcedure(@Param("BILLID")String billId,
                                  @Param("SAVETYPE")int saveType,
                                  @Param("VEHICLEPROCEDURE")String VehicleProcedure, ResponseListener<RE.Common> listener);

    /**
     * sys/sec/testreport/postStep
     * <P>车辆检测表单车辆评估及照片证明
     *
     * @param billId
     * @param saveType
     * @param photos
     * @param listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/testreport/postStep")
    void postTestReportPhotos(@Param("BILLID")String billId,
                       @Param("SAVETYPE")int saveType,
                       @Param("PHOTOS")String photos,ResponseListener<RE.Common> listener);


}
