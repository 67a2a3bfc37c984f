/*
 * Shows rescue reminders read through a MessageDao of RescueMessage, and lets the user open a
 * rescue or start a new one. onCreate sets the layout and assigns the inherited dao. initView
 * routes row taps to onItemClick, which opens RescueDetailActivity for that rescue. The title's
 * right button opens RescueAddActivity. isTargetMessage decides which push messages belong to this
 * screen, and RescueItemHolder fills each row, choosing the title text and the cancel-reason row
 * from remindType.
 */
package com.dornemex.ats.serviceassistant.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.rescue.activity.RescueAddActivity;
import com.dornemex.ats.serviceassistant.aftersale.rescue.activity.RescueDetailActivity;
import com.dornemex.ats.serviceassistant.common.dao.MessageDao;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.message.entity.PushMessage;
import com.dornemex.ats.serviceassistant.message.entity.RescueMessage;

public class RescueRemindActivity extends LocalRemindActivity<RescueMessage> implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_rescue);
        // Assigns the inherited dao field, typed to RescueMessage so it yields rows of this
        // screen's item type.
        dao = new MessageDao<>(RescueMessage.class);
    }

    @Override
    public boolean initView() {
        super.initView();
        // Registers this activity as the list's item-click listener, so row taps reach onItemClick
        // below.
        listView.setOnItemClickListener(this);
        return false;
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(getString(R.string.rescue_remind_title));
        return super.initTitleBar();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The pull-to-refresh header counts as a row, so the item comes from the list itself.
        openDetail((RescueMessage) parent.getItemAtPosition(position));
    }

    private void openDetail(RescueMessage message) {
        Intent intent = new Intent(this, RescueDetailActivity.class);
        // The rescue is handed over only by its rescueID, under the extra key "id".
        intent.putExtra("id", message.rescueID);
        startActivity(intent);
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        // Only the title's right button is handled here; every other click is left to the base
        // class.
        if (v.getId() == R.id.title_right) {
            startActivity(new Intent(this, RescueAddActivity.class));
        }
    }

    @Override
    protected boolean isTargetMessage(PushMessage message) {
        // Only push messages whose type field equals 12 are treated as rescue reminders by this
        // screen.
        return message.type == 12;
    }

    @Override
    protected BaseViewHolder createViewHolder(Context context, int viewType) {
        // Inflated without a parent, so the layout_ attributes on the item layout's root are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_msg_rescue, null);
        // No ViewTouchListener is passed to the holder.
        return new RescueItemHolder(view, null);
    }

    /**
     * Looks up every row view once and fills them on each bind.
     */
    private class RescueItemHolder extends BaseViewHolder {
        private TextView nameText;
        private TextView contactPersonText;
        private TextView plateNumberText;
        private TextView modelText;
        private TextView addressText;
        private TextView cancelReasonLabel;
        private TextView cancelReasonText;

        public RescueItemHolder(View itemView, ViewTouchListener inViews) {
            super(itemView, inViews);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            contactPersonText = (TextView) itemView.findViewById(R.id.rescue_contact_person_tv);
            plateNumberText = (TextView) itemView.findViewById(R.id.rescue_plate_number_tv);
            modelText = (TextView) itemView.findViewById(R.id.rescue_model_tv);
            addressText = (TextView) itemView.findViewById(R.id.rescue_address_tv);
            cancelReasonLabel = (TextView) itemView.findViewById(R.id.rescue_cancel_reason);
            cancelReasonText = (TextView) itemView.findViewById(R.id.rescue_cancel_reason_tv);
        }

        @Override
        public void bind(RescueMessage message) {
            // remind type 1: new rescue, 2: cancelled, otherwise changed
            nameText.setText(message.remindType == 1
                    ? R.string.rescue_remind : message.remindType == 2
                    ? R.string.rescue_remind_cancel : R.string.rescue_remind_change);
            // Contact person and phone are shown in one view, joined by "/".
            contactPersonText.setText(StringUtils.join("/", new String[]{message.contactPerson, message.contactPhone}));
            plateNumberText.setText(message.plateNumber);
            // Brand, series and model are shown joined by "-".
            modelText.setText(StringUtils.join("-", new String[]{message.brand, message.series, message.model}));
            addressText.setText(message.rescueAddress);
            // createTimeTv is inherited from BaseViewHolder; the timestamp is shown as
            // year-month-day hour:minute.
            createTimeTv.setText(DateTimeUtils.formatTimestamp(message.createTime, "yyyy-MM-dd HH:mm"));

            // Called last in bind because the cancel-reason row depends on both cancelReason and
            // remindType.
            updateCancelReason(message);
        }

        private void updateCancelReason(RescueMessage message) {
            // The label and the value are shown or hidden together, and only when cancelReason is
            // non-empty.
            boolean show = !StringUtils.isEmpty(message.cancelReason);
            if (!show) {
                cancelReasonLabel.setVisibility(View.GONE);
                cancelReasonText.setVisibility(View.GONE);
            } else {
                cancelReasonText.setText(message.cancelReason);
                cancelReasonLabel.setVisibility(View.VISIBLE);
                cancelReasonText.setVisibility(View.VISIBLE);
            }
            // The label text is picked whether the row is visible or not. For example, remindType
            // 3 uses the remark label, while remindType 2 with a reason uses the cancel-reason
            // label.
            if (message.remindType == 3) {
                cancelReasonLabel.setText(context.getString(R.string.remark));
            } else {
                cancelReasonLabel.setText(context.getString(R.string.rescue_cancel_reason));
            }
        }
    }
}
