/*
 * Lists the current person's stored FixReportMessage rows, newest first, through
 * LocalRemindActivity. onCreate supplies only the layout and the dao. The base class binds the
 * list on content change, loads and marks rows read on resume, and reloads when a type 19 push
 * comes in while the screen is resumed. Rows show title, content and creation time, and this class
 * attaches no click handling to them.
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
import com.dornemex.ats.serviceassistant.message.entity.FixReportMessage;
import com.dornemex.ats.serviceassistant.message.entity.PushMessage;

/**
 * 修车状态报告（推送类型 19）：客户修车状态报告通知：标题、内容与时间。
 */
public class OperaReportActivity extends LocalRemindActivity<FixReportMessage> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_book_storage);
        // Needed before onResume, where loadMessages does nothing while the dao is null.
        dao = new MessageDao<>(FixReportMessage.class);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle("修车状态报告");
        return super.initTitleBar();
    }

    @Override
    protected boolean isTargetMessage(PushMessage message) {
        return message.type == 19;
    }

    @Override
    protected BaseViewHolder createViewHolder(Context context, int viewType) {
        // Inflated without a parent and with a null listener, so row clicks go nowhere.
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
        public void bind(FixReportMessage item) {
            nameTv.setText(item.title);
            contentTv.setText(item.content);
            createTimeTv.setText(DateTimeUtils.formatTimestamp(item.createTime, "yyyy-MM-dd HH:mm"));
        }
    }
}
