package com.dornemex.ats.fileloader;

import android.view.View;

import com.dornemex.ats.fileloader.core.LoadDelivery;
import com.dornemex.ats.fileloader.core.LoadDispatcher;
import com.dornemex.ats.fileloader.core.LoadTask;
import com.dornemex.ats.fileloader.core.listener.ByteLoadListener;
import com.dornemex.ats.fileloader.core.listener.FileLoadListener;
import com.dornemex.ats.fileloader.core.listener.LoadListener;

/**
 * 文件加载器
 */

public class FileLoader{
    /**
     * A fixed key for the view tag that holds the running task; setTag with a key throws unless
     * the key is an application resource id.
     */
    private static final int TAG_CODE = -999999999;
    protected LoadDispatcher dispatcher;
    private ImageLoaderConfigure configure;
    public FileLoader(){
        configure=ImageLoaderConfigure.getConfigure();
        dispatcher=new LoadDispatcher(configure);
    }

    /**
     * 加载文件
     * @param url 地址
     * @param targetView 目标控件
     * @param listener 回调监听器
     */
    public void loadFile(String url, final View targetView, FileLoadListener listener){
        load(url,targetView,listener);
    }

    /**
     * 加载文件
     * @param url 地址
     * @param targetView 目标控件
     * @param listener 回调监听器
     */
    public void loadFile(String url, final View targetView, ByteLoadListener listener){
        load(url,targetView,listener);
    }

    /**
     * 加载文件
     * @param url 地址
     * @param targetView 目标控件
     * @param listener 回调监听器
     */
    protected void load(String url, final View targetView,LoadListener listener) {
        load(url,targetView,0,0,listener);
    }

    /**
     * 加载文件
     * @param url 地址
     * @param targetView 目标控件
     * @param width 指定宽
     * @param height 指定高
     * @param listener 回调监听器
     */
    protected void load(String url, final View targetView,int width,int height,LoadListener listener) {
        // Without a view there is nothing to cancel or tag, so the task is started and forgotten.
        if(targetView==null){
            dispatcher.load(url,new LoadDelivery(url,targetView,width,height,listener));
        }else {
            // Cancelling the task already tagged on the view first stops a recycled view from
            // showing an older url's result.
            cancel(targetView);
            LoadTask task=dispatcher.load(url,new LoadDelivery(url,targetView,width,height,listener));
            // Only a non-null task is stored; otherwise the tag stays null from cancel.
            if(task!=null)
                targetView.setTag(TAG_CODE,task);
        }
    }



    /**
     * 取消任务
     * @param targetView 目标控件
     */
    public void cancel(View targetView) {
        // Expects the tag to be a LoadTask or null; any other object under this key throws
        // ClassCastException.
        LoadTask task=(LoadTask)targetView.getTag(TAG_CODE);
        if(task!=null)
            task.cancel();
        targetView.setTag(TAG_CODE,null);
    }

}
