/*
 * Shows a saved first check or recheck as read-only. The launch intent supplies the Detection
 * record and a type flag: the title is chosen from the flag, the four header fields are filled
 * from the record, and the record's check classes feed an expandable list that opens fully.
 * Tapping a project row opens a detail dialog for that project.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.secondcar.check.adapter.CarFirstCheckDetailAdapter;
import com.dornemex.ats.serviceassistant.secondcar.check.dialog.CheckContentDetailDialog;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckProject;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.Detection;

/**
 * 初检/复检结果（只读）：检测标准、评估师、日期、部门，以及按检测分类列出的异常项目；
 * "type"为1时是复检。
 */
public class CarDetectionDetailActivity extends AssistantActivity implements ExpandableListView.OnChildClickListener {

    private ExpandableListView listView;
    private TextView standardTv;
    private TextView appraiserTv;
    private TextView dateTv;
    private TextView departmentTv;

    /**
     * Read from the "bean" extra; when it is null, showInitialData shows the empty state and the
     * header and list stay unfilled.
     */
    private Detection detection;
    /**
     * Defaults to 0 when the extra is absent, which gives the first-check title.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detection_detail);

        listView = (ExpandableListView) findViewById(R.id.expandableListView);
        standardTv = (TextView) findViewById(R.id.check_standard_value_tv);
        appraiserTv = (TextView) findViewById(R.id.appraiser_value_tv);
        dateTv = (TextView) findViewById(R.id.check_date_value_tv);
        departmentTv = (TextView) findViewById(R.id.department_value_tv);

        // Removes the expand/collapse arrow; showInitialData expands every group instead.
        listView.setGroupIndicator(null);
        listView.setOnChildClickListener(this);
    }

    @Override
    public boolean readLaunchParams() {
        detection = (Detection) getIntent().getSerializableExtra("bean");
        type = getIntent().getIntExtra("type", 0);
        return super.readLaunchParams();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setLeftVisibility(View.VISIBLE);
        // Relies on readLaunchParams having already set type; any value other than 1 is titled as
        // a first check.
        getTitleBar().setTitle(type == 1 ? "复检结果" : "初检结果");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        if (detection == null) {
            getStatusViewHelper().showEmpty(R.string.data_empty);
            return true;
        }
        standardTv.setText(StringUtils.getDisplayText(this, detection.detectionCriterionName));
        appraiserTv.setText(StringUtils.getDisplayText(this, detection.appraiserName));
        dateTv.setText(StringUtils.getDisplayText(this, detection.date));
        departmentTv.setText(StringUtils.getDisplayText(this, detection.departmentName));

        CarFirstCheckDetailAdapter adapter = new CarFirstCheckDetailAdapter(detection.checkProjectPackageList, this);
        listView.setAdapter(adapter);
        // Each group index from 0 to getGroupCount() - 1 is expanded, so every project is visible
        // without tapping; with no groups the loop does nothing.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The child is fetched from the adapter attached to the list, so a null child opens no
        // dialog; true is returned either way to mark the click as handled.
        CheckProject project = (CheckProject) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
        if (project != null) {
            CheckContentDetailDialog dialog = new CheckContentDetailDialog(this);
            dialog.setCheckProject(project);
            dialog.show();
        }
        return true;
    }
}
