package com.dornemex.ats.serviceassistant.common.api;
import com.dornemex.ats.serviceassistant.carsale.entity.DealedCustomerList;
import com.dornemex.ats.serviceassistant.carsale.entity.OrderId;
import com.dornemex.ats.serviceassistant.carsale.entity.SaleBaseInfo;
import com.dornemex.ats.serviceassistant.carsale.entity.VehicleBean;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.CarInfo;
import com.dornemex.ats.serviceassistant.entity.business.HouseOwner;
import com.dornemex.ats.serviceassistant.entity.business.MaintainType;
import com.dornemex.ats.serviceassistant.entity.business.ReceiveCarInfo;
import com.dornemex.ats.serviceassistant.entity.business.Rescue;
import com.dornemex.ats.serviceassistant.entity.general.BaseBean;
import com.dornemex.ats.serviceassistant.entity.member.MemberDetail;
import com.dornemex.ats.serviceassistant.entity.repair.OverallCheck;
import com.dornemex.ats.serviceassistant.entity.repair.SettlementDetail;
import com.dornemex.ats.serviceassistant.home.entity.CheckLicenseResult;
import com.dornemex.ats.serviceassistant.home.entity.WorkBenchBaseEntry;
import com.dornemex.ats.serviceassistant.presale.entity.DownloadImage;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookMaterialList;
import com.dornemex.ats.serviceassistant.presale.entity.registration.RegistrationsResult;
import com.dornemex.ats.serviceassistant.presale.entity.sale.InsuCompany;
import com.dornemex.ats.serviceassistant.presale.entity.sale.InsuranceType;
import com.dornemex.ats.serviceassistant.presale.entity.sale.MortgageCompany;
import com.dornemex.ats.serviceassistant.presale.entity.sale.PlaceBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.SaleType;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.CollectionCheck;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.DateAndMile;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.IntegralConsume;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.OrderStatus;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.SettlementOrderDetail;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.CheckResultBean;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.StockTakingDetail;
import com.dornemex.ats.serviceassistant.secondcar.entity.ConfigOriginal;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.AgreementBase;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.AgreementDetail;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CarCheckBean;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckDetail;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckStandard;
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

@URL(url = "https://service-host.example/autorep/serviceassistant/")@Connect(timeout = 25000, retryCount = 0)@Method(RequestMethod.POST)@Cache(CacheType.NO_CACHE)
public interface ServiceApi {
    //提交审核
    @Connect(retryCount = 0) @URL(uri = "sys/sec/buyprotocol/audit")
    void auditBuyProtocol(@Param("ID") String id, @Param("VERSION") String version, ResponseListener<AgreementDetail> listener);

    //毛利查询
    @Connect(timeout = 25000, retryCount = 0) @URL(uri = "sys/task/quotation/margin")
    void getQuotationMargin(@Param("REPAIRID") String repairId, ResponseListener<List<RE.GrossMargin>> listener);

    //反审核
    @Connect(retryCount = 0) @URL(uri = "sys/sec/buyprotocol/antaudit")
    void antiAuditBuyProtocol(@Param("ID") String id, @Param("VERSION") String version, ResponseListener<AgreementDetail> listener);

    //修改头像
    @Connect(timeout =25000 , retryCount = 0)@URL(uri = "noperm/task/basedata/changeHeadImg")
    void changeHeadImage(@Param("FILEID") String fileId, ResponseListener<RE.Common> listener);

    //撤回购车协议
    @Connect(retryCount = 0)@URL(uri = "sys/sec/buyprotocol/recall")
    void recallBuyProtocol(@Param("ID") String id, @Param("VERSION") String version, ResponseListener<AgreementDetail> listener);

    //查询年检提醒
    @URL(uri = "noperm/task/remind/queryInspection")
    void queryInspectionRemind(@Param("START") int start, @Param("END") int end, ResponseListener<RE.AnnualRemindList> listener);

    // 按分类查询会员
    @URL(uri = "sys/task/member/query")
    void queryMembers2(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String queryTxt, @Param("ISCAR") int isCar,
                       @Param("CREATETIME") String createTime, @Param("MEMBERCLASSID") String memberClassid, ResponseListener<RE.MemberList> listener);

    //查询车主资料
    @URL(uri ="sys/task/member/QueryMemberCarInfo" )
    void queryMemberCarInfo(@Param("START") int start, @Param("END") int end,@Param("MEMBERID")String memberId, ResponseListener<RE.MemberCarInfo> listener);

