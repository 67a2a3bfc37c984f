/*
 * Robolectric tests that drive the sales user's quote calculator and vehicle stocktaking screens
 * against the stub dealer server, checking both what the screens show and the parameters each
 * request carried. Each test clears the server's recorded requests before the steps it checks. It
 * moves between screens by tapping views, taking the next started activity and passing results
 * back by hand through returnResult, because Robolectric does not deliver activity results on its
 * own. The request and display checks come from EasPresaleJobsTest, and the stub server is stopped
 * once after all tests.
 */
package com.dornemex.ats.serviceassistant.presale;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.WorkBench;
import com.dornemex.ats.serviceassistant.presale.calculator.activity.AddCarCalculatorActivity;
import com.dornemex.ats.serviceassistant.presale.stocktaking.activity.CheckTaskListActivity;
import com.dornemex.ats.serviceassistant.presale.stocktaking.activity.StockTakingResultActivity;
import com.dornemex.ats.stub.server.DealerServer;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.dornemex.ats.serviceassistant.presale.EasPresaleJobsTest.assertShown;
import static com.dornemex.ats.serviceassistant.presale.EasPresaleJobsTest.params;
import static com.dornemex.ats.serviceassistant.presale.EasPresaleJobsTest.pickFirstModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quote calculator and stocktaking on the EAS work bench (user sales).
 */
@RunWith(RobolectricTestRunner.class)
public class EasQuoteAndStocktakingTest {

    /**
     * Runs once after every test in the class, so all tests share the same stub server while they
     * run.
     */
    @AfterClass
    public static void stopServer() {
        DealerServer.stop();
    }

