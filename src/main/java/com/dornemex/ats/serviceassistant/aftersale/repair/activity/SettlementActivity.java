/*
 * Drives the settlement screen for one pending bill. It reads the bill and member identifiers from
 * the launching intent, loads the bill and, when a member is known, that member's balance and
 * level, and keeps a running final price. The final price is the intent's pay amount minus labor
 * and parts discounts, point and manufacturer-point deductions and the coupons held by
 * SettlementTypeViewBlock, and refreshLastPrice recomputes it after every such change. Discounts,
 * coupons and member switches come back through view-block callbacks, a change-member dialog and
 * activity results told apart by request code. The receipt button either posts the settlement to
 * the server first or opens PaymentActivity directly, depending on the bill source and stored
 * configuration flags, and both paths build the same settlement map and coupon JSON.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.view.SettlementTypeViewBlock;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.click.RefreshListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.QuickReceipt;
import com.dornemex.ats.serviceassistant.entity.member.SettlementMember;
import com.dornemex.ats.serviceassistant.entity.member.Vehicle;
import com.dornemex.ats.serviceassistant.entity.repair.Coupon;
import com.dornemex.ats.serviceassistant.entity.repair.SettlementDetail;
import com.zbar.activity.RecognizeTicketActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as both the view block's action listener and its refresh listener, passed twice in
 * initView through setOnViewClickListener(this, this), so deduction, discount and coupon events
 * from the block arrive in the on... callbacks below.
 */
public class SettlementActivity extends AssistantActivity implements SettlementTypeViewBlock.SettlementActionListener, RefreshListener {

    /**
     * Request codes for startActivityForResult and the permission request; onActivityResult and
     * onPermissionsGranted route results by these values, so each one must stay distinct.
     */
    private static final int REQUEST_DISCOUNT = 17;
    private static final int REQUEST_RESERVED = 18;
    private static final int REQUEST_PAYMENT = 1046;
    /**
     * Keys for the loading manager: every pushLoading with one of these keys is matched by a
     * popLoading with the same key in both the success and the error handler of its request.
     */
    private static final int LOADING_RECEIPT = 2;
    private static final int LOADING_MEMBER = 1;
    private static final int REQUEST_PERMISSIONS = 13;
    private static final int REQUEST_SCAN_TICKET = 14;
    private static final int REQUEST_EXTRACT_COUPON = 15;
    private static final int REQUEST_ADD_COUPON = 16;

