package com.dornemex.ats.serviceassistant.common.nets;

import com.dornemex.ats.serviceassistant.carsale.entity.AccessoriesKitBean;
import com.dornemex.ats.serviceassistant.carsale.entity.AdvancedSearch;
import com.dornemex.ats.serviceassistant.carsale.entity.AgentItemsBean;
import com.dornemex.ats.serviceassistant.carsale.entity.AgentLicense;
import com.dornemex.ats.serviceassistant.carsale.entity.BrandBean;
import com.dornemex.ats.serviceassistant.carsale.entity.CarSaleMemberInfo;
import com.dornemex.ats.serviceassistant.carsale.entity.ColorBean;
import com.dornemex.ats.serviceassistant.carsale.entity.InnerBean;
import com.dornemex.ats.serviceassistant.carsale.entity.InsuranceBean;
import com.dornemex.ats.serviceassistant.carsale.entity.InsuranceProductsBean;
import com.dornemex.ats.serviceassistant.carsale.entity.ModelBean;
import com.dornemex.ats.serviceassistant.carsale.entity.MortgageLoan;
import com.dornemex.ats.serviceassistant.carsale.entity.OptionBean;
import com.dornemex.ats.serviceassistant.carsale.entity.OrderDetail;
import com.dornemex.ats.serviceassistant.carsale.entity.OrderId;
import com.dornemex.ats.serviceassistant.carsale.entity.SaleBaseInfo;
import com.dornemex.ats.serviceassistant.carsale.entity.SecondHandCar;
import com.dornemex.ats.serviceassistant.carsale.entity.SeriesBean;
import com.dornemex.ats.serviceassistant.carsale.entity.VehicleBean;
import com.dornemex.ats.serviceassistant.carsale.entity.VehiclesBean;
import com.dornemex.ats.serviceassistant.common.serve.PageCounter;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.BookStorage;
import com.dornemex.ats.serviceassistant.entity.business.CarInfo;
import com.dornemex.ats.serviceassistant.entity.business.Coupon;
import com.dornemex.ats.serviceassistant.entity.business.HouseOwner;
import com.dornemex.ats.serviceassistant.entity.business.MaintainType;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.MaterialParam;
import com.dornemex.ats.serviceassistant.entity.business.Project;
import com.dornemex.ats.serviceassistant.entity.business.ProjectParam;
import com.dornemex.ats.serviceassistant.entity.business.ReceiveCarInfo;
import com.dornemex.ats.serviceassistant.entity.business.Rescue;
import com.dornemex.ats.serviceassistant.entity.business.RescueCar;
import com.dornemex.ats.serviceassistant.entity.business.TemplateItem;
import com.dornemex.ats.serviceassistant.entity.business.Type;
import com.dornemex.ats.serviceassistant.entity.general.VersionBean;
import com.dornemex.ats.serviceassistant.entity.general.WorkStation;
import com.dornemex.ats.serviceassistant.entity.member.MemberDetail;
import com.dornemex.ats.serviceassistant.entity.member.MemberTag;
import com.dornemex.ats.serviceassistant.entity.member.MemberType;
import com.dornemex.ats.serviceassistant.entity.member.SettlementMember;
import com.dornemex.ats.serviceassistant.entity.performance.PerformanceGather;
import com.dornemex.ats.serviceassistant.entity.repair.OverallCheck;
import com.dornemex.ats.serviceassistant.entity.repair.QuickRepairInfo;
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

@URL(url = "https://service.example/autorep/serviceassistant/")
@Connect(timeout = 8 * 1000, retryCount = 1)
@Method(RequestMethod.POST)
@Cache(CacheType.NO_CACHE)
public interface IServiceAssistant {

    /**
     * Version check that carries the OS type in OSTYPE. It turns off the global parameters because
     * it belongs to the noperm group, which can run before login. It allows two retries because
     * re-asking for version data has no side effects. The url is spelled out here, so it does not
     * follow the interface-level default if that changes.
     */
    @Connect(isUseGlobalParams = false, retryCount = 2, timeout = 8 * 1000)
    @URL(uri = "noperm/task/apk/customCheck", url = "https://service.example/autorep/serviceassistant/")
    void customCheckUpdate(@Param("OSTYPE") int ostype, ResponseListener<RE.Decorator<VersionBean>> listener);

    /**
     * 登录
     * @param host
     * @param controlUnitId
     * @param orgUnitId
     * @param username
     * @param password
     * @param listener
     */
    @Connect(isUseGlobalParams = false, retryCount = 1, timeout = 8 * 1000)
    @URL(uri = "noperm/task/login/post")
    void login(@Param(type = ParamType.URL) String host,
               @Param("CONTROLUNITID") String controlUnitId,
               @Param("ORGUNITID") String orgUnitId,
               @Param("USERNAME") String username,
               @Param("PASSWORD") String password,
               ResponseListener<RE.Login> listener);

    /**
     * 微消息发送已读确认
     * @param msgId
     */
    @URL(uri = "noperm/task/message/update")
    void sendReadConfirm(@Param("WXID") String msgId);

    /**
     * 退出登录
     * @param listener
     */
    @URL(url = "https://service.example/autorep/rep/", uri = "sys/manager/login/logout")
    void logout(ResponseListener<RE.Common> listener);

    /**
     * 检查更新
     * @param listener
     */
    @Connect(isUseGlobalParams = false, retryCount = 2, timeout = 8 * 1000)
    @URL(uri = "noperm/task/apk/check", url = "https://service.example/autorep/serviceassistant/")
    void checkUpdate(ResponseListener<RE.Decorator<VersionBean>> listener);

    /**
     * 提交意见反馈
     * @param content
     * @param photos
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "noperm/task/opinionBack/post", url = "https://service.example/autorep/serviceassistant/")
    void saveFeedback(@Param("CONTENT") String content, @Param("PHOTOS") String photos, ResponseListener<RE.Common> listener);

    /**
     * 发送短信
     * @param phone
     * @param businessKey
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/getSmsCode")
    void getSecurityCode(@Param("PHONE") String phone, @Param("BUSIKEY") String businessKey, ResponseListener<RE.Common> listener);

    /**
     * 忘记密码
     * @param phone
     * @param password
     * @param verifyCode
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "noperm/task/login/forgetPassword")
    void saveForgetPassword(@Param("PHONE") String phone, @Param("PASSWORD") String password, @Param("VERIFYCODE") String verifyCode, ResponseListener<RE.Common> listener);

    /**
     * 修改密码
     * @param oldPassword
     * @param newPassword
     * @param listener
     */
    @URL(uri = "noperm/task/login/changepsw")
    void changePassword(@Param("OLDPASSWORD") String oldPassword, @Param("NEWPASSWORD") String newPassword, ResponseListener<RE.Common> listener);

    /**
     * 修改头像
     * @param fileId
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "noperm/task/basedata/changeHeadImg")
    void changeHeadImg(@Param("FILEID") String fileId, ResponseListener<RE.Common> listener);

    /**
     * 修改二维码
     * @param fileId
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "noperm/task/basedata/changeTwoCode")
    void changeTwoCode(@Param("FILEID") String fileId, ResponseListener<RE.Common> listener);

    /**
     * 搜索地点地址
     * @param host
     * @param url
     * @param listener
     */
    void getSearchPlaceAddress(@Param(type = ParamType.URL) String host, @Param(type = ParamType.URI) String url, ResponseListener<RE.PlaceSearch> listener);

    /**
     * 获取组织列表
     * @param queryText
     * @param listener
     */
    @URL(url = "https://service.example/autorep/serviceassistant/", uri = "noperm/task/login/getOrgList")
    void getAccountOrgunitList(@Param("QUERYTXT") String queryText, ResponseListener<RE.CompanyList> listener);

    /**
     * 微消息会话查看
     * @param userid
     * @param actid
     * @param beginTime
     * @param endTime
     * @param isRead
     * @param listener
     */
    @URL(uri = "noperm/task/message/getDetails")
    void getChatMessageList(@Param("OPENID") String userid, @Param("PFACCOUNTID") String actid,
                            @Param("STARTTIME") String beginTime, @Param("ENDTIME") String endTime,
                            @Param("ISREAD") String isRead, @Param("START") Integer start, @Param("END") Integer end, ResponseListener<RE.ChatMessageList> listener);

    /**
     * 获取微消息会话列表
     * @param listener
     */
    @URL(uri = "noperm/task/message/getGather")
    void getConversationList(ResponseListener<RE.ConversationList> listener);

    /**
     * 发送微信消息
     * @param openID
     * @param pfAccountId
     * @param mobile
     * @param wxname
     * @param headUrl
     * @param type
     * @param result
     * @param textUrl
     * @param textUrl_Little
     * @param time
     * @param listener
     */
    @Connect(retryCount = 0, timeout = 15 * 1000)
    @URL(uri = "noperm/task/message/send")
    void sendChatMessage(@Param("OPENID") String openID, @Param("PFACCOUNTID") String pfAccountId, @Param("MEMBERID") String mobile,
                         @Param("WXNAME") String wxname, @Param("HEADIMGURL") String headUrl, @Param("MSGTYPE") String type,
                         @Param("TEXTMESG") String result, @Param("BINMSGURL") String textUrl, @Param("COMPRESSBINMSGURL") String textUrl_Little,
                         @Param("CREATETIME") String time, ResponseListener<RE.Decorator<RE.ChatSendResponse>> listener);

    /**
     * 获取车辆品牌
     * @param queryText
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/GetBrandInfo")
    void getCarBrand(@Param("QUERYTXT") String queryText, ResponseListener<RE.CarBrand> listener);

    /**
     * 获取车辆系列
     * @param start
     * @param end
     * @param brandId
     * @param queryText
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/GetSeriesInfo")
    void getCarSeries(@Param("START") int start, @Param("END") int end, @Param("BRANDID") String brandId, @Param("QUERYTXT") String queryText, ResponseListener<RE.CarSeries> listener);

    /**
     * 获取车辆品牌Model
     * @param start
     * @param end
     * @param brandId
     * @param seriesId
     * @param queryText
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/GetModelInfo")
    void getCarModel(@Param("START") int start, @Param("END") int end, @Param("BRANDID") String brandId, @Param("SERIESID") String seriesId, @Param("QUERYTXT") String queryText, ResponseListener<RE.CarModel> listener);

    /**
     * 获取车身颜色
     * @param brandId
     * @param seriesId
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/GetColorInfo")
    void getCarBodyColor(@Param("BRANDID") String brandId, @Param("SERIESID") String seriesId, ResponseListener<RE.ColorList> listener);

    /**
     * 获取保险公司列表
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/GetInsuranceCompany")
    void getInsuranceCompany(ResponseListener<RE.RInsuranceCompany> listener);

    /**
     * 获取会员预交金类型
     * @param listener
     */
    @Connect(retryCount = 0, timeout = 15 * 1000)
    @URL(uri = "noperm/task/basedata/getRechargeDenomination")
    void getRechargeDenomination(ResponseListener<List<RE.Recharge>> listener);

