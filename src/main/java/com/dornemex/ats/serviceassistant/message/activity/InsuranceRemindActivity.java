/*
 * Shows insurance expiry reminders fetched from the server page by page, on top of
 * VisitRemindActivity. requestNetData asks for the current page, merges it into pageDataHelper and
 * either shows the empty status or hands the accumulated items to setItems. Each row shows the
 * kind of reminder chosen by insuranceFlag, the member, the plate number and the end date. Its two
 * buttons call the client or open the return-visit dialog.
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
import com.dornemex.ats.serviceassistant.message.entity.InsuranceMessage;

import java.util.List;

public class InsuranceRemindActivity extends VisitRemindActivity<InsuranceMessage>{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_msg_visi);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(getString(R.string.message_insurance_title));
        return super.initTitleBar();
    }

    @Override
    public boolean requestNetData() {
        // The current page is used as it is, with no nextPage fallback, so getCurrentPage() must
        // be non-null here.
        final PageLoader.Page page = pageDataHelper.getCurrentPage();
        getApiService().queryInsuranceReminds(page.offset, page.limit
                , new BaseResponseListener<RE.InsuranceRemindList>(this){
                    @Override
                    protected void onSucceed(RE.InsuranceRemindList data,boolean cache,boolean noCache, Object tag) {
                        super.onSucceed(data,cache, noCache,tag);
                        // The page's rows are in data.data; after merging, the accumulated items
                        // decide between the empty status and setItems.
                        showRefreshedData(page, data.data);
                        List list = pageDataHelper.getItems();
                        if (list == null || list.isEmpty()){
                            getStatusViewHelper().showEmpty(R.string.message_remind_empty);
                        }else{
                            setItems(list);
                        }
                    }

                    @Override
                    protected void showError(int errorCode, String errorTip) {
                        super.showError(errorCode, errorTip);
                        finishRefresh();
                        // On error the refresh is ended, so the pull indicator does not stay
                        // visible; the empty status is shown only when no earlier pages are on
                        // screen.
                        List list = pageDataHelper.getItems();
                        if (list == null || list.isEmpty()){
                            getStatusViewHelper().showEmpty(R.string.message_remind_empty);
                        }
                    }
                });
        return super.requestNetData();
    }

    @Override
    protected VisitRemindActivity<InsuranceMessage>.VisitItemHolder createItemHolder(Context context,int viewType) {
        // The holder gets a null touch listener; its button clicks go through the holder's own
        // onClick.
        return new InsuranceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_insurance,null),null);
    }

    class InsuranceViewHolder extends VisitRemindActivity<InsuranceMessage>.VisitItemHolder{
        private TextView nameText;
        private TextView memberText;
        private TextView plateNumberText;
        private TextView endDateText;

        public InsuranceViewHolder(View itemView, ViewTouchListener listener) {
            super(itemView, listener);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            memberText = (TextView) itemView.findViewById(R.id.message_insurance_member_tv);
            plateNumberText = (TextView) itemView.findViewById(R.id.message_insurance_plate_number_tv);
            endDateText = (TextView) itemView.findViewById(R.id.message_insurance_end_time_tv);

            itemView.findViewById(R.id.return_visit_btn).setOnClickListener(this);
            itemView.findViewById(R.id.call_client_btn).setOnClickListener(this);
        }

        @Override
        public void bind(InsuranceMessage insuranceMessage) {
            // An insuranceFlag of "1" is a commercial-insurance reminder and "2" a
            // compulsory-insurance one; any other value, null included, gets the generic reminder
            // text.
            if ("1".equals(insuranceMessage.insuranceFlag)){
                nameText.setText("商业险到期提醒");
            }else if ("2".equals(insuranceMessage.insuranceFlag)){
                nameText.setText("交强险到期提醒");
            }else{
                nameText.setText(context.getString(R.string.message_remind_insurance));
            }

            // Member name and phone are shown together in one view through the shared helper.
            ViewUtils.setJoinedClientText(memberText,insuranceMessage.memberName,insuranceMessage.memberPhone);
            plateNumberText.setText(insuranceMessage.plateNumberFill);
            endDateText.setText(insuranceMessage.endDate);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            // position is the holder's inherited field and indexes the activity's items list.
            InsuranceMessage message = InsuranceRemindActivity.this.items.get(position);
            if (v.getId() == R.id.call_client_btn){
                // The call is tagged with the OFFERWAITING bill key, the reminder id and the
                // member id; the member's phone is the only number offered.
                InsuranceRemindActivity.this.callClient(TelephoneDialog.BillType.OFFERWAITING.getKey(),
                        message.id,message.memberID,new String[]{message.memberPhone});
            }else if (v.getId() == R.id.return_visit_btn){
                // Opens the return-visit dialog for this row and reminder, passing type 5.
                InsuranceRemindActivity.this.showReturnVisitDialog(position,message.id,5);
            }
        }
    }

}
