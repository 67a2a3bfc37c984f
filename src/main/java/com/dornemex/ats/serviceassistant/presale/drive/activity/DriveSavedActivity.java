/*
 * Shows and edits a saved test-drive form, or a new one built from an official-account booking,
 * and saves it back to the server. reloadData fetches the detail by driveId, or else by wxId, and
 * fillDetail copies it into the views: display text goes into the text and server ids into view
 * tags, and buildAndSubmit later reads those tags back. The picker dialogs fill their lists lazily
 * from the API on first tap. The license photo moves through camera, album, scan, crop and edit
 * screens, with drivePicState, imageFile and imageChanged deciding whether the save sends a new
 * image, clears it or leaves it alone. Saves are posted through messageHandler so that image
 * compression can run on a pool thread first.
 */
package com.dornemex.ats.serviceassistant.presale.drive.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.dialog.DialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.DateUtil;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtil;
import com.dornemex.ats.serviceassistant.common.utils.PhotoUtil;
import com.dornemex.ats.serviceassistant.common.utils.StringUtil;
import com.dornemex.ats.serviceassistant.common.utils.ThreadPoolUtil;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtil;
import com.dornemex.ats.serviceassistant.common.utils.UserUtil;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtil;
import com.dornemex.ats.serviceassistant.common.view.widgets.AdditionView;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.entity.baiduai.DriveLicense;
import com.dornemex.ats.serviceassistant.entity.general.BaseBean;
import com.dornemex.ats.serviceassistant.general.activity.CameraEasActivity;
import com.dornemex.ats.serviceassistant.general.activity.SelectAccompanyPersonActivity;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.presale.entity.customer.DriveImage;
import com.dornemex.ats.serviceassistant.presale.entity.drive.AccompanyPerson;
import com.dornemex.ats.serviceassistant.presale.entity.drive.DriveRoad;
import com.dornemex.ats.serviceassistant.presale.entity.drive.DriveSubmittedDetail;
import com.dornemex.ats.serviceassistant.presale.entity.drive.IntentCustomer;
import com.dornemex.ats.serviceassistant.presale.entity.drive.PostTestDrive;
import com.dornemex.ats.serviceassistant.presale.entity.registration.Registration;
import com.dornemex.ats.template.core.BitmapLimiter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 暂存的试乘试驾单：extra "driveId" 打开已保存的单据；extra "wxId"（可带 "repeatCustomer"）由公众号预约
 * 生成新单。保存后以 RESULT_OK 返回；已保存的单据可进入试驾问卷，问卷提交后单据完成。
 */
public class DriveSavedActivity extends AssistantActivity {

    private static final String MIN_ROAD_INPUT_VERSION = "2.0.0";// 决定路线录入方式的分界版本

    @BindView(R.id.name_value_tv)
    EditText nameValueEt;
    @BindView(R.id.phone_value_tv)
    TextView phoneValueTv;
    @BindView(R.id.accompany_person_valeu_tv)
    TextView accompanyPersonValeuTv;
    @BindView(R.id.drive_route_et)
    ClearEditText driveRouteEt;
    @BindView(R.id.drive_route_value_tv)
    TextView driveRouteTv;
    @BindView(R.id.survey_plan_valeu_tv)
    TextView surveyPlanValeuTv;
    @BindView(R.id.drive_number_et)
    ClearEditText driveNumberEt;
    @BindView(R.id.drive_pic_value_tv)
    TextView drivePicValueTv;
    @BindView(R.id.sales_consultant_valeu_tv)
    TextView salesConsultantValeuTv;
    @BindView(R.id.custom_from_value_tv)
    TextView customFromValueTv;
    @BindView(R.id.intent_level_value_tv)
    TextView intentLevelValueTv;
    @BindView(R.id.drive_car_model_av)
    AdditionView additionView;
    @BindView(R.id.drive_code_value_tv)
    TextView driveCodeValueTv;
    @BindView(R.id.intent_code_value_tv)
    TextView intentCodeValueTv;
    @BindView(R.id.apply_date_value_tv)
    TextView applyDateValueTv;
    @BindView(R.id.start_date_value_tv)
    TextView startDateValueTv;
    @BindView(R.id.drive_rg)
    RadioGroup driveRg;
    @BindView(R.id.num_rg)
    RadioGroup numRg;
    @BindView(R.id.bottom_survey_tv)
    TextView bottomSurveyTv;

