/*
 * Shows one vehicle stock-taking table, fetched by the "taskId" intent extra, as a header (number,
 * brand/series/model, company, warehouse, start time) over four tabs: book stock, physical stock,
 * surplus and loss. Each tab is backed by a fragment placed in R.id.fragment_fl. reloadData stores
 * the response in stockTakingDetail and showDetail renders it. Later changes, such as regeneration
 * or a refreshed VIN list from PhysicalVehicleCheckActivity, edit that same object and call
 * showDetail again. Regeneration runs as a chain: a confirm dialog, a server check for unaudited
 * documents, an optional second confirm, then the create call.
 */
package com.dornemex.ats.serviceassistant.presale.stocktaking.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.CheckResultBean;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.PhysicalVehicle;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.StockTakingDetail;
import com.dornemex.ats.serviceassistant.presale.stocktaking.fragment.BookInventoryFragment;
import com.dornemex.ats.serviceassistant.presale.stocktaking.fragment.InventoryLossesFragment;
import com.dornemex.ats.serviceassistant.presale.stocktaking.fragment.InventorySurplusFragment;
import com.dornemex.ats.serviceassistant.presale.stocktaking.fragment.PhysicalInventoryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 整车盘点表 详情
 */
public class StockTakingDetailActivity extends AssistantActivity implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.number_tv)
    TextView numberTv;
    @BindView(R.id.brand_tv)
    TextView brandTv;
    @BindView(R.id.company_value_tv)
    TextView companyValueTv;
    @BindView(R.id.warehouse_value_tv)
    TextView warehouseValueTv;
    @BindView(R.id.date_value_tv)
    TextView dateValueTv;
    @BindView(R.id.tablayout)
    TabLayout tablayout;

    private FragmentManager fragmentManager;
    /**
     * Each tab's fragment is created the first time it is needed and then reused. Its list is set
     * again just before every display, so it shows whatever stockTakingDetail holds at that
     * moment.
     */
    private BookInventoryFragment bookInventoryFragment;
    private PhysicalInventoryFragment physicalInventoryFragment;
    private InventorySurplusFragment inventorySurplusFragment;
    private InventoryLossesFragment inventoryLossesFragment;

    /**
     * Null until the first detail load succeeds; the regenerate and bottom-button paths and
     * onActivityResult check it, but the tab listener reads it without a check.
     */
    private StockTakingDetail stockTakingDetail;
    /**
     * Read in initView and used only by reloadData; regeneration uses the taskId carried inside
     * the loaded detail instead.
     */
    private String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_taking_detail);
        ButterKnife.bind(this);

        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setMode(0);
        getTitleBar().setTitle("整车盘点表");
        getTitleBar().setRightText("重新生成");
        return super.initTitleBar();
    }

    @Override
    public boolean initView() {
        taskId = getIntent().getStringExtra("taskId");

        tablayout.addOnTabSelectedListener(this);
        return super.initView();
    }

    @Override
    public boolean reloadData() {
        // Only a successful response replaces stockTakingDetail. If a request fails, the earlier
        // value stays, and that value is null on the first load, in which case the bottom button
        // does nothing.
        getLoadingManager().show();
        getApiService().viewAutoCountingTable(taskId, new DecoratorResponseListener<StockTakingDetail>(this) {
            @Override
            protected void onSucceed(StockTakingDetail data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                stockTakingDetail = data;
                showDetail(data);
            }
        });
        return super.reloadData();
    }

    private void showDetail(StockTakingDetail data) {
        // 编号
        numberTv.setText(getString(R.string.task_number_s, data.number));

        // 品牌系列车型
        String brand = StringUtils.join(" ", new String[]{data.brandName, data.seriesName, data.modelName});
        if (TextUtils.isEmpty(brand)) {
            brandTv.setVisibility(View.GONE);
        } else {
            brandTv.setText(brand);
            brandTv.setVisibility(View.VISIBLE);
        }

        // 公司
        companyValueTv.setText(TextUtils.isEmpty(data.orgunitName) ? getString(R.string.no_info2) : data.orgunitName);

        // 仓库
        warehouseValueTv.setText(TextUtils.isEmpty(data.warehouseName) ? getString(R.string.no_info2) : data.warehouseName);

        // 开始时间
        dateValueTv.setText(DateTimeUtils.convertDateTimeFormat(data.startTime, "yyyy-MM-dd HH:mm:ss"));


        // Every render puts the book fragment back with a refreshed list, so after a reload,
        // regeneration or VIN refresh the content returns to the book tab, which initTabs
        // highlights as tab 0.
        if (bookInventoryFragment == null) {
            bookInventoryFragment = new BookInventoryFragment();
        }
        bookInventoryFragment.setBookVehicles(data.bookVehicles);
        // commitAllowingStateLoss lets this run from a network callback even after the activity's
        // state has been saved, at the cost that the transaction may not survive a state restore.
        fragmentManager.beginTransaction().replace(R.id.fragment_fl, bookInventoryFragment).commitAllowingStateLoss();

        initTabs(data);
    }

    /**
     * Rebuilds the four tabs from scratch; removeAllTabs keeps repeated showDetail calls from
     * appending duplicates. Example: 3 book vehicles, 2 VINs and physical vehicles flagged [1, 2,
     * 1] give the counts 3, 2, 2 and 1.
     */
    private void initTabs(StockTakingDetail data) {
        String[] names = {"账面库存", "实物库存", "盘盈", "盘亏"};
        tablayout.removeAllTabs();
        for (int i = 0, len = names.length; i < len; i++) {
            tablayout.addTab(tablayout.newTab());
            TabLayout.Tab tab = tablayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.tab_stock_taking);

                View v = tab.getCustomView();
                // Without a custom view the method stops here, and any later tabs get no title or
                // count.
                if (v == null) {
                    return;
                }
                TextView titleTv = v.findViewById(R.id.title_tv);
                TextView countTv = v.findViewById(R.id.number_tv);
                titleTv.setText(names[i]);

                switch (i) {
                    // A null list shows joint_bracket_zero; otherwise the list size fills
                    // joint_bracket_d. Tab 0 alone starts in the selected colors, and the next
                    // selection recolors all four tabs.
                    case 0:
                        countTv.setText(data.bookVehicles == null ? getString(R.string.joint_bracket_zero) : getString(R.string.joint_bracket_d, data.bookVehicles.size()));
                        titleTv.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                        countTv.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                        break;
                    case 1:
                        countTv.setText(data.vinbeans == null ? getString(R.string.joint_bracket_zero) : getString(R.string.joint_bracket_d, data.vinbeans.size()));
                        break;
                    case 2:
                        // Surplus and loss counts come from physicalVehicles by profitLoss flag: 1
                        // for the surplus tab and 2 for the loss tab.
                        countTv.setText(getString(R.string.joint_bracket_d, countProfitLoss(data.physicalVehicles, 1)));
                        break;
                    case 3:
                        countTv.setText(getString(R.string.joint_bracket_d, countProfitLoss(data.physicalVehicles, 2)));
                        break;
                }

            }

        }

    }

    /**
     * Counts vehicles whose profitLoss equals the flag. With flags [1, 2, 1, 0] it returns 2 for
     * flag 1 and 1 for flag 2, and the 0 entry counts toward neither. A list that
     * StringUtils.isEmpty reports as empty gives 0.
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the view with id R.id.title_right starts regeneration, and every click still
        // reaches the base handler first.
        if (v.getId() == R.id.title_right) {
            onRegenerateClicked(v);
        }
    }

    /**
     * First step of regeneration: a non-cancelable dialog warns that the current table will be
     * deleted. Continuing goes further only once a detail is loaded, because the company id comes
     * from it.
     */
    protected void onRegenerateClicked(View v) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder
                .setTitle("重新生成盘点表")
                .setMessage("重新生成盘点表会自动删除当前盘点表，是否继续？")
                .setCancelable(false);
        builder.setPositiveButton(getString(R.string.continue_to), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (stockTakingDetail != null) {
                    checkUnauditedDocs(stockTakingDetail.orgunit);
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), null);

        builder.create().show();

    }

    /**
     * An isExist of "0" shows a second non-cancelable confirmation before regenerating. Any other
     * value, including null, regenerates at once, using the task id from the loaded detail.
     */
    private void checkUnauditedDocs(String orgId) {
        getLoadingManager().show();
        getApiService().checkAuditBill(orgId, new DecoratorResponseListener<CheckResultBean>(this) {
            @Override
            protected void onSucceed(CheckResultBean data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                if ("0".equals(data.isExist)) {
                    CommonDialogBuilder builder = new CommonDialogBuilder(StockTakingDetailActivity.this);
                    builder.setCancelable(false);
                    builder.setMessage("存在未审核的相关单据，是否继续生成？").setPositiveButton(StockTakingDetailActivity.this.getString(R.string.continue_to), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            regenerate(stockTakingDetail.taskId);
                        }
                    });
                    builder.setNegativeButton(StockTakingDetailActivity.this.getString(R.string.cancel), null);
                    builder.create().show();
                } else {
                    regenerate(stockTakingDetail.taskId);
                }
            }
        });


    }

    /**
     * Merges the new table into the existing detail rather than replacing it. The id, start time
     * and book vehicles come from the response, while number, brand, company and warehouse stay
     * from the earlier load. Physical vehicles and VINs are cleared, so the physical, surplus and
     * loss counts drop to 0.
     */
    private void regenerate(String taskId) {
        getLoadingManager().show();
        getApiService().createAutoCountingTable(taskId, new DecoratorResponseListener<StockTakingDetail>(this) {
            @Override
            protected void onSucceed(StockTakingDetail data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                ToastUtils.show(StockTakingDetailActivity.this, "已重新生成盘点表");
                stockTakingDetail.id = data.id;
                stockTakingDetail.startTime = data.startTime;
                stockTakingDetail.bookVehicles = data.bookVehicles;
                stockTakingDetail.physicalVehicles = null;
                stockTakingDetail.vinbeans = null;
                showDetail(stockTakingDetail);
            }
        });
    }


    /**
     * Opens PhysicalVehicleCheckActivity for the current table id. The existing VIN list is
     * attached only when it is non-empty, and request code 1 is the one onActivityResult matches.
     */
    @OnClick(R.id.bottom_btn)
    public void onViewClicked() {
        if (stockTakingDetail != null) {
            Intent intent = new Intent(this, PhysicalVehicleCheckActivity.class);
            intent.putExtra("id", stockTakingDetail.id);
            if (!StringUtils.isEmpty(stockTakingDetail.vinbeans)) {
                intent.putExtra("vinList", stockTakingDetail.vinbeans);
            }
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a RESULT_OK reply to request code 1. A "refresh" flag of true puts the
        // returned "resultData" list into vinbeans and redraws the page; physicalVehicles is
        // untouched, so the surplus and loss counts stay as they were. Without the flag, or
        // without data, this screen also closes with RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data != null) {
                if (data.getBooleanExtra("refresh", false)) {
                    ArrayList vehicles = (ArrayList) data.getSerializableExtra("resultData");
                    if (stockTakingDetail != null) {
                        stockTakingDetail.vinbeans = vehicles;
                        showDetail(stockTakingDetail);
                    }
                } else {
                    finishWithResultCode(RESULT_OK);
                }
            } else {
                finishWithResultCode(RESULT_OK);
            }


        }
    }

    /**
     * Recolors the tabs so the selected one gets the main color, then swaps in the matching
     * fragment after giving it the current list from stockTakingDetail.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int currentPosition = tab.getPosition();
        // The bound of 4 matches the tabs built in initTabs. A tab without a custom view ends the
        // method before any fragment swap.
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
                bookInventoryFragment.setBookVehicles(stockTakingDetail.bookVehicles);
                fragmentManager.beginTransaction().replace(R.id.fragment_fl, bookInventoryFragment).commitAllowingStateLoss();
                break;
            case 1:
                if (physicalInventoryFragment == null) {
                    physicalInventoryFragment = new PhysicalInventoryFragment();
                }
                physicalInventoryFragment.setVinbeans(stockTakingDetail.vinbeans);
                fragmentManager.beginTransaction().replace(R.id.fragment_fl, physicalInventoryFragment).commitAllowingStateLoss();
                break;
            case 2:
                if (inventorySurplusFragment == null) {
                    inventorySurplusFragment = new InventorySurplusFragment();
                }
                inventorySurplusFragment.setVehicles(stockTakingDetail.physicalVehicles);
                fragmentManager.beginTransaction().replace(R.id.fragment_fl, inventorySurplusFragment).commitAllowingStateLoss();
                break;
            case 3:
                if (inventoryLossesFragment == null) {
                    inventoryLossesFragment = new InventoryLossesFragment();
                }
                inventoryLossesFragment.setVehicles(stockTakingDetail.physicalVehicles);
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
