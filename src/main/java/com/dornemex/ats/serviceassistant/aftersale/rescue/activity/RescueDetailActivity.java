/*
 * Shows one rescue order fetched by its id and lets the user act on it according to its status.
 * reloadData requests the order, stores it in rescue and hands off to bindRescueData, which fills
 * the text fields, the price block, a static map image, the description image grid and the bottom
 * action buttons. Each button or menu entry is a label whose text handleAction matches against
 * string resources, and that routes to a confirmation dialog, a permission request, a server call
 * or another screen. Results from those screens come back through onActivityResult, which usually
 * marks this screen's result OK and reloads the order so status and buttons stay current.
 */
package com.dornemex.ats.serviceassistant.aftersale.rescue.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.PaymentPOSActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.PaymentWXActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.RepairBillInfoActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.SettlementActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.SettlementDetailActivity;
import com.dornemex.ats.serviceassistant.aftersale.rescue.service.RescueTrackingUtils;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.layouts.GridView;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;
import com.dornemex.ats.serviceassistant.entity.business.Rescue;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;
import com.dornemex.ats.serviceassistant.entity.repair.PayStatus;
import com.dornemex.ats.serviceassistant.general.activity.LargeImageActivity;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneCallMonitor;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.general.view.ImageGridView;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Also serves as the item click listener for the description image grid, and as the click handler
 * for the address text and map image, which initViews registers on this activity.
 */
public class RescueDetailActivity extends AssistantActivity implements GridView.OnItemClickListener {

    /**
     * Operation codes passed from confirmOperation and showCancelDialog into doOperation, which
     * picks the server call and the follow-up tracking step from them.
     */
    private static final int       OP_ACCEPT                    = 1;
    private static final int       OP_START                     = 2;
    private static final int       OP_CANCEL                    = 4;

    /**
     * Request codes for startActivityForResult. onActivityResult matches on them to decide whether
     * to reload, to mark this screen's result as OK, or to submit new prices.
     */
    private static final int       REQUEST_EDIT_PRICE           = 6;

    private static final int       REQUEST_REPAIR_BILL          = 8;
    private static final int       REQUEST_SETTLEMENT           = 9;
    private static final int       REQUEST_PAY_WX               = 10;
    private static final int       REQUEST_PAY_POS              = 11;
    private static final int       REQUEST_SETTLEMENT_DETAIL    = 12;

    private TextView               typeText;
    private TextView               statusText;
    private TextView               contactPersonText;
    private TextView               contactPhoneText;
    private TextView               plateNumberText;
    private TextView               modelText;
    private TextView               amountText;
    private TextView               totalAmountText;
    private TextView               amountDetailText;
    private TextView               payWayText;
    private TextView               addressText;
    private TextView               describeText;
    private ImageGridView          describeImageGrid;
    private TextView               cancelReasonText;
    private TextView               cancelReasonValueText;
    private TextView               dataSourceText;
    private TextView               createTimeText;
    private TextView               commissionerText;

    private ImageView              addressImageView;

    /**
     * Starts as the launch extra "id". reloadData replaces it with the id returned by the server
     * when that id is non-empty, and every server call on this screen uses it.
     */
    private String                 rescueId;
    /**
     * Null until the first successful load. onClick returns early while it is null. Most other
     * methods read it without checking, so they rely on buttons existing only after bindRescueData
     * has run.
     */
    private Rescue                 rescue;

    /**
     * Configuration flags read once in onCreate. buildActionLabels uses them to decide whether
     * settlement, collection and continue-pay actions are offered for finished and payment-state
     * orders.
     */
    private boolean personReceive;
    private boolean settlementSeparation;

    /**
     * Shared listener for every bottom button. It dispatches on the button's visible text, so the
     * text set in bindBottomButtons must equal one of the labels handleAction compares against.
     */
    private final View.OnClickListener actionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            TextView textView = (TextView) v;
            handleAction(textView.getText().toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_detail);

