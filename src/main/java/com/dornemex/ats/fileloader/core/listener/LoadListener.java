package com.dornemex.ats.fileloader.core.listener;

/**
 * 加载监听器，回调都在主线程执行。
 */
public interface LoadListener {
    /**
     * 加载进度
     * @param percent 百分比
     * @param speed 每秒下载字节数
     * @param transferByte 已传输字节数
     * @param totalByte 总字节数，未知时为-1
     */
    void onProgress(int percent, int speed, long transferByte, long totalByte);

    /**
     * 加载失败
     * @param url 地址
     * @param errorMessage 失败原因
     */
    void onLoadingFailed(String url, String errorMessage);
}
