/*
 * Shows one car-sale order, looked up by the "orderID" launch extra, and moves it through its
 * status steps: submit, audit, revoke, reverse audit and alteration. It also shows the order's
 * header, customer, vehicle, attachments, signature and amounts. reloadData fetches the order
 * detail, and its success callback stores the base info, file list, first vehicle and version
 * string before refreshing each section in turn. Every status action and vehicle binding sends the
 * order id (status actions also send the stored version) and calls reloadData on success, so the
 * screen is redrawn from the server's reply after each change. Child screens for car editing,
 * receipt, signature, payment and stock-car selection are started for result, and onActivityResult
 * decides which returns cause a reload or a vehicle binding.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.SignatureActivity;
import com.dornemex.ats.serviceassistant.carsale.entity.FileBean;
import com.dornemex.ats.serviceassistant.carsale.entity.OrderDetail;
import com.dornemex.ats.serviceassistant.carsale.entity.SaleBaseInfo;
import com.dornemex.ats.serviceassistant.carsale.entity.VehicleBean;
import com.dornemex.ats.serviceassistant.carsale.entity.VehiclesBean;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.OrderConfirmAttachmentAdapter;
import com.dornemex.ats.serviceassistant.carsale.sales.view.OrderConfirmCarViewBlock;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.dialog.WebViewDialog;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.Prefs;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;
import com.dornemex.ats.serviceassistant.common.view.containers.ConstraintListView;
import com.dornemex.ats.serviceassistant.common.view.widgets.AdditionView;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.general.activity.FileOnlineViewActivity;
import com.dornemex.ats.serviceassistant.general.activity.LargeImageActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单确认
 */


public class OrderConfirmActivity extends AssistantActivity implements DialogInterface.OnClickListener, AdapterView.OnItemClickListener, PopupMenu.OnMenuItemClickListener, OrderConfirmCarViewBlock.OnViewClickListener {
    @BindView(R.id.order_num_tv)
    protected TextView orderNumTv;
    @BindView(R.id.status_iv)
    protected ImageView statusIv;
    @BindView(R.id.order_type_tv)
    protected TextView orderTypeTv;
    @BindView(R.id.pay_type_tv)
    protected TextView payTypeTv;
    @BindView(R.id.sale_date_tv)
    protected TextView saleDateTv;
    @BindView(R.id.salesperson_name_tv)
    protected TextView salesPersonNameTv;
    @BindView(R.id.deposit_tv)
    protected TextView depositTv;
    @BindView(R.id.last_modify_tv)
    protected TextView lastModifyTv;
    @BindView(R.id.name_tv)
    protected TextView customerNameTv;
    @BindView(R.id.phone_tv)
    protected TextView customerPhoneTv;
    @BindView(R.id.buy_car_agent_tv)
    protected TextView buyCarAgentTv;
    @BindView(R.id.certification_number)
    protected TextView certificationNumber;
    @BindView(R.id.certification_number_tv)
    protected TextView certificationNumberTv;
    @BindView(R.id.custom_email)
    protected TextView customEmail;
    @BindView(R.id.custom_email_tv)
    protected TextView customEmailTv;
    @BindView(R.id.custom_address)
    protected TextView customAddress;
    @BindView(R.id.custom_address_tv)
    protected TextView customAddressTv;

    @BindView(R.id.attachment_lv)
    protected ConstraintListView attachmentLv;
    @BindView(R.id.empty_tv)
    protected TextView emptyTv;

    @BindView(R.id.total_amount_tv)
    protected TextView totalAmountTv;
    @BindView(R.id.total_receivables_tv)
    protected TextView totalReceivablesTv;
    @BindView(R.id.total_pay_tv)
    protected TextView totalPayTv;
    @BindView(R.id.total_paid_tv)
    protected TextView totalPaidTv;
    @BindView(R.id.customer_pay_tv)
    protected TextView customerPayTv;
    @BindView(R.id.customer_paid_tv)
    protected TextView customerPaidTv;
    @BindView(R.id.cheap_car_pay_tv)
    protected TextView cheapCarPayTv;
    @BindView(R.id.cheap_car_paid_tv)
    protected TextView cheapCarPaidTv;

