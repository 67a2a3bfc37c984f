/*
 * List adapter that fills item_eas_audit rows from AuditBean and turns taps on each row's phone
 * icon, visit button and audit button into abstract callbacks for subclasses. convert stores the
 * row's position as the tag of each button and registers the adapter as their listener. onClick
 * reads that tag back to pass the bean at that position to onPhoneClick, onVisitClick or
 * onAuditClick. Phone numbers are masked only when phoneMasked is exactly "true".
 */
package com.dornemex.ats.serviceassistant.presale.audit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.presale.entity.audit.AuditBean;

import java.util.List;

/**
 * 战败审核的adapter
 */

public abstract class AuditBaseAdapter extends BaseListAdapter<AuditBean> implements View.OnClickListener {

    /**
     * Any value other than the string "true", including null, shows the raw number; a change
     * appears only once rows are bound again.
     */
    private String phoneMasked;

    public void setPhoneMasked(String phoneMasked) {
        this.phoneMasked = phoneMasked;
    }

    public AuditBaseAdapter(Context context, List<AuditBean> data) {
        super(context, R.layout.item_eas_audit, data);
    }

    @Override
    protected void convert(ViewHolder holder, AuditBean item, int position) {
        // Prefixes requestTime with a fixed submission-time label.
        holder.setText(R.id.date_tv, "提交时间：" + item.requestTime);
        holder.setText(R.id.name_tv, item.custName);
        holder.setText(R.id.tag1_tv, item.stageName);
        holder.setVisible(R.id.tag1_tv, !TextUtils.isEmpty(item.stageName));
        holder.setText(R.id.tag2_tv, item.lostReason);
        holder.setText(R.id.tag3_tv, item.getJointModel());
        holder.setText(R.id.phone_number_value_tv, "true".equals(phoneMasked) ? PhoneUtils.maskPhone(item.phone) : item.phone);
        holder.setText(R.id.consultant_value_tv, item.consultantName);

        holder.setOnClickListener(R.id.phone_iv, this);
        holder.setOnClickListener(R.id.bottom_visit_tv, this);
        holder.setOnClickListener(R.id.bottom_audit_tv, this);

        // The tags are written on every bind, so each tag always matches the position last bound
        // to that row.
        holder.setTag(R.id.phone_iv, position);
        holder.setTag(R.id.bottom_visit_tv, position);
        holder.setTag(R.id.bottom_audit_tv, position);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.getView(R.id.content_layout).getLayoutParams();
        // Only the last row gets the extra bottom margin; every other row is reset to 0 because
        // the params object belongs to the row view and keeps the value from its previous bind.
        // For example, with 3 items only position 2 gets the margin.
        if (position == getCount() - 1) {
            layoutParams.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.small_center_margin);
        } else {
            layoutParams.bottomMargin = 0;
        }
        holder.getView(R.id.content_layout).setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Only the three views registered in convert reach this method, and each carries an
        // Integer position tag.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.bottom_audit_tv:
                onAuditClick(getItem(position));
                break;
            case R.id.bottom_visit_tv:
                onVisitClick(getItem(position));
                break;
            case R.id.phone_iv:
                onPhoneClick(getItem(position));
                break;
        }
    }

    /**
     * Each hook receives the bean at the tapped row's position.
     */
    protected abstract void onPhoneClick(AuditBean bean);

    protected abstract void onVisitClick(AuditBean bean);

    protected abstract void onAuditClick(AuditBean bean);
}
