/*
 * Builds the home workbench screen: a pull-to-refresh expandable list whose header holds swipeable
 * statistics pages, a page indicator and a four-column app grid, followed by an approval group and
 * a to-do group. Each load goes through reloadData, whether it comes from the first show, a pull,
 * the retry view or a later onStart, and its success callback fills statisticsList, appList,
 * groupTitles and groupChildren and then rebinds the header, the grid and the groups. Taps on grid
 * apps, approval rows and to-do rows open native or web screens, chosen by app number, auditType
 * and the official-environment flag. A plate capture flow runs a server check, then a permission
 * request, the camera, background recognition and finally the member portrait screen, with
 * canRequestPlate letting only one such flow run at a time.
 */
package com.dornemex.ats.serviceassistant.home.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.ServiceApplication;
import com.dornemex.ats.serviceassistant.aftersale.bookstorage.activity.BookStorageActivity;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberPortraitActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.click.ResultCallback;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.plate.logic.FunctionStatisticsReporter;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.CameraUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StatusBarUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.Indicator;
import com.dornemex.ats.serviceassistant.entity.FunctionStatistics;
import com.dornemex.ats.serviceassistant.entity.PlateBean;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.post.PostStatistics;
import com.dornemex.ats.serviceassistant.general.activity.PlateRecognizeHelper;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.general.html.activity.SaleAssistantActivity;
import com.dornemex.ats.serviceassistant.home.adapter.AppletSimpleAdapter;
import com.dornemex.ats.serviceassistant.home.adapter.BaseStatisticsPagerAdapter;
import com.dornemex.ats.serviceassistant.home.adapter.SalesStatisticsAdapter;
import com.dornemex.ats.serviceassistant.home.adapter.ServiceStatisticsAdapter;
import com.dornemex.ats.serviceassistant.home.adapter.WorkbenchGroupAdapter;
import com.dornemex.ats.serviceassistant.home.dao.WorkAppDao;
import com.dornemex.ats.serviceassistant.home.dialog.WorkAppDialog;
import com.dornemex.ats.serviceassistant.home.entity.CarSaleApprove;
import com.dornemex.ats.serviceassistant.home.entity.CheckLicenseResult;
import com.dornemex.ats.serviceassistant.home.entity.WorkApp;
import com.dornemex.ats.serviceassistant.home.workapp.AppNavigator;
import com.dornemex.ats.serviceassistant.home.workapp.WorkAppUtils;
import com.dornemex.ats.serviceassistant.presale.audit.activity.AuditDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own scroll, child-click and refresh listener: onScroll drives the title bar
 * look, onChildClick opens approval and to-do rows, and onRefresh starts a reload.
 */
