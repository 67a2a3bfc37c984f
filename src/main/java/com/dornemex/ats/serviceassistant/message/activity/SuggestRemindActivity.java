/*
 * Lists repair-suggestion reminders fetched page by page from queryRepairSuggestReminds, using the
 * paging, adapter and dialogs of VisitRemindActivity. requestNetData pins the current page, merges
 * the reply through showRefreshedData, and then either shows the empty view or pushes the
 * accumulated items into setItems. SuggestItemHolder renders each row. Its call button uses the
 * REPAIR bill type, and its return-visit button sends type 10.
 */
package com.dornemex.ats.serviceassistant.message.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.message.entity.RepairSuggestMessage;

import java.util.List;

public class SuggestRemindActivity extends VisitRemindActivity<RepairSuggestMessage> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-applies the activity_msg_visi layout that the base onCreate already set.
        setContentView(R.layout.activity_msg_visi);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(getString(R.string.message_suggest_title));
        return super.initTitleBar();
    }

    @Override
    public boolean requestNetData() {
        // The page is captured before the call, so a later change to the helper's current page
        // does not affect where this reply is merged.
        final PageLoader.Page page = pageDataHelper.getCurrentPage();
        getApiService().queryRepairSuggestReminds(page.offset, page.limit, new BaseResponseListener<RE.RepairSuggestRemindList>(this) {
            @Override
            protected void onSucceed(RE.RepairSuggestRemindList data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // showRefreshedData stores this page. The list used next is the helper's full set
                // of pages, not data.data alone.
                showRefreshedData(page, data.data);

                List items = pageDataHelper.getItems();
                if (items == null || items.isEmpty()) {
                    // Unlike the set-meal screen, the list view's visibility is left unchanged
                    // here.
                    getStatusViewHelper().showEmpty(R.string.message_remind_empty);
                    return;
                }
                // The helper's full list replaces the adapter's items.
                setItems(items);
            }

            @Override
            protected void showError(int code, String errorMessage) {
                super.showError(code, errorMessage);
                finishRefresh();
                // On failure the refresh spinner is stopped, and the empty view is shown only when
                // no earlier pages are on screen.
                List items = pageDataHelper.getItems();
                if (items == null || items.isEmpty()) {
                    getStatusViewHelper().showEmpty(R.string.message_remind_empty);
                }
            }
        });
        // Returns the base result immediately; the items arrive later through the callback.
        return super.requestNetData();
    }

    @Override
    protected VisitItemHolder createItemHolder(Context context, int position) {
        // Inflated without a parent view, so the root's layout_ attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_msg_suggest, null);
        return new SuggestItemHolder(view, null);
    }

    class SuggestItemHolder extends VisitItemHolder {

        private TextView titleText;
        private TextView memberText;
        private TextView plateNumberText;
        private TextView projectText;
        private TextView dateText;

        public SuggestItemHolder(View itemView, ViewTouchListener inViews) {
            super(itemView, inViews);
            titleText = (TextView) itemView.findViewById(R.id.name_tv);
            memberText = (TextView) itemView.findViewById(R.id.message_suggest_member_tv);
            plateNumberText = (TextView) itemView.findViewById(R.id.message_suggest_plate_number_tv);
            projectText = (TextView) itemView.findViewById(R.id.message_suggest_project_tv);
            dateText = (TextView) itemView.findViewById(R.id.message_suggest_date_tv);

            // Both buttons route to this holder's onClick, which tells them apart by id.
            itemView.findViewById(R.id.return_visit_btn).setOnClickListener(this);
            itemView.findViewById(R.id.call_client_btn).setOnClickListener(this);
        }

        @Override
        public void bind(RepairSuggestMessage message) {
            titleText.setText(context.getString(R.string.message_remind_suggest));
            ViewUtils.setJoinedClientText(memberText, message.memberName, message.memberPhone);
            // Shows plateNumberFill, as received, as the plate number.
            plateNumberText.setText(message.plateNumberFill);
            projectText.setText(message.projectName);
            // suggestDate is displayed unformatted.
            dateText.setText(message.suggestDate);
        }

        @Override
        public void onClick(final View v) {
            super.onClick(v);

            // The holder's current position selects the message, so a reused holder acts on the
            // row it now shows.
            final int position = this.position;
            RepairSuggestMessage message = items.get(position);
            if (v.getId() == R.id.call_client_btn) {
                // Calls use the REPAIR bill type, with memberPhone as the only number offered.
                callClient(TelephoneDialog.BillType.REPAIR.getKey(), message.id, message.memberID, new String[]{message.memberPhone});
            } else if (v.getId() == R.id.return_visit_btn) {
                // 10 is forwarded unchanged as putRemind's type argument.
                showReturnVisitDialog(position, message.id, 10);
            }
        }
    }
}
