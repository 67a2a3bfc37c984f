/*
 * Shows locally stored audit messages, which are push messages of type 16, in one of two formats
 * picked by environment. In the official environment the dao holds AuditMessage and rows use the
 * eas layout. Otherwise it holds NewAuditMessage and rows use the plain layout. The list is typed
 * Object, so one holder binds and handles clicks for either type by instanceof checks.
 * NewAuditMessage opens a page chosen by auditType only outside the official environment.
 * AuditMessage opens one only inside it.
 */
package com.dornemex.ats.serviceassistant.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.dao.MessageDao;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.general.html.activity.SaleAssistantActivity;
import com.dornemex.ats.serviceassistant.message.entity.AuditMessage;
import com.dornemex.ats.serviceassistant.message.entity.NewAuditMessage;
import com.dornemex.ats.serviceassistant.message.entity.PushMessage;

public class AuditRemindActivity extends LocalRemindActivity<Object> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_msg_book_storage);
	// The entity type is fixed here from the environment, and createViewHolder picks the layout
	// from the same check, so the two match.
	if (AppPrefs.isOfficialEnv(this)) {
	    dao = new MessageDao<AuditMessage>(AuditMessage.class);
	} else {
	    dao = new MessageDao<NewAuditMessage>(NewAuditMessage.class);
	}
    }

    @Override
    public boolean initViews() {
	super.initViews();
	// Runs the base setup but returns false whatever the base returned.
	return false;
    }

    @Override
    public boolean initTitleBar() {
	getTitleBar().setTitle(getString(R.string.audit_title));
	return super.initTitleBar();
    }

    @Override
    protected boolean isTargetMessage(PushMessage message) {
	// Only push messages of type 16 belong to this screen.
	return message.type == 16;
    }

    @Override
    protected BaseViewHolder createViewHolder(Context context, int viewType) {
	// Each layout must contain every view id the holder looks up, since one holder class serves
	// both.
	if (AppPrefs.isOfficialEnv(context)) {
	    return new AuditItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_audit_eas, null), null);
	} else {
	    return new AuditItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_audit, null), null);
	}
    }

    private class AuditItemViewHolder extends BaseViewHolder {

	private LinearLayout contentLayout;
	private TextView memberTv;
	private TextView contentLabelTv;
	private TextView contentTv;
	private TextView applyPersonLabelTv;
	private TextView applyPersonTv;
	private TextView applyTimeLabelTv;
	private TextView applyTimeTv;

	public AuditItemViewHolder(View view, ViewTouchListener listener) {
	    super(view, listener);
	    // The whole row is clickable, and onClick finds its item through the holder's position.
	    view.setOnClickListener(this);
	    contentLayout = (LinearLayout) view.findViewById(R.id.content_Ll);
	    memberTv = (TextView) view.findViewById(R.id.audit_member_tv);
	    contentLabelTv = (TextView) view.findViewById(R.id.audit_content);
	    contentTv = (TextView) view.findViewById(R.id.audit_content_tv);
	    applyPersonLabelTv = (TextView) view.findViewById(R.id.audit_apply_person);
	    applyPersonTv = (TextView) view.findViewById(R.id.audit_apply_person_tv);
	    applyTimeLabelTv = (TextView) view.findViewById(R.id.audit_apply_time);
	    applyTimeTv = (TextView) view.findViewById(R.id.audit_apply_time_tv);
	}

	@Override
	public void bind(Object item) {

	    if (item instanceof NewAuditMessage) {
		NewAuditMessage message = (NewAuditMessage) item;
		titleTv.setText(message.title);

		// 根据审核内容，生成相应view

		String[] names = JsonUtils.fromJson(message.contentNames, String[].class);
		String[] values = JsonUtils.fromJson(message.contentValues, String[].class);

		// Holders are reused, so rows added for an earlier item must be removed before the new
		// pairs are added.
		contentLayout.removeAllViews();

		// Rows are built only when both JSON arrays parse, are non-empty and have equal length;
		// otherwise no rows are added.
		if (names != null && values != null && names.length > 0 && names.length == values.length) {

		    int count = names.length;

		    for (int i = 0; i < count; i++) {

			// One row is made for each name/value pair; for example, 3 names give 3 rows.
			if (i < count) {
			    // 为每一对内容创建一个view
			    View addMessageView = LayoutInflater.from(context).inflate(R.layout.item_audit_message_content, null);
			    TextView tvTitle = (TextView) addMessageView.findViewById(R.id.name_tv);
			    TextView tvContent = (TextView) addMessageView.findViewById(R.id.content_tv);

			    tvTitle.setText(names[i]);
			    tvContent.setText(values[i]);

			    contentLayout.addView(addMessageView);
			}

		    }
		}

		createTimeTv.setText(DateTimeUtils.formatTimestamp(message.createTime, "yyyy-MM-dd HH:mm:ss"));

	    } else if (item instanceof AuditMessage) {
		AuditMessage message = (AuditMessage) item;
		titleTv.setText(message.title);
		memberTv.setText(message.custName);
		createTimeTv.setText(DateTimeUtils.formatTimestamp(message.createTime, "yyyy-MM-dd HH:mm:ss"));
		// Status is checked before auditType. A message with status 0 and auditType 2 shows
		// description, person name and request time, not model and price.
		if (message.status == 0) {
		    contentTv.setText(message.desciption);
		    applyPersonTv.setText(message.personName);
		    applyTimeTv.setText(message.requestTime);
		} else if (message.auditType == 2) {
		    contentTv.setText(message.seriesName);
		    // The amount is shown after the rmb_symbol string resource.
		    applyPersonTv.setText(getString(R.string.rmb_symbol) + message.amount);
		    applyTimeTv.setText(message.remark);
		} else if (message.auditType == 0) {
		    contentTv.setText(message.desciption);
		    // The time field is not set for auditType 0; bindTypeLabels hides that row instead.
		    applyPersonTv.setText(message.remark);
		} else {
		    contentTv.setText(message.seriesName);
		    applyPersonTv.setText(message.remark);
		}

		// Labels follow the same branch order as the values above, so each label matches its
		// value.
		bindTypeLabels(message);
	    }
	}

	/**
	 * Sets the three labels and the time row's visibility for an AuditMessage. Visibility is set
	 * in every branch, because a reused holder may still have the row hidden from an earlier item.
	 */
	private void bindTypeLabels(AuditMessage message) {
	    if (message.status == 0) {
		contentLabelTv.setText(R.string.audit_content);
		applyPersonLabelTv.setText(R.string.audit_apply_person);
		applyTimeLabelTv.setText(R.string.audit_apply_time);
		ViewUtils.setVisibilityAll(View.VISIBLE, new View[] { applyTimeLabelTv, applyTimeTv });
	    } else if (message.auditType == 2) {
		contentLabelTv.setText(R.string.audit_model);
		applyPersonLabelTv.setText(R.string.audit_price);
		applyTimeLabelTv.setText(R.string.audit_suggest);
		// Status 0 and auditType 2 show the time row; the other branches hide it.
		ViewUtils.setVisibilityAll(View.VISIBLE, new View[] { applyTimeLabelTv, applyTimeTv });
	    } else if (message.auditType == 0) {
		contentLabelTv.setText(R.string.audit_level_change);
		applyPersonLabelTv.setText(R.string.audit_suggest);
		ViewUtils.setVisibilityAll(View.GONE, new View[] { applyTimeLabelTv, applyTimeTv });
	    } else {
		contentLabelTv.setText(R.string.audit_model);
		applyPersonLabelTv.setText(R.string.audit_suggest);
		ViewUtils.setVisibilityAll(View.GONE, new View[] { applyTimeLabelTv, applyTimeTv });
	    }
	}

	@Override
	public void onClick(View v) {
	    super.onClick(v);
	    // Items are typed Object, so the instanceof checks below decide how a tap is handled.
	    Object item = items.get(position);
	    if (item instanceof NewAuditMessage) {
		NewAuditMessage auditMessage = (NewAuditMessage) item;
		// In the official environment a NewAuditMessage tap does nothing.
		if (!AppPrefs.isOfficialEnv(AuditRemindActivity.this)) {

		    String url = null;
		    // Every page gets the audit type, bill id and the current person id from AppPrefs.
		    String params = "&AUDITTYPE=" + auditMessage.auditType + "&BILLID=" + auditMessage.billId + "&PERSONID="
			    + AppPrefs.getPersonId();

		    // Types 2 and 3 share a page, as do 0 and 1; any type not listed opens no page.
		    switch (auditMessage.auditType) {
		    case 8:
			url = UrlConstants.buildUrl(0, "purchasingapplicationorder.html", params);
			break;
		    case 9:
			url = UrlConstants.buildUrl(0, "fitPriceAlter.html", params);
			break;
		    case 4:
			url = UrlConstants.buildUrl(0, "fineAccessoriesOrder.html", params);
			break;
		    case 5:
			url = UrlConstants.buildUrl(0, "priceAlterCheck.html", params);
			break;
		    case 3:
			url = UrlConstants.buildUrl(0, "examineSaleOrder.html", params);
			break;
		    case 2:
			url = UrlConstants.buildUrl(0, "examineSaleOrder.html", params);
			break;
		    case 0:
		    case 1:
			url = UrlConstants.buildUrl(0, "examineApproveInfo.html", params);
			break;
		    case 10:
			url = UrlConstants.buildUrl(0, "paidOrderCheck.html", params);
			break;
		    case 12:
			url = UrlConstants.buildUrl(0, "buyprotocol.html", params);
			break;
		    default:
			return;
		    }

		    Intent intent = new Intent(AuditRemindActivity.this, SaleAssistantActivity.class);
		    intent.putExtra("url", url);
		    startActivity(intent);
		}

	    } else if (item instanceof AuditMessage) {
		AuditMessage auditMessage = (AuditMessage) item;
		if (AppPrefs.isOfficialEnv(AuditRemindActivity.this)) {
		    String url = null;
		    // Both pages take status, but auditType 2 sends it as STATUS to the sale-order page
		    // and every other type sends it as TYPE.
		    if (auditMessage.auditType == 2) {
			url = UrlConstants.buildUrl(1, "examineSaleOrder.html", "&id=" + auditMessage.auditStepID + "&STATUS=" + auditMessage.status);
		    } else {
			url = UrlConstants.buildUrl(1, "examineApproveInfo.html", "&id=" + auditMessage.auditStepID + "&TYPE=" + auditMessage.status);
		    }
		    Intent intent = new Intent(AuditRemindActivity.this, EasSaleAssistantActivity.class);
		    intent.putExtra("url", url);
		    // Only this official-environment path asks the web activity to show its navigation
		    // bar.
		    intent.putExtra("isNaviShow", true);
		    startActivity(intent);
		}
	    }
	}

    }

}
