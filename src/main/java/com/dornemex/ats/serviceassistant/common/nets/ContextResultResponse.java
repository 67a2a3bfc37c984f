/*
 * Response handler for replies wrapped in RE.Decorator. When both the code and the result are
 * successful, it stores the login timestamp and hands only the unwrapped resultData to onSucceed.
 * Every other reply, including a decorator with failure codes, goes through ContextResponse's code
 * handling.
 */
package com.dornemex.ats.serviceassistant.common.nets;

import android.content.SharedPreferences;

import com.dornemex.ats.serviceassistant.common.activity.IFunctionProvider;
import com.dornemex.ats.serviceassistant.common.api.AppConstants;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtil;
import com.dornemex.ats.serviceassistant.entity.RE;

public class ContextResultResponse<T> extends ContextResponse<T> {

	public ContextResultResponse(IFunctionProvider provider) {
		super(provider);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public boolean onResponseSucceed(T t, boolean isCache, boolean isComplete,
			Object session) {

		if (t instanceof RE.Decorator) {
			@SuppressWarnings("unchecked")
			RE.Decorator<T> decorator = (RE.Decorator) t;
			if (decorator.code == AppConstants.ResultCodes.success && decorator.result == AppConstants.ResultCodes.resultOk) {
				SharedPreferences preferences = CommonUtil
						.getDefaultSP(context);
				preferences.edit().putLong("loginVisitValidTime",
						System.currentTimeMillis()).commit();
				// onSucceed gets the decorator's resultData rather than the decorator itself, so
				// subclasses see the payload directly.
				onSucceed(decorator.resultData, isCache, isComplete, session);
				// Returns false as the parent's success path does, and skips the parent's
				// RE.Common check.
				return false;
			}
		}

		return super.onResponseSucceed(t, isCache, isComplete, session);
	}

}
