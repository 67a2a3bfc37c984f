package com.dornemex.ats.serviceassistant.common.api;

import com.dornemex.ats.serviceassistant.carsale.entity.Inventory.AdvancedSearch;
import com.dornemex.ats.serviceassistant.carsale.entity.Inventory.SharedInventoryAdvanced;
import com.dornemex.ats.serviceassistant.carsale.entity.Inventory.VehicleList;
import com.dornemex.ats.serviceassistant.carsale.entity.OrderId;
import com.dornemex.ats.serviceassistant.carsale.entity.SaleBaseInfo;
import com.dornemex.ats.serviceassistant.carsale.entity.VehicleBean;
import com.dornemex.ats.serviceassistant.carsale.entity.payment.PostReceive;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.entity.FunctionStatistics;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.book.BookStorage;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.MaterialParam;
import com.dornemex.ats.serviceassistant.entity.business.Project;
import com.dornemex.ats.serviceassistant.entity.business.ProjectParam;
import com.dornemex.ats.serviceassistant.entity.business.ReceiveCarInfo;
import com.dornemex.ats.serviceassistant.entity.business.Rescue;
import com.dornemex.ats.serviceassistant.entity.general.BaseBean;
import com.dornemex.ats.serviceassistant.entity.general.BaseVehicle;
import com.dornemex.ats.serviceassistant.entity.member.MemberDetail;
import com.dornemex.ats.serviceassistant.entity.repair.AccessoriesFilter;
import com.dornemex.ats.serviceassistant.entity.repair.OverallCheck;
import com.dornemex.ats.serviceassistant.entity.repair.QuickRepairInfo;
import com.dornemex.ats.serviceassistant.entity.report.Dimension;
import com.dornemex.ats.serviceassistant.entity.report.DimensionIndicator;
import com.dornemex.ats.serviceassistant.entity.report.ShowroomReportFilter;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomerDetail;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomersList;
import com.dornemex.ats.serviceassistant.presale.entity.customer.Vehicle;
import com.dornemex.ats.serviceassistant.presale.entity.drive.DriveSubmittedDetail;
import com.dornemex.ats.serviceassistant.presale.entity.drive.PostTestDrive;
import com.dornemex.ats.serviceassistant.presale.entity.drive.QuestionPost;
import com.dornemex.ats.serviceassistant.presale.entity.process.ApprovalPost;
import com.dornemex.ats.serviceassistant.presale.entity.process.DecisionPost;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiqueOrderBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderBean;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.CouponConsume;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.IntegralConsume;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.SettlementList;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.SettlementOrderDetail;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.StoreValueConsume;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.SubmitResult;
import com.dornemex.ats.serviceassistant.presale.entity.visit.DefeatVisitDetail;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.Agreement;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.AgreementFilter;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckDetail;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckFilterBean;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckProject;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.Checklist;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.Detection;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.SubBillIdBean;
import com.dornemex.ats.serviceassistant.secondcar.entity.evaluate.EvaluateBase;
import com.dornemex.ats.serviceassistant.secondcar.entity.evaluate.EvaluateDetail;
import com.dornemex.ats.serviceassistant.secondcar.entity.evaluate.EvaluateFilterBean;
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

@Connect(timeout = 25000, retryCount = 0)
@Cache(CacheType.NO_CACHE)
@Method(RequestMethod.POST)
@URL(url = "https://service.example/autorep/serviceassistant/")
public interface ServiceApi {
    //二手车协议列表查询
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/buyprotocol/query")
    void queryBuyProtocol(@Param("START") int start,
                          @Param("END") int END,
                          @Param("QUERYTXT") String queryTxt,
                          @Param(type = ParamType.FORM) AgreementFilter filter,
                          ResponseListener<List<Agreement>> listener);

    //附加费用选择
    @URL(uri = "noperm/task/basedata/GetAdditionalFee")
    void getAdditionalFee(@Param("START") int start,
                          @Param("END") int END,
                          @Param("QUERYTXT") String queryTxt,
                          ResponseListener<RE.UpkeepAppend> listener);


    //获取检测单清单
    @URL(uri = "sys/sec/testreport/query")
    void queryTestReport(@Param("START") int start,
                         @Param("END") int END,
                         @Param("QUERYTXT") String queryTxt,
                         @Param("BILLIDS") String BILLIDS,
                         @Param(type = ParamType.FORM)CheckFilterBean filter,
                         ResponseListener<RE.Decorator<List<Checklist>>> listener);

