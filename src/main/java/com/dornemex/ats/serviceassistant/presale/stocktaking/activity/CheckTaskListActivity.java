/*
 * Shows a paged, pull-to-refresh list of vehicle stocktaking tasks, with a filter panel for task
 * status and time range. onComplete turns the filter choices into statusFilters, startDate and
 * endDate, and reloadData sends these with each page request. A custom range is also kept in the
 * occasion stack so that showInitialData can restore it. The row buttons from CheckTaskAdapter
 * lead to cancelling a task, generating its stocktaking table after an unaudited-bill check, or
 * opening StockTakingDetailActivity. The list refreshes when that detail screen returns a result,
 * and also through the pendingRefresh flag set after a table is generated.
 */
package com.dornemex.ats.serviceassistant.presale.stocktaking.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.general.view.TimeFilterView;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.CheckResultBean;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.StockTakingDetail;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.TaskBean;
import com.dornemex.ats.serviceassistant.presale.registration.view.TimeFilterViewBlock;
import com.dornemex.ats.serviceassistant.presale.stocktaking.adapter.CheckTaskAdapter;
import com.dornemex.ats.serviceassistant.presale.vehicle.adapter.VehicleNameAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 整车盘点任务列表
 */
public class CheckTaskListActivity extends RefreshListActivity implements TimeFilterView.OnResetListener, TimeFilterViewBlock.OnCancelListener, TimeFilterViewBlock.OnCompleteListener {

    /**
     * Keys under which onComplete stores a custom start and end date in the occasion stack;
     * showInitialData reads them back to seed the time filter block.
     */
    public static final String TIME_START_KEY = "KEY_TIME_START_ORDER";
    public static final String TIME_END_KEY = "KEY_TIME_END_ORDER";

