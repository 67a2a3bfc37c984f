/*
 * Shows conflict notices stored on the device from push messages, with a back control and a
 * tap-through to ConflictAdjudicationDetailActivity. isTargetMessage selects push messages by
 * type. ConflictViewHolder renders each notice in one of two forms chosen by billType: "2" shows a
 * sentence naming the conflicting company, and any other value shows the adjudication remark and a
 * details line. onItemClick follows the same split and opens the detail screen only for rows whose
 * billType is not "2".
 */
package com.dornemex.ats.serviceassistant.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dao.MessageDao;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.message.entity.ConflictMessage;
import com.dornemex.ats.serviceassistant.message.entity.PushMessage;

public class ConflictAdjudicationActivity extends LocalRemindActivity<ConflictMessage> implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_conflict_adjudication);
        dao = new MessageDao<>(ConflictMessage.class);
    }

    @Override
    public boolean initTitleBar() {
        // Passes 0 to setLeftVisibility so the back control is shown; back is handled in
        // onBackPressed.
        getTitleBar().setLeftVisibility(0);
        getTitleBar().setTitle(getString(R.string.conflict_notice_title));
        // The list's item listener is attached here, so listView must already be assigned when
        // initTitleBar runs.
        listView.setOnItemClickListener(this);
        return super.initTitleBar();
    }

    @Override
    public void onBackPressed() {
        // Closes the page.
        finish();
    }

    @Override
    public void onClick(View v) {
        // Nothing is added to the base class's click handling.
        super.onClick(v);
    }

    @Override
    protected boolean isTargetMessage(PushMessage pushMessage) {
        // Only push messages whose type equals 18 are shown here.
        return pushMessage.type == 18;
    }

    @Override
    protected LocalRemindActivity<ConflictMessage>.BaseViewHolder createViewHolder(Context context, int viewType) {
        // Inflated with a null parent and a null touch listener.
        return new ConflictViewHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_conflict, null), null);
    }

    private class ConflictViewHolder extends LocalRemindActivity<ConflictMessage>.BaseViewHolder {
        /**
         * 客户名称+手机号
         */
        private TextView customerText;

        /**
         * 意向级别
         */
        private TextView intentLevelText;

        /**
         * 当前跟进者
         */
        private TextView companyText;

        /**
         * 核定备注
         */
        private TextView markLabel;

        private TextView markText;
        private TextView contentText;

        // 查看详情
        private TextView detailText;

        private View contentLine;

        public ConflictViewHolder(View contentView, ViewTouchListener l) {
            super(contentView, l);
            customerText = (TextView) contentView.findViewById(R.id.custom_tv);
            intentLevelText = (TextView) contentView.findViewById(R.id.intent_level_tv);
            companyText = (TextView) contentView.findViewById(R.id.company_tv);
            markLabel = (TextView) contentView.findViewById(R.id.mark);
            markText = (TextView) contentView.findViewById(R.id.mark_tv);
            contentText = (TextView) contentView.findViewById(R.id.content_tv);
            detailText = (TextView) contentView.findViewById(R.id.detail_tv);
            contentLine = contentView.findViewById(R.id.content_line);
        }

        @Override
        public void bind(ConflictMessage message) {

            // createTimeTv and titleTv belong to BaseViewHolder; the time uses the pattern
            // yyyy-MM-dd HH:mm.
            createTimeTv.setText(DateTimeUtils.formatTimestamp(message.createTime, "yyyy-MM-dd HH:mm"));
            titleTv.setText(message.title);

            String custName = message.custName;
            // The phone is appended in full-width parentheses only when it is not empty; for
            // example, name A with phone 123 gives "A（123）".
            if (!TextUtils.isEmpty(message.phone)) {
                custName += "（" + message.phone + "）";
            }
            customerText.setText(custName);
            intentLevelText.setText(message.intentLevelName);
            companyText.setText(message.conflictCompany);
            if ("2".equals(message.billType)) {
                // A conflictParam of "1" picks the continue-follow text, and any other value picks
                // the wait-adjudicate text; both fill in conflictCompany.
                if ("1".equals(message.conflictParam)) {
                    contentText.setText(context.getString(R.string.conflict_continue_follow, message.conflictCompany));
                } else {
                    contentText.setText(context.getString(R.string.conflict_wait_adjudicate, message.conflictCompany));
                }
                // Each branch sets the visibility of the same five views, so a reused row never
                // keeps the other form's views visible.
                contentText.setVisibility(View.VISIBLE);
                markLabel.setVisibility(View.GONE);
                markText.setVisibility(View.GONE);
                contentLine.setVisibility(View.GONE);
                detailText.setVisibility(View.GONE);
            } else {
                // markText is filled only in this branch; the "2" branch hides it without clearing
                // it.
                markText.setText(message.adjudicationRemark);
                contentText.setVisibility(View.GONE);
                markLabel.setVisibility(View.VISIBLE);
                markText.setVisibility(View.VISIBLE);
                contentLine.setVisibility(View.VISIBLE);
                detailText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ConflictMessage conflictMessage = (ConflictMessage) parent.getItemAtPosition(position);
        // 待核定，无需跳转
        if (!"2".equals(conflictMessage.billType)) {
            Intent intent = new Intent(this, ConflictAdjudicationDetailActivity.class);
            // The whole message goes into the intent under "conflictBean", which requires
            // ConflictMessage to be Serializable or Parcelable.
            intent.putExtra("conflictBean", conflictMessage);
            this.startActivity(intent);
        }
    }
}
