/*
 * Lets the user review, reorder and replace the list of report dimensions, and keep a
 * group-summary toggle. showInitialData takes the list from the occasion stack under
 * "selectedDimensionList" and hands it to a drag-enabled adapter. The add button puts a copy under
 * "selectingDimensionList" and opens a selection screen. A posted List event then replaces the
 * list's contents through onDimensionsSelected. Confirm writes the list to the cache file that
 * ReportTableActivity loads and finishes with RESULT_OK, while the checkbox writes
 * "showGroupGather" to config preferences on every change.
 */
package com.dornemex.ats.serviceassistant.carsale.report.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.report.adapter.DimensionAdapter;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.DividerItemDecoration;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.DragCallback;
import com.dornemex.ats.serviceassistant.entity.Company;
import com.dornemex.ats.serviceassistant.entity.report.Dimension;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DimensionEditActivity extends AssistantActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.group_gather_tv) protected TextView groupGatherTv;
    @BindView(R.id.group_gather_cb) protected CheckBox groupGatherCb;
    @BindView(R.id.group_gather_rv) protected RecyclerView recyclerView;

    /**
     * The same instance goes to the adapter and the drag callback, so after refreshAdapter first
     * runs it is changed in place with clear/addAll rather than reassigned.
     */
    private List<Dimension> dimensions;
    private DimensionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_report_dimension_edit);
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy; without it onDimensionsSelected never
        // receives posted List events.
        EventBus.getDefault().register(this);

        groupGatherCb.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setMode(0);
        getTitleBar().setTitle("编辑维度");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        dimensions = (List<Dimension>) getOccasionStack().getData("selectedDimensionList");
        if (dimensions == null) {
            dimensions = new ArrayList<>();
        }

        // When the control id differs from the org unit id the checkbox label is replaced, and
        // onClickDimensionAdd branches on the same test.
        if (!AppPrefs.getControlId(this).equals(AppPrefs.getOrgUnitId(this))) {
            groupGatherTv.setText("显示门店汇总数据");
        }
        boolean check = AppFileUtils.getConfigPreferences(this).getBoolean("showGroupGather", false);
        groupGatherCb.setChecked(check);
        refreshAdapter();

        return super.showInitialData();
    }

    /**
     * The first call builds the adapter, wires drag-to-reorder through ItemTouchHelper and adds a
     * divider. Later calls only notify, because the adapter already holds this same list.
     */
    public void refreshAdapter() {
        if (adapter == null) {
            adapter = new DimensionAdapter(this, dimensions);
            ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new DragCallback(adapter, dimensions));
            mItemTouchHelper.attachToRecyclerView(recyclerView);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.dimension_add_tv)
    protected void onClickDimensionAdd() {
        // A copy, so the selection screen cannot alter the current list before a result event
        // arrives; the local name shadows the field.
        List<Dimension> dimensions = new ArrayList<>();
        if (this.dimensions != null) {
            dimensions.addAll(this.dimensions);
        }
        getOccasionStack().putData("selectingDimensionList", dimensions);

        if (!AppPrefs.getControlId(this).equals(AppPrefs.getOrgUnitId(this))) {
            // The staff selection screen gets the logged-in company's org unit as a starting
            // dimension; if no company is stored, no extra is sent.
            Intent intent = new Intent(this, SelectStaffDimensionActivity.class);
            Company company = AppPrefs.loadCompany(this);
            if (company != null) {
                Dimension dimension = new Dimension();
                dimension.id = company.orgunitId;
                dimension.name = company.orgunitName;
                intent.putExtra("dimension", dimension);
            }
            startActivity(intent);
        } else {
            startActivity(new Intent(this, SelectAreaDimensionActivity.class));
        }
    }

    @OnClick(R.id.confirm_tv)
    protected void onClickConfirm() {
        // Writes to the path ReportTableActivity reads in onCreate, and RESULT_OK is the code its
        // onActivityResult checks before reloading.
        AppFileUtils.saveObjectToCache(this, dimensions, Dimension.getFilePath(this));
        finishWithResultCode(RESULT_OK);
    }

    /**
     * The pending copy is always removed from the occasion stack, but the list is only replaced
     * once refreshAdapter has created the adapter. A null eventData leaves the list empty.
     */
    @Subscribe
    public void onDimensionsSelected(List<Dimension> eventData) {
        getOccasionStack().removeData("selectingDimensionList");
        if (adapter != null) {
            dimensions.clear();
            if (eventData != null) {
                dimensions.addAll(eventData);
            }
            refreshAdapter();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saved at once rather than on confirm, so leaving the screen without confirming still
        // keeps the new toggle value.
        AppFileUtils.getConfigPreferences(this).edit().putBoolean("showGroupGather", isChecked).apply();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
