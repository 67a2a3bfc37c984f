/*
 * Holds a volatile cancel flag that one thread sets and a running download checks before each
 * read.
 */
package com.dornemex.ats.fileloader.core.http;

/**
 * 下载控制：取消正在进行的下载。
 */
public class DownloadController {
    private volatile boolean isCancel = false;

    /**
     * 取消下载，下载在读取下一块数据前停止
     */
    public void cancel() {
        isCancel = true;
    }

    public boolean isCancel() {
        return isCancel;
    }
}
