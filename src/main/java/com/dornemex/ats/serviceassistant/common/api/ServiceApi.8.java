package com.dornemex.ats.serviceassistant.common.api;
import com.dornemex.ats.serviceassistant.carsale.entity.OrderId;
import com.dornemex.ats.serviceassistant.carsale.entity.TaxRate;
import com.dornemex.ats.serviceassistant.common.view.widgets.filter.ConsultantBean;
import com.dornemex.ats.serviceassistant.entity.RE.AddMemberTag;
import com.dornemex.ats.serviceassistant.entity.RE.BusinessInfo;
import com.dornemex.ats.serviceassistant.entity.RE.BusinessReport;
import com.dornemex.ats.serviceassistant.entity.RE.BusinessReportMember;
import com.dornemex.ats.serviceassistant.entity.RE.BusinessReportReceive;
import com.dornemex.ats.serviceassistant.entity.RE.ByteArray;
import com.dornemex.ats.serviceassistant.entity.RE.CarBrand;
import com.dornemex.ats.serviceassistant.entity.RE.CheckCustomer;
import com.dornemex.ats.serviceassistant.entity.RE.Common;
import com.dornemex.ats.serviceassistant.entity.RE.Decorator;
import com.dornemex.ats.serviceassistant.entity.RE.GetReceiptMaterial;
import com.dornemex.ats.serviceassistant.entity.RE.MemberLevelInfo;
import com.dornemex.ats.serviceassistant.entity.RE.MemberRepairCarInfo;
import com.dornemex.ats.serviceassistant.entity.RE.MyCommon;
import com.dornemex.ats.serviceassistant.entity.RE.MyShortcut;
import com.dornemex.ats.serviceassistant.entity.RE.MyTask;
import com.dornemex.ats.serviceassistant.entity.RE.PlaceSearch;
import com.dornemex.ats.serviceassistant.entity.RE.REReceiveCarInfo;
import com.dornemex.ats.serviceassistant.entity.RE.RERepairReceiptDetail;
import com.dornemex.ats.serviceassistant.entity.RE.RInsuranceCompany;
import com.dornemex.ats.serviceassistant.entity.RE.SaveBuyMeal;
import com.dornemex.ats.serviceassistant.entity.RE.SprayLocationList;
import com.dornemex.ats.serviceassistant.entity.RE.UnitList;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.entity.business.RescueCar;
import com.dornemex.ats.serviceassistant.entity.general.VersionBean;
import com.dornemex.ats.serviceassistant.entity.general.WorkStation;
import com.dornemex.ats.serviceassistant.entity.member.MemberPortrait;
import com.dornemex.ats.serviceassistant.entity.member.MemberType;
import com.dornemex.ats.serviceassistant.entity.member.RepairHistory;
import com.dornemex.ats.serviceassistant.entity.member.SetMealItem;
import com.dornemex.ats.serviceassistant.entity.repair.Coupon;
import com.dornemex.ats.serviceassistant.entity.repair.OverallCheck;
import com.dornemex.ats.serviceassistant.entity.repair.PayStatus;
import com.dornemex.ats.serviceassistant.entity.warehouse.MaterialCategory;
import com.dornemex.ats.serviceassistant.home.entity.AppletsListBean;
import com.dornemex.ats.serviceassistant.home.entity.TypeItem;
import com.dornemex.ats.serviceassistant.presale.entity.audit.AuditList;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookAcceptedResult;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookResult;
import com.dornemex.ats.serviceassistant.presale.entity.book.RepairTypeData;
import com.dornemex.ats.serviceassistant.presale.entity.process.ApprovalList;
import com.dornemex.ats.serviceassistant.presale.entity.process.ApprovalRecord;
import com.dornemex.ats.serviceassistant.presale.entity.process.DecisionItem;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentProject;
import com.dornemex.ats.serviceassistant.presale.entity.sale.CustomerBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.WishList;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.ListCustomer;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.ListInsuranceCompany;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.ListSupplier;
import com.dornemex.ats.serviceassistant.presale.entity.visit.VisitRecordList;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.AgreementFromVin;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckDetail;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckProject;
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
 * Interface-level defaults for every method: POST, the shared base URL, no retries, a 25 * 1000 =
 * 25000 ms timeout and no response caching. A method-level annotation overrides only the attribute
 * it names.
 */
