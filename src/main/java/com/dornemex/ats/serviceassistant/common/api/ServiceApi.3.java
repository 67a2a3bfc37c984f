package com.dornemex.ats.serviceassistant.common.api;
import com.dornemex.ats.serviceassistant.carsale.entity.OrderId;
import com.dornemex.ats.serviceassistant.entity.Domain;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.CarInfo;
import com.dornemex.ats.serviceassistant.entity.business.ReceiveCarInfo;
import com.dornemex.ats.serviceassistant.entity.business.WareHouse;
import com.dornemex.ats.serviceassistant.entity.market.MarketMaterial;
import com.dornemex.ats.serviceassistant.entity.repair.RepairProgress;
import com.dornemex.ats.serviceassistant.home.entity.WeChatAccount;
import com.dornemex.ats.serviceassistant.message.entity.ForwardMessage;
import com.dornemex.ats.serviceassistant.message.entity.ForwardMessages;
import com.dornemex.ats.serviceassistant.presale.entity.book.ActivityBean;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookDetail;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookMaterial;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProjectList;
import com.dornemex.ats.serviceassistant.presale.entity.book.PackageBean;
import com.dornemex.ats.serviceassistant.presale.entity.book.PackageDetail;
import com.dornemex.ats.serviceassistant.presale.entity.book.SaveResult;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorDetail;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.RequestResult;
import com.dornemex.ats.serviceassistant.presale.entity.registration.Registration;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiqueBean;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.ConsumeAccount;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.Coupon;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.TaskBean;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.AgreementBase;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.AgreementDetail;
import com.dornemex.ats.template.annotation.Cache;
import com.dornemex.ats.template.annotation.Connect;
import com.dornemex.ats.template.annotation.Method;
import com.dornemex.ats.template.annotation.Param;
import com.dornemex.ats.template.annotation.URL;
import com.dornemex.ats.template.core.ResponseListener;
import com.dornemex.ats.template.core.ResponseProgressListener;
import com.dornemex.ats.template.entity.CacheType;
import com.dornemex.ats.template.entity.ParamType;
import com.dornemex.ats.template.entity.RequestMethod;

import java.util.List;

// Request endpoints for the sale, repair, booking, settlement and messaging services.
@Cache(CacheType.NO_CACHE)
@Connect(retryCount = 0, timeout = 25000)
@Method(RequestMethod.POST)
@URL(url = "https://api.example/autorep/serviceassistant/")
public interface ServiceApi {

    /**
     * 查询装饰信息物料列表
     *
     * @param sqlKey    查询标识
     * @param start     分页起始
     * @param end       分页结束
     * @param queryTxt  搜索
     * @param listener  查询装饰信息物料结果监听
     */
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/sale/decoration/getMaterialList")
    void getDecorationMaterialList(@Param("SQLKEY") String sqlKey, @Param("START") int start, @Param("END") int end, @Param("QUERYTEXT") String queryTxt, ResponseListener<RE.Decorator<List<BoutiqueBean>>> listener);

    /**
     * This method, getPackageList and getBookProjectList all post to the same getEasSelectResult
     * URI. The SQLKEY value is the only thing that decides which query the server runs, so each
     * caller must pass the key that matches its result type. Paging here uses START plus PAGESIZE,
     * not the START/END pair used by getDecorationMaterialList. HASCOUNT is sent as a String, not
     * a boolean. VEHICLEID narrows the activities to one vehicle.
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void getActivityList(@Param("SQLKEY") String sqlKey, @Param("START") int start, @Param("PAGESIZE") int pageSize, @Param("SEARCHKEY") String searchKey,
                         @Param("HASCOUNT") String hasCount, @Param("VEHICLEID") String vehicleId, ResponseListener<ActivityBean> listener);

    /**
     * This has the same shared URI and SQLKEY rule as getActivityList. Results are filtered by the
     * BRANDID, SERIESID and MODELID triple instead of a vehicle ID. The parameter name is sqlkey
     * in lower case, but it is still sent as "SQLKEY". START is a row offset and PAGESIZE is the
     * row count, so page 3 of 20 would pass START 40 and PAGESIZE 20.
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void getPackageList(@Param("SQLKEY") String sqlkey, @Param("START") int start, @Param("PAGESIZE") int pageSize, @Param("SEARCHKEY") String searchKey,
                        @Param("HASCOUNT") String hasCount, @Param("BRANDID") String brandId, @Param("SERIESID") String seriesId,
                        @Param("MODELID") String modelId, ResponseListener<PackageBean> listener);

    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void getBookProjectList(@Param("SQLKEY") String sqlKey, @Param("START") int start, @Param("PAGESIZE") int pageSize, @Param("SEARCHKEY") String searchKey, @Param("HASCOUNT") String hasCount, @Param("BRANDID") String brandId,
                            @Param("SERIESID") String seriesId, @Param("MODELID") String modelId, @Param("GROUPLONGNUMBER") String groupLongNumber, @Param("OTHERGROUP") String otherGroup, ResponseListener<BookProjectList> listener);

    /**
     * 工单审核
     *
     * @param repairBillId 工单ID
     * @param type         审核类型
     * @param listener     工单审核结果监听
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/repair/audit")
    void auditRepair(@Param("REPAIRBILLID") String repairBillId, @Param("OPERTIONTYPE") int type, ResponseListener<RE.Common> listener);

    /**
     * 检查车辆是否已预约
     *
     * @param plateNumber 车牌号
     * @param plateColor  车牌颜色
     * @param carId       车辆ID
     * @param listener    检查车辆是否已预约结果监听
     */
    @URL(uri = "sys/task/book/checkIsBook")
    void checkIsBook(@Param("PLATENUMBER") String plateNumber,
                     @Param("PLATECOLOR") int plateColor,
                     @Param("CARID") String carId,
                     ResponseListener<RE.Decorator<RE.BookAddMember>> listener);


