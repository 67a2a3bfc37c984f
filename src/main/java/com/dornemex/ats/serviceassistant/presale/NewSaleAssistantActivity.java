/*
 * Shows a web page whose address, title and right-button text come from the launching Intent, in a
 * WebView with JavaScript on and a bridge object exposed to the page as "AndroidProvider". The
 * setup is split over the base class steps: initView reads the extras, findViews configures the
 * WebView and shows a progress dialog, setViewTitle fills the title bar and setInitData loads the
 * URL, so they must run in that order. WebProvider writes into the shared WebProviderVO and calls
 * back jsOperateListener, whose stored H5Menu and VO values drive the back and right-button
 * handling. Permission and activity results are passed on to WebProvider, and onDestroy stops its
 * waits and its contacts and photo services before destroying the WebView.
 */
package com.dornemex.ats.serviceassistant.presale;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.nets.NetConfig;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtil;
import com.dornemex.ats.serviceassistant.common.utils.GlobalCache;
import com.dornemex.ats.serviceassistant.common.utils.TheadUtil;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.entity.H5Menu;
import com.dornemex.ats.serviceassistant.entity.WebProviderVO;
import com.dornemex.ats.serviceassistant.presale.serve.WebProvider;
import com.dornemex.ats.template.util.ToastUtil;

public class NewSaleAssistantActivity extends AssistantActivity {


    private WebView webView;
    private ViewStub failVs;
    private String url;
    private String title;
    private String rightText;
    private View failLayout;
    /**
     * Set by loadFail and read in onPageFinished so the fail layout stays up for the load that
     * failed, then reset after each finished page.
     */
    private boolean isError;
    private WebProvider webProvider;
    /**
     * When true, the page's clearCache() is run once after the first finished page.
     */
    private boolean isWebFirstEnter = false;
    private boolean isNaviShow = true;

    /**
     * The provider is given this same instance; onDownBack reads the values the page stored in it
     * through the bridge.
     */
    private WebProviderVO providerVO = new WebProviderVO();

