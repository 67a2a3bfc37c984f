/*
 * Saves an image into the external DCIM/Camera folder, either by downloading and re-encoding an
 * http, https or ftp address or by copying an existing file under external storage. donwloadImg
 * queues the path and submits the shared runnable to a thread pool. The runnable takes the oldest
 * queued path, does the work and posts an outcome code to a main-looper handler. The handler turns
 * that code into a CallBack success or failure call, so setCallBack must be called before results
 * arrive or they are dropped.
 */
package com.dornemex.ats.fileloader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadSaveImg {

    /**
     * A cached pool runs each queued save on an idle or new thread, so several saves can run at
     * once.
     */
    private ExecutorService service = Executors.newCachedThreadPool();
    /**
     * Overwritten by every donwloadImg call; saveFile uses whichever context was passed last to
     * send the media scan broadcast.
     */
    private Context context;
    private final List<String> pendingPaths = Collections.synchronizedList(new LinkedList<String>());
    private CallBack callBack;

    /**
     * Built once when the class loads from the external storage root, giving <root>/DCIM/Camera.
     */
    private static final String CAMERA_PATH = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM+File.separator + "Camera";

    /**
     * 下载文件-》保存 回调监听
     * @param context Context
     * @param filePath 保存文件；可能是网络图片路径也能是本地文件路径
     */
    public void donwloadImg(Context context, String filePath) {
        // Each call queues its own path, and each task takes one path and reports it with its
        // result, so overlapping calls do not mix up their paths.
        this.context = context;
        // Adding before submitting keeps at least one path queued for every task that is about to
        // remove one.
        pendingPaths.add(filePath);
        service.submit(saveFileRunnable);
    }


    private Runnable saveFileRunnable=new Runnable() {
        @Override
        public void run() {
            final String filePath = pendingPaths.remove(0);
            try {
                if (isUrl(filePath)) {
                    URL url = new URL(filePath);
                    InputStream inputStream = url.openStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    // The saved name is the text after the last slash, so a path ending in
                    // /pics/cat.jpg saves as cat.jpg. Downloads are not renamed, so an existing
                    // file with that name is replaced.
                    saveFile(bitmap, filePath.substring(filePath.lastIndexOf("/") + 1));
                    handler.obtainMessage(0, new String[]{filePath, null}).sendToTarget();
                } else if (isSDCardFile(filePath)) {
                    File inFile = new File(filePath);
                    // Local copies get a free name from getFileReleaseNames, so an existing Camera
                    // file with the same name is kept.
                    File outFile = new File(CAMERA_PATH+File.separator + getFileReleaseNames(inFile.getName()));
                    outFile.getParentFile().mkdirs();
                    mCopyFile(inFile,outFile);
                    handler.obtainMessage(0, new String[]{filePath, null}).sendToTarget();
                } else {
                    // Paths that are neither a supported address nor an existing external-storage
                    // file get code 1.
                    handler.obtainMessage(1, new String[]{filePath, null}).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including an undecodable image or a failed copy, is reported with
                // code -1 and the exception message, which may be null.
                sendErrorMessage(filePath, e.getMessage());
            }
        }
    };

    private void sendErrorMessage(String path, String errorMsg) {
        Message msg = Message.obtain();
        msg.obj = new String[]{path, errorMsg};
        msg.what = -1;
        handler.sendMessage(msg);
    }

    /**
     * Bound to the main looper, so CallBack methods run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if(callBack==null) return ;
            String[] result = (String[]) msg.obj;
            if(msg.what==0){
                callBack.loadSuccess(result[0]);
            }else if(msg.what==-1){
                callBack.loadFail(result[0],result[1]);
            }else {
                // Code 1 uses a fixed invalid-address reason instead of result[1], which is null
                // for this code.
                callBack.loadFail(result[0],"地址不合法");
            }
        }
    };

    private boolean isUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        return url.startsWith("http://") || url.startsWith("https://") || url.startsWith("ftp://");
    }

    private boolean isSDCardFile(String path) {
        if (TextUtils.isEmpty(path)) return false;
        if (path.startsWith(Environment.getExternalStorageDirectory().getPath())) {
            return new File(path).exists();
        }
        return false;
    }

    /*此处为保存到本地*/
    private void saveFile(Bitmap bm, String fileName) throws IOException { // 把图片下载到本地
        // This creates the Camera folder and any missing parents before writing.
        File file = new File(CAMERA_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }

        File _file = new File(CAMERA_PATH+File.separator + fileName);
        // Checked before the output stream is opened, so an undecodable download leaves no empty
        // file behind.
        if (bm == null) throw new IOException("Bitmap could not be decoded");
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(_file));
        // Always re-encoded as JPEG at quality 100, whatever extension the name carries.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
        // 通知相册
        final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(_file));
        // The scanner broadcast lets the gallery pick up the new file, and it depends on the
        // context stored by donwloadImg.
        context.sendBroadcast(intent);
    }

    /**
     * 保存文件回调监听
     * @param callBack CallBack
     */
    public void setCallBack(CallBack callBack){
        this.callBack=callBack;
    }

    public interface CallBack{
        /**
         * 保存成功回调
         * <br/>备注：文件是否已在本地，请自行跟进localPath判断
         * @param localPath 保存本地的全路径 & 可能是原路径
         */
        void loadSuccess(String localPath);
        /**
         * 保存失败回调
         * <br/>备注：文件是否已在本地，请自行跟进localPath判断
         * @param localPath 原路径
         */
        void loadFail(String localPath,String reason);
    }

    /** 复制SD卡中的文件*/
    private  void mCopyFile(File fromFile, File toFile) throws Exception {
        FileInputStream ins = new FileInputStream(fromFile);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(toFile);
            byte[] b = new byte[1024];
            int n = 0;
            while ((n = ins.read(b)) > 0) {
                out.write(b, 0, n);
            }
            out.flush();
        } finally {
            // The nested finally closes the input even if closing the output throws.
            try {
                if (out != null) out.close();
            } finally {
                ins.close();
            }
        }
    }

    /** 获取当前目录中下一可用的文件名*/
    private String getFileReleaseNames(String fileName) {
        File file = new File(CAMERA_PATH);
        // With no Camera folder yet, every name is free, so the original is returned unchanged.
        if (!file.exists()) return fileName;
        File[] files = file.listFiles();
        HashSet<String> fileNames = new HashSet<String>();
        for (File f : files) if (f.isFile()) {
            fileNames.add(f.getName());
            fileNames.add(null);
        }
        String newFileName = fileName;
        // i = 0 tries the original name first; if cat.jpg and cat(1).jpg exist, the loop stops at
        // cat(2).jpg.
        int i = 0;
        while (true) {
            if (i != 0) {
                // The index goes before the last dot, so a.b.jpg gives a.b(1).jpg, and a name
                // with no dot gets the index appended.
                int dot = fileName.lastIndexOf('.');
                newFileName = dot < 0 ? fileName + "(" + i + ")" : fileName.substring(0, dot) + "(" + i + ")" + fileName.substring(dot);
            }
            if (fileNames.contains(newFileName)) {
                i++;
            } else {
                break;
            }

        }
        return newFileName;
    }

}
