/*
 * Shows one repair settlement order fetched by its id, lets the user edit its settlement entries
 * and reduction projects locally, and sends save, submit, audit, collection and vehicle-return
 * actions to the server. reloadData loads the order into the detail field, and every other method
 * reads or changes that single object. refreshAdapter pushes it into the list adapter, and
 * updateButtons derives the bottom buttons and the amount popup from it. Editing happens in child
 * screens started for a result: the position being edited is kept in editingPosition, and
 * onActivityResult writes the returned object back into detail and sets dataChanged. Coupon,
 * stored-value, points and payment screens act on the server, so their results trigger a fresh
 * reload instead of a local merge.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.home.activity.MainActivity;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.CollectionCheck;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.CouponConsume;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.IntegralConsume;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.ReductionProject;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.SettlementInfo;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.SettlementOrderDetail;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.StoreValueConsume;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.SubmitResult;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;
import com.dornemex.ats.serviceassistant.presale.settlement.adapter.SettlementDetailAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * reloadData sends orderId, which is only assigned in readLaunchParams from the launching intent,
 * so the id must be read before the first load.
 */
public class SettlementOrderDetailActivity extends AssistantActivity {

    /**
     * Request codes for startActivityForResult; each value routes a child screen's result to its
     * own branch in onActivityResult, so they must stay distinct.
     */
    private static final int REQUEST_BASE_INFO = 1;
    private static final int REQUEST_SETTLEMENT_INFO = 2;
    private static final int REQUEST_COUPON = 3;
    private static final int REQUEST_STORED_VALUE = 4;
    private static final int REQUEST_INTEGRAL = 5;
    private static final int REQUEST_REDUCTION = 6;
    private static final int REQUEST_PAYMENT_SEND = 11;
    private static final int REQUEST_PAYMENT_WX = 12;
    private static final int REQUEST_PAYMENT_COMPLETE = 13;// 支付完成

    /**
     * Reference version compared with AppPrefs.getAppKey() through StringUtils.compareVersion;
     * only a result greater than zero enables the newer payment wording and the collection button.
     */
    private static final String VERSION_2_4_0 = "2.4.0";

