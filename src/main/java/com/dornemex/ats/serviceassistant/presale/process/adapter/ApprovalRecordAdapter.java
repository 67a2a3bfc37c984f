/*
 * Backs an ExpandableListView of approval steps: each ApprovalRecord is a group and its
 * approveRecord entries are its children. The last group is treated differently throughout: it
 * always reports one child, getApproveRecord returns null for it, and its child shows only
 * senderPerson and completeTime. getChildrenCount, getApproveRecord and the two view methods also
 * share a fallback rule. Under it, a group with no approveRecord entries but with processed
 * persons gets one child built from the group's own fields. Rows are recycled through holders that
 * store themselves as the view tag.
 */
package com.dornemex.ats.serviceassistant.presale.process.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WaterfallView;
import com.dornemex.ats.serviceassistant.presale.entity.process.ApprovalRecord;

import java.util.List;

public class ApprovalRecordAdapter extends BaseExpandableListAdapter {

    /**
     * The caller's list, kept by reference; getGroupCount treats null as empty.
     */
    private List<ApprovalRecord> records;


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getApproveRecord(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getRecord(groupPosition);
    }

    /**
     * Only swaps the reference; nothing here notifies the list, and null is allowed.
     */
    public void setRecords(List<ApprovalRecord> records) {
        this.records = records;
    }

    private Context context;
    private LayoutInflater inflater;

