/*
 * Shows repair receipts as rows built from item_business, each with an inflated stub of action
 * buttons whose visibility follows the receipt's status. The caller hands the list in through
 * setData, which keeps the reference, and getItemCount reports zero until a list is set. Each row
 * holder first lets ReceiptListHolder fill the common receipt fields and then shows or hides its
 * buttons. Button clicks reach the ViewTouchListener given to the adapter.
 */
package com.dornemex.ats.serviceassistant.aftersale.plant.adapter;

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

public class PlantAdapter extends HolderListAdapter {
	
	private List<RepairReceipt> dataList;
	private ViewTouchListener clickListener;
	
	public PlantAdapter(ViewTouchListener clickListener) {
		this.clickListener = clickListener;
	}
	
	public void setData(List<RepairReceipt> dataList) {
		this.dataList = dataList;
	}

	@Override
	public int getItemCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int viewType, int position) {
		ContentViewHolder viewHolder = (ContentViewHolder) holder;
		viewHolder.bindReceipt(dataList.get(position));
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business, null);
		// The button stub has to be inflated before the holder is built, because the holder's
		// lookups of the plant_button ids find nothing until the stub's layout is in the view
		// tree, and setting click handlers on them would then fail.
		ViewStub buttonVS = (ViewStub) view.findViewById(R.id.item_business_plant_button_vs);
		buttonVS.inflate();
		return new ContentViewHolder(view, clickListener);
	}
	
	class ContentViewHolder extends ReceiptListHolder {
		private Button workStationBtn;
		private Button rejectBtn;
		private Button completeBtn;
		private Button qualityTestBtn;
		private Button rejectDispatchBtn;
		
		public ContentViewHolder(View view,  ViewTouchListener listener) {
			super(view, listener);
			workStationBtn = (Button) view.findViewById(R.id.plant_button_work_station_btn);
			rejectBtn = (Button) view.findViewById(R.id.plant_button_reject_btn);
			completeBtn = (Button) view.findViewById(R.id.plant_button_complete_btn);
			qualityTestBtn = (Button) view.findViewById(R.id.plant_button_quality_test_btn);
			rejectDispatchBtn = (Button) view.findViewById(R.id.plant_button_reject_dispatch_btn);
			// Each button uses the holder as its click handler, so all five go through the click
			// handling inherited from ReceiptListHolder.
			workStationBtn.setOnClickListener(this);
			rejectBtn.setOnClickListener(this);
			completeBtn.setOnClickListener(this);
			qualityTestBtn.setOnClickListener(this);
			rejectDispatchBtn.setOnClickListener(this);
		}
		
		@Override
		public void bindReceipt(RepairReceipt receipt) {
			super.bindReceipt(receipt);
			setButtonState(receipt);
		}
		
		/**
		 * 设置工位跟踪按钮的状态
		 */
		private void setButtonState(RepairReceipt receipt) {
			// Every branch sets all four buttons, so a recycled holder never keeps visibility from
			// its previous receipt. For example, status 5 shows reject and complete, while 6 and 7
			// share one branch that shows quality test and reject dispatch.
			int status = receipt.status;
			switch (status) {
			case 4:
				rejectBtn.setVisibility(View.VISIBLE);
				completeBtn.setVisibility(View.GONE);
				qualityTestBtn.setVisibility(View.GONE);
				rejectDispatchBtn.setVisibility(View.GONE);
				break;
			case 5:
				rejectBtn.setVisibility(View.VISIBLE);
				completeBtn.setVisibility(View.VISIBLE);
				qualityTestBtn.setVisibility(View.GONE);
				rejectDispatchBtn.setVisibility(View.GONE);
				break;
			case 6:
			case 7:
				rejectBtn.setVisibility(View.GONE);
				completeBtn.setVisibility(View.GONE);
				qualityTestBtn.setVisibility(View.VISIBLE);
				rejectDispatchBtn.setVisibility(View.VISIBLE);
				break;
			default:
				rejectBtn.setVisibility(View.GONE);
				completeBtn.setVisibility(View.GONE);
				qualityTestBtn.setVisibility(View.GONE);
				rejectDispatchBtn.setVisibility(View.GONE);
				break;
			}
			// The work station button is decided apart from the switch and shows for statuses 4, 5
			// and 6, so status 7 gets the quality test buttons without it.
			if (receipt.status >= 4
					&& receipt.status < 7) {
				workStationBtn.setVisibility(View.VISIBLE);
			} else {
				workStationBtn.setVisibility(View.GONE);
			}
		}
	}

}
