/*
 * Runs the app's home screen. A bottom RadioGroup switches between a workbench, a message and a
 * profile fragment. On first display the activity either takes version data from the launching
 * intent and opens the workbench at once, or looks up the stored user's domain, logs in, stores
 * the OCR keys, picks a workbench fragment, and then handles a pending push message or checks for
 * an update. Unread counts reach updateMessageBadge through ChatMessageManager, the unReadNumber
 * subscription and uiHandler. Errors show a dialog that cannot be cancelled and whose button opens
 * the login screen.
 */
package com.dornemex.ats.serviceassistant.home.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.ServiceApplication;
import com.dornemex.ats.serviceassistant.aftersale.bookstorage.activity.BookDetailActivity;
import com.dornemex.ats.serviceassistant.aftersale.rescue.activity.RescueDetailActivity;
import com.dornemex.ats.serviceassistant.aftersale.rescue.service.RescueTrackingUtils;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.plate.logic.LoginManager;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.StatusBarUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.Domain;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.entity.general.VersionBean;
import com.dornemex.ats.serviceassistant.home.dialog.PrivacyDialog;
import com.dornemex.ats.serviceassistant.home.fragment.MessageFragment;
import com.dornemex.ats.serviceassistant.home.fragment.MyFragment;
import com.dornemex.ats.serviceassistant.home.fragment.WorkBenchFragment;
import com.dornemex.ats.serviceassistant.home.fragment.WorkBenchFragmentEAS;
import com.dornemex.ats.serviceassistant.home.fragment.WorkBenchFragmentFIX;
import com.dornemex.ats.serviceassistant.home.workapp.ChatMessageManager;
import com.dornemex.ats.serviceassistant.home.workapp.UpdateDialogHelper;
import com.dornemex.ats.serviceassistant.message.activity.ActionRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.AddConfirmActivity;
import com.dornemex.ats.serviceassistant.message.activity.AnnualRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.ApprovalProcessRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.AuditRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.BalanceRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.BirthdayRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.ChatActivity2;
import com.dornemex.ats.serviceassistant.message.activity.CompleteRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.ConflictAdjudicationActivity;
import com.dornemex.ats.serviceassistant.message.activity.DispatchRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.DriveRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.ForwardListActivity;
import com.dornemex.ats.serviceassistant.message.activity.GateRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.InsuranceRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.IntentCustomerAllotActivity;
import com.dornemex.ats.serviceassistant.message.activity.OperaReportActivity;
import com.dornemex.ats.serviceassistant.message.activity.PayRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.PutStorageRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.ReceiptChangeRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.SetMealRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.SuggestRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.UpkeepRemindActivity;
import com.dornemex.ats.serviceassistant.message.badge.BadgeUtils;
import com.dornemex.ats.serviceassistant.message.dao.ConversationDao;
import com.dornemex.ats.serviceassistant.message.entity.Conversation;
import com.dornemex.ats.serviceassistant.message.entity.PushMessage;
import com.dornemex.ats.serviceassistant.thirdparty.push.SelfMessageBroadcastReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主界面.
 *
 */
public class MainActivity extends AssistantActivity implements RadioGroup.OnCheckedChangeListener {

    /** 角标显示 */
    public static final int MSG_SHOW_BADGE = 0;

    /** 更新角标 */
    public static final int MSG_UPDATE_BADGE = 1;

    /** 重置退出标志 */
    public static final int MSG_EXIT_RESET = 222;

    /**
     * Lowest value of AppPrefs.getAppKey(), compared with StringUtils.compareVersion, that selects
     * WorkBenchFragmentEAS on the official server in switchFragment.
     */
    private static final String WORKBENCH_EAS_MIN_VERSION = "2.5.1";

    /**
     * Request code checked in onActivityResult. A RESULT_OK under this code re-runs OCR setup and
     * reopens the workbench.
     */
    public static final int REQUEST_LOGIN = 10;

    /**
     * Badge view laid over the bottom menu. updateMessageBadge sets its left margin, text and
     * visibility.
     */
    private TextView messageCountView;

    private RadioGroup menuGroup;

    private ChatMessageManager homeMessageManager;

    /**
     * Performs the stored-account login in login(). It is built once in onCreate and reused on
     * every retry.
     */
    private LoginManager loginPresenter;

    /**
     * True during the two seconds after a first back press. A second press in that window exits
     * the app, and MSG_EXIT_RESET clears the flag when the window ends.
     */
    private boolean exitPending = false;

