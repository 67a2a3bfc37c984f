/*
 * Form that adds a repair progress entry to one repair order. The repair id, plate number and
 * current estimated completion date come from the launching intent and seed a new RepairProgress
 * object. The user picks a progress type from a list fetched through queryBaseDataF7, picks a
 * return date, types a remark and attaches photos through the upload support in ImgUploadActivity.
 * Completing needs every upload finished and both required fields filled, then a confirmation.
 * Confirming posts the object with postRepairProgress, and on success the screen finishes with
 * RESULT_OK.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.ImgUploadActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.GridSpacingItemDecoration;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.general.BaseBean;
import com.dornemex.ats.serviceassistant.entity.general.FileInfo;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;
import com.dornemex.ats.serviceassistant.entity.repair.RepairProgress;
import com.dornemex.ats.serviceassistant.secondcar.check.adapter.ImageAdapter;

import java.util.Calendar;
import java.util.List;

public class RepairProgressAddActivity extends ImgUploadActivity implements TextWatcher {


    @BindView(R.id.repair_progress_type_value_tv)
    TextView repairProgressTypeValueTv;
    @BindView(R.id.desc_num_tv)
    TextView descNumTv;
    @BindView(R.id.remark_et)
    WatcherEditText remarkEt;
    @BindView(R.id.img_recycleView)
    RecyclerView imgRecyclerView;
    @BindView(R.id.return_car_date_value_tv)
    TextView returnCarDateValueTv;

    private String repairId;
    private String plateNum;

    /**
     * Filled in by the pickers and sent by submitProgress; created fresh in showInitialData.
     */
    private RepairProgress progress;
    /**
     * Cached progress types. This stays null or empty until a fetch returns a non-empty list, and
     * after that no further fetch is made.
     */
    private List<BaseBean> processTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_progress_add);
        ButterKnife.bind(this);
    }

    @Override
    public boolean initViews() {
        // Each edit of the remark updates the character counter in afterTextChanged.
        remarkEt.addTextChangedListener(this);
        ViewUtils.markRequiredField(findViewById(R.id.repair_progress_type_tv));
        ViewUtils.markRequiredField(findViewById(R.id.return_car_date_tv));
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(0);
        getTitleBar().setTitle(getString(R.string.new_add));
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {

        progress = new RepairProgress();

        repairId = getIntent().getStringExtra("repairId");
        String  estCompleteDate = getIntent().getStringExtra("estCompleteDate");
        plateNum = getIntent().getStringExtra("plateNum");
        // If the intent has no date, this stays null and the label is empty, so validateInput
        // blocks completion until a date is picked.
        progress.estCompleteDate = estCompleteDate;
        returnCarDateValueTv.setText(progress.estCompleteDate);
        // This entry has neither an image URL nor a file, and the adapter's click handler treats
        // such an entry as the slot that opens the photo chooser.
        fileInfos.add(new HttpFileInfo());
        initImageList();
        return super.showInitialData();
    }

    @OnClick({R.id.repair_progress_type_tv,R.id.return_car_date_tv, R.id.complete_btn})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.repair_progress_type_tv:
                selectProcessType();
                break;
            case R.id.return_car_date_tv:
                selectReturnDate();
                break;
            case R.id.complete_btn:
                // Uploads are checked first, so while a photo is still pending, the field checks
                // and the confirmation never run.
                if (isAllUploaded()) {
                    if(validateInput())
                        confirmUpdate();
                }
                break;
        }
    }

    private void selectProcessType(){
        // On the first tap the types are fetched, and the method calls itself again once a
        // non-empty list arrives, so the choice dialog opens without a second tap. An empty reply
        // opens nothing.
        if (StringUtils.isEmptyList(processTypes)) {
            getLoadingManager().show();
            getApiService().queryBaseDataF7("REPAIR_PROCESS_F7", new DecoratorResponseListener<List<BaseBean>>(this) {
                @Override
                protected void onSucceed(List<BaseBean> data, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(data, cache, noCache, tag);
                    processTypes = data;
                    if (!StringUtils.isEmptyList(processTypes)) {
                        selectProcessType();
                    }
                }
            });
        } else {
            // Dialog labels are the type names in list order, so the index which maps straight
            // back to processTypes.
            String[] provinceArray = new String[processTypes.size()];
            for (int i = 0; i < processTypes.size(); i++) {
                provinceArray[i] = processTypes.get(i).name;
            }
            DialogShareHelper.showChoiceDialog(this, 2, provinceArray, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    progress.processId = processTypes.get(which).id;
                    progress.processName = processTypes.get(which).name;
                    repairProgressTypeValueTv.setText(progress.processName);
                }
            });
        }
    }
    private void selectReturnDate(){
        // The stored text is parsed and written with the same yyyy-MM-dd HH:mm pattern, so the
        // label and progress.estCompleteDate always hold the same string.
        DialogShareHelper.showDatePicker(this, DateTimeUtils.parseDate(progress.estCompleteDate, "yyyy-MM-dd HH:mm"), new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar date) {
                progress.estCompleteDate = DateTimeUtils.formatDate(date.getTime(), "yyyy-MM-dd HH:mm");
                returnCarDateValueTv.setText(progress.estCompleteDate);
            }
        });
    }

    private boolean validateInput() {
        // Checks the labels rather than the progress fields, so a value counts as chosen once its
        // label shows any text.
        if (repairProgressTypeValueTv.getText().length() == 0) {
            ToastUtils.showWarning(this, "请选择维修进度");
            return false;
        } else if (returnCarDateValueTv.getText().length() == 0) {
            ToastUtils.showWarning(this, "请选择预计交车时间");
            return false;
        }
        return true;
    }
    private void confirmUpdate() {

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitProgress();
            }
        };
        // The confirmation text includes the plate number and the name of the chosen progress
        // type.
        String desc = "确定更新车辆【" + plateNum + "】维修进度为" + progress.processName+"吗？";
        DialogShareHelper.showConfirmDialog(this, desc, listener);
    }
    private void submitProgress() {
        getLoadingManager().show();
        // Photo ids and the remark are read only at send time, after the user confirms.
        progress.photoString = getUploadedFileIdsJson();
        progress.desc = remarkEt.getText().toString();
        getApiService().postRepairProgress(repairId, progress,new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                ToastUtils.showSuccess(RepairProgressAddActivity.this, "新增成功");
                finishWithResultCode(Activity.RESULT_OK);
            }

            @Override
            protected void showError(int errorCode, String message) {
                // Error code 314 dismisses the loading indicator and shows the server message in a
                // one-button dialog that cannot be cancelled, leaving the user on the form. Other
                // codes use the default handling.
                if (errorCode == 314) {
                    getLoadingManager().dismiss();
                    CommonDialogBuilder builder = new CommonDialogBuilder(context);
                    builder.setTitle("新增失败");
                    builder.setMessage(message).setConfirmButton("好的", null);
                    builder.setCancelable(false);
                    builder.create().show();
                } else {
                    super.showError(errorCode, message);
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter shows the current length formatted into eas_num_50_d; for example, typing
        // "abc" puts 3 into that string.
        int inputCount =  s.length();
        descNumTv.setText(getString(R.string.eas_num_50_d,inputCount));
    }

    private ImageAdapter imgAdapter;
    private void initImageList() {
        if (imgAdapter == null) {
            imgRecyclerView.setItemAnimator(new DefaultItemAnimator());

            // Usable width is the screen width minus twice the list's left padding.
            int image_gv_width = KeyboardUtils.getScreenSize(this)[0] - imgRecyclerView.getPaddingLeft() * 2;
            int image_gv_2_do_pixel = getResources().getDimensionPixelOffset(R.dimen.car_check_image_gv_height);

            // Space between four columns: a 1080 px screen with 30 px padding and 210 px images
            // gives (1020 - 840) / 3 = 60 px. Integer division drops any remainder.
            int space_size = (image_gv_width - (image_gv_2_do_pixel * 4)) / (4-1);

            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(4, space_size, 0, false);
            imgRecyclerView.addItemDecoration(decoration);
            imgAdapter = new ImageAdapter(this, fileInfos) {
                @Override
                protected void onItemClick(View v, HttpFileInfo info, int position) {
                    // An entry with no compressed image URL and no file is the add slot and opens
                    // the chooser. A failed entry is marked uploading and sent again. Any other
                    // entry is previewed.
                    if (TextUtils.isEmpty(info.compressImageUrl) && info.file == null) {
                        showSelectDialog();
                        return;
                    } else if (info.status == FileInfo.Status.ERROR) {
                        // 重新上传
                        info.status = FileInfo.Status.UPLOADING;
                        imgAdapter.notifyDataSetChanged();
                        uploadFile(info);
                        return;
                    }

                    previewImage(position);
                }

                @Override
                protected void onCloseClick(View v, HttpFileInfo info, int position) {
                    showDeleteDialog(position);
                }
            };
            imgRecyclerView.setAdapter(imgAdapter);
        } else {
            // Later calls keep the same adapter and hand it the current fileInfos list.
            imgAdapter.setData(fileInfos);
            imgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onImageListChanged() {
        // Redraws every tile from fileInfos.
        imgAdapter.notifyDataSetChanged();
    }
}
