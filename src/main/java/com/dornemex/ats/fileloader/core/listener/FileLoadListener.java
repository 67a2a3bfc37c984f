package com.dornemex.ats.fileloader.core.listener;

import java.io.File;

/**
 * 文件加载监听器，结果为本地文件。
 */
public interface FileLoadListener extends LoadListener {
    /**
     * 加载完成
     * @param url 地址
     * @param file 本地文件
     */
    void onLoadingComplete(String url, File file);
}
