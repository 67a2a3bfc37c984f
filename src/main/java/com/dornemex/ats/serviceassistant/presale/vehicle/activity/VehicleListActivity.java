/*
 * Lists the vehicles of one model in two tabs, in stock and in transit, inside a pull-to-refresh
 * list. onCreate binds the views, builds the shared text spans and both tabs and registers the
 * listeners; readLaunchParams fills the header from the intent and starts the first load. A
 * successful load splits the result into inStockList and inTransitList, rewrites both tab titles
 * with their counts and shows the list that belongs to currentTab. Tab callbacks restyle the
 * titles and swap the adapter's data, and item clicks open VehicleDetailActivity. Every tab title
 * is built in the single tabTitleText builder and then set on its tab.
 */
package com.dornemex.ats.serviceassistant.presale.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.vehicle.VehicleDetail;
import com.dornemex.ats.serviceassistant.presale.vehicle.adapter.VehicleDetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆列表界面
 */
public class VehicleListActivity extends AssistantActivity implements TabLayout.OnTabSelectedListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Tag of the in-stock tab; comparing currentTab's tag with this value decides which list a
     * load result, a tab switch or a click uses.
     */
    private static final String IN_STOCK_TAB_ID = "1";

    /**
     * Tag of the in-transit tab; any tag other than IN_STOCK_TAB_ID is treated as this tab.
     */
    private static final String IN_TRANSIT_TAB_ID = "2";

    @BindView(R.id.vehicle_series_tv)
    protected TextView seriesTv;

    @BindView(R.id.vehicle_model_tv)
    protected TextView modelTv;

    @BindView(R.id.vehicle_status_tab)
    protected TabLayout tabLayout;

    @BindView(R.id.vehicle_list)
    protected PullToRefreshListView refreshListView;

    // 车系车型id
    private String modelId;

    // 车辆列表adapter
    private VehicleDetailAdapter adapter;

    private TabLayout.Tab inStockTab;

    private TabLayout.Tab inTransitTab;

    /**
     * Starts as the first tab, the in-stock one, and changes only in onTabSelected; load results
     * and item clicks read it.
     */
    private TabLayout.Tab currentTab;

    // 标签统计文字
    private SpannableStringBuilder tabTitleText = new SpannableStringBuilder();

    /**
     * The colour spans mark the selected title (mainColorSpan) or the unselected one
     * (importantColorSpan for the label, labelColorSpan for the count).
     */
    private ForegroundColorSpan mainColorSpan;

    private ForegroundColorSpan importantColorSpan;

    private ForegroundColorSpan labelColorSpan;

    /**
     * The size spans make the two-character label large and the count after it small.
     */
    private AbsoluteSizeSpan largeSizeSpan;

    private AbsoluteSizeSpan smallSizeSpan;

    /**
     * Both lists are cleared and refilled in place on each load, so the adapter and the click
     * handler keep using the same list objects.
     */
    private List<VehicleDetail> inStockList = new ArrayList<>();

    private List<VehicleDetail> inTransitList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vehicles_salable_list);

        // Binding has to come after setContentView, and initSpansAndTabs needs the bound
        // tabLayout.
        ButterKnife.bind(this);

        initSpansAndTabs();

        refreshListView.setOnRefreshListener(this);
        ListView listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.dip_12));
        // The transparent selector removes the press highlight from list rows.
        listView.setSelector(R.color.transparent);
        refreshListView.setOnItemClickListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setMode(0);

        getTitleBar().setTitle("车辆列表");

        return super.initTitleBar();
    }

    @Override
    public boolean readLaunchParams() {
        Intent intent = getIntent();
        String brandName = intent.getStringExtra("brandName");
        String seriesName = intent.getStringExtra("seriesName");
        String modelName = intent.getStringExtra("modelName");
        modelId = intent.getStringExtra("modelId");

        // The header line is set only when both brand and series are present; otherwise seriesTv
        // keeps whatever text the layout gives it.
        if (!(TextUtils.isEmpty(brandName) || TextUtils.isEmpty(seriesName))) {
            seriesTv.setText(StringUtils.join(" ", new String[]{brandName, seriesName}));
        }

        modelTv.setText(TextUtils.isEmpty(modelName) ? getString(R.string.no_info2) : modelName);

        // On this first call adapter is still null, so it is created with no data in in-stock mode
        // and attached to the list.
        showVehicles(0, null);
        // Starts the pull-to-refresh spinner; onRefresh loads the list.
        refreshListView.setRefreshing();
        onRefresh(refreshListView);

        return true;
    }

    private void initSpansAndTabs() {
        mainColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.main_color));
        importantColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.important_color));
        labelColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.label_color));
        largeSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.large_size));
        smallSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.small_size));

        // Both tabs start with a count of 0, and only the in-stock title gets the selected
        // styling.
        applyTabTitle(getString(R.string.type_count_s, "在库", 0), true);
        inStockTab = tabLayout.newTab().setText(tabTitleText).setTag(IN_STOCK_TAB_ID);
        tabLayout.addTab(inStockTab);

        applyTabTitle(getString(R.string.type_count_s, "在途", 0), false);
        inTransitTab = tabLayout.newTab().setText(tabTitleText).setTag(IN_TRANSIT_TAB_ID);
        tabLayout.addTab(inTransitTab);

        // Index 0 is the in-stock tab because it is added first.
        currentTab = tabLayout.getTabAt(0);
        // The listener is added after both tabs exist, so selecting the first tab while the tabs
        // are added does not reach onTabSelected.
        tabLayout.addOnTabSelectedListener(this);
    }

    public boolean loadVehicleList() {
        // The request is asynchronous: it sends modelId and a JSON array of status codes, and the
        // result comes back through the listener below, not through the return value.
        getApiService().getModelDetails(modelId, "[\"1\", \"2\", \"3\", \"4\", \"10\"]", new DecoratorResponseListener<List<VehicleDetail>>(this) {
            @Override
            protected void onSucceed(List<VehicleDetail> vehicleDetailList, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(vehicleDetailList, cache, noCache, tag);
                // A null result clears both lists, so both counts become 0 and the current tab
                // shows the empty state.
                if (vehicleDetailList != null) {
                    partitionByStatus(vehicleDetailList);
                } else {
                    inStockList.clear();
                    inTransitList.clear();
                }

                // Both titles are rebuilt with the new counts; the current tab is drawn as selected
                // and the other as unselected.
                applyTabTitle(getString(R.string.type_count_s, "在库", inStockList.size()), IN_STOCK_TAB_ID.equals(currentTab.getTag()));
                inStockTab.setText(tabTitleText);
                applyTabTitle(getString(R.string.type_count_s, "在途", inTransitList.size()), !IN_STOCK_TAB_ID.equals(currentTab.getTag()));
                inTransitTab.setText(tabTitleText);

                // For example, with 3 vehicles in stock, 2 in transit and the in-transit tab
                // current, the titles carry 3 and 2 and the list shows the 2 in-transit vehicles
                // in mode 1.
                if (IN_STOCK_TAB_ID.equals(currentTab.getTag())) {
                    showVehicles(0, inStockList);
                } else {
                    showVehicles(1, inTransitList);
                }
            }

            @Override
            protected void showError(int errorCode, String errorMessage) {
                super.showError(errorCode, errorMessage);
                // The error path never reaches showVehicles, so the refresh spinner has to be
                // stopped here.
                refreshListView.onRefreshComplete();
                getStatusViewHelper().showError(VehicleListActivity.this);
            }
        });
        return false;
    }

    /**
     * Only vehicleStatus "4" counts as in stock; every other value, including null, goes to the
     * in-transit list. For example, statuses 4, 1, 4 give 2 in stock and 1 in transit.
     */
    private void partitionByStatus(@NonNull List<VehicleDetail> vehicleDetailList) {
        inStockList.clear();
        inTransitList.clear();
        for (VehicleDetail vehicleDetail : vehicleDetailList) {
            if ("4".equals(vehicleDetail.vehicleStatus)) {
                // 在库中
                inStockList.add(vehicleDetail);
            } else {
                // 在途或其他
                inTransitList.add(vehicleDetail);
            }
        }
    }

    /**
     * status is the adapter mode: 0 for in stock, 1 for in transit. The first call only creates
     * the adapter; later calls hide the status view when the list has items, show the empty
     * message for a null or empty list, then swap the data. Every call ends the refresh.
     */
    private void showVehicles(int status, List<VehicleDetail> vehicleDetailList) {
        if (adapter == null) {
            adapter = new VehicleDetailAdapter(this, vehicleDetailList);
            refreshListView.setAdapter(adapter);
        } else {
            if (vehicleDetailList != null && !vehicleDetailList.isEmpty()) {
                getStatusViewHelper().hide();
            } else {
                getStatusViewHelper().showEmpty(R.string.data_empty);
            }

            adapter.setData(vehicleDetailList);
            adapter.notifyDataSetChanged();
        }
        adapter.setMode(status);
        refreshListView.onRefreshComplete();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadVehicleList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A tap on the status layout retries the load, with the loading indicator shown until the
        // result arrives.
        if (v.getId() == R.id.data_status_layout) {
            getStatusViewHelper().hide();
            getLoadingManager().show();
            loadVehicleList();
        }
    }

    /**
     * Set the tab title, the tab is selected or unselected
     * @param titleText the tab title CharSequence
     * @param selected the tab is selected or unselected
     */
    private void applyTabTitle(CharSequence titleText, boolean selected) {
        // The first two characters are styled as the label and the rest as the count, which fits
        // titles that start with the two-character tab name; a title of two characters or fewer
        // leaves tabTitleText as it was.
        if (titleText != null && titleText.length() > 2) {
            // The builder is reused, and attaching a span object it already holds moves that span
            // rather than adding a second one.
            tabTitleText.replace(0, tabTitleText.length(), titleText);
            tabTitleText.setSpan(largeSizeSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tabTitleText.setSpan(smallSizeSpan, 2, tabTitleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (selected) {
                // The same span object can cover only one range, so the count range gets its own
                // span of the same colour and the label keeps mainColorSpan.
                tabTitleText.setSpan(mainColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tabTitleText.setSpan(new ForegroundColorSpan(mainColorSpan.getForegroundColor()), 2, tabTitleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                tabTitleText.setSpan(importantColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tabTitleText.setSpan(labelColorSpan, 2, tabTitleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // currentTab is updated first so that later loads and item clicks use the newly selected
        // list.
        currentTab = tab;
        if (IN_STOCK_TAB_ID.equals(tab.getTag())) {
            applyTabTitle(getString(R.string.type_count_s, "在库", inStockList.size()), true);
            showVehicles(0, inStockList);
        } else {
            applyTabTitle(getString(R.string.type_count_s, "在途", inTransitList.size()), true);
            showVehicles(1, inTransitList);
        }
        // Setting the text again after applyTabTitle puts the selected styling and the current
        // count on this tab.
        tab.setText(tabTitleText);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // The tab that loses selection is redrawn with the unselected colours and its current
        // count.
        if (IN_STOCK_TAB_ID.equals(tab.getTag())) {
            applyTabTitle(getString(R.string.type_count_s, "在库", inStockList.size()), false);
        } else {
            applyTabTitle(getString(R.string.type_count_s, "在途", inTransitList.size()), false);
        }
        tab.setText(tabTitleText);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表带有下拉刷新头部，位置需减一
        position --;
        // The bounds checks ignore the refresh header (position -1 after the shift) and any
        // position beyond the current list.
        VehicleDetail vehicleDetail = null;

        if (IN_STOCK_TAB_ID.equals(currentTab.getTag())) {
            if (position >= 0 && position < inStockList.size()) {
                vehicleDetail = inStockList.get(position);
            }
        } else {
            if (position >= 0 && position < inTransitList.size()) {
                vehicleDetail = inTransitList.get(position);
            }
        }

        if (vehicleDetail != null) {
            Intent intent = new Intent(this, VehicleDetailActivity.class);
            // Only the vehicle's id is passed, under the key vehicleId.
            intent.putExtra("vehicleId", vehicleDetail.vehicleId);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // The tab listener is removed before super.onDestroy so no tab callback reaches the
        // activity after it is destroyed.
        tabLayout.removeOnTabSelectedListener(this);
        super.onDestroy();
    }
}
