/*
 * Builds workbench app lists from the per-environment app configuration: getApplets returns the
 * EAS configuration in the official environment and the other configuration otherwise. The
 * filtering and merging methods match user entries to that configuration by number, drop entries
 * whose bornEASVersion is newer than the app key, and copy display fields onto the user's own
 * objects. The mark methods set the isNormal and unread flags in place on an existing list, so
 * callers see the changes through the objects they passed.
 */
package com.dornemex.ats.serviceassistant.home.workapp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.home.entity.AppletsEAS;
import com.dornemex.ats.serviceassistant.home.entity.AppletsFix;
import com.dornemex.ats.serviceassistant.home.entity.WorkApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkAppUtils {

    /**
     * 将列表中项归类到各个group，并按勾选顺序排列
     *
     * @param context
     * @param selectedApps 用户自定义勾选的列表
     * @return 按类别归类的列表
     */
    public static List<WorkApp> mergeByGroup(@NonNull Context context, List<WorkApp> selectedApps) {
        // Null or empty input gives null, while input that matches nothing gives an empty list.
        if (selectedApps == null || selectedApps.isEmpty()) {
            return null;
        }
        List<WorkApp> workApps = new ArrayList<>();
        Map<String, List<WorkApp>> apps = new HashMap<>();
        List<WorkApp> appletsList = getApplets(context);
        for (int i = 0; i < selectedApps.size(); i++) {
            WorkApp selectedApp = selectedApps.get(i);
            for (int j = 0; j < appletsList.size(); j++) {
                WorkApp app = appletsList.get(j);
                if (app.number.equals(selectedApp.number)) {
                    // 不符合登陆的EAS版本过滤掉
                    if (StringUtils.compareVersion(AppPrefs.getAppKey(), app.bornEASVersion) < 0) {
                        // Skips only this configuration entry and keeps scanning, so the selected
                        // app is dropped unless a later entry with the same number passes the
                        // version check.
                        continue;
                    }
                    // 从应用配置copy所有字段到selectedApp
                    copyAppFields(selectedApp, app);
                    List<WorkApp> workAppsInGroup = null;
                    // Apps with an empty group still get their fields copied but are placed in no
                    // group, so they do not appear in the result.
                    if (!TextUtils.isEmpty(selectedApp.group)) {
                        if (apps.containsKey(selectedApp.group) && apps.get(selectedApp.group) != null) {
                            workAppsInGroup = apps.get(selectedApp.group);
                        } else {
                            workAppsInGroup = new ArrayList<>();
                            apps.put(selectedApp.group, workAppsInGroup);
                        }
                        workAppsInGroup.add(selectedApp);
                    }
                    break;
                }
            }
        }
        // Output order comes from getDefaultApps, not from the map: each default entry whose group
        // has members is written as a header followed by that group's apps in selection order.
        // E.g. selections A in g2, B in g1 and C in g2, with defaults ordered g1 then g2, give [g1
        // header, B, g2 header, A, C]. Groups with no matching default entry are left out.
        List<WorkApp> combinedAppList = getDefaultApps(context);
        for (WorkApp combinedApp : combinedAppList) {
            if (apps.containsKey(combinedApp.group)) {
                workApps.add(combinedApp);
                workApps.addAll(apps.get(combinedApp.group));
            }
        }
        return workApps;
    }

    /**
     * 过滤有效的应用类型
     *
     * @param context 上下文
     * @param apps    待过滤的集合
     * @return 过滤后的列表
     */
    public static List<WorkApp> filterAvailableApps(@NonNull Context context, List<WorkApp> apps) {
        if (apps == null || apps.isEmpty()) {
            return null;
        }
        List<WorkApp> selectedApps = new ArrayList<>();
        List<WorkApp> applets = getApplets(context);
        for (int i = 0; i < apps.size(); i++) {
            WorkApp app = apps.get(i);
            for (int j = 0; j < applets.size(); j++) {
                WorkApp applet = applets.get(j);
                // 不符合登陆的EAS版本过滤掉
                if (applet.number.equals(app.number)
                        && StringUtils.compareVersion(AppPrefs.getAppKey(), applet.bornEASVersion) >= 0) {
                    // Fields are copied onto the caller's object, which is then added, so the
                    // returned list shares objects with the input; the first passing configuration
                    // entry wins.
                    copyAppFields(app, applet);
                    selectedApps.add(app);
                    break;
                }
            }
        }
        return selectedApps;
    }

    /**
     * 标记常用应用，复用数据集
     *
     * @param all        总共的应用列表数据集
     * @param normalApps 常用应用列表数据集
     */
    public static void markNormalApps(List<WorkApp> all, List<WorkApp> normalApps) {
        if (normalApps == null || all == null) {
            return;
        }
        for (int i = 0; i < normalApps.size(); i++) {
            WorkApp normalApp = normalApps.get(i);
            for (int j = 0; j < all.size(); j++) {
                // Empty appIds are never matched, and only the first entry with an equal appId is
                // marked; flags that are already set are not cleared.
                if (!TextUtils.isEmpty(normalApp.appId) && normalApp.appId.equals(all.get(j).appId)) {
                    all.get(j).isNormal = true;
                    break;
                }
            }
        }
    }

    /**
     * 标记有未读消息的应用，复用数据集
     *
     * @param apps     总共的应用列表数据集
     * @param messages 接收到的消息列表
     * @return 返回消息列表中是否包含营销类消息，用于刷新营销模块
     */
    public static boolean markUnreadApps(List<WorkApp> apps, List<WorkApp> messages) {
        if (messages == null || apps == null) {
            return false;
        }
        boolean isMarketingUnread = false;
        for (int i = 0; i < messages.size(); i++) {
            WorkApp message = messages.get(i);
            for (int j = 0; j < apps.size(); j++) {
                if (!TextUtils.isEmpty(message.number)) {
                    // A message number starting with marketing also marks the entry numbered
                    // exactly marketing and sets the return flag. The scan for that message stops
                    // at the first exact number match, so only entries before it get the marketing
                    // mark, and the flag stays false when apps is empty.
                    if (message.number.startsWith("marketing")) {
                        if ("marketing".equals(apps.get(j).number)) {
                            apps.get(j).unread = true;
                        }
                        isMarketingUnread = true;
                    }
                    if (message.number.equals(apps.get(j).number)) {
                        apps.get(j).unread = true;
                        break;
                    }
                }
            }
        }
        return isMarketingUnread;
    }

    /**
     * 根据当前环境获取配置的全部应用
     *
     * @param context 上下文
     * @return 配置的全部应用
     */
    public static List<WorkApp> getApplets(@NonNull Context context) {
        return getAppletsByType(context, AppPrefs.isOfficialEnv(context) ? 1 : 0);
    }

    /**
     * 根据环境参数获取相应环境的应用
     */
    public static List<WorkApp> getAppletsByType(@NonNull Context context, int type) {
        // Type 1 selects the EAS configuration; any other value, not only 0, selects the other
        // one.
        if (type == 1) {
            return new AppletsEAS(context).getAppletsList();
        } else {
            return new AppletsFix(context).getAppletsList();
        }
    }

    /**
     * 获取营销中心的应用
     *
     * @param context 上下文
     * @return 营销中心应用列表
     */
    public static List<WorkApp> getMarketingApps(@NonNull Context context) {
        // Uses the same environment choice as getApplets, applied to the marketing list.
        if (AppPrefs.isOfficialEnv(context)) {
            return new AppletsEAS(context).getMarketingList();
        } else {
            return new AppletsFix(context).getMarketingList();
        }
    }

    /**
     * 以固定排列顺序生成符合应用格式的列表
     *
     * @param context 上下文
     */
    private static List<WorkApp> getDefaultApps(@NonNull Context context) {
        List<WorkApp> apps = new ArrayList<>();
        // 获取标准化的应用列表
        if (AppPrefs.isOfficialEnv(context)) {
            // The entry order here fixes the group order in mergeByGroup; the official list has
            // five entries and the other has six, each built with 1 or 0 to match the environment.
            apps.add(new WorkApp(1, "1"));
            apps.add(new WorkApp(1, "2"));
            apps.add(new WorkApp(1, "5"));
            apps.add(new WorkApp(1, "3"));
            apps.add(new WorkApp(1, "4"));
        } else {
            apps.add(new WorkApp(0, "1"));
            apps.add(new WorkApp(0, "2"));
            apps.add(new WorkApp(0, "3"));
            apps.add(new WorkApp(0, "4"));
            apps.add(new WorkApp(0, "6"));
            apps.add(new WorkApp(0, "5"));
        }
        return apps;
    }

    /**
     * 复制配置中应用的字段到目标应用中，包含：
     * uri
     * drawableID
     * clazz
     * name
     * belong
     * bornVersion
     * bornEASVersion
     *
     * @param receiver 接收字段的应用
     * @param supplier 被复制字段的应用
     */
    private static void copyAppFields(WorkApp receiver, WorkApp supplier) {
        // Only these seven fields are overwritten; number, group, appId, count and the isNormal
        // and unread flags keep the receiver's values.
        receiver.uri = supplier.uri;
        receiver.drawableID = supplier.drawableID;
        receiver.clazz = supplier.clazz;
        receiver.name = supplier.name;
        receiver.belong = supplier.belong;
        receiver.bornVersion = supplier.bornVersion;
        receiver.bornEASVersion = supplier.bornEASVersion;
    }
}
