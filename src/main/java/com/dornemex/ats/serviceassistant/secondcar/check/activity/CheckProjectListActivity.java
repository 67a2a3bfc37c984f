/*
 * Lists the check projects of one item class and lets the user record results for them in an edit
 * dialog, collecting the ones that have a result. The class ID, its name and any previously
 * checked projects come from the intent; reloadData loads the class's projects and the title shows
 * the name with their count. Tapping a row, or picking one in the search screen opened from the
 * title bar, opens the shared CheckContentEditDialog, whose onConfirm callback adds the project to
 * checkedProjects or drops it. Camera and picker results are forwarded to that dialog, and the
 * confirm button returns checkedProjects to the caller.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.CameraUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.secondcar.check.adapter.CheckProjectAdapter;
import com.dornemex.ats.serviceassistant.secondcar.check.dialog.CheckContentEditDialog;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckProject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

/**
 * 智能检测中检测项目页面
 */
public class CheckProjectListActivity extends RefreshListActivity implements AdapterView.OnItemClickListener, CheckContentEditDialog.ContentEditListener<CheckProject> {

    /**
     * Request code for the search screen, matched in onActivityResult.
     */
    private static final int REQUEST_SEARCH = 0xb;

    @BindView(R.id.refresh_layout)
    PullToRefreshListView refreshLayout;

    private ListView listView;

    private String itemClassId;
    private String itemClassName;
    /**
     * projects holds what the server returned for the class; checkedProjects holds the projects
     * that have a result and is what confirm returns, staying null if none were passed in or
     * checked.
     */
    private List<CheckProject> projects;
    private List<CheckProject> checkedProjects;

    private CheckProjectAdapter listAdapter;
    private CheckContentEditDialog editDialog;

    /**
     * Class ID handed to the search screen; it is read from the same itemClassId extra.
     */
    private String searchClassId;

    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_project_list);
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setLeftVisibility(View.VISIBLE);
        getTitleBar().setRightImage(R.drawable.search2);
        return super.initTitleBar();
    }

    @Override
    public boolean initViews() {
        bindRefreshView(refreshLayout);
        listView = refreshLayout.getRefreshableView();
        listView.setOnItemClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        itemClassId = getIntent().getStringExtra("itemClassId");
        itemClassName = getIntent().getStringExtra("itemClassName");

        // Set before loading, while projects is still null, so the count shows 0 until reloadData
        // updates the title.
        getTitleBar().setTitle(getString(R.string.project_type_name_d, itemClassName, projects == null ? 0 : projects.size()));
        // The instanceof check skips a missing or non-list extra, leaving checkedProjects null.
        if (getIntent().getSerializableExtra("checkedProjectList") instanceof List) {
            checkedProjects = (List<CheckProject>) getIntent().getSerializableExtra("checkedProjectList");
        }

        searchClassId = getIntent().getStringExtra("itemClassId");

        refreshListAdapter();
        startRefreshing();
        return true;
    }

    @Override
    public boolean reloadData() {
        // Passes null as the search text, unlike the search screen, which passes the typed text.
        getApiService().queryF7Items("DETECTIONCRITERION_ITEM", itemClassId, null, new DecoratorResponseListener<List<CheckProject>>(this) {
            @Override
            protected void onSucceed(List<CheckProject> checkProjects, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(checkProjects, cache, noCache, tag);
                refreshLayout.onRefreshComplete();
                projects = checkProjects;
                refreshListAdapter();
                updateEmptyStatus(projects);
                getTitleBar().setTitle(getString(R.string.project_type_name_d, itemClassName, projects == null ? 0 : projects.size()));
            }

            @Override
            protected void showError(int code, String message) {
                super.showError(code, message);
                finishRefresh();
                // The error view replaces the list only when nothing has been loaded yet; an
                // earlier list stays visible.
                if (StringUtils.isEmpty(projects)) {
                    getStatusViewHelper().showError(CheckProjectListActivity.this);
                }
            }
        });

        return super.reloadData();
    }

    private void refreshListAdapter() {
        // The adapter gets both the full list and the checked projects, refreshed together after
        // every load and every dialog confirm.
        if (listAdapter == null) {
            listAdapter = new CheckProjectAdapter(this, projects);
            listAdapter.setProjects(checkedProjects);
            listView.setAdapter(listAdapter);
        } else {
            listAdapter.setData(projects);
            listAdapter.setProjects(checkedProjects);
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRefreshRequested() {
        reloadData();
    }

    @OnClick(R.id.confirm_tv)
    public void onViewClicked() {
        finishWithData((Serializable) checkedProjects);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        showEditDialog(projects.get(i - 1)); // i-1 because header is a view
    }

    private void showEditDialog(CheckProject project) {
        // One dialog instance is created lazily and reused for every project.
        if (editDialog == null) {
            editDialog = new CheckContentEditDialog(this);
        }

        // If the project is already checked, the dialog edits the checked instance found by
        // equals, so results entered earlier are shown again.
        if (checkedProjects != null && checkedProjects.contains(project)) {
            CheckProject selectedProject = checkedProjects.get(checkedProjects.indexOf(project));
            editDialog.setCheckProject(selectedProject);
        } else {
            editDialog.setCheckProject(project);
        }
        editDialog.setResultListener(this);
        editDialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] perms) {
        if (requestCode == CheckContentEditDialog.REQUEST_CAMERA_PERMISSION) {
            photoFile = CameraUtils.openCamera(this, 210, System.currentTimeMillis() + ".jpg");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored for every request code, including search, camera and
        // picker.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_SEARCH:
                CheckProject resultData = (CheckProject) data.getSerializableExtra("resultData");
                if (projects != null && resultData != null) {
                    int index = projects.indexOf(resultData);
                    if (index != -1) {
                        // The list's header rows shift positions, so the header count is added to
                        // the project's index before scrolling.
                        listView.smoothScrollToPosition(index + listView.getHeaderViewsCount());
                    }
                }
                showEditDialog(resultData);
                break;
            case 210:
                // 210 matches the request code used in onPermissionsGranted; the captured file
                // goes to the dialog only if it is non-empty, and photoFile is cleared afterwards.
                if (photoFile != null && photoFile.length() > 0) {
                    editDialog.addPhoto(photoFile);
                    photoFile = null;
                }
                break;
            case PhotoPicker.REQUEST_CODE:
                if (data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (photos == null || photos.isEmpty()) return;
                    File file;
                    for (String filePath : photos) {
                        file = new File(filePath);
                        editDialog.addPhoto(file);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_right) {
            onRightMenuClick(v);
        }
    }

    protected void onRightMenuClick(View view) {
        Intent intent = new Intent(this, CheckProjectSearchActivity.class);
        intent.putExtra("itemClassId", searchClassId);
        startActivityForResult(intent, REQUEST_SEARCH);
    }

    @Override
    public void onConfirm(CheckProject project, int loadCount, int finishCount, int qualityCount) {
        if (checkedProjects == null) {
            if (!TextUtils.isEmpty(project.result)) {
                checkedProjects = new ArrayList<>();
                checkedProjects.add(project);
            }
        } else if (!checkedProjects.contains(project)) {
            if (!TextUtils.isEmpty(project.result)) {
                checkedProjects.add(project);
            }
        } else if (TextUtils.isEmpty(project.result)) {
            checkedProjects.remove(project);
        }
        refreshListAdapter();
    }
}
