/*
 * Gives the H5 page access to the album, the camera, image uploads and licence capture, each
 * behind a runtime permission request. openAlbum and openPicture block the calling script thread
 * on a lock until handleActivityResult marks the result ready, then return the first chosen path.
 * The upload variants hand results back to the activity instead: new image ids are added to
 * parallel path and id arrays and reported to the page, and uploadPicture later resolves each id
 * through findPathById. Permission results arrive through onPermissionGranted, which starts the
 * picker or camera on the handler's thread.
 */
package com.dornemex.ats.serviceassistant.general.html.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.dornemex.ats.serviceassistant.common.utils.CameraUtils;
import com.dornemex.ats.serviceassistant.common.utils.EventBusHelper;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.general.activity.CameraEasActivity;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import me.iwf.photopicker.PhotoPicker;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureBridge {

    /**
     * Request codes double as permission codes and activity-result codes, so each one ties a
     * permission grant to the result that follows.
     */
    public static final int REQUEST_ALBUM = 30;
    public static final int REQUEST_PICTURE = 31;
    public static final int REQUEST_TAKE_PICTURE = 21;
    public static final int REQUEST_SELECT_IMAGES = 22;
    public static final int REQUEST_RECOGNIZE_CAMERA = 131;

    /**
     * The recognition capture also asks for read access; every other request uses the
     * two-permission set, which is also what takeFirstResult checks.
     */
    private static final String[] CAMERA_STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] CAMERA_STORAGE_READ_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private Activity activity;
    /**
     * Created in the constructor, so posted pickers and camera launches run on the looper of the
     * thread that built the bridge.
     */
    private Handler handler;

    /**
     * The file the camera writes to; handleActivityResult clears it after the album and picture
     * requests.
     */
    private File cameraFile;
    /**
     * resultPaths and resultIds are parallel: the id at index i names the path at index i, and
     * findPathById relies on their lengths matching.
     */
    private String[] resultPaths;
    private String[] resultIds;
    /**
     * Read from the page's MAX field; 0 means the picker's default count.
     */
    private int maxSelect;

    private final Object resultLock = new Object();
    /**
     * Guarded by resultLock; reset before a blocking request and set by handleActivityResult to
     * release the waiting script thread.
     */
    private boolean resultReady;

    public PictureBridge(Activity activity) {
        this.activity = activity;
        this.handler = new Handler();
    }

    /**
     * Blocks the calling script thread; the flag is reset before the permission request so that a
     * result from an earlier request cannot end this wait early.
     */
    @JavascriptInterface
    public String openAlbum() {
        synchronized (resultLock) {
            resultReady = false;
        }
        PermissionUtils.requestPermissions(activity, REQUEST_ALBUM, CAMERA_STORAGE_PERMISSIONS);
        EventBusHelper.register(this);
        // Waits until handleActivityResult (or a denied permission) wakes it, then returns the
        // picked photo; null when nothing was picked.
        return takeFirstResult();
    }

    /**
     * Same blocking flow as openAlbum, but the camera writes to cameraFile and loadCameraResult
     * stores its path.
     */
    @JavascriptInterface
    public String openPicture() {
        synchronized (resultLock) {
            resultReady = false;
        }
        PermissionUtils.requestPermissions(activity, REQUEST_PICTURE, CAMERA_STORAGE_PERMISSIONS);
        EventBusHelper.register(this);
        return takeFirstResult();
    }

    /**
     * Does not block; the photo's id is reported and its upload started from handleActivityResult.
     */
    @JavascriptInterface
    public void takePictureAndUpload() {
        PermissionUtils.requestPermissions(activity, REQUEST_TAKE_PICTURE, CAMERA_STORAGE_PERMISSIONS);
    }

    @JavascriptInterface
    public void selectImageAndUpload(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                // optInt returns 0 when MAX is missing or not a number; invalid JSON is printed
                // and no permission is requested.
                maxSelect = new JSONObject(json).optInt("MAX");
                PermissionUtils.requestPermissions(activity, REQUEST_SELECT_IMAGES, CAMERA_STORAGE_PERMISSIONS);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 上传指定的照片
    @JavascriptInterface
    public void uploadImage(String imageId) {
        // Only the sale activity can upload; with any other host the call does nothing.
        if (activity instanceof EasSaleAssistantActivity) {
            ((EasSaleAssistantActivity) activity).uploadPicture(imageId);
        }
    }

    // 下载指定的照片
    @JavascriptInterface
    public void saveImageToAlbum(String imagePath) {
        // The argument is passed to downloadImages as an image id, which wraps it into the
        // request's id array.
        if (activity instanceof EasSaleAssistantActivity) {
            ((EasSaleAssistantActivity) activity).downloadImages(imagePath);
        }
    }

    @JavascriptInterface
    public void recognitionPicture(int recognizeType) {
        // Only type 2 is handled; any other type is ignored.
        if (recognizeType == 2) {
            PermissionUtils.requestPermissions(activity, REQUEST_RECOGNIZE_CAMERA, CAMERA_STORAGE_READ_PERMISSIONS);
        }
    }

    /**
     * Called once the permission is granted; codes not listed here do nothing.
     */
    public void onPermissionGranted(int requestCode, String[] perms) {
        switch (requestCode) {
            case REQUEST_ALBUM:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The album picker is limited to a single photo, which fits openAlbum
                        // returning only the first path.
                        PhotoPicker.builder().setPhotoCount(1).start(activity, REQUEST_ALBUM);
                    }
                });
                break;
            case REQUEST_PICTURE:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cameraFile = CameraUtils.takePicture(activity, PictureBridge.REQUEST_PICTURE);
                    }
                });
                break;
            case REQUEST_TAKE_PICTURE:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cameraFile = CameraUtils.takePicture(activity, PictureBridge.REQUEST_TAKE_PICTURE);
                    }
                });
                break;
            case REQUEST_RECOGNIZE_CAMERA:
                // Starts the capture screen directly, without posting to the handler, with type 3
                // and platform 1.
                Intent intent = new Intent(activity, CameraEasActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("platform", 1);
                activity.startActivityForResult(intent, REQUEST_RECOGNIZE_CAMERA);
                break;
            case REQUEST_SELECT_IMAGES:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With MAX at 0 the picker keeps its own count limit; otherwise it allows
                        // up to maxSelect photos.
                        if (maxSelect == 0) {
                            PhotoPicker.builder().start(activity, REQUEST_SELECT_IMAGES);
                        } else {
                            PhotoPicker.builder().setPhotoCount(maxSelect).start(activity, REQUEST_SELECT_IMAGES);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Results that are not RESULT_OK skip the switch but still release a blocked openAlbum or
     * openPicture below.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ALBUM:
                    collectSelectedPhotos(data);
                    break;
                case REQUEST_PICTURE:
                    loadCameraResult();
                    break;
                case REQUEST_TAKE_PICTURE:
                    // Without a camera file nothing is reported, and this return skips the release
                    // step below.
                    if (cameraFile == null) {
                        return;
                    }
                    String[] photos = new String[]{cameraFile.getAbsolutePath()};
                    // The id is the current milliseconds followed by "0", e.g. 1234 becomes
                    // "12340".
                    String[] ids = new String[]{System.currentTimeMillis() + "0"};
                    // appendResults returns the new ids, so the page is told about ids, not paths,
                    // and uploadPicture resolves them back.
                    photos = appendResults(photos, ids);
                    reportPhotos(photos, 1);
                    break;
                case REQUEST_SELECT_IMAGES:
                    if (data != null) {
                        ArrayList<String> selectPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        if (selectPhotos != null && !selectPhotos.isEmpty()) {
                            photos = new String[selectPhotos.size()];
                            ids = new String[selectPhotos.size()];
                            for (int i = 0; i < selectPhotos.size(); i++) {
                                photos[i] = selectPhotos.get(i);
                                // Ids are the milliseconds followed by the index, e.g. at 1234 two
                                // photos get "12340" and "12341".
                                ids[i] = "" + System.currentTimeMillis() + i;
                            }
                            photos = appendResults(photos, ids);
                            reportPhotos(photos, selectPhotos.size());
                        }
                    }
                    break;
            }
        }
        // Only the two blocking requests end the wait, and they do so whatever the result code, so
        // a cancel returns null to the page.
        if (requestCode == REQUEST_ALBUM || requestCode == REQUEST_PICTURE) {
            EventBusHelper.unregister(this);
            cameraFile = null;
            synchronized (resultLock) {
                resultReady = true;
                resultLock.notifyAll();
            }
        }
    }

    /**
     * Adds to the existing arrays so that ids from earlier picks stay findable; when either array
     * is null both are replaced.
     */
    private String[] appendResults(String[] pictures, String[] ids) {
        if (resultPaths != null && resultIds != null) {
            resultPaths = concatArrays(resultPaths, pictures);
            resultIds = concatArrays(resultIds, ids);
        } else {
            resultPaths = pictures;
            resultIds = ids;
        }
        return ids;
    }

    // concat the two arrays
    private String[] concatArrays(String[] first, String[] second) {
        // Copies first, then writes second after it, e.g. {"a"} and {"b","c"} give {"a","b","c"}.
        String[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    private String takeFirstResult() {
        synchronized (resultLock) {
            // A denied permission wakes the page too, and then no result is coming.
            while (!resultReady && PermissionUtils.hasPermissions(activity, CAMERA_STORAGE_PERMISSIONS)) {
                try {
                    resultLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
        }
        // Clearing resultPaths means each path is returned once, and the next appendResults starts
        // new arrays.
        if (resultPaths != null && resultPaths.length != 0) {
            String valueFirst = resultPaths[0];
            resultPaths = null;
            return valueFirst;
        }
        return null;
    }

    private void loadCameraResult() {
        // An empty or missing camera file leaves resultPaths as it was.
        if (cameraFile != null && cameraFile.length() > 0) {
            resultPaths = new String[1];
            resultPaths[0] = cameraFile.getAbsolutePath();
        }
    }

    private void collectSelectedPhotos(Intent data) {
        if (data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos != null && !photos.isEmpty()) {
                resultPaths = new String[photos.size()];
                // Album paths have no ids, so the ids are dropped and findPathById cannot match
                // until appendResults starts new arrays.
                resultIds = null;
                for (int i = 0; i < photos.size(); i++) {
                    resultPaths[i] = photos.get(i);
                }
            }
        }
    }

    /**
     * The argument holds image ids; the page gets the total and the ids, then each id is uploaded
     * in turn.
     */
    private void reportPhotos(String[] photos, int total) {
        if (!(activity instanceof EasSaleAssistantActivity)) {
            return;
        }
        EasSaleAssistantActivity saleActivity = (EasSaleAssistantActivity) activity;
        if (photos != null && photos.length > 0) {
            saleActivity.notifyPictureEnd(total, photos);
            for (String imageId : photos) {
                saleActivity.uploadPicture(imageId);
            }
        }
    }

    public String findPathById(String imageId) {
        // Lookup runs only while both arrays exist and have the same length; otherwise, or for a
        // null id, it returns null.
        if (resultIds != null && resultIds.length > 0 && resultPaths != null && resultPaths.length == resultIds.length) {
            for (int i = 0; i < resultIds.length; i++) {
                if (imageId != null && imageId.equals(resultIds[i])) {
                    return resultPaths[i];
                }
            }
        }
        return null;
    }
}
