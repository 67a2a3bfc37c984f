package com.dornemex.ats.serviceassistant.common.api;
import com.dornemex.ats.serviceassistant.carsale.entity.ColorBean;
import com.dornemex.ats.serviceassistant.carsale.entity.InnerBean;
import com.dornemex.ats.serviceassistant.carsale.entity.OrderId;
import com.dornemex.ats.serviceassistant.carsale.entity.SaleBaseInfo;
import com.dornemex.ats.serviceassistant.carsale.entity.vehicleprice.VehiclePrice;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.ReceiveCarInfo;
import com.dornemex.ats.serviceassistant.entity.business.Rescue;
import com.dornemex.ats.serviceassistant.entity.general.BaseBean;
import com.dornemex.ats.serviceassistant.entity.market.OfficialAccount;
import com.dornemex.ats.serviceassistant.entity.materialsale.MaterialSaleDetail;
import com.dornemex.ats.serviceassistant.entity.repair.OverallCheck;
import com.dornemex.ats.serviceassistant.entity.repair.SettlementDetail;
import com.dornemex.ats.serviceassistant.home.entity.ScanCustomer;
import com.dornemex.ats.serviceassistant.home.entity.Task;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookDetail;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProjectType;
import com.dornemex.ats.serviceassistant.presale.entity.book.EasBrand;
import com.dornemex.ats.serviceassistant.presale.entity.book.MileDate;
import com.dornemex.ats.serviceassistant.presale.entity.book.PayType;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorCommonF7;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorDetail;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.LoanYear;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CouponBean;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomerPortrait;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomerTag;
import com.dornemex.ats.serviceassistant.presale.entity.customer.DriveImage;
import com.dornemex.ats.serviceassistant.presale.entity.drive.DriveSubmittedDetail;
import com.dornemex.ats.serviceassistant.presale.entity.drive.Question;
import com.dornemex.ats.serviceassistant.presale.entity.drive.QuestionDetail;
import com.dornemex.ats.serviceassistant.presale.entity.registration.BusinessOpport;
import com.dornemex.ats.serviceassistant.presale.entity.registration.ComeType;
import com.dornemex.ats.serviceassistant.presale.entity.registration.Registration;
import com.dornemex.ats.serviceassistant.presale.entity.registration.RegistrationCustomer;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentOrderList;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiqueOrderBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiqueOrderList;
import com.dornemex.ats.serviceassistant.presale.entity.sale.CarOptionBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderList;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.CouponProject;
import com.dornemex.ats.serviceassistant.presale.entity.vehicle.VehicleDetail;
import com.dornemex.ats.serviceassistant.presale.entity.vehicle.VehicleSeries;
import com.dornemex.ats.serviceassistant.secondcar.entity.VehicleBaseInfo;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.AgreementDetail;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.CheckReportDetail;
import com.dornemex.ats.serviceassistant.secondcar.entity.evaluate.EvaluateDetail;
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
 * Every method below inherits these settings unless it declares its own. They are POST, a 25000
 * timeout, zero retries and no caching, resolved against this base URL. Many endpoints submit,
 * audit or delete records, so retryCount stays 0 here. A retry could send the same change twice.
 * Only raise it per method, and only for read-only calls.
 */
@Method(RequestMethod.POST)
@Connect(timeout = 25000, retryCount = 0)
@URL(url = "https://service.example/autorep/serviceassistant/")
@Cache(CacheType.NO_CACHE)
public interface ServiceApi {

    /**
     * 获取试乘试驾详情
     */
    @URL(uri = "sys/sale/testdrive/getDetail")
    void getTestDriveDetail(@Param("DRIVEID") String id,
                            ResponseListener<DriveSubmittedDetail> responseListener);

    /**
     * 获取试乘试驾照片
     */
    @Connect(timeout = 30000, retryCount = 0)
    @URL(uri = "sys/sale/testdrive/getImage")
    void getTestDriveImage(@Param("DRIVEID") String id,
                           ResponseListener<DriveImage> responseListener);

    /**
     * 登记详情
     */
    @URL(uri = "sys/sale/comerecord/getDetail")
    void getComeRecordDetail(@Param("COMEID") String id,
                             ResponseListener<Registration> responseListener);

