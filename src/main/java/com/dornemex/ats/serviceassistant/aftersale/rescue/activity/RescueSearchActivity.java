/*
 * Lists rescue orders page by page with a search filter, and drives each order through its actions
 * from buttons inside the list rows. reloadData queries one page, merges it through
 * pageDataHelper, copies the merged data into rescueList and rebinds the adapter. Every successful
 * action resets paging and reloads. Row buttons either confirm and send an accept, start or cancel
 * request, or open screens for details, editing, the map or prices. The price result comes back
 * through onActivityResult and is submitted as a finished rescue. Starting, cancelling or
 * finishing a rescue also starts or stops location tracking through RescueTrackingUtils.
 */
package com.dornemex.ats.serviceassistant.aftersale.rescue.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.rescue.adapter.RescueAdapter;
import com.dornemex.ats.serviceassistant.aftersale.rescue.service.RescueTrackingUtils;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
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

public class RescueSearchActivity extends SearchActivity implements ViewTouchListener {
    /**
     * Permissions requested together after a phone number is picked in the contact dialog; dialing
     * happens only once they are granted, in onPermissionsGranted.
     */
    private String[] callPermissions = new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG};
    /**
     * Settlement type values compared against PayWay.type and the parsed settlementWay; 3 selects
     * the insurance company fields.
     */
    private static final int SETTLEMENT_INSURANCE = 3;
    /**
     * Value 4 selects the third-party company fields as a settlement type, and is also the
     * operation code that performOperation turns into a cancelRescue request.
     */
    private static final int SETTLEMENT_THREEGUAR = 4;
    private static final int OPERATION_DELETE = 5;
    /**
     * Request code that routes the price screen's result to submitRescuePrice in onActivityResult.
     */
    private static final int REQUEST_EDIT_PRICE = 6;
    private static final int OPERATION_ACCEPT = 1;
    private static final int OPERATION_START = 2;
    /**
     * Holds pageDataHelper's accumulated data after each load, not just the latest page; it stays
     * null until the first query succeeds.
     */
    private List<Rescue> rescueList;
    private RescueAdapter rescueAdapter;
    /**
     * Rescue whose price screen is open; after recreation it is rebuilt with only its id.
     */
    private Rescue editingRescue;

    private TelephoneDialog phoneDialog;
    private CallPhone selectedPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Only the id is restored, because submitRescuePrice reads nothing else from
        // editingRescue.
        if (savedInstanceState != null && savedInstanceState.getString("editingRescue") != null) {
            editingRescue = new Rescue();
            editingRescue.id = savedInstanceState.getString("editingRescue");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (editingRescue != null) outState.putString("editingRescue", editingRescue.id);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.rescue_title);
        getTitleBar().setRightVisibility(View.VISIBLE);
        setSearchHint(R.string.rescue_search_hint);
        // 初始就刷新list
        refreshList();

        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        // 获取当前页码
        final PageLoader.Page currentPage = pageDataHelper.getCurrentPage() == null ? pageDataHelper.getFirstPage() : pageDataHelper.getCurrentPage();
        // 查询
        getApiService().queryRescues(currentPage.offset, currentPage.limit, getSearchText(), new DecoratorResponseListener<List<Rescue>>(this) {
            @Override
            protected void onSucceed(List<Rescue> entity, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(entity, cache, noCache, tag);
                // Merges the returned page into pageDataHelper before rescueList is read back from
                // it, so the list holds all loaded pages.
                RescueSearchActivity.this.showRefreshedData(currentPage, entity);
                rescueList = pageDataHelper.getData();

                // 结果为空时显示空页面
                if (!StringUtils.isEmpty(rescueList)) {
                    getStatusViewHelper().showContent();
                } else {
                    getStatusViewHelper().showEmpty();
                }

                // 加载并刷新列表
                refreshList();
            }
        });
        return super.reloadData();
    }

    // 异步操作
    // operation OPERATION_ACCEPT 接单, OPERATION_START 开始救援, SETTLEMENT_THREEGUAR 关闭救援, OPERATION_DELETE 删除
    private void performOperation(final String rescueId, final int operation, final String cancelReason) {
        BaseResponseListener<RE.Common> listener = new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common entity, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(entity, cache, noCache, tag);
                ToastUtils.show(RescueSearchActivity.this, R.string.operation_complete);

                // Paging is cleared before the reload so the list is fetched again from the start
                // and reflects the changed status.
                pageDataHelper.reset();
                reloadData();

                if (operation == OPERATION_START) {
                    // 如果开始了救援
                    if (RescueTrackingUtils.hasActiveRescue(RescueSearchActivity.this)) { // 存在救援记录,强制结束
                        RescueTrackingUtils.stopTracking(RescueSearchActivity.this);
                    }
                    RescueTrackingUtils.startTracking(RescueSearchActivity.this, rescueId);
                } else if (operation == SETTLEMENT_THREEGUAR) {
                    // 如果关闭了救援
                    RescueTrackingUtils.stopTracking(RescueSearchActivity.this);
                }
            }
        };

        if (operation == OPERATION_ACCEPT) {
            getApiService().acceptRescue(rescueId, listener);
        } else if (operation == SETTLEMENT_THREEGUAR) {
            getApiService().cancelRescue(rescueId, cancelReason, listener);
        } else if (operation == OPERATION_START) {
            getApiService().startRescue(rescueId, listener);
        } else if (operation == OPERATION_DELETE) {
            getApiService().deleteRescue(rescueId, listener);
        }
    }


    /**
     * Finishes a rescue with the entered prices. Only the company ID that matches the pay type is
     * sent and the other stays null. For example, type 3 with companyID "A" sends insuranceID "A"
     * and threeguarID null, while any other type sends both as null. Only rescue.id is read from
     * the rescue.
     */
    private void submitRescuePrice(Rescue rescue, double workPrice, double materielPrice, PayWay payWay) {
        // 显示加载圈
        getLoadingManager().showLoading();
        BaseResponseListener<RE.Common> listener = new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                ToastUtils.show(RescueSearchActivity.this, R.string.operation_complete);

                pageDataHelper.reset();
                reloadData();

                // 完成一次救援
                RescueTrackingUtils.stopTracking(RescueSearchActivity.this);
            }
        };
        String insuranceID = null;
        String threeguarID = null;
        if (payWay.type == SETTLEMENT_INSURANCE) {
            insuranceID = payWay.companyID;
        } else if (payWay.type == SETTLEMENT_THREEGUAR) {
            threeguarID = payWay.companyID;
        }
        // The third-party ID is passed before the insurance ID in this call.
        getApiService().finishRescue(rescue.id, workPrice, materielPrice, payWay.type, threeguarID, insuranceID, listener);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 查看详情
        Intent intent = new Intent(this, RescueDetailActivity.class);
        // The click position is shifted down by one before indexing, so position 1 opens element
        // 0; onItemDown uses its index argument unchanged.
        intent.putExtra("id", rescueList.get(position - 1).id);
        startActivity(intent);
    }

    @Override
    public void onItemDown(View v, int position, int index) {
        // Dispatches on the id of the pressed view inside the row; accept and start go through a
        // confirmation dialog, cancel asks for a reason, and both price buttons share
        // openPriceEditor.
        Rescue r = rescueList.get(index);
        switch (v.getId()) {
            case R.id.rescue_accept_btn: // 接单
                confirmOperation(r.id, R.string.rescue_operation_accept, OPERATION_ACCEPT);
                break;
            case R.id.rescue_start_btn: // 开始救援
                confirmOperation(r.id, R.string.rescue_operation_start, OPERATION_START);
                break;

            case R.id.rescue_cancel_btn: // 关闭救援: 需要输入原因
                showCancelDialog(r.id);
                break;
            case R.id.rescue_complete_btn: // 完成:录入价格
                openPriceEditor(r, false);
                break;
            case R.id.rescue_edit_btn: // 修改: 进入编辑
                Intent intent = new Intent(this, RescueAddActivity.class);
                intent.putExtra("id", r.id);
                startActivity(intent);
                break;
            case R.id.rescue_contact_client_btn: // 联系客户
                showContactDialog(r);
                break;
            case R.id.rescue_address_tv: // 救援地点
                openAddressMap(r);
                break;
            case R.id.rescue_edit_price_btn: // 修改价格
                openPriceEditor(r, true);
                break;
            default:
                break;
        }
    }

    private void openAddressMap(Rescue r) {
        Intent intent = new Intent(this, PlaceMapActivity.class);
        intent.putExtra("address", r.rescueAddress);
        intent.putExtra("longitude", r.longitude);
        intent.putExtra("latitude", r.latitude);
        startActivity(intent);
    }

    private void openPriceEditor(Rescue r, boolean isEdit) {
        // Stored before launching so the result in onActivityResult can be submitted for this
        // rescue.
        editingRescue = r;
        Intent intent = new Intent(this, RescuePriceActivity.class);
        // false when completing a rescue, true when changing the price of a finished one; both
        // results come back under REQUEST_EDIT_PRICE.
        intent.putExtra("isEdit", isEdit); // 是否是针对修改的编辑
        intent.putExtra("workPrice", r.workPrice);
        intent.putExtra("materielPrice", r.materielPrice);
        intent.putExtra("payWay", buildPayWay(r));
        startActivityForResult(intent, REQUEST_EDIT_PRICE);
    }

    /**
     * Rebuilds the current settlement choice from the rescue. An empty settlementWay gives type 1
     * with no company. Otherwise the string is parsed as an int, and a non-numeric value throws
     * NumberFormatException. Types 3 and 4 copy the insurance or the third-party company ID and
     * name.
     */
    private PayWay buildPayWay(Rescue r) {
        // 结算方式
        if (StringUtils.isEmpty(r.settlementWay)) {
            return new PayWay(1);
        }

        int settlementWay = Integer.parseInt(r.settlementWay);
        PayWay payWay = new PayWay(settlementWay);
        if (settlementWay == SETTLEMENT_INSURANCE) {
            payWay.companyID = r.insuranceCompanyID;
            payWay.companyName = r.insuranceCompanyName;
        } else if (settlementWay == SETTLEMENT_THREEGUAR) {
            payWay.companyID = r.threeguarCompanyID;
            payWay.companyName = r.threeguarCompanyName;
        }

        return payWay;
    }

    @Override
    public void onItemUp(View v, int position, int index) {

    }

    // 二次确认操作
    // operation OPERATION_ACCEPT 接单, OPERATION_START 开始救援
    private void confirmOperation(final String rescueId, int message, final int operation) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(message));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive button passes no cancel reason, because accept and start take none.
                performOperation(rescueId, operation, null);
            }
        });
        builder.create().show();
    }


    // 弹出关闭救援框
    private void showCancelDialog(final String rescueId) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(getString(R.string.rescue_cancel_tip_title));
        // Reuses a phone-check layout and turns its EditText into a plain-text reason field.
        View view = builder.inflateCustomView(R.layout.view_check_member_phone_dialog);
        final EditText editText = (EditText) view.findViewById(R.id.my_member_check_member_phone_et);
        editText.setHint(R.string.rescue_cancel_reason_hint);
        editText.setInputType(EditorInfo.TYPE_CLASS_TEXT);

        builder.setNegativeButton(getString(R.string.rescue_not_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 隐藏输入法
                KeyboardUtils.hideKeyboard(editText);
            }
        }, true);

        builder.setPositiveButton(getString(R.string.rescue_confirm_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                KeyboardUtils.hideKeyboard(editText);
                // The typed reason goes out as entered, including an empty string.
                performOperation(rescueId, SETTLEMENT_THREEGUAR, editText.getText().toString());
            }
        });

        Dialog dlg = builder.create();
        dlg.show();
    }


    /**
     * Creates the adapter on the first call and binds it to listView; later calls hand over the
     * current rescueList and notify, so rescueList must be reassigned before calling.
     */
    protected void refreshList() {
        if (rescueAdapter == null) {
            rescueAdapter = new RescueAdapter(this);
            rescueAdapter.setRescues(rescueList);
            listView.setAdapter(rescueAdapter);
        } else {
            rescueAdapter.setRescues(rescueList);
            rescueAdapter.notifyDataSetChanged();
        }
    }

    private void showContactDialog(Rescue rescue) {
        phoneDialog = new TelephoneDialog(this) {
            @Override
            protected void onPhoneSelected(int which, CallPhone selectedPhone) {
                super.onPhoneSelected(which, selectedPhone);
                RescueSearchActivity.this.selectedPhone = selectedPhone;
                // The call is placed only after the permission callback, which reads selectedPhone
                // and phoneDialog stored here.
                PermissionUtils.requestPermissions(RescueSearchActivity.this, 1, callPermissions);
            }
        };

        phoneDialog.setBillType(TelephoneDialog.BillType.RESCUE.getKey()); //单据类型
        phoneDialog.setBillId(rescue.id);   //单据id
        phoneDialog.setMemberId(rescue.memberID);  //客户id
        // Only the rescue's contact phone is offered in the dialog.
        String[] phones = {rescue.contactPhone};
        phoneDialog.setPhones(phones);
        phoneDialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        // The monitor is registered before dialing so that it is in place when the call starts;
        // the request code is not checked.
        PhoneCallMonitor.register(this, selectedPhone.phonex, phoneDialog);
        NavigationUtils.callPhone(this, selectedPhone.phonex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_EDIT_PRICE:
                if (resultCode == RESULT_OK) {
                    // Missing price extras default to 0.
                    double workPrice = data.getDoubleExtra("workPrice", 0);
                    double materielPrice = data.getDoubleExtra("materielPrice", 0);
                    PayWay payWay = (PayWay) data.getSerializableExtra("payWay");
                    // Relies on editingRescue set by openPriceEditor. Its id, all that the
                    // submit reads, is kept in the saved state, so it survives recreation.
                    submitRescuePrice(editingRescue, workPrice, materielPrice, payWay);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the call monitor that onPermissionsGranted may have registered.
        PhoneCallMonitor.unregister(this);
        super.onDestroy();
    }
}
