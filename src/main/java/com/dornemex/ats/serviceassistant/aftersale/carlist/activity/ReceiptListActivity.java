/*
 * Shows a paged, pull-to-refresh list of repair receipts and lets the user act on each row.
 * reloadData fetches one page from the API into the inherited pageDataHelper, then points receipts
 * at its combined data and redraws the adapter. The header count comes from the server total and
 * is lowered locally when a row is removed. Tapping a row opens the receipt detail and remembers
 * that row, so onResume can refetch from it onward; a long press offers deletion. Row buttons
 * place a call through TelephoneDialog and a permission request, open the materials screen, or
 * move the receipt to another status through operateReceipt.
 */
package com.dornemex.ats.serviceassistant.aftersale.carlist.activity;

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
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.ReceiptMaterialActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.RepairReceiptActivity;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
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

public class ReceiptListActivity extends RefreshListActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Selectors for operateReceipt, each choosing which API call carries the target status: submit
     * uses auditRepair, reverse audit uses antiAuditRepair, confirm uses dispatchRepair and pay
     * uses deliverRepair.
     */
    private static final int ACTION_SUBMIT = 1;
    private static final int ACTION_REVERSE_AUDIT = 2;
    private static final int ACTION_CONFIRM = 3;
    private static final int ACTION_PAY = 4;

    /**
     * Header count label; it stays null until the first successful load adds the header, and that
     * null check is what keeps addQuoteHeader from adding a second header.
     */
    private TextView quoteNumView;
    /**
     * Server total from the last load; removeReceipt lowers it so the header matches local
     * deletions without a refetch.
     */
    private int totalCount;

    /**
     * Phone picked in the telephone dialog, held until the permission result reaches
     * onPermissionsGranted.
     */
    private CallPhone selectedCallPhone;
    private TelephoneDialog telephoneDialog;

    /**
     * Re-pointed at pageDataHelper's data after each load or removal; the adapter and the row
     * click handlers index into it.
     */
    private List<RepairReceipt> receipts;
    private ReceiptListAdapter adapter;
    /**
     * All three permissions are requested together before a call is placed; see
     * onPermissionsGranted.
     */
    private String callPermissions[] = new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG};
    /**
     * Index into receipts of the row last opened, or -1 when none; onResume uses it as the first
     * row to refetch and then clears it.
     */
    private int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_list);
    }

    @Override
    public boolean initViews() {
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        return super.initViews();
    }

    private void addQuoteHeader() {
        if (quoteNumView == null) {
            View header = LayoutInflater.from(this).inflate(R.layout.header_quote, null);
            TextView textView = header.findViewById(R.id.quote_text_tv);
            textView.setText(getString(R.string.receipt_list_title) + " ");
            quoteNumView = header.findViewById(R.id.quote_num_tv);
            listView.addHeaderView(header);
        }
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.receipt_list_title);
        getTitleBar().setRightVisibility(View.VISIBLE);
        getTitleBar().setRightImage(R.drawable.search_white);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        updateAdapter();
        startRefreshing();
        return true;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.title_right) {
            // With 0, onResume refetches every loaded row on return, e.g. createPage(0, 30) when
            // 30 receipts are loaded.
            selectedPosition = 0;
            startActivity(new Intent(this, ReceiptListSearchActivity.class));
        }
    }

    @Override
    public boolean reloadData() {
        // When getCurrentPage is null, nextPage supplies the page. The page is captured for the
        // callback, so the response is applied to the page that was requested.
        final PageLoader.Page page = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
        // Each request fetches only the page currently set on pageLoader, which may be a partial
        // page after createPage in onResume.
        getApiService().listBeautyRepairBills(0, page.offset, page.limit, null, new BaseResponseListener<RE.BusinessList>(this) {
            @Override
            protected void onSucceed(RE.BusinessList data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // showRefreshedData gets the page and its rows. receipts is then re-read from
                // pageDataHelper.getData() before the adapter redraws, so the adapter sees the
                // merged list.
                showRefreshedData(page, data.receiptList);
                receipts = pageDataHelper.getData();
                updateAdapter();
                // The header is added only after data arrives and only once; this call also sets
                // quoteNumView before the lines below use it.
                addQuoteHeader();
                totalCount = data.totalCount;
                String quote = getResources().getString(R.string.receipt);
                quoteNumView.setText(String.format(quote, data.totalCount));

                updateEmptyStatus(receipts);
            }

            @Override
            protected void showError(int errorCode, String errorMsg) {
                super.showError(errorCode, errorMsg);

                finishRefresh();
                // A failed load keeps any rows already shown and switches to the error view only
                // when StringUtils.isEmpty reports no receipts.
                if (StringUtils.isEmpty(receipts)) {
                    getStatusViewHelper().showError(ReceiptListActivity.this);
                }
            }
        });
        return super.reloadData();
    }

    /**
     * Pull-to-refresh drops all loaded pages and fetches again from the first page.
     */
    @Override
    protected void onRefreshRequested() {
        pageDataHelper.reset();
        reloadData();
    }

    /**
     * Same reset-and-fetch as onRefreshRequested, but without the override.
     */
    protected void reload() {
        pageDataHelper.reset();
        reloadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list has two header rows before the first receipt
        selectedPosition = position - 2;
        // Taps on the header rows give a negative index and are ignored.
        if (selectedPosition < 0) return;

        Intent intent = new Intent(this, RepairReceiptActivity.class);
        intent.putExtra("repairID", receipts.get(selectedPosition).id);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // reload the rows from the opened receipt onwards
        if (selectedPosition != -1 && receipts != null) {
            // Refetches the tail starting at the opened row. For example, with 20 receipts loaded
            // and row 3 opened, createPage(3, 17) asks for rows 3 to 19, so the opened receipt and
            // every row after it are reloaded. The receipts null check skips this when no load has
            // finished yet.
            pageDataHelper.createPage(selectedPosition, receipts.size() - selectedPosition);
            reloadData();
            selectedPosition = -1;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same header offset as onItemClick. Returning true in both branches consumes the
        // long press, so it does not also fire as a tap.
        final int p = position - 2;
        if (p < 0) return true;

        showDeleteDialog(p);

        return true;
    }

    /**
     * Offers a single Delete item. Only receipts in status 1 or 2 go to deleteReceipt; others get
     * an error toast.
     */
    private void showDeleteDialog(final int position) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(new String[]{getString(R.string.delete)});
        builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Receipt receipt = receipts.get(position);

                // Status is read from the bound object, which bindReceipt rewrites to 10 for paid
                // receipts, so paid receipts always take the toast branch.
                if (receipt.status == 1 || receipt.status == 2) {
                    deleteReceipt(position, receipt.id);
                } else {
                    ToastUtils.show(ReceiptListActivity.this, getString(R.string.business_delete_error));
                }
            }
        });
        builder.create().show();
    }

    private void showNoServiceDialog() {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.beauty_serve_not_select_service));
        builder.setPositiveButton(getString(R.string.confirm), null);
        builder.create().show();
    }

    /**
     * Builds a dialog listing only the receipt's contact phone. Picking it stores the selection
     * and requests callPermissions with request code 1; the call itself is placed in
     * onPermissionsGranted.
     */
    private void showTelephoneDialog(final RepairReceipt receipt) {
        telephoneDialog = new TelephoneDialog(ReceiptListActivity.this) {
            @Override
            protected void onPhoneSelected(int index, CallPhone selectedPhone) {
                super.onPhoneSelected(index, selectedPhone);

                selectedCallPhone = selectedPhone;
                PermissionUtils.requestPermissions(ReceiptListActivity.this, 1, callPermissions);

            }
        };
        // Repair types 1 and 2 are filed under the quick-repair bill type; any other value goes
        // under repair.
        if (receipt.repairType == 1 || receipt.repairType == 2) {
            telephoneDialog.setBillType(TelephoneDialog.BillType.QUICKREPAIR.getKey());
        } else {
            telephoneDialog.setBillType(TelephoneDialog.BillType.REPAIR.getKey());
        }
        telephoneDialog.setBillId(receipt.id);
        telephoneDialog.setMemberId(receipt.memberID);
        telephoneDialog.setPhones(new String[]{receipt.contactPhone});
        telephoneDialog.show();
    }

    @Override
    public void onPermissionsGranted(int ret, String[] permissions) {
        // Depends on onPhoneSelected having set selectedCallPhone before the request. The monitor
        // is registered with the dialog before dialing, so it is already in place when callNumber
        // starts the call.
        PhoneCallMonitor.register(ReceiptListActivity.this, selectedCallPhone.phonex, telephoneDialog);
        NavigationUtils.callNumber(this, selectedCallPhone.phonex);
    }

    /**
     * Creates and attaches the adapter on first use and afterwards only notifies it. The adapter
     * reads receipts directly, so receipts must be current before this is called.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new ReceiptListAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the loading view, then sends id and the target status through the API call picked by
     * action; an action outside the four constants sends no request. On success, a target status
     * of 9 (the pay step) removes the row locally, and any other status starts a full refresh.
     */
    public void operateReceipt(final int position, String id, final int status, int action) {

        getLoadingManager().show();

        BaseResponseListener listener = new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                ToastUtils.show(ReceiptListActivity.this, getString(R.string.operation_complete));

                if (status == 9) {
                    removeReceipt(position);
                } else {
                    startRefreshing();
                }
            }
        };

        switch (action) {
            case ACTION_SUBMIT:
                getApiService().auditRepair(id, status, listener);
                break;
            case ACTION_REVERSE_AUDIT:
                getApiService().antiAuditRepair(id, status, listener);
                break;
            case ACTION_CONFIRM:
                getApiService().dispatchRepair(id, status, listener);
                break;
            case ACTION_PAY:
                getApiService().deliverRepair(id, status, listener);
                break;
        }
    }

    /**
     * Drops the row from pageDataHelper, re-reads receipts and lowers the header count by one,
     * e.g. from 12 to 11, then redraws; no refetch is made.
     */
    private void removeReceipt(int position) {
        pageDataHelper.remove(position);
        receipts = pageDataHelper.getData();

        String quote = getResources().getString(R.string.receipt);
        quoteNumView.setText(String.format(quote, --totalCount));

        updateAdapter();
    }

    /**
     * Deletes on the server and, on success, removes the row at position locally; position must
     * still point at the same receipt when the response arrives.
     */
    public void deleteReceipt(final int position, String receiptId) {
        getLoadingManager().show();
        getApiService().deleteBeautyRepairBill(receiptId, new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                ToastUtils.show(ReceiptListActivity.this, getString(R.string.operation_complete));

                removeReceipt(position);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters the call monitor registered in onPermissionsGranted, so it does not outlive
        // the activity.
        PhoneCallMonitor.unregister(this);
        super.onDestroy();
    }

    /**
     * Binds receipts to item_business rows that carry a status-driven button bar; each holder
     * looks up its receipt in the activity's receipts list when clicked.
     */
    private class ReceiptListAdapter extends BaseRecyclerAdapter {

        @Override
        public int getItemCount() {
            // A null list, as before the first load, gives zero rows.
            return receipts == null ? 0 : receipts.size();
        }

        @Override
        public void onBindViewHolder(BaseViewHolder viewHolder, int adapterPosition, int position) {
            ReceiptViewHolder holder = (ReceiptViewHolder) viewHolder;
            holder.bindReceipt(receipts.get(position));
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business, null);
            // The button bar sits in a ViewStub, so it must be inflated before the holder
            // constructor looks up the three buttons; until then they are not in the view tree.
            ViewStub viewStub = view.findViewById(R.id.item_business_button_vs);
            viewStub.inflate();
            ReceiptViewHolder holder = new ReceiptViewHolder(view);
            return holder;
        }

        /**
         * Row holder that adds call, material and account buttons on top of ReceiptListHolder and
         * registers itself as their click listener.
         */
        class ReceiptViewHolder extends ReceiptListHolder {
            public Button callClientButton;
            public Button materialButton;
            public Button accountButton;

            public ReceiptViewHolder(View itemView) {
                super(itemView, null);

                callClientButton = (Button) itemView.findViewById(R.id.business_call_client_btn);
                callClientButton.setOnClickListener(this);
                materialButton = (Button) itemView.findViewById(R.id.business_receipt_material_btn);
                materialButton.setOnClickListener(this);
                accountButton = (Button) itemView.findViewById(R.id.business_account_btn);
                accountButton.setOnClickListener(this);
            }

            /**
             * Builds the button bar from the receipt in a fixed order. The call button shows only
             * when there is a contact phone, the account button comes from updateButtonState, and
             * the material button from its own condition. The bar and its divider line are hidden
             * when all three end up gone.
             */
            @Override
            public void bindReceipt(RepairReceipt receipt) {
                // a paid receipt is shown with status 10
                if (receipt.payStatus == 1) {
                    // This writes into the shared receipt object, so later status checks in
                    // handleStatusAction and showDeleteDialog also see 10.
                    receipt.status = 10;
                }
                super.bindReceipt(receipt);

                if (!TextUtils.isEmpty(receipt.contactPhone)) {
                    callClientButton.setTag(receipt.contactPhone);
                    callClientButton.setVisibility(View.VISIBLE);
                } else {
                    callClientButton.setVisibility(View.GONE);
                }

                updateButtonState(receipt);

                // Runs after updateButtonState and sets the final material visibility. With
                // repairType 0 it needs isNeedMaterial 1 and a status from 3 to 7, so status 5
                // shows it and status 8 hides it. With repairType above 0, isNeedMaterial 1 alone
                // shows it.
                boolean showMaterialBtn =
                        ((receipt.isNeedMaterial == 1 && receipt.repairType == 0 && receipt.status > 2 && receipt.status < 8) || (receipt.isNeedMaterial == 1 && receipt.repairType > 0))
                                ? true : false;

                if (showMaterialBtn) {
                    materialButton.setEnabled(true);
                    materialButton.setBackgroundResource(R.drawable.shape_business_button);
                    materialButton.setVisibility(View.VISIBLE);
                } else {
                    materialButton.setVisibility(View.GONE);
                }

                // For repair types above 0, this hides the commit button that status 2 showed in
                // updateButtonState.
                if (receipt.repairType > 0) {
                    if (receipt.status == 2) {
                        accountButton.setVisibility(View.GONE);
                    }
                }

                // hide the whole button bar when no button is visible
                if (callClientButton.getVisibility() == View.GONE && accountButton.getVisibility() == View.GONE && materialButton.getVisibility() == View.GONE) {
                    buttonLayout.setVisibility(View.GONE);
                    contentLine.setVisibility(View.GONE);
                } else {
                    buttonLayout.setVisibility(View.VISIBLE);
                    contentLine.setVisibility(View.VISIBLE);
                }
            }

            /**
             * Maps status to the account button: repair_receipt_commit text for 1 and 2,
             * reverse-audit text for 3 only when repairType is 0, delivery text for 8 unless
             * financeStatus is 1, and hidden otherwise, including paid status 10.
             */
            private void updateButtonState(RepairReceipt receipt) {
                switch (receipt.status) {
                    case 1:
                    case 2:
                        accountButton.setVisibility(View.VISIBLE);
                        accountButton.setText(getString(R.string.repair_receipt_commit));
                        materialButton.setVisibility(View.GONE);
                        break;
                    case 3:
                        if (receipt.repairType == 0) {
                            accountButton.setVisibility(View.VISIBLE);
                            accountButton.setText(getString(R.string.repair_receipt_reverse_audit));
                        } else {
                            accountButton.setVisibility(View.GONE);
                        }

                        materialButton.setVisibility(View.VISIBLE);
                        break;
                    case 8:
                        if (receipt.financeStatus == 1) {
                            accountButton.setVisibility(View.GONE);
                        } else {
                            accountButton.setVisibility(View.VISIBLE);
                            accountButton.setText(context.getString(R.string.repair_receipt_delivery_car));
                        }
                        materialButton.setVisibility(View.GONE);
                        break;
                    case 9:
                        accountButton.setVisibility(View.GONE);
                        materialButton.setVisibility(View.GONE);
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
                        // Each button looks up its receipt by the holder's position at click time.
                        showTelephoneDialog(receipts.get(position));
                        break;
                    case R.id.business_account_btn:
                        handleStatusAction(receipts.get(position));
                        break;
                    case R.id.business_receipt_material_btn:
                        RepairReceipt receipt = receipts.get(position);
                        Intent intent = new Intent(context, ReceiptMaterialActivity.class);
                        intent.putExtra("receiptId", receipt.id);
                        intent.putExtra("memberId", receipt.memberID);
                        // from is 2 for repair types above 0 and 1 for type 0.
                        intent.putExtra("from", receipt.repairType > 0 ? 2 : 1);
                        startActivity(intent);
                        break;
                }
            }

            /**
             * Runs the account button's step for the current status, passing the target status as
             * the third argument. Status 1 submits to 3, unless isSubmit is 0, which shows the
             * no-service dialog instead. Status 2 submits to 3. Status 3 reverses to 2 unless
             * material is both needed and present. Status 8 asks to confirm payment. Other
             * statuses, including 9 and 10, do nothing.
             */
            private void handleStatusAction(final RepairReceipt receipt) {
                switch (receipt.status) {
                    case 1:
                        if (receipt.isSubmit == 0) {
                            showNoServiceDialog();
                        } else {
                            operateReceipt(position, receipt.id, 3, ACTION_SUBMIT);
                        }
                        break;
                    case 2:
                        operateReceipt(position, receipt.id, 3, ACTION_SUBMIT);
                        break;
                    case 3:
                        if (receipt.isNeedMaterial == 1 && receipt.isHaveMaterial == 1) {
                            showReverseAuditTip();
                        } else {
                            operateReceipt(position, receipt.id, 2, ACTION_REVERSE_AUDIT);
                        }
                        break;
                    case 8:
                        if (receipt.financeStatus != 1) {
                            showPaymentDialog(receipt);
                        }
                        break;
                    default:
                        break;
                }
            }

            private void showReverseAuditTip() {
                CommonDialogBuilder builder = new CommonDialogBuilder(context);
                builder.setMessage(getString(R.string.beauty_serve_reverse_audit_tip));
                builder.setPositiveButton(getString(R.string.confirm), null);
                builder.create().show();
            }

            private void showPaymentDialog(final RepairReceipt receipt) {
                CommonDialogBuilder builder = new CommonDialogBuilder(context);
                builder.setMessage(getString(R.string.beauty_serve_payment));
                builder.setNegativeButton(getString(R.string.cancel), null);
                builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Target status 9 makes operateReceipt remove this row on success instead
                        // of refreshing.
                        operateReceipt(position, receipt.id, 9, ACTION_PAY);
                    }
                });
                builder.create().show();
            }
        }
    }
}
