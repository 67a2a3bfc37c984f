/*
 * Lists the current person's stored DispatchMessage rows, newest first, and opens a repair receipt
 * when a row is tapped. onCreate sets the layout and the dao, and LocalRemindActivity does the
 * rest: it binds the list when the content is set, loads and marks rows read on resume, and
 * reloads when a type 14 push arrives while the screen is shown. ItemHolder fills each row with
 * title, content and time, and onItemClick hands the tapped message's receiptID to
 * RepairReceiptActivity.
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
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.RepairReceiptActivity;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.dao.MessageDao;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.message.entity.DispatchMessage;
import com.dornemex.ats.serviceassistant.message.entity.PushMessage;

/**
 * 派工提醒（推送类型 14）：派工、退工通知；点击打开对应的接车单。
 */
public class DispatchRemindActivity extends LocalRemindActivity<DispatchMessage> implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView runs onContentChanged, which binds listView and its adapter, so the click
        // listener can only be set after it. The dao must exist before onResume calls
        // loadMessages.
        setContentView(R.layout.activity_msg_book_storage);
        dao = new MessageDao<>(DispatchMessage.class);
        if (listView != null) {
            listView.setOnItemClickListener(this);
        }
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle("派工提醒");
        return super.initTitleBar();
    }

    @Override
    protected boolean isTargetMessage(PushMessage message) {
        // LocalRemindActivity tests every push received while resumed, and only a type 14 push
        // reloads this list.
        return message.type == 14;
    }

    @Override
    protected BaseViewHolder createViewHolder(Context context, int viewType) {
        // A null touch listener makes BaseViewHolder.onClick do nothing, so taps are handled by
        // onItemClick instead.
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_action, null), null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh header counts as a row, so the item comes from the list itself.
        DispatchMessage message = (DispatchMessage) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, RepairReceiptActivity.class);
        intent.putExtra("repairID", message.receiptID);
        startActivity(intent);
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
        public void bind(DispatchMessage item) {
            nameTv.setText(item.title);
            contentTv.setText(item.content);
            // createTimeTv comes from BaseViewHolder's lookup of R.id.create_time_tv.
            createTimeTv.setText(DateTimeUtils.formatTimestamp(item.createTime, "yyyy-MM-dd HH:mm"));
        }
    }
}