    /**
     * 根据电话查询客户
     */
    @URL(uri = "noperm/task/basedata/getCustomerByPhone")
    void getCustomerByPhone(@Param("PHONE") String phone,
                            ResponseListener<List<RegistrationCustomer>> responseListener);

    /**
     * 关联商机
     */
    @URL(uri = "sys/sale/comerecord/queryBizOpporByTel")
    void queryBusinessOpportunityByTel(@Param("TEL") String tel,
                                       ResponseListener<List<BusinessOpport>> responseListener);

    /**
     * 来店类型
     */
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void queryComeTypes(@Param("SQLKEY") String sqlKey,
                        ResponseListener<List<ComeType>> responseListener);

    /**
     * 查询基础数据
     *
     * @param sqlKey
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void queryBaseDataList(@Param("SQLKEY") String sqlKey,
                           ResponseListener<List<BaseBean>> listener);


    /**
     * Takes the answer-config id, not a drive id. It returns the list of questions for that plan,
     * whereas getQuestionPlanResult keys on DRIVEID.
     */
    @URL(uri = "sys/sale/testdrive/getQuestionPlanDetail")
    void getQuestionPlanDetail(@Param("DRIVEANSWERCONFIGID") String id,
                               ResponseListener<List<Question>> responseListener);

    /**
     * Keyed by the test drive's DRIVEID, the same key used by getTestDriveDetail and
     * getTestDriveImage. The result type is the nested QuestionDetail.Result, not a list.
     */
    @URL(uri = "sys/sale/testdrive/getQuestionPlanResult")
    void getQuestionPlanResult(@Param("DRIVEID") String id,
                               ResponseListener<QuestionDetail.Result> listener);

    /**
     * 查询组织关联的公众号
     *
     * @param url      网址
     * @param listener listener
     */
    @URL(uri = "noperm/task/basedata/getOrgRefPfAccount",
            url = "https://service.example/auto/easassistant/")
    void queryOfficialAccounts(@Param(type = ParamType.URL) String url,
                               ResponseListener<List<OfficialAccount>> listener);

    /**
     * This save uses a 36000 timeout, longer than the interface-wide 25000, and does not retry. A
     * single tag name is sent, and the server replies with the saved CustomerTag.
     */
    @Connect(timeout = 36000, retryCount = 0)
    @URL(uri = "sys/sale/customermanage/saveTags")
    void saveCustomerTags(@Param("TAGNAME") String tagName,
                          ResponseListener<CustomerTag> responseListener);

    /**
     * CUSTOMERID is also the key for getCustomerGiftCards. Both expect the same customer id
     * format.
     */
    @URL(uri = "sys/sale/customermanage/getPortrait")
    void getCustomerPortrait(@Param("CUSTOMERID") String id,
                             ResponseListener<CustomerPortrait> responseListener);

    /**
     * 会员卡
     *
     * @param id               id
     * @param responseListener listener
     */
    @URL(uri = "sys/sale/customermanage/getGiftCard")
    void getCustomerGiftCards(@Param("CUSTOMERID") String id,
                              ResponseListener<List<CouponBean>> responseListener);

    /**
     * Sent as VEHICLEID. The same parameter name is reused by getLastMileAndComeTime and the
     * timescard queries.
     */
    @URL(uri = "sys/sale/salablevehicle/getVehicleDetail")
    void getVehicleDetail(@Param("VEHICLEID") String vehicleId,
                          ResponseListener<VehicleDetail> responseListener);

    /**
     * Series are filtered by BRANDID only. Pass a brand id as returned by queryBrands.
     */
    @URL(uri = "noperm/task/basedata/querySeries")
    void querySeries2(@Param("BRANDID") String brandId,
                      ResponseListener<List<VehicleSeries>> responseListener);

    /**
     * The order id goes out as AUTOSALEORDERID. The boutique and agent queries use
     * AUTOSALEORDERENTRYID instead, which is an entry id, not this one.
     */
    @URL(uri = "sys/sale/autosaleorder/getDetail")
    void getAutoSaleOrderDetail(@Param("AUTOSALEORDERID") String id,
                                ResponseListener<OrderBean> responseListener);

