/*
 * Gives legacy names that forward to helpers inherited from AppFileUtils and, for the two value
 * helpers, to StringUtils. executor is the same pool object as the inherited threadPool.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.message.entity.ChatMessage;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 应用级工具，同 {@link AppFileUtils}
 */
public class CommonUtil extends AppFileUtils {

    public static final ExecutorService executor = threadPool;

    public static SharedPreferences getDefaultSP(Context context) {
        return getConfigPreferences(context);
    }

    public static String getUriNormal(String uri) {
        return stripLeadingSlash(uri);
    }

    public static String getChatMessageFileUrl(ChatMessage message) {
        return getMessageContent(message);
    }

    public static String convertMasterToString(List<Master> masters) {
        return joinMasterNames(masters);
    }

    public static boolean checkAppPackageExist(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static boolean isEmpty(Object value) {
        // Qualified with StringUtils because an unqualified isEmpty(value) would resolve to this
        // very method and recurse. The same holds for formatNumber below.
        return StringUtils.isEmpty(value);
    }

    public static String formatNumber(Double value) {
        return StringUtils.formatNumber(value);
    }
}