    /**
     * Paging follows the START/END pair used throughout this interface. WAREHOUSEID narrows the
     * positions to a single warehouse.
     */
    @URL(uri ="noperm/task/basedata/GetWareHousePosition")
    void getWareHousePositions(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String queryTxt, @Param("WAREHOUSEID") String wareHouseId,ResponseListener<RE.ShippingSpaceList> listener);

    /*
    * 获取f7返回数据
    * 1. 首次获取数据，有isuse，query的键值对
    * 2. 之后只比传query的键值对
    * 3. isuse标志是否去获取全部数据
    * */
    @URL(uri = "noperm/task/basedata/getf7")
    void getF7Members(@Param("START") int start, @Param("END") int end, @Param("SQLKEY") String sqlKey, @Param("ISUSE") String isUse, @Param("QUERYTXT") String queryTxt, ResponseListener<RE.MemberList> listener);

    /**
     * STARTDATE and ENDDATE are sent as strings, so the caller must format them as the server
     * expects. SALEPERSONIDS carries several ids in one string.
     */
    @URL(uri = "sys/task/dealcustomer/query")
    void queryDealedCustomers(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String queryTxt, @Param("STARTDATE") String startDate, @Param("ENDDATE") String endDate, @Param("SALEPERSONIDS") String salePersonIds, ResponseListener<DealedCustomerList> listener);

    @URL(uri = "sys/sale/comerecord/query")
    void querySaleRecords(@Param("START") int start, @Param("END") int end, @Param("STARTTIME") String startDate, @Param("ENDTIME") String endDate, @Param("QUERYTXT") String queryTxt, @Param("SALEPERSONID") String salePersonId, @Param("STATUS") String status, ResponseListener<RegistrationsResult> listener);

    /**
     * ISFROM is an int flag naming the calling context. The same key is sent by queryVehicles2.
     */
    @URL(uri = "noperm/task/basedata/queryMaintainType")
    void queryMaintainTypes(@Param("ISFROM") int isFrom, ResponseListener<List<MaintainType>> listener);

    /**
     * Each filter id goes as its own key. OPTIONITEMIDS packs several option ids into one string.
     */
    @URL(uri = "sys/task/repair/queryVehicle")
    void queryVehicles2(@Param("ISFROM") int iFrom, @Param("QUERYTXT") String queryTxt,@Param("BRANDID") String brandId,@Param("SERIESID") String seriesId,
                        @Param("MODELID") String modelId,@Param("INNERID") String innerId,@Param("COLORID") String colorId,@Param("OPTIONITEMIDS") String optionItemIds,
                        ResponseListener<List<VehicleBean>> listener);
    //修改抬头
    @Connect(retryCount = 0)  @URL(uri = "sys/task/autosaleorder/alterBaseInfo")
    void alterSaleBaseInfo(@Param(type = ParamType.FORM) SaleBaseInfo saleBaseInfo,ResponseListener<OrderId> listener);


    /*
    * 救援上送接口
    * */
    @Connect(timeout = 25000, retryCount = 0) @URL(uri = "sys/task/rescue/put")
    void putRescue(@Param(type = ParamType.FORM) Rescue rescue,ResponseListener<RE.Common> listener);

    /**
     * Fields of the MemberDetail object go as form fields (ParamType.FORM), not as one named
     * parameter. The reply is a SaveInfo wrapped in RE.Decorator.
     */
    @Connect(timeout = 25000, retryCount = 0) @URL(uri = "sys/task/member/modifyMemberInfo")
    void modifyMemberInfo(@Param(type = ParamType.FORM) MemberDetail data, ResponseListener<RE.Decorator<RE.SaveInfo>> listener);

    /**
     * The timeout is raised to 30000 ms over the 25000 ms default. The response type matches the
     * request type, so the server sends back an OverallCheck.
     */
    @Connect(timeout = 30000, retryCount = 0) @URL(uri = "sys/task/repair/roundCheckPut")
    void roundCheckPut(@Param(type = ParamType.FORM) OverallCheck overallCheck, ResponseListener<OverallCheck> listener);

