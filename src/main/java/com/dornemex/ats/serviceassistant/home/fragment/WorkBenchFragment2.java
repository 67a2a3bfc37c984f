/*
 * Drives a home workbench screen: a pull-to-refresh expandable list whose header shows a
 * statistics pager and a grid of apps, and whose groups list pending approvals and today's to-do
 * items. Each refresh calls reloadData, whose success callback fills the shared fields
 * (statisticsList, workApps, groupTitles, groupChildren, approvalCount) and then redraws the
 * pager, grid and groups in that order. Scrolling past the header turns the title bar opaque and
 * shows its name. The title's right button starts plate recognition: a server check, then the
 * camera permission request, then the camera, then recognition on a background thread, then the
 * member portrait screen. canScanPlate blocks a second start while a scan is in progress.
 */
package com.dornemex.ats.serviceassistant.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.bookstorage.activity.BookStorageActivity;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberPortraitActivity;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.dialog.AlertDialogBuilder;
import com.dornemex.ats.serviceassistant.common.api.AppConstants;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.plate.callback.PlateCallback;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.utils.AppUtils;
import com.dornemex.ats.serviceassistant.common.utils.CameraUtils;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.UserUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.Indicator;
import com.dornemex.ats.serviceassistant.entity.PlateBean;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.post.PostStatistics;
import com.dornemex.ats.serviceassistant.general.activity.PlateRecognizer;
import com.dornemex.ats.serviceassistant.home.adapter.AppletSimpleAdapter;
import com.dornemex.ats.serviceassistant.home.adapter.StatisticsAdapter;
import com.dornemex.ats.serviceassistant.home.adapter.WorkbenchGroupAdapter;
import com.dornemex.ats.serviceassistant.home.dao.WorkAppDao;
import com.dornemex.ats.serviceassistant.home.dialog.WorkAppDialog;
import com.dornemex.ats.serviceassistant.home.workapp.AppNavigator;
import com.dornemex.ats.serviceassistant.home.entity.CarSaleApprove;
import com.dornemex.ats.serviceassistant.home.entity.WorkApp;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.general.html.activity.SaleAssistantActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 工作台
 */
