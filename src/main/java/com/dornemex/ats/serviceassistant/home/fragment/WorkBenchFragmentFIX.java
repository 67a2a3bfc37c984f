/*
 * Drives a home workbench screen that shows a greeting, the user's avatar, a paged grid of work
 * apps, a list of data cards, a shortcut popup and a licence-plate scan flow. Each refresh makes
 * one workbench request; its result fills the app grid, the cards and the shortcut button, and
 * then each card's data is fetched on its own. The scan path runs in order: permission check,
 * server OCR check, camera permissions, camera capture, recognition on a pool thread, then a
 * member page or an error dialog. The flag canRecognizePlate blocks a second scan until a step
 * resets it, and a main-thread handler keeps the greeting current.
 */
package com.dornemex.ats.serviceassistant.home.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberPortraitActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.click.ResultCallback;
import com.dornemex.ats.serviceassistant.common.plate.logic.FunctionStatisticsReporter;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.CameraUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StatusBarUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.CircleImageView;
import com.dornemex.ats.serviceassistant.common.view.widgets.Indicator;
import com.dornemex.ats.serviceassistant.common.view.widgets.NoDataOrNetView;
import com.dornemex.ats.serviceassistant.entity.FunctionStatistics;
import com.dornemex.ats.serviceassistant.entity.PlateBean;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.general.activity.PlateRecognizeHelper;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.general.html.activity.SaleAssistantActivity;
import com.dornemex.ats.serviceassistant.home.adapter.ShortcutAdapter;
import com.dornemex.ats.serviceassistant.home.adapter.WorkbenchCardAdapter;
import com.dornemex.ats.serviceassistant.home.adapter.WorkbenchPagerAdapter;
import com.dornemex.ats.serviceassistant.home.dao.WorkAppDao;
import com.dornemex.ats.serviceassistant.home.dialog.WorkAppDialog;
import com.dornemex.ats.serviceassistant.home.entity.CheckLicenseResult;
import com.dornemex.ats.serviceassistant.home.entity.Shortcut;
import com.dornemex.ats.serviceassistant.home.entity.TypeItem;
import com.dornemex.ats.serviceassistant.home.entity.WorkApp;
import com.dornemex.ats.serviceassistant.home.entity.WorkBenchBaseEntry;
import com.dornemex.ats.serviceassistant.home.entity.WorkbenchCard;
import com.dornemex.ats.serviceassistant.home.workapp.AppNavigator;
import com.dornemex.ats.serviceassistant.home.workapp.WorkAppUtils;
import com.dornemex.ats.serviceassistant.mine.activity.MyCardActivity;
import com.dornemex.ats.serviceassistant.presale.carsale.view.PopupHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.Calendar;
import java.util.List;

public class WorkBenchFragmentFIX extends AssistantFragment {

    /**
     * Request code passed to PermissionUtils in startPlateRecognize; onPermissionsGranted and
     * onPermissionsDenied act only on this code.
     */
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 0x097;
    /**
     * A RESULT_OK in onActivityResult with this code starts the scan flow again through
     * onPlateRecognize.
     */
    private static final int REQUEST_CODE_PLATE_RECOGNIZE = 44;
    /**
     * Request code for the camera launch in onPermissionsGranted; its RESULT_OK result holds the
     * captured image path.
     */
    private static final int REQUEST_CODE_CROP_PHOTO = 14;

    /**
     * Camera and storage permissions, requested together once the server OCR check succeeds.
     */
    private static final String[] cameraPermissions = new String[]{"android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Set to false when a scan starts so repeated taps are ignored; it is set back to true on OCR
     * error, on camera permission denial, and after the camera is launched.
     */
    private boolean canRecognizePlate = true;

    /**
     * First set to a temporary file in the service cache dir for the camera, then replaced by the
     * path the camera result returns.
     */
    private File plateImageFile;

    /**
     * Set from outside through setRefreshEnabled; when false, onStart does not reload data.
     */
    private boolean refreshEnabled = true;

    Unbinder unbinder;

    /**
     * Stays true until the first successful workbench load, so onStart leaves the first load to
     * the auto refresh started in initViews; if that load fails it stays true and only the no-net
     * retry reloads.
     */
    private boolean firstLoad = true;

    @BindView(R.id.icon_iv)
    CircleImageView iconIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.add_iv)
    ImageView addIv;
    @BindView(R.id.scan_iv)
    ImageView scanIv;