    /*
     * 测试报告上送
     */
    @URL(uri = "sys/sec/testreport/put")
    @Connect(retryCount = 0)
    void putTestReport(@Param(type = ParamType.FORM) CheckDetail data, ResponseListener<CheckDetail> listener);
    /**
     * Same URI as putTestReport, but it also sends the procedure, insurance, driving-permit and
     * photo lists as string fields. nullable = true is set only on this variant; no timeout is
     * given, so the 25000 ms default applies.
     */
    @Connect(nullable = true, retryCount = 0)
    @URL(uri = "sys/sec/testreport/put")
    void putTestReportWithInsurance(@Param(type = ParamType.FORM) CheckDetail data, @Param("VEHICLEPROCEDURE") String vehicleProcedure, @Param("BUSINESSINSURANCES") String supplyInsuranceRecordList,
                                    @Param("FORCEINSURANCES") String forceInsuranceList, @Param("DRIVINGINSURANCES")String drivingPermitList, @Param("PHOTOS")String photos, ResponseListener<CheckDetail> listener);
    /*
     * 车辆评估上送
     * operation 操作标识
     */
    @URL(uri = "sys/sec/vehiclevaluation/put")
    @Connect(retryCount = 0)
    void putVehicleEvaluation(@Param(type = ParamType.FORM) EvaluateDetail data, @Param("OPERATION") String operation, ResponseListener<EvaluateDetail> listener);

    /**
     * Takes no request parameters. Only the listener is passed.
     */
    @URL(uri = "noperm/task/application/getNewReportData")
    @Connect(retryCount = 0)
    void getNewReportData(ResponseListener<WorkBenchBaseEntry> listener);

    /*
     * 提交结算单给出纳
     */
    @URL(uri = "sys/sale/repairsettlement/sendPaymentRequest")
    @Connect(retryCount = 0,timeout = 30000)
    void sendPaymentRequest(@Param("ID") String id, @Param("AMOUNT") double amount, ResponseListener<CollectionCheck> listener);

    /**
     * Paging differs from the START/END pair used elsewhere: START carries a page index and
     * PAGESIZE a count. GROUPLONGNUMBER is filled from the groupId argument.
     */
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    @Connect(retryCount = 0)
    void getEasSelectResult(@Param("SQLKEY") String sqlKey, @Param("START") int pageIndex, @Param("PAGESIZE") int pageSize,
                            @Param("SEARCHKEY") String searchKey, @Param("HASCOUNT") String hasCount, @Param("BRANDID") String brandId,
                            @Param("SERIESID") String seriesId, @Param("MODELID") String modelId, @Param("GROUPLONGNUMBER") String groupId, @Param("OTHERGROUP") String otherGroups,
                            ResponseListener<BookMaterialList> listener);

    /**
     * OPERTIONTYPE is the exact wire key, spelled as the server expects. Do not correct it on the
     * Java side alone.
     */
    @URL(uri = "sys/task/repair/antiaudit")
    @Connect(retryCount = 0)
    void antiAuditRepair(@Param("REPAIRBILLID")String repairId,@Param("OPERTIONTYPE")int operationType, ResponseListener<RE.Common> listener);

    /**
     * The plate is identified by number plus an int colour code. SUGGESTPROJECTS is a single
     * serialized string.
     */
    @URL(uri = "sys/task/repair/suggestPost")
    @Connect(retryCount = 0)
    void postSuggestProjects(@Param("PLATENUMBER")String plateNumber, @Param("PLATECOLOR")int plateColor, @Param("SUGGESTPROJECTS")String suggestProjects, ResponseListener<RE.Common> listener);

    /**
     * Sends MEMBERID as a named field and the CarInfo as form fields in the same request.
     * INSURANCES is a serialized string.
     */
    @URL(uri = "sys/task/member/modifyMemberCarInfo")
    @Connect(timeout = 25000, retryCount = 0)
    void modifyMemberCarInfo(@Param("MEMBERID")String memberId,@Param(type = ParamType.FORM) CarInfo data,@Param("INSURANCES")String insurances, ResponseListener<RE.Decorator<RE.SaveInfo>> listener);
    /**
     * Form fields come from ReceiveCarInfo, and REPAIRBILLID is added alongside them. The timeout
     * is 30000 ms.
     */
    @URL(uri = "sys/task/repair/modifyBeautyRepairReceiveInfo")
    @Connect(timeout = 30000, retryCount = 0)
    void modifyBeautyRepairReceiveInfo(@Param("REPAIRBILLID")String repairId,@Param(type = ParamType.FORM) ReceiveCarInfo receiveCarInfo, ResponseListener<RE.SaveRepair> listener);
    /*
     * 上送购车协议，保险，备注等
     * operation 操作标识
     */
    @URL(uri = "sys/sec/buyprotocol/put")
    @Connect(nullable = true, retryCount = 0)
    void putBuyProtocol(@Param("OPERATION") String operation,@Param(type = ParamType.FORM) AgreementBase data
            ,  @Param("BUSINESSINSURANCES") String supplyInsuranceRecordList, @Param("FORCEINSURANCES") String forceInsuranceList, @Param("DRIVINGINSURANCES")String drivingPermitList,
            @Param("VEHICLEPROCEDURES")String vehicleProcedureRecordList, ResponseListener<AgreementDetail> listener);

