package com.dornemex.ats.serviceassistant.common.api;
import com.dornemex.ats.serviceassistant.carsale.entity.AgentItemsBean;
import com.dornemex.ats.serviceassistant.carsale.entity.BrandBean;
import com.dornemex.ats.serviceassistant.carsale.entity.ColorBean;
import com.dornemex.ats.serviceassistant.carsale.entity.InnerBean;
import com.dornemex.ats.serviceassistant.carsale.entity.InsuranceBean;
import com.dornemex.ats.serviceassistant.carsale.entity.Inventory.AgeColor;
import com.dornemex.ats.serviceassistant.carsale.entity.Inventory.InventoryGather;
import com.dornemex.ats.serviceassistant.carsale.entity.MortgageLoan;
import com.dornemex.ats.serviceassistant.carsale.entity.OptionBean;
import com.dornemex.ats.serviceassistant.carsale.entity.OrderId;
import com.dornemex.ats.serviceassistant.carsale.entity.SecondHandCar;
import com.dornemex.ats.serviceassistant.common.view.widgets.filter.ConsultantBean;
import com.dornemex.ats.serviceassistant.entity.Province;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.entity.book.BookDetails;
import com.dornemex.ats.serviceassistant.entity.book.BookType;
import com.dornemex.ats.serviceassistant.entity.business.TemplateItem;
import com.dornemex.ats.serviceassistant.entity.business.Type;
import com.dornemex.ats.serviceassistant.entity.business.WareHouse2;
import com.dornemex.ats.serviceassistant.entity.general.BaseBean;
import com.dornemex.ats.serviceassistant.entity.materialsale.MaterialSaleFilterCondition;
import com.dornemex.ats.serviceassistant.entity.materialsale.MaterialSaleOrder;
import com.dornemex.ats.serviceassistant.entity.member.MemberDetail;
import com.dornemex.ats.serviceassistant.entity.member.MemberTag;
import com.dornemex.ats.serviceassistant.entity.performance.PerformanceGather;
import com.dornemex.ats.serviceassistant.entity.repair.AccessoriesFilter;
import com.dornemex.ats.serviceassistant.entity.repair.AccessoriesFilter2;
import com.dornemex.ats.serviceassistant.entity.repair.PayStatus;
import com.dornemex.ats.serviceassistant.entity.repair.PosMachine;
import com.dornemex.ats.serviceassistant.entity.repair.RepairProgress;
import com.dornemex.ats.serviceassistant.entity.warehouse.MaterialBrand;
import com.dornemex.ats.serviceassistant.entity.warehouse.Shipper;
import com.dornemex.ats.serviceassistant.entity.warehouse.WarehouseAdvanced;
import com.dornemex.ats.serviceassistant.presale.entity.ImageResult;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomerGroup;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomerTag;
import com.dornemex.ats.serviceassistant.presale.entity.customer.RepairProject;
import com.dornemex.ats.serviceassistant.presale.entity.drive.IntentCustomer;
import com.dornemex.ats.serviceassistant.presale.entity.registration.ConflictBean;
import com.dornemex.ats.serviceassistant.presale.entity.registration.Registration;
import com.dornemex.ats.serviceassistant.presale.entity.sale.GuidePriceBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.SupportBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.UnitBean;
import com.dornemex.ats.serviceassistant.presale.entity.vehicle.VehicleBrand;
import com.dornemex.ats.serviceassistant.presale.entity.vehicle.VehicleDetail;
import com.dornemex.ats.serviceassistant.presale.entity.vehicle.VehicleModel;
import com.dornemex.ats.serviceassistant.presale.entity.vehicle.VehicleSeries;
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
 * Declarative HTTP interface: the annotations on the type set the defaults for every method (POST
 * to the base URL, no caching, no retry, 25 s timeout). A method-level annotation replaces the
 * matching default for that method only, so each override below holds just where it is written.
 */
@Connect(retryCount = 0, timeout = 25 * 1000)
@URL(url = "https://service.example/autorep/serviceassistant/")
@Cache(CacheType.NO_CACHE)
@Method(RequestMethod.POST)
public interface ServiceApi {

    @URL(uri = "noperm/task/basedata/getWhOwnerPage")
    void listWhOwners(ResponseListener<List<Shipper>> callback);

    @URL(uri = "noperm/task/settlement/getPayStatus")
    void getPayStatus(@Param("SETTLEMENTID") String id, ResponseListener<PayStatus> callback);

