/*
 * Shows birthday reminders that are loaded page by page from the server, on the shared
 * visit-reminder screen. requestNetData asks the API for the current page's offset and limit. The
 * success callback passes the rows to showRefreshedData, then shows pageDataHelper's items, or the
 * empty message when there are none. BirthdayViewHolder fills each row with the member and the
 * birthday date, and sends its button clicks to callClient or showReturnVisitDialog.
 */
package com.dornemex.ats.serviceassistant.message.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.message.entity.BirthdayMessage;

import java.util.List;

/**
 * 生日提醒
 */
public class BirthdayRemindActivity extends VisitRemindActivity<BirthdayMessage> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_visi);
    }

    @Override
    public boolean initTitleBar() {
        // The title is set before the base initTitleBar runs, and that method's result is
        // returned.
        getTitleBar().setTitle(getString(R.string.message_birthday_title));
        return super.initTitleBar();
    }

    @Override
    public boolean requestNetData() {
        // Kept final so the listener, which runs after the request returns, gives
        // showRefreshedData the page that was actually requested.
        final PageLoader.Page page = pageDataHelper.getCurrentPage();
        getApiService().queryMemberBirthdayRemind(page.offset, page.limit, new BaseResponseListener<RE.BirthdayRemindList>(this) {
            @Override
            protected void onSucceed(RE.BirthdayRemindList entity, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(entity, cache, noCache, tag);
                // What is displayed comes from pageDataHelper's item list after showRefreshedData,
                // not from entity.data directly.
                BirthdayRemindActivity.this.showRefreshedData(page, entity.data);
                List<BirthdayMessage> items = BirthdayRemindActivity.this.pageDataHelper.getItems();
                // A null list and an empty list both lead to the empty message rather than to
                // setItems.
                if (items != null && !items.isEmpty()) {
                    BirthdayRemindActivity.this.setItems(items);
                } else {
                    BirthdayRemindActivity.this.getStatusViewHelper().showEmpty(R.string.message_remind_empty);
                }
            }

            @Override
            protected void showError(int err, String errMsg) {
                // A failed request ends loading, and shows the empty message only when no earlier
                // pages are on screen.
                super.showError(err, errMsg);
                BirthdayRemindActivity.this.finishRefresh();
                List<BirthdayMessage> items = BirthdayRemindActivity.this.pageDataHelper.getItems();
                if (items == null || items.isEmpty()) {
                    BirthdayRemindActivity.this.getStatusViewHelper().showEmpty(R.string.message_remind_empty);
                }
            }
        });
        // This only starts the query; success and failure are handled later in the listener.
        return super.requestNetData();
    }

    @Override
    protected VisitRemindActivity<BirthdayMessage>.VisitItemHolder createItemHolder(Context context, int viewType) {
        // Inflated with a null parent and a null touch listener; the button clicks are wired
        // inside the holder.
        return new BirthdayViewHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_birthday, null), null);
    }

    class BirthdayViewHolder extends VisitRemindActivity<BirthdayMessage>.VisitItemHolder {

        private TextView nameText;

        private TextView memberText;

        private TextView timeText;

        public BirthdayViewHolder(View contentView, ViewTouchListener l) {
            super(contentView, l);
            nameText = (TextView) contentView.findViewById(R.id.name_tv);
            memberText = (TextView) contentView.findViewById(R.id.message_birthday_member_tv);
            timeText = (TextView) contentView.findViewById(R.id.message_birthday_time_tv);
            // Both buttons use the holder as their listener, and onClick tells them apart by id.
            contentView.findViewById(R.id.return_visit_btn).setOnClickListener(this);
            contentView.findViewById(R.id.call_client_btn).setOnClickListener(this);
        }

        @Override
        public void bind(BirthdayMessage birthdayMessage) {
            // Every row reuses the screen's title string as its heading.
            nameText.setText(context.getString(R.string.message_birthday_title));
            ViewUtils.setJoinedClientText(memberText, birthdayMessage.memberName, birthdayMessage.memberPhone);
            // birthdayDate is shown exactly as stored, with no formatting.
            timeText.setText(birthdayMessage.birthdayDate);
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
            // Reads the message for this row from the activity's items at click time.
            BirthdayMessage message = items.get(position);
            if (view.getId() == R.id.call_client_btn) {
                // The call is set up as on the balance screen: only the member's phone is offered,
                // with the OFFERWAITING bill type.
                callClient(TelephoneDialog.BillType.OFFERWAITING.getKey(), message.id, message.memberID, new String[]{message.memberPhone});
            } else if (view.getId() == R.id.return_visit_btn) {
                // The return-visit dialog receives the row position, the message id and the code
                // 7.
                showReturnVisitDialog(position, message.id, 7);
            }

        }
    }

}