        // Both flags come from the config preferences and default to off. SETTLEMENTSEPARATION is
        // stored as an int and counts as on only when it equals 1, so a stored 2 reads as off.
        personReceive = AppFileUtils.getConfigPreferences(this).getBoolean("PERSONRECEIVE",
                false);
        settlementSeparation = AppFileUtils.getConfigPreferences(this).getInt("SETTLEMENTSEPARATION", 0) == 1;
    }

    @Override
    public boolean readLaunchParams() {
        rescueId = getIntent().getStringExtra("id");
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        // The loading indicator stays up until the detail request started by reloadData completes
        // through its response listener.
        getLoadingManager().showLoading();

        typeText = (TextView) findViewById(R.id.name_tv);
        statusText = (TextView) findViewById(R.id.status_tv);

        contactPersonText = (TextView) findViewById(R.id.rescue_add_contact_person_tv);
        contactPhoneText = (TextView) findViewById(R.id.rescue_add_contact_phone_tv);
        plateNumberText = (TextView) findViewById(R.id.rescue_add_plate_number_tv);
        modelText = (TextView) findViewById(R.id.rescue_add_model_tv);

        amountText = (TextView) findViewById(R.id.rescue_amount);
        totalAmountText = (TextView) findViewById(R.id.rescue_amount_tv);
        amountDetailText = (TextView) findViewById(R.id.rescue_amount_join_tv);
        payWayText = (TextView) findViewById(R.id.rescue_pay_way_tv);

        addressText = (TextView) findViewById(R.id.rescue_add_address_tv);
        describeText = (TextView) findViewById(R.id.rescue_add_describe_tv);
        cancelReasonText = (TextView) findViewById(R.id.rescue_detail_cancel_reason);
        cancelReasonValueText = (TextView) findViewById(R.id.rescue_detail_cancel_reason_tv);
        dataSourceText = (TextView) findViewById(R.id.rescue_detail_source_tv);
        createTimeText = (TextView) findViewById(R.id.rescue_detail_create_time_tv);
        commissionerText = (TextView) findViewById(R.id.rescue_add_commissioner_tv);

        addressImageView = (ImageView) findViewById(R.id.rescue_detail_address_image_iv);
        describeImageGrid = (ImageGridView) findViewById(R.id.rescue_add_describe_image_igv);
        // Hidden until bindDescribeImages finds at least one image path, so an order without
        // description images never shows an empty grid.
        describeImageGrid.setVisibility(View.GONE);

        addressText.setOnClickListener(this);
        addressImageView.setOnClickListener(this);
        describeImageGrid.setOnItemClickListener(this);

        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.rescue_detail_title);
        getTitleBar().setBackVisibility(View.VISIBLE);
        return super.initTitleBar();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Address and map clicks arrive before the detail request completes. They are ignored then
        // because openPlaceMap reads the address and coordinates from rescue.
        if (rescue == null)
            return;

        int id = v.getId();
        if (id == R.id.rescue_add_address_tv || id == R.id.rescue_detail_address_image_iv) {
            openPlaceMap();
        }
    }

    /**
     * Rebuilds full image URLs by prefixing the server URL to each comma-separated path in
     * describeImages. Tapping a thumbnail then opens the large image viewer at the same position
     * in that list. For "a.jpg,b.jpg", tapping the second thumbnail sends two URLs and position 1.
     */
    @Override
    public boolean onGridItemClick(GridView parent, View view, int position, long id) {
        // Returning true without opening anything keeps the viewer from receiving an empty list.
        if (StringUtils.isEmpty(rescue.describeImages)) {
            return true;
        }

        Intent intent = new Intent(this, LargeImageActivity.class);
        String[] imagePaths = rescue.describeImages.split(",");
        final ArrayList<String> imageList = new ArrayList<String>();
        for (String imagePath : imagePaths) {
            imageList.add(ApiConfig.getServerUrl() + imagePath);
        }
        intent.putExtra("datas", imageList);
        intent.putExtra("position", position);

        startActivity(intent);
        return true;
    }

    @Override
    public boolean reloadData() {
        getApiService().getRescueDetails(rescueId,
            new BaseResponseListener<RE.Decorator<Rescue>>(this) {

                @Override
                protected void onSucceed(RE.Decorator<Rescue> response, boolean cache,
                                         boolean noCache, Object tag) {
                    super.onSucceed(response, cache, noCache, tag);
                    // A response with no data leaves the previous order and screen untouched
                    // instead of clearing them.
                    if (response.resultData == null) {
                        return;
                    }

                    // Only a non-empty returned id replaces rescueId, so an order whose returned
                    // id is blank keeps using the id it was launched with.
                    if (!StringUtils.isEmpty(response.resultData.id)) {
                        rescueId = response.resultData.id;
                    }
                    rescue = response.resultData;
                    bindRescueData();
                }
            });
        return super.reloadData();
    }

    /**
     * Writes every field of the loaded order to the views, then runs the dependent binders.
     * bindBottomButtons comes last and, through buildActionLabels, also sets the status text and
     * the visibility of the pay-way row.
     */
    private void bindRescueData() {
        if (rescue == null) {
            return;
        }

        // rescueType 0 shows the service label. Every other value, including unexpected ones,
        // shows the insurance label.
        typeText.setText(rescue.rescueType == 0 ? R.string.rescue_type_service
                : R.string.rescue_type_insurance);

        contactPersonText.setText(rescue.contactPerson);
        contactPhoneText.setText(rescue.contactPhone);

        plateNumberText.setText(rescue.plateNumberFill);
        // StringUtils.join combines brand, series and model with "-" into a single line of text.
        modelText.setText(StringUtils.join("-", rescue.brand, rescue.series, rescue.model));

        addressText.setText(rescue.rescueAddress);
        describeText.setText(rescue.describe);

        // The cancel-reason caption and its value only appear when cancelReason is non-empty. The
        // dataSource value picks one of two source labels, with 0 choosing the first.
        ViewUtils.setVisibleIfNotEmpty(cancelReasonText, rescue.cancelReason);
        ViewUtils.setTextIfNotEmpty(cancelReasonValueText, rescue.cancelReason);
        ViewUtils.setTextByCondition(dataSourceText, rescue.dataSource == 0,
            getString(R.string.rescue_detail_wx),
            getString(R.string.rescue_detail_qx));
        createTimeText.setText(rescue.createTime);

        commissionerText.setText(rescue.commissioner);

        bindPriceInfo();
        loadMapImage();
        bindDescribeImages();
        bindBottomButtons();
    }

    /**
     * Prices are shown only for rescueStatus 4 and 6, the two states in which buildActionLabels
     * offers settlement or payment actions. For workPrice 120 and materielPrice 30 the total line
     * shows the money symbol with 150 formatted, and the detail line shows the two parts in
     * parentheses joined by "+".
     */
    private void bindPriceInfo() {
        if (rescue.rescueStatus == 4 || rescue.rescueStatus == 6) {
            totalAmountText.setText(getString(R.string.rmb_symbol)
                    + StringUtils.formatMoney(rescue.workPrice + rescue.materielPrice));
            String workStr = getString(R.string.rescue_work)
                    + getString(R.string.rmb_symbol)
                    + StringUtils.formatMoney(rescue.workPrice);
            String materialStr = getString(R.string.rescue_materiel) + getString(R.string.rmb_symbol)
                    + StringUtils.formatMoney(rescue.materielPrice);
            amountDetailText.setText("(" + workStr + "+" + materialStr + ")");

            totalAmountText.setVisibility(View.VISIBLE);
            amountText.setVisibility(View.VISIBLE);
            amountDetailText.setVisibility(View.VISIBLE);
        } else {
            totalAmountText.setVisibility(View.GONE);
            amountText.setVisibility(View.GONE);
            amountDetailText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a static map image request centred and marked on the order's position, given as
     * longitude first and then latitude.
     */
    private void loadMapImage() {
        String center = rescue.longitude + "," + rescue.latitude;
        // The width is the screen width capped at 1000 pixels, so a 1080-pixel screen requests
        // 1000 and a 720-pixel screen requests 720. The height is 150 dp converted by dip2px and
        // capped at 1000 as well.
        int width = KeyboardUtils.getScreenSize(this)[0] > 1000 ? 1000
                : KeyboardUtils.getScreenSize(this)[0];
        int height = KeyboardUtils.dip2px(this, 150.0F) > 1000 ? 1000
                : KeyboardUtils.dip2px(this, 150.0F);
        ImageLoaderHelper.displayImageSimple("http://api.map.baidu.com/staticimage?width=" + width + "&"
                + "height=" + height + "&center=" + center + "&" + "zoom=18&markers=" + center
                + "&markerStyles=m,", addressImageView);
    }

    /**
     * Unlike onGridItemClick, the grid receives the raw paths without the server prefix.
     * removeAllViews clears thumbnails left over from an earlier load before a reload sets the new
     * list.
     */
    private void bindDescribeImages() {
        if (StringUtils.isEmpty(rescue.describeImages)) {
            return;
        }
        String[] imagePaths = rescue.describeImages.split(",");
        List<HttpFileInfo> httpImageInfos = new ArrayList<HttpFileInfo>();
        for (String imagePath : imagePaths) {
            HttpFileInfo info = new HttpFileInfo();
            info.compressImageUrl = imagePath;
            httpImageInfos.add(info);
        }
        describeImageGrid.removeAllViews();
        describeImageGrid.setData(httpImageInfos);
        describeImageGrid.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the bottom bar from scratch on every bind, so the buttons always follow the current
     * status after a reload.
     */
    private void bindBottomButtons() {
        final LinearLayout bottomLl = (LinearLayout) findViewById(R.id.bottom_ll);
        bottomLl.removeAllViews();

        List<String> actionList = buildActionLabels();

        /*按钮最大可放4个*/
        List<String> buttonList;
        // When there are more than four labels, the first three become buttons and the rest go
        // into a "more" popup. The more button is added to the layout first. With labels a to e,
        // the popup lists e then d, and the layout gets more, c, b, a.
        if (actionList.size() > 4) {
            buttonList = actionList.subList(0, 3);
            final List<String> moreList = actionList.subList(3, actionList.size());
            // subList returns views backed by actionList, so reversing moreList, and later
            // buttonList, reorders the same backing list. Neither view is used after actionList is
            // rebuilt on the next bind.
            Collections.reverse(moreList);
            View moreButton = ViewUtils.createMoreButton(RescueDetailActivity.this, new View.OnClickListener() {
                public void onClick(View v) {
                    showMoreMenu(v, moreList);
                }
            });
            bottomLl.addView(moreButton);
        } else {
            buttonList = new ArrayList<String>(actionList);
        }
        // The buttons are added in reverse order, so the first label in the list ends up added
        // last. For status 1 the labels are contact, cancel, accept, and the buttons are added as
        // accept, cancel, contact.
        Collections.reverse(buttonList);
        for (String action : buttonList) {
            TextView actionView = ViewUtils.createBusinessButton(RescueDetailActivity.this, actionClickListener);
            actionView.setText(action);
            bottomLl.addView(actionView);
        }
    }

    /**
     * Returns the action labels for the current status and also updates the status text and the
     * pay-way row as a side effect. The contact-client action is listed for every status, and the
     * pay-way row is hidden first so that only status 4 shows it.
     */
    private List<String> buildActionLabels() {
        List<String> actionList = new ArrayList<String>();
        actionList.add(getString(R.string.rescue_contact_client));
        payWayText.setVisibility(View.GONE);
        findViewById(R.id.rescue_pay_way).setVisibility(View.GONE);

        int statusId = R.string.rescue_status_commit;
        // Statuses 1 to 3 each offer cancel plus the next step (accept, start, complete). Status 5
        // adds nothing beyond contact. Any value outside 1 to 6 keeps the default commit label and
        // only the contact action.
        switch (rescue.rescueStatus) {
            case 1:
                statusId = R.string.rescue_status_commit;
                actionList.add(getString(R.string.rescue_cancel));
                actionList.add(getString(R.string.rescue_accept));
                break;
            case 2:
                statusId = R.string.rescue_status_accept;
                actionList.add(getString(R.string.rescue_cancel));
                actionList.add(getString(R.string.rescue_start));
                break;
            case 3:
                statusId = R.string.rescue_status_start;
                actionList.add(getString(R.string.rescue_cancel));
                actionList.add(getString(R.string.rescue_complete));
                break;
            case 4:
                statusId = R.string.rescue_status_finish;
                actionList.add(getString(R.string.rescue_receive_car));
                // For a finished order that is paying (payStatus 1), continue-pay is offered only
                // when personReceive is on. Otherwise, edit-price is always offered and settlement
                // is offered when either flag is on. The pay-way row shows the company name from
                // buildPayWay.
                if(rescue.payStatus == 1){
                    if(personReceive){
                        actionList.add(getString(R.string.repair_receipt_continue_pay));
                    }

                }else {
                    if(settlementSeparation || personReceive){
                        actionList.add(getString(R.string.rescue_settlement));
                    }

                    actionList.add(getString(R.string.rescue_edit_price));
                }
                findViewById(R.id.rescue_pay_way).setVisibility(View.VISIBLE);
                payWayText.setVisibility(View.VISIBLE);
                payWayText.setText(buildPayWay().getCompanyNameForService(getResources()));
                break;
            case 5:
                statusId = R.string.rescue_status_close;
                break;
            case 6:
                statusId = R.string.repair_receipt_status_payment;
                // Status 6 offers an action only when both flags are on and financeStatus is 1. It
                // then offers continue-pay if a payment is in progress, and collection otherwise.
                if(settlementSeparation && personReceive && rescue.financeStatus == 1){
                    if(rescue.payStatus == 1){
                        actionList.add(getString(R.string.repair_receipt_continue_pay));
                    }else {
                        actionList.add(getString(R.string.repair_receipt_collection));
                    }
                }
                break;
        }

        // A payment in progress overrides the status text for every status, although the actions
        // chosen above stay the same.
        if (rescue.payStatus == 1) {
            statusId = R.string.rescue_status_paying;
        }

        statusText.setText(statusId);

        return actionList;
    }

    /**
     * Copies the labels into an array, so the popup position can be mapped back to the label text
     * and routed through the same dispatch as the bottom buttons.
     */
    private void showMoreMenu(View anchor, List<String> actions) {
        final String[] labels = new String[actions.size()];
        actions.toArray(labels);
        NavigationUtils.showPopupListAbove(anchor, labels, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleAction(labels[position]);
            }
        });
    }

    /**
     * Dispatches on label text compared with string resources. If two of these resources had the
     * same text, only the first matching branch would ever run. Unknown labels do nothing.
     */
    private void handleAction(String action) {

        if (getString(R.string.rescue_accept).equals(action)) {
            confirmOperation(R.string.rescue_operation_accept, OP_ACCEPT);
        } else if (getString(R.string.rescue_start).equals(action)) {
            // Only the person assigned as commissioner may start the rescue. Starting then goes
            // through a permission request with code 5, and onPermissionsGranted turns that code
            // into the start confirmation.
            if (!AppPrefs.getPersonId().equals(rescue.commissionerID)) {
                ToastUtils.showToast(this, R.string.rescue_permission);
                return;
            }
            PermissionUtils.requestPermissions(this, 5,
                new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else if (getString(R.string.rescue_complete).equals(action)) {
            // Completing and editing the price open the same price screen, and both results return
            // under REQUEST_EDIT_PRICE. Complete passes isEdit false and edit passes true.
            openRescuePrice(false);
        } else if (getString(R.string.rescue_cancel).equals(action)) {
            showCancelDialog();
        } else if (getString(R.string.rescue_edit_price).equals(action)) {
            openRescuePrice(true);
        } else if (getString(R.string.rescue_settlement).equals(action)) {
            startSettlement();
        } else if (getString(R.string.repair_receipt_collection).equals(action)) {
            openSettlementDetail();
        } else if (getString(R.string.rescue_receive_car).equals(action)) {
            openRepairBill(rescue);
        } else if (getString(R.string.rescue_contact_client).equals(action)) {
            // With no contact phone the action does nothing, because the call dialog is built from
            // that single number.
            if (!StringUtils.isEmpty(rescue.contactPhone)) {
                showCallDialog(rescue);
            }
        } else if(getString(R.string.repair_receipt_credit).equals(action)){
            // Only settlementWay "1" counts the order's prices as an amount to pay. Every other
            // way gives 0 and shows the must-be-greater-than-zero message instead of the credit
            // dialog.
            double payAmount = 0;
            if ("1".equals(rescue.settlementWay)) {
                payAmount = rescue.workPrice + rescue.materielPrice;
            }
            if (payAmount > 0) {
                showCreditDialog();
            } else {
                ToastUtils.showMessage(this, getString(R.string.pay_money_must_greater_0));
            }
        }else if(getString(R.string.repair_receipt_continue_pay).equals(action)){
           continuePay();
        }

    }

    /**
     * After the user confirms, settles this order on credit under the bill type "RESCUE". On
     * success it marks the result OK and reloads, so the status and buttons refresh.
     */
    private void showCreditDialog() {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage(getString(R.string.sure_to_credit));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                       getLoadingManager().showLoading();
                       getApiService().creditSettlement(rescueId, "RESCUE", new DecoratorResponseListener<RE.Common>(RescueDetailActivity.this) {
                            @Override
                            protected void onSucceed(RE.Common response,
                                                     boolean cache, boolean noCache, Object tag) {
                                super.onSucceed(response, cache, noCache, tag);
                                ToastUtils.showToastText(RescueDetailActivity.this, getString(R.string.operation_complete));
                                setResult(Activity.RESULT_OK);
                                reloadData();
                            }
                        });


                    }
                });
        builder.create().show();
    }

    /**
     * POS and WeChat payment both identify the bill by settlementId. The WeChat screen also
     * receives the bill type, and both screens report back through onActivityResult.
     */
    private void startPosPayment() {
        Intent intent = new Intent(this, PaymentPOSActivity.class);
        intent.putExtra("sourceBillId", rescue.settlementId);
        startActivityForResult(intent, REQUEST_PAY_POS);
    }

    private void startWxPayment(){
        Intent intent = new Intent(this, PaymentWXActivity.class);
        intent.putExtra("billType", "RESCUE");
        intent.putExtra("sourceBillId", rescue.settlementId);
        startActivityForResult(intent, REQUEST_PAY_WX);
    }

    /**
     * Opens settlement for this order with source marker 3. Amount and payAmount are the sum of
     * the two prices only for settlementWay "1" and 0 otherwise. For example, 120 + 30 gives 150
     * for way "1" and 0 for way "3".
     */
    private void startSettlement() {
        Intent intent = new Intent(this, SettlementActivity.class);
        intent.putExtra("from", 3);
        intent.putExtra("receiptID", rescue.id);
        intent.putExtra("memberID", rescue.memberID);
        intent.putExtra("plateNumber", rescue.plateNumberFill);

        double payAmount = 0;
        if ("1".equals(rescue.settlementWay)) {
            payAmount = rescue.workPrice + rescue.materielPrice;
        }
        intent.putExtra("amount", payAmount);
        intent.putExtra("payAmount", payAmount);

        startActivityForResult(intent, REQUEST_SETTLEMENT);
    }

    private void openSettlementDetail(){
        Intent intent = new Intent(this, SettlementDetailActivity.class);
        intent.putExtra("repairID", rescue.id);
        intent.putExtra("sourceBillId", rescue.settlementId);
        startActivityForResult(intent, REQUEST_SETTLEMENT_DETAIL);
    }

    /**
     * Opens the repair bill screen with source marker 4. It passes the separate plate fields and
     * the contact person and phone rather than the combined plate text shown on this screen.
     */
    private void openRepairBill(Rescue rescue) {
        Intent intent = new Intent(RescueDetailActivity.this, RepairBillInfoActivity.class);
        intent.putExtra("from", 4);
        intent.putExtra("rescueID", rescue.id);
        intent.putExtra("plateNumber", rescue.plateNumber);
        intent.putExtra("plateProvince", rescue.plateProvince);
        intent.putExtra("plateColorID", rescue.plateNumberColor);
        intent.putExtra("contactPerson", rescue.contactPerson);
        intent.putExtra("contactPhone", rescue.contactPhone);

        startActivityForResult(intent, REQUEST_REPAIR_BILL);
    }

    /**
     * Used both for address taps and after a successful start, so the map screen opens on the
     * rescue location as soon as the rescue begins.
     */
    private void openPlaceMap() {
        Intent intent = new Intent(this, PlaceMapActivity.class);
        intent.putExtra("address", rescue.rescueAddress);
        intent.putExtra("longitude", rescue.longitude);
        intent.putExtra("latitude", rescue.latitude);
        startActivity(intent);
    }

    /**
     * Sends the current prices and pay way. The screen must return workPrice, materielPrice and
     * payWay extras, which onActivityResult passes straight to submitPayment.
     */
    private void openRescuePrice(boolean isEdit) {
        Intent intent = new Intent(this, RescuePriceActivity.class);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("workPrice", rescue.workPrice);
        intent.putExtra("materielPrice", rescue.materielPrice);
        intent.putExtra("payWay", buildPayWay());
        startActivityForResult(intent, REQUEST_EDIT_PRICE);
    }

    /**
     * An empty settlementWay defaults to type 1 with no company. Type 3 carries the insurance
     * company and type 4 carries the threeguar company. Other types carry no company.
     */
    private PayWay buildPayWay() {
        if (StringUtils.isEmpty(rescue.settlementWay)) {
            return new PayWay(1);
        }

        int type = Integer.parseInt(rescue.settlementWay);
        PayWay payWay = new PayWay(type);
        if (type == 3) {
            payWay.companyID = rescue.insuranceCompanyID;
            payWay.companyName = rescue.insuranceCompanyName;
        } else if (type == 4) {
            payWay.companyID = rescue.threeguarCompanyID;
            payWay.companyName = rescue.threeguarCompanyName;
        }
        return payWay;
    }

    /**
     * Asks for confirmation before accept or start. Cancel uses showCancelDialog instead, because
     * it also needs a reason.
     */
    private void confirmOperation(int messageId, final int operation) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(messageId));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.confirm),
            new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    doOperation(operation, null);

                }
            });
        builder.create().show();
    }

    /**
     * Reuses the member-phone dialog layout as a one-line text field for the cancel reason. Both
     * buttons hide the keyboard before the dialog closes. The reason is sent as typed, so it may
     * be empty.
     */
    private void showCancelDialog() {
        final CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(getString(R.string.rescue_cancel_tip_title));
        View contentView = builder.setContentLayout(R.layout.view_check_member_phone_dialog);
        final EditText reasonEdit = (EditText) contentView.findViewById(R.id.my_member_check_member_phone_et);
        reasonEdit.setHint(R.string.rescue_cancel_reason_hint);
        reasonEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setNegativeAction(getString(R.string.rescue_not_cancel),
            new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    KeyboardUtils.hideKeyboard(reasonEdit);

                }
            },true);
        builder.setPositiveButton(getString(R.string.rescue_confirm_cancel),
            new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    KeyboardUtils.hideKeyboard(reasonEdit);
                    doOperation(OP_CANCEL, reasonEdit.getText().toString());
                }
            });
        builder.create().show();
    }

    /**
     * Asks the server how the pending payment is being made and resumes it. isUsePos 1 reopens the
     * POS screen, and any other value opens the WeChat screen. A null response does nothing beyond
     * what the listener's base class does.
     */
    private void continuePay(){
        getLoadingManager().showLoading();
        getApiService().getPayStatus(rescueId, new DecoratorResponseListener<PayStatus>(this){
            @Override
            protected void onSucceed(PayStatus response, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(response, cache, noCache, tag);
                if(response!=null){
                    if(response.isUsePos == 1){
                        startPosPayment();
                    }else {
                        startWxPayment();
                    }
                }
            }
        });
    }

    /**
     * Sends accept, cancel or start for rescueId. On success it marks the result OK and reloads
     * the order. An unknown op shows the loading indicator but sends no request.
     */
    private void doOperation(final int op, String reason) {
        getLoadingManager().showLoading();
        BaseResponseListener<RE.Common> listener = new BaseResponseListener<RE.Common>(
                this) {

            @Override
            protected void onSucceed(RE.Common response,
                                     boolean cache, boolean noCache, Object tag) {
                super.onSucceed(response, cache, noCache, tag);

                ToastUtils.showToast(RescueDetailActivity.this, R.string.operation_complete);
                setResult(Activity.RESULT_OK);
                reloadData();
                // A started rescue stops any tracking that is already running before tracking this
                // one, and then opens the map. A cancelled rescue stops tracking, and accept
                // leaves tracking unchanged.
                if (op == OP_START) {
                    if (RescueTrackingUtils.hasActiveRescue(RescueDetailActivity.this)) {
                        RescueTrackingUtils.stopTracking(RescueDetailActivity.this);
                    }
                    RescueTrackingUtils.startTracking(RescueDetailActivity.this,
                        rescueId);
                    openPlaceMap();
                } else if (op == OP_CANCEL) {
                    RescueTrackingUtils.stopTracking(RescueDetailActivity.this);
                }
            }
        };
        if (op == OP_ACCEPT) {
            getApiService().acceptRescue(rescueId, listener);
        } else if (op == OP_CANCEL) {
            getApiService().cancelRescue(rescueId, reason, listener);
        } else if (op == OP_START){
            getApiService().startRescue(rescueId, listener);
        }
    }

    /**
     * Kept as fields because the call flow spans a permission request. onPhoneSelected stores the
     * chosen phone, and onPermissionsGranted later reads callPhone and passes telephoneDialog to
     * the call monitor.
     */
    private TelephoneDialog telephoneDialog;
    private String[] callPermissions = {Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_CALL_LOG};
    private CallPhone callPhone;
    /**
     * The dialog is tied to this order as a rescue bill with its member id and offers only the
     * contact phone. Choosing a number triggers a request for the call permissions with code 1.
     */
    private void showCallDialog(Rescue rescue) {
        telephoneDialog = new TelephoneDialog(this) {
            @Override
            protected void onPhoneSelected(int index, CallPhone callPhone) {
                super.onPhoneSelected(index, callPhone);
                RescueDetailActivity.this.callPhone = callPhone;

                PermissionUtils.requestPermissions(RescueDetailActivity.this, 1, callPermissions);
            }
        };
        telephoneDialog.setBillType(TelephoneDialog.BillType.RESCUE.getKey());
        telephoneDialog.setBillId(rescue.id);
        telephoneDialog.setMemberId(rescue.memberID);

        telephoneDialog.setPhones(new String[]{rescue.contactPhone});

        telephoneDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settlement, settlement-detail and WeChat results always reload the order, but mark this
        // screen's result OK only when the child screen returned OK. The repair bill screen only
        // triggers a reload.
        switch (requestCode){
            case REQUEST_PAY_WX:
            case REQUEST_SETTLEMENT_DETAIL:
            case REQUEST_SETTLEMENT:
                if(resultCode == Activity.RESULT_OK){
                    setResult(Activity.RESULT_OK);
                }
                reloadData();
                break;
            case REQUEST_PAY_POS:
                // 886 is the result code returned by the POS payment screen
                if(resultCode == PaymentPOSActivity.RESULT_POS_CANCELED || resultCode == Activity.RESULT_OK){
                    setResult(Activity.RESULT_OK);
                }
                reloadData();
                break;
            case REQUEST_REPAIR_BILL:
                reloadData();
                break;

            case REQUEST_EDIT_PRICE:
                // A cancelled price screen leaves the order unchanged. A confirmed one submits the
                // returned prices and pay way through submitPayment, which reloads the order when
                // the request succeeds.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                setResult(Activity.RESULT_OK);
                double workPrice = data.getDoubleExtra("workPrice", 0);
                double materielPrice = data.getDoubleExtra("materielPrice", 0);
                PayWay payWay = (PayWay) data.getSerializableExtra("payWay");
                submitPayment(rescue, workPrice, materielPrice, payWay);
                break;
        }
    }

    /**
     * Sends the prices and pay type to finish the rescue. At most one company id is sent: the
     * insurance id for type 3, the threeguar id for type 4, and neither otherwise. On success
     * tracking stops, because finishing ends the rescue.
     */
    private void submitPayment(Rescue rescue, double work, double material, PayWay payWay) {

        getLoadingManager().showLoading();
        String insuranceCompanyID = null;
        String threeguarCompanyID = null;
        if (payWay.type == 3) {
            insuranceCompanyID = payWay.companyID;
        } else if (payWay.type == 4) {
            threeguarCompanyID = payWay.companyID;
        }
        getApiService().finishRescue(rescueId, work, material, payWay.type, threeguarCompanyID, insuranceCompanyID, new BaseResponseListener<RE.Common>(
            this) {

            @Override
            protected void onSucceed(RE.Common response,
                                     boolean cache, boolean noCache, Object tag) {
                super.onSucceed(response, cache, noCache, tag);

                ToastUtils.showToast(RescueDetailActivity.this, R.string.operation_complete);

                RescueTrackingUtils.stopTracking(RescueDetailActivity.this);

                setResult(Activity.RESULT_OK);
                reloadData();

            }

        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        // Code 5 comes from the start action and leads to the start confirmation. Any other
        // granted code is treated as the call request, which starts monitoring the chosen number
        // and then dials it.
        if(requestCode == 5){
            confirmOperation(R.string.rescue_operation_start, OP_START);
        }else{
            PhoneCallMonitor.register(this, callPhone.phonex, telephoneDialog);
            NavigationUtils.callNumber(this, callPhone.phonex);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the call monitor that onPermissionsGranted may have registered, so it does
        // not keep a reference to this destroyed activity.
        PhoneCallMonitor.unregister(this);
        super.onDestroy();
    }
}