    /**
     * QUERYTXT is filled from the argument named phone, and REPAIRID from no.
     */
    @URL(uri = "noperm/task/basedata/queryTemplate")
    void queryTemplates(@Param("REPAIRID") String no, @Param("QUERYTXT") String phone, ResponseListener<List<TemplateItem>> callback);

    @URL(uri = "noperm/task/basedata/queryMaterialBrand")
    void listMaterialBrands(ResponseListener<List<MaterialBrand>> callback);

    /**
     * Deleting a beauty repair bill waits 30 s instead of the 25 s default. It is never retried.
     */
    @Connect(retryCount = 0, timeout = 30 * 1000)
    @URL(uri = "sys/task/repair/DeleteOneBeautyRepairBill")
    void deleteBeautyRepairBill(@Param("REPAIRBILLID") String id, ResponseListener<RE.Common> callback);

    /**
     * ORDERID together with AUTOSALEORDERVERSION are sent on every order state change (audit,
     * antiaudit, recall, alter, submit). Passing a stale version string from a previously loaded
     * order sends that old value to the server.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/autosaleorder/audit")
    void auditAutoSaleOrder(@Param("ORDERID") String orderId,
                            @Param("AUTOSALEORDERVERSION") String version,
                            ResponseListener<RE.Common> callback);

    @URL(uri = "noperm/task/basedata/queryTwoCode")
    void queryTwoCodeUser(ResponseListener<User> callback);

    @URL(uri = "sys/task/repair/queryProcess")
    void queryRepairProgress(@Param("REPAIRID") String no, ResponseListener<List<RepairProgress>> callback);

    @Connect(retryCount = 0)
    @URL(uri = "sys/task/autosaleorder/antiaudit")
    void antiAuditAutoSaleOrder(@Param("ORDERID") String orderId,
                                @Param("AUTOSALEORDERVERSION") String version,
                                ResponseListener<RE.Common> callback);

    /**
     * This restates the type defaults exactly (no retry, 25 s). Keeping it pins the values should
     * the type defaults change.
     */
    @Connect(retryCount = 0, timeout = 25 * 1000)
    @URL(uri = "noperm/task/basedata/getRechargeDenomination")
    void listRechargeDenominations(ResponseListener<List<RE.Recharge>> callback);

    /**
     * Several methods share the endpoint getf7 and differ only in the SQLKEY value and the element
     * type the response is parsed into. The caller must pass a key whose result rows match that
     * type (BaseBean, PosMachine, BookType, RE.OrderType); the interface cannot check the pairing.
     */
    @URL(uri = "noperm/task/basedata/getf7")
    void queryBaseDataF7(@Param("SQLKEY") String sqlKey, ResponseListener<List<BaseBean>> callback);

    @Connect(retryCount = 0)
    @URL(uri = "sys/task/autosaleorder/recall")
    void recallAutoSaleOrder(@Param("ORDERID") String orderId,
                             @Param("AUTOSALEORDERVERSION") String version,
                             ResponseListener<RE.Common> callback);

    /**
     * listVehicleBrands hits the same queryBrand URI and parses into VehicleBrand instead. Both
     * methods must change together if the URI moves.
     */
    @URL(uri = "noperm/task/basedata/queryBrand")
    void listBrands(ResponseListener<List<BrandBean>> callback);

    @URL(uri = "noperm/task/basedata/getf7")
    void queryF7PosMachines(@Param("SQLKEY") String sqlKey, ResponseListener<List<PosMachine>> callback);

    @Connect(retryCount = 0)
    @URL(uri = "sys/task/autosaleorder/alter")
    void alterAutoSaleOrder(@Param("ORDERID") String orderId,
                            @Param("AUTOSALEORDERVERSION") String version,
                            ResponseListener<RE.Common> callback);

    @URL(uri = "noperm/task/basedata/queryAgentItem")
    void listAgentItems(ResponseListener<List<AgentItemsBean>> callback);

    @URL(uri = "noperm/task/basedata/getf7")
    void queryF7BookTypes(@Param("SQLKEY") String sqlKey, ResponseListener<List<BookType>> callback);

    /**
     * Submit gets 36000 ms, while audit, antiaudit, recall and alter use the 25 s default.
     * retryCount = 0 is restated although it equals the type default, so that changing the type
     * default does not quietly make this state-changing call retry.
     */
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/task/autosaleorder/submit")
    void submitAutoSaleOrder(@Param("ORDERID") String orderId,
                             @Param("AUTOSALEORDERVERSION") String version,
                             ResponseListener<RE.Common> callback);