public class WorkBenchFragment extends AssistantFragment implements AbsListView
        .OnScrollListener, ExpandableListView.OnChildClickListener, PullToRefreshBase
        .OnRefreshListener<ExpandableListView> {

    /**
     * Asked for in one request under REQUEST_CAMERA_PERMISSION, only after the server OCR check in
     * requestCameraPermission succeeds.
     */
    private static final String[] CAMERA_PERMISSIONS = {
            "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    /**
     * Request codes told apart in onPermissionsGranted and onActivityResult; grid app launches use
     * the literal code 10 instead of a constant.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 151;
    private static final int REQUEST_PHOTO = 13;
    /**
     * First set to temp.jpg in the service cache dir, which is handed to the camera, then replaced
     * by the path the camera result returns; recognizePlate reads whichever was set last.
     */
    private File tempPhotoFile;

    private WorkAppDialog marketingDialog;
    /**
     * True while no capture flow is running; startPlateRecognize clears it, and permission grant,
     * permission denial or a failed server check set it back.
     */
    private boolean canRequestPlate = true;

    private View titleLayout;
    private TextView titleName;

    private PullToRefreshExpandableListView refreshListView;
    private ExpandableListView listView;

    private View topHeaderView;
    private ViewPager topPager;
    private TextView emptyTipView;
    private RecyclerView appGrid;
    private Indicator pageIndicator;
    private View emptyFooterView;

    /**
     * groupTitles and groupChildren are parallel: the title at index i heads the child list at
     * index i. Both stay null until the first successful load, and showError relies on that to
     * tell a first failure from a later one.
     */
    private List<PostStatistics> statisticsList;
    private List<WorkApp> appList;
    private List<String> groupTitles;
    private List<List<Object>> groupChildren;

    private WorkbenchGroupAdapter groupAdapter;
    private AppletSimpleAdapter appAdapter;
    /**
     * Server approval count, formatted into the approval group title and passed to the group
     * adapter as its max-visible value.
     */
    private int approvalCount;

    /**
     * Set from outside through setRefreshEnabled; it only decides whether a later onStart reloads.
     */
    private boolean refreshEnabled = true;
    private boolean firstResume = true;

    @Override
    public boolean initTitleBar() {
        if (rootView != null && getActivity() != null) {
            titleLayout = rootView.findViewById(R.id.title_layout);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
            // The bar is made taller by the status bar height so it reaches under the status bar,
            // matching the translucent pager set up in addTopHeader.
            lp.height += StatusBarUtils.getStatusBarHeight(getActivity());
            TextView rightButton = (TextView) rootView.findViewById(R.id.title_right);
            titleName = (TextView) rootView.findViewById(R.id.title_name);

            titleLayout.setOnClickListener(this);

            // The right button starts plate recognition, so that entry exists only outside the
            // official environment.
            if (AppPrefs.isOfficialEnv(getActivity())) {
                rightButton.setVisibility(View.GONE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setOnClickListener(this);
            }
        }
        return super.initTitleBar();
    }

    @Override
    public boolean initViews() {
        refreshListView = (PullToRefreshExpandableListView) rootView.findViewById(R.id
                .pull_to_refresh_lv);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnScrollListener(this);
        listView = refreshListView.getRefreshableView();
        // Passing null removes the default expand arrow.
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Consuming every group click keeps groups from collapsing when tapped;
                // refreshGroupList expands all of them after each data change.
                return true;
            }
        });
        listView.setOnChildClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        // Binds the group adapter before any data arrives, while groupTitles and groupChildren are
        // still null.
        refreshGroupList();
        // setRefreshing shows the indicator; onRefresh calls loadData, which starts the first load.
        refreshListView.setRefreshing();
        onRefresh(refreshListView);
        return true;
    }

    @Override
    public boolean reloadData() {
        // One report request supplies everything the screen shows: statistics pages, apps,
        // approvals and to-do counts.
        getApiService().getReportData(new BaseResponseListener<RE.ReportStatistics>(this) {
            @Override
            protected void onSucceed(RE.ReportStatistics statistics, boolean fromCache, boolean
                    isFullData, Object model) {
                super.onSucceed(statistics, fromCache, isFullData, model);
                // Stops the pull indicator even when the fragment is detached; the remaining steps
                // need a context for getString and inflation, hence the check that follows.
                refreshListView.onRefreshComplete();
                if (WorkBenchFragment.this.isAdded() && WorkBenchFragment.this.getContext() != null) {
                    statisticsList = statistics.statisticsList;
                    // Inflates the header only on the first success; later calls return at once.
                    addTopHeader();
                    if (!StringUtils.isEmpty(statisticsList)) {
                        // The pager gets a fresh adapter and the indicator is sized to the number
                        // of statistics pages and pointed at the current page.
                        bindTopPager();
                        topPager.setVisibility(View.VISIBLE);
                        topPager.setEnabled(true);
                        emptyTipView.setVisibility(View.GONE);
                        pageIndicator.setVisibility(View.VISIBLE);
                        pageIndicator.setCount(statisticsList.size());
                        pageIndicator.setIndex(topPager.getCurrentItem());
                    } else {
                        // With no statistics only the indicator is hidden; the pager keeps
                        // whatever state addTopHeader or an earlier load gave it.
                        pageIndicator.setVisibility(View.GONE);
                    }

                    // Common apps take priority over work apps. If both lists are null or empty,
                    // appList is cleared, so the grid shows no apps.
                    if (statistics.commonAppList != null && statistics.commonAppList.size() > 0) {
                        appList = statistics.commonAppList;
                    } else if (statistics.workAppList != null && statistics.workAppList.size() > 0) {
                        // a long app list is cut down to its first 11 entries
                        if (statistics.workAppList.size() < 12) {
                            appList = statistics.workAppList;
                        } else {
                            appList = statistics.workAppList.subList(0, 11);
                        }
                    } else {
                        appList = null;
                    }
                    // Only apps known to this version are shown, with their names and screens.
                    appList = WorkAppUtils.filterAvailableApps(hostContext, appList);
                    refreshAppGrid();

                    // New lists on every load, so a group the server no longer sends disappears
                    // from the screen.
                    groupTitles = new ArrayList<>();
                    groupChildren = new ArrayList<>();
                    if (statistics.approvalList != null && statistics.approvalList.size() > 0) {
                        approvalCount = statistics.approvalCount;
                        // The server approval count is formatted into the title, so it can differ
                        // from the number of rows sent.
                        groupTitles.add(getString(R.string.workbench_group_approve, approvalCount));
                        // The raw cast stores approval rows in the Object list; onChildClick casts
                        // them back to CarSaleApprove.
                        groupChildren.add((List) statistics.approvalList);
                    }
                    // The to-do title here and its children below are added under the same check,
                    // which keeps the two parallel lists the same length.
                    if (!AppPrefs.isTodoDisabled()) {
                        groupTitles.add(getString(R.string.workbench_group_to_do));
                    }

                    // Built even when to-do is disabled; in that case it is used only for the
                    // empty-footer decision, which is then always false.
                    List<Object> todoList = new ArrayList<>();
                    if (statistics.todayBookCount > 0) {
                        todoList.add(new WorkApp(R.drawable.workbench_book_back,
                                getString(R.string.workbench_book_back),
                                statistics.todayBookCount, BookStorageActivity.class));
                    }
                    if (statistics.todayActionPlanCount > 0) {
                        // In the official environment the action plan page opens in the EAS
                        // activity; otherwise it opens in SaleAssistantActivity.
                        if (AppPrefs.isOfficialEnv(hostContext)) {
                            todoList.add(new WorkApp(R.drawable.workbench_action_plan,
                                    getString(R.string.workbench_action_plan),
                                    statistics.todayActionPlanCount, EasSaleAssistantActivity.class,
                                    "actionPlan.html"));
                        } else {
                            todoList.add(new WorkApp(R.drawable.workbench_action_plan,
                                    getString(R.string.workbench_action_plan),
                                    statistics.todayActionPlanCount, SaleAssistantActivity.class,
                                    "actionPlan.html"));
                        }
                    }
                    if (statistics.todayCallbackCount > 0) {
                        todoList.add(new WorkApp(R.drawable.workbench_visit,
                                getString(R.string.workbench_visit),
                                statistics.todayCallbackCount, SaleAssistantActivity.class,
                                "customerServiceTask.html"));
                    }
                    if (!AppPrefs.isTodoDisabled()) {
                        groupChildren.add(todoList);
                    }
                    // The footer shows only when the to-do group is present and empty; with all
                    // three counts at 0 and to-do enabled, show is true.
                    setEmptyViewVisible(todoList.size() == 0 && !AppPrefs.isTodoDisabled());
                    refreshGroupList();
                }
            }

            @Override
            protected void showError(int errorCode, String errorMsg) {
                super.showError(errorCode, errorMsg);
                refreshListView.onRefreshComplete();
                // Only a failure before any successful load replaces the screen with the fragment
                // loader's error view; later failures leave the current data on screen.
                if (groupTitles == null) {
                    getFragmentLoader().showError(WorkBenchFragment.this);
                }
            }
        });
        return super.reloadData();
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    private void addTopHeader() {
        if (topHeaderView != null) {
            return;
        }
        topHeaderView = LayoutInflater.from(hostContext).inflate(R.layout.view_work_bench_top,
                listView, false);
        topPager = (ViewPager) topHeaderView.findViewById(R.id.view_pager);
        appGrid = (RecyclerView) topHeaderView.findViewById(R.id.recyclerview);
        pageIndicator = (Indicator) topHeaderView.findViewById(R.id.indicator);
        pageIndicator.setVisibility(View.GONE);
        pageIndicator.setViewPager(topPager);
        emptyTipView = (TextView) topHeaderView.findViewById(R.id.workbench_not_data_tv);

        // Four apps per row.
        GridLayoutManager lm = new GridLayoutManager(getContext(), 4);
        appGrid.setLayoutManager(lm);
        listView.addHeaderView(topHeaderView);
        StatusBarUtils.setTranslucentForView(getActivity(), 0, topPager);
        titleLayout.setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) refreshListView.getLayoutParams();
        // Because the guard above returns early, this layout choice is made once, from the
        // statistics of the first successful load, and later loads never revisit it.
        if (StringUtils.isEmpty(statisticsList)) {
            topHeaderView.findViewById(R.id.top_bg_iv).setVisibility(View.GONE);
            topPager.setVisibility(View.GONE);
            // Without a pager the list starts below a solid title bar: top margin equals status
            // bar height plus title height.
            lp.topMargin = getStatusBarHeight(getActivity()) + getResources()
                    .getDimensionPixelOffset(R.dimen.title_height);
            titleName.setText(R.string.home_menu_workbench);
            titleLayout.setBackgroundColor(ContextCompat.getColor(hostContext, R.color.main_color));
        } else {
            topHeaderView.findViewById(R.id.top_bg_iv).setVisibility(View.VISIBLE);
            topPager.setVisibility(View.VISIBLE);
            // With statistics the margin is zero, so the header runs under the title bar, which
            // onScroll keeps transparent until the header scrolls away.
            lp.topMargin = 0;
        }

        refreshListView.setLayoutParams(lp);
    }

    private void bindTopPager() {
        // Saves the current page so a reload rebinds the adapter without jumping back; a user on
        // page 2 stays on page 2.
        int index = topPager.getCurrentItem();
        BaseStatisticsPagerAdapter adapter;
        if (AppPrefs.isOfficialEnv(hostContext)) {
            adapter = new SalesStatisticsAdapter();
        } else {
            adapter = new ServiceStatisticsAdapter();
        }
        adapter.setStatistics(statisticsList);
        adapter.setContext(hostContext);
        topPager.setAdapter(adapter);
        topPager.setCurrentItem(index);
    }

    private void refreshAppGrid() {
        // The adapter and its click listener are created once; later calls only swap in the new
        // appList.
        if (appAdapter == null) {
            appAdapter = new AppletSimpleAdapter(getContext(), appList);
            appAdapter.setOnItemClickListener(new ItemClickListener<WorkApp>() {
                @Override
                public void onItemClick(View view, WorkApp workApp, int position) {
                    // The "marketing" app opens a single reused dialog and skips the unread update
                    // and the usage report.
                    if ("marketing".equals(workApp.number)) {
                        if (marketingDialog == null) {
                            marketingDialog = new WorkAppDialog(hostContext, R.style
                                    .AlertDialogStyle);
                        }
                        marketingDialog.show();
                    } else {
                        // Clears the unread mark in memory and through WorkAppDao, except for the
                        // "all_number" entry.
                        if (workApp.unread && !"all_number".equals(workApp.number)) {
                            workApp.unread = false;
                            WorkAppDao dao = new WorkAppDao(hostContext);
                            dao.updateUnread(workApp, false);
                        }

                        // The "autocounting" app opens only after the license check in
                        // checkLicenseAndOpen passes.
                        if ("autocounting".equals(workApp.number)) {
                            checkLicenseAndOpen(workApp);
                        } else {
                            // Request code 10 makes onActivityResult refresh the grid when the
                            // launched app returns RESULT_OK.
                            AppNavigator.startAppFromFragment(WorkBenchFragment.this, workApp, 10);
                        }

                        // Every non-marketing tap is reported, including autocounting taps whose
                        // license check later refuses.
                        FunctionStatisticsReporter reporter = new FunctionStatisticsReporter
                                (hostContext);
                        reporter.reportStatistics(new FunctionStatistics(workApp.number, "工作台",
                                "应用入口"));
                    }
                }
            });
            appGrid.setAdapter(appAdapter);
        } else {
            appAdapter.setData(appList);
            appAdapter.notifyDataSetChanged();
        }
    }

    private void checkLicenseAndOpen(final WorkApp workApp) {
        getDataManager().showLoading();
        getApiService().checkLicense("0", new DecoratorResponseListener<CheckLicenseResult>(this) {
            @Override
            protected void onSucceed(CheckLicenseResult result, boolean fromCache, boolean
                    isFullData, Object model) {
                super.onSucceed(result, fromCache, isFullData, model);
                // A hasLicense of "1" opens the app with request code 10; any other value shows
                // the server's message as a toast.
                if ("1".equals(result.hasLicense)) {
                    AppNavigator.startAppFromFragment(WorkBenchFragment.this, workApp, 10);
                } else {
                    ToastUtils.show(WorkBenchFragment.this.getContext(), result.msg);
                }
            }
        });
    }

    private void startPlateRecognize() {
        // Needs both a free flag and the plate-recognize permission check; clearing the flag makes
        // a second tap do nothing while a flow is running.
        if (canRequestPlate && AppFileUtils.checkPlateRecognizePermission(hostContext)) {
            canRequestPlate = false;
            requestCameraPermission();
        }
    }

    // the server check has to pass before the camera permissions are asked for
    private void requestCameraPermission() {
        getApiService().checkOcr(1, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result, boolean fromCache, boolean
                    isFullData, Object model) {
                super.onSucceed(result, fromCache, isFullData, model);
                PermissionUtils.requestPermissions(WorkBenchFragment.this,
                        REQUEST_CAMERA_PERMISSION, CAMERA_PERMISSIONS);
            }

            @Override
            protected void showError(int errorCode, String errorMsg) {
                // On failure the loader is hidden and the flag reset so the button works again,
                // and the server message is shown in a dialog.
                getDataManager().hideLoading();
                canRequestPlate = true;
                showConfirmDialog(errorMsg, null);
            }
        });
    }

    private void showConfirmDialog(String message, final DialogInterface.OnClickListener listener) {
        CommonDialogBuilder builder = new CommonDialogBuilder(getContext());
        builder.setMessage(message);
        builder.setConfirmButton(getString(R.string.confirm), listener);
        builder.setCancelable(false);
        builder.createDialog().show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] perms) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // The same temp.jpg is reused for every capture.
            tempPhotoFile = new File(AppFileUtils.getServiceCacheDir(hostContext), "temp.jpg");
            CameraUtils.startCameraActivity(this, tempPhotoFile, REQUEST_PHOTO);
            // The flag is reset once the camera has been started, so a later tap can begin a new
            // flow.
            canRequestPlate = true;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, String[] perms) {
        // Resetting the flag on denial lets the user tap the button again and retry.
        super.onPermissionsDenied(requestCode, perms);
        canRequestPlate = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled camera or app does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    refreshAppGrid();
                    break;
                case REQUEST_PHOTO:
                    if (data != null) {
                        // The path comes from the "imgagefilePath" extra; if no file exists there,
                        // no progress is shown and recognition is not started.
                        String photo = data.getStringExtra("imgagefilePath");
                        tempPhotoFile = new File(photo);
                        if (tempPhotoFile.exists()) {
                            getDataManager().show(getString(R.string.plate_recognizing));
                            // Recognition runs on the shared thread pool, off the main thread.
                            AppFileUtils.threadPool.submit(new Runnable() {
                                @Override
                                public void run() {
                                    recognizePlate();
                                }
                            });
                        }
                    }
                    break;
            }
        }
    }

    private void recognizePlate() {
        PlateRecognizeHelper.recognizePlate(hostContext, tempPhotoFile.getAbsolutePath(),
                new ResultCallback<PlateBean>() {
                    @Override
                    public void onResult(PlateBean plateBean) {
                        getDataManager().hideLoading();
                        // postOcrRequest is sent after every result, including unusable ones, but
                        // not from onError.
                        getApiService().postOcrRequest(1);

                        // The plate number must be longer than two characters: "A1" goes to the
                        // error dialog, while a longer number moves on to the color check.
                        if (plateBean != null && plateBean.number != null &&
                                plateBean.number.length() > 2) {
                            if (plateBean.isRecogizeColor(plateBean.color)) {
                                Intent intent = new Intent(hostContext, MemberPortraitActivity.class);
                                intent.putExtra("plateProvince", plateBean.getProvice());
                                intent.putExtra("plateNumber", plateBean.getPlateNum());
                                // The parsed color is passed as a string through concatenation
                                // with an empty string.
                                intent.putExtra("plateColorId", "" + plateBean.parseColorInt
                                        (plateBean.color));
                                startActivity(intent);
                            } else {
                                showConfirmDialog(
                                        getString(R.string.home_no_plate_color_notice), null);
                            }
                        } else {
                            showRecognizeError();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        getDataManager().hideLoading();
                        showRecognizeError();
                    }
                });
    }

    private void showRecognizeError() {
        // Skips the dialog when the fragment no longer has a context.
        if (getContext() != null) {
            CommonDialogBuilder builder = new CommonDialogBuilder(getContext());
            builder.setMessage(getString(R.string.plate_recognize_error));
            builder.setCancelButton(getString(R.string.plate_recognize_abandon), null);
            builder.setConfirmButton(getString(R.string.plate_recognize_continue),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Continuing restarts the whole flow, server check and permission
                            // request included.
                            startPlateRecognize();
                        }
                    });
            builder.createDialog().show();
        }
    }

    private void refreshGroupList() {
        // The adapter is created once; later calls pass the new lists and notify.
        if (groupAdapter == null) {
            groupAdapter = new WorkbenchGroupAdapter(hostContext, groupTitles, groupChildren, R
                    .layout.item_workbench_group);
            listView.setAdapter(groupAdapter);
            groupAdapter.setMaxVisible(approvalCount);
        } else {
            groupAdapter.setData(groupTitles, groupChildren);
            groupAdapter.setMaxVisible(approvalCount);
            groupAdapter.notifyDataSetChanged();
        }

        // groupTitles is null before the first load; afterwards every group is expanded, since
        // group clicks are consumed and cannot open them.
        if (groupTitles != null) {
            for (int i = 0; i < groupTitles.size(); i++) {
                listView.expandGroup(i);
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // The row type is told by the clicked view id: approval rows have approve_fl, every other
        // row is a to-do WorkApp.
        if (v.getId() == R.id.approve_fl) {
            CarSaleApprove approve = (CarSaleApprove) groupChildren.get(groupPosition).get
                    (childPosition);
            String url = null;

            // Outside the official environment every approval opens as a web page in
            // SaleAssistantActivity; str always starts with "&" because of its first literal.
            if (!AppPrefs.isOfficialEnv(hostContext)) {
                String str = "&AUDITTYPE=" + approve.auditType + "&BILLID=" + approve.billId
                        + "&PERSONID=" + AppPrefs.getPersonId();
                Intent intent = new Intent(hostContext, SaleAssistantActivity.class);
                switch (approve.auditType) {
                    case "0":
                    case "1":
                        url = UrlConstants.buildUrl(0, "examineApproveInfo.html", str);
                        break;
                    case "2":
                    case "3":
                        url = UrlConstants.buildUrl(0, "examineSaleOrder.html", str);
                        break;
                    case "4":
                        url = UrlConstants.buildUrl(0, "fineAccessoriesOrder.html", str);
                        break;
                    case "5":
                        url = UrlConstants.buildUrl(0, "priceAlterCheck.html", str);
                        break;
                    case "8":
                        url = UrlConstants.buildUrl(0, "purchasingapplicationorder.html", str);
                        break;
                    case "9":
                        url = UrlConstants.buildUrl(0, "fitPriceAlter.html", str);
                        break;
                    case "10":
                        url = UrlConstants.buildUrl(0, "paidOrderCheck.html", str);
                        break;
                    default:
                        if (!TextUtils.isEmpty(approve.detailsUrl)) {
                            // For types without their own page, "&AUDITTYPE=6&BILLID=..." becomes
                            // "?AUDITTYPE=6&BILLID=..." and is appended to detailsUrl on the
                            // server host.
                            if (str.startsWith("&")) {
                                str = str.replaceFirst("&", "?");
                            }
                            url = "https://" + ServiceApplication.serverHost + approve.detailsUrl + str;
                        }
                        break;
                }

                // An unmapped auditType with an empty detailsUrl leaves url null, and nothing
                // opens.
                if (url != null) {
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            } else {
                // In the official environment only auditType "0" and "1" open anything.
                Intent intent = new Intent(hostContext, EasSaleAssistantActivity.class);
                switch (approve.auditType) {
                    case "0":
                    case "1":
                        // An app key of "2.4.0" or "2.5.1" compares at or above 2.4.0 and opens
                        // the native audit screen; "2.3.9" opens the web page instead.
                        if (StringUtils.compareVersion(AppPrefs.getAppKey(), "2.4.0") >= 0) {
                            Intent i = new Intent(hostContext, AuditDetailActivity.class);
                            i.putExtra("id", approve.billId);
                            i.putExtra("lostId", approve.lostId);
                            startActivity(i);
                        } else {
                            intent.putExtra("url", UrlConstants.buildUrl(1, "examineApproveInfo.html",
                                    "&AUDITTYPE=" + approve.auditType + "&id=" + approve.billId +
                                            "&lostid=" + approve.lostId));
                            startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            WorkApp app = (WorkApp) groupChildren.get(groupPosition).get(childPosition);
            // A to-do row with no uri starts its class directly with showTodayData; one with a uri
            // goes through AppNavigator with request code 0, which onActivityResult ignores.
            if (app.uri == null) {
                Intent intent = new Intent(hostContext, app.clazz);
                intent.putExtra("showTodayData", true);
                startActivity(intent);
            } else {
                AppNavigator.startAppFromFragment(this, app, 0);
            }
        }
        // Returning true marks every child click as handled.
        return true;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        reloadData();
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {
        // The title only changes while statistics exist, which is when the header runs under a
        // transparent title bar.
        if (topHeaderView != null && !StringUtils.isEmpty(statisticsList)) {
            int titleHeight = getResources().getDimensionPixelSize(R.dimen.title_height);
            // getTop turns negative as the header scrolls up; past one title height the title text
            // and bar background appear. The text check keeps each scroll event from setting them
            // again.
            if (Math.abs(topHeaderView.getTop()) > titleHeight) {
                if (!getString(R.string.home_menu_workbench).equals(titleName.getText().toString
                        ())) {
                    titleName.setText(R.string.home_menu_workbench);
                    titleLayout.setBackground(ContextCompat.getDrawable(hostContext, R.drawable.nav_bar_bg));
                }
            } else {
                // Back near the top, the title is cleared and made transparent once, guarded by
                // the text length.
                if (titleName.getText().length() > 0) {
                    titleName.setText(null);
                    titleLayout.setBackgroundColor(ContextCompat.getColor(hostContext, R.color.transparent));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.title_right:
                startPlateRecognize();
                break;
            // The retry view hides the fragment loader's status, shows loading and reloads.
            case R.id.data_status_layout:
                getFragmentLoader().hideStatus();
                getDataManager().showLoading();
                reloadData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the reused marketing dialog so it does not stay open after the fragment is
        // destroyed.
        if (marketingDialog != null) {
            marketingDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first start is skipped because initData already starts a load. Later starts reload
        // only while refresh is enabled.
        if (!firstResume) {
            if (refreshEnabled) {
                reloadData();
            }
        }
        firstResume = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_workbench;
    }

    private void setEmptyViewVisible(boolean show) {
        // The footer is inflated and added on the first call; later calls only toggle its inner
        // empty_view.
        if (listView.getFooterViewsCount() == 0) {
            emptyFooterView = LayoutInflater.from(hostContext).inflate(R.layout
                    .item_workbench_empty, null);
            listView.addFooterView(emptyFooterView);
        }
        if (show) {
            emptyFooterView.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        } else {
            emptyFooterView.findViewById(R.id.empty_view).setVisibility(View.GONE);
        }
    }
}
