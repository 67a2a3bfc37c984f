/*
 * Shows the outcome of an automatic stock check, handed over through the occasion stack, with the
 * same four tabs as the detail screen plus a summary dialog of counts. Here the surplus and loss
 * fragments are editable, and their vehicle lists are what gets submitted. "Save and exit" sends
 * mode 1 with no date or password. "Complete" first asks for a check date and a password in
 * StockTakingConfirmDialog, then sends mode 2. Each successful submission closes the screen with
 * RESULT_OK.
 */
package com.dornemex.ats.serviceassistant.presale.stocktaking.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.AutoCheckResult;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.PhysicalVehicle;
import com.dornemex.ats.serviceassistant.presale.stocktaking.dialog.StockTakingConfirmDialog;
import com.dornemex.ats.serviceassistant.presale.stocktaking.dialog.StockTakingResultDialog;
import com.dornemex.ats.serviceassistant.presale.stocktaking.fragment.BookInventoryFragment;
import com.dornemex.ats.serviceassistant.presale.stocktaking.fragment.InventoryLossesFragment;
import com.dornemex.ats.serviceassistant.presale.stocktaking.fragment.InventorySurplusFragment;
import com.dornemex.ats.serviceassistant.presale.stocktaking.fragment.PhysicalInventoryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘点结果
 */
