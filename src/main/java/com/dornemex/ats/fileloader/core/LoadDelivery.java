/*
 * Carries the results of one load back to the main thread. A worker calls deliverProgress,
 * deliverComplete or deliverError, and each posts a runnable to a Handler on the main looper,
 * which passes the result to an ImageView and/or a listener. The class also turns a downloaded
 * File into the in-memory form the listener expects: a sampled Bitmap, the File itself, or its
 * bytes. It also checks whether a cached entry already has that form. A single cancel flag is read
 * on the calling thread and again inside every posted runnable, so a cancel stops work and drops
 * callbacks already queued.
 */
package com.dornemex.ats.fileloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.dornemex.ats.fileloader.core.listener.ByteLoadListener;
import com.dornemex.ats.fileloader.core.listener.FileLoadListener;
import com.dornemex.ats.fileloader.core.listener.ImageLoadListener;
import com.dornemex.ats.fileloader.core.listener.LoadListener;
import com.dornemex.ats.fileloader.core.local.IMemoryCache.CacheEntry;
import com.dornemex.ats.fileloader.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class LoadDelivery {

    /**
     * Created on the first progress report and then reused, so totalByte and startTime come from
     * that first call; later calls only update the transferred count and repost it.
     */
    private ProgressRunnable progressRunnable;
    private View view; // 获取回调的view
    /**
     * Bound to the main looper so views and listener callbacks are only touched on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private LoadListener listener;  // 加载监听
    /**
     * Set by the cancelling thread and read by loaders and posted runnables; once true, nothing
     * more is delivered.
     */
    private boolean isCancel = false;

    private String url;
    // view的尺寸，对应bitmap的缩放
    private int paramWidth;
    private int paramHeight;

    public LoadDelivery(View view, LoadListener listener) {
        this.listener = listener;
        this.view = view;
    }

    public LoadDelivery(String url, View view, int paramWidth, int paramHeight, LoadListener listener) {
        this.listener = listener;
        this.url = url;
        this.view = view;
        this.paramWidth = paramWidth;
        this.paramHeight = paramHeight;
    }

    public void cancel() {
        isCancel = true;
    }

    /**
     * The same ProgressRunnable is posted each time, so if several posts are pending, each run
     * reports the values of the latest update rather than the one it was posted for.
     */
    public void deliverProgress(long transferByte, long totalByte) {
        if (isCancel) return;
        if (listener != null) {
            if (progressRunnable == null) {
                progressRunnable = new ProgressRunnable(totalByte);
            }
            progressRunnable.setTransferByte(transferByte);
            handler.post(progressRunnable);
        }
    }

    public void deliverComplete(Object data) {
        if (isCancel) return;
        handler.post(new CompleteRunnable(data));
    }

    public void deliverError(Exception e) {
        if (isCancel) return;
        // Only the exception's message is passed on, paired with this delivery's url.
        handler.post(new ErrorRunnable(url, e.getMessage()));
    }

    // 判断是否与内存数据属于同一类型，如果不是，这个LoadTask相当于失效
    public boolean isSameMemoryType(CacheEntry entry) {
        // A cache hit counts only if it matches what this delivery would produce: a Bitmap stored
        // at exactly paramWidth x paramHeight for an ImageView or image listener, a File for a
        // file listener, or a byte[] for a byte listener. For example, a Bitmap cached at 200x200
        // does not serve a 100x100 request.
        if (entry == null || entry.data == null)
            return false;
        return ((view instanceof ImageView || listener instanceof ImageLoadListener) &&
                entry.data.getClass() == Bitmap.class &&
                entry.width == paramWidth &&
                entry.height == paramHeight) ||
                (listener instanceof FileLoadListener &&
                        entry.data.getClass() == File.class) ||
                (listener instanceof ByteLoadListener &&
                        entry.data instanceof byte[]);
    }


    public CacheEntry convertDataToCacheEntry(File data) {
        // Returns null when the file is missing, when no branch applies, or when conversion yields
        // nothing, such as a failed decode or a cancelled byte read; the image check comes first,
        // so an ImageView target wins over a file or byte listener.
        if (data == null || !data.exists()) return null;
        CacheEntry cacheEntry = new CacheEntry();
        if (view instanceof ImageView || listener instanceof ImageLoadListener) {
            cacheEntry.data = createBitmap(data);
            // Stores the requested size rather than the decoded bitmap's size, so isSameMemoryType
            // can match later requests of the same size.
            cacheEntry.width = paramWidth;
            cacheEntry.height = paramHeight;
        } else if (listener instanceof FileLoadListener) {
            cacheEntry.data = data;
        } else if (listener instanceof ByteLoadListener) {
            cacheEntry.data = createByte(data);
        }

        if (cacheEntry.data == null)
            return null;
        else
            return cacheEntry;
    }

    private Bitmap createBitmap(File file) {
        if (file == null || !file.exists() || file.length() == 0) {
            return null;
        }

        // Without a usable target size, the whole image is decoded with no sampling.
        if (paramWidth <= 0 || paramHeight <= 0) {
            return BitmapFactory.decodeFile(file.getPath());
        } else {
            try {
                BitmapFactory.Options options = null;
                if (paramWidth > 0 && paramHeight > 0) {
                    options = new BitmapFactory.Options();
                    // The first pass reads only the image bounds into options, so the sample size
                    // can be computed before any pixels are allocated.
                    options.inJustDecodeBounds = true;
                    if (isCancel) return null;
                    BitmapFactory.decodeFile(file.getPath(), options);
                    int minSideLength = Math.min(paramWidth, paramHeight);
                    if (isCancel) return null;
                    // The sample size comes from the smaller target side and the target pixel
                    // area; for example, a 300x200 target passes 200 and 60000.
                    options.inSampleSize = FileUtil.computeSampleSize(options, minSideLength,
                            paramWidth * paramHeight);
                    options.inJustDecodeBounds = false;
                }
                if (isCancel) return null;
                return BitmapFactory.decodeFile(file.getPath(), options);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private byte[] createByte(File file) {
        if (isCancel || file == null || !file.exists() || file.length() == 0) {
            return null;
        }
        FileInputStream is = null;
        ByteArrayOutputStream bytestream = null;
        try {
            is = new FileInputStream(file);
            bytestream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Reads in 1 KB chunks and checks the cancel flag before each read, so a cancel stops
            // a long read early.
            while (!isCancel && (len = is.read(buffer)) != -1) {
                bytestream.write(buffer, 0, len);
            }
            bytestream.flush();
            is.close();
            // On cancel, the partly read data is discarded rather than delivered.
            if (isCancel) {
                bytestream.close();
                return null;
            }
            byte[] resData = bytestream.toByteArray();
            bytestream.close();
            return resData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 更新进度的runnable
    private class ProgressRunnable implements Runnable {

        private int percent; // 百分比
        private int speed; // 每秒下载字节数
        private long startTime;
        private long transferByte;
        private long totalByte;

        private ProgressRunnable(long totalByte) {
            startTime = SystemClock.uptimeMillis();
            this.totalByte = totalByte;
        }

        public void setTransferByte(long transferByte) {
            this.transferByte = transferByte;
            // Percent is the share of totalByte transferred; for example, 512 of 2048 bytes gives
            // 25.
            percent = (int) (transferByte / (double) totalByte * 100);
            // The elapsed time is counted in whole seconds, so speed keeps its previous value (0
            // at first) until a full second has passed; for example, 3000 bytes after 1.5 s counts
            // as 1 s and gives 3000 bytes per second.
            double elapsedSeconds = (SystemClock.uptimeMillis() - startTime) / 1000;
            if (elapsedSeconds != 0)
                speed = (int) (transferByte / elapsedSeconds);
        }

        @Override
        public void run() {
            // Checked again here because a cancel may come after the post but before the main
            // thread runs it.
            if (isCancel) return;
            if (listener != null)
                listener.onProgress(percent, speed, transferByte, totalByte);
        }

    }

    private class CompleteRunnable implements Runnable {

        private Object data;

        private CompleteRunnable(Object data) {
            this.data = data;
        }

        @Override
        public void run() {
            // The result is dropped if the cancel came after it was posted.
            if (isCancel) return;
            // 优先调用view去设置
            if (view instanceof ImageView) {
                ((ImageView) view).setImageBitmap((Bitmap) data);
            }
            if (listener != null && !isCancel) {
                switchCallback(data);
            }
        }

        private void switchCallback(Object data) {
            // Only the first matching listener type is called; a listener of none of these three
            // types gets no completion callback.
            if (listener instanceof ImageLoadListener) {
                ((ImageLoadListener) listener).onLoadingComplete(url, (Bitmap) data);
            } else if (listener instanceof FileLoadListener) {
                ((FileLoadListener) listener).onLoadingComplete(url, (File) data);
            } else if (listener instanceof ByteLoadListener) {
                ((ByteLoadListener) listener).onLoadingComplete(url, (byte[]) data);
            }
        }

    }

    private class ErrorRunnable implements Runnable {

        /**
         * Holds the url passed in when the error was posted.
         */
        private String url;
        private String errorMsg;

        private ErrorRunnable(String url, String errorMsg) {
            this.url = url;
            this.errorMsg = errorMsg;
        }

        @Override
        public void run() {
            if (isCancel) return;
            if (listener != null) {
                listener.onLoadingFailed(url, errorMsg);
            }
        }
    }

}