public class WorkBenchFragment2 extends AssistantFragment implements
            AbsListView.OnScrollListener, ExpandableListView.OnChildClickListener,
            PullToRefreshBase.OnRefreshListener<ExpandableListView>{
    /**
     * Request code passed to CameraUtils.startCameraActivity; only when a RESULT_OK result comes back with
     * this code and non-null data does plate recognition start.
     */
    private static final int REQUEST_PHOTO = 13;
    /**
     * Request code for the camera permission request; onPermissionsGranted only launches the
     * camera when this code comes back.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 151;
    /**
     * Both permissions are requested in one call, and the grant callback is handled only for
     * REQUEST_CAMERA_PERMISSION.
     */
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PullToRefreshExpandableListView refreshLayout;
    private ExpandableListView expandableListView;
    private View topView, emptyView;
    private ViewPager viewPager;
    private RecyclerView recyclerView;
    private Indicator indicator;
    private TextView emptyTextView;
    /**
     * Created once by refreshGroupList and then only given new data.
     */
    private WorkbenchGroupAdapter groupAdapter;
    private AppletSimpleAdapter appAdapter;
    /**
     * Pages of the header pager; refreshPagerAdapter hands this list to a new adapter on each
     * load.
     */
    private List<PostStatistics> statisticsList;
    /**
     * Entries of the header app grid; null when the server sends neither common apps nor work
     * apps.
     */
    private List<WorkApp> workApps;
    /**
     * Parallel to groupChildren: the title at index i heads the children list at index i. It stays
     * null until the first successful load, which showError uses to decide whether to show the
     * error page.
     */
    private List<String> groupTitles;
    /**
     * Holds CarSaleApprove items for the approval group and WorkApp items for the to-do group, so
     * onChildClick casts by the clicked view.
     */
    private List<List<Object>> groupChildren;
    /**
     * Created on the first tap of the "marketing" app, then reused; onDestroy dismisses it.
     */
    private WorkAppDialog loadingDialog;
    /**
     * First the file handed to the camera, then replaced by the path the camera result returns;
     * recognizePlate reads this field.
     */
    private File photoFile;

    /**
     * Cleared when a scan starts. It is set again on a server error, on permission denial and
     * right after the camera is launched, so taps in between are ignored.
     */
    private boolean canScanPlate = true;
    /**
     * Shown in the approval group title and passed to the group adapter as its maximum visible
     * count.
     */
    private int approvalCount;
    private TextView titleName;
    private View titleLayout;

    /**
     * Increases the title layout's height by the status bar height so the title content clears the
     * status bar. The scan icon is hidden for EAS users and wired to onClick otherwise.
     */
    @Override
    public boolean initTitleBar() {
        // Runs only when both the root view and the host activity exist; otherwise it goes
        // straight to the superclass.
        if (!(rootView == null || getActivity() == null)) {
            titleLayout = rootView.findViewById(R.id.title_layout);
            ((ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams()).height += ViewUtils.getStatusBarHeight(getActivity());

            TextView sanIcon = (TextView) rootView.findViewById(R.id.title_right);
            titleName = (TextView) rootView.findViewById(R.id.title_name);
            titleLayout.setOnClickListener(this);
            if (UserUtils.isEas(getActivity())) {
                sanIcon.setVisibility(View.GONE);
            } else {
                sanIcon.setVisibility(View.VISIBLE);
                sanIcon.setOnClickListener(this);
            }
        }

        return super.initTitleBar();
    }

    /**
     * The group click listener returns true, which consumes every group click, so groups cannot be
     * collapsed. Together with the expandGroup loop in refreshGroupList, every group stays open. A
     * null group indicator hides the arrow.
     */
    @Override
    public boolean initViews() {
        refreshLayout = (PullToRefreshExpandableListView) rootView.findViewById(R.id.pull_to_refresh_lv);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnScrollListener(this);
        expandableListView = refreshLayout.getRefreshableView();
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        expandableListView.setOnChildClickListener(this);
        return super.initViews();
    }

    /**
     * Builds the group adapter before any data exists; the lists are still null, and the expand
     * loop skips null titles. It then shows the refreshing state and calls onRefresh itself to
     * send the first request.
     */
    @Override
    public boolean showInitialData() {
        refreshGroupList();
        refreshLayout.setRefreshing();
        onRefresh(refreshLayout);
        return true;
    }

    /**
     * 显示顶部统计和常用应用列表
     */
    private void addTopHeader() {
        // The header is inflated and added only once; later reloads reuse the same pager, grid and
        // indicator.
        if (topView != null) return;

        topView = LayoutInflater.from(hostContext).inflate(R.layout.view_work_bench_top, expandableListView, false);
        viewPager = (ViewPager) topView.findViewById(R.id.view_pager);
        recyclerView = (RecyclerView) topView.findViewById(R.id.recyclerview);
        indicator = (Indicator) topView.findViewById(R.id.indicator);
        indicator.setVisibility(View.GONE);
        indicator.setViewPager(viewPager);
        emptyTextView = (TextView) topView.findViewById(R.id.workbench_not_data_tv); // 统计数据为空时显示
        // The app grid lays out four items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        expandableListView.addHeaderView(topView);

        ViewUtils.setStatusBarColor(getActivity(), 0, viewPager);
        titleLayout.setVisibility(View.VISIBLE);
    };

    /**
     * Inflates and adds the footer only while the list has no footers. Later calls just toggle the
     * inner empty_view, so repeated reloads never stack footers.
     */
    private void showEmptyView(boolean visible) {
        if (expandableListView.getFooterViewsCount() == 0) {
            emptyView = LayoutInflater.from(hostContext).inflate(R.layout.item_workbench_empty, null);
            expandableListView.addFooterView(emptyView);
        }
        if (visible) {
            emptyView.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        } else {
            emptyView.findViewById(R.id.empty_view).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean reloadData() {
        // Fetches the report. On success it rebuilds the header, the app grid and the groups from
        // the result; on error it only ends the refresh.
        getApiService().getReportData(new BaseResponseListener<RE.ReportStatistics>(this) {
            @Override
            protected void onSucceed(RE.ReportStatistics result, boolean fromNet, boolean isSucceed, Object extra) {
                super.onSucceed(result, fromNet, isSucceed, extra);
                // Ends the pull indicator before the detach check, so it stops even when the
                // result is discarded.
                refreshLayout.onRefreshComplete();
                // The response can arrive after the fragment is detached; views and hostContext would
                // then be unusable, so the result is ignored.
                if (!WorkBenchFragment2.this.isAdded() || WorkBenchFragment2.this.getContext() == null) return;
                addTopHeader();
                // 统计数据
                statisticsList = result.statisticsList;
                // With a non-empty list, for example three statistics, the pager is shown and the
                // indicator gets count 3 and the pager's current page as its index. An empty or
                // null list hides the pager and indicator and shows the no-data text.
                if (!CommonUtils.isEmpty(statisticsList)) {
                    refreshPagerAdapter();
                    viewPager.setVisibility(View.VISIBLE);
                    viewPager.setEnabled(true);
                    //隐藏无数据时候的文字提示
                    emptyTextView.setVisibility(View.GONE);
                    indicator.setVisibility(View.VISIBLE);
                    indicator.setCount(statisticsList.size());
                    indicator.setIndex(viewPager.getCurrentItem());
                }else{
                    // 统计数据为空时候 隐藏其他布局
                    indicator.setVisibility(View.GONE);
                    //设置不可见
                    viewPager.setVisibility(View.INVISIBLE);
                    //设置无效
                    viewPager.setEnabled(false);
                    //显示无数据时候的提示
                    emptyTextView.setVisibility(View.VISIBLE);
                }
                // 应用列表
                if (result.commonAppList != null && result.commonAppList.size() > 0) {
                    // The common apps take priority. Only when there are none are work apps used.
                    // If both lists are empty, workApps is cleared.
                    workApps = result.commonAppList;
                } else if (result.workAppList != null && result.workAppList.size() > 0) {
                    // Lists under 12 are kept whole. Longer ones are cut with subList(0, 11): for
                    // 15 work apps, entries 0 to 10 are kept, which is 11 items.
                    if (result.workAppList.size() < 12) {
                        workApps = result.workAppList;
                    } else {
                        workApps = result.workAppList.subList(0, 11);
                    }
                } else {
                    workApps = null;
                }
                refreshAppGrid();
                // 分组列表数据
                groupTitles = new ArrayList<>();
                groupChildren = new ArrayList<>();
                // The approval group is added only when approvals exist, and then it is always
                // group 0. The to-do group follows it, or is group 0 when there are no approvals.
                if (result.approvalList != null &&
                        result.approvalList.size() > 0) {
                    approvalCount = result.approvalCount;
                    groupTitles.add(WorkBenchFragment2.this.getString(R.string.workbench_group_approve, approvalCount));
                    // The raw List cast lets the CarSaleApprove list be stored in the List<Object>
                    // children structure.
                    groupChildren.add((List) result.approvalList);
                }
                groupTitles.add(WorkBenchFragment2.this.getString(R.string.workbench_group_to_do));

                // Each to-do entry is added only when its count is positive, so with all three
                // counts at 0 the group has no children.
                List<Object> todayData = new ArrayList<>();
                if (result.todayBookCount > 0) {
                    todayData.add(new WorkApp(R.drawable.workbench_book_back,
                            WorkBenchFragment2.this.getString(R.string.workbench_book_back), result.todayBookCount, BookStorageActivity.class));
                }
                if (result.todayActionPlanCount > 0) {
                    // Action plan entries open the EAS assistant for EAS users and the regular one
                    // otherwise; both pass the same page name.
                    if (UserUtils.isEas(WorkBenchFragment2.this.hostContext)) {
                        todayData.add(new WorkApp(R.drawable.workbench_action_plan,
                                WorkBenchFragment2.this.getString(R.string.workbench_action_plan), result.todayActionPlanCount,
                                EasSaleAssistantActivity.class, "actionPlan.html"));
                    } else {
                        todayData.add(new WorkApp(R.drawable.workbench_action_plan,
                                WorkBenchFragment2.this.getString(R.string.workbench_action_plan), result.todayActionPlanCount,
                                SaleAssistantActivity.class, "actionPlan.html"));
                    }
                }
                if (result.todayCallbackCount > 0) {
                    todayData.add(new WorkApp(R.drawable.workbench_visit,
                            WorkBenchFragment2.this.getString(R.string.workbench_visit), result.todayCallbackCount, SaleAssistantActivity.class, "customerServiceTask.html"));
                }
                groupChildren.add(todayData);
                // The empty footer becomes visible exactly when the to-do group has no items.
                showEmptyView(todayData.size() == 0);
                refreshGroupList();
            }

            // Shows the load-error page only if no successful load has ever happened. After a
            // success, a failed refresh keeps the old content on screen.
            @Override
            protected void showError(int errorCode, String errorMsg) {
                super.showError(errorCode, errorMsg);
                refreshLayout.onRefreshComplete();
                if (groupTitles == null) {
                    WorkBenchFragment2.this.getStatusViewHelper().showLoadError(WorkBenchFragment2.this);
                }
            }
        });

        return super.reloadData();
    }

    /**
     * appAdapter exists only after a successful load, so the first start relies on
     * showInitialData. Later returns to the fragment reload the data.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 应用列表已初始化后重新请求数据
        if (appAdapter != null) {
            reloadData();
        }
    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        reloadData();
    }

    /**
     * Dismisses the "marketing" dialog, if one was created, so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * data_status_layout is the status view shown after a load error. Tapping it hides that view,
     * shows loading and requests again.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.data_status_layout:
                getStatusViewHelper().hide();
                getLoadingManager().show();
                reloadData();
                break;
            case R.id.title_right:
                startPlateRecognition();
                break;
        }
    }

    /**
     * A new adapter makes the ViewPager start again at page 0, so the current page is saved first
     * and restored afterwards.
     */
    private void refreshPagerAdapter() {
        int position = viewPager.getCurrentItem();
        StatisticsAdapter pagerAdapter = new StatisticsAdapter();
        pagerAdapter.setDataList(statisticsList);
        pagerAdapter.setContext(hostContext);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
    }

    /**
     * The first call creates the adapter, attaches the click listener and binds it to the grid.
     * Later calls, including the refresh after an app returns with code 10, only swap the data and
     * redraw.
     */
    private void refreshAppGrid() {
        if (appAdapter == null) {
            appAdapter = new AppletSimpleAdapter(getContext(), workApps);
            appAdapter.setOnItemClickListener(new ItemClickListener<WorkApp>() {
                @Override
                public void onItemClick(View view, WorkApp item, int position) {
                    // The "marketing" app opens the shared dialog instead of launching. Other apps
                    // launch with request code 10, which onActivityResult answers by redrawing the
                    // grid.
                    if ("marketing".equals(item.number)) {
                        if (loadingDialog == null) {
                            loadingDialog = new WorkAppDialog(hostContext, R.style.AlertDialogStyle);
                        }
                        loadingDialog.show();
                    } else {
                        AppNavigator.startAppFromFragment(WorkBenchFragment2.this, item, 10);
                        // The unread mark is cleared both on the item and in storage through
                        // WorkAppDao, except for the "all_number" entry.
                        if (item.unread && !"all_number".equals(item.number)) {
                            item.unread = false;
                            new WorkAppDao(hostContext).updateUnread(item, false);
                        }
                    }
                }
            });
            recyclerView.setAdapter(appAdapter);
        } else {
            appAdapter.setData(workApps);
            appAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 开始车牌识别
     */
    private void startPlateRecognition() {
        // Proceeds only when no scan is in progress and AppUtils reports scanning available; the
        // flag is cleared before the request goes out.
        if (canScanPlate && AppUtils.isScanAvailable(hostContext)) {
            canScanPlate = false;
            requestCameraPermission();
        }
    }

    /**
     *  请求相机权限
     */
    private void requestCameraPermission() {
        // The server check comes before any permission prompt. Only on success is the camera
        // permission requested; an error dismisses loading, allows scanning again and shows the
        // server's message.
        getApiService().checkPlateRecognize(1, new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result, boolean fromNet, boolean isSucceed, Object extra) {
                super.onSucceed(result, fromNet, isSucceed, extra);
                PermissionUtils.requestPermissions(WorkBenchFragment2.this, REQUEST_CAMERA_PERMISSION, CAMERA_PERMISSIONS);
            }

            @Override
            protected void showError(int errorCode, String errorMsg) {
                WorkBenchFragment2.this.getLoadingManager().dismiss();
                canScanPlate = true;
                showAlertDialog(errorMsg, null);
            }
        });
    }

    /**
     * Shows a one-button, non-cancelable dialog; a null listener means the button only closes it.
     */
    private void showAlertDialog(String message, DialogInterface.OnClickListener positiveListener) {
        AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
        builder.setTitle(getString(R.string.dialog_title));
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.confirm), positiveListener);
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * 相机权限通过，启动拍照
     */
    @Override
    public void onPermissionsGranted(int requestCode, String[] allPermissionsGranted) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // The same temp.jpg in the image directory is reused for every shot.
            photoFile = new File(AppUtils.getImageDir(hostContext), "temp.jpg");
            CameraUtils.startCameraActivity(this, photoFile, REQUEST_PHOTO);
            canScanPlate = true;
        }
    }

    /**
     * 相机请求被拒绝
     */
    @Override
    public void onPermissionsDenied(int requestCode, String[] allPermissionsDenied) {
        super.onPermissionsDenied(requestCode, allPermissionsDenied);
        canScanPlate = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores everything but RESULT_OK. Code 10 comes from apps launched from the grid. A
        // photo result without data does nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {
                refreshAppGrid();// 刷新常用应用
            } else if (requestCode == REQUEST_PHOTO && data != null) {
                // The file path comes from the returned intent, not from the file passed to the
                // camera. If that file does not exist, no loading is shown and nothing starts.
                String path = data.getStringExtra("imgagefilePath");
                photoFile = new File(path);
                if (photoFile.exists()) {
                    getLoadingManager().show(getString(R.string.plate_recognizing));
                    // Recognition is submitted to the shared executor, so it begins off the main
                    // thread while the loading view stays up.
                    AppUtils.executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            recognizePlate();
                        }
                    });
                }
            }
        }
    }

    /**
     * 开始车牌识别
     */
    private void recognizePlate() {
        // PlateRecognizer calls back on the main thread; by then the fragment may have left its
        // host.
        PlateRecognizer.recognize(hostContext, photoFile.getAbsolutePath(),
                new PlateCallback<PlateBean>() {
                    @Override
                    public void onSuccess(PlateBean plate) {
                        // Loading is dismissed and the recognition is recorded with the server
                        // before the detach check, so both happen even if the screen is gone.
                        WorkBenchFragment2.this.getLoadingManager().dismiss();
                        WorkBenchFragment2.this.getApiService().recordPlateRecognize(1);
                        if (!WorkBenchFragment2.this.isAdded()) return;
                        // The plate number must be longer than 2 characters; a null plate, a null
                        // number or a shorter number leads to the retry dialog.
                        if (plate != null && plate.number != null && plate.number.length() > 2) {
                            // A recognized number whose color is not accepted gets a notice dialog
                            // instead of the portrait screen.
                            if (plate.isRecogizeColor(plate.color)) {
                                Intent intent = new Intent(hostContext, MemberPortraitActivity.class);
                                intent.putExtra("plateProvince", plate.getProvice());
                                intent.putExtra("plateNumber", plate.getPlateNum());
                                // The color is parsed to an int and appended to an empty string,
                                // so the extra is passed as a String.
                                intent.putExtra("plateColorId", plate.parseColorInt(plate.color) + "");
                                WorkBenchFragment2.this.startActivity(intent);
                            } else {
                                showAlertDialog(WorkBenchFragment2.this.getString(R.string.home_no_plate_color_notice), null);
                            }
                        } else {
                            showRecognizeErrorDialog();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        WorkBenchFragment2.this.getLoadingManager().dismiss();
                        showRecognizeErrorDialog();
                    }
                });
    }

    /**
     * Shows nothing if the fragment has no context. Choosing to continue calls
     * startPlateRecognition again, which repeats the server check and the permission step.
     */
    private void showRecognizeErrorDialog() {
        if (getContext() != null) {
            AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
            builder.setTitle(getString(R.string.dialog_title));
            builder.setMessage(getString(R.string.plate_recognize_error));
            builder.setNegativeButton(getString(R.string.plate_recognize_abandon), null);
            builder.setPositiveButton(getString(R.string.plate_recognize_continue), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startPlateRecognition();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Creates the adapter on the first call, which may run with null lists from showInitialData;
     * later calls pass the new lists. Every group is then expanded, and the null check skips the
     * loop before the first load.
     */
    private void refreshGroupList() {
        if (groupAdapter == null) {
            groupAdapter = new WorkbenchGroupAdapter(hostContext, groupTitles, groupChildren, R.layout.item_workbench_group);
            expandableListView.setAdapter(groupAdapter);
            groupAdapter.setMaxVisible(approvalCount);
        } else {
            groupAdapter.setData(groupTitles, groupChildren);
            groupAdapter.setMaxVisible(approvalCount);
            groupAdapter.notifyDataSetChanged();
        }
        for (int i = 0; groupTitles != null && i < groupTitles.size(); ++i) {
            expandableListView.expandGroup(i);
        }
    }

    /**
     * Picks the action by the id of the clicked child view: approve_fl rows hold CarSaleApprove
     * items, and every other row holds a WorkApp. Returning true marks the click as handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        switch (v.getId()) {
            case R.id.approve_fl: // 审批
                String itemData = null;
                Intent intent = null;
                CarSaleApprove carApprove = (CarSaleApprove) groupChildren.get(groupPosition).get(childPosition);
                // Non-EAS users get a page chosen by auditType: 0/1, 2/3, 4 and 5 each map to
                // their own page. The session token, audit type, bill id and person id go in the
                // query. Any other type leaves the URL null.
                if (!UserUtils.isEas(hostContext)) {
                    intent = new Intent(hostContext, SaleAssistantActivity.class);
                    switch (carApprove.auditType) {
                        case "0":
                        case "1":
                            itemData = "https://cars.example/autorep/repH5/dist/html/examineApproveInfo.html?REP_SESSION_TOKEN="
                                    + ApiConfig.getBaseParam("REP_SESSION_TOKEN") + "&AUDITTYPE=" + carApprove.auditType +
                                    "&BILLID=" + carApprove.billId + "&PERSONID=" + UserUtils.getPersonId();
                            break;
                        case "2":
                        case "3":
                            itemData = "https://cars.example/autorep/repH5/dist/html/examineSaleOrder.html?REP_SESSION_TOKEN="
                                    + ApiConfig.getBaseParam("REP_SESSION_TOKEN") + "&AUDITTYPE=" + carApprove.auditType +
                                    "&BILLID=" + carApprove.billId + "&PERSONID=" + UserUtils.getPersonId();
                            break;
                        case "4":
                            itemData = "https://cars.example/autorep/repH5/dist/html/fineAccessoriesOrder.html?REP_SESSION_TOKEN="
                                    + ApiConfig.getBaseParam("REP_SESSION_TOKEN") + "&AUDITTYPE=" + carApprove.auditType +
                                    "&BILLID=" + carApprove.billId + "&PERSONID=" + UserUtils.getPersonId();
                            break;
                        case "5":
                            itemData = "https://cars.example/autorep/repH5/dist/html/priceAlterCheck.html?REP_SESSION_TOKEN="
                                    + ApiConfig.getBaseParam("REP_SESSION_TOKEN") + "&AUDITTYPE=" + carApprove.auditType+
                                    "&BILLID=" + carApprove.billId + "&PERSONID=" + UserUtils.getPersonId();
                            break;
                    }
                } else {
                    // EAS users get a URL only for types 0 and 1, built from the EAS base URL with
                    // the bill id as id plus lostId. Types 2 to 4 and unlisted types leave the URL
                    // null.
                    intent = new Intent(hostContext, EasSaleAssistantActivity.class);
                    switch (carApprove.auditType) {
                        case "0":
                        case "1":
                            itemData = AppConstants.getEasH5Url()+"examineApproveInfo.html?REP_SESSION_TOKEN="
                                    + ApiConfig.getBaseParam("REP_SESSION_TOKEN") + "&AUDITTYPE=" + carApprove.auditType
                                    + "&id=" + carApprove.billId + "&lostid=" + carApprove.lostId;
                            break;
                        case "2":
                        case "3":
                        case "4":
                            break;
                    }
                }
                // The chosen page address goes to the assistant activity in the "url" extra, which
                // may be null as noted above.
                intent.putExtra("url",itemData);
                startActivity(intent);
                break;
            default: // 点击应用或今日数据
                WorkApp workApp = (WorkApp) groupChildren.get(groupPosition).get(childPosition);
                // A WorkApp without a uri opens its class directly with showTodayData set. Others
                // go through AppNavigator with request code 0, which onActivityResult does not
                // handle.
                if (workApp.uri == null) {
                    intent = new Intent(hostContext, workApp.clazz);
                    intent.putExtra("showTodayData", true);
                    startActivity(intent);
                } else {
                    AppNavigator.startAppFromFragment(this, workApp, 0);
                }
                break;
        }
        return true;
    }

    /**
     * Required by AbsListView.OnScrollListener; scroll state changes are not used.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * The header's top goes negative as it scrolls away. Once its distance passes the title
     * height, for example top -60 with a 48-pixel title, the title shows the workbench name on the
     * main color; otherwise the text is cleared and the background becomes transparent. The text
     * checks keep the title from being reset on every scroll event.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (topView != null) {
            int titleHeight = getResources().getDimensionPixelSize(R.dimen.title_height);
            if (Math.abs(topView.getTop()) > titleHeight) {
                if (!getString(R.string.home_menu_workbench).equals(titleName.getText().toString())) {
                    titleName.setText(R.string.home_menu_workbench);
                    titleLayout.setBackgroundColor(ContextCompat.getColor(hostContext, R.color.main_color));
                }
            } else if (titleName.getText().length() > 0) {
                titleName.setText(null);
                titleLayout.setBackgroundColor(ContextCompat.getColor(hostContext, R.color.transparent));
            }
        }
    }

    /**
     * Supplies the layout that the base fragment inflates into rootView, which initTitleBar and
     * initViews search.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_workbench2;
    }
}