    /**
     * Sits under noperm like other lookup calls. Only QUERYTXT is sent.
     */
    @URL(uri = "noperm/task/login/getOrgList")
    void getOrgList(@Param("QUERYTXT") String queryTxt, ResponseListener<RE.CompanyList> listener);

    /**
     * SERIESID carries the parent id. START and END are filled from page and pageSize.
     */
    @URL(uri = "noperm/task/basedata/getSelect")
    @Connect(retryCount = 0)
    void getSelectOptions(@Param("SERIESID") String parentId, @Param("SQLKEY") String sqlKey, @Param("START") int page, @Param("END") int pageSize, @Param("QUERYTXT") String queryTxt, ResponseListener<List<BaseBean>> listener);

    /**
     * Looks up suggestions by repair id and by plate number plus colour together.
     */
    @URL(uri = "sys/task/quickRepair/suggestQuery")
    void querySuggestProjects(@Param("REPAIRID") String repairId, @Param("PLATENUMBER") String plateNumber, @Param("PLATECOLOR") int plateColor, ResponseListener<RE.SuggestProject> listener);

    /**
     * Returns the owners of one material within one warehouse.
     */
    @URL(uri = "noperm/task/basedata/getWareHouseOwner")
    void getWareHouseOwners(@Param("WAREHOUSEID") String wareHouseId, @Param("MATERIALID") String materialId, ResponseListener<List<HouseOwner>> listener);

    /*
     * 结算单金额积分试算
     */
    @URL(uri = "sys/sale/repairsettlement/calPointOrAmtPre")
    void calPointOrAmountPre(@Param("ID") String settlementId, @Param("ENTRYID") String entryId, @Param("USEPOINT") Double usePoint,
                             @Param("TOCASHAMT") Double toCashAmt, ResponseListener<IntegralConsume> listener);


    /*
    *领料单获取
    * */
    @URL(uri = "sys/task/repair/getPickMaterial")
    void getPickMaterial(@Param("REPAIRBILLID")String repairId,@Param("WAREHOUSEID")String warehouseId,@Param("WHPOSITIONID")String positionId, ResponseListener<RE.GetReceiptMaterial> listener);

    /*
    * 会员加入
    * */
    @URL(uri = "sys/task/member/join")
    @Connect(retryCount = 0)
    void joinMember(@Param("MEMBERID")String memberId,@Param("MEMBERLEVELID")String memberLevelId,@Param("PERSONID")String salePersonId,@Param("NUMBER")String memberNumber, ResponseListener<RE.Common> listener);

    /**
     * Each project group travels as its own serialized string. TECHINICIAN is the exact wire key.
     */
    @URL(uri = "sys/task/workManage/dispatch")
    @Connect(timeout = 25000, retryCount = 0)
    void dispatchWork(@Param("REPAIRID")String repairId,@Param("REPAIRPROJECT")String repairProject,@Param("OILPAINTPROJECT")String oilPaintProject
            ,@Param("SHEETPROJECT")String sheetProject,@Param("TECHINICIAN")String technician, ResponseListener<RE.Common> listener);

    /**
     * PARENTID is filled from quickRepairId. MATERIALLIST is a serialized string. The reply is a
     * plain list of strings.
     */
    @URL(uri = "sys/task/quickRepair/pickMaterial")
    @Connect(timeout = 25000, retryCount = 0)
    void pickQuickMaterial(@Param("WHPOSITIONID")String wareHousePositionId,@Param("PARENTID")String quickRepairId,
                           @Param("MEMBERID")String memberId,@Param("DATE")String date,@Param("WAREHOUSEID")String wareHouseId,
                           @Param("MATERIALLIST")String materialList,@Param("BIZTYPE")int bizType, ResponseListener<List<String>> listener);


