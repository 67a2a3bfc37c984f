/*
 * Shows the third and last step of a car-sale order: the order's vehicles with entry points for
 * agency and boutique add-ons, a popup summing the receivable amounts, and Save and Submit
 * buttons. The order is read from the shared occasion stack when comeFrom is 0, and is otherwise
 * fetched by reloadData. Each load ends in refreshVehicleList, which rebinds the adapter, sets the
 * buttons from the order status and recomputes the price summary. Saving posts the order, keeps
 * the returned id and reloads. An add-on tapped before the first save is parked in pendingAddType
 * and opened once that reload succeeds. Child list and edit pages report back through
 * onActivityResult, which patches the tapped vehicle's counts in place.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.DialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.DialogUtils;
import com.dornemex.ats.serviceassistant.common.utils.MoneyUtils;
import com.dornemex.ats.serviceassistant.common.utils.NumberUtils;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.common.utils.ServerInfo;
import com.dornemex.ats.serviceassistant.common.utils.SpanUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.home.activity.MainActivity;
import com.dornemex.ats.serviceassistant.presale.carsale.adapter.OrderVehicleAdapter;
import com.dornemex.ats.serviceassistant.presale.carsale.flow.OrderFlowManager;
import com.dornemex.ats.serviceassistant.presale.carsale.view.FlowNodeLayout;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.VehicleBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Clicks on the title bar's back button reach onClick, which sends them through onBackPressed, so
 * the popup and unsaved-order checks apply there too.
 */
public class OrderConfirmActivity extends AssistantActivity {

    @BindView(R.id.order_vehicle_rv)
    protected RecyclerView orderVehicleRv;
    @BindView(R.id.non_editable_hint)
    protected TextView hintTv;
    @BindView(R.id.save_btn)
    protected TextView saveBtn;
    @BindView(R.id.submit_btn)
    protected TextView submitBtn;
    @BindView(R.id.total_price_tv)
    protected TextView totalPriceTv;
    @BindView(R.id.total_price_chinese_tv)
    protected TextView priceChineseTv;
    @BindView(R.id.pop_total_price_rl)
    protected LinearLayout popFl;
    @BindView(R.id.pop_outside_view)
    protected View popOutsideView;
    @BindView(R.id.pop_car_receive_value_tv)
    protected TextView popCarReceiveValueTv;
    @BindView(R.id.pop_accessories_receive_value_tv)
    protected TextView popAccessoriesReceiveValueTv;
    @BindView(R.id.pop_agent_receive_value_tv)
    protected TextView popAgentReceiveValueTv;
    @BindView(R.id.pop_total_receive_value_tv)
    protected TextView popTotalReceiveValueTv;
    @BindView(R.id.pop_recharge_receive_value_tv)
    TextView popRechargeReceiveValueTv;
    @BindView(R.id.pop_package_sale_receive_value_tv)
    TextView popPackageSaleReceiveValueTv;
    @BindView(R.id.pop_warranty_sale_receive_value_tv)
    TextView popWarrantySaleReceiveValueTv;
    @BindView(R.id.pop_product_sale_receive_value_tv)
    TextView popProductSaleReceiveValueTv;

    /**
     * These request codes pick the branch in onActivityResult; code 2 is handled there as a
     * literal and must stay distinct from them.
     */
    private static final int REQUEST_AGENT_LIST = 3;// 代办订单列表页请求码
    private static final int REQUEST_AGENT_EDIT = 4;// 代办订单修改页请求码
    private static final int REQUEST_BOUTIQUE_LIST = 5;// 精品订单列表页请求码
    private static final int REQUEST_BOUTIQUE_EDIT = 6;// 精品订单修改页请求码

    private OrderVehicleAdapter vehicleAdapter; // 意向车型列表适配器
    private OrderBean order; // 当前订单bean
    private String orderId; // 订单id
    /**
     * Zero means no add is pending. It is set only by confirmUnsavedThenAdd and cleared by every
     * reload result and by a save error, so a parked add runs at most once.
     */
    private int pendingAddType; // 未保存的新增(1:代办,2:精品)
    /**
     * Set by the agency and boutique click handlers before any page opens. onActivityResult and
     * the list openers read it to know which entry to patch. -1 means no vehicle has been chosen
     * yet.
     */
    private int currentVehicleIndex = -1; // 当前操作的意向车型index

