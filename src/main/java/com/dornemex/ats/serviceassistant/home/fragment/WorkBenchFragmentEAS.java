/*
 * Drives a work-bench home screen: the initial auto-refresh calls reloadData, which fetches one
 * work-bench entry and then starts independent requests for tasks and, when their panels are
 * shown, the car-sale and after-sale reports. The entry and the two reports are kept in fields so
 * that showCarSale and showAfterSale can redraw from them without a new request whenever a switch
 * changes or a response arrives, in whatever order the responses come back. Every asynchronous
 * callback first checks isUnavailable, because it may run after the view was unbound. The scan
 * button chains QR scanning and plate photography through onActivityResult request codes, and each
 * result screen can restart its own loop.
 */
package com.dornemex.ats.serviceassistant.home.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.click.ResultCallback;
import com.dornemex.ats.serviceassistant.common.dialog.ListDialog;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.plate.logic.FunctionStatisticsReporter;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.CameraUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StatusBarUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.CircleImageView;
import com.dornemex.ats.serviceassistant.common.view.widgets.Indicator;
import com.dornemex.ats.serviceassistant.common.view.widgets.NoDataOrNetView;
import com.dornemex.ats.serviceassistant.entity.FunctionStatistics;
import com.dornemex.ats.serviceassistant.entity.PlateBean;
import com.dornemex.ats.serviceassistant.general.activity.PlateRecognizeHelper;
import com.dornemex.ats.serviceassistant.home.activity.RecognizeResultActivity;
import com.dornemex.ats.serviceassistant.home.activity.ScanResultActivity;
import com.dornemex.ats.serviceassistant.home.adapter.ShortcutAdapter;
import com.dornemex.ats.serviceassistant.home.adapter.WorkbenchPagerAdapter;
import com.dornemex.ats.serviceassistant.home.dao.WorkAppDao;
import com.dornemex.ats.serviceassistant.home.dialog.WorkAppDialog;
import com.dornemex.ats.serviceassistant.home.entity.CheckLicenseResult;
import com.dornemex.ats.serviceassistant.home.entity.Shortcut;
import com.dornemex.ats.serviceassistant.home.entity.Task;
import com.dornemex.ats.serviceassistant.home.entity.TodayAfterSale;
import com.dornemex.ats.serviceassistant.home.entity.TodayCarSale;
import com.dornemex.ats.serviceassistant.home.entity.WorkApp;
import com.dornemex.ats.serviceassistant.home.entity.WorkBenchBaseEntry;
import com.dornemex.ats.serviceassistant.home.workapp.AppNavigator;
import com.dornemex.ats.serviceassistant.home.workapp.WorkAppUtils;
import com.dornemex.ats.serviceassistant.mine.activity.MyCardActivity;
import com.dornemex.ats.serviceassistant.presale.carsale.view.PopupHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zbar.activity.WorkBenchScanActivity;

import java.io.File;
import java.util.List;

/**
 * 工作台（EAS 正式环境，EAS 版本 2.5.1 及以上）：常用应用、我的任务、今日整车销售与售后维修统计。
 * The sale and repair panels show company-wide or personal figures according to the permission
 * flags of the work-bench entry; with both permissions the radio switch picks between them.
 */
public class WorkBenchFragmentEAS extends AssistantFragment {