public class StockTakingResultActivity extends AssistantActivity implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.tablayout)
    TabLayout tablayout;

    private FragmentManager fragmentManager;
    private BookInventoryFragment bookInventoryFragment;
    private PhysicalInventoryFragment physicalInventoryFragment;
    private InventorySurplusFragment inventorySurplusFragment;
    private InventoryLossesFragment inventoryLossesFragment;

    /**
     * Null when the occasion stack had no result; the screen then stays empty and both bottom
     * actions do nothing.
     */
    private AutoCheckResult checkResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_taking_result);
        ButterKnife.bind(this);
        tablayout.addOnTabSelectedListener(this);

        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setMode(0);
        getTitleBar().setTitle("盘点结果");
        return super.initTitleBar();
    }

    @Override
    public boolean initView() {
        // The entry is removed right after it is read, so the stack does not keep the result once
        // this screen has taken it.
        checkResult = (AutoCheckResult) getOccasionStack().get("tag_auto_check_result");
        getOccasionStack().remove("tag_auto_check_result");

        // Returning early skips super.initView as well as the fragment, the tabs and the dialog.
        if (checkResult == null) {
            return true;
        }
        if (bookInventoryFragment == null) {
            bookInventoryFragment = new BookInventoryFragment();
        }
        bookInventoryFragment.setBookVehicles(checkResult.bookVehicles);
        // add is used for the first fragment; later tab switches use replace on the same
        // container.
        fragmentManager.beginTransaction().add(R.id.fragment_fl, bookInventoryFragment).commitAllowingStateLoss();

        initTabs();

        // The dialog uses list sizes for book and physical stock but the server's confirmCount,
        // profitCount and lossCount for the rest. The surplus and loss tab counts, by contrast,
        // are computed locally from physicalVehicles.
        StockTakingResultDialog dialog = new StockTakingResultDialog(this);
        dialog.showCounts(
                checkResult.bookVehicles == null ? 0 : checkResult.bookVehicles.size(),
                checkResult.vinbeans == null ? 0 : checkResult.vinbeans.size(),
                checkResult.confirmCount, checkResult.profitCount, checkResult.lossCount
        );
        dialog.show();


        return super.initView();
    }

    /**
     * Builds the four tabs without removeAllTabs, since it is called only from initView. Tab 0
     * starts highlighted, and the counts work as on the detail screen.
     */
    private void initTabs() {
        String[] names = {"账面库存", "实物库存", "盘盈", "盘亏"};

        for (int i = 0, len = names.length; i < len; i++) {
            tablayout.addTab(tablayout.newTab());
            TabLayout.Tab tab = tablayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.tab_stock_taking);

                View v = tab.getCustomView();
                if (v == null) {
                    return;
                }
                TextView titleTv = v.findViewById(R.id.title_tv);
                TextView countTv = v.findViewById(R.id.number_tv);
                titleTv.setText(names[i]);

                switch (i) {
                    case 0:
                        countTv.setText(checkResult.bookVehicles == null ? getString(R.string.joint_bracket_zero) : getString(R.string.joint_bracket_d, checkResult.bookVehicles.size()));
                        titleTv.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                        countTv.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                        break;
                    case 1:
                        countTv.setText(checkResult.vinbeans == null ? getString(R.string.joint_bracket_zero) : getString(R.string.joint_bracket_d, checkResult.vinbeans.size()));
                        break;
                    case 2:
                        countTv.setText(getString(R.string.joint_bracket_d, countProfitLoss(checkResult.physicalVehicles, 1)));
                        break;
                    case 3:
                        countTv.setText(getString(R.string.joint_bracket_d, countProfitLoss(checkResult.physicalVehicles, 2)));
                        break;
                }

            }

        }

    }

    /**
     * Counts vehicles whose profitLoss equals the flag; for flags [2, 2, 1] it gives 1 for the
     * surplus flag 1 and 2 for the loss flag 2.
     */
    private int countProfitLoss(List<PhysicalVehicle> physicalVehicles, int profitLoss) {

        int count = 0;
        if (!StringUtils.isEmpty(physicalVehicles)) {
            for (PhysicalVehicle vehicle : physicalVehicles) {
                if (vehicle.profitLoss == profitLoss) {
                    count++;
                }
            }
        }
        return count;
    }

    @OnClick({R.id.complete_tv, R.id.save_exit_tv})
    public void onViewClicked(View view) {
        if (checkResult == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.save_exit_tv:
                submitResult(1, null, null);
                break;
            case R.id.complete_tv:
                StockTakingConfirmDialog dialog = new StockTakingConfirmDialog(this);
                // The dialog starts on the check's start time, parsed with the same pattern the
                // detail screen uses; its callback supplies the chosen date string and the
                // password for mode 2.
                dialog.setSelectedDate(DateTimeUtils.parseDate(checkResult.startTime, "yyyy-MM-dd HH:mm:ss"));
                dialog.setConfirmListener(new StockTakingConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String date, String pwd) {
                        submitResult(2, date, pwd);
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Sends the check id, the date and password (both null for mode 1) and the collected physical
     * vehicles as JSON. The mode only chooses the toast text, and both paths finish with
     * RESULT_OK. Only onSucceed is overridden here.
     */
    private void submitResult(int mode, String stockTakingDate, String password) {
        getLoadingManager().show();
        getApiService().finishAutoCounting(checkResult.id, stockTakingDate, password, JsonUtils.toJson(collectPhysicalVehicles()),
                new BaseResponseListener<RE.Common>(this) {
                    @Override
                    protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(data, cache, noCache, tag);
                        if (mode == 1) { // 保存退出
                            ToastUtils.show(StockTakingResultActivity.this, StockTakingResultActivity.this.getString(R.string.success_save));
                            StockTakingResultActivity.this.finishWithResultCode(RESULT_OK);
                        } else {
                            ToastUtils.show(StockTakingResultActivity.this, "已完成盘点");
                            StockTakingResultActivity.this.finishWithResultCode(RESULT_OK);
                        }
                    }
                });
    }

    /**
     * Adds losses first, then surplus, and only from fragments that exist. These are created only
     * when tab 3 or tab 2 is selected, so if neither tab was ever opened the JSON array is empty.
     */
    private List<PhysicalVehicle> collectPhysicalVehicles() {
        List<PhysicalVehicle> physicalVehicles = new ArrayList<>();

        if (inventoryLossesFragment != null) {
            List<PhysicalVehicle> losses = inventoryLossesFragment.getVehicles();
            if (!StringUtils.isEmpty(losses)) {
                physicalVehicles.addAll(losses);
            }
        }

        if (inventorySurplusFragment != null) {
            List<PhysicalVehicle> surplus = inventorySurplusFragment.getVehicles();
            if (!StringUtils.isEmpty(surplus)) {
                physicalVehicles.addAll(surplus);
            }
        }
        return physicalVehicles;
    }

    /**
     * Recolors the tabs and swaps in the matching fragment as on the detail screen. The surplus
     * and loss fragments get the checkResult list and are set editable each time they are shown.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int currentPosition = tab.getPosition();
        // The bound of 4 matches initTabs. A tab without a custom view ends the method before any
        // fragment swap.
        for (int i = 0, len = 4; i < len; i++) {
            TabLayout.Tab tabItem = tablayout.getTabAt(i);
            if (tabItem != null) {
                View v = tabItem.getCustomView();
                if (v == null) {
                    return;
                }
                TextView titleTv = v.findViewById(R.id.title_tv);
                TextView countTv = v.findViewById(R.id.number_tv);
                if (i == currentPosition) {
                    titleTv.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                    countTv.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                } else {
                    titleTv.setTextColor(ContextCompat.getColor(this, R.color.important_assist_color));
                    countTv.setTextColor(ContextCompat.getColor(this, R.color.label_color));
                }

            }

        }

        switch (currentPosition) {
            case 0:
                if (bookInventoryFragment == null) {
                    bookInventoryFragment = new BookInventoryFragment();
                }
                bookInventoryFragment.setBookVehicles(checkResult.bookVehicles);
                fragmentManager.beginTransaction().replace(R.id.fragment_fl, bookInventoryFragment).commitAllowingStateLoss();
                break;
            case 1:
                if (physicalInventoryFragment == null) {
                    physicalInventoryFragment = new PhysicalInventoryFragment();
                }
                physicalInventoryFragment.setVinbeans(checkResult.vinbeans);
                fragmentManager.beginTransaction().replace(R.id.fragment_fl, physicalInventoryFragment).commitAllowingStateLoss();
                break;
            case 2:
                if (inventorySurplusFragment == null) {
                    inventorySurplusFragment = new InventorySurplusFragment();
                }
                inventorySurplusFragment.setVehicles(checkResult.physicalVehicles);
                inventorySurplusFragment.setEditable(true);
                fragmentManager.beginTransaction().replace(R.id.fragment_fl, inventorySurplusFragment).commitAllowingStateLoss();
                break;
            case 3:
                if (inventoryLossesFragment == null) {
                    inventoryLossesFragment = new InventoryLossesFragment();
                }
                inventoryLossesFragment.setVehicles(checkResult.physicalVehicles);
                inventoryLossesFragment.setEditable(true);
                fragmentManager.beginTransaction().replace(R.id.fragment_fl, inventoryLossesFragment).commitAllowingStateLoss();
                break;

        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
