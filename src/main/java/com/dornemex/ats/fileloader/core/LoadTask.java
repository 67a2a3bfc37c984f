/*
 * Background load for one URL or local path, run by the executor through the base class's load
 * hook. A remote URL is looked up in the disc cache first; if absent, it is downloaded into a temp
 * file that is then moved into the disc cache. A local path is read directly. In both cases the
 * file is converted by the delivery, put into the memory cache under the URL key and delivered.
 */
package com.dornemex.ats.fileloader.core;

import com.dornemex.ats.fileloader.core.local.IDiscCache;
import com.dornemex.ats.fileloader.core.local.IMemoryCache;
import com.dornemex.ats.fileloader.core.local.IMemoryCache.CacheEntry;
import com.dornemex.ats.fileloader.util.Util;

import java.io.File;

public class LoadTask extends DownloadTask {

    private IMemoryCache memoryCache;
    private IDiscCache discCache;

    public LoadTask(TaskExecutor executor, IDiscCache discCache, IMemoryCache memoryCache,
                    String url, LoadDelivery delivery) {
        // The download target is a temp file from the disc cache, named by the same URL key that
        // both caches use.
        super(executor, url, discCache.getTemp(Util.convertUrlToKey(url)), delivery);
        this.discCache = discCache;
        this.memoryCache = memoryCache;
    }

    @Override
    protected void load() throws Exception {
        if (isURL()) {
            loadNetwork();
        } else {
            loadLocal();
        }
    }

    private boolean isURL() {
        // Only http, https and ftp prefixes count as remote; anything else is treated as a file
        // path.
        return url.startsWith("http://") || url.startsWith("https://") || url.startsWith("ftp://");
    }

    private void loadLocal() {
        File localFile = new File(url);
        if (localFile.exists()) {
            deliveryFile(localFile);
        } else {
            deliveryError("找不到相应的文件");
        }
    }


    private void loadNetwork() throws Exception {
        //1， 本地
        File file = loadFromDisc();
        // 2，网络
        if (file == null) {
            file = loadFromNetwork();
            // The downloaded temp file is moved into the disc cache, and the downloader is then
            // pointed at the cached file.
            file = saveTempToDiscCache(file);
            // 重设下载源文件
            httpDownload.resetSaveFile(file);
        }

        if (file != null && file.exists()) {
            // If a cached file cannot be converted, its disc entry is removed so the next load
            // downloads it again.
            if (!deliveryFile(file))
                discCache.remove(key);
        } else {
            deliveryError("下载完成后，找不到保存的文件");
        }
    }


    private boolean deliveryFile(File f) {
        CacheEntry entry = saveToMemoryCache(f);
        if (entry != null) {
            delivery.deliverComplete(entry.data);
            return true;
        } else {
            deliveryError("转换文件数据出错");
            return false;
        }
    }

    private void deliveryError(String message) {
        // Errors are dropped after a cancel, in line with the delivery's own check.
        if (isCancel) return;
        delivery.deliverError(new RuntimeException(message));
    }

    protected File loadFromDisc() {
        return discCache.get(key);
    }

    private File saveTempToDiscCache(File temp) {
        return discCache.saveTempToCache(key, temp);
    }

    private CacheEntry saveToMemoryCache(File f) {
        if (f == null || !f.exists())
            return null;

        CacheEntry entry = delivery.convertDataToCacheEntry(f);
        // Only entries with data are cached, so a failed conversion leaves the memory cache
        // unchanged.
        if (entry != null && entry.data != null) {
            memoryCache.put(key, entry);
        }
        return entry;
    }


}