    @Test
    public void quoteTotalsFollowThePriceAndTheQuoteIsSavedAndListed() throws Exception {
        // Cleared first so the later emptiness check on saveOrUpdateTrial counts only requests
        // made by this test.
        DealerServer.clearRequests();
        Activity calc = WorkBench.open("sales", "报价器");
        assertEquals(AddCarCalculatorActivity.class, calc.getClass());
        text(calc, R.id.price_amount_et, "200000");
        WorkBench.settle(300);
        // Purchase tax 200000 / 1.13 * 10% = 17699, plus plate 500, vessel tax 480 and compulsory 950.
        assertEquals("¥19629", text(calc, R.id.cost_amount_tv));
        // substring(1) drops the leading ¥ so the insurance amount parses as an int; the value is
        // read rather than fixed, so the total check does not depend on the insurance price.
        int insurance = Integer.parseInt(text(calc, R.id.insurance_amount_tv).substring(1));
        // The total uses a grouping format, unlike the costs field, so with the default locale the
        // expected text looks like ¥200,000 plus the costs and insurance with comma separators.
        assertEquals(String.format("¥%,d", 200000 + 19629 + insurance), text(calc, R.id.total_amount_tv));
        // A loan of 70% over 3 years at 4.75%: 4180 a month, 10488 more in all.
        WorkBench.click(WorkBench.find(calc.getWindow().getDecorView(), "贷款"));
        WorkBench.settle(300);
        assertEquals("月供：¥4,180", text(calc, R.id.monthly_payments_tv));
        // The repayment years of the loan scheme.
        WorkBench.click(calc.findViewById(R.id.years_tv));
        WorkBench.settle(1000);
        // Opening the year picker queries the loan scheme entries, and the scheme code sent must
        // be the one the calculator holds.
        assertEquals("L01", params("sys/sale/autosaletrial/getLoanSchemeEntrys").get("LOANSCHEME"));
        // Index 2 of the wheel gives 5 years, which lowers the monthly payment to 2636; picking
        // index 1 below returns to 3 years.
        pickWheel(2);
        assertEquals("5年", text(calc, R.id.years_tv));
        assertEquals("月供：¥2,636", text(calc, R.id.monthly_payments_tv));
        WorkBench.click(calc.findViewById(R.id.years_tv));
        WorkBench.settle(1000);
        pickWheel(1);
        assertEquals("3年", text(calc, R.id.years_tv));
        // Back at 3 years the total again includes the 10488 loan interest, so changing the term
        // and changing it back leaves the original figures.
        assertEquals(String.format("¥%,d", 200000 + 19629 + insurance + 10488), text(calc, R.id.total_amount_tv));

        // The required costs and the commercial insurance open on their own screens and come back.
        WorkBench.click(calc.findViewById(R.id.cost_amount_tv));
        Activity costs = WorkBench.startNext();
        WorkBench.click(WorkBench.find(costs.getWindow().getDecorView(), "确定"));
        // Confirming the costs screen unchanged must leave the costs at ¥19629, which is checked
        // once both sub-screens have returned.
        returnResult(costs, calc);
        WorkBench.click(calc.findViewById(R.id.insurance_amount_tv));
        Activity insurances = WorkBench.startNext();
        // Third-party and damage insurance priced by the seat code ("1": under six seats).
        assertShown(insurances, "¥1500.00");
        assertShown(insurances, "¥2900.00");
        WorkBench.click(WorkBench.find(insurances.getWindow().getDecorView(), "确定"));
        returnResult(insurances, calc);
        assertEquals("¥19629", text(calc, R.id.cost_amount_tv));
        // Read again because the insurance screen's result may replace the amount; the total below
        // must follow the new value.
        insurance = Integer.parseInt(text(calc, R.id.insurance_amount_tv).substring(1));
        assertEquals(String.format("¥%,d", 200000 + 19629 + insurance + 10488), text(calc, R.id.total_amount_tv));

        WorkBench.tap(calc, "保存");
        // A save without a phone number is refused on the device with a toast and never reaches
        // the server, as the next check shows.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(DealerServer.requests("sys/sale/autosaletrial/saveOrUpdateTrial").isEmpty());

        text(calc, R.id.phone_et, "13900000003");
        text(calc, R.id.name_et, "钱先生");
        // The car type comes back from the interest-model web page that the calculator opens.
        WorkBench.tap(calc, "车型");
        Activity modelPage = WorkBench.startNext();
        pickFirstModel(modelPage);
        returnResult(modelPage, calc);
        assertShown(calc, "大众 朗逸 1.5L 舒适版");
        WorkBench.tap(calc, "保存");
        WorkBench.settle(1500);
        // The saved request carries the entered price, payment type 2 for the loan branch, the
        // 3-year monthly amount and the model code from the model page.
        Map<String, String> sent = params("sys/sale/autosaletrial/saveOrUpdateTrial");
        assertEquals("200000", sent.get("PURCHASEPRICE"));
        assertEquals("2", sent.get("PAYMENTTYPE"));
        assertEquals("4180", sent.get("MONTHAMT"));
        assertEquals("M01", sent.get("MODEL"));
        assertEquals("钱先生", sent.get("CUSTOMERNAME"));
        assertEquals(calc.getString(R.string.success_save), ShadowToast.getTextOfLatestToast());
        // After a successful save the screen shows the bill number the stub server returned.
        assertShown(calc, "BJ20261213001");

        WorkBench.tap(calc, "记录");
        Activity records = WorkBench.startNext();
        assertShown(records, "赵女士");
        WorkBench.tap(records, "王先生");
        Activity saved = WorkBench.startNext();
        // Tapping a record loads that bill by its ID, and its stored total is shown with the same
        // grouping format.
        assertEquals("Q001", params("sys/sale/autosaletrial/getTrialBillInfo").get("ID"));
        assertEquals("¥224,030", text(saved, R.id.total_amount_tv));
    }

