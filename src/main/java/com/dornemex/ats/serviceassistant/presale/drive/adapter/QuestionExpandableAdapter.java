/*
 * Shows test-drive questions as a read-only expandable list under String group titles, using
 * item_drive_question_group for groups and item_drive_question_child for children. bindGroup and
 * bindChild cast the superclass's Object items to String and Question and forward them to
 * bindGroupView and bindChildView. A child row shows a numbered title with the answer appended as
 * a colored suffix chosen by answerType. When answerType is empty, it shows the customer's
 * free-text description instead.
 */
package com.dornemex.ats.serviceassistant.presale.drive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseExpandableAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.presale.entity.drive.Question;

import java.util.List;

public class QuestionExpandableAdapter extends BaseExpandableAdapter{

    @Override
    protected void bindGroup(ViewHolder holder, Object groupInfo, int groupPosition) { bindGroupView(holder, (String) groupInfo, groupPosition);

    }

    @Override
    protected void bindChild(ViewHolder holder, Object childInfo, int childPosition) {
        // Likewise, each child item must be a Question.
        bindChildView(holder, (Question) childInfo, childPosition);
    }

    public QuestionExpandableAdapter(Context context, List<String> groups, List<List<Question>> children) {
        super(context, groups, children, R.layout.item_drive_question_group, R.layout.item_drive_question_child);
    }

    protected void bindChildView(ViewHolder holder, Question data, int childPosition) {
        // The child layout's root must be a TextView, because the whole convert view is cast and
        // written to.
        TextView textView = (TextView) holder.getConvertView();
        if (!TextUtils.isEmpty(data.answerType)) {
            // Questions are numbered from 1, so childPosition 0 gives number 1.
            String title = context.getString(R.string.question_number_s,childPosition + 1, data.testDriveItemName);
            switch (data.answerType) {
                // Each known type formats its answer through R.string.joint_bracket and colors it
                // with R.color.add_tag. For types 1 and 3, getSatisfaction and getYesOrNo supply
                // the answer text.
                case "1":
                    //满意
                    ViewUtils.setColoredSuffix(textView,
                            title,
                            context.getString(R.string.joint_bracket,data.getSatisfaction()),
                            R.color.add_tag);
                    break;
                // The score suffix is the raw mark string followed by 分.
                case "2":
                    //分值
                    ViewUtils.setColoredSuffix(textView,
                            title,
                            context.getString(R.string.joint_bracket,data.mark + "分"),
                            R.color.add_tag);
                    break;
                case "3":
                    //是/否
                    ViewUtils.setColoredSuffix(textView,
                            title,
                            context.getString(R.string.joint_bracket,data.getYesOrNo()),
                            R.color.add_tag);
                    break;
                // A non-empty type other than 1, 2 or 3 clears the row's text.
                default:
                    //未知类型
                    textView.setText(null);
            }
        } else {
            //客户感受
            if (TextUtils.isEmpty(data.customerDesc)) {
                // An empty answerType marks a free-text row, and an empty description shows 无.
                textView.setText("无");
            } else {
                textView.setText(data.customerDesc);
            }
        }
    }

    protected void bindGroupView(ViewHolder holder, String data, int groupPosition) {
        holder.setText(R.id.name_tv, data);
    }
}