    /**
     * Holds one of three workbench fragment classes, chosen in switchFragment by server type and
     * app key. It is null until the workbench is first shown, so every caller checks for null or
     * uses instanceof.
     */
    private AssistantFragment workBenchFragment;

    private MessageFragment messageFragment;

    private MyFragment myFragment;

    /**
     * Bound to the main looper, so messages posted from background callbacks are handled on the UI
     * thread, where the views can be touched.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_BADGE: // 显示角标
                    // arg1 carries the unread count. A negative value makes updateMessageBadge
                    // count again.
                    updateMessageBadge(msg.arg1);
                    break;
                case MSG_UPDATE_BADGE: // 更新角标
                    // Recounts unread messages from local data. The saved chat list asks for this
                    // code after new messages are stored.
                    readLocalData();
                    break;
                case MSG_EXIT_RESET:
                    exitPending = false;
                    break;
            }
        }
    };


    /**
     * Null until the user accepts the privacy dialog shown for login error 115. After that it is
     * "1" and is sent with every later login attempt.
     */
    private String privacyAgreed = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up only after the layout is set; findViewById would return null
        // before this.
        setContentView(R.layout.activity_main);
        StatusBarUtils.setStatusBarColor(this, 0, null);

        messageCountView = (TextView) findViewById(R.id.message_count_tv);
        menuGroup = (RadioGroup) findViewById(R.id.home_menu_layout);
        menuGroup.setOnCheckedChangeListener(this);

        // Set here and cleared in onDestroy, so it is true only while this activity exists.
        AppPrefs.enabled = true;
        // Subscribes to unread-count changes, which arrive through onResult.
        getOccasionStack().register("unReadNumber", this); // 订阅未读消息数量变化

        loginPresenter = new LoginManager(this);
        homeMessageManager = new ChatMessageManager(this);

        hideTestButton();

