package com.dornemex.ats.serviceassistant.thirdparty.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.SparseArray;

import com.dornemex.ats.serviceassistant.common.constants.MessageKey;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.bookstorage.activity.BookDetailActivity;
import com.dornemex.ats.serviceassistant.aftersale.rescue.activity.RescueDetailActivity;
import com.dornemex.ats.serviceassistant.common.occasion.OccasionStack;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.home.activity.MainActivity;
import com.dornemex.ats.serviceassistant.message.activity.ActionRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.AddConfirmActivity;
import com.dornemex.ats.serviceassistant.message.activity.AnnualRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.ApprovalProcessRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.AuditRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.BalanceRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.BirthdayRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.ChatActivity2;
import com.dornemex.ats.serviceassistant.message.activity.CompleteRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.ConflictAdjudicationActivity;
import com.dornemex.ats.serviceassistant.message.activity.DispatchRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.DriveRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.ForwardListActivity;
import com.dornemex.ats.serviceassistant.message.activity.GateRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.InsuranceRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.IntentCustomerAllotActivity;
import com.dornemex.ats.serviceassistant.message.activity.PayRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.PutStorageRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.ReceiptChangeRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.SetMealRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.SuggestRemindActivity;
import com.dornemex.ats.serviceassistant.message.activity.UpkeepRemindActivity;
import com.dornemex.ats.serviceassistant.message.badge.BadgeUtils;
import com.dornemex.ats.serviceassistant.message.dao.AddConfirmDao;
import com.dornemex.ats.serviceassistant.message.dao.BookMessageDao;
import com.dornemex.ats.serviceassistant.message.dao.ConversationDao;
import com.dornemex.ats.serviceassistant.message.dao.GateMessageDao;
import com.dornemex.ats.serviceassistant.message.dao.RescueMessageDao;
import com.dornemex.ats.serviceassistant.message.entity.Conversation;
import com.dornemex.ats.serviceassistant.message.entity.PushMessage;

import java.util.List;

/**
 * 极光推本地消息的广播接收者
 */
public class SelfMessageBroadcastReceiver extends BroadcastReceiver {

    /**
     * Mode 1 counts the message as unread in its conversation and shows a notification; listeners
     * are not called.
     */
    public static final int MODE_NOTIFY_UNREAD = 1;
    public static final int MODE_NOTIFY_LISTENER = 2;
    public static final int MODE_LISTENER_ONLY = 3;

    /**
     * This field is shared by every receiver instance. The last registerListener call sets it, and
     * unregisterListener never resets it.
     */
    public static int currentMode = MODE_NOTIFY_UNREAD;

    private static final String ACTION_CLICK =
            "com.dornemex.ats.servicesassistant.ACTION_PUSH_MESSAGE_CLICK";
    private static final String EXTRA_PUSH_MESSAGE = "PUSH_MESSAGE";
    private static SparseArray<MessageListener> listeners = new SparseArray<>();

    private final ConversationDao conversationDao = new ConversationDao();

    /**
     * This also switches the receiver to the given mode. There is one listener slot per mode, and
     * a new registration replaces the old listener.
     */
    public static void registerListener(int mode, MessageListener listener) {
        currentMode = mode;
        listeners.put(currentMode, listener);
    }

