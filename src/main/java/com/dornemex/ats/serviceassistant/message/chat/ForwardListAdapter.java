/*
 * Lists forwarded-message groups: each row shows a creation time, the forwarding person's name
 * with a fixed suffix, and a nested list of the group's messages. The nested list uses the inner
 * ForwardMsgAdapter, which is created once per row view and later given the new group's messages
 * when the row is recycled. The action text's colour reflects the group's isRead value, and clicks
 * on it reach the empty onItemClick hook for subclasses.
 */
package com.dornemex.ats.serviceassistant.message.chat;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.view.containers.ConstraintListView;
import com.dornemex.ats.serviceassistant.message.entity.ForwardMessage;
import com.dornemex.ats.serviceassistant.message.entity.ForwardMessages;

import java.util.List;

public class ForwardListAdapter extends BaseListAdapter<ForwardMessages> implements View.OnClickListener{

    public ForwardListAdapter(Context context, List<ForwardMessages> datas) {
        super(context, R.layout.item_chat_forward_list, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final ForwardMessages item, int position) {
        holder.setText(R.id.create_time_tv, item.createTime);
        holder.setText(R.id.name_tv, item.personName + "转发消息");

        ConstraintListView listView = (ConstraintListView) holder.getView(R.id.forward_msg_lv);
        // A recycled row keeps its nested adapter, so only the data is swapped and refreshed
        // instead of building a new adapter.
        if (listView.getAdapter() == null) {
            listView.setAdapter(new ForwardMsgAdapter(item.messages));
        } else {
            ForwardMsgAdapter adapter = (ForwardMsgAdapter) listView.getAdapter();
            adapter.setData(item.messages);
            adapter.notifyDataSetChanged();
        }
        // Called after the data changes so the nested list's height is recomputed from the current
        // group's messages.
        listView.setListViewHeightBasedOnChildren();
        TextView tv = (TextView) holder.getView(R.id.to_deal_tv);
        // Only the exact string "1" counts as read; null or any other value uses the main colour.
        if ("1".equals(item.isRead)) {
            tv.setTextColor(ContextCompat.getColor(context, R.color.label_color));
        } else {
            tv.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        }
        tv.setOnClickListener(this);
        // The plain tag holds the outer position, which onClick bounds-checks before use.
        tv.setTag(position);
        // The bottom spacer appears only on the last row.
        holder.setVisible(R.id.bottom_view, position == getCount() - 1);
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        if (position >= 0 && position < getCount()) {
            onItemClick(getItem(position), position);
        }
    }

    protected void onItemClick(ForwardMessages list, int position) {
    }

    /**
     * Renders one summary line per message: a speaker name, then a type placeholder for images and
     * voice, or the text itself for any other contentType.
     */
    private class ForwardMsgAdapter extends BaseListAdapter<ForwardMessage> {

        ForwardMsgAdapter(List<ForwardMessage> data) {
            super(ForwardListAdapter.this.context, R.layout.item_chat_forward_list_msg, data);
        }

        @Override
        protected void convert(ViewHolder holder, ForwardMessage item, int position) {
            // Received messages are labelled with the chat name and sent ones with the person's
            // name, the same split used in ForwardDetailAdapter.
            if (item.isReceiveMSG) {
                holder.setText(R.id.person_tv, item.chatName + "：");
            } else {
                holder.setText(R.id.person_tv, item.personName + "：");
            }
            // contentType：1 图片，2 语音，其余按文字显示
            switch (item.contentType) {
                case 1:
                    holder.setText(R.id.content_tv, "[图片]");
                    break;
                case 2:
                    holder.setText(R.id.content_tv, "[语音]");
                    break;
                default:
                    holder.setText(R.id.content_tv, item.content);
            }
        }
    }
}
