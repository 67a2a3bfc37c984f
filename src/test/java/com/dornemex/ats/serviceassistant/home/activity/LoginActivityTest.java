package com.dornemex.ats.serviceassistant.home.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.WorkBench;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.mine.activity.SettingActivity;
import com.dornemex.ats.stub.server.DealerServer;
import com.dornemex.ats.stub.server.RecordedRequest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The log-in job through LoginActivity against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String LOGIN = "noperm/task/login/post";

    /**
     * Started inside each test's environment, as StartApp does: started from @BeforeClass, the
     * stand-in's TLS handshakes fail (SSLSessionImpl: unhandled field ECFieldF2m). start() does
     * nothing when it runs already.
     */
    @Before
    public void startServer() throws Exception {
        DealerServer.start();
    }

    @AfterClass
    public static void stopServer() {
        DealerServer.stop();
    }

    @Test
    public void logsInAndTheNextStartLogsInByItself() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DealerServer.clearRequests();
        logIn("demo", "demo123");

        List<RecordedRequest> posts = DealerServer.requests(LOGIN);
        assertEquals(1, posts.size());
        Map<String, String> params = posts.get(0).params;
        assertEquals("demo", params.get("USERNAME"));
        assertEquals("demo123", params.get("PASSWORD"));
        assertNotNull(params.get("ORGUNITID"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("demo", AppPrefs.loadUser(app).name);
        assertEquals(params.get("ORGUNITID"), AppPrefs.loadCompany(app).orgunitId);

        // The next start logs in by itself with what was saved.
        DealerServer.clearRequests();
        Robolectric.buildActivity(LoginActivity.class).setup();
        settle(3000);
        assertEquals(1, DealerServer.requests(LOGIN).size());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The settings still offer the choice of the user's two companies.
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settle(500);
        assertTrue(settings.findViewById(R.id.select_company).isShown());
    }

    @Test
    public void logInErrors() throws Exception {
        // No companies: a toast, no log-in.
        DealerServer.clearRequests();
        logIn("nocompany", "demo123");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(DealerServer.requests(LOGIN).isEmpty());

        // A wrong password: the error is shown and the session token dropped.
        ApiConfig.putBaseParam("REP_SESSION_TOKEN", "old-token");
        logIn("demo", "wrong");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(ApiConfig.getBaseParam("REP_SESSION_TOKEN"));
        assertNull(nextStarted());

        // 105 asks for the captcha, 115 for the privacy consent.
        logIn("captcha", "demo123");
        Dialog captcha = shownDialogWith(R.id.code_input_et);
        ((EditText) captcha.findViewById(R.id.code_input_et)).setText("1234");
        WorkBench.click(captcha.findViewById(R.id.confirm_btn));
        settle(2000);
        assertEquals("1234", last(LOGIN).params.get("VERIFYCODE"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        logIn("privacy", "demo123");
        // The dialog says what it asks.
        assertNotNull(WorkBench.find(shownDialogWith(R.id.agree_tv).getWindow().getDecorView(), "请阅读并同意以下隐私条款："));
        WorkBench.click(shownDialogWith(R.id.agree_tv).findViewById(R.id.agree_tv));
        settle(2000);
        assertEquals("1", last(LOGIN).params.get("PRIVACYFLAG"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void logOutInTheSettingsReturnsToLogIn() throws Exception {
        logIn("demo", "demo123");
        nextStarted();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settle(500);
        WorkBench.click(WorkBench.find(settings.getWindow().getDecorView(), "退出登录"));
        WorkBench.click(((ViewGroup) shownDialogWith(R.id.menu_item_layout).findViewById(R.id.menu_item_layout)).getChildAt(0));
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AppPrefs.loadUser(RuntimeEnvironment.getApplication()).isAutoLogin);

        // The log-in screen it opens waits for the user.
        DealerServer.clearRequests();
        Activity screen = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        settle(2000);
        assertTrue(DealerServer.requests(LOGIN).isEmpty());

        // A space typed after the name keeps its companies: the shown company still opens the list.
        ((EditText) screen.findViewById(R.id.login_user_name_et)).append(" ");
        // The second company is chosen from the list that the shown company opens, and logs in.
        WorkBench.click(WorkBench.find(screen.getWindow().getDecorView(), "示范汽车销售服务有限公司（东城店）"));
        settle(1500);
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        WorkBench.click(WorkBench.find(list, "示范汽车销售服务有限公司（西城店）"));
        ((EditText) screen.findViewById(R.id.login_password_et)).setText("demo123");
        WorkBench.click(screen.findViewById(R.id.login_btn));
        settle(2000);
        assertTrue(last(LOGIN).params.get("ORGUNITID").startsWith("102_"));
        assertEquals("demo", last(LOGIN).params.get("USERNAME"));
    }

    /** As a user does: the first tap loads the companies, the second logs in. */
    private static Activity logIn(String name, String password) throws Exception {
        Activity screen = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("isAutoLogin", false)).setup().get();
        settle(500);
        ((EditText) screen.findViewById(R.id.login_user_name_et)).setText(name);
        ((EditText) screen.findViewById(R.id.login_password_et)).setText(password);
        // The password shows as dots until 显示密码 is ticked.
        assertTrue(((EditText) screen.findViewById(R.id.login_password_et)).getTransformationMethod()
                instanceof android.text.method.PasswordTransformationMethod);
        WorkBench.click(screen.findViewById(R.id.login_btn));
        settle(2000);
        WorkBench.click(screen.findViewById(R.id.login_btn));
        settle(2000);
        return screen;
    }

    /** The dialog on screen that holds the view id; null when none. */
    private static Dialog shownDialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static RecordedRequest last(String path) {
        List<RecordedRequest> list = DealerServer.requests(path);
        return list.get(list.size() - 1);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper, its clock included, while the requests come back. */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