    /**
     * 获取保养附加费用
     * @param start
     * @param end
     * @param queryText
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/GetAdditionalFee")
    void getUpkeepAppend(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String queryText, ResponseListener<RE.UpkeepAppend> listener);

    /**
     * 获取计价单位
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/queryMeasureunit")
    void getUnitList(ResponseListener<RE.UnitList> listener);

    /**
     * 获取技师列表
     * @param stationType
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/GetTechnicianInfo")
    void getMasterList(@Param("STATIONTYPE") int stationType, ResponseListener<RE.SelectMaster> listener);

    /**
     * 获取仓库列表
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/GetWareHouseList")
    void getWareHouseList(ResponseListener<RE.WareHouseList> listener);

    /**
     * 获取施工台位
     * @param repairId
     * @param queryText
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/queryWorkPlace")
    void getWorkStation(@Param("REPAIRID") String repairId, @Param("QUERYTXT") String queryText, ResponseListener<List<WorkStation>> listener);

    /**
     * 获取仓库所有人信息
     * @param warehouseID
     * @param materialID
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/getWareHouseOwner")
    void getHouseOwnerList(@Param("WAREHOUSEID") String warehouseID, @Param("MATERIALID") String materialID, ResponseListener<List<HouseOwner>> listener);

    /**
     * 获取会员分类
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/queryMemberClass")
    void getMemberClass(ResponseListener<List<MemberType>> listener);

    /**
     * 获取会员级别信息
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/GetMemberLevelInfo")
    void getMemberLevelInfo(ResponseListener<RE.MemberLevelInfo> listener);

    /**
     * 获取会员信息列表
     * @param start
     * @param end
     * @param queryText
     * @param listener
     */
    @URL(uri = "sys/task/member/query")
    void getMemberList(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String queryText, @Param("ISCAR") int isCar, @Param("CREATETIME") String createTime, @Param("MEMBERCLASSID") String memberClassId, ResponseListener<RE.MemberList> listener);

    /**
     * 获取会员选择器
     * @param start
     * @param end
     * @param queryText
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/queryMember")
    void getMemberSelectList(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String queryText, @Param("ISCAR") int isCar, @Param("CREATETIME") String createTime, ResponseListener<RE.MemberList> listener);

    /**
     * 通用会员查询列表
     * @param start
     * @param end
     * @param queryText
     * @param isCar
     * @param createTime
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/queryMemberCommon")
    void getCommonMemberList(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String queryText, @Param("ISCAR") int isCar, @Param("CREATETIME") String createTime, ResponseListener<RE.MemberList> listener);

    /**
     * 校验会员手机号
     * @param queryText
     * @param listener
     */
    @URL(uri = "sys/task/member/OnlyMemberByMobile")
    void checkMemberPhone(@Param("QUERYTXT") String queryText, ResponseListener<RE.Decorator<RE.CheckResult>> listener);

    /**
     * 生日提醒列表
     * @param start
     * @param end
     * @param listener
     */
    @URL(uri = "noperm/task/remind/queryMemberBithday")
    void getBirthdayRemindList(@Param("START") int start, @Param("END") int end, ResponseListener<RE.BirthdayRemindList> listener);

    /**
     * 获取保险提醒
     * @param start
     * @param end
     * @param listener
     */
    @URL(uri = "noperm/task/remind/queryInsurance")
    void getInsuranceRemindList(@Param("START") int start, @Param("END") int end, ResponseListener<RE.InsuranceRemindList> listener);

    /**
     * 保养提醒
     * @param start
     * @param end
     * @param listener
     */
    @URL(uri = "noperm/task/remind/queryMaintain")
    void getUpkeepRemindList(@Param("START") int start, @Param("END") int end, ResponseListener<RE.UpkeepRemindList> listener);

    /**
     * 套餐到期提醒
     * @param start
     * @param end
     * @param listener
     */
    @URL(uri = "noperm/task/remind/queryTimescard")
    void getSetMealRemindList(@Param("START") int start, @Param("END") int end, ResponseListener<RE.SetMealRemindList> listener);

    /**
     * 回访提醒
     * @param start
     * @param end
     * @param listener
     */
    @URL(uri = "noperm/task/remind/queryVehicleSuggest")
    void getSuggestRemindList(@Param("START") int start, @Param("END") int end, ResponseListener<RE.RepairSuggestRemindList> listener);

    /**
     * 余额提醒
     * @param start
     * @param end
     * @param listener
     */
    @URL(uri = "noperm/task/remind/queryMemberStore")
    void getBalanceRemindList(@Param("START") int start, @Param("END") int end, ResponseListener<RE.BalanceRemindList> listener);

    /**
     * 年审提醒
     * @param start
     * @param end
     * @param listener
     */
    @URL(uri = "noperm/task/remind/queryInspection")
    void getAnnualRemindList(@Param("START") int start, @Param("END") int end, ResponseListener<RE.AnnualRemindList> listener);

    /**
     * 获取结算会员信息
     * @param memberID
     * @param queryText
     * @param password
     * @param listener
     */
    @URL(uri = "noperm/task/settlement/QueryMemberBalanceLevel")
    void getSettlementMemberInfo(@Param("MEMBERID") String memberID, @Param("QUERYTXT") String queryText, @Param("PASSWORD") String password, ResponseListener<RE.Decorator<SettlementMember>> listener);

    /**
     * 获取结算单
     * @param id
     * @param id1
     * @param listener
     */
    @URL(uri = "noperm/task/settlement/GetPendingSettlementBill")
    void getQuickReceiptList(@Param("BILLID") String id, @Param("BILLTYPE") String billType, ResponseListener<RE.ReceiptList> listener);

    /**
     * 是否在施工台
     * @param repairID
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/checkIsInWorkManage")
    void checkIsInWorkManage(@Param("REPAIRID") String repairID, ResponseListener<RE.Decorator<RE.InWorkManage>> listener);

    /**
     * 判断预约单车牌是否存在会员档案
     * @param platenumber
     * @param cartype
     * @param controlunitid
     * @param listener
     */
    @URL(uri = "sys/task/book/checkIsBook")
    void checkIsBook(@Param("PLATENUMBER") String platenumber, @Param("PLATECOLOR") int cartype, @Param("CARID") String controlunitid, ResponseListener<RE.Decorator<RE.BookAddMember>> listener);

    /**
     * 预约单类型
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/GetBookingClass")
    void getBookType(ResponseListener<RE.BookTypeList> listener);

    /**
     * 获取预约单列表
     * @param start
     * @param end
     * @param queryText
     * @param listener
     */
    @URL(uri = "sys/task/book/QueryBookingBillList")
    void getBookStorageList(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String queryText, ResponseListener<RE.BookStorageList> listener);

    /**
     * 获取预约单详情
     * @param orderID
     * @param listener
     */
    @URL(uri = "sys/task/book/getBookingDetails")
    void getBookStorageDetail(@Param("REPAIRBOOKID") String orderID, ResponseListener<RE.Decorator<BookStorage>> listener);

    /**
     * 新增预约单
     * @param bookStorage
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/book/SaveBookingBill")
    void saveBookStorage(@Param(type = ParamType.FORM) BookStorage bookStorage, ResponseListener<RE.Common> listener);

    /**
     * 取消预约单
     * @param orderID
     * @param reason
     * @param listener
     */
    @URL(uri = "sys/task/book/CancelBookingBill")
    void cancelBookStorage(@Param("REPAIRBOOKID") String orderID, @Param("CANCELREASON") String reason, ResponseListener<RE.Common> listener);

    /**
     * 获取施工单列表
     * @param income
     * @param start
     * @param end
     * @param queryText
     * @param listener
     */
    @URL(uri = "sys/task/repair/GetBeautyRepairBillList")
    void businessList(@Param("BILLSTATUS") int income, @Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String queryText, ResponseListener<RE.BusinessList> listener);

    /**
     * 获取施工单信息
     * @param repairID
     * @param listener
     */
    @URL(uri = "sys/task/repair/GetOneBeautyRepairBill")
    void getRepairReceiptDetail(@Param("REPAIRBILLID") String repairID, ResponseListener<RE.RERepairReceiptDetail> listener);

    /**
     * 获取报价单详情
     * @param repairID
     * @param listener
     */
    @URL(uri = "sys/task/quotation/getDetails")
    void getRepairQuotationReceiptDetail(@Param("REPAIRBILLID") String repairID, ResponseListener<RE.RERepairReceiptDetail> listener);

    /**
     * 获取施工单接车详情
     * @param repairID
     * @param listener
     */
    @URL(uri = "sys/task/repair/GetBeautyRepairReceiveInfo")
    void getReceiveCarInfo(@Param("REPAIRBILLID") String repairID, ResponseListener<RE.REReceiveCarInfo> listener);

    /**
     * 获取施工单报价项目列表
     * @param repairID
     * @param listener
     */
    @URL(uri = "sys/task/repair/GetBeautyRepairBusinessInfo")
    void getBusinessInfo(@Param("REPAIRBILLID") String repairID, ResponseListener<RE.BusinessInfo> listener);

    /**
     * 获取施工单车检详情
     * @param repairID
     * @param listener
     */
    @URL(uri = "sys/task/repair/GetBeautyRepairRoundInfo")
    @Deprecated
    void getCheckCarInfo(@Param("REPAIRBILLID") String repairID, ResponseListener<RE.RECarCheck> listener);

    /**
     * 获取施工单喷漆部位
     * @param repairID
     * @param listener
     */
    @URL(uri = "sys/task/repair/GetOilPaintProject")
    void getSprayLocationList(@Param("REPAIRID") String repairID, ResponseListener<RE.SprayLocationList> listener);

    /**
     * 查询喷漆配比
     * @param start
     * @param end
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/QuerySprayMaterial")
    void getSprayMaterial(@Param("START") int start, @Param("END") int end, ResponseListener<RE.SelectBeautyMaterial> listener);

    /**
     * 获取施工单维修历史
     * @param vehicleID
     * @param memberID
     * @param listener
     */
    @URL(uri = "sys/task/member/queryRepairHisDetails")
    void getCarRepairHistory(@Param("VEHICLEID") String vehicleID, @Param("MEMBERID") String memberID, ResponseListener<RE.RepairHistoryList> listener);

    /**
     * 根据车牌获取会员车辆信息
     * @param plateNumber
     * @param plateColor
     * @param listener
     */
    @URL(uri = "sys/task/member/getCarInfo")
    void getCarInfo(@Param("PLATENUMBER") String plateNumber, @Param("PLATECOLOR") int plateColor, ResponseListener<RE.MemberRepairCarInfo> listener);

