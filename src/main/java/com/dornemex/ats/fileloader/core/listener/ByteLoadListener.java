package com.dornemex.ats.fileloader.core.listener;

/**
 * 字节加载监听器，结果为文件的全部字节。
 */
public interface ByteLoadListener extends LoadListener {
    /**
     * 加载完成
     * @param url 地址
     * @param data 文件内容
     */
    void onLoadingComplete(String url, byte[] data);
}
