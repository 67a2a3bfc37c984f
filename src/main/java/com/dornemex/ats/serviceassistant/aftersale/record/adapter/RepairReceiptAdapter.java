/*
 * Lists repair receipts on the shared receipt card from ReceiptListHolder, adding a call-client
 * button row. onCreateViewHolder inflates the card and its button stub, and RepairReceiptHolder
 * hides the buttons it does not use. On each bind the base class fills the common fields first,
 * and then this holder adjusts the button row and the delivery-time line.
 */
package com.dornemex.ats.serviceassistant.aftersale.record.adapter;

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

public class RepairReceiptAdapter extends BaseRecyclerAdapter {

    private List<RepairReceipt> receipts;
    private ViewTouchListener listener;

    public RepairReceiptAdapter(ViewTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the reference as given; getItemCount reads null as an empty list.
     */
    public void setReceipts(List<RepairReceipt> receipts) {
        this.receipts = receipts;
    }

    @Override
    public int getItemCount() {
        return receipts == null ? 0 : receipts.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int type, int position) {
        RepairReceiptHolder repairReceiptHolder = (RepairReceiptHolder) holder;
        RepairReceipt set = receipts.get(position);
        repairReceiptHolder.bindReceipt(set);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The button stub is inflated here, before the holder is built, because the holder's
        // constructor looks up buttons that exist only after the stub has been replaced.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business, null);
        ((ViewStub) view.findViewById(R.id.item_business_button_vs)).inflate();
        return new RepairReceiptHolder(view, listener);
    }

    class RepairReceiptHolder extends ReceiptListHolder {

        public Button callClientBtn, receiptMaterialBtn;

        public RepairReceiptHolder(View itemView, ViewTouchListener listener) {
            super(itemView, listener);
            callClientBtn = (Button) itemView.findViewById(R.id.business_call_client_btn);
            callClientBtn.setOnClickListener(this);
            receiptMaterialBtn = (Button) itemView.findViewById(R.id.business_receipt_material_btn);
            receiptMaterialBtn.setOnClickListener(this);

            // The account and receipt material buttons are hidden once, when the holder is
            // created; this class never shows them again.
            itemView.findViewById(R.id.business_account_btn).setVisibility(View.GONE);
            itemView.findViewById(R.id.business_receipt_material_btn).setVisibility(View.GONE);
        }

        @Override
        public void bindReceipt(RepairReceipt receipt) {
            super.bindReceipt(receipt);
            // A non-empty contact phone is stored as the button's tag and makes the button
            // visible.
            if (!TextUtils.isEmpty(receipt.contactPhone)) {
                callClientBtn.setTag(receipt.contactPhone);
                callClientBtn.setVisibility(View.VISIBLE);
            } else {
                callClientBtn.setVisibility(View.GONE);
            }

            // The button row and its divider follow the call button, so a receipt without a
            // contact phone shows no empty button strip.
            if (callClientBtn.getVisibility() == View.GONE) {
                buttonLayout.setVisibility(View.GONE);
                contentLine.setVisibility(View.GONE);
            } else {
                buttonLayout.setVisibility(View.VISIBLE);
                contentLine.setVisibility(View.VISIBLE);
            }

            // This runs after super.bindReceipt, so this label and value replace whatever the base
            // set. A missing carTime shows the no_info2 text.
            estTime.setText("交车时间：");
            estTimeTV.setText(TextUtils.isEmpty(receipt.carTime) ? context.getString(R.string.no_info2) : receipt.carTime);
        }

    }

}