    //车型系列F7
    @URL(uri = "noperm/task/basedata/GetSeriesInfo")
    void getSeriesInfo(@Param("START") int start,
                       @Param("END") int END,
                       @Param("BRANDID") String brandId,
                       @Param("QUERYTXT") String queryTxt,
                       ResponseListener<RE.CarSeries> listener);

    //F7展示（门店、地点选择）
    @URL(uri = "noperm/task/basedata/getf7")
    void getF7Dimensions(@Param("START") int start,
                         @Param("END") int END,
                         @Param("FILTER") String filter,
                         @Param("SQLKEY") String sqlKey,
                         @Param("CURRENTORGUNITID") Boolean currentOrgUnitId,
                         @Param("AREAID") String areaId,
                         ResponseListener<List<Dimension>> listener);

    //根据项目类型查询项目列表
    @URL(uri = "sys/task/repair/queryProjectByProClass")
    void queryProjectByClass(@Param("START") int start,
                             @Param("END") int END,
                             @Param("QUERYTXT") String queryTxt,
                             @Param("REPAIRID") String repairId,
                             @Param("PROJECTCLASSTID") String projectClassId,
                             @Param("REQUESTFROM") int requestFrom,
                             @Param(type = ParamType.SESSION)PageLoader.Page page,
                             ResponseListener<RE.SelectRepairProjectType> listener);

    //车型款式F7
    @URL(uri = "noperm/task/basedata/GetModelInfo")
    void getModelInfo(@Param("START") int start,
                      @Param("END") int END,
                      @Param("BRANDID") String brandId,
                      @Param("SERIESID") String serId,
                      @Param("QUERYTXT") String queryTxt,
                      ResponseListener<RE.CarModel> listener);

    //车辆F7操作
    @URL(uri = "noperm/task/basedata/getf7")
    void getBaseVehicles(@Param("START") int start,
                         @Param("END") int END,
                         @Param("QUERYTXT") String queryTxt,
                         @Param("SQLKEY") String sqlKey,
                         @Param("BRANDID") String brandid,
                         @Param("SERIESID") String serId,
                         ResponseListener<List<BaseVehicle>> listener);

    //根据组织结构获取调岗
    @URL(uri = "noperm/task/basedata/getf7")
    void getDimensionsByOrg(@Param("START") int start,
                            @Param("END") int END,
                            @Param("FILTER") String filter,
                            @Param("SQLKEY") String sqlKey,
                            @Param("PARAMSORGUNITID") String orgUnitId,
                            @Param("DEPARTMENTID") String departmentId,
                            @Param("STATIONTYPE_LIST") String stationType,
                            ResponseListener<List<Dimension>> listener);

    //维修结算单列表查询
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/repairsettlement/queryRepairSettlementList")
    void queryRepairSettlements(@Param("START") int start,
                                @Param("END") int END,
                                @Param("QUERYTXT") String queryTxt,
                                @Param("STARTTIME") String startTime,
                                @Param("ENDTIME") String endTime,
                                @Param("STATUS") String status,
                                @Param("NEWDELIVERYSTATUS") String newDeliveryStatus,
                                @Param("REPAIRWOSTATUS") String repairWOStatus,
                                ResponseListener<SettlementList> listener);

    // 快速施工单保存，返回生遭工单的接口
    @Connect(timeout = 25000, retryCount = 0)
    @URL(uri = "sys/task/quickRepair/put")
    void putQuickRepair(@Param("VERSION") int version,
                        @Param(type = ParamType.FORM) QuickRepairInfo info,
                        @Param("TECHNICIANS") String technicianIds,
                        @Param("PROJECTS") String projectIds,
                        ResponseListener<RE.Decorator<RE.QuickSaveSucceed>> listener);

    //获取技师接口
    @URL(uri = "noperm/task/basedata/GetTechnicianInfo")
    void getTechnicianInfo(@Param("STATIONTYPE") int stationType,
                           ResponseListener<List<Master>> listener);

