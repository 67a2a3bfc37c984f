/*
 * Lists locally stored action-plan reminders, which are push messages of type 15 held as
 * ActionMessage, and opens a web page when a row is tapped. LocalRemindActivity drives the list.
 * This class gives it the dao in onCreate, the row holder through createViewHolder and
 * newItemHolder, and the type filter in isTargetMessage. Rows are built with no touch listener, so
 * taps reach onItemClick through the list view. That method picks the page from the environment
 * and the item's personType.
 */
package com.dornemex.ats.serviceassistant.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.dao.MessageDao;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.general.html.activity.SaleAssistantActivity;
import com.dornemex.ats.serviceassistant.message.entity.ActionMessage;
import com.dornemex.ats.serviceassistant.message.entity.PushMessage;

import java.util.Date;

public class ActionRemindActivity extends LocalRemindActivity<ActionMessage> implements AdapterView.OnItemClickListener {

	@Override
	protected BaseViewHolder createViewHolder(Context context, int viewType) {
		// Hands off to newItemHolder, which is protected and so can be overridden on its own.
		return newItemHolder(context, viewType);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_action_remind);
		
		// The dao is created for ActionMessage, the same type the list is declared with.
		dao = new MessageDao<ActionMessage>(ActionMessage.class);
	}
	
	@Override
	public boolean initTitleBar() {
		getTitleBar().setStyle(0);
		getTitleBar().setTitle(R.string.action_plan_remind);
		// Row holders get a null touch listener, so this list-level listener is the only route for
		// row taps here.
		listView.setOnItemClickListener(this);
		return super.initTitleBar();
	}
	
	@Override
	public boolean readLocalData() {
		// Ends the refresh at once and reports success without reading anything in this method.
		finishRefresh();
		return true;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected boolean isTargetMessage(PushMessage message) {
	    // Only push messages of type 15 count as messages for this screen.
	    return message.type == 15;
	}
	
	protected ActionItemViewHolder newItemHolder(Context context, int viewType) {
		// The null listener means the holder itself reacts to no touches.
		return new ActionItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_action, null), null);
	}
	
	private class ActionItemViewHolder extends BaseViewHolder {
		
		private TextView nameTv;
		private TextView contentTv;
		private TextView createTimeTv;
		
		public ActionItemViewHolder(View view, ViewTouchListener listener) {
			super(view, listener);
			nameTv = (TextView) view.findViewById(R.id.name_tv);
			contentTv = (TextView) view.findViewById(R.id.content_tv);
			createTimeTv = (TextView) view.findViewById(R.id.create_time_tv);
		}

		@Override
		public void bind(ActionMessage item) {
			// createTime is taken as milliseconds since the epoch, which is what Date.setTime
			// expects.
			Date date = new Date();
			date.setTime(item.createTime);
			createTimeTv.setText(DateTimeUtils.formatDate(date, "yyyy-MM-dd HH:mm"));
			
			nameTv.setText(item.title);
			contentTv.setText(item.content);
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pull-to-refresh header counts as a row, so the item comes from the list itself.
		ActionMessage item = (ActionMessage) parent.getItemAtPosition(position);
		// If personType is neither ADVISER nor MANAGER, url stays null and the activity is still
		// started with a null url extra.
		String url = null;
		// The official environment uses 1 as the first buildUrl argument and opens
		// EasSaleAssistantActivity with isNaviShow. Otherwise it uses 0 and opens
		// SaleAssistantActivity without that extra.
		if (AppPrefs.isOfficialEnv(this)) {
			if ("ADVISER".equals(item.personType)) {
				url = UrlConstants.buildUrl(1, "actionPlan.html", null);
			} else if ("MANAGER".equals(item.personType)) {
				// Only the MANAGER page gets the messagePathFlag parameter.
				url = UrlConstants.buildUrl(1, "followAchieve.html", "&messagePathFlag=true");
			}
			Intent intent = new Intent(this, EasSaleAssistantActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("isNaviShow", true);
			startActivity(intent);
		} else {
			if ("ADVISER".equals(item.personType)) {
				url = UrlConstants.buildUrl(0, "actionPlan.html", null);
			} else if ("MANAGER".equals(item.personType)) {
				url = UrlConstants.buildUrl(0, "followAchieve.html", "&messagePathFlag=true");
			}
			Intent intent = new Intent(this, SaleAssistantActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}
}
