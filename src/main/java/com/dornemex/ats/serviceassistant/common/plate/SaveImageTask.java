/*
 * Decodes the image's base64 vehiclePic into a file on a background thread, then shows a success
 * or failure toast on the UI thread. The file goes in CameraUtils.CAMERA_DIR and is named from the
 * current time in milliseconds plus imgType. The activity is held only weakly, so the task does
 * not keep it alive, and no toast appears once it is gone.
 */
package com.dornemex.ats.serviceassistant.common.plate;

import android.app.Activity;
import android.os.AsyncTask;

import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.CameraUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.presale.entity.DownloadImage;

import java.io.File;
import java.lang.ref.WeakReference;

public class SaveImageTask extends AsyncTask<String, Void, Integer> {

	private WeakReference<Activity> activityRef;

	private DownloadImage image;

	public SaveImageTask(Activity activity, DownloadImage image) {
		this.activityRef = new WeakReference<Activity>(activity);
		this.image = image;
	}

	@Override
	protected Integer doInBackground(String... params) {
		return saveImage(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		showResult(result);
	}

	/**
	 * The execute arguments are ignored. A null image returns -1; otherwise the decoder's result
	 * is passed on, and showResult treats only 0 as success.
	 */
	protected Integer saveImage(String... params) {
		if (image == null)
			return -1;
		File file = new File(CameraUtils.CAMERA_DIR + System.currentTimeMillis() + "." + image.imgType);
		return AppFileUtils.decodeBase64ToFile(image.vehiclePic, file);
	}

	protected void showResult(Integer result) {
		if (this.activityRef != null) {
			Activity activity = activityRef.get();
			if (activity == null)
				return;
			// Any result other than 0, including the -1 for a missing image, shows the failure
			// message.
			if (result == 0) {
				ToastUtils.show(activity, "图片保存成功");
			} else {
				ToastUtils.show(activity, "图片保存失败");
			}
		}
	}
}
