/*
 * Shows a paged list of rescue orders and runs their workflow from per-row buttons: accept, start,
 * edit, cancel, complete with price, receive the car, call the client and view the location. A
 * pageDataHelper holds the pages, and reloadData always fetches its current page. Actions go
 * through a confirmation or reason dialog before performOperation calls the API. Starting needs
 * permissions first, and completing needs a price editor round trip. For both, the row is kept in
 * selectedRescue, which is saved across activity recreation. Starting a rescue starts location
 * tracking through RescueTrackingUtils, and cancelling or paying stops it.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.RepairBillInfoActivity;
import com.dornemex.ats.serviceassistant.aftersale.rescue.adapter.RescueAdapter;
import com.dornemex.ats.serviceassistant.aftersale.rescue.service.RescueTrackingUtils;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;
import com.dornemex.ats.serviceassistant.entity.business.Rescue;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneCallMonitor;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

import java.util.List;

public class RescueActivity extends RefreshListActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, ViewTouchListener {

    /**
     * Any permission grant with a code other than REQUEST_LOCATION_PERMISSION is handled as the
     * phone call path in onPermissionsGranted.
     */
    private static final int REQUEST_CALL_PERMISSION = 1;

    /**
     * Operation codes read by confirmOperation and performOperation; accepting uses the literal 1
     * instead of a constant.
     */
    private static final int OP_START = 2;

    private static final int OP_CANCEL = 4;

    private static final int OP_DELETE = 5;

    private static final int REQUEST_LOCATION_PERMISSION = 7;

    /**
     * Activity request codes matched in onActivityResult; the search screen uses the literal 151.
     */
    private static final int REQUEST_PRICE = 8;

    private static final int REQUEST_DETAIL = 9;

    private static final int REQUEST_ADD = 10;

    private static final int REQUEST_EDIT = 11;

    private static final int REQUEST_REPAIR = 12;

    private RescueAdapter rescueAdapter;

    /**
     * Reassigned from pageDataHelper after each successful load and null until then, so the first
     * refreshAdapter call hands the adapter null.
     */
    private List<Rescue> rescues;

    /**
     * The row being acted on across a permission prompt or price editor round trip. It is stored
     * as JSON in the saved state and restored in onCreate, so the callbacks that read it still
     * find it after recreation.
     */
    private Rescue selectedRescue;
    /**
     * Requested under REQUEST_CALL_PERMISSION once the user picks a number in the call dialog.
     */
    private String[] phonePermissions = {Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG};
    /**
     * Set in onPhoneSelected before the permission request whose grant dials it.
     */
    private CallPhone mPhone;
    private TelephoneDialog mCallDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue);
        if (savedInstanceState != null && savedInstanceState.getString("selectedRescue") != null) {
            selectedRescue = JsonUtils.fromJson(savedInstanceState.getString("selectedRescue"), Rescue.class);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selectedRescue != null) outState.putString("selectedRescue", JsonUtils.toJson(selectedRescue));
    }

    @Override
    public boolean initViews() {
        // The refresh view is bound first, and listView is then the ListView inside it, which gets
        // the click and long-click handlers.
        PullToRefreshListView refreshLayout = (PullToRefreshListView) findViewById(R.id.refresh_layout);
        bindRefreshView(refreshLayout);
        listView = refreshLayout.getRefreshableView();
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.line_height));
        findViewById(R.id.into_search_layout).setOnClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.rescue_title);
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setRightText(R.string.add);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Attaches the adapter before any data exists, then starts a refresh that loads the first
        // page.
        refreshAdapter();
        startRefreshing();
        return true;
    }

    @Override
    public boolean reloadData() {
        // Reuses the current page so a reload after an action fetches the same offset; only when
        // there is no current page yet does it advance to the next one.
        final PageLoader.Page page = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper
                .getCurrentPage();
        getApiService().queryRescues(
                page.offset,
                page.limit,
                null,
                new DecoratorResponseListener<List<Rescue>>(this) {

                    @Override
                    protected void onSucceed(List<Rescue> data, boolean cache, boolean noCache,
                                             Object tag) {
                        super.onSucceed(data, cache, noCache, tag);
                        showRefreshedData(page, data);
                        // After showRefreshedData merges the page, rescues is taken again from
                        // pageDataHelper so the adapter sees all loaded pages.
                        rescues = pageDataHelper.getItems();
                        refreshAdapter();
                        updateEmptyStatus(rescues);
                    }

                    @Override
                    protected void showError(int code, String message) {
                        super.showError(code, message);
                        finishRefresh();
                        // The full-screen load error appears only when nothing is loaded;
                        // otherwise the rows already shown stay visible.
                        if (StringUtils.isEmpty(rescues)) {
                            getStatusViewHelper().showLoadError(RescueActivity.this);
                        }
                    }

                });
        return super.reloadData();
    }

    @Override
    protected void onRefreshRequested() {
        // Advances the page before reloadData, which then reads the advanced page as current;
        // loadNextPage does the same.
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    protected void loadNextPage() {
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Intent intent = new Intent(this, RescueDetailActivity.class);
        // List positions run one ahead of rescues indices, so position 1 opens rescues[0].
        intent.putExtra("id", rescues.get(position - 1).id);
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A long press always offers deletion. confirmOperation refuses it unless the rescue's
        // status is 1, and returning true consumes the press so no click follows.
        final Rescue rescue = rescues.get(position - 1);
        confirmOperation(rescue, R.string.rescue_operation_delete, OP_DELETE);
        return true;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The title bar's right text, set to "add" in initTitleBar, opens the add screen.
            case R.id.title_right:
                final Intent intent = new Intent(this, RescueAddActivity.class);
                this.startActivityForResult(intent, REQUEST_ADD);
                break;
            case R.id.into_search_layout:
                openSearch();

                break;
        }
    }

    @Override
    public void onItemDown(View view, int row, int position) {
        // Row buttons report adapter positions, so rescues is indexed without the offset
        // onItemClick uses.
        final Rescue rescue = rescues.get(position);
        switch (view.getId()) {
            case R.id.rescue_start_btn:
                // Only the commissioner assigned to the rescue may start it; anyone else gets a
                // toast and nothing further happens.
                if (!AppPrefs.getPersonId().equals(rescue.commissionerID)) {
                    ToastUtils.show(this, R.string.rescue_permission);
                    return;
                }
                // The permission result comes back later in onPermissionsGranted, which confirms
                // OP_START on this stored row.
                selectedRescue = rescue;
                PermissionUtils.requestPermissions(this, REQUEST_LOCATION_PERMISSION, new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE});

                break;
            case R.id.rescue_edit_btn:
                Intent intent = new Intent(this, RescueAddActivity.class);
                intent.putExtra("id", rescue.id);
                startActivityForResult(intent, REQUEST_EDIT);
                break;
            case R.id.rescue_receive_car_btn:
                openRepairBill(rescue);
                break;
            case R.id.rescue_contact_client_btn:
                callClient(rescue);
                break;
            case R.id.rescue_address_tv:
                openPlaceMap(rescue);
                break;
            case R.id.rescue_accept_btn:
                // operation 1: accept the rescue
                confirmOperation(rescue, R.string.rescue_operation_accept, 1);
                break;
            case R.id.rescue_cancel_btn:
                showCancelDialog(rescue);
                break;
            case R.id.rescue_complete_btn:
                openPriceEditor(rescue, false);
                break;
            case R.id.rescue_edit_price_btn:
                openPriceEditor(rescue, true);
                break;
        }
    }

    @Override
    public void onItemUp(View view, int row, int position) {

    }

    /**
     * Shows loading, picks the API call from the operation code and shares one success listener
     * among them; reason is used only for cancelling. On success the list is reloaded after any
     * tracking change.
     */
    private void performOperation(final Rescue rescue, final int operation, final String reason) {
        getLoadingManager().showLoading();
        BaseResponseListener<RE.Common> listener = new BaseResponseListener<RE.Common>(this) {

            @Override
            protected void onSucceed(RE.Common t, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(t, cache, noCache, tag);
                ToastUtils.show(RescueActivity.this, R.string.operation_complete);

                if (operation == OP_START) {
                    // Any tracking already running is stopped first, so only the newly started
                    // rescue is tracked.
                    if (RescueTrackingUtils.hasActiveRescue(RescueActivity.this)) {
                        RescueTrackingUtils.stopTracking(RescueActivity.this);
                    }

                    RescueTrackingUtils.startTracking(RescueActivity.this, rescue.id);

                    openPlaceMap(rescue);
                } else if (operation == OP_CANCEL) {
                    RescueTrackingUtils.stopTracking(RescueActivity.this);

                    // Paging is reset before the reload that follows, after tracking has been
                    // stopped.
                    pageDataHelper.reset();
                }

                reloadData();
            }

        };
        if (operation == 1) {
            getApiService().acceptRescue(rescue.id, listener);
        } else if (operation == OP_CANCEL) {
            getApiService().cancelRescue(rescue.id, reason, listener);
        } else if (operation == OP_START) {
            getApiService().startRescue(rescue.id, listener);
        } else if (operation == OP_DELETE) {
            getApiService().deleteRescue(rescue.id, listener);
        }
    }

    /**
     * Passes the rescue's vehicle and contact details to the repair bill screen; a RESULT_OK from
     * it triggers a refresh through REQUEST_REPAIR.
     */
    private void openRepairBill(Rescue rescue) {
        Intent intent = new Intent(this, RepairBillInfoActivity.class);
        intent.putExtra("from", 4);
        intent.putExtra("rescueID", rescue.id);
        intent.putExtra("plateNumber", rescue.plateNumber);
        intent.putExtra("plateProvince", rescue.plateProvince);
        intent.putExtra("plateColorID", rescue.plateNumberColor);
        intent.putExtra("contactPerson", rescue.contactPerson);
        intent.putExtra("contactPhone", rescue.contactPhone);
        startActivityForResult(intent, REQUEST_REPAIR);
    }

    /**
     * Started without a result, so returning from the map leaves the list as it is.
     */
    private void openPlaceMap(Rescue rescue) {
        Intent intent = new Intent(this, PlaceMapActivity.class);
        intent.putExtra("address", rescue.rescueAddress);
        intent.putExtra("longitude", rescue.longitude);
        intent.putExtra("latitude", rescue.latitude);
        startActivity(intent);
    }

    private void openPriceEditor(Rescue rescue, boolean isEdit) {
        // Kept so that onActivityResult knows which rescue the returned prices belong to.
        selectedRescue = rescue;
        Intent intent = new Intent(this, RescuePriceActivity.class);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("workPrice", rescue.workPrice);
        intent.putExtra("materielPrice", rescue.materielPrice);
        intent.putExtra("payWay", buildPayWay(rescue));
        startActivityForResult(intent, REQUEST_PRICE);
    }

    /**
     * An empty settlementWay defaults to PayWay(1). Otherwise the number picks the type, for
     * example "3" gives type 3 with the insurance company's ID and name. Type 4 takes the other
     * company fields, and any other type carries no company. A non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    private PayWay buildPayWay(Rescue rescue) {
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

    private void confirmOperation(final Rescue rescue, final int msgId, final int operation) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(msgId));
        // A null listener on cancel just closes the dialog without an action.
        builder.setCancelButton(getString(R.string.cancel), null);
        builder.setConfirmButton(getString(R.string.confirm),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete check happens when the user confirms, not when the dialog
                        // opens, and any status other than 1 blocks it with a toast.
                        if (operation == OP_DELETE && rescue.rescueStatus != 1) {
                            ToastUtils.show(RescueActivity.this,
                                    R.string.rescue_operation_delete_error);
                        } else {
                            performOperation(rescue, operation, null);
                        }
                    }

                });
        builder.createDialog().show();
    }

    private void showCancelDialog(final Rescue rescue) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(getString(R.string.rescue_cancel_tip_title));
        // Reuses a dialog layout's single EditText as the field for the cancel reason.
        View customView = builder.inflateCustomView(R.layout.view_check_member_phone_dialog);
        final EditText reasonEditText = (EditText) customView
                .findViewById(R.id.my_member_check_member_phone_et);
        reasonEditText.setHint(R.string.rescue_cancel_reason_hint);
        reasonEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setNegativeButton(getString(R.string.rescue_not_cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The keyboard is hidden on both buttons so it doesn't stay open after the
                        // dialog closes.
                        KeyboardUtils.hideKeyboard(reasonEditText);
                    }

                }, true);
        builder.setConfirmButton(getString(R.string.rescue_confirm_cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        KeyboardUtils.hideKeyboard(reasonEditText);
                        // The reason is sent as typed, even if it is empty.
                        performOperation(rescue, OP_CANCEL, reasonEditText.getText().toString());
                    }

                });
        builder.createDialog().show();
    }

    private void openSearch() {
        // A RESULT_OK from the search screen, request code 151, makes onActivityResult finish this
        // activity.
        startActivityForResult(new Intent(RescueActivity.this,
                RescueSearchActivity.class), 151);
    }

    private void refreshAdapter() {
        // The adapter is created once; later calls give it the current rescues and notify it.
        if (rescueAdapter == null) {
            rescueAdapter = new RescueAdapter(this);
            rescueAdapter.setRescues(rescues);
            listView.setAdapter(rescueAdapter);
        } else {
            rescueAdapter.setRescues(rescues);
            rescueAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PRICE:
                    // Missing price extras default to 0.
                    double workPrice = data.getDoubleExtra("workPrice", 0);
                    double mtPrice = data.getDoubleExtra("materielPrice", 0);
                    PayWay payWay = (PayWay) data.getSerializableExtra("payWay");
                    // Relies on selectedRescue, which openPriceEditor set before it opened the
                    // editor. It is kept in the saved state, so it survives recreation.
                    submitPayment(selectedRescue, workPrice, mtPrice, payWay);
                    break;

                case REQUEST_DETAIL:
                case REQUEST_ADD:
                case REQUEST_REPAIR:
                case REQUEST_EDIT:
                    // Detail, add, edit and repair returns all reload the list through a refresh.
                    startRefreshing();
                    break;

                // returned from the search page
                case 151:
                    finish();
                    break;
            }
        }
    }

    private void submitPayment(Rescue rescue, double workPrice, double mtPrice, PayWay payWay) {
        getLoadingManager().showLoading();
        BaseResponseListener<RE.Common> listener = new BaseResponseListener<RE.Common>(this) {

            @Override
            protected void onSucceed(RE.Common t, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(t, cache, noCache, tag);
                ToastUtils.show(RescueActivity.this, R.string.operation_complete);

                // Completing a rescue ends its location tracking, and paging is then reset before
                // the reload.
                RescueTrackingUtils.stopTracking(RescueActivity.this);

                pageDataHelper.reset();

                reloadData();
            }

        };

        String threeguarName = null;
        String insuranceName = null;

        // For type 3 the company ID is passed as the insurance argument, and for type 4 as the
        // other company argument; for any other type both are null.
        if (payWay.type == 3) {
            insuranceName = payWay.companyID;
        } else if (payWay.type == 4) {
            threeguarName = payWay.companyID;
        }

        getApiService().finishRescue(rescue.id, workPrice, mtPrice, payWay.type, threeguarName, insuranceName, listener);
    }

    private void callClient(final Rescue repairBill) {
        // Choosing a number does not dial at once: it stores the phone and requests the call
        // permissions, and onPermissionsGranted dials after they are granted.
        mCallDialog = new TelephoneDialog(this) {
            @Override
            protected void onPhoneSelected(int which, CallPhone myPhone) {
                super.onPhoneSelected(which, myPhone);
                mPhone = myPhone;
                PermissionUtils.requestPermissions(RescueActivity.this,
                        REQUEST_CALL_PERMISSION, phonePermissions);

            }
        };
        mCallDialog.setBillType(TelephoneDialog.BillType.RESCUE.getKey());
        mCallDialog.setBillId(repairBill.id);
        mCallDialog.setMemberId(repairBill.memberID);
        // The dialog is offered only the rescue's one contact phone.
        mCallDialog.setPhones(new String[]{repairBill.contactPhone});
        mCallDialog.show();

    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // The stored row may be null if nothing was selected, and then no start confirmation
            // is shown.
            if (selectedRescue != null) {
                confirmOperation(selectedRescue, R.string.rescue_operation_start,
                        OP_START);
            }
        } else {
            // The call monitor is registered with the dialog before dialing, so the call that
            // follows is the one it sees.
            PhoneCallMonitor.register(this, mPhone.phonex, mCallDialog);
            NavigationUtils.callNumber(this, mPhone.phonex);
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters the call monitor registered in onPermissionsGranted before the activity is
        // torn down.
        PhoneCallMonitor.unregister(this);
        super.onDestroy();
    }
}
