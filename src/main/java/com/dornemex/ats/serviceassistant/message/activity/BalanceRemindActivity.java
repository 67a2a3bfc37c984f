/*
 * Lists balance reminders that are fetched page by page from the server, on the visit-reminder
 * screen supplied by VisitRemindActivity. requestNetData reads the current page's offset and limit
 * from pageDataHelper and queries the API. On success it hands the rows to showRefreshedData, then
 * reads the items back from pageDataHelper and either shows them or shows the empty message.
 * BalanceViewHolder fills each row from a BalanceMessage and sends its two buttons to the base
 * class's callClient or showReturnVisitDialog.
 */
package com.dornemex.ats.serviceassistant.message.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.message.entity.BalanceMessage;

import java.util.List;

/**
 * 余额提醒
 */
public class BalanceRemindActivity extends VisitRemindActivity<BalanceMessage> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_visi);
    }

    @Override
    public boolean initTitleBar() {
        // The title is set before delegating, and the base method's result is returned unchanged.
        getTitleBar().setTitle(getString(R.string.message_balance_title));
        return super.initTitleBar();
    }

    @Override
    public boolean requestNetData() {
        // Held in a final local so the asynchronous listener passes showRefreshedData the same
        // page object that was requested.
        final PageLoader.Page page = pageDataHelper.getCurrentPage();
        getApiService().queryBalanceReminds(page.offset, page.limit, new BaseResponseListener<RE.BalanceRemindList>(this) {
            @Override
            protected void onSucceed(RE.BalanceRemindList entity, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(entity, cache, noCache, tag);
                // The list is then rebuilt from pageDataHelper's items rather than from
                // entity.data alone, so what is shown comes from the helper's collected items.
                BalanceRemindActivity.this.showRefreshedData(page, entity.data);
                List<BalanceMessage> items = BalanceRemindActivity.this.pageDataHelper.getItems();
                // A null list and an empty list are treated alike: either one shows the empty
                // message instead of calling setItems.
                if (items != null && !items.isEmpty()) {
                    BalanceRemindActivity.this.setItems(items);
                } else {
                    BalanceRemindActivity.this.getStatusViewHelper().showEmpty(R.string.message_remind_empty);
                }
            }

            @Override
            protected void showError(int err, String errMsg) {
                // On failure the loading indicator is hidden, and the empty message is shown only
                // when no earlier pages are on screen.
                super.showError(err, errMsg);
                BalanceRemindActivity.this.finishRefresh();
                List<BalanceMessage> items = BalanceRemindActivity.this.pageDataHelper.getItems();
                if (items == null || items.isEmpty()) {
                    BalanceRemindActivity.this.getStatusViewHelper().showEmpty(R.string.message_remind_empty);
                }
            }
        });
        // This only starts the query; the result arrives later through the listener above.
        return super.requestNetData();
    }

    @Override
    protected VisitRemindActivity<BalanceMessage>.VisitItemHolder createItemHolder(Context context, int viewType) {
        // The row is inflated with a null parent and a null touch listener; clicks reach the
        // holder through the OnClickListener it sets on its own buttons.
        return new BalanceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_balance, null), null);
    }

    /**
     * Binds one balance reminder row and turns its button clicks into a phone call or a
     * return-visit dialog for the message at that row.
     */
    class BalanceViewHolder extends VisitRemindActivity<BalanceMessage>.VisitItemHolder {

        private TextView nameText;

        private TextView memberText;

        private TextView levelText;

        private TextView projectText;

        public BalanceViewHolder(View contentView, ViewTouchListener l) {
            super(contentView, l);
            nameText = (TextView) contentView.findViewById(R.id.name_tv);
            memberText = (TextView) contentView.findViewById(R.id.message_balance_member_tv);
            levelText = (TextView) contentView.findViewById(R.id.message_balance_level_tv);
            projectText = (TextView) contentView.findViewById(R.id.message_balance_project_tv);
            // Both buttons share this holder as their listener, and onClick tells them apart by
            // view id.
            contentView.findViewById(R.id.return_visit_btn).setOnClickListener(this);
            contentView.findViewById(R.id.call_client_btn).setOnClickListener(this);
        }

        @Override
        public void bind(BalanceMessage balanceMessage) {
            // The heading is always the fixed balance-reminder string, not a value taken from the
            // message.
            nameText.setText(context.getString(R.string.message_remind_balance));
            ViewUtils.setJoinedClientText(memberText, balanceMessage.memberName, balanceMessage.memberPhone);
            levelText.setText(balanceMessage.memberLevel);
            // The amount is passed through StringUtils.formatAmount before it is shown, while
            // memberLevel is shown as stored.
            projectText.setText(StringUtils.formatAmount(balanceMessage.amount));
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
            // The message is looked up in the activity's items at click time, using the holder's
            // current position, so it matches the row that is bound now.
            BalanceMessage message = items.get(position);
            if (view.getId() == R.id.call_client_btn) {
                // Only the member's phone is offered, together with the OFFERWAITING bill type and
                // the message and member ids.
                callClient(TelephoneDialog.BillType.OFFERWAITING.getKey(), message.id, message.memberID, new String[]{message.memberPhone});
            } else if (view.getId() == R.id.return_visit_btn) {
                // The return-visit dialog receives the row position, the message id and the code
                // 9; the birthday screen passes 7 here.
                showReturnVisitDialog(position, message.id, 9);
            }

        }
    }

}