    /**
     * The repair info, charges and paint/sheet sections are each serialized separately into one
     * form request.
     */
    @URL(uri = "sys/task/quotation/businessPost")
    @Connect(timeout = 25000, retryCount = 0)
    void postQuotationBusiness(@Param("REPAIRBILLID")String repairId, @Param("REPAIRINFO")String repairInfo, @Param("ADDITIONALCHARGE")String additionalCharge,
                           @Param("OILPAINTHEAD")String oilPaintHead, @Param("OILPAINTBODY")String oilPaintBody, @Param("SHEET")String sheet,
                           @Param("PAINTSETTLEMENTWAY")String paintSettlementWay, @Param("SUGGESTPROJECTS")String suggestProjects, ResponseListener<RE.SaveRepair> listener);

    //EAS 结算单（创建或提交）
    @URL(uri = "noperm/task/settlement/postInfo")
    @Connect(timeout = 42 * 1000, retryCount = 0)
    void postSettlementInfo(@Param("BILLID") String billId, @Param("BILLTYPE") String billType, @Param("OPERATEVERSION") String operateVersion,
                            @Param("SUBMITTYPE") String submitType, @Param("SETTLEMENTID") String settlementId, @Param("SETTLEMENTPAY") String settlementPay,
                            @Param("SETTLEMENTHEAD") String settlementHead,@Param("SETTLEMENTCOUPON") String settlementCoupon, @Param("VEHICLEID") String vehicleId,
                            ResponseListener<SettlementDetail> listener);


    /*
     * 销售建档相关内容
     */
    /*
     * 停放地点
     */
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void getPlaceList(@Param("SQLKEY") String sqlKey, ResponseListener<List<PlaceBean>> listener);
    /*
     * getInsuranceTypes 保险类型
     */
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void getInsuranceTypes(@Param("SQLKEY") String sqlKey, ResponseListener<List<InsuranceType>> listener);
    /*
     * 保险公司
     */
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void getInsuCompanies(@Param("SQLKEY") String sqlKey, ResponseListener<List<InsuCompany>> listener);
    /*
     * 抵押银行
     */
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void getMortgageCompanies(@Param("SQLKEY") String sqlKey, ResponseListener<List<MortgageCompany>> listener);
    /*
     * 销售类型
     */
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void getSaleTypes(@Param("SQLKEY") String sqlKey, ResponseListener<List<SaleType>> listener);


    /**
     * IMAGEID selects the picture set. The result is a list of DownloadImage entries.
     */
    @URL(uri = "sys/sale/checkvehicle/getVehiclePic")
    @Connect(retryCount = 0)
    void getVehiclePictures(@Param("IMAGEID") String imageId, ResponseListener<List<DownloadImage>> listener);

    /**
     * No retry is configured, so a timed-out delete is not repeated automatically.
     */
    @URL(uri = "sys/sec/testreport/delete")
    @Connect(retryCount = 0)
    void deleteTestReport(@Param("ID") String id, ResponseListener<RE.Common> listener);

    /**
     * Keyed by BILLID, while getTestReportDetail is keyed by ID and returns a different type.
     */
    @URL(uri = "sys/sec/testreport/getTestDetail")
    void getTestDetail(@Param("BILLID") String id, ResponseListener<CarCheckBean> listener);

    /**
     * Shares the getf7 endpoint with getF7Members. Only SQLKEY is sent, and the result is parsed
     * as CheckStandard.
     */
    @URL(uri = "noperm/task/basedata/getf7")
    void getCheckStandards(@Param("SQLKEY") String sqlKey, ResponseListener<List<CheckStandard>> listener);

    /**
     * Returns a CheckDetail, the same type that putTestReport sends and receives.
     */
    @URL(uri = "sys/sec/testreport/getDetail")
    void getTestReportDetail(@Param("ID") String id, ResponseListener<CheckDetail> listener);

    /**
     * Vehicle configuration is looked up by model id only.
     */
    @URL(uri = "noperm/task/basedata/getVehicleConfig")
    void getVehicleConfig(@Param("MODELID") String modelId, ResponseListener<ConfigOriginal> listener);

