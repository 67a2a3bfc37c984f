package com.dornemex.ats.serviceassistant;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.home.activity.LoginActivity;
import com.dornemex.ats.stub.server.DealerServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The job tests' shared steps: log in from the launcher as a user does, tap a work-bench app (or
 * any text on a screen) and start the screen that the app itself started.
 */
public final class WorkBench {

    private WorkBench() {
    }

    /** Logs in from LoginActivity (the first tap loads the companies, the second logs in) and opens the main screen. */
    public static Activity logIn(String user) throws Exception {
        // A tall screen, so that every app of the bench is laid out and can be tapped.
        return logIn(user, "w400dp-h4000dp");
    }

    /** Logs in with every screen built at the given size (e.g. a phone's, "w360dp-h640dp"). */
    public static Activity logIn(String user, String qualifiers) throws Exception {
        DealerServer.start();
        // Each test is a new app process with its own folders, but FileProvider keeps the roots that the
        // first one in this JVM gave it in a static map.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        RuntimeEnvironment.setQualifiers(qualifiers);
        Activity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("isAutoLogin", false)).setup().get();
        settle(500);
        ((EditText) login.findViewById(R.id.login_user_name_et)).setText(user);
        ((EditText) login.findViewById(R.id.login_password_et)).setText("demo123");
        click(login.findViewById(R.id.login_btn));
        settle(2000);
        // The first tap fills in the first company once the companies come back (slower on a cold start).
        TextView company = login.findViewById(R.id.login_company_name_tv);
        for (int i = 0; i < 200 && company.getText().length() == 0; i++) {
            settle(100);
        }
        click(login.findViewById(R.id.login_btn));
        settle(2000);
        return startNext();
    }

    /** Logs in and taps the work-bench app by its name; returns the screen that the app started. */
    public static Activity open(String user, String app) throws Exception {
        Activity main = logIn(user);
        settle(2000);
        tap(main, app);
        return startNext();
    }

    /** Taps the shown view whose text is the given one, as a user does (its row in a list). */
    public static void tap(Activity screen, String text) throws Exception {
        View root = screen.getWindow().getDecorView();
        View view = find(root, text);
        // As a user swipes: the pages of the bench's app pager, one by one, till the text is on the screen.
        ViewPager pager = view == null ? pager(root) : null;
        for (View v = view; v != null && !view.getGlobalVisibleRect(new Rect()) && pager == null;
                v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            pager = v instanceof ViewPager ? (ViewPager) v : null;
        }
        for (int page = 0; pager != null && (view == null || !view.getGlobalVisibleRect(new Rect()))
                && page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            settle(200);
            view = find(pager, text);
        }
        assertNotNull("no \"" + text + "\" on " + screen.getClass().getSimpleName(), view);
        click(view);
        settle(1500);
    }

    /** The shown TextView with that text, or null. */
    public static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ViewPager pager(View view) {
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            return (ViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager found = pager(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps the view as a finger does: scrolls it into its window as a user would, then a DOWN/UP touch at
     * its centre goes through the window, so the view that a finger would hit there takes it.
     */
    public static void click(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long time = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // A list takes its row's tap once the row has shown itself pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Builds the screen that the app started last; fails when it started none. */
    public static Activity startNext() throws Exception {
        // Waits while the app's requests come back (a log-in, say) and it starts the screen; a cold first
        // log-in on a loaded machine takes more than ten seconds.
        for (int i = 0; i < 300 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            settle(100);
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        settle(2000);
        return screen;
    }

    /** Runs the main looper, its clock included, while the requests come back. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