    @Test
    public void stocktakingIsRefusedWithTheServersMessage() throws Exception {
        // Logging in starts the main screen; the settle lets the requests made at login finish
        // before the requests are cleared.
        Activity main = WorkBench.logIn("sales");
        WorkBench.settle(2000);
        DealerServer.clearRequests();
        WorkBench.tap(main, "整车盘点");
        // Exactly one licence check is sent for the tap, and the refusal text comes from the
        // server's reply.
        assertEquals(1, DealerServer.requests("noperm/task/application/checkLicense").size());
        assertEquals("未购买整车盘点模块，请联系管理员开通", ShadowToast.getTextOfLatestToast());
        // No activity is started on refusal, so the task list is never opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void stocktakingBehindTheLicenceSavesTheCountAndTheResult() throws Exception {
        Activity main = WorkBench.logIn("sales");
        DealerServer.clearRequests();
        // Started as the licence check's success branch starts it (AppNavigator: the app's class, no extras).
        Activity tasks = Robolectric.buildActivity(CheckTaskListActivity.class,
                new Intent(main, CheckTaskListActivity.class)).setup().get();
        WorkBench.settle(2000);
        assertShown(tasks, "任务编号：PD20261201");
        WorkBench.tap(tasks, "盘点表");
        Activity detail = WorkBench.startNext();
        // The table opened is the one for task CT002, matching the task number shown on the detail
        // screen.
        assertEquals("CT002", params("sys/sale/autocounting/viewAutoCountingTable").get("AUTOCOUNTINGTASK"));
        assertShown(detail, "任务编号：PD20261202");

        WorkBench.tap(detail, "实物盘点");
        Activity check = WorkBench.startNext();
        // The VINs counted so far come from the table; one more is added by hand from the scanner.
        assertShown(check, "LSVAA4188R2000009");
        // Camera permission is granted before the add tap, so it is already held when the scanner
        // screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WorkBench.click(check.findViewById(R.id.add_tv));
        Activity scanner = WorkBench.startNext();
        // A tap on the torch before the camera has opened does nothing.
        WorkBench.click(scanner.findViewById(R.id.light_tv));
        assertEquals("打开手电", text(scanner, R.id.light_tv));
        WorkBench.click(scanner.findViewById(R.id.hand_input_tv));
        Activity hand = WorkBench.startNext();
        WorkBench.click(hand.findViewById(R.id.add_tv));
        // An empty VIN is refused with a toast and the hand-input screen stays open until a VIN is
        // entered.
        assertEquals("底盘号不能为空", ShadowToast.getTextOfLatestToast());
        text(hand, R.id.vin_et, "LSVAA4188R2000010");
        WorkBench.click(hand.findViewById(R.id.add_tv));
        // Results are passed back innermost first: hand input to scanner, then scanner to the
        // check screen, so the new VIN reaches the counted list.
        returnResult(hand, scanner);
        returnResult(scanner, check);
        assertShown(check, "LSVAA4188R2000010");
        WorkBench.click(WorkBench.find(check.getWindow().getDecorView(), "保存"));
        WorkBench.settle(1000);
        Map<String, String> saved = params("sys/sale/autocounting/saveRealInventory");
        assertEquals("T002", saved.get("ID"));
        // The saved real inventory includes the VIN added by hand, not only the ones loaded from
        // the table.
        assertTrue(saved.get("REALINVENTORY").contains("LSVAA4188R2000010"));
        WorkBench.click(check.findViewById(R.id.auto_check_tv));
        WorkBench.settle(1000);
        Activity result = WorkBench.startNext();
        // Auto check opens the result screen after the count has been saved.
        assertEquals(StockTakingResultActivity.class, result.getClass());
        WorkBench.click(result.findViewById(R.id.save_exit_tv));
        WorkBench.settle(1000);
        assertEquals("T002", params("sys/sale/autocounting/finishAutoCounting").get("ID"));
        assertEquals(result.getString(R.string.success_save), ShadowToast.getTextOfLatestToast());
        // Opened again once its result is gone (as when it is recreated), the screen sends nothing.
        DealerServer.clearRequests();
        // Built with a bare intent carrying no result data, so neither the save-and-exit nor the
        // complete button has anything to send.
        Activity again = Robolectric.buildActivity(StockTakingResultActivity.class,
                new Intent(main, StockTakingResultActivity.class)).setup().get();
        WorkBench.click(again.findViewById(R.id.save_exit_tv));
        WorkBench.settle(500);
        WorkBench.click(again.findViewById(R.id.complete_tv));
        WorkBench.settle(500);
        assertTrue(DealerServer.requests("sys/sale/autocounting/finishAutoCounting").isEmpty());
    }

    @Test
    public void stocktakingTasksAreCancelledOrGeneratedAndTheEditedResultConfirmed() throws Exception {
        Activity main = WorkBench.logIn("sales");
        DealerServer.clearRequests();
        Activity tasks = Robolectric.buildActivity(CheckTaskListActivity.class,
                new Intent(main, CheckTaskListActivity.class)).setup().get();
        WorkBench.settle(2000);
        // Cancelling is confirmed in a dialog before the cancel request is sent for task CT002.
        WorkBench.tap(tasks, "取消盘点");
        tapInDialog("是");
        assertEquals("CT002", params("sys/sale/autocounting/cancelAutoCounting").get("AUTOCOUNTINGTASK"));
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());

        WorkBench.tap(tasks, "生成盘点表");
        tapInDialog("是");
        // Generating the table first checks audit bills for the organisation unit, then creates
        // the table for task CT001 and opens its detail.
        assertEquals("ORG1", params("sys/sale/autocounting/checkAuditBill").get("ORGUNIT"));
        assertEquals("CT001", params("sys/sale/autocounting/createAutoCountingTable").get("AUTOCOUNTINGTASK"));
        assertEquals("已生成盘点表", ShadowToast.getTextOfLatestToast());
        Activity detail = WorkBench.startNext();
        assertEquals("CT001", params("sys/sale/autocounting/viewAutoCountingTable").get("AUTOCOUNTINGTASK"));

