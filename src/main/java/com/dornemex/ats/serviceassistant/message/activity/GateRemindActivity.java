/*
 * Shows gate reminders, each saying that a vehicle has come into the shop, on top of
 * LocalRemindActivity. It keeps a MessageDao for GateMessage in the inherited dao field, and push
 * messages of type 23 count as gate messages. Each row is filled by GateViewHolder, and a touch on
 * a row opens CustomerDetailActivity for that message's customer.
 */
package com.dornemex.ats.serviceassistant.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dao.MessageDao;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.message.entity.GateMessage;
import com.dornemex.ats.serviceassistant.message.entity.PushMessage;
import com.dornemex.ats.serviceassistant.presale.customer.activity.CustomerDetailActivity;

public class GateRemindActivity extends LocalRemindActivity<GateMessage>
        implements ViewTouchListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_gate);

        dao = new MessageDao<>(GateMessage.class);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(getString(R.string.message_remind_gate));
        return super.initTitleBar();
    }

    @Override
    protected boolean isTargetMessage(PushMessage message) {
        // Type 23 is what marks a push message as a gate message for this screen.
        return message.type == 23;
    }

    @Override
    protected LocalRemindActivity<GateMessage>.BaseViewHolder createViewHolder(Context context, int viewType) {
        return new GateViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_msg_gate,null),this);
    }

    @Override
    public void onItemDown(View view, int action, int position) {
        // The screen opens on touch down, not touch up; position indexes the inherited items list.
        GateMessage message = items.get(position);
        Intent intent = new Intent(this,CustomerDetailActivity.class);
        intent.putExtra("customerId",message.customerId);
        startActivity(intent);
    }

    @Override
    public void onItemUp(View view, int action, int position) {

    }

    private class GateViewHolder extends LocalRemindActivity<GateMessage>.BaseViewHolder{
        private TextView carModelText;
        private TextView customerNameText;
        private TextView phoneText;
        private TextView factoryTimeText;
        private TextView detailText;

        public GateViewHolder(View itemView,ViewTouchListener listener) {
            super(itemView,listener);
            carModelText =(TextView) itemView.findViewById(R.id.car_model_tv);
            customerNameText = (TextView)itemView.findViewById(R.id.customer_name_tv);
            phoneText = (TextView) itemView.findViewById(R.id.phone_number_tv);
            factoryTimeText = (TextView) itemView.findViewById(R.id.factory_time_tv);
            detailText = (TextView) itemView.findViewById(R.id.customer_detail_tv);
        }

        @Override
        public void bind(GateMessage gateMessage) {
            // The creation timestamp is shown to the second.
            createTimeTv.setText(DateTimeUtils.formatTimestamp(gateMessage.createTime,"yyyy-MM-dd HH:mm:ss"));

            // The title uses the plate number when present and falls back to the VIN; for example,
            // plate "A123" gives "A123 车辆已进厂".
            if (!TextUtils.isEmpty(gateMessage.plateNum)){
                titleTv.setText(gateMessage.plateNum + " 车辆已进厂");
            }else {
                titleTv.setText(gateMessage.VIN + " 车辆已进厂");
            }

            // Brand, series and model are joined with single spaces.
            carModelText.setText(StringUtils.join(" ",new String[]{gateMessage.brandName,gateMessage.seriesName,gateMessage.modelName}));
            customerNameText.setText(gateMessage.customerName);
            phoneText.setText(gateMessage.phone);
            factoryTimeText.setText(gateMessage.comeTime);
            detailText.setOnClickListener(this);
        }
    }
}