    /**
     * Colors, interiors and option items are all looked up by the same SERIES value. Keep the
     * three calls in step if the series key changes.
     */
    @URL(uri = "sys/sale/autosaleorder/queryColor")
    void queryColors(@Param("SERIES") String series,
                     ResponseListener<List<ColorBean>> responseListener);

    /**
     * Same SERIES key as queryColors. The result is a list of InnerBean rather than ColorBean.
     */
    @URL(uri = "sys/sale/autosaleorder/queryInner")
    void queryInteriors(@Param("SERIES") String series,
                        ResponseListener<List<InnerBean>> responseListener);

    /**
     * Same SERIES key as queryColors and queryInteriors. Each item comes back as a CarOptionBean.
     */
    @URL(uri = "sys/sale/autosaleorder/queryOptionItem")
    void queryOptionItems(@Param("SERIES") String series,
                          ResponseListener<List<CarOptionBean>> responseListener);

    /**
     * Submitting an order changes server state. It is given 36000 instead of 25000, and retryCount
     * 0 keeps a slow response from causing a second submit.
     */
    @Connect(timeout = 36000, retryCount = 0)
    @URL(uri = "sys/sale/autosaleorder/submit")
    void submitAutoSaleOrder(@Param("AUTOSALEORDERID") String orderId,
                             ResponseListener<RE.Common> responseListener);

    /**
     * The parameter is named orderId, but it is sent as AUTOSALEORDERENTRYID. The caller must pass
     * the order entry id.
     */
    @URL(uri = "sys/sale/decoration/query")
    void queryBoutiqueOrders(@Param("AUTOSALEORDERENTRYID") String orderId,
                             ResponseListener<BoutiqueOrderList> responseListener);

    /**
     * 代办
     *
     * @param orderId          id
     * @param responseListener listener
     */
    @URL(uri = "sys/sale/agent/query")
    void queryAgentOrders(@Param("AUTOSALEORDERENTRYID") String orderId,
                          ResponseListener<AgentOrderList> responseListener);

    /**
     * Detail lookup by a plain ID. The id comes from an entry of AgentOrderList returned by
     * queryAgentOrders.
     */
    @URL(uri = "sys/sale/agent/getDetail")
    void getAgentDetail(@Param("ID") String id,
                        ResponseListener<AgentBean> responseListener);

    /**
     * Detail lookup by a plain ID. The id comes from an entry of BoutiqueOrderList returned by
     * queryBoutiqueOrders.
     */
    @URL(uri = "sys/sale/decoration/getDetail")
    void getBoutiqueOrderDetail(@Param("ID") String id,
                                ResponseListener<BoutiqueOrderBean> responseListener);

    /**
     * Shares the getEasSelectResult endpoint with queryComeTypes, queryBaseDataList,
     * querySuppliers2, queryBookProjectTypes and queryPayTypes. Only the SQLKEY value decides
     * which data set comes back. The listener type has to match that set, here
     * AgentBean.HandleCompany.
     */
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void queryAgentHandleCompanies(@Param("SQLKEY") String sqlKey,
                                   ResponseListener<List<AgentBean.HandleCompany>> responseListener);

    /**
     * Same shared endpoint as queryAgentHandleCompanies. A SQLKEY that selects a different data
     * set will not map onto AgentBean.Supplier.
     */
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void querySuppliers2(@Param("SQLKEY") String sqlKey,
                         ResponseListener<List<AgentBean.Supplier>> responseListener);

    /**
     * 会员生日提醒
     */
    @URL(uri = "noperm/task/remind/queryMemberBithday")
    void queryMemberBirthdayRemind(@Param("START") int start,
                                   @Param("END") int end,
                                   ResponseListener<RE.BirthdayRemindList> responseListener);

    /**
     * 业务看板查询
     */
    @URL(uri = "sys/task/workManage/query")
    void queryWorkManage(@Param("START") int start,
                         @Param("END") int end,
                         @Param("QUERYTXT") String queryTxt,
                         ResponseListener<RE.BusinessList> listener);

