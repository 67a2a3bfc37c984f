/*
 * Shows a read-only test-drive record whose id comes from the launch extra "driveId", through the
 * base activity's readLaunchParams, initViews, initTitleBar and reloadData overrides. reloadData
 * fetches the record and hands it to fillDetail, which fills the labels and keeps the record in
 * detail. Clicks then rely on that stored record. The survey button opens the questionnaire detail
 * for the same id. The licence-photo label works only when the record reports an image: it fetches
 * the photo as Base64, writes it to a cache file and opens that file in ImageEditActivity with
 * editing off.
 */
package com.dornemex.ats.serviceassistant.presale.drive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.presale.entity.customer.DriveImage;
import com.dornemex.ats.serviceassistant.presale.entity.drive.DriveSubmittedDetail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 已提交的试乘试驾单详情（只读），试驾单由 extra "driveId" 指定；可查看试驾问卷和驾驶证照片。
 */
public class DriveSubmittedDetailActivity extends AssistantActivity {

    /**
     * Test-drive id from the launch intent, null when the extra is absent. It is used for the
     * detail request, the image request and the cache file name, and it is passed on to the
     * questionnaire screen.
     */
    private String driveId;

    private TextView nameValueTv;
    private TextView phoneValueTv;
    private TextView accompanyPersonValueTv;
    private TextView driveRouteValueTv;
    private TextView surveyPlanValueTv;
    private TextView driveNumberValueTv;
    private TextView drivePicValueTv;
    private TextView salesConsultantValueTv;
    private TextView customFromValueTv;
    private TextView intentLevelValueTv;
    private TextView driveCarModelValueTv;
    private TextView driveCodeValueTv;
    private TextView applyDateValueTv;
    private TextView startDateValueTv;

