/*
 * Drives the first of three steps in creating a vehicle sales order. It fills a shared OrderBean
 * from a chosen customer or a wish list, from choice dialogs backed by lazily fetched server
 * lists, and from free-text fields, then validates it before moving to a later step. The order
 * lives in the occasion stack under "orderBean", so every step screen reads and edits the same
 * object, and OrderFlowManager tracks which steps are done. showOrder pushes order fields into the
 * views, and fillOrderFromForm copies the edit texts back into the order. The screen version read
 * from AppPrefs.getAppKey decides whether order types come from the server ("2.2.1" and up) and
 * whether member cards appear ("2.4.0" and up).
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.IdCardUtils;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.entity.Company;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.presale.carsale.flow.OrderFlowManager;
import com.dornemex.ats.serviceassistant.presale.carsale.view.FlowNodeLayout;
import com.dornemex.ats.serviceassistant.presale.carsale.view.SelectVipCardDialog;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomerGroup;
import com.dornemex.ats.serviceassistant.presale.entity.customer.VipCard;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BillOrgUnit;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BuyPurpose;
import com.dornemex.ats.serviceassistant.presale.entity.sale.CustomerBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderParamBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderType;
import com.dornemex.ats.serviceassistant.presale.entity.sale.SubStore;
import com.dornemex.ats.serviceassistant.presale.entity.sale.VehicleBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.WishList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 整车开单
 */