        WorkBench.tap(detail, "实物盘点");
        Activity check = WorkBench.startNext();
        WorkBench.click(check.findViewById(R.id.auto_check_tv));
        WorkBench.settle(1000);
        Activity result = WorkBench.startNext();
        // The surplus vehicle gets a remark on the edit screen.
        WorkBench.click(WorkBench.find(result.getWindow().getDecorView(), "盘盈"));
        WorkBench.settle(500);
        WorkBench.tap(result, "LSVAA4188R2000009");
        Activity edit = WorkBench.startNext();
        // Its model, then its colour and interior from that series' lists.
        WorkBench.click(edit.findViewById(R.id.car_value_tv));
        Activity models = WorkBench.startNext();
        // The model list is walked brand, then series, then version; the chosen series S01 is what
        // the colour and interior queries send.
        WorkBench.tap(models, "大众");
        WorkBench.tap(models, "朗逸");
        WorkBench.tap(models, "1.5L 舒适版");
        returnResult(models, edit);
        WorkBench.click(edit.findViewById(R.id.color_value_tv));
        WorkBench.settle(1000);
        assertEquals("S01", params("sys/sale/autosaleorder/queryColor").get("SERIES"));
        // Index 2 on each wheel is the item expected to show as the colour and interior names
        // checked below.
        pickWheel(2);
        WorkBench.click(edit.findViewById(R.id.inner_value_tv));
        WorkBench.settle(1000);
        assertEquals("S01", params("sys/sale/autosaleorder/queryInner").get("SERIES"));
        pickWheel(2);
        assertShown(edit, "曜石黑");
        assertShown(edit, "米色内饰");
        text(edit, R.id.remark_et, "停在二号库");
        WorkBench.click(edit.findViewById(R.id.complete_btn));
        returnResult(edit, result);
        assertShown(result, "停在二号库");

        WorkBench.click(result.findViewById(R.id.complete_tv));
        // The complete tap opens a confirm dialog with its own remark field, separate from the
        // remark entered on the edit screen.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((TextView) confirm.findViewById(R.id.remark_et)).setText("年末盘点");
        WorkBench.click(WorkBench.find(confirm.getWindow().getDecorView(), "确定"));
        WorkBench.settle(1000);
        Map<String, String> sent = params("sys/sale/autocounting/finishAutoCounting");
        assertEquals("年末盘点", sent.get("REMARK"));
        // The end time must be a full date and time in yyyy-MM-dd HH:mm:ss form.
        assertTrue(sent.get("ENDTIME").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        // The result payload carries the edits made on the edit screen, remark and colour, so the
        // returned result was merged into the list.
        assertTrue(sent.get("RESULT").contains("停在二号库"));
        assertTrue(sent.get("RESULT").contains("曜石黑"));
        assertEquals("已完成盘点", ShadowToast.getTextOfLatestToast());
    }

    /** Turns the wheel picker on top to that item and confirms it. */
    private static void pickWheel(int item) throws Exception {
        // Takes the most recent dialog, so it must be called right after the tap that opened the
        // picker.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((com.dornemex.ats.serviceassistant.common.view.wheel.WheelView) dialog.findViewById(R.id.list_wv)).setCurrentItem(item);
        // Setting the item alone does not apply the choice; the confirm button writes it back to
        // the field.
        WorkBench.click(dialog.findViewById(R.id.confirm));
        WorkBench.settle(500);
    }

    /** Taps the button with that text on the dialog on top. */
    private static void tapInDialog(String text) throws Exception {
        // Finds the button by its text in the latest dialog's view tree, then settles long enough
        // for the request that follows confirmation.
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        WorkBench.settle(1500);
    }

    private static String text(Activity screen, int id) {
        // Reads any TextView by id as a string, which also covers EditText fields.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void text(Activity screen, int id, String value) throws Exception {
        ((TextView) screen.findViewById(id)).setText(value);
        // Settles after setting the text because the totals checked next are worked out from the
        // new input.
        WorkBench.settle(300);
    }

    /** Hands the result that a finished screen set back to the screen that started it. */
    private static void returnResult(Activity finished, Activity starter) throws Exception {
        // Fails if the screen did not call finish, which catches screens that were meant to return
        // but stayed open.
        assertTrue(finished.isFinishing());
        // Robolectric matches the finished screen's own starting intent to the request the starter
        // made, so the result goes back with the right request code.
        shadowOf(starter).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        WorkBench.settle(1000);
    }
}
