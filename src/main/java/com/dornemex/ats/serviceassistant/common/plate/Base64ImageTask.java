/*
 * Decodes a base64 image string into a Bitmap on a background thread, then sets it on an ImageView
 * on the UI thread through AsyncTask's onPostExecute. The view is held weakly so the task does not
 * keep it alive, and a view that has since been collected is skipped.
 */
package com.dornemex.ats.serviceassistant.common.plate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class Base64ImageTask extends AsyncTask<String, Integer, Bitmap> {

    private WeakReference<ImageView> imageView;

    public Base64ImageTask(ImageView imageView) {
        this.imageView = new WeakReference<>(imageView);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return decodeBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showBitmap(bitmap);
    }

    /**
     * Only the first argument is used, and no argument, null or an empty string yields null;
     * decodeByteArray also returns null for bytes that are not an image.
     */
    protected Bitmap decodeBitmap(String... params) {
        if (params == null || params.length == 0) {
            return null;
        }
        String base64String = params[0];
        if (TextUtils.isEmpty(base64String)) {
            return null;
        }
        byte[] imageData = Base64.decode(base64String, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
    }

    protected void showBitmap(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // A null bitmap leaves whatever the view already shows.
        if (bitmap != null) {
            ImageView imageView = this.imageView.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

}
