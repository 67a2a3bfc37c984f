/*
 * Shows and edits a note with up to five photos for a record named by the launch extras "id",
 * "type", "name" and "isEdit". readLaunchParams fills the record fields, and the view and
 * title-bar setup read isEditable from them. reloadData fetches the saved content and images
 * through getProjectPhotos and fills the grid. New photos come from the camera, after the
 * permission is granted, or from the gallery picker; they enter the grid as UPLOADING entries and
 * the counter label is refreshed after each change. The title bar's right button validates the
 * text and upload states, then posts the text and a JSON array of image ids and finishes with
 * RESULT_OK.
 */
package com.dornemex.ats.serviceassistant.aftersale.plant.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.CameraUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.layouts.GridView;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.general.FileInfo;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;
import com.dornemex.ats.serviceassistant.general.activity.LargeImageActivity;
import com.dornemex.ats.serviceassistant.general.view.ImageUploadGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

public class AppendInformationActivity extends AssistantActivity implements
        DialogInterface.OnClickListener, GridView.OnItemClickListener, GridView.OnItemLongClickListener {

    /**
     * Requested together when the camera item is chosen; onPermissionsGranted acts only when the
     * grant comes back with CAMERA_REQUEST_CODE.
     */
    private static final String[] PERMISSIONS = { Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };
    private static final int CAMERA_REQUEST_CODE = 151;

    private String recordId;
    private int recordType;
    private String recordName;

    private TextView nameView;
    private TextView labelView;
    private EditText contentEdit;
    private ImageUploadGridView imageGrid;

    /**
     * Target file of the camera capture: set in onPermissionsGranted, then added and cleared in
     * onActivityResult when request code 210 returns.
     */
    private File photoFile;
    /**
     * Stays true when the "isEdit" extra is absent; when false, the text box is disabled, no
     * submit text is shown and long-press delete does nothing.
     */
    private boolean isEditable = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_append_information);
    }

    @Override
    public boolean readLaunchParams() {
        // Missing extras leave recordType at 0, recordName at null and isEditable at true.
        recordId = getIntent().getStringExtra("id");
        isEditable = getIntent().getBooleanExtra("isEdit", true);
        recordType = getIntent().getIntExtra("type", 0);
        recordName = getIntent().getStringExtra("name");
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        nameView = findViewById(R.id.name_tv);
        labelView = findViewById(R.id.label_tv);
        contentEdit = findViewById(R.id.feedback_content_et);
        if (!isEditable) {
            contentEdit.setEnabled(false);
        }

        imageGrid = findViewById(R.id.feedback_grid_gl);
        imageGrid.setServiceAssistant(getApiService());
        // The five-image cap is the denominator in updatePhotoCount, and it bounds how many photos
        // the gallery picker may return.
        imageGrid.setMaxImageCount(5);
        imageGrid.setOnItemClickListener(this);
        imageGrid.setOnItemLongClickListener(this);
        // The add tile opens a two-item source chooser, whose selection arrives in
        // onClick(DialogInterface, int).
        imageGrid.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageSourceDialog();
            }
        });

        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.append_info_title);
        getTitleBar().setLeftVisibility(View.VISIBLE);
        // Without this right-hand text the submit branch of onClick(View) cannot be reached, so
        // read-only mode never posts.
        if (isEditable) {
            getTitleBar().setRightText(R.string.submit);
        }
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        // The UI is filled only in onSucceed; the record name comes from the launch extra, while
        // the content and images come from the response.
        getApiService().getProjectPhotos(recordId, recordType, new DecoratorResponseListener<RE.AppendInfo>(this) {
            @Override
            protected void onSucceed(RE.AppendInfo object, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(object, cache, noCache, tag);
                nameView.setText(recordName);
                ViewUtils.setTextSafely(contentEdit, object.content);
                // An empty or missing image list gives the grid a fresh empty list; a non-empty
                // one is passed with isEditable.
                if (StringUtils.isEmpty(object.imageList)) {
                    imageGrid.setData(new ArrayList<HttpFileInfo>());
                } else {
                    imageGrid.setData(object.imageList, isEditable);
                }

                // Runs after setData, so the label counts the loaded images.
                updatePhotoCount();
            }
        });

        return super.reloadData();
    }

    /**
     * The label is the photo caption followed by "(count/max)"; for example, 2 images with a max
     * of 5 give caption + "(2/5)".
     */
    private void updatePhotoCount() {
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.append_info_photo));
        builder.append("(");
        builder.append(imageGrid.getCount());
        builder.append("/");
        builder.append(imageGrid.getMaxImageCount());
        builder.append(")");
        labelView.setText(builder.toString());
    }

    private void submitFeedback() {
        getLoadingManager().show();
        // Posts the current text and the ids from buildImageIdsJson; on success it shows a toast
        // and finishes with RESULT_OK so the caller can react.
        getApiService().postProjectPhotos(recordId, recordType, contentEdit.getText().toString(), buildImageIdsJson(), new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common object, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(object, cache, noCache, tag);
                ToastUtils.show(AppendInformationActivity.this, R.string.feedback_complete);
                finishWithResultCode(RESULT_OK);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        // Only the right title button (submit) is handled, and only after validateSubmission
        // passes.
        if (viewId == R.id.title_right) {
            List<HttpFileInfo> data = imageGrid.getData();
            if (validateSubmission(contentEdit.getText().toString(), data)) {
                submitFeedback();
            }
        }
    }

    @Override
    public boolean onGridItemClick(GridView parent, View view, int position, long id) {
        FileInfo file = (FileInfo) parent.getItem(position);
        // Entries in ERROR status are not opened in the viewer.
        if (null != file && file.status != FileInfo.Status.ERROR) {
            // open large image
            openLargeImage(position);
        }

        return false;
    }

    @Override
    public boolean onItemLongClick(GridView parent, View view, int position, long id) {
        // Deletion is offered only in editable mode; the press is reported as handled in both
        // cases.
        if (isEditable) {
            showDeleteDialog(position);
        }
        return true;
    }

    /**
     * Collects the viewable sources: server images as the server base URL plus the relative url,
     * and local images by absolute path; position tells the viewer which one to open first.
     */
    private void openLargeImage(int position) {
        List<HttpFileInfo> data = imageGrid.getData();
        Intent i = new Intent(this, LargeImageActivity.class);
        ArrayList<String> list = new ArrayList<>();
        for (HttpFileInfo file : data) {
            if (null != file && !StringUtils.isEmpty(file.url)) {
                list.add(ApiConfig.getServerUrl() + file.url);
            } else if (null != file.file) {
                list.add(file.file.getAbsolutePath());
            }
        }

        i.putExtra("datas", list);
        i.putExtra("position", position);
        startActivity(i);
    }

    /**
     * Fails when both the text and the image list are empty, or at the first entry still UPLOADING
     * or in ERROR, each with its own dialog; null entries are skipped. Example: empty text and one
     * UPLOADING image shows the uploading error and returns false.
     */
    private boolean validateSubmission(String content, List<HttpFileInfo> files) {
        if (StringUtils.isEmpty(content) && StringUtils.isEmpty(files)) {
            ToastUtils.show(this, R.string.append_info_title);
            return false;
        }

        if (!StringUtils.isEmpty(files)) {
            int size = files.size();
            for (int i = 0; i < size; i++) {
                FileInfo info = files.get(i);
                if (null != info) {
                    if (info.status == FileInfo.Status.UPLOADING) {
                        showErrorDialog(getString(R.string.append_info_uploading_error));
                        return false;
                    } else if (info.status == FileInfo.Status.ERROR) {
                        showErrorDialog(getString(R.string.append_info_upload_error));
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Builds a JSON string array of image ids: ids a and b give ["a","b"], and a null or empty
     * list gives [].
     */
    private String buildImageIdsJson() {
        List<HttpFileInfo> files = imageGrid.getData();
        if (null == files || files.isEmpty()) {
            return "[]";
        }

        StringBuilder builder = new StringBuilder();
        builder.append("[");
        int size = files.size();
        for (int i = 0; i < size; i++) {
            builder.append("\"" + files.get(i).id + "\"");
            // The closing bracket is added with the last element, so a non-empty list always ends
            // with "]".
            if (i < size - 1) {
                builder.append(",");
            } else {
                builder.append("]");
            }
        }

        return builder.toString();
    }

    private void showImageSourceDialog() {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(getResources().getStringArray(R.array.select_image));
        builder.setConfirmButton(null, this);
        builder.createDialog().show();
    }

    /**
     * index is captured when the dialog opens; confirming the single "delete" item removes that
     * grid child and refreshes the counter.
     */
    private void showDeleteDialog(final int index) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(new String[]{getString(R.string.delete)});
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                imageGrid.removeViewAt(index);
                updatePhotoCount();
            }
        });
        builder.createDialog().show();
    }

    private void showErrorDialog(String message) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage(message);
        builder.setConfirmButton(getString(R.string.confirm), null);
        builder.createDialog().show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the chosen row of the select_image array: 0 goes through the permission request
        // to the camera, and 1 opens the gallery picker.
        switch (which) {
            case 0:
                PermissionUtils.requestPermissions(this, CAMERA_REQUEST_CODE, PERMISSIONS);
                break;
            case 1:
                int maxCount = imageGrid.getMaxImageCount();
                int selectCount = imageGrid.getDataSize();
                // Remaining slots; for example, a max of 5 with 3 images allows 2 more picks.
                int canSelect = maxCount - selectCount;
                //选择照片
                PhotoPicker.builder()
                        .setPhotoCount(canSelect)
                        .start(this);

                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        if (requestCode == CAMERA_REQUEST_CODE) {
            // Request code 210 is matched in onActivityResult, and the returned File is kept so
            // the capture can be added there.
            this.photoFile = CameraUtils.takePicture(this, 210,
                    AppFileUtils.generateUniqueName(".jpg"));

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 233 is the gallery picker's result, with paths under "SELECTED_PHOTOS". Code 210 is
        // the camera capture started in onPermissionsGranted.
        if (requestCode == PhotoPicker.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos =  data.getStringArrayListExtra("SELECTED_PHOTOS");
            if(photos != null && !photos.isEmpty()){
                for(String photo : photos){
                    addPhotoFile(new File(photo));
                }
            }
        } else if (requestCode == 210 && resultCode == RESULT_OK) {
            // A missing or zero-length file means nothing was captured, so nothing is added;
            // clearing the field stops a later result from adding the same file twice.
            if (this.photoFile != null && this.photoFile.length() > 0) {
                addPhotoFile(this.photoFile);
                this.photoFile = null;
            }
        }

        // Runs for every result, including cancelled ones, so the label always matches the grid.
        updatePhotoCount();
    }

    /**
     * New entries start as UPLOADING, and validateSubmission blocks submission while any entry is
     * still in that state.
     */
    private void addPhotoFile(File file) {
        HttpFileInfo info = new HttpFileInfo();
        info.file = file;
        info.status = FileInfo.Status.UPLOADING;
        imageGrid.addImage(info);
    }

    @Override
    protected void onDestroy() {
        // cleanup cache
        File dir = AppFileUtils.getServiceCacheDir(this);
        // Deletes each file directly inside the service cache directory when the screen is
        // destroyed; a null listing is skipped.
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (null != files) {
                for (File file : files) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }

        super.onDestroy();

    }
}
