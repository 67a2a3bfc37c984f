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
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Saves an image into the DCIM Camera folder, from a URL or from a file already under external
 * storage, and reports the result through CallBack on the main thread.
 */
public class DownloadSaveImg {

    /**
     * A cached pool, so each call to donwloadImg gets its own thread instead of waiting behind
     * earlier saves.
     */
    private ExecutorService service = Executors.newCachedThreadPool();
    private Context context;
    private String filePath;
    private CallBack callBack;

    private static final String CAMERA_PATH = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM+File.separator + "Camera";

    /**
     * 下载文件-》保存 回调监听
     * @param context Context
     * @param filePath 保存文件；可能是网络图片路径也能是本地文件路径
     */
    public void donwloadImg(Context context, String filePath) {
        // Fields are overwritten per call while tasks share them, so a second call before the
        // first finishes makes both tasks read the second path and report it to the callback.
        this.context = context;
        this.filePath = filePath;
        service.submit(saveFileRunnable);
    }


    private Runnable saveFileRunnable=new Runnable() {
        @Override
        public void run() {
            try {
                // Only http, https and ftp paths go to the network; local paths must exist under
                // external storage, anything else is reported as an illegal address with what 1.
                if (isUrl(filePath)) {
                    URL url = new URL(filePath);
                    InputStream inputStream = url.openStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    // The saved name is the text after the last slash, so query strings stay in
                    // the name and a URL ending in a slash gives an empty name.
                    saveFile(bitmap, filePath.substring(filePath.lastIndexOf("/") + 1));
                    handler.sendEmptyMessage(0);
                } else if (isSDCardFile(filePath)) {
                    File inFile = new File(filePath);
                    // Local copies get a free name, for example a.jpg becomes a(1).jpg when a.jpg
                    // already exists; downloads use the raw name and overwrite.
                    File outFile = new File(CAMERA_PATH+File.separator + getFileReleaseNames(inFile.getName()));
                    mCopyFile(inFile,outFile);
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a null bitmap from an undecodable stream, is sent as what
                // -1 with the exception message, which may be null.
                sendErrorMessage(e.getMessage());
            }
        }
    };

    private void sendErrorMessage(String errorMsg) {
        Message msg = Message.obtain();
        msg.obj = errorMsg;
        msg.what = -1;
        handler.sendMessage(msg);
    }

    /**
     * Runs on the main looper so callbacks can touch views; what 0 is success, -1 an exception,
     * and any other value the illegal address case.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Without a callback the result is dropped silently.
            if(callBack==null) return ;
            if(msg.what==0){
                callBack.loadSuccess(filePath);
            }else if(msg.what==-1){
                callBack.loadFail(filePath,(String)msg.obj);
            }else {
                callBack.loadFail(filePath,"地址不合法");
            }
        }
    };

    private boolean isUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        return url.startsWith("http://") || url.startsWith("https://") || url.startsWith("ftp://");
    }

    private boolean isSDCardFile(String path) {
        if (TextUtils.isEmpty(path)) return false;
        // Requires both the external storage prefix and an existing file, so a missing local file
        // falls to the illegal address branch.
        if (path.startsWith(Environment.getExternalStorageDirectory().getPath())) {
            return new File(path).exists();
        }
        return false;
    }

    /*此处为保存到本地*/
    private void saveFile(Bitmap bm, String fileName) throws IOException { // 把图片下载到本地
        // This creates only the storage root, not the Camera folder, so writing fails with an
        // IOException if Camera does not exist.
        File file = new File(Environment.getExternalStorageDirectory().getPath());
        if (!file.exists()) {
            file.mkdir();
        }

        File _file = new File(CAMERA_PATH+File.separator + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(_file));
        // Every download is re-encoded as JPEG at quality 100 whatever its original format.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
        // 通知相册
        final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(_file));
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
        FileOutputStream out = new FileOutputStream(toFile);
        byte[] b = new byte[1024];
        int n = 0;
        // Copies in 1024 byte chunks until read returns -1 at end of stream.
        while ((n = ins.read(b)) > 0) {
            out.write(b, 0, n);
        }
        out.flush();
        ins.close();
        out.close();
    }

    /** 获取当前目录中下一可用的文件名*/
    private String getFileReleaseNames(String fileName) {
        File file = new File(CAMERA_PATH);
        // A missing Camera folder means no clashes are possible, so the name is used unchanged.
        if (!file.exists()) return fileName;
        File[] files = file.listFiles();
        HashSet<String> fileNames = new HashSet<String>();
        for (File f : files) if (f.isFile()) {
            fileNames.add(f.getName());
            fileNames.add(null);
        }
        String newFileName = fileName;
        int i = 0;
        while (true) {
            if (i != 0) {
                // Names are split on dots, so a name with no dot throws
                // ArrayIndexOutOfBoundsException, and for a.b.jpg only a and b are kept, giving
                // a(1).b.
                String[] fileNameArray = fileName.split("\\.");
                newFileName = fileNameArray[0] + "(" + i + ")" + "." + fileNameArray[1];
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