@Method(RequestMethod.POST)
@URL(url = "https://service.example/autorep/serviceassistant/")
@Connect(retryCount = 0, timeout = 25 * 1000)
@Cache(CacheType.NO_CACHE)
public interface ServiceApi {

	/**
	 * Paged fuzzy search. START and END are sent as given, so the caller supplies the page bounds
	 * and QUERYTXT may be empty or null as the server accepts. Retries stay at the interface
	 * default of 0.
	 */
	@URL(uri = "sys/sale/autosaleorder/queryCustomer")
	void findSaleCustomers(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String query,
						   ResponseListener<Decorator<List<CustomerBean>>> callback);

	/**
	 * Paged booking list filtered by STATUS and QUERYTXT. This retryCount = 0 only restates the
	 * interface default; the timeout stays at 25000 ms.
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/sale/repairbooking/getRepairBookingList")
	void getRepairBookingList(@Param("START") int start, @Param("END") int end, @Param("STATUS") String status,
							  @Param("QUERYTXT") String query, ResponseListener<BookAcceptedResult> callback);

	/**
	 * 个人销量
	 */
	@Connect(retryCount = 0)
	@URL(uri = "noperm/task/application/getMonthPerformance")
	void getMonthPerformance(ResponseListener<List<TypeItem>> callback);

	/**
	 * 品牌品系
	 */
	@URL(uri = "noperm/task/basedata/GetBrandInfo")
	void getBrandInfo(@Param("QUERYTXT") String brandType, ResponseListener<CarBrand> callback);

	/**
	 * 调整会员等级
	 */
	@URL(uri = "sys/task/member/memberleveladjust")
	void adjustMemberLevel(@Param("MEMBERID") String memberId, @Param("LEVELID") String levelId,
						   ResponseListener<Common> callback);

	/**
	 * 追加确认
	 */
	@Connect(retryCount = 0, timeout = 25 * 1000)
	@URL(uri = "sys/task/workManage/appendConfirm")
	void appendWorkConfirm(@Param("REPAIRID") String repairId, @Param("REASON") String reason,
						   @Param("CONFIRMFLAG") String confirmFlag, ResponseListener<Common> callback);

	/**
	 * 根据车牌号、车牌颜色、vin码查看是否有验车报告
	 */
	@URL(uri = "sys/sec/testreport/checkByPlateNumberOrVin")
	void checkReportByPlateOrVin(@Param("PLATENUMBER") String platenumber, @Param("PLATECOLOR") String platecolor,
								 @Param("VIN") String vin, @Param("BILLID") String billID, ResponseListener<CheckDetail> callback);

	/**
	 * 未回访客户列表
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/sale/lostcallback/getLostCallBackList")
	void getLostCallbackList(@Param("START") int start, @Param("END") int end, ResponseListener<VisitRecordList> callback);

	/**
	 * Same paging and query parameters as findSaleCustomers, against the sale-opportunity
	 * endpoint, with the result wrapped in Decorator.
	 */
	@URL(uri = "sys/sale/autosaleorder/queryAutoOppo")
	void queryAutoOpportunities(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String query,
								ResponseListener<Decorator<List<WishList>>> callback);

	/**
	 * 待办、任务/小程序列表查询
	 */
	@URL(uri = "noperm/task/application/query")
	void getAppletsList(ResponseListener<AppletsListBean> callback);

	/**
	 * 获取指定日期的组织税率
	 */
	@URL(uri = "noperm/task/basedata/getOrgTaxRate")
	void getOrgTaxRate(@Param("DATE") String date, ResponseListener<TaxRate> callback);

