package com.dornemex.ats.serviceassistant.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.occasion.DataStatusView;
import com.dornemex.ats.serviceassistant.common.occasion.LoadingManager;
import com.dornemex.ats.serviceassistant.common.occasion.OccasionStack;
import com.dornemex.ats.serviceassistant.common.occasion.TitleBar;
import com.dornemex.ats.serviceassistant.common.serve.classes.ActivityDelegate;
import com.dornemex.ats.serviceassistant.common.serve.classes.AssistantCommand;
import com.dornemex.ats.serviceassistant.common.serve.classes.DialogOperator;
import com.dornemex.ats.serviceassistant.common.serve.classes.TitleOperator;
import com.dornemex.ats.serviceassistant.common.serve.classes.ViewOperator;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;

import java.io.Serializable;

/**
 * Base of every screen: title bar, loading dialog and data-status view helpers (in both the
 * {@link BaseActivity2} and the {@link IFunctionProvider} form), registration on the shared
 * screen stacks, title-back handling and permission results. The {@link IUIOccasion} steps run
 * once the content view is set.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseActivity2, IFunctionProvider,
        IUIOccasion, OccasionHost, IDelegate, View.OnClickListener, PermissionUtils.PermissionCallback {

    private final OccasionStack occasionStack = new OccasionStack();
    private final ActivityDelegate activityDelegate = new ActivityDelegate();

    private TitleBar titleBar;
    private LoadingManager loadingManager;
    private DataStatusView statusView;

    private TitleOperator titleOperator;
    private DialogOperator dialogOperator;
    private ViewOperator viewOperator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every screen is on both stacks, so a caller can finish the last screens by count or by
        // tag.
        occasionStack.push(this);
        activityDelegate.push(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Subclasses set their content view in onCreate, so the views exist from here on.
        new AssistantCommand(this).start();
    }

    @Override
    protected void onDestroy() {
        if (loadingManager != null) {
            loadingManager.dismissLoading();
        }
        if (dialogOperator != null) {
            dialogOperator.hideDialogProgressView();
        }
        occasionStack.removeHost(this);
        activityDelegate.removeTagDelegate(this);
        super.onDestroy();
    }

    /**
     * The title layout of the content view, or the whole window when the layout has none.
     */
    private View findTitleView() {
        View title = findViewById(R.id.title_layout);
        return title != null ? title : getWindow().getDecorView();
    }

    // ---------------------------------------------------------------- BaseActivity2

    @Override
    public DataStatusView getStatusViewHelper() {
        if (statusView == null) {
            statusView = new DataStatusView(this, getWindow().getDecorView());
        }
        return statusView;
    }

    @Override
    public LoadingManager getLoadingManager() {
        if (loadingManager == null) {
            loadingManager = new LoadingManager(this);
        }
        return loadingManager;
    }

    @Override
    public OccasionStack getOccasionStack() {
        return occasionStack;
    }

    @Override
    public TitleBar getTitleBar() {
        if (titleBar == null) {
            titleBar = new TitleBar(this, findTitleView());
            titleBar.setClickListener(this);
        }
        return titleBar;
    }

    @Override
    public Context getHostContext() {
        return this;
    }

    // ---------------------------------------------------------------- IFunctionProvider

    @Override
    public TitleOperator getTitleOperator() {
        if (titleOperator == null) {
            titleOperator = new TitleOperator(this, findTitleView());
            titleOperator.setOnClickListener(this);
        }
        return titleOperator;
    }

    @Override
    public DialogOperator getDialogOperator() {
        if (dialogOperator == null) {
            dialogOperator = new DialogOperator(this);
        }
        return dialogOperator;
    }

    @Override
    public ViewOperator getViewOperator() {
        if (viewOperator == null) {
            viewOperator = new ViewOperator(this, getWindow().getDecorView());
        }
        return viewOperator;
    }

    @Override
    public ActivityDelegate getActivityDelegate() {
        return activityDelegate;
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    // ---------------------------------------------------------------- IUIOccasion

    @Override
    public boolean setViewTitle() {
        return false;
    }

    @Override
    public boolean findViews() {
        return false;
    }

    @Override
    public boolean initView() {
        return false;
    }

    @Override
    public boolean setInitData() {
        return false;
    }

    @Override
    public boolean requestLocalData() {
        return false;
    }

    @Override
    public boolean requestNetData() {
        return false;
    }

    // ---------------------------------------------------------------- OccasionHost / IDelegate

    /**
     * Called when the screen stack finishes this screen.
     */
    @Override
    public void onReload() {
        finish();
    }

    /**
     * Called with the object another screen sends to this screen's tag.
     */
    @Override
    public void onResult(Object resp) {

    }

    /**
     * Called with the result code to set before the screen stack finishes this screen.
     */
    @Override
    public void onError(int errorCode) {
        setResult(errorCode);
    }

    /**
     * Called with the object another screen sends to this screen's tag.
     */
    @Override
    public void onUpdate(Object obj) {

    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void onResult(int resultCode) {
        setResult(resultCode);
    }

    // ---------------------------------------------------------------- results

    /**
     * 设置返回码并关闭页面
     */
    public void finishWithResultCode(int resultCode) {
        setResult(resultCode);
        finish();
    }

    /**
     * 以 RESULT_OK 返回数据（键为 "resultData"）并关闭页面
     */
    public void finishWithData(Serializable data) {
        Intent intent = new Intent();
        intent.putExtra("resultData", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    // ---------------------------------------------------------------- clicks and permissions

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, String[] permissions) {
        ToastUtils.show(this, R.string.not_permission_tip);
    }
}