    @BindView(R.id.settlement_amount_tv)
    TextView settlementAmountTv;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.car_returned_tv)
    TextView carReturnedTv;

    // pop
    @BindView(R.id.pop_car_receive_value_tv)
    protected TextView popCarReceiveValueTv;
    @BindView(R.id.pop_accessories_receive_value_tv)
    protected TextView popAccessoriesReceiveValueTv;
    @BindView(R.id.pop_agent_receive_value_tv)
    protected TextView popAgentReceiveValueTv;
    @BindView(R.id.pop_recharge_receive_value_tv)
    TextView popRechargeReceiveValueTv;
    @BindView(R.id.pop_package_sale_receive_value_tv)
    TextView popPackageSaleReceiveValueTv;
    @BindView(R.id.pop_warranty_sale_receive_value_tv)
    TextView popWarrantySaleReceiveValueTv;
    @BindView(R.id.pop_product_sale_receive_value_tv)
    TextView popProductSaleReceiveValueTv;
    @BindView(R.id.pop_received_price_value_tv)
    TextView popReceivedPriceValueTv;
    @BindView(R.id.pop_total_receive_value_tv)
    protected TextView popTotalReceiveValueTv;
    /**
     * Container of the amount breakdown popup; onClickAmount toggles it and onClickPopClose hides
     * it.
     */
    @BindView(R.id.pop_total_price_rl)
    protected LinearLayout popFl;
    @BindView(R.id.pop_outside_view)
    protected View popOutsideView;
    @BindView(R.id.payment_amount_tv)
    TextView paymentAmountTv;
    @BindView(R.id.bottom_left_btn)
    TextView bottomLeftBtn;
    @BindView(R.id.bottom_right_btn)
    TextView bottomRightBtn;

    /**
     * Created once in refreshAdapter; later calls only hand it the new detail object and notify
     * it, so its callback overrides are built a single time.
     */
    private SettlementDetailAdapter detailAdapter;
    /**
     * The order shown and edited here; each successful reload replaces it, which discards any
     * local edits that were not saved.
     */
    private SettlementOrderDetail detail;

    private String orderId;
    /**
     * Index of the entry or reduction project opened for editing, or -1 when a new one is being
     * added; onActivityResult uses it to choose between replacing and inserting. The same field
     * serves both the entry list and the project list, so it must be assigned right before each
     * editing screen is started.
     */
    private int editingPosition = -1;
    /**
     * True while local edits exist that the server has not stored; local changes set it, and a
     * successful save, submit or audit clears it.
     */
    private boolean dataChanged;
    /**
     * Time field inside the return-car dialog; it is only assigned when that dialog is built, and
     * the date picker in onClick writes the chosen time into it.
     */
    private TextView dateValueTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_detail_eas);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setMode(0);
        getTitleBar().setTitle("维修结算单");
        return super.initTitleBar();
    }

    @Override
    public boolean readLaunchParams() {
        // The order id is taken from the launching intent's id extra and passed unchanged to
        // viewRepairSettlement.
        orderId = getIntent().getStringExtra("id");
        return super.readLaunchParams();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        getApiService().viewRepairSettlement(orderId, new DecoratorResponseListener<SettlementOrderDetail>(this) {
            @Override
            protected void onSucceed(SettlementOrderDetail detail, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(detail, cache, noCache, tag);
                SettlementOrderDetailActivity.this.detail = detail;
                // Precision is stored globally before anything is drawn, because every rounding in
                // this class reads AppPrefs.precision.
                AppPrefs.precision = SettlementOrderDetailActivity.this.detail.precision;
                // The adapter is refreshed before the buttons; both dereference detail, so they
                // run only after a successful response.
                refreshAdapter();
                updateButtons();
            }
        });
        return super.reloadData();
    }

    private void updateButtons() {
        // Newer app versions keep the amount view clickable and label it as pending customer
        // payment; older ones remove its icon and click handling.
        if (StringUtils.compareVersion(AppPrefs.getAppKey(), VERSION_2_4_0) > 0) {// 版本高于2.4.0
            paymentAmountTv.setText("客户待支付");
        } else {
            settlementAmountTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            settlementAmountTv.setClickable(false);
            paymentAmountTv.setText("客户现结未收");
        }

        // The headline amount is notReceiveCashAmt, formatted as money and inserted into the
        // currency string resource.
        settlementAmountTv.setText(getString(R.string.symbol_amount, StringUtils.formatMoney(detail.notReceiveCashAmt)));
        carReturnedTv.setVisibility("1".equals(detail.isDelivery) ? View.VISIBLE : View.GONE);// 是否已交车

        // Buttons depend on the status code: 1 offers save and submit, 2 offers submit and audit,
        // 3 and 4 hide both and may show only the right one again, and any other value leaves the
        // buttons as they are.
        switch (detail.status) {
            case 1:
                bottomLeftBtn.setText(getString(R.string.save));
                bottomRightBtn.setText(getString(R.string.submit));
                break;
            case 2:
                bottomLeftBtn.setText(getString(R.string.submit));
                bottomRightBtn.setText(getString(R.string.audit));
                break;
            case 3:
                bottomLeftBtn.setVisibility(View.GONE);
                bottomRightBtn.setVisibility(View.GONE);
                // In status 3 the collection check takes precedence: when it applies, the
                // return-car check is skipped, and on an older app version the right button stays
                // hidden.
                if (detail.showCollectionButton()) {// 收款
                    if (StringUtils.compareVersion(AppPrefs.getAppKey(), VERSION_2_4_0) > 0) {// 版本高于2.4.0才显示收款按钮
                        bottomRightBtn.setVisibility(View.VISIBLE);
                    } else {
                        bottomRightBtn.setVisibility(View.GONE);
                    }
                    // The label is set even when the button is hidden, because onViewClicked
                    // dispatches on this text.
                    bottomRightBtn.setText(getString(R.string.collection_payment));
                } else if (detail.showReturnCarButton()) {// 交车按钮
                    bottomRightBtn.setVisibility(View.VISIBLE);
                    bottomRightBtn.setText(getString(R.string.return_car));
                }
                break;
            case 4:
                bottomLeftBtn.setVisibility(View.GONE);
                bottomRightBtn.setVisibility(View.GONE);
                if (detail.showReturnCarButton()) {// 交车按钮
                    bottomRightBtn.setVisibility(View.VISIBLE);
                    bottomRightBtn.setText(getString(R.string.return_car));
                }
                break;
            default:
                break;
        }
        // The popup amounts are rebound on every button update, so they always match the last
        // loaded order.
        bindPopAmounts();
    }

    private void refreshAdapter() {
        if (detailAdapter == null) {
            // Each callback below receives a position into detail.entrys or
            // detail.reductionProjects, whichever list it concerns, and reads that item directly.
            detailAdapter = new SettlementDetailAdapter(this, detail) {
                @Override
                protected void callPhone(String phone) {
                    showCallDialog(phone);
                }

                @Override
                protected void onCheckAll() {
                    Intent intent;
                    // Editable orders open the base-info editor and others a read-only view; both
                    // return through REQUEST_BASE_INFO.
                    if (detail.canEdit()) {
                        intent = new Intent(SettlementOrderDetailActivity.this, SettlementBaseInfoActivity.class);
                    } else {
                        intent = new Intent(SettlementOrderDetailActivity.this, SettlementBaseInfoShowActivity.class);
                    }

                    intent.putExtra("bean", detail);
                    startActivityForResult(intent, REQUEST_BASE_INFO);
                }

                @Override
                protected void onDeductionToggle(int position) {
                    final SettlementInfo info = detail.entrys.get(position);
                    // A split is refused for entries whose original settlement object is 6, and
                    // also when the entries of that group already settle at least this entry's
                    // receivable, since nothing would be left to assign to a new split.
                    if (info.oldSettleObject == 6) {
                        DialogShareHelper.showGotItDialog(SettlementOrderDetailActivity.this, "原结算对象为会员套餐，不允许进行拆分");
                    } else if (sumSettleAmount(info.oldSettleObject) >= info.getAramount()) {
                        DialogShareHelper.showGotItDialog(SettlementOrderDetailActivity.this, "相同原结算对象的总结算金额需小于应收金额，请先修改结算金额");
                    } else {
                        Intent intent = new Intent(SettlementOrderDetailActivity.this, SettlementInfoActivity.class);

                        // 新建拆分
                        SettlementInfo newEntry = new SettlementInfo();
                        // The new split inherits the group key and settlement object of the entry
                        // it is split from, so onActivityResult can place it inside that group.
                        newEntry.oldSettleObject = info.oldSettleObject;
                        newEntry.settleObject = info.settleObject;

                        if (newEntry.settleObject == 6) {// 拆分成会员套餐，需要直接带出客户信息
                            newEntry.settleAccountId = detail.customer;
                            newEntry.settleAccountName = detail.customerName;
                        }

                        intent.putExtra("bean", newEntry);
                        intent.putExtra("customerId", detail.customer);
                        intent.putExtra("customerName", detail.customerName);
                        // With position -1 no entry is excluded, so each cap is what remains of
                        // the group after all existing splits. Example: receivables 100 and 0 with
                        // settled amounts 60 and 30 leave 10, and a rate of 10.
                        intent.putExtra("maxSettleAmount", calcMaxAmount(newEntry.oldSettleObject, -1, 1));
                        intent.putExtra("maxSettleRate", calcMaxAmount(newEntry.oldSettleObject, -1, 5));
                        intent.putExtra("maxSettleHourAmount", calcMaxAmount(newEntry.oldSettleObject, -1, 2));
                        intent.putExtra("maxSettleAccessoryAmount", calcMaxAmount(newEntry.oldSettleObject, -1, 3));
                        intent.putExtra("maxSettleAddtionAmount", calcMaxAmount(newEntry.oldSettleObject, -1, 4));
                        intent.putExtra("entrySize", 2);

                        // -1 tells onActivityResult to insert the returned entry rather than
                        // overwrite an existing one.
                        editingPosition = -1;
                        startActivityForResult(intent, REQUEST_SETTLEMENT_INFO);
                    }
                }

                @Override
                protected void onDeleteEntry(final int position) {
                    DialogShareHelper.showTitledDialog(SettlementOrderDetailActivity.this, "删除", "确认删除该信息？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The position is the one captured when the dialog opened; the list is
                            // redrawn at once and the removal stays local until the order is
                            // saved.
                            detail.entrys.remove(position);
                            refreshAdapter();
                            dataChanged = true;
                        }
                    }, true);
                }

                @Override
                protected void onCouponClick(final int position) {
                    // Coupon usage for this entry is loaded from the server before the coupon
                    // screen opens; that screen's result triggers a full reload.
                    getLoadingManager().show();
                    final SettlementInfo entry = detail.entrys.get(position);
                    getApiService().viewGiftCard(detail.id, entry.id, new DecoratorResponseListener<CouponConsume>(SettlementOrderDetailActivity.this) {
                        @Override
                        protected void onSucceed(CouponConsume bean, boolean cache, boolean noCache, Object tag) {
                            super.onSucceed(bean, cache, noCache, tag);
                            // An empty business date falls back to the order's settlement date.
                            if (TextUtils.isEmpty(bean.bizDate)) {
                                bean.bizDate = detail.settleDate;
                            }

                            Intent intent = new Intent(SettlementOrderDetailActivity.this, CouponAddActivity.class);
                            intent.putExtra("bean", bean);

                            // The coupon cap is the entry's settled amount minus what stored value
                            // and points already cover, rounded to the order precision; for
                            // example 500 − 200 − 50 gives 250.
                            intent.putExtra("maxAmount", StringUtils.round(entry.getSettleAmount() - entry.savingCardSpentAmt - entry.pointToCashAmt, AppPrefs.precision));
                            intent.putExtra("wtSettleAmount", entry.getWtSettleAmount());
                            intent.putExtra("spSettleAmount", entry.getSpSettleAmount());
                            intent.putExtra("settleOrderId", detail.id);
                            intent.putExtra("entryId", entry.id);

                            intent.putExtra("vehicleId", detail.vehicle);
                            intent.putExtra("customerId", detail.customer);
                            intent.putExtra("BR005", detail.BR005);

                            intent.putExtra("date", detail.settleDate);
                            startActivityForResult(intent, REQUEST_COUPON);
                        }

                        @Override
                        protected void showError(int bussinessErrorCode, String message) {
                            // Business error 107 hides the loader and shows the server message in
                            // a plain dialog; other codes use the listener's default handling.
                            if (bussinessErrorCode == 107) {
                                getLoadingManager().hideLoading();
                                DialogShareHelper.showGotItDialog(SettlementOrderDetailActivity.this, message);
                            } else {
                                super.showError(bussinessErrorCode, message);
                            }
                        }
                    });
                }

                @Override
                protected void onStorageClick(int position) {
                    getLoadingManager().show();
                    final SettlementInfo entry = detail.entrys.get(position);
                    getApiService().viewSavingCardSpent(detail.id, entry.id, new DecoratorResponseListener<StoreValueConsume>(SettlementOrderDetailActivity.this) {
                        @Override
                        protected void onSucceed(StoreValueConsume bean, boolean cache, boolean noCache, Object tag) {
                            super.onSucceed(bean, cache, noCache, tag);
                            if (TextUtils.isEmpty(bean.bizDate)) {
                                bean.bizDate = detail.settleDate;
                            }

                            Intent intent;
                            // Only the exact string true in BR012 routes to the multi-account
                            // screen; any other value, including null, opens the single
                            // stored-value screen.
                            if ("true".equals(bean.BR012)) {// 走多账户消耗
                                intent = new Intent(SettlementOrderDetailActivity.this, MultipleAccountConsumeActivity.class);
                            } else {
                                intent = new Intent(SettlementOrderDetailActivity.this, SettlementStoredValueActivity.class);
                            }
                            intent.putExtra("bean", bean);
                            // Here the cap subtracts the coupon and points amounts, so each of the
                            // three deductions is limited by the other two.
                            intent.putExtra("maxAmount", StringUtils.round(entry.getSettleAmount() - entry.cashCouponAmt - entry.pointToCashAmt, AppPrefs.precision));
                            intent.putExtra("settleOrderId", detail.id);
                            intent.putExtra("entryId", entry.id);
                            intent.putExtra("date", detail.settleDate);
                            startActivityForResult(intent, REQUEST_STORED_VALUE);
                        }

                        @Override
                        protected void showError(int bussinessErrorCode, String message) {
                            if (bussinessErrorCode == 107) {
                                getLoadingManager().hideLoading();
                                DialogShareHelper.showGotItDialog(SettlementOrderDetailActivity.this, message);
                            } else {
                                super.showError(bussinessErrorCode, message);
                            }
                        }
                    });
                }

                @Override
                protected void onPointClick(int position) {
                    getLoadingManager().show();
                    final SettlementInfo entry = detail.entrys.get(position);
                    getApiService().viewPointSpent(detail.id, entry.id, new DecoratorResponseListener<IntegralConsume>(SettlementOrderDetailActivity.this) {
                        @Override
                        protected void onSucceed(IntegralConsume bean, boolean cache, boolean noCache, Object tag) {
                            super.onSucceed(bean, cache, noCache, tag);
                            if (TextUtils.isEmpty(bean.bizDate)) {
                                bean.bizDate = detail.settleDate;
                            }

                            Intent intent = new Intent(SettlementOrderDetailActivity.this, SettlementIntegralActivity.class);
                            intent.putExtra("bean", bean);
                            // Points are capped by the settled amount minus the stored-value and
                            // coupon amounts.
                            intent.putExtra("maxAmount", StringUtils.round(entry.getSettleAmount() - entry.savingCardSpentAmt - entry.cashCouponAmt, AppPrefs.precision));
                            intent.putExtra("settleOrderId", detail.id);
                            intent.putExtra("entryId", entry.id);
                            intent.putExtra("date", detail.settleDate);
                            startActivityForResult(intent, REQUEST_INTEGRAL);
                        }

                        @Override
                        protected void showError(int bussinessErrorCode, String message) {
                            if (bussinessErrorCode == 107) {
                                getLoadingManager().hideLoading();
                                DialogShareHelper.showGotItDialog(SettlementOrderDetailActivity.this, message);
                            } else {
                                super.showError(bussinessErrorCode, message);
                            }
                        }
                    });
                }

                @Override
                protected void onContentClick(final int position) {
                    SettlementInfo info = detail.entrys.get(position);
                    Intent intent;
                    // An entry opens read-only when its settlement object is 7, when the order
                    // cannot be edited, or when a coupon amount is already applied; this path
                    // leaves editingPosition unchanged.
                    if (info.settleObject == 7 || !detail.canEdit() || info.cashCouponAmt > 0) {
                        // 不可编辑时跳转到结算信息详情显示页面
                        intent = new Intent(SettlementOrderDetailActivity.this, SettlementInfoShowActivity.class);
                        intent.putExtra("status", detail.status);
                    } else {
                        intent = new Intent(SettlementOrderDetailActivity.this, SettlementInfoActivity.class);
                        intent.putExtra("customerId", detail.customer);
                        intent.putExtra("customerName", detail.customerName);

                        // Passing this entry's position leaves its own settled amount out of the
                        // used total, so each cap includes what the entry already holds.
                        intent.putExtra("maxSettleAmount", calcMaxAmount(info.oldSettleObject, position, 1));
                        intent.putExtra("maxSettleRate", calcMaxAmount(info.oldSettleObject, position, 5));
                        intent.putExtra("maxSettleHourAmount", calcMaxAmount(info.oldSettleObject, position, 2));
                        intent.putExtra("maxSettleAccessoryAmount", calcMaxAmount(info.oldSettleObject, position, 3));
                        intent.putExtra("maxSettleAddtionAmount", calcMaxAmount(info.oldSettleObject, position, 4));
                        // entrySize is the number of entries sharing this entry's original
                        // settlement object.
                        intent.putExtra("entrySize", countEntries(info.oldSettleObject));
                        editingPosition = position;
                    }
                    intent.putExtra("bean", info);
                    startActivityForResult(intent, REQUEST_SETTLEMENT_INFO);
                }

                @Override
                protected void onProjectClick(int position) {
                    ReductionProject project = detail.reductionProjects.get(position);
                    Intent intent = new Intent(SettlementOrderDetailActivity.this, ReductionProjectActivity.class);
                    intent.putExtra("project", project);
                    // Only editable orders record the position; the read-only view leaves
                    // editingPosition as it was.
                    if (detail.canEdit()) {// 可编辑
                        intent.putExtra("isEdit", true);
                        editingPosition = position;
                    }
                    startActivityForResult(intent, REQUEST_REDUCTION);
                }

                @Override
                protected void onProjectDelete(final int position) {
                    DialogShareHelper.showTitledDialog(SettlementOrderDetailActivity.this, "删除", "确认删除该减免项目吗？", new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            detail.reductionProjects.remove(position);
                            // The exemption total is recomputed from the remaining projects, so it
                            // matches the list.
                            detail.totalExempAmount = detail.getTotalReduceAmount();
                            dataChanged = true;
                            refreshAdapter();
                        }
                    }, true);
                }

                @Override
                protected void onAddProject() {
                    // Reset so that the returned project is appended rather than replacing one.
                    editingPosition = -1;
                    Intent intent = new Intent(SettlementOrderDetailActivity.this, ReductionProjectActivity.class);
                    if (detail.canEdit()) {// 可编辑
                        intent.putExtra("isEdit", true);
                    }
                    startActivityForResult(intent, REQUEST_REDUCTION);
                }
            };
            recyclerview.setAdapter(detailAdapter);
        } else {
            // Later reloads reuse the existing adapter and only hand it the new detail object.
            detailAdapter.setDetail(detail);
            detailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 计算最大金额
     *
     * @param type 1总金额,2工时,3配件,4附加,5为利润率
     */
    private double calcMaxAmount(int oldSettleObject, int position, int type) {
        // For entries whose original settlement object matches, sums the receivable of the chosen
        // kind and the settled amount of every entry except the one at position, then returns
        // their rounded difference. Types 1 and 5 use the overall amounts, 2 work-hour, 3 parts
        // and 4 additional amounts; any other type sums nothing and returns 0, as does an empty
        // entry list.
        double total = 0;
        double usedSettledAmount = 0;
        if (!StringUtils.isEmpty(detail.entrys)) {
            for (int i = 0; i < detail.entrys.size(); i++) {
                SettlementInfo entry = detail.entrys.get(i);
                if (entry.oldSettleObject == oldSettleObject) {
                    switch (type) {
                        case 1:
                            if (i != position) {
                                usedSettledAmount += entry.getSettleAmount();
                            }
                            total += entry.getAramount();
                            break;
                        case 5:
                            if (i != position) {
                                usedSettledAmount += entry.getSettleAmount();
                            }
                            total += entry.getAramount();
                            break;
                        case 2:
                            if (i != position) {
                                usedSettledAmount += entry.getWtSettleAmount();
                            }
                            total += entry.getWtarAmount();
                            break;
                        case 3:
                            if (i != position) {
                                usedSettledAmount += entry.getSpSettleAmount();
                            }
                            total += entry.getSparAmount();
                            break;
                        case 4:
                            if (i != position) {
                                usedSettledAmount += entry.getAttaSettleAmount();
                            }
                            total += entry.getAttaAmount();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // 比率为 （总额-已结算金额）/总额 的百分比
        if (type == 5 && total != 0) {
            // Example: receivables 100 and 0, settled 60 and 30, position 1: used is 60 and total
            // 100, so type 1 gives 40 and type 5 gives 40 × 100 / 100 = 40. A zero total skips the
            // division and returns the plain difference.
            return StringUtils.round((total - usedSettledAmount) * 100 / total, AppPrefs.precision);
        } else {
            return StringUtils.round(total - usedSettledAmount, AppPrefs.precision);
        }
    }

    /**
     * 按照原结算对象，统计已结算金额
     */
    private double sumSettleAmount(int oldSettleObject) {
        // Adds getSettleAmount over every entry of the group without rounding; onDeductionToggle
        // compares the result with a single entry's receivable.
        double totalAmount = 0;
        if (!StringUtils.isEmpty(detail.entrys)) {
            for (int i = 0; i < detail.entrys.size(); i++) {
                SettlementInfo entry = detail.entrys.get(i);
                if (entry.oldSettleObject == oldSettleObject) {
                    totalAmount += entry.getSettleAmount();
                }
            }
        }
        return totalAmount;
    }

    /**
     * 按原结算对象统计数量
     */
    private int countEntries(int oldSettleObject) {
        // Counts the entries of the group; the result is passed to the entry editor as entrySize.
        int totalCount = 0;
        if (!StringUtils.isEmpty(detail.entrys)) {
            for (int i = 0; i < detail.entrys.size(); i++) {
                SettlementInfo entry = detail.entrys.get(i);
                if (entry.oldSettleObject == oldSettleObject) {
                    totalCount += 1;
                }
            }
        }
        return totalCount;
    }

    private void showCallDialog(String phone) {
        // The dialog offers the single number given; picking it stores the chosen CallPhone before
        // the call permission is requested with code 1, so onPermissionsGranted can read it.
        final TelephoneDialog dialog = new TelephoneDialog(this) {
            @Override
            protected void onPhoneSelected(int position, CallPhone bean) {
                super.onPhoneSelected(position, bean);
                callPhone = bean;
                PermissionUtils.requestPermissions(SettlementOrderDetailActivity.this, 1, new String[]{"android.permission.CALL_PHONE"});
            }
        };
        dialog.setPhones(new String[]{phone});
        dialog.show();
    }

    /**
     * Phone chosen in the call dialog; onPermissionsGranted reads it, so it must be set before the
     * permission request.
     */
    private CallPhone callPhone;

    @Override
    public void onPermissionsGranted(int requestCode, String[] perms) {
        // Dials the stored number for any granted request, whatever its request code.
        NavigationUtils.callNumber(this, callPhone.phonex);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the time field of the return-car dialog is handled here; it is registered as a
        // click target when that dialog is built.
        if (v.getId() == R.id.date_value_tv) {
            DateTimePickerDialog dialog = new DateTimePickerDialog(this);
            // The picker starts at the current time with seconds enabled, matching the yyyy-MM-dd
            // HH:mm:ss text written back.
            dialog.setDate(new Date(System.currentTimeMillis()));
            dialog.setSecondsEnabled(true);
            dialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
                @Override
                public void onDateSelected(Calendar date) {
                    dateValueTv.setText(DateTimeUtils.formatDate(date.getTime(), "yyyy-MM-dd HH:mm:ss"));
                }
            });
            dialog.show();
        }
    }

    @OnClick({R.id.bottom_left_btn, R.id.bottom_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bottom_left_btn:
            case R.id.bottom_right_btn:
                // Dispatch uses the visible label, not the view id, so one action works from
                // either button; a label that matches none of these literals does nothing.
                switch (((TextView) view).getText().toString()) {
                    case "保存":
                        // Save and submit both validate locally first; submit also checks for open
                        // repair work orders before sending.
                        if (validateSettlement()) {
                            submitSettlement("SAVE");
                        }
                        break;
                    case "提交":
                        if (validateSettlement()) {
                            // 提交前检查是否存在未结算的维修工单
                            checkRepairOrders(detail.id);
                        }
                        break;
                    case "审核":
                        // Auditing acts on the stored server copy, so local edits would be lost;
                        // with dataChanged set the user must confirm first.
                        if (dataChanged) {
                            DialogShareHelper.showConfirmDialog(SettlementOrderDetailActivity.this, null, "单据信息已变更，您确定要直接审核吗？直接审核，变更的信息将不会保存", getString
                                    (R.string.audit), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    auditSettlement(detail.id);
                                }
                            });
                        } else {
                            auditSettlement(detail.id);
                        }
                        break;
                    case "去收款":
                        checkCollection();
                        break;
                    case "交车":
                        // When RSM019 is exactly true, the user picks the return time in a dialog
                        // prefilled with the current time; otherwise the current time is sent
                        // directly.
                        if ("true".equals(detail.RSM019)) {
                            View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_date_select, null);
                            dateValueTv = (TextView) dialogLayout.findViewById(R.id.date_value_tv);
                            dateValueTv.setText(DateTimeUtils.formatDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss"));
                            dateValueTv.setOnClickListener(this);
                            CommonDialogBuilder dialog = new CommonDialogBuilder(this);
                            dialog.setTitle("交车时间");
                            dialog.setView(dialogLayout);
                            dialog.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    submitReturnCar(detail.id, dateValueTv.getText().toString());
                                }
                            });
                            dialog.setNegativeButton(getString(R.string.cancel), null);
                            dialog.create().show();
                        } else {
                            submitReturnCar(detail.id, DateTimeUtils.formatDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss"));
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * 校验收款状态，决定进入的收款页面
     */
    private void checkCollection() {
        // The server reports whether a front-desk receipt or a Wx order exists: an existing
        // receipt blocks collection, a Wx order routes by its orderStatus, and when neither exists
        // the payment-send screen opens.
        getLoadingManager().show();
        getApiService().checkCanReceipt(detail.id, new DecoratorResponseListener<CollectionCheck>(this) {
            @Override
            protected void onSucceed(CollectionCheck bean, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(bean, cache, noCache, tag);
                if (bean.hasReceiveBill == 1) {
                    DialogShareHelper.showGotItDialog(SettlementOrderDetailActivity.this, "存在未收款的前台收款单");
                } else if (bean.hasWxOrder == 1) {
                    // Status 1 and 2 open the completion screen, 3 and 5 start a new payment
                    // request, 0 reuses the pending order only when payType is the string 0, 4
                    // shows the refund-in-progress message, and other values do nothing.
                    switch (bean.orderStatus) {
                        case 1:
                        case 2:
                            Intent intent = new Intent(SettlementOrderDetailActivity.this, PaymentCompleteEasActivity.class);
                            intent.putExtra("paymentAmount", detail.notReceiveCashAmt);// 固定展示待收款金额
                            intent.putExtra("orderStatus", bean.orderStatus);
                            startActivityForResult(intent, REQUEST_PAYMENT_COMPLETE);
                            break;
                        case 3:
                        case 5:
                            startPaymentSend();
                            break;
                        case 0:
                            if ("0".equals(bean.payType)) {
                                Intent intent1 = new Intent(SettlementOrderDetailActivity.this, PaymentWXEasActivity.class);
                                intent1.putExtra("paymentAmount", detail.notReceiveCashAmt);// 固定展示待收款金额
                                intent1.putExtra("wxOrderId", bean.wxOrderId);
                                intent1.putExtra("customerName", detail.customerName);
                                intent1.putExtra("plateNum", detail.plateNum);
                                intent1.putExtra("phone", detail.phone);
                                intent1.putExtra("urlCode", bean.urlCode);
                                startActivityForResult(intent1, REQUEST_PAYMENT_WX);
                            } else {
                                DialogShareHelper.showGotItDialog(SettlementOrderDetailActivity.this, "存在其他类型待支付订单，请等待客户支付");
                            }
                            break;
                        case 4:// 退款中
                            DialogShareHelper.showGotItDialog(SettlementOrderDetailActivity.this, "退款中，请稍后再试");
                            break;
                        default:
                            break;
                    }
                } else {
                    // 不存在微信订单
                    startPaymentSend();
                }
            }
        });
    }

    private void startPaymentSend() {
        // Every payment screen receives notReceiveCashAmt as the amount to show, and its result
        // reloads the order.
        Intent intent = new Intent(SettlementOrderDetailActivity.this, PaymentSendActivity.class);
        intent.putExtra("paymentAmount", detail.notReceiveCashAmt);// 固定展示待收款金额
        intent.putExtra("settlementId", detail.id);
        intent.putExtra("customerName", detail.customerName);
        intent.putExtra("plateNum", detail.plateNum);
        intent.putExtra("phone", detail.phone);
        startActivityForResult(intent, REQUEST_PAYMENT_SEND);
    }

    private void submitSettlement(final String action) {
        getLoadingManager().show();
        // Both lists are serialized into their JSON fields right before sending, so every local
        // edit since the last load is included.
        detail.settleInfoJson = JsonUtils.toJson(detail.entrys);
        detail.reductionProjectJson = JsonUtils.toJson(detail.reductionProjects);
        getApiService().saveRepairSettlement(detail, action, new BaseResponseListener<SubmitResult>(this) {
            @Override
            protected void onSucceed(SubmitResult bean, boolean cache, boolean noCache, Object tag) {
                // Success clears the unsaved flag and reloads, replacing local data with the
                // server's copy.
                dataChanged = false;
                if (action.equals("SAVE")) {
                    ToastUtils.showShort(SettlementOrderDetailActivity.this, getString(R.string.success_save));
                } else {
                    ToastUtils.showShort(SettlementOrderDetailActivity.this, getString(R.string.success_submit));
                }
                reloadData();
            }

            @Override
            protected void showError(int bussinessErrorCode, String message) {
                // Error 108 shows a fixed in-workflow message and 111 shows the server message,
                // each after hiding the loader; other codes use the default handling.
                if (bussinessErrorCode == 108) {
                    getLoadingManager().hideLoading();
                    DialogShareHelper.showGotItDialog(SettlementOrderDetailActivity.this, "已在工作流处理中，请稍后再试");
                } else if (bussinessErrorCode == 111) {
                    getLoadingManager().hideLoading();
                    DialogShareHelper.showGotItDialog(SettlementOrderDetailActivity.this, message);
                } else {
                    super.showError(bussinessErrorCode, message);
                }
            }
        });
    }

    /**
     * 检查是否关联了未结算的维修工单
     */
    private void checkRepairOrders(String id) {
        getLoadingManager().show();
        getApiService().checkRepairWo(id, new DecoratorResponseListener<List<String>>(this) {
            @Override
            protected void onSucceed(List<String> bean, boolean cache, boolean noCache, Object tag) {
                // A non-empty list holds work order numbers; the user sees them and must either
                // submit anyway or cancel, since the dialog cannot be dismissed in another way. An
                // empty list submits at once.
                if (!StringUtils.isEmpty(bean)) {
                    super.onSucceed(bean, cache, noCache, tag);
                    final CommonDialogBuilder builder = new CommonDialogBuilder(SettlementOrderDetailActivity.this);
                    View layout = LayoutInflater.from(SettlementOrderDetailActivity.this).inflate(R.layout.view_repair_order_list, null);
                    ListView lv = (ListView) layout.findViewById(R.id.order_lv);
                    RepairOrderAdapter adapter = new RepairOrderAdapter(bean);
                    lv.setAdapter(adapter);
                    builder.setView(layout);
                    builder.setTitle("该车辆存在未结算的维修工单，是否继续提交？").setPositiveButton(getString(R.string.submit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitSettlement("SUBMIT");
                        }
                    });
                    builder.setNegativeButton(context.getString(R.string.cancel), null);
                    builder.setCancelable(false);
                    builder.create().show();
                } else {
                    submitSettlement("SUBMIT");
                }
            }
        });
    }

    private void auditSettlement(String id) {
        getLoadingManager().show();
        // The audit is sent for the order id only, not for the local detail object.
        getApiService().auditRepairSettlement(id, new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common bean, boolean cache, boolean noCache, Object tag) {
                ToastUtils.showShort(SettlementOrderDetailActivity.this, getString(R.string.success_audit));
                dataChanged = false;
                reloadData();
            }

            @Override
            protected void showError(int bussinessErrorCode, String message) {
                // On error 108 the unsaved flag is cleared as well, and the loader is hidden
                // before the fixed message is shown.
                if (bussinessErrorCode == 108) {
                    dataChanged = false;
                    getLoadingManager().hideLoading();
                    DialogShareHelper.showGotItDialog(SettlementOrderDetailActivity.this, "已在工作流处理中，请等待审批");
                } else {
                    super.showError(bussinessErrorCode, message);
                }
            }
        });
    }


    /**
     * Lists each unsettled repair order number, prefixed with a label, inside the submit
     * confirmation dialog.
     */
    class RepairOrderAdapter extends BaseListAdapter<String> {

        public RepairOrderAdapter(List<String> list) {
            super(SettlementOrderDetailActivity.this, R.layout.item_repair_order, list);
        }

        @Override
        protected void convert(ViewHolder holder, String item, int position) {
            holder.setText(R.id.order_tv, "工单编号：" + item);
        }
    }

    private void submitReturnCar(String id, String returnCarDate) {
        getLoadingManager().show();
        // Success reloads this order and posts a MainActivity.WorkBenchRefreshEvent with true on
        // the default EventBus.
        getApiService().executeDelivery(id, returnCarDate, new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common bean, boolean cache, boolean noCache, Object tag) {
                ToastUtils.showShort(SettlementOrderDetailActivity.this, "交车成功");
                reloadData();
                EventBus.getDefault().post(new MainActivity.WorkBenchRefreshEvent(true));
            }
        });
    }

    private boolean amountsDiffer(double a, double b) {
        // Both values are rounded to the order precision and then compared with !=, so equality
        // depends on StringUtils.round giving the same double for both.
        return StringUtils.round(a, AppPrefs.precision) != StringUtils.round(b, AppPrefs.precision);
    }

    /**
     * 保存或提交结算单前校验结算单信息
     */
    private boolean validateSettlement() {
        // Entries are grouped by a change of oldSettleObject between neighbours, so entries
        // sharing an original settlement object must be contiguous; onActivityResult keeps new
        // splits next to their group.
        if (!StringUtils.isEmpty(detail.entrys)) {
            // 工时结算金额 原结算对象相同
            double wtSettleAmount = -1;
            double wtarAmount = 0;
            // 配件结算金额 原结算对象相同
            double spSettleAmount = 0;
            double sparAmount = 0;
            // 附加项目结算
            double attaAmount = 0;
            double attaSettleAmount = 0;
            // 总结算需要该原结算对象相同时总和
            double aramount = 0;
            double settleAmount = 0;


            int oldSettleObject = -1;
            // Every entry needs a settlement account and a non-zero payment type; the first
            // failing entry stops validation with a dialog.
            for (int i = 0; i < detail.entrys.size(); i++) {
                SettlementInfo entry = detail.entrys.get(i);
                // 结算户为空
                if (TextUtils.isEmpty(entry.settleAccountId)) {
                    DialogShareHelper.showGotItDialog(this, "结算户不能为空");
                    return false;
                }
                // 支付方式为空
                if (entry.paymentType == 0) {
                    DialogShareHelper.showGotItDialog(this, "支付方式不能为空");
                    return false;
                }
                // 拆分后分类项目金额总和是否等于拆分前的，（原结算对象相同的为一组分类项目）
                if (oldSettleObject == entry.oldSettleObject) {
                    // A continuing group adds this entry's category receivables and settled
                    // amounts to the running sums.
                    wtarAmount += entry.getWtarAmount();
                    wtSettleAmount += entry.getWtSettleAmount();
                    sparAmount += entry.getSparAmount();
                    spSettleAmount += entry.getSpSettleAmount();
                    attaAmount += entry.getAttaAmount();
                    attaSettleAmount += entry.getAttaSettleAmount();
                    settleAmount += entry.getSettleAmount();
                } else {
                    // A new group starts here; the previous group is checked first, but only when
                    // its first entry's receivable was positive.
                    oldSettleObject = entry.oldSettleObject;
                    // 判断上一组总和与总应收是否相等
                    if (aramount > 0) {
                        // Sums are compared after rounding to the order's precision, so tiny
                        // floating differences are not treated as a mismatch.
                        if (amountsDiffer(wtarAmount, wtSettleAmount)) {
                            DialogShareHelper.showGotItDialog(this, "工时结算金额拆分后的总金额需等于拆分前的金额");
                            return false;
                        } else if (amountsDiffer(sparAmount, spSettleAmount)) {
                            DialogShareHelper.showGotItDialog(this, "配件结算金额拆分后的总金额需等于拆分前的金额");
                            return false;
                        } else if (amountsDiffer(attaAmount, attaSettleAmount)) {
                            DialogShareHelper.showGotItDialog(this, "附加项目结算金额拆分后的总金额需等于拆分前的金额");
                            return false;
                        } else if (amountsDiffer(settleAmount, aramount)) {
                            DialogShareHelper.showGotItDialog(this, "结算金额拆分后的总金额需等于拆分前的金额");
                            return false;
                        }
                    }
                    // Sums restart from this entry; category amounts compare summed receivable
                    // with summed settlement, while the total settled amount is compared with this
                    // first entry's receivable alone.
                    wtarAmount = entry.getWtarAmount();
                    wtSettleAmount = entry.getWtSettleAmount();
                    sparAmount = entry.getSparAmount();
                    spSettleAmount = entry.getSpSettleAmount();
                    attaAmount = entry.getAttaAmount();
                    attaSettleAmount = entry.getAttaSettleAmount();
                    settleAmount = entry.getSettleAmount();
                    aramount = entry.getAramount();// 新组的第一笔记录下应收为后续比较汇总结算金额是否等于该值
                }
                // 最后一笔单独判断是否相等
                if (i == detail.entrys.size() - 1) {
                    // The last group is never followed by a change, so it is checked here whatever
                    // its receivable. Example: A and B in group 1, A with receivable 100, settled
                    // 60 and 40, then C in group 2 with receivable 50, settled 50; at C the sum
                    // 100 matches 100, and at the end 50 matches 50.
                    if (amountsDiffer(wtarAmount, wtSettleAmount)) {
                        DialogShareHelper.showGotItDialog(this, "工时结算金额拆分后的总金额需等于拆分前的金额");
                        return false;
                    } else if (amountsDiffer(sparAmount, spSettleAmount)) {
                        DialogShareHelper.showGotItDialog(this, "配件结算金额拆分后的总金额需等于拆分前的金额");
                        return false;
                    } else if (amountsDiffer(attaAmount, attaSettleAmount)) {
                        DialogShareHelper.showGotItDialog(this, "附加项目结算金额拆分后的总金额需等于拆分前的金额");
                        return false;
                    } else if (amountsDiffer(settleAmount, aramount)) {
                        DialogShareHelper.showGotItDialog(this, "结算金额拆分后的总金额需等于拆分前的金额");
                        return false;
                    }
                }
            }
        }
        // Order-level checks run even with no entries: the reduction total must not exceed the
        // customer's outstanding amount, and the total receivable must stay unchanged once a
        // coupon is used.
        if (detail.isMoreThanReceiveAmount()) {
            DialogShareHelper.showGotItDialog(this, "总减免金额不能超过结算对象为客户的总未收款金额");
            return false;
        }
        // 当使用了优惠券，不可修改总应收
        if (detail.noEditTotalReceivable()) {
            DialogShareHelper.showGotItDialog(this, "已使用优惠券，不能修改总应收金额");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that ends without RESULT_OK changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_BASE_INFO:
                    // The base-info screen returns a full order object, but only some fields are
                    // copied; the five editable ones are copied only when isNeedSave is set.
                    SettlementOrderDetail baseInfo = (SettlementOrderDetail) data.getSerializableExtra("resultData");
                    boolean isNeedSave = data.getBooleanExtra("isNeedSave", false);
                    // This branch can raise dataChanged but never clears it.
                    dataChanged = dataChanged || isNeedSave;
                    if (isNeedSave) {
                        detail.settleDate = baseInfo.settleDate;
                        detail.thdPaymentInfo = baseInfo.thdPaymentInfo;
                        detail.remark = baseInfo.remark;
                        detail.totalaAramount = baseInfo.totalaAramount;
                        detail.totalDiscountRate = baseInfo.totalDiscountRate;
                    }
                    // 下次日期/里程
                    detail.nextDate = baseInfo.nextDate;
                    // The next date and mileage are copied on every return, without marking the
                    // order as changed.
                    detail.nextMile = baseInfo.nextMile;
                    refreshAdapter();
                    break;
                case REQUEST_SETTLEMENT_INFO:
                    SettlementInfo info = (SettlementInfo) data.getSerializableExtra("resultData");
                    // With -1 the new entry goes right after the last entry of its group, keeping
                    // groups contiguous for validateSettlement; if no entry shares its group, it
                    // is not inserted.
                    if (editingPosition == -1) {
                        // 如果原结算对象相同则新数据排在这组数据后方
                        main:
                        for (int j = detail.entrys.size() - 1; j >= 0; j--) {
                            SettlementInfo entry = detail.entrys.get(j);
                            if (entry.oldSettleObject == info.oldSettleObject) {
                                detail.entrys.add(j + 1, info);
                                break main;
                            }
                        }
                    } else {
                        // Otherwise the edited entry replaces the one at the stored position.
                        detail.entrys.set(editingPosition, info);
                    }
                    refreshAdapter();
                    dataChanged = true;
                    break;
                case REQUEST_COUPON:// 优惠券操作成功更新数据
                case REQUEST_STORED_VALUE:// 储值卡返回直接更新数据
                case REQUEST_INTEGRAL:
                case REQUEST_PAYMENT_SEND:// 收款
                case REQUEST_PAYMENT_WX:
                case REQUEST_PAYMENT_COMPLETE:// 支付完成
                    // These screens act on the server directly, so the order is reloaded instead
                    // of patched.
                    reloadData();
                    break;
                case REQUEST_REDUCTION:// 减免项目
                    ReductionProject project = (ReductionProject) data.getSerializableExtra("resultData");
                    // A missing or empty project list is replaced by a new one before adding.
                    if (StringUtils.isEmpty(detail.reductionProjects)) {
                        detail.reductionProjects = new ArrayList<>();
                    }
                    if (editingPosition == -1) {
                        detail.reductionProjects.add(project);
                    } else {
                        detail.reductionProjects.set(editingPosition, project);
                    }
                    // The exemption total is recomputed after every add or edit so the popup and
                    // validation see the current sum.
                    detail.totalExempAmount = detail.getTotalReduceAmount();
                    refreshAdapter();
                    dataChanged = true;
                    break;
                default:
                    break;
            }
        }
    }

    private void bindPopAmounts() {
        // The popup shows the total settled amount, then each deduction with a minus sign, and
        // finally the outstanding amount also shown in the footer.
        popCarReceiveValueTv.setText(StringUtils.formatDecimal(detail.getTotalSettleAmount()));
        popAccessoriesReceiveValueTv.setText("-" + StringUtils.formatDecimal(detail.getTotalTicketAmount()));
        popAgentReceiveValueTv.setText("-" + StringUtils.formatDecimal(detail.getTotalIntegerAmount()));
        popRechargeReceiveValueTv.setText("-" + StringUtils.formatDecimal(detail.getTotalStoredAmount()));
        popPackageSaleReceiveValueTv.setText("-" + StringUtils.formatDecimal(detail.getTotalExempAmount()));
        popWarrantySaleReceiveValueTv.setText("-" + StringUtils.formatDecimal(detail.getTotalZeroWipeAmount()));
        popProductSaleReceiveValueTv.setText("-" + StringUtils.formatDecimal(detail.getTotalAdvancedAmount()));
        popReceivedPriceValueTv.setText("-" + StringUtils.formatDecimal(detail.getTotalCashSettleAmt()));
        popTotalReceiveValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatDecimal(detail.notReceiveCashAmt)));
    }

    @OnClick(R.id.bottom_money_layer_rl)
    protected void onClickAmount() {
        // 切换金额明细弹层的显示
        if (popFl.getVisibility() == View.VISIBLE) {
            popFl.setVisibility(View.GONE);
        } else {
            popFl.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.bottom_money_pop_back_iv, R.id.pop_outside_view})
    protected void onClickPopClose() {
        // 关闭金额明细弹层
        popFl.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // With unsaved edits the user must confirm leaving; the positive button keeps the screen,
        // and the negative one finishes it without saving.
        if (dataChanged) {
            CommonDialogBuilder normalContentDialog = new CommonDialogBuilder(this);
            normalContentDialog.setMessage((CharSequence) "单据还未保存，您确定要退出吗？退出之后，单据信息将不保存");
            normalContentDialog.setPositiveButton("不退出", null);
            normalContentDialog.setNegativeButton("是的，退出", new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SettlementOrderDetailActivity.this.finish();
                }
            });
            normalContentDialog.create().show();
        } else {
            super.onBackPressed();
        }
    }
}
