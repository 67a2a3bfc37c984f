/*
 * Backs a list of finished repair receipts: each row inflates the business item layout with its
 * button stub and wraps it in a ContentViewHolder built on ReceiptListHolder. setData swaps in the
 * list, and binding shows the call-client button and button area only when the receipt has a
 * contact phone, relabelling the time field as the finish time.
 */
package com.dornemex.ats.serviceassistant.aftersale.record.adapter;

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

/**
 * 已完成工单适配类
 * 
 */
public class ReceiptRecordAdapter extends HolderListAdapter {

	private List<RepairReceipt> receiptList;
	private ViewTouchListener listener;

	public ReceiptRecordAdapter(ViewTouchListener listener) {
		this.listener = listener;
	}

	public void setData(List<RepairReceipt> receiptList) {
		this.receiptList = receiptList;
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows, so nothing is bound until setData supplies data.
		return receiptList == null ? 0 : receiptList.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int type, final int position) {
		ContentViewHolder viewHolder = (ContentViewHolder) holder;
		// The cast holds because onCreateViewHolder only ever creates ContentViewHolder.
		viewHolder.bindReceipt(receiptList.get(position));
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_business, null);

		ViewStub buttonVS = (ViewStub) view
				.findViewById(R.id.item_business_button_vs);
		// The stub is inflated before the holder is built, so the holder constructor can look up
		// the buttons it contains by id.
		buttonVS.inflate();

		ContentViewHolder viewHolder = new ContentViewHolder(view, listener);
		return viewHolder;
	}

	class ContentViewHolder extends ReceiptListHolder {

		public Button callClientBtn;
		public Button receiptMaterialBtn;

		public ContentViewHolder(View view,
				ViewTouchListener listener) {
			super(view, listener);

			callClientBtn = (Button) view
					.findViewById(R.id.business_call_client_btn);
			callClientBtn.setOnClickListener(this);

			receiptMaterialBtn = (Button) view
					.findViewById(R.id.business_receipt_material_btn);
			receiptMaterialBtn.setOnClickListener(this);

			// With the account and material buttons hidden, the call-client button is the only
			// button the row can show.
			view.findViewById(R.id.business_account_btn).setVisibility(
					View.GONE);
			view.findViewById(R.id.business_receipt_material_btn)
					.setVisibility(View.GONE);

		}

		public void bindReceipt(RepairReceipt receipt) {
			super.bindReceipt(receipt);
			if (!TextUtils.isEmpty(receipt.contactPhone)) {
				// The phone number is stored as the button's tag.
				callClientBtn.setTag(receipt.contactPhone);
				callClientBtn.setVisibility(View.VISIBLE);
			} else {
				callClientBtn.setVisibility(View.GONE);
			}
			// The button row and divider follow the call button: no phone means the whole button
			// area collapses.
			if (callClientBtn.getVisibility() == View.GONE) {
				buttonLayout.setVisibility(View.GONE);
				contentLine.setVisibility(View.GONE);
			} else {
				buttonLayout.setVisibility(View.VISIBLE);
				contentLine.setVisibility(View.VISIBLE);
			}
			estTime.setText(R.string.repair_receipt_finish_time);
			// A null or empty finish time shows the no_info2 string instead.
			estTimeTV.setText(TextUtils.isEmpty(receipt.finishTime) ? context
					.getString(R.string.no_info2) : receipt.finishTime);
		}
	}
}
