/*
 * Lists set-meal reminders fetched page by page from queryTimescardRemind, on top of
 * VisitRemindActivity. requestNetData captures the current page before the call. The callback
 * merges that page into pageDataHelper, then either shows the empty view and hides the list, or
 * hands every loaded item to setItems. SetMealItemHolder fills each row, and its two buttons start
 * either a client call or the return-visit dialog with type 8.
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
import com.dornemex.ats.serviceassistant.message.entity.SetMealMessage;

import java.util.List;

public class SetMealRemindActivity extends VisitRemindActivity<SetMealMessage> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the same activity_msg_visi layout that the base onCreate already set.
        setContentView(R.layout.activity_msg_visi);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(getString(R.string.message_set_meal_title));
        return super.initTitleBar();
    }

    @Override
    public boolean requestNetData() {
        // The page is captured before the request, so the callback merges its result into the page
        // that was actually asked for.
        final PageLoader.Page page = pageDataHelper.getCurrentPage();
        getApiService().queryTimescardRemind(page.offset, page.limit, new BaseResponseListener<RE.SetMealRemindList>(this) {
            @Override
            protected void onSucceed(RE.SetMealRemindList data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // The raw page is passed to showRefreshedData. The list is then read back from
                // pageDataHelper, which holds every page loaded so far.
                showRefreshedData(page, data.data);

                List items = pageDataHelper.getItems();
                if (items == null || items.isEmpty()) {
                    getStatusViewHelper().showEmpty(R.string.message_remind_empty);
                    // Hiding the list lets the empty view show through. The suggest and upkeep
                    // screens leave the list visible in this case.
                    listView.setVisibility(View.GONE);
                    return;
                }
                // Passes the helper's whole accumulated list, so the adapter shows all loaded
                // pages and not just this one.
                setItems(items);
                listView.setVisibility(View.VISIBLE);
            }

            @Override
            protected void showError(int code, String errorMessage) {
                super.showError(code, errorMessage);
                finishRefresh();
                // A failed load also ends the refresh spinner, and falls back to the empty view
                // only when no earlier pages are on screen.
                List items = pageDataHelper.getItems();
                if (items == null || items.isEmpty()) {
                    getStatusViewHelper().showEmpty(R.string.message_remind_empty);
                }
            }
        });
        // The request is only queued at this point; the base result is returned without waiting
        // for it.
        return super.requestNetData();
    }

    @Override
    protected VisitItemHolder createItemHolder(Context context, int position) {
        // Inflated without a parent, so the root's layout_ attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_msg_set_meal, null);
        return new SetMealItemHolder(view, null);
    }

    class SetMealItemHolder extends VisitItemHolder {

        private TextView titleText;
        private TextView memberText;
        private TextView setMealNameText;
        private TextView projectText;
        private TextView timeText;

        public SetMealItemHolder(View itemView, ViewTouchListener inViews) {
            super(itemView, inViews);
            titleText = (TextView) itemView.findViewById(R.id.name_tv);
            memberText = (TextView) itemView.findViewById(R.id.message_set_meal_member_tv);
            setMealNameText = (TextView) itemView.findViewById(R.id.message_set_meal_name_tv);
            projectText = (TextView) itemView.findViewById(R.id.message_set_meal_project_tv);
            timeText = (TextView) itemView.findViewById(R.id.message_set_meal_time_tv);

            // Both buttons share the holder's onClick, which tells them apart by view id.
            itemView.findViewById(R.id.return_visit_btn).setOnClickListener(this);
            itemView.findViewById(R.id.call_client_btn).setOnClickListener(this);
        }

        @Override
        public void bind(SetMealMessage message) {
            titleText.setText(context.getString(R.string.message_remind_set_meal));
            // Member name and phone are combined into the single member view by ViewUtils.
            ViewUtils.setJoinedClientText(memberText, message.memberName, message.memberPhone);
            setMealNameText.setText(message.timesCardName);
            projectText.setText(message.projectName);
            // endDate is shown exactly as received, with no date formatting.
            timeText.setText(message.endDate);
        }

        @Override
        public void onClick(final View v) {
            super.onClick(v);

            // The position is read from the holder at click time, so it matches the row currently
            // bound to this holder.
            final int position = this.position;
            SetMealMessage message = items.get(position);
            if (v.getId() == R.id.call_client_btn) {
                // The call uses the OFFERWAITING bill type and the message id, and offers
                // memberPhone as the only number.
                callClient(TelephoneDialog.BillType.OFFERWAITING.getKey(), message.id, message.memberID, new String[]{message.memberPhone});
            } else if (v.getId() == R.id.return_visit_btn) {
                // 8 is passed unchanged as the type argument of putRemind.
                showReturnVisitDialog(position, message.id, 8);
            }
        }
    }
}
