/*
 * Edits a vehicle recheck (a Detection) and sends it to the server. It builds a list with a header
 * for standard, appraiser, date and department, filling defaults from the current user until a
 * standard is chosen. Choosing a standard loads its check packages and rebuilds the list. Tapping
 * a package opens CheckProjectListActivity, whose result replaces that package's projects, and
 * tapping a project opens CheckContentEditDialog, whose confirm updates or removes the row. Save
 * and submit post the whole Detection with its packages as JSON.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.CameraUtils;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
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

public class CarRecheckEditActivity extends AssistantActivity implements CheckContentEditDialog.ContentEditListener<CheckProject> {

    /**
     * Intent keys. EXTRA_RECHECK carries a serialized Detection; when it is absent, editing starts
     * from a new, empty Detection.
     */
    public static final String EXTRA_ORDER_ID = "orderId";

    /**
     * 当前版本号
     */
    public static final String EXTRA_VERSION = "version";

    /**
     * 状态
     */
    public static final String EXTRA_STATUS = "status";

    /**
     * 复检数据
     */
    public static final String EXTRA_RECHECK = "recheck";

    /**
     * Request code for startActivityForResult; onActivityResult handles it in the same branch as
     * REQUEST_CHECK_PROJECT, replacing the project list of the package at currentPackageIndex.
     */
    private static final int REQUEST_PROCEDURE = 1;

    private static final int REQUEST_CHECK_PROJECT = 2;

    /**
     * The recheck being edited. Every picker and dialog writes straight into it, and save and
     * submit send it as it stands.
     */
    private Detection detection;
    private String orderId;
    private String version;
    /**
     * File the camera writes to for request code 210. It is held between starting the capture and
     * onActivityResult, then cleared once it has been handed to the edit dialog.
     */
    private File photoFile;

    @BindView(R.id.recyclerview) RecyclerView recyclerview;

    /**
     * 当前被修改的检测项
     */
    private int currentPackageIndex = 0;

    /**
     * Outer adapter that wraps CarCheckItemAdapter with one header and one footer; all notify
     * calls go through it.
     */
    private ContainerAdapter<CarCheckItemAdapter> listWrapper;
    private CheckContentEditDialog contentEditDialog;
    private BaseF7Dialog departmentDialog;

    /**
     * Standards from the last successful request, null before any load. The picker loads them when
     * this is empty.
     */
    private List<CheckStandard> checkStandards;

    /**
     * Header value views, assigned in addHeaderFooter. They stay null until setupList has run for
     * the first time.
     */
    private TextView standardView;
    private TextView appraiserView;
    private TextView dateView;
    private TextView departmentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_recheck_edit);
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setLeftVisibility(View.VISIBLE);
        getTitleBar().setTitle("车辆复检");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        detection = (Detection) getIntent().getSerializableExtra(EXTRA_RECHECK);
        version = getIntent().getStringExtra(EXTRA_VERSION);
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);

        if (detection == null) {
            detection = new Detection();
        }

        // setupList must come first because it inflates the header and assigns standardView and
        // the other header views used just below.
        setupList();
        // A non-empty standard id marks a recheck that is already under way, so its stored values
        // are shown unchanged and true is returned without calling super.showInitialData.
        if (!TextUtils.isEmpty(detection.detectionCriterionId)) {
            standardView.setText(detection.detectionCriterionName);
            dateView.setText(detection.date);
            appraiserView.setText(detection.appraiserName);
            departmentView.setText(detection.departmentName);
            return true;
        } else {
            if (TextUtils.isEmpty(detection.date)) {
                // A new recheck gets the current time, written with the same pattern the date
                // picker later parses.
                detection.date = DateTimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
            }
            dateView.setText(detection.date);

            // Appraiser and department default to the logged-in user's only where they are empty,
            // so values passed in the Detection are kept; with no user they stay empty.
            User user = AppPrefs.getCurrentUser();
            if (user != null) {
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
        }

        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().showLoading();

        // autoSelected is true here: if the server returns exactly one standard, it is applied
        // without asking, otherwise the picker opens.
        loadCheckStandards(true);

        return super.reloadData();
    }

    private void setupList() {
        // The adapter is built once. Later calls, after a standard change or a returned project
        // list, only swap in the Detection's package list and redraw every row.
        if (listWrapper == null) {
            // The anonymous subclass sends the three row actions (package tap, project tap,
            // delete) back into this activity.
            CarCheckItemAdapter adapter = new CarCheckItemAdapter(this, detection.checkProjectPackageList) {
                @Override
                protected void onPackageClick(CheckProjectPackage checkProjectPackage, int position) {
                    // The package index is saved before the activity starts because
                    // onActivityResult receives only the result list and uses this field to find
                    // the package to update.
                    currentPackageIndex = getPackageIndex(position);

                    Intent intent = new Intent(CarRecheckEditActivity.this, CheckProjectListActivity.class);
                    intent.putExtra("billId", detection.id);
                    // The package's current projects go along as the checked list; the result
                    // comes back under "resultData".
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
                    // One dialog instance is reused for all projects. Photos from the camera and
                    // the photo picker are later added to this same instance.
                    if (contentEditDialog == null) {
                        contentEditDialog = new CheckContentEditDialog(CarRecheckEditActivity.this);
                    }

                    contentEditDialog.setCheckProject(checkProject);
                    contentEditDialog.setRequestPosition(position);
                    // Both the flat position and the package and project indexes are passed so
                    // onConfirm can change the data and notify the matching row.
                    contentEditDialog.setIndexes(getPackageIndex(position), getProjectIndex(position));
                    contentEditDialog.setResultListener(CarRecheckEditActivity.this);
                    contentEditDialog.show();
                }

                @Override
                protected void onItemDelete(int position) {
                    confirmDeleteItem(position);
                }
            };
            listWrapper = new ContainerAdapter<>(adapter);

            addHeaderFooter(listWrapper);
            // One header view has just been added, and the inner adapter is given an offset of 1
            // to go with it.
            adapter.setOffset(1);

            listWrapper.setHasStableIds(true);
            recyclerview.setAdapter(listWrapper);
        } else {
            listWrapper.getInnerAdapter().setPackages(detection.checkProjectPackageList);
            listWrapper.notifyDataSetChanged();
        }
    }

    private void confirmDeleteItem(final int position) {
        DialogShareHelper.showMessageDialog(this, "确定删除吗", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The item is removed from the inner adapter's data before the outer adapter is
                // notified. The row just above it is used to find its group, which is then
                // redrawn. For example, deleting row 5 removes row 5 and refreshes the group found
                // for row 4.
                listWrapper.getInnerAdapter().removeItem(position);
                listWrapper.notifyItemRemoved(position);
                listWrapper.notifyItemChanged(listWrapper.getInnerAdapter().findGroupPosition(position - 1));
            }
        });
    }

    private void addHeaderFooter(ContainerAdapter<CarCheckItemAdapter> containerAdapter) {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_car_recheck_edit, null);
        // Only the standard, appraiser and date labels are marked as required; department is not.
        ViewUtils.markRequiredField(headerView.findViewById(R.id.check_standard_tv));
        ViewUtils.markRequiredField(headerView.findViewById(R.id.appraiser_tv));
        ViewUtils.markRequiredField(headerView.findViewById(R.id.check_date_tv));

        standardView = (TextView) headerView.findViewById(R.id.check_standard_value_tv);
        appraiserView = (TextView) headerView.findViewById(R.id.appraiser_value_tv);
        dateView = (TextView) headerView.findViewById(R.id.check_date_value_tv);
        departmentView = (TextView) headerView.findViewById(R.id.department_value_tv);

        // All four value views share this activity's onClick, which dispatches on the view id.
        standardView.setOnClickListener(this);
        appraiserView.setOnClickListener(this);
        dateView.setOnClickListener(this);
        departmentView.setOnClickListener(this);

        containerAdapter.addHeaderView(headerView);

        // The footer is a plain view in the app background colour, normal_margin tall, that acts
        // as spacing after the last row.
        View separateView = new View(this);
        separateView.setBackgroundColor(ContextCompat.getColor(this, R.color.app_bg));
        separateView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.normal_margin)));
        containerAdapter.addFooterView(separateView);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so the base activity still handles its own ids.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.check_standard_value_tv:
                showStandardPicker();
                break;
            case R.id.check_date_value_tv:
                DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(this);
                // The picker opens on the date currently shown, parsed with the same pattern used
                // when writing it, so the shown date and the stored one keep the same format.
                dateTimePickerDialog.setDate(DateTimeUtils.parseDate(dateView.getText().toString(),
                        "yyyy-MM-dd HH:mm"));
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
                // The department dialog is built once and reused; each time it opens, its selected
                // item is reset from the Detection.
                if (departmentDialog == null) {
                    departmentDialog = new BaseF7Dialog(this) {
                        @Override
                        protected void onSingleItemConfirmed(RE.BaseF7 object) {
                            onDepartmentSelected((RE.BaseF7) object);
                        }

                        protected void onDepartmentSelected(RE.BaseF7 selected) {
                            detection.departmentId = selected.id;
                            detection.departmentName = selected.name;

                            departmentView.setText(detection.departmentName);
                        }
                    };
                }

                RE.BaseF7 baseF7 = new RE.BaseF7();
                baseF7.id = detection.departmentId;
                baseF7.name = detection.departmentName;
                departmentDialog.setSelectedItem(baseF7);
                departmentDialog.show();
                break;
            case R.id.appraiser_value_tv:
                Intent intent = new Intent(this, SelectMasterActivity.class);
                // SelectMasterActivity gets type 20 and, when an appraiser is set, that
                // appraiser's id to preselect. The choice comes back under request code 1700.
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
        // With no standards cached, this loads them with autoSelected false. A successful load
        // calls back into this method to show the choice list.
        if (!StringUtils.isEmpty(checkStandards)) {
            String[] standards = new String[checkStandards.size()];
            for (int i = 0; i < checkStandards.size(); i++) {
                standards[i] = checkStandards.get(i).detectionCriterionName;
            }

            DialogShareHelper.showChoiceDialog(this, 2, standards, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CheckStandard standard = checkStandards.get(which);

                    // Picking the standard already applied does nothing. A different standard
                    // replaces every package, so the user must confirm first when the Detection
                    // has child items. With no current standard, the pick is applied directly.
                    if (!TextUtils.isEmpty(detection.detectionCriterionId)) {
                        if (!detection.detectionCriterionId.equals(standard.detectionCriterionId)) {
                            if (detection.hasChild()) {
                                confirmChangeStandard(standard);
                            } else {
                                applyStandard(standard);
                            }
                        }
                    } else {
                        applyStandard(standard);
                    }
                }
            });
        } else {
            loadCheckStandards(false);
        }
    }

    private void confirmChangeStandard(final CheckStandard standard) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage("确定更换检测标准吗？\n更换后将清空所有的检测结果")
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        applyStandard(standard);
                    }
                });
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.build().show();
    }

    private void loadCheckStandards(final boolean autoSelected) {
        getLoadingManager().showLoading();
        getApiService().getCheckStandards("DETECTIONCRITERION", new DecoratorResponseListener<List<CheckStandard>>(this) {
            // Each successful load overwrites the cached list, even with an empty one. An empty
            // result opens no picker.
            @Override protected void onSucceed(List<CheckStandard> checkStandards, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(checkStandards, cache, noCache, tag);

                CarRecheckEditActivity.this.checkStandards = checkStandards;
                if (!StringUtils.isEmpty(CarRecheckEditActivity.this.checkStandards)) {
                    // Example: a first load that returns one standard applies it at once. Two
                    // standards, or one standard loaded after the user tapped the picker, open the
                    // choice dialog.
                    if (CarRecheckEditActivity.this.checkStandards.size() == 1 && autoSelected) {
                        final CheckStandard standard = CarRecheckEditActivity.this.checkStandards.get(0);
                        applyStandard(standard);
                    } else {
                        showStandardPicker();
                    }
                }
            }
        });
    }

    private void applyStandard(final CheckStandard standard) {
        getLoadingManager().showLoading();
        getApiService().getF7CheckPackages("DETECTIONCRITERION_CLASS", standard.detectionCriterionId, new DecoratorResponseListener<List<CheckProjectPackage>>(this) {
            @Override
            protected void onSucceed(List<CheckProjectPackage> checkProjectPackages, boolean cache, boolean noCache, Object tag) {
                // The packages, standard name and id are replaced only inside onSucceed, so all
                // three change together once the packages have arrived.
                super.onSucceed(checkProjectPackages, cache, noCache, tag);

                // The server's package list replaces the old one outright, dropping every result
                // recorded under the previous standard.
                detection.checkProjectPackageList = checkProjectPackages;
                detection.detectionCriterionName = standard.detectionCriterionName;
                detection.detectionCriterionId = standard.detectionCriterionId;

                standardView.setText(standard.detectionCriterionName);
                setupList();
            }
        });
    }

    @OnClick(R.id.left_btn)
    public void onSaveViewClicked() {
        getLoadingManager().showLoading();
        // Save and submit send the same payload and differ only in the action argument. Save keeps
        // the screen open and sets RESULT_OK, so the caller sees a change once the user leaves.
        getApiService().postTestReportTest(detection, JsonUtils.toJsonOrNull(detection.checkProjectPackageList), version,
                orderId, "2", "SAVE", new DecoratorResponseListener<RE.Common>(this) {
                    @Override
                    protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(data, cache, noCache, tag);
                        ToastUtils.showToast(CarRecheckEditActivity.this, getString(R.string.success_save));
                        setResult(RESULT_OK);
                    }
                });
    }

    @OnClick(R.id.right_btn)
    public void onCompleteViewClicked() {
        DialogShareHelper.showTitledDialog(this, "确定提交吗",
                "提交后将不能修改复检内容", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitCheck();
                    }
                }, true);
    }

    private void submitCheck() {
        getLoadingManager().showLoading();
        // Submit is reached only through the confirmation in onCompleteViewClicked, and it closes
        // the screen with RESULT_OK once the server accepts the request.
        getApiService().postTestReportTest(detection, JsonUtils.toJsonOrNull(detection.checkProjectPackageList), version,
                orderId, "2", "SUBMIT", new DecoratorResponseListener<RE.Common>(this) {
                    @Override
                    protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(data, cache, noCache, tag);
                        ToastUtils.showToast(CarRecheckEditActivity.this, "检测完成");
                        finishWithResultCode(RESULT_OK);
                    }
                });
    }

    /**
     * Called by CheckContentEditDialog when a project edit is confirmed, with the position and
     * indexes set on the dialog in onProjectClick.
     */
    @Override
    public void onConfirm(CheckProject t, int position, int packageIndex, int projectIndex) {
        // A project whose result is cleared is removed from its package, otherwise its row is
        // redrawn; its group is then refreshed. The + 1 here likely accounts for the header row;
        // check this against the adapter offset before changing it.
        if (TextUtils.isEmpty(t.result)) {
            // 清空检测结果的项目要移除
            detection.checkProjectPackageList.get(packageIndex).projectList.remove(projectIndex);
            listWrapper.notifyItemRemoved(position + 1);
        } else {
            listWrapper.notifyItemChanged(position + 1);
        }
        listWrapper.notifyItemChanged(listWrapper.getInnerAdapter().findGroupPosition(position));
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] perms) {
        // The photo is taken only after the dialog's camera permission request is granted. The
        // file is named after the current time in milliseconds, and the capture returns under
        // request code 210.
        if (requestCode == CheckContentEditDialog.REQUEST_CAMERA_PERMISSION) {
            photoFile = CameraUtils.takePhoto(this, 210,
                    System.currentTimeMillis() + ".jpg");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, such as a cancelled screen, is ignored and leaves the
        // Detection untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PROCEDURE:
                case REQUEST_CHECK_PROJECT:
                    // The returned list replaces the projects of the package saved in
                    // onPackageClick, and the whole list is then redrawn.
                    detection.checkProjectPackageList.get(currentPackageIndex).projectList =
                            (List<CheckProject>) data.getSerializableExtra("resultData");
                    setupList();
                    break;
                case 1700:
                    Master appraiser = (Master) data.getSerializableExtra("resultData");
                    // A missing appraiser in the result leaves the current one and the header text
                    // unchanged.
                    if (appraiser != null) {
                        detection.appraiserId = appraiser.id;
                        detection.appraiserName = appraiser.name;
                        appraiserView.setText(appraiser.name);
                    }
                    break;
                case 210:
                    // A missing or empty file is not added. After a file is added the field is
                    // cleared, so a later result cannot add the same file again.
                    if (photoFile != null && photoFile.length() > 0) {
                        contentEditDialog.addPhoto(photoFile);
                        photoFile = null;
                    }
                    break;
                case PhotoPicker.REQUEST_CODE:
                    if (data != null) {
                        // Each selected path becomes a File that is added to the edit dialog, in
                        // the order returned.
                        ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        if (paths != null && !paths.isEmpty()) {
                            for (String path : paths) {
                                File file = new File(path);
                                contentEditDialog.addPhoto(file);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Sends the title-bar back button through the same exit confirmation as the system back key.
     */
    protected void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Leaving always asks first; only the positive button calls the real onBackPressed. The
        // keyboard is hidden while the dialog is showing.
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CarRecheckEditActivity.super.onBackPressed();
            }
        });
        builder.setMessage("确定退出吗");
        builder.setNegativeText(getString(R.string.cancel));
        builder.build().show();
        KeyboardUtils.hideKeyboard(getCurrentFocus());
    }
}
