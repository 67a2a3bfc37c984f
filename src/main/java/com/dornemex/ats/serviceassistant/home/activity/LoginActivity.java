/*
 * Runs the log-in screen. A typed user name is first resolved to a server domain by loadDomain.
 * That lookup then either fetches the name's companies into companyCache or goes straight on to
 * reloadData, which sends the name, password, chosen company, any verify code and privacyFlag. The
 * company is filled in from the cache by the name watcher, the focus listener and the popup, and
 * reloadData stops with a toast while company is null. Server error codes open a verify-code
 * dialog or a privacy dialog, and each of these runs reloadData again. On success the user,
 * company and company list are saved to AppPrefs, the main screen may be started, and the activity
 * finishes with RESULT_OK.
 */
package com.dornemex.ats.serviceassistant.home.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.activity.WebViewActivity;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.logic.LoginManager;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.CryptoUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.TextWatchers;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.layouts.ResizeLayout;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.entity.Company;
import com.dornemex.ats.serviceassistant.entity.Domain;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.entity.general.VersionBean;
import com.dornemex.ats.serviceassistant.home.dialog.PrivacyDialog;
import com.dornemex.ats.serviceassistant.home.dialog.VerifyCodeDialog;
import com.dornemex.ats.serviceassistant.mine.activity.ForgetPasswordActivity;
import com.dornemex.ats.serviceassistant.presale.customer.store.CustomerDao;
import com.dornemex.ats.serviceassistant.thirdparty.push.TagAliasHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Login screen. The user name picks a server domain and then a list of companies; a company must
 * be chosen before reloadData() sends the credentials. Companies are cached per user name so that a
 * second blur or tap does not fetch them again.
 */
public class LoginActivity extends AssistantActivity implements View.OnFocusChangeListener {

    @BindView(R.id.resize_layout)
    protected ResizeLayout resizeLayout;

    @BindView(R.id.login_company_layout)
    protected LinearLayout companyLayout;

    @BindView(R.id.login_company_name_tv)
    protected TextView companyName;

    @BindView(R.id.login_user_name_et)
    protected ClearEditText userName;

    @BindView(R.id.login_password_et)
    protected ClearEditText password;

    @BindView(R.id.login_btn)
    protected Button login;

    /**
     * Name for which pickCompany last defaulted to the first company; while the typed name still
     * equals it, a company already chosen is kept instead of being reset.
     */
    private String lastUserName;

    /**
     * Company the log-in is sent for, set from AppPrefs, pickCompany, loadCompanies or the popup;
     * while it is null reloadData refuses to send.
     */
    private Company company;

    /**
     * Taken from the launch intent and defaulting to true; when false, onBackPressed swallows the
     * back key.
     */
    private boolean canGoBack;

    /**
     * Keyed by the trimmed user name. loadCompanies stores the server's list even when it is
     * empty, and an empty entry counts as cached in onFocusChange (only a null lookup fetches),
     * where pickCompany then yields null.
     */
    private final Map<String, List<Company>> companyCache = new HashMap<>();

    /**
     * Non-null only while a verify-code dialog is in use; its presence is what makes getVerifyCode
     * add a code to the next log-in.
     */
    private VerifyCodeDialog verifyDialog;

    /**
     * Stays null until the privacy dialog is agreed to, then holds "1" and goes with every later
     * log-in request from this screen.
     */
    private String privacyFlag = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        SoftKeyboardResizer.assist(this);

