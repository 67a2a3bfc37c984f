package com.dornemex.ats.serviceassistant.message.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.dao.MessageDao;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.message.entity.PushMessage;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.thirdparty.push.SelfMessageBroadcastReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 本地提醒消息列表：从本地消息表（dao）读取当前人员的提醒，最新的在前，打开时标记为已读。
 * Subclasses set setContentView (with a PullToRefreshListView R.id.refresh_layout) and the dao
 * in onCreate, and supply the row holder. While the screen is shown, a push of the subclass's
 * type reloads the list.
 */
public abstract class LocalRemindActivity<T> extends RefreshListActivity {

    /**
     * The local table of this screen's messages, set by the subclass in onCreate.
     */
    protected MessageDao<? extends T> dao;

    /**
     * The rows shown, newest first.
     */
    protected List<T> items;

    private LocalRemindAdapter adapter;
    private int previousPushMode;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View refreshLayout = findViewById(R.id.refresh_layout);
        if (refreshLayout instanceof PullToRefreshListView) {
            bindRefreshView((PullToRefreshListView) refreshLayout);
            // Local messages come in one piece, so there is no further page to load.
            setLoadMoreEnabled(false);
            adapter = new LocalRemindAdapter();
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        previousPushMode = SelfMessageBroadcastReceiver.currentMode;
        SelfMessageBroadcastReceiver.registerListener(SelfMessageBroadcastReceiver.MODE_NOTIFY_LISTENER,
                new SelfMessageBroadcastReceiver.MessageListener() {
                    @Override
                    public void onMessage(PushMessage message) {
                        if (isTargetMessage(message)) {
                            loadMessages();
                        }
                    }
                });
        loadMessages();
        cancelNotifications();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SelfMessageBroadcastReceiver.unregisterListener(SelfMessageBroadcastReceiver.MODE_NOTIFY_LISTENER);
        SelfMessageBroadcastReceiver.currentMode = previousPushMode;
    }

    @Override
    protected void onRefreshRequested() {
        loadMessages();
        finishRefresh();
    }

    /**
     * Reads the current person's messages, marks them read and shows them newest first.
     */
    protected void loadMessages() {
        if (dao == null) {
            return;
        }
        String personId = AppPrefs.getPersonId();
        List<? extends T> stored = dao.queryByPersonId(personId);
        dao.markAllRead(personId);
        List<T> rows = new ArrayList<>();
        if (stored != null) {
            rows.addAll(stored);
        }
        Collections.reverse(rows);
        items = rows;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateEmptyStatus(items);
    }

    private void cancelNotifications() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * Whether a received push belongs to this screen's list.
     */
    protected abstract boolean isTargetMessage(PushMessage message);

    /**
     * Creates the holder of one row; the holder keeps its view as the row's tag.
     */
    protected abstract BaseViewHolder createViewHolder(Context context, int viewType);

    private class LocalRemindAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public T getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseViewHolder holder;
            if (convertView == null) {
                holder = createViewHolder(parent.getContext(), 0);
                convertView = holder.itemView;
                convertView.setTag(holder);
            } else {
                holder = (BaseViewHolder) convertView.getTag();
            }
            holder.position = position;
            holder.bind(items.get(position));
            return convertView;
        }
    }

    /**
     * One row. titleTv and createTimeTv are the row's R.id.title_tv and R.id.create_time_tv when
     * the layout has them. A click on a view that uses the holder as its listener is passed to the
     * touch listener as a press and a release at the row's position.
     */
    protected abstract class BaseViewHolder implements View.OnClickListener {

        protected final View itemView;
        protected final Context context;
        protected final ViewTouchListener listener;
        protected TextView titleTv;
        protected TextView createTimeTv;
        protected int position;

        public BaseViewHolder(View itemView, ViewTouchListener listener) {
            this.itemView = itemView;
            this.context = itemView.getContext();
            this.listener = listener;
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            createTimeTv = (TextView) itemView.findViewById(R.id.create_time_tv);
        }

        public abstract void bind(T item);

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemDown(v, MotionEvent.ACTION_DOWN, position);
                listener.onItemUp(v, MotionEvent.ACTION_UP, position);
            }
        }
    }
}
