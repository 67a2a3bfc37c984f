/*
 * Drives the defeat-audit, defeat-visit and workflow-approval jobs end to end under Robolectric
 * against the stub DealerServer. Each test opens a job through WorkBench by user and job name,
 * taps texts or views, and takes each newly opened screen from WorkBench.startNext. It then checks
 * the newest recorded request for an endpoint through `last`, along with toasts and the visible
 * texts. Dialogs are reached with ShadowDialog.getLatestDialog, so every dialog step runs right
 * after the tap that opened it. Before each check that nothing was sent, the test clears the
 * recorded requests, so earlier traffic cannot mask the result.
 */
package com.dornemex.ats.serviceassistant.presale;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.WorkBench;
import com.dornemex.ats.serviceassistant.presale.audit.activity.AuditDetailActivity;
import com.dornemex.ats.serviceassistant.presale.process.activity.ApprovalBillDetailActivity;
import com.dornemex.ats.serviceassistant.presale.process.activity.ApprovalDetailActivity;
import com.dornemex.ats.serviceassistant.presale.process.activity.ApprovalListActivity;
import com.dornemex.ats.serviceassistant.presale.visit.activity.DefeatVisitActivity;
import com.dornemex.ats.serviceassistant.presale.visit.activity.DefeatVisitDetailActivity;
import com.dornemex.ats.stub.server.DealerServer;
import com.dornemex.ats.stub.server.RecordedRequest;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The defeat audit, defeat visit and approval jobs of the EAS work bench, from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class EasDefeatAndApprovalJobsTest {

    /**
     * DealerServer is used through static calls, so it is stopped once after every test in the
     * class has run, not after each test.
     */
    @AfterClass
    public static void stopServer() {
        DealerServer.stop();
    }

    @Test
    public void aManagerAuditsADefeatWithARemark() throws Exception {
        // The list activity stays open for the whole test; later taps on 审核记录 and on other rows go
        // back to it while detail screens stay on the stack.
        Activity list = WorkBench.open("sales", "战败审核");
        shows(list, "李四");
        // Each row opens its own record: 李四's L2.
        WorkBench.tap(list, "李四");
        Activity other = WorkBench.startNext();
        assertEquals("L2", last("sys/sale/lostcallback/getSellLostDetail").params.get("LOSTID"));
        shows(other, "李四");
        shows(other, "价格原因");
        // The absence of 张三 proves that the L2 detail shows only its own record and not the whole
        // list.
        assertNull(WorkBench.find(other.getWindow().getDecorView(), "张三"));
        WorkBench.tap(list, "张三");
        Activity detail = WorkBench.startNext();
        assertEquals(AuditDetailActivity.class, detail.getClass());
        assertEquals("L1", last("sys/sale/lostcallback/getSellLostDetail").params.get("LOSTID"));
        shows(detail, "集团外战败");
        // 审核 opens a remark dialog. answerDialog types the remark, so the audit request must carry
        // both the record's LOSTID (L1) and the typed text as MANAGERDESC.
        WorkBench.tap(detail, "审核");
        answerDialog("同意战败");
        RecordedRequest audit = last("sys/sale/managerAudit/audit");
        assertEquals("L1", audit.params.get("LOSTID"));
        assertEquals("同意战败", audit.params.get("MANAGERDESC"));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());

        // The 审核记录 tab reloads the list with STATUS "4". 赵敏 is only reachable after that reload.
        WorkBench.tap(list, "审核记录");
        assertEquals("4", last("sys/sale/lostcallback/getSellLostList").params.get("STATUS"));
        WorkBench.tap(list, "赵敏");
        Activity audited = WorkBench.startNext();
        WorkBench.tap(audited, "回访记录");
        Activity visit = WorkBench.startNext();
        assertEquals(DefeatVisitDetailActivity.class, visit.getClass());
        // The visit detail is fetched by the audited record's LOSTNUMBER (ZB003), not by a LOSTID
        // as the audit detail was.
        assertEquals("ZB003", last("sys/sale/lostcallback/getLostCallBackDetail").params.get("LOSTNUMBER"));
        shows(visit, "客户愿意再看看新款");
    }

    @Test
    public void aDefeatVisitIsCheckedThenSaved() throws Exception {
        Activity list = WorkBench.open("sales", "战败回访");
        WorkBench.tap(list, "回访");
        Activity visit = WorkBench.startNext();
        assertEquals(DefeatVisitActivity.class, visit.getClass());
        // The required 回访结果 and 回访内容 name the choices and the box below them.
        shows(visit, "回访结果 *");
        shows(visit, "回访内容 *");
        // The call-length row is absent on a form opened from the list. It appears only on the
        // call-driven form checked at the end of this test.
        assertNull(WorkBench.find(visit.getWindow().getDecorView(), "通话时长"));
        // Clearing here lets the isEmpty check below show that the rejected submit sent nothing
        // itself.
        DealerServer.clearRequests();
        WorkBench.tap(visit, "提交回访");
        // Submitting with nothing chosen is refused on the device, naming 回访结果 first.
        assertEquals("回访结果不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(DealerServer.requests("sys/sale/lostcallback/auditLostCallBack").isEmpty());
        // 上门拜访 on one line; a tap on 回访定级's 请选择回访定级 opens the ranks.
        assertEquals(1, ((TextView) visit.findViewById(R.id.visit_rb)).getLineCount());
        // The rank picker opens as a dialog after the settle. Its 确定 is tapped without moving the
        // wheel, and A级 is expected as the rank shown.
        WorkBench.click(visit.findViewById(R.id.visit_rank_value_tv));
        WorkBench.settle(1500);
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        WorkBench.settle(500);
        shows(visit, "A级");
        // By the assertions below, 放弃 goes out as RESULTS "0" and 电话 as FOLLOWTYPE "1".
        press(visit, "放弃");
        press(visit, "电话");
        ((EditText) visit.findViewById(R.id.visit_content_et)).setText("客户已购竞品");
        WorkBench.tap(visit, "提交回访");
        // ZB001 is the record of the row whose 回访 was tapped.
        RecordedRequest saved = last("sys/sale/lostcallback/auditLostCallBack");
        assertEquals("ZB001", saved.params.get("LOSTNUMBER"));
        assertEquals("0", saved.params.get("RESULTS"));
        assertEquals("1", saved.params.get("FOLLOWTYPE"));
        assertEquals("客户已购竞品", saved.params.get("REMARK"));

        WorkBench.tap(list, "回访记录");
        shows(WorkBench.startNext(), "王五");

        // A work call from a row: the phone reports it with its number and logs it (118 s); the form that
        // follows asks the EAS server for the call's own record and shows its length (125 s).
        Application app = RuntimeEnvironment.getApplication();
        // The call, phone-state and call-log permissions are granted before the phone icon is
        // tapped.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG);
        // A bare PackageInfo with only the telephony provider's package name is installed in the
        // shadow package manager.
        PackageInfo provider = new PackageInfo();
        provider.packageName = "com.android.providers.telephony";
        shadowOf(app.getPackageManager()).installPackage(provider);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM is reported as ready.
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        // The fake call-log provider answers every query with one row, filled by position in
        // whatever column order the app asks for: number, the current time, outgoing type, 118
        // seconds, null. The row fits only a projection of exactly those five columns in that
        // order.
        ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor log = new MatrixCursor(columns);
                log.addRow(new Object[]{"17000000001", System.currentTimeMillis(), CallLog.Calls.OUTGOING_TYPE, 118, null});
                return log;
            }
            // The provider's other operations do nothing; the call path only queries.
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String where, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        // The list's phone icon opens a choice dialog, and job_call_tv on that dialog starts the
        // work call.
        WorkBench.click(list.findViewById(R.id.phone_iv));
        WorkBench.settle(500);
        WorkBench.click(ShadowDialog.getLatestDialog().findViewById(R.id.job_call_tv));
        WorkBench.settle(1500);
        // getCallPhone is sent the customer's 13800000001, but the dial intent is for 17000000001.
        // The number dialled is therefore not the row's own number.
        assertEquals("13800000001", last("sys/sale/customer/getCallPhone").params.get("PHONE"));
        assertEquals("tel:17000000001", shadowOf(app).getNextStartedActivity().getDataString());
        // The app registered this listener on the shadow TelephonyManager when it started the
        // call.
        PhoneStateListener callListener = shadowOf(phone).getListener();
        // Off-hook then idle make one finished call. Each state is sent both as the phone-state
        // broadcast and as a direct listener callback, with a 300 ms settle between them, so
        // either route the app listens on sees the call end in idle.
        for (int state : new int[]{TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_IDLE}) {
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE,
                    state == TelephonyManager.CALL_STATE_IDLE ? TelephonyManager.EXTRA_STATE_IDLE : TelephonyManager.EXTRA_STATE_OFFHOOK)
                    .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "17000000001"));
            WorkBench.settle(300);
            callListener.onCallStateChanged(state, "17000000001");
        }
        // Once the call is idle, the app opens the visit form on its own.
        Activity called = WorkBench.startNext();
        assertEquals(DefeatVisitActivity.class, called.getClass());
        RecordedRequest record = last("sys/sale/customer/getCallRecord");
        // The call record is asked for under the /auto/easassistant/ path, which sets it apart
        // from the other requests checked here.
        assertTrue(record.path.startsWith("/auto/easassistant/"));
        assertEquals("CALL0001", record.params.get("CALLID"));
        // The server's 125 s is 2 min 5 s and is shown as 02:05; the call log's 118 s would show
        // as 01:58.
        shows(called, "02:05");
        shows(called, "通话时长");
        shows(called, "通话时间");
    }

    @Test
    public void aToDoIsApprovedWithAComment() throws Exception {
        Activity list = WorkBench.open("sales", "流程审批");
        // The tab titles carry their counts: two to-dos and two done items.
        shows(list, "待办(2)");
        press(list, "已办(2)");
        shows(list, "优惠申请 钱七");
        // A bill of groups alone still lists its group.
        WorkBench.tap(list, "优惠申请 钱七");
        shows(WorkBench.startNext(), "优惠明细");
        // 待办(2) is pressed before the next row is tapped, because the row for 李四 is listed only on
        // the to-do tab.
        press(list, "待办(2)");
        WorkBench.tap(list, "销售订单 李四 SUV X5");
        Activity detail = WorkBench.startNext();
        assertEquals(ApprovalDetailActivity.class, detail.getClass());
        // The tapped row's assignment AS2 selects the bill digest.
        assertEquals("AS2", last("sys/sale/workflow/getBillDigest").params.get("ASSIGNID"));
        shows(detail, "SUV X5");
        // 轿车 A3 belongs to the other to-do, so its absence shows that the detail holds only its
        // own bill.
        assertNull(WorkBench.find(detail.getWindow().getDecorView(), "轿车 A3"));
        WorkBench.tap(detail, "车辆明细");
        assertEquals(ApprovalBillDetailActivity.class, WorkBench.startNext().getClass());
        // The 审批流程 tab lists the workflow steps, 经理审批 among them.
        press(detail, "审批流程");
        shows(detail, "经理审批");
        WorkBench.tap(detail, "审批");
        // The clear comes after 审批 opens its dialog, so only what the 确定 tap might send is
        // counted.
        DealerServer.clearRequests();
        // Without a comment 确定 stays disabled (grey): a tap on it sends nothing.
        TextView confirm = WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(0xFF666666, confirm.getCurrentTextColor());
        // requests() without a URI is used here to cover every endpoint at once.
        WorkBench.click(confirm);
        WorkBench.settle(500);
        assertTrue(DealerServer.requests().isEmpty());
        // Typing the opinion enables 确定, which answerDialog then taps.
        answerDialog("价格合理，同意");
        RecordedRequest approved = last("sys/sale/workflow/multiApproveConfirm");
        assertEquals("BO2", approved.params.get("BIZOBJID"));
        // ISPASS is sent as the string "true".
        assertEquals("true", approved.params.get("ISPASS"));
        assertEquals("价格合理，同意", approved.params.get("OPINION"));
        assertEquals("审批成功", ShadowToast.getTextOfLatestToast());

        // The other to-do offers the manual decision; the decision chosen goes to the server.
        WorkBench.tap(list, "销售订单 张三 轿车 A3");
        Activity deciding = WorkBench.startNext();
        View decision = deciding.findViewById(R.id.decision_tv);
        // decision_tv must be visible for this to-do; the test taps it next.
        assertTrue(decision.isShown());
        WorkBench.click(decision);
        WorkBench.settle(1000);
        Dialog choices = ShadowDialog.getLatestDialog();
        WorkBench.click(WorkBench.find(choices.getWindow().getDecorView(), "退回提交人"));
        // After a choice, 确定 is drawn in a colour other than the grey checked above for the
        // disabled state.
        assertEquals(0xFF2A8CF0, ((TextView) choices.findViewById(R.id.confirm_tv)).getCurrentTextColor());
        WorkBench.click(choices.findViewById(R.id.confirm_tv));
        WorkBench.settle(1000);
        RecordedRequest decided = last("sys/sale/workflow/manualDecision");
        assertEquals("AS1", decided.params.get("ASSIGNID"));
        assertEquals("退回提交人", decided.params.get("SELECTEDITEM"));
        // The chosen item is sent both by its label and by its value "2".
        assertEquals("2", decided.params.get("SELECTEDITEMVALUE"));
        assertEquals("决策成功", ShadowToast.getTextOfLatestToast());

        // Turned sideways on 已办, the list comes back on 待办 without the done list over it.
        ActivityController<ApprovalListActivity> turned =
                Robolectric.buildActivity(ApprovalListActivity.class, list.getIntent()).setup();
        // A fresh list is built with the first list's intent; setup() runs it through create,
        // start and resume, and the settle lets its loads finish.
        WorkBench.settle(2000);
        press(turned.get(), "已办(2)");
        // recreate() replays a configuration change such as rotation. The list is then expected
        // back on 待办, even though 已办 was pressed.
        turned.recreate();
        WorkBench.settle(2000);
        shows(turned.get(), "销售订单 张三 轿车 A3");
        assertNull(WorkBench.find(turned.get().getWindow().getDecorView(), "优惠申请 钱七"));
    }

    /** Fails, naming what the screen shows, unless it shows the text. */
    private static void shows(Activity screen, String text) {
        // The search is repeated only on failure, to build a message listing every visible text.
        if (WorkBench.find(screen.getWindow().getDecorView(), text) == null) {
            StringBuilder shown = new StringBuilder();
            texts(screen.getWindow().getDecorView(), shown);
            throw new AssertionError("no \"" + text + "\" on " + screen.getClass().getSimpleName() + ": " + shown);
        }
    }

    /**
     * A depth-first walk that appends each shown TextView's text in brackets. isShown also checks
     * the ancestors, so views inside hidden groups add nothing. The loop runs zero times for views
     * that are not groups.
     */
    private static void texts(View view, StringBuilder shown) {
        if (view instanceof android.widget.TextView && view.isShown()) {
            shown.append('[').append(((android.widget.TextView) view).getText()).append(']');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), shown);
        }
    }

    /** Taps the shown text as a finger does a radio button or a tab. */
    private static void press(Activity screen, String text) throws Exception {
        // Unlike WorkBench.tap, press fails with the missing text's name and always settles 1500
        // ms.
        View view = WorkBench.find(screen.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\"", view);
        WorkBench.click(view);
        WorkBench.settle(1500);
    }

    /**
     * Returns the newest request recorded for that URI, so earlier calls to the same endpoint in a
     * test do not matter. It fails if nothing was sent.
     */
    private static RecordedRequest last(String uri) {
        java.util.List<RecordedRequest> sent = DealerServer.requests(uri);
        assertTrue("nothing sent to " + uri, !sent.isEmpty());
        return sent.get(sent.size() - 1);
    }

    /** Types into the shown dialog's text box and taps its confirm button. */
    private static void answerDialog(String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View root = dialog.getWindow().getDecorView();
        // The text box stands above the buttons.
        int[] box = new int[2];
        int[] confirm = new int[2];
        editText(root).getLocationInWindow(box);
        WorkBench.find(root, "确定").getLocationInWindow(confirm);
        assertTrue(box[1] < confirm[1]);
        // editText is searched again and returns the same first EditText in tree order.
        editText(root).setText(text);
        WorkBench.click(WorkBench.find(root, "确定"));
        WorkBench.settle(1500);
    }

    /**
     * A depth-first search that returns the first EditText in child order, or null if the tree has
     * none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
