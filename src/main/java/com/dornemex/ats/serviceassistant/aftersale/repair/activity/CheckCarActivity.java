/*
 * Collects a vehicle check form (body-part condition, up to 8 fault photos, oil and electric
 * gauges, three fault descriptions and up to 4 voice notes) and submits it as an OverallCheck.
 * reloadData reads the intent. With a carCheckID it fetches the existing check and fills the
 * views; without one, or on a null result or error, it builds a blank check. Added photos and
 * recordings are marked UPLOADING and appended to the check's lists and the grids at the same
 * positions, and deletions remove the same index from both. onNext refuses to save while any file
 * is uploading or failed, copies the gauge and text values into the check, and saveCheckCar
 * creates or updates it, then returns the id and a has-data flag to the caller.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.view.OverallCheckPartViewBlock;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.CameraUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.layouts.GridView;
import com.dornemex.ats.serviceassistant.common.view.widgets.MeterSeekBar;
import com.dornemex.ats.serviceassistant.entity.general.AudioFileInfo;
import com.dornemex.ats.serviceassistant.entity.general.FileInfo;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;
import com.dornemex.ats.serviceassistant.entity.repair.OverallCheck;
import com.dornemex.ats.serviceassistant.general.activity.LargeImageActivity;
import com.dornemex.ats.serviceassistant.general.view.AudioRecordLayout;
import com.dornemex.ats.serviceassistant.general.view.ImageUploadGridView;
import com.dornemex.ats.serviceassistant.general.view.VoiceUploadGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

// 车检单
public class CheckCarActivity extends AssistantActivity implements DialogInterface.OnClickListener,
        GridView.OnItemClickListener, GridView.OnItemLongClickListener,
        MeterSeekBar.OnSeekChangeListener, AudioRecordLayout.AudioRecordListener {

    /**
     * Request codes passed to PermissionUtils and matched again in onPermissionsGranted; the
     * camera activity itself is started with the separate code 210.
     */
    private static final int REQUEST_RECORD_AUDIO = 150;
    private static final int REQUEST_CAMERA = 151;
    /**
     * Caps enforced by addPhoto, by the album picker's count and by canAddVoice; they also serve
     * as the denominators of the "n/8" and "n/4" counters.
     */
    private static final int MAX_PHOTOS = 8;
    private static final int MAX_VOICES = 4;

    private static final String[] recordPermissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] cameraPermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BindView(R.id.content_check_sv)
    protected ScrollView scrollView;

    @BindView(R.id.content_check_ll)
    protected LinearLayout contentLl;

    @BindView(R.id.beauty_check_part_block)
    protected OverallCheckPartViewBlock checkPartViewBlock;

    @BindView(R.id.beauty_check_photo_tv)
    protected TextView photoNumTv;

    @BindView(R.id.beauty_check_photo_gv)
    protected ImageUploadGridView photoGV;

    @BindView(R.id.beauty_check_oil_mass_sb)
    protected MeterSeekBar oilMassSb;

    @BindView(R.id.beauty_check_oil_mass_value)
    protected TextView oilMassTv;

    @BindView(R.id.beauty_check_electric_sb)
    protected MeterSeekBar electricSb;

    @BindView(R.id.beauty_check_electric_value)
    protected TextView electricTv;

    @BindView(R.id.beauty_check_engine_cabin_et)
    protected EditText faultEngineEt;

    @BindView(R.id.beauty_check_inner_design_et)
    protected EditText faultInnerEt;

    @BindView(R.id.beauty_check_other_et)
    protected EditText faultOtherEt;

    @BindView(R.id.beauty_check_voice_tv)
    protected TextView voiceNumTv;

    @BindView(R.id.beauty_check_voice_gv)
    protected VoiceUploadGridView voiceGv;

    @BindView(R.id.record_voice)
    protected AudioRecordLayout audioRecordLayout;

    /**
     * Form model shared by every handler; positions in its photosList and voicesList match
     * positions in photoGV and voiceGv, which long-click and delete rely on.
     */
    private OverallCheck check;

    // 车检单id
    private String carCheckId;
    // 数据来源
    private int from;
    // 编辑状态
    private boolean isEdit;

    /**
     * Target of the pending camera capture; set in onPermissionsGranted, read in onActivityResult
     * only when it has content, then cleared.
     */
    private File cameraFile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_beauty_check);
        // Must run after setContentView: it fills every @BindView field and hooks onNext through
        // CheckCarActivity_ViewBinding, and all view access below depends on it.
        ButterKnife.bind(this);

        checkPartViewBlock.getContentView();
        oilMassSb.setOnSeekChangeListener(this);
        electricSb.setOnSeekChangeListener(this);
        audioRecordLayout.setAudioRecorderType(2);
        audioRecordLayout.setOnAudioRecordListener(this);
        // The photo grid gets both click (preview) and long-click (delete); the voice grid gets
        // only long-click, so tapping a voice item never reaches onGridItemClick.
        voiceGv.setOnItemLongClickListener(this);
        voiceGv.setServiceAssistant(getApiService());
        photoGV.setOnItemClickListener(this);
        photoGV.setOnItemLongClickListener(this);
        photoGV.setServiceAssistant(getApiService());
        photoGV.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoSourceDialog();
            }
        });
        // The vehicle class in config preferences decides whether the part block is shown; a
        // missing value leaves it visible.
        SharedPreferences configPreferences = AppFileUtils.getConfigPreferences(this);
        if ("MOTORCYCLE".equals(configPreferences.getString("VEHICLECLASS", null))) {
            // 摩托车类型，隐藏车况检查
            checkPartViewBlock.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        getTitleBar().setTitle(R.string.beauty_car_check_title);

        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        getOccasionStack().addActivity("repair", this);
        final String repairId = getIntent().getStringExtra("repairID");
        carCheckId = getIntent().getStringExtra("carCheckID");
        // Edit mode depends only on a non-empty carCheckID extra; "from" defaults to 1, and only
        // the value 2 switches to the alternate endpoints here and in saveCheckCar.
        isEdit = !TextUtils.isEmpty(carCheckId);
        from = getIntent().getIntExtra("from", 1);
        // Counters start at zero and are rewritten by fillViews when existing data arrives.
        photoNumTv.setText(getString(R.string.car_check_fault_photo_, "0/8"));
        voiceNumTv.setText(getString(R.string.car_check_fault_voice_, "0/4"));
        if (isEdit) {
            // 编辑状态
            getLoadingManager().show();
            // A non-null result fills the views, and the repair id is copied onto the loaded check
            // so a later save carries it. A null result or an error falls back to a blank check
            // that still holds carCheckId, so the later save updates instead of creating.
            DecoratorResponseListener<OverallCheck> decoratorResponseListener = new DecoratorResponseListener<OverallCheck>(this) {
                @Override
                protected void onSucceed(OverallCheck result, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(result, cache, noCache, tag);
                    check = result;
                    if (check != null) {
                        fillViews();
                        // 设置维修单号
                        check.repairId = repairId;
                    } else {
                        // 创建新检查
                        createNewCheck(repairId, carCheckId);
                    }
                }

                @Override
                protected void showError(int errorCode, String errorString) {
                    super.showError(errorCode, errorString);
                    // 创建新检查
                    createNewCheck(repairId, carCheckId);
                }
            };
            // 获取车检单
            if (from == 2) {
                // Both lookups use repairId, not carCheckId; from == 2 selects the quotation
                // variant.
                getApiService().getQuotationRoundCheck(repairId, decoratorResponseListener);
            } else {
                getApiService().getWorkRoundCheck(repairId, decoratorResponseListener);
            }
        } else {
            photoGV.setData(null, true);
            // 创建新检查
            createNewCheck(repairId, carCheckId);
        }

        return true;
    }

    /**
     * Pushes every field of the check into the views; a null list counts as 0, so 3 photos shows
     * "3/8". It ends with updateRecordState, so recording is blocked if 4 voices were loaded.
     */
    private void fillViews() {
        checkPartViewBlock.setOverallCheck(check);
        photoGV.setData(check.photosList);
        photoNumTv.setText(getString(R.string.car_check_fault_photo_,
                (check.photosList == null ? 0 : check.photosList.size()) + "/" + MAX_PHOTOS));
        oilMassSb.setProgress(check.oilPercent);
        electricSb.setProgress(check.electricPercent);
        faultEngineEt.setText(check.engineDesc);
        faultInnerEt.setText(check.innerDesc);
        faultOtherEt.setText(check.otherDesc);
        voiceGv.setData(check.voicesList);
        voiceNumTv.setText(getString(R.string.car_check_fault_voice_,
                (check.voicesList == null ? 0 : check.voicesList.size()) + "/" + MAX_VOICES));
        updateRecordState();
    }

    /**
     * Replaces the check with a blank one carrying the repair id and the possibly empty check id,
     * empties the photo grid and hands the new model to the part block; the text fields, gauges
     * and voice grid are not reset.
     */
    private void createNewCheck(String repairId, String checkId) {
        check = new OverallCheck();
        check.repairId = repairId;
        check.roundCheckId = checkId;
        photoGV.setData(null, true);
        checkPartViewBlock.setOverallCheck(check);
    }

    /**
     * Updates when in edit mode or when carCheckId is already known, and creates otherwise. from
     * == 2 uses putOverallCheck/postRoundCheck; other values use roundCheckPut/postOverallCheck.
     * On success it hands back the server's roundCheckId and hasAnyData() via RESULT_OK and
     * finishes; the toast shows only for edits.
     */
    public boolean saveCheckCar() {
        DecoratorResponseListener<OverallCheck> decoratorResponseListener = new DecoratorResponseListener<OverallCheck>(this) {
            @Override
            protected void onSucceed(OverallCheck result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // The id comes from the response, so a newly created check reports the id the
                // server assigned.
                carCheckId = result.roundCheckId;
                Intent intent = new Intent();
                intent.putExtra("carCheckID", carCheckId);
                intent.putExtra("resultData", hasAnyData());
                setResult(Activity.RESULT_OK, intent);
                finish();
                if (isEdit) {
                    ToastUtils.show(CheckCarActivity.this, R.string.success_save);
                }
            }
        };
        getLoadingManager().show();
        // Copies a known id onto the model so an update request names the existing record.
        if (!TextUtils.isEmpty(carCheckId)) {
            check.roundCheckId = carCheckId;
        }
        if (isEdit || !TextUtils.isEmpty(carCheckId)) {
            // 修改车检单
            if (from == 2) {
                getApiService().putOverallCheck(check, decoratorResponseListener);
            } else {
                getApiService().roundCheckPut(check, decoratorResponseListener);
            }
        } else {
            if (from == 2) {
                getApiService().postRoundCheck(check, decoratorResponseListener);
            } else {
                getApiService().postOverallCheck(check, decoratorResponseListener);
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops any voice note that is playing.
        stopVoicePlayback();
    }

    @OnClick(R.id.next)
    protected void onNext() {
        // An entry in either list still UPLOADING or in ERROR aborts the save with a dialog;
        // voices are checked first, so only the first problem is reported.
        if (!checkUploadsFinished(check.voicesList) || !checkUploadsFinished(check.photosList)) {
            return;
        }
        // Gauge and text values reach the model only here, at save time; the photo and voice lists
        // are already current because add and delete update them live.
        check.oilPercent = oilMassSb.getProgress();
        check.electricPercent = electricSb.getProgress();
        check.engineDesc = ViewUtils.getTextOrNull((TextView) faultEngineEt);
        check.innerDesc = ViewUtils.getTextOrNull((TextView) faultInnerEt);
        check.otherDesc = ViewUtils.getTextOrNull((TextView) faultOtherEt);
        check.convertPhotosListString();
        check.convertVoicesListString();
        check.convertPaintsListString();

        saveCheckCar();
    }

    /**
     * Returns true as soon as either gauge is above zero, a description is non-empty, or the
     * voice, photo or paint list has an entry. A null check or a blank form gives false; e.g. both
     * gauges at 0 and one photo gives true.
     */
    private boolean hasAnyData() {
        if (check != null) {
            if (check.oilPercent > 0) {
                return true;
            }
            if (check.electricPercent > 0) {
                return true;
            }
            if (!TextUtils.isEmpty(check.engineDesc)) {
                return true;
            }
            if (!TextUtils.isEmpty(check.innerDesc)) {
                return true;
            }
            if (!TextUtils.isEmpty(check.otherDesc)) {
                return true;
            }
            if (check.voicesList != null && !check.voicesList.isEmpty()) {
                return true;
            }
            if (check.photosList != null && !check.photosList.isEmpty()) {
                return true;
            }
            if (check.paintsList != null && !check.paintsList.isEmpty()) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public void onSeekChanged(MeterSeekBar meterSeekBar, int newValue, boolean isTrack) {
        if (meterSeekBar == oilMassSb) {
            // Shows a whole percent, e.g. 45 becomes "45%"; the doubled % is the literal sign.
            oilMassTv.setText(String.format("%d%%", newValue));
        } else if (meterSeekBar == electricSb) {
            electricTv.setText(String.format("%d%%", newValue));
        }
    }

    @Override
    public void onRecordFinished(View view, AudioFileInfo audioFileInfo) {
        if (audioFileInfo == null) {
            return;
        }
        audioFileInfo.status = FileInfo.Status.UPLOADING;
        if (check.voicesList == null) {
            check.voicesList = new ArrayList<>();
        }
        check.voicesList.add(audioFileInfo);

        voiceNumTv.setText(getString(R.string.car_check_fault_voice_, check.voicesList.size() + "/" + MAX_VOICES));

        voiceGv.addAudio(audioFileInfo);
        // Scrolls to content height minus viewport height to reveal the newest note; e.g. 2400px
        // of content in a 1600px view scrolls to y=800.
        scrollView.smoothScrollTo(0, contentLl.getMeasuredHeight() - scrollView.getHeight());

        updateRecordState();
    }

    @Override
    public boolean onRecordTouch(View view, MotionEvent event) {
        // On a press without microphone and storage permission it starts the request and returns
        // true; later events, or presses with permission already granted, return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN &&
                !PermissionUtils.hasPermissions(this, recordPermissions)) {
            PermissionUtils.requestPermissions(this, REQUEST_RECORD_AUDIO, recordPermissions);
            return true;
        }
        return false;
    }

    @Override
    public boolean onItemLongClick(GridView gridView, View view, int i, long l) {

        // The grid id picks which list to read; deletion is offered only when the entry at that
        // position is non-null, and the event is always reported as handled.
        HttpFileInfo file = null;
        switch (gridView.getId()) {
            case R.id.beauty_check_photo_gv:
                file = check.photosList.get(i);
                break;
            case R.id.beauty_check_voice_gv:
                file = check.voicesList.get(i);
                break;
            default:
        }
        if (file != null) {
            showDeleteDialog(gridView.getId(), i);
        }

        return true;
    }

    @Override
    public boolean onGridItemClick(GridView gridView, View view, int i, long l) {
        // Tapping an item whose upload failed does nothing; only the photo grid opens a preview.
        FileInfo fileInfo = (FileInfo) gridView.getItem(i);
        if (fileInfo != null && fileInfo.status == FileInfo.Status.ERROR) {
            // 上传出错
            return false;
        }

        switch (gridView.getId()) {
            case R.id.beauty_check_photo_gv:
                // 查看照片
                openLargeImage(i);
                break;
            default:
        }

        return false;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index into R.array.select_image: 0 asks for camera permissions and then shoots, 1 opens
        // the album picker limited to the free slots, e.g. 5 photos leaves a limit of 3.
        switch (which) {
            case 0:
                // 拍照
                PermissionUtils.requestPermissions(this, REQUEST_CAMERA, cameraPermissions);
                break;
            case 1:
                // 从相册中选择
                int total = check.photosList == null ? 0 : check.photosList.size();
                PhotoPicker.builder().setPhotoCount(MAX_PHOTOS - total).start(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 210 is the camera code passed to CameraUtils.takePhoto.
        if (requestCode == PhotoPicker.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos != null && !photos.isEmpty()) {
                for (String photo : photos) {
                    addPhoto(new File(photo));
                }
            }
        } else if (requestCode == 210 && resultCode == Activity.RESULT_OK) {
            // A camera result is accepted only when the target file has content; clearing
            // cameraFile afterwards stops the same capture being added twice.
            if (cameraFile != null && cameraFile.length() > 0) {
                addPhoto(cameraFile);
                cameraFile = null;
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The file name is the current millisecond time plus ".jpg"; the returned file is
                // kept for onActivityResult.
                cameraFile = CameraUtils.takePhoto(this, 210, System.currentTimeMillis() + ".jpg");
                break;
            case REQUEST_RECORD_AUDIO:
                // Permission may arrive after the limit is reached; the toast then tells the user
                // that no more notes can be recorded.
                if (!canAddVoice()) {
                    ToastUtils.show(this, R.string.beauty_car_check_record_error);
                }
                break;
        }

    }

    /**
     * While recording is allowed, every touch in the activity goes first to the record layout. A
     * cancel event aborts any recording in progress. An event the layout consumes also stops
     * playback and is not dispatched to other views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
            audioRecordLayout.cancelRecording();
        }

        if (audioRecordLayout.isCanRecord() && audioRecordLayout.onTouch(audioRecordLayout, ev)) {
            stopVoicePlayback();
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds the viewer's list in order: entries with a url use server base + url, local-only
     * entries use their absolute path, and null entries are skipped; position is the tapped grid
     * index.
     */
    private void openLargeImage(int location) {
        Intent intent = new Intent(this, LargeImageActivity.class);
        ArrayList<String> imagePaths = new ArrayList<>();
        for (HttpFileInfo f : check.photosList) {
            if (f != null) {
                if (!StringUtils.isEmpty(f.url)) {
                    imagePaths.add(ApiConfig.getServerUrl() + f.url);
                } else if (f.file != null) {
                    imagePaths.add(f.file.getAbsolutePath());
                }
            }
        }
        intent.putExtra("datas", imagePaths);
        intent.putExtra("position", location);
        startActivity(intent);
    }

    /**
     * True for a null list or when no entry is UPLOADING or ERROR; null entries are skipped, and
     * it stops at the first problem and shows the matching message.
     */
    private boolean checkUploadsFinished(List<? extends FileInfo> fileInfos) {
        if (fileInfos == null) {
            return true;
        }
        for (int i = 0, size = fileInfos.size(); i < size; i++) {
            FileInfo f = fileInfos.get(i);
            if (f != null) {
                if (f.status == FileInfo.Status.UPLOADING) {
                    // 文件上传中
                    showMessageDialog(getString(R.string.beauty_car_check_uploading_error));
                    return false;
                } else if (f.status == FileInfo.Status.ERROR) {
                    // 文件上传出错
                    showMessageDialog(getString(R.string.beauty_car_check_upload_error));
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * This activity is the item listener, so the chosen index arrives in onClick(DialogInterface,
     * int).
     */
    private void showPhotoSourceDialog() {
        CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(this);
        String[] items = getResources().getStringArray(R.array.select_image);
        dialogBuilder.setItems(items);
        dialogBuilder.setConfirmButton(null, this);
        dialogBuilder.createDialog().show();
    }

    /**
     * Removes the same index from the model list and the grid so they stay aligned, then refreshes
     * the counter; deleting a voice calls updateRecordState, which re-enables recording below 4
     * notes.
     */
    private void showDeleteDialog(final int viewId, final int location) {
        CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(this);
        dialogBuilder.setItems(new String[]{getString(R.string.delete)});
        dialogBuilder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (viewId) {
                    case R.id.beauty_check_photo_gv:
                        check.photosList.remove(location);
                        photoGV.removeViewAt(location);
                        photoNumTv.setText(getString(R.string.car_check_fault_photo_, check.photosList.size() + "/" + MAX_PHOTOS));
                        break;
                    case R.id.beauty_check_voice_gv:
                        check.voicesList.remove(location);
                        voiceGv.removeViewAt(location);
                        voiceNumTv.setText(getString(R.string.car_check_fault_voice_, check.voicesList.size() + "/" + MAX_VOICES));
                        updateRecordState();
                        break;
                    default:
                }
            }
        });

        dialogBuilder.createDialog().show();
    }

    private void showMessageDialog(String message) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage(message);
        builder.setConfirmButton(getString(R.string.confirm), null);
        builder.createDialog().show();
    }

    /**
     * Enabled state and record permission always change together, driven only by the voice count.
     */
    private void updateRecordState() {
        if (!canAddVoice()) {
            audioRecordLayout.setEnabled(false);
            audioRecordLayout.setCanRecord(false);
        } else {
            audioRecordLayout.setEnabled(true);
            audioRecordLayout.setCanRecord(true);
        }
    }

    /**
     * A null list counts as empty, so a fresh check can always record.
     */
    private boolean canAddVoice() {
        return check.voicesList == null || check.voicesList.size() < MAX_VOICES;
    }

    /**
     * A null or missing file shows a toast. Otherwise the file is wrapped as UPLOADING and
     * appended only while fewer than 8 photos exist; past the cap it returns silently without
     * touching the grid or counter.
     */
    private void addPhoto(File file) {
        if (file == null || !file.exists()) {
            ToastUtils.show(this, R.string.beauty_car_check_album_error);
            return;
        }
        HttpFileInfo fileInfo = new HttpFileInfo();
        fileInfo.file = file;
        fileInfo.status = FileInfo.Status.UPLOADING;
        if (check.photosList == null) {
            check.photosList = new ArrayList<>();
        }
        if (check.photosList.size() < MAX_PHOTOS) {
            check.photosList.add(fileInfo);
        } else {
            return;
        }

        photoGV.addImage(fileInfo);
        photoNumTv.setText(getString(R.string.car_check_fault_photo_, check.photosList.size() + "/" + MAX_PHOTOS));
    }

    /**
     * Called from onPause and when the record layout consumes a touch; stopping is done by
     * refreshing the voice grid's tags.
     */
    private void stopVoicePlayback() {
        voiceGv.updateTags();
    }

    @Override
    protected void onDestroy() {
        // Deletes every file listed directly in the service cache directory, then releases the
        // part block's web view before the base teardown.
        File cameraCache = AppFileUtils.getServiceCacheDir(this);
        if (cameraCache.isDirectory()) {
            File[] files = cameraCache.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
        checkPartViewBlock.destroyWebView();
        super.onDestroy();
    }

    // 录音取消时无需处理
    @Override
    public void cancel(View view) {
    }
}
