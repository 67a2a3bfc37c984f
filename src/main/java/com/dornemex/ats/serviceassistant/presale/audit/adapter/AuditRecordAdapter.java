/*
 * Read-only list adapter for item_eas_audit_record rows built from AuditBean. It shows the same
 * fields, uses the same "true" masking rule and the same last-row bottom margin as
 * AuditBaseAdapter, but registers no click handlers.
 */
package com.dornemex.ats.serviceassistant.presale.audit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.presale.entity.audit.AuditBean;

import java.util.List;

/**
 * 审核记录的adapter
 */

public class AuditRecordAdapter extends BaseListAdapter<AuditBean> {
    /**
     * Masking applies only when the value is exactly "true"; null or any other value shows the raw
     * phone.
     */
    private String phoneMasked;

    public AuditRecordAdapter(Context context, List<AuditBean> data) {
        super(context, R.layout.item_eas_audit_record, data);
    }

    public void setPhoneMasked(String phoneMasked) {
        this.phoneMasked = phoneMasked;
    }

    @Override
    protected void convert(ViewHolder holder, AuditBean bean, int position) {
        holder.setText(R.id.date_tv, "提交时间：" + bean.requestTime);
        holder.setText(R.id.name_tv, bean.custName);
        holder.setText(R.id.tag1_tv, bean.stageName);
        // A null or empty stage name hides the first tag.
        holder.setVisible(R.id.tag1_tv, !TextUtils.isEmpty(bean.stageName));
        holder.setText(R.id.tag2_tv, bean.lostReason);
        holder.setText(R.id.tag3_tv, bean.getJointModel());
        holder.setText(R.id.phone_number_value_tv, "true".equals(phoneMasked) ? PhoneUtils.maskPhone(bean.phone) : bean.phone);
        holder.setText(R.id.consultant_value_tv, bean.consultantName);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.getView(R.id.content_layout).getLayoutParams();
        // Only the last item gets the margin; the others are reset to 0 so a reused row does not
        // keep an old margin.
        if (position == getCount() - 1) {
            layoutParams.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.small_center_margin);
        } else {
            layoutParams.bottomMargin = 0;
        }
        holder.getView(R.id.content_layout).setLayoutParams(layoutParams);
    }
}
