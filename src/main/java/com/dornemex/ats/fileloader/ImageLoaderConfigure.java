/*
 * Holds the process-wide loader configuration. A Builder creates an instance around a Context, its
 * setters fill in the executor and caches, and setConfigureBuilder publishes that instance for
 * getConfigure to return. Each getter creates a default memory cache, executor or disc cache on
 * first use when none was set. Until setConfigureBuilder runs, getConfigure returns null.
 */
package com.dornemex.ats.fileloader;

import android.content.Context;
import android.text.TextUtils;

import com.dornemex.ats.fileloader.core.ServiceTaskExecutor;
import com.dornemex.ats.fileloader.core.TaskExecutor;
import com.dornemex.ats.fileloader.core.local.IDiscCache;
import com.dornemex.ats.fileloader.core.local.IMemoryCache;
import com.dornemex.ats.fileloader.core.local.LocalDiscCache;
import com.dornemex.ats.fileloader.core.local.LocalMemoryCache;
import com.dornemex.ats.fileloader.util.StorageUtils;

import java.io.File;

/**
 * 加载器的配置的工厂类
 */

public class ImageLoaderConfigure {
    private static ImageLoaderConfigure configure;

    public static ImageLoaderConfigure getConfigure() {
        return configure;
    }
    public static void setConfigureBuilder(Builder builder){
        // Publishes the builder's own instance, so builder setters called afterwards still change
        // the live configuration.
        ImageLoaderConfigure.configure = builder.configure;
    }

    private Context context;

    private IMemoryCache memoryCache;
    private IDiscCache discCache;
    private TaskExecutor executor;

    private ImageLoaderConfigure(Context context) {
        this.context = context;
    }

    public IMemoryCache getMemoryCache() {
        if(memoryCache==null){
            memoryCache=new LocalMemoryCache();
        }
        return memoryCache;
    }

    public TaskExecutor getExecutor() {
        if(executor==null)
            executor=new ServiceTaskExecutor();
        return executor;
    }

    public IDiscCache getDiscCache() {
        if(discCache==null){
            // The default disc cache is a FileCache subfolder of the directory StorageUtils picks
            // for the stored context.
            File cacheDir = StorageUtils.getCacheDirectory(context);
            discCache=new LocalDiscCache(new File(cacheDir, "FileCache"));
        }
        return discCache;
    }

    public void setDiscCache(String cacheDir){
        // A null or empty path is ignored, keeping the current disc cache or the lazy default.
        if(!TextUtils.isEmpty(cacheDir)){
            discCache=new LocalDiscCache(new File(cacheDir));
        }
    }

    public static class Builder{
        private ImageLoaderConfigure configure;

        public Builder(Context context) {
            configure=new ImageLoaderConfigure(context);
        }

        public void setExecutor(TaskExecutor executor) {
            configure.executor=executor;
        }

        public void setMemoryCache(IMemoryCache memoryCache){
            configure.memoryCache=memoryCache;
        }

        public void setDiscCache(IDiscCache discCache){
            configure.discCache=discCache;
        }

    }

}