    public ApprovalRecordAdapter(Context context, List<ApprovalRecord> records) {
        this.context = context;
        this.records = records;
        // The inflater is built once from the constructor context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Out-of-range positions give 0 instead of throwing.
        if (groupPosition >= getGroupCount() || groupPosition < 0)
            return 0;

        // The last group always has exactly one child, the sender row. For example, with 3 groups,
        // group 2 returns 1 whatever its approveRecord holds.
        if (groupPosition == getGroupCount() - 1) {
            return 1;
        } else {
            List<ApprovalRecord.Record> recordList = records.get(groupPosition).approveRecord;
            // With no approveRecord entries, the group gets one fallback child when
            // processedPerson is non-empty and none otherwise; an empty list with one processed
            // name gives 1.
            if (recordList == null || recordList.isEmpty()) {
                ApprovalRecord record = getRecord(groupPosition);
                return record.processedPerson != null && record.processedPerson.length != 0 ? 1 : 0;
            } else
                return recordList.size();
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are bare positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        // A new row gets a GroupViewHolder, which tags itself onto the view; recycled rows read it
        // back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_process_approval_record_group, parent, false);
            viewHolder = new GroupViewHolder(convertView);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The connector line is drawn above every node but the first and below every node but the
        // last, so a single group shows neither.
        viewHolder.waterfallView.setHasLineTop(groupPosition != 0);
        viewHolder.waterfallView.setHasLineBottom(groupPosition != getGroupCount() - 1);
        ApprovalRecord record = getRecord(groupPosition);
        viewHolder.approvalNameTv.setText(record.actDefName);
        // Any pending person makes the node a waiting one, regardless of its records.
        if (record.noProcessedPerson != null && record.noProcessedPerson.length != 0) {
            //等待审批
            viewHolder.waterfallView.setNodeDrawable(ContextCompat.getDrawable(context, R.drawable.icon_waiting));
            viewHolder.approvalPersonTv.setVisibility(View.VISIBLE);
            viewHolder.approvalPersonTv.setText(String.format("等待 %s 处理", StringUtils.join("、", record.noProcessedPerson)));
        } else {
            viewHolder.approvalPersonTv.setVisibility(View.GONE);
            // Otherwise the first record's isPass picks failure or success. A null first record
            // (the last group, or a group with no approveRecord entries) counts as success.
            ApprovalRecord.Record firstRecord = getApproveRecord(groupPosition, 0);
            if (firstRecord != null && !firstRecord.isPass) {
                viewHolder.waterfallView.setNodeDrawable(ContextCompat.getDrawable(context, R.drawable.icon_failure));
            } else {
                viewHolder.waterfallView.setNodeDrawable(ContextCompat.getDrawable(context, R.drawable.icon_success));
            }
        }

        // bottomView is shown only for groups with no children, such as a non-last group with no
        // records and no processed persons.
        viewHolder.bottomView.setVisibility(getChildrenCount(groupPosition) > 0 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_process_approval_record_child, parent, false);
            viewHolder = new ChildViewHolder(convertView);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        // The last child gets the rounded-bottom shape and the others a plain white fill.
        if (isLastChild) {
            viewHolder.contentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_white_solid_bottom_4));
        } else {
            viewHolder.contentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        // The split line separates children, so it is hidden only on the first child.
        viewHolder.splitView.setVisibility(childPosition != 0 ? View.VISIBLE : View.GONE);

        if (groupPosition == getGroupCount() - 1) {
            viewHolder.waterfallView.setVisibility(View.GONE);
            ApprovalRecord record = getRecord(groupPosition);
            viewHolder.approvalIv.setVisibility(View.GONE);
            viewHolder.decisionTv.setVisibility(View.GONE);
            viewHolder.opinionTv.setVisibility(View.GONE);
            viewHolder.personTv.setText(record.senderPerson);
            viewHolder.approvalTimeTv.setText(record.completeTime);
            //发送人
        } else {
            viewHolder.waterfallView.setVisibility(View.VISIBLE);
            // Children of non-last groups always draw the line below their node.
            viewHolder.waterfallView.setHasLineBottom(true);

            ApprovalRecord record = getRecord(groupPosition);
            // actDefType 1 shows per-person results, 2 shows the manual decision result, and any
            // other value shows only the processors and the time.
            if ("1".equals(record.actDefType)) {
                // Null for the fallback child; otherwise childPosition lies within approveRecord,
                // because getChildrenCount returned that list's size.
                ApprovalRecord.Record approvalRecord = getApproveRecord(groupPosition, childPosition);
                viewHolder.approvalIv.setVisibility(View.VISIBLE);
                viewHolder.opinionTv.setVisibility(View.VISIBLE);
                // When approvalRecord is null (fallback child), only the joined processors and the
                // node's completion time are shown.
                if (approvalRecord != null) {
                    // isPass chooses the pass or reject icon and the opinion colour.
                    if (approvalRecord.isPass) {
                        viewHolder.approvalIv.setImageResource(R.drawable.icon_pass);
                        viewHolder.opinionTv.setTextColor(ContextCompat.getColor(context, R.color.important_color));
                    } else {
                        viewHolder.approvalIv.setImageResource(R.drawable.icon_reject);
                        viewHolder.opinionTv.setTextColor(ContextCompat.getColor(context, R.color.red));
                    }
                    viewHolder.personTv.setText(approvalRecord.personName);
                    viewHolder.approvalTimeTv.setText(approvalRecord.completeTime);

                    // handlerContent is shown only when it is non-empty.
                    if (TextUtils.isEmpty(approvalRecord.handlerContent)) {
                        viewHolder.decisionTv.setVisibility(View.GONE);
                    } else {
                        viewHolder.decisionTv.setVisibility(View.VISIBLE);
                        viewHolder.decisionTv.setText(approvalRecord.handlerContent);
                    }
                    viewHolder.opinionTv.setText(approvalRecord.opinion);
                } else {
                    viewHolder.approvalIv.setVisibility(View.GONE);
                    viewHolder.decisionTv.setVisibility(View.GONE);
                    viewHolder.opinionTv.setVisibility(View.GONE);
                    viewHolder.personTv.setText(StringUtils.join("、", record.processedPerson));
                    viewHolder.approvalTimeTv.setText(record.completeTime);
                }
            } else if ("2".equals(record.actDefType)) {
                // All values come from the group, so every child of a type 2 group shows the same
                // names, time and decision.
                viewHolder.approvalIv.setVisibility(View.GONE);
                viewHolder.decisionTv.setVisibility(View.VISIBLE);
                viewHolder.opinionTv.setVisibility(View.GONE);

                viewHolder.personTv.setText(StringUtils.join("、", record.processedPerson));
                viewHolder.approvalTimeTv.setText(record.completeTime);
                viewHolder.decisionTv.setText(record.manualDecisionResult);
            } else {
                viewHolder.approvalIv.setVisibility(View.GONE);
                viewHolder.decisionTv.setVisibility(View.GONE);
                viewHolder.opinionTv.setVisibility(View.GONE);
                viewHolder.personTv.setText(StringUtils.join("、", record.processedPerson));
                viewHolder.approvalTimeTv.setText(record.completeTime);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // No child row can be selected.
        return false;
    }

    /**
     * Throws if records is null or groupPosition is out of range; the callers here pass only
     * positions below getGroupCount.
     */
    public ApprovalRecord getRecord(int groupPosition) {
        return records.get(groupPosition);
    }

    /**
     * Returns null for the last group and for groups without approveRecord entries; otherwise
     * childPosition must index into that list.
     */
    public ApprovalRecord.Record getApproveRecord(int groupPosition, int childPosition) {
        if (groupPosition == getGroupCount() - 1)
            return null;
        List<ApprovalRecord.Record> recordList = records.get(groupPosition).approveRecord;
        if (recordList == null || recordList.isEmpty())
            return null;
        else
            return recordList.get(childPosition);

    }

    /**
     * Holder for a group row; its constructor binds the fields through ButterKnife and stores
     * itself as the view tag that getGroupView reads back.
     */
    class GroupViewHolder {
        @BindView(R.id.approval_name_tv)
        TextView approvalNameTv;
        @BindView(R.id.approval_person_tv)
        TextView approvalPersonTv;
        @BindView(R.id.waterfallView)
        WaterfallView waterfallView;
        @BindView(R.id.bottom_view)
        View bottomView;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * The child-row counterpart; the child layout must contain every bound id, including
     * split_line.
     */
    class ChildViewHolder {
        @BindView(R.id.content_layout)
        View contentLayout;
        @BindView(R.id.approval_iv)
        ImageView approvalIv;
        @BindView(R.id.approval_person_tv)
        TextView personTv;
        @BindView(R.id.decision_tv)
        TextView decisionTv;
        @BindView(R.id.opinion_tv)
        TextView opinionTv;
        @BindView(R.id.approval_time_tv)
        TextView approvalTimeTv;
        @BindView(R.id.waterfallView)
        WaterfallView waterfallView;

        @BindView(R.id.split_line)
        View splitView;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
