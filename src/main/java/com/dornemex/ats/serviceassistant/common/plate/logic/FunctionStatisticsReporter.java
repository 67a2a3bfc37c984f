/*
 * Sends a function-usage statistics record to the server through ServiceApi.saveFunctionLog and
 * ignores both outcomes of the call.
 */
package com.dornemex.ats.serviceassistant.common.plate.logic;

import android.content.Context;

import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.ServiceApi;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.entity.FunctionStatistics;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.template.core.ResponseListener;

public class FunctionStatisticsReporter {

    /**
     * The context argument is not stored.
     */
    public FunctionStatisticsReporter(Context context) {}

    /**
     * 上传统计信息
     */
    public void reportStatistics(FunctionStatistics statistics) {
        // Reports only against the official server, and records whose module is all_number are
        // never sent; calling equals on the literal tolerates a null module.
        if (!AppPrefs.isOfficialServer() || "all_number".equals(statistics.module)) {
            return;
        }
        ServiceApi api = ApiConfig.newBuilder().builder().create(ServiceApi.class);
        // Fire and forget: the listener neither retries nor reports anything.
        api.saveFunctionLog(statistics, new ResponseListener<RE.Common>() {
            @Override
            public boolean onResponseSucceed(RE.Common common, boolean fromCache, boolean isFinal, Object extra) {

                return false;
            }

            @Override
            public boolean onResponseFailure(int errorType, String error, boolean fromCache, Object extra) {
                return false;
            }
        });
    }
}
