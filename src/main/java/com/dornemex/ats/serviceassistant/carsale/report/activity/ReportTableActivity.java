/*
 * Shows a showroom traffic report as a table with one row per returned dimension and one column
 * per indicator. Each cell carries its value and its difference from the first, summary indicator.
 * onCreate loads the saved dimension list from cache and publishes it on the occasion stack for
 * DimensionEditActivity. Every filter change, whether from the date panel, the vehicle panel or
 * the more-filter dialog, updates the shared filter and calls loadIndicators. loadIndicators
 * serializes the dimensions into the filter, requests the data and rebuilds the table through
 * buildTableRows and refreshTable. Returning from the dimension editor with RESULT_OK rereads the
 * group-summary setting and reloads.
 */
package com.dornemex.ats.serviceassistant.carsale.report.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.report.adapter.ReportTableAdapter;
import com.dornemex.ats.serviceassistant.carsale.report.dialog.ReportFilterDialog;
import com.dornemex.ats.serviceassistant.carsale.report.view.DatePickerViewBlock;
import com.dornemex.ats.serviceassistant.carsale.report.view.IntentVehicleViewBlock;
import com.dornemex.ats.serviceassistant.carsale.report.view.OnVisibilityChangeListener;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.excel.ExcelTableView;
import com.dornemex.ats.serviceassistant.entity.report.Dimension;
import com.dornemex.ats.serviceassistant.entity.report.DimensionIndicator;
import com.dornemex.ats.serviceassistant.entity.report.ShowroomReportFilter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReportTableActivity extends AssistantActivity
        implements DatePickerViewBlock.OnConfirmListener, IntentVehicleViewBlock.ConfirmListener,
        OnVisibilityChangeListener {

    @BindView(R.id.filter_date_tv) protected TextView dateTv;
    @BindView(R.id.date_view) protected DatePickerViewBlock dateViewBlock;
    @BindView(R.id.filter_car_tv) protected TextView filterModelTv;
    @BindView(R.id.model_view) protected IntentVehicleViewBlock modelViewBlock;
    @BindView(R.id.filter_more_tv) protected TextView filterMoreTv;
    @BindView(R.id.ScrollTableView) protected ExcelTableView tableView;

    private ReportFilterDialog filterDialog;

    private List<Dimension> dimensions;
    /**
     * One instance for the whole screen: the date, vehicle and dimension settings are all written
     * into it and it is sent with every request.
     */
    private ShowroomReportFilter filter;
    private ReportTableAdapter adapter;
    /**
     * Whether the first returned indicator, the summary, stays as a visible row. Read from config
     * preferences at start and again after dimension editing.
     */
    private boolean groupGather;

    private List<DimensionIndicator> indicators;
    /**
     * rows and rowTitles are cleared and refilled in place by buildTableRows and passed to the
     * adapter on every refresh.
     */
    private List<List<ReportTableAdapter.CellValue>> rows = new ArrayList<>();
    private List<String> rowTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_report_table);
        ButterKnife.bind(this);

        dimensions = (List<Dimension>) AppFileUtils.loadObjectFromCache(this, Dimension.getFilePath(this));
        if (dimensions == null) {
            dimensions = new ArrayList<>();
        }
        filter = new ShowroomReportFilter();

        // Shares this list with DimensionEditActivity, which reads it under this key; removed
        // again in onDestroy.
        getOccasionStack().putData("selectedDimensionList", dimensions);
        dateViewBlock.setOnConfirmListener(this);
        modelViewBlock.setConfirmListener(this);
        dateViewBlock.setOnVisibilityChangeListener(this);
        modelViewBlock.setOnVisibilityChangeListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setMode(0);
        getTitleBar().setTitle("展厅流量日志");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        groupGather = AppFileUtils.getConfigPreferences(this).getBoolean("showGroupGather", false);
        tableView.setTitleText("指标");
        dateViewBlock.setDefaultType(3);

        Calendar calendar = Calendar.getInstance();
        // Start is 29 days before today and end is today, so the default window covers 30 days
        // counting today.
        calendar.add(Calendar.DAY_OF_YEAR, -29);
        filter.startDate = DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
        filter.endDate = DateTimeUtils.formatDate(new Date(), "yyyy-MM-dd");

        dateTv.setTextColor(ContextCompat.getColor(this, R.color.main_color));
        loadIndicators(false);

        return super.showInitialData();
    }

    /**
     * reload only chooses how the adapter is notified in refreshTable, and only onActivityResult
     * passes true. On a failed request this class leaves the table untouched.
     */
    public void loadIndicators(final boolean reload) {
        getLoadingManager().showLoadingDialog();
        getApiService().reportShowroom(buildReportFilter(), new DecoratorResponseListener<List<DimensionIndicator>>(this) {
            @Override
            protected void onSucceed(List<DimensionIndicator> responseData, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(responseData, cache, noCache, tag);
                indicators = responseData;
                refreshTable(reload);
            }
        });
    }

    /**
     * 根据已选维度构建查询条件
     */
    private ShowroomReportFilter buildReportFilter() {
        // Each dimension becomes one JSON entry, and an empty or null id marks it as all: an id of
        // "" gives isAll "1" with dimensionIds "". An empty list sets filter.dimensions to null
        // instead of sending an empty array. The shared filter is modified and returned, not
        // copied.
        if (dimensions != null && !dimensions.isEmpty()) {
            List<ShowroomReportFilter.DimensionFiler> dimensionFilerList = new ArrayList<>();
            for (Dimension dimension : dimensions) {
                ShowroomReportFilter.DimensionFiler dimensionFiler = new ShowroomReportFilter.DimensionFiler();
                dimensionFiler.dimensionIds = dimension.id;
                dimensionFiler.dimensionType = dimension.dimensionType;
                if (TextUtils.isEmpty(dimension.id)) {
                    dimensionFiler.isAll = "1";
                } else {
                    dimensionFiler.isAll = "0";
                }
                dimensionFiler.parentId = dimension.parentId;
                dimensionFilerList.add(dimensionFiler);
            }
            filter.dimensions = JsonUtils.toJson(dimensionFilerList);
        } else {
            filter.dimensions = null;
        }

        return filter;
    }

    /**
     * Rows are rebuilt first, then either the adapter is created or the existing one is fed.
     * Column headers always come from DimensionIndicator.getIndicator.
     */
    private void refreshTable(boolean reload) {
        buildTableRows();
        if (adapter == null) {
            adapter = new ReportTableAdapter(this);
            adapter.setData(DimensionIndicator.getIndicator(this), rowTitles, rows);
            tableView.setAdapter(adapter);
        } else {
            adapter.setData(DimensionIndicator.getIndicator(this), rowTitles, rows);
            // A full notify follows dimension edits; other filter changes only refresh content.
            if (reload) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyContentChanged();
            }
        }
    }

    private void buildTableRows() {
        rowTitles.clear();
        rows.clear();
        if (indicators == null || indicators.isEmpty()) {
            return;
        }

        // When groupGather is off, remove(0) takes the summary out of indicators itself so it is
        // not listed. When it is on, the summary stays as the first row and all its differences
        // are 0. If only the summary comes back and groupGather is off, no rows are built.
        DimensionIndicator contrast;
        if (groupGather) {
            //第一个指标为汇总数据，作为各维度的对比基准；不显示汇总时从列表中移除
            contrast = indicators.get(0);
        } else {
            contrast = indicators.remove(0);
        }

        // Two fixed control ids get two extra columns: order time length after the order rate, and
        // sale times at the end.
        boolean showOrderTimeFields = "379_3a91c1c0-a7de-47e8-9ca6-57ad63eb4ff3".equals(AppPrefs.getControlId(this)) ||
                "380_158224fa-41bd-41e2-a610-4622dc17d1c4".equals(AppPrefs.getControlId(this));//是否特殊处理（添加订购分析时长字段）
        int size = indicators.size();
        for (int i = 0; i < size; i++) {
            DimensionIndicator indicator = indicators.get(i);
            List<ReportTableAdapter.CellValue> cellValues = new ArrayList<>();
            rowTitles.add(indicator.dimensionName == null ? getString(R.string.no_info2) : indicator.dimensionName);

            // Each cell holds the display text and the difference from the contrast row. For
            // example, times 12 against a summary of 40 gives "12" and -28.
            cellValues.add(new ReportTableAdapter.CellValue(String.valueOf(indicator.times), indicator.times - contrast.times));
            cellValues.add(new ReportTableAdapter.CellValue(String.valueOf(indicator.introduceTimes), indicator.introduceTimes - contrast.introduceTimes));
            cellValues.add(new ReportTableAdapter.CellValue(formatRate(indicator.introduceRate), indicator.introduceRate - contrast.introduceRate));
            // Durations are in milliseconds, and each side is cut to whole minutes before
            // subtracting: 5,400,000 ms against 3,000,000 ms gives 90 - 50 = 40.
            cellValues.add(new ReportTableAdapter.CellValue(formatMinutes(indicator.introduceTimeLength), indicator.introduceTimeLength / 60 / 1000 - contrast.introduceTimeLength / 60 / 1000));
            cellValues.add(new ReportTableAdapter.CellValue(String.valueOf(indicator.testDriverTimes), indicator.testDriverTimes - contrast.testDriverTimes));
            cellValues.add(new ReportTableAdapter.CellValue(formatRate(indicator.testDriverRate), indicator.testDriverRate - contrast.testDriverRate));
            cellValues.add(new ReportTableAdapter.CellValue(formatMinutes(indicator.testDriverTimeLength), indicator.testDriverTimeLength / 60 / 1000 - contrast.testDriverTimeLength / 60 / 1000));
            cellValues.add(new ReportTableAdapter.CellValue(String.valueOf(indicator.orderTimes), indicator.orderTimes - contrast.orderTimes));
            cellValues.add(new ReportTableAdapter.CellValue(formatRate(indicator.orderRate), indicator.orderRate - contrast.orderRate));

            if (showOrderTimeFields) {
                cellValues.add(new ReportTableAdapter.CellValue(formatMinutes(indicator.orderTimeLength), indicator.orderTimeLength / 60 / 1000 - contrast.orderTimeLength / 60 / 1000));
            }

            cellValues.add(new ReportTableAdapter.CellValue(String.valueOf(indicator.managerTimes), indicator.managerTimes - contrast.managerTimes));
            cellValues.add(new ReportTableAdapter.CellValue(formatRate(indicator.managerRate), indicator.managerRate - contrast.managerRate));
            cellValues.add(new ReportTableAdapter.CellValue(String.valueOf(indicator.deliveryTimes), indicator.deliveryTimes - contrast.deliveryTimes));
            cellValues.add(new ReportTableAdapter.CellValue(formatRate(indicator.deliveryRate), indicator.deliveryRate - contrast.deliveryRate));
            cellValues.add(new ReportTableAdapter.CellValue(formatRate(indicator.conversionRate), indicator.conversionRate - contrast.conversionRate));
            cellValues.add(new ReportTableAdapter.CellValue(formatMinutes(indicator.timeLength), indicator.timeLength / 60 / 1000 - contrast.timeLength / 60 / 1000));

            if (showOrderTimeFields) {
                cellValues.add(new ReportTableAdapter.CellValue(String.valueOf(indicator.saleTimes), indicator.saleTimes - contrast.saleTimes));
            }

            rows.add(cellValues);
        }
    }

    /**
     * Only whole minutes are returned, truncated: 5,400,000 ms gives "90", and 59,999 ms gives
     * "0".
     */
    private String formatMinutes(long millis) {
        long minutes = millis / 60 / 1000;
        long hours = minutes / 60;
        long minutes2 = minutes % 60;
        return String.valueOf(minutes);
    }

    /**
     * An exact zero prints "0" with no percent sign; any other value is formatted by StringUtils
     * at scale 0 and gets "%" appended.
     */
    private String formatRate(double rate) {
        if (rate == 0.0) {
            return "0";
        } else {
            return StringUtils.formatPlainToScale(rate, 0) + "%";
        }
    }

    @OnClick(R.id.filter_date_layout)
    protected void onClickTimeRange() {
        // The date and vehicle panels are exclusive, so opening one hides the other.
        if (modelViewBlock.getVisibility() == View.VISIBLE) {
            modelViewBlock.setVisibility(View.GONE);
        }
        if (dateViewBlock.getVisibility() == View.VISIBLE) {
            dateViewBlock.setVisibility(View.GONE);
        } else {
            dateViewBlock.getContentView();
            dateViewBlock.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfirm(String startDate, String endDate) {
        filter.startDate = startDate;
        filter.endDate = endDate;
        // The label colour shows whether a date range is set: both null uses important_color,
        // otherwise main_color.
        if (startDate == null && endDate == null) {
            dateTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
        } else {
            dateTv.setTextColor(ContextCompat.getColor(this, R.color.main_color));
        }

        loadIndicators(false);
    }

    @OnClick(R.id.filter_model_layout)
    protected void onClickModel() {
        dateViewBlock.setVisibility(View.GONE);
        if (modelViewBlock.getVisibility() == View.VISIBLE) {
            modelViewBlock.setVisibility(View.GONE);
        } else {
            modelViewBlock.getContentView();
            modelViewBlock.setVisibility(View.VISIBLE);
            modelViewBlock.loadInventory();
            modelViewBlock.restoreOrigin();
        }
    }

    @Override
    public void onConfirm(String seriesIds, String modelIds, String orderIds) {
        filter.seriesIds = seriesIds;
        filter.modelIds = modelIds;
        // The same colour rule as the date label, based on whether a series or model selection
        // exists.
        if (seriesIds == null && modelIds == null) {
            filterModelTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
        } else {
            filterModelTv.setTextColor(ContextCompat.getColor(this, R.color.main_color));
        }
        loadIndicators(false);
    }

    @OnClick(R.id.filter_more_layout)
    protected void onClickFilter() {
        if (modelViewBlock.getVisibility() == View.VISIBLE) {
            modelViewBlock.setVisibility(View.GONE);
        }
        if (dateViewBlock.getVisibility() == View.VISIBLE) {
            dateViewBlock.setVisibility(View.GONE);
        }
        // The dialog is built once and reused, and a click while it is showing dismisses it.
        // setFilter hands it the shared filter before each show.
        if (filterDialog == null) {
            filterDialog = new ReportFilterDialog(this) {

                @Override
                protected void onConfirm(ShowroomReportFilter filter) {
                    loadIndicators(false);//填充数据
                    // The label colour reflects whether the dialog's filter has any value set.
                    if (filter != null && !filter.isEmpty()) {//判断是否更多筛选有值
                        filterMoreTv.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color));
                    } else {
                        filterMoreTv.setTextColor(ContextCompat.getColor(getContext(), R.color.important_color));
                    }
                }
            };
            filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
        if (filterDialog.isShowing()) {
            filterDialog.dismiss();
        } else {
            filterDialog.setFilter(filter);
            filterDialog.show();
        }
    }

    @Override
    public void onVisibilityChanged(View view, int visibility) {
        // The arrow points up while the matching panel is visible; both panels report here through
        // the listeners set in onCreate.
        if (view == dateViewBlock) {
            setArrowIcon(dateTv, visibility == View.VISIBLE);
        } else if (view == modelViewBlock) {
            setArrowIcon(filterModelTv, visibility == View.VISIBLE);
        }
    }

    private void setArrowIcon(TextView textView, boolean arrowUp) {
        if (arrowUp) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_black_square, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_black_square, 0);
        }
    }

    @OnClick(R.id.dimension_edit_tv)
    protected void onClickEditDimension() {
        startActivityForResult(new Intent(this, DimensionEditActivity.class), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only once a table exists, meaning a first load has succeeded, and requestCode is
        // not checked. groupGather is reread because the editor may have changed it, and
        // reload=true forces a full table refresh.
        if (resultCode == RESULT_OK) {
            if (adapter != null) {
                groupGather = AppFileUtils.getConfigPreferences(this).getBoolean("showGroupGather", false);
                loadIndicators(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the list published in onCreate so it does not outlive this screen on the shared
        // occasion stack.
        getOccasionStack().removeData("selectedDimensionList");
        super.onDestroy();
    }
}