	/**
	 * 保存会员标签
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/task/member/SaveMemberTag")
	void saveMemberTags(@Param("MEMBERID") String memberId, @Param("TAGS") String tags, ResponseListener<Common> callback);

	/**
	 * 根据联系电话、车牌获取救援车辆信息
	 */
	@URL(uri = "sys/task/rescue/getVehicleInfo")
	void getRescueVehicleInfo(@Param("CONTACTPHONE") String contactPhone, @Param("PLATENUMBER") String plateNumber,
							  @Param("PLATECOLOR") String plateColor, ResponseListener<Decorator<RescueCar>> callback);

	/**
	 * 结束自动盘点
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/sale/autocounting/finishAutoCounting")
	void finishAutoCounting(@Param("ID") String id, @Param("REMARK") String remark, @Param("ENDTIME") String endTime,
							@Param("RESULT") String result, ResponseListener<Common> callback);

	/**
	 * 根据名称模糊查询收费客户
	 */
	@URL(uri = "sys/sale/repairsettlement/queryCustomer")
	void queryRepairCustomers(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String query,
							  ResponseListener<ListCustomer> callback);

	/**
	 * Shares its uri with getCommonShortcuts; the two differ only in the type the response is
	 * parsed into (MyShortcut here, MyCommon there), so a change to the endpoint's payload affects
	 * both.
	 */
	@URL(uri = "noperm/task/application/queryShortCutButton")
	void getShortcutButtons(ResponseListener<MyShortcut> callback);

	/**
	 * Only the phone number is sent. Inherits POST, no retry and the 25000 ms timeout.
	 */
	@URL(uri = "sys/task/repair/createCustomerCheck")
	void createCustomerCheck(@Param("PHONE") String phone, ResponseListener<CheckCustomer> callback);

	/**
	 * 编辑标签
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/task/member/UpdateTag")
	void updateMemberTag(@Param("ID") String id, @Param("NAME") String name, ResponseListener<AddMemberTag> callback);

	/**
	 * 获取次卡详细内容
	 */
	@URL(uri = "sys/task/book/gettimescarddetail")
	void getTimescardDetails(@Param("MEMBERID") String memberId, @Param("TIMESCARDID") String ascId,
							 @Param("TIMESCARDRECEIPTID") String ascrId, ResponseListener<List<SetMealItem>> callback);

	/**
	 * 查询维修类型
	 */
	@Connect(retryCount = 0)
	@URL(uri = "noperm/task/basedata/getEasSelectResult")
	void getEasSelectResult(@Param("SQLKEY") String suffix, @Param("BRANDID") String brandId, @Param("SERIESID") String familyId,
							@Param("MODELID") String modelId, ResponseListener<RepairTypeData> callback);

	/**
	 * 根据名称模糊查询收费供应商
	 */
	@URL(uri = "sys/sale/repairsettlement/querySupplier")
	void querySuppliers(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String query,
						ResponseListener<ListSupplier> callback);

	/**
	 * Same endpoint as getShortcutButtons, parsed as MyCommon. Keep the two in step if the uri
	 * changes.
	 */
	@URL(uri = "noperm/task/application/queryShortCutButton")
	void getCommonShortcuts(ResponseListener<MyCommon> callback);

	/**
	 * 获取美容接车信息
	 */
	@URL(uri = "sys/task/repair/GetBeautyRepairReceiveInfo")
	void getBeautyReceiveInfo(@Param("REPAIRBILLID") String repairId, ResponseListener<REReceiveCarInfo> callback);

	/**
	 * 根据车牌号、车牌颜色获取会员车辆信息
	 */
	@URL(uri = "sys/task/member/getCarInfo")
	void getMemberCarInfo(@Param("PLATENUMBER") String platenumber, @Param("PLATECOLOR") String platecolor,
						  ResponseListener<MemberRepairCarInfo> callback);

	/**
	 * 保存购买次卡的信息
	 */
	@Connect(retryCount = 0, timeout = 25 * 1000)
	@URL(uri = "sys/task/member/postBuyTimescard")
	void postBuyTimescard(@Param("MEMBERID") String memberId, @Param("VEHICLEID") String vehicleId,
						  @Param("TIMESCARDIDS") String timesCardIds, ResponseListener<Decorator<SaveBuyMeal>> callback);

