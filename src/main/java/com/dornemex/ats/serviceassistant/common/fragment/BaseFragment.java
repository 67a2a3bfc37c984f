/*
 * Base fragment that implements the BaseActivity2 accessors by delegating to the host activity
 * when it is a BaseActivity2. Otherwise it falls back to a fragment-local OccasionStack, a status
 * view built on its own root view, and null for the LoadingManager and TitleBar. It keeps the
 * attach context and a single inflated root view. Permission results are routed through
 * PermissionUtils, and a denial shows a toast.
 */
package com.dornemex.ats.serviceassistant.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity2;
import com.dornemex.ats.serviceassistant.common.occasion.DataStatusView;
import com.dornemex.ats.serviceassistant.common.occasion.LoadingManager;
import com.dornemex.ats.serviceassistant.common.occasion.OccasionStack;
import com.dornemex.ats.serviceassistant.common.occasion.TitleBar;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;

public abstract class BaseFragment extends Fragment implements View.OnClickListener,
        BaseActivity2, PermissionUtils.PermissionCallback {

    /**
     * Set in onAttach; used for inflation and by getHostActivity.
     */
    protected Context hostContext;

    /**
     * Inflated once and reused, so later onCreateView calls return the same view instance with its
     * existing state.
     */
    protected View rootView;

    private OccasionStack dataCache;
    private DataStatusView loader;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.hostContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflates without a parent, so the layout root's layout params are not resolved against
        // the container.
        if (rootView == null) {
            rootView = LayoutInflater.from(hostContext).inflate(getLayoutId(), null);
        }

        return rootView;
    }

    protected abstract int getLayoutId();

    /**
     * 如果没有父类宿主，则自己创建一个本地数据缓存对象
     */
    public OccasionStack getDataCache() {

        // A local stack is made only when there is no BaseActivity2 host and is kept for later
        // calls without a host; with a host, the host's stack is returned.
        BaseActivity2 host = findHostActivity();
        if (host == null && dataCache == null) {
            dataCache = new OccasionStack();
        }
        return host == null ? dataCache : host.getOccasionStack();
    }

    /**
     * Null when the fragment is detached or the host is not a BaseActivity2.
     */
    public LoadingManager getDataManager() {
        BaseActivity2 host = findHostActivity();
        return host == null ? null : host.getLoadingManager();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Built on the first call with whatever rootView is set at that moment; later calls return
     * that same loader.
     */
    public DataStatusView getFragmentLoader() {
        if (loader == null) {
            loader = new FragmentViewLoader(getContext(), rootView);
        }
        return loader;
    }

    /**
     * Returns the host's TitleBar, as getRequestHelper and getTitleBar do; null without a
     * BaseActivity2 host.
     */
    public TitleBar getHttpRequester() {
        BaseActivity2 host = findHostActivity();

        return host == null ? null : host.getTitleBar();
    }

    @Override
    public DataStatusView getStatusViewHelper() {
        return getFragmentLoader();
    }

    @Override
    public LoadingManager getLoadingManager() {
        return getDataManager();
    }

    @Override
    public OccasionStack getOccasionStack() {
        return getDataCache();
    }

    @Override
    public TitleBar getTitleBar() {
        return getHttpRequester();
    }

    @Override
    public Context getHostContext() {
        return hostContext;
    }

    /**
     * Casts the attach context, so it assumes an Activity context and returns null before
     * onAttach.
     */
    public Activity getHostActivity() {
        return (Activity) hostContext;
    }

    public TitleBar getRequestHelper() {
        BaseActivity2 host = findHostActivity();

        return host == null ? null : host.getTitleBar();
    }

    /**
     * Null both when detached and when the host activity does not implement BaseActivity2.
     */
    private BaseActivity2 findHostActivity() {
        FragmentActivity host = getActivity();

        if (host == null) {
            return null;
        }

        if (host instanceof BaseActivity2) {
            return (BaseActivity2) host;
        }

        return null;
    }


    public View getRootView() {
        return rootView;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes this fragment as the callback for the granted and denied handlers below.
        PermissionUtils.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permission) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, String[] permission) {
        // Denial handling here only shows a toast; subclasses override it to react per request
        // code.
        ToastUtils.show(getActivity(), R.string.not_permission_tip);
    }

    public class FragmentViewLoader extends DataStatusView {

        public FragmentViewLoader(Context ctx, View rootView) {
            super(ctx, rootView);
        }
    }

}
