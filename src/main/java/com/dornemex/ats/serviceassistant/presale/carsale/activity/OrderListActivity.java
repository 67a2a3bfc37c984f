/*
 * Shows a paged, pull-to-refresh list of vehicle sale orders and lets the user filter it by date
 * range, order status and consultant, open an order, submit it, or call the customer. The date and
 * status filter (filterType, startTime, endTime, checkedStatuses) is saved as JSON in
 * SharedPreferences under a per-person key. loadFilterState reads it back before the first load,
 * and onComplete writes it each time the filter is applied. reloadData sends the current page and
 * every filter to queryAutoSaleOrders, then the success callback merges the rows into
 * pageDataHelper and pushes them to the adapter. The status panel (filterLl) and the consultant
 * panel are mutually exclusive: opening one hides the other. Comparing SALE_VERSION with
 * AppPrefs.getAppKey() decides which status filter control is shown and whether the consultant
 * filter starts on the current person.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.filter.ConsultantBean;
import com.dornemex.ats.serviceassistant.common.view.widgets.filter.ConsultantFilterView;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.general.view.TimeFilterView;
import com.dornemex.ats.serviceassistant.presale.carsale.adapter.OrderListAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderList;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderListBean;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;
import com.dornemex.ats.serviceassistant.presale.registration.view.TimeFilterViewBlock;
import com.dornemex.ats.serviceassistant.presale.vehicle.adapter.VehicleNameAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends RefreshListActivity implements AdapterView.OnItemClickListener,
        ItemClickListener<OrderListBean>, TimeFilterView.OnResetListener, TimeFilterViewBlock.OnCancelListener,
        TimeFilterViewBlock.OnCompleteListener {

    /**
     * Name of the SharedPreferences file. The key inside it comes from filterPrefsKey.
     */
    private static final String SP_CARSALE_FILTER = "sp_carsale_filter";
    /**
     * Set in onCreate from a fixed prefix plus the person and org id, so each person and org
     * combination keeps its own saved filter.
     */
    private String filterPrefsKey;

    /**
     * JSON shape of the saved filter. type is 0 or the id of the chosen time checkbox, and
     * checkedList holds the status codes 2, 3, 4 and -1. The annotation names properties to skip
     * during JSON handling.
     */
    @JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler"})
    private static class FilterBean implements Serializable {
        public int type;
        public String startTime;
        public String endTime;
        public List<Integer> checkedList;
    }

    /**
     * 从哪进入的整车订单列表界面
     */
    public static final int COME_FROM_ORDER_LIST = 1;

    /**
     * Passed unchanged to both queries. They stay null when no saved filter exists.
     */
    private String startTime, endTime;
    /**
     * 0 means no time filter. Otherwise it holds the R.id of the chosen time checkbox, which
     * updateConditionLabels and loadFilterState switch on.
     */
    private int filterType;
    /**
     * Status codes 2, 3, 4 and -1. Both an empty list and all four codes mean no status filtering,
     * because getCheckedStatusesJson sends null in those cases.
     */
    private List<Integer> checkedStatuses = new ArrayList<>();
    /**
     * Display text for checkedStatuses. It is shown as a condition label only when one to three
     * statuses are chosen.
     */
    private List<String> statusLabels=new ArrayList<>();
    private OrderListAdapter orderAdapter;//整车订单列表适配器
    /**
     * Stays null until the first successful load. onResume relies on this to skip the first
     * refresh. onItemClick indexes into this list.
     */
    private List<OrderListBean> orders;//用于展示的整车订单

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    PullToRefreshListView refreshListView;

    // 筛选的控件
    @BindView(R.id.filter_status_tv)
    TextView filterStatusTv;
    @BindView(R.id.filter_ll)
    LinearLayout filterLl;
    @BindView(R.id.registration_filter_layout)
    protected TimeFilterViewBlock filterDateLayout;
    @BindView(R.id.saved_cb)
    protected CheckBox savedCb;
    @BindView(R.id.posted_cb)
    protected CheckBox postedCb;
    @BindView(R.id.checked_cb)
    protected CheckBox checkedCb;
    @BindView(R.id.updating_cb)
    protected CheckBox updatingCb;

    @BindView(R.id.filter_consultant_tv)
    TextView filterConsultantTv;

    @BindView(R.id.filter_advanced_tv)
    TextView filterAdvancedTv;

    @BindView(R.id.consultant_filter_view)
    ConsultantFilterView consultantFilterView;

    //顾问筛选数据
    private List<ConsultantBean> consultantList;
    /**
     * JSON array of the chosen person ids, or null for no consultant filter.
     */
    private String consultantIdsJson;
    private String consultantNames;
    private List<ConsultantBean> selectedConsultants = new ArrayList<>();
    /**
     * The last "select all" flag from the consultant panel, handed back to it when the panel
     * reopens.
     */
    private boolean selectAll;

    private VehicleNameAdapter conditionAdapter;

    /**
     * Compared with AppPrefs.getAppKey() in onCreate and loadFilterState to choose between two
     * filter layouts.
     */
    private static final String SALE_VERSION = "2.4.0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        // Scopes the saved filter per person and org. Both loadFilterState and onComplete read
        // this field, so it must be set before either runs.
        filterPrefsKey = "sp_order_json" + AppPrefs.getPersonAndOrgId(this);
        // One outcome shows the single filter_status_tv entry and hides filter_status_ll. The
        // other does the reverse. loadFilterState makes the same comparison to decide whether to
        // preselect the current person as consultant.
        if (StringUtils.compareVersion(SALE_VERSION, AppPrefs.getAppKey()) >= 0) {
            findViewById(R.id.filter_status_ll).setVisibility(View.GONE);
            filterStatusTv.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.filter_status_ll).setVisibility(View.VISIBLE);
            filterStatusTv.setVisibility(View.GONE);
        }
        getTitleBar().setLeftVisibility(View.VISIBLE);
        initFilterView();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle("整车订单");
        return super.initTitleBar();
    }

    @Override
    public boolean initViews() {
        bindRefreshView(refreshListView);
        // List row taps go to onItemClick(AdapterView, ...). Taps on buttons inside a row go
        // through the adapter callback instead.
        listView.setOnItemClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        // The saved filter must be loaded before startRefreshing so the first request already uses
        // it. refreshAdapter runs while orders is still null, which creates the adapter.
        loadFilterState();
        refreshAdapter();
        startRefreshing();
        return true;
    }

    /** 读取已存储的筛选条件 **/
    private void loadFilterState() {
        SharedPreferences sp = getSharedPreferences(SP_CARSALE_FILTER, Context.MODE_PRIVATE);
        // The result is null when nothing is stored yet. The whole restore block is then skipped
        // and every filter stays empty.
        FilterBean filterBean = (FilterBean) JsonUtils.fromJson(sp.getString(filterPrefsKey, null), FilterBean.class);
        if (filterBean != null) {
            filterType = filterBean.type;
            startTime = filterBean.startTime;
            endTime = filterBean.endTime;
            if (filterBean.checkedList != null) {
                checkedStatuses = filterBean.checkedList;
                // Rebuilds the label text from the saved codes. Any unknown code gets no label.
                for (int i = 0; i < checkedStatuses.size(); i++) {
                    switch (checkedStatuses.get(i)) {
                        case 2:
                            statusLabels.add("已保存");
                            break;
                        case 3:
                            statusLabels.add("已提交");
                            break;
                        case 4:
                            statusLabels.add("已审核");
                            break;
                        case -1:
                            statusLabels.add("变更中");
                            break;
                        default:
                            break;
                    }
                }

            }
            // Only a custom range needs its explicit dates pushed back into the picker. Preset
            // ranges are restored from filterType alone.
            if (filterType == R.id.time_diy_cb) {
                filterDateLayout.setDiyDefaultTimeRange(startTime, endTime);
            }
            // Gray text means no filter is in effect: no time filter, and either no status or all
            // four. Orange means some filter is active. The color must be set before
            // updateAdvancedArrow, which picks the arrow from the current text color.
            if (filterType == 0 && (checkedStatuses.size() == 0 || checkedStatuses.size() == 4)) {
                filterAdvancedTv.setTextColor(ContextCompat.getColor(this, R.color.important_assist_color));
            } else {
                filterAdvancedTv.setTextColor(ContextCompat.getColor(this, R.color.orange));
            }
            updateAdvancedArrow(true);
        }

        // In this branch the consultant filter defaults to the logged-in person. That means one
        // default ConsultantBean, their name as a label, and a one-element JSON id list.
        if (StringUtils.compareVersion(SALE_VERSION, AppPrefs.getAppKey()) < 0) {
            consultantNames = AppPrefs.getPersonName();
            updateConditionLabels();
            selectedConsultants.add(ConsultantBean.getDefaultConsultant());
            List<String> list = new ArrayList<>();
            list.add(AppPrefs.getPersonId());
            consultantIdsJson = JsonUtils.toJson(list);
        }
    }

    @Override
    public boolean reloadData() {
        // Reuses the page already set by loadNextPage or refreshAfterReturn. When no page is set,
        // it starts the first one.
        final PageLoader.Page page = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
        // Null status or consultant JSON means that filter is not applied.
        getApiService().queryAutoSaleOrders(page.offset, page.limit, null, startTime, endTime, getCheckedStatusesJson(), consultantIdsJson,
                new BaseResponseListener<OrderList>(this) {

                    @Override
                    protected void onSucceed(OrderList result, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        showRefreshedData(page, result.orderListBeans);
                        // maskPhone is stored before refreshAdapter so the adapter receives the
                        // current value together with the new rows.
                        maskPhone = result.MC008;
                        orders = pageDataHelper.getItems();
                        refreshAdapter();
                        updateEmptyStatus(orders);
                        // The count in the title is the server's totalCount, not the number of
                        // rows loaded so far.
                        getTitleBar().setTitle("整车订单（" + result.totalCount + "）");
                        // The right title button appears only when the server allows adding. A tap
                        // on it reaches onClick and opens OrderBaseInfoActivity.
                        if (result.isShowAddButton) {
                            getTitleBar().setRightText(R.string.new_add);
                        } else {
                            getTitleBar().setRightVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void showError(int type, String errorMsg) {
                        super.showError(type, errorMsg);
                        finishRefresh();
                        // The full-screen error view appears only when no rows are shown yet.
                        // Otherwise the current rows stay visible after a failed refresh.
                        if (StringUtils.isEmpty(orders)) {
                            getStatusViewHelper().showError(OrderListActivity.this);
                        }
                    }
                });
        return super.reloadData();
    }

    @Override
    public void onRefreshRequested() {
        reloadData();
    }


    @Override
    protected void loadNextPage() {
        // Moves to the next page first, because reloadData requests whatever page is current.
        pageDataHelper.nextPage();
        reloadData();
    }

    /**
     * 刷新列表，尽量保留当前可见的范围
     */
    private void refreshAfterReturn() {
        // Position 0 of the pull-to-refresh list is its header, so adapter rows start at 1. For
        // example, with first visible 5 and last visible 12, firstItem is 4 and a page of 8 items
        // (12 - 1 - 4 + 1) is reloaded from offset 4.
        int firstItem = listView.getFirstVisiblePosition() < 1 ? 0 : listView.getFirstVisiblePosition() - 1;
        // When the list is scrolled to the top, the code resets paging and reloads from the first
        // page instead of reloading a window.
        if (firstItem > 0) {
            pageDataHelper.createPage(firstItem, listView.getLastVisiblePosition() - 1 - firstItem + 1);
            reloadData();
        } else {
            pageDataHelper.reset();
            onRefreshRequested();
        }
    }

    @OnClick({R.id.into_search_layout})
    public void viewClick(View view) {
        // Opens the search screen. That screen does not receive this screen's filters.
        if (view.getId() == R.id.into_search_layout) {//进入搜索界面
            Intent intent = new Intent(this, OrderListSearchActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The base class handles its own clicks first. This class only adds the right title
        // button.
        if (view.getId() == R.id.title_right) {
            Intent intent = new Intent(this, OrderBaseInfoActivity.class);
            startActivity(intent);
        }
    }


    @Override
    protected void onResume() {
        // orders is only non-null after a load has finished. The first resume is therefore
        // skipped, because showInitialData already starts that load, and later returns refresh the
        // visible rows.
        if (orders != null) {
            refreshAfterReturn();
        }
        super.onResume();
    }

    /**
     * 刷新订单列表adapter
     */
    public void refreshAdapter() {
        // On the first call orders may still be null. Later calls swap in the data and set
        // maskPhone again.
        if (orderAdapter == null) {
            orderAdapter = new OrderListAdapter(this, R.layout.item_order_list, orders);
            orderAdapter.setCallback(this);
            orderAdapter.setMaskPhone(maskPhone);
            listView.setAdapter(orderAdapter);
        } else {
            orderAdapter.setData(orders);
            orderAdapter.setMaskPhone(maskPhone);
            orderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, OrderConfirmActivity.class);
        // Row positions start at 1 because position 0 is the list header, so a tap at position 1
        // opens orders.get(0).
        intent.putExtra("orderId", orders.get(position - 1).id);
        intent.putExtra("comeFrom", COME_FROM_ORDER_LIST);
        startActivity(intent);
    }

    @OnClick({R.id.filter_status_tv, R.id.filter_status_ll})
    protected void onClickFilter() {
        // Hides the consultant panel before the status panel is toggled.
        consultantFilterView.setVisibility(View.GONE);
        // 两个筛选控件是互斥的，当显示其中一个的时候，需要隐藏另一个
        if (filterLl.getVisibility() == View.VISIBLE) {
            filterLl.setVisibility(View.GONE);
            filterStatusTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.filter_gray, 0,
                    R.drawable.arrow_down_click, 0);
            updateAdvancedArrow(true);
        } else {
            consultantFilterView.setVisibility(View.GONE);
            updateConsultantArrow(true);
            filterLl.setVisibility(View.VISIBLE);
            filterStatusTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.filter_gray, 0,
                    R.drawable.arrow_up_click, 0);
            updateAdvancedArrow(false);

            // The date block is set up only the first time the panel opens. Later opens keep
            // whatever the user left in it.
            if (filterDateLayout.getVisibility() != View.VISIBLE) {
                // 开启新版界面
                filterDateLayout.setNewDateStyle(true);
                filterDateLayout.getContentView();
                filterDateLayout.setVisibility(View.VISIBLE);
                filterDateLayout.setType(filterType);
            }
            // For one to three chosen statuses, the checkboxes are synced to the saved codes. For
            // zero or all four, every box is cleared through onReset, so choosing all four reopens
            // with nothing checked.
            if (checkedStatuses.size() > 0 && checkedStatuses.size() < 4) {
                savedCb.setChecked(false);
                postedCb.setChecked(false);
                checkedCb.setChecked(false);
                updatingCb.setChecked(false);
                for (int i = 0; i < checkedStatuses.size(); i++) {
                    switch (checkedStatuses.get(i)) {
                        case 2:
                            savedCb.setChecked(true);
                            break;
                        case 3:
                            postedCb.setChecked(true);
                            break;
                        case 4:
                            checkedCb.setChecked(true);
                            break;
                        case -1:
                            updatingCb.setChecked(true);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                onReset();//如果未按状态筛选，取消选择。
            }
        }
    }

    /**
     * 根据已选择的状态，生成列表的请求参数
     */

    private String getCheckedStatusesJson() {
        String checkedStatusesJson = null;
        // For example, [2, 3] becomes a JSON array for the request. An empty list or all four
        // codes gives null, which means every status.
        if (checkedStatuses != null && checkedStatuses.size() > 0 && checkedStatuses.size() < 4) {
            checkedStatusesJson = JsonUtils.toJson(checkedStatuses);
        }
        return checkedStatusesJson;
    }

    /**
     * 初始化时间选择器
     */
    private void initFilterView() {
        // This activity receives the picker's complete, cancel and reset events.
        filterDateLayout.setOnCompleteListener(this);
        filterDateLayout.setOnCancelListener(this);

        // 可重置时间筛选器
        filterDateLayout.setOnResetListener(this);

        filterDateLayout.setCloseOnTouchOutside(true);
        // Sets the translucent color drawn outside the panel, which closes on a touch there.
        filterDateLayout.setOutsideColor(0x22000000);
    }

    @OnClick(R.id.filter_consultant_tv)
    protected void onConsultantFilter() {
        // Acts as a toggle. Each open fetches the consultants again, and the panel appears only
        // when the fetch succeeds.
        if (consultantFilterView.getVisibility() == View.VISIBLE) {
            consultantFilterView.setVisibility(View.GONE);
            updateConsultantArrow(true);
        } else {
            filterLl.setVisibility(View.GONE);
            updateAdvancedArrow(true);
            loadConsultants();
        }
    }

    private void loadConsultants() {
        getLoadingManager().showLoading();
        // The consultant list is limited by the current date and status filters.
        getApiService().getPersonForSaleOrder(startTime, endTime, getCheckedStatusesJson(),
                new DecoratorResponseListener<List<ConsultantBean>>(this) {

                    @Override
                    protected void onSucceed(List<ConsultantBean> result, boolean cache, boolean noCache,
                                             Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        consultantList = result;
                        showConsultantFilter();
                    }
                });
    }

    private void showConsultantFilter() {
        updateConsultantArrow(false);
        consultantFilterView.getContentView();
        consultantFilterView.setVisibility(View.VISIBLE);
        // The previous selection and select-all flag are passed in so the panel reopens as the
        // user left it.
        consultantFilterView.setData(consultantList, selectedConsultants, selectAll);
        consultantFilterView.setOnItemSelectListener(new ConsultantFilterView.OnItemSelectListener() {

            @Override
            public void onConfirm(List<ConsultantBean> consultants, boolean selectAll) {
                applyConsultants(consultants, selectAll);
                // Applies the selection first, so the refresh uses the new consultantIdsJson.
                startRefreshing();
            }

            @Override
            public void onCancel() {
                updateConsultantArrow(true);
            }
        });
    }

    /**
     * An empty selection clears the consultant filter. Otherwise the code builds parallel id and
     * name lists: for two consultants, names become "A、B" and ids become a two-element JSON array.
     */
    private void applyConsultants(List<ConsultantBean> consultants, boolean selectAll) {
        OrderListActivity.this.selectAll = selectAll;
        selectedConsultants.clear();
        // 顾问都不选择，也认为不筛选
        if (StringUtils.isEmpty(consultants)) {
            consultantIdsJson = null;
            consultantNames = null;
            // The text color is set before updateConsultantArrow runs at the end, because that
            // method picks the arrow from this color.
            filterConsultantTv.setTextColor(ContextCompat.getColor(this, R.color.important_assist_color));
        } else {
            selectedConsultants.addAll(consultants);
            filterConsultantTv.setTextColor(ContextCompat.getColor(this, R.color.orange));// 有筛选条件
            List<String> ids = new ArrayList<>();
            String[] names = new String[consultants.size()];
            for (int i = 0; i < consultants.size(); i++) {
                ids.add(consultants.get(i).personId);
                names[i] = consultants.get(i).personName;
            }
            consultantNames = StringUtils.join("、", names);
            consultantIdsJson = JsonUtils.toJson(ids);
        }
        updateConditionLabels();
        updateConsultantArrow(true);
    }

    private void updateConditionLabels() {
        List<String> labels = new ArrayList<>();
        // Status labels are shown only for a partial selection, matching what
        // getCheckedStatusesJson actually sends.
        if (statusLabels != null && statusLabels.size() > 0 && statusLabels.size() < 4) {
            labels.addAll(statusLabels);
        }

        if (filterType != 0) {
            switch (filterType) {
                case R.id.time_diy_cb:
                    // A custom range is shown as "start 至 end", with both ends formatted as
                    // yyyy-MM-dd.
                    labels.add(StringUtils.join(" 至 ", new String[]{DateTimeUtils.convertDateTimeFormat(startTime, "yyyy-MM-dd"),
                            DateTimeUtils.convertDateTimeFormat(endTime, "yyyy-MM-dd")}));
                    break;
                case R.id.time_today_cb:
                    labels.add("今日");
                    break;
                case R.id.time_week_cb:
                    labels.add("近一周");
                    break;
                case R.id.time_month_cb:
                    labels.add("近一个月");
                    break;
                default:
                    break;
            }
        }
        if (consultantNames != null) {
            labels.add(consultantNames);
        }
        // Rebuilds the horizontal chip row under the filter bar from these labels, in this order:
        // status, time, consultant.
        updateConditionList(labels);
    }

    // 高级筛选右边的箭头
    private void updateAdvancedArrow(boolean down) {
        // The arrow's color is chosen from the label's current text color: gray text gets black
        // arrows, any other color gets orange arrows. Set the text color before calling this.
        if (down) {
            if (filterAdvancedTv.getCurrentTextColor() == ContextCompat.getColor(this, R.color.important_assist_color)) {
                filterAdvancedTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter_gray, 0,
                        R.drawable.arrow_down_black_square, 0);
            } else {
                filterAdvancedTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter_gray, 0,
                        R.drawable.arrow_down_orange_square, 0);
            }
        } else {
            if (filterAdvancedTv.getCurrentTextColor() == ContextCompat.getColor(this, R.color.important_assist_color)) {
                filterAdvancedTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter_gray, 0,
                        R.drawable.arrow_up_black_square, 0);
            } else {
                filterAdvancedTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter_gray, 0,
                        R.drawable.arrow_up_orange_square, 0);
            }
        }
    }

    // 顾问筛选右边的箭头
    private void updateConsultantArrow(boolean down) {
        // Same color rule as updateAdvancedArrow, but this label has no left icon.
        if (down) {
            if (filterConsultantTv.getCurrentTextColor() == ContextCompat.getColor(this,
                    R.color.important_assist_color)) {
                filterConsultantTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.arrow_down_black_square, 0);
            } else {
                filterConsultantTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.arrow_down_orange_square, 0);
            }
        } else {
            if (filterConsultantTv.getCurrentTextColor() == ContextCompat.getColor(this,
                    R.color.important_assist_color)) {
                filterConsultantTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.arrow_up_black_square, 0);
            } else {
                filterConsultantTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.arrow_up_orange_square, 0);
            }
        }
    }

    private void updateConditionList(List<String> labels) {
        // The first call creates a horizontal list. Later calls only replace its data.
        if (conditionAdapter == null) {
            conditionAdapter = new VehicleNameAdapter(this, R.layout.item_vehicle_condition, labels);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(conditionAdapter);
        } else {
            conditionAdapter.setData(labels);
            conditionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Taken from each load result and forwarded to the order adapter in refreshAdapter.
     */
    private String maskPhone;

    /**
     * 列表子项点击
     *
     * @param v    bottom view视图
     * @param item 列表子项数据
     */
    @Override
    public void onItemClick(View v, final OrderListBean item, final int position) {
        // Only the contact and bottom-right buttons are handled. Taps on other views in the row
        // are ignored.
        switch (v.getId()) {
            case R.id.bottom_contact_client_tv:
                dialCustomer(item.phone);
                break;
            case R.id.bottom_right_tv:
                performOperation(item.id);
                break;
        }
    }

    private void performOperation(String id) {
        // On success, only the visible rows are reloaded, so the submitted order's new state shows
        // without losing the scroll position.
        getLoadingManager().showLoading();
        getApiService().submitAutoSaleOrder(id, new DecoratorResponseListener<RE.Common>(this) {

            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                ToastUtils.show(OrderListActivity.this, getString(R.string.operation_complete));
                refreshAfterReturn();
            }
        });
    }

    /**
     * Holds the phone chosen in the dialog until the permission result arrives in
     * onPermissionsGranted.
     */
    private CallPhone pendingCallPhone;

    private void dialCustomer(String phone) {
        TelephoneDialog dialog = new TelephoneDialog(this) {

            @Override
            protected void onPhoneSelected(int position, CallPhone callPhone) {
                super.onPhoneSelected(position, callPhone);
                pendingCallPhone = callPhone;
                // The call starts only after the CALL_PHONE permission is granted, in
                // onPermissionsGranted.
                PermissionUtils.requestPermissions(OrderListActivity.this, 1,
                        new String[]{Manifest.permission.CALL_PHONE});
            }
        };
        dialog.setPhones(new String[]{phone});
        dialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] perms) {
        // Dials the phonex value of the phone saved when it was picked in the dialog.
        NavigationUtils.callNumber(this, pendingCallPhone.phonex);
    }

    @Override
    public void onComplete(int type, String startTime, String endTime) {
        // The picker's time choice and the checkboxes are applied together. Checked statuses are
        // read in a fixed order: 2, 3, 4, -1.
        filterType = type;
        this.startTime = startTime;
        this.endTime = endTime;
        if (orderAdapter != null) {
            // Clears the shown rows before the refilter.
            orderAdapter.clear();
        }
        filterLl.setVisibility(View.GONE);
        // Uses a new list, so any earlier reference to the old labels keeps its contents.
        statusLabels = new ArrayList<>();

        checkedStatuses.clear();
        if (savedCb.isChecked()) {
            checkedStatuses.add(2);
            statusLabels.add("已保存");
        }
        if (postedCb.isChecked()) {
            checkedStatuses.add(3);
            statusLabels.add("已提交");
        }
        if (checkedCb.isChecked()) {
            checkedStatuses.add(4);
            statusLabels.add("已审核");
        }
        if (updatingCb.isChecked()) {
            checkedStatuses.add(-1);
            statusLabels.add("变更中");
        }

        // Same gray and orange rule as loadFilterState, using the type just chosen.
        if (type == 0 && (checkedStatuses.size() == 0 || checkedStatuses.size() == 4)) {
            filterAdvancedTv.setTextColor(ContextCompat.getColor(this, R.color.important_assist_color));
        } else {
            filterAdvancedTv.setTextColor(ContextCompat.getColor(this, R.color.orange));
        }
        updateAdvancedArrow(true);
        // Applying the date and status filter always resets the consultant filter to the single
        // default consultant. The list is non-empty, so the consultant label turns orange.
        List<ConsultantBean> defaultConsultant = new ArrayList<>();
        defaultConsultant.add(ConsultantBean.getDefaultConsultant());
        applyConsultants(defaultConsultant, false);
        getStatusViewHelper().hide();
        startRefreshing();
        filterStatusTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.filter_gray, 0,
                R.drawable.arrow_down_click, 0);
        // Only time and status are saved. The consultant choice is rebuilt at the next load.
        FilterBean filterBean = new FilterBean();
        filterBean.type = type;
        filterBean.startTime = startTime;
        filterBean.endTime = endTime;
        // Holds the same list as checkedStatuses. It is serialized right away below, so later
        // changes to the list do not affect the saved JSON.
        filterBean.checkedList = checkedStatuses;
        SharedPreferences sp = getSharedPreferences(SP_CARSALE_FILTER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(filterPrefsKey, JsonUtils.toJson(filterBean));
        // apply() writes to disk in the background, so it returns without waiting for the write.
        editor.apply();
    }

    @Override
    public void onCancel() {
        // Closes the panel without changing the filter. The checkboxes keep their ticks until the
        // next open syncs them again.
        filterLl.setVisibility(View.GONE);
        filterStatusTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.filter_gray, 0,
                R.drawable.arrow_down_click, 0);
        updateAdvancedArrow(true);
    }

    @Override
    public void onReset() {
        // Only clears the checkboxes. The filter in effect stays the same until onComplete runs.
        savedCb.setChecked(false);
        postedCb.setChecked(false);
        checkedCb.setChecked(false);
        updatingCb.setChecked(false);
    }
}