        AppPrefs.enabled = false;

    }

    @Override
    public boolean initView() {
        // Losing focus on the name field can start the domain and company lookup in onFocusChange.
        userName.addOnFocusChangeListener(this);

        userName.addTextChangedListener(new TextWatchers.SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit. A name with no cached companies only clears the label and
                // leaves the company field as it was. That empty label is what blocks
                // onClickLogin, which checks the label length rather than company.
                String currentName = userName.getText().toString().trim();
                List<Company> companies = companyCache.get(currentName);
                if (StringUtils.isEmpty(companies)) {
                    showCompany(null);
                } else {
                    company = pickCompany(currentName, companies);
                    showCompany(company);
                }
            }
        });

        CheckBox eyeCheckBox = (CheckBox) findViewById(R.id.eye_cb);
        eyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The selection is read before setInputType and applied again after it, so the
                // cursor stays put when the password is shown or hidden.
                int start = password.getSelectionStart();
                int end = password.getSelectionEnd();
                if (isChecked) {
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                password.setSelection(start, end);
            }
        });

        setupKeyboardListener();
        return super.initView();
    }

    @Override
    public boolean readLaunchParams() {
        // Push alias and tags are cleared and pending retries cancelled only while push is
        // running; all status bar notifications are then removed.
        canGoBack = getIntent().getBooleanExtra("canGoBack", true);
        if (!JPushInterface.isPushStopped(getApplicationContext())) {
            TagAliasHelper.getInstance().cancelRetry();
            TagAliasHelper.getInstance().cleanAliasAndTags(getApplicationContext());
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll(); //清除所有的状态栏通知
        }
        return super.readLaunchParams();
    }

    @Override
    public boolean readLocalData() {
        // The saved company is shown before the user so that the name watcher, fired by showUser,
        // can work from the restored selection.
        company = AppPrefs.loadCompany(this);
        showCompany(company);
        User user = AppPrefs.loadUser(this);
        showUser(user);
        if (user == null || TextUtils.isEmpty(user.name)) {
            return true;
        }

        // The saved company list is reused only when a saved company exists too, so the name
        // watcher can pick from it without a network call, and an automatic log-in saves it again.
        List<Company> companies = AppPrefs.loadCompanyList(this);
        if (company != null && !StringUtils.isEmpty(companies)) {
            companyCache.put(user.name, companies);
        }

        // The false return is taken only when every condition holds: the intent does not set
        // isAutoLogin to false, a company and an encrypted password were saved, and the saved user
        // has isAutoLogin set.
        if (getIntent().getBooleanExtra("isAutoLogin", true)
                && company != null
                && !TextUtils.isEmpty(user.password)
                && user.isAutoLogin) {
            return false;
        }

        // Otherwise the saved name's domain and then its companies are fetched, with no popup.
        loadDomain(user.name, false, false);
        return true;
    }

    /**
     * Changes only the label; callers set the company field themselves.
     */
    private void showCompany(Company company) {
        if (company == null) {
            companyName.setText("");
        } else {
            companyName.setText(company.orgunitName);
        }
    }

    private void showUser(User user) {
        if (user == null) {
            userName.setTextNotWatcher(null);
            password.setTextNotWatcher(null);
        } else {
            ViewUtils.setTextMaybeSilently(userName, user.name, false);
            // The saved password is stored encrypted and decrypted here for display; onSucceed
            // encrypts the typed one again before saving.
            ViewUtils.setTextSafely(password, CryptoUtils.decrypt(user.password));
        }
    }

    @Override
    public boolean reloadData() {
        // With no server host yet, the domain is resolved first with autoLogin set, and loadDomain
        // calls reloadData() again once a host is set. If the lookup still leaves no host, nothing is
        // retried.
        if (TextUtils.isEmpty(AppPrefs.getServerHost())) {
            // loadDomain with autoLogin true calls reloadData again once setServerConfig leaves a
            // non-empty host.
            getLoadingManager().showLoading();
            loadDomain(userName.getText().toString(), false, true);
            return false;
        }
        // The trimmed text is sent here, matching the name onClickLogin validated and the key the
        // companies were cached under.
        final String name = userName.getText().toString().trim();
        final String pwd = password.getText().toString();
        if (company == null) {
            ToastUtils.show(this, "请重新获取公司");
            return false;
        }

        getLoadingManager().showMessage(R.string.logining);
        // getVerifyCode() gives a code only while the verify dialog exists, and privacyFlag is
        // non-null only after the privacy dialog was agreed to, so a first attempt sends neither.
        new LoginManager(this).login(company, name, pwd, getVerifyCode(), privacyFlag, new BaseResponseListener<RE.Login>(this) {
            @Override
            protected void onSucceed(RE.Login result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);

                dismissVerifyDialog();
                // isGotoMain defaults to true; then the version fields of the result are copied,
                // saved and handed to MainActivity before this activity finishes below.
                if (getIntent().getBooleanExtra("isGotoMain", true)) {
                    VersionBean bean = new VersionBean();
                    bean.version = result.version;
                    bean.compatibleVersion = result.compatibleVersion;
                    bean.apkUrl = result.apkUrl;
                    bean.updateMessage = result.updateMessage;
                    bean.highVersion = result.highVersion;
                    bean.easVersion = result.easVersion;
                    AppPrefs.saveVersionInfo(LoginActivity.this, bean);
                    goToMain(bean, result.isForceUpdate);
                }

                // Read before saveUser and saveCompany below, so these still hold the previous
                // log-in. On the official server, a missing previous user or company, or a change
                // of name or orgunitId, clears customer data on a background thread. For example,
                // the same name logging in under another orgunitId triggers the clear.
                User oldUser = AppPrefs.loadUser(context);
                Company oldCompany = AppPrefs.loadCompany(context);
                if (AppPrefs.isOfficialServer()
                        && (oldUser == null
                        || oldCompany == null
                        || !name.equals(oldUser.name)
                        || !company.orgunitId.equals(oldCompany.orgunitId))) {
                    AppFileUtils.threadPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            // 清除用户下的相应的缓存
                            new CustomerDao().clearAll();
                            AppPrefs.clearLastUpdateCustomersTime(LoginActivity.this);
                        }
                    });
                }

                // Both finishing and saving need the result to carry a user. The saved user takes
                // the typed name and the encrypted typed password, and the saved list is whatever
                // the cache holds for that name.
                final User user = result.user;
                if (user != null) {
                    user.name = name;
                    user.password = CryptoUtils.encrypt(pwd);
                    AppPrefs.saveUser(LoginActivity.this, user);
                    AppPrefs.saveCompany(LoginActivity.this, company);
                    AppPrefs.saveCompanyList(LoginActivity.this, companyCache.get(name));

                    finishWithResultCode(RESULT_OK);
                }
            }

            @Override
            protected void showError(int errorCode, String error) {
                getLoadingManager().dismissLoading();
                // 105 opens or shows again the verify dialog. 106 keeps it open with a notice. 115
                // closes it and asks for privacy agreement, which sets privacyFlag and retries.
                // Any other code closes the dialog, shows the error and removes the
                // REP_SESSION_TOKEN base parameter.
                if (errorCode == 105) {
                    showVerifyDialog();
                } else if (errorCode == 106) {
                    verifyDialog.setNotice("验证码错误，请重新输入");
                } else if (errorCode == 115) {
                    dismissVerifyDialog();

                    new PrivacyDialog(LoginActivity.this){
                        @Override
                        protected void onClickAgree() {
                            super.onClickAgree();
                            privacyFlag="1";
                            reloadData();
                        }
                    }.show();

                } else {
                    dismissVerifyDialog();
                    super.showError(errorCode, error);
                    ApiConfig.removeBaseParam("REP_SESSION_TOKEN");
                }
            }
        });
        return false;
    }

    /**
     * Reuses one dialog until it is dismissed. Confirm re-runs reloadData(), which reads the typed code
     * through getVerifyCode().
     */
    private void showVerifyDialog() {
        if (verifyDialog == null) {
            verifyDialog = new VerifyCodeDialog(this) {
                @Override
                protected void refreshCode(ImageView iv) {
                    // The dialog gets its image from loadVerifyImage, which shows the refresh icon
                    // when no image arrives.
                    loadVerifyImage(iv);
                }

                @Override
                protected void onConfirm(String code) {
                    // The code is not passed on here: reloadData reads it back from the dialog
                    // through getVerifyCode.
                    reloadData();
                }

                @Override
                protected void onCancel() {
                    dismissVerifyDialog();
                }
            };
        }
        verifyDialog.show();
    }

    private void dismissVerifyDialog() {
        if (verifyDialog != null) {
            // Clearing the field stops getVerifyCode from sending a stale code with later log-ins
            // and makes showVerifyDialog build a new dialog next time.
            verifyDialog.dismiss();
            verifyDialog = null;
        }
    }

    private String getVerifyCode() {
        return verifyDialog != null ? verifyDialog.getCode() : null;
    }

    private void loadVerifyImage(final ImageView iv) {
        if (iv == null) {
            return;
        }
        getLoadingManager().showLoading();
        getApiService().getLoginVerifyCode(new BaseResponseListener<RE.ByteArray>(this) {
            @Override
            protected void onSucceed(RE.ByteArray result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // An empty or missing byte array is treated like a failed request and shows the
                // refresh icon instead of a bitmap.
                if (result.bytes != null && result.bytes.length > 0) {
                    iv.setImageBitmap(BitmapFactory.decodeByteArray(result.bytes, 0, result.bytes.length));
                } else {
                    iv.setImageResource(R.drawable.verify_refresh);
                }
            }

            @Override
            protected void showError(int errorCode, String error) {
                super.showError(errorCode, error);
                iv.setImageResource(R.drawable.verify_refresh);
            }
        });
    }

    /**
     * The domain sets which server the later calls go to, so it must resolve before companies are
     * fetched or login runs. autoLogin continues straight to reloadData(); otherwise the companies for
     * name are loaded next.
     */
    private void loadDomain(final String name, final boolean showPopup, final boolean autoLogin) {
        getApiService().getDomain(name, new DecoratorResponseListener<Domain>(this) {
            @Override
            protected void onSucceed(Domain result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // The host is checked again after this because a successful lookup can still leave
                // it empty; in that case an autoLogin lookup ends here without retrying.
                AppPrefs.setServerConfig(result.groupType, result.domain);
                if (autoLogin) {
                    if (!TextUtils.isEmpty(AppPrefs.getServerHost())) {
                        reloadData();
                    }
                } else {
                    // Without autoLogin the flow never logs in by itself; it stops once the
                    // companies are loaded and shown.
                    loadCompanies(name, showPopup);
                }

            }

            @Override
            protected void showError(int errorCode, String error) {
                super.showError(errorCode, error);
            }
        });
    }

    private void loadCompanies(final String name, final boolean showPopup) {
        getLoadingManager().showLoading();
        getApiService().getOrgList(name, new BaseResponseListener<RE.CompanyList>(this) {
            @Override
            protected void onSucceed(RE.CompanyList result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // Cached under the exact name passed in, even when the list is null or empty.
                companyCache.put(name, result.companyList);
                if (result.companyList == null || result.companyList.isEmpty()) {
                    company = null;
                    ToastUtils.show(LoginActivity.this, R.string.login_user_error);
                } else if (showPopup && (result.companyList.size() > 1 || companyName.length() != 0)) {
                    showCompanyPopupDelayed();
                } else {
                    company = result.companyList.get(0);
                    showCompany(company);
                }
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Acts only when focus is lost, the name is non-empty and no company label is shown, so a
        // name whose company is already displayed is not looked up again. A cache miss resolves
        // the domain and loads the companies without a popup; a hit picks a company locally.
        String name = userName.getText().toString().trim();
        // 失去焦点并且不为空
        if (!hasFocus
                && !TextUtils.isEmpty(name)
                && companyName.length() == 0) {
            List<Company> companies = companyCache.get(name);
            if (companies == null) {
                getLoadingManager().showMessage(R.string.progress_msg);
                loadDomain(name, false, false);
            } else {
                company = pickCompany(name, companies);
                showCompany(company);
            }
        }
    }

    @OnClick(R.id.login_company_layout)
    protected void onClickCompany() {
        // Unlike onFocusChange, a tap with a non-empty name resolves the domain and fetches the
        // companies again even when they are cached, and asks for the popup.
        String name = userName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.show(this, R.string.login_input_user_error);
            return;
        }
        getLoadingManager().showMessage(R.string.progress_msg);
        loadDomain(name, true, false);
    }

    @OnClick(R.id.login_btn)
    protected void onClickLogin() {
        String name = userName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.show(this, R.string.login_input_user_error);
            return;
        }

        // Checks run in this order. With no cached companies they are fetched first and the user
        // must tap again to log in. Next come an empty company label and then an empty password.
        // reloadData sends the request only when all of these pass.
        List<Company> companies = companyCache.get(name);

        KeyboardUtils.hide(getCurrentFocus());
        if (StringUtils.isEmpty(companies)) {
            getLoadingManager().showMessage(R.string.progress_msg);
            loadDomain(name, false, false);
        } else if (!StringUtils.isEmpty(companies)
                && companyName.length() == 0) {
            ToastUtils.show(this, R.string.login_company_error);
        } else if (!StringUtils.isEmpty(companies)
                && password.length() == 0) {
            ToastUtils.show(this, R.string.login_password_error);
        } else {
            reloadData();
        }
    }

    @OnClick(R.id.login_forget_password_tv)
    protected void startForgetActivity() {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        intent.putExtra("userName", userName.getText().toString());
        startActivity(intent);
    }

    @OnClick({R.id.login_input_private_policy_tv, R.id.login_product_experience_tv})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.login_input_private_policy_tv: {
                // Both links open in WebViewActivity with the navigation bar shown and the link's
                // string resource as the title.
                openWebPage("https://cloud.example/passport/#/policy-agree/client" ,getString(R.string.login_input_user_agreement));
                break;
            }
            case R.id.login_product_experience_tv:{
                openWebPage("https://products.example/autorep/html/experience.html" ,getString(R.string.login_product_experience));
                break;
            }
            default:
                break;
        }
    }

    private void openWebPage(String url,String title){
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("isNaviShow", true);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Keeps the current company when the name equals lastUserName and both the list and the
     * current company are non-empty. Otherwise a non-empty list gives its first company and
     * records the name. For example, after the popup picks the third company for "x", an edit
     * leaving "x" keeps it, while "y" with cached companies gets y's first.
     */
    private Company pickCompany(String name, List<Company> companies) {
        if (!StringUtils.isEmpty(lastUserName)
                && lastUserName.equals(name)
                && !StringUtils.isEmpty(companies)
                && !StringUtils.isEmpty(company)) {
            return company;
        } else if (!StringUtils.isEmpty(companies)) {
            lastUserName = name;
            return companies.get(0);
        }
        return null;
    }

    private void goToMain(final VersionBean bean, String isForceUpdate) {
        Intent intent = new Intent(this, MainActivity.class);
        // The push message from this activity's launch intent is passed on as is; isForceUpdate is
        // a string, and only "1" becomes true.
        intent.putExtra("PUSH_MESSAGE", getIntent().getSerializableExtra("PUSH_MESSAGE"));
        intent.putExtra("isRequestChatMessage", true);
        intent.putExtra("VERSION", bean);
        intent.putExtra("ISFORCEUPDATE", "1".equals(isForceUpdate));
        startActivity(intent);
    }

    private void setupKeyboardListener() {
        resizeLayout.setKeyBordStateListener(new ResizeLayout.KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                // State 0 puts the padding back to zero and state 1 lifts the form; any other
                // state is ignored.
                switch (state) {
                    case 0:
                        resetScroll();
                        break;
                    case 1:
                        scrollUpForKeyboard();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void scrollUpForKeyboard() {
        ((ScrollView) (findViewById(R.id.scroll_view))).post(new Runnable() {
            @Override
            public void run() {
                Rect r = new Rect();
                // r will be populated with the coordinates of your view that area still visible.
                resizeLayout.getWindowVisibleDisplayFrame(r);
                // The root height minus the visible frame height is taken as the space the
                // keyboard covers, and a quarter of it becomes a negative top padding. The company
                // row's height is added while the input method serves the name field. For example,
                // root 1920 and visible 1120 give 800, so the padding is 200, plus the row height
                // while editing the name.
                int heightDiff = getWindow().getDecorView().getRootView().getHeight() - (r.bottom - r.top);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                int paddingTop = heightDiff / 4;
                if (imm != null && imm.isActive(userName)) {
                    paddingTop = paddingTop + companyLayout.getHeight();
                }
                resizeLayout.setPadding(0, -paddingTop, 0, 0);
            }
        });
    }

    private void resetScroll() {
        ((ScrollView) (findViewById(R.id.scroll_view))).post(new Runnable() {
            @Override
            public void run() {
                resizeLayout.setPadding(0, 0, 0, 0);
            }
        });
    }

    private void showCompanyPopupDelayed() {
        // With state 0 the popup opens at once. Otherwise the keyboard is hidden and, after 250
        // ms, the top padding is checked again every 50 ms until resetScroll has brought it back
        // to 0. The popup is placed from the company row's window position, so it must wait for
        // the layout to settle.
        if (resizeLayout.getKeyBordState() == 0) {
            showCompanyPopup();
        } else {
            KeyboardUtils.hide(userName);
            userName.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (resizeLayout.getPaddingTop() == 0) {
                        showCompanyPopup();
                    } else {
                        userName.postDelayed(this, 50);
                    }
                }
            }, 250);
        }
    }

    private void showCompanyPopup() {
        // Looked up by the trimmed field text, matching the key the companies were cached under.
        final List<Company> companies = companyCache.get(userName.getText().toString().trim());
        final String[] content = toStringArray(companies);
        // Nothing is shown when the trimmed name has no cached companies.
        if (content == null) return;
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.view_login_popup_listview, null);
        ListView listView = (ListView) view.findViewById(R.id.content_list);

        int[] size = KeyboardUtils.getScreenSize(this);
        int width = (int) (size[0] - getResources().getDimension(R.dimen.large_margin) * 2);
        // Shows at most three rows of 43 dp, so five companies give a 129 dp list that scrolls.
        // The width is the screen width minus a large margin on each side.
        int height = content.length > 3 ? 3 : content.length;
        int itemHeight = KeyboardUtils.dpToPx(this, 43);
        final PopupWindow popupWindow = new PopupWindow(view, width, height * itemHeight, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int[] position = new int[2];
        companyLayout.getLocationInWindow(position);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes companies directly because toStringArray keeps the list
                // order and adds one string per company.
                company = companies.get(position);
                showCompany(company);
                popupWindow.dismiss();
            }
        });
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.item_login_popup_list, R.id.text1, content));
        // Placed one large margin in from the row's left edge and 49.5 dp below its top.
        popupWindow.showAtLocation(companyLayout, Gravity.NO_GRAVITY,
                (int) (position[0] + getResources().getDimension(R.dimen.large_margin)),
                position[1] + KeyboardUtils.dpToPx(this, 49.5f));
    }

    private String[] toStringArray(List<Company> companies) {
        if (companies == null || companies.isEmpty()) return null;
        String[] content = new String[companies.size()];
        for (int i = 0; i < companies.size(); i++) {
            Company c = companies.get(i);
            // A null company name becomes an empty string so the adapter still gets one row per
            // company.
            content[i] = c.orgunitName == null ? "" : c.orgunitName;
        }
        return content;
    }

    @Override
    public void onBackPressed() {
        // When canGoBack is false the back key does nothing, so the user cannot leave this screen
        // without logging in.
        if (canGoBack) {
            super.onBackPressed();
        }
    }
}
