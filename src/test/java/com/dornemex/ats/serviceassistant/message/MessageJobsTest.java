/*
 * Drives the messages tab end to end against DealerServer. Each test logs a user in through
 * WorkBench, delivers push broadcasts, taps rows by their text, and checks the screens that start
 * and the requests the server recorded. push, openMessagesTab and badge are package-visible static
 * helpers. Before each test the DatabaseHelper singleton is cleared by reflection and set up again
 * on the current application, so stored chats and reminders belong to that test. Most tests clear
 * the recorded requests first, so get(0) on a path returns a request made by that test; the server
 * is stopped once after the class.
 */
package com.dornemex.ats.serviceassistant.message;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.WorkBench;
import com.dornemex.ats.serviceassistant.aftersale.rescue.activity.RescueDetailActivity;
import com.dornemex.ats.serviceassistant.common.dao.DatabaseHelper;
import com.dornemex.ats.serviceassistant.message.activity.BirthdayRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.InsuranceRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.ChatActivity2;
import com.dornemex.ats.serviceassistant.message.activity.RescueRemindActivity;
import com.dornemex.ats.serviceassistant.message.entity.ChatMessage;
import com.dornemex.ats.serviceassistant.presale.entity.process.ApprovalBean;
import com.dornemex.ats.serviceassistant.presale.process.activity.ApprovalDetailActivity;
import com.dornemex.ats.stub.server.DealerServer;
import com.dornemex.ats.stub.server.RecordedRequest;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import me.iwf.photopicker.PhotoPickerActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messages tab: chats loaded at log-in, reminders stored from pushes (LocalRemindActivity)
 * and reminders asked from the server (VisitRemindActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @AfterClass
    public static void stopServer() {
        DealerServer.stop();
    }

    /** Each test has its own application; the app-wide database helper keeps the first one it saw. */
    @Before
    public void databaseOfThisApplication() throws Exception {
        // The static field is reached by reflection because nothing public resets it.
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The first null is the target object, which a static field ignores; the second clears the
        // stored helper, so init below builds one for this application.
        instance.set(null, null);
        DatabaseHelper.init(RuntimeEnvironment.getApplication());
    }

    /** Delivers a message as the push SDK does: the broadcast that the manifest registers. */
    static void push(String message, String extra) throws Exception {
        // The action and extra keys are the ones the push receiver reads; setPackage keeps the
        // broadcast to this app's own receivers.
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", message)
                .putExtra("cn.jpush.android.EXTRA", extra);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // The half-second settle lets the receiver's work finish before the caller opens the tab
        // or taps a row.
        WorkBench.settle(500);
    }

    static void openMessagesTab(Activity main) throws Exception {
        WorkBench.tap(main, "消息");
    }

    /** The unread count on the messages tab; 0 while it is hidden. */
    static int badge(Activity main) {
        TextView count = (TextView) main.findViewById(R.id.message_count_tv);
        // A hidden badge counts as 0, so the subtraction later still holds once every message is
        // read; a shown text that is not a whole number throws NumberFormatException.
        return count.isShown() ? Integer.parseInt(count.getText().toString()) : 0;
    }

    @Test
    public void chatsShowOnTheTabAndAChatIsReadAndAnswered() throws Exception {
        DealerServer.clearRequests();
        Activity main = WorkBench.logIn("demo");
        // Read before any chat is opened, so the check at the end can expect a drop of exactly
        // this chat's two messages.
        int unread = badge(main);
        openMessagesTab(main);
        assertNotNull(WorkBench.find(main.getWindow().getDecorView(), "李女士"));
        // getDetails gave 张先生 two unread messages.
        View chatRow = (View) WorkBench.find(main.getWindow().getDecorView(), "张先生").getParent();
        // The count is looked up inside the 张先生 row, because the row's count view shares its id
        // with the tab badge that badge() reads from the activity.
        assertEquals("2", ((TextView) chatRow.findViewById(R.id.message_count_tv)).getText().toString());

        WorkBench.tap(main, "张先生");
        Activity chat = WorkBench.startNext();
        assertEquals(ChatActivity2.class, chat.getClass());
        assertNotNull(WorkBench.find(chat.getWindow().getDecorView(), "你好，我想预约这周六上午做保养。"));
        // Opening the chat tells the server both of its messages are read, sent as one JSON array
        // of message ids in this order.
        assertEquals("[\"WX0002\",\"WX0001\"]", DealerServer.requests("noperm/task/message/update").get(0).params.get("WXID"));

        // Forwarding with no message chosen is refused.
        WorkBench.tap(chat, "转发");
        // With nothing selected, the forward stops at a toast and sends no request.
        assertEquals("请选择要转发的消息", ShadowToast.getTextOfLatestToast());
        assertTrue(DealerServer.requests("noperm/task/message/forword").isEmpty());
        // A message forwarded from the chat goes with its account, read back from the database.
        WorkBench.find(chat.getWindow().getDecorView(), "你好，我想预约这周六上午做保养。").performLongClick();
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "转发"));
        // The person picker is started for a result; its intent is taken back so the test can
        // answer it by hand.
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The answer carries only the person id, so PF0001 in the request below must come from the
        // stored message.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("FORWORDPERSONID", "P0002"));
        WorkBench.settle(1500);
        String msgs = DealerServer.requests("noperm/task/message/forword").get(0).params.get("MSGS");
        // The whole MSGS payload is passed as the failure message, so a failing run shows what was
        // sent.
        assertTrue(msgs, msgs.contains("\"PFACCOUNTID\":\"PF0001\""));

        ((EditText) chat.findViewById(R.id.chat_content_et)).setText("周六十点见");
        WorkBench.tap(chat, "发送");
        WorkBench.settle(500);
        RecordedRequest sent = DealerServer.requests("noperm/task/message/send").get(0);
        assertEquals("周六十点见", sent.params.get("TEXTMESG"));
        // The send names the chat partner's OPENID, so a reply goes to the person whose chat is
        // open.
        assertEquals("wx-openid-0001", sent.params.get("OPENID"));
        assertNotNull(WorkBench.find(chat.getWindow().getDecorView(), "周六十点见"));

        // Back on the tab, the badge no longer counts the chat that was read.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        WorkBench.settle(1000);
        // For example, a badge of 5 before reading must read 3 now, since the chat held two unread
        // messages.
        assertEquals(unread - 2, badge(main));
    }

    @Test
    public void aPictureAndAVoiceMessageAreUploadedThenSent() throws Exception {
        DealerServer.clearRequests();
        Activity main = WorkBench.logIn("demo");
        openMessagesTab(main);
        WorkBench.tap(main, "李女士");
        Activity chat = WorkBench.startNext();
        // The photo that 李女士 sent shows, its thumbnail downloaded from the server.
        ListView rows = ((PullToRefreshListView) chat.findViewById(R.id.refresh_layout)).getRefreshableView();
        ImageView received = null;
        // Rows are scanned in order and the last shown image view is kept; if none is shown,
        // received stays null and the check below fails with NullPointerException.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View image = rows.getChildAt(i).findViewById(R.id.chat_image_iv);
            received = image != null && image.isShown() ? (ImageView) image : received;
        }
        // A width of 60 shows the server's thumbnail was downloaded and drawn, not a placeholder.
        assertEquals(60, ((BitmapDrawable) received.getDrawable()).getBitmap().getWidth());

        WorkBench.click(chat.findViewById(R.id.chat_photo_iv));
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The user picks a photo of the phone.
        File photo = new File(chat.getCacheDir(), "car.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 JPEG written to the cache folder gives the picker result a real file to
            // upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", chosen));
        // Two and a half seconds cover the upload and then the send it starts.
        WorkBench.settle(2500);

        // Exactly one upload, and the send names type JPG and a server file URL, not the local
        // path of the photo.
        assertEquals(1, DealerServer.requests("noperm/task/file/upload").size());
        RecordedRequest sent = DealerServer.requests("noperm/task/message/send").get(0);
        assertEquals("JPG", sent.params.get("MSGTYPE"));
        assertEquals("files/F001.jpg", sent.params.get("BINMSGURL"));
        assertEquals("wx-openid-0002", sent.params.get("OPENID"));

        // A voice message: held down for a second on the record panel (the recorder stand-in).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WorkBench.click(chat.findViewById(R.id.chat_record_iv));
        // The voice panel shows its word; a finger holds it (in the part of it within the window).
        Rect word = new Rect();
        assertTrue(WorkBench.find(chat.getWindow().getDecorView(), "按住说话").getGlobalVisibleRect(word));
        // At least 20 pixels of visible height keeps the touch point inside the word, away from
        // its edges.
        assertTrue(word.height() >= 20);
        View window = chat.getWindow().getDecorView();
        // The touch goes to the decor view, so normal dispatch routes it to whichever view is
        // under that point, as a real finger would.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, word.centerX(), word.centerY(), 0));
        // The 1.2 seconds between down and up set how long the recording lasts.
        WorkBench.settle(1200);
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, word.centerX(), word.centerY(), 0));
        WorkBench.settle(2500);
        // Two uploads now: the photo's and the voice file's; the second send is the voice message.
        assertEquals(2, DealerServer.requests("noperm/task/file/upload").size());
        assertEquals("AMR", DealerServer.requests("noperm/task/message/send").get(1).params.get("MSGTYPE"));
        // The voice bubble reads its seconds with their sign beside them, neither over the other.
        TextView sign = WorkBench.find(chat.getWindow().getDecorView(), "″");
        View seconds = ((View) sign.getParent()).findViewById(R.id.chat_voice_second_tv);
        // The seconds view's right edge at or left of the sign's left edge means the two sit side
        // by side without overlap.
        assertTrue(seconds.isShown() && seconds.getRight() <= sign.getLeft());
    }

    @Test
    public void pushedRemindersListLocallyAndARowOpensItsRescue() throws Exception {
        Activity main = WorkBench.logIn("demo");
        // Two rescue pushes with different ids and plates; the second is the one tapped below, so
        // its id must reach the detail.
        push("救援提醒", "{\"NOTICEMSGTYPE\":12,\"ID\":\"R1\",\"TYPE\":1,\"CONTACTPERSON\":\"李四\",\"PLATENUMBER\":\"京B10001\",\"PERSONID\":\"P0001\"}");
        push("救援取消", "{\"NOTICEMSGTYPE\":12,\"ID\":\"R2\",\"TYPE\":2,\"CONTACTPERSON\":\"周五\",\"PLATENUMBER\":\"京B10002\",\"PERSONID\":\"P0001\"}");
        openMessagesTab(main);

        WorkBench.tap(main, "救援提醒");
        Activity reminders = WorkBench.startNext();
        assertEquals(RescueRemindActivity.class, reminders.getClass());
        assertNotNull(WorkBench.find(reminders.getWindow().getDecorView(), "京B10001"));

        WorkBench.tap(reminders, "京B10002");
        // getNextStartedActivity returns only the intent, so the detail screen is checked by its
        // class name and extras without being built.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RescueDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("R2", detail.getStringExtra("id"));
    }

    @Test
    public void serverRemindersListAndAReturnVisitIsSent() throws Exception {
        DealerServer.clearRequests();
        Activity main = WorkBench.logIn("demo");
        // The pushed title and content are not what the list shows; the customer row checked below
        // comes from the server's answer.
        push("生日提醒", "{\"NOTICEMSGTYPE\":7,\"TITLE\":\"生日\",\"CONTENT\":\"今天有客户生日\",\"PERSONID\":\"P0001\"}");
        push("保险到期提醒", "{\"NOTICEMSGTYPE\":5,\"TITLE\":\"保险到期\",\"CONTENT\":\"有客户的保险将到期\",\"PERSONID\":\"P0001\"}");
        openMessagesTab(main);

        WorkBench.tap(main, "生日提醒");
        Activity reminders = WorkBench.startNext();
        assertEquals(BirthdayRemindActivity.class, reminders.getClass());
        assertNotNull(WorkBench.find(reminders.getWindow().getDecorView(), "钱女士/13911110002"));

        WorkBench.tap(reminders, "回访");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The wheel stands at its first item, 回访成功.
        WorkBench.click(dialog.findViewById(R.id.confirm));
        WorkBench.settle(1500);
        RecordedRequest visit = DealerServer.requests("noperm/task/remind/put").get(0);
        assertEquals("BD1", visit.params.get("ID"));
        assertEquals("7", visit.params.get("NOTICEMSGTYPE"));
        // The first wheel item goes out as CALLBACKSTATUS "2", with the reminder's id and type
        // alongside.
        assertEquals("2", visit.params.get("CALLBACKSTATUS"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // The insurance reminders, asked from the server the same way.
        WorkBench.tap(main, "保险到期提醒");
        Activity insurance = WorkBench.startNext();
        assertEquals(InsuranceRemindActivity.class, insurance.getClass());
        assertEquals("0", DealerServer.requests("noperm/task/remind/queryInsurance").get(0).params.get("START"));
        assertNotNull(WorkBench.find(insurance.getWindow().getDecorView(), "京A12345"));
        assertNotNull(WorkBench.find(insurance.getWindow().getDecorView(), "商业险到期提醒"));

        // The annual inspection, set meal, balance, repair suggestion and upkeep reminders list the server's rows.
        String[][] lists = {{"6", "年检提醒", "2026-12-25"}, {"8", "套餐提醒", "洗车套餐C"}, {"9", "余额提醒", "刘洋/13700004444"},
                {"10", "维修建议提醒", "更换空气滤清器"}, {"11", "保养提醒", "2027-01-02"}};
        for (String[] list : lists) {
            // Each type gets its own push before its row is tapped.
            push(list[1], "{\"NOTICEMSGTYPE\":" + list[0] + ",\"TITLE\":\"提醒\",\"CONTENT\":\"有新的提醒\",\"PERSONID\":\"P0001\"}");
            WorkBench.tap(main, list[1]);
            Activity rows = WorkBench.startNext();
            assertNotNull(list[1], WorkBench.find(rows.getWindow().getDecorView(), list[2]));
        }
        // get(0) is the earliest queryMaintain request since the clear at the start, so it checks
        // the first load this test caused.
        assertEquals("0", DealerServer.requests("noperm/task/remind/queryMaintain").get(0).params.get("START"));
    }

    @Test
    public void aForwardedChatIsForwardedToTheChosenPerson() throws Exception {
        DealerServer.clearRequests();
        Activity main = WorkBench.logIn("demo");
        push("孙顾问转发了聊天记录", "{\"NOTICEMSGTYPE\":21,\"PERSONID\":\"P0001\"}");
        openMessagesTab(main);

        // The forward list is asked from the server on opening; its request path must carry the
        // same base address as the work bench apps.
        WorkBench.tap(main, "转发消息");
        Activity forwards = WorkBench.startNext();
        assertTrue(DealerServer.requests("noperm/task/message/queryForword").get(0).path.startsWith("/auto/easassistant/"));
        assertNotNull(WorkBench.find(forwards.getWindow().getDecorView(), "周顾问转发消息"));
        View row = (View) WorkBench.find(forwards.getWindow().getDecorView(), "孙顾问转发消息").getParent();
        // Only the 孙顾问 row's button is tapped, so the detail request must name that record,
        // FW0001.
        WorkBench.click(row.findViewById(R.id.to_deal_tv));
        Activity detail = WorkBench.startNext();
        assertEquals("FW0001", DealerServer.requests("noperm/task/message/queryForwordDetail").get(0).params.get("FORWORDWXMSGID"));

        WorkBench.find(detail.getWindow().getDecorView(), "报价能再优惠些吗？").performLongClick();
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "转发"));
        // The person is picked on the consultant web page, which answers with the chosen person.
        Intent picker = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The picker's answer carries the person and the organisation unit chosen on the web page.
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("FORWORDPERSONID", "P0002").putExtra("FORWORDORGUNITID", "ORG2"));
        WorkBench.settle(1500);
        RecordedRequest forward = DealerServer.requests("noperm/task/message/forword").get(0);
        assertTrue(forward.path.startsWith("/auto/easassistant/"));
        assertEquals("P0002", forward.params.get("FORWORDPERSONID"));
        // MSGS is a JSON array with one object per chosen message, each naming its message id and
        // account.
        assertEquals("[{\"WXID\":\"WX0101\",\"PFACCOUNTID\":\"PF0001\"}]", forward.params.get("MSGS"));
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
        // The record's voice message plays on a tap and stops when the user leaves the screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Tapping the voice bubble starts playback; the permissions are granted first so the
        // player's checks pass.
        WorkBench.click(detail.findViewById(R.id.chat_voice_layout));
        WorkBench.settle(1500);
        ListView rows = ((PullToRefreshListView) detail.findViewById(R.id.refresh_layout)).getRefreshableView();
        // Header views come before the data items, so the header count is added; the voice message
        // is the third data item.
        ChatMessage voice = (ChatMessage) rows.getItemAtPosition(rows.getHeaderViewsCount() + 2);
        assertTrue(voice.isPlaying);
        // Destroying the detail screen must stop playback, which shows on the same message object
        // read above.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(detail);
        assertFalse(voice.isPlaying);
    }

    @Test
    public void approvalNoticesListFromTheServerAndOpenTheirApproval() throws Exception {
        Activity main = WorkBench.logIn("demo");
        // Type 22 is an approval notice; as with the reminders, the rows shown come from the
        // server, not from this push.
        push("有新的审批", "{\"NOTICEMSGTYPE\":22,\"PERSONID\":\"P0001\",\"CREATETIME\":\"2024-05-20 11:20:00\"}");
        openMessagesTab(main);

        WorkBench.tap(main, "流程审批");
        Activity notices = WorkBench.startNext();
        assertNotNull(WorkBench.find(notices.getWindow().getDecorView(), "整车销售订单SO20240519003已通过"));
        View row = (View) WorkBench.find(notices.getWindow().getDecorView(), "整车销售订单SO20240520001待审批").getParent();
        // The detail button is taken from the row that holds the pending order, so the started
        // approval must be that one.
        WorkBench.click(row.findViewById(R.id.detail_tv));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ApprovalDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The approval travels as a serializable ApprovalBean extra; its process instance id ties
        // it to the tapped row.
        assertEquals("PI0001", ((ApprovalBean) detail.getSerializableExtra("approval")).procInstId);
    }
}
