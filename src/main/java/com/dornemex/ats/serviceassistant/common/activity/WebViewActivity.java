/*
 * Shows a web page whose URL arrives in the launch intent, inside a ProgressWebView with a
 * JavaScript bridge, and shapes the title bar from launch extras and from menus the page reports.
 * readLaunchParams must fill url, title and the display flags before initViews, initTitleBar and
 * reloadData read them. Page load callbacks drive the loading indicator, and network errors swap
 * the web view for a failure view whose click retries the launch URL. The bridge calls back
 * through onMenuSelected, which stores the menu in the providerVO it shares with this activity,
 * and through onShareResult. Subclasses hook in through onRightMenuSelected and onTitleChanged.
 */
package com.dornemex.ats.serviceassistant.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.AppConstants;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.StatusBarUtils;
import com.dornemex.ats.serviceassistant.common.occasion.TitleBar;
import com.dornemex.ats.serviceassistant.entity.WebProviderVO;
import com.dornemex.ats.serviceassistant.entity.WebTitleMenu;
import com.dornemex.ats.serviceassistant.entity.market.MarketMaterial;
import com.dornemex.ats.serviceassistant.general.html.bridge.JsBridge;
import com.dornemex.ats.serviceassistant.general.html.view.ProgressWebView;
import com.dornemex.ats.template.util.ToastUtil;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

/**
 * Implements the bridge's listener interfaces so the bridge, given this activity in onCreate, can
 * report share results and title menus back to it.
 */