	/**
	 * 根据名称模糊查询收费保险公司
	 */
	@URL(uri = "sys/sale/repairsettlement/queryInsuranceCompany")
	void queryInsuranceCompanies(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String query,
								 ResponseListener<ListInsuranceCompany> callback);

	/**
	 * Parsed into MyCommon, like getCommonShortcuts and queryToDoList, so that entity has to fit
	 * all three payloads.
	 */
	@URL(uri = "noperm/task/application/queryCarOrder")
	void queryCarOrders(ResponseListener<MyCommon> callback);

	/**
	 * 获取接车基本信息
	 */
	@URL(uri = "sys/task/quotation/receiveGet")
	void getReceiveCarInfo(@Param("REPAIRBILLID") String repairId, ResponseListener<REReceiveCarInfo> callback);

	/**
	 * 修改密码
	 */
	@URL(uri = "noperm/task/login/changepsw")
	void changePassword(@Param("OLDPASSWORD") String oldPwd, @Param("NEWPASSWORD") String newPwd,
						ResponseListener<Common> callback);

	/**
	 * 查询会员用户画像
	 */
	@URL(uri = "sys/task/member/QueryMemberPortrait")
	void queryMemberPortrait(@Param("PLATENUMBER") String platenumber, @Param("PLATECOLOR") String platecolor,
							 @Param("MEMBERID") String memberId, ResponseListener<MemberPortrait> callback);

	/**
	 * 工作流-待办流程
	 */
	@URL(uri = "sys/sale/workflow/getNoDealtList")
	void getNoDealtApprovals(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String keyword,
							 ResponseListener<ApprovalList> callback);

	/**
	 * 任务列表查询
	 */
	@URL(uri = "noperm/task/application/queryTask")
	void queryTasks(ResponseListener<MyTask> callback);

	/**
	 * 获取报价单环车检查信息
	 */
	@URL(uri = "sys/task/quotation/roundCheckGet")
	void getQuotationRoundCheck(@Param("REPAIRBILLID") String repairId, ResponseListener<OverallCheck> callback);

	/**
	 * 根据车辆id查询维修历史明细
	 */
	@URL(uri = "sys/task/member/queryRepairHisDetails")
	void queryRepairHistoryDetails(@Param("VEHICLEID") String vehicleId, @Param("QUERYTXT") String keyword,
								   ResponseListener<RepairHistory.Result> callback);

	/**
	 * 录入车辆
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/task/autosaleorder/putVehicle")
	void putVehicle(@Param("AUTOSALEORDERVERSION") String version, @Param("ORDERID") String orderId,
					@Param("VEHICLES") String vehicles, ResponseListener<OrderId> callback);

	/**
	 * 工作流-已办流程
	 */
	@URL(uri = "sys/sale/workflow/getDealtList")
	void getDealtApprovals(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String keyword,
						   ResponseListener<ApprovalList> callback);

	/**
	 * Returns MyCommon, the same type used by getCommonShortcuts and queryCarOrders.
	 */
	@URL(uri = "noperm/task/application/queryToDoList")
	void queryToDoList(ResponseListener<MyCommon> callback);

	/**
	 * 获取维修单环车检查信息
	 */
	@URL(uri = "sys/task/repair/roundCheckGet")
	void getWorkRoundCheck(@Param("REPAIRID") String repairId, ResponseListener<OverallCheck> callback);

	/**
	 * 意见反馈
	 */
	@Connect(retryCount = 0, timeout = 25 * 1000)
	@URL(uri = "noperm/task/opinionBack/post")
	void postOpinionBack(@Param("CONTENT") String content, @Param("PHOTOS") String picUrls,
						 ResponseListener<Common> callback);

	/**
	 * 分派车辆
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/task/autosaleorder/assignvehicle")
	void assignVehicle(@Param("ORDERID") String orderId, @Param("SUBBILLID") String subBillId,
					   @Param("VEHICLEID") String vehicleId, ResponseListener<Common> callback);

	/**
	 * 工作流-待办流程（我的）
	 */
	@URL(uri = "sys/sale/workflow/getMyNoDealtList")
	void getMyNoDealtApprovals(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String keyword,
							   ResponseListener<ApprovalList> callback);