    /**
     * Views bound by ButterKnife.bind in onCreate; they are null before that call.
     */
    @BindView(R.id.settlement_type_vs)
    SettlementTypeViewBlock settlementTypeViewBlock;
    @BindView(R.id.vip_card_rl)
    RelativeLayout vipCardRl;
    @BindView(R.id.use_vip_tv)
    TextView useVipTv;
    @BindView(R.id.repair_settlement_receipt_btn)
    Button repairSettlementReceiptBtn;
    @BindView(R.id.custom_pay_name_tv)
    TextView customPayNameTv;
    @BindView(R.id.change_card_tv)
    TextView changeCardTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.vip_type_num_tv)
    TextView vipTypeNumTv;
    @BindView(R.id.remark_tv)
    TextView remarkTv;
    @BindView(R.id.custom_pay_money_tv)
    TextView customPayMoneyTv;
    @BindView(R.id.receipt_code_tv)
    TextView receiptCodeTv;
    @BindView(R.id.balance_tv)
    TextView balanceTv;
    @BindView(R.id.receipt_code_name_tv)
    TextView receiptCodeNameTv;
    @BindView(R.id.integral_tv)
    TextView integralTv;
    @BindView(R.id.balance_name_tv)
    TextView balanceNameTv;
    @BindView(R.id.repair_settlement_last_price_tv)
    TextView repairSettlementLastPriceTv;
    @BindView(R.id.recharged_money_tv)
    TextView rechargedMoneyTv;
    @BindView(R.id.enter_factor_tv)
    TextView enterFactorTv;
    @BindView(R.id.enter_factor_name_tv)
    TextView enterFactorNameTv;
    @BindView(R.id.giving_money_tv)
    TextView givingMoneyTv;
    @BindView(R.id.give_service_tv)
    TextView giveServiceTv;
    @BindView(R.id.recharged_give_ll)
    LinearLayout rechargedGiveLl;
    @BindView(R.id.integral_name_tv)
    TextView integralNameTv;

    /**
     * Bill source from the "from" extra, 1 when absent; the value 5 maps to RECHARGERECEIPT and
     * switches off the member-discount and separate-settlement paths in several places below.
     */
    private int fromType;
    private String receiptId;
    private String plateNumber;
    private String comeDate;
    private String memberId;
    private String maintainTypeNumber;
    /**
     * Amount due before any deduction, from the "payAmount" extra; it is the starting value of
     * lastPrice and the upper bound checked before settling.
     */
    private double payAmount;

    /**
     * Filled only from a successful postSettlementInfo response and forwarded to PaymentActivity;
     * it is null when payment starts without a prior settle call.
     */
    private String settlementId;
    /**
     * Bill type string sent with every server call and used by startPayment to decide whether an
     * integral value is passed on.
     */
    private String billType;
    /**
     * Version value taken from the receipt-list response, replaced by the settlement response, and
     * sent back with postSettlementInfo and to PaymentActivity.
     */
    private String operateVersion;
    /**
     * Passed to PaymentActivity; set true by loadMemberInfo when a bound account exists outside
     * recharge bills.
     */
    private boolean isMember = false;
    /**
     * 冲抵工时(工时金额)
     */
    private double workTimeAmount;
    /**
     * 冲抵材料(配件金额)
     */
    private double accessoriesAmount;
    /**
     * 工时折扣金额
     */
    private double workTimeDisAmount;
    /**
     * 配件折扣金额
     */
    private double accessoriesDisAmount;
    /**
     * 会员积分抵用
     */
    private int pointIndex;
    /**
     * 积分抵用金额
     */
    private double pointAmount;
    /**
     * 厂家积分数
     */
    private int manufactorPoint;
    /**
     * 厂家赠送积分抵现金额
     */
    private double manufactorAmount;

    /**
     * 实际结算金额
     */
    private double lastPrice;

    /**
     * Together with receiptPayAmount this is added to the original member's balance to show the
     * total after recharging.
     */
    private double giveAmount;//赠送的金额

    private double receiptPayAmount;//充值的金额

    /**
     * 当前接待单所带出来的会员信息
     */
    private SettlementMember memberInfo;
    /**
     * 手动选择切换的会员信息
     */
    private SettlementMember selectedMember;
    private String vehicleId;
    /**
     * isCanDiscount from the receipt response, forwarded unchanged to SettleDiscountActivity.
     */
    private int authType;
    /**
     * When 1, initRepairViews shows item 1 of the view block for the repair, quick-repair and
     * rescue sources.
     */
    private int openDiscount;
    /**
     * When true, the receipt button shows the collection label, and a successful settle goes on to
     * the payment screen.
     */
    private boolean personReceive;
    /**
     * When true, bills other than recharge are posted to the server with settle("SETTLEMENT")
     * instead of opening payment directly.
     */
    private boolean settlementSeparation;
    private boolean factoryIntegral = false;//是否需要厂家积分

    /**
     * Binds the views and reads the configuration flags once; the integer flags treat a missing
     * key as 0, so only a stored 1 turns them on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        ButterKnife.bind(this);
        settlementTypeViewBlock.init();
        openDiscount = AppFileUtils.getConfigPreferences(this).getInt("OPENDISCOUNT", 0);
        personReceive = AppFileUtils.getConfigPreferences(this).getBoolean("PERSONRECEIVE", false);
        settlementSeparation = AppFileUtils.getConfigPreferences(this).getInt("SETTLEMENTSEPARATION", 0) == 1;
        if ((AppFileUtils.getConfigPreferences(this).getInt("isNeedFactoryIntegral", 0)) == 1) {
            factoryIntegral = true;
        } else {
            factoryIntegral = false;
        }
    }

    /**
     * Value 0 for setLeftVisibility equals View.VISIBLE, so the back control is shown.
     */
    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.repair_settlement_title);
        getTitleBar().setLeftVisibility(0);
        return super.initTitleBar();
    }

    @Override
    public boolean initView() {
        Intent intent = getIntent();
        // Every extra is read here once; a missing "from" falls back to 1, which initByFromType
        // maps to the REPAIR bill type.
        fromType = intent.getIntExtra("from", 1);
        receiptId = intent.getStringExtra("receiptID");
        plateNumber = intent.getStringExtra("plateNumber");
        comeDate = intent.getStringExtra("comeDate");
        memberId = intent.getStringExtra("memberID");
        vehicleId = intent.getStringExtra("vehicleId");
        maintainTypeNumber = intent.getStringExtra("maintainTypeNumber");
        payAmount = intent.getDoubleExtra("payAmount", 0);
        // initByMaintainType fills billType, which loadReceiptDetail and both settlement paths
        // send, so it runs before anything loads.
        initByMaintainType();
        refreshPayAmounts();
        // Registers this activity for both listener roles before the pay amount is handed to the
        // block.
        settlementTypeViewBlock.setOnViewClickListener(this, this);
        settlementTypeViewBlock.setPayAmount(payAmount);
        // Non-recharge bills label the button for separate settlement first, then for collection,
        // and hide it when neither flag is set; recharge bills ignore the separation flag and show
        // the button only for collection.
        if (fromType != 5) {
            if (settlementSeparation) {
                repairSettlementReceiptBtn.setText(getString(R.string.repair_receipt_account));
            } else if (personReceive) {
                repairSettlementReceiptBtn.setText(getString(R.string.repair_receipt_collection));
            } else {
                repairSettlementReceiptBtn.setVisibility(View.GONE);
            }
        } else {
            if (personReceive) {
                repairSettlementReceiptBtn.setText(getString(R.string.repair_receipt_collection));
            } else {
                repairSettlementReceiptBtn.setVisibility(View.GONE);
            }
        }


        return super.initView();
    }

    /**
     * Pushes the receipt loading key before the request so its success and error handlers can pop
     * it.
     */
    @Override
    public boolean reloadData() {
        getLoadingManager().pushLoading(LOADING_RECEIPT);
        loadReceiptDetail();
        return super.reloadData();
    }

    /**
     * Maintain type "90" skips the member flow entirely: the bill type is fixed to REPAIR, the
     * card and use-member views and item 2 are hidden, no member request is made, and only the
     * factory-integral flag can show item 3.
     */
    private void initByMaintainType() {
        if ("90".equals(maintainTypeNumber)) {
            billType = "REPAIR";
            ViewUtils.setVisibilityAll(View.GONE, vipCardRl);
            ViewUtils.setVisibilityAll(View.GONE, useVipTv);
            settlementTypeViewBlock.setItemVisibility(2, View.GONE);
            if (factoryIntegral) {
                settlementTypeViewBlock.setItemVisibility(3, View.VISIBLE);
            }

        } else {
            initByFromType();
        }
    }

    private void initByFromType() {
        // The check is for null only, so an empty member id still starts a member request with
        // that empty id.
        if (memberId == null) {
            ViewUtils.setVisibilityAll(View.GONE, vipCardRl);
            ViewUtils.setVisibilityAll(View.VISIBLE, useVipTv);
            settlementTypeViewBlock.setItemVisibility(2, View.GONE);
        } else {
            getLoadingManager().pushLoading(LOADING_MEMBER);
            loadMemberInfo(memberId, null, null);
        }
        // Maps each source to the bill type the server expects; the time-card source changes no
        // views, and recharge hides item 2 and the change-card link and shows the recharge-gift
        // row.
        switch (fromType) {
            case 1:
                billType = "REPAIR";
                initRepairViews();
                break;
            case 2:
                billType = "QUICKREPAIR";
                initRepairViews();
                break;
            case 3:
                billType = "RESCUE";
                initRepairViews();
                break;
            case 4:
                billType = "TIMESCARDRECEIPT";
                break;
            case 5:
                billType = "RECHARGERECEIPT";
                isMember = false;
                customPayNameTv.setText(R.string.repair_settlement_pay_amount);
                ViewUtils.setVisibilityAll(View.GONE, changeCardTv);
                ViewUtils.setVisibilityAll(View.VISIBLE, rechargedGiveLl);
                settlementTypeViewBlock.setItemVisibility(2, View.GONE);
                break;
        }
    }

    /**
     * Shared by the repair, quick-repair and rescue sources: item 3 follows the factory-integral
     * flag and item 1 the discount flag; neither item is hidden here when its flag is off.
     */
    private void initRepairViews() {
        if (factoryIntegral) {
            settlementTypeViewBlock.setItemVisibility(3, View.VISIBLE);
        }
        if (openDiscount == 1) {
            settlementTypeViewBlock.setItemVisibility(1, View.VISIBLE);
        }
    }

    //刷新实收金额
    private void refreshPayAmounts() {
        // Shows the pay amount, recomputes the final price and re-enables the receipt button each
        // time it runs.
        customPayMoneyTv.setText(StringUtils.formatMoney(payAmount));
        refreshLastPrice();
        repairSettlementReceiptBtn.setEnabled(true);
    }


    /**
     * Requests the pending bill for this receipt and bill type, then fills labor and parts totals,
     * the version value and the header texts.
     */
    private void loadReceiptDetail() {
        getApiService().getPendingSettlementBills(receiptId, billType, new BaseResponseListener<RE.ReceiptList>(this) {

            @Override
            protected void onSucceed(RE.ReceiptList result, boolean cache, boolean noCache, Object tag) {
                getLoadingManager().popLoading(LOADING_RECEIPT);
                // Recharge bills never change the favorable layout; other sources follow
                // isUserFavorable, where only 1 enables it.
                if (fromType != 5) {
                    if (result.isUserFavorable == 1) {
                        settlementTypeViewBlock.setUseFavorableLayout(true);
                    } else {
                        settlementTypeViewBlock.setUseFavorableLayout(false);
                    }
                }
                authType = result.isCanDiscount;
                // Only the first receipt of the list is used; a null or empty list leaves the
                // amounts at zero and operateVersion unset.
                if (result.receiptList != null && result.receiptList.size() > 0) {
                    QuickReceipt receipt = result.receiptList.get(0);
                    workTimeAmount = receipt.proAmount;
                    accessoriesAmount = receipt.matAmount;
                    operateVersion = result.operateVersion;
                    // Type "90" shows the VIN instead of a member name and skips member views,
                    // since no member was loaded for it.
                    if ("90".equals(maintainTypeNumber)) {
                        nameTv.setText(getString(R.string.business_vin_s, receipt.vin));
                        nameTv.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.small_center_margin));
                        if (TextUtils.isEmpty(receipt.remark)) {
                            remarkTv.setVisibility(View.GONE);
                        } else {
                            remarkTv.setVisibility(View.VISIBLE);
                            remarkTv.setText(receipt.remark);
                        }
                        receiptCodeTv.setText(receipt.number);

                        if (TextUtils.isEmpty(comeDate)) {
                            ViewUtils.setVisibilityAll(View.GONE, enterFactorTv, enterFactorNameTv);
                        } else {
                            ViewUtils.setVisibilityAll(View.VISIBLE, enterFactorTv, enterFactorNameTv);
                            enterFactorTv.setText(comeDate);
                        }
                        refreshPayAmounts();
                    } else {
                        // Receipt and member requests can finish in either order, so the member
                        // views are refreshed here as well as in loadMemberInfo.
                        fillReceiptInfo(receipt, result.vehicle);
                        refreshMemberViews();
                        refreshLastPrice();
                    }


                }

            }

            @Override
            protected void showError(int code, String message) {
                super.showError(code, message);
                getLoadingManager().popLoading(LOADING_RECEIPT);
            }
        });
    }

    /**
     * Called with a member id for the first load, or with a card number and password from the
     * change-member dialog.
     */
    private void loadMemberInfo(String memberID, String cardNumber, String pwd) {
        getApiService().queryMemberBalanceLevel(memberID, cardNumber, pwd, new BaseResponseListener<RE.Decorator<SettlementMember>>(this) {

            @Override
            protected void onSucceed(RE.Decorator<SettlementMember> result, boolean cache, boolean noCache, Object tag) {
                getLoadingManager().popLoading(LOADING_MEMBER);

                // A result goes into memberInfo only while memberInfo is still null and the screen
                // was opened with a member id; every other result becomes selectedMember, which
                // currentMember prefers.
                if (memberInfo == null && !TextUtils.isEmpty(memberId)) {
                    memberInfo = result.resultData;
                } else {
                    selectedMember = result.resultData;
                }
                //当前是会员
                if (result.resultData.isMember == 1) {
                    ViewUtils.setVisibilityAll(View.VISIBLE, vipCardRl);
                    ViewUtils.setVisibilityAll(View.GONE, useVipTv);
                    refreshMemberViews();
                    // Hands the now-current member to the view block, so a card switch replaces
                    // the member the block works with.
                    settlementTypeViewBlock.setSettlementMember(currentMember());

                    // Outside recharge bills a member unlocks item 2 and marks the payment as a
                    // member payment.
                    if (fromType != 5) {
                        settlementTypeViewBlock.setItemVisibility(2, View.VISIBLE);
                        isMember = true;
                    }
                    //当前有绑定会员
                } else if (!TextUtils.isEmpty(result.resultData.memberID)) {
                    ViewUtils.setVisibilityAll(View.VISIBLE, vipCardRl);
                    ViewUtils.setVisibilityAll(View.GONE, useVipTv);
                    refreshMemberViews();
                    settlementTypeViewBlock.setItemVisibility(2, View.GONE);
                    if (fromType != 5) {
                        isMember = true;
                    }
                } else {
                    // No account: the use-member link is offered on every source but recharge,
                    // where both member views stay hidden.
                    ViewUtils.setVisibilityAll(View.GONE, vipCardRl);
                    if (fromType != 5) {
                        ViewUtils.setVisibilityAll(View.VISIBLE, useVipTv);
                    } else {
                        ViewUtils.setVisibilityAll(View.GONE, useVipTv);
                    }
                    settlementTypeViewBlock.setItemVisibility(2, View.GONE);
                    isMember = false;
                }
                // Runs after each member result so the final price reflects any state the block
                // changed.
                refreshLastPrice();
            }

            @Override
            protected void showError(int code, String message) {
                super.showError(code, message);
                getLoadingManager().popLoading(LOADING_MEMBER);
            }

        });
    }

    /**
     * Fills the header, remark, receipt number, arrival date and recharge-gift texts from the
     * loaded receipt.
     */
    private void fillReceiptInfo(QuickReceipt receipt, Vehicle vehicle) {
        // Without a member id the name falls back to the generic other-client label.
        if (TextUtils.isEmpty(memberId)) {
            nameTv.setText(getString(R.string.other_client));
        } else {
            nameTv.setText(receipt.memberName);
        }

        phoneTv.setText(receipt.phone);
        if (TextUtils.isEmpty(receipt.remark)) {
            remarkTv.setVisibility(View.GONE);
        } else {
            remarkTv.setVisibility(View.VISIBLE);
            remarkTv.setText(receipt.remark);
        }

        receiptCodeTv.setText(receipt.number);

        if (TextUtils.isEmpty(comeDate)) {
            ViewUtils.setVisibilityAll(View.GONE, enterFactorTv, enterFactorNameTv);
        } else {
            ViewUtils.setVisibilityAll(View.VISIBLE, enterFactorTv, enterFactorNameTv);
            enterFactorTv.setText(comeDate);
        }

        // Recharge bills show the receipt's own pay amount; other sources keep the intent amount
        // set by refreshPayAmounts.
        if (fromType == 5) {
            customPayMoneyTv.setText(StringUtils.formatMoney(receipt.payAmount));
        }

        givingMoneyTv.setText(getString(R.string.repair_settlement_give_amount) + StringUtils.formatMoney(receipt.giveAmount));
        giveAmount = receipt.giveAmount;
        receiptPayAmount = receipt.payAmount;

        // Only the originally bound member counts here; for example a gift of 50, a payment of 500
        // and a balance of 200 show a recharged total of 750.
        if (memberInfo != null) {
            double amount = giveAmount + receiptPayAmount + memberInfo.balance;
            rechargedMoneyTv.setText(getString(R.string.repair_settlement_recharged_money) + StringUtils.formatMoney(amount));
        }

        if (TextUtils.isEmpty(receipt.setMeal)) {
            giveServiceTv.setText(getString(R.string.buy_record_give_set_meal));
        } else {
            giveServiceTv.setText(getString(R.string.buy_record_give_set_meal) + receipt.setMeal);
        }

        // The give-service line always shows for other sources, but recharge and time-card bills
        // hide it when the receipt has no set meal.
        if ((fromType == 5 || fromType == 4)) {
            if (TextUtils.isEmpty(receipt.setMeal)) {
                giveServiceTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows level and card number with the golden icon for members, the not-member text with the
     * silver icon otherwise, and balance and available integral for whichever member is current.
     */
    private void refreshMemberViews() {
        SettlementMember member = currentMember();
        if (member != null) {
            if (member.isMember == 1) {
                String memberTag = member.levelName + "：" + member.cardNumber;
                vipTypeNumTv.setText(memberTag);
                vipTypeNumTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_vip_golden, 0, 0, 0);
                changeCardTv.setText(R.string.repair_settlement_change_account);
            } else {
                vipTypeNumTv.setText(R.string.not_vip_member);
                vipTypeNumTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_vip_silver, 0, 0, 0);
                changeCardTv.setText(R.string.repair_settlement_change_account);
            }

            balanceTv.setText(StringUtils.formatMoney(member.balance));
            integralTv.setText(String.valueOf(member.availableIntegral));

            // Recomputes the recharged total from memberInfo, not the selected member, so the
            // total covers a member response that arrives after the receipt.
            if (memberInfo != null) {
                double amount = giveAmount + receiptPayAmount + memberInfo.balance;
                rechargedMoneyTv.setText(getString(R.string.repair_settlement_recharged_money) + StringUtils.formatMoney(amount));
            }
        }
    }


    /**
     * Subtracts every deduction from payAmount: 100 minus discounts of 10 and 5, points worth 20
     * and coupons worth 80 gives -15.
     */
    private void refreshLastPrice() {
        double couponAmount = settlementTypeViewBlock.getCouponAmount();
        lastPrice = payAmount - workTimeDisAmount - accessoriesDisAmount - pointAmount - manufactorAmount - couponAmount;
        // Only the label is clamped; in that example the label shows zero while lastPrice and the
        // value handed to setLastPrice stay at -15.
        if (lastPrice < 0.0d) {
            repairSettlementLastPriceTv.setText(StringUtils.formatMoney(0.0));
        } else {
            repairSettlementLastPriceTv.setText(StringUtils.formatMoney(lastPrice));
        }
        settlementTypeViewBlock.setLastPrice(lastPrice);
    }


    /**
     * A member picked through the change dialog wins over the one loaded with the bill.
     */
    private SettlementMember currentMember() {
        return selectedMember != null ? selectedMember : memberInfo;
    }

    /**
     * Runs the block's coupon updates before refreshLastPrice, which reads the coupon total
     * through getCouponAmount.
     */
    @Override
    public void onRefresh() {
        settlementTypeViewBlock.setCouponView();
        settlementTypeViewBlock.setCouponAmount();
        refreshLastPrice();
    }

    /**
     * Both member views open the same dialog; the receipt button first checks deductions and then
     * chooses between settling and paying.
     */
    @OnClick({R.id.use_vip_tv, R.id.change_card_tv, R.id.repair_settlement_receipt_btn})
    public void onViewClicked(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.use_vip_tv:
            case R.id.change_card_tv:
                showChangeMemberDialog();
                break;
            case R.id.repair_settlement_receipt_btn:
                // Coupon amounts are left out of this check: with 100 due, discounts of 30 and 20
                // and points worth 60 add up to 110, so a toast is shown and nothing is sent.
                if (workTimeDisAmount + accessoriesDisAmount + pointAmount + manufactorAmount > payAmount) {
                    ToastUtils.showShort(SettlementActivity.this, R.string.deduction_more_than_amount);
                    return;
                }
                //来源不是充值单，设置中打开单独结算
                if (fromType != 5 && settlementSeparation) {
                    // Non-recharge bills with separate settlement are posted to the server first;
                    // all other cases go straight to payment.
                    settle("SETTLEMENT");
                } else {
                    startPayment();
                }
                break;
        }
    }

    /**
     * Serializes the settlement map and the block's coupon list, using an empty list when the
     * block returns null, and posts them with the bill identifiers and the given type.
     */
    private void settle(String type) {

        String settlementMapVal = JsonUtils.toJson(buildSettlementMap());
        List<Coupon> couponList = settlementTypeViewBlock.getFavorableList();
        String favorableJSON = JsonUtils.toJson(couponList == null ? new ArrayList<>() : couponList);

        getLoadingManager().showLoading();
        getApiService().postSettlementInfo(receiptId, billType, operateVersion, type, null, null, settlementMapVal, favorableJSON, vehicleId, new DecoratorResponseListener<SettlementDetail>(this) {

            @Override
            protected void onSucceed(SettlementDetail result, boolean cache, boolean noCache, Object tag) {
                // settlementId and operateVersion are stored before startPayment, which reads
                // both, so the payment screen gets the new settlement; the activity finishes
                // either way.
                super.onSucceed(result, cache, noCache, tag);
                setResult(RESULT_OK);
                settlementId = result.settlementId;
                operateVersion = result.operateVersion;
                if (personReceive) {
                    startPayment();
                }
                finish();
            }

            @Override
            protected void showError(int code, String message) {
                // Codes of zero or below and code 102 go through the listener's default error
                // handling; other codes show a dialog whose confirm button closes this screen.
                if ((code <= 0 || code == 102)) {
                    super.showError(code, message);
                } else {
                    showErrorDialog(message);
                    getLoadingManager().dismissLoading();
                }
            }

        });


    }


    /**
     * Shows the server message with the app name as title; confirming finishes the activity.
     */
    private void showErrorDialog(String message) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Asks for storage and camera permissions; the scanner opens from onPermissionsGranted, and
     * nothing happens while the block reports coupons as unavailable.
     */
    @Override
    public void onScanCouponClick() {
        if (!settlementTypeViewBlock.isCouponUnavailable()) {
            PermissionUtils.requestPermissions(this, REQUEST_PERMISSIONS,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.CAMERA"});
        }
    }

    //提取折扣券
    @Override
    public void onExtractCouponClick() {
        // In strict favorable mode coupons are picked from ExtractCouponActivity with the pay
        // amount and receipt; otherwise an empty manual coupon form opens.
        if (!settlementTypeViewBlock.isCouponUnavailable()) {
            if (isStrictFavorable()) {
                Intent intent = new Intent(this, ExtractCouponActivity.class);
                intent.putExtra("payAmount", payAmount);
                intent.putExtra("receiptID", receiptId);
                startActivityForResult(intent, REQUEST_EXTRACT_COUPON);
            } else {
                openAddCoupon(null, 0);
            }
        }
    }

    /**
     * Only the scan request code opens the ticket scanner, whose result arrives as
     * REQUEST_SCAN_TICKET.
     */
    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        if (requestCode == REQUEST_PERMISSIONS) {
            startActivityForResult(new Intent(this, RecognizeTicketActivity.class),
                    REQUEST_SCAN_TICKET);
        }
    }

    /**
     * Sends the current totals and discounts so the discount screen starts from them; its result
     * is read back under REQUEST_DISCOUNT.
     */
    @Override
    public void onDiscountClick() {
        Intent intent = new Intent(this, SettleDiscountActivity.class);
        intent.putExtra("authType", authType);
        intent.putExtra("workTimeAmount", workTimeAmount);
        intent.putExtra("accessoriesAmount", accessoriesAmount);
        intent.putExtra("workTimeDisAmount", workTimeDisAmount);
        intent.putExtra("accessoriesDisAmount", accessoriesDisAmount);
        startActivityForResult(intent, REQUEST_DISCOUNT);
    }

    /**
     * Stores the selected point option and its cash value; the index is later sent as POINT.
     */
    @Override
    public void onPointDeduction(int index, double amount) {
        pointIndex = index;
        pointAmount = amount;
        refreshLastPrice();
    }

    /**
     * Stores the manufacturer points and their cash value sent as MANUFACTORPOINT and
     * MANUFACTORAMOUNT.
     */
    @Override
    public void onManufactorDeduction(int manufactorPoint, double manufactorAmount) {
        this.manufactorPoint = manufactorPoint;
        this.manufactorAmount = manufactorAmount;
        refreshLastPrice();
    }

    /**
     * Collects a card number and password and looks the member up with them; the keyboard opens
     * after 100 ms through postDelayed.
     */
    private void showChangeMemberDialog() {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(getString(R.string.repair_settlement_change_dialog_title));
        View dialogView = builder.setContentLayout(R.layout.view_change_member_dialog);
        final EditText codeEt = (EditText) dialogView.findViewById(R.id.settlement_dialog_member_code_et);
        final EditText passwordEt = (EditText) dialogView.findViewById(R.id.settlement_dialog_member_password_et);
        codeEt.requestFocus();
        codeEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(codeEt);
            }
        }, 100L);

        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                KeyboardUtils.hideKeyboard(dialogView);
            }
        });
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                KeyboardUtils.hideKeyboard(passwordEt);
                // An empty card number only shows a toast; a password may be empty.
                if (codeEt.length() == 0) {
                    ToastUtils.showShort(SettlementActivity.this, R.string.repair_settlement_change_dialog_error);
                    return;
                }
                getLoadingManager().showLoading();
                // The lookup passes no member id, so with memberInfo already filled the result
                // becomes selectedMember.
                loadMemberInfo(null, codeEt.getText().toString(), passwordEt.getText().toString());
            }
        });

        builder.create().show();
    }


    /**
     * Starts PaymentActivity with the bill identifiers, rounded final price, settlement map and
     * coupon JSON; the stored balance is added only when a member exists.
     */
    private void startPayment() {
        SettlementMember member = selectedMember != null ? selectedMember : memberInfo;
        List<Coupon> couponList = settlementTypeViewBlock.getFavorableList();
        Map<String, Object> settlementMapVal = buildSettlementMap();
        String favorableJSON = JsonUtils.toJson(couponList == null ? new ArrayList<>() : couponList);
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("receiptID", receiptId);
        intent.putExtra("settlementId", settlementId);
        intent.putExtra("vehicleId", vehicleId);
        intent.putExtra("billType", billType);
        intent.putExtra("operateVersion", operateVersion);
        intent.putExtra("payTotalAmount", StringUtils.roundAmount(lastPrice));
        intent.putExtra("settlementMap", (Serializable) settlementMapVal);
        intent.putExtra("favorableJSON", favorableJSON);
        if (member != null) {
            intent.putExtra("storedAccountTotal", member.balance);
        }

        // Integral is offered only for repair, quick-repair and time-card bills, and only from the
        // bound member, using that member's give rates on the labor and parts totals.
        if ((billType.equals("REPAIR") || billType.equals("QUICKREPAIR") || billType.equals("TIMESCARDRECEIPT"))) {
            if (memberInfo != null && memberInfo.isMember == 1) {
                intent.putExtra("integralValue", memberInfo.projectGiveIntegral(workTimeAmount) + memberInfo.materialGiveIntegral(accessoriesAmount));
            }
        }

        intent.putExtra("isMember", isMember);
        startActivityForResult(intent, REQUEST_PAYMENT);
    }

    /**
     * Builds the key-value body shared by settle and startPayment; MEMBERID is present only when a
     * current member exists.
     */
    private Map<String, Object> buildSettlementMap() {
        Map<String, Object> map = new HashMap<>();
        SettlementMember member = currentMember();
        if (member != null) {
            map.put("MEMBERID", member.memberID);
        }
        putPointInfo(map);

        map.put("PLATENUMBER", plateNumber);
        // AMOUNT and PAYAMOUNT are clamped at zero before rounding, so a final price of -15 is
        // sent as 0.
        map.put("AMOUNT", StringUtils.roundAmount(lastPrice > 0.0 ? lastPrice : 0.0));
        map.put("PAYAMOUNT", StringUtils.roundAmount(payAmount > 0.0 ? payAmount : 0.0));
        map.put("MANUFACTORPOINT", manufactorPoint);
        map.put("MANUFACTORAMOUNT", manufactorAmount);

        map.put("PRODISCOUNTAMOUNT", workTimeDisAmount);
        map.put("MATDISCOUNTAMOUNT", accessoriesDisAmount);
        return map;
    }

    /**
     * POINT and POINTAMOUNT are written only with a current member; the amount goes in through
     * formatMoney while the other amounts stay numbers.
     */
    private void putPointInfo(Map<String, Object> map) {
        SettlementMember member = currentMember();
        if (member != null) {
            map.put("POINT", pointIndex);
            map.put("POINTAMOUNT", StringUtils.formatMoney(pointAmount));
        }
    }

    /**
     * Results other than RESULT_OK are ignored; a confirmed payment closes this screen with
     * RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PAYMENT:
                    finishWithResultCode(RESULT_OK);
                    break;
                case REQUEST_SCAN_TICKET:
                    if (data != null) {
                        // The scanned code is trimmed and upper-cased before the duplicate check,
                        // so " abc " and "ABC" count as the same coupon.
                        String code = data.getStringExtra("resultData").trim().toUpperCase();
                        boolean isExist = settlementTypeViewBlock.containsCoupon(code);
                        if (isExist) {
                            ToastUtils.showShort(this, R.string.code_repeat_notice);
                            return;
                        }
                        // "HH" is a 24-hour field, so 14:05 is sent as "14:05".
                        String curTime = DateTimeUtils.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
                        queryCoupon(code, curTime);
                    }
                    break;
                case REQUEST_EXTRACT_COUPON:
                    handleCouponResult(data);
                    break;
                case REQUEST_ADD_COUPON:
                    handleCouponResult(data);
                    break;
                case REQUEST_DISCOUNT:
                    // Both discounts fall back to 0 when missing, are passed to the block with the
                    // totals, and then feed the final price.
                    workTimeDisAmount = data.getDoubleExtra("workTimeDisAmount", 0);
                    accessoriesDisAmount = data.getDoubleExtra("accessoriesDisAmount", 0);
                    settlementTypeViewBlock.setSettlementDiscountDeduction(workTimeDisAmount,
                            accessoriesDisAmount, workTimeAmount, accessoriesAmount);
                    refreshLastPrice();
                    break;
            }
        }
    }

    /**
     * Shared by the extract and manual coupon screens; a null coupon is ignored and a number
     * already held shows the repeat notice.
     */
    private void handleCouponResult(Intent data) {
        Coupon coupon = (Coupon) data.getSerializableExtra("coupon");
        if (coupon != null) {
            boolean isExist = settlementTypeViewBlock.containsCoupon(coupon.couponNumber);
            if (isExist) {
                ToastUtils.showShort(this, R.string.code_repeat_notice);
                return;
            }
            settlementTypeViewBlock.addCoupon(coupon);
        }
    }

    /**
     * Checks a scanned coupon against the receipt, sending the pay amount clamped at zero and the
     * current time.
     */
    private void queryCoupon(final String couponNumber, String curTime) {
        if (TextUtils.isEmpty(couponNumber)) {
            return;
        }
        getLoadingManager().showLoading();
        getApiService().checkCoupon(receiptId, couponNumber, payAmount > 0.0 ? payAmount : 0, curTime,
                new BaseResponseListener<RE.Discount>(this) {

                    @Override
                    protected void onSucceed(RE.Discount result, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        getLoadingManager().dismissLoading();
                        double response = result.response;
                        // A zero or negative response adds nothing; strict mode adds the coupon at
                        // the returned amount, otherwise the manual form opens prefilled with it.
                        if (response > 0) {
                            if (isStrictFavorable()) {
                                Coupon coupon = new Coupon();
                                coupon.amount = response;
                                coupon.couponNumber = couponNumber;
                                settlementTypeViewBlock.addCoupon(coupon);
                            } else {
                                openAddCoupon(couponNumber, response);
                            }
                        }
                    }

                    @Override
                    protected void showError(int code, String message) {
                        // Codes above zero other than 102 are shown as a toast in strict mode and
                        // closed without a message otherwise; all others use the default handling.
                        if (((code > 0) && code != 102) && isStrictFavorable()) {
                            ToastUtils.showText(SettlementActivity.this, message);
                            getLoadingManager().dismissLoading();
                        } else if ((code > 0) && code != 102 && !isStrictFavorable()) {
                            getLoadingManager().dismissLoading();
                        } else {
                            super.showError(code, message);
                        }
                    }
                });
    }

    /**
     * Read from preferences on each call rather than cached, and true only for a stored 1.
     */
    private boolean isStrictFavorable() {
        return AppFileUtils.getConfigPreferences(this).getInt("isStrictFavorable", 0) == 1;
    }

    /**
     * Opens the manual coupon screen; a coupon extra is added only when a number is given, so the
     * extract path opens an empty form.
     */
    private void openAddCoupon(String couponNumber, double amount) {
        Intent intent = new Intent(this, AddUncheckedCouponActivity.class);
        if (!TextUtils.isEmpty(couponNumber)) {
            Coupon coupon = new Coupon();
            coupon.couponNumber = couponNumber;
            coupon.amount = amount;
            intent.putExtra("coupon", coupon);
        }
        startActivityForResult(intent, REQUEST_ADD_COUPON);
    }

}
