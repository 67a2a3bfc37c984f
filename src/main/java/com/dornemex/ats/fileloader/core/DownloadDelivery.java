/*
 * Relays download events from a worker thread to listener calls on the main thread: each deliver
 * method posts a Runnable to a Handler bound to the main looper. Cancellation is a flag checked
 * both when posting and again when each Runnable runs, so events queued before cancel are dropped
 * as well. One ProgressRunnable is reused for every progress report; it holds the latest byte
 * count and the start time taken when it was created.
 */
package com.dornemex.ats.fileloader.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dornemex.ats.fileloader.core.listener.FileLoadListener;

import java.io.File;

/**
 * 下载的Delivery
 * <br/>下载的回调进度
 */

public class DownloadDelivery {
    private Handler handler;
    private String url;
    private FileLoadListener listener;
    private boolean isCancel=false;
    private ProgressRunnable progressRunnable;//计算进度就一个
    public DownloadDelivery(String url, FileLoadListener listener) {
        this.handler=new Handler(Looper.getMainLooper());
        this.url=url;
        this.listener = listener;
    }

    /**
     * 取消
     */
    public void cancel() {
        this.isCancel=true;
    }

    /**
     * 下载文件进度
     * @param transferByte 已传输字节数
     * @param totalLength 总字节数
     */
    public void deliverProgress(long transferByte, long totalLength) {
        if(isCancel)return;
        if(listener!=null){
            // The total length from the first call is kept for all later reports, and the creation
            // time here is the start for speed.
            if(progressRunnable==null){
                progressRunnable=new ProgressRunnable(totalLength);
            }
            progressRunnable.setTransferByte(transferByte);
            // The same object may be queued several times, and each run reads its fields at run
            // time, so a run may show newer values than the ones set at its post.
            handler.post(progressRunnable);
        }
    }

    /**
     * 下载文件完成
     * @param localFile 保存的本地文件
     */
    public void deliverComplete(Object localFile) {
        if(isCancel)return;
        handler.post(new CompleteRunnable(localFile));
    }
     
    /**
     * 下载文件错误
     * @param error 错误异常
     */
    public void deliverError(Exception error) {
        if(isCancel)return;
        handler.post(new ErrorRunnable(url,error.getMessage()));
    }
    
    private class CompleteRunnable implements Runnable{
        private Object data;

        private CompleteRunnable(Object data) {
            this.data = data;
        }

        @Override
        public void run() {
            if(isCancel)return;
            if(listener!=null){
                // The payload is cast to File, so deliverComplete must be given a File.
                listener.onLoadingComplete(url, (File) data);
            }
        }
    }
    private class ErrorRunnable implements Runnable{
        private String url;
        private String errorMsg;

        private ErrorRunnable(String url,String errorMsg) {
            this.url=url;
            this.errorMsg=errorMsg;
        }

        @Override
        public void run() {
            if(isCancel)return;
            if(listener!=null){
                listener.onLoadingFailed(url,errorMsg);
            }
        }
    }

    private class ProgressRunnable implements Runnable{
        private int percent,speed;
        private long transferByte;
        private long startTime=SystemClock.uptimeMillis();
        private long totalByte;

        private ProgressRunnable(long totalByte) {
            this.totalByte = totalByte;
        }

        public void setTransferByte(long transferByte) {
            this.transferByte = transferByte;

            // For example, 512 of 2048 bytes gives 25 percent.
            percent= (int)(transferByte*1.0/totalByte*100);
            double second=(SystemClock.uptimeMillis()-startTime)/1000f;
            // Speed is skipped while no time has passed, keeping the previous value (0 at first);
            // 1,000,000 bytes after 2.5 seconds gives 400000 bytes per second.
            if(second!=0)
                speed= (int) (transferByte/second);//每秒字节数
        }

        @Override
        public void run() {
            if(isCancel)return;
            if(listener!=null){
                listener.onProgress(percent,speed,transferByte,totalByte);
            }
        }
    }

    

}