	/**
	 * 查询保险公司
	 */
	@URL(uri = "noperm/task/basedata/GetInsuranceCompany")
	void getInsuranceCompanies(ResponseListener<RInsuranceCompany> callback);

	/**
	 * 获取美容业务信息
	 */
	@URL(uri = "sys/task/repair/GetBeautyRepairBusinessInfo")
	void getBeautyBusinessInfo(@Param("REPAIRBILLID") String repairId, ResponseListener<BusinessInfo> callback);

	/**
	 * 完工
	 */
	@Connect(retryCount = 0, timeout = 25 * 1000)
	@URL(uri = "sys/task/workManage/finishDispatch")
	void finishDispatch(@Param("REPAIRID") String repairId, @Param("FINISHTIME") String time,
						ResponseListener<Common> callback);

	/**
	 * 获取销售订单相关人员
	 */
	@URL(uri = "sys/sale/autosaleorder/getPersonForSaleOrder")
	void getPersonForSaleOrder(@Param("STARTTIME") String startime, @Param("ENDTIME") String endtime,
							   @Param("STATUS") String status, ResponseListener<List<ConsultantBean>> callback);

	/**
	 * 工作流-已办流程（我的）
	 */
	@URL(uri = "sys/sale/workflow/getMyDealtList")
	void getMyDealtApprovals(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String keyword,
							 ResponseListener<ApprovalList> callback);

	/**
	 * 查询后台优惠券类型
	 */
	@URL(uri = "noperm/task/basedata/queryCouponType")
	void queryCouponTypes(ResponseListener<List<Coupon>> callback);

	/**
	 * 获取报价业务信息
	 */
	@URL(uri = "sys/task/quotation/businessGet")
	void getQuotationBusinessInfo(@Param("REPAIRBILLID") String repairId, ResponseListener<BusinessInfo> callback);

	/**
	 * 地图查询操作
	 */
	void searchPlaces(@Param(type = ParamType.URL) String url, @Param(type = ParamType.URI) String clazz, ResponseListener<PlaceSearch> callback);

	/**
	 * 根据SQLKEY查询代办项目
	 */
	@URL(uri = "noperm/task/basedata/getEasSelectResult")
	void getEasSelectAgentProjects(@Param("SQLKEY") String suffix, @Param("VEHICLEID") String vehicleId,
								   @Param("DEFISAUTOLOADED") String isAutoLoaded, ResponseListener<List<AgentProject>> callback);

	/**
	 * 获取战败审核列表
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/sale/lostcallback/getSellLostList")
	void getSellLostList(@Param("START") int start, @Param("END") int end, @Param("STATUS") String status,
						 ResponseListener<AuditList> callback);

	/**
	 * 查询会员等级数据
	 */
	@URL(uri = "noperm/task/basedata/queryMemberClass")
	void queryMemberClasses(ResponseListener<List<MemberType>> callback);

	/**
	 * 获取烤漆部位项目数据
	 */
	@Connect(retryCount = 0, timeout = 30 * 1000)
	@URL(uri = "sys/task/repair/GetOilPaintProject")
	void getOilPaintProjects(@Param("REPAIRID") String repairId, ResponseListener<SprayLocationList> callback);

	/**
	 * 保存取消救援信息
	 */
	@Connect(retryCount = 0, timeout = 25 * 1000)
	@URL(uri = "sys/task/rescue/cancel")
	void cancelRescue(@Param("RESCUEID") String rescueId, @Param("CANCELREASON") String cancelReason,
					  ResponseListener<Common> callback);

	/**
	 * 验证密码
	 */
	@URL(uri = "sys/sale/decoration/checkPwd")
	void checkDecorationPassword(@Param("CTLTYPE") String ctlType, @Param("PWD") String pwd,
								 @Param("PRKEY") String prkey, ResponseListener<Common> callback);

