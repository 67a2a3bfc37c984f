package com.dornemex.ats.fileloader;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dornemex.ats.fileloader.core.listener.ImageLoadListener;
import com.dornemex.ats.fileloader.core.listener.LoadListener;

/**
 * 图片加载器
 */

public class ImageLoader extends FileLoader {


    /**
     * 将图片加载Bitmap
     * @param url 地址
     * @param targetView 目标控件
     * @param listener 回调监听器
     */
    public void loadBitmap(String url, final View targetView, ImageLoadListener listener) {
        load(url,targetView,listener);
    }

    /**
     * 将图片加载Bitmap
     * @param url 地址
     * @param targetView 目标控件
     * @param width 指定宽
     * @param height 指定高
     * @param listener 回调监听器
     */
    public void loadBitmap(String url, final View targetView,int width,int height, ImageLoadListener listener) {
        load(url,targetView,width,height,listener);
    }

    /**
     * 加载图片到ImageView
     * @param url 地址
     * @param imageView  目标图片控件
     */
    public void displayImage(String url, ImageView imageView) {
        // With no size given, the screen size is used as the target so a full-screen image is
        // loaded at display resolution rather than the view's size.
        int[] windowParams=getWindowWidthHeight(imageView);
        load(url,imageView,windowParams[0],windowParams[1],null);
    }

    /**
     * 加载图片到ImageView
     * @param url 地址
     * @param imageView  目标图片控件
     * @param width 指定宽
     * @param height 指定高
     */
    public void displayImage(String url, ImageView imageView,int width, int height) {
        // Passing a null listener means the loader only shows the result in the view with no
        // callback.
        load(url,imageView,width,height,null);
    }

    /**
     * 加载图片到ImageView
     * @param url 地址
     * @param imageView  目标图片控件
     * @param width 指定宽
     * @param height 指定高
     * @param listener 回调监听器
     */
    public void displayImage(String url, ImageView imageView,int width, int height,LoadListener listener) {
        load(url,imageView,width,height,listener);
    }

    /**
     * 加载图片到ImageView
     * @param url 地址
     * @param imageView  目标图片控件
     * @param listener 回调监听器
     */
    public void displayImage(String url, ImageView imageView, LoadListener listener) {
        int[] windowParams=getWindowWidthHeight(imageView);
        load(url,imageView,windowParams[0],windowParams[1],listener);
    }

    /**
     * 加载原图到ImageView
     * @param url 地址
     * @param imageView  目标图片控件
     */
    public void displayImageSource(String url, ImageView imageView) {
        // Width and height of 0 mean no target size, so the image is loaded at its original size.
        load(url,imageView,null);
    }


    /**
     * 获取窗口需要的数据宽高
     * @param v 用于取得Context的控件
     * @return 屏幕宽、高
     */
    private int[] getWindowWidthHeight(ImageView v){
        int[] params=new int[2];
        // Reads whole-display metrics from the view's context; the view's own measured size is not
        // used.
        WindowManager manager = (WindowManager) v.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        params[0]=outMetrics.widthPixels;
        params[1]=outMetrics.heightPixels;
        return params;
    }



}
