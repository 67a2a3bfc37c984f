/*
 * Routes a load request. A URL is validated first, then served straight from the memory cache when
 * a matching entry exists; otherwise it is wrapped in a LoadTask and handed to the configured
 * executor. A second path downloads a URL into a given file through FileDownloadTask and skips
 * both caches.
 */
package com.dornemex.ats.fileloader.core;

import com.dornemex.ats.fileloader.ImageLoaderConfigure;
import com.dornemex.ats.fileloader.core.local.IMemoryCache.CacheEntry;
import com.dornemex.ats.fileloader.util.Util;

import java.io.File;

public class LoadDispatcher {

    private ImageLoaderConfigure configure;

    public LoadDispatcher() {

    }

    public LoadDispatcher(ImageLoaderConfigure configure) {
        this.configure = configure;
    }


    public LoadTask load(String url, LoadDelivery delivery) {
        // An invalid URL fails through the delivery, so the caller still gets an error callback,
        // and no task is returned.
        if (!validUrl(url)) {
            LoadLog.d("url为空");
            delivery.deliverError(new RuntimeException("url为空"));
            return null;
        }

        // 首先从内存中读取
        if (loadFromMemory(Util.convertUrlToKey(url), delivery)) {
            // A null return here means the request was served from memory right away, so there is
            // no task to cancel.
            return null;
        }

        return loadFromTask(url, delivery);
    }

    public FileDownloadTask load(String url, File file, DownloadDelivery delivery) {
        if (!validUrl(url)) {
            LoadLog.d("url为空");
            delivery.deliverError(new RuntimeException("url为空"));
            return null;
        }
        FileDownloadTask task = new FileDownloadTask(url, file, delivery);
        // Runs on the task's own executor, not on the configured one.
        task.getExecutor().submit(task);
        return task;
    }

    public boolean validUrl(String url) {
        // Rejects null, an empty string and the literal text "null".
        return url != null && url.length() != 0 && !"null".equals(url);
    }

    private boolean loadFromMemory(String key, LoadDelivery delivery) {
        CacheEntry entry = configure.getMemoryCache().get(key);
        // An entry of the wrong type or size is ignored, and the load falls through to a new task.
        if (entry != null && delivery.isSameMemoryType(entry)) {
            delivery.deliverComplete(entry.data);
            return true;
        }
        return false;
    }


    private LoadTask loadFromTask(String url, LoadDelivery delivery) {
        LoadTask task = new LoadTask(
                configure.getExecutor(),
                configure.getDiscCache(),
                configure.getMemoryCache(),
                url,
                delivery);
        configure.getExecutor().submit(task);
        return task;
    }


}