	/**
	 * Paged like the other list queries: START and END bound the slice, and QUERYTXT filters it.
	 * The retryCount of 0 repeats the interface default.
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/sale/repairbooking/getWXRequestBillList")
	void getWxRequestBills(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String queryTxt,
						   ResponseListener<BookResult> callback);

	/**
	 * 会员等级
	 */
	@URL(uri = "noperm/task/basedata/GetMemberLevelInfo")
	void getMemberLevelInfo(ResponseListener<MemberLevelInfo> callback);

	/**
	 * 获取已领料
	 */
	@URL(uri = "sys/task/repair/getReturnMaterial")
	void getRepairReturnMaterial(@Param("REPAIRBILLID") String repairId, ResponseListener<GetReceiptMaterial> callback);

	/**
	 * 更新领料状态
	 */
	@Connect(retryCount = 0, timeout = 25 * 1000)
	@URL(uri = "sys/task/repair/putMaterial")
	void putRepairMaterial(@Param("REPAIRID") String repairId, @Param("MATERIALS") String json,
						   ResponseListener<Common> callback);

	/**
	 * 查询项目
	 */
	@URL(uri = "noperm/task/basedata/getf7")
	void queryF7Items(@Param("SQLKEY") String typeContent, @Param("DETECTIONCLASSID") String typeID,
					  @Param("QUERYTXT") String key, ResponseListener<List<CheckProject>> callback);

	/**
	 * 检查更新
	 */
	@Connect(isUseGlobalParams = false, retryCount = 2)
	@URL(uri = "noperm/task/apk/check")
	void checkApkVersion(ResponseListener<Decorator<VersionBean>> callback);

	/**
	 * 获取已领料
	 */
	@URL(uri = "sys/task/quickRepair/getReturnMaterial")
	void getQuickReturnMaterial(@Param("REPAIRBILLID") String repairId, ResponseListener<GetReceiptMaterial> callback);

	/**
	 * 更新领料状态
	 */
	@Connect(retryCount = 0, timeout = 25 * 1000)
	@URL(uri = "sys/task/quickRepair/putMaterial")
	void putQuickMaterial(@Param("REPAIRID") String repairId, @Param("MATERIALS") String json,
						  ResponseListener<Common> callback);

	/**
	 * 二手车-->>根据flag、VIN码、车牌号获取认购协议车辆信息
	 */
	@URL(uri = "sys/sec/buyprotocol/getvehicle")
	void getBuyProtocolVehicle(@Param("FLAG") String flag, @Param("VIN") String vin, @Param("PLATENUMBER") String plat,
							   ResponseListener<AgreementFromVin> callback);

	/**
	 * Overrides both the base url and the uri, so this request goes to the host root with an
	 * "autobase/" path prefix instead of the interface's "autorep/serviceassistant/" base. The
	 * response is taken as raw bytes (ByteArray), not a JSON entity.
	 */
	@URL(uri = "autobase/sys/manager/login/verifycode", url = "https://service.example/")
	void getVerifyCode(ResponseListener<ByteArray> callback);

	/**
	 * 获取已领料
	 */
	@URL(uri = "sys/task/workManage/getReturnMaterial")
	void getWorkReturnMaterial(@Param("REPAIRBILLID") String repairId, ResponseListener<GetReceiptMaterial> callback);

	/**
	 * 更新领料状态
	 */
	@Connect(retryCount = 0, timeout = 25 * 1000)
	@URL(uri = "sys/task/workManage/putMaterial")
	void putWorkMaterial(@Param("REPAIRID") String repairId, @Param("MATERIALS") String json,
						 ResponseListener<Common> callback);

	/**
	 * 获取判断条件的配置项接口
	 */
	@URL(uri = "sys/sale/workflow/getManualDecisionItems")
	void getManualDecisionItems(@Param("ASSIGNID") String assignId, @Param("ISAPPROVE") String isApprove,
								@Param("ISMANUALDECISION") String isManualDecision, ResponseListener<List<DecisionItem>> callback);