    /**
     * 潜在客户查询
     *
     * @param start    start
     * @param end      end
     * @param typeId   客户id
     * @param queryTxt 查询内容
     * @param listener listener
     */
    @URL(uri = "noperm/task/basedata/queryIntentCustomer")
    void queryIntentCustomers(@Param("START") int start,
                              @Param("END") int end,
                              @Param("CUSTID") String typeId,
                              @Param("QUERYTXT") String queryTxt,
                              ResponseListener<RE.MemberList> listener);


    /**
     * 集客
     *
     * @param start     start
     * @param end       end
     * @param queryTxt  查询内容
     * @param memberId  会员id
     * @param vehicleId 车辆id
     * @param listener  listener
     */
    @URL(uri = "noperm/task/basedata/queryTimescard")
    void queryTimescard(@Param("START") int start,
                        @Param("END") int end,
                        @Param("QUERYTXT") String queryTxt,
                        @Param("MEMBERID") String memberId,
                        @Param("VEHICLEID") String vehicleId,
                        ResponseListener<RE.SetMealList> listener);

    /**
     * START and END are ints for paging, while STARTTIME and ENDTIME are strings for the date
     * range. Do not swap them. STATUS and SALEPERSONID are also sent as strings.
     */
    @URL(uri = "sys/sale/autosaleorder/query")
    void queryAutoSaleOrders(@Param("START") int start,
                             @Param("END") int end,
                             @Param("QUERYTXT") String queryTxt,
                             @Param("STARTTIME") String startTime,
                             @Param("ENDTIME") String endTime,
                             @Param("STATUS") String status,
                             @Param("SALEPERSONID") String salePersonId,
                             ResponseListener<OrderList> listener);

    /**
     * OCR结果检测
     *
     * @param type     类型
     * @param listener listener
     */
    @URL(uri = "noperm/task/ocr/check")
    void checkOcr(@Param("TYPE") int type,
                  ResponseListener<RE.Common> listener);

    /**
     * 保存销售基础资料
     *
     * @param info     info
     * @param listener listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/autosaleorder/putBaseInfo")
    void putSaleBaseInfo(@Param(type = ParamType.FORM) SaleBaseInfo info,
                         ResponseListener<OrderId> listener);

    /**
     * 环车检查提交
     *
     * @param check    check
     * @param listener listener
     */
    @Connect(timeout = 25000, retryCount = 0)
    @URL(uri = "sys/task/quotation/roundCheckPost")
    void postRoundCheck(@Param(type = ParamType.FORM) OverallCheck check,
                        ResponseListener<OverallCheck> listener);

    /**
     * 获取我的任务
     *
     * @param listener listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/application/queryMyTaskCount")
    void queryMyTaskCount(ResponseListener<List<Task>> listener);

    /**
     * 接单、撤销
     *
     * @param repairId id
     * @param type     类型
     * @param listener response
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/repair/dispatching")
    void dispatchRepair(@Param("REPAIRBILLID") String repairId,
                        @Param("OPERTIONTYPE") int type,
                        ResponseListener<RE.Common> listener);

    /**
     * 机电维修建议推荐保存
     *
     * @param plateNumber    车牌号
     * @param plateColor     车牌颜色
     * @param suggestProject 推荐项目
     * @param listener       response
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/quickRepair/suggestPost")
    void suggestPostQuickRepair(@Param("PLATENUMBER") String plateNumber,
                                @Param("PLATECOLOR") int plateColor,
                                @Param("SUGGESTPROJECTS") String suggestProject,
                                ResponseListener<RE.Common> listener);

    /**
     * 预检接口
     *
     * @param repairId 工单id
     * @param model    model
     * @param listener listener
     */
    @Connect(retryCount = 0, timeout = 30000)
    @URL(uri = "sys/task/quotation/receivePut")
    void putReceive(@Param("REPAIRBILLID") String repairId,
                    @Param(type = ParamType.FORM) ReceiveCarInfo model,
                    ResponseListener<RE.SaveRepair> listener);

