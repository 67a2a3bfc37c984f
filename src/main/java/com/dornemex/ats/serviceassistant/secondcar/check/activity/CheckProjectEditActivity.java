/*
 * Lets the user pick one or more results for a single check project, add a remark and up to three
 * photos, and save them. showInitialData reads the project and bill context from the intent,
 * splits the comma-separated option and selection strings into lists, and builds the result list
 * and its footer; reloadData fetches the option list only when the project came without one. Item
 * clicks change selectedResults, then refresh both the adapter and the footer, which is attached
 * only while something is selected. Photos come from the camera or a picker through the dialog
 * callback and onActivityResult, and saveCheckProject posts everything and returns the updated
 * project to the caller.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.CameraUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.layouts.GridView;
import com.dornemex.ats.serviceassistant.entity.general.FileInfo;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;
import com.dornemex.ats.serviceassistant.general.activity.LargeImageActivity;
import com.dornemex.ats.serviceassistant.general.view.ImageUploadGridView;
import com.dornemex.ats.serviceassistant.secondcar.check.adapter.CheckResultAdapter;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckProject;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.SubBillIdBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能检测中检测详情页面
 */
public class CheckProjectEditActivity extends AssistantActivity implements DialogInterface.OnClickListener, AdapterView.OnItemClickListener, GridView.OnItemClickListener, GridView.OnItemLongClickListener {

