/*
 * Static helpers for repair order screens. They format a time range, build a Master from an id and
 * a name, pick a default technician from the stored user and config preferences, and turn lists
 * into arrays of names. The methods share no state.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.helper;

import android.content.Context;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.carsale.entity.InsuranceBean;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.entity.business.MaintainType;
import com.dornemex.ats.serviceassistant.entity.business.Master;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 工单处理helper
 */
public class RepairFormHelper {
    /**
     * 组装时间（例：08-10 16:00~18:00）
     *
     * @param startTimeStr 开始时间（2020-08-10 16:00）
     * @param endTimeStr   结束时间（2020-08-10 17:00）
     */
    public static String formatTimeRange(String startTimeStr, String endTimeStr) {
        // An empty end time returns the start string unchanged.
        if (StringUtils.isEmpty(endTimeStr)) {
            return startTimeStr;
        }
        // Both strings are parsed with this pattern. Being on the same day means the year, month
        // and date fields are all equal.
        String pattern = "yyyy-MM-dd HH:mm";
        Date startTime = DateTimeUtils.parseDate(startTimeStr, pattern);
        Date endTime = DateTimeUtils.parseDate(endTimeStr, pattern);
        Calendar sCal = Calendar.getInstance();
        sCal.setTime(startTime);
        Calendar eCal = Calendar.getInstance();
        eCal.setTime(endTime);
        String format = "";
        // Start 16:00 and end 18:00 on one day give month-day 16:00~18:00. If the end falls on a
        // later day, both ends are printed in full year-month-day form.
        if (sCal.get(Calendar.YEAR) == eCal.get(Calendar.YEAR) &&
                sCal.get(Calendar.MONTH) == eCal.get(Calendar.MONTH) && sCal.get(Calendar.DATE) == eCal.get(Calendar.DATE)) {
            //同一天：08-10 08:00~12:00
            format += DateTimeUtils.formatDate(startTime, "MM-dd HH:mm");
            format += "~";
            format += DateTimeUtils.formatDate(endTime, "HH:mm");
        } else {
            format += DateTimeUtils.formatDate(startTime, "yyyy-MM-dd HH:mm");
            format += "~";
            format += DateTimeUtils.formatDate(endTime, "yyyy-MM-dd HH:mm");
        }
        return format;
    }

    public static Master createMaster(String id, String name) {
        Master master = new Master();
        master.id = id;
        master.name = name;
        return master;
    }

    /**
     * 根据当前人员岗位取得默认维修技师，并按需显示在控件上
     */
    public static Master resolvePersonMaster(Context context, TextView masterTV) {
        User user = AppPrefs.loadUser(context);
        // personPost decides the result. Null or "0" returns the current user and shows the name,
        // "1" returns the current user, and any other value returns null and leaves masterTV
        // untouched.
        String isDefault = AppFileUtils.getConfigPreferences(context).getString("personPost", null);
        Master master = createMaster(user.personId, user.personName);
        //是否维修人员 此人员位置，服务顾问 技工
        if (isDefault == null || "0".equals(isDefault)) {
            //是维修人员默认为当前人员
            masterTV.setText(user.personName);
            return master;
        }
        //是维修人员并且有技工职位权限
        if ("1".equals(isDefault)) {
            // In the "1" case, the name is shown only if personPostTypes contains "2". The user is
            // returned either way.
            Set<String> stringSet = AppFileUtils.getConfigPreferences(context).getStringSet("personPostTypes", null);
            //是维修人员并且设置技工
            if (stringSet != null && stringSet.contains("2")) {
                masterTV.setText(user.personName);
            }
            return master;
        }
        return null;
    }

    public static String[] getInsuranceCompanyNames(List<InsuranceBean> insuranceBeans) {
        // A null or empty list returns null rather than an empty array, so callers must check for
        // null.
        if (insuranceBeans == null || insuranceBeans.size() == 0) {
            return null;
        }
        int size = insuranceBeans.size();
        String[] itemNames = new String[size];
        for (int i = 0; i < size; i++) {
            itemNames[i] = insuranceBeans.get(i).insuranceCompanyName;
        }
        return itemNames;
    }

    public static String[] getMaintainTypeNames(List<MaintainType> maintainTypes) {
        // There is no null check here: an empty list gives an empty array, and a null list throws
        // NullPointerException.
        String[] arr = new String[maintainTypes.size()];
        for (int i = 0, count = maintainTypes.size(); i < count; i++) {
            arr[i] = maintainTypes.get(i).getMaintainTypeName();
        }
        return arr;
    }
}