    public static void unregisterListener(int mode) {
        listeners.remove(mode);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("com.dornemex.ats.servicesassistant.ACTION_PUSH_MESSAGE".equals(action)) {
            // 收到消息
            PushMessage message = (PushMessage) intent.getSerializableExtra(EXTRA_PUSH_MESSAGE);
            if (message == null) {
                return;
            }

            // The listener may be null, because a mode can be active without any listener
            // registered for it.
            MessageListener listener = listeners.get(currentMode);
            switch (currentMode) {
                case MODE_NOTIFY_UNREAD:
                    // 增加未读数，同时展示通知
                    if (message.type != 4) {
                        // Type 4 (chat) messages do not raise the conversation's unread count
                        // here.
                        new ConversationDao().addUnreadAndHide(message.conversationID, 1);
                    }
                    // The -1 argument is passed unchanged to every occasion tagged "unReadNumber",
                    // so that unread displays can refresh.
                    new OccasionStack().resumeByTag("unReadNumber", -1);
                    showNotification(context, message);
                    break;
                case MODE_NOTIFY_LISTENER:
                    // 回调，同时展示通知
                    if (listener != null) {
                        listener.onMessage(message);
                    }
                    showNotification(context, message);
                    break;
                case MODE_LISTENER_ONLY:
                    // 仅回调
                    if (listener != null) {
                        listener.onMessage(message);
                    }
                    break;
            }
        } else if (ACTION_CLICK.equals(action)) {
            // 点击
            handleClick(context, intent);
        }
        // Except on Xiaomi devices, the launcher badge is recomputed after every broadcast,
        // including clicks. On Xiaomi the count is instead set on the notification in
        // showNotification.
        if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            BadgeUtils.setBadgeCount(context, countUnread(context));
        }
    }

    /**
     * This sums the unread counts of the visible conversations for the current person and
     * organization. Conversation types 5 to 11 are excluded from the total. For example, type 4
     * with 3 unread plus type 7 with 9 unread gives 3. It returns 0 when the list is empty.
     */
    private int countUnread(Context context) {
        List<Conversation> list = conversationDao.findVisible(AppPrefs.getPersonId(), AppPrefs.getPersonAndOrgId(context));
        int count = 0;
        if (!StringUtils.isEmpty(list)) {
            for (Conversation conversation : list) {
                if (conversation.type >= 5 && conversation.type <= 11) {
                    continue;
                }
                count += conversation.unReadCount;
            }
        }
        return count;
    }

    /**
     * 显示通知栏
     */
    private void showNotification(Context context, PushMessage message) {
        // A click comes back to this same receiver as an ACTION_CLICK broadcast, with the message
        // attached.
        Intent openIntent = new Intent(context, SelfMessageBroadcastReceiver.class);
        openIntent.setAction(ACTION_CLICK);
        openIntent.putExtra(EXTRA_PUSH_MESSAGE, message);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The request code mixes the id with the hash code so that each message gets its own
        // PendingIntent. FLAG_CANCEL_CURRENT replaces any earlier PendingIntent that has the same
        // code, so its extras are never stale.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, message.id + message.hashCode(), openIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Notification notification;
        // Android 8.0 and later requires a channel before posting. Creating channel "1" again when
        // it already exists is harmless.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("1", "channel_name", NotificationManager.IMPORTANCE_HIGH);
            if (manager != null) {
                manager.createNotificationChannel(mChannel);
            }
            Notification.Builder builder = new Notification.Builder(context, "1")
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(StringUtils.isEmpty(message.title) ? null : message.title)
                    .setContentText(message.message)
                    .setTicker(message.message)
                    .setAutoCancel(true);
            notification = builder.build();
        } else {
            android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(context, "1"
            )
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(StringUtils.isEmpty(message.title) ? null : message.title)
                    .setContentText(message.message)
                    .setTicker(message.message)
                    .setAutoCancel(true);
            notification = builder.build();
        }

        // Assigning defaults replaces any default flags set by the builder, so only the default
        // sound remains.
        notification.defaults = Notification.DEFAULT_SOUND;

        // On Xiaomi devices this uses reflection to set the icon's message count on the system's
        // extra notification object. Any failure is logged and the notification is still posted.
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            try {
                Object miuiNotification = notification.getClass().getDeclaredField("extraNotification").get(notification);
                miuiNotification.getClass().getDeclaredMethod("setMessageCount", int.class).invoke(miuiNotification, countUnread(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (manager != null) {
            // Using conversationID as the notification id means a newer message from the same
            // conversation replaces the older notification.
            manager.notify(message.conversationID, notification);
        }
    }

    /**
     * 处理点击事件
     */
    private void handleClick(Context context, Intent intent) {
        // Types that are missing, zero, negative, or unlisted (19, and anything above 25) open
        // nothing. The unread occasion below is still resumed for those unlisted types.
        PushMessage message = (PushMessage) intent.getSerializableExtra(EXTRA_PUSH_MESSAGE);
        if (message == null || message.type <= 0) {
            return;
        }

        switch (message.type) {
            case MessageKey.MESSAGE_TYPE_COMPLETE:
                openActivity(context, message, CompleteRemindActivity.class);
                break;
            case MessageKey.MESSAGE_TYPE_PAY:
                openActivity(context, message, PayRemindActivity.class);
                break;
            case MessageKey.MESSAGE_TYPE_MESSAGE:
                ConversationDao conversationDao = new ConversationDao();
                // The conversation is fetched before its unread count is set to 0.
                Conversation conversation = conversationDao.queryById(message.conversationID);
                conversationDao.addUnread(message.conversationID, 0);
                // When AppPrefs.enabled is false, every click goes to MainActivity with the
                // message attached instead of to the specific page.
                if (!AppPrefs.enabled) {
                    openMainActivity(context, message);
                } else {
                    openChat(context, conversation);
                }

                break;
            case MessageKey.MESSAGE_TYPE_INSURANCE:
                openActivity(context, message, InsuranceRemindActivity.class);
                break;
            case MessageKey.MESSAGE_TYPE_ANNUAL:
                openActivity(context, message, AnnualRemindActivity.class);
                break;
            case MessageKey.MESSAGE_TYPE_BIRTHDAY:
                openActivity(context, message, BirthdayRemindActivity.class);
                break;
            case MessageKey.MESSAGE_TYPE_SET_MEAL:
                openActivity(context, message, SetMealRemindActivity.class);
                break;
            case MessageKey.MESSAGE_TYPE_BALANCE:
                openActivity(context, message, BalanceRemindActivity.class);
                break;
            case MessageKey.MESSAGE_TYPE_SUGGEST:
                openActivity(context, message, SuggestRemindActivity.class);
                break;
            case MessageKey.MESSAGE_TYPE_UPKEEP:
                openActivity(context, message, UpkeepRemindActivity.class);
                break;
            case MessageKey.MESSAGE_TYPE_BOOK:
                // Types 1, 12, 23 and 24 mark their own record as read in the matching DAO and
                // subtract one unread. The other types clear the conversation's unread count
                // through openActivity.
                new BookMessageDao().updateReadStatus(message.id, 1);
                new ConversationDao().addUnread(message.conversationID, -1);
                if (!AppPrefs.enabled) {
                    openMainActivity(context, message);
                } else {
                    openBookDetail(context, message);
                }
                break;
            case MessageKey.MESSAGE_TYPE_RESCUE:
                new RescueMessageDao().updateReadStatus(message.id, 1);
                new ConversationDao().addUnread(message.conversationID, -1);
                if (!AppPrefs.enabled) {
                    openMainActivity(context, message);
                } else {
                    openRescueDetail(context, message);
                }
                break;
            case MessageKey.MESSAGE_TYPE_RECEIPT_CHANGE:
                openActivity(context,message,ReceiptChangeRemindActivity.class);
                break;
            case MessageKey.MESSAGE_TYPE_DISPATCH:
                openActivity(context,message,DispatchRemindActivity.class);
                break;
            case MessageKey.MESSAGE_TYPE_ACTION:
                openActivity(context,message,ActionRemindActivity.class);
                break;
            case MessageKey.MESSAGE_TYPE_AUDIT:
                openActivity(context,message,AuditRemindActivity.class);
                break;
            case MessageKey.MESSAGE_TYPE_DRIVE:
                openActivity(context,message,DriveRemindActivity.class);
                break;
            case MessageKey.MESSAGE_TYPE_CONFLICT:
                openActivity(context,message,ConflictAdjudicationActivity.class);
                break;
            case 20:
                openActivity(context,message,IntentCustomerAllotActivity.class);
                break;
            case 21:
                openActivity(context,message,ForwardListActivity.class);
                break;
            case 22:
                openActivity(context,message,ApprovalProcessRemindActivity.class);
                break;
            case 23:
                new GateMessageDao().updateReadStatus(message.id, 1);
                new ConversationDao().addUnread(message.conversationID, -1);
                if (!AppPrefs.enabled) {
                    openMainActivity(context, message);
                } else {
                    openGateRemind(context);
                }
                break;
            case 24:
                new AddConfirmDao().updateReadStatus(message.id, 1);
                new ConversationDao().addUnread(message.conversationID, -1);
                if (!AppPrefs.enabled) {
                    openMainActivity(context, message);
                } else {
                    openAddConfirm(context);
                }
                break;
            case 25:
                openActivity(context, message, PutStorageRemindActivity.class);
                break;
        }
        // This runs after every handled click so that unread counters refresh.
        new OccasionStack().resumeByTag("unReadNumber", -1);
    }

    /**
     * 打开主页
     */
    private void openMainActivity(Context context, PushMessage message) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is required because the activity is started from a receiver context rather than
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_PUSH_MESSAGE, message);
        context.startActivity(intent);
    }

    /**
     * 打开救援详情
     */
    private void openRescueDetail(Context context, PushMessage message) {
        Intent intent = new Intent(context, RescueDetailActivity.class);
        intent.putExtra("id", message.contentID);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 打开页面
     */
    private void openActivity(Context context, PushMessage message, Class cls) {
        // This clears the unread count for the conversation before navigating, whichever page is
        // opened.
        new ConversationDao().addUnread(message.conversationID, 0);
        if (!AppPrefs.enabled) {
            openMainActivity(context, message);
        } else {
            // The message itself is not passed on; the target page only receives the launch flags.
            Intent intent = new Intent(context, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * 打开聊天界面
     */
    private void openChat(Context context, Conversation conversation) {
        Intent intent = new Intent(context, ChatActivity2.class);
        intent.putExtra("conversation", conversation);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 打开预约单详情
     */
    private void openBookDetail(Context context, PushMessage message) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("bookID", message.contentID);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 打开车间门禁提醒界面
     */
    private void openGateRemind(Context context) {
        Intent intent = new Intent(context, GateRemindActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 打开新增确认界面
     */
    private void openAddConfirm(Context context) {
        Intent intent = new Intent(context, AddConfirmActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public interface MessageListener {
        void onMessage(PushMessage message);
    }
}
