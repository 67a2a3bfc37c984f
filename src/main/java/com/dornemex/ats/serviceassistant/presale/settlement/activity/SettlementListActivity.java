/*
 * Shows a paged, pull-to-refresh list of repair settlement orders and lets the user filter it,
 * open an order, and act on it from each row. A filter panel of four status checkboxes, a
 * delivery-state group and a date block feeds statusCodes, deliveryStatus and the date range.
 * reloadData sends these to queryRepairSettlements, and the result is merged by pageDataHelper and
 * pushed into the list adapter. Row buttons start submit, audit, delivery and payment flows; each
 * ends in a reload or in another activity whose OK result triggers a refresh. The applied filter
 * is stored as JSON in shared preferences and restored on the next start, unless the screen was
 * opened with FROM_RETURN_CAR.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.CheckBoxGroup;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.general.view.TimeFilterView;
import com.dornemex.ats.serviceassistant.home.activity.MainActivity;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.CollectionCheck;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.SettlementList;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.SettlementListBean;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;
import com.dornemex.ats.serviceassistant.presale.registration.view.TimeFilterViewBlock;
import com.dornemex.ats.serviceassistant.presale.settlement.adapter.SettlementListAdapter;
import com.dornemex.ats.serviceassistant.presale.vehicle.adapter.VehicleNameAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 结算单列表
 */

