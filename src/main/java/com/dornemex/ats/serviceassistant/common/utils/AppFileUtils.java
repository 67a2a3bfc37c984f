/*
 * Static helpers shared across the app. Settings go through one private SharedPreferences file,
 * and the first Context passed to getConfigPreferences is kept as the application context.
 * AppPrefs reads that context through getApplicationContext, which otherwise asks the runtime for
 * the current application. Cached objects are serialized with Java object streams under the
 * internal cache dir, and files are converted to and from Base64 text in memory, each stream
 * closed through closeQuietly. The other methods are stateless conversions for names, paths,
 * message content and transfer-status views.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.dornemex.ats.serviceassistant.ServiceApplication;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.entity.general.FileInfo;
import com.dornemex.ats.serviceassistant.message.entity.ChatMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用级工具：配置、缓存目录与文件、版本信息、后台线程池
 */
public class AppFileUtils {

    /**
     * 配置文件名，登录结果和各项开关保存在这里
     */
    private static final String CONFIG_NAME = "config";

    /**
     * 后台任务线程池（数据库、文件等）
     */
    public static final ExecutorService threadPool = Executors.newFixedThreadPool(3);

    /**
     * Set once, by the first getConfigPreferences call with a non-null context or by the runtime
     * lookup, and never cleared.
     */
    private static Context appContext;

    public static SharedPreferences getConfigPreferences(Context context) {
        // Every settings read and write in AppPrefs passes through here, which is how appContext
        // gets filled; context must be non-null because getSharedPreferences is called on it.
        rememberContext(context);
        return context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences(Context context) {
        return getConfigPreferences(context);
    }

    /**
     * The application context seen by the last call that had one, or else the running
     * application; null only before the application exists.
     */
    static Context getApplicationContext() {
        if (appContext == null) {
            try {
                // Calls the static ActivityThread.currentApplication by reflection. Any failure,
                // or a result that is not a Context, leaves appContext null and returns null, and
                // the lookup is tried again on the next call.
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    appContext = (Context) app;
                }
            } catch (Exception ignored) {
            }
        }
        return appContext;
    }

