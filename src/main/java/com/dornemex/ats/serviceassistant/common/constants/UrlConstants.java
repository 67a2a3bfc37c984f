/*
 * Builds page URLs from a base address, an .html page name and a query string. The query fragments
 * kept here all begin with an ampersand except sessionTokenParam, which begins with a question
 * mark, so callers can join fragments in any order. buildUrl then either puts the token fragment
 * first or turns the leading ampersand into a question mark, and picks the base address from a
 * type code. getHtmlUrl and getPageUrl only forward their arguments, so all three methods return
 * the same result for the same input.
 */
package com.dornemex.ats.serviceassistant.common.constants;

import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.AppConstants;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;

/**
 * 服务小助手相关页面跳转链接
 */

public final class UrlConstants {

    /**
     * 参数字符串
     */
    public static final String seriesNameParam = "&SERIESNAME=";

    public static final String modelNameParam = "&MODELNAME=";

    public static final String selectTypeParam = "&SELECTTYPE=";

    public static final String lostNumberParam = "&LOSTNUMBER=";


    /**
     * 页面标识
     */
    public static final String custSelectPage = "custSelect.html";

    public static final String followRecordPage = "followRecord.html";

    public static final String interestModelPage = "interestModel.html";

    public static final String discountInfoPage = "discountInfo.html";

    public static final String shareBlocPage = "shareData_bloc.html";

    public static final String shareGroupPage = "shareData_group.html";

    public static final String sharePersonPage = "shareData_person.html";

    public static final String cxjsPage = "cxjs.html";

    public static final String discountInfoDetailPage = "discountInfoDetail.html";

    public static final String marketingActivitiesPage = "marketingActivitiesList.html";

    public static final String goodsListPage = "goods_list.html";

    public static final String actionPlanPage = "actionPlan.html";

    public static final String followAchievePage = "followAchieve.html";

    public static final String examineApproveInfoPage = "examineApproveInfo.html";

    public static final String examineSaleOrderPage = "examineSaleOrder.html";

    public static final String fineAccessoriesOrderPage = "fineAccessoriesOrder.html";

    public static final String priceAlterCheckPage = "priceAlterCheck.html";

    public static final String fitPriceAlterPage = "fitPriceAlter.html";

    public static final String paidOrderCheckPage = "paidOrderCheck.html";

    public static final String buyProtocolPage = "buyprotocol.html";

    public static final String purchasingApplicationPage = "purchasingapplicationorder.html";

    public static final String followCusRecPage = "followCusRec.html";

    /**
     * This is the one fragment that starts with a question mark, so it can only open a query
     * string. buildUrl places it ahead of the caller's data for that reason.
     */
    public static final String sessionTokenParam = "?REP_SESSION_TOKEN=";

    public static final String addCustomerPage = "addCustomer.html";

    public static final String driveTestInfoPage = "driveTestInfo.html";

    public static final String nativeExamineProcessPage = "nativeExamineProcess.html";

    public static final String examineApprovePage = "examineApprove.html";

    public static final String customerInfoPage = "customerInfo.html";

    public static final String consultantPage = "consultant.html";

    public static final String carSelectPage = "carSelect.html";

    public static final String brandSelectPage = "brandSelect.html";

    public static final String totalOrderPage = "totalOrder.html";

    public static final String totalBusinessPage = "totalBusiness.html";

    public static final String totalBusinessDetailPage = "totalBusinessDetail.html";

    public static final String totalIntenCustomerPage = "totalIntenCustomer.html";

    public static final String intenCustomerDetailPage = "intenCustomerDetail.html";

    public static final String totalOrderDetailPage = "totalOrderDetail.html";

    public static final String repairConfirmPage = "repairConfirm.html";

    public static final String operatingMaterialPage = "operatingMaterial.html";

    /**
     * 页面Type
     */
    public static final int TYPE_0 = 0;


    /**
     * In buildUrl, TYPE_0 to TYPE_3 select the base address from getRepH5Url, getEasH5Url,
     * getCommonH5Url and getBiH5Url in that order. TYPE_1 is also the only type that can receive
     * the session token.
     */
    public static final int TYPE_1 = 1;