    @BindView(R.id.registration_filter_layout)
    protected TimeFilterViewBlock filterDateLayout;
    @BindView(R.id.checked_cb)
    protected CheckBox checkedCb;
    @BindView(R.id.updating_cb)
    protected CheckBox updatingCb;
    @BindView(R.id.filter_status_tv)
    TextView filterStatusTv;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    PullToRefreshListView refreshListView;
    @BindView(R.id.filter_ll)
    LinearLayout filterLl;
    /**
     * Id of the time checkbox chosen in the filter block (today, week, month or custom);
     * updateFilterTags maps it to a tag and onClickFilter hands it back to the block. It stays 0
     * until the first onComplete, and 0 adds no time tag.
     */
    private int timeFilterType;
    /**
     * Labels of the checked status boxes, rebuilt by each onComplete and reused by
     * updateFilterTags as its tag list.
     */
    private List<String> selectedFilterLabels;
    private VehicleNameAdapter filterAdapter;
    /**
     * Status codes to filter by, 4 and/or 5, taken from the two checkboxes in onComplete and sent
     * as JSON by buildStatusFilter.
     */
    private List<Integer> statusFilters = new ArrayList<>();
    /**
     * Merged rows of all loaded pages, taken from pageDataHelper after each successful load; null
     * before the first one.
     */
    private List<TaskBean> taskList;
    private CheckTaskAdapter taskAdapter;
    private static final int DETAIL_REQUEST_CODE = 1;
    private String startDate, endDate;
    /**
     * Set after a stocktaking table is generated and its detail screen opened, so that the next
     * activity result refreshes the list even when it is not RESULT_OK.
     */
    private boolean pendingRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_check_task_list);
        ButterKnife.bind(this);
        // The activity itself handles complete, cancel and reset from the time filter block.
        filterDateLayout.setOnCompleteListener(this);
        filterDateLayout.setOnCancelListener(this);
        filterDateLayout.setOnResetListener(this);
        filterDateLayout.setCloseOnTouchOutside(true);
        filterDateLayout.setOutsideColor(0x22000000);
        bindRefreshView(refreshListView);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle("整车盘点任务");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Creates the adapter before any data arrives, while taskList is still null, so that the
        // list has it attached; startRefreshing then triggers the first page load.
        updateTaskAdapter();
        startRefreshing();

        // Restores the custom range last saved by onComplete; both values are null if none was
        // saved.
        filterDateLayout.setDiyDefaultTimeRange((String) getOccasionStack().get(TIME_START_KEY),
                (String) getOccasionStack().get(TIME_END_KEY));

        return true;
    }


    public void onRetry() {
        reloadData();
    }

    @Override
    protected void onRefreshRequested() {
        // Resets pageDataHelper first, because reloadData picks its page from the helper's state.
        pageDataHelper.reset();
        reloadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean reloadData() {
        // Uses the helper's next page, or the first page when getNextPage returns null; the page
        // is captured as final so the callback hands the same page to showRefreshedData.
        final PageLoader.Page currentPage = pageDataHelper.getNextPage() == null ? pageDataHelper.firstPage() : pageDataHelper.getNextPage();

        // Every request carries the current status filter and date range, so a filter change takes
        // effect only after a reload.
        getApiService().getCheckTaskList(buildStatusFilter(), startDate, endDate, currentPage.offset, currentPage.limit, new DecoratorResponseListener<List<TaskBean>>(this) {

            @Override
            protected void onSucceed(List<TaskBean> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);

                showRefreshedData(currentPage, data);

                // The helper holds the merged rows of every loaded page, so taskList is replaced
                // rather than appended to.
                taskList = pageDataHelper.getItems();
                updateTaskAdapter();
                updateEmptyStatus(taskList);
            }

            @Override
            protected void showError(int code, String msg) {
                super.showError(code, msg);

                // Ends the refresh indicator on failure; the retry view appears only when nothing
                // has loaded yet, so a failed later page keeps the rows already on screen.
                finishRefresh();
                if (StringUtils.isEmpty(taskList)) {
                    getStatusViewHelper().showRetry(CheckTaskListActivity.this);
                }
            }
        });

        return super.reloadData();
    }

    /**
     * Returns the status codes as a JSON array when there are one to three of them, e.g. [4] or
     * [4,5]; for a null or empty list it returns null instead.
     */
    private String buildStatusFilter() {
        if (statusFilters != null && statusFilters.size() > 0 && statusFilters.size() < 4) {
            return JsonUtils.toJson(statusFilters);
        }
        return null;
    }

    private void updateTaskAdapter() {
        // The adapter is built once with the row-button callbacks; later calls only swap its data
        // and notify.
        if (taskAdapter == null) {
            taskAdapter = new CheckTaskAdapter(this, taskList) {
                @Override
                protected void onLeftClick(final TaskBean item) {
                    CommonDialogBuilder dialog = new CommonDialogBuilder(CheckTaskListActivity.this);
                    dialog.setCancelable(false);
                    dialog.setTitle("取消盘点");
                    dialog.setMessage("是否取消盘点？请确认").setNegativeButton(getString(R.string.no), null);
                    dialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelStocktaking(item.taskId);
                        }
                    });
                    dialog.create().show();
                }

                @Override
                protected void onRightClick(final TaskBean item) {
                    // A status 4 row gets a confirmation dialog; the button that has a listener
                    // starts the unaudited-bill check and generation. Any other status opens the
                    // task's detail screen.
                    if (4 == item.status) {
                        CommonDialogBuilder dialog = new CommonDialogBuilder(CheckTaskListActivity.this);
                        dialog.setCancelable(false);
                        dialog.setTitle("生成盘点表");
                        dialog.setMessage("是否生成盘点表？请确认").setNegativeButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                confirmAndGenerate(item);
                            }
                        });
                        dialog.setPositiveButton(getString(R.string.no), null);
                        dialog.create().show();
                    } else {
                        openStocktakingDetail(item.taskId);
                    }
                }
            };
            listView.setAdapter(taskAdapter);
        } else {
            taskAdapter.setData(taskList);
            taskAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the detail screen for a result so that onActivityResult can refresh the list when it
     * comes back.
     */
    private void openStocktakingDetail(String taskId) {
        Intent intent = new Intent(this, StockTakingDetailActivity.class);
        intent.putExtra("taskId", taskId);
        startActivityForResult(intent, DETAIL_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the detail screen refreshes directly; otherwise a refresh still happens
        // once if a table was just generated.
        if (resultCode == RESULT_OK && DETAIL_REQUEST_CODE == requestCode) {
            startRefreshing();
        } else if (pendingRefresh) {
            pendingRefresh = false;
            startRefreshing();
        }
    }


    /**
     * 确认是否生成盘点表
     */
    private void confirmAndGenerate(final TaskBean item) {
        // A null item is ignored, and no request is sent.
        if (item == null) {
            return;
        }

        getLoadingManager().show();
        // Checks audit bills for the task's org unit. When isExist is "0" the user must confirm
        // before generation; any other value generates right away.
        getApiService().checkAuditBill(item.orgunit, new DecoratorResponseListener<CheckResultBean>(CheckTaskListActivity.this) {
            @Override
            protected void onSucceed(CheckResultBean data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);

                if ("0".equals(data.isExist)) {
                    CommonDialogBuilder dialog = new CommonDialogBuilder(CheckTaskListActivity.this);
                    dialog.setCancelable(false);
                    dialog.setMessage("存在未审核的相关单据，是否继续生成？").setNegativeButton(getString(R.string.continue_to), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            createStocktakingTable(item.taskId);
                        }
                    });
                    dialog.setPositiveButton(getString(R.string.no), null);
                    dialog.create().show();
                } else {
                    createStocktakingTable(item.taskId);
                }
            }
        });
    }

    /**
     * 生成盘点表
     */
    private void createStocktakingTable(final String taskId) {
        // Generates the table for the task id; on success the detail screen opens and
        // pendingRefresh is set, so the list refreshes when that screen closes.
        getLoadingManager().show();
        getApiService().createAutoCountingTable(taskId, new DecoratorResponseListener<StockTakingDetail>(CheckTaskListActivity.this) {
            @Override
            protected void onSucceed(StockTakingDetail data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);

                ToastUtils.show(CheckTaskListActivity.this, "已生成盘点表");

                openStocktakingDetail(taskId);
                // Set after starting the detail activity; it is read only in onActivityResult,
                // which runs later.
                pendingRefresh = true;
            }
        });
    }

    /**
     * 取消盘点
     */
    private void cancelStocktaking(String taskId) {
        getLoadingManager().show();
        getApiService().cancelAutoCounting(taskId, new BaseResponseListener<RE.Common>(CheckTaskListActivity.this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);

                ToastUtils.show(CheckTaskListActivity.this, "已取消");

                // Reloads the list after a successful cancel so that the task's new state appears.
                startRefreshing();
            }
        });
    }


    private void updateFilterTags() {
        // Status labels are used only when there are one to three of them. In that case tagSet is
        // selectedFilterLabels itself, so the time tag is appended into that field's list;
        // onComplete creates a fresh list before each call.
        List<String> tagSet =
                (selectedFilterLabels != null && selectedFilterLabels.size() > 0 && selectedFilterLabels.size() < 4)
                        ? selectedFilterLabels : null;

        if (null == tagSet) {
            tagSet = new ArrayList<>();
        }

        // Adds one time tag for the chosen checkbox id, e.g. today gives "今日". A custom range
        // gives start and end reformatted to yyyy-MM-dd and joined by " 至 ". An unset type (0)
        // adds nothing.
        switch (timeFilterType) {
            case R.id.time_today_cb:
                tagSet.add("今日");
                break;
            case R.id.time_week_cb:
                tagSet.add("近一周");
                break;
            case R.id.time_month_cb:
                tagSet.add("近一个月");
                break;
            case R.id.time_diy_cb:
                tagSet.add(StringUtils.join(" 至 ", DateTimeUtils.convertDateTimeFormat(startDate, "yyyy-MM-dd"),
                        DateTimeUtils.convertDateTimeFormat(endDate, "yyyy-MM-dd")));
                break;
        }


        // The first call creates the adapter and layout manager; later calls only swap the tag
        // list.
        if (null == filterAdapter) {
            filterAdapter = new VehicleNameAdapter(this, R.layout.item_vehicle_condition, tagSet);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            // The filter tags are laid out horizontally.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(filterAdapter);
        } else {
            filterAdapter.setData(tagSet);
            filterAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.filter_status_tv)
    protected void onClickFilter() {
        // Toggles the filter panel and flips the arrow icon to match.
        int visibility = filterLl.getVisibility();
        if (visibility == View.VISIBLE) {
            filterLl.setVisibility(View.GONE);
            filterStatusTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.filter_gray, 0, R.drawable.arrow_down_click, 0);
        } else {
            filterStatusTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.filter_gray, 0, R.drawable.arrow_up_click, 0);
            filterLl.setVisibility(View.VISIBLE);

            // On opening, the time block is shown and set to the last applied type so that it
            // reflects the current filter.
            if (filterDateLayout.getVisibility() != View.VISIBLE) {
                filterDateLayout.getContentView();
                filterDateLayout.setVisibility(View.VISIBLE);
                filterDateLayout.setType(timeFilterType);
            }

            // With exactly one status in effect, only its box is checked, e.g. [5] checks
            // updatingCb alone; with none or both, both boxes are checked. The boxes are rebuilt
            // from statusFilters on each open, so unapplied changes from a cancelled session are
            // discarded.
            if (statusFilters.size() > 0 && statusFilters.size() < 2) {
                checkedCb.setChecked(false);
                updatingCb.setChecked(false);

                for (int i = 0; i < statusFilters.size(); i++) {
                    switch (statusFilters.get(i)) {
                        case 4:
                            checkedCb.setChecked(true);
                            break;
                        case 5:
                            updatingCb.setChecked(true);
                            break;
                    }
                }
            } else {
                checkedCb.setChecked(true);
                updatingCb.setChecked(true);
            }
        }
    }

    @Override
    public void onComplete(int type, String start, String end) {
        // Applies the filter. It stores the time type and range, saves a custom range for
        // showInitialData, clears the current rows and hides the panel. It then rebuilds the
        // status codes and labels from the checkboxes, reloads, and redraws the tags.
        this.timeFilterType = type;

        this.startDate = start;
        this.endDate = end;
        // Only a custom range is saved to the occasion stack; preset ranges are not.
        if (type == R.id.time_diy_cb) {
            getOccasionStack().put(TIME_START_KEY, start);
            getOccasionStack().put(TIME_END_KEY, end);
        }

        if (taskAdapter != null) {
            // Clears the shown rows so that old results do not appear under the new filter while
            // reloading.
            taskAdapter.clear();
        }

        filterLl.setVisibility(View.GONE);
        this.selectedFilterLabels = new ArrayList<>();

        // If both boxes are unchecked, statusFilters stays empty, and buildStatusFilter turns that
        // into null.
        statusFilters.clear();
        if (checkedCb.isChecked()) {
            statusFilters.add(4);
            selectedFilterLabels.add("已审核");
        }
        if (updatingCb.isChecked()) {
            statusFilters.add(5);
            selectedFilterLabels.add("已生成盘点表");
        }

        // Hides any retry view before the new load starts.
        getStatusViewHelper().hide();
        startRefreshing();

        updateFilterTags();

        filterStatusTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.filter_gray, 0, R.drawable.arrow_down_click, 0);
    }


    @Override
    public void onCancel() {
        // Closes the panel without applying anything; onClickFilter rebuilds the checkboxes from
        // statusFilters on the next open.
        filterStatusTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.filter_gray, 0, R.drawable.arrow_down_click, 0);
        filterLl.setVisibility(View.GONE);
    }

    @Override
    public void onReset() {
        // Reset only rechecks both status boxes; nothing is applied until onComplete.
        checkedCb.setChecked(true);
        updatingCb.setChecked(true);
    }

}
