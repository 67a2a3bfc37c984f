/*
 * Robolectric tests of the mine tab, its settings screens and the log-in screen's
 * forgotten-password flow. Each is driven through clicks and typed text and checked against
 * requests DealerServer recorded and the latest toast. Most tests reach their screen through
 * mine(), which logs in as demo and shows the tab, or settings(), which opens one screen further.
 * clearRequests before an action lets the empty checks and last() see only what that action sent.
 * Validation cases assert that no request was recorded at all, and success cases read parameters
 * from the newest matching request. The card test writes real JPEG files where the gallery and
 * crop results point before handing their Uris back.
 */
package com.dornemex.ats.serviceassistant.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.WorkBench;
import com.dornemex.ats.serviceassistant.common.view.wheel.WheelView;
import com.dornemex.ats.serviceassistant.home.activity.LoginActivity;
import com.dornemex.ats.serviceassistant.home.activity.MainActivity;
import com.dornemex.ats.serviceassistant.mine.activity.ChangePasswordActivity;
import com.dornemex.ats.serviceassistant.mine.activity.ForgetPasswordActivity;
import com.dornemex.ats.serviceassistant.mine.activity.MyCardActivity;
import com.dornemex.ats.stub.server.DealerServer;
import com.dornemex.ats.stub.server.RecordedRequest;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "mine" tab and its settings, and the log-in screen's forgotten password, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    @AfterClass
    public static void stopServer() {
        // The server is shared by the class's tests and stopped once, after the last.
        DealerServer.stop();
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        // This test builds the log-in screen directly, with isAutoLogin false, and starts the
        // server itself first so the screen's requests are recorded.
        DealerServer.start();
        Activity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("isAutoLogin", false)).setup().get();
        WorkBench.click(login.findViewById(R.id.login_forget_password_tv));
        Activity forget = WorkBench.startNext();
        assertEquals(ForgetPasswordActivity.class, forget.getClass());
        // Opening it sends no reset: the user hasn't typed anything yet.
        assertTrue(DealerServer.requests("noperm/task/login/resetPsw").isEmpty());
        // Cleared so the empty check after the next click sees only what that click sent.
        DealerServer.clearRequests();

        // No phone number: the code's message, and nothing is sent.
        WorkBench.click(forget.findViewById(R.id.forget_password_get_security_tv));
        // With the phone field empty the screen only toasts, and the empty request list shows the
        // check happens before anything is sent.
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(DealerServer.requests().isEmpty());
        // Lets the previous click's handling finish before the next click on the same button.
        WorkBench.settle(300);

        type(forget, R.id.forget_password_phone_et, "13800000001");
        // The image verify code is filled before the SMS code is asked for, along with the phone.
        type(forget, R.id.forget_password_verify_code_et, "1234");
        WorkBench.click(forget.findViewById(R.id.forget_password_get_security_tv));
        WorkBench.settle(1500);
        // last waits for the SMS-code request, and its PHONE must be the typed number.
        assertEquals("13800000001", last("login/smscode").params.get("PHONE"));
        type(forget, R.id.forget_password_security_code_et, "246810");
        type(forget, R.id.forget_password_new_et, "Newpassword1#");
        type(forget, R.id.forget_password_confirm_et, "Newpassword1#");
        // Each field is named in its row, and the new passwords are hidden as the log-in's is.
        assertNotNull(WorkBench.find((View) forget.findViewById(R.id.forget_password_security_code_et).getParent(), "动态密码"));
        assertNotNull(WorkBench.find((View) forget.findViewById(R.id.forget_password_verify_code_et).getParent(), "验证码"));
        assertTrue(hidden(forget, R.id.forget_password_new_et) && hidden(forget, R.id.forget_password_confirm_et));
        // The reset must carry the typed phone, the new password and the SMS code; on success the
        // screen toasts and finishes.
        WorkBench.click(forget.findViewById(R.id.confirm_btn));
        WorkBench.settle(1500);
        RecordedRequest reset = last("login/resetPsw");
        assertEquals("13800000001", reset.params.get("PHONE"));
        assertEquals("Newpassword1#", reset.params.get("PASSWORD"));
        assertEquals("246810", reset.params.get("VERIFYCODE"));
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
    }

    @Test
    public void changePasswordChecksTheConfirmationThenLogsInAgain() throws Exception {
        Activity settings = settings();
        WorkBench.tap(settings, "修改密码");
        Activity change = WorkBench.startNext();
        assertEquals(ChangePasswordActivity.class, change.getClass());
        // Cleared so the mismatch case can assert that nothing at all was sent.
        DealerServer.clearRequests();
        type(change, R.id.my_change_password_original_et, "demo123");
        type(change, R.id.my_change_password_new_et, "Newpassword1#");
        type(change, R.id.my_change_password_confirm_et, "Newpassword2#");
        // All three fields must mask their text with PasswordTransformationMethod.
        assertTrue(hidden(change, R.id.my_change_password_original_et) && hidden(change, R.id.my_change_password_new_et)
                && hidden(change, R.id.my_change_password_confirm_et));
        // Each password field has its name beside it.
        assertNotNull(WorkBench.find((View) change.findViewById(R.id.my_change_password_original_et).getParent(), "原密码"));
        assertNotNull(WorkBench.find((View) change.findViewById(R.id.my_change_password_new_et).getParent(), "新密码"));
        assertNotNull(WorkBench.find((View) change.findViewById(R.id.my_change_password_confirm_et).getParent(), "确认密码"));
        WorkBench.click(change.findViewById(R.id.confirm_btn));
        // Differing new and confirmation passwords stop on the device, with a toast and no
        // request.
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(DealerServer.requests().isEmpty());

        // Only the confirmation is retyped; the other two fields keep their text.
        type(change, R.id.my_change_password_confirm_et, "Newpassword1#");
        WorkBench.click(change.findViewById(R.id.confirm_btn));
        WorkBench.settle(1500);
        RecordedRequest sent = last("login/changepsw");
        assertEquals("demo123", sent.params.get("OLDPASSWORD"));
        assertEquals("Newpassword1#", sent.params.get("NEWPASSWORD"));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // A successful change starts LoginActivity, read from the application's queue of started
        // intents.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void signatureIsCountedAndSaved() throws Exception {
        Activity main = mine();
        assertTrue(WorkBench.find(main.getWindow().getDecorView(), "用心服务每一位车主") != null);
        // The signature row names its value.
        assertNotNull(WorkBench.find((View) WorkBench.find(main.getWindow().getDecorView(), "用心服务每一位车主").getParent(), "个人签名："));
        // The avatar (no picture on the stand-in) shows at a size that can be seen.
        assertTrue(main.findViewById(R.id.my_icon_iv).getHeight() >= 48);
        WorkBench.tap(main, "用心服务每一位车主");
        Activity signature = WorkBench.startNext();
        type(signature, R.id.my_personal_signature_et, "专业 诚信");
        // setText fires the field's TextWatchers, so the counter updates. "专业 诚信" is 2 + 1 + 2 = 5
        // characters counting the space, shown against the limit of 20.
        assertEquals("5/20", ((TextView) signature.findViewById(R.id.my_signature_words_num)).getText().toString());
        WorkBench.tap(signature, "保存");
        WorkBench.settle(1500);
        assertEquals("专业 诚信", last("basedata/changePersonalSign").params.get("PERSONALSIGN"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchingCompanyLogsInToTheChosenOne() throws Exception {
        Activity settings = settings();
        WorkBench.click(settings.findViewById(R.id.select_company));
        Activity select = WorkBench.startNext();
        // Cleared so last("login/post") finds the log-in this choice sends, not the earlier one.
        DealerServer.clearRequests();
        WorkBench.tap(select, "示范汽车销售服务有限公司（西城店）");
        WorkBench.settle(1500);
        // Switching logs in again with the chosen company's ORGUNITID, restarts MainActivity and
        // toasts the company's name.
        assertTrue(last("login/post").params.get("ORGUNITID").startsWith("102"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("已切换至示范汽车销售服务有限公司（西城店）", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackNeedsTextAndIsSent() throws Exception {
        Activity settings = settings();
        WorkBench.click(settings.findViewById(R.id.my_setting_feedback));
        Activity feedback = WorkBench.startNext();
        DealerServer.clearRequests();
        // Submitting with empty content sends nothing; the settle gives any request time to be
        // recorded before the empty check.
        WorkBench.click(feedback.findViewById(R.id.title_right));
        WorkBench.settle(500);
        assertTrue(DealerServer.requests().isEmpty());
        type(feedback, R.id.feedback_content_et, "工单页面加载慢");
        WorkBench.click(feedback.findViewById(R.id.title_right));
        WorkBench.settle(1500);
        RecordedRequest sent = last("opinionBack/post");
        assertEquals("工单页面加载慢", sent.params.get("CONTENT"));
        // "[]" is an empty JSON array, since no photo was attached.
        assertEquals("[]", sent.params.get("PHOTOS"));
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCardShowsTheOfficialAccountsAndSwitches() throws Exception {
        Activity main = mine();
        WorkBench.click(main.findViewById(R.id.my_icon_bg_iv));
        Activity card = WorkBench.startNext();
        assertEquals(MyCardActivity.class, card.getClass());
        // The accounts request goes under the server's app path, and the first account's text
        // fills account_tv.
        assertTrue(last("basedata/getOrgRefPfAccount").path.startsWith("/auto/easassistant/"));
        assertEquals("扫描关注东城店服务号公众号", ((TextView) card.findViewById(R.id.account_tv)).getText().toString());
        // Each account's code is its own picture, asked at its path after the server's URL.
        assertEquals("/files/PF001.png", last("files/PF001.png").path);
        WorkBench.click(card.findViewById(R.id.switch_tv));
        WorkBench.settle(300);
        // The accounts' wheel: the user turns it to the second account and confirms.
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.list_wv)).setCurrentItem(1);
        WorkBench.click(wheel.findViewById(R.id.confirm));
        assertEquals("西城店服务号", ((TextView) card.findViewById(R.id.account_tv)).getText().toString());
        assertEquals("/files/PF002.png", last("files/PF002.png").path);
        // A new portrait: a photo picked from the gallery, cropped, uploaded and set as the head image.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        WorkBench.click(card.findViewById(R.id.my_icon_iv));
        // Picks the gallery choice from the sheet the portrait click opened.
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        IntentForResult pick = shadowOf(card).getNextStartedActivityForResult();
        new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs();
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "me.jpg");
        photo.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
        // Inserting with RELATIVE_PATH yields a row whose DATA column is the file path, where a
        // real JPEG is written so the picked Uri can be read.
        Uri media = card.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        try (Cursor row = card.getContentResolver().query(media, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            jpeg(row.getString(0));
        }
        shadowOf(card).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(media));
        // The crop intent names its output in EXTRA_OUTPUT; a JPEG is written there before the
        // crop result is returned.
        IntentForResult crop = shadowOf(card).getNextStartedActivityForResult();
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(output.getPath());
        shadowOf(card).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(output));
        // The head-image change must carry F001, the file id from the upload's answer.
        assertEquals("F001", last("basedata/changeHeadImg").params.get("FILEID"));
        WorkBench.settle(500);
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the stream from the path itself and closes it even if compress throws; 180 by 180 JPEG
     * at quality 90.
     */
    private static void jpeg(String path) throws Exception {
        try (OutputStream picture = new FileOutputStream(path)) {
            Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
        }
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        Activity settings = settings();
        WorkBench.tap(settings, "关于");
        Activity about = WorkBench.startNext();
        assertEquals("V 1.0", ((TextView) about.findViewById(R.id.version_name)).getText().toString());

        // The settings screen is still the one opened above, so clearing data is tapped on it
        // after the about screen was started.
        WorkBench.tap(settings, "清除数据");
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        WorkBench.settle(1500);
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    private static Activity mine() throws Exception {
        Activity main = WorkBench.logIn("demo");
        WorkBench.tap(main, "我的");
        return main;
    }

    private static Activity settings() throws Exception {
        // Opens settings from a fresh mine() and returns that settings activity.
        WorkBench.tap(mine(), "设置");
        return WorkBench.startNext();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static boolean hidden(Activity screen, int id) {
        // A field counts as hidden only when its transformation is a PasswordTransformationMethod.
        return ((EditText) screen.findViewById(id)).getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    /** The latest request to the path, waited for while the app sends it. */
    private static RecordedRequest last(String path) throws Exception {
        // Polls up to 50 times with 100 ms settles. The failure message carries the latest toast,
        // and with several matching requests the newest is returned.
        List<RecordedRequest> list = DealerServer.requests(path);
        for (int i = 0; i < 50 && list.isEmpty(); i++) {
            WorkBench.settle(100);
            list = DealerServer.requests(path);
        }
        assertTrue("not sent: " + path + "; toast: " + ShadowToast.getTextOfLatestToast(), !list.isEmpty());
        return list.get(list.size() - 1);
    }

    private static Intent nextStarted() {
        // Reads the application-wide queue, so activities started from any screen appear. Each
        // call removes the intent it returns.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
