/*
 * Turns home-screen entries into launch intents: work apps, shortcuts and tasks each map either to
 * a native activity or to a web-page activity whose URL comes from UrlConstants.buildUrl with a
 * PERSONID parameter read from AppPrefs. The two start methods share buildWorkAppIntent and then
 * choose between startActivityForResult and startActivity. The three public build methods switch
 * on fixed id strings and return null for an empty or unmatched id, so callers must check the
 * result. Several branches also post a WorkBenchRefreshEvent on the default EventBus while the
 * intent is being built, before anything is started.
 */
package com.dornemex.ats.serviceassistant.home.workapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.aftersale.bookstorage.activity.BookAddActivity;
import com.dornemex.ats.serviceassistant.aftersale.quick.activity.QuickRepairActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.RepairBillHeaderActivity;
import com.dornemex.ats.serviceassistant.carsale.sales.activity.CarSaleReceiptActivity;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.general.html.activity.SaleAssistantActivity;
import com.dornemex.ats.serviceassistant.home.activity.AppletAllActivity;
import com.dornemex.ats.serviceassistant.home.activity.MainActivity;
import com.dornemex.ats.serviceassistant.home.entity.Shortcut;
import com.dornemex.ats.serviceassistant.home.entity.Task;
import com.dornemex.ats.serviceassistant.home.entity.WorkApp;
import com.dornemex.ats.serviceassistant.presale.audit.activity.AuditListActivity;
import com.dornemex.ats.serviceassistant.presale.book.activity.RepairBookBaseActivity;
import com.dornemex.ats.serviceassistant.presale.book.activity.RepairBookListActivity;
import com.dornemex.ats.serviceassistant.presale.carsale.activity.OrderBaseInfoActivity;
import com.dornemex.ats.serviceassistant.presale.customer.activity.CustomerEditActivity;
import com.dornemex.ats.serviceassistant.presale.drive.activity.DriveAddActivity;
import com.dornemex.ats.serviceassistant.presale.drive.activity.DriveListActivity;
import com.dornemex.ats.serviceassistant.presale.process.activity.ApprovalListActivity;
import com.dornemex.ats.serviceassistant.presale.registration.activity.RegistrationAddActivity;
import com.dornemex.ats.serviceassistant.presale.registration.activity.RegistrationListActivity;
import com.dornemex.ats.serviceassistant.presale.settlement.activity.SettlementListActivity;
import com.dornemex.ats.serviceassistant.presale.visit.activity.DefeatVisitListActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Every member is static and no state is kept between calls; each call reads the person, user and
 * company from AppPrefs as it runs.
 */
public class AppNavigator {

