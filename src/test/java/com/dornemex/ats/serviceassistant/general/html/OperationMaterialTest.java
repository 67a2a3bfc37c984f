package com.dornemex.ats.serviceassistant.general.html;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.dornemex.ats.serviceassistant.WorkBench;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.stub.server.DealerServer;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 运营素材: the official accounts, the chosen account's materials, a material opened in the web
 * screen, and sharing one (the share dialog, the record sent, the stand-in's "not installed").
 */
@RunWith(RobolectricTestRunner.class)
public class OperationMaterialTest {

    @AfterClass
    public static void stopServer() {
        DealerServer.stop();
    }

    @Test
    public void materialsOfTheFirstAccountShowOpenAndShare() throws Exception {
        DealerServer.clearRequests();
        Activity list = WorkBench.open("sales", "运营素材");
        assertEquals(1, DealerServer.requests("noperm/task/basedata/getOrgRefPfAccount").size());
        assertEquals("PF001", DealerServer.requests("noperm/task/basedata/getPfAccountNews").get(0).params.get("PFACCOUNTID"));
        View root = list.getWindow().getDecorView();
        assertNotNull(WorkBench.find(root, "东城店服务号"));
        assertNotNull(WorkBench.find(root, "新车到店 限时试驾"));
        assertNotNull(WorkBench.find(root, "冬季保养套餐"));
        // Each material's figures stand with their names.
        assertNotNull(WorkBench.find(root, "浏览次数"));
        assertNotNull(WorkBench.find(root, "分享次数"));

        // The share count of the second material opens the share dialog; WeChat friends is chosen.
        WorkBench.click(WorkBench.find(root, "3"));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The dialog is wide enough for the material's picture and its two choices.
        assertTrue(share.getWindow().getDecorView().getWidth() >= 280 * list.getResources().getDisplayMetrics().density);
        assertNotNull(WorkBench.find(share.getWindow().getDecorView(), "朋友圈"));
        WorkBench.click(WorkBench.find(share.getWindow().getDecorView(), "微信分享"));
        WorkBench.settle(1500);
        Map<String, String> record = DealerServer.requests("noperm/task/basedata/saveShareRecord").get(0).params;
        assertEquals("N002", record.get("NEWSID"));
        assertEquals("PF001", record.get("PFACCOUNTID"));
        assertEquals("2", record.get("SHARETYPE"));

        WorkBench.tap(list, "新车到店 限时试驾");
        Activity page = WorkBench.startNext();
        assertEquals(EasSaleAssistantActivity.class, page.getClass());
        assertTrue(page.getIntent().getStringExtra("url"),
                page.getIntent().getStringExtra("url").contains("operatingMaterial.html?PERSONID=P0002"));
        assertTrue(page.getIntent().getStringExtra("url").endsWith("&PFACCOUNTID=PF001&FID=N001"));
        DealerServer.clearRequests();
        WorkBench.tap(page, "朋友圈");
        assertEquals("N001", DealerServer.requests("noperm/task/basedata/saveShareRecord").get(0).params.get("NEWSID"));
        // Moments is recorded as "1" here too, as from the list and from the page's own share.
        assertEquals("1", DealerServer.requests("noperm/task/basedata/saveShareRecord").get(0).params.get("SHARETYPE"));

        // Another account chosen from the selector loads its own materials.
        WorkBench.tap(list, "东城店服务号");
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "西城店服务号"));
        WorkBench.settle(1500);
        assertEquals("PF002", DealerServer.requests("noperm/task/basedata/getPfAccountNews").get(0).params.get("PFACCOUNTID"));
    }
}
