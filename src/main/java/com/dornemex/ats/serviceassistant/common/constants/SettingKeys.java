/*
 * Collects setting and flag keys as static final string constants, grouped by banner comments into
 * UI, permission, update, basic and shared sections. The class holds no state and runs no logic.
 * Its values mix camel case, all capitals and underscores, so each key works only when matched
 * with exactly the case it has here.
 */
package com.dornemex.ats.serviceassistant.common.constants;

/**
 * 项目常量类
 */

public class SettingKeys {

    /**
     * -------------------------------UI设置---------------------------------
     */


    public static final String isHideSpray = "isHideSpray";

    public static final String isEditableTimeOfRepair = "isEditableTimeOfRepair";

    //税率
    public static final String taxRate = "taxRate";

    public static final String isShowImg = "isShowImg";

    public static final String authTypeNumber = "authTypeNumber";

    /**
     * settlementSeparation and openDiscount switch to values in capitals, so they do not match a
     * camel-case spelling of the same words.
     */
    public static final String settlementSeparation = "SETTLEMENTSEPARATION";

    public static final String openDiscount = "OPENDISCOUNT";
    /**
     * -------------------------------  权限  ---------------------------------
     */


    //是否显示市场部权限
    public static final String showMarket = "SHOWMARKET";

    //是否是经理权限
    public static final String isMarketManager = "ISMARKETMANAGER";

    /**
     * The number is part of each string, so AUTOSALEORDER01, 03, 04 and 05 are four distinct keys
     * matched one by one.
     */
    public static final String autoSaleOrder01 = "AUTOSALEORDER01";
    public static final String autoSaleOrder03 = "AUTOSALEORDER03";
    public static final String autoSaleOrder04 = "AUTOSALEORDER04";
    public static final String autoSaleOrder05 = "AUTOSALEORDER05";

    public static final String timesCard02 = "TIMESCARD02";

    public static final String wechatConnect = "WECHATCONNECT";

    public static final String personReceive = "PERSONRECEIVE";
    public static final String salePersonReceive = "SALEPERSONRECEIVE";

    public static final String mc008 = "MC008";

    public static final String vehicleClass = "VEHICLECLASS";

    /**
     * -------------------------------更新设置---------------------------------
     */


    public static final String updateSetting = "updateSetting";

    public static final String compatibleVersion = "compatibleVersion";

    public static final String lastVersion = "lastVersion";

    public static final String version = "version";

    /**
     * The value ends in capital URL while the field name ends in Url, so a key written by hand
     * from the field name would not match.
     */
    public static final String downUrl = "downURL";

    public static final String ignoreVersion = "ignoreVersion";

    public static final String lastUpdateCustomersTime = "lastUpdateCustomersTime";

    /**
     * -------------------------------基础设置---------------------------------
     */


    public static final String customerPhoneEncrypt = "CustomerPhoneEncrypt";


    /**
     * This value and CustomerPhoneEncrypt start with a capital letter, so they differ from the
     * lower camel case of their field names.
     */
    public static final String lowestUnreadAppletVersion = "LowestUnreadAppletVersion";

    /**
     * Uses lowercase words joined by underscores, unlike the camel-case keys around it.
     */
    public static final String isNeedResetAliasTags = "is_need_reset_alias_tags";

    /**
     * -------------------------------系统公共设置---------------------------------
     */

    public static final String configSPName = "configSPName";


    public static final String isShowGuide = "isShowGuide";

    //登录后得到的信息
    public static final String token = "token";

    /**
     * The value is login_result with an underscore, while the field is loginResult, so a lookup
     * has to use the constant rather than the field name.
     */
    public static final String loginResult = "login_result";

    public static final String loginVisitValidTime = "loginVisitValidTime";


    /**
     * rescueID and memberLevel equal AppKeys.BookingFormKeys.rescueID and
     * AppKeys.MemberLevelKeys.memberLevel as strings.
     */
    public static final String rescueID = "rescueID";


    public static final String memberLevel = "memberLevel";


    public static final String personPost = "personPost";


    public static final String needPersonConfirm = "needPersonConfirm";


    public static final String personPostTypes = "personPostTypes";


    public static final String personPosition = "personPosition";


    public static final String processMode = "processMode";

    public static final String isEnterWorkshop = "isEnterWorkshop";

    public static final String isHasSpace = "isHasSpace";


    public static final String memberNumberFlag = "memberNumberFlag";

    public static final String materialNumberFlag = "materialNumberFlag";

    public static final String materialPriceArithmetic = "materialPriceArithmetic";

    public static final String projectNumberFlag = "projectNumberFlag";

    public static final String projectPriceMode = "projectPriceMode";

    /**
     * The value ends in capital FLAG while the field ends in Flag.
     */
    public static final String memberRechargeFlag = "memberRechargeFLAG";

    public static final String member04 = "MEMBER04";

    public static final String isUseWorkStation = "isUseWorkStation";

    public static final String isMatchMemberAndCar = "isMatchMemberAndCar";

    public static final String isNeedFactoryIntegral = "isNeedFactoryIntegral";

    public static final String isStrictFavorable = "isStrictFavorable";

    public static final String isControlPrice = "isControlPrice";
}