	/**
	 * Same verifycode endpoint name as getVerifyCode, but resolved against the interface base URL,
	 * so the two hit different paths. Both return raw bytes.
	 */
	@URL(uri = "noperm/task/login/verifycode")
	void getLoginVerifyCode(ResponseListener<ByteArray> callback);

	/**
	 * 获取一条美容维修账单数据
	 */
	@URL(uri = "sys/task/repair/GetOneBeautyRepairBill")
	@Connect(timeout = 3600 * 10)
	void getOneBeautyRepairBill(@Param("REPAIRBILLID") String repairId, ResponseListener<RERepairReceiptDetail> callback);

	/**
	 * 获取业务量数据
	 */
	@URL(uri = "sys/report/business/query")
	void queryBusinessReport(@Param("BEGINDATE") String beginDate, @Param("ENDDATE") String endDate,
							 ResponseListener<Decorator<BusinessReport>> callback);

	/**
	 * 流程多级审批记录查询接口
	 */
	@URL(uri = "sys/sale/workflow/getMultiApproveRecord")
	void getMultiApproveRecords(@Param("ASSIGNID") String assignId, @Param("BIZOBJID") String bizObjId,
								@Param("PROCINSTID") String processId, ResponseListener<List<ApprovalRecord>> callback);

	/**
	 * 查询个人签名
	 */
	@URL(uri = "noperm/task/basedata/queryPersonalSign")
	void queryPersonalSign(ResponseListener<User> callback);

	/**
	 * 获取导入单据详情接口
	 */
	@URL(uri = "sys/task/repair/GetImportDetail")
	@Connect(timeout = 3600 * 10)
	void getImportDetail(@Param("REPAIRBILLID") String repairBillId, ResponseListener<RERepairReceiptDetail> callback);

	/**
	 * 获取业务量数据(接待报告)
	 */
	@URL(uri = "sys/report/business/queryByReceive")
	void queryBusinessReportByReceive(@Param("BEGINDATE") String beginDate, @Param("ENDDATE") String endDate,
									  ResponseListener<BusinessReportReceive> callback);

	/**
	 * 经理审核
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/sale/managerAudit/audit")
	void auditLost(@Param("LOSTID") String id, @Param("TYPE") String status, @Param("MANAGERDESC") String remark,
				   ResponseListener<Common> callback);

	/**
	 * 计量单位
	 */
	@URL(uri = "noperm/task/basedata/queryMeasureunit")
	void queryMeasureUnits(ResponseListener<UnitList> callback);

	/**
	 * 获取报价详情
	 */
	@URL(uri = "sys/task/quotation/getDetails")
	@Connect(timeout = 3600 * 10)
	void getQuotationDetails(@Param("REPAIRBILLID") String repairId, ResponseListener<RERepairReceiptDetail> callback);

	/**
	 * 业务量查询(会员报告)
	 */
	@URL(uri = "sys/report/business/queryByJoin")
	void queryBusinessReportByJoin(@Param("BEGINDATE") String beginDate, @Param("ENDDATE") String endDate,
								   ResponseListener<BusinessReportMember> callback);

	/**
	 * 提交销售订单操作
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/task/saleorder/put")
	void putSaleOrder(@Param("ID") String id, @Param("VERSION") String version, @Param("OPERATION") String operation,
					  ResponseListener<Common> callback);

	/**
	 * 物料分类树
	 */
	@URL(uri = "noperm/task/basedata/queryMaterialClassTree")
	void queryMaterialCategoryTree(ResponseListener<List<MaterialCategory>> callback);

	/**
	 * 检查下一步付款状态
	 */
	@URL(uri = "noperm/task/settlement/checkNext")
	void checkNextPayStatus(@Param("BILLID") String billId, ResponseListener<PayStatus> callback);

	/**
	 * 查询工位
	 */
	@URL(uri = "noperm/task/basedata/queryWorkPlace")
	void queryWorkPlaces(@Param("REPAIRID") String repairId, @Param("QUERYTXT") String key,
						 ResponseListener<List<WorkStation>> callback);
}
