/*
 * Edits a vehicle's first check and saves it to the server. The record comes from the "firstCheck"
 * extra, or starts empty with the current time, user and department. A header view above the
 * recycler list holds the standard, appraiser, date and department fields, and each field opens
 * its own picker. Picking a standard loads its check classes, which replace the package list and
 * refresh the list. A class row opens CheckProjectListActivity, whose result replaces that class's
 * projects; a project row opens a shared edit dialog that reports back through onConfirm, and
 * camera and gallery photos are routed into that dialog from onActivityResult.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.CameraUtils;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.recycler.wrapper.ContainerAdapter;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.general.activity.SelectMasterActivity;
import com.dornemex.ats.serviceassistant.secondcar.agreement.dialog.BaseF7Dialog;
import com.dornemex.ats.serviceassistant.secondcar.check.adapter.CarCheckItemAdapter;
import com.dornemex.ats.serviceassistant.secondcar.check.dialog.CheckContentEditDialog;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckProject;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckProjectPackage;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckStandard;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.Detection;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

/**
 * 车辆初检：选择检测标准、评估师、日期和部门，逐项填写异常的检测项目，确认后保存初检。
 */
public class CarFirstCheckEditActivity extends AssistantActivity implements CheckContentEditDialog.ContentEditListener<CheckProject> {

    /**
     * Request code for the project list screen; its result is written into the class at
     * currentPackageIndex.
     */
    private static final int REQUEST_CHECK_PROJECT = 2;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;

    /**
     * Edited in place by the pickers and dialog callbacks, then sent whole when saving.
     */
    private Detection detection;
    private String orderId;
    /**
     * Passed unchanged to the save request, together with orderId.
     */
    private String version;
    /**
     * Target file of the camera capture started in onPermissionsGranted; it is cleared once handed
     * to the dialog, so a repeated result cannot add it twice.
     */
    private File photoFile;

    /**
     * 当前被修改的检测分类
     */
    private int currentPackageIndex = 0;

    /**
     * Wraps the item adapter so the header view sits at position 0; item positions are therefore
     * shifted by one in the wrapper, hence the +1 in onConfirm.
     */
    private ContainerAdapter<CarCheckItemAdapter> listWrapper;
    /**
     * Created on the first project click and reused afterwards; photo results go to it, so while
     * it is still null they are dropped.
     */
    private CheckContentEditDialog contentEditDialog;
    /**
     * Created lazily on the first department tap and reused afterwards.
     */
    private BaseF7Dialog departmentDialog;

    /**
     * Result of the last standards request; when it is null or empty, the picker reloads it
     * instead of opening.
     */
    private List<CheckStandard> checkStandards;