    /**
     * 查询维修项目
     * @param repairID
     * @param start
     * @param end
     * @param type
     * @param requestFrom
     * @param requestFrom2
     * @param clazz
     * @param page
     * @param listener
     */
    @URL(uri = "sys/task/repair/queryProject")
    void getRepairProjectType(@Param("REPAIRID") String repairID, @Param("START") int start, @Param("END") int end, @Param("MEMBERID") String type, @Param("REQUESTFROM") int requestFrom, @Param("REQUESTFROM2") int requestFrom2, Class clazz, @Param(type = ParamType.SESSION) PageCounter.Page page, ResponseListener<RE.SelectRepairProjectType> listener);

    /**
     * 查询维修材料
     * @param repairID
     * @param start
     * @param end
     * @param type
     * @param requestFrom
     * @param requestFrom2
     * @param valueType
     * @param page
     * @param listener
     */
    @Connect(retryCount = 2, timeout = 12 * 1000)
    @URL(uri = "sys/task/repair/queryMaterial")
    void getRepairMaterialType(@Param("REPAIRID") String repairID, @Param("START") int start, @Param("END") int end, @Param("MEMBERID") String type,
                               @Param("REQUESTFROM") int requestFrom, @Param("REQUESTFROM2") int requestFrom2, Class valueType, @Param(type = ParamType.SESSION) PageCounter.Page page, ResponseListener<RE.SelectRepairMaterialType> listener);

    /**
     * 获取材料品牌
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/queryMaterialBrand")
    void queryMaterialBrands(ResponseListener<List<Type>> listener);

    /**
     * 获取材料类型
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/queryMaterialClass")
    void queryMaterialTypes(ResponseListener<List<Type>> listener);

    /**
     * 获取项目大类
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/queryProjectClass")
    void queryProjectCategories(ResponseListener<List<Type>> listener);

    /**
     * 获取常用材料
     * @param id
     * @param start
     * @param end
     * @param listener
     */
    @URL(uri = "sys/task/repair/queryMaterialByMatClass")
    void getRepairMaterialByClass(@Param("REPAIRID") String id, @Param("START") int start, @Param("END") int end, @Param("MATERIALCLASSID") String type, @Param("REQUESTFROM") int requestFrom, @Param("QUERYTXT") String queryText, Class clazz, @Param(type = ParamType.SESSION) PageCounter.Page page, ResponseListener<RE.SelectRepairMaterial> listener);

    /**
     * 获取常用项目
     * @param id
     * @param start
     * @param end
     * @param type
     * @param requestFrom
     * @param queryText
     * @param page
     * @param listener
     */
    @URL(uri = "sys/task/repair/queryProjectByProClass")
    void getRepairProjectByClass(@Param("REPAIRID") String id, @Param("START") int start, @Param("END") int end, @Param("PROJECTCLASSID") String type, @Param("REQUESTFROM") int requestFrom, @Param("QUERYTXT") String queryText, Class clazz, @Param(type = ParamType.SESSION) PageCounter.Page page, ResponseListener<RE.SelectRepairProject> listener);

    /**
     * 上传文件
     * @param file
     * @param filedata
     * @param session
     * @param clazz
     * @param listener
     */
    @Connect(retryCount = 2, timeout = 120 * 1000)
    void uploadFile(@Param(type = ParamType.URI) String file, @Param(type = ParamType.MEDIA, value = "BINFILE") Object filedata, @Param(type = ParamType.SESSION) Object session, Class clazz, ResponseProgressListener listener);

    /**
     * 修改施工单接车信息
     * @param repairBillID
     * @param receiveCarInfo
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/repair/modifyBeautyRepairReceiveInfo")
    void editReceiveCarInfo(@Param("REPAIRBILLID") String repairBillID, @Param(type = ParamType.FORM) ReceiveCarInfo receiveCarInfo, ResponseListener<RE.SaveRepair> listener);

    @URL(uri = "noperm/task/platenumberrecognition/post")
    void post();

    /**
     * 保存接车单信息
     * @param receiveCarInfo
     * @param rescueID
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/repair/SaveBeautyRepairReceiveInfo")
    void saveReceiveCarInfo(@Param(type = ParamType.FORM) ReceiveCarInfo receiveCarInfo, @Param("RESCUEID") String rescueID, ResponseListener<RE.SaveRepair> listener);

    /**
     * 保存车检信息
     * @param repairBillID
     * @param carInfoID
     * @param checkInfo
     * @param customerMessage
     * @param sound_indirect
     * @param sound_direct
     * @param photos
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/repair/SaveBeautyRepairRoundInfo")
    @Deprecated
    void saveCheckCarInfo(@Param("REPAIRBILLID") String repairBillID, @Param("ROUNDCHECKID") String carInfoID, @Param("ROUNDCHECK") String checkInfo, @Param("CUSTOMERREQUIRE") String customerMessage, @Param("ROUNDCHECKVOICE") String sound_indirect, @Param("ROUNDREQUIREVOICE") String sound_direct, @Param("ROUNDCHECKPIC") String photos, ResponseListener<RE.SaveRepair> listener);

    /**
     * 保存报价单车检信息
     * @param repairBillID
     * @param carInfoID
     * @param checkInfo
     * @param customerMessage
     * @param sound_indirect
     * @param sound_direct
     * @param photos
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/quotation/roundCheckPost")
    @Deprecated
    void saveQuotationCheckCarInfo(@Param("REPAIRBILLID") String repairBillID, @Param("ROUNDCHECKID") String carInfoID, @Param("ROUNDCHECK") String checkInfo, @Param("CUSTOMERREQUIRE") String customerMessage, @Param("ROUNDCHECKVOICE") String sound_indirect, @Param("ROUNDREQUIREVOICE") String sound_direct, @Param("ROUNDCHECKPIC") String photos, ResponseListener<RE.SaveRepair> listener);

    /**
     * 修改车检信息
     * @param repairBillID
     * @param carInfoID
     * @param checkInfo
     * @param customerMessage
     * @param sound_indirect
     * @param sound_direct
     * @param photos
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/repair/modifyBeautyRepairRoundInfo")
    void editCheckCarInfo(@Param("REPAIRBILLID") String repairBillID, @Param("ROUNDCHECKID") String carInfoID, @Param("ROUNDCHECK") String checkInfo, @Param("CUSTOMERREQUIRE") String customerMessage, @Param("ROUNDCHECKVOICE") String sound_indirect, @Param("ROUNDREQUIREVOICE") String sound_direct, @Param("ROUNDCHECKPIC") String photos, ResponseListener<RE.SaveRepair> listener);

    /**
     * 修改报价单车检信息
     * @param overallCheck
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/quotation/roundCheckPut")
    void editQuotationCheckCarInfo(@Param(type = ParamType.FORM) OverallCheck overallCheck, ResponseListener<OverallCheck> listener);

    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/quotation/roundCheckPut")
    @Deprecated
    void editQuotationCheckCarInfo(@Param("REPAIRBILLID") String repairBillID, @Param("ROUNDCHECKID") String carInfoID, @Param("ROUNDCHECK") String checkInfo, @Param("CUSTOMERREQUIRE") String customerMessage, @Param("ROUNDCHECKVOICE") String sound_indirect, @Param("ROUNDREQUIREVOICE") String sound_direct, @Param("ROUNDCHECKPIC") String photos, ResponseListener<RE.SaveRepair> listener);

    /**
     * 保存报价单车检信息
     * @param overallCheck
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/quotation/roundCheckPost")
    void saveQuotationCheckCarInfo(@Param(type = ParamType.FORM) OverallCheck overallCheck, ResponseListener<OverallCheck> listener);

    /**
     * 获取施工单环车检查
     * @param repairID
     * @param listener
     */
    @URL(uri = "sys/task/repair/roundCheckGet")
    void roundCheckGet(@Param("REPAIRID") String repairID, ResponseListener<OverallCheck> listener);

    /**
     * 新增施工单环车检查
     * @param overallCheck
     * @param listener
     */
    @URL(uri = "sys/task/repair/roundCheckPost")
    void roundCheckPost(@Param(type = ParamType.FORM) OverallCheck overallCheck, ResponseListener<OverallCheck> listener);

    /**
     * 修改施工单环车检查
     * @param overallCheck
     * @param listener
     */
    @URL(uri = "sys/task/repair/roundCheckPut")
    void roundCheckPut(@Param(type = ParamType.FORM) OverallCheck overallCheck, ResponseListener<OverallCheck> listener);

    /**
     * 保存会员档案
     * @param memberDetail
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/member/SaveMemberInfo")
    void saveMemberDetailInfo(@Param(type = ParamType.FORM) MemberDetail memberDetail, ResponseListener<RE.Decorator<RE.SaveInfo>> listener);

    /**
     * 修改会员档案
     * @param memberDetail
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/member/modifyMemberInfo")
    void editMemberDetailInfo(@Param(type = ParamType.FORM) MemberDetail memberDetail, ResponseListener<RE.Decorator<RE.SaveInfo>> listener);

    /**
     * 保存会员档案车牌信息
     * @param memberID
     * @param carInfo
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/member/SaveMemberCarInfo")
    void saveMemberCarInfo(@Param("MEMBERID") String memberID, @Param(type = ParamType.FORM) CarInfo carInfo, ResponseListener<RE.Decorator<RE.SaveInfo>> listener);

    /**
     * 更新会员档案车牌信息
     * @param id
     * @param carInfo
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/member/modifyMemberCarInfo")
    void editMemberCarInfo(@Param("MEMBERID") String id, @Param(type = ParamType.FORM) CarInfo carInfo, ResponseListener<RE.Decorator<RE.SaveInfo>> listener);

    /**
     * 获取会员档案
     * @param listener
     */
    @URL(uri = "sys/task/member/QueryMemberInfo")
    void getMemberDetailInfo(@Param("MEMBERID") String memberID, ResponseListener<RE.MemberDetailInfo> listener);

    /**
     * 获取会员档案汇总
     * @param memberID
     * @param listener
     */
    @URL(uri = "sys/task/member/queryRepairHisGather")
    void getMemberGather(@Param("MEMBERID") String memberID, ResponseListener<RE.MemberGatherInfo> listener);

    /**
     * 获取会员车牌信息
     * @param memberID
     * @param listener
     */
    @URL(uri = "sys/task/member/QueryMemberCarInfo")
    void getMemberCarInfo(@Param("MEMBERID") String memberID, ResponseListener<RE.MemberCarInfo> listener);

    /**
     * 获取会员卡信息
     * @param memberID
     * @param listener
     */
    @URL(uri = "sys/task/member/QueryMemberCardInfo")
    void getMinorCarInfo(@Param("MEMBERID") String memberID, ResponseListener<RE.MinorCarList> listener);

    /**
     * 根据车牌查询施工单信息
     * @param plateNumber
     * @param plateColor
     * @param carId
     * @param listener
     */
    @URL(uri = "sys/task/repair/QueryByPlateNumber")
    void getRepairPlateNumber(@Param("PLATENUMBER") String plateNumber, @Param("PLATECOLOR") int plateColor, @Param("CARID") String carId, ResponseListener<RE.RepairPlateNumber> listener);