    /**
     * Read from the intent. 0 means use the in-memory order, and COME_FROM_ORDER_LIST makes the
     * page view-only.
     */
    private int comeFrom; // 打开查看的模式


    public static final int COME_FROM_ORDER_EDIT = 1;
    public static final int COME_FROM_ORDER_LIST = 2;


    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with a null parent, so the root layout's own parameters are not applied until
        // setContentView attaches it.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_order_confirm_eas, null);
        setContentView(view);

        // Registers this page under the order-flow tag, so that finishActivities with the same tag
        // in onBackPressed closes it together with the earlier step pages.
        getOccasionStack().pushTagged("tag_eas_carsale_order", this);

        ButterKnife.bind(this);
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle("确认订单（3/3）");

        // The flow manager's step indices start at zero, so index 2 is this page (title 3/3);
        // onResume then marks it current.
        OrderFlowManager.getInstance().resetStepsUpTo(2);

        // 2.4.0新增的几个字段，兼容处理
        hideNewPayItems();
    }

    private void hideNewPayItems() {
        // A negative result means the server reports a version below "2.4.0". The four newer pay
        // items then lose both their label and value views, although refreshPriceSummary still
        // writes values into them.
        int compareRet = NumberUtils.compareVersion(ServerInfo.getVersion(), "2.4.0");
        if (compareRet < 0) {
            findViewById(R.id.pop_recharge_receive_tv).setVisibility(View.GONE);
            findViewById(R.id.pop_recharge_receive_value_tv).setVisibility(View.GONE);
            findViewById(R.id.pop_package_sale_receive_tv).setVisibility(View.GONE);
            findViewById(R.id.pop_package_sale_receive_value_tv).setVisibility(View.GONE);
            findViewById(R.id.pop_warranty_sale_receive_tv).setVisibility(View.GONE);
            findViewById(R.id.pop_warranty_sale_receive_value_tv).setVisibility(View.GONE);
            findViewById(R.id.pop_product_sale_receive_tv).setVisibility(View.GONE);
            findViewById(R.id.pop_product_sale_receive_value_tv).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this page, so coming back from another step's page makes step 2
        // current again and clears the adapter's cached flow nodes.
        OrderFlowManager.getInstance().setCurrentStep(2);
        if (vehicleAdapter != null) {
            vehicleAdapter.clearFlowNodes();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Covers this page being brought back with a new intent: only the view is redrawn from the
        // current order, and nothing is fetched.
        refreshVehicleList();
    }

    @Override
    public boolean showInitialData() {
        // May be null or empty for an order never saved; reloadData then fetches nothing.
        orderId = getIntent().getStringExtra("orderId");

        comeFrom = getIntent().getIntExtra("comeFrom", 0);
        // comeFrom为0时直接使用内存中的orderBean
        if (comeFrom == 0) {
            // Reuses the OrderBean that the earlier steps left on the occasion stack and returns
            // true, skipping the superclass's loading path entirely.
            order = (OrderBean) getOccasionStack().get("orderBean");
            refreshVehicleList();
            return true;
        }
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        // Only a saved order, one with an id, can be fetched; without an id this falls straight
        // through to the superclass.
        if (!TextUtils.isEmpty(orderId)) {

            getLoadingManager().show();

            getApiService().getAutoSaleOrderDetail(orderId, new DecoratorResponseListener<OrderBean>(this) {

                @Override
                protected void onSucceed(OrderBean data, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(data, cache, noCache, tag);

                    // The server copy replaces the local order. Any unsaved edits held in memory
                    // are dropped, and the adapter is rebound to the new object in
                    // refreshVehicleList.
                    order = data;
                    if (order != null) {
                        // Writes the fresh order back to the stack under the key that
                        // showInitialData reads for comeFrom 0, keeping both paths on the same
                        // object.
                        getOccasionStack().put("orderBean", order);
                        refreshVehicleList();
                        // 处理保存前发起的“新增”
                        if (pendingAddType == 1) {
                            // A pending add only runs after the reload brings back a saved order
                            // with an id, so the edit page opens against the saved order. The
                            // tapped vehicle's currentVehicleIndex is passed.
                            openAgentEdit(currentVehicleIndex);
                        } else if (pendingAddType == 2) {
                            openBoutiqueEdit(currentVehicleIndex);
                        }
                    }
                    // Cleared even when data is null, so a failed or empty reload cannot replay
                    // the add on a later reload.
                    pendingAddType = 0;
                }

                @Override
                protected void showError(int code, String errMsg) {
                    super.showError(code, errMsg);
                    // Clears any parked add so a retry does not open an edit page unasked.
                    pendingAddType = 0;

                    getStatusViewHelper().showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getStatusViewHelper().hide();
                            // The retry listener hides the error view and calls this method again,
                            // which shows the loading view and reissues the same request.
                            reloadData();
                        }
                    });
                }
            });
        }
        return super.reloadData();
    }

    /**
     * 根据数据刷新实收金额
     */
    private void refreshPriceSummary() {
        // Stays "0.00" when there is no order or no entries, so the span call at the end always
        // receives a string of at least three characters.
        String totalPrice = "0.00";
        if (order != null && order.entrys != null) {
            double totalCarPrice = 0;
            double totalAccessoriesPrice = 0;
            double agentPrice = 0;
            double totalRechargePrice = 0;
            double totalPackageSalePrice = 0;
            double totalWarrantySalePrice = 0;
            double totalProductSalePrice = 0;

            double totalPrice1 = 0;
            // Each column is summed over all entries. The grand total comes from each vehicle's
            // own totalarAmount, not from adding the columns. For example, entries with
            // totalarAmount 100000.5 and 20000 give 120000.5, whatever their component amounts
            // are.
            for (VehicleBean vehicle : order.entrys) {
                totalCarPrice += vehicle.autoarAmount;
                totalAccessoriesPrice += vehicle.giftwarearAmount;
                agentPrice += vehicle.agentarAmount;
                totalRechargePrice += vehicle.rechargeAmount;
                totalPackageSalePrice += vehicle.packageSaleAmount;
                totalWarrantySalePrice += vehicle.warrantySaleAmount;
                totalProductSalePrice += vehicle.productSaleAmount;
                totalPrice1 += vehicle.totalarAmount;
            }

            popCarReceiveValueTv.setText(NumberUtils.formatMoney(totalCarPrice));
            popAccessoriesReceiveValueTv.setText(NumberUtils.formatMoney(totalAccessoriesPrice));
            popAgentReceiveValueTv.setText(NumberUtils.formatMoney(agentPrice));
            popRechargeReceiveValueTv.setText(NumberUtils.formatMoney(totalRechargePrice));
            popPackageSaleReceiveValueTv.setText(NumberUtils.formatMoney(totalPackageSalePrice));
            popWarrantySaleReceiveValueTv.setText(NumberUtils.formatMoney(totalWarrantySalePrice));
            popProductSaleReceiveValueTv.setText(NumberUtils.formatMoney(totalProductSalePrice));
            // Only the grand-total row is wrapped in the symbol_amount string; the other rows show
            // the bare formatted number.
            popTotalReceiveValueTv.setText(getString(R.string.symbol_amount, NumberUtils.formatMoney(totalPrice1)));


            totalPrice = NumberUtils.formatMoney(totalPrice1);
            // The Chinese uppercase amount is built from the rounded total, while the numeric text
            // uses formatMoney on the unrounded total.
            priceChineseTv.setText(MoneyUtils.toChineseAmount(NumberUtils.roundAmount(totalPrice1)));
        } else {
            popCarReceiveValueTv.setText(getString(R.string.money_zero));
            popAccessoriesReceiveValueTv.setText(getString(R.string.money_zero));
            popAgentReceiveValueTv.setText(getString(R.string.money_zero));
            popTotalReceiveValueTv.setText(getString(R.string.money_zero));
            popRechargeReceiveValueTv.setText(getString(R.string.money_zero));
            popPackageSaleReceiveValueTv.setText(getString(R.string.money_zero));
            popWarrantySaleReceiveValueTv.setText(getString(R.string.money_zero));
            popProductSaleReceiveValueTv.setText(getString(R.string.money_zero));
            // With no data, every row shows the money_zero resource and the Chinese line is fixed
            // to zero yuan.
            priceChineseTv.setText("零元整");
        }

        // The range covers the last three characters of totalPrice. For the default "0.00" that is
        // indices 1 to 4, that is ".00".
        SpanUtils.setSizeSpan(totalPriceTv, totalPrice.length() - 3, totalPrice.length(), 0, R.dimen.money_size, totalPrice);
    }

    /**
     * 根据数据刷新意向车型
     */
    private void refreshVehicleList() {
        if (vehicleAdapter == null) {
            // The adapter is built once, with its click callbacks bound to this page. Later
            // refreshes only swap its order and notify it.
            vehicleAdapter = new OrderVehicleAdapter(this, order) {
                @Override
                protected void onNodeClick(FlowNodeLayout.Node<Class> node, int position) {
                    // A highlighted node is not opened. Otherwise node.data supplies the activity
                    // class to start, which lets the user jump to that flow step.
                    if (!node.highlighted) {
                        Intent intent = new Intent(OrderConfirmActivity.this, node.data);
                        startActivity(intent);
                    }
                }

                @Override
                protected void onAgencyClick(View v, VehicleBean vehicle, int position) {
                    // In view-only mode the click is ignored, and currentVehicleIndex keeps its
                    // old value.
                    if (comeFrom == COME_FROM_ORDER_LIST) {
                        return;
                    } else {
                        currentVehicleIndex = position;
                        // Existing agency entries open the list. With none, an unsaved order first
                        // asks to save, and a saved one opens the edit page for this vehicle.
                        if (vehicle.agentNum > 0) {
                            openAgentList();
                        } else {
                            if (TextUtils.isEmpty(orderId)) { // 新增代办弹框提示
                                confirmUnsavedThenAdd(1);
                            } else { // 保存后的新增直接进去编辑页面
                                openAgentEdit(position);
                            }
                        }
                    }
                }

                // 精品点击
                @Override
                protected void onAccessoriesClick(View v, VehicleBean vehicle, int position) {
                    if (comeFrom == COME_FROM_ORDER_LIST) {
                        return;
                    } else {
                        currentVehicleIndex = position;
                        if (vehicle.decorationNum > 0) {// 跳转到列表页面
                            openBoutiqueList();
                        } else {
                            if (TextUtils.isEmpty(orderId)) { // 新增精品弹框提示
                                confirmUnsavedThenAdd(2);
                            } else { // 保存后的新增直接进去编辑页面
                                openBoutiqueEdit(position);
                            }
                        }
                    }
                }
            };
            // Attaching the adapter happens only on first build; afterwards setOrder plus
            // notifyDataSetChanged redraws the same RecyclerView.
            orderVehicleRv.setAdapter(vehicleAdapter);
        } else {
            vehicleAdapter.setOrder(order);
            vehicleAdapter.notifyDataSetChanged();
        }

        // Buttons are set before the view-only override below, so comeFrom 2 always ends with both
        // buttons hidden and the adapter read-only, whatever the status branch chose.
        refreshButtonsByStatus();
        refreshPriceSummary();


        if (comeFrom == 2) {// 只能查看
            vehicleAdapter.setFlowVisibility(View.GONE);
            saveBtn.setVisibility(View.GONE);
            submitBtn.setVisibility(View.GONE);
            vehicleAdapter.setEditable(false);
        }
    }

    /**
     * 代办编辑
     */
    private void openAgentEdit(int vehicleIndex) {
        Intent intent = new Intent(OrderConfirmActivity.this, AgentEditActivity.class);
        // The edit page gets only the index; it is expected to find the order itself, for example
        // through the occasion stack entry set in reloadData.
        intent.putExtra("vehicleIndex", vehicleIndex);
        startActivityForResult(intent, REQUEST_AGENT_EDIT);
    }

    /**
     * 精品编辑
     */
    private void openBoutiqueEdit(int vehicleIndex) {
        Intent intent = new Intent(OrderConfirmActivity.this, BoutiqueOrderEditActivity.class);
        intent.putExtra("vehicleIndex", vehicleIndex);
        // The customer id is attached only when an order is loaded; otherwise the page starts
        // without it.
        if (order != null) {
            intent.putExtra("customerId", order.customer);
        }
        startActivityForResult(intent, REQUEST_BOUTIQUE_EDIT);
    }

    /**
     * 订单尚未保存时新增，提示先保存
     */
    private void confirmUnsavedThenAdd(final int type) {
        // The prompt differs by type: 1 asks to save and add an agency item, anything else asks to
        // save and add a boutique item.
        DialogUtils.showCancelableDialog(this, type == 1 ? "整车销售订单尚未保存，是否保存并新增代办？请确认" : "整车销售订单尚未保存，是否保存并新增精品？请确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Mirrors onClickSave's Save path: the entries are serialized to JSON into
                    // vehiclesJsonString. If serialization fails, the stack trace is printed and
                    // the save still goes ahead.
                    order.action = "SAVE";
                    order.vehiclesJsonString = new ObjectMapper().writeValueAsString(order.entrys);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                // Parked here and consumed in reloadData's success callback, which runs only after
                // saveOrder has stored the new id and reloaded.
                pendingAddType = type;
                saveOrder();
            }
        }, true);
    }

    /**
     * ‘保存’与‘提交’按钮的显示与隐藏
     */
    private void refreshButtonsByStatus() {
        if (order != null) {
            // Statuses "2" and "3" show the add-on flows. Any other non-null status hides
            // everything, and a null status is treated as not yet saved.
            if ("2".equals(order.status) || "3".equals(order.status)) {
                vehicleAdapter.setFlowVisibility(View.VISIBLE); // 可见代办、精品

                // && binds tighter than ||, so the order becomes read-only when it has more than
                // one vehicle, or is flagged special-price, or ensure-delivery.
                if (order.entrys != null && order.entrys.size() > 1 || order.isSpecialPrice || order.ensureDelivery) {
                    hintTv.setVisibility(View.VISIBLE);
                    vehicleAdapter.setEditable(false);
                    saveBtn.setVisibility(View.GONE);
                    submitBtn.setVisibility(View.GONE);
                    // Steps 0 and 1 get progress 1 in the read-only branches and 16 in the
                    // editable and unsaved branches.
                    OrderFlowManager.getInstance().setStepProgress(0, 1);
                    OrderFlowManager.getInstance().setStepProgress(1, 1);
                    vehicleAdapter.clearFlowNodes();
                } else {
                    // Status "2" offers both Save and Submit, while status "3" offers Submit only.
                    if ("2".equals(order.status)) {
                        saveBtn.setBackgroundColor(ContextCompat.getColor(OrderConfirmActivity.this, R.color.blue_low_light));
                        saveBtn.setVisibility(View.VISIBLE);
                        submitBtn.setVisibility(View.VISIBLE);
                    } else {
                        saveBtn.setVisibility(View.GONE);
                        submitBtn.setVisibility(View.VISIBLE);
                    }

                    OrderFlowManager.getInstance().setStepProgress(0, 16);
                    OrderFlowManager.getInstance().setStepProgress(1, 16);
                    vehicleAdapter.clearFlowNodes();
                    hintTv.setVisibility(View.GONE);
                    vehicleAdapter.setEditable(true);
                }
            } else if (order.status == null) {
                vehicleAdapter.setFlowVisibility(View.VISIBLE); // 可见代办、精品
                saveBtn.setBackgroundColor(ContextCompat.getColor(OrderConfirmActivity.this, R.color.main_color));
                saveBtn.setVisibility(View.VISIBLE);
                submitBtn.setVisibility(View.GONE);
                OrderFlowManager.getInstance().setStepProgress(0, 16);
                OrderFlowManager.getInstance().setStepProgress(1, 16);
                vehicleAdapter.clearFlowNodes();
                vehicleAdapter.setEditable(false);
                hintTv.setVisibility(View.GONE);
            } else {
                OrderFlowManager.getInstance().setStepProgress(0, 1);
                OrderFlowManager.getInstance().setStepProgress(1, 1);
                vehicleAdapter.setFlowVisibility(View.GONE); // 不可见
                saveBtn.setVisibility(View.GONE);
                submitBtn.setVisibility(View.GONE);
                vehicleAdapter.clearFlowNodes();
                vehicleAdapter.setEditable(false);
                hintTv.setVisibility(View.GONE);
            }
        } else {
            // With no order at all, step 2's progress is also set and both buttons are hidden, but
            // the adapter's editable flag is left untouched.
            vehicleAdapter.setFlowVisibility(View.VISIBLE); // 可见代办、精品
            OrderFlowManager.getInstance().setStepProgress(0, 1);
            OrderFlowManager.getInstance().setStepProgress(1, 1);
            OrderFlowManager.getInstance().setStepProgress(2, 1);
            vehicleAdapter.clearFlowNodes();
            saveBtn.setVisibility(View.GONE);
            submitBtn.setVisibility(View.GONE);
            hintTv.setVisibility(View.GONE);
        }
    }

    /**
     * 代办订单列表
     */
    private void openAgentList() {
        Intent intent = new Intent(OrderConfirmActivity.this, AgentOrderListActivity.class);
        // Extras are added only for a valid index; otherwise the list starts without them. order
        // and its entries must be non-null here.
        if (currentVehicleIndex >= 0 && currentVehicleIndex < order.entrys.size()) {
            VehicleBean vehicle = order.entrys.get(currentVehicleIndex);
            intent.putExtra("vehicleIndex", currentVehicleIndex);
            intent.putExtra("entryId", vehicle.id);
            intent.putExtra("VS008", order.VS008);
            // A null hangTagDiscount is sent as 0, so the receiver always gets a double.
            intent.putExtra("hangTagDiscount", vehicle.hangTagDiscount == null ? 0 : vehicle.hangTagDiscount.doubleValue());
        }
        startActivityForResult(intent, REQUEST_AGENT_LIST);
    }

    /**
     * 精品订单列表
     */
    private void openBoutiqueList() {
        Intent intent = new Intent(OrderConfirmActivity.this, BoutiqueOrderListActivity.class);
        if (currentVehicleIndex >= 0 && currentVehicleIndex < order.entrys.size()) {
            VehicleBean vehicle = order.entrys.get(currentVehicleIndex);
            intent.putExtra("vehicleIndex", currentVehicleIndex);
            intent.putExtra("entryId", vehicle.id);
            intent.putExtra("customerId", order.customer);
        }
        startActivityForResult(intent, REQUEST_BOUTIQUE_LIST);
    }

    /**
     * 保存和提交订单事件
     */
    @OnClick({R.id.save_btn, R.id.submit_btn})
    protected void onClickSave(View v) {
        // The button decides the action string that saveOrder's callback uses to choose its toast.
        if (v.getId() == R.id.save_btn) {
            order.action = "SAVE";

            // Posted as soon as Save is tapped, before the server answers; Submit does not post
            // it.
            EventBus.getDefault().post(new MainActivity.WorkBenchRefreshEvent(true));
        } else {
            order.action = "SUBMIT";
        }

        try {
            order.vehiclesJsonString = new ObjectMapper().writeValueAsString(order.entrys);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // Both buttons share the same request; only order.action differs.
        saveOrder();
    }

    @OnClick(2131300447)
    protected void onClickAmount() {
        // Toggles the amount popup; onBackPressed and onClickPopClose also close it.
        if (popFl.getVisibility() == View.VISIBLE) {
            popFl.setVisibility(View.GONE);
        } else {
            popFl.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({2131297217, R.id.pop_outside_view})
    protected void onClickPopClose() {
        // Taps on the dimmed area outside the popup close it the same way.
        popFl.setVisibility(View.GONE);
    }

    private void saveOrder() {
        // The listener base class is given this page; on success the local order is updated rather
        // than replaced, and the server copy comes back through reloadData.
        getLoadingManager().show();
        getApiService().postAutoSaleOrder(order, new DecoratorResponseListener<OrderBean>(this) {
            @Override
            protected void onSucceed(OrderBean o, boolean cache, boolean noCache, Object tag) {
                // The returned id is copied into three places. Setting orderId is what lets
                // reloadData fetch, makes later add-on clicks open the edit page directly, and
                // lets onBackPressed skip the exit prompt.
                if (o != null && order != null) {
                    order.autoSaleOrderId = o.autoSaleOrderId;
                    order.id = o.autoSaleOrderId;
                    orderId = o.autoSaleOrderId;
                    if ("SAVE".equals(order.action)) {
                        ToastUtils.show(OrderConfirmActivity.this, "保存成功", 0);
                        // A hidden Submit button means the order was unsaved before this call. It
                        // is revealed and Save is restyled to match the status "2" layout.
                        if (submitBtn.getVisibility() == View.GONE) {
                            submitBtn.setVisibility(View.VISIBLE);
                            saveBtn.setText("保存");
                            saveBtn.setBackgroundColor(ContextCompat.getColor(OrderConfirmActivity.this, R.color.blue_low_light));
                        }
                    } else if ("SUBMIT".equals(order.action)) {
                        ToastUtils.show(OrderConfirmActivity.this, "提交成功", 0);
                    } else {
                        ToastUtils.show(OrderConfirmActivity.this, "操作成功", 0);
                    }
                    // Reloads even after Submit, so the status from the server redraws the
                    // buttons, and any pending add is opened from the reload callback.
                    reloadData();
                } else {
                    super.onSucceed(o, cache, noCache, tag);
                }
            }

            @Override
            protected void showError(int code, String errMsg) {
                super.showError(code, errMsg);
                // A failed save drops the parked add, so a later reload will not open an edit
                // page.
                pendingAddType = 0;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored entirely, and no entry counts are changed.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_AGENT_LIST:
                    if (data != null) {
                        int count = data.getIntExtra("agentCount", 0);
                        // The list page reports its current count, which overwrites the entry's
                        // agentNum and may set it to 0.
                        if (currentVehicleIndex >= 0 && currentVehicleIndex < order.entrys.size()) {
                            order.entrys.get(currentVehicleIndex).agentNum = count;
                        }
                        // Adapter positions are offset by one from entry indices here, so entry 0
                        // is redrawn at position 1.
                        vehicleAdapter.notifyItemChanged(currentVehicleIndex + 1);
                    }
                    break;
                // 代办编辑页返回
                case REQUEST_AGENT_EDIT:
                    if (currentVehicleIndex >= 0 && currentVehicleIndex < order.entrys.size()) {
                        // Returning from the edit page marks the vehicle as having one agency
                        // item, and the list page then opens, where the real count is reported
                        // back.
                        order.entrys.get(currentVehicleIndex).agentNum = 1;
                    }
                    vehicleAdapter.notifyItemChanged(currentVehicleIndex + 1);
                    openAgentList();
                    break;
                // 精品列表页返回
                case REQUEST_BOUTIQUE_LIST:
                    if (data != null) {
                        int bcount = data.getIntExtra("boutiqueCount", 0);
                        if (currentVehicleIndex >= 0 && currentVehicleIndex < order.entrys.size()) {
                            order.entrys.get(currentVehicleIndex).decorationNum = bcount;
                        }
                        vehicleAdapter.notifyItemChanged(currentVehicleIndex + 1);
                    }
                    break;
                case REQUEST_BOUTIQUE_EDIT:
                    // Same pattern as the agency edit: decorationNum is set to 1 and the boutique
                    // list opens next.
                    if (currentVehicleIndex >= 0 && currentVehicleIndex < order.entrys.size()) {
                        order.entrys.get(currentVehicleIndex).decorationNum = 1;
                    }
                    vehicleAdapter.notifyItemChanged(currentVehicleIndex + 1);
                    openBoutiqueList();
                    break;
                // Stores the chosen contract item's id and detail on the order without redrawing;
                // they travel with the next save.
                case 2:
                    if (order != null && data != null) {
                        order.contractItem = data.getStringExtra("contractItemId");
                        order.contractItemDetail = data.getStringExtra("contractItemDetail");
                    }

                    break;
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] params) {
        super.onPermissionsGranted(requestCode, params);

        // The call goes to the number held by the adapter's selected phone entry, but only when
        // the order itself has a non-empty phone.
        if (order != null && !TextUtils.isEmpty(order.phone) && vehicleAdapter != null && vehicleAdapter.getCallPhone() != null) { //电话判空
            PhoneUtils.callNumber(OrderConfirmActivity.this, vehicleAdapter.getCallPhone().phonex);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open amount popup and does nothing else.
        if (popFl.getVisibility() == View.VISIBLE) {
            popFl.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(orderId)) {
            DialogBuilder dialogBuilder = new DialogBuilder(this);
            dialogBuilder.setContentLayout(R.layout.dialog_car_order_content);
            dialogBuilder.setNegativeButton("不退出", null);
            dialogBuilder.setPositiveButton("是的，退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getOccasionStack().remove("orderBean");
                    getOccasionStack().finishActivities("tag_eas_carsale_order");
                }
            });
            dialogBuilder.create().show();
        } else {
            getOccasionStack().remove("orderBean");
            getOccasionStack().finishActivities("tag_eas_carsale_order");
            // This marker is read from the occasion stack after the flow pages are closed.
            Object orderFrom = getOccasionStack().get("tag_eas_order_from");

            // When the marker is "2", the order list reopens and the marker is reset to "0", so
            // the redirect happens once per marking.
            if ("2".equals(orderFrom)) {
                Intent intent = new Intent(this, OrderListActivity.class);
                getOccasionStack().put("tag_eas_order_from", "0");

                startActivity(intent);
            }
        }
    }
}
