/*
 * Binds ApprovalBean items into rows of item_process_approval through BaseListAdapter, which calls
 * convert for each position. convert always writes the title. The int set by setType then picks
 * one of four binders, which choose the date field (createTime, dealTime or completeTime), the
 * description, and the status text and colour. Missing text falls back to the no_info2 string, and
 * dates are reformatted to yyyy-MM-dd. setType is expected before rows are drawn; until then type
 * is 0 and only the title is bound.
 */
package com.dornemex.ats.serviceassistant.presale.process.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.presale.entity.process.ApprovalBean;

import java.util.List;

/**
 * List adapter for approval items; the type chosen via {@link #setType(int)} decides
 * which date, description and status are shown.
 */
public class ApprovalBeanAdapter extends BaseListAdapter<ApprovalBean> {



    /**
     * Row mode read by convert: values 1 to 4 select a binder, and any other value, including the
     * default 0, binds only the title.
     */
    private int type;
    /**
     * Appended after the joined receiver names; its length of 3 characters (the leading space
     * included) is also passed to setEllipsizedText along with the full text.
     */
    private static final String PROCESS_SUFFIX=" 处理";

    public ApprovalBeanAdapter(Context context, List<ApprovalBean> dataSource) {
        super(context, R.layout.item_process_approval, dataSource);
    }

    /**
     * Changes only the field; rows already on screen keep the old mode until they are bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder holder, ApprovalBean item, int pos) {
        // An empty or null title falls back to no_info2, as do most text fields below.
        holder.setText(R.id.approval_name_tv, TextUtils.isEmpty(item.title) ? context.getString(R.string.no_info2) : item.title);
        switch (type) {
            case 1:
                bindPendingItem(holder, item);
                break;
            case 2:
                bindHandledItem(holder, item);
                break;
            case 3:
                bindWaitingItem(holder, item);
                break;
            case 4:
                bindClosedItem(holder, item);
                break;
        }
    }

    private void bindPendingItem(ViewHolder holder, ApprovalBean item) {
        // Uses createTime, reformatted to yyyy-MM-dd; the status is a fixed label in orange that
        // does not depend on item.state.
        holder.setText(R.id.approval_date_tv, TextUtils.isEmpty(item.createTime) ? context.getString(R.string.no_info2) : DateTimeUtils.convertDateTimeFormat(item.createTime, "yyyy-MM-dd"));
        holder.setText(R.id.approval_desc_tv, TextUtils.isEmpty(item.content) ? context.getString(R.string.no_info2) : item.content);
        holder.setText(R.id.status_tv, "待处理");
        holder.setTextColor(R.id.status_tv, ContextCompat.getColor(context, R.color.orange));

    }

    private void bindHandledItem(ViewHolder holder, ApprovalBean item) {
        // Dated by dealTime rather than createTime; the description follows the same rule as the
        // pending binder.
        holder.setText(R.id.approval_date_tv, TextUtils.isEmpty(item.dealTime) ? context.getString(R.string.no_info2) : DateTimeUtils.convertDateTimeFormat(item.dealTime, "yyyy-MM-dd"));
        holder.setText(R.id.approval_desc_tv, TextUtils.isEmpty(item.content) ? context.getString(R.string.no_info2) : item.content);
        if (!TextUtils.isEmpty(item.state)) {
            // Only "4" and "16" are mapped. Any other state clears the status text.
            switch (item.state) {
                case "4":
                    holder.setText(R.id.status_tv, "已取消");
                    holder.setTextColor(R.id.status_tv, ContextCompat.getColor(context, R.color.label_color));
                    break;
                case "16":
                    holder.setText(R.id.status_tv, "已处理");
                    holder.setTextColor(R.id.status_tv, ContextCompat.getColor(context, R.color.orange));
                    break;
                default:
                    holder.setText(R.id.status_tv, (String) null);
                    break;
            }
        } else {
            // A null or empty state clears the status text the same way as an unmapped one.
            holder.setText(R.id.status_tv, (String) null);
        }
    }

    private void bindWaitingItem(ViewHolder holder, ApprovalBean item) {
        holder.setText(R.id.approval_date_tv, TextUtils.isEmpty(item.createTime) ? context.getString(R.string.no_info2)
                : DateTimeUtils.convertDateTimeFormat(item.createTime, "yyyy-MM-dd"));
        // The description is procDefName, with billNumber appended in full-width parentheses when
        // present; for example, a name and 123 give name（123）.
        if (TextUtils.isEmpty(item.billNumber)) {
            holder.setText(R.id.approval_desc_tv, item.procDefName);
        } else {
            holder.setText(R.id.approval_desc_tv, item.procDefName + "（" + item.billNumber + "）");
        }

        // No receivers (a null or zero-length array) shows no_info2 instead of a waiting line.
        if (item.receiverUsername == null || item.receiverUsername.length == 0) {
            holder.setText(R.id.status_tv, R.string.no_info2);
        } else {
            TextView statusTv = (TextView) holder.getView(R.id.status_tv);
            // Builds the waiting prefix, the names joined by 、, then the suffix; receivers A and B
            // give 等待 A、B 处理.
            ViewUtils.setEllipsizedText(
                    statusTv,
                    "等待 " + StringUtils.join("、", item.receiverUsername) + PROCESS_SUFFIX, PROCESS_SUFFIX.length());
        }
        // Orange applies to both the no_info2 text and the waiting text.
        holder.setTextColor(R.id.status_tv, ContextCompat.getColor(context, R.color.orange));
    }

    private void bindClosedItem(ViewHolder holder, ApprovalBean item) {
        // Closed rows are dated by completeTime and share the description rule of bindWaitingItem.
        holder.setText(R.id.approval_date_tv, TextUtils.isEmpty(item.completeTime) ? context.getString(R.string.no_info2)
                : DateTimeUtils.convertDateTimeFormat(item.completeTime, "yyyy-MM-dd"));
        if (TextUtils.isEmpty(item.billNumber)) {
            holder.setText(R.id.approval_desc_tv, item.procDefName);
        } else {
            holder.setText(R.id.approval_desc_tv, item.procDefName + "（" + item.billNumber + "）");
        }

        if (!TextUtils.isEmpty(item.state)) {
            // Unknown states clear the status text, as in bindHandledItem.
            switch (item.state) {
                // Completed shows in orange and aborted in label_color.
                case "closed.completed":
                    holder.setText(R.id.status_tv, "已完成");
                    holder.setTextColor(R.id.status_tv, ContextCompat.getColor(context, R.color.orange));
                    break;
                case "closed.aborted":
                    holder.setText(R.id.status_tv, "已撤销");
                    holder.setTextColor(R.id.status_tv, ContextCompat.getColor(context, R.color.label_color));
                    break;
                default:
                    holder.setText(R.id.status_tv, (String) null);
                    break;
            }
        } else {
            holder.setText(R.id.status_tv, (String) null);
        }
    }
}