    /**
     * Each message rewrites the greeting, and getGreeting schedules the next message, so the
     * greeting keeps changing at each time boundary for as long as messages are queued.
     */
    private Handler greetingHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            nameTv.setText(getGreeting());
        }
    };

    @BindView(R.id.title_rl)
    RelativeLayout titleRl;

    @BindView(R.id.common_application_no_data_view)
    NoDataOrNetView commonApplicationNoDataView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.card_content_layout)
    protected RecyclerView cardLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.indicator)
    Indicator indicator;

    private WorkbenchPagerAdapter appAdapter;
    private WorkbenchCardAdapter cardAdapter;

    private List<WorkApp> commonApps;
    private WorkBenchBaseEntry workBenchEntry;

    private WorkAppDialog marketingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_workbench_fix;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout first, so ButterKnife can bind the annotated fields
        // to that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public boolean initViews() {
        getDataManager().hideLoading();
        StatusBarUtils.adjustTitleBar(getActivity(), 0, titleRl);

        // Starts the first workbench load through the refresh listener set just below.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadData();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostContext, LinearLayoutManager.VERTICAL, false);
        cardLayout.setLayoutManager(linearLayoutManager);

        cardLayout.setNestedScrollingEnabled(false);
        // A zero change duration makes per-card updates swap content at once, with no cross-fade.
        cardLayout.getItemAnimator().setChangeDuration(0L);

        return true;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    /**
     * Picks the text by hour and queues a handler message for the next boundary. Bands are [0,5),
     * [5,12), [12,13), [13,19), [19,23) and [23,24); only the morning, afternoon and evening bands
     * include the person name. For example, at 22:30 the next update is queued for 23:00 today, 30
     * minutes away.
     */
    private String getGreeting() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String name = AppPrefs.getPersonName();
        if (hour < 5) {
            scheduleGreetingUpdate(calendar, 5);
            return "夜深了，早点休息";
        } else if (hour < 12) {
            scheduleGreetingUpdate(calendar, 12);
            return name + "，早上好！";
        } else if (hour < 13) {
            scheduleGreetingUpdate(calendar, 13);
            return "中午了，休息一下";
        } else if (hour < 19) {
            scheduleGreetingUpdate(calendar, 19);
            return name + "，下午好！";
        } else if (hour < 23) {
            scheduleGreetingUpdate(calendar, 23);
            return name + "，晚上好！";
        } else {
            // After 23:00 the next boundary is 05:00 tomorrow, so the date moves forward first; at
            // 23:40 the delay is 5 h 20 min.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            scheduleGreetingUpdate(calendar, 5);
            return "夜深了，早点休息";
        }
    }

    /**
     * Changes the calendar passed in, setting it to the given hour with zero minutes, seconds and
     * milliseconds, and queues message 1 for that moment. A delay of zero or less queues nothing.
     */
    private void scheduleGreetingUpdate(Calendar calendar, int hourOfDay) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long delay = calendar.getTimeInMillis() - System.currentTimeMillis();
        if (delay > 0) {
            greetingHandler.sendEmptyMessageDelayed(1, delay);
        }
    }

    /**
     * Asks the server for the workbench entry. On success it fills the grid, the shortcut button
     * and the cards; on error it shows the no-net view with a retry.
     */
    @Override
    public boolean reloadData() {
        getApiService().getNewReportData(new DecoratorResponseListener<WorkBenchBaseEntry>(this) {
            @Override
            protected void onSucceed(WorkBenchBaseEntry result, boolean cached, boolean isCachedLatest,
                                     Object extra) {
                super.onSucceed(result, cached, isCachedLatest, extra);
                // The reply can come after the view is destroyed; isUnavailable stops the code
                // before it touches cleared views.
                if (isUnavailable()) {
                    return;
                }
                commonApplicationNoDataView.setVisibility(View.GONE);

                workBenchEntry = result;
                refreshLayout.finishRefresh(0);
                // If both lists are null or empty, commonApps is cleared and the grid shows no
                // apps.
                if (result.commonAppList != null && result.commonAppList.size() > 0) {
                    commonApps = result.commonAppList;
                } else if (result.workAppList != null && result.workAppList.size() > 0) {
                    // The work-app fallback shows at most 7 apps: a list of 7 is used whole, while
                    // a list of 10 becomes the view subList(0, 7) of its first 7 entries.
                    if (result.workAppList.size() < 8) {
                        commonApps = result.workAppList;
                    } else {
                        commonApps = result.workAppList.subList(0, 7);
                    }
                } else {
                    commonApps = null;
                }
                // Only apps known to this version and allowed for the EAS version are shown.
                commonApps = WorkAppUtils.filterAvailableApps(hostContext, commonApps);

                // The add button shows only when the full shortcut list is not empty, because
                // onAddIvClicked builds its popup from that data.
                if (!StringUtils.isEmpty(result.allShortcutList)) {
                    addIv.setVisibility(View.VISIBLE);
                } else {
                    addIv.setVisibility(View.GONE);
                }
                refreshAppGrid();

                // Cards are rebuilt first, then each card's data is requested by type; type "4"
                // goes to the today-service request and every other type to loadTypeItems.
                showCards(workBenchEntry.cardList);
                if (workBenchEntry.cardList != null) {
                    for (WorkbenchCard card : workBenchEntry.cardList) {
                        if ("4".equals(card.type)) {
                            loadTodayService();
                        } else {
                            loadTypeItems(card.type);
                        }
                    }
                }
                firstLoad = false;
            }

            @Override
            protected void showError(int errorCode, String errorMsg) {
                super.showError(errorCode, errorMsg);
                if (isUnavailable()) {
                    return;
                }
                refreshLayout.finishRefresh(false);
                // On failure the pager gets a fixed height of 187 dp, the grid is emptied and the
                // cards are cleared with null.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                params.height = KeyboardUtils.dp2px(hostContext, 187.0F);
                viewPager.setLayoutParams(params);
                commonApps = null;
                refreshAppGrid();
                commonApplicationNoDataView.setVisibility(View.VISIBLE);
                // The retry hides the no-net view and repeats the whole workbench request.
                commonApplicationNoDataView.setNoNet(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonApplicationNoDataView.setVisibility(View.GONE);
                        reloadData();
                    }
                });
                showCards(null);
            }

        });
        return super.reloadData();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Later returns to the screen reload the data unless refreshes are turned off; the avatar
        // and greeting are set again on every start.
        if (!firstLoad && refreshEnabled) {
            reloadData();
        }

        Glide.with(hostContext)
                .load(AppPrefs.getAvatarUrl(hostContext, false))
                .dontAnimate()
                .placeholder(R.drawable.default_user_icon)
                .into(iconIv);

        nameTv.setText(getGreeting());
    }

    /**
     * The first call creates the adapter, and its card-click hook fetches that card's data again
     * with the same type mapping as reloadData. Later calls only swap the card list and redraw it.
     */
    private void showCards(final List<WorkbenchCard> items) {
        if (cardAdapter == null) {
            cardAdapter = new WorkbenchCardAdapter(getContext(), items) {
                @Override
                protected void onCardClicked(String type, int viewSize) {
                    if ("4".equals(type)) {
                        loadTodayService();
                    } else {
                        loadTypeItems(type);
                    }
                }
            };
            cardLayout.setAdapter(cardAdapter);
        } else {
            cardAdapter.setCards(items);
            cardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing if no adapter exists yet, so item results that arrive before showCards are
     * dropped.
     */
    private void updateCardItems(List<TypeItem> items, String type) {
        if (cardAdapter != null) {
            cardAdapter.setItemsForType(items, type);
        }
    }

    /**
     * ButterKnife's unbind clears bound fields, so a null refreshLayout means the view has been
     * destroyed even if the fragment is still added.
     */
    private boolean isUnavailable() {
        return !isAdded() || getContext() == null || refreshLayout == null;
    }

    /**
     * One listener serves every type and passes the result on to the card of that type; on error
     * it passes null for that type.
     */
    private void loadTypeItems(final String type) {
        DecoratorResponseListener<List<TypeItem>> listener =
                new DecoratorResponseListener<List<TypeItem>>(this) {
                    @Override
                    protected void onSucceed(List<TypeItem> result, boolean cached, boolean isCachedLatest,
                                             Object extra) {
                        super.onSucceed(result, cached, isCachedLatest, extra);
                        if (isUnavailable()) {
                            return;
                        }
                        updateCardItems(result, type);
                    }

                    @Override
                    protected void showError(int errorCode, String errorMsg) {
                        super.showError(errorCode, errorMsg);
                        if (isUnavailable()) {
                            return;
                        }
                        updateCardItems((List<TypeItem>) null, type);
                    }
                };
        // Only types "1", "2", "3" and "5" map to an endpoint; any other type, including "4",
        // sends no request.
        switch (type) {
            case "1":
                getApiService().getTodayOverview(listener);
                break;
            case "2":
                getApiService().getTodayToDoList(listener);
                break;
            case "3":
                getApiService().getMonthPerformance(listener);
                break;
            case "5":
                getApiService().getTodayInventory(listener);
                break;
        }
    }

    /**
     * On success it hands the offer and revisit lists to the adapter; on error it passes null
     * items for card type "4".
     */
    private void loadTodayService() {
        getApiService().getTodayService(
                new DecoratorResponseListener<RE.TodayService>(this) {
                    @Override
                    protected void onSucceed(RE.TodayService result, boolean cached, boolean isCachedlatest, Object extra) {
                        super.onSucceed(result, cached, isCachedlatest, extra);
                        if (cardAdapter != null) {
                            cardAdapter.setOfferItems(result.offerList);
                            cardAdapter.setRevisitItems(result.revisitList);
                        }
                    }

                    @Override
                    protected void showError(int errorCode, String errorMsg) {
                        super.showError(errorCode, errorMsg);
                        updateCardItems((List<TypeItem>) null, "4");
                    }
                });
    }

    /**
     * Binds the indicator, builds the pager adapter once, and then sets it again so the pages
     * rebuild from commonApps; the current page is saved before and restored after.
     */
    private void refreshAppGrid() {
        indicator.setViewPager(viewPager);

        int item = viewPager.getCurrentItem();
        if (appAdapter == null) {
            appAdapter = new WorkbenchPagerAdapter(hostContext);
            appAdapter.setOnItemClickListener(new ItemClickListener<WorkApp>() {
                @Override
                public void onItemClick(View view, WorkApp workApp, int position) {
                    // The "marketing" app opens a dialog that is created once and reused, then
                    // returns early, so it never clears its unread flag or reports statistics.
                    if ("marketing".equals(workApp.number)) {
                        if (marketingDialog == null) {
                            marketingDialog = new WorkAppDialog(hostContext, R.style.AlertDialogStyle);
                        }
                        marketingDialog.show();
                        return;
                    }
                    // Clears the unread mark both in memory and in the local store, except for the
                    // "all_number" entry.
                    if (workApp.unread && !"all_number".equals(workApp.number)) {
                        workApp.unread = false;
                        WorkAppDao workAppDao = new WorkAppDao(hostContext);
                        workAppDao.updateUnread(workApp, false);
                    }

                    // The "autocounting" app opens only after a licence check; all other apps open
                    // at once with request code 10. Both are reported below, even before the
                    // licence result is known.
                    if ("autocounting".equals(workApp.number)) {
                        checkLicenseThenOpen(workApp);
                    } else {
                        AppNavigator.startAppFromFragment(WorkBenchFragmentFIX.this, workApp, 10);
                    }

                    FunctionStatisticsReporter statisticsReporter = new FunctionStatisticsReporter(hostContext);
                    statisticsReporter.reportStatistics(new FunctionStatistics(workApp.number, "工作台", "应用入口"));
                }
            });
        }

        // Pages are size / 8 + 1: 7 apps give 1 page, 8 give 2 pages, 16 give 3. The indicator
        // shows only with more than one page; for an empty list its count and visibility are left
        // as they were.
        if (!StringUtils.isEmpty(commonApps)) {
            int pager = commonApps.size() / 8 + 1;
            indicator.setCount(pager);
            if (pager > 1) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }
        }

        appAdapter.setApps(commonApps);
        appAdapter.notifyDataSetChanged();
        // Setting the adapter again rebuilds the pages, which resets the position; setCurrentItem
        // then goes back to the page saved above.
        viewPager.setAdapter(appAdapter);
        viewPager.setCurrentItem(item);
    }

    /**
     * Shows the loading state and asks the server about a licence with argument "0"; a hasLicense
     * of "1" opens the app, and any other value shows the server message as a toast.
     */
    private void checkLicenseThenOpen(final WorkApp workApp) {
        getDataManager().showLoading();
        getApiService().checkLicense("0", new DecoratorResponseListener<CheckLicenseResult>(this) {

            @Override
            protected void onSucceed(CheckLicenseResult result, boolean cached, boolean isCachedLatest, Object extra) {
                super.onSucceed(result, cached, isCachedLatest, extra);
                if ("1".equals(result.hasLicense)) {
                    AppNavigator.startAppFromFragment(WorkBenchFragmentFIX.this, workApp, 10);
                } else {
                    ToastUtils.show(getContext(), result.msg);
                }
            }
        });
    }

    @OnClick(R.id.icon_iv)
    public void onIconIvClicked() {
        hostContext.startActivity(new Intent(hostContext, MyCardActivity.class));
    }

    /**
     * Ignored while a scan is running. If the plate-recognize permission check fails, nothing
     * starts and the flag stays true.
     */
    @OnClick(R.id.scan_iv)
    public void onPlateRecognize() {
        if (!canRecognizePlate) {
            return;
        }
        if (AppFileUtils.checkPlateRecognizePermission(hostContext)) {
            canRecognizePlate = false;
            startPlateRecognize();
        }
    }

    /**
     * The server must allow OCR before the camera permissions are asked for; the outcome then
     * arrives in onPermissionsGranted or onPermissionsDenied.
     */
    private void startPlateRecognize() {
        getApiService().checkOcr(1, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common reqData, boolean cached, boolean isCachedLatest, Object extra) {
                super.onSucceed(reqData, cached, isCachedLatest, extra);
                PermissionUtils.requestPermissions(WorkBenchFragmentFIX.this, REQUEST_CODE_CAMERA_PERMISSION, cameraPermissions);
            }

            // This override does not call super; it hides the loading state itself, allows a new
            // scan and shows the server's error text.
            @Override
            protected void showError(int errorCode, String errorMsg) {
                getDataManager().hideLoading();
                canRecognizePlate = true;
                showMessageDialog(errorMsg, null);
            }
        });
    }

    /**
     * The dialog cannot be dismissed by back or by an outside touch, and it has only a confirm
     * button with the given listener.
     */
    private void showMessageDialog(String message, DialogInterface.OnClickListener confirmListener) {
        CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(getContext());
        dialogBuilder.setMessage(message);
        dialogBuilder.setConfirmButton(getString(R.string.confirm), confirmListener);
        dialogBuilder.setCancelable(false);
        dialogBuilder.createDialog().show();
    }


    @Override
    public void onPermissionsGranted(int requestCode, String[] perms) {
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            // The camera writes to a fixed temp.jpg in the service cache dir, and the flag is
            // reset once the camera is launched.
            plateImageFile = new File(AppFileUtils.getServiceCacheDir(hostContext), "temp.jpg");
            CameraUtils.startCameraActivity(this, plateImageFile, REQUEST_CODE_CROP_PHOTO);
            canRecognizePlate = true;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, String[] perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            canRecognizePlate = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CROP_PHOTO) {
                if (data != null) {
                    // The extra key is read exactly as spelled; the path it gives replaces the
                    // temp file, and recognition runs on the shared pool only if that file exists,
                    // after a progress message is shown.
                    String filePath = data.getStringExtra("imgagefilePath");
                    plateImageFile = new File(filePath);
                    if (plateImageFile.exists()) {
                        getDataManager().show(getString(R.string.plate_recognizing));
                        AppFileUtils.threadPool.submit(new Runnable() {
                            @Override
                            public void run() {
                                recognizePlateImage();
                            }
                        });
                    }
                }
            } else if (requestCode == REQUEST_CODE_PLATE_RECOGNIZE) {
                onPlateRecognize();
            }
        }
    }

    /**
     * Recognition reads plateImageFile, so it must run after onActivityResult has set it. Any
     * returned result, even an empty one, makes the OCR usage call with argument 1; the onError
     * path does not.
     */
    private void recognizePlateImage() {
        PlateRecognizeHelper.recognizePlate(hostContext, plateImageFile.getAbsolutePath(),
                new ResultCallback<PlateBean>() {
                    @Override
                    public void onResult(PlateBean result) {
                        getDataManager().hideLoading();
                        getApiService().postOcrRequest(1);
                        // A number must have more than two characters; a two-character result
                        // counts as a failure and shows the retry dialog.
                        if (result != null && result.number != null && result.number.length() > 2) {
                            // The member page receives the province, the plate number and the
                            // colour id as a string; a colour that cannot be read shows a notice
                            // instead.
                            if (result.isRecogizeColor(result.color)) {
                                Intent intent = new Intent(hostContext, MemberPortraitActivity.class);
                                intent.putExtra("plateProvince", result.getProvice());
                                intent.putExtra("plateNumber", result.getPlateNum());
                                intent.putExtra("plateColorId", "" + result.parseColorInt(result.color));
                                startActivity(intent);
                            } else {
                                showMessageDialog(getString(R.string.home_no_plate_color_notice), null);
                            }
                        } else {
                            showPlateRecognizeError();
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        getDataManager().hideLoading();
                        showPlateRecognizeError();
                    }
                });
    }

    /**
     * Skipped when the fragment has no context. Continue starts the full scan flow again through
     * onPlateRecognize; abandon only closes the dialog.
     */
    private void showPlateRecognizeError() {
        if (getContext() != null) {
            CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(getContext());
            dialogBuilder.setMessage(getString(R.string.plate_recognize_error));
            dialogBuilder.setCancelButton(getString(R.string.plate_recognize_abandon), null);
            dialogBuilder.setConfirmButton(getString(R.string.plate_recognize_continue), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onPlateRecognize();
                }
            });
            dialogBuilder.createDialog().show();
        }
    }

    @OnClick(R.id.add_iv)
    public void onAddIvClicked() {
        // Uses the common shortcuts if there are any, otherwise the full list capped at 5: a list
        // of 5 is used whole, while a list of 6 or more becomes subList(0, 5). With no workbench
        // entry the list is null.
        List<Shortcut> shortcutList = null;
        if (workBenchEntry != null) {
            if (StringUtils.isEmpty(workBenchEntry.commonShortcutList)) {
                if (workBenchEntry.allShortcutList.size() < 6) {
                    shortcutList = workBenchEntry.allShortcutList;
                } else {
                    shortcutList = workBenchEntry.allShortcutList.subList(0, 5);
                }
            } else {
                shortcutList = workBenchEntry.commonShortcutList;
            }
        }

        // The popup height is rows × 36 dp plus 24 dp of padding top and bottom. For example, 3
        // shortcuts give 3 × 36 + 48 = 156 dp, and a null list counts as one row (84 dp).
        int height = 1;
        if (shortcutList != null) {
            height = shortcutList.size();
        }
        height = height * KeyboardUtils.dp2px(hostContext, 36.0f) + KeyboardUtils.dp2px(hostContext, 24.0f) * 2;
        final List<Shortcut> shortcuts = shortcutList;
        PopupHelper.getBuilder()
                .setLayoutRes(R.layout.pop_workbench_quick_entry)
                .setSize(KeyboardUtils.dp2px(hostContext, 140.0f), height)
                .setOnInitListener(new PopupHelper.PopupInitListener() {
                    @Override
                    public void onPopupReady(PopupWindow popupWindow, View contentView, int index) {
                        // A click closes the popup and starts the activity only when AppNavigator
                        // builds an intent for the shortcut; otherwise the popup stays open.
                        ShortcutAdapter adapter = new ShortcutAdapter(hostContext) {
                            @Override
                            protected void onItemClick(int position, Shortcut item) {
                                Intent intent = AppNavigator.buildShortcutIntent(hostContext, item);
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
                .showDropDownCompat(addIv,
                        KeyboardUtils.dp2px(hostContext, 10.0f), 0, Gravity.END);
    }

    /**
     * 唤醒销售助手
     *
     * @param url 附加url
     */
    protected void openSaleAssistant(String url, String homepageTitle, boolean appendPersonId) {
        // With appendPersonId, position 10 and the stored person id are added as query parameters.
        String param = null;
        if (appendPersonId) {
            param = "&position=10&PERSONID=" + AppPrefs.getPersonId();
        }
        Intent intent;
        // EAS users get the EAS activity with URL variant 1; all others get the standard activity
        // with variant 0. Both receive the same title extra.
        if (AppPrefs.isEasSystem(hostContext)) {
            intent = new Intent(hostContext, EasSaleAssistantActivity.class);
            intent.putExtra("url", UrlConstants.buildUrl(1, url, param));
        } else {
            intent = new Intent(hostContext, SaleAssistantActivity.class);
            intent.putExtra("url", UrlConstants.buildUrl(0, url, param));
        }
        intent.putExtra("title", homepageTitle);
        hostContext.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The marketing dialog is created lazily, so it may still be null here.
        if (marketingDialog != null) {
            marketingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the views, so queued greeting messages are removed; otherwise
        // handleMessage would write to a null nameTv.
        unbinder.unbind();
        greetingHandler.removeCallbacksAndMessages(null);
    }

}
