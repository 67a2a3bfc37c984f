/*
 * Web view that places a thin progress bar along its top edge as a child view and feeds it the
 * load progress by wrapping whatever chrome client is set.
 */
package com.dornemex.ats.serviceassistant.general.html.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 带加载进度条的 X5 WebView：顶部一条细进度条（ProgressView）随页面加载推进，加载完后淡出。
 * The chrome client set by the page still receives its progress and title callbacks, the only ones
 * that the app's clients override; the progress is also shown on the bar.
 */
public class ProgressWebView extends WebView {

    private ProgressView progressView;

    public ProgressWebView(Context context) {
        super(context);
        addProgressView(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addProgressView(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addProgressView(context);
    }

    private void addProgressView(Context context) {
        progressView = new ProgressView(context);
        // The bar is 3dp converted to pixels; for example, density 2.0 gives 6px, and the cast
        // truncates fractions.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    @Override
    public void setWebChromeClient(final WebChromeClient client) {
        // Passing null clears the chrome client and skips wrapping, so the bar then gets no
        // progress updates.
        if (client == null) {
            super.setWebChromeClient(null);
            return;
        }
        // The page's client is wrapped rather than set directly, so the bar is updated first and
        // the client still sees each progress value and title.
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressView.setProgress(newProgress);
                client.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                client.onReceivedTitle(view, title);
            }
        });
    }
}