public class OrderBaseInfoActivity extends AssistantActivity implements RadioGroup.OnCheckedChangeListener,
        FlowNodeLayout.OnNodeClickListener<Class> {


    /**
     * Request code for the customer picker; onActivityResult matches it to apply the returned
     * customer or wish list.
     */
    private static final int REQUEST_SELECT_CUSTOMER = 11;

    @BindView(R.id.content_layout)
    protected RelativeLayout contentLayout;

    @BindView(R.id.flow_node_layout)
    protected FlowNodeLayout<Class> flowNodeLayout;

    @BindView(R.id.name_value_tv)
    protected TextView customerNameTv; // 客户姓名

    @BindView(R.id.phone_value_tv)
    protected TextView customerPhoneTv; // 客户电话

    @BindView(R.id.customer_class_value_tv)
    protected TextView customerClassTv; // 客户分类

    @BindView(R.id.card_number_value_tv)
    protected TextView cardNumberValueTv; // 会员卡号

    @BindView(R.id.customer_type_rg)
    protected RadioGroup customerTypeRg; // 客户类型

    /**
     * Label of the certificate-type row; it is kept apart from the value view so its visibility
     * can be toggled and it can be marked required.
     */
    @BindView(R.id.certificate_type_tv)
    protected TextView certificateType; // 证件类型

    @BindView(R.id.certificate_type_value_tv)
    protected TextView certificateTypeTv; // 证件类型

    @BindView(R.id.company_name_tv)
    protected TextView companyName; // 公司名称

    @BindView(R.id.company_name_value_et)
    protected ClearEditText companyNameEt; // 公司名称

    @BindView(R.id.type_number_tv)
    protected TextView typeNo; // 证件号码

    @BindView(R.id.type_number_value_et)
    protected ClearEditText typeNoEt; // 证件号码

    @BindView(R.id.address_tv)
    protected TextView typeAddress; // 现住地址

    @BindView(R.id.address_value_et)
    protected ClearEditText typeAddressEt; // 现住地址

    @BindView(R.id.postcode_tv)
    protected TextView typePostcode; // 邮政编码

    @BindView(R.id.postcode_value_et)
    protected ClearEditText typePostcodeEt; // 邮政编码

    @BindView(R.id.order_date_value_tv)
    protected TextView orderDateTv; // 订单日期

    @BindView(R.id.order_type_value_tv)
    protected TextView orderTypeTv; // 订单类型

    @BindView(R.id.second_branches_value_tv)
    protected TextView secondBranchesTv; // 二级网点

    @BindView(R.id.intention_order_tv)
    protected TextView orderNoTv; // 意向订单编号

    @BindView(R.id.buy_purpose_value_tv)
    protected TextView buyPurposeTv; // 购买用途

    @BindView(R.id.buy_way_value_tv)
    protected TextView buyWayTv; // 购买方式

    @BindView(R.id.buy_operator_value_et)
    protected ClearEditText buyOperatorEt; // 经办人

    @BindView(R.id.operator_phone_value_et)
    protected ClearEditText operatorPhoneEt; // 经办人电话

    @BindView(R.id.invoice_company_value_tv)
    protected TextView invoiceCompanyTv; // 开票公司

    @BindView(R.id.sale_counselor_value_tv)
    protected TextView saleCounselorTv; // 销售顾问

    @BindView(R.id.buy_type_rg)
    protected RadioGroup buyTypeRg;

    @BindView(R.id.second_branches_tv)
    protected TextView secondBranches; // 二级网点

    @BindView(R.id.select_custom_iv)
    protected ImageView selectIv; // 选择客户标识图片

    @BindView(R.id.pay_way_rg)
    protected RadioGroup payWayRg; // 付款方式

    /**
     * Shown only when the invoice company differs from the user's own company; fillOrderFromForm
     * turns its visibility into order.isAgent.
     */
    @BindView(R.id.for_sale_cb)
    protected CheckBox forSaleCb; // 代销标识

    private User user;
    private Company company;

    /**
     * The order shared with the other step screens through the occasion stack; it is edited in
     * place, so changes here are seen by those screens.
     */
    private OrderBean order;
    /**
     * Order parameters from reloadData; null until that call succeeds, and while it is null the
     * identity fields stay optional in validateOrder.
     */
    private OrderParamBean orderParam;

    /**
     * Created on first use and reused, so later taps reopen the same picker.
     */
    private DateTimePickerDialog orderDateDialog;

    /**
     * Lookup lists cached after the first non-empty fetch; a null or empty result leaves the cache
     * unusable, so the next tap fetches again.
     */
    private List<CustomerGroup.Group> customerGroups;
    private List<BuyPurpose> buyPurposes;
    private List<SubStore> subStores;
    private List<BillOrgUnit> billOrgUnits;
    private List<OrderType> orderTypes;
    /**
     * Member cards of the current customer: null means not loaded yet, an empty list means loaded
     * with no cards, and any other value means cards are ready to choose from.
     */
    private List<VipCard> vipCards;

    /**
     * Compared with AppPrefs.getAppKey through StringUtils.compareVersion; a result of zero or
     * more selects the server-driven order-type path.
     */
    private static final String SALE_ORDER_TYPE_F7_VERSION = "2.2.1"; // 订单类型支持F7的版本
    private static final String VIP_CARD_VERSION = "2.4.0"; // 会员卡功能的版本

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_base_info);
        // Tagging this screen lets onBackPressed close every step of the flow at once with
        // finishActivities on the same tag.
        getOccasionStack().pushTagged("tag_eas_carsale_order", this);

        ButterKnife.bind(this);

        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle("整车开单（1/3）");

        company = AppPrefs.loadCompany(this);
        user = AppPrefs.loadUser(this);

        // A non-null value means the user came back to a draft that already exists in the stack; a
        // null value starts a new order and resets the flow to step 0.
        order = (OrderBean) getOccasionStack().get("orderBean");
        if (order == null) { // 新订单

            order = new OrderBean();
            getOccasionStack().put("orderBean", order);
            OrderFlowManager.getInstance().resetStepsUpTo(0);

            // When the launch intent marks the source as "2", the intent carries a WishList under
            // "resultData", which pre-fills the customer, purchase details and possibly a vehicle.
            if ("2".equals(getIntent().getStringExtra("tag_eas_order_from"))) {
                WishList wishList = (WishList) getIntent().getSerializableExtra("resultData");
                updateCustomerType(wishList.custType);
                applyWishList(wishList);
                selectVipCard(wishList.customer, null); // 选择会员卡
            }


            // The full timestamp is stored on the order, while showOrder shows only the yyyy-MM-dd
            // part.
            order.date = DateTimeUtils.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss");
            if (user != null) {
                order.person = user.personId;
                order.personName = user.personName;
                // The invoice company defaults to the user's company, so showOrder hides forSaleCb
                // at first because the ids match.
                order.billOrgUnit = user.easCompanyId; // 默认开票公司为当前用户所属的公司
            }

            if (company != null) {
                order.billOrgUnitName = company.orgunitName;
            }

        } else {
            // For an existing draft, show or hide the identity rows for its stored customer type
            // before showOrder fills them.
            updateCustomerType(order.custType);
        }

        flowNodeLayout.setNodeList(OrderFlowManager.getInstance().getSteps());
        flowNodeLayout.setOnNodeClickListener(this);

        // All three radio groups share onCheckedChanged, which tells them apart by group id.
        customerTypeRg.setOnCheckedChangeListener(this);
        buyTypeRg.setOnCheckedChangeListener(this);
        payWayRg.setOnCheckedChangeListener(this);

        ViewUtils.markRequiredField(findViewById(R.id.customer_class_tv));
        ViewUtils.markRequiredField(findViewById(R.id.customer_type_tv));
        ViewUtils.markRequiredField(findViewById(R.id.order_type_tv));
        ViewUtils.markRequiredField(findViewById(R.id.buy_type_tv));
        ViewUtils.markRequiredField(findViewById(R.id.pay_way_tv));

        ViewUtils.markRequiredField(secondBranches); // 二级网点是必录字段

        // 窗口内容区域的响应，触发窗口元素的失去焦点事件
        contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                // Returning false leaves the touch unconsumed, so child views still get their
                // normal event handling.
                return false;
            }
        });

        // Buy way "1" is filled in before showOrder so the buy-way text is never blank on a new
        // order.
        if (TextUtils.isEmpty(order.autoBuyway)) {
            order.autoBuyway = "1"; // 购买方式缺省值
        }

        showOrder(order);

        //根据APP服务器版本展示会员卡
        if (StringUtils.compareVersion(AppPrefs.getAppKey(), VIP_CARD_VERSION) >= 0) {
            cardNumberValueTv.setVisibility(View.VISIBLE);
            findViewById(R.id.card_number_tv).setVisibility(View.VISIBLE);
        } else {
            cardNumberValueTv.setVisibility(View.GONE);
            findViewById(R.id.card_number_tv).setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Marks step 0 as the current step each time the screen comes to the front, so the flow
        // bar highlights this page after returning from a later step.
        OrderFlowManager.getInstance().setCurrentStep(0);

        flowNodeLayout.refresh();

        // 已保存且来自意向订单的订单不能重新选择客户
        if (order.id != null && !TextUtils.isEmpty(order.buyAutoOppoId)) {
            selectIv.setVisibility(View.GONE);
            customerNameTv.setTextColor(ContextCompat.getColor(this, R.color.label_color));
        } else {
            selectIv.setVisibility(View.VISIBLE);
            customerNameTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the order from the stack and redraws it; if nothing is stored there, the screen
        // keeps the views it already has.
        order = (OrderBean) getOccasionStack().get("orderBean");
        if (order != null) {
            updateCustomerType(order.custType);
            showOrder(order);
        }
    }

    /**
     * Writes every order field into its view; the edit texts are read back only by
     * fillOrderFromForm, so edits typed after this call reach the order only when the user moves
     * on.
     */
    private void showOrder(OrderBean order) {

        cardNumberValueTv.setText(order.cardNumber); //会员卡号

        customerNameTv.setText(order.customerName); // 客户姓名
        customerPhoneTv.setText(order.phone); // 客户电话
        customerClassTv.setText(order.stdCustomerGroupName); // 客户分类

        // The customer-type listener is removed while the group is checked here; otherwise
        // onCheckedChanged would run, clear every identity field and call showOrder again.
        customerTypeRg.setOnCheckedChangeListener(null);
        if ("1".equals(order.custType)) { // 个人
            customerTypeRg.check(R.id.personal_rb);

            // 证件类型
            certificateTypeTv.setText(order.getCertificateName());
            typeNoEt.setText(order.papersNum); //证件号码
            typeAddressEt.setText(order.address); //现住地址
            typePostcodeEt.setText(order.zipCode); //邮政编码
        } else if ("2".equals(order.custType)) { // 公司
            customerTypeRg.check(R.id.company_rb);

            companyNameEt.setText(order.compBillName); // 公司名称
            typeNoEt.setText(order.orgNum); // 组织机构代码
            typeAddressEt.setText(order.compRegAddress); // 公司注册地址
            typePostcodeEt.setText(order.zipCode); // 邮政编码
        } else {
            customerTypeRg.clearCheck();
            certificateTypeTv.setText(null); // 证件类型
            companyNameEt.setText(null); // 公司名称
            typeNoEt.setText(null); //证件号码
            typeAddressEt.setText(null); //现住地址

            typePostcodeEt.setText(order.zipCode); //邮政编码

        }

        customerTypeRg.setOnCheckedChangeListener(this);

        // The wish-list order number is shown only when the order has one, for example after
        // applyWishList.
        if (TextUtils.isEmpty(order.buyAutoOppoNumber)) {
            orderNoTv.setVisibility(View.GONE);
        } else {
            orderNoTv.setVisibility(View.VISIBLE);
            orderNoTv.setText(getString(R.string.intent_order_number_s, order.buyAutoOppoNumber));
        }

        // 订单日期
        orderDateTv.setText(DateTimeUtils.convertDateTimeFormat(order.date, "yyyy-MM-dd"));

        // 订单类型
        if (StringUtils.compareVersion(AppPrefs.getAppKey(), SALE_ORDER_TYPE_F7_VERSION) >= 0) { // 2.2.1以上的版本
            orderTypeTv.setText(order.saleOrderTypeF7Name);
            updateSecondBranches(order.saleOrderTypeF7);
        } else {
            orderTypeTv.setText(order.getOrderTypeName());
            updateSecondBranches(order.saleOrderType);
        }

        secondBranchesTv.setText(order.subStoreName);

        saleCounselorTv.setText(order.personName);

        // 购车形态
        if ("1".equals(order.autoBuyFrom)) {
            buyTypeRg.check(R.id.buy_type_rb1);
        } else if ("2".equals(order.autoBuyFrom)) {
            buyTypeRg.check(R.id.buy_type_rb2);
        } else if ("3".equals(order.autoBuyFrom)) {
            buyTypeRg.check(R.id.buy_type_rb3);
        } else {
            // Any code other than "1" to "3" is reset to null, so validateOrder asks the user to
            // choose a buy type.
            buyTypeRg.clearCheck();
            order.autoBuyFrom = null;
        }

        buyPurposeTv.setText(order.autoBuyUseName);
        buyWayTv.setText(order.getBuyWayName());
        buyOperatorEt.setText(order.mgPerson);
        operatorPhoneEt.setText(order.mgPhone);

        // 付款方式
        if ("1".equals(order.salePanmentWay)) {
            payWayRg.check(R.id.pay_type_all_rb);
        } else if ("2".equals(order.salePanmentWay)) {
            payWayRg.check(R.id.pay_type_loans_rb);
        } else if ("3".equals(order.salePanmentWay)) {
            payWayRg.check(R.id.pay_type_financial_rb);
        } else {
            payWayRg.clearCheck();
            order.salePanmentWay = null;
        }

        invoiceCompanyTv.setText(order.billOrgUnitName);

        // Example: the user's easCompanyId is "A" and billOrgUnit is "A", so the checkbox is
        // hidden; if billOrgUnit is "B", or the user or company id is missing, it is shown.
        if (user != null && user.easCompanyId != null && user.easCompanyId.equals(order.billOrgUnit)) {
            forSaleCb.setVisibility(View.GONE);
        } else {
            forSaleCb.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean reloadData() {

        // Fetches order parameters asynchronously; the result only changes which fields are
        // required, so the form stays usable while the call runs.
        getApiService().getOrderParam(new DecoratorResponseListener<OrderParamBean>(this) {

            @Override
            protected void onSucceed(OrderParamBean result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);

                orderParam = result;

                markRequiredFields();
            }

            @Override
            protected void showError(int errorCode, String errorMsg) {
                super.showError(errorCode, errorMsg);

                // On failure a retry view is shown; pressing it hides the status view and calls
                // reloadData again, with no limit on retries.
                getStatusViewHelper().showRetry(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getStatusViewHelper().hide();
                        reloadData();
                    }
                });
            }
        });
        return super.reloadData();
    }

    /**
     * Does nothing until orderParam is loaded and VS007 is exactly "true"; it runs both when the
     * parameters arrive and on each call to updateCustomerType.
     */
    private void markRequiredFields() {
        if (orderParam != null && "true".equals(orderParam.VS007)) {
            ViewUtils.markRequiredField(certificateType);
            ViewUtils.markRequiredField(companyName);
            ViewUtils.markRequiredField(typeNo);
            ViewUtils.markRequiredField(typeAddress);
            ViewUtils.markRequiredField(typePostcode);
        }
    }

    @Override
    public void onNodeClick(FlowNodeLayout.Node<Class> node, int pos) {
        // A highlighted node is not navigated to; for any other node the order must pass
        // validation and take the form values before the node's activity class starts.
        if (!node.highlighted) {
            if (validateOrder()) { // 验证订单
                fillOrderFromForm();
                startActivity(new Intent(this, node.data));
            }
        }
    }

    @OnClick(R.id.select_custom_iv)
    protected void onSelectCustomer() {
        Intent customerIntent = new Intent(this, SelectCustomerActivity.class);
        // orderParam is passed as it stands, so it is null if reloadData has not succeeded yet.
        customerIntent.putExtra("paramBean", orderParam);
        startActivityForResult(customerIntent, REQUEST_SELECT_CUSTOMER);
    }

    @OnClick(R.id.card_number_value_tv)
    protected void onSelectVipCard() {
        // The current card id is passed so the dialog can preselect the card already on the order.
        selectVipCard(order.customer, order.cardId);
    }

    @OnClick(R.id.customer_class_value_tv)
    protected void onSelectCustomerClassify() {

        // A cached non-empty list is shown at once; otherwise the groups are fetched with a
        // loading indicator and shown when they arrive.
        if (customerGroups != null && !customerGroups.isEmpty()) {
            showCustomerGroups(customerGroups);
        } else {
            getLoadingManager().show();
            getApiService().listCustomerGroups(new DecoratorResponseListener<List<CustomerGroup.Group>>(this) {

                @Override
                protected void onSucceed(List<CustomerGroup.Group> result, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(result, cache, noCache, tag);

                    customerGroups = result;
                    showCustomerGroups(customerGroups);
                }
            });
        }
    }

    /**
     * Shows the groups by name; an empty or null list only shows a toast and leaves the order
     * unchanged.
     */
    private void showCustomerGroups(final List<CustomerGroup.Group> groups) {
        if (groups == null || groups.isEmpty()) {
            ToastUtils.showToast(this, R.string.pop_empty_data, 0);
            return;
        }

        int size = groups.size();
        String[] groupNames = new String[size];
        // The names array keeps the list order, so the dialog's `which` index points straight back
        // into groups.
        for (int i = 0; i < size; i++) {
            groupNames[i] = groups.get(i).name;
        }

        DialogShareHelper.showChoiceDialog(this, 2, groupNames, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                order.stdCustomerGroupId = groups.get(which).id;
                order.stdCustomerGroupName = groups.get(which).name;
                customerClassTv.setText(groups.get(which).name);
            }
        });
    }

    @OnClick(R.id.certificate_type_value_tv)
    protected void onSelectCertificateType() {

        // The dialog index is stored as a one-based code: the first entry becomes "1", the code
        // validateOrder checks with IdCardUtils.
        DialogShareHelper.showChoiceDialog(this, 2, getResources().getStringArray(R.array.certificate_type),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        order.papersType = String.valueOf(which + 1);
                        certificateTypeTv.setText(order.getCertificateName());
                    }
                });
    }

    @OnClick(R.id.order_date_value_tv)
    protected void onSelectOrderDate() {

        // The listener is set only once, when the dialog is first built.
        if (orderDateDialog == null) {
            orderDateDialog = new DateTimePickerDialog(this);
            orderDateDialog.hideTime();
            orderDateDialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {

                @Override
                public void onDateSelected(Calendar calendar) {
                    // The stored value keeps the full timestamp pattern, while the view shows the
                    // date alone, as in onCreate.
                    order.date = DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
                    orderDateTv.setText(DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));
                }
            });
        }
        orderDateDialog.show();

    }

    @OnClick(R.id.order_type_value_tv)
    protected void onSelectOrderType() {

        // In the server-driven path, an empty cache starts a fetch that reopens this method, and a
        // filled cache shows the names and stores both the id and name of the pick.
        if (StringUtils.compareVersion(AppPrefs.getAppKey(), SALE_ORDER_TYPE_F7_VERSION) >= 0) {// 2.2.1以上的版本

            if (StringUtils.isEmpty(orderTypes)) {
                // fetchOrderTypes(false) calls onSelectOrderType again once the list arrives
                // non-empty, and the second pass takes the dialog branch.
                fetchOrderTypes(false);
            } else {
                String[] orderTypeValues = new String[orderTypes.size()];
                for (int i = 0; i < orderTypes.size(); i++) {
                    orderTypeValues[i] = orderTypes.get(i).saleOrderTypeF7Name;
                }
                DialogShareHelper.showChoiceDialog(this, 2, orderTypeValues,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                order.saleOrderTypeF7 = orderTypes.get(which).saleOrderTypeF7;
                                order.saleOrderTypeF7Name = orderTypes.get(which).saleOrderTypeF7Name;
                                orderTypeTv.setText(order.saleOrderTypeF7Name);

                                updateSecondBranches(order.saleOrderTypeF7);
                            }
                        });
            }

        } else {
            DialogShareHelper.showChoiceDialog(this, 2, getResources().getStringArray(R.array.order_type),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // In the older path the order type is the one-based index into the
                            // local string array, so the third entry gives "3", the type that
                            // shows the sub-store row.
                            order.saleOrderType = String.valueOf(which + 1);
                            orderTypeTv.setText(order.getOrderTypeName());

                            updateSecondBranches(order.saleOrderType);
                        }
                    });
        }
    }

    /**
     * The argument holds the server type id or the older one-based code, depending on the same
     * version check made here.
     */
    private void updateSecondBranches(String saleOrderTypeF7) {
        if (StringUtils.compareVersion(AppPrefs.getAppKey(), SALE_ORDER_TYPE_F7_VERSION) >= 0) {// 2.2.1以上的版本
            // Only this exact server type id shows the sub-store row; validateOrder then requires
            // a sub-store for it.
            if ("9s7HR/I4TFi90b6vXnkowMrBt2w=".equals(saleOrderTypeF7)) {
                secondBranches.setVisibility(View.VISIBLE);
                secondBranchesTv.setVisibility(View.VISIBLE);
            } else {
                secondBranches.setVisibility(View.GONE);
                secondBranchesTv.setVisibility(View.GONE);
                // Hiding the row also clears any sub-store already chosen, so a branch picked
                // under an earlier order type is not submitted.
                order.subStoreId = null;
                order.subStoreName = null;
            }

        } else {
            // Older path: only code "3" needs a sub-store.
            if ("3".equals(saleOrderTypeF7)) {
                secondBranches.setVisibility(View.VISIBLE);
                secondBranchesTv.setVisibility(View.VISIBLE);
            } else {
                secondBranches.setVisibility(View.GONE);
                secondBranchesTv.setVisibility(View.GONE);
                order.subStoreId = null;
                order.subStoreName = null;
            }
        }
    }

    /**
     * Caches the server order types; when showDialog is false and the list is non-empty, it
     * reopens onSelectOrderType so the choice dialog appears. With true, or with an empty result,
     * it only updates the cache.
     */
    private void fetchOrderTypes(final boolean showDialog) {
        getApiService().querySaleOrderTypes(new DecoratorResponseListener<List<OrderType>>(this) {

            @Override
            protected void onSucceed(List<OrderType> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                orderTypes = result;
                if (!StringUtils.isEmpty(orderTypes) && !showDialog) {
                    onSelectOrderType();
                }
            }
        });
    }

    @OnClick(R.id.second_branches_value_tv)
    protected void onSelectSecondBranches() {
        // Same cache-or-fetch pattern as the customer groups, using the sub-store list.
        if (subStores != null && !subStores.isEmpty()) {
            showSubStores(subStores);
        } else {
            getLoadingManager().show();
            getApiService().querySubStores(new DecoratorResponseListener<List<SubStore>>(this) {

                @Override
                protected void onSucceed(List<SubStore> result, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(result, cache, noCache, tag);

                    subStores = result;
                    showSubStores(subStores);
                }
            });
        }
    }

    private void showSubStores(final List<SubStore> stores) {
        if (stores == null || stores.isEmpty()) {
            ToastUtils.showToast(this, R.string.pop_empty_data, 0);
            return;
        }

        String[] items = new String[stores.size()];
        // Item positions follow list positions, so the clicked index selects the matching
        // SubStore.
        for (int i = 0, size = items.length; i < size; i++) {
            items[i] = stores.get(i).subStoreName;
        }

        DialogShareHelper.showChoiceDialog(this, 2, items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                order.subStoreId = stores.get(which).subStoreId;
                order.subStoreName = stores.get(which).subStoreName;
                secondBranchesTv.setText(stores.get(which).subStoreName);
            }
        });
    }

    @OnClick(R.id.buy_purpose_value_tv)
    protected void onSelectBuyPurpose() {
        // The cache already holds the "（空）" placeholder at index 0, because it is added only when
        // the list is fetched.
        if (buyPurposes != null && !buyPurposes.isEmpty()) {
            showBuyPurposes(buyPurposes);
        } else {
            getLoadingManager().show();
            getApiService().queryAutoBuyUse(new DecoratorResponseListener<List<BuyPurpose>>(this) {

                @Override
                protected void onSucceed(List<BuyPurpose> result, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(result, cache, noCache, tag);

                    buyPurposes = result; // 用于购买用途的缓持

                    // The placeholder goes at index 0 of the fetched list, so the user can clear
                    // the purpose; this needs a list that allows add.
                    if (buyPurposes != null) {
                        BuyPurpose buyPurpose = new BuyPurpose();
                        buyPurpose.autoBuyUseName = "（空）";
                        buyPurposes.add(0, buyPurpose);
                    }

                    showBuyPurposes(buyPurposes);
                }
            });
        }
    }

    private void showBuyPurposes(final List<BuyPurpose> purposes) {
        if (purposes == null || purposes.isEmpty()) {
            ToastUtils.showToast(OrderBaseInfoActivity.this, R.string.pop_empty_data, 0);
            return;
        }

        String[] items = new String[purposes.size()];
        for (int i = 0, size = items.length; i < size; i++) {
            items[i] = purposes.get(i).autoBuyUseName;
        }

        DialogShareHelper.showChoiceDialog(this, 2, items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is the placeholder: its id, whatever a new BuyPurpose holds, goes to
                // autoBuyUse and the shown name becomes null; any other index copies the real id
                // and name.
                BuyPurpose purpose = purposes.get(which);
                order.autoBuyUse = purposes.get(which).autoBuyUseId;
                order.autoBuyUseName = (which == 0 ? null : purpose.autoBuyUseName);
                buyPurposeTv.setText(order.autoBuyUseName);
            }
        });
    }

    @OnClick(R.id.buy_way_value_tv)
    protected void onSelectBuyWay() {
        DialogShareHelper.showChoiceDialog(this, 2, getResources().getStringArray(R.array.buy_way),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // One-based buy-way code from the dialog index, read back through
                        // getBuyWayName.
                        order.autoBuyway = String.valueOf(which + 1);
                        buyWayTv.setText(order.getBuyWayName());
                    }
                });
    }

    @OnClick(R.id.invoice_company_value_tv)
    protected void onSelectInvoiceCompany() {

        // Same cache-or-fetch pattern, using the invoicing companies.
        if (billOrgUnits != null && !billOrgUnits.isEmpty()) {
            showBillOrgUnits(billOrgUnits);
        } else {
            getLoadingManager().show();
            getApiService().queryBillOrgs(new DecoratorResponseListener<List<BillOrgUnit>>(this) {

                @Override
                protected void onSucceed(List<BillOrgUnit> result, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(result, cache, noCache, tag);

                    billOrgUnits = result;
                    showBillOrgUnits(billOrgUnits);
                }
            });
        }
    }

    private void showBillOrgUnits(final List<BillOrgUnit> units) {
        if (units == null || units.isEmpty()) {
            ToastUtils.showToast(this, R.string.pop_empty_data, 0);
            return;
        }

        String[] items = new String[units.size()];
        for (int i = 0, size = items.length; i < size; i++) {
            items[i] = units.get(i).billOrgUnitName;
        }

        DialogShareHelper.showChoiceDialog(this, 2, items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                order.billOrgUnit = units.get(which).billOrgUnitId;
                order.billOrgUnitName = units.get(which).billOrgUnitName;
                invoiceCompanyTv.setText(order.billOrgUnitName);

                // Uses the same rule as showOrder: the for-sale box appears when the chosen
                // invoice company is not the user's own, or when the user or company id is
                // missing.
                if (user == null || user.easCompanyId == null || !user.easCompanyId.equals(order.billOrgUnit)) {
                    forSaleCb.setVisibility(View.VISIBLE);
                } else {
                    forSaleCb.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.next_tv)
    protected void onClickNext() {
        // Validation runs before the form is copied into the order, so a failed check leaves the
        // shared order untouched by this screen's text fields.
        if (validateOrder()) {
            fillOrderFromForm();
            startActivity(new Intent(this, OrderVehicleActivity.class));
        }
    }

    /**
     * Copies the edit texts into the order, turning empty text into null; custType "1" fills the
     * personal fields, and every other value fills the company fields.
     */
    private void fillOrderFromForm() {
        if (order == null) { // 正常情况下order不会无效，此处是为了避免发生空指针
            return;
        }

        if ("1".equals(order.custType)) {
            order.papersNum = ViewUtils.getTextOrNull(typeNoEt); // 证件号码
            order.address = ViewUtils.getTextOrNull(typeAddressEt); // 现住地址
        } else {
            order.compBillName = ViewUtils.getTextOrNull(companyNameEt);
            order.orgNum = ViewUtils.getTextOrNull(typeNoEt);
            order.compRegAddress = ViewUtils.getTextOrNull(typeAddressEt);
        }
        order.zipCode = ViewUtils.getTextOrNull(typePostcodeEt);
        order.mgPerson = ViewUtils.getTextOrNull(buyOperatorEt);
        order.mgPhone = ViewUtils.getTextOrNull(operatorPhoneEt);
        // isAgent follows only the checkbox's visibility, not whether it is checked.
        order.isAgent = (forSaleCb.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // One handler serves all three radio groups; a customer-type change clears data, and the
        // other two groups only set codes.
        switch (group.getId()) {
            case R.id.customer_type_rg:
                // Switching customer type clears both the personal and company identity fields, so
                // personal ID data is never sent as company data; showOrder then redraws the blank
                // rows.
                order.compBillName = null;
                order.orgNum = null;
                order.compRegAddress = null;
                order.papersType = null;
                order.papersNum = null;
                order.address = null;
                order.zipCode = null;
                // Any checked id other than personal_rb counts as company.
                order.custType = (checkedId == R.id.personal_rb ? "1" : "2");

                updateCustomerType(order.custType);
                showOrder(order);
                break;
            case R.id.buy_type_rg:
                if (order != null) {
                    if (checkedId == R.id.buy_type_rb1) {
                        order.autoBuyFrom = "1";
                    } else if (checkedId == R.id.buy_type_rb2) {
                        order.autoBuyFrom = "2";
                    } else {
                        order.autoBuyFrom = "3";
                    }
                }
                break;
            case R.id.pay_way_rg:
                if (order != null) {
                    if (checkedId == R.id.pay_type_all_rb) {
                        // updatePayment runs before salePanmentWay is set, so it compares the new
                        // choice with the previous one.
                        updatePayment("1", 0);
                        order.salePanmentWay = "1";
                    } else if (checkedId == R.id.pay_type_loans_rb) {
                        updatePayment("2", 1);
                        order.salePanmentWay = "2";
                    } else {
                        updatePayment("3", 0);
                        order.salePanmentWay = "3";
                    }
                }
                break;
        }
    }

    /**
     * Acts only once step 1 or later is marked complete; for a real change of payment type it
     * resets step 1's status to the given index and clears the first vehicle's first payment.
     * Example: with "1" stored and loans picked, "2" differs, so step 1 gets status 1 and
     * firstPaymentAmount becomes null.
     */
    private void updatePayment(@NonNull String payType, int newLastCompletedIndex) {
        if (OrderFlowManager.getInstance().getLastCompletedIndex() < 1) {
            return;
        }

        // Re-checking the payment type already stored does nothing, which keeps showOrder's redraw
        // from resetting progress.
        if (!payType.equals(order.salePanmentWay)) {
            OrderFlowManager.getInstance().setStepStatus(1, newLastCompletedIndex);
            flowNodeLayout.refresh();

            if (order.entrys != null && !order.entrys.isEmpty()) {
                VehicleBean vehicle = order.entrys.get(0);

                vehicle.firstPaymentAmount = null;
            }
        }
    }


    /**
     * 校验表单数据是否全面
     */
    private boolean validateOrder() {
        // Checks run in screen order and stop at the first failure, so the user sees one toast at
        // a time.
        if (TextUtils.isEmpty(order.customer)) {
            ToastUtils.showToast(this, "客户不能为空", 0);
            return false;
        }

        if (TextUtils.isEmpty(order.stdCustomerGroupId)) {
            ToastUtils.showToast(this, "客户分类不能为空", 0);
            return false;
        }

        if (TextUtils.isEmpty(order.custType)) {
            ToastUtils.showToast(this, "请选择客户类型", 0);
            return false;
        }

        // When VS007 is "true", every identity field is required; since fillOrderFromForm has not
        // run yet, the checks read the edit texts directly.
        if (orderParam != null && "true".equals(orderParam.VS007)) { // 证件信息必录
            if ("1".equals(order.custType)) {
                if (TextUtils.isEmpty(order.papersType)) {
                    ToastUtils.showToast(this, "证件类型不能为空", 0);
                    return false;
                } else {
                    if (typeNoEt.length() == 0) {
                        ToastUtils.showToast(this, "证件号码不能为空", 0);
                        return false;
                    } else {
                        // Only certificate type "1", the first entry of the certificate list, is
                        // checked with IdCardUtils; other types just need a non-empty number.
                        if ("1".equals(order.papersType) &&
                                !IdCardUtils.isValid(typeNoEt.getText().toString())) {
                            ToastUtils.showWarning(this, R.string.ID_card_error);
                            return false;
                        }
                    }
                }

                if (typeAddressEt.length() == 0) {
                    ToastUtils.showToast(this, "现住地址不能为空", 0);
                    return false;
                }
            } else {
                if (companyNameEt.length() == 0) {
                    ToastUtils.showToast(this, "公司名称不能为空", 0);
                    return false;
                }

                if (typeNoEt.length() == 0) {
                    ToastUtils.showToast(this, "组织机构代码不能为空", 0);
                    return false;
                }

                if (typeAddressEt.length() == 0) {
                    ToastUtils.showToast(this, "公司注册地址不能为空", 0);
                    return false;
                }
            }

            if (typePostcodeEt.length() == 0) {
                ToastUtils.showToast(this, "邮编不能为空", 0);
                return false;
            }
        } else { // 证件信息非必录
            // When identity data is optional, a person who picked a certificate type must still
            // give a number, and type "1" must pass the ID check; company customers skip these
            // checks.
            if ("1".equals(order.custType) && !TextUtils.isEmpty(order.papersType)) {
                if (typeNoEt.length() == 0) {
                    ToastUtils.showWarning(this, "证件号码不能为空");
                    return false;
                } else {

                    if ("1".equals(order.custType) &&
                            "1".equals(order.papersType) &&
                            (typeNoEt.length() != 0) &&
                            !IdCardUtils.isValid(typeNoEt.getText().toString())) {
                        ToastUtils.showWarning(this, R.string.ID_card_error);
                        return false;
                    }
                }
            }
        }

        // Uses the same version split as onSelectOrderType, with the sub-store required only for
        // the type that updateSecondBranches shows the row for.
        if (StringUtils.compareVersion(AppPrefs.getAppKey(), SALE_ORDER_TYPE_F7_VERSION) >= 0) {// 2.2.1以上的版本
            if (TextUtils.isEmpty(order.saleOrderTypeF7)) {
                ToastUtils.showToast(this, "订单类型不能为空", 0);
                return false;
            } else if ("9s7HR/I4TFi90b6vXnkowMrBt2w=".equals(order.saleOrderTypeF7) && TextUtils.isEmpty(order.subStoreId)) {
                // 该订单类型下二级网点不能为空
                ToastUtils.showToast(this, "二级网点不能为空", 0);
                return false;
            }
        } else {
            if (TextUtils.isEmpty(order.saleOrderType)) {
                ToastUtils.showToast(this, "订单类型不能为空", 0);
                return false;
            } else if ("3".equals(order.saleOrderType) && TextUtils.isEmpty(order.subStoreId)) {
                // 该订单类型下二级网点不能为空
                ToastUtils.showToast(this, "二级网点不能为空", 0);
                return false;
            }
        }

        if (TextUtils.isEmpty(order.autoBuyFrom)) {
            ToastUtils.showToast(this, "请选择购车形态", 0);
            return false;
        }

        // The operator phone is optional, but any non-empty value must pass PhoneUtils.isValid.
        if (operatorPhoneEt.length() > 0 && !PhoneUtils.isValid(operatorPhoneEt.getText().toString())) {
            ToastUtils.showToast(this, "经办人电话格式不正确", 0);
            return false;
        }

        if (TextUtils.isEmpty(order.salePanmentWay)) {
            ToastUtils.showToast(this, "请选择付款方式", 0);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the current customer stays.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_CUSTOMER:
                    if (data != null) {
                        Serializable extra = data.getSerializableExtra("resultData");
                        if (extra == null) {
                            return;
                        }

                        // The card cache is dropped so selectVipCard loads cards for the new
                        // customer instead of showing the previous customer's cards.
                        vipCards = null; // 选择客户前先清空先前的会员卡缓持

                        // The picker can return a plain customer or a wish list; both set the
                        // visible rows first, then fill the order, then start card selection.
                        if (extra instanceof CustomerBean) {
                            CustomerBean customer = (CustomerBean) extra;
                            updateCustomerType(customer.customerType);
                            applyCustomerBean(customer);
                            selectVipCard(customer.customerId, null); // 选择会员卡
                        } else if (extra instanceof WishList) {
                            WishList wishList = (WishList) extra;
                            updateCustomerType(wishList.custType);
                            applyWishList(wishList);
                            selectVipCard(wishList.customer, null); // 选择会员卡
                        }
                    }
                    break;
                default:
                    // do nothing
                    break;
            }
        }
    }

    /**
     * 选择会员卡
     */
    private void selectVipCard(String customerId, final String defaultCardId) {

        // Below "2.4.0" this does nothing. With no cards loaded it loads them, and loadVipCards
        // calls back here when there is more than one card; an empty loaded list shows nothing.
        if (StringUtils.compareVersion(AppPrefs.getAppKey(), VIP_CARD_VERSION) >= 0) {
            if (vipCards == null) {
                loadVipCards(customerId);
            } else if (!vipCards.isEmpty()) {

                SelectVipCardDialog dialog = new SelectVipCardDialog(this) {
                    @Override
                    protected void onCardSelected(VipCard card) {
                        // A null card from the dialog clears the card on both the order and the
                        // view.
                        if (card == null) {
                            cardNumberValueTv.setText(null);
                            order.cardId = null;
                            order.cardNumber = null;
                        } else {
                            cardNumberValueTv.setText(card.cardNumber);
                            order.cardId = card.cardId;
                            order.cardNumber = card.cardNumber;
                        }
                    }
                };

                // defaultCardId lets the dialog mark the current card; a null id comes from a
                // fresh customer choice.
                dialog.updateCards(vipCards, defaultCardId);
                dialog.show();
            }
        }
    }

    /**
     * Loads the customer's cards and then sets the row's state: an empty result leaves an empty
     * non-null cache and disables the row, one card is applied at once, and more cards open the
     * chooser.
     */
    private void loadVipCards(final String customerId) {

        getLoadingManager().show();
        getApiService().queryMemberCards(customerId, new DecoratorResponseListener<List<VipCard>>(this) {
            @Override
            protected void onSucceed(List<VipCard> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);


                if (result == null || result.isEmpty()) {
                    // An empty list rather than null records that the load ran, so later taps on
                    // the card row do not fetch again.
                    vipCards = new ArrayList<>();
                    cardNumberValueTv.setText("没有会员卡");
                    order.cardId = null;
                    order.cardNumber = null;

                    // The row stops responding to taps and loses its arrow, since there is nothing
                    // to choose.
                    cardNumberValueTv.setClickable(false);
                    cardNumberValueTv.setTextColor(ContextCompat.getColor(
                            OrderBaseInfoActivity.this, R.color.label_color));
                    cardNumberValueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, 0, 0, 0);
                } else {
                    vipCards = result;
                    cardNumberValueTv.setClickable(true);
                    cardNumberValueTv.setTextColor(ContextCompat.getColor(
                            OrderBaseInfoActivity.this, R.color.important_color));
                    cardNumberValueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, 0, R.drawable.right, 0);

                    // With the cache now filled, selectVipCard skips loading and opens the dialog
                    // with no card preselected.
                    if (vipCards.size() > 1) {
                        selectVipCard(customerId, null);
                    } else {
                        VipCard card = vipCards.get(0);

                        cardNumberValueTv.setText(card.cardNumber);
                        order.cardId = card.cardId;
                        order.cardNumber = card.cardNumber;
                    }
                }
            }
        });
    }

    /**
     * "1" shows the personal rows and "2" the company rows with new labels, reusing the same
     * number and address views; any other value hides all identity rows.
     */
    private void updateCustomerType(String customerType) {
        if ("1".equals(customerType)) {
            certificateType.setVisibility(View.VISIBLE);
            certificateTypeTv.setVisibility(View.VISIBLE);
            companyName.setVisibility(View.GONE);
            companyNameEt.setVisibility(View.GONE);
            typeNo.setVisibility(View.VISIBLE);
            typeNoEt.setVisibility(View.VISIBLE);
            typeAddress.setVisibility(View.VISIBLE);
            typeAddressEt.setVisibility(View.VISIBLE);
            typePostcode.setVisibility(View.VISIBLE);
            typePostcodeEt.setVisibility(View.VISIBLE);

            // The number and address edit texts are shared by both customer types, so only their
            // labels change.
            typeNo.setText("证件号码");
            typeAddress.setText("现住地址");

            markRequiredFields();
        } else if ("2".equals(customerType)) {
            certificateType.setVisibility(View.GONE);
            certificateTypeTv.setVisibility(View.GONE);
            companyName.setVisibility(View.VISIBLE);
            companyNameEt.setVisibility(View.VISIBLE);
            typeNo.setVisibility(View.VISIBLE);
            typeNoEt.setVisibility(View.VISIBLE);
            typeAddress.setVisibility(View.VISIBLE);
            typeAddressEt.setVisibility(View.VISIBLE);
            typePostcode.setVisibility(View.VISIBLE);
            typePostcodeEt.setVisibility(View.VISIBLE);

            typeNo.setText("组织机构代码");
            typeAddress.setText("公司注册地址");

            markRequiredFields();
        } else {
            certificateType.setVisibility(View.GONE);
            certificateTypeTv.setVisibility(View.GONE);
            companyName.setVisibility(View.GONE);
            companyNameEt.setVisibility(View.GONE);
            typeNo.setVisibility(View.GONE);
            typeNoEt.setVisibility(View.GONE);
            typeAddress.setVisibility(View.GONE);
            typeAddressEt.setVisibility(View.GONE);
            typePostcode.setVisibility(View.GONE);
            typePostcodeEt.setVisibility(View.GONE);
        }
    }

    private void applyCustomerBean(CustomerBean customer) {
        if (customer == null || order == null) {
            return;
        }

        // A plain customer replacing a wish-list customer drops all wish-list purchase data,
        // including the vehicle entries, so no wish-list vehicle is kept for a different customer.
        if (!TextUtils.isEmpty(order.buyAutoOppoId)) { // 切换客户时把来自意向订单的相关数据清空
            order.buyAutoOppoId = null;
            order.buyAutoOppoNumber = null;
            order.autoBuyFrom = null;
            order.autoBuyUse = null;
            order.autoBuyUseName = null;
            order.autoBuyway = null;
            order.mgPerson = null;
            order.mgPhone = null;
            order.entrys = null;
        }

        order.customer = customer.customerId;
        order.customerName = customer.customerName;
        order.custType = customer.customerType;
        order.stdCustomerGroupId = customer.stdCustomerGroupId;
        order.stdCustomerGroupName = customer.stdCustomerGroupName;
        order.phone = customer.phone;
        order.papersType = customer.papersType;
        order.papersNum = customer.papersNum;
        order.address = customer.address;
        order.compBillName = customer.compBillName;
        order.orgNum = customer.orgNum;
        order.compRegAddress = customer.compRegAddress;
        order.zipCode = customer.zipCode;
        // The operator defaults to the customer's own name and phone; the user can overwrite them
        // before moving on.
        order.mgPerson = customer.customerName;
        order.mgPhone = customer.phone;

        showOrder(order);
    }

    /**
     * Copies the wish list's customer and purchase details into the order, then builds a single
     * vehicle entry when the wish list names a model.
     */
    private void applyWishList(WishList wishList) {
        if (wishList == null || order == null) {
            return;
        }

        order.customer = wishList.customer;
        order.customerName = wishList.customerName;
        order.custType = wishList.custType;
        order.stdCustomerGroupId = wishList.stdCustomerGroupId;
        order.stdCustomerGroupName = wishList.stdCustomerGroupName;
        order.phone = wishList.phone;
        order.papersType = wishList.papersType;
        order.papersNum = wishList.papersNum;
        order.address = wishList.address;
        order.compBillName = wishList.compBillName;
        order.orgNum = wishList.orgNum;
        order.compRegAddress = wishList.compRegAddress;
        order.zipCode = wishList.zipCode;

        order.buyAutoOppoId = wishList.buyAutoOppoId;
        order.buyAutoOppoNumber = wishList.buyAutoOppoNumber;
        order.autoBuyFrom = wishList.autoBuyFrom;
        order.autoBuyUse = wishList.autoBuyUse;
        order.autoBuyUseName = wishList.autoBuyUsename;
        order.autoBuyway = wishList.autoBuyWay;
        order.mgPerson = wishList.customerName;
        order.mgPhone = wishList.phone;

        // The payment type is copied as well, so showOrder's check of the matching button writes
        // it back without changing the flow steps.
        order.salePanmentWay = wishList.salePanmentWay; // 来自意向订单的付款方式

        if (!TextUtils.isEmpty(wishList.model)) { // 意向订单车型不为空
            order.entrys = new ArrayList<>();

            VehicleBean vehicle = new VehicleBean();
            vehicle.brand = wishList.brand;
            vehicle.brandName = wishList.brandName;
            vehicle.series = wishList.series;
            vehicle.seriesName = wishList.seriesName;
            vehicle.model = wishList.model;
            vehicle.modelName = wishList.modelName;
            vehicle.inner = wishList.inner;
            vehicle.innerName = wishList.innerName;
            vehicle.color = wishList.color;
            vehicle.colorName = wishList.colorName;
            // The quoted price fills both the sale price and the tax-inclusive total, with tax
            // rate 16 as shown.
            vehicle.salePrice = wishList.quotePrice; // 成交价格
            vehicle.invoiceAmount = wishList.quotePrice; // 价税合计
            vehicle.taxRate = 16d; // 税率16%

            if (company != null) {
                vehicle.preDeliveryAddr = company.orgunitName;
            }

            order.entrys.add(vehicle);
        } else { // 意向订单车型为空
            // With no model there is no vehicle to keep, so the entries are cleared and the flow
            // goes back to step 0, with the flow bar asked to redraw.
            order.entrys = null;
            OrderFlowManager.getInstance().resetStepsUpTo(0);
            flowNodeLayout.postInvalidate();
        }

        showOrder(order);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back button is handled; it goes through the same exit logic as the
        // system back key.
        if (v.getId() == R.id.title_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // An order with no id asks before leaving; confirming removes the shared order and closes
        // every screen tagged for this flow, and declining keeps the user here.
        if (TextUtils.isEmpty(order.id)) {
            CommonDialogBuilder builder = new CommonDialogBuilder(this);
            builder.setContentLayout(R.layout.dialog_car_order_content);
            builder.setNegativeButton("不退出", null);
            builder.setPositiveButton("是的，退出", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getOccasionStack().remove("orderBean");
                    getOccasionStack().finishActivities("tag_eas_carsale_order");
                }
            });
            builder.create().show();
        } else {
            // A saved order exits directly; when the stack marks the source as "2", the order list
            // opens and the marker is reset to "0" so the next exit does not open it again.
            getOccasionStack().remove("orderBean");
            getOccasionStack().finishActivities("tag_eas_carsale_order");

            if ("2".equals(getOccasionStack().get("tag_eas_order_from"))) {
                Intent intent = new Intent(this, OrderListActivity.class);
                getOccasionStack().put("tag_eas_order_from", "0");
                startActivity(intent);
            }
        }
    }
}
