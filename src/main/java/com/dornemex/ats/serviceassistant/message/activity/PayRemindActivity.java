/*
 * Lists the current person's stored PayMessage rows, newest first, on top of LocalRemindActivity.
 * onCreate gives only the layout and the dao, while the base class binds the list, loads and marks
 * rows read on resume, and reloads on a type 3 push while the screen is resumed. Each row shows
 * title, content and creation time, and this class sets no click handling.
 */
package com.dornemex.ats.serviceassistant.message.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.dao.MessageDao;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.message.entity.PayMessage;
import com.dornemex.ats.serviceassistant.message.entity.PushMessage;

/**
 * 支付提醒（推送类型 3）：收款通知：标题、内容与到账时间。
 */
public class PayRemindActivity extends LocalRemindActivity<PayMessage> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_book_storage);
        // Must be set before onResume, since loadMessages returns early on a null dao.
        dao = new MessageDao<>(PayMessage.class);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle("支付提醒");
        return super.initTitleBar();
    }

    @Override
    protected boolean isTargetMessage(PushMessage message) {
        return message.type == 3;
    }

    @Override
    protected BaseViewHolder createViewHolder(Context context, int viewType) {
        // The null touch listener means BaseViewHolder.onClick forwards nothing.
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_action, null), null);
    }

    private class ItemHolder extends BaseViewHolder {

        private TextView nameTv;
        private TextView contentTv;

        ItemHolder(View view, ViewTouchListener listener) {
            super(view, listener);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            contentTv = (TextView) view.findViewById(R.id.content_tv);
        }

        @Override
        public void bind(PayMessage item) {
            nameTv.setText(item.title);
            contentTv.setText(item.content);
            createTimeTv.setText(DateTimeUtils.formatTimestamp(item.createTime, "yyyy-MM-dd HH:mm"));
        }
    }
}