public class WebViewActivity extends AssistantActivity implements JsBridge.ShareResultListener,
        JsBridge.NavMenuListener {
    protected ProgressWebView webView;
    protected JsBridge htmlBridge;
    /**
     * Launch URL; it is loaded by reloadData and by the failure view's retry, and its host decides
     * which links stay inside the web view.
     */
    protected String url;
    private String title;
    private String rightText;
    /** 是否显示标题栏 */
    private boolean naviShow;
    /**
     * Set to null once inflated, so together with loadFailView it guarantees the stub is inflated
     * at most once.
     */
    private ViewStub loadFailStub;
    private View loadFailView;
    /**
     * True after a network error and reset at each page start; onPageFinished reads it so a failed
     * load that still finishes keeps the failure view shown.
     */
    private boolean loadFailed;
    private TitleBar titleBar;
    private boolean showBottomShare;
    /**
     * Read from the intent only when showBottomShare is true; otherwise it stays null and the
     * share buttons do nothing.
     */
    private MarketMaterial marketMaterial;
    private String pfAccountId;

    /**
     * Shared with the bridge; onMenuSelected replaces its menu and onClick reads that menu to map
     * title button taps to right menus.
     */
    protected WebProviderVO providerVO = new WebProviderVO();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // The bridge gets the same providerVO instance, so menu data it records and menu data this
        // activity reads live in one object.
        htmlBridge = new JsBridge(this,providerVO);
        htmlBridge.setNavListener(this);
        htmlBridge.setShareListener(this);
    }

    /**
     * Each setContentView overload re-runs the title adjustment, so the status bar offset applies
     * whichever overload builds the screen.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        adjustTitleLayoutForStatusBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        adjustTitleLayoutForStatusBar();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        adjustTitleLayoutForStatusBar();
    }

    /**
     * Grows the title layout by the status bar height and pads its top by the same amount, so its
     * content keeps its own height below the status bar; with a 48 px layout and a 24 px status
     * bar it becomes 72 px tall with 24 px top padding, leaving 48 px for the title row.
     */
    private void adjustTitleLayoutForStatusBar() {
        //调整标题栏高度
        View titleLayout = findViewById(R.id.webview_title_layout);
        if (titleLayout != null) {
            ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
            // A view not yet given layout params gets a full-width one with the title_height
            // dimension, so the addition below has a real base height.
            if (layoutParams == null) {
                int titleHeight = getResources().getDimensionPixelSize(R.dimen.title_height);
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,titleHeight);
            }
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            layoutParams.height += statusBarHeight;
            titleLayout.setLayoutParams(layoutParams);
            //设置padding以使内容不被状态栏覆盖
            titleLayout.setPadding(0,statusBarHeight,0,0);
        }
    }



    @Override
    public boolean readLaunchParams() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        rightText = getIntent().getStringExtra("rightText");
        // The title bar shows unless isNaviShow is passed as false; the bottom share bar shows
        // only when showBottomShare is passed as true.
        naviShow = getIntent().getBooleanExtra("isNaviShow", true);
        showBottomShare = getIntent().getBooleanExtra("showBottomShare", false);
        if(showBottomShare){
            marketMaterial = (MarketMaterial)getIntent().getSerializableExtra("marketMaterial");
            pfAccountId = getIntent().getStringExtra("pfAccountId");
        }

        int isHorizontal = getIntent().getIntExtra("isHorizontal", 0);
        // Landscape is requested only when isHorizontal is exactly 1 and the screen is currently
        // portrait; any other value leaves orientation alone.
        if (isHorizontal == 1 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        webView = (ProgressWebView) findViewById(R.id.web_view);
        loadFailStub = (ViewStub)findViewById(R.id.load_fail_vs);

        LinearLayout layout = (LinearLayout) findViewById(R.id.share_ll);
        TextView weixinShareView = (TextView) findViewById(R.id.weixin_share_iv);
        TextView weixinCircleShareView = (TextView) findViewById(R.id.weixin_cicle_share_iv);
        // Both share buttons report to onClick; whether a user can reach them depends only on the
        // share bar's visibility set below.
        weixinShareView.setOnClickListener(this);
        weixinCircleShareView.setOnClickListener(this);
        if(showBottomShare){
            layout.setVisibility(View.VISIBLE);
        }else{
            layout.setVisibility(View.GONE);
        }

        // Must come after webView is found and after onCreate has built htmlBridge, since the
        // settings attach both.
        initWebSettings();
        return super.initViews();
    }

    /**
     * Takes effect only if called before initTitleBar reads the flag.
     */
    public void setNaviShow(boolean isShow) {
        this.naviShow = isShow;
    }

    @Override
    public boolean initTitleBar() {
        if (naviShow) {
            getTitleBar().setVisibility(View.VISIBLE);
            getTitleBar().setTitle(title);
            getTitleBar().setBackVisibility(View.VISIBLE);
            getTitleBar().setRightText(rightText);
        } else {
            getTitleBar().setVisibility(View.GONE);
        }
        // Any URL that contains the BI base URL gets the eas_bi colour on both the title bar and
        // the status bar.
        if(url != null && url.contains(AppConstants.getBiH5Url())){
            getTitleBar().setBackgroundColor(ContextCompat.getColor(this, R.color.eas_bi));
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.eas_bi),0);
        }
        return super.initTitleBar();
    }

    @Override
    public TitleBar getTitleBar() {
        // Built lazily on the web view's own title layout, and given this activity as click
        // listener so title button taps arrive in onClick.
        if (titleBar == null) {
            titleBar = new TitleBar(this, findViewById(R.id.webview_title_layout));
            titleBar.setClickListener(this);
        }
        return titleBar;
    }

    @Override
    public boolean reloadData() {
        webView.loadUrl(url);
        return super.reloadData();
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        super.onPermissionsGranted(requestCode, permissions);
        // Permission results go to the base class first and are then passed to the bridge, which
        // made the request on the page's behalf.
        htmlBridge.onPermissionsResult(requestCode, permissions);
    }

    @Override
    public void onPermissionsDenied(int requestCode, String[] permissions) {
        super.onPermissionsDenied(requestCode, permissions);
        htmlBridge.onPermissionDenied(requestCode, permissions);
    }

    /**
     * Passing true adds FLAG_FULLSCREEN and resets system UI flags to visible; passing false
     * removes FLAG_FULLSCREEN and also clears FLAG_LAYOUT_NO_LIMITS.
     */
    public void setFullScreen2(boolean flag) {
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        if (flag) {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            this.getWindow().setAttributes(params);
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setAttributes(params);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setDomStorageEnabled(true);
        //处理Android5.0以上限制加载Http内容问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // 兼容模式：不安全的脚本不加载
        }
        if ("https://service.example".equals("https://service.example")) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓存模式
        } else {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        //隐藏显示“QQ浏览器”文字的视图
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ArrayList<View> outView = new ArrayList<View>();
                // Runs on every layout pass of the decor view, so a matching view that appears
                // later is still caught; only the first match is hidden.
                getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if (outView.size() > 0) {
                    View tvView = outView.get(0);
                    tvView.setVisibility(View.GONE);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String tlt) {
                super.onReceivedTitle(view, tlt);
                // A page title replaces the bar title only when no launch title was given, and is
                // skipped when it is the load-failure text or contains "http", so a raw address is
                // never shown as a title.
                if (TextUtils.isEmpty(title) && !"网页无法打开".equals(tlt) && !tlt.contains("http")) {
                    getTitleBar().setTitle(tlt);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Loading is dismissed here at 100 percent, in onPageFinished and in
                // onReceivedError, so whichever comes first closes it.
                if (newProgress == 100) {
                    getLoadingManager().dismissLoading();
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 其它网站的网址交给系统浏览器打开，不在带原生桥(AndroidProvider)的页面里打开
                if (url.startsWith("http") && !TextUtils.equals(Uri.parse(url).getHost(),
                        Uri.parse(WebViewActivity.this.url).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // tel: links open the dialer with the number filled in rather than placing a call;
                // any other link returns false and loads in the web view.
                if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                getLoadingManager().showLoading();
                // Clearing the flag at each start lets a retried load hide the failure view once
                // it finishes without error.
                loadFailed = false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getLoadingManager().dismissLoading();
                // The failure view, if ever inflated, is hidden only when this load raised no
                // network error, even though onPageFinished also runs after a failed load.
                if(loadFailView != null && !loadFailed){
                    loadFailView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
                // Gives subclasses the URL of each finished page.
                onTitleChanged(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only these four network errors show the toast and the failure view; any other
                // error just dismisses loading and leaves the page as it is.
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP //DNS 错误
                        || errorCode == WebViewClient.ERROR_UNKNOWN //未知错误
                        || errorCode == WebViewClient.ERROR_CONNECT //服务器连接错误
                        || errorCode == WebViewClient.ERROR_TIMEOUT //连接超时
                        ) {
                    ToastUtil.showLong(WebViewActivity.this, R.string.data_load_network_error);
                    showLoadFailure();
                }
                getLoadingManager().dismissLoading();
            }
        });
        // Page scripts reach the bridge under the name AndroidProvider.
        webView.addJavascriptInterface(htmlBridge, "AndroidProvider");
    }

    /**
     * If the layout has no stub, the web view stays visible, but loadFailed is still set so
     * onPageFinished leaves visibility untouched.
     */
    private void showLoadFailure() {
        inflateLoadFailView();
        if(loadFailView != null){
            webView.setVisibility(View.GONE);
            loadFailView.setVisibility(View.VISIBLE);
        }
        loadFailed = true;
    }

    /**
     * A ViewStub can be inflated only once, so the view is kept and the stub reference dropped; a
     * tap on the failure view reloads the launch URL, not the URL that failed.
     */
    private void inflateLoadFailView() {
        if (loadFailView == null && loadFailStub != null){
            loadFailView = loadFailStub.inflate();
            loadFailStub = null;
            loadFailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.loadUrl(url);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.title_right:
                // The two right title buttons map to right menus 0 and 1, and a tap does nothing
                // when the page reported fewer menus.
                if(providerVO.menu.rightMenus != null && providerVO.menu.rightMenus.size() > 0){
                    onRightMenuSelected(v,providerVO.menu.rightMenus.get(0));
                }
                break;
            case R.id.title_right1:
                if(providerVO.menu.rightMenus != null && providerVO.menu.rightMenus.size() > 1){
                    onRightMenuSelected(v,providerVO.menu.rightMenus.get(1));
                }
                break;
            case R.id.weixin_cicle_share_iv:
                if(marketMaterial != null){
                    // A share record is sent before the share sheet opens, with a different
                    // channel code for each of the two buttons.
                    getApiService().saveShareRecord(AppPrefs.getEasUrl(), "0", marketMaterial.newsId, pfAccountId, "1", null, null);
                    DialogShareHelper.shareToPlatform(this, SHARE_MEDIA.WEIXIN_CIRCLE, marketMaterial.shareUrl, marketMaterial.title, marketMaterial.digest, marketMaterial.url, null);
                }
                break;
            case R.id.weixin_share_iv:
                if(marketMaterial != null){
                    getApiService().saveShareRecord(AppPrefs.getEasUrl(), "0", marketMaterial.newsId, pfAccountId, "2", null, null);
                    DialogShareHelper.shareToPlatform(this, SHARE_MEDIA.WEIXIN, marketMaterial.shareUrl, marketMaterial.title, marketMaterial.digest, marketMaterial.url, null);
                }
                break;
        }
    }

    /**
     * Empty hook; subclasses override it to act on right title buttons.
     */
    protected void onRightMenuSelected(View view,WebTitleMenu.RightMenu rightMenu) {
    }

    @Override
    public void onMenuSelected(WebTitleMenu menu) {
        // The menu is stored before the null check, so a null menu also replaces the one onClick
        // reads.
        providerVO.menu = menu;
        if (null == menu) {
            return;
        }
        if(!TextUtils.isEmpty(menu.title)){
            getTitleBar().setTitle(menu.title);
        }
        if(menu.rightMenus == null || menu.rightMenus.isEmpty()){
            getTitleBar().setRightVisibility(View.GONE);
        }else{//只处理最多两个的情况。
            updateRightMenu(menu.rightMenus.get(0), R.id.title_right);
            if(menu.rightMenus.size() > 1){
                updateRightMenu(menu.rightMenus.get(1), R.id.title_right1);
            }
        }
    }

    /**
     * The names "扫描" and "生成订单" always set the right icon through setRightIcon whatever
     * rightViewId is, with status 1 choosing the enabled order icon; other menus show their name
     * as text when no icon code is given, or the icon for code "1" or "2" on the given view, and
     * any other code changes nothing.
     */
    private void updateRightMenu(WebTitleMenu.RightMenu rightMenu,@IdRes int rightViewId){
        if ("扫描".equals(rightMenu.name)) {
            getTitleBar().setRightIcon(R.drawable.scan_white);
        } else if ("生成订单".equals(rightMenu.name)) {
            if (rightMenu.status == 1) {
                getTitleBar().setRightIcon(R.drawable.order_create_enable);
            } else {
                getTitleBar().setRightIcon(R.drawable.order_create);
            }
        } else {
            if (TextUtils.isEmpty(rightMenu.icon)) {
                getTitleBar().setRightText(rightMenu.name);
            } else {
                switch (rightMenu.icon) {
                    case "1": //搜索
                        getTitleBar().setIcon(rightViewId,R.drawable.search_gray_white);
                        break;
                    case "2": //报表
                        getTitleBar().setIcon(rightViewId,R.drawable.chart_white);
                        break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's own history first and leaves the activity only when there
        // is none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The web view is detached from its parent before it is destroyed, and webView is then
            // set to null, which the null check in onBackPressed relies on.
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            if (!"https://service.example".equals("https://service.example")) {
                CookieSyncManager.createInstance(this);
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().sync();
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearCache(true);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        getLoadingManager().dismissLoading();
        // Releases the contacts service the bridge holds, after the web view is gone.
        if(htmlBridge != null){
            htmlBridge.releaseContactsService();
        }
        super.onDestroy();
    }

    @Override
    public void onShareResult(boolean success, String newsId) {
        if(success){
            // 转义后再拼入脚本，避免破坏 JS 字符串
            String safeNewsId = newsId == null ? null : newsId.replace("\\", "\\\\").replace("'", "\\'");
            webView.loadUrl("javascript:refreshListData({NEWSID:'"+safeNewsId+"'})");
        }else{
            setResult(Activity.RESULT_OK);
        }
    }

    /**
     * Empty hook called from onPageFinished with the finished URL; subclasses override it.
     */
    protected void onTitleChanged(String url){

    }
}
