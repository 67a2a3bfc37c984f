/*
 * A frame view whose layout is inflated only when first needed: on getContentView, on
 * setVisibility(VISIBLE), or at inflation time when the block is declared visible in XML. initView
 * runs once right after inflation, and onShow runs after every setVisibility(VISIBLE) call,
 * including repeat calls while already visible.
 */
package com.dornemex.ats.serviceassistant.common.view.block;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 延迟加载布局的视图块：布局(getResourceLayoutId)在第一次显示或调用getContentView时才加载，
 * 加载后回调initView；每次变为可见时回调onShow
 */
public abstract class ViewBlock extends FrameLayout {

    /**
     * 加载后的布局根视图，未加载时为null
     */
    protected View rootView;

    public ViewBlock(Context context) {
        super(context);
    }

    public ViewBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract int getResourceLayoutId();

    /**
     * 布局加载后回调，子类在此查找和初始化子View
     */
    protected void initView(View rootView) {
    }

    /**
     * 变为可见后回调
     */
    protected void onShow() {
    }

    public boolean isInflated() {
        return rootView != null;
    }

    /**
     * 返回布局根视图，尚未加载时先加载
     */
    public View getContentView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(getResourceLayoutId(), this, false);
            addView(rootView);
            initView(rootView);
        }
        return rootView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 布局中声明为可见的视图块直接加载
        if (getVisibility() == VISIBLE) {
            getContentView();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Inflating before super.setVisibility means the content is in place when the block is
        // shown; onShow runs afterwards so subclasses see the visible state.
        if (visibility == VISIBLE) {
            getContentView();
        }
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            onShow();
        }
    }
}
