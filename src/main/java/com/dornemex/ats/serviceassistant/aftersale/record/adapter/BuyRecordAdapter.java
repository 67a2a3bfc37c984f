/*
 * Shows a list of purchase records in a RecyclerView, one card per record. The adapter holds the
 * list given to setRecords and builds a BuyRecordHolder for each card from item_buy_record. On
 * each bind it passes the record to bindRecord, which fills the labels and values and then calls
 * bindStatus to choose the status text and which of the two action buttons to show. Button clicks
 * go to the holder, which receives the ViewTouchListener that was passed into the adapter's
 * constructor.
 */
package com.dornemex.ats.serviceassistant.aftersale.record.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.record.BuyRecord;

import java.util.List;

public class BuyRecordAdapter extends BaseRecyclerAdapter {

    /**
     * Held by reference and not copied. It is null until setRecords is called, and getItemCount
     * treats null as an empty list.
     */
    private List<BuyRecord> records;
    private ViewTouchListener listener;

    public BuyRecordAdapter(ViewTouchListener listener) {
        this.listener = listener;
    }

    /**
     * This only swaps the reference; nothing in the method asks the list to redraw.
     */
    public void setRecords(List<BuyRecord> records) {
        this.records = records;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView add the card itself, while the
        // parent still supplies the layout params.
        return new BuyRecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy_record, parent, false), listener);
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int type, int position) {
        // records is non-null here because getItemCount reports 0 while it is null, so no bind is
        // requested then.
        BuyRecord record = records.get(position);
        BuyRecordHolder buyRecordHolder = (BuyRecordHolder) holder;
        buyRecordHolder.bindRecord(record);
    }

    class BuyRecordHolder extends BaseViewHolder {

        private TextView nameTV, statusTV;
        private TextView memberTV;
        private TextView payAmountTV, payAmountValueTV;
        private TextView giveAmountTV, giveAmountValueTV;
        private TextView payTimeTV, payTimeValueTV;
        private TextView giveSetMealTV, giveSetMealValueTV;
        private Button reverseAuditBtn, submitBtn;

        /**
         * Every view is looked up once, so later binds only set text and visibility. Both buttons
         * register this holder as their click handler.
         */
        public BuyRecordHolder(View itemView, ViewTouchListener listener) {
            super(itemView, listener);

            nameTV = (TextView) itemView.findViewById(R.id.name_tv);
            statusTV = (TextView) itemView.findViewById(R.id.status_tv);
            memberTV = (TextView) itemView.findViewById(R.id.buy_record_member_tv);
            payAmountTV = (TextView) itemView.findViewById(R.id.buy_record_pay_amount);
            payAmountValueTV = (TextView) itemView.findViewById(R.id.buy_record_pay_amount_tv);
            giveAmountTV = (TextView) itemView.findViewById(R.id.buy_record_give_amount);
            giveAmountValueTV = (TextView) itemView.findViewById(R.id.buy_record_give_amount_tv);
            giveSetMealTV = (TextView) itemView.findViewById(R.id.buy_record_give_set_meal);
            giveSetMealValueTV = (TextView) itemView.findViewById(R.id.buy_record_give_set_meal_tv);
            payTimeTV = (TextView) itemView.findViewById(R.id.buy_record_pay_time);
            payTimeValueTV = (TextView) itemView.findViewById(R.id.buy_record_pay_time_tv);

            reverseAuditBtn = (Button) itemView.findViewById(R.id.reverse_audit_btn);
            reverseAuditBtn.setOnClickListener(this);
            submitBtn = (Button) itemView.findViewById(R.id.submit_btn);
            submitBtn.setOnClickListener(this);
        }

        private void bindRecord(BuyRecord record) {
            // A record whose type is RECHARGERECEIPT is laid out as a member top-up. Any other
            // type, including null, is laid out as a set-meal purchase.
            boolean isMember = "RECHARGERECEIPT".equals(record.type);
            nameTV.setText(isMember ? R.string.buy_record_member_sub : R.string.buy_record_set_meal_sub);
            memberTV.setText(StringUtils.join("/", new String[]{record.memberName, record.memberPhone}));

            bindStatus(record, isMember);

            if (isMember) { // 会员充值
                payAmountTV.setText(R.string.buy_record_pay_amount);
                payAmountValueTV.setText(context.getString(R.string.rmb_symbol) + StringUtils.formatAmount(record.buyAmount));

                giveAmountTV.setText(R.string.buy_record_give_amount);
                giveAmountValueTV.setText(context.getString(R.string.rmb_symbol) + StringUtils.formatAmount(record.giveAmount));

                payTimeTV.setText(R.string.buy_record_pay_time);
                payTimeValueTV.setText(record.payTime);

                // Holders are recycled, so both outcomes set the set-meal row's visibility
                // explicitly. Otherwise a row hidden for one record would stay hidden when the
                // holder shows the next record.
                if (StringUtils.isEmpty(record.paySetMeal)) {
                    ViewUtils.setVisibilityAll(View.GONE, new View[]{giveSetMealTV, giveSetMealValueTV});
                } else {
                    ViewUtils.setVisibilityAll(View.VISIBLE, new View[]{giveSetMealTV, giveSetMealValueTV});
                    giveSetMealTV.setText(R.string.buy_record_give_set_meal);
                    giveSetMealValueTV.setText(record.paySetMeal);
                }
            } else { // 购买套餐
                // Set-meal purchases reuse the same rows with different labels: the first row
                // shows paySetMeal instead of a paid amount, and the second row shows
                // setMealAmount.
                payAmountTV.setText(R.string.buy_record_buy_set_meal);
                payAmountValueTV.setText(record.paySetMeal);

                giveAmountTV.setText(R.string.buy_record_set_meal_amount);
                giveAmountValueTV.setText(context.getString(R.string.rmb_symbol) + StringUtils.formatAmount(record.setMealAmount));

                payTimeTV.setText(R.string.buy_record_buy_time);
                payTimeValueTV.setText(record.payTime);
                // For purchases the extra set-meal row is always hidden, because the meal already
                // appears in the first row.
                ViewUtils.setVisibilityAll(View.GONE, new View[]{giveSetMealTV, giveSetMealValueTV});
            }
        }

        private void bindStatus(BuyRecord record, boolean isMember) {
            int resId;
            // Each case sets both button visibilities, so a recycled card never keeps the buttons
            // of an earlier record.
            switch (record.status) {
                case 8:
                    resId = R.string.repair_receipt_status_payment;
                    reverseAuditBtn.setVisibility(View.GONE);
                    submitBtn.setVisibility(View.GONE);
                    break;
                case 1:
                    resId = R.string.repair_receipt_status_save;
                    reverseAuditBtn.setVisibility(View.GONE);
                    submitBtn.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    resId = R.string.repair_receipt_status_submit;
                    reverseAuditBtn.setVisibility(View.GONE);
                    submitBtn.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    resId = R.string.repair_receipt_status_audit;
                    reverseAuditBtn.setVisibility(View.VISIBLE);
                    submitBtn.setVisibility(View.GONE);
                    break;
                // Other status codes hide both buttons and show the commit label.
                default:
                    resId = R.string.rescue_status_commit;
                    reverseAuditBtn.setVisibility(View.GONE);
                    submitBtn.setVisibility(View.GONE);
                    break;
            }
            // payStatus 1 overrides whatever the switch chose. For example, status 1 with
            // payStatus 1 shows the rescue_status_paying label and hides the submit button the
            // switch had just made visible.
            if (record.payStatus == 1) {
                resId = R.string.rescue_status_paying;
                reverseAuditBtn.setVisibility(View.GONE);
                submitBtn.setVisibility(View.GONE);
            }
            // resId is assigned in every switch path, so a label resource is always set here.
            statusTV.setText(resId);
        }

    }

}