    //按照关键字或者品牌车型车架车牌在地点中搜索并筛选车辆
    @URL(uri = "sys/task/autosaleorder/queryVehicle")
    void queryVehicles(@Param("ISFROM") int isFrom,
                       @Param("QUERYTXT") String QUERYTXT,
                       @Param("BRANDID") String BRANDID,
                       @Param("SERIESID") String SERIESID,
                       @Param("MODELID") String MODELID,
                       @Param("INNERID") String INNERID,
                       @Param("COLORID") String COLORID,
                       @Param("OPTIONITEMIDS") String OPTIONITEMIDS,
                       ResponseListener<List<VehicleBean>> listener);

    //销售开单基础信息
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/autosaleorder/postBaseInfo")
    void postSaleBaseInfo(@Param(type = ParamType.FORM) SaleBaseInfo info,
                          ResponseListener<OrderId> listener);

    //收款
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "noperm/task/receive/post")
    void postReceive(@Param(type = ParamType.FORM) PostReceive postReceive,
                     ResponseListener<PostReceive.Receive> listener);

    /**
     * 保存调用app的功能及次数
     */
    @URL(uri = "sys/sale/functionlog/saveFunctionLog")
    void saveFunctionLog(@Param(type = ParamType.FORM) FunctionStatistics params,
                         ResponseListener<RE.Common> listener);

    //保存预定入库
    @Connect(timeout = 25000, retryCount = 0)
    @URL(uri = "sys/task/book/SaveBookingBill")
    void saveBooking(@Param(type = ParamType.FORM) BookStorage bookStorage,
                     ResponseListener<RE.Common> listener);

    //保存物料
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/material/post")
    void postMaterial(@Param(type = ParamType.FORM) MaterialParam material,
                      ResponseListener<Material> listener);

    //保存项目
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/project/post")
    void postProject(@Param(type = ParamType.FORM) ProjectParam project,
                     ResponseListener<Project> listener);

    //保存接车信息
    @Connect(retryCount = 0, timeout = 30000)
    @URL(uri = "sys/task/repair/SaveBeautyRepairReceiveInfo")
    void saveReceiveCarInfo(@Param(type = ParamType.FORM) ReceiveCarInfo receiveCarInfo,
                            @Param("RESCUEID") String rescueId,
                            ResponseListener<RE.SaveRepair> listener);

    //施救单
    @Connect(timeout = 25000, retryCount = 0)
    @URL(uri = "sys/task/rescue/post")
    void postRescue(@Param(type = ParamType.FORM) Rescue rescue,
                    ResponseListener<RE.Common> listener);

    //保存会员信息
    @Connect(retryCount = 0, timeout = 25000)
    @URL(uri = "sys/task/member/SaveMemberInfo")
    void saveMemberInfo(@Param(type = ParamType.FORM) MemberDetail detail,
                        ResponseListener<RE.Decorator<RE.SaveInfo>> listener);

    //项目下配件获取
    @Connect(retryCount = 0, timeout = 42000)
    @URL(uri = "sys/task/repair/queryMaterial")
    void queryRepairMaterials(@Param(type = ParamType.FORM) AccessoriesFilter filter,
                              ResponseListener<RE.SelectRepairMaterialType> listener);

    //全面检测单相关逻辑
    @Connect(retryCount = 0, timeout = 30000)
    @URL(uri = "sys/task/repair/roundCheckPost")
    void postOverallCheck(@Param(type = ParamType.FORM) OverallCheck overallCheck, ResponseListener<OverallCheck> listener);

    // 快速施工单保存，返回生遭工单的接口
    @Connect(timeout = 25000, retryCount = 0)
    @URL(uri = "sys/task/quickRepair/post")
    void postQuickRepair(@Param(type = ParamType.FORM) QuickRepairInfo info,
                         @Param("TECHNICIANS") String technicianIds,
                         @Param("PROJECTS") String projectIds,
                         ResponseListener<RE.Decorator<RE.QuickSaveSucceed>> listener);

    // 报表维度指标数据
    @URL(uri = "sys/sale/comereport/report")
    void reportShowroom(@Param(type = ParamType.FORM) ShowroomReportFilter filter,
                        ResponseListener<List<DimensionIndicator>> listener);

    //  新增潜客查重
    @URL(uri = "sys/sale/customermanage/check")
    void checkCustomer(@Param(type = ParamType.FORM) CustomerDetail customer,
                       ResponseListener<CustomersList> listener);

    // 保存接口
    @Connect(timeout = 36000, retryCount = 0)
    @URL(uri = "sys/sale/customermanage/post")
    void postCustomer(@Param(type = ParamType.FORM) CustomerDetail customer,
                      @Param("TAGDATA") String tagData,
                      ResponseListener<CustomerDetail> listener);

    // 新增保有车辆
    @Connect(timeout = 36000, retryCount = 0)
    @URL(uri = "sys/sale/customermanage/postVehicle")
    void postCustomerVehicle(@Param(type = ParamType.FORM) Vehicle vehicle,
                             ResponseListener<RE.Common> listener);

    // 试乘试驾接口
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/sale/testdrive/post")
    void postTestDrive(@Param(type = ParamType.FORM) PostTestDrive drive,
                       ResponseListener<DriveSubmittedDetail> listener);

    // 发送问卷接口
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/sale/testdrive/submitQuestionPlan")
    void submitQuestionPlan(@Param(type = ParamType.FORM) QuestionPost question,
                            ResponseListener<RE.Common> listener);

    // 自定义审批流接口
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/sale/workflow/multiApproveConfirm")
    void confirmMultiApproval(@Param(type = ParamType.FORM)ApprovalPost post,
                              ResponseListener<RE.Common> listener);

    // 手动决策
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/sale/workflow/manualDecision")
    void postManualDecision(@Param(type = ParamType.FORM) DecisionPost post,
                            ResponseListener<RE.Common> listener);

    //保存精品代办单
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/sale/agent/post")
    void postAgent(@Param(type = ParamType.FORM) AgentBean boutiqueAgent,
                   ResponseListener<BaseBean> listener);

    //保存精品工单
    @Connect(retryCount = 0, timeout = 42000)
    @URL(uri = "sys/sale/decoration/post")
    void postDecoration(@Param(type = ParamType.FORM) BoutiqueOrderBean boutiqueOrderBean,
                        ResponseListener<BaseBean> listener);

    // 销售开单
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/sale/autosaleorder/post")
    void postAutoSaleOrder(@Param(type = ParamType.FORM) OrderBean order,
                           ResponseListener<OrderBean> listener);

    // 确定消耗礼金卡
    @URL(uri = "sys/sale/repairsettlement/confirmGiftCard")
    void confirmGiftCard(@Param(type = ParamType.FORM) CouponConsume giftCard,
                         @Param("ID") String id,
                         @Param("ENTRYID") String entryId,
                         ResponseListener<RE.Common> listener);

    // 确定消耗积分
    @Connect(retryCount = 0, timeout = 30000)
    @URL(uri = "sys/sale/repairsettlement/confirmPointSpent")
    void confirmPointSpent(@Param(type = ParamType.FORM) IntegralConsume consume,
                           @Param("ID") String id,
                           @Param("ENTRYID") String entryId,
                           ResponseListener<RE.Common> listener);

    // 待结算单
    @Connect(retryCount = 0, timeout = 30000)
    @URL(uri = "sys/sale/repairsettlement/saveRepairSettlement")
    void saveRepairSettlement(@Param(type = ParamType.FORM) SettlementOrderDetail detail,
                              @Param("_ACTION_") String action,
                              ResponseListener<SubmitResult> listener);

    // 确定消耗储值卡
    @Connect(retryCount = 0, timeout = 30000)
    @URL(uri = "sys/sale/repairsettlement/confirmSavingCardSpent")
    void confirmStoreValueSpent(@Param(type = ParamType.FORM) StoreValueConsume spent,
                                @Param("ID") String id,
                                @Param("ENTRYID") String entryId,
                                ResponseListener<RE.Common> listener);

    // 审核跟进
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/lostcallback/auditLostCallBack")
    void auditLostCallback(@Param(type = ParamType.FORM) DefeatVisitDetail detail,
                           ResponseListener<RE.Common> listener);

    // 创建检测车辆
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/sec/testreport/postVehicle")
    void postTestReportVehicle(@Param(type = ParamType.FORM) CheckDetail detail,
                               ResponseListener<CheckDetail> listener);

    //生成检测单
    @Connect(nullable = true, retryCount = 0)
    @URL(uri = "sys/sec/testreport/post")
    void postTestReport(@Param(type = ParamType.FORM) CheckDetail detail,
                        @Param("VEHICLEPROCEDURE") String vehicleProcedure,
                        @Param("BUSINESSINSURANCES") String businessInsurances,
                        @Param("FORCEINSURANCES") String forceInsurances,
                        @Param("DRIVINGINSURANCES") String drivingInsurances,
                        @Param("PHOTOS") String photosId,
                        ResponseListener<CheckDetail> listener);

    //生成检测单-基础信息（车辆手续、证件信息）
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/testreport/postStep")
    void postTestReportStep(@Param(type = ParamType.FORM) CheckProject header,
                            @Param("BILLID") String BILLID,
                            @Param("SAVETYPE") int saveType,
                            @Param("DETECTIONCRITERIONID") String detectionCriterionId,
                            @Param("APPRAISERID") String appraiserId,
                            @Param("DATE") String date,
                            @Param("DETECTIONITEMCLASSID") String detectionItemClassId,
                            @Param("PHOTOS") String photosId,
                            ResponseListener<SubBillIdBean> listener);

    //检查评估
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/testreport/postTest")
    void postTestReportTest(@Param(type = ParamType.FORM) Detection detection,
                            @Param("TESTINFO") String testInfo,
                            @Param("VERSION") String VERSION,
                            @Param("ID") String items_id,
                            @Param("TYPE") String TYPE,
                            @Param("OPERATION") String OPERATION,
                            ResponseListener<RE.Common> listener);

    //二手车评估接口
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/vehiclevaluation/post")
    void postVehicleValuation(@Param(type = ParamType.FORM) EvaluateDetail detail,
                              @Param("OPERATION") String type,
                              ResponseListener<EvaluateDetail> listener);

    //获取APP展示数据
    @Connect(timeout = 42000)
    @URL(uri = "noperm/task/application/getReportData")
    void getReportData(ResponseListener<RE.ReportStatistics> listener);

    // 结束施救，完工提交
    @Connect(retryCount = 0, timeout = 25000)
    @URL(uri = "sys/task/rescue/finish")
    void finishRescue(@Param("RESCUEID") String rescueId,
                      @Param("WORKAMT") double workAmt,
                      @Param("MATERIALAMT") double materialAmt,
                      @Param("SETTLEMENTWAY") int type,
                      @Param("THREEGUARCOMPANYID") String threeGuarCompanyId,
                      @Param("INSURANCECOMPANYID") String insuranceCompanyId,
                      ResponseListener<RE.Common> listener);

    // 上传施救轨迹
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/rescue/uploadPath")
    void uploadRescuePath(@Param("RESCUEID") String rescueId,
                          @Param("LONGITUDE") double longitude,
                          @Param("LATITUDE") double latitude,
                          ResponseListener<RE.Common> listener);

    //精品工单相关的交互接口
    @URL(uri = "sys/sale/decoration/checkDiscountRate")
    void checkDiscountRate(@Param("MATERIALGROUP") String materialGroup,
                           @Param("DISCOUNTRATE") double discountRate,
                           ResponseListener<RE.Common> listener);

    // 搜索库存车列表
    @URL(uri = "sys/task/autoinventory/advancedsearch")
    void searchAdvancedInventory(@Param("QUERYTXT") String queryTxt,
                                 @Param("START") int start,
                                 @Param("END") int end,
                                 @Param(type = ParamType.FORM) AdvancedSearch filter,
                                 ResponseListener<RE.Decorator<List<VehicleList>>> listener);

    // 共享库存查询
    @URL(uri = "sys/task/conshareinventory/query")
    void querySharedInventory(@Param("QUERYTXT") String queryTxt,
                              @Param("START") int start,
                              @Param("END") int end,
                              @Param(type = ParamType.FORM) SharedInventoryAdvanced filter,
                              ResponseListener<RE.Decorator<List<VehicleList>>> listener);

    //二手车评估的筛选
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/vehiclevaluation/query")
    void queryVehicleValuation(@Param("QUERYTXT") String queryTxt,
                               @Param("START") int start,
                               @Param("END") int end,
                               @Param(type = ParamType.FORM) EvaluateFilterBean filter,
                               ResponseListener<List<EvaluateBase>> listener);

    //APP催办
    @URL(uri = "noperm/task/remind/put")
    void putRemind(@Param("ID") String businessID,
                   @Param("NOTICEMSGTYPE") int noticeMsgType,
                   @Param("CALLBACKSTATUS") int callbackstatus,
                   ResponseListener<RE.Common> listener);
}
