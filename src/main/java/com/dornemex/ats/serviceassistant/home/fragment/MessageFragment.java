/*
 * Shows the home screen's message list, one row per conversation, and keeps it current as push
 * messages arrive. Database loads and push handling run on a single background executor and fill
 * the shared conversations list under conversationsLock. A main-looper handler then copies that
 * list into displayedConversations, which only the UI thread reads, and redraws the rows and the
 * unread badge. Incoming pushes are queued as pending conversation ids and debounced into one
 * refresh pass. Clicking a row clears its unread count and opens a screen chosen by the
 * conversation type; long-pressing some types offers deletion.
 */
package com.dornemex.ats.serviceassistant.home.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.DimenRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.dao.MessageDao;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.fragment.RefreshListFragment;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;
import com.dornemex.ats.serviceassistant.common.utils.StatusBarUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.message.activity.ActionRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.AddConfirmActivity;
import com.dornemex.ats.serviceassistant.message.activity.AnnualRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.ApprovalProcessRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.AuditRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.BalanceRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.BirthdayRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.BookRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.ChatActivity2;
import com.dornemex.ats.serviceassistant.message.activity.CompleteRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.ConflictAdjudicationActivity;
import com.dornemex.ats.serviceassistant.message.activity.DispatchRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.DriveRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.ForwardListActivity;
import com.dornemex.ats.serviceassistant.message.activity.GateRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.InsuranceRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.IntentCustomerAllotActivity;
import com.dornemex.ats.serviceassistant.message.activity.OperaReportActivity;
import com.dornemex.ats.serviceassistant.message.activity.PayRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.PutStorageRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.ReceiptChangeRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.RescueRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.SetMealRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.SuggestRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.UpkeepRemindActivity;
import com.dornemex.ats.serviceassistant.message.dao.AuditMessageDao;
import com.dornemex.ats.serviceassistant.message.dao.BookMessageDao;
import com.dornemex.ats.serviceassistant.message.dao.ChatMessageDao;
import com.dornemex.ats.serviceassistant.message.dao.CompleteMessageDao;
import com.dornemex.ats.serviceassistant.message.dao.ConversationDao;
import com.dornemex.ats.serviceassistant.message.dao.PayMessageDao;
import com.dornemex.ats.serviceassistant.message.dao.RescueMessageDao;
import com.dornemex.ats.serviceassistant.message.entity.ActionMessage;
import com.dornemex.ats.serviceassistant.message.entity.AddConfirm;
import com.dornemex.ats.serviceassistant.message.entity.ConflictMessage;
import com.dornemex.ats.serviceassistant.message.entity.Conversation;
import com.dornemex.ats.serviceassistant.message.entity.DispatchMessage;
import com.dornemex.ats.serviceassistant.message.entity.DriveMessage;
import com.dornemex.ats.serviceassistant.message.entity.FixReportMessage;
import com.dornemex.ats.serviceassistant.message.entity.GateMessage;
import com.dornemex.ats.serviceassistant.message.entity.IntentCustomerAllot;
import com.dornemex.ats.serviceassistant.message.entity.NewAuditMessage;
import com.dornemex.ats.serviceassistant.message.entity.PushMessage;
import com.dornemex.ats.serviceassistant.message.entity.PutStorage;
import com.dornemex.ats.serviceassistant.message.entity.ReceiptChangeMessage;
import com.dornemex.ats.serviceassistant.thirdparty.push.SelfMessageBroadcastReceiver;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 消息列表
 */