        // Paired with the unregister in onDestroy. Without it, onWorkBenchRefreshEvent would never
        // receive events.
        EventBus.getDefault().register(this);
    }

    private void hideTestButton() {
        ((TextView) findViewById(R.id.test_btn)).setVisibility(View.GONE);
    }

    @Override
    public boolean showInitialData() {
        // Restarts rescue tracking before either startup path, so an active rescue resumes even if
        // login later fails.
        resumeRescueIfNeeded();
        // When this flag is set, the intent already carries version data and no domain lookup or
        // login is run. Otherwise fetchDomain starts the full domain-then-login chain.
        if (getIntent().getBooleanExtra("isRequestChatMessage", false)) {
            VersionBean versionBean = (VersionBean) getIntent().getSerializableExtra("VERSION");
            boolean isForceUpdate = getIntent().getBooleanExtra("ISFORCEUPDATE",false);
            checkVersionUpdate(versionBean, isForceUpdate);
            // Uses the message manager's OCR setup, not this activity's initOcr, because that
            // method needs keys that only a login response supplies.
            homeMessageManager.initOcr();
            loadChatMessages();
            getLoadingManager().showLoading();
            switchFragment(R.id.home_menu_workbench);
        } else {
            fetchDomain();
        }
        return super.showInitialData();
    }

    @Override
    public boolean readLocalData() {
        // what is 0, the MSG_SHOW_BADGE code. If the manager sends this message to uiHandler,
        // handleMessage passes its arg1 to updateMessageBadge.
        Message message = Message.obtain();
        message.what = 0;
        homeMessageManager.countUnreadMessages(uiHandler, message);
        return super.readLocalData();
    }

    private void resumeRescueIfNeeded() {
        // rescueID comes from the config preferences and is passed on as read, including null when
        // the key is absent.
        if (RescueTrackingUtils.hasActiveRescue(this)) {
            SharedPreferences preferences = AppFileUtils.getConfigPreferences(this);
            String rescueID = preferences.getString("rescueID", null);
            RescueTrackingUtils.startTracking(this, rescueID);
        }
    }

    /**
     * 检查版本升级
     *
     */
    private void checkVersionUpdate(VersionBean versionBean, boolean isForceUpdate) {
        // An update is offered only when the server version is newer than the installed one and
        // also compares greater than the version the user chose to ignore. Once a version is
        // ignored, the dialog stays hidden until a higher version appears.
        if (VersionBean.isNewVersion(this, versionBean.version)
            && (StringUtils.compareVersion(versionBean.version, AppPrefs.getIgnoreVersion(this)) > 0)) {
            if(AppPrefs.isOfficialServer()) {
                // On the official server a dialog appears only if the update is forced or
                // highVersion and easVersion compare equal. Otherwise nothing is shown. Other
                // servers always get the plain dialog.
                if(isForceUpdate || StringUtils.compareVersion(versionBean.highVersion, versionBean.easVersion) == 0){
                    UpdateDialogHelper.showUpdateDialogWithForce(this, versionBean, isForceUpdate);
                }
            } else {
                UpdateDialogHelper.showUpdateDialog(this, versionBean);
            }
        }
    }

    /**
     * Sets up the OCR SDK with the key pair stored by login. The success callback sets the shared
     * flag, so a failed attempt leaves it false and the next call tries again; an earlier success
     * makes later calls return at once.
     */
    private void initOcr() {
        if (ServiceApplication.ocrInitialized) {
            return;
        }
        String appKey = ServiceApplication.ocrAppKey;
        String secretKey = ServiceApplication.ocrSecretKey;
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                handleAccessToken(accessToken);
            }

            public void handleAccessToken(AccessToken accessToken) {
                ServiceApplication.ocrInitialized = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, getApplicationContext(), appKey, secretKey);
    }

    private void loadChatMessages() {
        // Asks for chat messages from one month before now, formatted as date and time down to the
        // second.
        String beginTime = DateTimeUtils.formatOneMonthAgo("yyyy-MM-dd HH:mm:ss");
        getContextSingleService().getChatMessageList(null, null, beginTime, null, "0", null,
                null, new BaseResponseListener<RE.ChatMessageList>(this) {
            @Override
            protected void onSucceed(RE.ChatMessageList chatMessageList, boolean cache,
                                     boolean noCache, Object tag) {
                // MSG_UPDATE_BADGE is handed over with uiHandler, so the badge can be recounted
                // through readLocalData once the list is stored.
                homeMessageManager.saveChatMessages(chatMessageList.messageList, uiHandler, MSG_UPDATE_BADGE);
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Called both for user taps and for programmatic checks made inside switchFragment.
        switchFragment(checkedId);
    }

    /**
     * Creates each tab fragment lazily and reuses it afterwards. For the workbench, the instanceof
     * tests keep the current instance unless the needed class has changed, so its state survives
     * tab switches. An id not handled below still checks the button, but no fragment is committed.
     */
    private void switchFragment(int checkedId) {
        Fragment indexFragment = null;
        switch (checkedId) {
            case R.id.home_menu_message:
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                }
                indexFragment = messageFragment;
                // Tells the push receiver which tab is shown: 2 on the message tab and 1 on the
                // others.
                SelfMessageBroadcastReceiver.currentMode = 2;
                break;
            case R.id.home_menu_my:
                if (myFragment== null) {
                    myFragment = new MyFragment();
                }
                indexFragment = myFragment;
                SelfMessageBroadcastReceiver.currentMode = 1;
                break;
            case R.id.home_menu_workbench:
                if(AppPrefs.isOfficialServer()) {
                    // Example: if compareVersion orders by numeric parts, an app key of 2.6.0
                    // yields WorkBenchFragmentEAS and 2.4.9 yields WorkBenchFragment. Non-official
                    // servers always get WorkBenchFragmentFIX.
                    if(StringUtils.compareVersion(AppPrefs.getAppKey(), WORKBENCH_EAS_MIN_VERSION) >= 0){
                        if (!(workBenchFragment instanceof WorkBenchFragmentEAS)) {
                            workBenchFragment = new WorkBenchFragmentEAS();
                        }
                    } else {
                        if(!(workBenchFragment instanceof WorkBenchFragment)){
                            workBenchFragment = new WorkBenchFragment();
                        }
                    }
                } else {
                    if(!(workBenchFragment instanceof WorkBenchFragmentFIX)) {
                        workBenchFragment = new WorkBenchFragmentFIX();
                    }
                }
                indexFragment = workBenchFragment;
                SelfMessageBroadcastReceiver.currentMode = 1;
                break;
        }
        // The radio button is checked even when the call comes from code, so the menu matches the
        // shown fragment. When this changes the checked button, the platform calls
        // onCheckedChanged, which calls this method again with the same id.
        menuGroup.check(checkedId);
        if (indexFragment == null) {
            return;
        }
        // A fragment that is already added is not replaced again. commitAllowingStateLoss lets the
        // switch run from network callbacks that may arrive after the state has been saved.
        if (!indexFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
            .replace(R.id.content_layout, indexFragment)
            .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() is not updated here, so a later login still reads PUSH_MESSAGE from the
        // intent that first started this activity.
        boolean fromReLogin = intent.getBooleanExtra("fromReLogin", false);
        readLocalData();
        if(fromReLogin){ // 重新登录后返回
            // After a re-login the workbench is shown only if it is missing or not in the
            // foreground, and no new login is made.
            if (workBenchFragment == null || !workBenchFragment.isResumed()) {
                getLoadingManager().showLoading();
                switchFragment(R.id.home_menu_workbench);
            }
        } else {
            // Workbench refresh is switched off while this login runs. The login success callback
            // switches it back on with refreshWorkBench(true).
            refreshWorkBench(false);
            login();
        }
    }

    /**
     * Each workbench class has its own setter for the same flag. A null or other fragment is
     * ignored.
     */
    private void refreshWorkBench(boolean refresh) {
        if(workBenchFragment instanceof WorkBenchFragment){
            ((WorkBenchFragment) workBenchFragment).setRefreshEnabled(refresh);
        } else if(workBenchFragment instanceof WorkBenchFragmentEAS){
            ((WorkBenchFragmentEAS) workBenchFragment).setNeedsRefresh(refresh);
        } else if(workBenchFragment instanceof WorkBenchFragmentFIX){
            ((WorkBenchFragmentFIX) workBenchFragment).setRefreshEnabled(refresh);
        }
    }

    /**
     * 获取域名地址.
     *
     */
    private void fetchDomain() {
        User user = AppPrefs.loadUser(this);
        // Without a stored user nothing is loaded and login never starts, so the screen stays
        // without a fragment.
        if (user == null) {
            return;
        }

        getLoadingManager().showLoading();
        getApiService().getDomain(user.userName, new DecoratorResponseListener<Domain>(this) {
            @Override
            protected void onSucceed(Domain domain, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(domain, cache, noCache, tag);
                // The server group type and domain are saved before login() is called, so the
                // login call starts only after they are stored.
                AppPrefs.setServerConfig(domain.groupType, domain.domain);
                login();
            }

            @Override
            protected void showError(int errCode, String errMsg) {
                getLoadingManager().hideLoading();
                // Clears every status-bar notification.
                dismissLoading();

                // -1 is the network-failure code, shown with a fixed message. Any other code shows
                // the server's text. Both dialogs lead back to the login screen.
                if (errCode == -1) {
                    showAlertDialog(getString(R.string.network_connection_fail_check_reload), null, "好的");
                } else {
                    showAlertDialog(errMsg, null, null);
                }
            }
        });
    }

    /**
     * 用户登录.
     *
     */
    private void login() {
        getLoadingManager().showMessage(R.string.logining);
        // privacyAgreed is null on the first attempt and "1" after the user accepts the privacy
        // dialog.
        loginPresenter.loginWithStoredAccount(privacyAgreed, new BaseResponseListener<RE.Login>(this) {
            @Override
            public void onSucceed(RE.Login loginEntity, boolean cache,
                                  boolean noCache, Object tag) {
                User user = AppPrefs.loadUser(MainActivity.this);
                // 使用本地保存的密码和姓名
                if (loginEntity.user != null && user != null) {
                    // The returned user is saved with the locally stored password and name, so the
                    // next stored-account login still has the password. This is skipped when
                    // either user is null.
                    loginEntity.user.password = user.password;
                    loginEntity.user.name = user.name;
                    AppPrefs.saveUser(MainActivity.this, loginEntity.user);
                }

                ServiceApplication.ocrAppKey = loginEntity.ocrAppkey;
                ServiceApplication.ocrSecretKey = loginEntity.ocrSecretkey;
                // Must follow the two assignments above, since initOcr reads these fields.
                initOcr();

                // An existing workbench gets refresh switched back on, and it reloads only if it
                // is in the foreground. A hidden one is refreshed through its flag instead.
                if (workBenchFragment != null) {
                    refreshWorkBench(true);
                    if (workBenchFragment.isResumed()) {
                        workBenchFragment.reloadData(); // 刷新工作台本身内容
                    }
                }
                switchFragment(R.id.home_menu_workbench);
                PushMessage message = (PushMessage) getIntent().getSerializableExtra("PUSH_MESSAGE");
                // A push message from the launching intent is handled instead of the version
                // check. In that case the version data from this login is neither checked nor
                // saved.
                if (message != null) { // 再处理推送消息
                    handlePushMessage(message);
                }else {
                    VersionBean versionBean = new VersionBean();
                    versionBean.version = loginEntity.version;
                    versionBean.compatibleVersion = loginEntity.compatibleVersion;
                    versionBean.updateMessage = loginEntity.updateMessage;
                    versionBean.apkUrl = loginEntity.apkUrl;
                    versionBean.highVersion = loginEntity.highVersion;
                    versionBean.easVersion = loginEntity.easVersion;
                    // Only the exact string "1" means a forced update. Null or any other value
                    // counts as optional.
                    boolean isForceUpdate = "1".equals(loginEntity.isForceUpdate);
                    checkVersionUpdate(versionBean, isForceUpdate);

                    AppPrefs.saveVersionInfo(MainActivity.this, versionBean);
                }
            }

            @Override
            protected void showError(int errCode, String errMsg) {
                getLoadingManager().hideLoading();
                dismissLoading();

                // 103 shows the server text with a fixed button label. -1 shows the network
                // message. 115 asks for privacy consent. Any other code shows the server text with
                // the default button.
                if (errCode == 103) {
                    showAlertDialog(errMsg, null, getString(R.string.i_get_it));
                } else if(errCode == -1) {
                    showAlertDialog(getString(R.string.network_connection_fail_check_reload), null, "好的");
                } else if(errCode == 115){
                    new PrivacyDialog(MainActivity.this){
                        @Override
                        protected void onClickAgree() {
                            super.onClickAgree();
                            // Agreeing records consent and calls login() again. Each further 115
                            // answer opens a new dialog.
                            privacyAgreed = "1";
                            login();
                        }

                        @Override
                        protected void onClickDisagree() {
                            super.onClickDisagree();
                            // Declining opens the login screen and closes this activity.
                            NavigationUtils.startLoginActivity(MainActivity.this);
                            finish();
                        }
                    }.show();
                } else {
                    showAlertDialog(errMsg, null, null);
                }
            }
        });
    }

    private void dismissLoading() {
        cancelNotifications();
    }

    /**
     * 清除系统通知栏消息
     */
    @SuppressWarnings("ResourceType")
    private void cancelNotifications() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * 处理推送消息
     */
    private void handlePushMessage(PushMessage message) {
        // Maps the push type code to a screen. Types 1 and 12 pass contentID as "bookID" and "id",
        // and type 4 opens the stored conversation. Codes without a case, such as 0 or 26, are
        // ignored. The order of the cases has no effect.
        switch (message.type) {
            case 1:
                String bookID = message.contentID;
                Intent intent = new Intent(this, BookDetailActivity.class);
                intent.putExtra("bookID", bookID);
                startActivity(intent);
                break;
            case 2:
                startActivity(new Intent(this, CompleteRemindActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, PayRemindActivity.class));
                break;
            case 6:
                startActivity(new Intent(this, AnnualRemindActivity.class));
                break;
            case 4:
                openChat(message.conversationID);
                break;
            case 5:
                startActivity(new Intent(this, InsuranceRemindActivity.class));
                break;
            case 7:
                startActivity(new Intent(this, BirthdayRemindActivity.class));
                break;
            case 8:
                startActivity(new Intent(this, SetMealRemindActivity.class));
                break;
            case 9:
                startActivity(new Intent(this, BalanceRemindActivity.class));
                break;
            case 10:
                startActivity(new Intent(this, SuggestRemindActivity.class));
                break;
            case 11:
                startActivity(new Intent(this, UpkeepRemindActivity.class));
                break;
            case 12:
                Intent rescueIntent = new Intent(this, RescueDetailActivity.class);
                rescueIntent.putExtra("id", message.contentID);
                startActivity(rescueIntent);
                break;
            case 13:
                startActivity(new Intent(this, ReceiptChangeRemindActivity.class));
                break;
            case 14:
                startActivity(new Intent(this, DispatchRemindActivity.class));
                break;
            case 15:
                startActivity(new Intent(this, ActionRemindActivity.class));
                break;
            case 16:
                startActivity(new Intent(this, AuditRemindActivity.class));
                break;
            case 17:
                openActivityOf(DriveRemindActivity.class);
                break;
            case 18:
                openActivityOf(ConflictAdjudicationActivity.class);
                break;
            case 19:
                openActivityOf(OperaReportActivity.class);
                break;
            case 20:
                openActivityOf(IntentCustomerAllotActivity.class);
                break;
            case 21:
                openActivityOf(ForwardListActivity.class);
                break;
            case 22:
                openActivityOf(ApprovalProcessRemindActivity.class);
                break;
            case 23:
                openActivityOf(GateRemindActivity.class);
                break;
            case 24:
                openActivityOf(AddConfirmActivity.class);
                break;
            case 25:
                openActivityOf(PutStorageRemindActivity.class);
                break;
            default:
                break;
        }
    }

    private void openActivityOf(Class activityClass){
        startActivity(new Intent(this, activityClass));
    }

    private void openChat(int conversationID) {
        // The conversation is loaded from local storage by id and sent whole as the "conversation"
        // extra.
        Conversation conversation = new ConversationDao().queryById(conversationID);
        Intent intent = new Intent(this, ChatActivity2.class);
        intent.putExtra("conversation", conversation);
        startActivity(intent);
    }

    @Override
    public void onResult(Object count) {
        // Receives the payload published under "unReadNumber" and casts it to Integer, so
        // publishers must send an Integer count.
        updateMessageBadge((Integer) count);
    }

    /**
     * 更新消息角标
     */
    private void updateMessageBadge(int unreadCount) {
        // The app icon badge is set first, even for a negative count.
        BadgeUtils.setBadgeCount(this, unreadCount);
        // A negative count is not shown; it starts a new local count instead. Zero hides the badge
        // view.
        if (unreadCount < 0) {
            readLocalData();
        } else if (unreadCount == 0) {
            messageCountView.setVisibility(View.GONE);
        } else {
            int[] pixels = KeyboardUtils.getScreenSize(this);
            float offset = KeyboardUtils.dip2px(this, 9.0F);
            // The margin is a sixth of the screen width, using integer division, plus 9dp.
            // Example: a 1080 px width gives 1080/3/2 = 180, and if 9dp is 27 px the margin is
            // 207.
            float position = pixels[0] / 3 / 2 + offset; // 底部导航中间一格的中点 + 9dp
            FrameLayout.LayoutParams paramsTwo = (FrameLayout.LayoutParams) messageCountView.getLayoutParams();
            paramsTwo.leftMargin = (int) position;
            messageCountView.setLayoutParams(paramsTwo);
            // The displayed number stops at 99. A count of 150 shows "99".
            messageCountView.setText(String.valueOf(Math.min(unreadCount, 99)));
            messageCountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null title is passed through as given, and a null okText becomes the confirm string. The
     * dialog cannot be cancelled, and its only button opens the login screen, so every error shown
     * this way sends the user back to log in.
     */
    private void showAlertDialog(String message, String title, String okText) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(okText == null ? getString(R.string.confirm) : okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NavigationUtils.startLoginActivity(MainActivity.this);
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, or any other request code, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOGIN:
                    // Runs OCR setup again with the keys already stored. It returns at once if OCR
                    // is already set up.
                    initOcr();
                    getLoadingManager().showLoading();
                    switchFragment(R.id.home_menu_workbench);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors onCreate: the flag is cleared and the EventBus registration is removed when the
        // activity goes away.
        AppPrefs.enabled = false;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // The first press shows a hint and schedules MSG_EXIT_RESET after 2000 ms. A second press
        // before that message runs exits the app, and a later press starts the cycle again.
        if (!exitPending) {
            exitPending = true;
            ToastUtils.show(this, "再按一次退出应用", 2000);
            uiHandler.sendEmptyMessageDelayed(MSG_EXIT_RESET, 2000);
        } else {
            getOccasionStack().exitApp();
        }
    }

    @Subscribe
    public void onWorkBenchRefreshEvent(WorkBenchRefreshEvent event) {
        // Only WorkBenchFragmentEAS reacts to this event. A null workbench or one of the other two
        // classes leaves the event unused.
        if(workBenchFragment instanceof WorkBenchFragmentEAS){
            ((WorkBenchFragmentEAS) workBenchFragment).setNeedsRefresh(event.refresh);
        }
    }

    /**
     * EventBus payload that sets the EAS workbench's refresh flag. refresh is package-private and
     * is read only by the subscriber above.
     */
    public static class WorkBenchRefreshEvent{
        boolean refresh;

        public WorkBenchRefreshEvent(boolean refresh){
            this.refresh = refresh;
        }
    }
}