    /**
     * 扫一扫客户信息获取
     *
     * @param url      url
     * @param listener listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/application/getCustomerByScanOrPic")
    void getCustomerByScanOrPic(@Param("NUMBER") String url,
                                ResponseListener<ScanCustomer> listener);

    /**
     * f7
     *
     * @param sql      sql
     * @param listener listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/basedata/getf7")
    void getF7(@Param("SERIESID") String seriesId, @Param("SQLKEY") String sql, @Param("START") int start,
               @Param("END") int end, @Param("QUERYTXT") String keyword,
               ResponseListener<List<RE.BaseF7>> listener);

    /**
     * 推荐项目查询
     *
     * @param bill     工单id
     * @param plateNo  车牌
     * @param plateCol 车牌颜色
     * @param listener listener
     */
    @URL(uri = "sys/task/quotation/suggestQuery")
    void querySuggestProjects2(@Param("REPAIRID") String bill,
                               @Param("PLATENUMBER") String plateNo,
                               @Param("PLATECOLOR") int plateCol,
                               ResponseListener<RE.SuggestProject> listener);

    /**
     * 结账详情
     *
     * @param repairId 工单id
     * @param settId   结算单id
     * @param listener listener
     */
    @URL(uri = "noperm/task/settlement/getDetail")
    void getSettlementDetail(@Param("SOURCEBILLID") String repairId,
                             @Param("SETTLEMENTID") String settId,
                             ResponseListener<SettlementDetail> listener);

    /**
     * 领料
     *
     * @param repairId 工单id
     * @param warId    仓库
     * @param posId    仓位
     * @param listener listener
     */
    @URL(uri = "sys/task/quickRepair/getPickMaterial")
    void getPickMaterial2(@Param("REPAIRBILLID") String repairId,
                          @Param("WAREHOUSEID") String warId,
                          @Param("WHPOSITIONID") String posId,
                          ResponseListener<RE.GetReceiptMaterial> listener);

    /**
     * 转发消息
     *
     * @param url      网址
     * @param personId 转发人id
     * @param organId  组织结构id
     * @param content  转发内容
     * @param listener listener
     */
    @URL(uri = "noperm/task/message/forword", url = "https://service.example/auto/easassistant/")
    void forwardMessage(@Param(type = ParamType.URL) String url,
                        @Param("FORWORDPERSONID") String personId,
                        @Param("FORWORDORGUNITID") String organId,
                        @Param("MSGS") String content,
                        ResponseListener<RE.Common> listener);

    /**
     * 获取车辆报价
     *
     * @param carId    id
     * @param vin      vin
     * @param seriesId seriesId
     * @param modelId  modelId
     * @param colorId  colorId
     * @param listener listener
     */
    @URL(uri = "sys/task/autoprice/get")
    void getAutoPrice(@Param("ID") String carId,
                      @Param("VIN") String vin,
                      @Param("SERIESID") String seriesId,
                      @Param("MODELID") String modelId,
                      @Param("COLORID") String colorId,
                      ResponseListener<List<VehiclePrice>> listener);

    /**
     * 工单领料
     *
     * @param positionId  仓位
     * @param parentId    工单id
     * @param memberId    领料人
     * @param date        时间
     * @param warehouseId 仓库
     * @param mList       领料明细表
     * @param reType      类型
     */
    @Connect(retryCount = 0, timeout = 25000)
    @URL(uri = "sys/task/workManage/pickMaterial")
    void pickWorkManageMaterial(@Param("WHPOSITIONID") String positionId,
                                @Param("PARENTID") String parentId,
                                @Param("MEMBERID") String memberId,
                                @Param("DATE") String date,
                                @Param("WAREHOUSEID") String warehouseId,
                                @Param("MATERIALLIST") String mList,
                                @Param("BIZTYPE") int reType,
                                ResponseListener<List<String>> listener);

    /**
     * 美容开单保存
     *
     * @param repairId   repairId
     * @param repairInfo repairInfo
     * @param charge     charge
     * @param paintHead  paintHead
     * @param paintBody  paintBody
     * @param paintCon   paintCon
     * @param paintType  paintType
     * @param suggestPro suggestPro
     * @param listener   listener
     */
    @Connect(retryCount = 0, timeout = 25000)
    @URL(uri = "sys/task/repair/modifyBeautyRepairBusinessInfo")
    void modifyBeautyRepairInfo(@Param("REPAIRBILLID") String repairId,
                                @Param("REPAIRINFO") String repairInfo,
                                @Param("ADDITIONALCHARGE") String charge,
                                @Param("OILPAINTHEAD") String paintHead,
                                @Param("OILPAINTBODY") String paintBody,
                                @Param("SHEET") String paintCon,
                                @Param("PAINTSETTLEMENTWAY") String paintType,
                                @Param("SUGGESTPROJECTS") String suggestPro,
                                ResponseListener<RE.SaveRepair> listener);