    @BindView(R.id.car_view_layout)
    OrderConfirmCarViewBlock carViewBlock;
    @BindView(R.id.brand_icon_iv)
    ImageView brandIconUrlIV;
    @BindView(R.id.car_brand_tv)
    TextView brandTv;
    @BindView(R.id.add_car_av)
    AdditionView additionView;

    @BindView(R.id.sign_iv)
    protected ImageView signIv;
    @BindView(R.id.sign_tv)
    protected TextView signTv;

    @BindView(R.id.flow_tv)
    protected TextView flowTv;

    @BindView(R.id.save_btn)
    protected TextView saveBtn;
    @BindView(R.id.alteration_btn)
    protected TextView alterationBtn;

    @BindView(R.id.amount_detail_layout)
    protected View amountDetailLayout;
    @BindView(R.id.pay_btn)
    protected TextView paymentBtn;

    /**
     * Distinct request codes let onActivityResult tell which child screen returned; only the
     * payment code is handled whatever the result code is.
     */
    private static final int REQUEST_CODE_SELECT_CAR = 10;
    private static final int REQUEST_CODE_EDIT_CAR = 11;
    private static final int REQUEST_CODE_RECEIPT = 12;
    private static final int REQUEST_CODE_ADD_CAR = 13;
    private static final int REQUEST_CODE_SIGN = 15;
    private static final int REQUEST_CODE_PAY = 16;

    /**
     * Read from the "orderID" extra in readLaunchParams, sent with every API call here and passed
     * on to each child screen.
     */
    private String orderId;
    /**
     * First vehicle of the last loaded order, or null when it has none; decides whether the car
     * block or the add-car view shows and whether the car edit menu falls back to adding a car.
     */
    private VehiclesBean vehiclesBean;
    /**
     * Set only when the car text in the car block is tapped, and then used by assignVehicle and
     * confirmVehicle for that vehicle's sub bill.
     */
    private String subBillId;
    private OrderConfirmAttachmentAdapter attachmentAdapter;
    private WebViewDialog webViewDialog;
    /**
     * Null until the first successful load; onClickSave, onClickAddCar, onClickAlteration and
     * updateAmounts check for null before reading it.
     */
    private SaleBaseInfo saleBaseInfo;
    /**
     * Attachments from the last load, shared by the adapter, the receipt screen extras and the
     * image list built in onItemClick.
     */
    private List<FileBean> fileList;
    /**
     * Copied from the base info on each load and sent with every status-changing request, so
     * actions carry the version last read from the server.
     */
    public String autoSaleOrderVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        // Binding must follow setContentView so the @BindView fields resolve to views of this
        // layout; the listener setup below relies on those fields.
        ButterKnife.bind(this);

        // The car block reports its taps back through onViewClick.
        carViewBlock.setOnViewClickListener(this);
        additionView.setHint("选择车型");

