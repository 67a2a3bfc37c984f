/*
 * Shows a list of quick receipts, each with a check icon, and lets the user check at most one.
 * setReceiptData stores both lists by reference, so clicks add to and remove from the caller's own
 * checked list, and the caller reads the selection from that list. A click toggles the tapped row,
 * clears any other choice, and then reports the position to the OnItemDownListener given to the
 * constructor. setReceiptData must run before rows are bound, because binding and clicks use
 * checkedReceipts without a null check.
 */
package com.dornemex.ats.serviceassistant.aftersale.quick.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.click.listener.OnItemDownListener;
import com.dornemex.ats.serviceassistant.common.utils.FormatUtils;
import com.dornemex.ats.serviceassistant.entity.business.QuickReceipt;

import java.util.List;

public class ReceiptSelectAdapter extends BaseRecyclerAdapter {

    private List<QuickReceipt> receipts;
    private List<QuickReceipt> checkedReceipts;

    /**
     * May be null; onClick tests it before calling.
     */
    private OnItemDownListener listener;

    public ReceiptSelectAdapter(OnItemDownListener listener) {
        this.listener = listener;
    }

    /**
     * Does not refresh the list; the caller must call a notify method after setting new data.
     */
    public void setReceiptData(List<QuickReceipt> receipts, List<QuickReceipt> checkedReceipts) {
        this.receipts = receipts;
        this.checkedReceipts = checkedReceipts;
    }

    @Override
    public BaseRecyclerAdapter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_quick_select_receipt, null);
        // The holder gets no listener; clicks reach the adapter's listener through the holder's
        // onClick instead.
        ReceiptViewHolder holder = new ReceiptViewHolder(view, null);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseViewHolder viewHolder, int viewType, int position) {
        ReceiptViewHolder holder = (ReceiptViewHolder) viewHolder;
        holder.bind(receipts.get(position));
    }

    @Override
    public int getItemCount() {
        // With no data set, the list shows no rows, so bind and click never reach the unset lists.
        return receipts == null ? 0 : receipts.size();
    }

    private class ReceiptViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        public ImageView checkIv;
        public TextView memberTv;
        public TextView plateNumberTv;
        public TextView brandTv;
        public TextView amountTv;

        public ReceiptViewHolder(View itemView, OnItemDownListener listener) {
            super(itemView, listener);
            itemView.setOnClickListener(this);
            checkIv = (ImageView) itemView.findViewById(R.id.check_iv);
            // The check icon is made visible on every row, so this layout is always used as a
            // selector.
            checkIv.setVisibility(View.VISIBLE);
            memberTv = (TextView) itemView.findViewById(R.id.quick_select_receipt_member_tv);
            plateNumberTv = (TextView) itemView.findViewById(R.id.quick_select_receipt_plate_number_tv);
            brandTv = (TextView) itemView.findViewById(R.id.quick_select_receipt_brand_tv);
            amountTv = (TextView) itemView.findViewById(R.id.quick_select_receipt_amount_tv);
        }

        public void bind(QuickReceipt receipt) {
            bindMember(receipt.memberName, receipt.phone);
            plateNumberTv.setText(receipt.plateNumber);
            brandTv.setText(receipt.brandName);
            amountTv.setText(FormatUtils.formatAmount(receipt.amount));
            updateCheckState(receipt);
        }

        private void updateCheckState(QuickReceipt receipt) {
            // Membership uses QuickReceipt's equals, so a receipt counts as checked if an equal
            // one is in the list, even when it is a different object.
            if (checkedReceipts.contains(receipt)) {
                checkIv.setImageResource(R.drawable.beauty_serve_material_check);
            } else {
                checkIv.setImageResource(R.drawable.beauty_serve_material_uncheck);
            }
        }

        /**
         * Example: name "A" and phone "123" give "A/123"; an empty name gives just the phone; if
         * both are empty the phone value (empty or null) is set as it is.
         */
        private void bindMember(String name, String phone) {
            String text;
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)) {
                text = name + "/" + phone;
            } else if (!TextUtils.isEmpty(name)) {
                text = name;
            } else {
                text = phone;
            }
            memberTv.setText(text);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            // Uses the holder's position field, not a parameter, to find the tapped receipt in the
            // current list.
            QuickReceipt receipt = receipts.get(position);
            // Only one receipt can be checked at a time
            if (checkedReceipts.contains(receipt)) {
                // Unchecking changes only this row, so the icon is set directly and there is no
                // full refresh.
                checkIv.setImageResource(R.drawable.beauty_serve_material_uncheck);
                checkedReceipts.remove(receipt);
            } else {
                checkIv.setImageResource(R.drawable.beauty_serve_material_check);
                // Clearing before adding keeps the list at one entry; rows are rebound so the
                // previously checked row's icon refreshes.
                checkedReceipts.clear();
                checkedReceipts.add(receipt);
                ReceiptSelectAdapter.this.notifyDataSetChanged();
            }
            if (ReceiptSelectAdapter.this.listener != null) {
                // The second argument is always 0, and the call fires on both check and uncheck;
                // the listener has to read checkedReceipts to learn which of the two happened.
                ReceiptSelectAdapter.this.listener.onItemDown(v, 0, position);
            }
        }
    }
}
