/*
 * Each downloadFile call wraps the url and listener in a new DownloadDelivery and hands it, with
 * the target file, to this instance's own LoadDispatcher.
 */
package com.dornemex.ats.fileloader;

import com.dornemex.ats.fileloader.core.DownloadDelivery;
import com.dornemex.ats.fileloader.core.LoadDispatcher;
import com.dornemex.ats.fileloader.core.listener.FileLoadListener;

import java.io.File;

/**
 * 下载文件
 */

public class FileDownloader{
    protected LoadDispatcher dispatcher;
    public FileDownloader(){
        dispatcher=new LoadDispatcher();
    }

    /**
     * 下载文件
     * @param url 文件路径
     * @param saveFile 保存文件
     * @param listener 下载监听器
     */
    public void downloadFile(String url,File saveFile, FileLoadListener listener){
        dispatcher.load(url,saveFile,new DownloadDelivery(url,listener));
    }
}
