package com.dornemex.ats.serviceassistant;

import android.app.Application;
import android.content.Context;

import com.dornemex.ats.fileloader.ImageLoaderConfigure;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.dao.DatabaseHelper;
import com.dornemex.ats.serviceassistant.common.nets.NetConfig;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.TrustAllImageDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: sets up the request builders, the local database and the image loaders at
 * start, and holds the values of the session that log-in fills in.
 */
public class ServiceApplication extends Application {

    // 识别接口相关参数（登录返回）
    public static String ocrAppKey;
    public static String ocrSecretKey;
    // 识别接口的 AccessToken 已获取
    public static boolean ocrInitialized;

    // 服务端版本（登录返回）
    public static String easVersion;
    public static String repVersion;

    // 服务器域名，不带 https 前缀
    public static String serverHost;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Receivers in the manifest (SelfMessageBroadcastReceiver) open the database when they are
        // made, which can come before onCreate.
        DatabaseHelper.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both request configurations read the ca.cer asset for their TLS factory.
        ApiConfig.init(this);
        NetConfig.init(this);

        // FileLoader and the fileloader ImageLoader take this configuration when they are made.
        ImageLoaderConfigure.setConfigureBuilder(new ImageLoaderConfigure.Builder(this));
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new TrustAllImageDownloader(this))
                .build());

        // The domain look-up runs only while no server host is stored, so the stored host is
        // applied again at start.
        serverHost = AppPrefs.getServerHost();
        ApiConfig.setServerHost(serverHost);
    }
}
