package com.dornemex.ats.serviceassistant.common.activity;

/**
 * Callbacks a screen receives from the shared {@link com.dornemex.ats.serviceassistant.common.occasion.OccasionStack}:
 * onReload when the stack finishes it, onResult with an object sent to its tag, and onError with
 * the result code to set before it is finished.
 */
public interface OccasionHost {

	public void onReload();

	public void onResult(Object resp);

	public void onError(int errorCode);

}
