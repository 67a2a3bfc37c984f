/*
 * Lists locally stored add-item confirmation messages, which are push messages of type 24 held as
 * AddConfirm, and opens the repair order web page for a row. Each row holder is created with this
 * activity as its ViewTouchListener. When a row is released, onItemUp gets its position, reads
 * that entry from items and starts EasSaleAssistantActivity with a URL built from the item's
 * repairId and the session token.
 */
package com.dornemex.ats.serviceassistant.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.dao.MessageDao;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.message.entity.AddConfirm;
import com.dornemex.ats.serviceassistant.message.entity.PushMessage;

public class AddConfirmActivity extends LocalRemindActivity<AddConfirm> implements ViewTouchListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_gate);
		
		// The dao is created for AddConfirm, the type this list holds.
		dao = new MessageDao<AddConfirm>(AddConfirm.class);
	}
	
	@Override
	public boolean initTitleBar() {
		getTitleBar().setTitle(getString(R.string.message_remind_add_confirm));
		return super.initTitleBar();
	}

	@Override
	protected boolean isTargetMessage(PushMessage message) {
		// Only push messages of type 24 are taken as this screen's messages.
		return message.type == 24;
	}
	
	@Override
	protected BaseViewHolder createViewHolder(Context context, int viewType) {
		// Passing this as the listener routes row touches to onItemDown and onItemUp below.
		return new AddConfirmViewHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_add_confirm, null), this);
	}
	
	private class AddConfirmViewHolder extends BaseViewHolder {
		
		private TextView customerNameTv;
		private TextView confirmAddItemsTv;
		private TextView rejectAddItemsTv;
		private TextView repairDetailTv;

		public AddConfirmViewHolder(View view, ViewTouchListener listener) {
			super(view, listener);
			customerNameTv = (TextView) view.findViewById(R.id.customer_name_tv);
			confirmAddItemsTv = (TextView) view.findViewById(R.id.confirm_add_items_tv);
			rejectAddItemsTv = (TextView) view.findViewById(R.id.reject_add_items_tv);
			repairDetailTv = (TextView) view.findViewById(R.id.repair_detail_tv);
		}
		
		@Override
		public void bind(AddConfirm item) {
			createTimeTv.setText(DateTimeUtils.formatTimestamp(item.createTime, "yyyy-MM-dd HH:mm:ss"));
			// TextUtils.isEmpty is true for null or "", so a missing plate number falls back to
			// the VIN.
			String plateNum = TextUtils.isEmpty(item.plateNum) ? item.vin : item.plateNum;
			// Only a type of exactly "2" gets the first suffix; any other value, null included,
			// gets the customer-confirmation suffix.
			String type = "2".equals(item.type) ? "(特批追加确认)" : "(客户确认)";
			titleTv.setText(plateNum + "已完成增项确认" + type);
			// An empty or null confirmed or refused list shows the no_info2 text instead of a
			// blank.
			confirmAddItemsTv.setText(TextUtils.isEmpty(item.confirmAppend) ? context.getString(R.string.no_info2) : item.confirmAppend);
			rejectAddItemsTv.setText(TextUtils.isEmpty(item.refuseAppend) ? context.getString(R.string.no_info2) : item.refuseAppend);
			customerNameTv.setText(item.custName);
			// The listener is set again on every bind, because holders are reused across items.
			repairDetailTv.setOnClickListener(this);
		}
	}

	@Override
	public void onItemDown(View view, int groupPosition, int position) {
	}

	@Override
	public void onItemUp(View view, int groupPosition, int position) {
		// position indexes items directly, and groupPosition is not used.
		AddConfirm item = items.get(position);
		Intent intent = new Intent(this, EasSaleAssistantActivity.class);
		// The parameters begin with "?" and carry the session token from ApiConfig, the repair id
		// and FROMNATIVE=true.
		intent.putExtra("url", UrlConstants.buildUrl(1, "repairConfirm.html", 
				"?REP_SESSION_TOKEN=" + ApiConfig.getBaseParam("REP_SESSION_TOKEN") + "&id=" + item.repairId + "&FROMNATIVE=true"));
		intent.putExtra("title", "维修工单");
		startActivity(intent);
	}
}