    /**
     * 获取会员档案标签
     * @param memberID
     * @param listener
     */
    @URL(uri = "sys/task/member/QueryMemberAllTag")
    void getMemberTagInfo(@Param("MEMBERID") String memberID, ResponseListener<RE.Decorator<MemberTag>> listener);

    /**
     * 保存会员档案标签信息
     * @param memberID
     * @param tags
     * @param listener
     */
    @URL(uri = "sys/task/member/SaveMemberTag")
    void saveMemberTag(@Param("MEMBERID") String memberID, @Param("TAGS") String tags, ResponseListener<RE.Common> listener);

    /**
     * 添加会员档案标签
     * @param type
     * @param listener
     */
    @URL(uri = "sys/task/member/SaveTag")
    void addMemberTag(@Param("NAME") String type, ResponseListener<RE.AddMemberTag> listener);

    /**
     * 更新会员档案标签
     * @param id
     * @param name
     * @param listener
     */
    @URL(uri = "sys/task/member/UpdateTag")
    void updateMemberTag(@Param("ID") String id, @Param("NAME") String name, ResponseListener<RE.AddMemberTag> listener);

    /**
     * 删除会员档案标签
     * @param id
     * @param listener
     */
    @URL(uri = "sys/task/member/DeleteTag")
    void deleteMemberTag(@Param("ID") String id, ResponseListener<RE.Common> listener);

    /**
     * 会员入会
     * @param memberID
     * @param memberLevelID
     * @param personID
     * @param number
     * @param listener
     */
    @URL(uri = "sys/task/member/join")
    void saveMemberLevelInfo(@Param("MEMBERID") String memberID, @Param("MEMBERLEVELID") String memberLevelID, @Param("PERSONID") String personID, @Param("NUMBER") String number, ResponseListener<RE.Common> listener);

    /**
     * 会员级别调整
     * @param memberID
     * @param levelID
     * @param listener
     */
    @URL(uri = "sys/task/member/memberleveladjust")
    void chargeMemberLevel(@Param("MEMBERID") String memberID, @Param("LEVELID") String levelID, ResponseListener<RE.Common> listener);

    /**
     * 回访结果反馈
     * @param listener
     */
    @URL(uri = "noperm/task/remind/put")
    void setRetrunVisitResult(@Param("ID") String id, @Param("NOTICEMSGTYPE") int switchID, @Param("CALLBACKSTATUS") int finish, ResponseListener<RE.Common> listener);

    /**
     * 获取购卡明细/流水
     * @param start
     * @param end
     * @param listener
     */
    @URL(uri = "sys/task/buyTimescard/query")
    void getBuyRecordList(@Param("START") int start, @Param("END") int end, ResponseListener<RE.BuyRecordList> listener);

    /**
     * 购卡处理记录详情
     * @param receiptId
     * @param listener
     */
    @URL(uri = "sys/task/buyTimescard/get")
    void getSetMealDetail(@Param("RECEIPTID") String receiptId, ResponseListener<RE.SetMealDetail> listener);

    /**
     * 删除处理记录
     * @param receiptId
     * @param listener
     */
    @URL(uri = "sys/task/buyTimescard/delete")
    void deleteBuyRecordSetMeal(@Param("RECEIPTID") String receiptId, ResponseListener<RE.Common> listener);

    /**
     * 购卡/套餐配置
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/queryTimescard")
    void getSetMealList(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String queryText, ResponseListener<RE.SetMealList> listener);

    /**
     * 获取购卡配置详情
     * @param setMealID
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/timescardGetDetails")
    void getSetMealItem(@Param("TIMESCARDID") String setMealID, ResponseListener<RE.Decorator<RE.SetMealItemList>> listener);

    /**
     * 发卡购卡处理
     * @param memberID
     * @param timesCardID
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/member/postBuyTimescard")
    void saveBuySetMeal(@Param("MEMBERID") String memberID, @Param("TIMESCARDIDS") String timesCardID, ResponseListener<RE.Decorator<RE.SaveBuyMeal>> listener);

    /**
     * 修改购卡处理
     * @param saveMealID
     * @param memberID
     * @param timesCardID
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/member/putBuyTimescard")
    void editBuySetMeal(@Param("ID") String saveMealID, @Param("MEMBERID") String memberID, @Param("TIMESCARDIDS") String timesCardID, ResponseListener<RE.Decorator<RE.SaveBuyMeal>> listener);

    /**
     * 反审核
     * @param receiptId
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/buyTimescard/antiaudit")
    void saveSetMealReverseAudit(@Param("RECEIPTID") String receiptId, ResponseListener<RE.Common> listener);

    /**
     * 获取预交金处理记录详情
     * @param receiptId
     * @param listener
     */
    @URL(uri = "sys/task/recharge/get")
    void getMemberPayDetail(@Param("RECEIPTID") String receiptId, ResponseListener<RE.MemberPayDetail> listener);

    /**
     * 删除预交金处理记录
     * @param receiptId
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/buyTimescard/delete")
    void deleteBuyRecordPay(@Param("RECEIPTID") String receiptId, ResponseListener<RE.Common> listener);

    /**
     * 预交金充值处理
     * @param memberID
     * @param amount
     * @param present
     * @param timesCardIDs
     * @param projects
     * @param materials
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/member/postRecharge")
    void saveMemberPay(@Param("MEMBERID") String memberID, @Param("STORAGEAMT") double amount, @Param("PRESENTAMT") double present, @Param("TIMESCARDIDS") String timesCardIDs, @Param("PROJECTS") String projects, @Param("MATERIALS") String materials, @Param("RECHARGETYPEID") String rechargeTypeID, ResponseListener<RE.Decorator<RE.SaveMemberPay>> listener);

    /**
     * 修改预交金处理记录
     * @param saveMemberPayID
     * @param timesCardReceiptID
     * @param memberID
     * @param amount
     * @param present
     * @param timesCardIDs
     * @param projects
     * @param materials
     * @param rechargeTypeID
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/member/putRecharge")
    void editMemberPay(@Param("ID") String saveMemberPayID, @Param("TIMESCARDRECEIPTID") String timesCardReceiptID, @Param("MEMBERID") String memberID, @Param("STORAGEAMT") double amount, @Param("PRESENTAMT") double present, @Param("TIMESCARDIDS") String timesCardIDs, @Param("PROJECTS") String projects, @Param("MATERIALS") String materials, @Param("RECHARGETYPEID") String rechargeTypeID, ResponseListener<RE.Decorator<RE.SaveMemberPay>> listener);

    /**
     * 预交金交易反审核
     * @param receiptId
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/recharge/antiaudit")
    void saveMemberPayReverseAudit(@Param("RECEIPTID") String receiptId, ResponseListener<RE.Common> listener);

    /**
     * 获取报价单列表
     * @param start
     * @param end
     * @param listener
     */
    @URL(uri = "sys/task/quotation/query")
    void quoteList(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String queryText, ResponseListener<RE.BusinessList> listener);

    /**
     * 简易工单项目详情
     * @param repairID
     * @param listener
     */
    @URL(uri = "sys/task/quickRepair/get")
    void getQuickInfo(@Param("REPAIRID") String repairID, ResponseListener<RE.QuickInfo> listener);

    /**
     * 简易工单新建
     * @param quickRepairInfo
     * @param masters
     * @param projects
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/quickRepair/post")
    void saveQuickInfo(@Param(type = ParamType.FORM) QuickRepairInfo quickRepairInfo, @Param("TECHNICIANS") String masters, @Param("PROJECTS") String projects, ResponseListener<RE.Decorator<RE.QuickSaveSucceed>> listener);

    /**
     * 简易工单修改
     * @param version
     * @param technicians
     * @param works
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/quickRepair/put")
    void editSaveQuickInfo(@Param("VERSION") int version, @Param(type = ParamType.FORM) QuickRepairInfo quickRepairInfo, @Param("TECHNICIANS") String technicians, @Param("PROJECTS") String works, ResponseListener<RE.Decorator<RE.QuickSaveSucceed>> listener);

    /**
     * 查询库存数量
     * @param warehouseId
     * @param materialId
     * @param whPositionId
     * @param ownerId
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/getInventoryQty")
    void queryRepertoryNumber(@Param("WAREHOUSEID") String warehouseId, @Param("MATERIALID") String materialId, @Param("WHPOSITIONID") String whPositionId, @Param("OWNERID") String ownerId, ResponseListener<RE.RepertoryNumber> listener);

    /**
     * 获取仓位列表
     * @param start
     * @param end
     * @param queryText
     * @param warehouseId
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/GetWareHousePosition")
    void getShippingSpaceList(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String queryText, @Param("WAREHOUSEID") String warehouseId, ResponseListener<RE.ShippingSpaceList> listener);

    /**
     * 施工单追加材料查询
     * @param repairID
     * @param listener
     */
    @URL(uri = "sys/task/repair/queryMaterials")
    void getReceiptAddpendMaterialList(@Param("REPAIRID") String repairID, ResponseListener<RE.ReceiptAppendMaterial> listener);

    /**
     * 简易工单项目推荐保存
     * @param plateNumber
     * @param plateColor
     * @param suggestProjects
     * @param listener
     */
    @URL(uri = "sys/task/quickRepair/suggestPost")
    void saveQuickSuggestProject(@Param("PLATENUMBER") String plateNumber, @Param("PLATECOLOR") int plateColor, @Param("SUGGESTPROJECTS") String suggestProjects, ResponseListener<RE.Common> listener);

    /**
     * 施工台位切换
     * @param repairID
     * @param workPlaceID
     * @param status
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/repair/updateWorkPlace")
    void saveWorkStation(@Param("REPAIRID") String repairID, @Param("WORKPLACEID") String workPlaceID, @Param("STATUS") Integer status, ResponseListener<RE.Common> listener);

    /**
     * 简易工单项目推荐询问
     * @param repairID
     * @param carplatenumber
     * @param cartype
     * @param listener
     */
    @URL(uri = "sys/task/quickRepair/suggestQuery")
    void getQuickSuggestProject(@Param("REPAIRID") String repairID, @Param("PLATENUMBER") String carplatenumber, @Param("PLATECOLOR") int cartype, ResponseListener<RE.SuggestProject> listener);

    /**
     * 车牌编辑
     * @param vehicleID
     * @param plateChinese
     * @param plateNumber
     * @param plateColor
     * @param listener
     */
    @URL(uri = "sys/task/repair/updateVehicle")
    void updateVehicle(@Param("VEHICLEID") String vehicleID, @Param("PLATECHINESE") String plateChinese, @Param("PLATENUMBER") String plateNumber, @Param("PLATECOLOR") String plateColor, ResponseListener<RE.Common> listener);

    /**
     * 车间施工单据列表
     * @param start
     * @param end
     * @param queryText
     * @param listener
     */
    @URL(uri = "sys/task/workManage/query")
    void getPlantBillList(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String queryText, ResponseListener<RE.BusinessList> listener);

    /**
     * 车间施工单据项目明细
     * @param repairID
     * @param listener
     */
    @URL(uri = "sys/task/workManage/queryProject")
    void getPlantProject(@Param("REPAIRID") String repairID, ResponseListener<RE.PlantDetailProject> listener);

