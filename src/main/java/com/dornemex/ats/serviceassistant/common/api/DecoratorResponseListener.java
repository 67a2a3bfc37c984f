/*
 * Unwraps RE.Decorator envelopes: on a successful response it stores the visit time and passes the
 * inner resultData, not the envelope, to onSucceed. Any other data, or a Decorator with a failing
 * code or result, goes through the base class handling.
 */
package com.dornemex.ats.serviceassistant.common.api;

import com.dornemex.ats.serviceassistant.common.activity.BaseActivity2;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.entity.RE;

public class DecoratorResponseListener<T> extends BaseResponseListener<T> {

    public DecoratorResponseListener(BaseActivity2 functionProvider) {
        super(functionProvider);
    }

    @Override
    public boolean onResponseSucceed(T data, boolean cache, boolean noCache, Object tag) {
        if (data instanceof RE.Decorator) {
            RE.Decorator decoratorData = (RE.Decorator) data;
            if (decoratorData.code == AppConstants.ResultCodes.success
                    && decoratorData.result == AppConstants.ResultCodes.resultOk) {
                AppFileUtils.getConfigPreferences(context).edit()
                        .putLong("loginVisitValidTime", System.currentTimeMillis())
                        .apply();

                // The payload cast is unchecked, and the payload is null when the response had no
                // RESULTDATA.
                onSucceed((T) decoratorData.resultData, cache, noCache, tag);
                return false;
            }
        }
        return super.onResponseSucceed(data, cache, noCache, tag);
    }
}
