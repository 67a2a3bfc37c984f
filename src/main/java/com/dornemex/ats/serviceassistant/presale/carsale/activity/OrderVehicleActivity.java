/*
 * Lets the user edit the vehicle line of a car-sale order. It keeps the derived money figures in
 * step as fields change, then passes the order on to the confirmation screen. The OrderBean comes
 * from the occasion stack. Its first entry, held in vehicleBean, is the record every handler reads
 * and writes. A new order gets a blank entry; an existing one is copied into the form by
 * refreshOrderView. reloadData and loadGuidePrice fetch server parameters and guide prices, which
 * switch rows, limit warnings and the discount on or off. Typing reaches afterTextChanged, which
 * uses focusedViewId to pick the bean field to update and then re-runs the discount, receive,
 * deposit and non-tax calculations. Results from the vehicle, option and promotion screens arrive
 * in onActivityResult and feed the same recalculations.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.ColorBean;
import com.dornemex.ats.serviceassistant.carsale.entity.InnerBean;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.ChineseAmountUtils;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DensityUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.ConstraintListView;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.Company;
import com.dornemex.ats.serviceassistant.presale.carsale.adapter.PromotionSolutionAdapter;
import com.dornemex.ats.serviceassistant.presale.carsale.flow.OrderFlowManager;
import com.dornemex.ats.serviceassistant.presale.carsale.view.FlowNodeLayout;
import com.dornemex.ats.serviceassistant.presale.carsale.view.PopupHelper;
import com.dornemex.ats.serviceassistant.presale.entity.sale.CommonParamBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.GuidePriceBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderParamBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.PromotionSolutionBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.VehicleBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own TextWatcher and focus listener, so a single pair of callbacks serves every
 * numeric input. It also listens for clicks on the flow header's nodes, whose data is the activity
 * class to open.
 */
