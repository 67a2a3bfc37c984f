/*
 * Shows quick receipts with a check icon and lets the user pick one of them. setDataList supplies
 * both the shown list and a selection list that the holders change in place, so the caller reads
 * the choice from its own list. A tap toggles the tapped receipt in that list, updates its icon,
 * and then tells the adapter's listener.
 */
package com.dornemex.ats.serviceassistant.aftersale.quick.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderListAdapter;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.entity.business.QuickReceipt;

import java.util.List;

public class SelectReceiptAdapter extends HolderListAdapter {
	
	private List<QuickReceipt> dataList;
	private List<QuickReceipt> selectList;
	private OnAdapterClickListener listener;
	
	public SelectReceiptAdapter(OnAdapterClickListener listener) {
		this.listener = listener;
	}
	
	public void setDataList(List<QuickReceipt> dataList, List<QuickReceipt> selectList) {
		this.dataList = dataList;
		this.selectList = selectList;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The holder gets no listener of its own; taps reach the adapter's listener only through
		// the explicit call in onClick.
		return new ContentHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_quick_select_receipt, null), null);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int viewType, int position) {
		ContentHolder holder = (ContentHolder)viewHolder;
		holder.bindData(dataList.get(position));
	}

	@Override
	public int getItemCount() {
		return dataList == null ? 0 : dataList.size();
	}
	
	private class ContentHolder extends ViewHolder {
		public TextView memberTV;
		public TextView plateNumberTV;
		public TextView brandTV;
		public TextView amountTV;
		public ImageView checkIV;
		public ContentHolder(View view, OnAdapterClickListener listener) {
			super(view, listener);
			view.setOnClickListener(this);
			checkIV = (ImageView) view.findViewById(R.id.check_iv);
			checkIV.setVisibility(View.VISIBLE);
			memberTV = (TextView) view.findViewById(R.id.quick_select_receipt_member_tv);
			plateNumberTV = (TextView) view.findViewById(R.id.quick_select_receipt_plate_number_tv);
			brandTV = (TextView) view.findViewById(R.id.quick_select_receipt_brand_tv);
			amountTV = (TextView) view.findViewById(R.id.quick_select_receipt_amount_tv);
		}
		
		public void bindData(QuickReceipt receipt) {
			setViewMember(receipt.memberName, receipt.phone);
			plateNumberTV.setText(receipt.plateNumber);
			brandTV.setText(receipt.brandName);
			amountTV.setText(Util.doubleScaleString(receipt.amount));
			setCheckStatus(receipt);
		}
		
		private void setCheckStatus(QuickReceipt receipt) {
			// Membership is tested with the list's contains, so it depends on how QuickReceipt
			// defines equality. Setting the icon on every bind keeps recycled rows from showing an
			// old state.
			if (selectList.contains(receipt)) {
				checkIV.setImageResource(R.drawable.beauty_serve_material_check);
			} else {
				checkIV.setImageResource(R.drawable.beauty_serve_material_uncheck);
			}
		}

		private void setViewMember(String memberName, String phone) {
			// Joins both parts as in "A/123". If the name is empty, the phone is used even when it
			// is empty too, and if only the phone is empty, the name is shown alone.
			String str = null;
			if (!TextUtils.isEmpty(memberName) && !TextUtils.isEmpty(phone)) {
				str = memberName + "/" + phone;
			} else if (TextUtils.isEmpty(memberName)) {
				str = phone;
			} else {
				str = memberName;
			}
			memberTV.setText(str);
		}

		@Override
		public void onClick(View view) {
			super.onClick(view);
			QuickReceipt receipt = dataList.get(position);
			// Selecting clears the list first, so after a selection it holds just that receipt.
			// Only this row's icon changes here, so other rows show the new state when they are
			// next bound.
			if (selectList.contains(receipt)) {
				checkIV.setImageResource(R.drawable.beauty_serve_material_uncheck);
				selectList.remove(receipt);
			} else {
				checkIV.setImageResource(R.drawable.beauty_serve_material_check);
				selectList.clear();
				selectList.add(receipt);
			}
			if (SelectReceiptAdapter.this.listener != null) {
				// The second argument is always 0; only the view and the position vary.
				SelectReceiptAdapter.this.listener.onClick(view, 0, position);
			}
		}
		
		
	}

}