    @URL(uri = "noperm/task/basedata/queryProvinceAndCity")
    void listProvincesAndCities(ResponseListener<List<Province>> callback);

    @URL(uri = "sys/task/book/getBookingDetails")
    void getBookingDetails(@Param("REPAIRBOOKID") String id, ResponseListener<BookDetails> callback);

    /**
     * Same getf7 endpoint as above, but with an extra ISUSE field. Only the SQLKEY chooses what is
     * returned.
     */
    @URL(uri = "noperm/task/basedata/getf7")
    void queryF7OrderTypes(@Param("SQLKEY") String sqlKey, @Param("ISUSE") String isUse, ResponseListener<List<RE.OrderType>> callback);

    @URL(uri = "noperm/task/basedata/queryInsuranceCompany")
    void listInsuranceCompanies(ResponseListener<List<InsuranceBean>> callback);

    @URL(uri = "sys/task/member/QueryMemberInfo")
    void getMemberInfo(@Param("MEMBERID") String customerId, ResponseListener<MemberDetail> callback);

    /**
     * listInnerSeries and listSeriesColors take the same BRANDID and SERIESID pair.
     */
    @URL(uri = "noperm/task/basedata/querySeriesInner")
    void listInnerSeries(@Param("BRANDID") String brandId, @Param("SERIESID") String seriesId, ResponseListener<List<InnerBean>> callback);

    @URL(uri = "noperm/task/basedata/queryMortgageCompany")
    void listMortgageCompanies(ResponseListener<List<MortgageLoan>> callback);

    /**
     * RE.Decorator wraps the payload for this and the other Decorator-typed responses. The
     * listener receives the wrapper, not the bare list.
     */
    @URL(uri = "sys/task/member/QueryMemberAllTag")
    void listMemberTags(@Param("MEMBERID") String customerId, ResponseListener<RE.Decorator<MemberTag>> callback);

    @URL(uri = "noperm/task/basedata/querySeriesColor")
    void listSeriesColors(@Param("BRANDID") String brandId, @Param("SERIESID") String seriesId, ResponseListener<List<ColorBean>> callback);

    @URL(uri = "noperm/task/basedata/querySechandDealer")
    void listSecondHandDealers(ResponseListener<List<SecondHandCar>> callback);