    /**
     * Codes 14, 15 and 17 are permission request codes handled in onPermissionsGranted, while 11,
     * 12, 16, 18, 19, 3, 4 and 233 are activity result codes handled in onActivityResult. All of
     * them must stay distinct because both methods switch on the bare int.
     */
    private static final int REQUEST_SELECT_ACCOMPANY = 11;
    private static final int REQUEST_EAS_SALES_ASSISTANT = 12;
    private static final int REQUEST_TAKE_PHOTO = 14;
    private static final int REQUEST_PICK_ALBUM = 15;
    private static final int REQUEST_IMAGE_EDIT = 16;
    private static final int REQUEST_SCAN_DRIVE = 17;
    private static final int REQUEST_DRIVE_LICENSE = 18;
    private static final int REQUEST_QUESTIONNAIRE = 19;
    private static final int REQUEST_GALLERY = 3;
    private static final int REQUEST_CAMERA = 4;
    private static final int REQUEST_CROP = 233;
    private static final String[] CAMERA_STORAGE_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Empty when the form comes from a booking; it is filled from the detail response or from the
     * first successful save, and the survey button stays blocked until it is set.
     */
    private String driveId;
    private String wxId;
    /**
     * Sent as-is on save; it can come from the detail or be replaced by the matched repeat
     * customer.
     */
    private String customerId;
    /**
     * Defaults to the logged-in user and is replaced by the detail's person or by the picked
     * accompanying person; only this id is submitted, not the shown name.
     */
    private String personId;
    /**
     * Set either from the detail or from the plan dialog, and required before the questionnaire
     * can be opened.
     */
    private String testDriveSolutionId;
    /**
     * Cached picker lists; null or empty means the next tap on the matching field loads them from
     * the server first.
     */
    private List<DriveRoad> driveRoadList;
    private List<Registration> customerFromList;
    private List<BaseBean> planList;
    private List<BaseBean> intentLevelList;

