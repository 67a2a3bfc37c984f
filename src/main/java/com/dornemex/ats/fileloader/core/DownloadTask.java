/*
 * Downloads url into saveFile through HttpDownload, reports the file through the LoadDelivery, and
 * resubmits itself to its TaskExecutor on failure. retry counts failures across runs: each of the
 * first three failures causes a resubmit, and the fourth is delivered as an error unless cancel
 * was called. cancel sets the flag, cancels the delivery and the download controller, and
 * interrupts the thread recorded in runner.
 */
package com.dornemex.ats.fileloader.core;

import com.dornemex.ats.fileloader.core.http.HttpDownload;
import com.dornemex.ats.fileloader.util.Util;

import java.io.File;
import java.io.IOException;

/**
 * 下载任务
 */
public class DownloadTask implements  Runnable {
    private static final int MAX_RETRY_COUNT = 3;
    protected String url;

    protected String key;
    protected TaskExecutor executor;
    protected LoadDelivery delivery;
    protected boolean isCancel=false;

    private Thread runner;
    protected HttpDownload httpDownload;

    public DownloadTask(TaskExecutor executor,String url, File saveFile,LoadDelivery delivery) {
        this.executor=executor;
        this.delivery = delivery;
        this.url =url;
        this.saveFile=saveFile;
        if(saveFile==null)
            throw new RuntimeException("保存文件路径不能为null");
        key= Util.convertUrlToKey(url);
    }

    private int retry=0;
    private File saveFile;
    @Override
    public void run() {
        if(isCancel)return;
        // The thread is recorded so cancel can interrupt it; the finally clears it under the same
        // lock, but only if this thread still owns it.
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
            synchronized (this){
                if(runner==Thread.currentThread())
                    runner=null;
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
        // A missing file is an error only when the controller was not cancelled; a cancelled
        // download ends with just a log line.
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

    protected File loadFromNetwork() throws Exception {
        if(httpDownload==null){
            // Created once and kept, so every retry calls download on the same HttpDownload
            // object.
            httpDownload=new HttpDownload(url,saveFile,delivery);
        }
        httpDownload.download();
        return httpDownload.getSaveFile();
    }

    /**
     * 取消这个任务
     */
    public void cancel() {
        isCancel=true;
        if(delivery!=null)
            delivery.cancel();
        if(httpDownload!=null)
            httpDownload.getDownloadController().cancel();
        synchronized (this){
            if(runner!=null)
                runner.interrupt();
        }
    }
}
