/*
 * Decodes a Base64 string into a Bitmap on the AsyncTask background thread, then sets it on the
 * given ImageView on the UI thread. Only the first execute argument is used. Missing or empty
 * input, or bytes that BitmapFactory cannot decode, leave the view unchanged.
 */
package com.dornemex.ats.serviceassistant.common.serve;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.ImageView;

public class Base64ImageDisplayer extends AsyncTask<String, Void, Bitmap> {
	private ImageView imageView;

	public Base64ImageDisplayer(ImageView view) {
		imageView = view;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		if (params == null || params.length == 0) {
			return null;
		}
		String str = params[0];
		if (str == null || str.length() == 0) {
			return null;
		}
		byte[] decode = Base64.decode(str, Base64.DEFAULT);
		// decodeByteArray returns null for bytes that are not an image, and onPostExecute skips
		// that case.
		Bitmap bm = BitmapFactory.decodeByteArray(decode, 0, decode.length);
		return bm;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		if (result == null) {
			return;
		}
		imageView.setImageBitmap(result);
	}
}