    /**
     * Both permissions are requested together under one request code; the camera is opened only
     * after onPermissionsGranted reports this code.
     */
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int CAMERA_PERMISSION_REQUEST = 151;

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.result_lv)
    ListView resultLv;

    private CheckProject checkProject;
    /**
     * resultItems holds every option offered for the project and selectedResults the chosen
     * subset; both are parsed from comma-separated strings, so a resultItem of "A,B" yields the
     * two options A and B.
     */
    private List<String> resultItems;
    private List<String> selectedResults;

    private CheckResultAdapter resultAdapter;

    private View footerView;
    private EditText remarkEt;
    private TextView imgNumTv;
    private ImageUploadGridView imageGrid;

    private String billId;
    private String criterionId;
    private String appraiserId;
    private String date;
    private String itemClassId;

    /**
     * Remark and photos set aside when a save is sent with no result selected, so they can be put
     * back if the request fails.
     */
    private boolean resultCleared;
    private String savedRemark;
    private List<HttpFileInfo> savedPhotos;

    /**
     * Target file of the pending camera capture; set when the camera opens and cleared once its
     * result has been added.
     */
    private File photoFile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_project_edit);
        ButterKnife.bind(this);

        resultLv.setOnItemClickListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setLeftVisibility(View.VISIBLE);
        getTitleBar().setTitle(R.string.check_title);
        getTitleBar().setRightText(R.string.save);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        checkProject = (CheckProject) getIntent().getSerializableExtra("checkProject");
        billId = getIntent().getStringExtra("billId");
        criterionId = getIntent().getStringExtra("criterionId");
        appraiserId = getIntent().getStringExtra("appraiserId");
        date = getIntent().getStringExtra("date");
        itemClassId = getIntent().getStringExtra("itemClassId");

        if (checkProject != null) {
            titleTv.setText(checkProject.detectionItemName);
            if (!TextUtils.isEmpty(checkProject.resultItem)) {
                String[] items = checkProject.resultItem.split(",");
                resultItems = new ArrayList<>(Arrays.asList(items));
            }

            // An empty result string still gives an empty, mutable list, because item clicks add
            // to and remove from selectedResults directly.
            if (!TextUtils.isEmpty(checkProject.result)) {
                String[] items = checkProject.result.split(",");
                selectedResults = new ArrayList<>(Arrays.asList(items));
            } else {
                selectedResults = new ArrayList<>();
            }
        }

        refreshResultAdapter();
        initFooterView();

        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        // Fetches the option list from the server only when the project arrived without one;
        // otherwise it returns true at once and no loading indicator is shown.
        if (checkProject != null && TextUtils.isEmpty(checkProject.resultItem)) {
            getLoadingManager().showLoading();
            getApiService().getF7CheckProjects("DETECTIONCRITERION_ITEM", checkProject.detectionItemId, new DecoratorResponseListener<List<CheckProject>>(this) {
                @Override
                protected void onSucceed(List<CheckProject> checkProjects, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(checkProjects, cache, noCache, tag);
                    // The response is used only when exactly one project matches; zero or several
                    // matches leave the options unchanged.
                    if (checkProjects != null && checkProjects.size() == 1) {
                        CheckProject project = checkProjects.get(0);
                        if (!TextUtils.isEmpty(project.resultItem)) {
                            String[] items = project.resultItem.split(",");
                            resultItems = new ArrayList<>(Arrays.asList(items));
                            refreshResultAdapter();
                        }
                    }
                }
            });
            return super.reloadData();
        } else {
            return true;
        }
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(this).inflate(R.layout.check_project_edit_footer, null);
        remarkEt = (EditText) footerView.findViewById(R.id.remark_value_et);
        imgNumTv = (TextView) footerView.findViewById(R.id.img_num_tv);
        imageGrid = (ImageUploadGridView) footerView.findViewById(R.id.img_gridview);

        // Depends on checkProject being set in showInitialData; this is called with no null check.
        remarkEt.setText(checkProject.remark);
        // Caps the grid at three photos, matching the "/3" in the counter and the free-slot count
        // computed for the picker.
        imageGrid.setMaxImageCount(3);
        imageGrid.setServiceAssistant(getApiService());
        imageGrid.setOnItemClickListener(this);
        imageGrid.setOnItemLongClickListener(this);
        imageGrid.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImageChooser();
            }
        });
        imageGrid.setData(checkProject.photosList);
        refreshImageCount();
        updateFooterVisibility();
    }

    private void refreshImageCount() {
        // Builds the counter from the grid's current size and the "/3" suffix, so two photos give
        // 2 followed by /3.
        ViewUtils.setColoredSuffix(imgNumTv, String.valueOf(imageGrid.getDataSize()), "/3", R.color.important_assist_color);
    }

    private void updateFooterVisibility() {
        // The remark and photo footer is shown only while at least one result is selected; the
        // footer count check keeps it from being added a second time when another result is
        // picked.
        if (StringUtils.isEmpty(selectedResults)) {
            resultLv.removeFooterView(footerView);
        } else {
            if (resultLv.getFooterViewsCount() == 0) {
                resultLv.addFooterView(footerView);
            }
        }
    }

    private void openImageChooser() {
        // Offers the select_image choices; the chosen index comes back to onClick(DialogInterface,
        // int).
        DialogShareHelper.showListDialog(this, getResources().getStringArray(R.array.select_image), this);
    }

    private void refreshResultAdapter() {
        // Creates the adapter once and afterwards only swaps its options and selection, so the
        // list keeps the same adapter across refreshes.
        if (resultAdapter == null) {
            resultAdapter = new CheckResultAdapter(this, resultItems);
            resultAdapter.setSelected(selectedResults);
            resultLv.setAdapter(resultAdapter);
        } else {
            resultAdapter.setData(resultItems);
            resultAdapter.setSelected(selectedResults);
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The title bar's right button is the Save button set in initTitleBar.
        if (v.getId() == R.id.title_right) {
            onRightMenuClick(v);
        }
    }

    protected void onRightMenuClick(View view) {
        saveCheckProject();
    }

    private void saveCheckProject() {
        // Joins the selection with commas, the same separator showInitialData splits on, so the
        // selection A and B is stored as "A,B".
        checkProject.result = StringUtils.join(
                ",",
                selectedResults.toArray(
                        new String[selectedResults.size()]));

        // With nothing selected, the remark and photos are not sent: they are stashed and cleared
        // on the project, and showError puts them back if the request fails.
        if (StringUtils.isEmpty(selectedResults)) {
            resultCleared = true;
            savedRemark = remarkEt.getText().toString();
            savedPhotos = imageGrid.getData();
            checkProject.remark = null;
            checkProject.photosList = null;
        } else {
            resultCleared = false;
            checkProject.remark = remarkEt.getText().toString();
            checkProject.photosList = imageGrid.getData();
        }

        getLoadingManager().showLoading();

        // The request carries the project, the bill context read from the intent, a fixed step
        // value of 4 and the photo ID JSON built from the grid.
        getApiService().postTestReportStep(
                checkProject,
                billId,
                4,
                criterionId,
                appraiserId,
                date,
                itemClassId,
                buildPhotoIdsJson(),
                new DecoratorResponseListener<SubBillIdBean>(this) {
                    @Override
                    protected void onSucceed(SubBillIdBean subBillIdBean, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(subBillIdBean, cache, noCache, tag);
                        ToastUtils.showShort(CheckProjectEditActivity.this, R.string.success_save);
                        // Copies the sub-bill ID from the response onto the project before handing
                        // the project back to the caller.
                        checkProject.subBillId = subBillIdBean.subBillId;
                        finishWithData(checkProject);
                    }

                    @Override
                    protected void showError(int code, String message) {
                        super.showError(code, message);
                        // Only the cleared-result case needs undoing; when a result was selected
                        // the project already holds the form's current remark and photos.
                        if (resultCleared) {
                            remarkEt.setText(savedRemark);
                            checkProject.photosList = savedPhotos;
                        }
                    }
                }
        );
    }

    /**
     * Builds the FILEID array sent with the save. Only photos that have a compressed image URL or
     * a local file are included, each as an object with a FILEID key holding the photo's id; a
     * grid of three photos where one has neither gives a two-element array.
     */
    private String buildPhotoIdsJson() {
        JSONArray array = new JSONArray();
        List<HttpFileInfo> datas = imageGrid.getData();
        HttpFileInfo info;
        JSONObject jsonObject;
        for (int i = 0, count = datas.size(); i < count; i++) {
            info = datas.get(i);
            if (!TextUtils.isEmpty(info.compressImageUrl) || info.file != null) {
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("FILEID", info.id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(jsonObject);
            }
        }
        return array.toString();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Positions past the options, such as the footer row, are ignored.
        if (position >= resultItems.size()) {
            return;
        }
        String clickedItem = resultItems.get(position);
        // When isRadio is 1 the selection holds at most one option: clicking the selected option
        // empties it and clicking another replaces it. Otherwise each click toggles just that
        // option, so with A selected, clicking B gives A and B.
        if (resultAdapter.isSelected(clickedItem)) { // already selected -> deselect it
            if (checkProject.isRadio == 1) {
                selectedResults.clear();
            } else {
                selectedResults.remove(clickedItem);
            }
        } else { // not selected -> select it
            if (checkProject.isRadio == 1) {
                selectedResults.clear();
                selectedResults.add(clickedItem);
            } else {
                selectedResults.add(clickedItem);
            }
        }
        // Both refreshes are needed: the adapter redraws the checked options and the footer
        // appears or disappears with the selection.
        refreshResultAdapter();
        updateFooterVisibility();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Index 0 takes a photo once the camera permissions are granted; index 1 opens the picker
        // limited to the free slots, so one photo in a grid of three allows two more.
        switch (which) {
            case 0:
                PermissionUtils.requestPermissions(this, CAMERA_PERMISSION_REQUEST, CAMERA_PERMISSIONS);
                break;
            case 1:
                int restCount = imageGrid.getMaxImageCount() - imageGrid.getDataSize();
                PhotoPicker.builder()
                        .setPhotoCount(restCount)
                        .start(this);
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] perms) {
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            // 210 is the request code onActivityResult matches to add the captured photo; the file
            // name is the current time in milliseconds.
            photoFile = CameraUtils.openCamera(this, 210, System.currentTimeMillis() + ".jpg");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker results add each returned path as a photo; an empty or missing list adds nothing.
        if (requestCode == PhotoPicker.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos == null || photos.isEmpty()) return;
            File file;
            for (String filePath : photos) {
                file = new File(filePath);
                addPhoto(file);
            }
        } else if (requestCode == 210) {
            // Adds the camera photo only when the capture succeeded and the file is non-empty,
            // then clears photoFile so the same file is not added again.
            if (resultCode == RESULT_OK && photoFile != null && photoFile.length() > 0) {
                addPhoto(photoFile);
                photoFile = null;
            }
        }
    }

    private void addPhoto(File file) {
        HttpFileInfo info = new HttpFileInfo();
        info.file = file;
        // New photos enter the grid in the UPLOADING state, and the counter is updated to include
        // them.
        info.status = FileInfo.Status.UPLOADING;
        imageGrid.addImage(info);
        refreshImageCount();
    }

    @Override
    public boolean onItemLongClick(GridView gridView, View view, final int position, long l) {
        showDeleteDialog(position);
        return false;
    }

    private void showDeleteDialog(final int position) {
        DialogShareHelper.showListDialog(this, new String[]{
                getString(R.string.delete)
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Removes the grid child at the long-pressed position and updates the counter.
                imageGrid.removeViewAt(position);
                refreshImageCount();
            }
        });
    }

    @Override
    public boolean onGridItemClick(GridView gridView, View view, int position, long l) {
        FileInfo info = (FileInfo) gridView.getItem(position);
        if (info != null) {
            // Photos in the ERROR state do not open the large-image viewer.
            if (info.status != FileInfo.Status.ERROR) {
                openLargeImage(position);
            }
        }
        return false;
    }

    private void openLargeImage(int position) {
        // Uploaded photos are shown from their URL prefixed by the configured server URL, local
        // ones from their file path; entries with neither are skipped.
        List<HttpFileInfo> images = imageGrid.getData();
        Intent intent = new Intent(this, LargeImageActivity.class);
        ArrayList<String> datas = new ArrayList<>();
        for (HttpFileInfo image : images) {
            if (image != null && !StringUtils.isEmpty(image.url)) {
                datas.add(ApiConfig.getServerUrl() + image.url);
            } else if (image != null && image.file != null) {
                datas.add(image.file.getAbsolutePath());
            }
        }
        intent.putExtra("datas", datas);
        intent.putExtra("position", position);
        startActivity(intent);
    }
}
