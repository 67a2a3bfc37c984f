package com.dornemex.ats.serviceassistant.common.activity;

/**
 * Callbacks a host receives: a reload request, a response object, or an error code.
 */
public interface OccasionHost {

	public void onReload();

	public void onResult(Object resp);

	public void onError(int errorCode);

}