public class MessageFragment extends RefreshListFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Handler message code that asks for a push refresh pass; the other code used here, 0, asks
     * for the list to be redisplayed, so the two must stay distinct.
     */
    private static final int REFRESH_WHAT = -1;

    /**
     * Bound in initViews, so it is null until then; onResume checks it before loading.
     */
    private ListView contentListView;
    /**
     * Snapshot shown by the adapter, rebuilt on the main thread from conversations each time the
     * handler gets a non-refresh message; it may be reordered by refreshList and is never touched
     * off the UI thread.
     */
    private List<Conversation> displayedConversations = new ArrayList<>();
    /**
     * Shared with the executor thread: replaced wholesale by reloadData and edited in place by
     * refreshRunnable and removeConversation, so every access goes through conversationsLock.
     */
    private List<Conversation> conversations = new ArrayList<>();
    /**
     * Filled from the push listener and drained on the executor thread; a copy-on-write list lets
     * the runnable copy it while new pushes are still being added.
     */
    private CopyOnWriteArrayList<PendingPush> pendingPushes = new CopyOnWriteArrayList<>();
    /**
     * A single thread runs the full load and each push refresh one after another, so they never
     * write conversations at the same time.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Object conversationsLock = new Object();
    private ConversationAdapter adapter;
    private ConversationDao conversationManager = new ConversationDao();

    /**
     * Runs on the main looper, so everything it does to views and to displayedConversations
     * happens on the UI thread, whichever thread sent the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A refresh request only starts background work; the list is redrawn later, when that
            // work sends message 0.
            if (msg.what == REFRESH_WHAT) {
                reloadConversations();
            } else {
                // Rebuilds the snapshot from the shared list under the lock, so a background edit
                // can't change it halfway through the copy.
                displayedConversations.clear();
                synchronized (conversationsLock) {
                    if (null != conversations) {
                        displayedConversations.addAll(conversations);
                    }
                }

                // With no conversations, the empty-state text replaces the list; otherwise the
                // content view is shown again, which undoes an earlier empty state.
                if (displayedConversations == null || displayedConversations.isEmpty()) {
                    getFragmentLoader().showEmpty(R.string.message_empty);
                    contentListView.setVisibility(View.GONE);
                } else {
                    getFragmentLoader().showContent();
                    contentListView.setVisibility(View.VISIBLE);
                }

                // Runs after the snapshot is rebuilt, so the pinned forward row and the badge
                // total both come from the new data.
                refreshList();
                updateUnreadCount();
            }
        }
    };

    @Override
    public boolean initTitleBar() {
        if (rootView != null && getActivity() != null) {
            // Grows the title bar by the status bar height, so its content sits below the status
            // bar instead of under it.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.findViewById(R.id.title_layout).getLayoutParams();
            layoutParams.height += StatusBarUtils.getStatusBarHeight(getActivity());
            TextView textView = (TextView) rootView.findViewById(R.id.title_name);
            textView.setText(R.string.home_menu_message);
        }
        return super.initTitleBar();
    }

    @Override
    public boolean initViews() {
        contentListView = (ListView) rootView.findViewById(R.id.content_list);
        contentListView.setOnItemClickListener(this);
        contentListView.setOnItemLongClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean reloadData() {
        // Loads the visible conversations for the current person and org unit off the UI thread,
        // swaps them in under the lock, then asks the handler to redisplay.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                List<Conversation> found = conversationManager.findVisible(AppPrefs.getPersonId(), AppPrefs.getOrgUnitId(hostContext));
                synchronized (conversationsLock) {
                    conversations = found;
                }
                handler.sendEmptyMessage(0);
            }
        });

        // The listener is registered under key 2 and removed under the same key in onPause; every
        // reloadData call registers it again for that key.
        SelfMessageBroadcastReceiver.registerListener(2,
                new SelfMessageBroadcastReceiver.MessageListener() {
                    @Override
                    public void onMessage(PushMessage message) {
                        // Only the conversation id is kept; the full row is read back from the
                        // database later on the executor thread.
                        PendingPush pendingPush = new PendingPush();
                        pendingPush.conversationId = message.conversationID;
                        pendingPushes.add(pendingPush);

                        // Cancelling any queued request before posting a new one with a 100 ms
                        // delay folds a burst of pushes into one refresh pass. For example, pushes
                        // at 0, 40 and 90 ms give a single pass at about 190 ms that handles all
                        // three ids.
                        handler.removeMessages(REFRESH_WHAT);
                        handler.sendEmptyMessageDelayed(REFRESH_WHAT, 100);
                    }
                });


        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before initViews has run there is no list to fill, so the load is skipped; after that,
        // each return to the fragment reloads from the database.
        if (contentListView != null) {
            reloadData();
        }
        // Clears every notification this app has posted, not only message notifications, whenever
        // the list comes into view.
        cancelAllNotifications();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops push updates while hidden and drops queued handler messages, so no refresh or
        // redraw runs until the next onResume registers again and reloads.
        SelfMessageBroadcastReceiver.unregisterListener(2);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MainActivity adds the same instance again when its tab is chosen again, after onDestroy
        // has shut the executor down.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupts any running load and discards queued work; onCreate makes a new executor if
        // this instance is created again.
        executor.shutdownNow();
    }

    private void cancelAllNotifications() {
        // A null NotificationManager is tolerated, so the call does nothing in that case.
        NotificationManager nm = (NotificationManager) hostContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != nm) {
            nm.cancelAll();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The snapshot can be shorter than the adapter position while a rebuild is in progress, so
        // out-of-range clicks are ignored.
        if(displayedConversations==null || displayedConversations.size()<=position){
            return;
        }
        Conversation c = displayedConversations.get(position);
        // The count is cleared in memory first, so the row shows as read on the next redraw; the
        // change is saved by the update after the switch.
        c.unReadCount = 0;
        // The conversation type chooses the target screen; only chat (4) passes the conversation
        // itself, and the other types open a screen with no extras.
        switch (c.type) {
            case 1://预约
                openBookRemind();
                break;
            case 4://聊天
                openChat(c);
                break;
            case 2://完工
                openCompletionRemind();
                break;
            case 3://支付
                openPayRemind();
                break;
            case 5://保险到期
                openActivity(InsuranceRemindActivity.class);
                break;
            case 6://车辆年检
                openActivity(AnnualRemindActivity.class);
                break;
            case 7://客户生日
                openActivity(BirthdayRemindActivity.class);
                break;
            case 8://会员套餐
                openActivity(SetMealRemindActivity.class);
                break;
            case 9://账户余额
                openActivity(BalanceRemindActivity.class);
                break;
            case 10://定期保养
                openActivity(SuggestRemindActivity.class);
                break;
            case 11:// 保养到期
                openActivity(UpkeepRemindActivity.class);
                break;
            case 12:// 救援
                openActivity(RescueRemindActivity.class);
                break;
            case 13:// 接车变更
                openActivity(ReceiptChangeRemindActivity.class);
                break;
            case 14:// 派车
                openActivity(DispatchRemindActivity.class);
                break;
            case 15://行动计划到期提醒
                openActivity(ActionRemindActivity.class);
                break;
            case 16://审核提醒
                openActivity(AuditRemindActivity.class);
                break;
            case 17://试驾通知
                openActivity(DriveRemindActivity.class);
                break;
            case 18://撞单通知
                openActivity(ConflictAdjudicationActivity.class);
                break;
            case 19://客户修车状态报告
                openActivity(OperaReportActivity.class);
                break;
            case 20://意向客户分配
                openActivity(IntentCustomerAllotActivity.class);
                break;
            case 21://转发消息
                openActivity(ForwardListActivity.class);
                break;
            case 22://流程审批通知
                openActivity(ApprovalProcessRemindActivity.class);
                break;
            case 23: // 门禁申请通知
                openActivity(GateRemindActivity.class);
                break;
            case 24: // 加配确认消息
                openActivity(AddConfirmActivity.class);
                break;
            case 25: // 入厂确认消息
                openActivity(PutStorageRemindActivity.class);
            default:
                break;
        }
        // Runs for every type, including ones with no matching screen, so the cleared unread count
        // is always saved.
        conversationManager.newBatch().update(c);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
                                   long id) {
        // Returning true even when out of range consumes the long press, so no click follows it.
        if(displayedConversations==null || displayedConversations.size()<=position){
            return true;
        }
        Conversation c = displayedConversations.get(position);
        // Types 5 to 11 and 21 fall outside all three ranges and get no dialog. For example, type
        // 12 passes the first range, type 3 the second and type 24 the third.
        if ((c.type > 11 && c.type < 21)
                || c.type < 5
                || c.type > 21) {//提醒类消息(5-11)与转发消息(21)不支持长按删除
            showDeleteDialog(position);
        }
        return true;
    }

    /**
     * The position is captured when the dialog opens; removal uses it after the user confirms.
     */
    private void showDeleteDialog(final int position) {
        CommonDialogBuilder builder = new CommonDialogBuilder(hostContext);
        builder.setItems(new String[]{getString(R.string.delete)});
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The row is removed from both lists; removing it from conversations is what stops
                // the redisplay at the end of this handler from bringing it back.
                Conversation conversation = displayedConversations.remove(position);
                removeConversation(conversation, position);

                // A chat conversation is only hidden by setting isShow to 1 and saving it, so its
                // messages are kept; other types are deleted along with their stored messages.
                if (conversation.type == 4) {
                    conversation.isShow = 1;
                    conversationManager.newBatch().update(conversation);
                } else {
                    conversationManager.newBatch().delete(conversation);
                    // Each type maps to its own message table, which is cleared in full. Types
                    // with no case here, such as 22, have only their conversation row deleted.
                    switch (conversation.type) {
                        case 1:
                            new BookMessageDao().newBatch().clearAll();
                            break;
                        case 4:
                            new ChatMessageDao().newBatch().clearAll();
                            break;
                        case 2:
                            new CompleteMessageDao().newBatch().clearAll();
                            break;
                        case 3:
                            new PayMessageDao().newBatch().clearAll();
                            break;
                        case 12:
                            new RescueMessageDao().newBatch().clearAll();
                            break;
                        case 13:
                            new MessageDao<>(ReceiptChangeMessage.class).newBatch().clearAll();
                            break;
                        case 14:
                            new MessageDao<>(DispatchMessage.class).newBatch().clearAll();
                            break;
                        case 15:
                            new MessageDao<>(ActionMessage.class).newBatch().clearAll();
                            break;
                        case 16:
                            // Audit messages are kept in different tables depending on the server
                            // setting, so the one that matches the current server is cleared.
                            if (AppPrefs.isOfficialServer()) {
                                new AuditMessageDao().newBatch().clearAll();
                            } else {
                                new MessageDao<>(NewAuditMessage.class).newBatch().clearAll();
                            }
                            break;
                        case 17:
                            new MessageDao<>(DriveMessage.class).newBatch().clearAll();
                            break;
                        case 18:
                            new MessageDao<>(ConflictMessage.class).newBatch().clearAll();
                            break;
                        case 19:
                            new MessageDao<>(FixReportMessage.class).newBatch().clearAll();
                            break;
                        case 20:
                            new MessageDao<>(IntentCustomerAllot.class).newBatch().clearAll();
                            break;
                        case 23:
                            new MessageDao<>(GateMessage.class).newBatch().clearAll();
                            break;
                        case 24:
                            new MessageDao<>(AddConfirm.class).newBatch().clearAll();
                            break;
                        case 25:
                            new MessageDao<>(PutStorage.class).newBatch().clearAll();
                            break;
                    }
                }
                // Rebuilds the snapshot from the now-edited shared list and redraws the rows and
                // the badge.
                handler.sendEmptyMessage(0);
            }
        });

        builder.createDialog().show();
    }

    /**
     * Keeps the shared list in step with a deletion from the snapshot. Matching is done with
     * equals, under the lock, and a null list, a null conversation or an out-of-range index leaves
     * the list unchanged.
     */
    private void removeConversation(Conversation conversation, int position) {
        synchronized (conversationsLock) {
            if (conversations == null || conversations.size() - 1 < position || conversation == null) {
                return;
            }
            // The snapshot and the shared list usually have the same order, so the item at the
            // same index is checked first.
            if (conversation.equals(conversations.get(position))) {
                conversations.remove(position);
            }
            // The search runs from the end, so removing an item doesn't shift the indices still to
            // be checked.
            for (int i = conversations.size() - 1; i >= 0; i--) {
                if (conversation.equals(conversations.get(i))) {
                    conversations.remove(i);
                    break;
                }
            }
        }
    }

    private void openBookRemind() {
        Intent intent = new Intent(hostContext, BookRemindActivity.class);
        startActivity(intent);
    }

    private void openCompletionRemind() {
        Intent intent = new Intent(hostContext, CompleteRemindActivity.class);
        startActivity(intent);
    }

    private void openPayRemind() {
        Intent intent = new Intent(hostContext, PayRemindActivity.class);
        startActivity(intent);
    }

    /**
     * Shared launcher for every reminder screen that takes no extras.
     */
    private void openActivity(Class cls) {
        Intent intent = new Intent(hostContext, cls);
        startActivity(intent);
    }

    /**
     * The conversation is passed under the key "conversation", so it must be a type that Intent
     * extras can carry.
     */
    private void openChat(Conversation c) {
        Intent intent = new Intent(hostContext, ChatActivity2.class);
        intent.putExtra("conversation", c);
        startActivity(intent);
    }

    /**
     * Moves the first forward-message conversation (type 21) to the top of the snapshot, then
     * binds or refreshes the adapter.
     */
    private void refreshList() {

        if (!StringUtils.isEmpty(displayedConversations)) {
            Conversation forwardChat = null;
            // If no type 21 is found, forwardChat ends up holding the last item, so the type check
            // after the loop, not the null check, decides whether anything moves.
            Iterator<Conversation> iterator = displayedConversations.iterator();
            while (iterator.hasNext()) {
                forwardChat = iterator.next();
                if (forwardChat.type == 21) {
                    iterator.remove();
                    break;
                }
            }
            // Example: for types [4, 21, 1] the loop removes 21 and the list becomes [21, 4, 1];
            // for [4, 1] nothing moves.
            if (forwardChat != null && forwardChat.type == 21) {
                displayedConversations.add(0, forwardChat);//转发消息置顶
            }
        }
        // The adapter is created on the first redraw only; after that the same adapter is told
        // that its data has changed.
        if (adapter == null) {
            adapter = new ConversationAdapter();
            contentListView.setAdapter(adapter);
        } else {
            contentListView.requestLayout();
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Sums unread counts over the snapshot, leaving out reminder types 5 to 11, whose rows show a
     * dot and not a number. For example, a chat with 3, a birthday reminder (7) with 2 and a
     * rescue (12) with 1 give a total of 4.
     */
    private void updateUnreadCount() {
        int count = 0;
        if (!StringUtils.isEmpty(displayedConversations)) {
            for (Conversation conversation : displayedConversations) {
                //提醒类消息(5-11)不计入未读数
                if (!(conversation.type >= 5 && conversation.type <= 11)) {
                    count += conversation.unReadCount;
                }
            }
        }
        //设置未读数
        getOccasionStack().resumeByTag("unReadNumber", count);
    }

    /**
     * Queued behind any load already on the single-thread executor, so a refresh never overlaps a
     * full reload.
     */
    private void reloadConversations() {
        executor.submit(refreshRunnable);
    }

    private Runnable refreshRunnable = new Runnable() {
        // Sorts newest first by createTime. For example, createTime 2000 comes before 1000,
        // because the arguments are passed to Long.compare in reverse order.
        private Comparator<Conversation> comparator = new Comparator<Conversation>() {
            @Override
            public int compare(Conversation l, Conversation r) {
                return Long.compare(r.createTime, l.createTime);
            }
        };

        @Override
        public void run() {
            // A debounced request can arrive after an earlier pass has drained the queue; there is
            // then nothing to do.
            if (pendingPushes.isEmpty()) {
                return;
            }

            // Copies and then clears the queue, so pushes that arrive during this pass are kept
            // for the next pass.
            List<PendingPush> tmp = new ArrayList<PendingPush>(pendingPushes);
            pendingPushes.clear();
            // Takes pushes from the newest to the oldest. A conversation pushed twice is read from
            // the database and handled once for each push.
            for (int i = tmp.size() - 1; i >= 0; i--) {
                PendingPush pendingPush = tmp.remove(i);
                Conversation conversation = conversationManager.queryById(pendingPush.conversationId);
                // Pushes raise the stored unread count only for non-chat types; chat counts are
                // not changed here.
                if (conversation.type != 4) {//非聊天消息增加未读数
                    conversation.unReadCount++;
                }
                synchronized (conversationsLock) {
                    // The fresh copy from the database takes the place of the matching entry,
                    // found by equals; a conversation not yet in the list is appended and placed
                    // by the sort below.
                    int position = conversations.indexOf(conversation);

                    if (position < 0) {
                        conversations.add(conversation);
                    } else {
                        conversations.set(position, conversation);
                    }
                }
                // Setting isShow to 0 reverses the value the delete path writes to hide a chat, so
                // a new push makes a hidden chat visible again, and the change is saved.
                conversation.isShow = 0;
                conversationManager.newBatch().update(conversation);
            }

            // Sorted once after all pushes are merged, so appended conversations move into place
            // by time before the UI copies the list.
            synchronized (conversationsLock) {
                Collections.sort(conversations, comparator);
            }
            handler.sendEmptyMessage(0);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    private class ConversationAdapter extends BaseRecyclerAdapter {

        @Override
        public int getItemCount() {
            // A null snapshot counts as zero rows.
            return displayedConversations == null ? 0 : displayedConversations.size();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the row's root layout parameters from the XML are not
            // applied.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, null);
            return new ConversationViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder baseHolder, int viewType, int position) {
            ConversationViewHolder holder = (ConversationViewHolder) baseHolder;
            Conversation conversation = displayedConversations.get(position);
            // Each type sets a fixed icon and title, except chat (4), which uses the
            // conversation's own name and avatar. Types 5 to 11 show a dot instead of a number; an
            // unknown type leaves the icon and title from the recycled view.
            switch (conversation.type) {
                case 2:
                    holder.iconView.setImageResource(R.drawable.message_completion);
                    // The tag is cleared because bindIcon uses it to skip reloading an avatar
                    // already shown; a stale tag on a recycled view would block the next chat
                    // avatar from loading.
                    holder.iconView.setTag(null);
                    holder.nameView.setText(R.string.message_completion_title);
                    bindUnreadCount(holder, conversation.unReadCount, false);
                    break;
                case 1:
                    holder.iconView.setImageResource(R.drawable.message_remind);
                    holder.iconView.setTag(null);
                    holder.nameView.setText(R.string.message_book_title);
                    bindUnreadCount(holder, conversation.unReadCount, false);
                    break;
                case 3:
                    holder.iconView.setImageResource(R.drawable.zhifu_icon);
                    holder.iconView.setTag(null);
                    holder.nameView.setText(R.string.message_pay_title);
                    bindUnreadCount(holder, conversation.unReadCount, false);
                    break;
                case 4:
                    bindIcon(conversation, holder);
                    holder.nameView.setText(conversation.chatName);
                    bindUnreadCount(holder, conversation.unReadCount, false);
                    break;
                case 5://保险到期
                    holder.iconView.setImageResource(R.drawable.baoxian);
                    holder.iconView.setTag(null);
                    holder.nameView.setText(R.string.message_insurance_title);
                    bindUnreadCount(holder, conversation.unReadCount, true);
                    break;
                case 6://车辆年检
                    holder.iconView.setImageResource(R.drawable.nianjian);
                    holder.iconView.setTag(null);
                    holder.nameView.setText(R.string.message_annual_title);
                    bindUnreadCount(holder, conversation.unReadCount, true);
                    break;
                case 7://客户生日
                    holder.iconView.setImageResource(R.drawable.shengri);
                    holder.iconView.setTag(null);
                    holder.nameView.setText(R.string.message_birthday_title);
                    bindUnreadCount(holder, conversation.unReadCount, true);
                    break;
                case 8://会员套餐
                    holder.iconView.setImageResource(R.drawable.cika);
                    holder.iconView.setTag(null);
                    holder.nameView.setText(R.string.message_set_meal_title);
                    bindUnreadCount(holder, conversation.unReadCount, true);
                    break;
                case 9://账户余额
                    holder.iconView.setImageResource(R.drawable.yue);
                    holder.iconView.setTag(null);
                    holder.nameView.setText(R.string.message_balance_title);
                    bindUnreadCount(holder, conversation.unReadCount, true);
                    break;
                case 10://定期保养
                    holder.iconView.setImageResource(R.drawable.suggest_remind);
                    holder.iconView.setTag(null);
                    holder.nameView.setText(R.string.message_suggest_title);
                    bindUnreadCount(holder, conversation.unReadCount, true);
                    break;
                case 11:// 保养到期
                    holder.iconView.setImageResource(R.drawable.upkeep_remind);
                    holder.iconView.setTag(null);
                    holder.nameView.setText(R.string.message_upkeep_title);
                    bindUnreadCount(holder, conversation.unReadCount, true);
                    break;
                case 12:// 救援
                    holder.iconView.setImageResource(R.drawable.msg_rescue);
                    holder.iconView.setTag(null);
                    holder.nameView.setText(R.string.message_rescue_title);
                    bindUnreadCount(holder, conversation.unReadCount, false);
                    break;
                case 13:// 接车变更
                    holder.iconView.setImageResource(R.drawable.append_remind);
                    holder.iconView.setTag(null);
                    holder.nameView.setText(R.string.message_receipt_change_title);
                    bindUnreadCount(holder, conversation.unReadCount, false);
                    break;
                case 14:// 派车
                    holder.iconView.setImageResource(R.drawable.message_dispatch);
                    holder.iconView.setTag(null);
                    holder.nameView.setText(R.string.message_dispatch_title);
                    bindUnreadCount(holder, conversation.unReadCount, false);
                    break;
                case 15:// 行动计划到期提醒
                    holder.iconView.setImageResource(R.drawable.msg_action);
                    holder.iconView.setTag(null);
                    holder.nameView.setText(R.string.action_plan_expire_remind);
                    bindUnreadCount(holder, conversation.unReadCount, false);
                    break;
                case 16:// 审核提醒
                    holder.iconView.setImageResource(R.drawable.message_audit);
                    holder.iconView.setTag(null);
                    holder.nameView.setText(R.string.audit_title);
                    bindUnreadCount(holder, conversation.unReadCount, false);
                    break;
                case 17://试驾通知
                    holder.iconView.setImageResource(R.drawable.msg_drive);
                    holder.iconView.setTag(null);
                    holder.nameView.setText(R.string.try_drive_notice_title);
                    bindUnreadCount(holder, conversation.unReadCount, false);
                    break;
                case 18://撞单通知
                    holder.iconView.setImageResource(R.drawable.msg_conflict);
                    holder.iconView.setTag(null);
                    holder.nameView.setText(R.string.conflict_notice_title);
                    bindUnreadCount(holder, conversation.unReadCount, false);
                    break;
                case 19:// 修车状态报告
                    holder.iconView.setImageResource(R.drawable.msg_report);
                    holder.iconView.setTag(null);
                    holder.nameView.setText(R.string.msg_report_fix_title);
                    bindUnreadCount(holder, conversation.unReadCount, false);
                    break;
                case 20://意向客户分配
                    holder.iconView.setImageResource(R.drawable.msg_intent_customer);
                    holder.iconView.setTag(null);
                    holder.nameView.setText(R.string.msg_intent_customer_allot);
                    bindUnreadCount(holder, conversation.unReadCount, false);
                    break;
                case 21://转发消息
                    holder.iconView.setImageResource(R.drawable.msg_forward);
                    holder.iconView.setTag(null);
                    holder.nameView.setText(R.string.msg_forward_message_title);
                    bindUnreadCount(holder, conversation.unReadCount, false);
                    break;
                case 22:// 流程审批通知
                    holder.iconView.setImageResource(R.drawable.msg_approval);
                    holder.iconView.setTag(null);
                    holder.nameView.setText(R.string.process_approval_msg_title);
                    bindUnreadCount(holder, conversation.unReadCount, false);
                    break;
                case 23:// 门禁通知
                    holder.iconView.setImageResource(R.drawable.msg_gate);
                    holder.iconView.setTag(null);
                    holder.nameView.setText(R.string.message_remind_gate);
                    bindUnreadCount(holder, conversation.unReadCount, false);
                    break;
                case 24:// 加配确认消息
                    holder.iconView.setImageResource(R.drawable.msg_add_confirm);
                    holder.iconView.setTag(null);
                    holder.nameView.setText(R.string.message_remind_add_confirm);
                    bindUnreadCount(holder, conversation.unReadCount, false);
                    break;
                case 25:// 入厂确认消息
                    holder.iconView.setImageResource(R.drawable.msg_put_storage);
                    holder.iconView.setTag(null);
                    holder.nameView.setText(R.string.message_remind_put_storage);
                    bindUnreadCount(holder, conversation.unReadCount, false);
                    break;
                default:
                    break;
            }
            // Content, time and divider are set for every type, including unknown ones.
            holder.contentView.setText(conversation.content);
            bindTime(holder, conversation);
            bindDividerVisibility(holder, position);
        }

        /**
         * The icon's tag records which avatar URL finished loading into it, so a row bound again
         * with the same URL skips the loader.
         */
        private void bindIcon(final Conversation conversation, final ConversationViewHolder holder) {
            // With no URL, the default icon is shown and the tag is cleared, so a later URL always
            // triggers a load.
            if (StringUtils.isEmpty(conversation.chatIconURL)) {
                holder.iconView.setImageResource(R.drawable.default_user_icon);
                holder.iconView.setTag(null);
            } else if (!conversation.chatIconURL.equals(holder.iconView.getTag())) {
                ImageLoaderHelper.displayImageWithListener(conversation.chatIconURL, holder.iconView, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // The tag is set only when loading completes, so a failed or unfinished
                        // load is tried again on the next bind.
                        holder.iconView.setTag(conversation.chatIconURL);
                    }
                });
            }
        }

        /**
         * A positive count shows as a number capped at 99, or as a plain dot when isShowDot is
         * set; the badge is resized to match. For example, 150 shows "99"; zero or a negative
         * count hides the badge.
         */
        private void bindUnreadCount(ConversationViewHolder holder, int count, boolean isShowDot) {
            if (count > 0 && !isShowDot) {
                holder.countView.setText(String.valueOf(count > 99 ? 99 : count));
                holder.countView.setVisibility(View.VISIBLE);
                setViewSizeFromDimen(holder.countView, R.dimen.message_count_size);
            } else if (count > 0 && isShowDot) {
                holder.countView.setText("");
                holder.countView.setVisibility(View.VISIBLE);
                setViewSizeFromDimen(holder.countView, R.dimen.message_count_point_size);
            } else {
                holder.countView.setVisibility(View.GONE);
            }
        }

        /**
         * The badge must sit in a RelativeLayout, or the cast fails. The dimension in pixels is
         * truncated to an int and used as both width and height.
         */
        private void setViewSizeFromDimen(TextView view, @DimenRes int dimen) {
            int size = (int) getResources().getDimension(dimen);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.width = size;
            params.height = size;
            view.setLayoutParams(params);
        }

        /**
         * Picks the time label by comparing the conversation time with now in the default
         * calendar.
         */
        private void bindTime(ConversationViewHolder holder, Conversation conversation) {
            Calendar currentCalendar = Calendar.getInstance();
            Calendar conversationCalendar = Calendar.getInstance();
            conversationCalendar.setTimeInMillis(conversation.createTime);

            String format = null;
            // A different year gives a full date; the same month with the same day, or a day
            // difference of at most 1, gives a time or "yesterday"; otherwise the month and day
            // are shown.
            if (currentCalendar.get(Calendar.YEAR) != conversationCalendar.get(Calendar.YEAR)) {
                format = "yyyy-MM-dd";
            } else if (currentCalendar.get(Calendar.MONTH) == conversationCalendar.get(Calendar.MONTH)
                    && (currentCalendar.get(Calendar.DAY_OF_MONTH) == conversationCalendar.get(Calendar.DAY_OF_MONTH)
                    || currentCalendar.get(Calendar.DAY_OF_MONTH) - conversationCalendar.get(Calendar.DAY_OF_MONTH) <= 1)) {
                // Example, with now on March 10: March 10 at 14:05 gives "14:05", March 9 gives
                // "yesterday", March 5 gives "03-05", and any day last year gives a date such as
                // "2022-12-31". Comparing months means that with now on April 1, March 31 gives
                // "03-31".
                if (currentCalendar.get(Calendar.MONTH) == conversationCalendar.get(Calendar.MONTH)
                        && currentCalendar.get(Calendar.DAY_OF_MONTH) == conversationCalendar.get(Calendar.DAY_OF_MONTH)) {
                    format = "HH:mm";
                } else {
                    //昨天
                    format = null;
                }
            } else {
                format = "MM-dd";
            }
            // A null format marks the yesterday case, whose label comes from a string resource
            // instead of a date pattern.
            if (format == null) {
                holder.timeView.setText(getString(R.string.yesterday));
            } else {
                String timeText = DateTimeUtils.formatDate(conversationCalendar.getTime(), format);
                holder.timeView.setText(timeText);
            }
        }

        private void bindDividerVisibility(ConversationViewHolder holder, int position) {
            // Every row but the last gets a divider. For example, with three rows, positions 0 and
            // 1 show it and position 2 hides it.
            if (position < displayedConversations.size() - 1) {
                holder.dividerView.setVisibility(View.VISIBLE);
            } else {
                holder.dividerView.setVisibility(View.GONE);
            }
        }

        /**
         * Holds the six views looked up in each inflated row, so binding doesn't search the layout
         * again.
         */
        class ConversationViewHolder extends BaseViewHolder {
            ImageView iconView;
            TextView nameView;
            TextView contentView;
            TextView countView;
            TextView timeView;
            View dividerView;

            ConversationViewHolder(View view) {
                super(view);
                iconView = (ImageView) view.findViewById(R.id.message_image_iv);
                nameView = (TextView) view.findViewById(R.id.message_name_tv);
                contentView = (TextView) view.findViewById(R.id.message_content_tv);
                countView = (TextView) view.findViewById(R.id.message_count_tv);
                timeView = (TextView) view.findViewById(R.id.time_tv);
                dividerView = view.findViewById(R.id.content_line);
            }
        }
    }

    /**
     * A queued push reduced to the id of the conversation to refresh; the row itself is read back
     * from the database later.
     */
    private class PendingPush {
        int conversationId;
    }

}