    /**
     * These four header views exist only after setupList has added the header, so showInitialData
     * calls setupList before writing to them.
     */
    private TextView standardView;
    private TextView appraiserView;
    private TextView dateView;
    private TextView departmentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_first_check_edit);
        // Binds recyclerview and confirmTv only; the header views are looked up separately in
        // addHeaderView.
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setLeftVisibility(View.VISIBLE);
        getTitleBar().setTitle("车辆初检");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // A missing extra starts a new, empty first check.
        detection = (Detection) getIntent().getSerializableExtra("firstCheck");
        version = getIntent().getStringExtra("version");
        orderId = getIntent().getStringExtra("orderId");
        if (detection == null) {
            detection = new Detection();
        }

        // Must run before the header fields are used, because on its first call it creates the
        // header and assigns standardView and the other three views.
        setupList();
        // A record that already has a standard is shown as it is and needs no standard list.
        if (!TextUtils.isEmpty(detection.detectionCriterionId)) {
            standardView.setText(detection.detectionCriterionName);
            dateView.setText(detection.date);
            appraiserView.setText(detection.appraiserName);
            departmentView.setText(detection.departmentName);
            return true;
        }
        // Defaults are filled only for a record without a standard; a missing date becomes the
        // current time, in the same yyyy-MM-dd HH:mm pattern that the date picker parses.
        if (TextUtils.isEmpty(detection.date)) {
            detection.date = DateTimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
        }
        dateView.setText(detection.date);
        User user = AppPrefs.getCurrentUser();
        if (user != null) {
            // Appraiser and department fall back to the logged-in user separately and only when
            // empty, so values already on the record are kept; with no user both stay as they are.
            if (TextUtils.isEmpty(detection.appraiserId)) {
                detection.appraiserId = user.personId;
                detection.appraiserName = user.personName;
            }
            if (TextUtils.isEmpty(detection.departmentId)) {
                detection.departmentId = user.departmentId;
                detection.departmentName = user.departmentName;
            }
        }
        appraiserView.setText(detection.appraiserName);
        departmentView.setText(detection.departmentName);
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        // A single standard from the server is applied without asking.
        loadCheckStandards(true);
        return super.reloadData();
    }

    /**
     * Builds the adapter and the header once; later calls only hand the current package list to
     * the existing adapter and refresh it, so the header views and their listeners survive a
     * change of standard.
     */
    private void setupList() {
        if (listWrapper == null) {
            CarCheckItemAdapter adapter = new CarCheckItemAdapter(this, detection.checkProjectPackageList) {
                @Override
                protected void onPackageClick(CheckProjectPackage checkProjectPackage, int position) {
                    // Stored so that the REQUEST_CHECK_PROJECT result knows which class to
                    // overwrite; the adapter maps the list position to a class index.
                    currentPackageIndex = getPackageIndex(position);

                    Intent intent = new Intent(CarFirstCheckEditActivity.this, CheckProjectListActivity.class);
                    intent.putExtra("billId", detection.id);
                    // The class's current projects are sent along so the list screen receives them
                    // as already checked; the cast requires the list to be Serializable.
                    intent.putExtra("checkedProjectList", (Serializable) checkProjectPackage.projectList);
                    intent.putExtra("criterionId", detection.detectionCriterionId);
                    intent.putExtra("appraiserId", detection.appraiserId);
                    intent.putExtra("date", detection.date);
                    intent.putExtra("itemClassName", checkProjectPackage.detectionClassName);
                    intent.putExtra("itemClassId", checkProjectPackage.detectionclassId);
                    startActivityForResult(intent, REQUEST_CHECK_PROJECT);
                }

                @Override
                protected void onProjectClick(CheckProject checkProject, int position) {
                    if (contentEditDialog == null) {
                        contentEditDialog = new CheckContentEditDialog(CarFirstCheckEditActivity.this);
                    }
                    contentEditDialog.setCheckProject(checkProject);
                    // The position and both indexes come back unchanged in onConfirm, which uses
                    // them to find the project and the rows to refresh.
                    contentEditDialog.setRequestPosition(position);
                    contentEditDialog.setIndexes(getPackageIndex(position), getProjectIndex(position));
                    contentEditDialog.setResultListener(CarFirstCheckEditActivity.this);
                    contentEditDialog.show();
                }

                @Override
                protected void onItemDelete(final int position) {
                    DialogShareHelper.showMessageDialog(CarFirstCheckEditActivity.this, "确定删除吗", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removes the item, then redraws the class row found from the position
                            // just before the removed one.
                            listWrapper.getInnerAdapter().removeItem(position);
                            listWrapper.notifyItemRemoved(position);
                            listWrapper.notifyItemChanged(listWrapper.getInnerAdapter().findGroupPosition(position - 1));
                        }
                    });
                }
            };
            // The header is added to the wrapper before the wrapper is attached to the
            // RecyclerView.
            listWrapper = new ContainerAdapter<>(adapter);
            addHeaderView(listWrapper);
            // Offset 1 accounts for the header view.
            adapter.setOffset(1);
            recyclerview.setAdapter(listWrapper);
        } else {
            listWrapper.getInnerAdapter().setPackages(detection.checkProjectPackageList);
            listWrapper.notifyDataSetChanged();
        }
    }

    /**
     * Inflates the header without a parent, marks the standard, appraiser and date labels as
     * required, and routes taps on all four value fields to onClick.
     */
    private void addHeaderView(ContainerAdapter<CarCheckItemAdapter> containerAdapter) {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_car_recheck_edit, null);
        ViewUtils.markRequiredField(headerView.findViewById(R.id.check_standard_tv));
        ViewUtils.markRequiredField(headerView.findViewById(R.id.appraiser_tv));
        ViewUtils.markRequiredField(headerView.findViewById(R.id.check_date_tv));

        standardView = (TextView) headerView.findViewById(R.id.check_standard_value_tv);
        appraiserView = (TextView) headerView.findViewById(R.id.appraiser_value_tv);
        dateView = (TextView) headerView.findViewById(R.id.check_date_value_tv);
        departmentView = (TextView) headerView.findViewById(R.id.department_value_tv);

        standardView.setOnClickListener(this);
        appraiserView.setOnClickListener(this);
        dateView.setOnClickListener(this);
        departmentView.setOnClickListener(this);

        containerAdapter.addHeaderView(headerView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.check_standard_value_tv:
                showStandardPicker();
                break;
            case R.id.check_date_value_tv:
                DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(this);
                // The picker starts from the date shown in the header, which is written back in
                // the same pattern.
                dateTimePickerDialog.setDate(DateTimeUtils.parseDate(dateView.getText().toString(), "yyyy-MM-dd HH:mm"));
                dateTimePickerDialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(Calendar calendar) {
                        detection.date = DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm");
                        dateView.setText(detection.date);
                    }
                });
                dateTimePickerDialog.show();
                break;
            case R.id.department_value_tv:
                // The confirm callback writes the chosen id and name into the record and the
                // header; a null selection changes nothing.
                if (departmentDialog == null) {
                    departmentDialog = new BaseF7Dialog(this) {
                        @Override
                        protected void onSingleItemConfirmed(RE.BaseF7 selected) {
                            if (selected != null) {
                                detection.departmentId = selected.id;
                                detection.departmentName = selected.name;
                                departmentView.setText(detection.departmentName);
                            }
                        }
                    };
                }
                // The current department is passed as the preselected item, built from the
                // record's id and name.
                RE.BaseF7 baseF7 = new RE.BaseF7();
                baseF7.id = detection.departmentId;
                baseF7.name = detection.departmentName;
                departmentDialog.setSelectedItem(baseF7);
                departmentDialog.show();
                break;
            case R.id.appraiser_value_tv:
                Intent intent = new Intent(this, SelectMasterActivity.class);
                // Only the current appraiser's id is sent, and only when one is set; the chosen
                // person returns under request 1700.
                intent.putExtra("type", 20);
                if (!TextUtils.isEmpty(detection.appraiserId)) {
                    Master master = new Master();
                    master.id = detection.appraiserId;
                    intent.putExtra("master", master);
                }
                startActivityForResult(intent, 1700);
                break;
        }
    }

    private void showStandardPicker() {
        // With no standards cached, this starts a load and returns; after a non-empty response the
        // load calls back into this method or applies a standard.
        if (StringUtils.isEmpty(checkStandards)) {
            loadCheckStandards(false);
            return;
        }
        // Labels are built in list order, so the tapped index maps straight back into
        // checkStandards.
        String[] standards = new String[checkStandards.size()];
        for (int i = 0; i < checkStandards.size(); i++) {
            standards[i] = checkStandards.get(i).detectionCriterionName;
        }
        DialogShareHelper.showChoiceDialog(this, 2, standards, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CheckStandard standard = checkStandards.get(which);
                // Picking the current standard again keeps the entered items.
                if (!standard.detectionCriterionId.equals(detection.detectionCriterionId)) {
                    // A different standard discards all entered classes, because applyStandard
                    // replaces the whole package list.
                    applyStandard(standard);
                }
            }
        });
    }

    /**
     * autoSelected is true only from reloadData. In that case a response with exactly one standard
     * is applied at once, while 3 standards, or any one reached from the picker, open the choice
     * dialog. The list is cached in every successful response, and an empty or null one does
     * nothing further.
     */
    private void loadCheckStandards(final boolean autoSelected) {
        getLoadingManager().showLoading();
        getApiService().getCheckStandards("DETECTIONCRITERION", new DecoratorResponseListener<List<CheckStandard>>(this) {
            @Override
            protected void onSucceed(List<CheckStandard> standards, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(standards, cache, noCache, tag);
                checkStandards = standards;
                if (!StringUtils.isEmpty(checkStandards)) {
                    if (checkStandards.size() == 1 && autoSelected) {
                        applyStandard(checkStandards.get(0));
                    } else {
                        showStandardPicker();
                    }
                }
            }
        });
    }

    private void applyStandard(final CheckStandard standard) {
        getLoadingManager().showLoading();
        // The standard's check classes replace the whole list once they have loaded.
        getApiService().getF7CheckPackages("DETECTIONCRITERION_CLASS", standard.detectionCriterionId, new DecoratorResponseListener<List<CheckProjectPackage>>(this) {
            @Override
            protected void onSucceed(List<CheckProjectPackage> packages, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(packages, cache, noCache, tag);
                // The standard's id and name are set only after its packages arrive, so a failed
                // request leaves the old standard and list in place.
                detection.checkProjectPackageList = packages;
                detection.detectionCriterionName = standard.detectionCriterionName;
                detection.detectionCriterionId = standard.detectionCriterionId;
                standardView.setText(standard.detectionCriterionName);
                // Reuses the existing adapter and swaps in the new package list.
                setupList();
            }
        });
    }

    /**
     * 确认：保存初检并返回
     */
    public void onViewClicked() {
        // The standard is the only field checked before saving.
        if (TextUtils.isEmpty(detection.detectionCriterionId)) {
            ToastUtils.showShort(this, "请选择检测标准");
            return;
        }
        // The package list is sent as JSON alongside the record, with action "SAVE"; on success a
        // toast is shown and the screen closes with RESULT_OK.
        getLoadingManager().showLoading();
        // Type "1" is the first check; the recheck screen sends "2".
        getApiService().postTestReportTest(detection, JsonUtils.toJsonOrNull(detection.checkProjectPackageList), version,
                orderId, "1", "SAVE", new DecoratorResponseListener<RE.Common>(this) {
                    @Override
                    protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(data, cache, noCache, tag);
                        ToastUtils.showToast(CarFirstCheckEditActivity.this, getString(R.string.success_save));
                        finishWithResultCode(RESULT_OK);
                    }
                });
    }

    /**
     * Receives the values set in onProjectClick; the +1 skips the header row of the wrapper.
     */
    @Override
    public void onConfirm(CheckProject project, int position, int packageIndex, int projectIndex) {
        // A project whose result is cleared leaves its class; otherwise its row is redrawn.
        if (TextUtils.isEmpty(project.result)) {
            // Removing by projectIndex relies on the class's project list being unchanged since
            // the dialog opened.
            detection.checkProjectPackageList.get(packageIndex).projectList.remove(projectIndex);
            listWrapper.notifyItemRemoved(position + 1);
        } else {
            listWrapper.notifyItemChanged(position + 1);
        }
        // In both cases, the row that findGroupPosition returns for this position is redrawn.
        listWrapper.notifyItemChanged(listWrapper.getInnerAdapter().findGroupPosition(position));
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] perms) {
        // Request 151 comes from the item dialog; the photo returns under 210.
        if (requestCode == CheckContentEditDialog.REQUEST_CAMERA_PERMISSION) {
            // The file is named from the current millisecond count plus ".jpg" and is kept in
            // photoFile until the 210 result arrives.
            photoFile = CameraUtils.takePhoto(this, 210, System.currentTimeMillis() + ".jpg");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CHECK_PROJECT:
                if (data != null) {
                    // The returned list replaces the class's projects entirely; setupList then
                    // refreshes the existing adapter.
                    detection.checkProjectPackageList.get(currentPackageIndex).projectList =
                            (List<CheckProject>) data.getSerializableExtra("resultData");
                    setupList();
                }
                break;
            case 1700:
                Master appraiser = (Master) data.getSerializableExtra("resultData");
                // Only a non-null Master updates the record and the header.
                if (appraiser != null) {
                    detection.appraiserId = appraiser.id;
                    detection.appraiserName = appraiser.name;
                    appraiserView.setText(appraiser.name);
                }
                break;
            case 210:
                // A zero-length file is not added, and without a dialog the photo is dropped.
                if (photoFile != null && photoFile.length() > 0 && contentEditDialog != null) {
                    contentEditDialog.addPhoto(photoFile);
                    photoFile = null;
                }
                break;
            case PhotoPicker.REQUEST_CODE:
                // Each selected gallery path is added to the open dialog as a file; a missing list
                // adds nothing.
                ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (paths != null && contentEditDialog != null) {
                    for (String path : paths) {
                        contentEditDialog.addPhoto(new File(path));
                    }
                }
                break;
        }
    }
}
