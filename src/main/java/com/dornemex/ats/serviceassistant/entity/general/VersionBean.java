/*
 * Holds the server's latest app version details and decides whether an update is forced.
 * isNewVersion compares the installed version name with a given one. getUpdateWay uses it against
 * the compatible version to pick UPDATE_WAY_FORCE or UPDATE_WAY_NORMAL, then caches the choice.
 */
package com.dornemex.ats.serviceassistant.entity.general;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.io.Serializable;

public class VersionBean implements Serializable {

    public static final int UPDATE_WAY_NORMAL = 0;

    public static final int UPDATE_WAY_FORCE = 1;

    @JsonProperty(value = "VERSION")
    public String version;

    @JsonProperty(value = "LINK")
    public String link;

    @JsonProperty(value = "APKURL")
    public String apkUrl;

    @JsonProperty(value = "UPDATEMESSAGE")
    public String updateMessage;
    
    @JsonProperty(value = "COMPATIBLEVERSION")
    public String compatibleVersion;

    /**
     * highVersion, easVersion and isForcedUpdate have no JSON key and are set only in code.
     */
    public String highVersion;

    public String easVersion;
    
    public Integer isForcedUpdate;

    /**
     * Compares version names part by part as numbers, so "1.10" sorts after "1.9".
     */
    public static boolean isNewVersion(Context context, String newVersion) {
        // An empty or null candidate is never newer. Otherwise the result is true only when the
        // installed version compares lower.
        return !TextUtils.isEmpty(newVersion) && StringUtils.compareVersion(AppFileUtils.getVersionName(context), newVersion) < 0;
    }

    public int getUpdateWay(Context context, VersionBean bean) {
        // Decided once per instance. After the first call, the cached value is returned even if
        // bean or the installed version changes.
        if (isForcedUpdate == null) {
            // Reads compatibleVersion from the bean argument, not from this instance. A missing
            // compatible version forces the update.
            if (TextUtils.isEmpty(bean.compatibleVersion)) {
                isForcedUpdate = UPDATE_WAY_FORCE;
            } else {
                // Example: installed 1.2 and compatible 1.5 give a negative comparison, so the
                // update is forced. Installed 1.6 gives UPDATE_WAY_NORMAL.
                if (isNewVersion(context, bean.compatibleVersion)) {
                    isForcedUpdate = UPDATE_WAY_FORCE;
                } else {
                    isForcedUpdate = UPDATE_WAY_NORMAL;
                }
            }
        }
        return isForcedUpdate;
    }
}