    /**
     * 车间施工单据材料明细
     * @param repairID
     * @param listener
     */
    @URL(uri = "sys/task/workManage/queryMaterial")
    void getPlantMaterial(@Param("REPAIRID") String repairID, ResponseListener<RE.PlantDetailMaterial> listener);

    /**
     * 车间施工单据车检列表
     * @param repairID
     * @param listener
     */
    @URL(uri = "sys/task/workManage/queryRoundCheck")
    @Deprecated
    void getPlantCarCheckInfo(@Param("REPAIRID") String repairID, ResponseListener<RE.RECarCheck> listener);

    /**
     * 车间施工单据派工
     * @param repairID
     * @param project
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/workManage/dispatch")
    void savePlantDispatch(@Param("REPAIRID") String repairID, @Param("REPAIRPROJECT") String project, @Param("OILPAINTPROJECT") String oppProject, @Param("SHEETPROJECT") String sheetProject, @Param("TECHINICIAN") String works, ResponseListener<RE.Common> listener);

    /**
     * 车间施工单据取消派工
     * @param repairID
     * @param project
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/workManage/cancelDispatch")
    void cancelPlantDispatch(@Param("REPAIRID") String repairID, @Param("REPAIRPROJECT") String project, @Param("OILPAINTPROJECT") String oppProject, @Param("SHEETPROJECT") String sheetProject, ResponseListener<RE.Common> listener);

    /**
     * 车间施工单据质检
     * @param repairID
     * @param project
     * @param sheetProject
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/workManage/qualityCheck")
    void savePlantQualityCheck(@Param("REPAIRID") String repairID, @Param("REPAIRPROJECT") String project, @Param("OILPAINTPROJECT") String oppProject, @Param("SHEETPROJECT") String sheetProject, ResponseListener<RE.Common> listener);

    /**
     * 车间施工单据取消质检
     * @param repairID
     * @param project
     * @param sheetProject
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/workManage/cancelQualityCheck")
    void cancelPlantQualityCheck(@Param("REPAIRID") String repairID, @Param("REPAIRPROJECT") String project, @Param("OILPAINTPROJECT") String oppProject, @Param("SHEETPROJECT") String sheetProject, ResponseListener<RE.Common> listener);

    /**
     * 车间施工单据完工
     * @param repairID
     * @param finishTime
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/workManage/finishDispatch")
    void finishDispatch(@Param("REPAIRID") String repairID, @Param("FINISHTIME") String finishTime, ResponseListener<RE.Common> listener);

    /**
     * 车间施工单据退回施工单
     * @param repairID
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/workManage/returnRepair")
    void savePlantReject(@Param("REPAIRID") String repairID, ResponseListener<RE.Common> listener);

    /**
     * 车间施工单据退回派工
     * @param repairID
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/workManage/returnDispatch")
    void savePlantRejectDispatch(@Param("REPAIRID") String repairID, ResponseListener<RE.Common> listener);

    /**
     * 车间追加项目车主确认
     * @param repairID
     * @param reason
     * @param confirmFlag
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/workManage/appendConfirm")
    void carPersonConfirm(@Param("REPAIRID") String repairID, @Param("REASON") String reason, @Param("CONFIRMFLAG") String confirmFlag, ResponseListener<RE.Common> listener);

    /**
     * 车间施工单据修改项目明细
     * @param repairID
     * @param project
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/workManage/postProject")
    void savePlantAppend(@Param("REPAIRID") String repairID, @Param("REPAIRPROJECT") String project, @Param("REPAIRMATERIAL") String material, ResponseListener<RE.Common> listener);

    /**
     * 车间施工单据删除项目明细
     * @param repairID
     * @param project
     * @param type
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/workManage/deleteProject")
    void deletePlantAppend(@Param("REPAIRID") String repairID, @Param("ID") String project, @Param("TYPE") String type, ResponseListener<RE.Common> listener);

    /**
     * 获取项目照片
     * @param id
     * @param flag
     * @param listener
     */
    @URL(uri = "sys/task/workManage/getProjectPhotos")
    void getProjectPhotos(@Param("ID") String id, @Param("FLAG") int flag, ResponseListener<RE.AppendInfo> listener);

    /**
     * 保存项目照片
     * @param id
     * @param flag
     * @param content
     * @param photos
     * @param listener
     */
    @URL(uri = "sys/task/workManage/postProjectPhotos")
    void saveProjectPhotos(@Param("ID") String id, @Param("FLAG") int flag, @Param("CONTENT") String content, @Param("PHOTOS") String photos, ResponseListener<RE.Common> listener);

    /**
     * 车间材料出库列表
     * @param repairID
     * @param listener
     */
    @URL(uri = "sys/task/workManage/queryMaterials")
    void getReceiptAddpendMaterialListPlant(@Param("REPAIRID") String repairID, ResponseListener<RE.ReceiptAppendMaterial> listener);

    /**
     * 工单取材
     * @param whpositionid
     * @param biznumber
     * @param memberid
     * @param materialid
     * @param warehouseid
     * @param price
     * @param biztype
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/workManage/pickMaterial")
    void saveReceiptMaterialPlant(@Param("WHPOSITIONID") String whpositionid, @Param("PARENTID") String biznumber, @Param("MEMBERID") String memberid, @Param("DATE") String materialid, @Param("WAREHOUSEID") String warehouseid, @Param("MATERIALLIST") String price, @Param("BIZTYPE") int biztype, ResponseListener<List<String>> listener);

    /**
     * 车间施工单据领料方案查询
     * @param repairBillID
     * @param warehouseID
     * @param whPositionID
     * @param listener
     */
    @URL(uri = "sys/task/workManage/getPickMaterial")
    void getReceiptMaterialPlant(@Param("REPAIRBILLID") String repairBillID, @Param("WAREHOUSEID") String warehouseID, @Param("WHPOSITIONID") String whPositionID, ResponseListener<RE.GetReceiptMaterial> listener);

    /**
     * 车间施工单据领料单
     * @param repairID
     * @param project
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/workManage/putMaterial")
    void saveReceiptAddpendMaterialPlant(@Param("REPAIRID") String repairID, @Param("MATERIALS") String project, ResponseListener<RE.Common> listener);

    /**
     * 车间施工单据退材
     * @param repairbillid
     * @param listener
     */
    @URL(uri = "sys/task/workManage/getReturnMaterial")
    void getRetreatReceiptMaterialPlant(@Param("REPAIRBILLID") String repairbillid, ResponseListener<RE.GetReceiptMaterial> listener);

    /**
     * 车间工单退材
     * @param whpositionid
     * @param repairbillid
     * @param memberid
     * @param date
     * @param warehouseid
     * @param materialList
     * @param biztype
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/repair/returnMaterial")
    void retreatReceiptMaterialPlant(@Param("WHPOSITIONID") String whpositionid, @Param("PARENTID") String repairbillid, @Param("MEMBERID") String memberid, @Param("DATE") String date, @Param("WAREHOUSEID") String warehouseid, @Param("MATERIALLIST") String materialList, @Param("BIZTYPE") int biztype, ResponseListener<RE.Decorator<RE.SaveInfo>> listener);

    /**
     * 施工单退材查询
     * @param repairbillid
     * @param listener
     */
    @URL(uri = "sys/task/repair/getReturnMaterial")
    void getRetreatReceiptMaterial(@Param("REPAIRBILLID") String repairbillid, ResponseListener<RE.GetReceiptMaterial> listener);

    /**
     * 工单退材
     * @param whpositionid
     * @param repairbillid
     * @param memberid
     * @param materialid
     * @param warehouseid
     * @param price
     * @param biztype
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/repair/returnMaterial")
    void retreatReceiptMaterial(@Param("WHPOSITIONID") String whpositionid, @Param("PARENTID") String repairbillid, @Param("MEMBERID") String memberid, @Param("DATE") String materialid, @Param("WAREHOUSEID") String warehouseid, @Param("MATERIALLIST") String price, @Param("BIZTYPE") int biztype, ResponseListener<RE.Decorator<RE.SaveInfo>> listener);

    /**
     * 简易工单快捷项目
     * @param memberID
     * @param plateNumber
     * @param plateColor
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/queryQuickProject")
    void getQuickProject(@Param("MEMBERID") String memberID, @Param("PLATENUMBER") String plateNumber, @Param("PLATECOLOR") int plateColor, ResponseListener<RE.QuickProject> listener);

    /**
     * 简易工单项目毛利计算
     * @param repairID
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/quickRepair/margin")
    void getQuickRepairMargin(@Param("REPAIRID") String repairID, ResponseListener<List<RE.GrossMargin>> listener);

    /**
     * 施工单毛利计算
     * @param repairID
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/repair/margin")
    void getRepairMargin(@Param("REPAIRID") String repairID, ResponseListener<List<RE.GrossMargin>> listener);

    /**
     * 报价单毛利计算
     * @param repairID
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/quotation/margin")
    void getQuotationMargin(@Param("REPAIRID") String repairID, ResponseListener<List<RE.GrossMargin>> listener);

    /**
     * 简易工单领料单材料出库
     * @param whpositionid
     * @param biznumber
     * @param memberid
     * @param materialid
     * @param warehouseid
     * @param price
     * @param biztype
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/quickRepair/pickMaterial")
    void saveReceiptMaterialQuick(@Param("WHPOSITIONID") String whpositionid, @Param("PARENTID") String biznumber, @Param("MEMBERID") String memberid, @Param("DATE") String materialid, @Param("WAREHOUSEID") String warehouseid, @Param("MATERIALLIST") String price, @Param("BIZTYPE") int biztype, ResponseListener<List<String>> listener);

    /**
     * 简易工单领料方案查询
     * @param repairBillID
     * @param warehouseID
     * @param whPositionID
     * @param listener
     */
    @URL(uri = "sys/task/quickRepair/getPickMaterial")
    void getReceiptMaterialQuick(@Param("REPAIRBILLID") String repairBillID, @Param("WAREHOUSEID") String warehouseID, @Param("WHPOSITIONID") String whPositionID, ResponseListener<RE.GetReceiptMaterial> listener);

    /**
     * 简易工单领料单明细材料
     * @param repairID
     * @param listener
     */
    @URL(uri = "sys/task/quickRepair/queryMaterials")
    void getReceiptAddpendMaterialListQuick(@Param("REPAIRID") String repairID, ResponseListener<RE.ReceiptAppendMaterial> listener);

    /**
     * 简易工单领料单增加材料明细
     * @param repairID
     * @param materials
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/quickRepair/putMaterial")
    void saveReceiptAddpendMaterialQuick(@Param("REPAIRID") String repairID, @Param("MATERIALS") String materials, ResponseListener<RE.Common> listener);

    /**
     * 简易工单领料单物品退材
     * @param repairBillID
     * @param listener
     */
    @URL(uri = "sys/task/quickRepair/getReturnMaterial")
    void getRetreatReceiptMaterialQuick(@Param("REPAIRBILLID") String repairBillID, ResponseListener<RE.GetReceiptMaterial> listener);

