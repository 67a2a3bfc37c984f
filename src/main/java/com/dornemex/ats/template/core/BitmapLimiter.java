/*
 * Limits image uploads by re-encoding oversized files as JPEG. hasDispose lets anything that is
 * not a file, and any file within maxLength, pass unchanged. onDisposeObject substitutes the
 * compressed bytes and falls back to the file when it cannot be decoded.
 */
package com.dornemex.ats.template.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 图片上传限制器：图片文件超过最大长度时，压缩为JPEG后再上传。
 */
public class BitmapLimiter extends UploadLimiter {

    /** 默认最大长度1MB */
    private static final long DEFAULT_MAX_LENGTH = 1024 * 1024L;
    /** 质量降到最低仍超出时，尺寸最多缩小到1/16 */
    private static final int MAX_SAMPLE_SIZE = 16;

    private long maxLength = DEFAULT_MAX_LENGTH;

    public BitmapLimiter(Object obj) {
        super(obj);
    }

    /**
     * 设置上传数据的最大字节数。
     */
    public void setMaxLength(long maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * 不是文件，或文件不超过最大长度时，原样上传。
     */
    @Override
    protected boolean hasDispose() {
        return !(obj instanceof File) || ((File) obj).length() <= maxLength;
    }

    /**
     * 压缩后的JPEG数据；文件不是图片时仍上传原文件。
     */
    @Override
    protected Object onDisposeObject() {
        byte[] data = compress((File) obj);
        return data != null ? data : obj;
    }

    /**
     * 将图片文件压缩为JPEG：逐步降低质量，质量最低仍超过最大长度时，按2的倍数缩小尺寸再压缩。
     * @param file 图片文件。
     * @return 不超过最大长度的数据(缩到最小仍超出时为最小的一次结果)；文件无法解码为图片时为null。
     */
    public byte[] compress(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Tries sample sizes 1, 2, 4, 8 and 16, five passes in all, decoding the file anew at each
        // size.
        for (int sampleSize = 1; sampleSize <= MAX_SAMPLE_SIZE; sampleSize *= 2) {
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap == null) {
                return null;
            }
            // Tries qualities 90, 70, 50, 30 and 10. For example, with the 1 MB limit, 1.2 MB at
            // 90 and 0.9 MB at 70 stops at 70.
            for (int quality = 90; quality >= 10; quality -= 20) {
                // Reset keeps only the latest attempt, so if every pass is too large, the result
                // is the quality-10 output at sample size 16.
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (out.size() <= maxLength) {
                    break;
                }
            }
            bitmap.recycle();
            if (out.size() <= maxLength) {
                break;
            }
        }
        return out.toByteArray();
    }
}