    /**
     * 页面通过 navCall 下发的菜单，点击右按钮和返回时使用
     */
    private H5Menu h5Menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sale_assistant);
        // The listener is attached here, before findViews registers the bridge and before any page
        // is loaded.
        webProvider = new WebProvider(this, providerVO);
        webProvider.setOnWebJSOperateListener(jsOperateListener);
    }

    @Override
    public boolean initView() {
        // These extras are read before findViews, which needs url for the cache choice, and before
        // setViewTitle, which uses title and rightText.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        rightText = getIntent().getStringExtra("rightText");
        isWebFirstEnter = getIntent().getBooleanExtra("isWebFirstEnter", false);
        // A missing extra counts as true, so the title bar shows unless the caller passes false.
        isNaviShow = getIntent().getBooleanExtra("isNaviShow", true);
        return super.initView();
    }

    @Override
    public boolean findViews() {
        webView = (WebView) findViewById(R.id.web_view);
        failVs = (ViewStub) findViewById(R.id.load_fail_vs);
        // The WebView is fully set up here, before setInitData loads the URL.
        initSetWebView(webView);
        // The progress dialog stays up until the first onPageFinished hides it.
        getDialogOperator().showDialogProgressView();
        return super.findViews();
    }

    @Override
    public boolean setViewTitle() {
        if (isNaviShow) {
            getTitleOperator().setActivityTitle(title);
            getTitleOperator().setActivityBackVisibility(View.VISIBLE);
            getTitleOperator().setActivityRightViewText(rightText);
        } else {
            getTitleOperator().setTitleVisibility(View.GONE);
        }
        return super.setViewTitle();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initSetWebView(WebView webView) {

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);  // 需要设置为true，才能读取到保存的localStorage

        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= 21) {
            // setMixedContentMode exists only from API 21; compatibility mode lets a secure page
            // load some insecure content.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Only the start URL's prefix decides: pages starting on that host use normal caching, any
        // other start URL loads without cache.
        if (url.startsWith("https://salesdesk.example") || url.startsWith("http://salesdesk.example")) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存：
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title replaces the Intent title each time a document title arrives.
                getTitleOperator().setActivityTitle(title);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 其它网站的网址交给系统浏览器打开，不在带原生桥(AndroidProvider)的页面里打开
                if (url.startsWith("http") && !TextUtils.equals(Uri.parse(url).getHost(),
                        Uri.parse(NewSaleAssistantActivity.this.url).getHost())) {
                    // Example: with a start URL on host A, an http link to host B goes to the
                    // system browser and returning true keeps the WebView from loading it; a
                    // same-host link continues to the tel: check.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    return true;
                }
                // Returning false lets the WebView load the URL itself.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getDialogOperator().hideDialogProgressView();
                if (isWebFirstEnter) {
                    // The flag is cleared first, so clearCache() runs only after the first
                    // finished page.
                    isWebFirstEnter = false;
                    webView.loadUrl("javascript:clearCache()");
                }
                // A successful load hides an earlier fail layout; after a failed load isError
                // keeps it shown, and the reset lets the next finished page, such as a retry, hide
                // it.
                if (failLayout != null && !isError) failLayout.setVisibility(View.GONE);
                isError = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 网络连接失败时提示并显示加载失败页
                if (errorCode == -2 && description.contains("net")) {
                    // The guard above treats -2 as WebViewClient.ERROR_HOST_LOOKUP; other codes,
                    // or a description without "net", show nothing.
                    ToastUtil.showLong(NewSaleAssistantActivity.this, R.string.data_load_network_error);
                    loadFail();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load; it never proceeds.
                handler.cancel();
            }
        });

        webView.addJavascriptInterface(webProvider, "AndroidProvider");

    }

    private void loadFail() {
        initFailLayout();
        if (failLayout != null) failLayout.setVisibility(View.VISIBLE);
        isError = true;
    }

    private void initFailLayout() {
        // A ViewStub inflates only once, so failVs is cleared and failLayout reused; a tap reloads
        // the start URL rather than the failing one.
        if (failLayout == null && failVs != null) {
            failLayout = failVs.inflate();
            failVs = null;
            failLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.loadUrl(url);
                }
            });
        }
    }

    @Override
    public boolean setInitData() {
        webView.loadUrl(url);
        return super.setInitData();
    }

    @Override
    public void onClick(View v) {
        // A menu from the page takes priority; without one the right button calls the page's
        // saveData().
        if (v.getId() == R.id.title_right) {
            if (h5Menu != null) {
                clickRightMenu();
            } else {
                webView.loadUrl("javascript:saveData()"); // 调用JS的保存方法
            }
        } else if (v.getId() == R.id.title_back) {
            onDownBack();
        }
    }


    /**
     * 触发一次JS方法
     *
     * @param memberId 传给JS方法的参数
     */
    public void arouseJumpPage(String memberId) {
        // memberId is placed into the call unquoted, so "42" runs ArouseJumpPage(42) and the text
        // is read as a JavaScript expression.
        webView.loadUrl("javascript:ArouseJumpPage(" + memberId + ")");
    }

    /**
     * 当webView有深层隐藏的右按钮的时候，触发这个
     */
    private void clickRightMenu() {

        // Only the first RightMenu is used; its func, goback and uri actions are not exclusive and
        // each that is set runs in that order.
        if (Util.isListNull(h5Menu.menuList)) {
            return;
        }

        H5Menu.RightMenu rightMenu = h5Menu.menuList.get(0); //目前取第一个的值定值
        if (!Util.isEmpty(rightMenu.func)) { //方法
            webView.loadUrl("javascript:" + rightMenu.func + "()");
        }
        // A negative goback skips the pop.
        if (!Util.isEmpty(rightMenu.goback) && rightMenu.goback >= 0) { //回退
            getActivityDelegate().pop(rightMenu.goback);
        }
        if (!Util.isEmpty(rightMenu.uri)) { //跳转链接
            Intent intent = new Intent(this, NewSaleAssistantActivity.class);
            String webUrl = "";
            if (GlobalCache.isEASService(this)) {
                webUrl = "https://salesdesk.example/" + CommonUtil.getUriNormal(rightMenu.uri) + "&PERSONID="
                        + GlobalCache.getLoginRunningUserPersonID();
            } else {
                webUrl = NetConfig.getGlobalURL() + CommonUtil.getUriNormal(rightMenu.uri) + "&PERSONID="
                        + GlobalCache.getLoginRunningUserPersonID();
            }
            intent.putExtra("url", webUrl);
            // The child is another instance of this activity; onActivityResult reloads this page
            // when it returns request code 153 with result code 200.
            startActivityForResult(intent, 153);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so the system's default back handling never runs for
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onDownBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onDownBack() {
        // The page's back hook runs on every back press, before deciding what back means.
        clearLocalStorage();
        // The order is WebView history, then a page-set pop depth, then the undo tag, then
        // finishing; for example, with no history and prepareGoBackNum 3, the delegate pops 3.
        if (webView.canGoBack()) {
            webView.goBack(); //往回跳转一页
        } else if (providerVO.prepareGoBackNum >= 0) { //按页面设定的层数回退
            getActivityDelegate().pop(providerVO.prepareGoBackNum);
        } else if ("TAG_GOBACK_TO_UNDO".equals(providerVO.tagGoBackToUndo)) {
            // The refresh flag passed on is true only when isRefresh is exactly 1.
            getActivityDelegate().popRange(2, (providerVO.isRefresh == 1 ? true : false));
        } else {
            if (h5Menu == null) {
                webView.loadUrl("javascript:pageBackService()"); //调用JS退回
            } else {
                if (h5Menu.back != null) { //调用菜单配置的JS退回
                    H5Menu.BackMenu backMenu = h5Menu.back;
                    webView.loadUrl("javascript:" + backMenu.func + "()");
                }
            }
            // The JavaScript back call is loaded just before finish, and finish happens only in
            // this final branch.
            finish();
        }
    }

    private void clearLocalStorage(){
        webView.loadUrl("javascript:pageBackFn()"); //清除本地存储的标示
    }

    /**
     * 权限请求返回
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base class sees the result first, then WebProvider gets the same arguments.
        webProvider.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the 153/200 pair reloads the start URL; every other result, including 153 with
        // another result code, is passed to webProvider.
        if (requestCode == 153 && resultCode == 200) {
            if (webView != null) {
                webView.loadUrl(url); // 刷新页面
            }
        } else {
            webProvider.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onDestroy() {
        // The provider and its contacts and photo services are stopped before the WebView is
        // destroyed; any exception is printed and swallowed, so teardown carries on.
        super.onDestroy();
        if (webView != null) {
            try {
                if (webProvider != null) {
                    TheadUtil.stopWait(webProvider);
                    TheadUtil.stopWait(webProvider.getContactsService());
                    TheadUtil.stopWait(webProvider.getPhotoService());
                }
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private WebProvider.OnWebJSOperateListener jsOperateListener = new WebProvider.OnWebJSOperateListener() {
        @Override
        public void showActivityRightButton(String rightText) {
            // An empty text hides the right button instead of showing it blank.
            if (Util.isEmpty(rightText)) {
                getTitleOperator().setActivityRightVisibility(View.GONE);
            } else {
                getTitleOperator().setActivityRightViewText(rightText);
                getTitleOperator().setActivityRightVisibility(View.VISIBLE);
            }
        }

        @Override
        public void showMenu(H5Menu rightMenu) { //目前默认取的是第一个；
            // The menu is stored before the check, so a null menu clears it; the right button then
            // falls back to saveData() and back to pageBackService(), while the button's
            // visibility is left unchanged.
            h5Menu = rightMenu;  //本次点击RightMenu的时候使用；
            if (h5Menu == null || Util.isListNull(h5Menu.menuList)) {
                return;
            }
            H5Menu.RightMenu rightMenuModel = h5Menu.menuList.get(0);
            // The first item's name is shown as given, with no emptiness check.
            getTitleOperator().setActivityRightViewText(rightMenuModel.name);
            getTitleOperator().setActivityRightVisibility(View.VISIBLE);
        }

    };
}
