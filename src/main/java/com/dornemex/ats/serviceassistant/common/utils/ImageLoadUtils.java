/*
 * An abstract adapter for the file loader's ImageLoadListener whose three callbacks do nothing, so
 * subclasses override only the ones they need; ImageLoadCallback adds nothing beyond a second
 * name.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.graphics.Bitmap;

/**
 * 图片加载回调的空实现，子类只覆盖需要的回调
 */
public class ImageLoadUtils {

    /**
     * 空实现的 {@link com.dornemex.ats.fileloader.core.listener.ImageLoadListener}
     */
    public abstract static class ImageLoadListener implements com.dornemex.ats.fileloader.core.listener.ImageLoadListener {

        /**
         * Progress reports are ignored unless a subclass overrides this.
         */
        @Override
        public void onProgress(int percent, int speed, long transferByte, long totalByte) {

        }

        @Override
        public void onLoadingFailed(String url, String errorMessage) {

        }

        @Override
        public void onLoadingComplete(String url, Bitmap bitmap) {

        }
    }

    /**
     * 同 {@link ImageLoadListener}
     */
    public abstract static class ImageLoadCallback extends ImageLoadListener {
    }
}