    /**
     * 上传工单项目图片
     *
     * @param projectListId         记录ID
     * @param type                  图片类型
     * @param description           描述
     * @param pictures              照片
     * @param listener              上传工单项目图片结果监听
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/workManage/postProjectPhotos")
    void postProjectPhotos(@Param("ID") String projectListId,
                           @Param("FLAG") int type,
                           @Param("CONTENT") String description,
                           @Param("PHOTOS") String pictures,
                           ResponseListener<RE.Common> listener);

    /**
     * This saves a single step of a test report identified by BILLID and SUBBILLID. Which step is
     * saved depends on SAVETYPE. DATE is passed as an already formatted string, so the caller owns
     * the format. The Java name estmatorId is sent under the key "APPRAISERID". Retries stay off
     * so that one step is not posted twice.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/testreport/postStep")
    void postTestReportStep(@Param("BILLID") String billId, @Param("SAVETYPE") int saveType, @Param("SUBBILLID") String subBillId,
                            @Param("DETECTIONCRITERIONID") String detectionCriterionId,
                            @Param("APPRAISERID") String estmatorId, @Param("DATE") String formatDate,
                            ResponseListener<RE.Common> listener);

    /**
     * 新增会员汽车信息
     *
     * @param memId            会员ID
     * @param addMemberInfoReq 会员汽车信息
     * @param insurances       保险
     */
    @Connect(retryCount = 0, timeout = 25000)
    @URL(uri = "sys/task/member/SaveMemberCarInfo")
    void saveMemberCarInfo(@Param("MEMBERID") String memId,
                           @Param(type = ParamType.FORM) CarInfo addMemberInfoReq,
                           @Param("INSURANCES") String insurances,
                           ResponseListener<RE.Decorator<RE.SaveInfo>> listener);

    /**
     * 提交接待单
     *
     * @param subId               工单ID
     * @param receiveCarInfo      接待信息
     */
    @Connect(retryCount = 0, timeout = 30000)
    @URL(uri = "sys/task/quotation/receivePost")
    void postReceiveCarInfo(@Param("REPAIRBILLID") String subId,
                            @Param(type = ParamType.FORM) ReceiveCarInfo receiveCarInfo,
                            ResponseListener<RE.SaveRepair> listener);


    /**
     * 更新维修进程
     *
     * @param repairId       记录ID
     * @param repairProgress 维修项目进度数据
     */
    @Connect(retryCount = 0, timeout = 30000)
    @URL(uri = "sys/task/repair/postProcess")
    void postRepairProgress(@Param("REPAIRID") String repairId,
                            @Param(type = ParamType.FORM) RepairProgress repairProgress,
                            ResponseListener<RE.Common> listener);


    /**
     * 新增预约单
     *
     * @param _ACTION_        操作类型
     * @param bookDetail      预约详情信息
     * @param ITEMENTRY       项目信息集合
     * @param SPENTRY         分录信息集合
     * @param PKGENTRY        套餐信息集合
     * @param ACTIVITYENTRY   活动信息集合
     * @param listener        新增预约单结果监听
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/repairbooking/saveRepairBooking")
    void saveRepairBooking(@Param("_ACTION_") String _ACTION_, @Param(type = ParamType.FORM) BookDetail bookDetail,
                           @Param("ITEMENTRY") String ITEMENTRY, @Param("SPENTRY") String SPENTRY,
                           @Param("PKGENTRY") String PKGENTRY, @Param("ACTIVITYENTRY") String ACTIVITYENTRY,
                           ResponseListener<SaveResult> listener);


    /**
     * 保存或更新试算单
     *
     * @param _ACTION_             操作类型
     * @param calculatorDetail     试算单详情数据
     * @param ITEMENTRYS           项目列表
     * @param businessCostEntry    业务费用列表
     * @param otherCostEntry       其他费用列表
     * @param listener             保存或更新试算单结果监听
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/autosaletrial/saveOrUpdateTrial")
    void saveOrUpdateTrial(@Param("ACTION") String _ACTION_, @Param(type = ParamType.FORM) CalculatorDetail calculatorDetail,
                           @Param("ENTRYS") String ITEMENTRYS, @Param("BUSINESSCOSTENTRY") String businessCostEntry,
                           @Param("OTHERCOSTENTRY") String otherCostEntry,
                           ResponseListener<RequestResult> listener);


    /**
     * 提交来店登记
     *
     * @param _ACTION_             操作类型
     * @param customer             登记信息
     * @param listener             提交来店登记结果监听
     */
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/sale/comerecord/post")
    void postRegistration(@Param("ACTION") String _ACTION_, @Param(type = ParamType.FORM) Registration customer,
                          ResponseListener<Registration> listener);


