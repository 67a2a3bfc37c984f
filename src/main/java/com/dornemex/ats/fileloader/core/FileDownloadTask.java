/*
 * Runs the same download-and-retry flow as DownloadTask, but uses HttpDownload2, a
 * DownloadDelivery and a plain ExecutorService. When no executor is given, it creates a
 * single-thread executor and marks it as owned, so run can shut it down once the task ends or is
 * found cancelled. Each of the first three failures resubmits the task to that executor, and the
 * fourth goes to deliverError unless cancel was called.
 */
package com.dornemex.ats.fileloader.core;

import com.dornemex.ats.fileloader.core.http.HttpDownload2;
import com.dornemex.ats.fileloader.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件下载任务
 */
public class FileDownloadTask implements  Runnable {
    private static final int MAX_RETRY_COUNT = 3;
    protected String url;
    protected String key;
    private ExecutorService executor;
    private boolean ownExecutor;
    private DownloadDelivery delivery;
    private boolean isCancel =false;

    private Thread runner;
    private HttpDownload2 httpDownload;

    public FileDownloadTask(String url, File saveFile, DownloadDelivery delivery) {
        // With no executor a new single thread executor is created for this task alone and shut
        // down once the task finishes, so its thread is released.
        this(null, url, saveFile, delivery);
    }

    public FileDownloadTask(ExecutorService executor,String url, File saveFile, DownloadDelivery delivery) {
        if(executor==null){
            this.executor= Executors.newSingleThreadExecutor();
            this.ownExecutor=true;
        }else {
            this.executor=executor;
        }
        this.delivery = delivery;
        this.url =url;
        this.saveFile=saveFile;
        if(saveFile==null)
            throw new RuntimeException("保存文件路径不能为null");
        key= Util.convertUrlToKey(url);
    }

    /**
     * Exposes the executor that retries are resubmitted to, including an owned single-thread one.
     */
    public ExecutorService getExecutor(){
        return executor;
    }

    private int retry=0;
    private File saveFile;
    @Override
    public void run() {
        // A cancelled task never starts the download, but an owned executor is still shut down so
        // its thread can end.
        if(isCancel){
            if(ownExecutor)executor.shutdown();
            return;
        }
        runner=Thread.currentThread();
        try {
            load();
        }catch (InterruptedException e){
            //这里会抛出一次catch InterruptedException
            e.printStackTrace();
        }catch (Exception e) {
            if(isCancel)return;
            controlRetry(e);
        }finally {
            // Every exit other than a resubmit reaches this point with runner set, so an owned
            // executor is shut down after success, interruption, a final error or cancellation.
            if(runner!=null){
                runner=null;
                if(ownExecutor)executor.shutdown();
            }
        }
    }

    /**
     * 控制重试规则
     * @param e 异常
     */
    private void controlRetry(Exception e) {
        if(computeRetry()){
            executor.submit(this);
            // Clearing runner tells the finally block in run not to shut down the executor that
            // the retry was just submitted to.
            runner=null;
        }else{
            if(!isCancel){
                delivery.deliverError(e);
            }
        }
        e.printStackTrace();
    }

    /**
     * 是否可以重试
     * @return true可以重试
     */
    private boolean computeRetry() {
        retry++;
        return retry<=MAX_RETRY_COUNT;
    }

    /**
     * 执行加载任务
     * @throws Exception 下载失败或找不到保存的文件
     */
    protected void load() throws Exception {
        File localFile = loadFromNetwork();
        // As in DownloadTask, a missing file is treated as a failure only when the controller was
        // not cancelled.
        if(localFile==null||!localFile.exists()){
            if(httpDownload.getDownloadController().isCancel()){//是否正常返回
                LoadLog.d("取消的url："+url);
            }else{
                throw new IOException("下载完成后，找不到保存的文件");
            }
        }else{
            delivery.deliverComplete(localFile);
        }
    }

    private File loadFromNetwork() throws Exception {
        if(httpDownload==null){
            httpDownload=new HttpDownload2(url,saveFile, delivery);
        }
        httpDownload.download();
        return httpDownload.getSaveFile();
    }

    /**
     * 取消这个任务
     */
    public void cancel() {
        isCancel =true;
        if(delivery!=null)
            delivery.cancel();
        if(httpDownload!=null)
            httpDownload.getDownloadController().cancel();
        // Interrupting the recorded thread can end a blocking download early; run then delivers
        // nothing, because an InterruptedException is only logged and any other exception returns
        // early once isCancel is set.
        if(runner!=null)
            runner.interrupt();
    }
}