    private static void rememberContext(Context context) {
        if (appContext == null && context != null) {
            // The application context is kept rather than the given one, so the static field does
            // not hold on to an Activity; the given context is used only when it has none.
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    /**
     * 本机安装的版本名，取不到时返回空串
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName yields the empty string, the same result as a missing package.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 车牌识别服务是否可用（登录后识别接口的令牌已取得）
     */
    public static boolean checkPlateRecognizePermission(Context context) {
        return ServiceApplication.ocrInitialized;
    }

    /**
     * 应用缓存目录（拍照、裁剪等临时文件）
     */
    public static File getServiceCacheDir(Context context) {
        // External cache storage is preferred; internal cache is used when getExternalCacheDir
        // returns null.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 生成唯一文件名，如 "xxxx.jpg"
     */
    public static String generateUniqueName(String suffix) {
        // A random UUID has 36 characters, four of them hyphens, so removing them leaves 32 hex
        // digits and suffix ".jpg" gives a 36-character name; the suffix must bring its own dot.
        return UUID.randomUUID().toString().replace("-", "") + suffix;
    }

    /**
     * 去掉路径开头的斜杠，便于拼在以斜杠结尾的地址后
     */
    public static String stripLeadingSlash(String uri) {
        if (uri == null) {
            return "";
        }
        // Removes every leading slash, not just one: "//a/b" becomes "a/b" and "/" becomes the
        // empty string.
        while (uri.startsWith("/")) {
            uri = uri.substring(1);
        }
        return uri;
    }

    /**
     * 技师名称用逗号连接
     */
    public static String joinMasterNames(List<Master> masters) {
        if (masters == null || masters.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Master master : masters) {
            // Null entries and empty names are skipped and commas go only between names, so A,
            // null, empty, B gives "A,B".
            if (master == null || TextUtils.isEmpty(master.name)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(master.name);
        }
        return builder.toString();
    }

    /**
     * 聊天消息内容类型：JPG等图片格式为图片，AMR为语音，其余为文字
     */
    public static int getMediaTypeCode(String contentFormat) {
        if (contentFormat == null) {
            return ChatMessage.TXT;
        }
        // Upper-casing makes the match case-insensitive, so "jpg" and "Png" are images and "mp3"
        // is voice; unknown formats and null fall back to text.
        String format = contentFormat.toUpperCase();
        if ("JPG".equals(format) || "JPEG".equals(format) || "PNG".equals(format) || "GIF".equals(format)) {
            return ChatMessage.IMAGE;
        }
        if ("AMR".equals(format) || "MP3".equals(format)) {
            return ChatMessage.VOICE;
        }
        return ChatMessage.TXT;
    }

    /**
     * 聊天消息文件的地址：本地文件或网络地址原样返回，服务器相对路径拼上服务器地址
     */
    public static String getMessageContent(ChatMessage message) {
        // A message not uploaded yet has only its local file.
        String content = TextUtils.isEmpty(message.content) ? message.tempLocalContent : message.content;
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        // "http" also covers https addresses, "/" is an absolute local path and "file:" a file
        // URI, so these are returned unchanged. Any other content is a server-relative path:
        // "upload/a.jpg" becomes ApiConfig.getServerUrl() followed by "upload/a.jpg".
        if (content.startsWith("http") || content.startsWith("/") || content.startsWith("file:")) {
            return content;
        }
        return ApiConfig.getServerUrl() + content;
    }

    /**
     * 按文件传输状态显示状态区域：上传或下载中显示进度，出错显示提示，其余隐藏
     */
    public static void updateStatusViews(FileInfo info, View statusLayout, View progressView, View messageView) {
        if (statusLayout == null) {
            return;
        }
        // A null info counts as INIT and falls to the default case, which hides the whole status
        // area.
        FileInfo.Status status = info == null ? FileInfo.Status.INIT : info.status;
        switch (status) {
            case UPLOADING:
            case DOWNLOADING:
                statusLayout.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.GONE);
                break;
            case ERROR:
                statusLayout.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                break;
            // Only the layout is hidden here; the progress and message views keep their last
            // visibility inside it.
            default:
                statusLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 从缓存文件读出对象，文件不存在或内容不对时返回null
     */
    public static Object loadObjectFromCache(Context context, String path) {
        // Paths are relative to getCacheDir, not to the directory from getServiceCacheDir;
        // saveObjectToCache uses the same base, so one path reads back what was written.
        File file = new File(context.getCacheDir(), path);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // The caller casts the returned object. Any failure, such as a corrupt stream or a
            // class that no longer matches, gives null, the same as a missing file.
            return in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 把可序列化对象写入缓存文件，返回是否成功
     */
    public static boolean saveObjectToCache(Context context, Object object, String path) {
        File file = new File(context.getCacheDir(), path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            // An object that is not Serializable throws NotSerializableException, an IOException,
            // so the result is false; an existing file is overwritten.
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 把文件内容编码为Base64，读取失败时返回null
     */
    public static String encodeFileToBase64(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole file is gathered in memory in 4 KB reads before encoding, so memory use
            // grows with file size.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // NO_WRAP gives one line without newlines; every 3 input bytes become 4 characters, so
            // a 3000-byte file yields 4000 characters.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 把Base64内容解码写入文件，成功返回0，内容为空或写入失败返回-1
     */
    public static int decodeBase64ToFile(String base64, File file) {
        if (TextUtils.isEmpty(base64)) {
            return -1;
        }
        OutputStream out = null;
        try {
            // DEFAULT decoding accepts line breaks; malformed Base64 throws
            // IllegalArgumentException, which the catch-all turns into -1 like a write failure.
            byte[] data = Base64.decode(base64, Base64.DEFAULT);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            out.write(data);
            return 0;
        } catch (Exception e) {
            return -1;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Accepts null, which covers a stream whose construction failed, and ignores close errors so
     * they cannot change the method's result.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
