/*
 * Runs the same download as HttpDownload but sends progress to a DownloadDelivery. The base is
 * given a null LoadDelivery, so its own progress path would do nothing, and this override forwards
 * the counts instead.
 */
package com.dornemex.ats.fileloader.core.http;

import com.dornemex.ats.fileloader.core.DownloadDelivery;

import java.io.File;

/**
 * 文件下载用的HTTP下载，通过{@link DownloadDelivery}回调进度。
 */
public class HttpDownload2 extends HttpDownload {
    private final DownloadDelivery delivery;

    public HttpDownload2(String url, File saveFile, DownloadDelivery delivery) {
        super(url, saveFile, null);
        this.delivery = delivery;
    }

    @Override
    protected void onProgress(long transferByte, long totalByte) {
        if (delivery != null) {
            delivery.deliverProgress(transferByte, totalByte);
        }
    }
}
