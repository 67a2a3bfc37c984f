/*
 * Binds a list of repair receipts to item_business rows whose button bar shows call, material and
 * account buttons according to each receipt's status, repair type and material flags. The list is
 * handed in through setReceipts and read at bind time. The ViewTouchListener given to the
 * constructor is passed on to each holder's ReceiptListHolder base, and each holder registers
 * itself as the click listener of its three buttons.
 */
package com.dornemex.ats.serviceassistant.aftersale.carlist.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.entity.business.RepairReceipt;
import com.dornemex.ats.serviceassistant.general.adapter.ReceiptListHolder;

import java.util.List;

public class BusinessReceiptAdapter extends BaseRecyclerAdapter {

    /**
     * Set by setReceipts; until then the adapter reports no rows.
     */
    private List<RepairReceipt> receipts;
    private ViewTouchListener listener;

    public BusinessReceiptAdapter(ViewTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list reference and makes no notify call, so rows redraw only when the
     * adapter is notified elsewhere.
     */
    public void setReceipts(List<RepairReceipt> receipts) {
        this.receipts = receipts;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business, null);
        // The button bar is a ViewStub that must be inflated before the holder constructor looks
        // up its three buttons.
        ViewStub viewStub = (ViewStub) view.findViewById(R.id.item_business_button_vs);
        viewStub.inflate();
        return new BusinessReceiptViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int adapterPosition, int position) {
        BusinessReceiptViewHolder holder = (BusinessReceiptViewHolder) viewHolder;
        holder.bindReceipt(receipts.get(position));
    }

    @Override
    public int getItemCount() {
        return receipts == null ? 0 : receipts.size();
    }

    class BusinessReceiptViewHolder extends ReceiptListHolder {

        public Button callClientButton;
        public Button materialButton;
        public Button accountButton;

        public BusinessReceiptViewHolder(View itemView, ViewTouchListener listener) {
            super(itemView, listener);

            callClientButton = (Button) itemView.findViewById(R.id.business_call_client_btn);
            callClientButton.setOnClickListener(this);
            materialButton = (Button) itemView.findViewById(R.id.business_receipt_material_btn);
            materialButton.setOnClickListener(this);
            accountButton = (Button) itemView.findViewById(R.id.business_account_btn);
            accountButton.setOnClickListener(this);
        }

        /**
         * Writes status 10 into the shared receipt when it is paid, then sets the call, account
         * and material buttons in that order. The material condition runs after updateButtonState
         * and decides the final material visibility. The bar and its divider line hide only when
         * all three buttons are gone.
         */
        @Override
        public void bindReceipt(RepairReceipt receipt) {
            // a paid receipt is shown with status 10
            if (receipt.payStatus == 1) {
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

            // For example, repairType 0 with isNeedMaterial 1 and status 5 shows the button, and
            // the same with status 8 hides it; repairType 2 with isNeedMaterial 1 shows it at any
            // status.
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

            // Status 2 on a repair type above 0 hides the commit button that updateButtonState
            // just showed.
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
         * Statuses 1 and 2 both show the commit text. Status 3 shows the reverse-audit text only
         * for repairType 0. Status 8 shows the delivery text unless financeStatus is 1. Status 9
         * and every other status, such as 10, hide the account button.
         */
        private void updateButtonState(RepairReceipt receipt) {
            switch (receipt.status) {
                case 1:
                    accountButton.setVisibility(View.VISIBLE);
                    accountButton.setText(context.getString(R.string.repair_receipt_commit));

                    materialButton.setVisibility(View.GONE);
                    break;
                case 2:
                    accountButton.setVisibility(View.VISIBLE);
                    accountButton.setText(context.getString(R.string.repair_receipt_commit));
                    materialButton.setVisibility(View.GONE);
                    break;
                case 3:
                    if (receipt.repairType == 0) {
                        accountButton.setVisibility(View.VISIBLE);
                        accountButton.setText(context.getString(R.string.repair_receipt_reverse_audit));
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
    }
}
