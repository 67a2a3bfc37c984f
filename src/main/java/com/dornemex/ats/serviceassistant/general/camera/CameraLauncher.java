/*
 * Turns each frame handed to it into a Bitmap, optionally cropped, and passes the result to a
 * PhotoCallback. The constructor picks one of two controllers and registers itself with that
 * controller as the PreviewFrameListener. onPreviewFrame then decodes the bytes with
 * BitmapFactory, applies the crop stored by setCropRegion, and delivers the bitmap. The crop state
 * lives in fields that are read on every frame, so a new region takes effect from the next frame.
 */
package com.dornemex.ats.serviceassistant.general.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Build;
import android.util.Log;
import android.view.TextureView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@SuppressWarnings("StatementWithEmptyBody")
public class CameraLauncher implements PreviewFrameListener {
    private final static int JPEG_QUALITY = 100;
    private BaseCameraController preview;
    /**
     * While this is null, frames are dropped before any decoding.
     */
    private PhotoCallback callback;
    /**
     * Scale factors applied to the decoded bitmap's sides to get the crop size; a zero in either
     * one disables cropping.
     */
    private float widthRatio;
    private float heightRatio;
    /**
     * Its own width and height are the divisors when its offsets are scaled to bitmap pixels; null
     * or empty disables cropping.
     */
    private Rect cropRect;// 裁剪后的Rect

    public CameraLauncher(Activity context, TextureView textureView) {
        if (Build.VERSION.SDK_INT < 100) {
            preview = new CameraController(context, textureView);
        } else {
            preview = new ModernCameraPreview(context, textureView);
        }
        // Passes this launcher, a PreviewFrameListener, to the controller so that frames can reach
        // onPreviewFrame.
        preview.setCallback(this);
    }

    public BaseCameraController getPreview() {
        return preview;
    }

    public void setCallback(PhotoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPreviewFrame(byte[] yuvData, int width, int height) {
        Bitmap bm;
        Log.i("CameraLauncher", "currentThread：" + Thread.currentThread().getName());
        // Returning here skips the decode entirely when nobody is listening.
        if (callback == null) return;
        if (Build.VERSION.SDK_INT < 100) {
            bm = decodeJpegCropped(yuvData, width, height);
        } else {
            bm = decodeJpegCropped(yuvData, width, height);
        }
        // The bitmap is uncropped when no crop is set or when the computed region falls outside
        // the image.
        callback.onPictureTaken(bm);
    }

    public interface PhotoCallback {
        void onPictureTaken(Bitmap photo);
    }

    /**
     * The values are only stored here; each later frame's decode reads them, and the ratios scale
     * the bitmap sides into the crop width and height.
     */
    public void setCropRegion(Rect rect, float widthRatio, float heightRatio) {
        cropRect = rect;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    @SuppressWarnings("unused")
    private Bitmap yuvToRotatedBitmap(byte[] yuv, int previewW, int previewH) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        YuvImage yuvimage = new YuvImage(yuv, ImageFormat.NV21, previewW, previewH, null);
        Rect rect = null;

        Rect rect0 = new Rect(0, 0, previewW, previewH);

        if (cropRect != null && !cropRect.isEmpty() && widthRatio != 0 && heightRatio != 0) {
            int targetTop = (int) (widthRatio * previewH);
            int targetLeft = (int) (heightRatio * previewW);
            int top = cropRect.top * targetTop / cropRect.width();
            int left = cropRect.left * targetLeft / cropRect.height(); // 处理90度旋转
            rect = new Rect(top, left, top + targetLeft, left + targetTop);
            if (rect0.contains(rect)) {
                yuvimage.compressToJpeg(rect, JPEG_QUALITY, baos);
            } else {
                yuvimage.compressToJpeg(rect0, JPEG_QUALITY, baos);
            }
        } else {
            yuvimage.compressToJpeg(rect0, JPEG_QUALITY, baos);
        }
        byte[] rawImage = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length);

        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        Bitmap rotatedBitmap = Bitmap.createBitmap(
                bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return rotatedBitmap;
    }

    /**
     * Decodes the bytes with BitmapFactory and crops the bitmap; the preview size is used only to
     * compare its shape with the decoded bitmap.
     */
    private Bitmap decodeJpegCropped(byte[] jpegData, int previewW, int previewH) {
        Bitmap srcBmp = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
        Rect srcRect = new Rect(0, 0, srcBmp.getWidth(), srcBmp.getHeight());

        if (cropRect != null && !cropRect.isEmpty() && widthRatio != 0 && heightRatio != 0) {
            Bitmap cropped;
            Matrix matrix = null;
            Rect targetRect = new Rect();
            boolean useMatrix = false;

            int targetTop = 0;
            int targetLeft = 0;
            // Integer division compares only truncated height/width quotients. A 1920x1080 preview
            // gives 0, so a 1920x1080 bitmap (0) takes the rotated branch, while a 1080x1920
            // bitmap (1) takes this one.
            if (previewH / previewW != srcRect.height() / srcRect.width()) {
                //不处理90旋转的视图
                targetTop = (int) (widthRatio * srcRect.width());
                targetLeft = (int) (heightRatio * srcRect.height());
                // Scales the crop offsets by the ratio of the crop size in bitmap pixels to the
                // cropRect size. For example, a 1000x2000 bitmap with ratios 0.5 and 0.25 gives a
                // 500x500 crop, and cropRect (100,200,500,600) maps to x 125 and y 250, giving
                // (125,250,625,750).
                int top = cropRect.left * targetTop / cropRect.width();//对应图片的点
                int left = cropRect.top * targetLeft / cropRect.height();
                targetRect.set(top, left, top + targetTop, left + targetLeft);
            } else {
                //处理原相机宽高与实际宽高不一致的问题
                targetTop = (int) (widthRatio * srcRect.height());
                targetLeft = (int) (heightRatio * srcRect.width());
                // Here the axes are swapped: cropRect.top feeds the x offset and cropRect.left the
                // y offset. The rect is heightRatio×width wide and widthRatio×height tall, to
                // match a source that is turned 90 degrees when cut.
                int top = cropRect.top * targetTop / cropRect.width();
                int left = cropRect.left * targetLeft / cropRect.height(); // 处理90度旋转
                targetRect.set(top, left, top + targetLeft, left + targetTop);
                useMatrix = true;
            }

            // Falls back to the whole decoded bitmap, uncropped and unrotated, when any edge of
            // the region lands outside it.
            if (srcRect.contains(targetRect)) {
                if (useMatrix) {
                    matrix = new Matrix();
                    matrix.postRotate(90); // 原视图旋转
                }
                // With a matrix, the cut region is rotated 90 degrees and filtered; without one,
                // it is copied as is.
                cropped = Bitmap.createBitmap(srcBmp,
                        targetRect.left,
                        targetRect.top,
                        targetRect.width(),
                        targetRect.height(),
                        matrix,
                        useMatrix);
                // The full-size source is released, since only the crop is returned.
                srcBmp.recycle();
                return cropped;
            } else {
                return srcBmp;
            }
        } else {
            return srcBmp;
        }
    }

}
