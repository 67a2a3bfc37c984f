/*
 * Displays remote and local images through the Universal Image Loader singleton, which must be
 * initialized before any call. Every display method builds its options with options(): images are
 * cached in memory and on disk, and EXIF orientation is honored. The int argument picks the
 * placeholder, where 0 means none. The many display and load names all end in the same
 * displayImage call. getCachedBitmap and clearCache work on that singleton's memory and disk
 * caches.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.List;

/**
 * 网络和本地图片显示，基于 Universal Image Loader（在 ServiceApplication 中初始化）
 */
public class ImageLoaderHelper {

    /**
     * A new options object is built on every call. A placeholderResId of 0 skips all three
     * placeholder settings, since 0 is never a valid Android resource ID.
     */
    private static DisplayImageOptions options(int placeholderResId) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true);
        if (placeholderResId != 0) {
            builder.showImageOnLoading(placeholderResId)
                    .showImageForEmptyUri(placeholderResId)
                    .showImageOnFail(placeholderResId);
        }
        return builder.build();
    }

    /**
     * 显示网络图片，加载中、地址为空或失败时显示占位图
     */
    public static void displayImageWithPlaceholder(String url, ImageView imageView, int placeholderResId) {
        ImageLoader.getInstance().displayImage(url, imageView, options(placeholderResId));
    }

    public static void displayImage(String url, ImageView imageView, int placeholderResId) {
        displayImageWithPlaceholder(url, imageView, placeholderResId);
    }

    /**
     * 显示网络图片并回调加载结果；options为null时用占位图的默认配置
     */
    public static void displayImage(String url, ImageView imageView, int placeholderResId,
                                    DisplayImageOptions options, ImageLoadingListener listener) {
        // An options object supplied by the caller replaces the default entirely, so
        // placeholderResId is ignored whenever options is non-null.
        ImageLoader.getInstance().displayImage(url, imageView,
                options != null ? options : options(placeholderResId), listener);
    }

    public static void loadImage(String url, ImageView imageView, int placeholderResId) {
        displayImageWithPlaceholder(url, imageView, placeholderResId);
    }

    /**
     * 显示网络图片，不用占位图
     */
    public static void displayImageSimple(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, options(0));
    }

    public static void displayImageWithListener(String url, ImageView imageView, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, options(0), listener);
    }

    /**
     * 显示本地文件图片
     */
    public static void displayLocalImage(String path, ImageView imageView, int placeholderResId) {
        ImageLoader.getInstance().displayImage("file://" + path, imageView, options(placeholderResId));
    }

    public static void loadLocalImage(String path, ImageView imageView, int placeholderResId) {
        displayLocalImage(path, imageView, placeholderResId);
    }

    /**
     * 已缓存的图片：先找内存缓存，再找磁盘缓存，都没有时返回null
     */
    public static Bitmap getCachedBitmap(String url) {
        ImageLoader loader = ImageLoader.getInstance();
        // Memory-cache keys include the target size, so several bitmaps can match one URL; the
        // first match is returned.
        List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(url, loader.getMemoryCache());
        if (bitmaps != null && !bitmaps.isEmpty()) {
            return bitmaps.get(0);
        }
        File file = DiskCacheUtils.findInCache(url, loader.getDiskCache());
        if (file != null && file.exists()) {
            // A disk hit is decoded at full size, without sampling, on the calling thread.
            // decodeFile returns null if the file cannot be decoded.
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return null;
    }

    /**
     * 清除内存和磁盘中的图片缓存
     */
    public static void clearCache() {
        // The memory cache is cleared first, then the disk cache, both synchronously on the
        // calling thread.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }
}