    /**
     * Tag create and delete are not retried, so a timed-out request is sent once only.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/member/SaveTag")
    void saveMemberTag(@Param("NAME") String content, ResponseListener<RE.AddMemberTag> callback);

    @URL(uri = "noperm/task/basedata/queryOptionItem")
    void listOptionItems(@Param("SERIESID") String seriesId, @Param("MODELID") String modelId, ResponseListener<List<OptionBean>> callback);

    @URL(uri = "noperm/task/basedata/queryProjectClass")
    void listProjectClasses(ResponseListener<List<Type>> callback);

    @Connect(retryCount = 0)
    @URL(uri = "sys/task/member/DeleteTag")
    void deleteMemberTag(@Param("ID") String tagId, ResponseListener<RE.Common> callback);

    /**
     * VEHICLES is a single string field; any list of vehicles must be serialised by the caller.
     * The response carries an OrderId.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/autosaleorder/postVehicle")
    void postVehicle(@Param("ORDERID") String orderId,
                     @Param("VEHICLES") String vehicles,
                     ResponseListener<OrderId> callback);

    @URL(uri = "noperm/task/basedata/queryMaintenanceTech")
    void listMaintenanceTechs(ResponseListener<List<Type>> callback);

    @URL(uri = "sys/task/member/QueryMemberCardInfo")
    void getMemberCardInfo(@Param("MEMBERID") String customerId, ResponseListener<RE.MinorCarList> callback);

    /**
     * SIGNID is filled from the argument named singId.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/autosaleorder/putSign")
    void putAutoSaleOrderSign(@Param("ORDERID") String orderId,
                              @Param("SIGNID") String singId,
                              ResponseListener<RE.Common> callback);

    @URL(uri = "noperm/task/basedata/queryMaterialClass")
    void listMaterialClasses(ResponseListener<List<Type>> callback);

    @URL(uri = "sys/task/member/OnlyMemberByMobile")
    void findMemberByMobile(@Param("QUERYTXT") String phone, ResponseListener<RE.Decorator<RE.CheckResult>> callback);

    /**
     * SUBBILLID selects which vehicle assignment on the order to cancel.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/autosaleorder/cancelassignvehicle")
    void cancelVehicleAssignment(@Param("ORDERID") String orderId,
                                 @Param("SUBBILLID") String subBillId,
                                 ResponseListener<RE.Common> callback);

    @URL(uri = "noperm/task/basedata/queryMeasureunit")
    void listMeasureUnits(ResponseListener<List<Type>> callback);

    @URL(uri = "sys/task/member/importOtherOrgInfo")
    void importMemberFromOtherOrg(@Param("PHONE") String phone, ResponseListener<MemberDetail> callback);

    /**
     * The POS request gets 36000 ms with no retry. A repeated send could start a second terminal
     * request, so retries are kept off.
     */
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "noperm/task/settlement/putPos")
    void putPosRequest(@Param("ID") String id, @Param("REQUESTTYPE") String type, ResponseListener<RE.Common> callback);

    /**
     * The autoinventory, conshareinventory and getSeriesAndModel endpoints all parse into
     * InventoryGather.
     */
    @URL(uri = "sys/task/autoinventory/querycount")
    void queryAutoInventoryCount(ResponseListener<InventoryGather> callback);

    /**
     * WXID carries the message id passed as id.
     */
    @URL(uri = "noperm/task/message/update")
    void updateMessage(@Param("WXID") String id, ResponseListener<RE.Common> callback);

    @URL(uri = "sys/sale/customermanage/queryMemberCardDetail")
    void queryMemberCardDetail(@Param("CUSTOMERID") String id, @Param("CARDID") String cardId, ResponseListener<RepairProject.RepairProjectResult> callback);

    @URL(uri = "sys/task/conshareinventory/querycount")
    void queryConShareInventoryCount(ResponseListener<InventoryGather> callback);

    /**
     * This is a read with retries explicitly off; it behaves like the type default but does not
     * depend on it.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/quickRepair/getrepairbookproject")
    void getRepairBookProject(@Param("REPAIRBOOKINGID") String id, ResponseListener<RE.RepairBookProject> callback);

    /**
     * This call waits 30 s with no retry. The WXID and CUSTOMERID fields together select the
     * customer.
     */
    @Connect(retryCount = 0, timeout = 30 * 1000)
    @URL(uri = "sys/sale/testdrive/checkCreateOppoStatus")
    void checkCreateOpportunityStatus(@Param("WXID") String wxId,
                                      @Param("CUSTOMERID") String customerId,
                                      ResponseListener<List<IntentCustomer>> callback);

    @URL(uri = "noperm/task/basedata/queryAgeColor")
    void listAgeColors(ResponseListener<List<AgeColor>> callback);

    @URL(uri = "sys/task/member/queryRepairHisGather")
    void queryMemberRepairHistory(@Param("MEMBERID") String memberId, ResponseListener<RE.MemberGatherInfo> callback);

    /**
     * STARTTIME and ENDTIME are passed through as strings; their format is set by the server, not
     * checked here.
     */
    @URL(uri = "sys/sale/comerecord/getPersonForComeRecord")
    void listConsultantsForComeRecord(@Param("STARTTIME") String datetime1,
                                      @Param("ENDTIME") String datetime2,
                                      ResponseListener<List<ConsultantBean>> callback);

    @URL(uri = "noperm/task/basedata/queryWareHouseAndPosition")
    void listWareHousesAndPositions(ResponseListener<List<WareHouse2>> callback);

    @URL(uri = "sys/task/quickRepair/get")
    void getQuickRepair(@Param("REPAIRID") String repairId, ResponseListener<RE.QuickInfo> callback);

    @URL(uri = "sys/sale/customer/checkConfliction")
    void checkCustomerConfliction(@Param("CUSTOMERID") String customerId,
                                  @Param("PHONE") String mobile,
                                  ResponseListener<ConflictBean> callback);

    @URL(uri = "noperm/task/basedata/getSeriesAndModel")
    void listSeriesAndModels(ResponseListener<InventoryGather> callback);

    @URL(uri = "noperm/task/basedata/changePersonalSign")
    void changePersonalSign(@Param("PERSONALSIGN") String sign, ResponseListener<RE.Common> callback);

    @URL(uri = "sys/sale/comerecord/confirmendtime")
    void confirmComeEndTime(@Param("COMEID") String id,
                            @Param("COMEENDTIME") String endTime,
                            ResponseListener<RE.Common> callback);

    @URL(uri = "noperm/task/basedata/getCSSPGroup")
    void listCustomerGroups(ResponseListener<List<CustomerGroup.Group>> callback);

    /**
     * returnRepair and returnDispatch restate the 25 s default. This pins their timeout
     * independently of the type annotation.
     */
    @Connect(retryCount = 0, timeout = 25 * 1000)
    @URL(uri = "sys/task/workManage/returnRepair")
    void returnRepair(@Param("REPAIRID") String no, ResponseListener<RE.Common> callback);

    /**
     * ISSALE is a string flag shared with queryModels, which calls a basedata endpoint instead.
     */
    @URL(uri = "sys/sale/salablevehicle/getModelGather")
    void listModelGather(@Param("SERIESID") String seriesId, @Param("ISSALE") String isSale, ResponseListener<List<VehicleModel>> callback);

    @URL(uri = "noperm/task/basedata/getCustomerSource")
    void listCustomerSources(ResponseListener<List<Registration>> callback);

    @Connect(retryCount = 0, timeout = 25 * 1000)
    @URL(uri = "sys/task/workManage/returnDispatch")
    void returnDispatch(@Param("REPAIRID") String no, ResponseListener<RE.Common> callback);

    @URL(uri = "sys/sale/salablevehicle/getModelDetail")
    void getModelDetails(@Param("MODELID") String modelId, @Param("VEHICLESTATUS") String vehicleStatus, ResponseListener<List<VehicleDetail>> callback);

    @URL(uri = "noperm/task/basedata/getIntentLevel")
    void listIntentLevels(ResponseListener<List<BaseBean>> callback);

    @URL(uri = "sys/task/workManage/queryProject")
    void queryRepairProjects(@Param("REPAIRID") String no, ResponseListener<RE.PlantDetailProject> callback);

    @URL(uri = "noperm/task/basedata/queryModel")
    void queryModels(@Param("SERIESID") String seriesId, @Param("ISSALE") String isSale, ResponseListener<List<VehicleModel>> callback);

    @URL(uri = "sys/sale/testdrive/getQuestionPlan")
    void listQuestionPlans(ResponseListener<List<BaseBean>> callback);

    @URL(uri = "sys/task/workManage/queryMaterial")
    void queryRepairMaterials(@Param("REPAIRID") String no, ResponseListener<RE.PlantDetailMaterial> callback);

    @URL(uri = "sys/sale/autosaleorder/queryPriceByModel")
    void queryGuidePriceByModel(@Param("MODEL") String model,
                                @Param("BRAND") String brand,
                                ResponseListener<GuidePriceBean> callback);

    @URL(uri = "sys/sale/customermanage/getAllTags")
    void listCustomerTags(ResponseListener<List<CustomerTag>> callback);

    /**
     * DATE is a plain string shared by the three performance reports. getSaleDetail and
     * getWorkDetail both parse into RE.CommissionMain.
     */
    @URL(uri = "sys/report/performance/getTotalByPerson")
    void getTotalByPerson(@Param("DATE") String date, ResponseListener<RE.Decorator<PerformanceGather>> callback);

    /**
     * getEasSelectResult also serves queryEasSelectUnit. SQLKEY decides whether the rows fit
     * SupportBean or UnitBean.
     */
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void queryEasSelectSupport(@Param("SQLKEY") String sqlKey, @Param("MATERIALID") String materialId, ResponseListener<List<SupportBean>> callback);

    @URL(uri = "sys/sale/salablevehicle/getSeriesGather")
    void listSeriesGather(ResponseListener<List<VehicleSeries>> callback);

    @URL(uri = "sys/report/performance/getSaleDetail")
    void getSaleDetail(@Param("DATE") String date, ResponseListener<RE.CommissionMain> callback);

    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void queryEasSelectUnit(@Param("SQLKEY") String sqlKey, @Param("MATERIALID") String materialId, ResponseListener<List<UnitBean>> callback);

    @URL(uri = "noperm/task/basedata/queryBrand")
    void listVehicleBrands(ResponseListener<List<VehicleBrand>> callback);

    @URL(uri = "sys/report/performance/getWorkDetail")
    void getWorkDetail(@Param("DATE") String date, ResponseListener<RE.CommissionMain> callback);

    /**
     * The image travels as a String form field in the POST body, not as a multipart upload. The
     * 42000 ms timeout is the longest in this interface; a large payload needs it, and dropping it
     * would fall back to the 25 s default.
     */
    @Connect(retryCount = 0, timeout = 42000)
    @URL(uri = "sys/sale/checkvehicle/uploadVehiclePic")
    void uploadVehiclePic(@Param("IMAGE") String image,
                          @Param("IMGTYPE") String imgType,
                          ResponseListener<ImageResult> callback);

    /**
     * This is the only method with no ResponseListener, so nothing receives the response of this
     * request. Its only input is the int TYPE.
     */
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "noperm/task/ocr/post")
    void postOcrRequest(@Param("TYPE") int type);

    /**
     * START and END are sent as raw ints. Callers must compute the page window themselves, because
     * nothing here checks that START <= END.
     */
    @URL(uri = "sys/task/repair/GetBeautyRepairBillList")
    void listBeautyRepairBills(@Param("BILLSTATUS") int billStatus,
                               @Param("START") int start,
                               @Param("END") int end,
                               @Param("QUERYTXT") String queryTxt,
                               ResponseListener<RE.BusinessList> callback);

    @URL(uri = "noperm/task/remind/queryInsurance")
    void queryInsuranceReminds(@Param("START") int start,
                               @Param("END") int end,
                               ResponseListener<RE.InsuranceRemindList> callback);

    /**
     * CREATETIME is filled from the argument named type. ISCAR is an int flag.
     */
    @URL(uri = "noperm/task/basedata/queryMemberCommon")
    void queryCommonMembers(@Param("START") int start,
                            @Param("END") int end,
                            @Param("QUERYTXT") String queryTxt,
                            @Param("ISCAR") int isCar,
                            @Param("CREATETIME") String type,
                            ResponseListener<RE.MemberList> callback);

    /**
     * The MEMBERID field here carries the caller's fromWhere argument, not a member id.
     * queryCommonMembers sends the same request without it, to a different endpoint.
     */
    @URL(uri = "noperm/task/basedata/queryMember")
    void queryMembers(@Param("START") int start,
                      @Param("END") int end,
                      @Param("QUERYTXT") String queryTxt,
                      @Param("ISCAR") int isCar,
                      @Param("MEMBERID") String fromWhere,
                      @Param("CREATETIME") String type,
                      ResponseListener<RE.MemberList> callback);

    /**
     * FORM-typed parameters have no name; the object's own fields become the request fields.
     */
    @URL(uri = "sys/task/saleorder/query")
    void querySaleOrders(@Param("START") int start,
                         @Param("END") int end,
                         @Param("QUERYTXT") String queryTxt,
                         @Param(type = ParamType.FORM) MaterialSaleFilterCondition condition,
                         ResponseListener<List<MaterialSaleOrder>> callback);

    /**
     * This is a paged getf7 call: START and END bound the page, and the FORM-typed condition
     * object is sent as form fields next to the named ones. Its field names must not collide with
     * START, END, QUERYTXT or MATERIALCLASSID.
     */
    @URL(uri = "noperm/task/basedata/getf7")
    void queryF7RepairMaterials(@Param("START") int start,
                                @Param("END") int end,
                                @Param("QUERYTXT") String keyword,
                                @Param(type = ParamType.FORM) AccessoriesFilter2 condition,
                                @Param("MATERIALCLASSID") String typeId,
                                ResponseListener<RE.SelectRepairMaterialType> callback);

    /**
     * Same shape as queryF7RepairMaterials, but with AccessoriesFilter instead of
     * AccessoriesFilter2 and a different endpoint. Callers should not swap the two filter types.
     */
    @URL(uri = "sys/task/repair/queryMaterialByMatClass")
    void queryRepairMaterialsByClass(@Param("START") int start,
                                     @Param("END") int end,
                                     @Param("QUERYTXT") String keyword,
                                     @Param(type = ParamType.FORM) AccessoriesFilter condition,
                                     @Param("MATERIALCLASSID") String typeId,
                                     ResponseListener<RE.SelectRepairMaterialType> callback);

    @URL(uri = "sys/task/inventory/query")
    void queryWarehouseInventory(@Param("START") int start,
                                 @Param("END") int end,
                                 @Param("QUERYTXT") String digestNumber,
                                 @Param(type = ParamType.FORM) WarehouseAdvanced condition,
                                 ResponseListener<RE.Decorator<RE.WarehouseSearch>> callback);
}
