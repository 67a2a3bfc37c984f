package com.dornemex.ats.serviceassistant.aftersale;

import android.app.Activity;
import android.app.Dialog;

import com.dornemex.ats.serviceassistant.WorkBench;
import com.dornemex.ats.serviceassistant.aftersale.rescue.activity.RescueAddActivity;
import com.dornemex.ats.serviceassistant.aftersale.rescue.activity.RescueDetailActivity;
import com.dornemex.ats.stub.server.DealerServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The after-sale repair jobs of the FIX work bench, each from the bench through its own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairBillJobsTest {

    @AfterClass
    public static void stopServer() {
        DealerServer.stop();
    }

    @Before
    public void clearRequests() {
        DealerServer.clearRequests();
    }

    @Test
    public void rescueListOpensItsDetailAcceptsAndChecksTheNewRescuesPhone() throws Exception {
        Activity list = WorkBench.open("demo", "救援管理");
        shows(list, "京B67890");
        WorkBench.tap(list, "京A12345");
        Activity detail = WorkBench.startNext();
        assertEquals(RescueDetailActivity.class, detail.getClass());
        assertEquals("RS001", DealerServer.requests("sys/task/rescue/getDetails").get(0).params.get("RESCUEID"));
        shows(detail, "车辆无法启动，电瓶亏电");

        WorkBench.tap(list, "接受");
        confirm("确定");
        assertEquals("RS001", DealerServer.requests("sys/task/rescue/accept").get(0).params.get("RESCUEID"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        WorkBench.tap(list, "添加");
        Activity add = WorkBench.startNext();
        assertEquals(RescueAddActivity.class, add.getClass());
        WorkBench.tap(add, "保存");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(DealerServer.requests("sys/task/rescue/post").isEmpty());
    }

    private static void shows(Activity screen, String text) {
        assertNotNull("no \"" + text + "\" on " + screen.getClass().getSimpleName(),
                WorkBench.find(screen.getWindow().getDecorView(), text));
    }

    /** Taps the button of the dialog on top. */
    private static void confirm(String button) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        WorkBench.click(WorkBench.find(dialog.getWindow().getDecorView(), button));
        WorkBench.settle(1500);
    }
}