    /**
     * 简易工单领料单退材
     * @param whpositionid
     * @param repairbillid
     * @param memberid
     * @param materialid
     * @param warehouseid
     * @param price
     * @param biztype
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/repair/returnMaterial")
    void retreatReceiptMaterialQuick(@Param("WHPOSITIONID") String whpositionid, @Param("PARENTID") String repairbillid, @Param("MEMBERID") String memberid, @Param("DATE") String materialid, @Param("WAREHOUSEID") String warehouseid, @Param("MATERIALLIST") String price, @Param("BIZTYPE") int biztype, ResponseListener<RE.Decorator<RE.SaveInfo>> listener);

    /**
     * 施工单项目推荐询问
     * @param repairID
     * @param carplatenumber
     * @param cartype
     * @param listener
     */
    @URL(uri = "sys/task/repair/suggestQuery")
    void getSuggestProject(@Param("REPAIRID") String repairID, @Param("PLATENUMBER") String carplatenumber, @Param("PLATECOLOR") int cartype, ResponseListener<RE.SuggestProject> listener);

    /**
     * 施工单项目推荐保存
     * @param plateNumber
     * @param plateColor
     * @param suggestProjects
     * @param listener
     */
    @URL(uri = "sys/task/repair/suggestPost")
    void saveSuggestProject(@Param("PLATENUMBER") String plateNumber, @Param("PLATECOLOR") int plateColor, @Param("SUGGESTPROJECTS") String suggestProjects, ResponseListener<RE.Common> listener);

    /**
     * 保存施工单业务信息
     * @param repairBillID
     * @param surfacelLssionRemark
     * @param surfaceDispatchRemark
     * @param backLssionRemark
     * @param backDispatchRemark
     * @param inlayLssionRemark
     * @param inlayDispatchRemark
     * @param sprayLocation
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/repair/SaveBeautyRepairBusinessInfo")
    void saveBusinessInfo(@Param("REPAIRBILLID") String repairBillID, @Param("REPAIRINFO") String surfacelLssionRemark, @Param("ADDITIONALCHARGE") String surfaceDispatchRemark, @Param("OILPAINTHEAD") String backLssionRemark, @Param("OILPAINTBODY") String backDispatchRemark, @Param("SHEET") String inlayLssionRemark, @Param("PAINTSETTLEMENTWAY") String inlayDispatchRemark, @Param("SUGGESTPROJECTS") String sprayLocation, ResponseListener<RE.SaveRepair> listener);

    /**
     * Saves the business info of a quotation through quotation/businessPost. It uses the same
     * eight keys as saveBusinessInfo, so one set of prepared strings can feed either call. The
     * Java parameter names do not match the keys they are sent under: for example,
     * surfacelLssionRemark goes out as REPAIRINFO and sprayLocation as SUGGESTPROJECTS. Go by the
     * keys when filling these in.
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/quotation/businessPost")
    void saveQuotationBusinessInfo(@Param("REPAIRBILLID") String repairBillID, @Param("REPAIRINFO") String surfacelLssionRemark, @Param("ADDITIONALCHARGE") String surfaceDispatchRemark, @Param("OILPAINTHEAD") String backLssionRemark, @Param("OILPAINTBODY") String backDispatchRemark, @Param("SHEET") String inlayLssionRemark, @Param("PAINTSETTLEMENTWAY") String inlayDispatchRemark, @Param("SUGGESTPROJECTS") String sprayLocation, ResponseListener<RE.SaveRepair> listener);

    /**
     * 修改报价单业务信息
     * @param repairBillID
     * @param surfacelLssionRemark
     * @param surfaceDispatchRemark
     * @param backLssionRemark
     * @param backDispatchRemark
     * @param inlayLssionRemark
     * @param inlayDispatchRemark
     * @param sprayLocation
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/quotation/businessPut")
    void editQuotationBusinessInfo(@Param("REPAIRBILLID") String repairBillID, @Param("REPAIRINFO") String surfacelLssionRemark, @Param("ADDITIONALCHARGE") String surfaceDispatchRemark, @Param("OILPAINTHEAD") String backLssionRemark, @Param("OILPAINTBODY") String backDispatchRemark, @Param("SHEET") String inlayLssionRemark, @Param("PAINTSETTLEMENTWAY") String inlayDispatchRemark, @Param("SUGGESTPROJECTS") String sprayLocation, ResponseListener<RE.SaveRepair> listener);

    /**
     * Edits the business info of a repair bill. It has the same key layout and the same
     * name-to-key mismatch as the quotation save and edit calls above. It keeps retryCount = 0 so
     * that a timed-out edit is not applied twice.
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/repair/modifyBeautyRepairBusinessInfo")
    void editBusinessInfo(@Param("REPAIRBILLID") String repairBillID, @Param("REPAIRINFO") String surfacelLssionRemark, @Param("ADDITIONALCHARGE") String surfaceDispatchRemark, @Param("OILPAINTHEAD") String backLssionRemark, @Param("OILPAINTBODY") String backDispatchRemark, @Param("SHEET") String inlayLssionRemark, @Param("PAINTSETTLEMENTWAY") String inlayDispatchRemark, @Param("SUGGESTPROJECTS") String sprayLocation, ResponseListener<RE.SaveRepair> listener);

    /**
     * 报价单推荐项目保存
     * @param plateNumber
     * @param plateColor
     * @param suggestProjects
     * @param listener
     */
    @URL(uri = "sys/task/quotation/suggestPost")
    void saveQuotationSuggestProject(@Param("PLATENUMBER") String plateNumber, @Param("PLATECOLOR") int plateColor, @Param("SUGGESTPROJECTS") String suggestProjects, ResponseListener<RE.Common> listener);

    /**
     * 报价单询问推荐项业务
     * @param repairID
     * @param plateNumber
     * @param plateColor
     * @param listener
     */
    @URL(uri = "sys/task/quotation/suggestQuery")
    void getQuotationSuggestProject(@Param("REPAIRID") String repairID, @Param("PLATENUMBER") String plateNumber, @Param("PLATECOLOR") int plateColor, ResponseListener<RE.SuggestProject> listener);

    /**
     * 报价单接车查看
     * @param repairID
     * @param listener
     */
    @URL(uri = "sys/task/quotation/receiveGet")
    void getQuotationCarInfo(@Param("REPAIRBILLID") String repairID, ResponseListener<RE.REReceiveCarInfo> listener);

    /**
     * 报价单车检查看
     * @param repairID
     * @param listener
     */
    @URL(uri = "sys/task/quotation/roundCheckGet")
    void getQuotationCheckCarInfo(@Param("REPAIRBILLID") String repairID, ResponseListener<OverallCheck> listener);

    /**
     * 获取报价单业务信息
     * @param repairID
     * @param listener
     */
    @URL(uri = "sys/task/quotation/businessGet")
    void getQuotationBusinessInfo(@Param("REPAIRBILLID") String repairID, ResponseListener<RE.BusinessInfo> listener);

    /**
     * 修改报价单接车信息
     * @param repairBillID
     * @param receiveCarInfo
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/quotation/receivePut")
    void editQuotationCarInfo(@Param("REPAIRBILLID") String repairBillID, @Param(type = ParamType.FORM) ReceiveCarInfo receiveCarInfo, ResponseListener<RE.SaveRepair> listener);

    /**
     * 保存报价单接车信息
     * @param repairBillID
     * @param receiveCarInfo
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/quotation/receivePost")
    void saveQuotationCarInfo(@Param("REPAIRBILLID") String repairBillID, @Param(type = ParamType.FORM) ReceiveCarInfo receiveCarInfo, ResponseListener<RE.SaveRepair> listener);

    /**
     * 报价单审核
     * @param repairBillID
     * @param operationType
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/quotation/audit")
    void saveQuoteAudit(@Param("REPAIRBILLID") String repairBillID, @Param("OPERTIONTYPE") int operationType, ResponseListener<RE.Common> listener);

    /**
     * 报价单反审核
     * @param repairBillID
     * @param operationType
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/quotation/antiAudit")
    void saveQuoteAntiAudit(@Param("REPAIRBILLID") String repairBillID, @Param("OPERTIONTYPE") int operationType, ResponseListener<RE.Common> listener);

    /**
     * 查询车辆信息
     * @param brandID
     * @param seriesID
     * @param modelID
     * @param innerID
     * @param colorID
     * @param optionItemIDs
     * @param listener
     */
    @URL(uri = "sys/task/autosaleorder/queryVehicle")
    void queryVehicle(@Param("BRANDID") String brandID, @Param("SERIESID") String seriesID, @Param("MODELID") String modelID, @Param("INNERID") String innerID, @Param("COLORID") String colorID, @Param("OPTIONITEMIDS") String optionItemIDs, ResponseListener<List<VehicleBean>> listener);

    /**
     * 车辆搜索页面的接口
     * @param querytxt
     * @param listener
     */
    @URL(uri = "sys/task/autoinventory/search")
    void queryInventoryCarType(@Param("QUERYTXT") String querytxt, ResponseListener<List<VehiclesBean>> listener);

    /**
     * 根据车型查库存车辆
     * @param modelid
     * @param listener
     */
    @URL(uri = "sys/task/autoinventory/query")
    void queryInventoryOfType(@Param("MODELID") String modelid, ResponseListener<RE.InventoryType> listener);

    /**
     * 查询车辆数量
     * @param listener
     */
    @URL(uri = "sys/task/autoinventory/querycount")
    void queryInventory(ResponseListener<RE.Inventory> listener);

    /**
     * 车辆搜索页面跳转详情的接口
     * @param vehicleid
     * @param listener
     */
    @URL(uri = "sys/task/autoinventory/getDetails")
    void queryInventoryCarDetails(@Param("VEHICLEID") String vehicleid, ResponseListener<VehiclesBean> listener);

    /**
     * 车辆高级查询页面的接口
     * @param start
     * @param end
     * @param advancedSearch
     * @param listener
     */
    @URL(uri = "sys/task/autoinventory/advancedsearch")
    void queryInventoryCars(@Param("START") int start, @Param("END") int end, @Param(type = ParamType.FORM) AdvancedSearch advancedSearch, ResponseListener<List<VehiclesBean>> listener);

