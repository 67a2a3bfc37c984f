/*
 * Lists upkeep reminders fetched page by page from queryUpkeepReminds, using the paging, adapter
 * and dialogs of VisitRemindActivity. requestNetData fixes the current page before the request. On
 * success the page is merged through showRefreshedData, and then either the empty view is shown or
 * the accumulated list goes to setItems. On error the refresh is finished, and the empty view
 * appears only when nothing is loaded. UpkeepItemHolder renders each row, and its buttons call the
 * member or send return-visit type 11.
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
import com.dornemex.ats.serviceassistant.message.entity.UpkeepMessage;

import java.util.List;

public class UpkeepRemindActivity extends VisitRemindActivity<UpkeepMessage> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the same activity_msg_visi layout the base already set in its onCreate.
        setContentView(R.layout.activity_msg_visi);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(getString(R.string.message_upkeep_title));
        return super.initTitleBar();
    }

    @Override
    public boolean requestNetData() {
        // Taken before the request so the reply is merged into the page it belongs to.
        final PageLoader.Page page = pageDataHelper.getCurrentPage();
        getApiService().queryUpkeepReminds(page.offset, page.limit, new BaseResponseListener<RE.UpkeepRemindList>(this) {
            @Override
            protected void onSucceed(RE.UpkeepRemindList data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // After merging, the items are read from pageDataHelper, which keeps all pages
                // loaded so far.
                showRefreshedData(page, data.data);

                List items = pageDataHelper.getItems();
                if (items == null || items.isEmpty()) {
                    // The list view's visibility is not changed here, unlike on the set-meal
                    // screen.
                    getStatusViewHelper().showEmpty(R.string.message_remind_empty);
                    return;
                }
                // Gives the adapter the whole accumulated list.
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
        // The network call is asynchronous, so this returns the base value before any data is in.
        return super.requestNetData();
    }

    @Override
    protected VisitItemHolder createItemHolder(Context context, int position) {
        // Inflated with no parent, so the item root's layout_ attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_msg_upkeep, null);
        return new UpkeepItemHolder(view, null);
    }

    class UpkeepItemHolder extends VisitItemHolder {

        private TextView titleText;
        private TextView memberText;
        private TextView plateNumberText;
        private TextView lastUpkeepDateText;
        private TextView suggestDateText;
        private TextView typeText;

        public UpkeepItemHolder(View itemView, ViewTouchListener inViews) {
            super(itemView, inViews);
            titleText = (TextView) itemView.findViewById(R.id.name_tv);
            memberText = (TextView) itemView.findViewById(R.id.message_upkeep_member_tv);
            plateNumberText = (TextView) itemView.findViewById(R.id.message_upkeep_plate_number_tv);
            lastUpkeepDateText = (TextView) itemView.findViewById(R.id.message_upkeep_up_date_tv);
            suggestDateText = (TextView) itemView.findViewById(R.id.message_upkeep_suggest_date_tv);
            typeText = (TextView) itemView.findViewById(R.id.message_upkeep_type_tv);

            // Both buttons use the holder's onClick, which checks the view id.
            itemView.findViewById(R.id.return_visit_btn).setOnClickListener(this);
            itemView.findViewById(R.id.call_client_btn).setOnClickListener(this);
        }

        @Override
        public void bind(UpkeepMessage message) {
            titleText.setText(context.getString(R.string.message_remind_upkeep));
            ViewUtils.setJoinedClientText(memberText, message.memberName, message.memberPhone);
            plateNumberText.setText(message.plateNumberFill);
            // Last and suggested maintenance dates are shown as received, without formatting.
            lastUpkeepDateText.setText(message.lastMaintainDate);
            suggestDateText.setText(message.suggestMaintainDate);
            // maintainType 1 picks beauty_upkeep_first and 2 picks beauty_upkeep_two. Any other
            // value, such as 0 or 3, falls to beauty_upkeep_regular.
            typeText.setText(message.maintainType == 1 ? getString(R.string.beauty_upkeep_first) : message.maintainType == 2 ?
                    getString(R.string.beauty_upkeep_two) : getString(R.string.beauty_upkeep_regular));
        }

        @Override
        public void onClick(final View v) {
            super.onClick(v);

            // Reads the holder's current position, so the click acts on the row this holder shows
            // right now.
            final int position = this.position;
            UpkeepMessage message = items.get(position);
            if (v.getId() == R.id.call_client_btn) {
                // Uses the OFFERWAITING bill type, as the set-meal screen does, with memberPhone
                // as the only number.
                callClient(TelephoneDialog.BillType.OFFERWAITING.getKey(), message.id, message.memberID, new String[]{message.memberPhone});
            } else if (v.getId() == R.id.return_visit_btn) {
                // 11 is forwarded unchanged as putRemind's type argument.
                showReturnVisitDialog(position, message.id, 11);
            }
        }
    }
}