    /**
     * 取消积分核销
     *
     * @param sourceBillId sourceBillId
     * @param listener     listener
     */
    @URL(uri = "sys/sale/repairsettlement/cancelPointSpent")
    void cancelPointSpent(@Param("ID") String sourceBillId,
                          ResponseListener<RE.Common> listener);

    /**
     * 取消卡券
     *
     * @param sourceBillId sourceBillId
     * @param listener     listener
     */
    @URL(uri = "sys/sale/repairsettlement/cancelGiftCard")
    void cancelGiftCard(@Param("ID") String sourceBillId,
                        ResponseListener<RE.Common> listener);

    /**
     * 查询卡券申请列表
     *
     * @param bizDate  业务日期
     * @param listener listener
     */
    @URL(uri = "sys/sale/repairsettlement/queryGiftCardApply")
    void queryGiftCardApply(@Param("BIZDATE") String bizDate,
                            ResponseListener<List<CouponProject>> listener);


    /**
     * 根据微信要求生成预约单
     *
     * @param requestBillId 微信上传预约单id
     * @param listener      listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/repairbooking/getWXRequestBillDetail")
    void getWxRequestBillDetail(@Param("REQUESTBILLID") String requestBillId,
                                ResponseListener<BookDetail> listener);

    /**
     * 获取生成预约的ID
     *
     * @param carId    carId
     * @param listener listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/repairbooking/createRepairBooking")
    void createRepairBooking(@Param("ID") String carId,
                             ResponseListener<BookDetail> listener);

    /**
     * 查询预约类型
     *
     * @param sqlKey   sqlKey
     * @param listener listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void queryBookProjectTypes(@Param("SQLKEY") String sqlKey,
                               ResponseListener<List<BookProjectType>> listener);

    /**
     * 预约提交
     *
     * @param bookingId 预约单id
     * @param listener  listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/repairbooking/submit")
    void submitRepairBooking(@Param("REPAIRBOOKINGID") String bookingId,
                             ResponseListener<RE.Common> listener);

    /**
     * 查看预约
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/repairbooking/viewRepairBooking")
    void viewRepairBooking(@Param("ID") String carId,
                           ResponseListener<BookDetail> listener);

    /**
     * 付款类型
     *
     * @param sqlKey   sqlKey
     * @param listener listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void queryPayTypes(@Param("SQLKEY") String sqlKey,
                       ResponseListener<List<PayType>> listener);

    /**
     * 获取上次里程数和来店日期
     *
     * @param carId    carId
     * @param listener listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/repairbooking/getLastMileAndComeTime")
    void getLastMileAndComeTime(@Param("VEHICLEID") String carId,
                                ResponseListener<MileDate> listener);

    /**
     * 获取品牌
     *
     * @param query    query
     * @param listener listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/basedata/queryBrand")
    void queryBrands(@Param("QUERYTXT") String query,
                     ResponseListener<List<EasBrand>> listener);

    /**
     * 获取用品销售订单详情
     *
     * @param id       id
     * @param listener listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/saleorder/get")
    void getMaterialSaleDetail(@Param("ID") String id,
                               ResponseListener<MaterialSaleDetail> listener);

    /**
     * 删除用品销售订单
     *
     * @param id       id
     * @param listener listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/saleorder/delete")
    void deleteMaterialSale(@Param("ID") String id,
                            ResponseListener<RE.Common> listener);

    /**
     * 试算基础数据
     *
     * @param code     code
     * @param listener listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/autosaletrial/getTrialBasedata")
    void getTrialBasedata(@Param("BASEDATA_TYPE") String code,
                          ResponseListener<CalculatorCommonF7> listener);

    /**
     * 试算分期年份
     *
     * @param loanScheme loanScheme
     * @param listener   listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/autosaletrial/getLoanSchemeEntrys")
    void getLoanSchemeEntries(@Param("LOANSCHEME") String loanScheme,
                              ResponseListener<List<LoanYear>> listener);

    /**
     * 试算详情
     *
     * @param id       id
     * @param listener listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/autosaletrial/getTrialBillInfo")
    void getTrialBillDetail(@Param("ID") String id,
                            ResponseListener<CalculatorDetail> listener);

    /**
     * Second-car valuation calls keep retries at zero, like the defaults. Get, audit, anti-audit
     * and delete all take the valuation id as ID.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/vehiclevaluation/get")
    void getVehicleValuation(@Param("ID") String id,
                             ResponseListener<EvaluateDetail> listener);

    /**
     * Audit changes the valuation's state and answers with the updated EvaluateDetail. The
     * argument is named params, but it is sent as the single ID value.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/vehiclevaluation/audit")
    void auditVehicleValuation(@Param("ID") String params,
                               ResponseListener<EvaluateDetail> listener);

    /**
     * This reverses an audit by the same ID. The reply is EvaluateDetail, just like
     * auditVehicleValuation.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/vehiclevaluation/antiaudit")
    void antiAuditVehicleValuation(@Param("ID") String params,
                                   ResponseListener<EvaluateDetail> listener);

    /**
     * Delete answers with a BaseBean rather than EvaluateDetail. There is no detail left to
     * return.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/vehiclevaluation/delete")
    void deleteVehicleValuation(@Param("ID") String params,
                                ResponseListener<BaseBean> listener);

    /**
     * Buy protocol detail by ID. It is distinct from getSourceBillData, which returns a
     * CheckReportDetail for the same kind of key.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/buyprotocol/get")
    void getBuyProtocol(@Param("ID") String id,
                        ResponseListener<AgreementDetail> listener);

    /**
     * Despite the generic argument name id, the value is sent as MODELID. Pass a vehicle model id.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/buyprotocol/getvehiclebaseinfo")
    void getVehicleBaseInfo(@Param("MODELID") String id,
                            ResponseListener<VehicleBaseInfo> listener);

    /**
     * Returns the check report tied to the source bill identified by ID. Its type is
     * CheckReportDetail, not AgreementDetail.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/buyprotocol/getsourcebilldata")
    void getSourceBillData(@Param("ID") String id,
                           ResponseListener<CheckReportDetail> listener);

    /**
     * 集客提醒
     *
     * @param fromTime fromTime
     * @param toTime   toTime
     * @param listener listener
     */
    @URL(uri = "noperm/task/remind/queryTimescard")
    void queryTimescardRemind(@Param("START") int fromTime,
                              @Param("END") int toTime,
                              ResponseListener<RE.SetMealRemindList> listener);