public class OrderVehicleActivity extends AssistantActivity implements TextWatcher, View.OnFocusChangeListener,
                                                                       FlowNodeLayout.OnNodeClickListener<Class> {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; each must
     * stay distinct from the other three.
     */
    private static final int REQUEST_SELECT_VEHICLE = 12;
    private static final int REQUEST_SELECT_OPTION = 13;
    private static final int REQUEST_SELECT_PLAN = 14;
    private static final int REQUEST_EDIT_PLAN = 15;

    /**
     * True only while refreshOrderView writes bean values into the inputs. afterTextChanged then
     * skips copying field text back into the bean but still runs the dependent recalculations.
     */
    private boolean isPopulating;
    /**
     * Id of the view that afterTextChanged dispatches on, because one shared watcher gets an
     * Editable with no view attached. onFocusChange sets it, and so does code that assigns text to
     * an input. A value of 0 matches no case, so text changes are ignored.
     */
    private int focusedViewId;
    /**
     * Position of the promotion plan last opened for editing in itemClick. It is read when
     * REQUEST_EDIT_PLAN returns, to replace that same list element.
     */
    private int selectedPromotionIndex;
    /**
     * Colour and interior choices cached for the current series, each with a placeholder entry at
     * index 0. Both are reset to null when a different model is chosen, so the next dialog loads
     * them again.
     */
    private List<ColorBean> colorList;
    private List<InnerBean> interiorList;

    /**
     * Created on the first refreshPromotionList call and reused afterwards, with its data swapped
     * in place.
     */
    private PromotionSolutionAdapter promotionPlanAdapter;

    /**
     * Last result of loadGuidePrice; null until that call succeeds with a body. The limit-price
     * check, the limit warning, the discount formula and the guide-price popup all read it.
     */
    private GuidePriceBean guidePriceBean;
    /**
     * Shared order held on the occasion stack under "orderBean". Its entrys list holds vehicleBean
     * as its single element, which is how confirmation screens see the edits made here.
     */
    private OrderBean orderBean;
    /**
     * Null until getOrderParam succeeds. While it is null, validateInput and
     * updateLimitPriceWarning skip every limit-price rule.
     */
    private OrderParamBean orderParamBean;
    /**
     * Vehicle entry being edited. It is entrys.get(0) after refreshOrderView, or the fresh bean
     * that onActivityResult puts into entrys when the model changes.
     */
    private VehicleBean vehicleBean;
    /**
     * Number of decimal digits used when saveVehicleInputs rounds amounts. It stays 2 unless
     * loadCommonParams returns a different precision.
     */
    private int decimalPrecision = 2;

    /**
     * Made visible by refreshOrderView while the vehicle has no model, and hidden once one is set.
     */
    @BindView(R.id.layer_view)
    View layerView;

    @BindView(R.id.select_model_tv)
    TextView selectModelTv;

    @BindView(R.id.color_value_tv)
    TextView colorValueTv;
    @BindView(R.id.interior_value_tv)
    TextView interiorValueTv;
    @BindView(R.id.plan_lv)
    ConstraintListView planLv;
    @BindView(R.id.select_plan_view)
    TextView selectPlanView;
    @BindView(R.id.delivery_address_et)
    WatcherEditText deliveryAddressEt;
    @BindView(R.id.delivery_date_value_tv)
    TextView deliveryDateValueTv;
    @BindView(R.id.visit_date_value_tv)
    TextView visitDateValueTv;
    @BindView(R.id.flow_node_layout)
    protected FlowNodeLayout<Class> flowNodeLayout;
    @BindView(R.id.next_btn)
    TextView nextBtn;

    @BindView(R.id.car_price_name_tv)
    TextView carPriceNameTv;
    /**
     * Typing here drives the sale price, mirrors it into the invoice field, and triggers the
     * discount, receive, deposit-percent and non-tax recalculations.
     */
    @BindView(R.id.car_price_value_et)
    WatcherEditText carPriceValueEt;
    /**
     * Background shown and hidden together with limitPriceTv in updateLimitPriceWarning.
     */
    @BindView(R.id.limit_price_bg)
    View limitPriceBg;
    //低于限价价格的提示文字
    @BindView(R.id.limit_price_tv)
    TextView limitPriceTv;
    /**
     * Shows the sale price without tax, filled by updateNonTaxAmount.
     */
    @BindView(R.id.not_contain_tax_price_tv)
    TextView notContainTaxPriceTv;
    @BindView(R.id.license_price_value_et)
    WatcherEditText licensePriceValueEt;
    @BindView(R.id.invoice_price_value_et)
    WatcherEditText invoicePriceValueEt;
    @BindView(R.id.tax_rate_value_et)
    WatcherEditText taxRateValueEt;
    @BindView(R.id.down_payment_name_tv)
    TextView downPaymentNameTv;
    @BindView(R.id.down_payment_value_et)
    WatcherEditText downPaymentValueEt;
    @BindView(R.id.deposit_price_value_et)
    WatcherEditText depositPriceValueEt;
    /**
     * Deposit as a percentage of the sale price, hidden when no percentage can be computed.
     */
    @BindView(R.id.deposit_percent_tv)
    TextView depositPercentTv;
    @BindView(R.id.promotion_discount_value_tv)
    TextView promotionDiscountValueTv;
    @BindView(R.id.car_discount_value_tv)
    TextView carDiscountValueTv;
    @BindView(R.id.remark_et)
    WatcherEditText remarkEt;
    @BindView(R.id.remark_number_tv)
    TextView remarkNumberTv;
    /**
     * Grand total receivable. Tapping it toggles the breakdown panel popFl.
     */
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.car_receive_value_tv)
    TextView carReceiveValueTv;

    @BindView(R.id.tax_rate_name_tv)
    TextView taxRateNameTv;

    @BindView(R.id.car_discount_tv)
    TextView carDiscountTv;
    @BindView(R.id.agent_limit_price_value_et)
    WatcherEditText agentLimitPriceValueEt;
    @BindView(R.id.agent_limit_price_name_tv)
    TextView agentLimitPriceNameTv;
    @BindView(R.id.acc_limit_price_value_et)
    WatcherEditText accLimitPriceValueEt;
    @BindView(R.id.acc_limit_price_name_tv)
    TextView accLimitPriceNameTv;
    @BindView(R.id.total_price_chinese_tv)
    TextView totalPriceChineseTv;
    @BindView(R.id.second_hand_price_value_et)
    WatcherEditText secondHandPriceValueEt;
    @BindView(R.id.scrollview)
    ScrollView scrollView;
    @BindView(R.id.car_receive_tv)
    TextView carReceiveTv;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.agent_receive_value_tv)
    TextView agentReceiveValueTv;
    @BindView(R.id.accessories_receive_value_tv)
    TextView accessoriesReceiveValueTv;
    @BindView(R.id.accessories_receive_tv)
    TextView accessoriesReceiveTv;
    @BindView(R.id.agent_receive_tv)
    TextView agentReceiveTv;
    @BindView(R.id.line7)
    View line7;
    @BindView(R.id.line8)
    View line8;
    @BindView(R.id.total_receive_chinese_tv)
    TextView totalReceiveChineseTv;
    @BindView(R.id.total_receive_value_tv)
    TextView totalReceiveValueTv;

    @BindView(R.id.color_price_tv)
    TextView colorPriceTv;
    @BindView(R.id.option_value_tv)
    TextView optionValueTv;
    @BindView(R.id.optional_price_tv)
    TextView optionalPriceTv;
    @BindView(R.id.recharge_receive_value_tv)
    TextView rechargeReceiveValueTv;
    @BindView(R.id.package_sale_receive_value_tv)
    TextView packageSaleReceiveValueTv;
    @BindView(R.id.warranty_sale_receive_value_tv)
    TextView warrantySaleReceiveValueTv;
    @BindView(R.id.product_sale_receive_value_tv)
    TextView productSaleReceiveValueTv;
    @BindView(R.id.waring_tv)
    TextView waringTv;
    /**
     * Breakdown panel toggled from the total price. onBackPressed closes it before doing anything
     * else.
     */
    @BindView(R.id.pop_total_price_rl)
    LinearLayout popFl;
    @BindView(R.id.pop_outside_view)
    View popOutsideView;
    @BindView(R.id.pop_total_receive_value_tv)
    TextView popTotalReceiveValueTv;
    @BindView(R.id.pop_car_receive_value_tv)
    TextView popCarReceiveValueTv;
    @BindView(R.id.pop_agent_receive_value_tv)
    TextView popAgentReceiveValueTv;
    @BindView(R.id.pop_accessories_receive_value_tv)
    TextView popAccessoriesReceiveValueTv;
    @BindView(R.id.pop_recharge_receive_value_tv)
    TextView popRechargeReceiveValueTv;
    @BindView(R.id.pop_package_sale_receive_value_tv)
    TextView popPackageSaleReceiveValueTv;
    @BindView(R.id.pop_warranty_sale_receive_value_tv)
    TextView popWarrantySaleReceiveValueTv;
    @BindView(R.id.pop_product_sale_receive_value_tv)
    TextView popProductSaleReceiveValueTv;

    /**
     * setContentView must run before ButterKnife.bind, and binding must happen before
     * initInputFields and every other use of the annotated view fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_vehicle);
        // Registers this screen under the tag that onBackPressed later passes to finishByTag when
        // the order flow is left.
        getOccasionStack().pushTagged("tag_eas_carsale_order", this);
        ButterKnife.bind(this);
        initInputFields();

        // A reset of steps up to index 1 is requested only when the last completed step index is
        // below 2.
        if (OrderFlowManager.getInstance().getLastCompletedIndex() < 2) {
            OrderFlowManager.getInstance().resetStepsUpTo(1);
        }

        // If the stack holds no order, nothing below fills the form and only the flow header and
        // field hiding are set up.
        orderBean = (OrderBean)getOccasionStack().get("orderBean");
        if (orderBean != null) {
            // A new order with no entries gets one blank VehicleBean with a 13 percent tax rate.
            // loadCommonParams may replace that rate, because the bean has no id yet.
            if (StringUtils.isEmpty(orderBean.entrys)) {
                orderBean.entrys = new ArrayList<VehicleBean>();
                vehicleBean = new VehicleBean();
                vehicleBean.taxRate = 13D;
                orderBean.entrys.add(vehicleBean);
                // Only the input is prefilled with the company unit name. The bean receives it
                // when saveVehicleInputs reads the field.
                Company company = AppPrefs.loadCompany(this);
                if (company != null) {
                    deliveryAddressEt.setText(company.orgunitName);
                }

                // Colours the model prompt red from offset 6 to the end of its text.
                ViewUtils.setSpannableText(selectModelTv, 6, selectModelTv.length(),
                                           R.color.red, 0, selectModelTv.getText().toString());
                // 未选车型前拦截滚动
                scrollView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true consumes every touch, so the form cannot scroll before a
                        // model is picked. onActivityResult installs a listener returning false
                        // once a new model arrives.
                        return true;
                    }
                });

            } else {
                // An order that already has an entry is shown as stored, which also starts the
                // guide-price request.
                refreshOrderView();
            }
        }

        // Node clicks arrive in onNodeClick, where a target's data is the activity class to start.
        flowNodeLayout.setNodeList(OrderFlowManager.getInstance().getSteps());
        flowNodeLayout.setOnNodeClickListener(this);

        hideUnsupportedFields();
    }

    /**
     * Runs only when compareVersion ranks the stored app key below "2.4.0". The colour surcharge
     * becomes INVISIBLE, keeping its space, while the four extra receive rows in both the page and
     * the popup become GONE. updateTotalAmount still adds those amounts to the total.
     */
    private void hideUnsupportedFields() {
        if (StringUtils.compareVersion(AppPrefs.getAppKey(), "2.4.0") < 0) {
            colorPriceTv.setVisibility(View.INVISIBLE); //颜色加价（整车）

            findViewById(R.id.recharge_receive_tv).setVisibility(View.GONE); //汽车精品 充值卡
            findViewById(R.id.recharge_receive_value_tv).setVisibility(View.GONE);
            findViewById(R.id.package_sale_receive_tv).setVisibility(View.GONE); //汽车精品 服务包
            findViewById(R.id.package_sale_receive_value_tv).setVisibility(View.GONE);
            findViewById(R.id.warranty_sale_receive_tv).setVisibility(View.GONE); //汽车精品 维修包
            findViewById(R.id.warranty_sale_receive_value_tv).setVisibility(View.GONE);
            findViewById(R.id.product_sale_receive_tv).setVisibility(View.GONE); //汽车精品 其他（配件）
            findViewById(R.id.product_sale_receive_value_tv).setVisibility(View.GONE);

            findViewById(R.id.pop_recharge_receive_tv).setVisibility(View.GONE); //汽车精品 充值卡
            findViewById(R.id.pop_recharge_receive_value_tv).setVisibility(View.GONE);
            findViewById(R.id.pop_package_sale_receive_tv).setVisibility(View.GONE); //汽车精品 服务包
            findViewById(R.id.pop_package_sale_receive_value_tv).setVisibility(View.GONE);
            findViewById(R.id.pop_warranty_sale_receive_tv).setVisibility(View.GONE); //汽车精品 维修包
            findViewById(R.id.pop_warranty_sale_receive_value_tv).setVisibility(View.GONE);
            findViewById(R.id.pop_product_sale_receive_tv).setVisibility(View.GONE); //汽车精品 其他（配件）
            findViewById(R.id.pop_product_sale_receive_value_tv).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity instance is reused, so the order is read again from the stack and the form
        // is refilled from it.
        orderBean = (OrderBean)getOccasionStack().get("orderBean");
        refreshOrderView();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle(R.string.sale_vehicle_titile);
        return super.initTitleBar();
    }

    /**
     * Every numeric input gets setInputDoubleType(2), plus the focus and text listeners that drive
     * afterTextChanged. The delivery address gets neither, so its edits reach the bean only
     * through saveVehicleInputs.
     */
    public void initInputFields() {
        ViewUtils.markRequiredField(carPriceNameTv);
        ViewUtils.markRequiredField(taxRateNameTv);

        // Resizes the first three characters of the next-button text to the huge_size dimension.
        ViewUtils.setSpannableText(nextBtn, 0, 3, 0, R.dimen.huge_size, nextBtn.getText().toString());

        carPriceValueEt.setInputDoubleType(2);
        taxRateValueEt.setInputDoubleType(2);
        invoicePriceValueEt.setInputDoubleType(2);
        secondHandPriceValueEt.setInputDoubleType(2);
        accLimitPriceValueEt.setInputDoubleType(2);
        agentLimitPriceValueEt.setInputDoubleType(2);
        licensePriceValueEt.setInputDoubleType(2);
        downPaymentValueEt.setInputDoubleType(2);
        depositPriceValueEt.setInputDoubleType(2);

        // Without a focus listener a field would never set focusedViewId, and its typing would
        // fall into the default case of afterTextChanged.
        carPriceValueEt.addOnFocusChangeListener(this);
        remarkEt.addOnFocusChangeListener(this);
        depositPriceValueEt.addOnFocusChangeListener(this);
        secondHandPriceValueEt.addOnFocusChangeListener(this);
        taxRateValueEt.addOnFocusChangeListener(this);
        invoicePriceValueEt.addOnFocusChangeListener(this);
        accLimitPriceValueEt.addOnFocusChangeListener(this);
        agentLimitPriceValueEt.addOnFocusChangeListener(this);
        licensePriceValueEt.addOnFocusChangeListener(this);
        downPaymentValueEt.addOnFocusChangeListener(this);

        carPriceValueEt.addTextChangedListener(this);
        // The remark field is watched only to update its character counter.
        remarkEt.addTextChangedListener(this);
        depositPriceValueEt.addTextChangedListener(this);
        secondHandPriceValueEt.addTextChangedListener(this);
        taxRateValueEt.addTextChangedListener(this);
        invoicePriceValueEt.addTextChangedListener(this);
        accLimitPriceValueEt.addTextChangedListener(this);
        agentLimitPriceValueEt.addTextChangedListener(this);
        licensePriceValueEt.addTextChangedListener(this);
        downPaymentValueEt.addTextChangedListener(this);
    }

    @Override
    public boolean reloadData() {
        // Fetches order parameters and keeps them for the limit rules. Only the exact string
        // "true" in VS008 or VS009 shows the matching limit-price row and its divider line; null
        // or any other value hides them.
        getApiService().getOrderParam(new DecoratorResponseListener<OrderParamBean>(this) {
            @Override
            protected void onSucceed(OrderParamBean entity, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(entity, cache, noCache, tag);
                if (entity != null) {
                    orderParamBean = entity;
                    // The two flags are also copied onto the shared order, so later screens can
                    // read them from orderBean.
                    orderBean.VS008 = entity.VS008;
                    orderBean.VS009 = entity.VS009;
                    if ("true".equals(entity.VS008)) {
                        agentLimitPriceNameTv.setVisibility(View.VISIBLE);
                        agentLimitPriceValueEt.setVisibility(View.VISIBLE);
                        line8.setVisibility(View.VISIBLE);
                    } else {
                        agentLimitPriceNameTv.setVisibility(View.GONE);
                        agentLimitPriceValueEt.setVisibility(View.GONE);
                        line8.setVisibility(View.GONE);
                    }

                    if ("true".equals(entity.VS009)) {
                        accLimitPriceNameTv.setVisibility(View.VISIBLE);
                        accLimitPriceValueEt.setVisibility(View.VISIBLE);
                        line7.setVisibility(View.VISIBLE);
                    } else {
                        accLimitPriceNameTv.setVisibility(View.GONE);
                        accLimitPriceValueEt.setVisibility(View.GONE);
                        line7.setVisibility(View.GONE);
                    }
                    // Re-run here because any earlier call found orderParamBean null and hid the
                    // warning.
                    updateLimitPriceWarning();
                }
            }

            @Override
            protected void showError(int code, String msg) {
                super.showError(code, msg);
                OrderVehicleActivity.this.getStatusViewHelper().showRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrderVehicleActivity.this.getStatusViewHelper().hide();
                        OrderVehicleActivity.this.reloadData();
                    }
                });
            }
        });
        // Requested straight after the order-parameter call instead of waiting for its result, so
        // the two responses can arrive in either order.
        loadCommonParams();
        return super.reloadData();
    }

    private void loadCommonParams() {
        getApiService().queryCommonParam(new DecoratorResponseListener<CommonParamBean>(this) {
            @Override
            protected void onSucceed(CommonParamBean entity, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(entity, cache, noCache, tag);
                if (entity != null) {
                    // Sets the precision that saveVehicleInputs uses for rounding amounts.
                    decimalPrecision = entity.precisions;

                    // The server's default tax rate replaces the built-in 13 only for an entry
                    // without an id. A stored entry keeps its own rate.
                    if (vehicleBean != null && TextUtils.isEmpty(vehicleBean.id)) {
                        vehicleBean.taxRate = entity.taxRate;
                        taxRateValueEt.setTextNotWatcher(StringUtils.formatPlainNumber(vehicleBean.taxRate));
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each time the screen returns to the front, step index 1 is marked current with status 0
        // and the header is redrawn.
        OrderFlowManager.getInstance().setCurrentStep(1);
        OrderFlowManager.getInstance().setStepStatus(1, 0);
        flowNodeLayout.refresh();
    }

    /**
     * Only the title bar's back button is handled here; other taps go through onViewClicked.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
        }
    }

    @OnClick({R.id.car_price_name_tv, R.id.select_mode_bg, R.id.color_value_tv, R.id.interior_value_tv,
              R.id.option_value_tv, R.id.plan_bg, R.id.delivery_date_value_tv, R.id.visit_date_value_tv,
              R.id.total_price_tv, R.id.close_iv, R.id.pop_outside_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.car_price_name_tv:
                showGuidePricePopup();
                break;
            case R.id.select_mode_bg:
                startActivityWithRequest(SelectVehicleActivity.class, REQUEST_SELECT_VEHICLE);
                break;
            case R.id.color_value_tv:
                showColorDialog();
                break;
            case R.id.interior_value_tv:
                showInteriorDialog();
                break;
            case R.id.option_value_tv:
                // The current option list travels through the occasion stack key
                // "tag_activity_project", and the series id is passed as an extra.
                // onActivityResult reads the list back from that key and then removes it.
                Intent intent = new Intent(OrderVehicleActivity.this, SelectOptionActivity.class);
                intent.putExtra("seriesId", vehicleBean.series);
                getOccasionStack().put("tag_activity_project", vehicleBean.optionBeans);
                startActivityForResult(intent, REQUEST_SELECT_OPTION);
                break;
            case R.id.plan_bg:
                // Opens the plan screen for a new plan; the result is appended to the list in
                // onActivityResult.
                intent = new Intent(OrderVehicleActivity.this, SelectPlanActivity.class);
                intent.putExtra("vehicleName", selectModelTv.getText().toString());
                startActivityForResult(intent, REQUEST_SELECT_PLAN);
                break;
            case R.id.delivery_date_value_tv:
                showDatePicker((TextView)view);
                break;
            case R.id.visit_date_value_tv:
                showDatePicker((TextView)view);
                break;
            // The total price toggles the breakdown panel, while the close icon and the area
            // outside it only hide it.
            case R.id.total_price_tv:
                if (popFl.getVisibility() == View.VISIBLE) {
                    popFl.setVisibility(View.GONE);
                } else {
                    popFl.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.close_iv:
                popFl.setVisibility(View.GONE);
                break;
            case R.id.pop_outside_view:
                popFl.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the tapped position before starting the edit, so REQUEST_EDIT_PLAN can replace the
     * same element. The existing plan bean is sent along for editing.
     */
    @OnItemClick(R.id.plan_lv)
    protected void itemClick(AdapterView<?> parent, View view, int pos, long id) {
        selectedPromotionIndex = pos;
        Intent intent = new Intent(OrderVehicleActivity.this, SelectPlanActivity.class);
        intent.putExtra("vehicleName", selectModelTv.getText().toString());
        intent.putExtra("promotionSolutionBean",
                        vehicleBean.promotionSolutions.get(pos));
        startActivityForResult(intent, REQUEST_EDIT_PLAN);
    }

    /**
     * Presets the picker from the yyyy-MM-dd text shown. On selection the text gets the date alone
     * and the tag gets the full "yyyy-MM-dd HH:mm:ss" string. saveVehicleInputs stores the tag,
     * not the text, so an untouched date keeps the tag set by refreshOrderView, or null.
     */
    protected void showDatePicker(final TextView textView) {
        DateTimePickerDialog dialog = new DateTimePickerDialog(this);
        dialog.hideTime();
        dialog.setDate(DateTimeUtils.parseDate(textView.getText().toString(), "yyyy-MM-dd"));
        dialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                String text = DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
                textView.setText(text);
                textView.setTag(DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss"));
            }
        });
        dialog.show();
    }

    private void startActivityWithRequest(Class target, int requestCode) {
        Intent intent = new Intent(this, target);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Moves on only after validation passes. saveVehicleInputs writes into the vehicleBean that is
     * already inside orderBean.entrys, so the confirmation screen reads the edits from the shared
     * order.
     */
    @OnClick(R.id.next_btn)
    protected void onClickNext() {
        if (validateInput()) {
            saveVehicleInputs();
            startActivity(new Intent(OrderVehicleActivity.this, OrderConfirmActivity.class));
        }
    }

    /**
     * Checks run in this order: sale price above zero, then the limit price, then a non-empty tax
     * rate. The limit is enforced only when orderParamBean has VS001 equal to "false" and a limit
     * price is known. For example, limit 150000 against sale 148000 gives 2000 > 0, so the warning
     * is shown and the step is refused.
     */
    private boolean validateInput() {
        if (ViewUtils.getDoubleOrZero(carPriceValueEt) <= 0) {
            ToastUtils.showToast(this, "整车销售价不能为空");
            return false;
        } else if (orderParamBean != null && "false".equals(orderParamBean.VS001)) {
            if (guidePriceBean != null && guidePriceBean.limitPrice != null &&
                    guidePriceBean.getLimitPrice() - vehicleBean.getSalePrice0() > 0) {
                updateLimitPriceWarning();
                ToastUtils.showToast(this, "车辆销售价格不能低于限价");
                return false;
            } else {
                // Only emptiness of the tax-rate text is checked, so an entered 0 passes.
                if (taxRateValueEt.length() == 0) {
                    ToastUtils.showToast(this, "税率不能为空");
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            if (taxRateValueEt.length() == 0) {
                ToastUtils.showToast(this, "税率不能为空");
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Copies the inputs the watcher never tracks (colour, interior, address, date tags, remark)
     * into the bean. It then rounds every amount to decimalPrecision.
     */
    private void saveVehicleInputs() {
        vehicleBean.colorName = ViewUtils.getTextOrNull(colorValueTv);
        vehicleBean.innerName = ViewUtils.getTextOrNull(interiorValueTv);
        vehicleBean.preDeliveryAddr = ViewUtils.getTextOrNull(deliveryAddressEt);
        vehicleBean.preDeliveryDatetime = (String)deliveryDateValueTv.getTag();
        vehicleBean.callbackDate = (String)visitDateValueTv.getTag();
        vehicleBean.matchedDesc = ViewUtils.getTextOrNull(remarkEt);
        vehicleBean.optionItemPrice = StringUtils.roundToPrecision(vehicleBean.optionItemPrice, decimalPrecision);
        // Nullable amounts are rounded only when present, so an amount left blank stays null
        // instead of becoming zero.
        if (vehicleBean.salePrice != null) {
            vehicleBean.salePrice = StringUtils.roundNullableToPrecision(vehicleBean.salePrice, decimalPrecision);
        }
        if (vehicleBean.invoiceAmount != null) {
            vehicleBean.invoiceAmount = StringUtils.roundNullableToPrecision(vehicleBean.invoiceAmount, decimalPrecision);
        }
        vehicleBean.nonTaxAmount = StringUtils.roundToPrecision(vehicleBean.nonTaxAmount, decimalPrecision);
        if (vehicleBean.secondHandAmount != null) {
            vehicleBean.secondHandAmount = StringUtils.roundNullableToPrecision(vehicleBean.secondHandAmount, decimalPrecision);
        }
        if (vehicleBean.giftWareDiscount != null) {
            vehicleBean.giftWareDiscount =
                    StringUtils.roundNullableToPrecision(vehicleBean.giftWareDiscount, decimalPrecision);
        }
        if (vehicleBean.hangTagDiscount != null) {
            vehicleBean.hangTagDiscount =
                    StringUtils.roundNullableToPrecision(vehicleBean.hangTagDiscount, decimalPrecision);
        }
        if (vehicleBean.tokenPrice != null) {
            vehicleBean.tokenPrice = StringUtils.roundNullableToPrecision(vehicleBean.tokenPrice, decimalPrecision);
        }
        if (vehicleBean.firstPaymentAmount != null) {
            vehicleBean.firstPaymentAmount =
                    StringUtils.roundNullableToPrecision(vehicleBean.firstPaymentAmount, decimalPrecision);
        }
        if (vehicleBean.subscriptionAmount != null) {
            vehicleBean.subscriptionAmount =
                    StringUtils.roundNullableToPrecision(vehicleBean.subscriptionAmount, decimalPrecision);
        }
        vehicleBean.promotionAmount = StringUtils.roundToPrecision(vehicleBean.promotionAmount, decimalPrecision);
        vehicleBean.autoDiscount = StringUtils.roundToPrecision(vehicleBean.autoDiscount, decimalPrecision);
        vehicleBean.autoarAmount = StringUtils.roundToPrecision(vehicleBean.autoarAmount, decimalPrecision);
        vehicleBean.giftwarearAmount =
                StringUtils.roundToPrecision(vehicleBean.giftwarearAmount, decimalPrecision);
        vehicleBean.agentarAmount = StringUtils.roundToPrecision(vehicleBean.agentarAmount, decimalPrecision);
        vehicleBean.totalarAmount = StringUtils.roundToPrecision(vehicleBean.totalarAmount, decimalPrecision);
    }

    /**
     * 订单参数变更之后,更新某些视图的数据源
     */
    private void refreshOrderView() {
        // The down-payment row is shown only when salePanmentWay is the string "2".
        if (orderBean != null && "2".equals(orderBean.salePanmentWay)) {
            downPaymentNameTv.setVisibility(View.VISIBLE);
            downPaymentValueEt.setVisibility(View.VISIBLE);
        } else {
            downPaymentValueEt.setVisibility(View.GONE);
            downPaymentNameTv.setVisibility(View.GONE);
        }

        List<VehicleBean> vehicleList = orderBean.entrys;
        // Only the first entry is shown and edited. Nothing below runs when entrys is empty
        // according to StringUtils.isEmpty.
        if (!StringUtils.isEmpty(vehicleList)) {
            vehicleBean = vehicleList.get(0);
            if (TextUtils.isEmpty(vehicleBean.model)) {
                layerView.setVisibility(View.VISIBLE);
            } else {
                layerView.setVisibility(View.GONE);
                // Shows brand, series and model names joined with spaces, and removes the prompt's
                // drawables.
                selectModelTv.setText(StringUtils.joinStrings(" ", new String[]{
                                                              vehicleBean.brandName,
                                                              vehicleBean.seriesName,
                                                              vehicleBean.modelName}));
                selectModelTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }
            colorValueTv.setText(vehicleBean.colorName);
            interiorValueTv.setText(vehicleBean.innerName);
            // Option price must be summed before the discount is calculated, because autoDiscount
            // adds optionItemPrice.
            updateOptionPrice();
            colorPriceTv.setText("颜色加价：" + getString(R.string.symbol_amount,
                                                     StringUtils.formatAmount(vehicleBean.colorPrice)));

            // isPopulating stops field text from being copied back into the bean. Each
            // focusedViewId assignment picks which recalculation runs after the next setText.
            // requestFocus fires onFocusChange, which points focusedViewId at the price field, so
            // setting the price runs the deposit, discount and non-tax updates.
            isPopulating = true;
            carPriceValueEt.requestFocus();
            carPriceValueEt.setText(StringUtils.formatNumberOrEmpty(vehicleBean.salePrice));
            focusedViewId = taxRateValueEt.getId();
            taxRateValueEt.setText(StringUtils.formatPlainNumber(vehicleBean.taxRate));
            focusedViewId = invoicePriceValueEt.getId();
            invoicePriceValueEt.setText(StringUtils.formatNumberOrEmpty(vehicleBean.invoiceAmount));
            focusedViewId = secondHandPriceValueEt.getId();
            secondHandPriceValueEt.setText(StringUtils.formatNumberOrEmpty(vehicleBean.secondHandAmount));
            // focusedViewId still holds the second-hand id here, so these four setText calls
            // dispatch to the second-hand branch. With isPopulating true, that branch only re-runs
            // updateDiscountAndReceive.
            accLimitPriceValueEt.setText(StringUtils.formatNumberOrEmpty(vehicleBean.giftWareDiscount));
            agentLimitPriceValueEt.setText(StringUtils.formatNumberOrEmpty(vehicleBean.hangTagDiscount));
            licensePriceValueEt.setText(StringUtils.formatNumberOrEmpty(vehicleBean.tokenPrice));
            downPaymentValueEt.setText(StringUtils.formatNumberOrEmpty(vehicleBean.firstPaymentAmount));
            focusedViewId = depositPriceValueEt.getId();
            // Set after the sale price, so updateDepositPercent divides by the bean's restored
            // price.
            depositPriceValueEt.setText(StringUtils.formatNumberOrEmpty(vehicleBean.subscriptionAmount));

            refreshPromotionList();
            promotionDiscountValueTv
                    .setText(getString(R.string.symbol_amount, StringUtils.formatAmount(calculatePromotionAmount())));
            deliveryAddressEt.setText(vehicleBean.preDeliveryAddr);
            deliveryDateValueTv
                    .setText(DateTimeUtils.convertDateTimeFormat(vehicleBean.preDeliveryDatetime,
                                                                 "yyyy-MM-dd"));
            deliveryDateValueTv.setTag(vehicleBean.preDeliveryDatetime);
            visitDateValueTv.setText(DateTimeUtils.convertDateTimeFormat(vehicleBean.callbackDate,
                                                                         "yyyy-MM-dd"));
            visitDateValueTv.setTag(vehicleBean.callbackDate);
            focusedViewId = remarkEt.getId();
            remarkEt.setText(vehicleBean.matchedDesc);
            // Reset to 0 so later text changes match no case until a field gains focus again.
            focusedViewId = 0;
            isPopulating = false;

            // Drops the focus that requestFocus gave the price field while the form was being
            // filled.
            ViewUtils.clearCurrentFocus(this);

            // These receive amounts for other categories are only shown here; their values come
            // from the bean and are summed in updateTotalAmount.
            agentReceiveValueTv.setText(getString(R.string.symbol_amount,
                                                  StringUtils.formatAmount(vehicleBean.agentarAmount)));
            accessoriesReceiveValueTv.setText(getString(R.string.symbol_amount,
                                                        StringUtils.formatAmount(vehicleBean.giftwarearAmount)));
            rechargeReceiveValueTv.setText(getString(R.string.symbol_amount,
                                                     StringUtils.formatAmount(vehicleBean.rechargeAmount)));
            packageSaleReceiveValueTv.setText(getString(R.string.symbol_amount,
                                                        StringUtils.formatAmount(vehicleBean.packageSaleAmount)));
            warrantySaleReceiveValueTv.setText(getString(R.string.symbol_amount,
                                                         StringUtils.formatAmount(vehicleBean.warrantySaleAmount)));
            productSaleReceiveValueTv.setText(getString(R.string.symbol_amount,
                                                        StringUtils.formatAmount(vehicleBean.productSaleAmount)));

            popAccessoriesReceiveValueTv.setText(StringUtils.formatAmount(vehicleBean.giftwarearAmount));
            popAgentReceiveValueTv.setText(StringUtils.formatAmount(vehicleBean.agentarAmount));
            popRechargeReceiveValueTv.setText(StringUtils.formatAmount(vehicleBean.rechargeAmount));
            popPackageSaleReceiveValueTv.setText(StringUtils.formatAmount(vehicleBean.packageSaleAmount));
            popWarrantySaleReceiveValueTv.setText(StringUtils.formatAmount(vehicleBean.warrantySaleAmount));
            popProductSaleReceiveValueTv.setText(StringUtils.formatAmount(vehicleBean.productSaleAmount));

            // Looked up by model and brand; its callback re-runs the limit warning and the
            // discount once the prices are known.
            loadGuidePrice();
        }
    }

    /**
     * Net price is sale divided by (1 + rate / 100). For example, 113000 at a 13 percent rate
     * gives 113000 / 1.13 = 100000; at rate 0 it equals the sale price.
     */
    private void updateNonTaxAmount() {
        vehicleBean.nonTaxAmount = vehicleBean.getSalePrice0() / (vehicleBean.taxRate / 100D + 1);
        notContainTaxPriceTv.setText("不含税金额：￥" + StringUtils.formatAmount(vehicleBean.nonTaxAmount));
    }

    /**
     * 车辆销售价格输入框输入完成时,更新限价警告
     */
    private void updateLimitPriceWarning() {

        // Hides the amount label, its background and the warning text whenever order parameters,
        // guide prices or a limit price are missing, or the sale price is not positive.
        if (orderParamBean == null || guidePriceBean == null ||
            guidePriceBean.limitPrice == null || vehicleBean.getSalePrice0() <= 0) {
            limitPriceTv.setVisibility(View.GONE);
            limitPriceBg.setVisibility(View.GONE);
            waringTv.setVisibility(View.GONE);
        } else {
            // Shortfall below the limit, positive only when the sale price is under it. For
            // example, limit 120000 against sale 118500 gives 1500, shown as the amount below the
            // limit.
            double limitPrice = guidePriceBean.getLimitPrice() - vehicleBean.getSalePrice0();
            // The amount label appears only when VS004 is "0". The separate warning text below
            // depends on VS001 being "false", so either can show without the other.
            if ("0".equals(orderParamBean.VS004)) {
                if (guidePriceBean != null) {
                    if (limitPrice > 0) {
                        limitPriceTv.setVisibility(View.VISIBLE);
                        limitPriceBg.setVisibility(View.VISIBLE);
                        limitPriceTv.setText("低于限价：￥" + StringUtils.formatAmount(limitPrice));
                    } else {
                        limitPriceTv.setVisibility(View.GONE);
                        limitPriceBg.setVisibility(View.GONE);
                    }
                } else {
                    limitPriceTv.setVisibility(View.GONE);
                    limitPriceBg.setVisibility(View.GONE);
                }
            } else {
                limitPriceTv.setVisibility(View.GONE);
                limitPriceBg.setVisibility(View.GONE);
            }

            if ("false".equals(orderParamBean.VS001)) {
                if (limitPrice > 0) {
                    waringTv.setVisibility(View.VISIBLE);
                } else {
                    waringTv.setVisibility(View.GONE);
                }
            } else {
                waringTv.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Deposit percentage is subscriptionAmount * 100 / salePrice, stored in subscriptionRate. For
     * example, 5000 on 100000 gives 5. With no positive price or no deposit, the view is hidden
     * and subscriptionRate keeps its previous value.
     */
    private void updateDepositPercent() {
        double salePrice = vehicleBean.getSalePrice0();
        if (salePrice > 0 && vehicleBean.subscriptionAmount != null) {
            double percent = vehicleBean.subscriptionAmount * 100 / salePrice;
            vehicleBean.subscriptionRate = percent;
            depositPercentTv.setText(getString(R.string.car_percent1_s, StringUtils.formatPlainNumber(percent) + "%"));
            depositPercentTv.setVisibility(View.VISIBLE);
        } else {
            depositPercentTv.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the promotion total, the vehicle discount, and the vehicle receivable, then the
     * grand total. It runs after changes to the price, the second-hand amount, options, promotions
     * or guide prices.
     */
    private void updateDiscountAndReceive() {
        promotionDiscountValueTv
                .setText(getString(R.string.symbol_amount, StringUtils.formatAmount(calculatePromotionAmount())));

        //车辆折扣=含选装价-车辆销售价+车辆指导价（车辆指导价有就加，没有就不算）
        vehicleBean.autoDiscount = vehicleBean.optionItemPrice - vehicleBean.getSalePrice0();// 车辆折扣
        if (guidePriceBean != null && guidePriceBean.compGuidePrice != null) {
            vehicleBean.autoDiscount = vehicleBean.autoDiscount + guidePriceBean.compGuidePrice;
        }
        carDiscountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(vehicleBean.autoDiscount)));

        //车辆 => 收款    车辆销售价 - 优惠活动 - 二手车价格
        vehicleBean.autoarAmount = vehicleBean.getSalePrice0() - calculatePromotionAmount() -
                (vehicleBean.secondHandAmount == null ? 0 : vehicleBean.secondHandAmount.doubleValue());
        carReceiveValueTv.setText(
                getString(R.string.symbol_amount, StringUtils.formatAmount(vehicleBean.autoarAmount)));
        popCarReceiveValueTv.setText(StringUtils.formatAmount(vehicleBean.autoarAmount));

        updateTotalAmount();
    }

    /**
     * Depends on autoarAmount being current, so callers run updateDiscountAndReceive first. The
     * other six amounts are taken from the bean as they stand.
     */
    private void updateTotalAmount() {
        //合计收款=车辆+代理（代办）+赠品配件 + 汽车精品的充值卡、服务包、维修包、其他（配件）
        vehicleBean.totalarAmount = vehicleBean.autoarAmount + vehicleBean.giftwarearAmount + vehicleBean.agentarAmount +
                vehicleBean.rechargeAmount + vehicleBean.packageSaleAmount +
                vehicleBean.warrantySaleAmount + vehicleBean.productSaleAmount;
        String totalPriceStr = StringUtils.formatAmount(vehicleBean.totalarAmount);
        // Resizes the last three characters of the formatted total with the money_size dimension.
        ViewUtils.setSpannableText(totalPriceTv, totalPriceStr.length() - 3,
                                   totalPriceStr.length(), 0, R.dimen.money_size, totalPriceStr);

        totalPriceChineseTv
                .setText(ChineseAmountUtils.toChineseAmount(StringUtils.formatPlainNumber(vehicleBean.totalarAmount)));

        //合计收款
        totalReceiveChineseTv.setText(
                ChineseAmountUtils.toChineseAmount(StringUtils.formatPlainNumber(vehicleBean.totalarAmount)));
        totalReceiveValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(vehicleBean.totalarAmount)));
        popTotalReceiveValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(vehicleBean.totalarAmount)));
    }


    /**
     * Resets and rebuilds promotionAmount on the bean on every call. Only plans whose
     * isReduceAutoAmount is the string "true" count. For example, plans of 2000 ("true") and 1000
     * ("false") total 2000.
     */
    private double calculatePromotionAmount() {
        vehicleBean.promotionAmount = 0;
        if (!StringUtils.isEmpty(vehicleBean.promotionSolutions)) {
            for (PromotionSolutionBean solutionBean : vehicleBean.promotionSolutions) {
                //是否减少车辆收款
                if ("true".equals(solutionBean.isReduceAutoAmount)) {
                    vehicleBean.promotionAmount += solutionBean.promotionAmount;
                }
            }
        }
        return vehicleBean.promotionAmount;
    }

    /**
     * Records the id on both gaining and losing focus. The limit warning is refreshed only when
     * the price field loses focus, not on every keystroke.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        focusedViewId = view.getId();
        if (focusedViewId == R.id.car_price_value_et) {
            if (!hasFocus) {
                updateLimitPriceWarning();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    /**
     * The branch comes from focusedViewId, not from which field's text changed. While isPopulating
     * is true, bean fields are left alone but the recalculations in each branch still run.
     */
    @Override
    public void afterTextChanged(final Editable editable) {
        switch (focusedViewId) {
            case R.id.car_price_value_et:
                if (!isPopulating) {
                    if (TextUtils.isEmpty(editable)) {
                        // An emptied price becomes null rather than 0, so saveVehicleInputs skips
                        // rounding it.
                        vehicleBean.salePrice = null;
                    } else {
                        vehicleBean.salePrice = ViewUtils.getDoubleOrZero(carPriceValueEt);
                    }
                    // The invoice amount follows the sale price. focusedViewId is switched to the
                    // invoice id so the nested afterTextChanged from setText takes the invoice
                    // branch instead of re-entering this one, and it is then restored.
                    vehicleBean.invoiceAmount = vehicleBean.salePrice;
                    focusedViewId = invoicePriceValueEt.getId();
                    invoicePriceValueEt
                            .setText(StringUtils.formatNumberOrEmpty(vehicleBean.invoiceAmount));
                    focusedViewId = carPriceValueEt.getId();
                }
                updateDepositPercent();
                updateDiscountAndReceive();
                updateNonTaxAmount();
                break;
            case R.id.invoice_price_value_et:
                if (!isPopulating) {
                    // Each of these fields stores null when emptied, per getDoubleOrNull.
                    vehicleBean.invoiceAmount = ViewUtils.getDoubleOrNull(invoicePriceValueEt);
                }
                break;
            case R.id.second_hand_price_value_et:
                if (!isPopulating) {
                    vehicleBean.secondHandAmount = ViewUtils.getDoubleOrNull(secondHandPriceValueEt);
                }
                updateDiscountAndReceive();
                break;
            case R.id.agent_limit_price_value_et:
                if (!isPopulating) {
                    vehicleBean.hangTagDiscount = ViewUtils.getDoubleOrNull(agentLimitPriceValueEt);
                }
                break;
            case R.id.acc_limit_price_value_et:
                if (!isPopulating) {
                    vehicleBean.giftWareDiscount = ViewUtils.getDoubleOrNull(accLimitPriceValueEt);
                }
                break;
            case R.id.license_price_value_et:
                if (!isPopulating) {
                    vehicleBean.tokenPrice = ViewUtils.getDoubleOrNull(licensePriceValueEt);
                }
                break;
            case R.id.down_payment_value_et:
                if (!isPopulating) {
                    vehicleBean.firstPaymentAmount = ViewUtils.getDoubleOrNull(downPaymentValueEt);
                }
                break;
            case R.id.deposit_price_value_et:
                if (!isPopulating) {
                    vehicleBean.subscriptionAmount = ViewUtils.getDoubleOrNull(depositPriceValueEt);
                }
                updateDepositPercent();
                break;
            case R.id.tax_rate_value_et:
                if (!isPopulating) {
                    // An emptied tax rate becomes 0, which makes the net amount equal to the sale
                    // price.
                    vehicleBean.taxRate = ViewUtils.getDoubleOrZero(taxRateValueEt);
                }
                updateNonTaxAmount();
                break;
            case R.id.remark_et:
                // Counts characters against a display limit of 400.
                int remarkCount = editable.length();
                remarkNumberTv.setText(String.valueOf(remarkCount) + "/400");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returned screen is handled only on RESULT_OK; cancelled screens leave the entry
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_VEHICLE:
                    if (data != null) {
                        String brandId = data.getStringExtra("brandId");
                        String brandName = data.getStringExtra("brandName");
                        String seriesId = data.getStringExtra("seriesId");
                        String seriesName = data.getStringExtra("seriesName");

                        // Picking the same model again changes nothing and keeps the entered data.
                        // A different or first model builds a new bean: colour, options,
                        // promotions and prices start empty, the tax rate resets to 13, and both
                        // caches are cleared.
                        if (vehicleBean.model == null ||
                            !vehicleBean.model.equals(data.getStringExtra("modelId"))) {
                            //重新初始化车辆
                            String modelId = data.getStringExtra("modelId");
                            String modelName = data.getStringExtra("modelName");

                            vehicleBean = new VehicleBean();
                            vehicleBean.brand = brandId;
                            vehicleBean.brandName = brandName;
                            vehicleBean.series = seriesId;
                            vehicleBean.seriesName = seriesName;
                            vehicleBean.model = modelId;
                            vehicleBean.modelName = modelName;
                            vehicleBean.taxRate = 13D;
                            colorList = null;
                            interiorList = null;

                            // The new bean keeps the old entry's id, agentNum and decorationNum,
                            // so the stored order line is replaced in place. A copied id also
                            // stops loadCommonParams from overriding the tax rate later.
                            if (!StringUtils.isEmpty(orderBean.entrys)) {
                                vehicleBean.id = orderBean.entrys.get(0).id;
                                vehicleBean.agentNum = orderBean.entrys.get(0).agentNum;
                                vehicleBean.decorationNum = orderBean.entrys.get(0).decorationNum;
                            }

                            orderBean.entrys.clear();
                            orderBean.entrys.add(vehicleBean);

                            // The delivery address resets to the company unit name, and
                            // refreshOrderView then shows it.
                            Company company = AppPrefs.loadCompany(this);
                            if (company != null) {
                                vehicleBean.preDeliveryAddr = company.orgunitName;
                            }
                            // Refills the form from the new bean and requests guide prices for the
                            // new model.
                            refreshOrderView();
                            // Unlocks scrolling, undoing the touch-consuming listener set for a
                            // new order in onCreate.
                            scrollView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    return false;
                                }
                            });
                        }
                    }
                    break;
                case REQUEST_SELECT_OPTION:
                    // The option screen returns its list through the occasion stack rather than
                    // the Intent. The key is removed only after the price and discount have been
                    // recalculated.
                    vehicleBean.optionBeans =
                            (List)getOccasionStack().get("tag_activity_project");
                    updateOptionPrice();
                    updateDiscountAndReceive();
                    getOccasionStack().remove("tag_activity_project");
                    break;
                // Appends the new plan, creating the list when none exists yet.
                case REQUEST_SELECT_PLAN:
                    if (data != null) {
                        PromotionSolutionBean bean =
                                (PromotionSolutionBean)data.getSerializableExtra("resultData");
                        if (vehicleBean.promotionSolutions == null) {
                            vehicleBean.promotionSolutions = new ArrayList<PromotionSolutionBean>();
                        }
                        vehicleBean.promotionSolutions.add(bean);
                        refreshPromotionList();
                        updateDiscountAndReceive();
                    }
                    break;
                case REQUEST_EDIT_PLAN:
                    if (data != null) {
                        PromotionSolutionBean bean =
                                (PromotionSolutionBean)data.getSerializableExtra("resultData");
                        // Replaces the plan at the index stored by itemClick.
                        vehicleBean.promotionSolutions.set(selectedPromotionIndex, bean);
                        refreshPromotionList();
                        updateDiscountAndReceive();
                    }
                    break;
            }
        }
    }

    /**
     * Joins option names with "、" and adds up their prices. For example, options priced 3000 and
     * 5000 give optionItemPrice 8000. With no options the total stays 0 and the label shows a
     * fixed zero amount.
     */
    private void updateOptionPrice() {
        vehicleBean.optionItemPrice = 0;
        if (!StringUtils.isEmpty(vehicleBean.optionBeans)) {
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < vehicleBean.optionBeans.size(); i++) {
                buffer.append(vehicleBean.optionBeans.get(i).optionItemName);
                vehicleBean.optionItemPrice += vehicleBean.optionBeans.get(i).optionItemPrice;

                if (i != vehicleBean.optionBeans.size() - 1) {
                    buffer.append("、");
                }
            }
            optionValueTv.setText(buffer);
            optionalPriceTv.setText(
                    "选装价：" + getString(R.string.symbol_amount, StringUtils.formatAmount(vehicleBean.optionItemPrice)));
        } else {
            optionValueTv.setText(null);
            optionalPriceTv
                    .setText("选装价：￥0.00");
        }
    }

    /**
     * The adapter is bound to the list once. Later calls pass the current
     * vehicleBean.promotionSolutions again, because a model change replaces the bean and its list.
     */
    private void refreshPromotionList() {
        if (promotionPlanAdapter == null) {
            promotionPlanAdapter =
                    new PromotionSolutionAdapter(this, R.layout.item_select_promotion_plan,
                                                 vehicleBean.promotionSolutions);
            promotionPlanAdapter.setRemoveListener(new ItemClickListener<PromotionSolutionBean>() {
                @Override
                public void onItemClick(View view, PromotionSolutionBean bean, int index) {
                    // Removing a plan deletes it by index and then recomputes the promotion total
                    // and the receivables.
                    vehicleBean.promotionSolutions.remove(index);
                    refreshPromotionList();
                    updateDiscountAndReceive();
                }
            });
            planLv.setAdapter(promotionPlanAdapter);
        } else {
            promotionPlanAdapter.setData(vehicleBean.promotionSolutions);
            promotionPlanAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses the cached colours when present; otherwise it loads them and calls back here. Choosing
     * the placeholder at index 0, which has an empty id, clears the colour name and shows a zero
     * surcharge.
     */
    private void showColorDialog() {
        if (colorList != null && colorList.size() > 0) {
            String[] colorNames = new String[colorList.size()];
            for (int i = 0; i < colorList.size(); i++) {
                colorNames[i] = colorList.get(i).getName();
            }

            CommonDialogBuilder builder = new CommonDialogBuilder(OrderVehicleActivity.this);
            builder.setItems(colorNames);
            builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    vehicleBean.color = colorList.get(which).getId();
                    vehicleBean.colorPrice = colorList.get(which).colorPrice;
                    if (TextUtils.isEmpty(vehicleBean.color)) {
                        colorValueTv.setText(null);
                        colorPriceTv.setText("颜色加价：" + getString(R.string.symbol_amount, StringUtils.formatAmount(0.0)));
                    } else {
                        colorValueTv.setText(colorList.get(which).getName());
                        colorPriceTv.setText("颜色加价：" + getString(R.string.symbol_amount, StringUtils.formatAmount(vehicleBean.colorPrice)));
                    }
                }
            });
            builder.createDialog(CommonDialogBuilder.STYLE_TITLED_LIST).show();
        } else {
            loadColorsThenShow();
        }
    }

    /**
     * On success the placeholder is inserted at index 0, so the user can clear the choice. An
     * empty result shows a toast and leaves colorList null, so the next tap requests the colours
     * again.
     */
    private void loadColorsThenShow() {
        getLoadingManager().show();
        getApiService().queryColors(vehicleBean.series, new DecoratorResponseListener<List<ColorBean>>(this) {
            @Override
            protected void onSucceed(List<ColorBean> entity, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(entity, cache, noCache, tag);
                if (entity != null && entity.size() > 0) {
                    colorList = entity;
                    ColorBean bean = new ColorBean();
                    bean.setName("（空）");
                    colorList.add(0, bean);
                    showColorDialog();
                } else {
                    ToastUtils.showToast(OrderVehicleActivity.this, OrderVehicleActivity.this.getString(R.string.pop_empty_data));
                }
            }
        });
    }

    /**
     * 车辆销售价旁的指导价弹窗
     */
    private void showGuidePricePopup() {
        // Drops a 300 dp popup 30 dp to the side of the price label. Each guide-price row shows
        // only when its value is present, and the manufacturer price must also be above 0. When
        // guidePriceBean is null, the rows keep their layout defaults.
        PopupHelper.getBuilder().setLayoutRes(R.layout.pop_sale_price).setWidth(DensityUtils.dpToPx(this, 300.0F))
                .setOnInitListener(new PopupHelper.PopupInitListener() {
                    @Override
                    public void onPopupReady(PopupWindow popupWindow, View view, int basePosition) {
                        TextView venderGuidePriceTv = view.findViewById(R.id.vender_guide_price_tv);
                        TextView venderGuidePriceValueTv = view.findViewById(R.id.vender_guide_price_value_tv);
                        TextView companyGuidePriceTv = view.findViewById(R.id.company_guide_price_tv);
                        TextView companyGuidePriceValueTv = view.findViewById(R.id.company_guide_price_value_tv);
                        TextView limitPriceTv = view.findViewById(R.id.manager_limit_price_tv);
                        TextView limitPriceValueTv = view.findViewById(R.id.manager_limit_price_value_tv);
                        if (guidePriceBean != null) {
                            if (guidePriceBean.markerGuidePrice != null && guidePriceBean.markerGuidePrice > 0) {
                                venderGuidePriceValueTv
                                        .setText(getString(R.string.symbol_amount, StringUtils.formatPrice(guidePriceBean.markerGuidePrice)));
                                venderGuidePriceTv.setVisibility(View.VISIBLE);
                                venderGuidePriceValueTv.setVisibility(View.VISIBLE);
                            } else {
                                venderGuidePriceTv.setVisibility(View.GONE);
                                venderGuidePriceValueTv.setVisibility(View.GONE);
                            }
                            if (guidePriceBean.compGuidePrice != null) {
                                companyGuidePriceValueTv
                                        .setText(getString(R.string.symbol_amount, StringUtils.formatPrice(guidePriceBean.compGuidePrice)));
                                companyGuidePriceTv.setVisibility(View.VISIBLE);
                                companyGuidePriceValueTv.setVisibility(View.VISIBLE);
                            } else {
                                companyGuidePriceTv.setVisibility(View.GONE);
                                companyGuidePriceValueTv.setVisibility(View.GONE);
                            }
                            if (guidePriceBean.mgrSaleQuote != null) {
                                limitPriceValueTv.setText(
                                        getString(R.string.symbol_amount, StringUtils.formatPrice(guidePriceBean.mgrSaleQuote)));
                                limitPriceValueTv.setVisibility(View.VISIBLE);
                                limitPriceTv.setVisibility(View.VISIBLE);
                            } else {
                                limitPriceValueTv.setVisibility(View.GONE);
                                limitPriceTv.setVisibility(View.GONE);
                            }
                        }
                    }
                })
                .build(this)
                .showDropDownWithOffset(carPriceNameTv, DensityUtils.dpToPx(this, 30.0F), -DensityUtils.dpToPx(this, 0.0F));
    }

    /**
     * Uses the cached interiors when present; otherwise it loads them and calls back here.
     * Choosing the placeholder, which has an empty id, clears the interior name.
     */
    private void showInteriorDialog() {
        if (interiorList != null && interiorList.size() > 0) {
            String[] colorNames = new String[interiorList.size()];
            for (int i = 0; i < interiorList.size(); i++) {
                colorNames[i] = interiorList.get(i).getName();
            }

            CommonDialogBuilder builder = new CommonDialogBuilder(OrderVehicleActivity.this);
            builder.setItems(colorNames);
            builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    vehicleBean.inner = interiorList.get(which).getId();
                    if (TextUtils.isEmpty(vehicleBean.inner)) {
                        interiorValueTv.setText(null);
                    } else {
                        interiorValueTv.setText(interiorList.get(which).getName());
                    }
                }
            });
            builder.createDialog(CommonDialogBuilder.STYLE_TITLED_LIST).show();
        } else {
            loadInteriorsThenShow();
        }
    }

    /**
     * Puts the placeholder at index 0 of the loaded list. An empty result shows a toast and leaves
     * interiorList null, so the next tap loads it again.
     */
    private void loadInteriorsThenShow() {
        getLoadingManager().show();
        getApiService().queryInteriors(vehicleBean.series, new DecoratorResponseListener<List<InnerBean>>(this) {
            @Override
            protected void onSucceed(List<InnerBean> entity, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(entity, cache, noCache, tag);
                if (entity != null && entity.size() > 0) {
                    interiorList = entity;
                    InnerBean bean = new InnerBean();
                    bean.setName("（空）");
                    interiorList.add(0, bean);
                    showInteriorDialog();
                } else {
                    ToastUtils.showToast(OrderVehicleActivity.this, OrderVehicleActivity.this.getString(R.string.pop_empty_data));
                }
            }
        });
    }

    /**
     * Copies the three guide prices onto the bean. The price label gets a blue, clickable info
     * icon when at least one price is present, and a grey, non-clickable one otherwise.
     */
    private void loadGuidePrice() {
        getApiService().queryGuidePriceByModel(vehicleBean.model, vehicleBean.brand,
                                  new DecoratorResponseListener<GuidePriceBean>(this) {
                    @Override
                    protected void onSucceed(GuidePriceBean entity, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(entity, cache, noCache, tag);
                        guidePriceBean = entity;
                        if (guidePriceBean != null) {
                            vehicleBean.compGuidePrice = guidePriceBean.compGuidePrice;
                            vehicleBean.markerGuidePrice = guidePriceBean.markerGuidePrice;
                            vehicleBean.mgrSaleQuote = guidePriceBean.mgrSaleQuote;
                            if (guidePriceBean.compGuidePrice == null && guidePriceBean.markerGuidePrice == null &&
                                guidePriceBean.mgrSaleQuote == null) {
                                carPriceNameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.info_gray, 0);
                                carPriceNameTv.setClickable(false);
                            } else {
                                carPriceNameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.info_blue, 0);
                                carPriceNameTv.setClickable(true);
                            }
                            // Re-run here because the limit price has just become known.
                            updateLimitPriceWarning();
                        } else {
                            vehicleBean.compGuidePrice = null;
                            vehicleBean.markerGuidePrice = null;
                            vehicleBean.mgrSaleQuote = null;
                            carPriceNameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.info_gray, 0);
                            carPriceNameTv.setClickable(false);
                        }
                        // Runs even when no prices came back, since the company guide price is
                        // part of the vehicle discount.
                        updateDiscountAndReceive();
                    }

                    @Override
                    protected void showError(int code, String msg) {
                        super.showError(code, msg);
                        carPriceNameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.info_gray, 0);
                        carPriceNameTv.setClickable(false);
                    }
                });
    }

    /**
     * Back first closes an open breakdown panel. An order without an id asks for confirmation: the
     * confirm button, labelled to stay, just dismisses, and the cancel button, labelled to exit,
     * removes the order and finishes the tagged screens. A stored order exits without asking.
     */
    @Override
    public void onBackPressed() {
        if (popFl.getVisibility() == View.VISIBLE) {
            popFl.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(orderBean.id)) {
            CommonDialogBuilder commonDialogBuilder = new CommonDialogBuilder(OrderVehicleActivity.this);
            commonDialogBuilder.inflateCustomView(R.layout.dialog_car_order_content);
            commonDialogBuilder.setConfirmButton("不退出", null);
            commonDialogBuilder.setCancelButton("是的，退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    OrderVehicleActivity.this.getOccasionStack().remove("orderBean");
                    OrderVehicleActivity.this.getOccasionStack().finishByTag("tag_eas_carsale_order");
                }
            });
            commonDialogBuilder.create().show();
        } else {
            getOccasionStack().remove("orderBean");
            getOccasionStack().finishByTag("tag_eas_carsale_order");
            // When the stack marks the flow as entered with "2", the order list is opened and the
            // marker is reset to "0".
            if ("2".equals(getOccasionStack().get("tag_eas_order_from"))) {
                Intent intent = new Intent(this, OrderListActivity.class);
                getOccasionStack().put("tag_eas_order_from", "0");
                startActivity(intent);
            }
        }
    }

    /**
     * Highlighted nodes are ignored. Going to index 0 while the last completed step is at most 1
     * saves without validation; any other target needs validateInput to pass first.
     */
    @Override
    public void onNodeClick(FlowNodeLayout.Node<Class> node, int index) {
        if (!node.highlighted) {
            if (index < 1 && OrderFlowManager.getInstance().getLastCompletedIndex() <= 1) {
                saveVehicleInputs();
                startActivity(new Intent(this, node.data));
            } else if (validateInput()) {
                saveVehicleInputs();
                startActivity(new Intent(this, node.data));
            }
        }
    }
}
