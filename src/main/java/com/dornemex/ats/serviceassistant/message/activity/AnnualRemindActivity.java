/*
 * Loads annual-inspection reminders from the network page by page and shows each with member,
 * plate, end date, and call and return-visit buttons. requestNetData asks the API for the current
 * page, and showRefreshedData merges the reply into pageDataHelper. The merged list then goes to
 * setItems, or the empty view is shown. VisitRemindActivity supplies the paging helper, callClient
 * and showReturnVisitDialog, which the row holder's onClick uses for its two buttons.
 */
package com.dornemex.ats.serviceassistant.message.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.message.entity.AnnualMessage;

import java.util.List;

public class AnnualRemindActivity extends VisitRemindActivity<AnnualMessage> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_visi);
	}
	
	@Override
	public boolean initTitleBar() {
		getTitleBar().setTitle(getString(R.string.message_annual_title));
		return super.initTitleBar();
	}
	
	@Override
	public boolean requestNetData() {
		// The page is held in a final local, so the callback merges the reply into the page that
		// was requested.
		final PageLoader.Page page = pageDataHelper.getCurrentPage();
		getApiService().queryInspectionRemind(page.offset, page.limit, new BaseResponseListener<RE.AnnualRemindList>(this) {

			@Override
			protected void onSucceed(RE.AnnualRemindList response, boolean cache, boolean noCache, Object tag) {
				super.onSucceed(response, cache, noCache, tag);
				// The reply is merged first, so the items read next hold every page loaded so far,
				// not just this reply.
				showRefreshedData(page, response.data);
				
				List<AnnualMessage> items = pageDataHelper.getItems();
				if (items != null && !items.isEmpty()) {
					setItems(items);
				} else {
					getStatusViewHelper().showEmpty(R.string.message_remind_empty);
				}
			}

			@Override
			protected void showError(int errorNo, String error) {
				super.showError(errorNo, error);
				// The refresh indicator is stopped on failure as well, or it would keep spinning.
				finishRefresh();
				// The empty view is shown only when no earlier pages are on screen.
				List<AnnualMessage> items = pageDataHelper.getItems();
				if (items == null || items.isEmpty()) {
					getStatusViewHelper().showEmpty(R.string.message_remind_empty);
				}
			}
		});
		// The request is asynchronous, so the base result is returned before any reply arrives.
		return super.requestNetData();
	}
	
	@Override
	protected VisitItemHolder createItemHolder(Context context, int viewType) {
		// No touch listener is given; the holder's own onClick handles the two buttons.
		return new AnnualItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_insurance, null), null);
	}
	
	class AnnualItemViewHolder extends VisitItemHolder {
		
		private TextView nameTv;
		private TextView memberTv;
		private TextView plateNumberTv;
		private TextView endTimeTv;

		public AnnualItemViewHolder(View view, ViewTouchListener listener) {
			super(view, listener);
			nameTv = (TextView) view.findViewById(R.id.name_tv);
			memberTv = (TextView) view.findViewById(R.id.message_insurance_member_tv);
			plateNumberTv = (TextView) view.findViewById(R.id.message_insurance_plate_number_tv);
			endTimeTv = (TextView) view.findViewById(R.id.message_insurance_end_time_tv);
			// Both buttons use the holder as listener, and onClick tells them apart by view id.
			view.findViewById(R.id.return_visit_btn).setOnClickListener(this);
			view.findViewById(R.id.call_client_btn).setOnClickListener(this);
		}

		@Override
		public void bind(AnnualMessage item) {
			// The name line is a fixed string resource, not a field of the message.
			nameTv.setText(context.getString(R.string.message_remind_annual));
			// Member name and phone are joined into one text by ViewUtils.
			ViewUtils.setJoinedClientText(memberTv, item.memberName, item.memberPhone);
			plateNumberTv.setText(item.plateNumberFill);
			endTimeTv.setText(item.endDate);
		}
		
		@Override
		public void onClick(View v) {
			super.onClick(v);
			// The holder's position picks the message from the activity's items list.
			AnnualMessage annualMessage = items.get(position);
			if (v.getId() == R.id.call_client_btn) {
				// The phone number goes in as a one-element array, with the OFFERWAITING bill key,
				// the message id and the member id.
				callClient(TelephoneDialog.BillType.OFFERWAITING.getKey(), annualMessage.id, annualMessage.memberID, new String[] { annualMessage.memberPhone });
			} else if (v.getId() == R.id.return_visit_btn) {
				// The fixed value 6 is passed along with the row position and message id.
				showReturnVisitDialog(position, annualMessage.id, 6);
			}
		}
	}
}
