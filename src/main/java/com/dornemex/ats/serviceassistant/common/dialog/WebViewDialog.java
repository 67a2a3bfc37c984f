/*
 * Bottom dialog that builds its view in code: a centered title row above a web view that fills the
 * rest of the height. Title and address may be set before creation; they are held in fields and
 * applied in onCreate, and later calls update the views directly. onStart lets BottomSheetDialog
 * place the window first and then replaces its height. release dismisses the dialog and destroys
 * the web view, after which address changes are only stored.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 底部弹出的网页对话框，上方是标题，下方是网页，高度为屏幕的70%
 */
public class WebViewDialog extends BottomSheetDialog {

    /**
     * Null until onCreate runs, and webView is null again after release; every setter checks for
     * null before touching them.
     */
    private TextView titleView;
    private WebView webView;
    private CharSequence title;
    private String url;

    public WebViewDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(Color.BLACK);
        int padding = KeyboardUtils.dpToPx(context, 12);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setText(title);
        layout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 makes the web view take all the space left below the title.
        layout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(layout);
        // An address set before creation is loaded here, once the view is in the layout.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // Replaces the wrap-content height from BottomSheetDialog.onStart: index 1 of
            // getScreenSize is taken as the height, so 2000 px gives 1400 px.
            int height = (int) (KeyboardUtils.getScreenSize(getContext())[1] * 0.7f);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    /**
     * 设置网页地址，对话框已创建时立即加载
     */
    public void setUrl(String url) {
        this.url = url;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void loadUrl(String url) {
        setUrl(url);
    }

    /**
     * 关闭对话框并销毁网页
     */
    public void release() {
        if (isShowing()) {
            dismiss();
        }
        // The view is removed from its parent before stopLoading and destroy; setting webView to
        // null makes a second call skip this block.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }
}
