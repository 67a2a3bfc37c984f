/*
 * Collects the app's fixed values: server roots and paths, date patterns, local file names,
 * bundled HTML pages, response codes and header keys. The getter methods build H5 page URLs at
 * call time from the root URL and keys stored in AppPrefs. The upload URLs append the session
 * token that ApiConfig holds among its base parameters under HeaderKeys.sessionTokenKey.
 * ApiConfig.getBaseUrl joins baseUrl and autorepPath when no base URL has been set.
 */
package com.dornemex.ats.serviceassistant.common.api;

import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

public final class AppConstants {

    public static final String baseUrl = "https://assist.example/";

    /**
     * Patterns use SimpleDateFormat letters; dateTime12HourFormat uses hh (hours 1 to 12) and has
     * no AM/PM marker, so morning and evening times print alike.
     */
    public static final String dateFormat = "yyyy-MM-dd";
    public static final String dateTimeFormat = "yyyy-MM-dd HH:mm";
    public static final String dateTimeSecondFormat = "yyyy-MM-dd HH:mm:ss";
    public static final String monthDayFormat = "MM-dd";

    public static final String yearFormat = "yyyy";
    public static final String yearMonthFormat = "yyyy-MM";
    public static final String dateTime12HourFormat = "yyyy-MM-dd hh:mm";

    public static final int defaultPrecision = 2;

    public static final String loginInfoFile = "/user/loginInfo.dat";

    public static final String companyFile = "/user/company.dat";
    public static final String posSwipingFile = "/user/posSwiping.dat";
    public static final String posScanFile = "/user/posScan.dat";
    public static final String companyListFile = "/user/companyList.dat";

    public static final String httpsPrefix = "https://";

    public static final String domain = "assist.example";

    public static final String protocol = "https://";

    public static final String defaultBaseUrl = "https://assist.example/";

    public static final String autorepPath = "autorep/serviceassistant/";
    public static final String easPath = "auto/easassistant/";

    /**
     * Equal to defaultBaseUrl joined with autorepPath or easPath, written out in full.
     */
    public static final String autorepUrl = "https://assist.example/autorep/serviceassistant/";
    public static final String easUrl = "https://assist.example/auto/easassistant/";

    public static final String appVersion = "2.5.1";

    public static final String dataVersion = "1.0.0";

    /**
     * The path already carries a query string, which is why both token suffixes below start with
     * an ampersand.
     */
    public static final String uploadPath = "noperm/task/file/upload?RESOURCES=file&ACTION=upload";
    private static final String localTokenParam = "&ISDB=0&REP_SESSION_TOKEN=";
    private static final String dbTokenParam = "&ISDB=1&REP_SESSION_TOKEN=";
    // 体验服链接
    public static final String experiencePage = "autorep/html/experience.html";
    /**
     * Picks the unversioned EASH5 folder when StringUtils.compareVersion returns a positive value
     * for 1.1.0 against the stored app key; otherwise the key becomes part of the folder name,
     * e.g. key 1.2.0 gives the root plus auto/EASH5/EASV1.2.0/dist/html/.
     */
    public static final String getEasH5Url() {
        String appKey = AppPrefs.getAppKey();
        if (StringUtils.compareVersion("1.1.0", appKey) > 0) {
            return AppPrefs.getRootUrl() + "auto/EASH5/dist/html/";
        } else {
            return AppPrefs.getRootUrl() + "auto/EASH5/EASV" + AppPrefs.getAppKey() + "/dist/html/";
        }
    }
    public static final String getCommonH5Url() {
        return AppPrefs.getRootUrl() + "auto/COMMONH5/COMMONH5TOKEN/dist/html/";
    }
    public static final String getBiH5Url() {
        return AppPrefs.getRootUrl() + "auto/BI_H5/";
    }
    /**
     * The stored app secret, not the app key, fills the repH5V folder suffix.
     */
    public static final String getRepH5Url() {
        return AppPrefs.getRootUrl() + "autorep/repH5/repH5V" + AppPrefs.getAppSecret() + "/dist/html/";
    }
    /**
     * Builds a relative upload path with ISDB=1, e.g. token abc gives
     * noperm/task/file/upload?RESOURCES=file&ACTION=upload&ISDB=1&REP_SESSION_TOKEN=abc. If no
     * token is stored, string concatenation writes the text null instead.
     */
    public static final String getDbUploadUrl() {
        return uploadPath + dbTokenParam + ApiConfig.getBaseParam(HeaderKeys.sessionTokenKey);
    }
    /**
     * Same as getDbUploadUrl except that the ISDB flag is 0.
     */
    public static final String getLocalUploadUrl() {
        return uploadPath + localTokenParam + ApiConfig.getBaseParam(HeaderKeys.sessionTokenKey);
    }
    public static final String userPolicyUrl =
            "https://cloud.example/passport/#/policy-agree/client-kd";
    public static final String privacyPolicyUrl =
            "https://cloud.example/passport/#/policy-agree/privacy-policy";
    public static final String slideBoxPage = "file:///android_asset/html/slidebox.html";
    public static final String newFilePage = "file:///android_asset/html/aroundCheck/new_file.html";
    public static final String businessReportPage = "file:///android_asset/html/bussReport.html";
    public static final String longDataReportPage =
            "file:///android_asset/html/bussReportLongData.html";
    public static final String locationPage = "file:///android_asset/location.html";

    /**
     * BaseResponseListener treats a response as successful only when code equals success and
     * result equals resultOk; loginExpired sends the user to the main activity, and every other
     * code is shown as an error toast.
     */
    public final static class ResultCodes {

        // ===== 返回码 =====
        public static final int success = 200;
        public static final int resultOk = 1;
        public static final int dataNotFound = 313;
        public static final int dataConflict = 314;
        public static final int dataLocked = 315;
        public static final int loginExpired = 102;
        public static final int tokenExpired = 243;
        public static final int permissionDenied = 103;
        public static final int versionTooLow = 104;
        public static final int deviceNotBound = 105;
        public static final int accountDisabled = 106;
        public static final int companyNotFound = 107;
        public static final int noPermission = 108;
        public static final int quotaExceeded = 109;
        public static final int serverBusy = 110;
        // ===== 错误码 =====
        public static final int networkError = 111;
        public static final int requestTimeout = 112;
        public static final int maintenance = 115;
    }

    /**
     * sessionTokenKey doubles as the base-parameter key that the upload URL getters read.
     */
    public final static class HeaderKeys {

        // ===== Header 参数 =====
        public static final String orgUnitIdKey = "ORGUNITID";
        public static final String personIdKey = "PERSONID";
        public static final String controlUnitIdKey = "CONTROLUNITID";
        public static final String sessionTokenKey = "REP_SESSION_TOKEN";
        public static final String appVersionKey = "APPVERSION";
        public static final String easVersionKey = "EASVERSION";
    }
}
