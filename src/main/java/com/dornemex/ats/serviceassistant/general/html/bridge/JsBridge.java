/*
 * Exposes native operations to the web pages shown in an AssistantActivity, so page script can
 * read login data and tokens, open native or further web screens, hand results back to the calling
 * screen, change orientation and bars, manage bill caches and share links. Script calls arrive on
 * a WebView background thread, so methods that touch views post their work to the main looper or
 * runOnUiThread, while navigation calls start activities directly. The host activity must forward
 * permission and activity results through onPermissionsResult, onPermissionDenied and
 * onActivityResult. Those methods route request codes to the contacts, photo or voice helper
 * created in the constructor. Listeners set through setNavListener and setShareListener receive
 * title-menu taps and successful shares.
 */
package com.dornemex.ats.serviceassistant.general.html.bridge;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberDetailActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.RepairReceiptActivity;
import com.dornemex.ats.serviceassistant.carsale.sales.activity.CarSaleReceiptActivity;
import com.dornemex.ats.serviceassistant.carsale.sales.activity.OrderConfirmActivity;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.activity.WebViewActivity;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.EventBusHelper;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.CryptoUtils;
import com.dornemex.ats.serviceassistant.entity.Company;
import com.dornemex.ats.serviceassistant.entity.FollowBillCache;
import com.dornemex.ats.serviceassistant.entity.WebProviderVO;
import com.dornemex.ats.serviceassistant.entity.WebTitleMenu;
import com.dornemex.ats.serviceassistant.general.activity.SelectMemberActivity;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.general.html.activity.SaleAssistantActivity;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneCallMonitor;
import com.dornemex.ats.serviceassistant.mine.service.BillCacheService;
import com.dornemex.ats.serviceassistant.presale.calculator.activity.AddCarCalculatorActivity;
import com.dornemex.ats.serviceassistant.presale.calculator.activity.CalculatorRecordListActivity;
import com.dornemex.ats.serviceassistant.presale.carsale.activity.OrderBaseInfoActivity;
import com.dornemex.ats.serviceassistant.presale.customer.activity.CustomerDetailActivity;
import com.dornemex.ats.serviceassistant.presale.customer.activity.CustomerPortraitActivity;
import com.dornemex.ats.serviceassistant.presale.customer.activity.RepairRecordActivity;
import com.dornemex.ats.serviceassistant.presale.drive.activity.DriveAddActivity;
import com.dornemex.ats.serviceassistant.presale.entity.book.EasBrand;
import com.dornemex.ats.serviceassistant.presale.entity.book.VehicleBean;
import com.dornemex.ats.serviceassistant.presale.entity.drive.IntentCustomer;
import com.dornemex.ats.serviceassistant.presale.entity.registration.Registration;
import com.dornemex.ats.serviceassistant.presale.entity.sale.WishList;
import com.dornemex.ats.serviceassistant.presale.registration.activity.RegistrationAddActivity;
import com.dornemex.ats.serviceassistant.presale.settlement.activity.SettlementOrderDetailActivity;
import com.dornemex.ats.serviceassistant.secondcar.agreement.activity.AgreementDetailActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    public static final String PROVIDER_NAME = "AndroidProvider";
    /**
     * Request code used by jumpToNativePage for the EasCarOrder page, so the host's result
     * handling must check for this exact value.
     */
    public static final int REQUEST_ORDER_BASE = 1233;// 开单基础信息请求码
    /**
     * Request code used by jumpToNativePage for the VisitRegistration page when params are
     * supplied.
     */
    public static final int REQUEST_REGISTRATION = 33;
    public static final int REQUEST_CODE_EXTRA = 34;
    public static final int LIMIT_COUNT = 10;

    /**
     * Every navigation, result and UI change goes through this activity; several methods cast it
     * to WebViewActivity, so those calls need the host to be one.
     */
    private AssistantActivity activity;
    /**
     * Shared with the host; prepareGoBack and the gobackToUndo overloads only write flags here and
     * leave the acting on them to whoever reads the object.
     */
    private WebProviderVO providerData;

    /**
     * The four helpers are built once in the constructor around the same activity and live as long
     * as this bridge; the getters hand the same instances to script.
     */
    private PhoneCallBridge contactsService;
    private PictureBridge photoService;
    private VoiceBridge voiceService;
    private ImageUploader fileService;

    /**
     * While this is null, navCall still parses its JSON but delivers nothing.
     */
    private NavMenuListener navListener;
    private ShareResultListener shareListener;

    public JsBridge(AssistantActivity activity, WebProviderVO providerData) {
        this.activity = activity;
        this.providerData = providerData;
        contactsService = new PhoneCallBridge(activity);
        photoService = new PictureBridge(activity);
        voiceService = new VoiceBridge(activity);
        fileService = new ImageUploader(activity);
    }

    public void setNavListener(NavMenuListener listener) {
        this.navListener = listener;
    }

    public void setShareListener(ShareResultListener listener) {
        shareListener = listener;
    }

    /**
     * Reads the stored login result from the config preferences; a missing or empty value yields
     * an empty string, otherwise the stored text is passed through CryptoUtils.decrypt before it
     * is returned to script.
     */
    @JavascriptInterface
    public String getUserDefaultsData() {
        String value = AppFileUtils.getConfigPreferences(activity).getString("login_result", null);
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return CryptoUtils.decrypt(value);
    }

    @JavascriptInterface
    public void navCall(final String btnJson) {
        // Parsing happens on the script thread; only the listener call is moved to the main
        // thread, because the listener may touch views.
        final WebTitleMenu menu = JsonUtils.fromJson(btnJson, WebTitleMenu.class);
        if (navListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    navListener.onMenuSelected(menu);
                }
            });
        }
    }

    /**
     * Called by the host, not by script, to stop the call tracking that the contacts helper may
     * have started.
     */
    public void releaseContactsService() {
        contactsService.stopCallTracking();
    }

    @JavascriptInterface
    public void goFinish() {
        // The no-argument overload closes only this activity; the int overload below closes a
        // range of screens through the occasion stack instead.
        activity.finish();
    }

    @JavascriptInterface
    public void goFinish(int postion) {
        activity.getOccasionStack().finishFrom(postion);
    }

    @JavascriptInterface
    public void prepareGoBack(int prepareGoBackNum) {
        // Only records the count; nothing navigates here, so a later back action has to read
        // prepareGoBackNum from the provider data.
        providerData.prepareGoBackNum = prepareGoBackNum;
    }

    @JavascriptInterface
    public void pageBack(int postion) {
        // Only a position of 1 marks the result as OK for the caller; any other value finishes
        // with whatever result was already set, which is RESULT_CANCELED unless something set one
        // earlier.
        if (postion == 1) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }

    @JavascriptInterface
    public void proPageBack(boolean needRefresh, int postion) {
        // The page counts positions one higher than the occasion stack does; for example
        // proPageBack(true, 3) calls finishFrom(2, true).
        activity.getOccasionStack().finishFrom(postion - 1, needRefresh);
    }

    @JavascriptInterface
    public void gobackToUndo() {
        // Sets the go-back-to-undo tag without touching isRefresh or closing anything.
        providerData.tagGoBackToUndo = "TAG_GOBACK_TO_UNDO";
    }

    @JavascriptInterface
    public void gobackToUndo(int isRefresh) {
        providerData.isRefresh = isRefresh;
        providerData.tagGoBackToUndo = "TAG_GOBACK_TO_UNDO";
    }

    @JavascriptInterface
    public void gobackToUndo(int isRefresh, int proLevel) {
        providerData.isRefresh = isRefresh;
        providerData.tagGoBackToUndo = "TAG_GOBACK_TO_UNDO";
        // The refresh flag passed on is true only for isRefresh equal to 1; a value such as 2 is
        // stored in providerData but closes the screens without a refresh.
        activity.getOccasionStack().finishFrom(proLevel, isRefresh == 1);
    }

    /**
     * 跳转到开单确认页面
     */
    @JavascriptInterface
    public void jumpToCarSale(String customerID) {
        // The argument is a JSON object with an "ID" key despite its name; getString throws when
        // the key is missing or the text is not JSON, the exception is caught, and the receipt
        // screen still opens, just without memberId.
        Intent intent = new Intent(activity, CarSaleReceiptActivity.class);
        try {
            JSONObject jsonObj = new JSONObject(customerID);
            String ID = jsonObj.getString("ID");
            intent.putExtra("memberId", ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The receipt screen is always told it was opened from source 2 by this path.
        intent.putExtra("from", 2);
        activity.startActivity(intent);
    }

    /**
     * 跳转到Native页面
     */
    @JavascriptInterface
    public void jumpToNativePage(String data) {
        // Empty input is ignored; otherwise pageName picks the target screen, and an unknown or
        // missing name leaves intent null so nothing starts.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(data);
            // optString returns an empty string rather than null for a missing key, so the switch
            // below is safe and falls to default.
            String pageName = jsonObj.optString("pageName");
            JSONObject params = jsonObj.optJSONObject("params");
            Intent intent = null;
            // Stays -1 for screens that need no result; any other value switches the launch to
            // startActivityForResult.
            int requestCode = -1;
            switch (pageName) {
                // carDetail and saleBillDetail open the same screen under the same extra key but
                // read the id from different param names.
                case "carDetail":
                    intent = new Intent(activity, OrderConfirmActivity.class);
                    if (params != null) {
                        String orderId = params.optString("orderID");
                        intent.putExtra("orderID", orderId);
                    }
                    break;
                case "EasAddTestDrive":
                    intent = new Intent(activity, DriveAddActivity.class);
                    if (params != null) {
                        // 与H5页面共用的请求码
                        requestCode = 153;
                        IntentCustomer customer = new IntentCustomer();
                        // Each field comes from an upper-case key; a missing key leaves the field
                        // as an empty string, not null.
                        customer.customerId = params.optString("CUSTOMERID");
                        customer.customerName = params.optString("CUSTOMERNAME");
                        customer.phone = params.optString("PHONE");
                        customer.buyAutoOppoNumber = params.optString("BUYAUTOOPPONUMBER");
                        customer.buyAutoOppoId = params.optString("BUYAUTOOPPOID");
                        customer.personId = params.optString("PERSONID");
                        customer.personName = params.optString("PERSONNAME");
                        customer.oppoStageId = params.optString("OPPOSTAGEID");
                        customer.oppoStageName = params.optString("OPPOSTAGENAME");
                        customer.reasonId = params.optString("REASONID");
                        customer.reasonName = params.optString("REASONNAME");
                        intent.putExtra("intentCustomer", customer);
                    }
                    break;
                case "saleBillDetail":
                    intent = new Intent(activity, OrderConfirmActivity.class);
                    if (params != null) {
                        String orderId = params.optString("saleBill_ID");
                        intent.putExtra("orderID", orderId);
                    }
                    break;
                case "repairBillDetail":
                    intent = new Intent(activity, RepairReceiptActivity.class);
                    if (params != null) {
                        String repairId = params.optString("repairBill_ID");
                        intent.putExtra("repairID", repairId);
                    }
                    break;
                case "customerDetail":
                    intent = new Intent(activity, MemberDetailActivity.class);
                    if (params != null) {
                        String memberId = params.optString("member_ID");
                        String carId = params.optString("car_ID");
                        intent.putExtra("memberID", memberId);
                        intent.putExtra("carID", carId);
                        // Editing is enabled only when params came with the call.
                        intent.putExtra("isCanEdit", true);
                    }
                    break;
                case "EasCustomerPortrait":
                    intent = new Intent(activity, CustomerPortraitActivity.class);
                    if (params != null) {
                        String memberId = params.optString("CUSTOMERID");
                        intent.putExtra("memberId", memberId);
                    }
                    break;
                case "EasCustomerDetail":
                    intent = new Intent(activity, CustomerDetailActivity.class);
                    if (params != null) {
                        String customerId = params.optString("CUSTOMERID");
                        intent.putExtra("customerId", customerId);
                    }
                    break;
                case "IntentCustomerList":
                    // Unlike most cases, this request code and the type extra are set even when
                    // params are absent.
                    requestCode = 10;
                    intent = new Intent(activity, SelectMemberActivity.class);
                    intent.putExtra("type", 4);
                    break;
                case "EasRepairRecord":
                    intent = new Intent(activity, RepairRecordActivity.class);
                    if (params != null) {
                        String vehicleId = params.optString("VEHICLEID");
                        String plateNumber = params.optString("PLATENUMBER");
                        intent.putExtra("vehicleId", vehicleId);
                        intent.putExtra("plateNumber", plateNumber);
                    }
                    break;
                case "EasCarOrder":
                    intent = new Intent(activity, OrderBaseInfoActivity.class);
                    if (params != null) {
                        requestCode = REQUEST_ORDER_BASE;
                        // The whole params object is parsed as a WishList, and the extra is added
                        // only when the parse yields an object.
                        WishList wishList = JsonUtils.fromJson(params.toString(), WishList.class);
                        if (wishList != null) {
                            intent.putExtra("resultData", wishList);
                        }
                        intent.putExtra("tag_eas_order_from", "2");
                        // The same origin tag goes into both the intent and the occasion stack, so
                        // later screens in the stack can read it without this intent.
                        activity.getOccasionStack().putParam("tag_eas_order_from", "2");
                    }
                    break;
                case "VisitRegistration":
                    intent = new Intent(activity, RegistrationAddActivity.class);
                    if (params != null) {
                        requestCode = REQUEST_REGISTRATION;
                        Registration registration = JsonUtils.fromJson(params.toString(), Registration.class);
                        if (registration != null) {
                            // After the generic parse, comeVisitType is taken from
                            // COMEVISITTYPEID, replacing whatever the parse put there.
                            registration.comeVisitType = params.optString("COMEVISITTYPEID");
                            intent.putExtra("resultData", registration);
                        }
                    }
                    break;
                case "EasRepairSettlement":
                    intent = new Intent(activity, SettlementOrderDetailActivity.class);
                    if (params != null) {
                        String id = params.optString("ID");
                        intent.putExtra("id", id);
                    }
                    break;
                case "EasCarSaleDetail":
                    // Fully qualified because this OrderConfirmActivity lives in a different
                    // package from the imported one; note the lower-case orderId key here versus
                    // orderID above.
                    intent = new Intent(activity, com.dornemex.ats.serviceassistant.presale.carsale.activity.OrderConfirmActivity.class);
                    if (params != null) {
                        String orderId = params.optString("ORDERID");
                        // optInt yields 0 when COMEFROM is missing or not numeric.
                        int comeFrom = params.optInt("COMEFROM");
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("comeFrom", comeFrom);
                    }
                    break;
                case "EASCarCalculator": //车辆金融观察页
                    requestCode = 153;
                    intent = new Intent(activity, AddCarCalculatorActivity.class);
                    if (params != null) {
                        // The calculator screen gets the raw params JSON text and parses it
                        // itself.
                        intent.putExtra("h5_json", params.toString());
                        intent.putExtra("from", 1);
                    }
                    break;
                case "EASCarCalculatorList": //车辆金融观察页
                    requestCode = 153;
                    intent = new Intent(activity, CalculatorRecordListActivity.class);
                    if (params != null) {
                        intent.putExtra("oppoId", params.toString());
                        intent.putExtra("from", 1);
                    }
                    break;
                case "AgreementDetail":
                    intent = new Intent(activity, AgreementDetailActivity.class);
                    if (params != null) {
                        String orderid = params.optString("ORDERID");
                        intent.putExtra("id", orderid);
                    }
                    break;
                default:
                    break;
            }
            // With the default case intent stays null, so an unknown page name simply does
            // nothing.
            if (intent != null) {
                if (requestCode != -1) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
            }
        } catch (JSONException e) {
            // Only the outer JSONObject constructor can throw here, since the opt getters never
            // do; malformed input therefore means no navigation at all.
            e.printStackTrace();
        }
    }

    /**
     * 跳转到相应的EAS菜单
     */
    @JavascriptInterface
    public void jumpToPage(String jumpUrl) {
        // The page path is normalised with stripLeadingSlash and then appended to the root URL
        // from AppPrefs.
        String method = AppFileUtils.stripLeadingSlash(jumpUrl);

        if (method != null && method.contains("customerInfo.html")) {
            // The phone-call monitor is registered only for paths containing customerInfo.html,
            // with the contacts helper as its target.
            PhoneCallMonitor.register(activity, null, contactsService);
        }

        String fullUrl = AppPrefs.getRootUrl() + method;
        Intent intent;
        // The environment check picks which web activity class hosts the page; both branches show
        // the navigation bar.
        if (AppPrefs.isOfficialEnv(activity)) {
            intent = new Intent(activity, EasSaleAssistantActivity.class);
            intent.putExtra("isNaviShow", true);
        } else {
            intent = new Intent(activity, SaleAssistantActivity.class);
            intent.putExtra("isNaviShow", true);
        }

        intent.putExtra("url", fullUrl);
        // Every web-to-web jump uses request code 153, the same code several native pages use, so
        // the host cannot tell them apart by code alone.
        activity.startActivityForResult(intent, 153);
    }

    @Deprecated
    @JavascriptInterface
    public void jumpToPage(String jumpUrl, int isHideTitle) {
        String method = AppFileUtils.stripLeadingSlash(jumpUrl);
        String fullUrl = AppPrefs.getRootUrl() + method;
        Intent intent;
        if (AppPrefs.isOfficialEnv(activity)) {
            intent = new Intent(activity, EasSaleAssistantActivity.class);
        } else {
            intent = new Intent(activity, SaleAssistantActivity.class);
        }
        // An isHideTitle of 0 shows the bar and any other value hides it; unlike the one-argument
        // overload, no phone-call monitor is registered.
        intent.putExtra("isNaviShow", isHideTitle == 0);
        intent.putExtra("url", fullUrl);
        activity.startActivityForResult(intent, 153);
    }

    /**
     * 跳转到相应的EAS菜单
     */
    @JavascriptInterface
    public void fromH5ToH5(String jsonObject) {

        // Empty input is ignored; otherwise JUMPURL is resolved against the root URL the same way
        // jumpToPage does.
        if (TextUtils.isEmpty(jsonObject))
            return;
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonObject);
            String jumpUrl = jsonObj.optString("JUMPURL");
            String title = jsonObj.optString("TITLE");
            String isNaviShow = jsonObj.optString("SHOWTITLE");
            int isHorizontal = jsonObj.optInt("ISHORIZONTAL");
            String method = AppFileUtils.stripLeadingSlash(jumpUrl);
            String fullUrl = AppPrefs.getRootUrl() + method;
            Intent intent;
            if (AppPrefs.isOfficialEnv(activity)) {
                intent = new Intent(activity, EasSaleAssistantActivity.class);
            } else {
                intent = new Intent(activity, SaleAssistantActivity.class);
            }
            intent.putExtra("url", fullUrl);
            intent.putExtra("title", title);
            // The flag is inverted: SHOWTITLE equal to "1" hides the navigation bar, and any other
            // value, including a missing key, shows it.
            intent.putExtra("isNaviShow", "1".equals(isNaviShow) ? false : true);
            // optInt gives 0 when ISHORIZONTAL is absent, and the value is passed on unchanged for
            // the target screen to interpret.
            intent.putExtra("isHorizontal", isHorizontal);
            activity.startActivityForResult(intent, 153);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds the discount detail page URL from the saved person id, the saved company and the ids
     * in the JSON; if no company is stored, nothing opens.
     */
    @JavascriptInterface //获取折扣页面用到的参数
    public void getSelectJsonstring(String jsonObject) {

        JSONObject jsonObj = null;
        if (TextUtils.isEmpty(jsonObject))
            return;
        try {
            jsonObj = new JSONObject(jsonObject);
            String ACCOUNT = jsonObj.optString("ACCOUNT");
            String ACCOUNTID = jsonObj.optString("ACCOUNTID");
            String ID = jsonObj.optString("ID");
            String title = jsonObj.optString("TITLE");
            Intent intent;
            // This path always uses SaleAssistantActivity, without the environment check that the
            // other web jumps make.
            intent = new Intent(activity, SaleAssistantActivity.class);
            Company company = AppPrefs.loadCompany(activity);
            if (company != null) {
                // UrlConstants.buildUrl gets type 2, the page name and a query string whose parts
                // are joined in the order shown, each beginning with an ampersand.
                String url = UrlConstants.buildUrl(2, "discountInfoDetail.html", "&PERSONID=" + AppPrefs.getPersonId() + "&COMPANYID=" + company.orgunitId + "&EASNUMBER=" + company.controlId + "&ACCOUNTID=" + ACCOUNTID + "&ACCOUNT=" + ACCOUNT + "&ID=" + ID);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                intent.putExtra("isNaviShow", true);
                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public PhoneCallBridge getContactsService() {
        return contactsService;
    }

    @JavascriptInterface
    public PictureBridge getPhotoService() {
        return photoService;
    }

    @JavascriptInterface
    public VoiceBridge getVoiceService() {
        return voiceService;
    }

    @JavascriptInterface
    public ImageUploader.UploadResult uploadFile(String picId) {
        // Delegates to the upload helper and returns its result object to the script directly.
        return fileService.upload(picId);
    }

    @JavascriptInterface
    public void getCustInfo(String jsonObject) {
        // getCustInfo, getModelData, getConsultant and setConsultantInfo share one pattern: copy
        // fixed keys into a result intent, set RESULT_OK and close this screen, so the opener
        // receives the values in its own onActivityResult.
        JSONObject jsonObj = null;
        if (TextUtils.isEmpty(jsonObject))
            return;
        try {
            jsonObj = new JSONObject(jsonObject);
            // Missing keys become empty strings, so the caller always receives all three extras.
            String NAME = jsonObj.optString("NAME");
            String PHONE = jsonObj.optString("PHONE");
            String CUSTOMERID = jsonObj.optString("CUSTOMERID");
            Intent intent = new Intent();
            intent.putExtra("NAME", NAME);
            intent.putExtra("PHONE", PHONE);
            intent.putExtra("CUSTOMERID", CUSTOMERID);
            // The result must be set before finish, or the caller would not receive the extras.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getModelData(String jsonObject) {
        JSONObject jsonObj = null;
        if (TextUtils.isEmpty(jsonObject))
            return;
        try {
            jsonObj = new JSONObject(jsonObject);
            String BRANDID = jsonObj.optString("BRANDID");
            String SERIESID = jsonObj.optString("SERIESID");
            String MODELID = jsonObj.optString("MODELID");
            String BRANDNAME = jsonObj.optString("BRANDNAME");
            String SERIESNAME = jsonObj.optString("SERIESNAME");
            String MODELNAME = jsonObj.optString("MODELNAME");
            Intent intent = new Intent();
            intent.putExtra("BRANDID", BRANDID);
            intent.putExtra("SERIESID", SERIESID);
            intent.putExtra("MODELID", MODELID);
            intent.putExtra("BRANDNAME", BRANDNAME);
            intent.putExtra("SERIESNAME", SERIESNAME);
            intent.putExtra("MODELNAME", MODELNAME);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getConsultant(String jsonObject) {
        JSONObject jsonObj = null;
        if (TextUtils.isEmpty(jsonObject))
            return;
        try {
            jsonObj = new JSONObject(jsonObject);
            String FORWORDPERSONID = jsonObj.optString("FORWORDPERSONID");
            String FORWORDORGUNITID = jsonObj.optString("FORWORDORGUNITID");
            Intent intent = new Intent();
            intent.putExtra("FORWORDPERSONID", FORWORDPERSONID);
            intent.putExtra("FORWORDORGUNITID", FORWORDORGUNITID);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void setConsultantInfo(String jsonObject) {
        JSONObject jsonObj = null;
        if (TextUtils.isEmpty(jsonObject))
            return;
        try {
            jsonObj = new JSONObject(jsonObject);
            String PERSONID = jsonObj.optString("PERSONID");
            String PERSONNAME = jsonObj.optString("PERSONNAME");
            Intent intent = new Intent();
            intent.putExtra("PERSONID", PERSONID);
            intent.putExtra("PERSONNAME", PERSONNAME);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void setVehicleInfo(String jsonObject) {

        if (TextUtils.isEmpty(jsonObject)) {
            return;
        }
        // Parses the JSON into a VehicleBean and leaves it to finishWithData to pass the object
        // back and close the screen.
        VehicleBean vehicleBean = JsonUtils.fromJson(jsonObject, VehicleBean.class);
        activity.finishWithData(vehicleBean);

    }

    @JavascriptInterface
    public void setBrandInfo(String jsonObject) {

        if (TextUtils.isEmpty(jsonObject)) {
            return;
        }
        // Same flow as setVehicleInfo, with the JSON parsed as an EasBrand.
        EasBrand easBrand = JsonUtils.fromJson(jsonObject, EasBrand.class);
        activity.finishWithData(easBrand);
    }


    @JavascriptInterface
    public void changeOrientation(boolean isHorizontal) {
        // Runs directly on the script thread, while landscapeAndHideBar makes the same calls on
        // the UI thread.
        if (isHorizontal) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    //隐藏带navigationbar
    @JavascriptInterface
    public void controlNavigationBar(boolean isHidden) {
        ((WebViewActivity) activity).setNaviShow(!isHidden);
        // The visibility flag is set first on the calling thread, so that initTitleBar, run later
        // on the UI thread, builds the bar with the new value.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.initTitleBar();
            }
        });
    }

    @JavascriptInterface
    public void setFullScreen(final boolean isHidden) {
        // The flag is final so the posted Runnable can read it when it runs on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((WebViewActivity) activity).setFullScreen2(isHidden);
            }
        });
    }

    @JavascriptInterface
    public void landscapeAndHideBar(final boolean isHidden) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // All steps run in one UI-thread task in this order: orientation, navigation flag,
                // title-bar rebuild, full screen; true gives landscape with no bar in full screen,
                // and false undoes each step.
                if (isHidden) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                ((WebViewActivity) activity).setNaviShow(!isHidden);
                activity.initTitleBar();
                ((WebViewActivity) activity).setFullScreen2(isHidden);
            }
        });
    }

    @JavascriptInterface
    public void loginSessionOutOfDate() {//登录过期
        // An expired login sends the user to the main activity with no extra data.
        NavigationUtils.startMainActivity(activity, null);
    }

    @JavascriptInterface
    public void switchLoading(boolean showLoading) {//打开或者关闭加载动画
        if (activity != null) {
            if (showLoading) {
                // The loader is made cancelable on every show, so the user can dismiss it even if
                // the page never calls this again with false.
                activity.getLoadingManager().setCancelable(true);
                activity.getLoadingManager().show();
            } else {
                activity.getLoadingManager().dismiss();
            }

        }

    }

    @JavascriptInterface
    public void messageBox(String content) {//弹出框
        if (activity == null || TextUtils.isEmpty(content)) {
            return;
        }
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(content);
            String TOAST = jsonObj.optString("TOAST");
            // optInt gives 0 when LENGTH is missing, and ToastUtils interprets the number as the
            // display length.
            int LENGTH = jsonObj.optInt("LENGTH");
            ToastUtils.show(activity, TOAST, LENGTH);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @JavascriptInterface
    public String getEASVersioNumber() {//获取当前EAS的版本号
        // Returns the app key stored in AppPrefs.
        return AppPrefs.getAppKey();
    }

    @JavascriptInterface
    public String getToken() {//获取当前token
        // Reads the session token from the shared API base parameters at call time, so the page
        // always gets the current value.
        return ApiConfig.getBaseParam("REP_SESSION_TOKEN");
    }


    @JavascriptInterface
    public void copyText(String content) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is fixed; a null content is passed on as is.
        ClipData mClipData = ClipData.newPlainText("tag", content);
        // 将ClipData内容放到系统剪贴板里。
        if (cm != null) {
            cm.setPrimaryClip(mClipData);
        }
    }

    @JavascriptInterface
    public int setBillCache(String dataJsonString) {//保存单据缓存
        // Empty input returns 0 without touching storage; otherwise the count reported by
        // saveFromJson is returned to script.
        if (TextUtils.isEmpty(dataJsonString)) {
            return 0;
        }
        return new BillCacheService(activity, FollowBillCache.class).saveFromJson(dataJsonString);
    }

    @JavascriptInterface
    public int removeBillCache(String oppoId) {//移除缓存
        if (TextUtils.isEmpty(oppoId)) return 0;
        // A cache entry holding only oppoId serves as the key for the delete, and the delete runs
        // through a new batch.
        FollowBillCache cache = new FollowBillCache();
        cache.oppoId = oppoId;
        return new BillCacheService(activity, FollowBillCache.class).newBatch().delete(cache);

    }

    @JavascriptInterface
    public String getBillCache(String oppoId) {//获取key对应的缓存

        // There is no empty check here, so the id goes to queryById unchanged; the page receives
        // the stored JSON text, or null when no entry exists.
        FollowBillCache cache = new BillCacheService(activity, FollowBillCache.class).queryById(oppoId);
        if (cache != null) {
            return cache.dataJsonString;
        } else {
            return null;
        }

    }


    public void onPermissionsResult(int requestCode, String[] permissions) {
        // Event-bus registrations are released before dispatch, so for code 12 the contacts helper
        // is unregistered and then still handles the permission result.
        releaseRequestService(requestCode);
        switch (requestCode) {
            case 11:
            case 12:
                // Codes 11 and 12 go to the contacts helper, codes 21, 22, 30, 31 and 131 to the
                // photo helper and 111 to the voice helper; other codes are ignored.
                getContactsService().handlePermissionResult(requestCode, permissions);
                break;
            case 21:
            case 22:
            case 30:
            case 31:
            case 131:
                getPhotoService().onPermissionGranted(requestCode, permissions);
                break;
            case 111:
                getVoiceService().onPermissionGranted(requestCode, permissions);
                break;
            default:
                break;
        }
    }

    public void onPermissionDenied(int requestCode, String[] permissions) {
        // A denial only releases the event-bus registration; the helpers get no callback, so a
        // pending request is left unanswered.
        releaseRequestService(requestCode);
    }

    private void releaseRequestService(int requestCode) {
        // Only codes 12, 30 and 31 have a registration to drop; every other code is a no-op here.
        switch (requestCode) {
            case 12:
                EventBusHelper.unregister(getContactsService());
                break;
            case 30:
            case 31:
                EventBusHelper.unregister(getPhotoService());
                break;
            default:
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routing matches onPermissionsResult except that 131 and 111 are absent, so those codes,
        // and others such as 153, are not handled by this bridge.
        switch (requestCode) {
            case 11:
            case 12:
                getContactsService().handleActivityResult(requestCode, resultCode, data);
                break;
            case 21:
            case 22:
            case 30:
            case 31:
                getPhotoService().handleActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到微信
     */
    @JavascriptInterface
    public void jumpToWx() {

        PackageManager packageManager = activity.getPackageManager();
        // A null launch intent means the package is not installed, and the call then does nothing.
        Intent weChatIntent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
        if (weChatIntent != null) {
            activity.startActivity(weChatIntent);
        }


    }

    /**
     * 分享到微信
     */
    @JavascriptInterface
    public void shareToWx(String shareJson) {

        // Empty input is ignored; PLATFORM "1" shares to SHARE_MEDIA.WEIXIN, and any other value
        // shares to WEIXIN_CIRCLE.
        if (TextUtils.isEmpty(shareJson))
            return;
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(shareJson);
            String PLATFORM = jsonObj.optString("PLATFORM");
            String SHAREURL = jsonObj.optString("SHAREURL");
            String TITLE = jsonObj.optString("TITLE");
            String DESC = jsonObj.optString("DESC");
            String IMAGEURL = jsonObj.optString("IMAGEURL");
            final String NEWSID = jsonObj.optString("NEWSID");
            String GROUPID = jsonObj.optString("GROUPID");
            String PROMMOTIONID = jsonObj.optString("PROMMOTIONID");
            String PFACCOUNTID = jsonObj.optString("PFACCOUNTID");
            String STATISTICTYPE = jsonObj.optString("STATISTICTYPE");
            final boolean ISLIST = jsonObj.optBoolean("ISLIST");

            // The thumbnail is looked up in the image loader cache by server URL plus IMAGEURL; a
            // cache miss falls back to the bundled default drawable.
            final Bitmap cached = ImageLoaderHelper.getCachedBitmap(ApiConfig.getServerUrl() + IMAGEURL);
            // An immutable copy is shared so the callbacks can recycle it without freeing the
            // bitmap still held by the cache.
            final Bitmap temp = cached != null ? cached.copy(cached.getConfig(), false) : null;
            UMImage imagelocal;
            if (temp != null) {
                imagelocal = new UMImage(activity, temp);//网络分享图片
            } else {
                imagelocal = new UMImage(activity, R.drawable.market_default_car);//默认分享图片
            }
            // SCALE compression is applied to the thumbnail whichever source it came from.
            imagelocal.compressStyle = UMImage.CompressStyle.SCALE;
            if ("1".equals(PLATFORM)) {
                // The share record is saved before the share starts, so it is written even if the
                // user later cancels; platform "1" records type "2" and any other platform records
                // "1".
                activity.getApiService().saveShareRecord(AppPrefs.getEasUrl(), STATISTICTYPE, NEWSID, PFACCOUNTID, "2", PROMMOTIONID, GROUPID);
            } else {
                activity.getApiService().saveShareRecord(AppPrefs.getEasUrl(), STATISTICTYPE, NEWSID, PFACCOUNTID, "1", PROMMOTIONID, GROUPID);
            }
            UMWeb web = new UMWeb(SHAREURL);
            web.setTitle(TITLE);//标题
            web.setThumb(imagelocal);//缩略图
            web.setDescription(DESC);//描述

            new ShareAction(activity).setPlatform("1".equals(PLATFORM) ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                    .withMedia(web)//分享网址
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        // Only a successful share notifies the listener, with the ISLIST and
                        // NEWSID values parsed from the request.
                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            //分享成功的回调
                            if (temp != null) {
                                temp.recycle();
                            }
                            if (shareListener != null) {
                                shareListener.onShareResult(ISLIST, NEWSID);
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            // Error and cancel free the copied bitmap too, so it is recycled on
                            // every outcome, but the listener is not called.
                            if (temp != null) {
                                temp.recycle();
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            if (temp != null) {
                                temp.recycle();
                            }

                        }
                    }).share();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the host to learn which news item was shared and whether it came from a list.
     */
    public interface ShareResultListener {
        void onShareResult(boolean isList, String newsId);
    }

    /**
     * Implemented by the host to act on title-bar menu entries that the page sends through
     * navCall.
     */
    public interface NavMenuListener {
        void onMenuSelected(WebTitleMenu menu);
    }
}