    /**
     * 查询二手车经销商列表
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/querySechandDealer")
    void querySechandDealer(ResponseListener<List<SecondHandCar>> listener);

    /**
     * 查询车辆品牌
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/queryBrand")
    void queryBrand(ResponseListener<List<BrandBean>> listener);

    /**
     * 查询车辆系列
     * @param brandID
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/querySeries")
    void querySeries(@Param("BRANDID") String brandID, ResponseListener<List<SeriesBean>> listener);

    /**
     * 查询车辆Model
     * @param brandID
     * @param seriesID
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/queryModel")
    void queryModel(@Param("BRANDID") String brandID, @Param("SERIESID") String seriesID, ResponseListener<List<ModelBean>> listener);

    /**
     * 查询车辆Inner
     * @param brandID
     * @param seriesID
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/querySeriesInner")
    void querySeriesInner(@Param("BRANDID") String brandID, @Param("SERIESID") String seriesID, ResponseListener<List<InnerBean>> listener);

    /**
     * 查询车身颜色
     * @param brandID
     * @param seriesID
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/querySeriesColor")
    void querySeriesColor(@Param("BRANDID") String brandID, @Param("SERIESID") String seriesID, ResponseListener<List<ColorBean>> listener);

    /**
     * 查询可挑选的选装件
     * @param seriesID
     * @param modelID
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/queryOptionItem")
    void queryOptionItem(@Param("SERIESID") String seriesID, @Param("MODELID") String modelID, ResponseListener<List<OptionBean>> listener);

    /**
     * 查询车辆城市和省份
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/queryProvinceAndCity")
    void queryProvinceAndCity(ResponseListener<List<AgentLicense>> listener);

    /**
     * 查询牌照代办手续项目
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/queryAgentItem")
    void queryAgentItem(ResponseListener<List<AgentItemsBean>> listener);

    /**
     * 查询基础计量单位(车辆类型)
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/queryMeasureunit")
    void queryBaseUnits(ResponseListener<List<Type>> listener);

    /**
     * 查询保修的维修部位(类型)
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/queryMaintenanceTech")
    void queryMaintenanceTech(ResponseListener<List<Type>> listener);

    /**
     * 查询可以选的配件包列表
     * @param queryText
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/queryMaterialPackage")
    void queryMaterialPackage(@Param("QUERYTXT") String queryText, ResponseListener<List<AccessoriesKitBean>> listener);

    /**
     * 查询保险公司
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/queryInsuranceCompany")
    void queryInsuranceCompany(ResponseListener<List<InsuranceBean>> listener);

    /**
     * 查询险种
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/queryInsuranceProduct")
    void queryInsuranceProduct(ResponseListener<List<InsuranceProductsBean>> listener);

    /**
     * 查询险种的附加险
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/queryInsuranceProductOption")
    void queryInsuranceProductOption(@Param("INSURANCEPRODUCTID") String insuranceProductID, ResponseListener<List<InsuranceProductsBean>> listener);

    /**
     * 查询优惠卷
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/queryCouponType")
    void queryCouponType(ResponseListener<List<Coupon>> listener);

    /**
     * 查询按揭公司
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/queryMortgageCompany")
    void queryMortgageCompany(ResponseListener<List<MortgageLoan>> listener);

    /**
     * 查询施工单的施工项任务
     * @param querytxt
     * @param listener
     */
    @URL(uri = "sys/task/repair/queryTemplate")
    void queryTemplate(@Param("REPAIRID") String id, @Param("QUERYTXT") String querytxt, ResponseListener<List<TemplateItem>> listener);

    /**
     * 查询项目材料关联属性
     * @param materialIDs
     * @param listener
     */
    @URL(uri = "sys/task/repair/queryProjectMaterial")
    void queryProjectMaterial(@Param("REPAIRID") String id, @Param("PROJECTIDS") String materialIDs, ResponseListener<RE.ProjectWithMaterial> listener);

    /**
     * 查询维修类型
     * @param listener
     */
    @URL(uri = "sys/task/repair/queryMaintainType")
    void queryMaintainType(ResponseListener<List<MaintainType>> listener);

    /**
     * 新增材料
     * @param materialParam
     * @param listener
     */
    @URL(uri = "sys/task/material/post")
    void insertMaterial(@Param(type = ParamType.FORM) MaterialParam materialParam, ResponseListener<Material> listener);

    /**
     * 新增项目
     * @param projectParam
     * @param listener
     */
    @URL(uri = "sys/task/project/post")
    void insertProject(@Param(type = ParamType.FORM) ProjectParam projectParam, ResponseListener<Project> listener);

    /**
     * 查询会员画像
     * @param plateNumber
     * @param plateColor
     * @param memberID
     * @param listener
     */
    @URL(uri = "sys/task/member/QueryMemberPortrait")
    void queryMemberPortrait(@Param("PLATENUMBER") String plateNumber, @Param("PLATECOLOR") String plateColor, @Param("MEMBERID") String memberID, ResponseListener<RE.MemberPortrait> listener);

    /**
     * 根据手机号查询会员信息
     * @param phone
     * @param customerType
     * @param listener
     */
    @URL(uri = "sys/task/autosaleorder/queryMemberByPhone")
    void queryMemberByPhone(@Param("PHONE") String phone, @Param("CUSTOMERTYPE") int customerType, ResponseListener<CarSaleMemberInfo> listener);

    /**
     * 销售单反审核
     * @param orderid
     * @param listener
     */
    @URL(uri = "sys/task/autosaleorder/antiaudit")
    void reverseAuditOrder(@Param("ORDERID") String orderid, ResponseListener<RE.Common> listener);

    /**
     * 拍车保存
     * @param saleBaseInfo
     * @param listener
     */
    @URL(uri = "sys/task/autosaleorder/postBaseInfo")
    void postBaseInfo(@Param(type = ParamType.FORM) SaleBaseInfo saleBaseInfo, ResponseListener<OrderId> listener);
    /**
     * 拍车草稿修改
     * @param saleBaseInfo
     * @param listener
     */
    @URL(uri = "sys/task/autosaleorder/putBaseInfo")
    void putBaseInfo(@Param(type = ParamType.FORM) SaleBaseInfo saleBaseInfo, ResponseListener<OrderId> listener);

    /**
     * 购车车辆选择
     * @param orderid
     * @param vehicles
     * @param listener
     */
    @URL(uri = "sys/task/autosaleorder/postVehicle")
    void postVehicle(@Param("ORDERID") String orderid,
                     @Param("VEHICLES") String vehicles,
                     ResponseListener<OrderId> listener);
    /**
     * 购车车辆草稿修改
     * @param orderid
     * @param vehicles
     * @param listener
     */
    @URL(uri = "sys/task/autosaleorder/putVehicle")
    void putVehicle(@Param("ORDERID") String orderid,
                    @Param("VEHICLES") String vehicles,
                    ResponseListener<OrderId> listener);

    /**
     * 订单提交业务
     * @param listener
     */
    @URL(uri = "sys/task/autosaleorder/submit")
    void submitCarSaleOrder(@Param("ORDERID") String orderid,
                            @Param("TARGETPERSONID") String targetpersonid,
                            ResponseListener<RE.Common> listener);

    /**
     * 获取车销销售单列表
     * @param start
     * @param end
     * @param queryText
     * @param listener
     */
    @URL(uri = "sys/task/autosaleorder/query")
    void queryCarSaleOrder(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String queryText, ResponseListener<RE.CarSaleList> listener);

    /**
     * 车销销售单删除接口
     * @param orderid
     * @param listener
     */
    @URL(uri = "sys/task/autosaleorder/delete")
    void deleteCarSaleOrder(@Param("ORDERID") String orderid, ResponseListener<RE.Common> listener);

    /***
     * 车销销售单撤回业务
     * @param orderid
     * @param listener
     */
    @URL(uri = "sys/task/autosaleorder/recall")
    void recallCarSaleOrder(@Param("ORDERID") String orderid, ResponseListener<RE.Common> listener);

    /**
     * 销售单获取接口
     * @param orderid
     * @param listener
     */
    @URL(uri = "sys/task/autosaleorder/get")
    void getOrderInfo(@Param("ORDERID") String orderid, ResponseListener<OrderDetail> listener);

    /**
     * 车销销售单反审核
     * @param orderid
     * @param listener
     */
    @URL(uri = "sys/task/autosaleorder/antiaudit")
    void antiAuditCarSaleOrder(@Param("ORDERID") String orderid, ResponseListener<RE.Common> listener);

    /**
     * 车销销售单指派车辆接口
     * @param orderid
     * @param subBillId
     * @param vehicleId
     * @param listener
     */
    @URL(uri = "sys/task/autosaleorder/assignvehicle")
    void assignVehicle(@Param("ORDERID") String orderid, @Param("SUBBILLID") String subBillId, @Param("VEHICLEID") String vehicleId, ResponseListener<RE.Common> listener);

    /**
     * 车销销售单取消指派接口
     * @param orderid
     * @param subBillId
     * @param listener
     */
    @URL(uri = "sys/task/autosaleorder/cancelassignvehicle")
    void cancelAssignVehicle(@Param("ORDERID") String orderid, @Param("SUBBILLID") String subBillId, ResponseListener<RE.Common> listener);

    /**
     * 查询领料方案
     * @param repairBillId
     * @param warehouseid 仓库ID
     * @param whpositionid 仓位ID
     * @param listener
     */
    @URL(uri = "sys/task/repair/getPickMaterial")
    void getReceiptMaterial(@Param("REPAIRBILLID") String repairBillId, @Param("WAREHOUSEID") String warehouseid, @Param("WHPOSITIONID") String whpositionid, ResponseListener<RE.GetReceiptMaterial> listener);

    /**
     * 维修单领料单领料出库
     * @param whpositionid
     * @param biznumber
     * @param memberid
     * @param materialid
     * @param warehouseid
     * @param price
     * @param biztype
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/repair/pickMaterial")
    void saveReceiptMaterial(@Param("WHPOSITIONID") String whpositionid, @Param("PARENTID") String biznumber, @Param("MEMBERID") String memberid, @Param("DATE") String materialid, @Param("WAREHOUSEID") String warehouseid, @Param("MATERIALLIST") String price, @Param("BIZTYPE") int biztype, ResponseListener<List<String>> listener);

    /**
     * 维修单领料单增加项目
     * @param repairID
     * @param project
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/repair/putMaterial")
    void saveReceiptAddpendMaterial(@Param("REPAIRID") String repairID, @Param("MATERIALS") String project, ResponseListener<RE.Common> listener);

    /**
     * 单据挂账
     * @param bizBillID
     * @param receiptType
     * @param listener
     */
    @URL(uri = "sys/task/Settlement/credit")
    void saveReceiptCredit(@Param("BIZBILLID") String bizBillID, @Param("RECEIPTTYPE") String receiptType, ResponseListener<RE.Common> listener);

    /**
     * 施工单反审核
     * @param id
     * @param type
     * @param listener
     */
    @URL(uri = "sys/task/repair/antiaudit")
    void saveReceiptAntiAudit(@Param("REPAIRBILLID") String id, @Param("OPERTIONTYPE") int type, ResponseListener<RE.Common> listener);

    /**
     * 施工单审核
     * @param id
     * @param type
     * @param listener
     */
    @URL(uri = "sys/task/repair/audit")
    void saveReceiptAudit(@Param("REPAIRBILLID") String id, @Param("OPERTIONTYPE") int type, ResponseListener<RE.Common> listener);