    private File cameraFile;// 拍照或相册选择的原始图片
    private File imageFile;// 驾驶证图片
    private int drivePicState;// 0-未上传，1-已上传
    private boolean imageChanged;// 本次是否更换或删除了驾驶证图片
    private boolean useRoadInput;// 是否启用录入驾驶路线方式（否则选择路线）
    /**
     * Becomes true after any successful save, so that a later back press still reports RESULT_OK
     * to the caller.
     */
    private boolean saved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_saved);
        ButterKnife.bind(this);
        ViewUtil.markRequired(findViewById(R.id.drive_route_tv));
        ViewUtil.markRequired(findViewById(R.id.survey_plan_tv));
        ViewUtil.markRequired(findViewById(R.id.custom_from_tv));
        ViewUtil.markRequired(findViewById(R.id.intent_level_tv));

        // These defaults (current user, today's date, current time) stay in place unless
        // fillDetail gets a non-empty value for them.
        personId = UserUtil.getPersonId();
        accompanyPersonValeuTv.setText(UserUtil.getPersonName());
        salesConsultantValeuTv.setText(UserUtil.getPersonName());
        applyDateValueTv.setText(DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd"));
        startDateValueTv.setText(DateUtil.format(System.currentTimeMillis(), "HH:mm:ss"));

        // 同新增试驾：服务端版本低于 2.0.0 时路线手工录入，否则从列表选择
        useRoadInput = StringUtil.compareVersion(MIN_ROAD_INPUT_VERSION, UserUtil.getServerVersion()) > 0;
        // Only one route view is visible, and validateInput and buildAndSubmit read the same flag,
        // so the text route and the picked route are never both checked or sent.
        if (useRoadInput) {
            driveRouteEt.setVisibility(View.VISIBLE);
            driveRouteTv.setVisibility(View.GONE);
        } else {
            driveRouteTv.setVisibility(View.VISIBLE);
            driveRouteEt.setVisibility(View.GONE);
        }

        additionView.setHint("选择试驾车型");
        // The activity is the AdditionView's click listener, so its taps arrive in onClick below
        // and open the model picker page.
        additionView.setClickListener(this);
    }

    @Override
    public boolean readLaunchParams() {
        // At most one of these is expected to be set; reloadData uses driveId when it is non-empty
        // and otherwise falls back to wxId.
        driveId = getIntent().getStringExtra("driveId");
        wxId = getIntent().getStringExtra("wxId");
        return super.readLaunchParams();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle("试乘试驾");
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        // The same listener serves both endpoints because both return a DriveSubmittedDetail.
        DecoratorResponseListener<DriveSubmittedDetail> listener = new DecoratorResponseListener<DriveSubmittedDetail>(this) {
            @Override
            protected void onSucceed(DriveSubmittedDetail detail, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(detail, cache, noCache, tag);
                fillDetail(detail);
                // driveId is checked after fillDetail has run, so if the booking detail already
                // carries a driveId the repeat-customer data is skipped. Otherwise it is applied
                // second and overwrites the customer fields the booking filled in.
                if (TextUtils.isEmpty(driveId)) {
                    applyRepeatCustomer((IntentCustomer) getIntent().getSerializableExtra("repeatCustomer"));
                }
            }
        };
        if (!TextUtils.isEmpty(driveId)) {
            getApiService().getTestDriveDetail(driveId, listener);
        } else {
            getApiService().getTestDriveWxDetail(wxId, listener);
        }
        return super.reloadData();
    }

    /**
     * Copies each field of the detail into its view; a null detail leaves every default untouched.
     */
    private void fillDetail(DriveSubmittedDetail detail) {
        if (detail == null) {
            return;
        }
        // Ids are only replaced when the response has them, so an empty value in the response
        // never clears an id the activity already holds.
        if (!TextUtils.isEmpty(detail.driveId)) {
            driveId = detail.driveId;
        }
        if (!TextUtils.isEmpty(detail.wxId)) {
            wxId = detail.wxId;
        }
        customerId = detail.customerId;
        nameValueEt.setText(detail.customerName);
        phoneValueTv.setText(detail.phone);
        if (!TextUtils.isEmpty(detail.personId)) {
            personId = detail.personId;
            accompanyPersonValeuTv.setText(detail.personName);
        }
        driveRouteEt.setText(detail.road);
        // The route text is for display and the tag holds the route value that buildAndSubmit
        // sends when routes are picked from the list.
        driveRouteTv.setText(detail.driveRoadName);
        driveRouteTv.setTag(detail.driveRoad);
        testDriveSolutionId = detail.testDriveSolutionId;
        surveyPlanValeuTv.setText(detail.testDriveSolutionName);
        driveNumberEt.setText(detail.driveLicense);
        // The consultant tag is only set here when an id exists; if it stays empty, buildAndSubmit
        // falls back to the current user's id.
        if (!TextUtils.isEmpty(detail.buyAutoOppoPersonId)) {
            salesConsultantValeuTv.setText(detail.buyAutoOppoPersonName);
            salesConsultantValeuTv.setTag(detail.buyAutoOppoPersonId);
        }
        customFromValueTv.setText(detail.reasonName);
        customFromValueTv.setTag(detail.reasonId);
        intentLevelValueTv.setText(detail.oppoStageName);
        intentLevelValueTv.setTag(detail.oppoStageId);
        // The model tag doubles as the "model chosen" flag in validateInput, so it is only set
        // when the detail has a model id.
        if (!TextUtils.isEmpty(detail.modelId)) {
            additionView.setValue(StringUtil.join(" ", new String[]{detail.seriesName, detail.modelName}));
            additionView.setTag(detail.modelId);
            additionView.setOperate(R.drawable.right);
        }
        driveCodeValueTv.setText(detail.number);
        intentCodeValueTv.setText(detail.buyAutoOppo);
        // The tag is what buildAndSubmit sends as buyAutoOppoId; here it gets the same value as
        // the text, while applyRepeatCustomer stores the separate id.
        intentCodeValueTv.setTag(detail.buyAutoOppo);
        if (!TextUtils.isEmpty(detail.applydate)) {
            applyDateValueTv.setText(detail.applydate);
        }
        if (!TextUtils.isEmpty(detail.startTime)) {
            startDateValueTv.setText(detail.startTime);
        }
        // The radio groups are matched by button tag, not by position, so the layout's button tags
        // must use the same values the server sends in type and comeQty.
        checkByTag(driveRg, detail.type);
        checkByTag(numRg, detail.comeQty);
        // Only a flag arrives here, not the image, so imageFile stays null and the first tap on
        // the picture field downloads it through loadDriveImage.
        if (detail.isExistImage == 1) {
            drivePicState = 1;
            drivePicValueTv.setText(R.string.click_check_drive_pic);
        }
    }

    /**
     * 选中 tag 与值相同的单选按钮
     */
    private void checkByTag(RadioGroup group, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Buttons are matched by String.equals on the tag, so a tag of another type never matches.
        // If several buttons match, the last one checked wins, and if none match the current
        // selection is kept.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton && value.equals(child.getTag())) {
                group.check(child.getId());
            }
        }
    }

    /**
     * 公众号预约匹配到的本地客户
     */
    private void applyRepeatCustomer(IntentCustomer customer) {
        if (customer == null) {
            return;
        }
        // Overwrites the customer, opportunity, source, consultant and intent-level fields with
        // the matched local customer, so what is saved ties to that customer's existing records.
        customerId = customer.customerId;
        nameValueEt.setText(customer.customerName);
        phoneValueTv.setText(customer.phone);
        intentCodeValueTv.setText(customer.buyAutoOppoNumber);
        intentCodeValueTv.setTag(customer.buyAutoOppoId);
        customFromValueTv.setText(customer.reasonName);
        customFromValueTv.setTag(customer.reasonId);
        salesConsultantValeuTv.setText(customer.personName);
        salesConsultantValeuTv.setTag(customer.personId);
        intentLevelValueTv.setText(customer.oppoStageName);
        intentLevelValueTv.setTag(customer.oppoStageId);
    }

    @OnClick(R.id.scan_drive_iv)
    protected void onScanDrive() {
        // Opening the scanner only happens in onPermissionsGranted once camera and storage access
        // are granted.
        PermissionUtil.requestPermissions(this, REQUEST_SCAN_DRIVE, CAMERA_STORAGE_PERMISSIONS);
    }

    @OnClick(R.id.drive_pic_value_tv)
    public void onViewClicked() {
        // State 1 with no local file and a known driveId means the image lives only on the server,
        // so it is fetched first. In every other case the editor opens on whatever file is held
        // locally, which may be none.
        if (drivePicState == 1) {// 查看图片
            if (imageFile == null && !TextUtils.isEmpty(driveId)) {
                loadDriveImage();
            } else {
                openImageEdit();
            }
        } else {// 上传图片
            showImageSourceDialog();
        }
    }

    private void openImageEdit() {
        // With isEdit set, the editor returns type 1 for a kept image or type 2 for a deleted one;
        // onActivityResult handles both under REQUEST_IMAGE_EDIT.
        Intent intent = new Intent(this, ImageEditActivity.class);
        if (imageFile != null) {
            intent.putExtra("filePath", imageFile.getAbsolutePath());
        }
        intent.putExtra("isEdit", true);
        startActivityForResult(intent, REQUEST_IMAGE_EDIT);
    }

    /**
     * 取回已上传的驾驶证照片，存为缓存文件后打开查看
     */
    private void loadDriveImage() {
        getLoadingManager().show();
        getApiService().getTestDriveImage(driveId, new BaseResponseListener<DriveImage>(this) {
            @Override
            protected void onSucceed(DriveImage data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                if (data == null || TextUtils.isEmpty(data.img)) {
                    ToastUtil.showMessage(DriveSavedActivity.this, "图片不见了");
                    return;
                }
                // The cache file name is keyed by driveId, so downloading again for the same form
                // overwrites the earlier copy.
                File file = new File(getCacheDir(), "drive_license_" + driveId + ".jpg");
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    // Base64.decode throws IllegalArgumentException on bad input, so it is caught
                    // together with IOException. imageFile is only assigned after the write
                    // succeeds, which keeps a partly written file from being used.
                    out.write(Base64.decode(data.img, Base64.DEFAULT));
                    imageFile = file;
                } catch (IOException | IllegalArgumentException e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // From the onViewClicked path imageFile was null before this call, so a null here
                // means the decode or write failed, and the user gets the same message as for an
                // empty response.
                if (imageFile != null) {
                    openImageEdit();
                } else {
                    ToastUtil.showMessage(DriveSavedActivity.this, "图片不见了");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // value_tv and operate_tv are ids inside the AdditionView, so a tap on either its value or
        // its arrow opens the model picker page.
        switch (v.getId()) {
            case R.id.value_tv:
            case R.id.operate_tv:
                openSaleAssistant();
                break;
        }
    }

    @OnClick({R.id.accompany_person_valeu_tv, R.id.apply_date_value_tv, R.id.start_date_value_tv,
            R.id.bottom_survey_tv, R.id.bottom_save_tv})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.accompany_person_valeu_tv:
                startActivityForResult(new Intent(this, SelectAccompanyPersonActivity.class), REQUEST_SELECT_ACCOMPANY);
                break;
            case R.id.apply_date_value_tv:
                DateTimePickerDialog dateDialog = new DateTimePickerDialog(this);
                dateDialog.setDateMode();
                // Pre-selects the date currently shown, which is today's date or the saved apply
                // date, and writes the choice back in the same yyyy-MM-dd format that is
                // submitted.
                dateDialog.setSelectedDate(DateUtil.parse(applyDateValueTv.getText().toString(), "yyyy-MM-dd"));
                dateDialog.setOnDateSelectedListener(new DateTimePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Calendar date) {
                        applyDateValueTv.setText(DateUtil.formatDate(date.getTime(), "yyyy-MM-dd"));
                    }
                });
                dateDialog.show();
                break;
            case R.id.start_date_value_tv:
                DateTimePickerDialog timeDialog = new DateTimePickerDialog(this);
                timeDialog.setTimeMode();
                // Only the time of day is parsed and written back, in HH:mm:ss, which is the
                // string buildAndSubmit sends as startTime.
                Date startTime = DateUtil.parse(startDateValueTv.getText().toString(), "HH:mm:ss");
                timeDialog.setSelectedDate(startTime);
                timeDialog.setOnDateSelectedListener(new DateTimePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Calendar date) {
                        startDateValueTv.setText(DateUtil.formatDate(date.getTime(), "HH:mm:ss"));
                    }
                });
                timeDialog.show();
                break;
            case R.id.bottom_survey_tv:
                // 问卷挂在已保存的单据上
                if (TextUtils.isEmpty(driveId)) {
                    ToastUtil.showMessage(this, "请先保存单据");
                } else if (TextUtils.isEmpty(testDriveSolutionId)) {
                    ToastUtil.showMessage(this, "请选择调查方案");
                } else {
                    Intent intent = new Intent(this, QuestionnaireAddActivity.class);
                    intent.putExtra("driveId", driveId);
                    intent.putExtra("solutionId", testDriveSolutionId);
                    startActivityForResult(intent, REQUEST_QUESTIONNAIRE);
                }
                break;
            case R.id.bottom_save_tv:
                // The loading indicator is only shown once validation passes; the save response
                // listener is then responsible for it.
                if (validateInput()) {
                    getLoadingManager().showLoading();
                    buildAndSubmit();
                }
                break;
        }
    }

    private void showImageSourceDialog() {
        DialogBuilder dialog = new DialogBuilder(this);
        dialog.setItems(getResources().getStringArray(R.array.select_image));
        dialog.setPositiveButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item index 1 is the album choice, and any other index is treated as the camera,
                // so the order of R.array.select_image must match this mapping.
                if (which == 1) {// 从相册选择
                    PermissionUtil.requestPermissions(DriveSavedActivity.this, REQUEST_PICK_ALBUM, STORAGE_PERMISSIONS);
                } else {// 拍照
                    PermissionUtil.requestPermissions(DriveSavedActivity.this, REQUEST_TAKE_PHOTO, CAMERA_STORAGE_PERMISSIONS);
                }
            }
        });
        dialog.create().show();
    }

    private void openSaleAssistant() {
        // The page returns the picked series, model name and model id, which are read under
        // REQUEST_EAS_SALES_ASSISTANT.
        String url = UrlConstants.getHtmlUrl(1, "interestModel.html", "&FROMNATIVE=true");
        Intent intent = new Intent(this, EasSaleAssistantActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isNaviShow", true);
        startActivityForResult(intent, REQUEST_EAS_SALES_ASSISTANT);
    }

    /**
     * Builds the request from view text and tags, then either submits at once or first compresses
     * the license image on a pool thread.
     */
    private void buildAndSubmit() {
        final PostTestDrive postTestDrive = new PostTestDrive();
        postTestDrive.driveId = driveId;
        postTestDrive.wxId = wxId;
        postTestDrive.customerId = customerId;
        // findViewById is given the checked button id directly, which relies on validateInput
        // having rejected an unchecked group (id -1) beforehand.
        postTestDrive.type = (String) findViewById(driveRg.getCheckedRadioButtonId()).getTag();
        postTestDrive.comeQty = (String) findViewById(numRg.getCheckedRadioButtonId()).getTag();
        postTestDrive.personId = personId;
        // Only the field for the active route mode is filled; the other one stays unset in the
        // request.
        if (useRoadInput) {
            postTestDrive.road = driveRouteEt.getText().toString();
        } else {
            postTestDrive.driveRoad = (String) driveRouteTv.getTag();
        }
        postTestDrive.testDriveSolutionId = testDriveSolutionId;
        postTestDrive.modelId = (String) additionView.getTag();
        // The model name sent is the joined "series model" text shown in the AdditionView, not
        // just the model name.
        postTestDrive.modelName = additionView.getTextValue();
        postTestDrive.applyDate = applyDateValueTv.getText().toString();
        postTestDrive.startTime = startDateValueTv.getText().toString();
        postTestDrive.buyAutoOppoId = (String) intentCodeValueTv.getTag();
        String consultantId = (String) salesConsultantValeuTv.getTag();
        postTestDrive.buyAutoOppoPersonId = TextUtils.isEmpty(consultantId) ? UserUtil.getPersonId() : consultantId;
        postTestDrive.reasonId = (String) customFromValueTv.getTag();
        postTestDrive.oppoStageId = (String) intentLevelValueTv.getTag();
        postTestDrive.driveLicense = driveNumberEt.getText().toString();

        // Three cases are handled. Unchanged image: nothing is sent and isUpdateImage stays unset.
        // Image deleted (imageChanged with state 0): isUpdateImage is 1 with no image, which
        // clears the stored picture. New image present: it is compressed in the background and
        // sent.
        if (!imageChanged || drivePicState == 0 || imageFile == null) {
            // 图片未变动时不更新；删除图片时更新为空
            if (imageChanged) {
                postTestDrive.isUpdateImage = 1;
            }
            enqueueSubmit(postTestDrive);
        } else {
            ThreadPoolUtil.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    // If the file has vanished or compression gives no bytes, the form is still
                    // submitted, just without an image and without the update flag.
                    if (imageFile.exists()) {
                        BitmapLimiter limiter = new BitmapLimiter(null);
                        // Compression reads the whole file and Base64-encodes it, so this is kept
                        // off the UI thread.
                        limiter.setMaxLength(1048576L);
                        byte[] imageData = limiter.compress(imageFile);
                        if (imageData != null && imageData.length > 0) {
                            postTestDrive.image = Base64.encodeToString(imageData, Base64.DEFAULT);
                            postTestDrive.isUpdateImage = 1;
                        }
                    }
                    // Every branch ends here, so even a failed compression still leads to exactly
                    // one save request.
                    enqueueSubmit(postTestDrive);
                }
            });
        }
    }

    private void enqueueSubmit(PostTestDrive postTestDrive) {
        // Message.obtain reuses pooled messages; the request object travels in obj and is cast
        // back in handleMessage.
        Message msg = Message.obtain();
        msg.obj = postTestDrive;
        messageHandler.sendMessage(msg);
    }

    /**
     * 请求在创建页面的线程上发出，图片压缩可在线程池中完成后再提交
     */
    private Handler messageHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            getApiService().postTestDrive((PostTestDrive) msg.obj, new DecoratorResponseListener<DriveSubmittedDetail>(DriveSavedActivity.this) {
                @Override
                protected void onSucceed(DriveSubmittedDetail detail, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(detail, cache, noCache, tag);
                    // imageChanged is reset so that saving again without touching the picture does
                    // not resend or clear it.
                    saved = true;
                    imageChanged = false;
                    setResult(RESULT_OK);
                    // On a first save from a booking, this id is what later unlocks the
                    // questionnaire and lets the image be downloaded.
                    if (detail != null && !TextUtils.isEmpty(detail.driveId)) {
                        driveId = detail.driveId;
                    }
                    ToastUtil.showMessage(DriveSavedActivity.this, getString(R.string.success_save));
                }
            });
        }
    };

    @OnClick(R.id.survey_plan_valeu_tv)
    protected void showPlanDialog() {
        // The first tap loads the plans and calls this method again from the callback. If the
        // server returns none, nothing is shown and the next tap tries again.
        if (planList == null || planList.size() <= 0) {
            loadPlans();
            return;
        }
        String[] entries = new String[planList.size()];
        for (int i = 0; i < planList.size(); i++) {
            entries[i] = planList.get(i).name;
        }
        DialogBuilder builder = new DialogBuilder(this);
        builder.setItems(entries);
        builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes planList as it was when the entries were built, because the
                // entries come from the same list in the same order.
                surveyPlanValeuTv.setText(planList.get(which).name);
                testDriveSolutionId = planList.get(which).id;
            }
        });
        builder.createWithStyle(2).show();
    }

    private void loadPlans() {
        getLoadingManager().showLoading();
        getApiService().listQuestionPlans(new DecoratorResponseListener<List<BaseBean>>(this) {
            @Override
            protected void onSucceed(List<BaseBean> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                planList = result;
                if (planList != null && planList.size() > 0) {
                    showPlanDialog();
                }
            }
        });
    }

    @OnClick(R.id.drive_route_value_tv)
    protected void showDriveRoadDialog() {
        // Same lazy load as the plan picker, except that an empty route result shows a message and
        // leaves driveRoadList unset, so the next tap loads again.
        if (driveRoadList == null || driveRoadList.size() <= 0) {
            loadDriveRoads();
            return;
        }
        String[] entries = new String[driveRoadList.size()];
        for (int i = 0; i < driveRoadList.size(); i++) {
            entries[i] = driveRoadList.get(i).driveRoadName;
        }
        DialogBuilder builder = new DialogBuilder(this);
        builder.setItems(entries);
        builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                driveRouteTv.setText(driveRoadList.get(which).driveRoadName);
                // The tag, not the name, is submitted as driveRoad.
                driveRouteTv.setTag(driveRoadList.get(which).driveRoad);
            }
        });
        builder.createWithStyle(2).show();
    }

    private void loadDriveRoads() {
        getLoadingManager().showLoading();
        getApiService().getEasSelectResult("DRIVEROAD_SELECT", new DecoratorResponseListener<List<DriveRoad>>(this) {
            @Override
            protected void onSucceed(List<DriveRoad> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                if (result != null && !result.isEmpty()) {
                    driveRoadList = result;
                    showDriveRoadDialog();
                } else {
                    ToastUtil.showToast(DriveSavedActivity.this, "没有驾车路线", 0);
                }
            }
        });
    }

    @OnClick(R.id.custom_from_value_tv)
    protected void showCustomerFromDialog() {
        // Customer sources are loaded on first use; the list is stored even when empty, and the
        // empty check here then forces another load on the next tap.
        if (customerFromList == null || customerFromList.size() <= 0) {
            loadCustomerFroms();
            return;
        }
        String[] entries = new String[customerFromList.size()];
        for (int i = 0; i < customerFromList.size(); i++) {
            entries[i] = customerFromList.get(i).reasonName;
        }
        DialogBuilder builder = new DialogBuilder(this);
        builder.setItems(entries);
        builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                customFromValueTv.setText(customerFromList.get(which).reasonName);
                // reasonId in the tag is what buildAndSubmit sends.
                customFromValueTv.setTag(customerFromList.get(which).reasonId);
            }
        });
        builder.createWithStyle(2).show();
    }

    private void loadCustomerFroms() {
        getLoadingManager().showLoading();
        getApiService().listCustomerSources(new DecoratorResponseListener<List<Registration>>(this) {
            @Override
            protected void onSucceed(List<Registration> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                customerFromList = result;
                if (customerFromList != null && !customerFromList.isEmpty()) {
                    showCustomerFromDialog();
                } else {
                    ToastUtil.showToast(DriveSavedActivity.this, "没有客户来源", 0);
                }
            }
        });
    }

    @OnClick(R.id.intent_level_value_tv)
    protected void showIntentLevelDialog() {
        // Intent levels follow the same load-then-reopen pattern; an empty result gives no
        // message.
        if (intentLevelList == null || intentLevelList.size() <= 0) {
            loadIntentLevels();
            return;
        }
        String[] entries = new String[intentLevelList.size()];
        for (int i = 0; i < intentLevelList.size(); i++) {
            entries[i] = intentLevelList.get(i).name;
        }
        DialogBuilder builder = new DialogBuilder(this);
        builder.setItems(entries);
        builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                intentLevelValueTv.setText(intentLevelList.get(which).name);
                // The level id in the tag is submitted as oppoStageId.
                intentLevelValueTv.setTag(intentLevelList.get(which).id);
            }
        });
        builder.createWithStyle(2).show();
    }

    private void loadIntentLevels() {
        getLoadingManager().showLoading();
        getApiService().listIntentLevels(new DecoratorResponseListener<List<BaseBean>>(this) {
            @Override
            protected void onSucceed(List<BaseBean> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                intentLevelList = result;
                if (intentLevelList != null && !intentLevelList.isEmpty()) {
                    showIntentLevelDialog();
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one message shows per
     * tap.
     */
    private boolean validateInput() {
        // length() on a TextView is the length of its current text, so a field that was only given
        // a tag still counts as empty.
        if (nameValueEt.length() == 0) {
            ToastUtil.showMessage(this, "请填写客户姓名");
            return false;
        } else if (accompanyPersonValeuTv.length() == 0) {
            ToastUtil.showMessage(this, "请选择陪同人员");
            return false;
        }
        if (useRoadInput) {
            if (driveRouteEt.length() == 0) {
                ToastUtil.showMessage(this, "请填写驾车路线");
                return false;
            }
        } else if (driveRouteTv.length() == 0) {
            ToastUtil.showMessage(this, "请选择驾车路线");
            return false;
        }
        // Checks the plan text rather than testDriveSolutionId; both are set together by the plan
        // dialog and by fillDetail.
        if (surveyPlanValeuTv.length() == 0) {
            ToastUtil.showMessage(this, "请选择调查方案");
            return false;
        } else if (customFromValueTv.length() == 0) {
            ToastUtil.showMessage(this, "请选择客户来源");
            return false;
        } else if (intentLevelValueTv.length() == 0) {
            ToastUtil.showMessage(this, "请选择意向级别");
            return false;
        } else if (additionView.getTag() == null) {
            ToastUtil.showMessage(this, "请选择试乘试驾车型");
            return false;
        } else if (driveRg.getCheckedRadioButtonId() == -1 || numRg.getCheckedRadioButtonId() == -1) {
            ToastUtil.showMessage(this, "请选择试驾类型和来店人数");
            return false;
        }
        return true;
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permission) {
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                // A file named with the current millisecond under the shared photo folder receives
                // the camera output; REQUEST_CAMERA then crops it.
                cameraFile = new File(PhotoUtil.IMAGE_DIR + System.currentTimeMillis() + ".jpg");
                PhotoUtil.takePhoto(this, REQUEST_CAMERA, cameraFile);
                break;
            case REQUEST_PICK_ALBUM:
                PhotoUtil.pickFromAlbum(this, REQUEST_GALLERY);
                break;
            case REQUEST_SCAN_DRIVE:
                Intent intent = new Intent(this, CameraEasActivity.class);
                // The scanner gets the customer name under "recognizeType" and the plain int 3
                // under "type"; its result comes back as REQUEST_DRIVE_LICENSE.
                intent.putExtra("recognizeType", nameValueEt.getText().toString());
                intent.putExtra("type", 3);
                startActivityForResult(intent, REQUEST_DRIVE_LICENSE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed sub-screen is ignored, which includes a cancelled questionnaire,
        // so the form stays open.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // cropImage is given the raw photo and returns the file it will write; imageFile
                // is set now, and the picture state is only updated when the crop finishes under
                // REQUEST_CROP.
                imageFile = PhotoUtil.cropImage(this, REQUEST_CROP, cameraFile, 0, 0, 0, 0);
                break;
            case REQUEST_GALLERY:
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    // The file path is read from the media DATA column. If the query gives no
                    // cursor, the raw URI path is used, and if the cursor has no row or column the
                    // pick is dropped.
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                    String selectedFilePath = null;
                    if (cursor != null) {
                        int index = cursor.getColumnIndex(projection[0]);
                        if (cursor.moveToFirst() && index >= 0) {
                            selectedFilePath = cursor.getString(index);
                        }
                        cursor.close();
                    } else {
                        selectedFilePath = uri.getPath();
                    }
                    if (selectedFilePath != null) {
                        cameraFile = new File(selectedFilePath);
                        imageFile = PhotoUtil.cropImage(this, REQUEST_CROP, cameraFile, 0, 0, 0, 0);
                    }
                }
                break;
            case REQUEST_IMAGE_EDIT:
                if (data != null) {
                    int editType = data.getIntExtra("type", -1);
                    // Type 1 keeps the image and takes a new path if the editor gives one; type 2
                    // means it was deleted, so the state goes back to "not uploaded" and the
                    // deletion is marked to be sent on the next save.
                    if (editType == 1) {
                        String path = data.getStringExtra("filePath");
                        if (!TextUtils.isEmpty(path)) {
                            imageFile = new File(path);
                        }
                        drivePicState = 1;
                    } else if (editType == 2) {
                        drivePicState = 0;
                        imageFile = null;
                        imageChanged = true;
                        drivePicValueTv.setText(R.string.click_upload_drive_pic);
                    }
                }
                break;
            case REQUEST_SELECT_ACCOMPANY:
                // The instanceof check also rules out a null or mismatched extra before the cast.
                if (data != null && data.getSerializableExtra("resultData") instanceof AccompanyPerson) {
                    AccompanyPerson person = (AccompanyPerson) data.getSerializableExtra("resultData");
                    personId = person.personId;
                    accompanyPersonValeuTv.setText(person.name);
                }
                break;
            case REQUEST_EAS_SALES_ASSISTANT:
                if (data != null) {
                    // The same three values fillDetail sets from a saved form are set here from
                    // the picker page; a non-null MODELID is what satisfies validateInput.
                    additionView.setValue(StringUtil.join(" ", new String[]{data.getStringExtra("SERIESNAME"), data.getStringExtra("MODELNAME")}));
                    additionView.setTag(data.getStringExtra("MODELID"));
                    additionView.setOperate(R.drawable.right);
                }
                break;
            case REQUEST_DRIVE_LICENSE:
                if (data != null) {
                    DriveLicense driveLicense = (DriveLicense) data.getSerializableExtra("plateLicense");
                    // The recognized license number fills the number field, and a scanned photo,
                    // if returned, becomes the license picture as though it had been uploaded.
                    if (driveLicense != null && driveLicense.number != null) {
                        driveNumberEt.setText(driveLicense.number.value);
                    }
                    File scanImage = (File) data.getSerializableExtra("File");
                    if (scanImage != null) {
                        imageFile = scanImage;
                        showPicStatus();
                    }
                }
                break;
            case REQUEST_CROP:// 图片处理完成
                showPicStatus();
                break;
            case REQUEST_QUESTIONNAIRE:// 问卷提交后单据完成
                // A submitted questionnaire completes the form, so the activity closes and reports
                // success to its caller.
                finishWithResultCode(RESULT_OK);
                break;
        }
    }

    /**
     * Marks a newly obtained image as pending upload so the next save sends it; a null file only
     * shows a message and leaves the state as it was.
     */
    private void showPicStatus() {
        if (imageFile != null) {
            drivePicState = 1;
            imageChanged = true;
            drivePicValueTv.setText(R.string.click_check_drive_pic);
        } else {
            ToastUtil.showShortToast(this, "图片不见了");
        }
    }

    @Override
    public void onBackPressed() {
        // The caller refreshes on RESULT_OK, which is reported here even if the user left after
        // saving without taking another action.
        if (saved) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
