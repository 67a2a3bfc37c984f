/*
 * Returns the app cache directory by delegating to universal-image-loader's StorageUtils, so both
 * loaders resolve the same directory.
 */
package com.dornemex.ats.fileloader.util;

import android.content.Context;

import java.io.File;

/**
 * 存储目录工具
 */
public class StorageUtils {

    /**
     * 应用的缓存目录：外部存储可用且有写权限时为外部缓存目录，否则为内部缓存目录。
     * 由universal-image-loader的同名工具实现。
     * @param context Context
     */
    public static File getCacheDirectory(Context context) {
        return com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context);
    }
}
