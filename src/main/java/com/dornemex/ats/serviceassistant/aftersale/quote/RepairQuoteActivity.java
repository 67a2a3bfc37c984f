/*
 * Lists repair quotations a page at a time in a pull-to-refresh list. From the list the user can
 * add, open, delete, audit, reverse-audit or convert a quotation, or call its customer. reloadData
 * asks the API for pageDataHelper's current page and merges the response into the list. After each
 * load or removal, receipts is re-read from pageDataHelper.getItems(), and the adapter and click
 * handlers all read from it. pendingPosition remembers what the user opened, so onResume reloads
 * either the whole list (-2) or only that row. Positions from the list view are shifted by two
 * header rows before indexing receipts.
 */
package com.dornemex.ats.serviceassistant.aftersale.quote;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.RepairBillHeaderActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.RepairReceiptActivity;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.Receipt;
import com.dornemex.ats.serviceassistant.entity.business.RepairReceipt;
import com.dornemex.ats.serviceassistant.general.adapter.ReceiptListHolder;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneCallMonitor;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

import java.util.List;

public class RepairQuoteActivity extends RefreshListActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Request code passed to PermissionUtils when a phone number is picked; the grant returns
     * through onPermissionsGranted.
     */
    private static final int REQUEST_CALL_PERMISSION = 1;
    private TextView quoteNumView;
    private List<RepairReceipt> receipts;
    private ReceiptAdapter adapter;
    /**
     * Total from the last successful load, shown in the header; each local removal decrements it
     * instead of fetching it again.
     */
    private int totalCount;
    /**
     * -1 means nothing to reload on resume, -2 means reload from the first page, and zero or more
     * is the receipts index to reload alone.
     */
    private int pendingPosition = -1;
    private TelephoneDialog telephoneDialog;
    /**
     * Set by the telephone dialog when a number is picked; onPermissionsGranted reads it, so it
     * must be set before the grant arrives.
     */
    private CallPhone callPhone;
    /**
     * Requested together each time a number is picked in the call dialog.
     */
    private String[] permissions = {Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG};
    /**
     * Value of the "from" extra on the add and open screens this list starts.
     */
    private static final int FROM_QUOTE = 2;
    private static final int REQUEST_CODE_THIRD = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_quote);
    }

    @Override
    public boolean initView() {
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        return super.initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_right) {
            // Makes onResume reload the list from the first page after the new-bill screen closes.
            pendingPosition = -2;
            Intent intent = new Intent(this, RepairBillHeaderActivity.class);
            intent.putExtra("from", FROM_QUOTE);
            startActivity(intent);
        }
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.repair_quote);
        getTitleBar().setRightText(R.string.new_add);
        getTitleBar().setRightVisibility(View.VISIBLE);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Attaches the adapter before the first request, so the list already has one (counting 0,
        // since receipts is null) while refreshing starts.
        refreshAdapter();
        startRefreshing();
        return true;
    }

    @Override
    public boolean reloadData() {
        final PageLoader.Page page = pageDataHelper.getCurrentPage();
        // The page captured above is passed back to showRefreshedData along with the response,
        // which ties each response to the page that requested it.
        getApiService().queryQuotations(page.offset, page.limit, null, new BaseResponseListener<RE.BusinessList>(this) {
            @Override
            protected void onSucceed(RE.BusinessList data, boolean cache,
                                     boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                showRefreshedData(page, data.receiptList);
                // Re-read after merging, so the adapter and click handlers see the helper's
                // current list.
                receipts = pageDataHelper.getItems();
                // The header is added only on the first successful load; quoteNumView stays null
                // until then.
                initHeaderView();
                totalCount = data.totalCount;
                String num = getResources().getString(R.string.receipt);
                // The receipt string is a format pattern filled with the total; for totalCount 12
                // it is filled with 12.
                quoteNumView.setText(String.format(num, totalCount));
                refreshAdapter();
                updateEmptyStatus(receipts);

            }

            @Override
            protected void showError(int errorCode, String msg) {
                super.showError(errorCode, msg);
                // Ends the pull animation on failure. The full-screen error appears only when
                // nothing is listed yet, so a failed later page keeps the rows already shown.
                finishRefresh();
                if (StringUtils.isEmpty(receipts)) {
                    getStatusViewHelper().showError(RepairQuoteActivity.this);
                }
            }

        });
        return super.reloadData();
    }

    /**
     * Inflates and adds the count header once, guarded by quoteNumView; it is one of the two
     * header rows the click handlers skip.
     */
    private void initHeaderView() {
        if (quoteNumView == null) {
            View headView = LayoutInflater.from(this).inflate(R.layout.header_quote, null);
            quoteNumView = (TextView) headView.findViewById(R.id.quote_num_tv);
            TextView quoteTextTv = (TextView)headView.findViewById(R.id.quote_text_tv);
            quoteTextTv.setText(getString(R.string.repair_quote_list));
            listView.addHeaderView(headView);
        }
    }

    /**
     * Creates and attaches the adapter on first use and only notifies it afterwards, so one
     * adapter instance stays bound to the list.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new ReceiptAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRefreshRequested() {
        // Pull-to-refresh and load-more both advance pageDataHelper and then reload; which page
        // they get depends on the helper's state, which onResume and updateListPosition reset
        // before a full reload.
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    protected void loadNextPage() {
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on return from a screen this list opened. -2 resets paging and requests the first
        // page again. An index asks for a one-item page at that index, so only the opened receipt
        // is refreshed; for example pendingPosition 4 calls createPage(4, 1).
        if (pendingPosition != -1) {
            if (pendingPosition == -2) {
                pageDataHelper.reset();
                pageDataHelper.nextPage();
            } else {
                pageDataHelper.createPage(pendingPosition, 1);
            }
            reloadData();
            // Cleared after use, so a later ordinary resume does not reload again.
            pendingPosition = -1;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has two header rows before the first receipt
        position -= 2;
        // Stored before the range check, so clicking header row 0 leaves -2 (a full reload on
        // resume) and header row 1 leaves -1 (no reload).
        pendingPosition = position;
        if (position < 0) {
            return;
        }
        Intent intent = new Intent(this, RepairReceiptActivity.class);
        // The receipts index is the adapter position minus 2, so position 5 opens receipts.get(3).
        intent.putExtra("repairID", receipts.get(position).id);
        intent.putExtra("from", FROM_QUOTE);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Same two-row header offset as onItemClick; a long click on a header is consumed without
        // a dialog.
        position -= 2;
        if (position < 0) {
            return true;
        }

        showDeleteDialog(position);

        // Returning true consumes the long click, so onItemClick does not also fire for it.
        return true;
    }

    /**
     * Offers a single delete item. On selection, the receipt is deleted only if its status is 1 or
     * 2; any other status gets a refusal toast.
     */
    private void showDeleteDialog(final int position) {
        CommonDialogBuilder cdb = new CommonDialogBuilder(this);
        cdb.setItems(new String[]{getString(R.string.delete)});
        cdb.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Looked up when the item is chosen, using the index captured when the dialog was
                // opened.
                Receipt r = receipts.get(position);
                if(r.status!=1&&r.status!=2){
                    ToastUtils.showMessage(RepairQuoteActivity.this, getString(R.string.business_delete_error));
                }else {
                    deleteReceipt(position, r.id);
                }
            }
        });
        cdb.createDialog().show();
    }

    /**
     * Calls the delete API behind a loading indicator; on success it removes the row at the given
     * index locally instead of reloading the list.
     */
    public void deleteReceipt(final int position, String id) {
        getLoadingManager().showLoading();
        getApiService().deleteBeautyRepairBill2(id, new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache,
                                     Object tag) {
                super.onSucceed(data, cache, noCache, tag);

                ToastUtils.showMessage(RepairQuoteActivity.this, getString(R.string.operation_complete));

                removeReceiptAt(position);
                updateEmptyStatus(receipts);
            }
        });
    }

    /**
     * Removes the item from pageDataHelper and re-reads receipts from it. It pre-decrements the
     * total, so a header showing 12 now shows 11, then notifies the adapter. Needs quoteNumView,
     * which exists once a load has succeeded.
     */
    private void removeReceiptAt(int position) {
        pageDataHelper.removeItem(position);
        receipts = pageDataHelper.getItems();
        String num = getResources().getString(R.string.receipt);
        quoteNumView.setText(String.format(num, --totalCount));
        refreshAdapter();
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] grantedPermissions) {
        // Runs after the permissions requested in onPhoneSelected are granted. The monitor is
        // registered with the picked number and the dialog before that number is dialed.
        PhoneCallMonitor.register(this, callPhone.phonex, telephoneDialog);
        NavigationUtils.callNumber(this, callPhone.phonex);
    }

    private void showCallDialog(RepairReceipt r) {
        // A new dialog is built for each call. Its subclass stores the picked phone and requests
        // permissions, and the flow continues in onPermissionsGranted.
        telephoneDialog = new TelephoneDialog(this) {
            @Override
            protected void onPhoneSelected(int type, CallPhone phone) {
                super.onPhoneSelected(type, phone);
                callPhone = phone;
                PermissionUtils.requestPermissions(RepairQuoteActivity.this,
                        REQUEST_CALL_PERMISSION, permissions);
            }

        };
        telephoneDialog.setBillType(TelephoneDialog.BillType.QUOTATION.getKey());
        telephoneDialog.setBillId(r.id);
        telephoneDialog.setMemberId(r.memberID);
        // Only the receipt's contact phone is offered.
        telephoneDialog.setPhones(new String[]{r.contactPhone});
        telephoneDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the monitor registered in onPermissionsGranted, before super.onDestroy runs.
        PhoneCallMonitor.unregister(this);
        super.onDestroy();
    }

    /**
     * operate chooses the request. 1 audits and 2 reverse-audits, both sending code with the
     * shared listener; 3 converts the quotation and opens the resulting repair receipt; any other
     * value sends nothing. When the shared listener succeeds, code 9 removes the row locally and
     * any other code reloads the visible range through updateListPosition.
     */
    public void executeBillOperation(final int position, String id, final int code,
                                     final int operate) {
        getLoadingManager().showLoading();
        BaseResponseListener<RE.Common> listener = new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache,
                                     Object tag) {
                super.onSucceed(data, cache, noCache, tag);

                ToastUtils.showMessage(RepairQuoteActivity.this, getString(R.string.operation_complete));

                if (code == 9) {
                    removeReceiptAt(position);
                } else {
                    updateListPosition();
                }
            }
        };
        switch (operate) {
            case 1:
                getApiService().auditQuotation(id, code, listener);
                break;
            case 3:
                // Creating an order uses its own listener, so the shared listener is not used;
                // on success it opens the new repair receipt.
                getApiService().quoteToRepair(id, new BaseResponseListener<RE.Decorator<RE.QuoteOrder>>(this) {
                    @Override
                    protected void onSucceed(RE.Decorator<RE.QuoteOrder> data,
                                             boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(data, cache, noCache, tag);
                        // Opens the new receipt by the repairId in resultData; the quotation list
                        // itself is not changed here.
                        openReceiptById(data.resultData.repairId);
                    }
                });
                break;
            case 2:
                getApiService().antiAuditQuotation(id, code, listener);
                break;
        }
    }

    /**
     * Shows a notice, then opens the receipt screen for repairID; unlike onItemClick, it sends no
     * "from" extra.
     */
    private void openReceiptById(String repairID) {
        ToastUtils.showMessage(RepairQuoteActivity.this, getString(R.string.check_order));
        Intent intent = new Intent(RepairQuoteActivity.this, RepairReceiptActivity.class);
        intent.putExtra("repairID", repairID);
        startActivity(intent);
    }

    /**
     * Reloads only the visible rows after an audit change. lastPosition is the first visible
     * receipts index, meaning the first visible position minus 2, floored at 0. If it is 0, the
     * list is reset and refreshed from the first page; for example a first visible position of 1
     * or 2 both give 0 and a full refresh.
     */
    private void updateListPosition() {
        int lastPosition;
        if (listView.getFirstVisiblePosition() < 2) {
            lastPosition = 0;
        } else {
            lastPosition = listView.getFirstVisiblePosition() - 2;
        }
        if (lastPosition > 0) {
            // Count covers first to last visible position; for example first 5 and last 9 gives
            // index 3 with count 5. The header offset is taken off the last position too, so the
            // range ends at the last visible row.
            pageDataHelper.createPage(lastPosition, listView.getLastVisiblePosition() - 2 - lastPosition + 1);
            reloadData();
        } else {
            pageDataHelper.reset();
            onRefreshRequested();
        }
    }

    /**
     * Adapter over receipts; it counts 0 while receipts is still null before the first load.
     */
    private class ReceiptAdapter extends BaseRecyclerAdapter {

        @Override
        public int getItemCount() {
            return receipts == null ? 0 : receipts.size();
        }

        @Override
        public void onBindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int section, int position) {
            ((ReceiptViewHolder)holder).bindReceipt(receipts.get(position));
        }

        @Override
        public BaseRecyclerAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each new holder inflates its button stub here, once, so bindReceipt can always find
            // the three buttons.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quote, null);
            ViewStub viewStub = (ViewStub) v.findViewById(R.id.item_business_button_vs);
            viewStub.inflate();
            return new ReceiptViewHolder(v);
        }

        /**
         * Row holder with call, material and account buttons. Their clicks come back to this
         * holder's onClick, which acts on receipts at the holder's position field.
         */
        class ReceiptViewHolder extends ReceiptListHolder {
            public Button callClientButton;
            public Button materialButton;
            public Button accountButton;
            public ReceiptViewHolder(View itemView) {
                super(itemView, null);
                callClientButton = (Button)itemView.findViewById(R.id.business_call_client_btn);
                callClientButton.setOnClickListener(this);
                materialButton = (Button) itemView.findViewById(R.id.business_receipt_material_btn);
                materialButton.setOnClickListener(this);
                accountButton = (Button)itemView.findViewById(R.id.business_account_btn);
                accountButton.setOnClickListener(this);
            }

            @Override
            public void bindReceipt(RepairReceipt repairReceipt) {
                // When payStatus is 1, sets status to 10 on the receipt object itself before
                // binding. updateButtons then takes its default branch, and handleStatusAction has
                // no case for status 10.
                if (repairReceipt.payStatus == 1) {
                    repairReceipt.status = 10;
                }
                super.bindReceipt(repairReceipt);
                updateButtons(repairReceipt);
                // Decided after updateButtons and overriding it: a row with no contact phone never
                // shows the call button.
                if (!TextUtils.isEmpty(repairReceipt.contactPhone)) {
                    callClientButton.setTag(repairReceipt.contactPhone);
                    callClientButton.setVisibility(View.VISIBLE);
                } else {
                    callClientButton.setVisibility(View.GONE);
                }
                // For status 2 with a repairType above 0 and not 3, the account button is hidden,
                // overriding updateButtons.
                if (repairReceipt.repairType >0&&repairReceipt.repairType!=3 && repairReceipt.status == 2) {
                    accountButton.setVisibility(View.GONE);
                }

                // The button bar and its divider are hidden only when all three buttons are gone.
                // For example, status 2 with repairType 1 and no contact phone hides all three.
                if (callClientButton.getVisibility() == View.GONE && accountButton.getVisibility()
                        == View.GONE
                        && materialButton.getVisibility() == View.GONE) {
                    buttonLayout.setVisibility(View.GONE);
                    contentLine.setVisibility(View.GONE);
                } else {
                    buttonLayout.setVisibility(View.VISIBLE);
                    contentLine.setVisibility(View.VISIBLE);
                }
                // The work-station section is always hidden in this list.
                workStationLayout.setVisibility(View.GONE);
            }

            /**
             * Status 1 and 2 show the commit action, 3 shows reverse audit plus the material
             * button, and any other status hides the account button and shows material. The
             * default branch leaves the call button as it was, but bindReceipt sets it afterwards.
             */
            private void updateButtons(RepairReceipt receipt) {
                switch (receipt.status) {
                    case 1:
                        accountButton.setVisibility(View.VISIBLE);
                        accountButton.setText(getString(R.string.repair_receipt_commit));
                        callClientButton.setVisibility(View.VISIBLE);
                        materialButton.setVisibility(View.GONE);
                        break;
                    case 2:
                        accountButton.setVisibility(View.VISIBLE);
                        accountButton.setText(getString(R.string.repair_receipt_commit));
                        callClientButton.setVisibility(View.VISIBLE);
                        materialButton.setVisibility(View.GONE);
                        break;
                    case 3:
                        accountButton.setVisibility(View.VISIBLE);
                        callClientButton.setVisibility(View.VISIBLE);
                        materialButton.setVisibility(View.VISIBLE);
                        accountButton.setText(getString(R.string.repair_receipt_reverse_audit));
                        break;
                    default:
                        accountButton.setVisibility(View.GONE);
                        materialButton.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                switch (v.getId()) {
                    case R.id.business_call_client_btn:
                        showCallDialog(receipts.get(position));
                        break;
                    case R.id.business_receipt_material_btn:
                        confirmCreateOrder(receipts.get(position));
                        break;
                    case R.id.business_account_btn:
                        handleStatusAction(receipts.get(position));
                        break;
                }
            }

            /**
             * Status 1 audits (code 3, operate 1) only if isSubmit is non-zero, otherwise it shows
             * a tip. Status 2 audits directly. Status 3 reverse-audits (code 2, operate 2) unless
             * isNeedMaterial and isHaveMaterial are both 1. Status 8 shows a payment prompt, and
             * other statuses do nothing.
             */
            private void handleStatusAction(RepairReceipt receipt) {
                switch (receipt.status) {
                    case 1:
                        if (receipt.isSubmit == 0) {
                            showNotSelectedTip();
                        } else {
                            executeBillOperation(position, receipt.id, 3, 1);
                        }
                        break;

                    case 2:
                        executeBillOperation(position, receipt.id, 3, 1);
                        break;
                    case 3:
                        if (receipt.isNeedMaterial == 1 && receipt.isHaveMaterial == 1) {
                            showReverseAuditTip();
                        } else {
                            executeBillOperation(position, receipt.id, 2, 2);
                        }
                        break;
                    case 8:
                        showPaymentTip(receipt);
                        break;
                }
            }

            /**
             * Asks for confirmation first; confirming runs operate 3 with code 9, whose result
             * opens the new repair receipt.
             */
            private void confirmCreateOrder(final RepairReceipt repairReceipt){
                CommonDialogBuilder cb = new CommonDialogBuilder(context);
                cb.setMessage(getString(R.string.createOrder))
                        .setCancelButton(getString(R.string.cancel), null);
                cb.setConfirmButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        executeBillOperation(position,repairReceipt.id,9,3);
                    }
                });
                cb.createDialog().show();
            }
            private void showNotSelectedTip() {
                CommonDialogBuilder cb = new CommonDialogBuilder(RepairQuoteActivity.this);
                cb.setTitle(getString(R.string.app_name));
                cb.setMessage(getString(R.string.beauty_serve_not_select_service));
                cb.setConfirmButton(getString(R.string.confirm), null);
                cb.createDialog().show();
            }

            private void showReverseAuditTip() {
                CommonDialogBuilder cb = new CommonDialogBuilder(context);
                cb.setMessage(getString(R.string.beauty_serve_reverse_audit_tip));
                cb.setConfirmButton(getString(R.string.confirm), null);
                cb.createDialog().show();
            }

            private void showPaymentTip(RepairReceipt receipt) {
                CommonDialogBuilder cb = new CommonDialogBuilder(context);
                cb.setMessage(getString(R.string.beauty_serve_payment));
                cb.setCancelButton(getString(R.string.cancel), null);
                cb.setConfirmButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming currently does nothing
                    }
                });
                cb.createDialog().show();
            }
        }
    }
}