        // Attachment taps go to onItemClick, which reads the item from attachmentAdapter.
        attachmentLv.setOnItemClickListener(this);
    }


    @Override
    public boolean initTitleBar() {
        // 0 is the value of View.VISIBLE, so the right entry starts visible until updateTitleBar
        // hides it for later statuses.
        getTitleBar().setRightVisibility(0);
        return super.initTitleBar();
    }

    /**
     * With status 4 or above the title reads as an order, below 4 as order confirmation; the right
     * edit text stays only for status 1 and 2, so for example status 3 (pending audit) hides it.
     */
    private void updateTitleBar() {
        if (saleBaseInfo.status >= 4) {
            getTitleBar().setTitle(R.string.car_sale_order_title);//订单
        } else {
            getTitleBar().setTitle(R.string.car_sale_order_confirm_title);//订单确认
        }
        if (saleBaseInfo.status < 3) {//子状态为“已提交”和“填写”的可以修改，其他状态不能修改订单
            getTitleBar().setRightText(R.string.edit);//编辑：普通订单
        } else {
            getTitleBar().setRightVisibility(View.GONE);//编辑，隐藏
        }
    }

    @Override
    public boolean readLaunchParams() {
        orderId = getIntent().getStringExtra("orderID");

        // The loading indicator is shown as soon as the launch extras are read, before the base
        // class goes on.
        getLoadingManager().showLoading();
        return super.readLaunchParams();
    }

    /**
     * Attaches the chosen stock vehicle to the sub bill remembered in subBillId, then reloads so
     * the car block shows the bound vehicle.
     */
    private void bindVehicle(String vehicleId) {
        getLoadingManager().showLoading();
        getApiService().assignVehicle(orderId, subBillId, vehicleId, new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common res, boolean cache, boolean noCache, Object tag) {
                reloadData();
            }
        });
    }

    /**
     * Used when the order's vehicle already has a vehicleId: confirms it for the remembered sub
     * bill and reloads.
     */
    private void confirmCarInfo() {
        getLoadingManager().showLoading();
        getApiService().confirmVehicle(orderId, subBillId, new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common res, boolean cache, boolean noCache, Object tag) {
                reloadData();
            }
        });
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().showLoading();
        getApiService().getAutoSaleOrder(orderId, new DecoratorResponseListener<OrderDetail>(this) {
            @Override
            protected void onSucceed(OrderDetail entity, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(entity, cache, noCache, tag);
                // Base info and file list are stored before the null check, so a response without
                // base info still replaces fileList while leaving the views as they were.
                saleBaseInfo = entity.baseInfo;
                fileList = entity.fileList;

                if (saleBaseInfo == null) {
                    return;
                }

                // Only the first vehicle of the list is shown; with a null or empty list
                // vehiclesBean is cleared so the add-car view appears.
                if (entity.vehicles != null && !entity.vehicles.isEmpty()) {
                    vehiclesBean = entity.vehicles.get(0);
                } else {
                    vehiclesBean = null;
                }

                // vehiclesBean and the version must be set before updateBaseInfo, which reads
                // vehiclesBean to choose between car block and add-car view.
                autoSaleOrderVersion = saleBaseInfo.autoSaleOrderVersion;
                updateTitleBar();
                updateBaseInfo();

                if (vehiclesBean != null) {//选择车款
                    brandIconUrlIV.setVisibility(View.VISIBLE);
                    // The block receives the base info before the vehicle itself is bound to it.
                    carViewBlock.setBaseInfo(saleBaseInfo);
                    carViewBlock.getContentView();

                    //车系, 车型
                    String brandStr = StringUtils.join(" ", vehiclesBean.seriesName, vehiclesBean.modelName);
                    brandTv.setText(brandStr);
                    // The icon path from the server is relative and is prefixed with the server
                    // URL; brand_default is the placeholder image.
                    ImageLoaderHelper.displayImageWithPlaceholder(ApiConfig.getServerUrl()
                                    + vehiclesBean.brandIconUrl, brandIconUrlIV,
                            R.drawable.brand_default);
                    carViewBlock.bindVehicle(vehiclesBean);
                } else {
                    brandIconUrlIV.setVisibility(View.GONE);
                    additionView.setVisibility(View.VISIBLE);
                }

                updateAttachments();
                updateCustomerInfo();

                // The loaded signature image replaces the sign prompt; with no signUri the two
                // views keep their current visibility.
                if (!StringUtils.isEmpty(saleBaseInfo.signUri)) {
                    ImageLoaderHelper.displayImageSimple(
                            ApiConfig.getServerUrl() + saleBaseInfo.signUri,
                            signIv);
                    signIv.setVisibility(View.VISIBLE);
                    signTv.setVisibility(View.GONE);
                }
                // Buttons and amounts come last, as they depend on the freshly stored base info.
                updateActionButtons();
                updateAmounts();
            }
        });

        return super.reloadData();
    }

    /**
     * Submits a saved order (status 1) with the stored version; the four actions below follow the
     * same pattern with another API call: show loading, send id and version, toast and reload on
     * success.
     */
    private void submitOrder(String orderId) {
        getLoadingManager().showLoading();

        getApiService().submitAutoSaleOrder(orderId, autoSaleOrderVersion, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common res, boolean cache, boolean noCache, Object tag) {
                ToastUtils.showToast(OrderConfirmActivity.this, OrderConfirmActivity.this.getString(R.string.operation_complete));

                reloadData();
            }
        });
    }

    /**
     * Audits a submitted order (status 2).
     */
    private void auditOrder() {
        getLoadingManager().showLoading();

        getApiService().auditAutoSaleOrder(orderId, autoSaleOrderVersion, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common res, boolean cache, boolean noCache, Object tag) {
                ToastUtils.showToast(OrderConfirmActivity.this, OrderConfirmActivity.this.getString(R.string.operation_complete));

                reloadData();
            }
        });
    }

    /**
     * Reverse-audits an audited order (status 4).
     */
    private void reverseAudit() {
        getLoadingManager().showLoading();

        getApiService().antiAuditAutoSaleOrder(orderId, autoSaleOrderVersion, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common res, boolean cache, boolean noCache, Object tag) {
                ToastUtils.showToast(OrderConfirmActivity.this, OrderConfirmActivity.this.getString(R.string.operation_complete));

                reloadData();
            }
        });
    }

    /**
     * Starts an alteration on an audited order, reached only from onClickAlteration.
     */
    private void alterOrder() {
        getLoadingManager().showLoading();

        getApiService().alterAutoSaleOrder(orderId, autoSaleOrderVersion, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common res, boolean cache, boolean noCache, Object tag) {
                ToastUtils.showToast(OrderConfirmActivity.this, OrderConfirmActivity.this.getString(R.string.operation_complete));

                reloadData();
            }
        });
    }

    /**
     * Revokes an order pending audit (status 3).
     */
    private void revokeOrder() {
        getLoadingManager().showLoading();

        getApiService().recallAutoSaleOrder(orderId, autoSaleOrderVersion, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common res, boolean cache, boolean noCache, Object tag) {
                ToastUtils.showToast(OrderConfirmActivity.this, OrderConfirmActivity.this.getString(R.string.operation_complete));

                reloadData();
            }
        });
    }

    /**
     * The empty text shows when the file list is null or empty; the adapter is created on the
     * first load and afterwards only gets new data and a change notice.
     */
    private void updateAttachments() {
        if (StringUtils.isEmpty(fileList)) {
            emptyTv.setVisibility(View.VISIBLE);
        } else {
            emptyTv.setVisibility(View.GONE);
        }

        if (attachmentAdapter == null) {
            attachmentAdapter = new OrderConfirmAttachmentAdapter(this, fileList);
            attachmentLv.setAdapter(attachmentAdapter);
        } else {
            attachmentAdapter.setData(fileList);
            attachmentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empty name, phone and order type are replaced by the no-info text; the deposit line shows
     * orderAmount formatted with the currency symbol.
     */
    private void updateBaseInfo() {
        customerNameTv.setText(TextUtils.isEmpty(saleBaseInfo.memberName) ? getString(R.string.no_info2) : saleBaseInfo.memberName);
        customerPhoneTv.setText(TextUtils.isEmpty(saleBaseInfo.phone) ? getString(R.string.no_info2) : saleBaseInfo.phone);
        orderTypeTv.setText(TextUtils.isEmpty(saleBaseInfo.orderTypeName) ? getString(R.string.no_info2) : saleBaseInfo.orderTypeName);
        buyCarAgentTv.setText(StringUtils.join(" ", saleBaseInfo.buyPerson, saleBaseInfo.buyPersonPhone));
        depositTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(saleBaseInfo.orderAmount)));

        // Status 3 takes precedence over alteration, and alteration over the plain status: for
        // example status 4 with alterStatus 1 shows the change icon with the flow link, not the
        // audited icon.
        if (saleBaseInfo.status == 3) {//待审核
            flowTv.setVisibility(View.VISIBLE);
            statusIv.setImageResource(R.drawable.status_auditing_orange);
        } else if (saleBaseInfo.alterStatus == 1) {//变更中
            flowTv.setVisibility(View.VISIBLE);
            statusIv.setImageResource(R.drawable.status_change_gray);
        } else {
            // Status values outside 1, 2 and 4 leave the icon and flow link as they were.
            switch (saleBaseInfo.status) {
                case 2:
                    flowTv.setVisibility(View.GONE);
                    statusIv.setImageResource(R.drawable.status_subbmiteed_orange);
                    break;
                case 4:
                    flowTv.setVisibility(View.VISIBLE);
                    statusIv.setImageResource(R.drawable.status_audited_green);
                    break;
                case 1:
                    flowTv.setVisibility(View.GONE);
                    statusIv.setImageResource(R.drawable.status_saved_orange);
                    break;
            }
        }

        // payType 1 means one-off payment; any other value is shown as mortgage.
        if (saleBaseInfo.payType == 1) {//一次性付款
            payTypeTv.setText(R.string.car_sale_total_payment);
        } else {//按揭付款
            payTypeTv.setText(R.string.car_sale_mortgage_loans);
        }

        if (vehiclesBean == null) {//车型为空时不显示车型
            additionView.setVisibility(View.VISIBLE);
            carViewBlock.setVisibility(View.GONE);
        } else {
            carViewBlock.setVisibility(View.VISIBLE);
            additionView.setVisibility(View.GONE);
        }
    }

    /**
     * Each label and value pair is hidden together when the value is empty, so no bare label is
     * left on screen.
     */
    private void updateCustomerInfo() {
        orderNumTv.setText(saleBaseInfo.number);
        saleDateTv.setText(saleBaseInfo.date);
        salesPersonNameTv.setText(saleBaseInfo.salePersonName);
        lastModifyTv.setText(StringUtils.join(" ", saleBaseInfo.lastUpdator, saleBaseInfo.lastUpdateTime));

        if (TextUtils.isEmpty(saleBaseInfo.cardId)) {
            certificationNumber.setVisibility(View.GONE);
            certificationNumberTv.setVisibility(View.GONE);
        } else {
            certificationNumber.setVisibility(View.VISIBLE);
            certificationNumberTv.setVisibility(View.VISIBLE);
            // The label shows the card type text from getCardType2 and the value the card number.
            certificationNumber.setText(saleBaseInfo.getCardType2());
            certificationNumberTv.setText(saleBaseInfo.cardId);
        }

        if (TextUtils.isEmpty(saleBaseInfo.email)) {
            customEmail.setVisibility(View.GONE);
            customEmailTv.setVisibility(View.GONE);
        } else {
            customEmail.setVisibility(View.VISIBLE);
            customEmailTv.setVisibility(View.VISIBLE);
            customEmailTv.setText(saleBaseInfo.email);
        }

        if (TextUtils.isEmpty(saleBaseInfo.address)) {
            customAddress.setVisibility(View.GONE);
            customAddressTv.setVisibility(View.GONE);
        } else {
            customAddress.setVisibility(View.VISIBLE);
            customAddressTv.setVisibility(View.VISIBLE);
            customAddressTv.setText(saleBaseInfo.address);
        }
    }

    /**
     * The save button carries the main workflow step for the current status, and the payment
     * button is gated both by amounts and by the user's receiving flag.
     */
    private void updateActionButtons() {
        String totalText = StringUtils.formatAmount(saleBaseInfo.totalAmount2);
        totalReceivablesTv.setText(getString(R.string.symbol_amount, totalText));

        // Style is reset to the main color first because the audited branch restyles it; without
        // the reset a later load at a lower status would keep the audited look.
        saveBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_main_color_button));
        saveBtn.setTextColor(ContextCompat.getColor(this, R.color.white));
        if (saleBaseInfo.status == 1) {//已保存
            saveBtn.setText(R.string.submit);//提交
            alterationBtn.setVisibility(View.GONE);//变更
            paymentBtn.setVisibility(View.GONE);//收款

        } else if (saleBaseInfo.status == 2) {//已提交
            saveBtn.setText(R.string.audit);//审核
            alterationBtn.setVisibility(View.GONE);//变更
            paymentBtn.setVisibility(View.GONE);//收款

        } else if (saleBaseInfo.status == 3) {//待审核
            saveBtn.setText(R.string.revocation);//撤销
            alterationBtn.setVisibility(View.GONE);//变更
            paymentBtn.setVisibility(View.GONE);//收款
        } else {//已审核
            //变更
            alterationBtn.setVisibility(View.VISIBLE);//变更

            //收款
            if (saleBaseInfo.totalMemberAmount <= saleBaseInfo.receiveMemberAmount) {
                paymentBtn.setVisibility(View.GONE);
            } else {
                if (saleBaseInfo.orderAmount > saleBaseInfo.receiveOrderAmount) {
                    paymentBtn.setText(R.string.receive_deposit);
                    paymentBtn.setVisibility(View.VISIBLE);
                } else {
                    paymentBtn.setText(R.string.receive_amount);
                    paymentBtn.setVisibility(View.VISIBLE);
                }
            }
            //反向审核
            saveBtn.setText(R.string.car_sale_car_reverse_audit);
            saveBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_business_button));
            saveBtn.setTextColor(ContextCompat.getColor(this, R.color.main_color));
        }

        // Last gate: when the "SALEPERSONRECEIVE" preference is false or missing, payment is
        // hidden whatever the amounts say.
        boolean isReceive = Prefs.getPref(this).getBoolean("SALEPERSONRECEIVE", false);
        if (!isReceive) {//当前用户不为收款员, 隐藏收款按钮
            paymentBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the amount detail panel with three due and received pairs: whole order, member part
     * and second-hand car part.
     */
    private void updateAmounts() {
        if (saleBaseInfo != null) {
            totalAmountTv.setText(getString(R.string.symbol_amount,
                    StringUtils.formatAmount(saleBaseInfo.totalAmount2)));

            totalPayTv.setText(getString(R.string.symbol_amount,
                    StringUtils.formatAmount(saleBaseInfo.totalAmount)));
            totalPaidTv.setText(getString(R.string.received_amount_s,
                    StringUtils.formatAmount(saleBaseInfo.receiveAmount)));

            customerPayTv.setText(getString(R.string.symbol_amount,
                    StringUtils.formatAmount(saleBaseInfo.totalMemberAmount)));
            customerPaidTv.setText(getString(R.string.received_amount_s,
                    StringUtils.formatAmount(saleBaseInfo.receiveMemberAmount)));

            cheapCarPayTv.setText(getString(R.string.symbol_amount,
                    StringUtils.formatAmount(saleBaseInfo.totalSecHandAmount)));
            cheapCarPaidTv.setText(getString(R.string.received_amount_s,
                    StringUtils.formatAmount(saleBaseInfo.receiveSecHandAmount)));
        }
    }

    /**
     * Passes the loaded base info and files so the receipt screen can open without fetching them;
     * the cast picks the Serializable overload of putExtra.
     */
    private void openSaleReceipt() {
        Intent intent = new Intent(this, CarSaleReceiptActivity.class);
        intent.putExtra("orderID", orderId);
        intent.putExtra("from", 1);
        intent.putExtra("baseInfo", saleBaseInfo);
        intent.putExtra("files", (Serializable) fileList);

        startActivityForResult(intent, REQUEST_CODE_RECEIPT);
    }

    /**
     * The base handler runs first; the title bar's right entry then opens the popup menu anchored
     * to it.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_right) {
            showRightMenu(v);
        }
    }

    protected void showRightMenu(View anchor) {
        PopupMenu popUp = new PopupMenu(this, anchor);
        popUp.inflate(R.menu.menu_order_confirm_right_fix);
        popUp.setOnMenuItemClickListener(this);
        popUp.show();
    }

    /**
     * Returns false in every case; the base-info item opens the receipt screen and the car item
     * opens car editing.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_order_base_info:
                openSaleReceipt();
                return false;

            case R.id.menu_order_car_edit: {//编辑： 车型
                Intent intent = new Intent(this, SaleCarInfoActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("orderID", orderId);

                // An order without a vehicle goes to the add-car flow instead of the edit screen.
                if (vehiclesBean == null) {
                    onClickAddCar();
                    return false;
                }

                if (saleBaseInfo != null) {
                    intent.putExtra("payType", saleBaseInfo.payType);
                    intent.putExtra("saleDate", saleBaseInfo.date);
                    intent.putExtra("alterStatus", saleBaseInfo.alterStatus);
                    intent.putExtra("autoSaleOrderVersion", saleBaseInfo.autoSaleOrderVersion);
                    intent.putExtra("custom_name", saleBaseInfo.memberName);
                    intent.putExtra("custom_phone", saleBaseInfo.phone);
                }
                intent.putExtra("vehiclesBean", vehiclesBean);

                startActivityForResult(intent, REQUEST_CODE_EDIT_CAR);
            }
            break;
        }
        return false;
    }

    /**
     * The dialog is created on first use and kept for reuse, then released in onDestroy.
     */
    @OnClick(R.id.flow_tv)//流程
    protected void onClickFlow() {
        if (webViewDialog == null) {
            webViewDialog = new WebViewDialog(this);
        }

        webViewDialog.setTitle("审批流程");
        // The order id is appended as a query fragment, so an id X gives "&BILLID=X&TYPE=2" added
        // to the process page URL.
        String param = "&BILLID=" + orderId + "&TYPE=2";//单据id
        String url = UrlConstants.buildUrl(0, "nativeExamineProcess.html", param);
        webViewDialog.setUrl(url);
        webViewDialog.show();
    }

    @OnClick(R.id.add_car_av)//添加车辆
    protected void onClickAddCar() {
        if (saleBaseInfo != null) {
            Intent intent = new Intent(this, SaleCarInfoActivity.class);

            intent.putExtra("orderID", orderId);
            intent.putExtra("from", 1);
            intent.putExtra("saleDate", saleBaseInfo.date);
            intent.putExtra("payType", saleBaseInfo.payType);
            intent.putExtra("autoSaleOrderVersion", saleBaseInfo.autoSaleOrderVersion);
            intent.putExtra("custom_name", saleBaseInfo.memberName);
            intent.putExtra("custom_phone", saleBaseInfo.phone);

            startActivityForResult(intent, REQUEST_CODE_ADD_CAR);
        }
    }

    @OnClick(R.id.save_btn)
    protected void onClickSave() {
        // A saved order (status 1) cannot be submitted before a vehicle is added; the toast stops
        // it before any dialog.
        if (saleBaseInfo != null) {
            if (saleBaseInfo.status == 1 && vehiclesBean == null) {//已保存: 提交 并且 车型为空需要先添加车型
                ToastUtils.showToast(this, R.string.car_sale_brand_null_error);
                return;
            }

            // The confirm button of this dialog calls this activity's onClick(DialogInterface,
            // int).
            showConfirmDialog(saleBaseInfo.status);// 1: 已保存 2: 已提交 3: 待审核 4: 已审核
        }
    }

    @OnClick(R.id.alteration_btn)//变更
    protected void onClickAlteration() {
        // Alteration is offered only for an audited order (status 4) that is not already altering;
        // in other cases the tap does nothing.
        if (saleBaseInfo != null && saleBaseInfo.alterStatus != 1 && saleBaseInfo.status == 4) {
            //变更弹框
            CommonDialogBuilder builder = new CommonDialogBuilder(this);
            builder.setTitle(getString(R.string.app_name))
                    .setMessage(getString(R.string.commit_sunmit_sale_order_, getString(R.string.alteration)))
                    .setConfirmButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alterOrder();
                        }
                    });
            builder.setCancelButton(getString(R.string.cancel), null);
            builder.setCancelable(false);
            builder.createDialog().show();
        }
    }

    @OnClick(R.id.pay_btn)//收款
    protected void onClickPay(TextView view) {
        Intent intent = new Intent(this, SalePaymentActivity.class);
        intent.putExtra("orderID", orderId);
        if (saleBaseInfo != null) {
            intent.putExtra("payType", saleBaseInfo.payType);
        }
        startActivityForResult(intent, REQUEST_CODE_PAY);
    }

    /**
     * Tapping the total opens the amount detail panel; tapping the panel itself or its close icon,
     * or pressing back, hides it again.
     */
    @OnClick(R.id.total_amount_tv)
    protected void onClickAmount() {
        amountDetailLayout.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.amount_detail_layout, R.id.close_iv})
    protected void onClickAmountClose() {
        amountDetailLayout.setVisibility(View.GONE);
    }

    @OnClick({R.id.sign_iv, R.id.sign_tv})// 签字: 打开签字界面
    protected void startSignActivity() {
        Intent intent = new Intent(this, SignatureActivity.class);
        intent.putExtra("from", 1);
        intent.putExtra("id", orderId);
        // getDimension returns pixels as a float, and the cast drops the fraction before passing
        // the height.
        intent.putExtra("height", (int) getResources().getDimension(R.dimen.repair_receipt_sign_height));

        startActivityForResult(intent, REQUEST_CODE_SIGN);
    }

    @Override
    public void onViewClick(View viewId) {
        if (viewId.getId() == R.id.car_tv) {//点击车型，选择车辆
            subBillId = vehiclesBean.subBillId;
            if (StringUtils.isEmpty(vehiclesBean.vehicleId)) {
                Intent intent = new Intent(this, SelectStockCarTypeActivity.class);
                intent.putExtra("brandId", vehiclesBean.brandID);
                intent.putExtra("seriesId", vehiclesBean.seriesID);
                intent.putExtra("modelId", vehiclesBean.modelId);
                intent.putExtra("innerId", vehiclesBean.innerId);
                intent.putExtra("colorId", vehiclesBean.colorId);
                intent.putExtra("optionIds", vehiclesBean.optionItemIds);
                intent.putExtra("stockCarFrom", 2);

                startActivityForResult(intent, REQUEST_CODE_SELECT_CAR);
            } else {
                confirmCarInfo();
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (saleBaseInfo.status) {
            case 1:
                submitOrder(orderId);  // 已保存，提交单据
                break;
            case 2:
                auditOrder();
                break;
            case 3:
                revokeOrder();
                break;
            case 4:
                reverseAudit();
                break;
        }
    }

    /**
     * Builds the same question with the verb for the status; statuses outside 1 to 4 show no
     * dialog.
     */
    private void showConfirmDialog(int status) {
        switch (status) {
            case 1:
                DialogShareHelper.showOptionDialog(this, getString(R.string.app_name),
                        getString(R.string.commit_sunmit_sale_order_, getString(R.string.submit)), this,
                        true, false);
                break;
            case 2:
                DialogShareHelper.showOptionDialog(this, getString(R.string.app_name),
                        getString(R.string.commit_sunmit_sale_order_, getString(R.string.audit)), this,
                        true, false);
                break;
            case 3:
                DialogShareHelper.showOptionDialog(this, getString(R.string.app_name),
                        getString(R.string.commit_sunmit_sale_order_, getString(R.string.revocation)), this,
                        true, false);
                break;
            case 4:
                DialogShareHelper.showOptionDialog(this, getString(R.string.app_name),
                        getString(R.string.commit_sunmit_sale_order_, getString(R.string.reverse_audit)), this,
                        true, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_PAY) {//收款返回, 刷新当前页面
            reloadData();
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_CAR:
                    if (data != null) {
                        // The stock selection screen returns the chosen vehicle under
                        // "storeVehiclesBean"; a missing intent or vehicle binds nothing.
                        VehicleBean vehicleBean = (VehicleBean) data.getSerializableExtra("storeVehiclesBean");
                        if (vehicleBean != null) {
                            bindVehicle(vehicleBean.getVehicleId());
                        }
                    }
                    break;

                case REQUEST_CODE_EDIT_CAR:
                case REQUEST_CODE_ADD_CAR:
                case REQUEST_CODE_RECEIPT:
                // Edit, add, receipt and signature returns all just reload the order.
                case REQUEST_CODE_SIGN://签字成功，重新刷新本页面
                    reloadData();
                    break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        if (amountDetailLayout.getVisibility() == View.VISIBLE) {
            amountDetailLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Null when the flow dialog was never opened.
        if (webViewDialog != null) {
            webViewDialog.release();
        }

        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        FileBean fileBean = attachmentAdapter.getItem(position);

        if (fileBean.isImage()) {//显示图片
            Intent intent = new Intent(this, LargeImageActivity.class);

            int imagePos = 0;
            ArrayList<String> trueUrls = new ArrayList<>();
            for (FileBean item : fileList) {
                if (item != null && !StringUtils.isEmpty(item.fileUrl) && item.isImage()) {
                    // imagePos is the tapped file's index among the filtered images: with files
                    // [pdf, image A, image B], tapping B gives list [A, B] and position 1; if the
                    // tapped file is not in the list it stays 0.
                    if (fileBean.equals(item)) {
                        imagePos = trueUrls.size();
                    }
                    trueUrls.add(ApiConfig.getServerUrl() + item.fileUrl);
                }
            }
            intent.putExtra("datas", trueUrls);
            intent.putExtra("position", imagePos);
            startActivity(intent);
        } else { //在线浏览文件
            Intent intent = new Intent(this, FileOnlineViewActivity.class);
            intent.putExtra("fileBean", fileBean);
            startActivity(intent);
        }
    }
}
