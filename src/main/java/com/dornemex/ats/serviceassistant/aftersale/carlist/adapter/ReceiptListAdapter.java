/*
 * Shows repair receipts as list rows, each with up to three action buttons whose visibility and
 * labels follow the receipt's status, repair type, pay status and material flag.
 * onCreateViewHolder builds each row with its button area inflated from a stub, and
 * onBindViewHolder binds it through the nested holder. The holder's bindReceipt first normalises
 * the status of fully paid receipts and lets ReceiptListHolder fill the common fields. It then
 * sets each button in turn and finally hides the whole button area when no button is left visible.
 * Button clicks go to the holder itself, alongside the ViewTouchListener given to the constructor.
 */
package com.dornemex.ats.serviceassistant.aftersale.carlist.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderListAdapter;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.entity.business.RepairReceipt;
import com.dornemex.ats.serviceassistant.general.adapter.ReceiptListHolder;

import java.util.List;

public class ReceiptListAdapter extends HolderListAdapter {

    private ViewTouchListener listener;

    private List<RepairReceipt> receiptList;

    public ReceiptListAdapter(ViewTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the reference only, so each bind reads whatever the list holds at that moment.
     */
    public void setData(List<RepairReceipt> receiptList) {
        this.receiptList = receiptList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business, null);
        ViewStub buttonVS = (ViewStub) view.findViewById(R.id.item_business_button_vs);
        // The stub must be inflated before the holder is built, because the holder's constructor
        // looks up three buttons that exist only after inflation.
        buttonVS.inflate();
        return new ContentViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int viewType, int position) {
        ContentViewHolder holder = (ContentViewHolder) viewHolder;
        holder.bindReceipt(receiptList.get(position));
    }

    @Override
    public int getItemCount() {
        // With no list yet, there are zero rows.
        return receiptList == null ? 0 : receiptList.size();
    }

    class ContentViewHolder extends ReceiptListHolder {

        public Button callClientBtn;

        public Button receiptMaterialBtn;

        public Button accountBtn;

        public ContentViewHolder(View view, ViewTouchListener listener) {
            super(view, listener);
            callClientBtn = (Button) view.findViewById(R.id.business_call_client_btn);
            callClientBtn.setOnClickListener(this);
            receiptMaterialBtn = (Button) view.findViewById(R.id.business_receipt_material_btn);
            receiptMaterialBtn.setOnClickListener(this);
            accountBtn = (Button) view.findViewById(R.id.business_account_btn);
            accountBtn.setOnClickListener(this);
        }

        @Override
        public void bindReceipt(RepairReceipt receipt) {

            //1：全部支付时，状态按 10 处理
            if (receipt.payStatus == 1) {
                receipt.status = 10;
            }
            super.bindReceipt(receipt);

            // The phone number is stored on the button as its tag; without a number the button is
            // hidden.
            if (!TextUtils.isEmpty(receipt.contactPhone)) {
                callClientBtn.setTag(receipt.contactPhone);
                callClientBtn.setVisibility(View.VISIBLE);
            } else {
                callClientBtn.setVisibility(View.GONE);
            }

            setButtonState(receipt);

            boolean isNeedShow = false;
            // && binds tighter than ||, so the material button shows when material is needed and
            // either repair type 0 has a status from 3 to 7, or the repair type is above 0 at any
            // status. E.g. type 0 with status 10 hides it, while type 2 with status 10 shows it.
            if (receipt.isNeedMaterial == 1 && receipt.repairType == 0 && receipt.status > 2 && receipt.status < 8 || receipt.isNeedMaterial == 1 && receipt.repairType > 0) {
                isNeedShow = true;
            }
            if (isNeedShow) {
                receiptMaterialBtn.setEnabled(true);
                receiptMaterialBtn.setBackgroundResource(R.drawable.shape_business_button);
                receiptMaterialBtn.setVisibility(View.VISIBLE);
            } else {
                receiptMaterialBtn.setVisibility(View.GONE);
            }
            // For a repair type above 0, status 2 hides the account button that setButtonState
            // showed with the commit label.
            if (receipt.repairType > 0 && receipt.status == 2) {
                accountBtn.setVisibility(View.GONE);
            }

            // Checked last, once all three buttons are final. When none is visible, the button
            // area and contentLine are hidden together; otherwise both are shown again, because
            // the holder may be reused from a hidden row.
            if (callClientBtn.getVisibility() == View.GONE && accountBtn.getVisibility() == View.GONE && receiptMaterialBtn.getVisibility() == View.GONE) {
                buttonLayout.setVisibility(View.GONE);
                contentLine.setVisibility(View.GONE);
            } else {
                buttonLayout.setVisibility(View.VISIBLE);
                contentLine.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Maps status to the account button: 1 and 2 show the commit label, 3 shows reverse audit
         * only for repair type 0, and 8 shows the delivery label. Status 9, or any other value
         * including the 10 set for paid receipts, hides it. Labels are set only in the branches
         * that show the button.
         */
        private void setButtonState(RepairReceipt receipt) {
            switch (receipt.status) {
                case 1:
                    accountBtn.setVisibility(View.VISIBLE);
                    accountBtn.setText(context.getString(R.string.repair_receipt_commit));
                    receiptMaterialBtn.setVisibility(View.GONE);
                    break;
                case 2:
                    accountBtn.setVisibility(View.VISIBLE);
                    accountBtn.setText(context.getString(R.string.repair_receipt_commit));
                    receiptMaterialBtn.setVisibility(View.GONE);
                    break;
                case 3:
                    if (receipt.repairType == 0) {
                        accountBtn.setVisibility(View.VISIBLE);
                        accountBtn.setText(context.getString(R.string.repair_receipt_reverse_audit));
                    } else {
                        accountBtn.setVisibility(View.GONE);
                    }
                    receiptMaterialBtn.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    accountBtn.setVisibility(View.VISIBLE);
                    accountBtn.setText(context.getString(R.string.repair_receipt_delivery_car));
                    receiptMaterialBtn.setVisibility(View.GONE);
                    break;
                case 9:
                    accountBtn.setVisibility(View.GONE);
                    receiptMaterialBtn.setVisibility(View.GONE);
                    break;
                default:
                    accountBtn.setVisibility(View.GONE);
                    receiptMaterialBtn.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