    /**
     * Uses the BILLID key, unlike deleteTestReport, which uses ID.
     */
    @URL(uri = "sys/sec/testreport/change")
    @Connect(retryCount = 0)
    void changeTestReport(@Param("BILLID") String id, ResponseListener<RE.Common> listener);

    /**
     * No retry is configured, so a failed delete is reported to the listener rather than repeated.
     */
    @URL(uri = "sys/sec/buyprotocol/delete")
    @Connect(retryCount = 0)
    void deleteBuyProtocol(@Param("ID") String id, ResponseListener<RE.Common> listener);

    /**
     * All autocounting calls below share the AUTOCOUNTINGTASK key, except checkAuditBill, which
     * uses ORGUNIT.
     */
    @URL(uri = "sys/sale/autocounting/cancelAutoCounting")
    @Connect(retryCount = 0)
    void cancelAutoCounting(@Param("AUTOCOUNTINGTASK") String autoCountingTask, ResponseListener<RE.Common> listener);

    /**
     * No retryCount is given here, so the class default of 0 applies.
     */
    @URL(uri = "sys/sale/autocounting/checkAuditBill")
    void checkAuditBill(@Param("ORGUNIT") String orgUnit, ResponseListener<CheckResultBean> listener);

    /**
     * Create and view return the same StockTakingDetail type. Only create sets retryCount
     * explicitly.
     */
    @URL(uri = "sys/sale/autocounting/createAutoCountingTable")
    @Connect(retryCount = 0)
    void createAutoCountingTable(@Param("AUTOCOUNTINGTASK") String autoCountingTask, ResponseListener<StockTakingDetail> listener);

    /**
     * A read-only view keyed by the same task string as create.
     */
    @URL(uri = "sys/sale/autocounting/viewAutoCountingTable")
    void viewAutoCountingTable(@Param("AUTOCOUNTINGTASK") String autoCountingTask, ResponseListener<StockTakingDetail> listener);

    /**
     * MODULETYPE selects which module's licence is checked.
     */
    @URL(uri = "noperm/task/application/checkLicense")
    void checkLicense(@Param("MODULETYPE") String moduleType, ResponseListener<CheckLicenseResult> listener);

/*
* 获取结算单
* */
    @URL(uri = "sys/sale/repairsettlement/viewRepairSettlement")
    void viewRepairSettlement(@Param("ID") String settlementId, ResponseListener<SettlementOrderDetail> listener);

    /*
     * 计算下次保养时间和公里数
     */
    @URL(uri = "sys/sale/repairsettlement/calNextDateAndMile")
    void calNextDateAndMile(@Param("ID") String billId,  ResponseListener<DateAndMile> listener);
    /**
     * Submit, audit and receipt checks on settlements all use a 30000 ms timeout with no retry.
     */
    @URL(uri = "sys/sale/repairsettlement/submit")
    @Connect(retryCount = 0,timeout = 30000)
    void submitRepairSettlement(@Param("ID") String settlementId, ResponseListener<RE.Common> listener);

    /**
     * The reply is a plain list of strings rather than an RE wrapper.
     */
    @URL(uri = "sys/sale/repairsettlement/checkRepairWo")
    void checkRepairWo(@Param("ID") String accountId, ResponseListener<List<String>> listener);

    /**
     * The Java argument is named accountId, but it goes out under the ID key like the other
     * settlement calls.
     */
    @URL(uri = "sys/sale/repairsettlement/auditRepairSettlement")
    @Connect(retryCount = 0,timeout = 30000)
    void auditRepairSettlement(@Param("ID") String accountId, ResponseListener<RE.Common> listener);

    /**
     * Shares the CollectionCheck reply type with sendPaymentRequest.
     */
    @URL(uri = "sys/sale/repairsettlement/checkCanReceipt")
    @Connect(retryCount = 0,timeout = 30000)
    void checkCanReceipt(@Param("ID") String accountId, ResponseListener<CollectionCheck> listener);

    /**
     * Keyed by WXORDERID, not by the settlement ID.
     */
    @URL(uri = "sys/sale/repairsettlement/queryOrderStatus")
    @Connect(retryCount = 0,timeout = 30000)
    void queryOrderStatus(@Param("WXORDERID")String wxOrderId, ResponseListener<OrderStatus> listener);

    @URL(uri = "sys/sale/repairsettlement/cancelSavingCardSpent")
    void cancelSavingCardSpent(@Param("ID") String accountId, ResponseListener<RE.Common> listener);
}