    /**
     * Request codes that onActivityResult switches on; an app opened with REQUEST_CODE_APP makes
     * the grid redraw when it returns with RESULT_OK.
     */
    private static final int REQUEST_CODE_APP = 10;
    private static final int REQUEST_CODE_SCAN = 21;
    private static final int REQUEST_CODE_SCAN_RESULT = 22;
    private static final int REQUEST_CODE_PHOTO = 23;
    private static final int REQUEST_CODE_RECOGNIZE_RESULT = 24;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.icon_iv)
    CircleImageView iconIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.scan_iv)
    ImageView scanIv;
    @BindView(R.id.add_iv)
    ImageView addIv;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    Indicator indicator;
    @BindView(R.id.common_application_no_data_view)
    NoDataOrNetView commonApplicationNoDataView;
    @BindView(R.id.task_recycleView)
    RecyclerView taskRecycleView;
    @BindView(R.id.my_task_rl)
    RelativeLayout myTaskRl;
    @BindView(R.id.my_task_no_data_view)
    NoDataOrNetView myTaskNoDataView;
    @BindView(R.id.car_sale_personal_tv)
    TextView carSalePersonalTv;
    @BindView(R.id.all_rb)
    RadioButton allRb;
    @BindView(R.id.personal_rb)
    RadioButton personalRb;
    @BindView(R.id.car_sale_switch_rg)
    RadioGroup carSaleSwitchRg;
    @BindView(R.id.oppotunity_num_tv)
    TextView oppotunityNumTv;
    @BindView(R.id.intent_customer_number_tv)
    TextView intentCustomerNumberTv;
    @BindView(R.id.order_num_tv)
    TextView orderNumTv;
    @BindView(R.id.car_sale_content_ll)
    LinearLayout carSaleContentLl;
    @BindView(R.id.car_sale_no_data_view)
    NoDataOrNetView carSaleNoDataView;
    @BindView(R.id.car_sale_rl)
    RelativeLayout carSaleRl;
    @BindView(R.id.after_sale_personal_tv)
    TextView afterSalePersonalTv;
    @BindView(R.id.after_sale_switch_rg)
    RadioGroup afterSaleSwitchRg;
    @BindView(R.id.after_sale_all_rb)
    RadioButton afterSaleAllRb;
    @BindView(R.id.after_sale_personal_rb)
    RadioButton afterSalePersonalRb;
    @BindView(R.id.car_num_tv)
    TextView carNumTv;
    @BindView(R.id.settlement_number_tv)
    TextView settlementNumberTv;
    @BindView(R.id.settlement_amount_tv)
    TextView settlementAmountTv;
    @BindView(R.id.after_sale_content_ll)
    LinearLayout afterSaleContentLl;
    @BindView(R.id.after_sale_no_data_view)
    NoDataOrNetView afterSaleNoDataView;
    @BindView(R.id.after_sale_rl)
    RelativeLayout afterSaleRl;

    /**
     * Non-null only between onCreateView and onDestroyView; isUnavailable treats null as "views
     * are unbound".
     */
    private Unbinder unbinder;

    /**
     * Starts true, so every resume after the first successful load reloads the data until the host
     * passes false.
     */
    private boolean needsRefresh = true;
    /**
     * Stays true until the first successful reloadData, so the first onResume does not duplicate
     * the request started by autoRefresh. After a failed first load it is still true, so only a
     * pull or the retry view reloads.
     */
    private boolean firstLoad = true;

    /**
     * The last entry that loaded successfully, or null before that; a failed reload keeps the old
     * one. The show methods and the shortcut popup read permissions and lists from it.
     */
    private WorkBenchBaseEntry workBenchEntry;
    /**
     * Apps bound to the pager; null after a failed reload, which empties the grid.
     */
    private List<WorkApp> commonApps;
    private WorkbenchPagerAdapter appAdapter;
    private TaskAdapter taskAdapter;
    /**
     * Created on the first marketing tap, reused afterwards, and dismissed in onDestroy.
     */
    private WorkAppDialog marketingDialog;

    /**
     * Last reports received; null before the first response or after a failed one, which makes the
     * matching panel show its no-data view.
     */
    private TodayCarSale todayCarSale;
    private TodayAfterSale todayAfterSale;

    /**
     * Target for the camera output; replaced by the path the camera screen returns before
     * recognition starts.
     */
    private File plateImageFile;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_workbench_eas;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView, which inflates the layout; the unbinder also
        // serves as the "views are live" marker.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public boolean initViews() {
        StatusBarUtils.adjustTitleBar(getActivity(), 0, titleRl);

        // The refresh started here reaches reloadData through the listener registered next, and it
        // is the only path of the initial load.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadData();
            }
        });

        taskRecycleView.setLayoutManager(new LinearLayoutManager(hostContext, LinearLayoutManager.VERTICAL, false));
        // Turning off nested scrolling lets the list scroll with its scrolling parent instead of
        // on its own.
        taskRecycleView.setNestedScrollingEnabled(false);

        // A switch change only re-renders from the cached report, and showsPersonal reads the
        // checked state; no request is made.
        carSaleSwitchRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showCarSale();
            }
        });
        afterSaleSwitchRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showAfterSale();
            }
        });
        return true;
    }

    /**
     * Set by the host when the work bench should reload the next time it is shown.
     */
    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    /**
     * Issues one request; all the other panel requests start only from its success callback.
     * Always returns true.
     */
    public boolean reloadData() {
        getApiService().getNewReportData(new DecoratorResponseListener<WorkBenchBaseEntry>(this) {
            @Override
            protected void onSucceed(WorkBenchBaseEntry result, boolean cached, boolean isCachedLatest, Object extra) {
                super.onSucceed(result, cached, isCachedLatest, extra);
                // The response can arrive after the fragment was detached or its views unbound;
                // touching views then would fail.
                if (isUnavailable()) {
                    return;
                }
                refreshLayout.finishRefresh(0);
                commonApplicationNoDataView.setVisibility(View.GONE);
                workBenchEntry = result;

                // Chooses the apps: non-empty common apps first, otherwise a prefix of the work
                // apps. With 10 work apps, 10 is not below 8, so subList(0, 7) keeps indices 0 to
                // 6; with exactly 7, the whole list is used. subList returns a view backed by the
                // entry's list.
                if (result.commonAppList != null && !result.commonAppList.isEmpty()) {
                    commonApps = result.commonAppList;
                } else if (result.workAppList != null && !result.workAppList.isEmpty()) {
                    // Without common apps the first seven work apps are shown.
                    commonApps = result.workAppList.size() < 8 ? result.workAppList : result.workAppList.subList(0, 7);
                } else {
                    commonApps = null;
                }
                // Only apps known to this version and allowed for the EAS version are shown.
                commonApps = WorkAppUtils.filterAvailableApps(hostContext, commonApps);
                refreshAppGrid();

                // The add button shows only when the entry has at least one shortcut in
                // allShortcutList.
                addIv.setVisibility(result.allShortcutList != null && !result.allShortcutList.isEmpty() ? View.VISIBLE : View.GONE);

                carSaleRl.setVisibility(result.isShowCarSale() ? View.VISIBLE : View.GONE);
                afterSaleRl.setVisibility(result.isShowAfterSale() ? View.VISIBLE : View.GONE);
                // Permissions are applied before the reports load, so the default "all" check is
                // already in place when showCarSale first picks a half. The check can fire the
                // group's listener, which then draws from the old report.
                applyPermission(result.getCarSalePermission(), carSaleSwitchRg, carSalePersonalTv, allRb);
                applyPermission(result.getAfterSalePermission(), afterSaleSwitchRg, afterSalePersonalTv, afterSaleAllRb);

                // The requests below run concurrently and each callback draws only its own panel;
                // report requests are skipped for hidden panels, so their old data stays cached.
                loadTasks();
                if (result.isShowCarSale()) {
                    loadCarSale();
                }
                if (result.isShowAfterSale()) {
                    loadAfterSale();
                }
                // Cleared only on success, which enables the reloads on later resumes.
                firstLoad = false;
            }

            @Override
            protected void showError(int errorCode, String errorMsg) {
                super.showError(errorCode, errorMsg);
                if (isUnavailable()) {
                    return;
                }
                // Marks the refresh as failed. The grid is emptied and replaced by a retry view;
                // workBenchEntry, the tasks and the reports keep their previous values.
                refreshLayout.finishRefresh(false);
                commonApps = null;
                refreshAppGrid();
                commonApplicationNoDataView.setVisibility(View.VISIBLE);
                // Retry hides the view and calls reloadData directly, so no refresh animation is
                // shown while it runs.
                commonApplicationNoDataView.setNoNet(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonApplicationNoDataView.setVisibility(View.GONE);
                        reloadData();
                    }
                });
            }
        });
        return true;
    }

    /**
     * ALL_ORG shows the switch (company-wide checked first), PERSONAL shows the "personal" label,
     * and ORG shows neither.
     */
    private void applyPermission(int permission, RadioGroup switchGroup, TextView personalLabel, RadioButton allButton) {
        // ALL_ORG checks the "all" button only when nothing in the group is checked, so the user's
        // earlier choice survives reloads.
        switch (permission) {
            case WorkBenchBaseEntry.ALL_ORG:
                switchGroup.setVisibility(View.VISIBLE);
                personalLabel.setVisibility(View.GONE);
                if (switchGroup.getCheckedRadioButtonId() == -1) {
                    allButton.setChecked(true);
                }
                break;
            case WorkBenchBaseEntry.PERSONAL:
                switchGroup.setVisibility(View.GONE);
                personalLabel.setVisibility(View.VISIBLE);
                break;
            default:
                switchGroup.setVisibility(View.GONE);
                personalLabel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * True for PERSONAL, or for ALL_ORG while the personal button is checked. For example, ALL_ORG
     * with "all" checked gives false, and so does any other permission value, which selects the
     * allorgunit figures.
     */
    private boolean showsPersonal(int permission, RadioButton personalButton) {
        return permission == WorkBenchBaseEntry.PERSONAL
                || (permission == WorkBenchBaseEntry.ALL_ORG && personalButton.isChecked());
    }

    private void loadTasks() {
        getApiService().queryMyTaskCount(new DecoratorResponseListener<List<Task>>(this) {
            @Override
            protected void onSucceed(List<Task> result, boolean cached, boolean isCachedLatest, Object extra) {
                super.onSucceed(result, cached, isCachedLatest, extra);
                if (isUnavailable()) {
                    return;
                }
                showTasks(result);
            }

            @Override
            protected void showError(int errorCode, String errorMsg) {
                super.showError(errorCode, errorMsg);
                if (isUnavailable()) {
                    return;
                }
                showTasks(null);
            }
        });
    }

    /**
     * A null or empty list shows the no-data view. The adapter is created once and reused, and its
     * list is replaced by reference followed by a full rebind.
     */
    private void showTasks(List<Task> tasks) {
        boolean empty = tasks == null || tasks.isEmpty();
        myTaskNoDataView.setVisibility(empty ? View.VISIBLE : View.GONE);
        taskRecycleView.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (taskAdapter == null) {
            taskAdapter = new TaskAdapter();
            taskRecycleView.setAdapter(taskAdapter);
        }
        taskAdapter.tasks = tasks;
        taskAdapter.notifyDataSetChanged();
    }

    private void loadCarSale() {
        getApiService().getSaleOrderReport(new DecoratorResponseListener<TodayCarSale>(this) {
            @Override
            protected void onSucceed(TodayCarSale result, boolean cached, boolean isCachedLatest, Object extra) {
                super.onSucceed(result, cached, isCachedLatest, extra);
                if (isUnavailable()) {
                    return;
                }
                todayCarSale = result;
                showCarSale();
            }

            @Override
            protected void showError(int errorCode, String errorMsg) {
                super.showError(errorCode, errorMsg);
                if (isUnavailable()) {
                    return;
                }
                todayCarSale = null;
                showCarSale();
            }
        });
    }

    private void showCarSale() {
        // Returns until an entry has loaded, because the permission comes from it; a radio change
        // before that draws nothing.
        if (workBenchEntry == null) {
            return;
        }
        TodayCarSale.CarSaleData data = null;
        // data stays null when no report exists or when the chosen half of the report is null;
        // both cases show the no-data view.
        if (todayCarSale != null) {
            data = showsPersonal(workBenchEntry.getCarSalePermission(), personalRb)
                    ? todayCarSale.personal : todayCarSale.allorgunit;
        }
        carSaleContentLl.setVisibility(data == null ? View.GONE : View.VISIBLE);
        carSaleNoDataView.setVisibility(data == null ? View.VISIBLE : View.GONE);
        if (data != null) {
            // Counts are shown as plain decimal text, for example 12 opportunities as "12".
            oppotunityNumTv.setText(String.valueOf(data.opportunityCount));
            intentCustomerNumberTv.setText(String.valueOf(data.intentCustomerCount));
            orderNumTv.setText(String.valueOf(data.monthOrderCount));
        }
    }

    private void loadAfterSale() {
        getApiService().getAfterSaleRepairReport(new DecoratorResponseListener<TodayAfterSale>(this) {
            @Override
            protected void onSucceed(TodayAfterSale result, boolean cached, boolean isCachedLatest, Object extra) {
                super.onSucceed(result, cached, isCachedLatest, extra);
                if (isUnavailable()) {
                    return;
                }
                todayAfterSale = result;
                showAfterSale();
            }

            @Override
            protected void showError(int errorCode, String errorMsg) {
                super.showError(errorCode, errorMsg);
                if (isUnavailable()) {
                    return;
                }
                todayAfterSale = null;
                showAfterSale();
            }
        });
    }

    private void showAfterSale() {
        // Same rules as showCarSale, applied to the after-sale permission, switch and report.
        if (workBenchEntry == null) {
            return;
        }
        TodayAfterSale.AfterSaleData data = null;
        if (todayAfterSale != null) {
            data = showsPersonal(workBenchEntry.getAfterSalePermission(), afterSalePersonalRb)
                    ? todayAfterSale.personal : todayAfterSale.allorgunit;
        }
        afterSaleContentLl.setVisibility(data == null ? View.GONE : View.VISIBLE);
        afterSaleNoDataView.setVisibility(data == null ? View.VISIBLE : View.GONE);
        if (data != null) {
            carNumTv.setText(String.valueOf(data.repairwocount));
            settlementNumberTv.setText(String.valueOf(data.settleCount));
            // The amount is shown with String.valueOf, so no currency or digit formatting is
            // applied.
            settlementAmountTv.setText(String.valueOf(data.settleAmount));
        }
    }

    private void refreshAppGrid() {
        // Saves the current page first: setting the adapter again puts the pager back on its first
        // page, and the saved index is restored at the end.
        indicator.setViewPager(viewPager);
        int item = viewPager.getCurrentItem();
        if (appAdapter == null) {
            appAdapter = new WorkbenchPagerAdapter(hostContext);
            appAdapter.setOnItemClickListener(new ItemClickListener<WorkApp>() {
                @Override
                public void onItemClick(View view, WorkApp workApp, int position) {
                    openWorkApp(workApp);
                }
            });
        }
        // Pages hold 8 apps, rounded up: 9 apps give (9 + 7) / 8 = 2 pages and a visible
        // indicator; 8 give 1 page and a hidden indicator. With no apps, the indicator keeps its
        // previous count and visibility.
        if (commonApps != null && !commonApps.isEmpty()) {
            int pages = (commonApps.size() + 7) / 8;
            indicator.setCount(pages);
            indicator.setVisibility(pages > 1 ? View.VISIBLE : View.GONE);
        }
        appAdapter.setApps(commonApps);
        appAdapter.notifyDataSetChanged();
        // The adapter is set again on every call so that the pager rebuilds its pages from the new
        // list.
        viewPager.setAdapter(appAdapter);
        viewPager.setCurrentItem(item);
    }

    private void openWorkApp(WorkApp workApp) {
        // Marketing only shows the dialog; it neither clears the unread flag nor reports
        // statistics.
        if ("marketing".equals(workApp.number)) {
            if (marketingDialog == null) {
                marketingDialog = new WorkAppDialog(hostContext, R.style.AlertDialogStyle);
            }
            marketingDialog.show();
            return;
        }
        // Clears the unread flag both in memory and in the WorkAppDao store, except for the
        // ALL_NUMBER entry.
        if (workApp.unread && !WorkApp.ALL_NUMBER.equals(workApp.number)) {
            workApp.unread = false;
            new WorkAppDao(hostContext).updateUnread(workApp, false);
        }
        if ("autocounting".equals(workApp.number)) {
            checkLicenseThenOpen(workApp);
        } else {
            AppNavigator.startAppFromFragment(this, workApp, REQUEST_CODE_APP);
        }
        // Reported for every tap that is not marketing, right after the launch or licence check
        // starts and whatever the licence result is.
        new FunctionStatisticsReporter(hostContext)
                .reportStatistics(new FunctionStatistics(workApp.number, "工作台", "应用入口"));
    }

    private void checkLicenseThenOpen(final WorkApp workApp) {
        // Failures fall through to the listener's default handling, because showError is not
        // overridden here.
        getDataManager().showLoading();
        getApiService().checkLicense("0", new DecoratorResponseListener<CheckLicenseResult>(this) {
            @Override
            protected void onSucceed(CheckLicenseResult result, boolean cached, boolean isCachedLatest, Object extra) {
                super.onSucceed(result, cached, isCachedLatest, extra);
                // Only hasLicense "1" opens the app; anything else shows the server's message.
                if ("1".equals(result.hasLicense)) {
                    AppNavigator.startAppFromFragment(WorkBenchFragmentEAS.this, workApp, REQUEST_CODE_APP);
                } else {
                    ToastUtils.show(getContext(), result.msg);
                }
            }
        });
    }

    /**
     * Opens the configured work app with the given number, if this version has it.
     */
    private void openAppByNumber(String number) {
        // Linear search for the first applet whose number matches; nothing happens when the list
        // is null or has no match. Request code 0 means the return does not redraw the grid, and
        // unread and statistics are not touched.
        List<WorkApp> applets = WorkAppUtils.getApplets(hostContext);
        if (applets == null) {
            return;
        }
        for (WorkApp app : applets) {
            if (number.equals(app.number)) {
                AppNavigator.startAppFromFragment(this, app, 0);
                return;
            }
        }
    }

    private boolean isUnavailable() {
        // True when the fragment is detached, has no context or has its views unbound; async
        // callbacks use it to drop late results.
        return !isAdded() || getContext() == null || unbinder == null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume, which autoRefresh already covers.
        if (!firstLoad && needsRefresh) {
            reloadData();
        }
        // Avatar and name are read from AppPrefs on each resume, so changes made on other screens
        // appear here; the placeholder shows while the image loads.
        Glide.with(hostContext)
                .load(AppPrefs.getAvatarUrl(hostContext, false))
                .dontAnimate()
                .placeholder(R.drawable.default_user_icon)
                .into(iconIv);
        nameTv.setText(AppPrefs.getPersonName());
    }

    @OnClick(R.id.icon_iv)
    public void onIconIvClicked() {
        hostContext.startActivity(new Intent(hostContext, MyCardActivity.class));
    }

    /**
     * Offers the QR scan of a customer code and the photo recognition of a plate; both end on the
     * matching result screen.
     */
    @OnClick(R.id.scan_iv)
    public void onScanIvClicked() {
        ListDialog dialog = new ListDialog(hostContext);
        dialog.setItems(new String[]{"扫一扫", "拍照识别"});
        dialog.setItemListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 starts the scanner; any other index starts the plate photo.
                if (which == 0) {
                    startScan();
                } else {
                    startPhoto();
                }
            }
        });
        dialog.show();
    }

    private void startScan() {
        startActivityForResult(new Intent(hostContext, WorkBenchScanActivity.class), REQUEST_CODE_SCAN);
    }

    private void startPhoto() {
        // The camera starts only when the permission check passes. The temporary file has a fixed
        // name in the cache directory, so each photo overwrites the previous one.
        if (AppFileUtils.checkPlateRecognizePermission(hostContext)) {
            plateImageFile = new File(AppFileUtils.getServiceCacheDir(hostContext), CameraUtils.TEMP_FILE_NAME);
            CameraUtils.startCameraActivity(this, plateImageFile, REQUEST_CODE_PHOTO);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results of every request code are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SCAN:
                if (data != null) {
                    // The scanner returns the code under "resultData"; the result screen reads it
                    // under its own EXTRA_RESULT key.
                    Intent intent = new Intent(hostContext, ScanResultActivity.class);
                    intent.putExtra(ScanResultActivity.EXTRA_RESULT, data.getStringExtra("resultData"));
                    startActivityForResult(intent, REQUEST_CODE_SCAN_RESULT);
                }
                break;
            case REQUEST_CODE_SCAN_RESULT:
                // The result screen closes with RESULT_OK when the user asks to scan again.
                startScan();
                break;
            // The camera screen returns the image path under "imgagefilePath"; recognition runs
            // only when the path is non-null and the file exists.
            case REQUEST_CODE_PHOTO:
                if (data != null) {
                    String path = data.getStringExtra("imgagefilePath");
                    if (path != null && new File(path).exists()) {
                        plateImageFile = new File(path);
                        recognizePlate();
                    }
                }
                break;
            // A RESULT_OK from the plate result screen starts another photo, looping like the scan
            // flow.
            case REQUEST_CODE_RECOGNIZE_RESULT:
                startPhoto();
                break;
            case REQUEST_CODE_APP:
                // Redraws the grid from commonApps without a request, so changes made to those
                // WorkApp objects, such as a cleared unread flag, are bound again.
                refreshAppGrid();
                break;
        }
    }

    private void recognizePlate() {
        getDataManager().show(getString(R.string.plate_recognizing));
        PlateRecognizeHelper.recognizePlate(hostContext, plateImageFile.getAbsolutePath(), new ResultCallback<PlateBean>() {
            @Override
            public void onResult(PlateBean result) {
                // The loading view is hidden before any other step, and postOcrRequest(1) is sent
                // for every result, including failed recognitions. The onError path sends nothing.
                getDataManager().hideLoading();
                getApiService().postOcrRequest(1);
                // A number needs at least three characters: a two-character result such as "A1"
                // gives length 2, which is not above 2, so only the error toast appears.
                if (result == null || result.number == null || result.number.length() <= 2) {
                    ToastUtils.show(getContext(), R.string.plate_recognize_error);
                    return;
                }
                Intent intent = new Intent(hostContext, RecognizeResultActivity.class);
                intent.putExtra(RecognizeResultActivity.EXTRA_RESULT, result.number);
                startActivityForResult(intent, REQUEST_CODE_RECOGNIZE_RESULT);
            }

            @Override
            public void onError(String msg) {
                getDataManager().hideLoading();
                ToastUtils.show(getContext(), R.string.plate_recognize_error);
            }
        });
    }

    /**
     * EAS opens the native add or edit screen of a shortcut.
     */
    @OnClick(R.id.add_iv)
    public void onAddIvClicked() {
        // Uses the common shortcuts when there are any, otherwise the first five of all shortcuts:
        // with 8 shortcuts, subList(0, 5) keeps 5, while 5 or fewer are used whole.
        List<Shortcut> shortcutList = null;
        if (workBenchEntry != null) {
            if (workBenchEntry.commonShortcutList == null || workBenchEntry.commonShortcutList.isEmpty()) {
                if (workBenchEntry.allShortcutList != null) {
                    shortcutList = workBenchEntry.allShortcutList.size() < 6
                            ? workBenchEntry.allShortcutList : workBenchEntry.allShortcutList.subList(0, 5);
                }
            } else {
                shortcutList = workBenchEntry.commonShortcutList;
            }
        }
        int rows = shortcutList == null ? 1 : shortcutList.size();
        // Height is 36dp per row plus 24dp top and bottom. Five rows give 5 × 36 + 48 = 228dp; a
        // null list counts as one row, giving 84dp.
        int height = rows * KeyboardUtils.dp2px(hostContext, 36.0f) + KeyboardUtils.dp2px(hostContext, 24.0f) * 2;
        // Final copy so the anonymous listener below can capture it.
        final List<Shortcut> shortcuts = shortcutList;
        PopupHelper.getBuilder()
                .setLayoutRes(R.layout.pop_workbench_quick_entry)
                .setSize(KeyboardUtils.dp2px(hostContext, 140.0f), height)
                .setOnInitListener(new PopupHelper.PopupInitListener() {
                    @Override
                    public void onPopupReady(PopupWindow popupWindow, View contentView, int index) {
                        ShortcutAdapter adapter = new ShortcutAdapter(hostContext) {
                            @Override
                            protected void onItemClick(int position, Shortcut item) {
                                // The popup closes and the screen starts only when an edit intent
                                // is built; otherwise the tap does nothing and the popup stays
                                // open.
                                Intent intent = AppNavigator.buildShortcutEditIntent(hostContext, item);
                                if (intent != null) {
                                    PopupHelper.dismiss();
                                    hostContext.startActivity(intent);
                                }
                            }
                        };
                        RecyclerView quickEntry = (RecyclerView) contentView.findViewById(R.id.recyclerView);
                        adapter.setShortcuts(shortcuts);
                        quickEntry.setAdapter(adapter);
                    }
                })
                .build(hostContext)
                .showDropDownCompat(addIv, KeyboardUtils.dp2px(hostContext, 10.0f), 0, Gravity.END);
    }

    /**
     * Each panel cell opens the matching query app through openAppByNumber; nothing happens if
     * this version does not list it.
     */
    @OnClick(R.id.oppotunity_ll)
    public void onOppotunityLlClicked() {
        openAppByNumber("opportunity_query");
    }

    @OnClick(R.id.intent_customer_ll)
    public void onIntentCustomerLlClicked() {
        openAppByNumber("intentcustomer_query");
    }

    @OnClick(R.id.order_ll)
    public void onOrderLlClicked() {
        openAppByNumber("autosaleorder");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps its window from outliving the fragment.
        if (marketingDialog != null) {
            marketingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the unbinder makes isUnavailable true, so responses that arrive later return
        // before touching views.
        unbinder.unbind();
        unbinder = null;
    }

    /**
     * Rows of "my tasks": the task name and its count; a tap opens the task's screen.
     */
    private class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskHolder> {

        /**
         * Assigned directly by showTasks and may be null, which getItemCount treats as empty.
         */
        List<Task> tasks;

        @Override
        public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TaskHolder(LayoutInflater.from(hostContext).inflate(R.layout.item_workbench_to_do, parent, false));
        }

        @Override
        public void onBindViewHolder(final TaskHolder holder, int position) {
            Task task = tasks.get(position);
            holder.nameTv.setText(task.taskName);
            holder.countTv.setText(String.valueOf(task.count));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because the list may have been replaced
                    // since binding. It is NO_POSITION while a full rebind is pending or the row
                    // is being removed.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent = AppNavigator.buildTaskIntent(hostContext, tasks.get(adapterPosition));
                    if (intent != null) {
                        // Starts the screen only when AppNavigator builds an intent for the task;
                        // otherwise the tap is ignored.
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return tasks == null ? 0 : tasks.size();
        }

        class TaskHolder extends RecyclerView.ViewHolder {
            final TextView nameTv;
            final TextView countTv;

            TaskHolder(View itemView) {
                super(itemView);
                // Views are looked up once per holder and reused on every bind.
                nameTv = (TextView) itemView.findViewById(R.id.name_tv);
                countTv = (TextView) itemView.findViewById(R.id.count_tv);
            }
        }
    }
}