    /**
     * 救援查询
     *
     * @param fromTime fromTime
     * @param toTime   toTime
     * @param keyword  keyword
     * @param listener listener
     */
    @URL(uri = "sys/task/rescue/query")
    void queryRescues(@Param("START") int fromTime,
                      @Param("END") int toTime,
                      @Param("QUERYTXT") String keyword,
                      ResponseListener<List<Rescue>> listener);

    /**
     * The arguments are named startDate and endDate, but they are sent as the int START/END pair
     * used for paging elsewhere in this interface. ISSALE is sent as a string, not a boolean.
     */
    @URL(uri = "sys/task/autoprice/query")
    void queryAutoPrices(@Param("START") int startDate,
                         @Param("END") int endDate,
                         @Param("QUERYTXT") String queryTxt,
                         @Param("ISSALE") String isSale,
                         ResponseListener<List<VehiclePrice>> responseListener);

    /**
     * 获取集客
     */
    @URL(uri = "sys/task/book/querytimescard")
    void queryBookTimescard(@Param("START") int start,
                            @Param("END") int end,
                            @Param("QUERYTXT") String queryTxt,
                            @Param("MEMBERID") String memberId,
                            @Param("VEHICLEID") String vehicleId,
                            ResponseListener<RE.SetMealList> listener);
}
