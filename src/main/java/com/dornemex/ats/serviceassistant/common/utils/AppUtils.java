/*
 * Gives older call sites alias names that forward, unchanged, to helpers inherited from
 * AppFileUtils, so several names reach one implementation. The two executor fields hold the same
 * pool object. Each directory getter returns the same service cache directory, and both
 * availability checks run the same plate-recognition permission check, so their answers always
 * agree.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.content.Context;

import com.dornemex.ats.serviceassistant.message.entity.ChatMessage;

import java.io.File;
import java.util.concurrent.ExecutorService;

/**
 * 应用级工具，同 {@link AppFileUtils}
 */
public class AppUtils extends AppFileUtils {

    /**
     * Both this field and EXECUTOR hold the inherited threadPool reference, so work submitted
     * through either name goes to one and the same executor.
     */
    public static final ExecutorService executor = threadPool;

    public static final ExecutorService EXECUTOR = threadPool;

    public static String formatUri(String uri) {
        return stripLeadingSlash(uri);
    }

    public static String getFileUrl(ChatMessage message) {
        return getMessageContent(message);
    }

    public static boolean isScanAvailable(Context context) {
        return checkPlateRecognizePermission(context);
    }

    public static boolean isCameraAvailable(Context context) {
        return checkPlateRecognizePermission(context);
    }

    public static File getTempDir(Context context) {
        return getServiceCacheDir(context);
    }

    public static File getPhotoDir(Context context) {
        return getServiceCacheDir(context);
    }

    public static File getImageDir(Context context) {
        return getServiceCacheDir(context);
    }

    public static File getCacheDirectory(Context context) {
        return getServiceCacheDir(context);
    }

    /**
     * 缓存目录下的新文件，文件名唯一
     */
    public static File createFile(String suffix) {
        // Uses the inherited application context instead of one from the caller, so no Activity is
        // needed. Building a File object only forms a path and does not create anything on disk.
        return new File(getServiceCacheDir(getApplicationContext()), generateUniqueName(suffix));
    }
}