    /**
     * 施工单交车
     * @param id
     * @param type
     * @param listener
     */
    @URL(uri = "sys/task/repair/delivery")
    void saveReceiptDelivery(@Param("REPAIRBILLID") String id, @Param("OPERTIONTYPE") int type, ResponseListener<RE.Common> listener);

    /**
     * 施工单派工
     * @param id
     * @param type
     * @param listener
     */
    @URL(uri = "sys/task/repair/dispatching")
    void saveReceiptDispatching(@Param("REPAIRBILLID") String id, @Param("OPERTIONTYPE") int type, ResponseListener<RE.Common> listener);

    /**
     * 获取微信支付二维码
     * @param repairID
     * @param s
     * @param listener
     */
    @URL(uri = "noperm/task/settlement/getWxPayTwoCode")
    void getWxPayTwoCode(@Param("REPAIRID") String repairID, @Param("BILLTYPE") String billType, ResponseListener<RE.Decorator<RE.WxPayment>> listener);

    /**
     * 查询微信支付状态
     * @param repairID
     * @param listener
     */
    @URL(uri = "noperm/task/settlement/getWxPayStatus")
    void getWxPayStatus(@Param("WXPAYID") String repairID, ResponseListener<RE.Decorator<RE.PaymentResult>> listener);

    /**
     * 简易工单保存结算单
     * @param billId
     * @param billType
     * @param sProject
     * @param sCoupon
     * @param sPay
     * @param count
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "noperm/task/settlement/SaveSettlementBill")
    void saveSettlementBill(@Param("BILLID") String billId, @Param("BILLTYPE") String billType, @Param("SETTLEMENTHEAD") String sProject, @Param("SETTLEMENTCOUPON") String sCoupon,
                            @Param("SETTLEMENTPAY") String sPay, @Param("VERSION") int count, ResponseListener<RE.Common> listener);

    /**
     * 简易工单指定结算优惠券
     * @param billnumber
     * @param price
     * @param starttime
     * @param listener
     */
    @URL(uri = "noperm/task/settlement/checkCoupon")
    void checkTicket(@Param("COUPONNUMBER") String billnumber, @Param("ORDERAMOUNT") double price, @Param("ORDERTIME") String starttime, ResponseListener<RE.Discount> listener);

    /**
     * 维修单结算单顾客签字
     * @param repairBillId
     * @param signId
     * @param listener
     */
    @URL(uri = "sys/task/repair/SaveCustomerSignInfo")
    void saveCustomerSignInfo(@Param("REPAIRBILLID") String repairBillId, @Param("SIGNID") String signId, ResponseListener<RE.Common> listener);

    /**
     * 销售单客户签字
     * @param orderid
     * @param signid
     * @param listener
     */
    @URL(uri = "sys/task/autosaleorder/putSign")
    void putSign(@Param("ORDERID") String orderid,
                 @Param("SIGNID") String signid,
                 ResponseListener<RE.Common> listener);

    /**
     * 维修单废弃
     * @param billstatus
     * @param listener
     */
    @URL(uri = "sys/task/repair/DeleteOneBeautyRepairBill")
    void deleteReceipt(@Param("REPAIRBILLID") String billstatus,
                       ResponseListener<RE.Common> listener);

    /**
     * 维修单报价单废弃
     * @param billid
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/repair/DeleteOneBeautyRepairBill")
    void deleteQuote(@Param("REPAIRBILLID") String billid,
                     ResponseListener<RE.Common> listener);

    /**
     * 报价单转施工单
     * @param repairbillid
     * @param listener
     */
    @Connect(retryCount = 0, timeout = 15 * 1000)
    @URL(uri = "sys/task/quotation/toRepair")
    void createOrder(@Param("REPAIRBILLID") String repairbillid,
                     ResponseListener<RE.Decorator<RE.QuoteOrder>> listener);

    /**
     * 引用其他组织的会员档案
     * @param phone
     * @param listener
     */
    @URL(uri = "sys/task/member/importOtherOrgInfo")
    void referenceMember(@Param("PHONE") String phone,
                         ResponseListener<MemberDetail> listener);

    /**
     * 车牌识别检查
     * @param listener
     */
    @URL(uri = "noperm/task/platenumberrecognition/check")
    void check(ResponseListener<RE.Common> listener);

    /**
     * 救援接单
     * @param rescueID
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/rescue/accept")
    void acceptRescue(@Param("RESCUEID") String rescueID, ResponseListener<RE.Common> listener);

    /**
     * 新增救援单
     * @param rescue
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/rescue/post")
    void addRescue(@Param(type = ParamType.FORM) Rescue rescue, ResponseListener<RE.Common> listener);

    /**
     * 修改救援单
     * @param rescue
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/rescue/put")
    void saveRescue(@Param(type = ParamType.FORM) Rescue rescue, ResponseListener<RE.Common> listener);

    /**
     * 取消救援单
     * @param rescueID
     * @param reason
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/rescue/cancel")
    void cancelRescue(@Param("RESCUEID") String rescueID, @Param("CANCELREASON") String reason, ResponseListener<RE.Common> listener);

    /**
     * 删除救援单
     * @param rescueID
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/rescue/delete")
    void deleteRescue(@Param("RESCUEID") String rescueID, ResponseListener<RE.Common> listener);

    /**
     * 开始救援
     * @param rescueID
     * @param listener
     */
    @URL(uri = "sys/task/rescue/start")
    void startRescue(@Param("RESCUEID") String rescueID, ResponseListener<RE.Common> listener);

    /**
     * 完成救援
     * @param rescueID
     * @param workAmount
     * @param materialAmount
     * @param settlementWay
     * @param threeGuarCompanyID
     * @param insuranceCompanyID
     * @param listener
     */
    @Connect(timeout = 15 * 1000, retryCount = 0)
    @URL(uri = "sys/task/rescue/finish")
    void finishRescue(@Param("RESCUEID") String rescueID, @Param("WORKAMT") double workAmount, @Param("MATERIALAMT") double materialAmount,
                      @Param("SETTLEMENTWAY") int settlementWay, @Param("THREEGUARCOMPANYID") String threeGuarCompanyID,
                      @Param("INSURANCECOMPANYID") String insuranceCompanyID, ResponseListener<RE.Common> listener);

    /**
     * 上传救援位置
     * @param rescueID
     * @param longitude
     * @param latitude
     * @param listener
     */
    @URL(uri = "sys/task/rescue/uploadPath")
    void updateRescueLocation(@Param("RESCUEID") String rescueID, @Param("LONGITUDE") double longitude, @Param("LATITUDE") double latitude, ResponseListener<RE.Common> listener);

    /**
     * 获取救援车辆信息
     * @param contactPhone
     * @param plateNumber
     * @param plateColor
     * @param listener
     */
    @URL(uri = "sys/task/rescue/getVehicleInfo")
    void getRescueCarInfo(@Param("CONTACTPHONE") String contactPhone, @Param("PLATENUMBER") String plateNumber,
                          @Param("PLATECOLOR") String plateColor, ResponseListener<RE.Decorator<RescueCar>> listener);

    /**
     * 获取救援单详情
     * @param rescueID
     * @param listener
     */
    @URL(uri = "sys/task/rescue/getDetails")
    void getRescueDetail(@Param("RESCUEID") String rescueID, ResponseListener<RE.Decorator<Rescue>> listener);

    /**
     * 获取救援单编辑信息
     * @param rescueID
     * @param listener
     */
    @URL(uri = "sys/task/rescue/get")
    void getRescueEdit(@Param("RESCUEID") String rescueID, ResponseListener<RE.Decorator<Rescue>> listener);

    /**
     * 获取救援单列表
     * @param start
     * @param end
     * @param queryText
     * @param listener
     */
    @URL(uri = "sys/task/rescue/query")
    void getRescueList(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String queryText, ResponseListener<List<Rescue>> listener);

    /**
     * 营业报表
     * @param beginDate
     * @param endDate
     * @param listener
     */
    @URL(uri = "sys/report/business/query")
    void getBusinessReport(@Param("BEGINDATE") String beginDate, @Param("ENDDATE") String endDate, ResponseListener<RE.Decorator<RE.BusinessReport>> listener);

    /**
     * 营业报表入会统计
     * @param beginDate
     * @param endDate
     * @param listener
     */
    @URL(uri = "sys/report/business/queryByJoin")
    void getBusinessReportMember(@Param("BEGINDATE") String beginDate, @Param("ENDDATE") String endDate, ResponseListener<RE.BusinessReportMember> listener);

    /**
     * 营业报表接车统计
     * @param beginDate
     * @param endDate
     * @param listener
     */
    @URL(uri = "sys/report/business/queryByReceive")
    void getBusinessReportReceive(@Param("BEGINDATE") String beginDate, @Param("ENDDATE") String endDate, ResponseListener<RE.BusinessReportReceive> listener);

    /**
     * 施工业绩明细
     * @param date
     * @param listener
     */
    @URL(uri = "sys/report/performance/getWorkDetail")
    void getHandworkDetail(@Param("DATE") String date, ResponseListener<RE.CommissionMain> listener);

    /**
     * 销售业绩明细
     * @param date
     * @param listener
     */
    @URL(uri = "sys/report/performance/getSaleDetail")
    void getSaleDetail(@Param("DATE") String date, ResponseListener<RE.CommissionMain> listener);

    /**
     * 销售业绩排名
     * @param date
     * @param listener
     */
    @URL(uri = "sys/report/performance/getSaleRank")
    void getSaleRank(@Param("DATE") String date, ResponseListener<RE.PersonageRank> listener);

    /**
     * 施工业绩排名
     * @param date
     * @param listener
     */
    @URL(uri = "sys/report/performance/getWorkRank")
    void getWorkRank(@Param("DATE") String date, ResponseListener<RE.PersonageRank> listener);

    /**
     * 个人业绩汇总
     * @param date
     * @param listener
     */
    @URL(uri = "sys/report/performance/getTotalByPerson")
    void getTotalPerformance(@Param("DATE") String date, ResponseListener<RE.Decorator<PerformanceGather>> listener);

    /**
     * 获取报表统计数据
     * @param listener
     */
    @URL(uri = "noperm/task/application/getReportData")
    void getReportStatistics(ResponseListener<RE.ReportStatistics> listener);

    /**
     * 获取工作台应用列表
     * @param listener
     */
    @URL(uri = "noperm/task/application/query")
    void getWorkAppList(ResponseListener<RE.ReportStatistics> listener);

    /**
     * 库存查询
     * @param warehouseID
     * @param queryText
     * @param start
     * @param end
     * @param listener
     */
    @URL(uri = "sys/task/inventory/query")
    void getWarehouseSearch(@Param("WAREHOUSEID") String warehouseID, @Param("QUERYTXT") String queryText, @Param("START") int start,
                            @Param("END") int end, ResponseListener<RE.Decorator<RE.WarehouseSearch>> listener);

    /**
     * 查询人员
     * @param stationType
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/queryPerson")
    void queryPerson(@Param("STATIONTYPE") int stationType, ResponseListener<RE.SelectMaster> listener);
}
