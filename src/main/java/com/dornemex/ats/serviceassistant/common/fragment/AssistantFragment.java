/*
 * Base fragment that resolves a ServiceApi and supplies false-returning defaults for the init and
 * load hooks. It prefers the host AssistantActivity's ServiceApi and otherwise builds one bound to
 * its own RequestControl. The ServiceApi and RequestControl are cached on the instance and
 * released in onDestroy, so a later getApiService() call resolves them again.
 */
package com.dornemex.ats.serviceassistant.common.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.activity.FragmentHost;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.ServiceApi;
import com.dornemex.ats.serviceassistant.common.occasion.DelayedOccasion;
import com.dornemex.ats.template.core.RequestControl;

/**
 * Base for fragments that need a ServiceApi; the presenter is created and started once, on the
 * first call to onStart(), and cancelled together with pending requests in onDestroy().
 */
public abstract class AssistantFragment extends BaseFragment implements FragmentHost {

    /**
     * Cached after the first lookup and cleared in onDestroy, so the next use looks it up or
     * builds it again.
     */
    private ServiceApi apiService;
    /**
     * Created only when this fragment builds its own ServiceApi; when the host supplies one it
     * stays null and onDestroy has nothing to cancel.
     */
    protected RequestControl requestControl;
    /**
     * Set after the first onStart and not cleared in onDestroy.
     */
    protected boolean initialized;

    protected DelayedOccasion presenter;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Guards against onStart() running again on the same instance, so the presenter is not recreated
        // or restarted.
        if (!initialized) {

            presenter = createPresenter();
            startPresenter(presenter);

            initialized = true;
        }
    }

    /**
     * Reuses a presenter that is already set, for example one assigned before onStart; otherwise
     * builds a new one with this fragment as its FragmentHost.
     */
    protected DelayedOccasion createPresenter() {
        if (presenter == null) {
            return new DelayedOccasion(this);
        }

        return presenter;
    }

    private void startPresenter(DelayedOccasion presenter) {
        if (presenter != null) {
            presenter.start();
        }
    }

    /**
     * Each of these hooks returns false here; subclasses override the ones they implement.
     */
    @Override
    public boolean initViews() {
        return false;
    }

    @Override
    public boolean initTitleBar() {
        return false;
    }

    @Override
    public boolean reloadData() {
        return false;
    }

    @Override
    public boolean readLaunchParams() {
        return false;
    }

    @Override
    public boolean showInitialData() {
        return false;
    }

    @Override
    public boolean readLocalData() {
        return false;
    }

    /**
     * The lookup has two steps: the host's ServiceApi if the host is an AssistantActivity, then a
     * fragment-local one if that is absent or returns null.
     */
    public ServiceApi getApiService() {
        if (apiService == null) {
            FragmentActivity host = getActivity();
            if (host instanceof AssistantActivity) {
                apiService = ((AssistantActivity) host).getApiService();
            }
        }

        if (apiService == null) {
            // The local RequestControl is kept so that onDestroy() can cancel requests made through this
            // fragment's own ServiceApi.
            if (requestControl == null) {
                requestControl = new RequestControl();
            }

            apiService = ApiConfig.newBuilder()
                                  .setRequestControl(requestControl)
                                  .builder()
                                  .create(ServiceApi.class);
        }

        return apiService;
    }

    /**
     * Looks up the platform status_bar_height dimension and returns its pixel size; a null
     * activity gives 0.
     */
    public int getStatusBarHeight(Activity activity) {
        int result = 0;
        if (activity != null) {
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            result = activity.getResources().getDimensionPixelSize(resourceId);
            return result;
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels only requests made through the fragment-local ServiceApi, then drops the control
        // so the next build makes a new one.
        if (requestControl != null) {
            requestControl.cancel();
            requestControl = null;
        }

        if (presenter != null) {
            presenter.cancel();
        }

        apiService = null;
    }
}