    public static final int TYPE_2 = 2;

    public static final int TYPE_3 = 3;


    public static final String personIdParam = "&PERSONID=";

    public static final String custIdParam = "&CUSTID=";

    public static final String nameParam = "&NAME=";

    public static final String phoneParam = "&PHONE=";

    public static final String companyIdParam = "&COMPANYID=";

    public static final String easCompanyIdParam = "&EASCOMPANYID=";

    public static final String companyNameParam = "&COMPANYNAME=";

    public static final String easNumberParam = "&EASNUMBER=";

    public static final String fromNativeParam = "&FROMNATIVE=";

    public static final String accountIdParam = "&ACCOUNTID=";

    public static final String accountParam = "&ACCOUNT=";

    public static final String idParam = "&ID=";

    public static final String oppoIdParam = "&OPPOID=";

    public static final String fromParam = "&FROM=";

    public static final String billTypeParam = "&BILLTYPE=";

    public static final String callWayParam = "&CALLWAY=";

    public static final String callIdParam = "&CALLID=";

    public static final String auditTypeParam = "&AUDITTYPE=";

    public static final String billIdParam = "&BILLID=";

    /**
     * lostid and id are lowercase, so they differ in case from idParam's ID and put a different
     * name into the query string.
     */
    public static final String lostIdParam = "&lostid=";

    public static final String idLowerParam = "&id=";

    public static final String brandIdParam = "&BRANDID=";

    public static final String seriesIdParam = "&SERIESID=";

    public static final String modelIdParam = "&MODELID=";

    public static final String brandNameParam = "&BRANDNAME=";

    /**
     * 生成url
     *
     * @param type 页面设置
     * @param page 页面标识
     * @param data 页面参数
     * @return url
     */
    public static String buildUrl(int type, String page, String data) {

        // Null or empty data becomes an empty string. This stops the joins below from adding the
        // text "null" and stops startsWith from throwing.
        if (TextUtils.isEmpty(data)) {
            data="";
        }

        // 版本比较结果大于0且为类型1时，附加会话令牌参数
        if (StringUtils.compareVersion("2.2.1", AppPrefs.getAppKey()) > 0
                && type == 1) {

            // Runs only for type 1 when StringUtils.compareVersion("2.2.1", AppPrefs.getAppKey())
            // returns a positive number. For example, data "&ID=5" becomes the token fragment,
            // then the value from ApiConfig.getBaseParam, then "&ID=5", so the caller's leading
            // ampersand correctly follows the token.
            data = sessionTokenParam + ApiConfig.getBaseParam("REP_SESSION_TOKEN") + data;

        } else {

            // Every other call, including types 0, 2 and 3 whatever the version, swaps only the
            // first ampersand, so "&ID=5&FROM=1" becomes "?ID=5&FROM=1". replaceFirst takes a
            // regular expression, but an ampersand has no special meaning in one. Data not
            // starting with an ampersand is left unchanged, and in that case no separator is
            // added.
            if (data.startsWith("&")) {
                data = data.replaceFirst("&", "?");
            }

        }


        // url stays null for any type outside 0 to 3, because the default branch assigns nothing,
        // so callers get null rather than an exception.
        String url = null;
        switch (type) {
            case TYPE_0:
                // Base, page and data are joined with no separator, so any slash between the base
                // address and the page name has to be part of the value getRepH5Url returns; the
                // same holds for the other three branches.
                url = AppConstants.getRepH5Url() + page + data;
                break;
            case TYPE_1:
                url = AppConstants.getEasH5Url() + page + data;
                break;
            case TYPE_2:
                url = AppConstants.getCommonH5Url() + page + data;
                break;
            case TYPE_3:

                url = AppConstants.getBiH5Url() + page + data;

                break;
            default:
                break;
        }
        return url;
    }

    public static String getHtmlUrl(int type, String page, String data) {
        return buildUrl(type, page, data);
    }

    public static String getPageUrl(int type, String page, String data) {
        return buildUrl(type, page, data);
    }
}