    @Connect(nullable = true, retryCount = 0)
    @URL(uri = "sys/sec/buyprotocol/post")
    void postBuyProtocol(@Param("OPERATION") String operation, @Param(type = ParamType.FORM) AgreementBase agreementBase,
                         @Param("BUSINESSINSURANCES") String businessInsurances, @Param("FORCEINSURANCES") String forceInsurances,
                         @Param("DRIVINGINSURANCES") String drivingInsurances, @Param("VEHICLEPROCEDURES") String vehicleProcedures,
                         ResponseListener<AgreementDetail> listener);

    /**
     * 获取域名服务数据
     *
     * @param queryTxt 查询条件
     * @param listener 获取域名服务数据结果监听
     */
    @URL(url = "https://api.example/", uri = "autobase/assistant/noperm/task/login/getDomain")
    void getDomain(@Param(value = "QUERYTXT") String queryTxt, ResponseListener<Domain> listener);

    /**
     * 分页转发信息
     *
     * @param url      请求URL
     * @param start    起始
     * @param end      结束
     * @param listener 分页转发信息结果监听
     */
    @URL(uri = "noperm/task/message/queryForword")
    void queryForwardMessages(@Param(type = ParamType.URL) String url, @Param("START") Integer start, @Param("END") Integer end, ResponseListener<List<ForwardMessages>> listener);

    /**
     * 获取转发信息详情
     *
     * @param url      请求地址
     * @param start    信息起始
     * @param end      信息结束
     * @param msgID    转发信息ID
     * @param listener 获取转发信息详情列表监听
     */
    @URL(uri = "noperm/task/message/queryForwordDetail")
    void queryForwardMessageDetails(@Param(type = ParamType.URL) String url, @Param("START") Integer start,
                                    @Param("END") Integer end, @Param("FORWORDWXMSGID") String msgID,
                                    ResponseListener<List<ForwardMessage>> listener);


    /**
     * 上传文件
     *
     * @param uri          上传文件URL
     * @param file         文件
     * @param session      sessionID
     * @param entityType   返回实体类
     * @param listener     上传带进度的监听者
     */
    @Connect(retryCount = 0, timeout = 120000)
    void uploadMedia(@Param(type = ParamType.URI) String uri,
                     @Param(value = "BINFILE", type = ParamType.MEDIA) Object file,
                     @Param(type = ParamType.SESSION) Object session,
                     Class entityType,
                     ResponseProgressListener listener);



    /**
     * Both amounts are sent as doubles, so values such as 0.1 may not be exact when sent. The
     * stored amount (STORAGEAMT) and the gift amount (PRESENTAMT) are separate fields and are not
     * added together here. TIMESCARDIDS, PROJECTS and MATERIALS are pre-serialized strings that
     * the caller builds. The 25000 ms timeout repeats the interface default. retryCount is 0 so
     * that a slow response is never charged twice.
     */
    @Connect(retryCount = 0, timeout = 25000)
    @URL(uri = "sys/task/member/postRecharge")
    void postRecharge(@Param("MEMBERID") String memId, @Param("VEHICLEID") String vehicleId, @Param("STORAGEAMT") double storage,
                      @Param("PRESENTAMT") double present, @Param("TIMESCARDIDS") String timesCardIds,
                      @Param("PROJECTS") String projects, @Param("MATERIALS") String materials,
                      @Param("RECHARGETYPEID") String rechargeTypeId,
                      ResponseListener<RE.Decorator<RE.SaveMemberPay>> listener);


    @URL(uri = "noperm/task/settlement/checkCoupon")
    void checkCoupon(@Param("BILLID") String billId, @Param("COUPONNUMBER") String couponNumber,
                     @Param("ORDERAMOUNT") double orderAmount, @Param("ORDERTIME") String orderTime,
                     RespoListenerPlaceholder listenerPlaceholder);
}
