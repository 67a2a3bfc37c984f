/*
 * A frame view that stacks a loading layout over a content layout and later swaps to the content.
 * init inflates both once and passes the content root to initViews; a subclass calls
 * showContentView when its data is ready, which hides the loading view and reveals the content.
 */
package com.dornemex.ats.serviceassistant.common.view.block;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 先显示加载状态的视图块：init时同时加载状态布局(getLoadLayoutId)和内容布局(getResourceLayoutId)，
 * 内容准备好后调用showContentView切换到内容
 */
public abstract class LoadBlock extends FrameLayout {

    private View loadView;
    private View contentView;

    public LoadBlock(Context context) {
        super(context);
    }

    public LoadBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract int getLoadLayoutId();

    protected abstract int getResourceLayoutId();

    /**
     * 内容布局加载后回调，子类在此查找和初始化子View
     */
    protected void initViews(View view) {
    }

    /**
     * 加载两个布局并显示加载状态；重复调用不会重新加载
     */
    public void init() {
        // A non-null content view marks init as done, so a second call does not add duplicate
        // children.
        if (contentView != null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        contentView = inflater.inflate(getResourceLayoutId(), this, false);
        // INVISIBLE, not GONE, keeps the content measured and laid out behind the loading view,
        // which is added after it and so drawn on top.
        contentView.setVisibility(INVISIBLE);
        addView(contentView);
        loadView = inflater.inflate(getLoadLayoutId(), this, false);
        addView(loadView);
        initViews(contentView);
    }

    /**
     * 隐藏加载状态，显示内容
     */
    protected void showContentView() {
        if (loadView != null) {
            loadView.setVisibility(GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
        }
    }
}
