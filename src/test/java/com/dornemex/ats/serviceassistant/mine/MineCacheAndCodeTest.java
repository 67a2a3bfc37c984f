/*
 * Robolectric tests of the mine tab's QR-code screen, the bill cache list and the card picture,
 * checked against requests DealerServer recorded and the latest toast. Picture flows are driven by
 * hand. The test answers the pick intent with a MediaStore Uri whose file it has written, then
 * writes the crop output and returns that too. After that it reads the app's upload and save
 * requests back from the server. The bill test fills the cache through the web screen's JsBridge
 * object, then lists, reopens and deletes the bills from the mine tab. Helper last polls for a
 * request, since one may not be recorded yet when an action returns.
 */
package com.dornemex.ats.serviceassistant.mine;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.WorkBench;
import com.dornemex.ats.serviceassistant.general.html.bridge.JsBridge;
import com.dornemex.ats.stub.server.DealerServer;
import com.dornemex.ats.stub.server.RecordedRequest;
import com.tencent.smtt.sdk.WebView;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "mine" tab's QR code upload and bill cache, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MineCacheAndCodeTest {

    @AfterClass
    public static void stopServer() {
        // The server is shared by the class's tests and stopped once, after the last.
        DealerServer.stop();
    }

    @Test
    public void theStoredCodeShowsAndAPickedPictureIsCroppedUploadedAndSaved() throws Exception {
        // mine logs in and shows the tab; the tap then starts the QR screen, which startNext
        // returns.
        WorkBench.tap(mine("demo"), "上传二维码");
        Activity screen = WorkBench.startNext();
        // Waits until the screen has asked for the stored code, so the picture download below has
        // an address to fetch.
        last("basedata/queryTwoCode");
        ImageView code = (ImageView) screen.findViewById(R.id.qr_code_iv);
        // The stored code (a 120 px picture on the server) is downloaded and shown.
        for (int i = 0; i < 30 && !(code.getDrawable() instanceof BitmapDrawable); i++) {
            WorkBench.settle(100);
        }
        // 120 px tells the server's stored picture apart from the 180 px JPEGs the test writes and
        // the 90 px saved code.
        assertEquals(120, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());

        // Granted only now, after the stored code has already shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        WorkBench.click(code);
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A photo that the camera took, written where the media store puts it; the gallery answers with its Uri.
        new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs();
        // Inserting with RELATIVE_PATH yields a row whose DATA column is the file path. The test
        // writes a real JPEG there, so the app finds a readable picture behind the Uri.
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "qr.jpg");
        photo.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
        Uri media = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        try (Cursor row = screen.getContentResolver().query(media, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            jpeg(new FileOutputStream(row.getString(0)));
        }
        // receiveResult delivers the gallery answer to the screen's onActivityResult under the
        // pick intent's request code.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(media));

        IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop app writes the square to the output that it was given.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(new FileOutputStream(output.getPath()));
        // Clearing here makes last("file/upload") find the upload this crop causes and nothing
        // earlier.
        DealerServer.clearRequests();
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(output));
        RecordedRequest upload = last("file/upload");
        assertEquals("1", upload.params.get("ISDB"));
        // The code-change request must carry F001, the file id from the upload's answer, which
        // ties the two requests together.
        assertEquals("F001", last("basedata/changeTwoCode").params.get("FILEID"));
        WorkBench.settle(500);
        assertEquals("二维码上传成功", ShadowToast.getTextOfLatestToast());
        // The saved code's picture (90 px) replaces the old one.
        for (int i = 0; i < 30 && ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() != 90; i++) {
            WorkBench.settle(100);
        }
        assertEquals(90, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void billsThatAWebAppCachedAreListedReopenedAndDeleted() throws Exception {
        Activity main = WorkBench.logIn("sales");
        // Gives the log-in's own work time to finish before the tab is tapped.
        WorkBench.settle(2000);
        WorkBench.tap(main, "商机");
        Activity web = WorkBench.startNext();
        // getView returns the platform WebView inside the app's WebView. Its shadow holds the
        // objects added with addJavascriptInterface, so the test calls the bridge directly, as the
        // page's script would.
        JsBridge page = (JsBridge) shadowOf((android.webkit.WebView) ((WebView) web.findViewById(R.id.web_view)).getView())
                .getJavascriptInterface(JsBridge.PROVIDER_NAME);
        // Each entry's DATA is a JSON string inside JSON, hence the double escaping. BILLTYPE and
        // OPPOID are what the reopened URL and getBillCache later show.
        page.setBillCache("{\"BILLTYPE\":\"1\",\"OPPOID\":\"O101\",\"DATA\":\"{\\\"CUSTOMER\\\":{\\\"NAME\\\":\\\"张三\\\",\\\"PHONE\\\":\\\"13800000001\\\"}}\"}");
        page.setBillCache("{\"BILLTYPE\":\"2\",\"OPPOID\":\"O102\",\"DATA\":\"{\\\"CUSTOMER\\\":{\\\"NAME\\\":\\\"李四\\\",\\\"PHONE\\\":\\\"13800000002\\\"}}\"}");

        WorkBench.tap(main, "我的");
        WorkBench.tap(main, "单据缓存");
        Activity bills = WorkBench.startNext();
        assertNotNull(WorkBench.find(bills.getWindow().getDecorView(), "李四"));
        assertNotNull(WorkBench.find(bills.getWindow().getDecorView(), "购车意向单"));
        // A row names its two date-times.
        assertNotNull(WorkBench.find((View) WorkBench.find(bills.getWindow().getDecorView(), "李四").getParent(), "创建时间"));
        WorkBench.tap(bills, "张三");
        String url = shadowOf(bills).getNextStartedActivity().getStringExtra("url");
        // Tapping a bill reopens its web page with the bill's OPPOID and BILLTYPE in that order,
        // between other query parameters.
        assertTrue(url, url.contains("followCusRec.html?") && url.contains("&OPPOID=O101&BILLTYPE=1&"));

        WorkBench.tap(bills, "管理");
        WorkBench.click(bills.findViewById(R.id.delete_tv));
        // Delete in manage mode with nothing selected only toasts.
        assertEquals("请选择要删除的内容", ShadowToast.getTextOfLatestToast());
        WorkBench.settle(300);
        // One row chosen by its own check box is deleted alone.
        WorkBench.click(((View) WorkBench.find(bills.getWindow().getDecorView(), "张三").getParent()).findViewById(R.id.check_box));
        WorkBench.click(bills.findViewById(R.id.delete_tv));
        WorkBench.settle(500);
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        assertNull(WorkBench.find(bills.getWindow().getDecorView(), "张三"));
        assertNotNull(WorkBench.find(bills.getWindow().getDecorView(), "李四"));
        // Select-all then delete clears the remaining row. The null from getBillCache shows the
        // deletion reached the bridge's store too.
        WorkBench.click(bills.findViewById(R.id.select_all_cb));
        WorkBench.click(bills.findViewById(R.id.delete_tv));
        WorkBench.settle(500);
        assertNull(WorkBench.find(bills.getWindow().getDecorView(), "李四"));
        assertNull(page.getBillCache("O102"));
    }

    @Test
    public void myCardPictureIsSavedToTheGallery() throws Exception {
        WorkBench.click(mine("demo").findViewById(R.id.my_icon_bg_iv));
        Activity card = WorkBench.startNext();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The device's camera folder, which the gallery shows.
        new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs();
        WorkBench.tap(card, "保存");
        // The click's debouncing ends on the next frame.
        WorkBench.settle(300);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast is the media-scan request; its data Uri is the saved file's path,
        // whose name comes from the logged-in user, and a non-zero length shows the picture was
        // written.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File saved = new File(scan.getData().getPath());
        assertEquals("车商悦_王演示的个人名片.jpg", saved.getName());
        assertTrue(saved.length() > 0);
    }

    /** The image loader shows the server's picture at the view. */
    private static Activity mine(String user) throws Exception {
        // Returns the main activity itself with the mine tab shown, so callers look up the tab's
        // views through it.
        Activity main = WorkBench.logIn(user);
        WorkBench.tap(main, "我的");
        return main;
    }

    /**
     * Closes the stream even if compress throws.
     */
    private static void jpeg(OutputStream out) throws Exception {
        try (OutputStream picture = out) {
            // A 180 by 180 JPEG at quality 90; its width differs from the server's 120 and 90 px
            // pictures, so the assertions can tell them apart.
            Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
        }
    }

    /** The latest request to the path, waited for while the app sends it. */
    private static RecordedRequest last(String path) throws Exception {
        // Polls up to 50 times with 100 ms settles. The failure message carries the latest toast,
        // which shows any message the app displayed instead of sending. With several matching
        // requests, the newest is returned.
        List<RecordedRequest> list = DealerServer.requests(path);
        for (int i = 0; i < 50 && list.isEmpty(); i++) {
            WorkBench.settle(100);
            list = DealerServer.requests(path);
        }
        assertTrue("not sent: " + path + "; toast: " + ShadowToast.getTextOfLatestToast(), !list.isEmpty());
        return list.get(list.size() - 1);
    }
}
