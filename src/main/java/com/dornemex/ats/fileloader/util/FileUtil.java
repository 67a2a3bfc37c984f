/*
 * Picks the BitmapFactory inSampleSize for a decode from the bounds already read into Options. The
 * raw factor comes from a pixel limit and a minimum side, and computeSampleSize then rounds it up
 * to a power of two up to 8 or to a multiple of 8 above that.
 */
package com.dornemex.ats.fileloader.util;

import android.graphics.BitmapFactory;

/**
 * 文件与图片工具
 */
public class FileUtil {

    /**
     * 计算图片解码的采样率：解码后像素数不超过maxNumOfPixels，短边尽量不小于minSideLength；
     * 不大于8时取2的幂，否则取8的倍数。
     * @param options 已用inJustDecodeBounds读出宽高的Options
     * @param minSideLength 目标短边，-1表示不限
     * @param maxNumOfPixels 最大像素数，-1表示不限
     * @return inSampleSize
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // A 4000x3000 image with maxNumOfPixels 1000000 and no side limit gives an initial 4,
        // which stays 4.
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            // Rounds up to a multiple of 8, for example 10 becomes 16.
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        // The smallest factor that brings the pixel count under the limit: ceil(sqrt(12000000 /
        // 1000000)) = 4 for 4000x3000.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        // The largest factor that keeps both sides at least minSideLength: for 4000x3000 and 500
        // it is min(8, 6) = 6.
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        // When both limits are given and conflict, the pixel limit wins.
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            // With both limits given and no conflict, the side limit is used, so 4000x3000 with
            // side 500 gives 6, and computeSampleSize rounds that up to 8.
            return upperBound;
        }
    }
}
