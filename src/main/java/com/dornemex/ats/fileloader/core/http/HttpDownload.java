/*
 * Copies an HTTP response body into a local file in 8 KB blocks and reports the running byte count
 * after each block through onProgress, which subclasses may override. Each instance owns one
 * DownloadController, so another thread can stop the loop through getDownloadController. A failure
 * deletes the file and rethrows. A cancel also deletes the file, but download returns normally.
 * Callers therefore check the controller to tell a cancel from success.
 */
package com.dornemex.ats.fileloader.core.http;

import com.dornemex.ats.fileloader.core.LoadDelivery;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP下载：把地址的内容保存到文件，并通过{@link LoadDelivery}回调进度。
 */
public class HttpDownload {
    /**
     * Connect timeout of 10 seconds and read timeout of 30 seconds, in milliseconds.
     */
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    private final String url;
    private File saveFile;
    private final LoadDelivery delivery;
    /**
     * One controller per download instance, so cancelling it stops only this download.
     */
    private final DownloadController controller = new DownloadController();

    public HttpDownload(String url, File saveFile, LoadDelivery delivery) {
        this.url = url;
        this.saveFile = saveFile;
        this.delivery = delivery;
    }

    /**
     * 下载到保存文件，已存在时覆盖。取消或失败时删除保存文件。
     * @throws IOException 连接失败、HTTP状态码不在200到299之间或读写失败
     */
    public void download() throws IOException {
        File file = saveFile;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        try {
            // Reading the response code is what opens the connection, so connection failures
            // surface here as IOException.
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("下载失败，状态码：" + code);
            }
            // getContentLength gives -1 when the length is unknown, and that value is passed on as
            // totalByte.
            long totalByte = connection.getContentLength();
            File parent = file.getParentFile();
            // Creates missing parent folders so that opening the output stream below does not fail
            // on a new cache path.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            InputStream is = connection.getInputStream();
            OutputStream os = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long transferByte = 0;
                int len;
                // The cancel flag is checked before each read. After a cancel, no more blocks are
                // read, and the block already read has been written.
                while (!controller.isCancel() && (len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                    transferByte += len;
                    // Progress is cumulative: with a 20000 byte body it reports 8192, 16384 and
                    // then 20000.
                    onProgress(transferByte, totalByte);
                }
                os.flush();
            } finally {
                os.close();
                is.close();
            }
            // A cancelled download leaves no partial file, yet no exception is thrown.
            if (controller.isCancel()) {
                file.delete();
            }
        } catch (IOException e) {
            // Removes the partial file on any IOException, including the status check above,
            // before rethrowing.
            file.delete();
            throw e;
        } finally {
            // Runs on success, cancel and failure.
            connection.disconnect();
        }
    }

    /**
     * 回调下载进度
     */
    protected void onProgress(long transferByte, long totalByte) {
        if (delivery != null) {
            delivery.deliverProgress(transferByte, totalByte);
        }
    }

    public File getSaveFile() {
        return saveFile;
    }

    /**
     * 重设保存文件，如临时文件存入缓存之后
     */
    public void resetSaveFile(File saveFile) {
        this.saveFile = saveFile;
    }

    public DownloadController getDownloadController() {
        return controller;
    }
}
