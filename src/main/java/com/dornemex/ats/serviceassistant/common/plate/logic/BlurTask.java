/*
 * Produces a blurred, one-fifth-scale copy of the part of a source bitmap that lies under an
 * ImageView, then shows it in that view. The constructor records the view's left and top.
 * doInBackground crops, shrinks and blurs the bitmap passed to execute. onPostExecute then hands
 * the result to showBlurred on the main thread.
 */
package com.dornemex.ats.serviceassistant.common.plate.logic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.dornemex.ats.serviceassistant.common.utils.BitmapBlur;

import java.lang.ref.WeakReference;

public class BlurTask extends AsyncTask<Object, Void, Bitmap> {
    /**
     * A weak reference, so a pending task does not keep a discarded view alive; if the view has
     * been collected, the result is dropped.
     */
    private final WeakReference<ImageView> imageRef;
    private final int viewLeft;
    private final int viewTop;

    public BlurTask(ImageView v) {
        imageRef = new WeakReference<>(v);
        viewLeft = v.getLeft();
        viewTop = v.getTop();
    }

    @Override
    protected Bitmap doInBackground(Object... params) {
        // Only the first argument is used, and it must be a Bitmap or null; with no arguments this
        // index throws.
        Bitmap srcBitmap = (Bitmap) params[0];
        if (srcBitmap == null) {
            return null;
        }

        Bitmap targetBitmap = Bitmap.createBitmap((int) (srcBitmap.getWidth() / 5f), (int) (srcBitmap.getHeight() / 5f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        // Translating by the view offset divided by five before scaling maps a source point (x, y)
        // to ((x - left)/5, (y - top)/5), so the view's corner lands at the origin; a 1000x500
        // source gives a 200x100 target.
        canvas.translate(-viewLeft / 5f, -viewTop / 5f);
        canvas.scale(0.2f, 0.2f);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(srcBitmap, 0, 0, paint);

        return BitmapBlur.blur(targetBitmap, (int) 1.5f, true);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showBlurred(result);
    }

    protected void showBlurred(Bitmap result) {
        ImageView imageView = imageRef.get();
        if (imageView != null) {
            imageView.setImageBitmap(result);
        }
    }
}