    /**
     * The for-result path is taken for AppletAllActivity even when requestCode is 0, so that
     * screen can report back to onActivityResult with code 0. Any other target uses it only for a
     * nonzero requestCode.
     */
    public static void startAppFromActivity (
            @NonNull Activity activity,
            @NonNull WorkApp workApp, int requestCode) {

        // A work app with no target class has nothing to launch, so the call is silently ignored.
        if (workApp.clazz == null) {
            return;
        }

        Intent intent = buildWorkAppIntent(activity, workApp);

        if (workApp.clazz == AppletAllActivity.class || requestCode != 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Makes the same launch decision as startAppFromActivity, but the fragment starts the intent,
     * so a result comes back to the fragment's own onActivityResult rather than to its host
     * activity's.
     */
    public static void startAppFromFragment (
            @NonNull Fragment fragment,
            @NonNull WorkApp workApp, int requestCode) {

        // The fragment may be detached, in which case getContext() yields no context, so nothing is
        // launched rather than building an intent on null.
        if (workApp.clazz == null || fragment.getContext() == null) {
            return;
        }

        Intent intent = buildWorkAppIntent(fragment.getContext(), workApp);

        if (workApp.clazz == AppletAllActivity.class || requestCode != 0) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivity(intent);
        }
    }

    /**
     * 构建快捷入口的默认意图
     */
    public static Intent buildShortcutIntent(Context context, Shortcut shortcut) {

        // TextUtils.isEmpty also catches null, which the string switch below would otherwise throw
        // on. An empty id and an id matching no case both yield null.
        if (TextUtils.isEmpty(shortcut.shortcutApplicationId)) {
            return null;
        }

        Intent intent = null;
        // Four ids open SaleAssistantActivity with a page URL built with 0 as buildUrl's first
        // argument: two of them append PERSONID and two pass null parameters. The other four open
        // native screens with no extras. Unlike buildWebIntent, no title or isNaviShow extra is
        // set here.
        switch (shortcut.shortcutApplicationId) {
            case "7ff96cb1-dc47-11ea-b650-005056b6de6a":
                intent = new Intent(context, SaleAssistantActivity.class);
                intent.putExtra("url", UrlConstants.buildUrl(0, "addBusiness.html", null));
                break;

            case "ccbc7ced-dc47-11ea-b650-005056b6de6a":
                intent = new Intent(context, RepairBillHeaderActivity.class);
                break;

            case "b4f9a2d6-dc47-11ea-b650-005056b6de6a":
                intent = new Intent(context, CarSaleReceiptActivity.class);
                break;

            case "96586e55-dc47-11ea-b650-005056b6de6a":
                intent = new Intent(context, QuickRepairActivity.class);
                break;

            case "c262a841-dc47-11ea-b650-005056b6de6a":
                intent = new Intent(context, BookAddActivity.class);
                break;

            case "8c71c8e5-dc47-11ea-b650-005056b6de6a":
                intent = new Intent(context, SaleAssistantActivity.class);
                intent.putExtra("url", UrlConstants.buildUrl(0, "comeRecordEdit.html",
                        "&PERSONID=" + AppPrefs.getPersonId()));
                break;

            case "a0cf7414-dc47-11ea-b650-005056b6de6a":
                intent = new Intent(context, SaleAssistantActivity.class);
                intent.putExtra("url", UrlConstants.buildUrl(0, "driveTestEdit.html",
                        "&PERSONID=" + AppPrefs.getPersonId()));
                break;

            case "5e96e078-dc46-11ea-b650-005056b6de6a":
                intent = new Intent(context, SaleAssistantActivity.class);
                intent.putExtra("url", UrlConstants.buildUrl(0, "addCustomer.html", null));
                break;

            default:
                break;
        }

        return intent;
    }

    /**
     * Maps a task id to a native list screen or a web page. Web pages go through buildWebIntent,
     * so the host activity depends on AppPrefs.isOfficialServer, and their URLs carry FROM=task.
     * The registration and settlement lists get an int FROM extra of 1 instead.
     */
    public static Intent buildTaskIntent(Context context, Task task) {
        if (TextUtils.isEmpty(task.taskId)) {
            return null;
        }

        Intent intent = null;
        switch (task.taskId) {
            case "ab70e2af-dc62-11ea-b650-005056b6de6a":
                intent = new Intent(context, DefeatVisitListActivity.class);
                break;

            case "809348db-dc62-11ea-b650-005056b6de6a":
                intent = new Intent(context, RegistrationListActivity.class);
                intent.putExtra("FROM", 1);
                break;

            case "ba131145-dc62-11ea-b650-005056b6de6a":
                // Parameters are joined by plain concatenation; for example person P, EAS company
                // E and company name N give "&PERSONID=P&FROM=task&EASCOMPANYID=E&COMPANYNAME=N".
                String urlParams = "&PERSONID=" + AppPrefs.getPersonId() + "&FROM=task";
                // 同 repair_query 工作应用中对Eas多企业的处理逻辑
                urlParams += "&EASCOMPANYID=" + AppPrefs.loadUser(context).easCompanyId
                        + "&COMPANYNAME=" + AppPrefs.loadCompany(context).orgunitName;
                intent = buildWebIntent(context, UrlConstants.buildUrl(1, "undoneOrder.html", urlParams),
                        "维修记录", true);
                // Set after buildWebIntent returns, because that helper only sets isNaviShow, url
                // and title.
                intent.putExtra("isWebFirstEnter", true);
                // The refresh event is posted as soon as the intent is built, whether or not the
                // caller goes on to start it.
                EventBus.getDefault().post(new MainActivity.WorkBenchRefreshEvent(true));
                break;

            case "c16175bd-dc62-11ea-b650-005056b6de6a":
                intent = new Intent(context, SettlementListActivity.class);
                intent.putExtra("FROM", 1);
                break;

            case "5b75a7a2-dc62-11ea-b650-005056b6de6a":
                intent = new Intent(context, ApprovalListActivity.class);
                break;

            case "6fe1edd4-dc62-11ea-b650-005056b6de6a":
                String CarSaleUrlParams = "&PERSONID=" + AppPrefs.getPersonId() + "&FROM=task";
                intent = buildWebIntent(context, UrlConstants.buildUrl(1, "opportunity.html", CarSaleUrlParams), "商机", true);
                EventBus.getDefault().post(new MainActivity.WorkBenchRefreshEvent(true));
                break;

            case "b26f15dc-dc62-11ea-b650-005056b6de6a":
                intent = new Intent(context, RepairBookListActivity.class);
                break;

            case "9548989f-dc62-11ea-b650-005056b6de6a":
                String TaskUrlParams = "&PERSONID=" + AppPrefs.getPersonId() + "&FROM=task";
                // Unlike the other two web tasks, the action-plan branch posts no refresh event.
                intent = buildWebIntent(context, UrlConstants.buildUrl(1, "actionPlan.html", TaskUrlParams), "行动计划", true);
                break;

            case "9c077cc5-dc62-11ea-b650-005056b6de6a":
                intent = new Intent(context, DriveListActivity.class);
                break;

            case "a3cae321-dc62-11ea-b650-005056b6de6a":
                intent = new Intent(context, AuditListActivity.class);
                break;
            default:
                break;
        }

        return intent;
    }

    /**
     * Covers the same eight shortcut ids as buildShortcutIntent but maps them to different
     * targets: native edit screens, or EasSaleAssistantActivity pages with an explicit title and 1
     * as buildUrl's first argument. An empty or unknown id yields null.
     */
    public static Intent buildShortcutEditIntent(Context context, Shortcut shortcut) {

        if (TextUtils.isEmpty(shortcut.shortcutApplicationId)) {
            return null;
        }

        Intent intent = null;
        // Only the EasSaleAssistantActivity branches post a refresh event here; the native
        // branches return the intent with no side effect.
        switch (shortcut.shortcutApplicationId) {
            case "7ff96cb1-dc47-11ea-b650-005056b6de6a":
                intent = new Intent(context, EasSaleAssistantActivity.class);
                intent.putExtra("url", UrlConstants.buildUrl(1, "opportunityAdd.html", "&PERSONID=" + AppPrefs.getPersonId()));
                intent.putExtra("title", "商机登记");
                EventBus.getDefault().post(new MainActivity.WorkBenchRefreshEvent(true));
                break;
            case "8c71c8e5-dc47-11ea-b650-005056b6de6a":
                //请客登记
                intent = new Intent(context, RegistrationAddActivity.class);
                break;
            case "a0cf7414-dc47-11ea-b650-005056b6de6a":
                //试驾登记
                intent = new Intent(context, DriveAddActivity.class);
                break;
            case "5e96e078-dc46-11ea-b650-005056b6de6a":
                //新增客户
                intent = new Intent(context, CustomerEditActivity.class);
                break;
            case "96586e55-dc47-11ea-b650-005056b6de6a":
                intent = new Intent(context, EasSaleAssistantActivity.class);
                intent.putExtra("url", UrlConstants.buildUrl(1, "addCustomer.html", null));
                intent.putExtra("title", "新增意向跟进");
                EventBus.getDefault().post(new MainActivity.WorkBenchRefreshEvent(true));
                break;
            case "c262a841-dc47-11ea-b650-005056b6de6a":
                // 预约
                intent = new Intent(context, RepairBookBaseActivity.class);
                intent.putExtra("type", 0);
                break;
            case "ccbc7ced-dc47-11ea-b650-005056b6de6a":
                intent = new Intent(context, EasSaleAssistantActivity.class);
                // Adds the same EAS company and company-name parameters, and the same
                // isWebFirstEnter flag, that buildWorkAppIntent gives the repair_query and
                // repair_add work apps.
                String paramsOfEas = "&PERSONID=" + AppPrefs.getPersonId() + "&EASCOMPANYID=" + AppPrefs.loadUser(context).easCompanyId +
                        "&COMPANYNAME=" + AppPrefs.loadCompany(context).orgunitName;
                intent.putExtra("isWebFirstEnter", true);
                intent.putExtra("url", UrlConstants.buildUrl(1, "repairOrder.html", paramsOfEas));
                intent.putExtra("title", "维修工单");
                EventBus.getDefault().post(new MainActivity.WorkBenchRefreshEvent(true));
                break;
            case "b4f9a2d6-dc47-11ea-b650-005056b6de6a":
                intent = new Intent(context, OrderBaseInfoActivity.class);
                break;
            default:
                break;
        }

        return intent;
    }
    /**
     * 构建Web 意图
     *
     * @param context       上下文
     * @param url           地址
     * @param title         标题
     * @param isNaviVisible 导航栏是否显示
     * @return 意图
     */
    public static Intent buildWebIntent(Context context, String url, String title, boolean isNaviVisible) {
        Intent intent = null;
        // Only the server choice in AppPrefs decides the target activity. Both targets receive the
        // same three extras, so callers get a usable intent either way.
        if (AppPrefs.isOfficialServer()) {
            intent = new Intent(context, EasSaleAssistantActivity.class);
        } else {
            intent = new Intent(context, SaleAssistantActivity.class);
        }
        intent.putExtra("isNaviShow", isNaviVisible);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * The intent always targets the work app's own class. Only the two web-page activities get
     * extras; any other class gets a bare intent.
     */
    private static Intent buildWorkAppIntent(@NonNull Context context, @NonNull WorkApp workaApp) {
        Intent intent = new Intent(context, workaApp.clazz);

        // H5页面都需要人员参数
        String h5ParamsOfBMS = "&PERSONID=" + AppPrefs.getPersonId();

        // For SaleAssistantActivity the URL is always built with 0 as the first argument, and the
        // app number is not consulted.
        if (workaApp.clazz == SaleAssistantActivity.class) {
            String url = UrlConstants.buildUrl(0, workaApp.uri, h5ParamsOfBMS);
            intent.putExtra("isNaviShow", true);
            intent.putExtra("url", url);
            intent.putExtra("title", workaApp.name);
        } else if (workaApp.clazz == EasSaleAssistantActivity.class) {
            // An app with no number (the old bench's to-do) opens its page on URL base 1.
            String url = UrlConstants.buildUrl(1, workaApp.uri, h5ParamsOfBMS);
            // The number picks buildUrl's first argument: business_Report gives 2, bi gives 3, and
            // anything else gives 1. For example, number "bi" with uri u gives buildUrl(3, u,
            // "&PERSONID=…").
            if (!TextUtils.isEmpty(workaApp.number)) {
                switch (workaApp.number) {
                    case "business_Report":
                        url = UrlConstants.buildUrl(2, workaApp.uri, h5ParamsOfBMS);
                        break;
                    case "bi":
                        url = UrlConstants.buildUrl(3, workaApp.uri, h5ParamsOfBMS);
                        break;
                    // 维修查询与新增需要带上Eas公司参数
                    case "repair_query":
                    case "repair_add":
                        intent.putExtra("isWebFirstEnter", true);
                        // The EAS parameters are appended to h5ParamsOfBMS before the URL is
                        // rebuilt, so the query carries PERSONID first, then EASCOMPANYID and
                        // COMPANYNAME.
                        h5ParamsOfBMS += "&EASCOMPANYID=" + AppPrefs.loadUser(context).easCompanyId
                                + "&COMPANYNAME=" + AppPrefs.loadCompany(context).orgunitName;
                        url = UrlConstants.buildUrl(1, workaApp.uri, h5ParamsOfBMS);
                        break;
                    default:
                        url = UrlConstants.buildUrl(1, workaApp.uri, h5ParamsOfBMS);
                        break;
                }
            }
            // These three extras are set for every EasSaleAssistantActivity app, after the number
            // switch has settled the URL.
            intent.putExtra("isNaviShow", true);
            intent.putExtra("url", url);
            intent.putExtra("title", workaApp.name);
        }

        return intent;
    }


}
