package com.dornemex.ats.fileloader.core.listener;

import android.graphics.Bitmap;

/**
 * 图片加载监听器，结果为解码后的Bitmap。
 */
public interface ImageLoadListener extends LoadListener {
    /**
     * 加载完成
     * @param url 地址
     * @param bitmap 图片
     */
    void onLoadingComplete(String url, Bitmap bitmap);
}
