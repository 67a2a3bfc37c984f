package com.dornemex.ats.serviceassistant.secondcar;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.WorkBench;
import com.dornemex.ats.serviceassistant.secondcar.agreement.activity.AgreementAddActivity;
import com.dornemex.ats.serviceassistant.secondcar.agreement.activity.AgreementDetailActivity;
import com.dornemex.ats.serviceassistant.secondcar.check.activity.CarCheckDetailActivity;
import com.dornemex.ats.serviceassistant.secondcar.check.activity.CarFirstCheckEditActivity;
import com.dornemex.ats.serviceassistant.secondcar.evaluate.activity.EvaluateDetailActivity;
import com.dornemex.ats.serviceassistant.secondcar.evaluate.activity.EvaluateEditActivity;
import com.dornemex.ats.stub.server.DealerServer;
import com.dornemex.ats.stub.server.RecordedRequest;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The used-car jobs of the FIX work bench, each from its app on the bench against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondCarJobsTest {

    @AfterClass
    public static void stopServer() {
        DealerServer.stop();
    }

    @Test
    public void checkReportsListDetailAndSubmit() throws Exception {
        DealerServer.clearRequests();
        Activity list = WorkBench.open("demo", "车辆检测");
        assertNotNull(WorkBench.find(list.getWindow().getDecorView(), "单据编码：JC20260002"));

        WorkBench.tap(list, "单据编码：JC20260001");
        Activity detail = WorkBench.startNext();
        assertEquals(CarCheckDetailActivity.class, detail.getClass());
        assertEquals("TR01", DealerServer.requests("sys/sec/testreport/getDetail").get(0).params.get("ID"));

        // The first check is edited and saved against the report.
        detail.findViewById(R.id.middle_btn).performClick();
        Activity firstCheck = WorkBench.startNext();
        assertEquals(CarFirstCheckEditActivity.class, firstCheck.getClass());
        firstCheck.findViewById(R.id.bottom_layout).performClick();
        WorkBench.settle(1500);
        RecordedRequest saved = DealerServer.requests("sys/sec/testreport/postTest").get(0);
        assertEquals("TR01", saved.params.get("ID"));
        assertEquals("DC1", saved.params.get("DETECTIONCRITERIONID"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.right_btn).performClick();
        confirm();
        RecordedRequest submit = DealerServer.requests("sys/sec/testreport/submit").get(0);
        assertEquals("TR01", submit.params.get("ID"));
        assertEquals("1", submit.params.get("VERSION"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        list.findViewById(R.id.check_filter_status_layout).performClick();
        WorkBench.settle(200);
        View status = list.findViewById(R.id.status_filter_layout);
        status.findViewById(R.id.saved_cb).performClick();
        status.findViewById(R.id.complete_filter_tv).performClick();
        WorkBench.settle(1500);
        List<RecordedRequest> queries = DealerServer.requests("sys/sec/testreport/query");
        assertEquals("[\"2\"]", queries.get(queries.size() - 1).params.get("STATUSS"));

        // A report without a first check can't be submitted.
        WorkBench.tap(list, "单据编码：JC20260002");
        Activity unchecked = WorkBench.startNext();
        unchecked.findViewById(R.id.right_btn).performClick();
        WorkBench.settle(200);
        assertEquals("请先完成车辆初检", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DealerServer.requests("sys/sec/testreport/submit").size());
    }

    @Test
    public void valuationsListDetailAndEdit() throws Exception {
        DealerServer.clearRequests();
        Activity list = WorkBench.open("demo", "车辆估价");
        assertNotNull(WorkBench.find(list.getWindow().getDecorView(), "单号：PG20260002"));

        WorkBench.tap(list, "单号：PG20260001");
        Activity detail = WorkBench.startNext();
        assertEquals(EvaluateDetailActivity.class, detail.getClass());
        assertEquals("EV01", DealerServer.requests("sys/sec/vehiclevaluation/get").get(0).params.get("ID"));

        detail.findViewById(R.id.modify_btn).performClick();
        Activity edit = WorkBench.startNext();
        assertEquals(EvaluateEditActivity.class, edit.getClass());
        EditText price = (EditText) edit.findViewById(R.id.valuation_price_tv);
        price.setText("");
        edit.findViewById(R.id.save_btn).performClick();
        WorkBench.settle(200);
        assertEquals("请输入评估价", ShadowToast.getTextOfLatestToast());
        assertTrue(DealerServer.requests("sys/sec/vehiclevaluation/put").isEmpty());

        price.setText("66000");
        edit.findViewById(R.id.save_btn).performClick();
        WorkBench.settle(1500);
        RecordedRequest put = DealerServer.requests("sys/sec/vehiclevaluation/put").get(0);
        assertEquals("EV01", put.params.get("ID"));
        assertEquals("66000.0", put.params.get("PRICE"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementsListDetailSubmitAndAddCheck() throws Exception {
        DealerServer.clearRequests();
        Activity list = WorkBench.open("demo", "收购协议");
        assertNotNull(WorkBench.find(list.getWindow().getDecorView(), "协议编码：SG20260002"));

        WorkBench.tap(list, "协议编码：SG20260001");
        Activity detail = WorkBench.startNext();
        assertEquals(AgreementDetailActivity.class, detail.getClass());
        assertEquals("AG01", DealerServer.requests("sys/sec/buyprotocol/get").get(0).params.get("ID"));

        detail.findViewById(R.id.submit_btn).performClick();
        confirm();
        RecordedRequest put = DealerServer.requests("sys/sec/buyprotocol/put").get(0);
        assertEquals("3", put.params.get("OPERATION"));
        assertEquals("AG01", put.params.get("ID"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // A new agreement without an appraiser stops at the code's own message.
        WorkBench.tap(list, "添加");
        Activity add = WorkBench.startNext();
        assertEquals(AgreementAddActivity.class, add.getClass());
        add.findViewById(R.id.next_tv).performClick();
        WorkBench.settle(200);
        assertEquals("评估师不能为空", ShadowToast.getTextOfLatestToast());
    }

    private static void confirm() throws Exception {
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        WorkBench.settle(1500);
    }
}
