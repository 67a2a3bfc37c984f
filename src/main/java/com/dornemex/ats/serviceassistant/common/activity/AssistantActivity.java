package com.dornemex.ats.serviceassistant.common.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.ServiceApi;
import com.dornemex.ats.serviceassistant.common.nets.IServiceAssistant;
import com.dornemex.ats.serviceassistant.common.nets.ManualDataConvert;
import com.dornemex.ats.serviceassistant.common.nets.NetConfig;
import com.dornemex.ats.serviceassistant.common.occasion.DelayedOccasion;
import com.dornemex.ats.template.core.RequestControl;

/**
 * Base of the work screens: the request services bound to this screen (cancelled when it is
 * destroyed) and the {@link FragmentHost} steps, run by a {@link DelayedOccasion} once the content
 * view is set.
 */
public abstract class AssistantActivity extends BaseActivity implements FragmentHost {

    /**
     * Cancels every request made through this screen's services when the screen is destroyed.
     */
    private final RequestControl requestControl = new RequestControl();

    private ServiceApi apiService;
    private IServiceAssistant serviceAssistant;
    private IServiceAssistant manualServiceAssistant;

    protected DelayedOccasion delayedOccasion;

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        delayedOccasion = getDelayedOccasion();
        delayedOccasion.start();
    }

    /**
     * The runner of the screen steps; by default the steps after the first wait 100 ms so the
     * layout can settle.
     */
    protected DelayedOccasion getDelayedOccasion() {
        if (delayedOccasion == null) {
            return new DelayedOccasion(this, 100);
        }
        return delayedOccasion;
    }

    @Override
    protected void onDestroy() {
        if (delayedOccasion != null) {
            delayedOccasion.cancel();
        }
        requestControl.cancel();
        super.onDestroy();
    }

    /**
     * 本页面的接口服务
     */
    public ServiceApi getApiService() {
        if (apiService == null) {
            apiService = ApiConfig.newBuilder()
                    .setRequestControl(requestControl)
                    .builder()
                    .create(ServiceApi.class);
        }
        return apiService;
    }

    /**
     * 本页面的接口服务（按 Jackson 转换结果）
     */
    public IServiceAssistant getContextSingleService() {
        if (serviceAssistant == null) {
            serviceAssistant = NetConfig.newTemplateBuilder()
                    .setRequestControl(requestControl)
                    .builder()
                    .create(IServiceAssistant.class);
        }
        return serviceAssistant;
    }

    /**
     * 本页面的接口服务（按字段手动转换结果）
     */
    public IServiceAssistant getContextSingleServiceManual() {
        if (manualServiceAssistant == null) {
            manualServiceAssistant = NetConfig.newTemplateBuilder()
                    .setDataConvert(new ManualDataConvert())
                    .setRequestControl(requestControl)
                    .builder()
                    .create(IServiceAssistant.class);
        }
        return manualServiceAssistant;
    }

    // ---------------------------------------------------------------- FragmentHost
    // Run in this order: readLaunchParams at once, then after the delay initViews, initTitleBar,
    // showInitialData, readLocalData and reloadData, until one of them returns true.

    /**
     * 读取启动参数
     */
    @Override
    public boolean readLaunchParams() {
        return false;
    }

    /**
     * 查找并设置控件
     */
    @Override
    public boolean initViews() {
        return false;
    }

    /**
     * 设置标题栏
     */
    @Override
    public boolean initTitleBar() {
        return false;
    }

    /**
     * 显示初始数据；返回true时不再请求数据
     */
    @Override
    public boolean showInitialData() {
        return false;
    }

    /**
     * 读取本地数据；返回true时不再请求网络数据
     */
    @Override
    public boolean readLocalData() {
        return false;
    }

    /**
     * 请求网络数据
     */
    @Override
    public boolean reloadData() {
        return false;
    }
}