    /**
     * Last record passed to fillDetail. It is null until a request succeeds, and also when the
     * server returned no data; onClick reads it to decide whether a photo can be loaded.
     */
    private DriveSubmittedDetail detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_submitted_detail);
    }

    @Override
    public boolean readLaunchParams() {
        // Stored before the base class runs; reloadData sends it as is, so a missing extra becomes
        // a null id in the request.
        driveId = getIntent().getStringExtra("driveId");
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        nameValueTv = (TextView) findViewById(R.id.name_value_tv);
        phoneValueTv = (TextView) findViewById(R.id.phone_value_tv);
        accompanyPersonValueTv = (TextView) findViewById(R.id.accompany_person_valeu_tv);
        driveRouteValueTv = (TextView) findViewById(R.id.drive_route_value_tv);
        surveyPlanValueTv = (TextView) findViewById(R.id.survey_plan_valeu_tv);
        driveNumberValueTv = (TextView) findViewById(R.id.drive_number_value_tv);
        drivePicValueTv = (TextView) findViewById(R.id.drive_pic_value_tv);
        salesConsultantValueTv = (TextView) findViewById(R.id.sales_consultant_valeu_tv);
        customFromValueTv = (TextView) findViewById(R.id.custom_from_value_tv);
        intentLevelValueTv = (TextView) findViewById(R.id.intent_level_value_tv);
        driveCarModelValueTv = (TextView) findViewById(R.id.drive_car_model_value_tv);
        driveCodeValueTv = (TextView) findViewById(R.id.drive_code_value_tv);
        applyDateValueTv = (TextView) findViewById(R.id.apply_date_value_tv);
        startDateValueTv = (TextView) findViewById(R.id.start_date_value_tv);
        drivePicValueTv.setOnClickListener(this);
        // Both clickable views are routed to this activity's onClick, which tells them apart by
        // view id.
        findViewById(R.id.bottom_survey_tv).setOnClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle("试乘试驾详情");
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        // On success the listener's own handling runs first and fillDetail second, so the record
        // is stored only after a successful response.
        getApiService().getTestDriveDetail(driveId, new DecoratorResponseListener<DriveSubmittedDetail>(this) {
            @Override
            protected void onSucceed(DriveSubmittedDetail data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                fillDetail(data);
            }
        });
        return super.reloadData();
    }

    /**
     * Stores data before the null check, so a null response also clears any earlier record and
     * stops later photo clicks; the labels keep whatever text they had.
     */
    private void fillDetail(DriveSubmittedDetail data) {
        detail = data;
        if (data == null) {
            return;
        }
        nameValueTv.setText(data.customerName);
        phoneValueTv.setText(data.phone);
        accompanyPersonValueTv.setText(data.personName);
        // Prefers the route's display name and falls back to the raw road value when the name is
        // null or empty; for example an empty driveRoadName with road "R2" shows "R2".
        driveRouteValueTv.setText(TextUtils.isEmpty(data.driveRoadName) ? data.road : data.driveRoadName);
        surveyPlanValueTv.setText(data.testDriveSolutionName);
        driveNumberValueTv.setText(data.driveLicense);
        // Only an isExistImage value of 1 shows the prompt; any other value clears the label.
        // onClick checks the same flag, so tapping an empty label does nothing.
        drivePicValueTv.setText(data.isExistImage == 1 ? getString(R.string.click_check_drive_pic) : null);
        salesConsultantValueTv.setText(data.buyAutoOppoPersonName);
        customFromValueTv.setText(data.reasonName);
        intentLevelValueTv.setText(data.oppoStageName);
        // Series and model names are passed to StringUtils.join with a single space as separator,
        // so they show as one line.
        driveCarModelValueTv.setText(StringUtils.join(" ", new String[]{data.seriesName, data.modelName}));
        driveCodeValueTv.setText(data.number);
        applyDateValueTv.setText(data.applydate);
        startDateValueTv.setText(data.startTime);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; ids not listed below fall through and do nothing
        // more here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bottom_survey_tv:
                // Opens the questionnaire answers of this same drive id.
                Intent intent = new Intent(this, QuestionnaireDetailActivity.class);
                intent.putExtra("driveId", driveId);
                startActivity(intent);
                break;
            case R.id.drive_pic_value_tv:
                // Needs both a loaded record and the same image flag that fillDetail used to show
                // the prompt.
                if (detail != null && detail.isExistImage == 1) {
                    loadDriveImage();
                }
                break;
        }
    }

    /**
     * 取回驾驶证照片，存为缓存文件后打开查看
     */
    private void loadDriveImage() {
        getLoadingManager().show();
        // This listener is the plain BaseResponseListener, unlike the decorated one used for the
        // detail request.
        getApiService().getTestDriveImage(driveId, new BaseResponseListener<DriveImage>(this) {
            @Override
            protected void onSucceed(DriveImage data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // A null response or an empty Base64 string ends here with a toast, and nothing is
                // written or opened.
                if (data == null || TextUtils.isEmpty(data.img)) {
                    ToastUtils.show(DriveSubmittedDetailActivity.this, "图片不见了");
                    return;
                }
                // The name depends only on the drive id, so viewing the same record again
                // overwrites the same cache file.
                File file = new File(getCacheDir(), "drive_license_" + driveId + ".jpg");
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    // Base64.decode throws IllegalArgumentException on malformed input, which is
                    // why that exception is caught next to IOException below.
                    out.write(Base64.decode(data.img, Base64.DEFAULT));
                } catch (IOException | IllegalArgumentException e) {
                    e.printStackTrace();
                    ToastUtils.show(DriveSubmittedDetailActivity.this, "图片不见了");
                    return;
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached only after a successful write. isEdit false hides the delete action, and
                // startActivity ignores the result the viewer returns.
                Intent intent = new Intent(DriveSubmittedDetailActivity.this, ImageEditActivity.class);
                intent.putExtra("filePath", file.getAbsolutePath());
                intent.putExtra("isEdit", false);
                startActivity(intent);
            }
        });
    }
}