public class SettlementListActivity extends RefreshListActivity implements AdapterView.OnItemClickListener, ItemClickListener<SettlementListBean>, TimeFilterView.OnResetListener,
        TimeFilterViewBlock.OnCancelListener, TimeFilterViewBlock.OnCompleteListener {

    //---------------------------- 来源：指定为1时只查询未交车(可交车)的

    public static final String EXTRA_FROM = "FROM";
    /**
     * Values for the EXTRA_FROM intent extra; FROM_RETURN_CAR makes showInitialData start with
     * delivery status "2" instead of the saved filter.
     */
    public static final int FROM_DEFAULT = 0;
    public static final int FROM_RETURN_CAR = 1;

    @BindView(R.id.refresh_layout)
    PullToRefreshListView refreshListView;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.filter_status_tv)
    TextView filterStatusTv;

    @BindView(R.id.filter_ll)
    LinearLayout filterLl;
    /**
     * 已保存
     */
    @BindView(R.id.saved_cb)
    protected CheckBox savedCb;

    /**
     * 已提交
     */
    @BindView(R.id.posted_cb)
    protected CheckBox postedCb;

    /**
     * 已审核
     */
    @BindView(R.id.checked_cb)
    protected CheckBox checkedCb;

    /**
     * 已结算
     */
    @BindView(R.id.settled_cb)
    protected CheckBox settledCb;

    /**
     * 交车状态(0-已交车|1-未交车(不可交车)|2-未交车(可交车)|3-不限制)
     */
    @BindView(R.id.car_condition_ll)
    protected CheckBoxGroup carConditionRg;

    /**
     * Date filter block; this activity registers itself for its complete, cancel and reset
     * callbacks in onCreate.
     */
    @BindView(R.id.registration_filter_layout)
    protected TimeFilterViewBlock filterDateLayout;

    /**
     * Status codes 1 to 4, one per checked status box (saved, posted, audited, settled); an empty
     * list or all four codes means no status restriction in getStatusFilterParam.
     */
    private List<Integer> statusCodes = new ArrayList<>();
    /**
     * Items accumulated by pageDataHelper across pages; null until the first successful load, so
     * the adapter is first created with no data.
     */
    private List<SettlementListBean> settlementList;

    private SettlementListAdapter settlementListAdapter;

    /**
     * Tag texts shown in the horizontal recycler view; it mixes status labels, the delivery label
     * and the time label, and the same list is what FilterBean.statusList stores.
     */
    private List<String> filterLabels;

    private VehicleNameAdapter filterTagAdapter;

    /**
     * Resource id of the chosen time option from the date block, compared against the time_*_cb
     * ids in updateFilterTags; 0 means no time tag.
     */
    private int filterType;
    private String startDate, endDate;

    private String keyword;

    /**
     * Delivery filter sent to the server; "3" is the unrestricted value used by default and after
     * reset.
     */
    private String deliveryStatus = "3";

    private static final String VERSION_NAME = "2.5.1";

    /**
     * Text view inside the currently open delivery-time dialog; the date picker writes it and the
     * dialog's confirm button reads it.
     */
    private TextView dateValueView;

    /**
     * Copied from each list response; only the exact string "true" makes the delivery action ask
     * for a time.
     */
    private String checkEnabled;

    /**
     * The request codes for the payment screens are passed to startActivityForResult, but
     * onActivityResult does not tell them apart.
     */
    private static final int REQUEST_SEND_PAYMENT = 11;

    private static final int REQUEST_PAYMENT_WX = 12;

    private static final int REQUEST_COMPLETE_PAYMENT = 13;

    private static final String FILTER_PREF_NAME = "SettlementListActivity_filter";

    /**
     * Key under which the filter JSON is stored; built from the person and org id so each login
     * keeps its own filter.
     */
    private String filterPrefKey;

    /**
     * Views are bound before the date block listeners are registered, because the bound fields are
     * null until ButterKnife.bind runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_list);
        ButterKnife.bind(this);
        // The key must be set here, before showInitialData reads or onComplete writes preferences.
        filterPrefKey = "sp_registration_json" + AppPrefs.getPersonAndOrgId(this);
        getTitleBar().setStyle(0);
        filterDateLayout.setOnCompleteListener(this);
        filterDateLayout.setOnCancelListener(this);
        filterDateLayout.setOnResetListener(this);
        filterDateLayout.setCloseOnTouchOutside(true);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle("维修结算");
        return super.initTitleBar();
    }

    private CallPhone callPhone;

    @Override
    public boolean initViews() {
        bindRefreshView(refreshListView);
        listView.setOnItemClickListener(this);
        return super.initViews();
    }

    /**
     * Builds the starting filter, shows its tags, attaches an empty adapter and starts the first
     * refresh. With FROM_RETURN_CAR the saved filter is neither read nor overwritten, and the
     * delivery group and its tag are set by hand. Otherwise the stored filter supplies every
     * filter field.
     */
    @Override
    public boolean showInitialData() {
        int from = getIntent().getIntExtra(EXTRA_FROM, FROM_DEFAULT);
        filterLabels = new ArrayList<>();
        if (from == FROM_RETURN_CAR) {
            deliveryStatus = "2";
            carConditionRg.check(R.id.car_can_return_cb);
            filterLabels.add("未交车(可交车)");
        } else {
            loadFilterFromPrefs();
        }
        updateFilterTags();
        refreshSettlementList();
        startRefreshing();
        return true;
    }

    /**
     * Restores type, delivery status and date range, then turns the saved label list back into
     * status codes by matching each label against the four status string resources. Labels that
     * match none, such as the delivery tag, stay in filterLabels as tags but add no code. A null
     * result from JsonUtils leaves the defaults. Example: stored labels [posted label, settled
     * label, delivery label] restore statusCodes to [2, 4].
     */
    private void loadFilterFromPrefs() {
        SharedPreferences prefs = getSharedPreferences(FILTER_PREF_NAME, MODE_PRIVATE);
        String filterJson = prefs.getString(filterPrefKey, null);
        FilterBean filterBean = JsonUtils.fromJson(filterJson, FilterBean.class);
        if (filterBean != null) {
            filterType = filterBean.type;
            deliveryStatus = filterBean.deliveryStatus;
            startDate = filterBean.startTime;
            endDate = filterBean.endTime;
            if (filterBean.statusList != null) {
                filterLabels = filterBean.statusList;
                for (String label : filterLabels) {
                    if (getString(R.string.status_saved).equals(label)) {
                        statusCodes.add(1);
                    } else if (getString(R.string.status_posted).equals(label)) {
                        statusCodes.add(2);
                    } else if (getString(R.string.status_audited).equals(label)) {
                        statusCodes.add(3);
                    } else if (getString(R.string.status_settled).equals(label)) {
                        statusCodes.add(4);
                    }
                }
            }
        }
    }

    /**
     * Requests the current page, or the first page when none has been taken yet, with the current
     * filter fields. On success the page goes to showRefreshedData, the merged items from
     * pageDataHelper replace settlementList, and the adapter and empty view are updated. On
     * failure refreshing stops, and the error view appears only if nothing has been loaded, so
     * rows already shown stay visible.
     */
    @Override
    public boolean reloadData() {
        PageLoader.Page currentPage;
        if (pageDataHelper.getCurrentPage() == null) {
            currentPage = pageDataHelper.nextPage();
        } else {
            currentPage = pageDataHelper.getCurrentPage();
        }
        // The anonymous listener needs a final copy to tell showRefreshedData which page this
        // response belongs to.
        final PageLoader.Page finalPage = currentPage;
        getApiService().queryRepairSettlements(currentPage.offset, currentPage.limit, null, startDate,
                endDate, getStatusFilterParam(), deliveryStatus, keyword,
                new BaseResponseListener<SettlementList>(this) {

                    @Override
                    protected void onSucceed(SettlementList result, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        showRefreshedData(finalPage, result.settlementOrderList);
                        checkEnabled = result.RSM019;
                        settlementList = pageDataHelper.getItems();
                        refreshSettlementList();
                        updateEmptyStatus(settlementList);
                    }

                    @Override
                    protected void showError(int errorCode, String errorMessage) {
                        super.showError(errorCode, errorMessage);
                        finishRefresh();
                        if (StringUtils.isEmpty(settlementList)) {
                            getStatusViewHelper().showError(SettlementListActivity.this);
                        }
                    }
                });
        return super.reloadData();
    }

    @Override
    protected void onRefreshRequested() {
        reloadData();
    }


    /**
     * Reloads on each return to the screen, for example after the detail or search screen; the
     * adapter check skips this until refreshSettlementList has created the adapter.
     */
    @Override
    protected void onResume() {
        if (settlementListAdapter != null) {
            reloadData();
        }
        super.onResume();
    }

    /**
     * Advances the page before reloading, so reloadData requests the new current page.
     */
    @Override
    protected void loadNextPage() {
        pageDataHelper.nextPage();
        reloadData();
    }

    /**
     * Creates the adapter once, with this activity as the row-button listener, and afterwards only
     * swaps its data, so the list view keeps the same adapter.
     */
    public void refreshSettlementList() {
        if (settlementListAdapter == null) {
            settlementListAdapter = new SettlementListAdapter(this, settlementList);
            settlementListAdapter.setListener(this);
            listView.setAdapter(settlementListAdapter);
        } else {
            settlementListAdapter.setData(settlementList);
            settlementListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新筛选条件标签
     */
    private void updateFilterTags() {
        // Each call appends the time tag, so every caller first rebuilds filterLabels. A custom
        // range shows both dates cut to yyyy-MM-dd and joined by the separator, while the preset
        // options show fixed labels. The tag adapter is then created once with a horizontal
        // layout, or handed the new list.
        if (filterType != 0) {
            switch (filterType) {
                case R.id.time_today_cb:
                    filterLabels.add("今日");
                    break;
                case R.id.time_week_cb:
                    filterLabels.add("近一周");
                    break;
                case R.id.time_diy_cb:
                    filterLabels.add(StringUtils.join(" 至 ", new String[]{DateTimeUtils.convertDateTimeFormat(startDate, "yyyy-MM-dd"),
                            DateTimeUtils.convertDateTimeFormat(endDate, "yyyy-MM-dd")}));
                    break;
                case R.id.time_month_cb:
                    filterLabels.add("近一个月");
                    break;

            }
        }

        if (filterTagAdapter == null) {
            filterTagAdapter = new VehicleNameAdapter(this, R.layout.item_vehicle_condition, filterLabels);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(filterTagAdapter);
        } else {
            filterTagAdapter.setData(filterLabels);
            filterTagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Example: statusCodes [1, 3] gives their JSON form from JsonUtils; [] or [1, 2, 3, 4] gives
     * null, so the request carries no status filter.
     */
    private String getStatusFilterParam() {
        String statusParam = null;
        if (statusCodes != null && statusCodes.size() > 0 && statusCodes.size() < 4) {
            statusParam = JsonUtils.toJson(statusCodes);
        }

        return statusParam;
    }

    /**
     * Opens SettlementSearchActivity.
     */
    @OnClick(R.id.into_search_layout)
    public void viewClick(View view) {
        if (view.getId() == R.id.into_search_layout) {
            // 搜索
            startActivity(new Intent(this, SettlementSearchActivity.class));
        }
    }

    /**
     * Handles taps on the time text in the delivery dialog: it opens a picker preset to now with
     * seconds and writes the chosen time back in the same yyyy-MM-dd HH:mm:ss form that deliverCar
     * receives.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.date_value_tv) {
            DateTimePickerDialog dateSelectDialog = new DateTimePickerDialog(this);
            dateSelectDialog.setDate(new Date(System.currentTimeMillis()));
            dateSelectDialog.setSecondsEnabled(true);
            dateSelectDialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
                @Override
                public void onDateSelected(Calendar calendar) {
                    String deliveryTime = DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
                    dateValueView.setText(deliveryTime);
                }
            });
            dateSelectDialog.show();
        }
    }

    /**
     * Before submitting, asks the server for unsettled repair work orders of this settlement. A
     * non-empty list is shown in a non-cancelable dialog, where submit continues and cancel stops.
     * An empty result submits straight away.
     */
    private void checkUnsettledRepairOrders(final String settlementOrderId) {
        getLoadingManager().show();
        getApiService().checkRepairWo(settlementOrderId, new DecoratorResponseListener<List<String>>(this) {

            @Override
            protected void onSucceed(List<String> result, boolean cache, boolean noCache, Object tag) {
                if (!StringUtils.isEmpty(result)) {
                    super.onSucceed(result, cache, noCache, tag);
                    CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(SettlementListActivity.this);
                    View dialogView = LayoutInflater.from(SettlementListActivity.this).inflate(R.layout.view_repair_order_list, null);
                    ListView orderLv = (ListView) dialogView.findViewById(R.id.order_lv);
                    orderLv.setAdapter(new OrderNumberAdapter(result));
                    dialogBuilder.setView(dialogView);
                    dialogBuilder.setTitle("该车辆存在未结算的维修工单，是否继续提交？")
                            .setPositiveButton(getString(R.string.submit), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    submitOrder(settlementOrderId);
                                }
                            });
                    dialogBuilder.setNegativeButton(context.getString(R.string.cancel), null);
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.create().show();
                } else {
                    submitOrder(settlementOrderId);
                }
            }
        });
    }

    /**
     * Submits and reloads on success. Error codes 108 and 109 hide the loading indicator and show
     * a dialog, 108 with a fixed text and 109 with the server message; other codes fall through to
     * the default handling.
     */
    private void submitOrder(String settlementOrderId) {
        getLoadingManager().show();
        getApiService().submitRepairSettlement(settlementOrderId, new BaseResponseListener<RE.Common>(this) {

            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                ToastUtils.show(SettlementListActivity.this, getString(R.string.success_submit));
                reloadData();
            }

            @Override
            protected void showError(int errorCode, String errorMessage) {
                if (errorCode == 108) {
                    getLoadingManager().hideLoading();
                    DialogShareHelper.showGotItDialog(SettlementListActivity.this, "已在工作流处理中，请稍后再试");
                } else if (errorCode == 109) {
                    getLoadingManager().hideLoading();
                    DialogShareHelper.showGotItDialog(SettlementListActivity.this, errorMessage);
                } else {
                    super.showError(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Audits the order with the same pattern as submitOrder, but only code 108 gets its own
     * dialog.
     */
    private void auditOrder(String settlementOrderId) {
        getLoadingManager().show();
        getApiService().auditRepairSettlement(settlementOrderId, new BaseResponseListener<RE.Common>(this) {

            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                ToastUtils.show(SettlementListActivity.this, getString(R.string.success_audit));
                reloadData();
            }

            @Override
            protected void showError(int errorCode, String errorMessage) {
                if (errorCode == 108) {
                    getLoadingManager().hideLoading();
                    DialogShareHelper.showGotItDialog(SettlementListActivity.this, "已在工作流处理中，请等待审批");
                } else {
                    super.showError(errorCode, errorMessage);
                }
            }
        });

    }

    /**
     * Sends the delivery with the given time string. On success it reloads and posts a
     * WorkBenchRefreshEvent on the default EventBus so its subscribers can refresh.
     */
    private void deliverCar(String settlementOrderId, String time) {
        getLoadingManager().show();
        getApiService().executeDelivery(settlementOrderId, time, new BaseResponseListener<RE.Common>(this) {

            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                ToastUtils.show(SettlementListActivity.this, "交车成功");
                reloadData();
                EventBus.getDefault().post(new MainActivity.WorkBenchRefreshEvent(true));
            }
        });
    }

    /**
     * Decides where collection goes. hasReceiveBill equal to 1 blocks payment with a dialog. When
     * hasWxOrder is not 1, a new payment starts in PaymentSendActivity. Otherwise orderStatus
     * picks the path: 0 reopens the pending order screen only when payType is "0", 1 and 2 open
     * the completion screen, 3 and 5 start a new payment, 4 shows a dialog, and any other status
     * does nothing.
     */
    private void checkReceiveBillAndPay(final SettlementListBean settlementListBean) {
        getLoadingManager().show();
        getApiService().checkCanReceipt(settlementListBean.id, new DecoratorResponseListener<CollectionCheck>(this) {

            @Override
            protected void onSucceed(CollectionCheck result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                if (result.hasReceiveBill == 1) {
                    DialogShareHelper.showGotItDialog(SettlementListActivity.this, "存在未收款的前台收款单");
                } else {
                    if (result.hasWxOrder == 1) {
                        switch (result.orderStatus) {

                            case 0:
                                // The pending payment screen reuses wxOrderId and urlCode from the
                                // check result instead of creating a new order.
                                if ("0".equals(result.payType)) {
                                    Intent intent = new Intent(SettlementListActivity.this, PaymentWXEasActivity.class);
                                    intent.putExtra("paymentAmount", settlementListBean.notReceiveCashAmt);
                                    intent.putExtra("wxOrderId", result.wxOrderId);
                                    intent.putExtra("customerName", settlementListBean.customerName);
                                    intent.putExtra("plateNum", settlementListBean.plateNum);
                                    intent.putExtra("phone", settlementListBean.phone);
                                    intent.putExtra("urlCode", result.urlCode);
                                    startActivityForResult(intent, REQUEST_PAYMENT_WX);
                                } else {
                                    DialogShareHelper.showGotItDialog(SettlementListActivity.this, "存在其他类型待支付订单，请等待客户支付");
                                }
                                break;
                            case 1:
                            case 2:
                                Intent intent = new Intent(SettlementListActivity.this, PaymentCompleteEasActivity.class);
                                intent.putExtra("paymentAmount", settlementListBean.notReceiveCashAmt);
                                intent.putExtra("orderStatus", result.orderStatus);
                                startActivityForResult(intent, REQUEST_COMPLETE_PAYMENT);
                                break;
                            case 3:
                            case 5:
                                goPaymentSend(settlementListBean);
                                break;
                            case 4:
                                DialogShareHelper.showGotItDialog(SettlementListActivity.this, "退款中，请稍后再试");
                                break;
                        }
                    } else {
                        goPaymentSend(settlementListBean);
                    }
                }
            }
        });
    }

    /**
     * Passes the outstanding amount and customer details; the result comes back through
     * REQUEST_SEND_PAYMENT to onActivityResult.
     */
    private void goPaymentSend(SettlementListBean settlementListBean) {
        Intent intent = new Intent(this, PaymentSendActivity.class);
        intent.putExtra("paymentAmount", settlementListBean.notReceiveCashAmt);
        intent.putExtra("settlementId", settlementListBean.id);
        intent.putExtra("customerName", settlementListBean.customerName);
        intent.putExtra("plateNum", settlementListBean.plateNum);
        intent.putExtra("phone", settlementListBean.phone);

        startActivityForResult(intent, REQUEST_SEND_PAYMENT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转到详情
        Intent intent = new Intent(this, SettlementOrderDetailActivity.class);
        // position - 1 maps the tapped row to a settlementList index, which assumes the list view
        // places one row ahead of the data.
        intent.putExtra("id", settlementList.get(position - 1).id);
        startActivity(intent);
    }

    /**
     * Toggles the filter panel and its arrow icon. On opening, it restores the controls from the
     * applied filter rather than their last edited state: the date block gets filterType, the
     * checkboxes follow statusCodes, and the delivery group follows deliveryStatus. For "3" or any
     * other value the group is left as it was.
     */
    @OnClick(R.id.filter_status_tv)
    protected void onClickFilter() {
        if (filterLl.getVisibility() == View.VISIBLE) {
            filterLl.setVisibility(View.GONE);
            filterStatusTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.filter_gray, 0, R.drawable.arrow_down_click, 0);
        } else {
            filterLl.setVisibility(View.VISIBLE);
            filterStatusTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.filter_gray, 0, R.drawable.arrow_up_click, 0);
            if (filterDateLayout.getVisibility() != View.VISIBLE) {
                filterDateLayout.getContentView();
                filterDateLayout.setVisibility(View.VISIBLE);
                filterDateLayout.setType(filterType);
            }
            syncStatusCheckBoxes();

            switch (deliveryStatus) {
                case "0":
                    carConditionRg.check(R.id.car_returned_cb);
                    break;
                case "1":
                    carConditionRg.check(R.id.car_can_not_return_cb);
                    break;
                case "2":
                    carConditionRg.check(R.id.car_can_return_cb);
                    break;
                default:
                    break;

            }
        }

    }

    /**
     * One to three codes check only the matching boxes. Zero or four codes check all boxes,
     * matching how getStatusFilterParam treats those sizes as unfiltered.
     */
    private void syncStatusCheckBoxes() {
        if (statusCodes.size() > 0 && statusCodes.size() < 4) {
            savedCb.setChecked(false);
            postedCb.setChecked(false);
            checkedCb.setChecked(false);
            settledCb.setChecked(false);
            for (int i = 0; i < statusCodes.size(); i++) {
                switch (statusCodes.get(i)) {
                    case 1:
                        savedCb.setChecked(true);
                        break;
                    case 2:
                        postedCb.setChecked(true);
                        break;
                    case 3:
                        checkedCb.setChecked(true);
                        break;
                    case 4:
                        settledCb.setChecked(true);
                        break;
                }
            }
        } else {
            savedCb.setChecked(true);
            postedCb.setChecked(true);
            checkedCb.setChecked(true);
            settledCb.setChecked(true);

        }

    }

    /**
     * Row-button callback from SettlementListAdapter. The contact button opens the phone dialog,
     * and the right-hand button is dispatched on its visible text, so a text not listed here does
     * nothing.
     */
    @Override
    public void onItemClick(View view, final SettlementListBean bean, int position) {
        if (view.getId() == R.id.bottom_contact_client_tv) {
            callCustomerPhone(bean.phone);
        } else if (view.getId() == R.id.bottom_right_tv) {
            String text = ((TextView) view).getText().toString();

            switch (text) {
                case "提交":
                    checkUnsettledRepairOrders(bean.id);
                    break;
                case "审核":
                    auditOrder(bean.id);
                    break;
                case "交车":
                    // When enabled, the user confirms or changes the delivery time in a dialog
                    // that starts at now; otherwise the current time is sent at once.
                    if ("true".equals(checkEnabled)) {
                        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_date_select, null);
                        dateValueView = (TextView) dialogView.findViewById(R.id.date_value_tv);
                        dateValueView.setText(DateTimeUtils.formatDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss"));
                        // The tap is routed to this activity's onClick, which opens the date
                        // picker for this dialog.
                        dateValueView.setOnClickListener(this); // 时间选择
                        CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(this);
                        dialogBuilder.setTitle("交车时间")
                                .setView(dialogView);
                        dialogBuilder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deliverCar(bean.id, dateValueView.getText().toString());
                            }
                        });
                        dialogBuilder.setNegativeButton(getString(R.string.cancel), null);
                        dialogBuilder.create().show();
                    } else {
                        deliverCar(bean.id, DateTimeUtils.formatDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss"));
                    }
                    break;
                case "去收款":
                    checkReceiveBillAndPay(bean);
                    break;

            }
        }
    }

    /**
     * The chosen phone is stored in callPhone before the CALL_PHONE permission request with code
     * 1, because onPermissionsGranted dials from that field.
     */
    private void callCustomerPhone(String phone) {
        TelephoneDialog callPhoneDialog = new TelephoneDialog(this) {

            @Override
            protected void onPhoneSelected(int position, CallPhone callPhone) {
                super.onPhoneSelected(position, callPhone);
                SettlementListActivity.this.callPhone = callPhone;
                PermissionUtils.requestPermissions(SettlementListActivity.this, 1, new String[]{"android.permission.CALL_PHONE"});
            }
        };
        callPhoneDialog.setPhones(new String[]{phone});
        callPhoneDialog.show();
    }

    /**
     * Dials without checking requestCode, relying on callPhone having been set in
     * callCustomerPhone.
     */
    @Override
    public void onPermissionsGranted(int requestCode, String[] perms) {
        NavigationUtils.callNumber(this, callPhone.phonex);
    }

    /**
     * Applies the panel. It stores the date range, clears the shown rows, and rebuilds statusCodes
     * and the labels from the checkboxes and deliveryStatus from the group, then saves the filter
     * and refreshes. When all four boxes are checked, the status labels are dropped but the four
     * codes stay, so no status tag shows and getStatusFilterParam sends null. Example: saved and
     * settled checked with the returnable option give codes [1, 4], delivery "2" and three tags
     * before the time tag.
     */
    @Override
    public void onComplete(int dateType, String startTime, String endTime) {
        filterType = dateType;
        startDate = startTime;
        endDate = endTime;
        // Cleared so old rows do not stay visible under the new filter while the request runs.
        if (settlementListAdapter != null) settlementListAdapter.clear();
        filterLl.setVisibility(View.GONE);
        filterLabels = new ArrayList<>();
        statusCodes.clear();
        if (savedCb.isChecked()) {
            statusCodes.add(1);
            filterLabels.add(getString(R.string.status_saved));
        }
        if (postedCb.isChecked()) {
            statusCodes.add(2);
            filterLabels.add(getString(R.string.status_posted));
        }
        if (checkedCb.isChecked()) {
            statusCodes.add(3);
            filterLabels.add(getString(R.string.status_audited));
        }
        if (settledCb.isChecked()) {
            statusCodes.add(4);
            filterLabels.add(getString(R.string.status_settled));
        }
        if (filterLabels.size() == 4) {
            filterLabels.clear();
        }
        //0-已交车|1-未交车(不可交车)|2-未交车(可交车)|3-不限制
        deliveryStatus = "3";
        if (carConditionRg.getCheckedRadioButtonId() == R.id.car_returned_cb) {
            deliveryStatus = "0";
            filterLabels.add(getString(R.string.status_car_retruned));

        } else if (carConditionRg.getCheckedRadioButtonId() == R.id.car_can_not_return_cb) {
            deliveryStatus = "1";
            filterLabels.add("未交车(不可交车)");

        } else if (carConditionRg.getCheckedRadioButtonId() == R.id.car_can_return_cb) {
            deliveryStatus = "2";
            filterLabels.add("未交车(可交车)");

        }

        FilterBean filterBean = new FilterBean();
        filterBean.type = dateType;
        filterBean.deliveryStatus = deliveryStatus;
        filterBean.startTime = startTime;
        filterBean.endTime = endTime;
        filterBean.statusList = filterLabels;

        // Saved before updateFilterTags runs, so the stored label list excludes the time tag,
        // which loadFilterFromPrefs recreates from type and dates.
        SharedPreferences.Editor editor = getSharedPreferences(FILTER_PREF_NAME, MODE_PRIVATE).edit();
        editor.putString(filterPrefKey, JsonUtils.toJson(filterBean));
        editor.apply();

        getStatusViewHelper().hide();
        // startRefreshing runs before updateFilterTags, but both read fields that are already
        // updated, so the request and the tags use the same filter.
        startRefreshing();
        updateFilterTags();
        filterStatusTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.filter_gray, 0, R.drawable.arrow_down_click, 0);
    }

    /**
     * Hides the panel without applying it; edited controls are put back from the applied filter
     * the next time it opens.
     */
    @Override
    public void onCancel() {
        filterLl.setVisibility(View.GONE);
        filterStatusTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.filter_gray, 0, R.drawable.arrow_down_click, 0);

    }

    /**
     * Resets the controls and clears keyword and deliveryStatus at once; statusCodes and the date
     * fields stay unchanged until onComplete applies the panel.
     */
    @Override
    public void onReset() {
        savedCb.setChecked(true);
        postedCb.setChecked(true);
        checkedCb.setChecked(true);
        settledCb.setChecked(true);
        carConditionRg.clearCheck();
        deliveryStatus = "3";
        keyword = null;
    }

    /**
     * Any OK result, from any of the payment screens, triggers a refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            startRefreshing();
        }
    }

    /**
     * Back first closes an open filter panel, and only then leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (filterLl.getVisibility() == View.VISIBLE) {
            filterLl.setVisibility(View.GONE);
            filterStatusTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.filter_gray, 0, R.drawable.arrow_down_click, 0);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Lists the unsettled work order numbers in the submit dialog, one prefixed row each.
     */
    class OrderNumberAdapter extends BaseListAdapter<String> {

        public OrderNumberAdapter(List<String> items) {
            super(SettlementListActivity.this, R.layout.item_repair_order, items);
        }

        @Override
        protected void convert(ViewHolder holder, String bean, int position) {
            holder.setText(R.id.order_tv, "工单编号：" + bean);
        }
    }

    /**
     * Filter state persisted as JSON under filterPrefKey. statusList holds display labels rather
     * than codes, so restoring depends on the status string resources keeping the same text.
     */
    public static class FilterBean implements Serializable {
        public int type;
        public String deliveryStatus;
        public String startTime;
        public String endTime;
        public List<String> statusList;
    }
}
