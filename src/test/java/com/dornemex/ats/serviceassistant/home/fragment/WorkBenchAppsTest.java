/*
 * Checks, against DealerServer, that tapping an app on the work bench opens its activity and sends
 * its first request. Each test clears the recorded requests, opens an app for one user through
 * WorkBench.open, checks the activity's class, then reads the earliest request recorded on one
 * path. Nothing here starts the server; the class only stops it after its last test.
 */
package com.dornemex.ats.serviceassistant.home.fragment;

import android.app.Activity;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.WorkBench;
import com.dornemex.ats.serviceassistant.aftersale.rescue.activity.RescueActivity;
import com.dornemex.ats.serviceassistant.marketing.material.activity.OperationMaterialActivity;
import com.dornemex.ats.stub.server.DealerServer;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The work bench lists the user's apps, and a list app tapped on it starts loading at once.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkBenchAppsTest {

    @AfterClass
    public static void stopServer() {
        DealerServer.stop();
    }

    @Test
    public void aListAppTappedOnTheBenchSendsItsQuery() throws Exception {
        // Clearing first makes get(0) below the earliest rescue query of this test, not one left
        // over from an earlier test; get(0) throws and fails the test if none was sent.
        DealerServer.clearRequests();
        Activity list = WorkBench.open("demo", "救援管理");
        assertEquals(RescueActivity.class, list.getClass());
        assertEquals("0", DealerServer.requests("sys/task/rescue/query").get(0).params.get("START"));
    }

    @Test
    public void easAppsAskTheEasAssistantUrl() throws Exception {
        DealerServer.clearRequests();
        Activity material = WorkBench.open("sales", "运营素材");
        assertEquals(OperationMaterialActivity.class, material.getClass());
        // The recorded path, not the endpoint name, shows which base address the request went to,
        // so its prefix is what is checked.
        assertTrue(DealerServer.requests("noperm/task/basedata/getOrgRefPfAccount").get(0).path
                .startsWith("/auto/easassistant/"));
    }
}
