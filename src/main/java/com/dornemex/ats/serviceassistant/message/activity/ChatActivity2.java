/*
 * Shows one conversation's chat: it pages history from a local message store, fetches from the
 * server when local pages run out, shows pushed incoming messages, and sends text, image and voice
 * messages. Loaders and senders never add rows to messages themselves. They put rows into
 * newMessages and post a Handler message whose place value tells the main-thread handler whether
 * to prepend or append them before it refreshes and scrolls. loadCursor is shared state that stays
 * non-null while a history page is loading. A send goes from build and store, through an optional
 * upload, to the server send, and transferStatus records the outcome so a failed row can be resent
 * by tapping its status icon.
 */
package com.dornemex.ats.serviceassistant.message.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.fileloader.FileLoader;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.AppConstants;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.CameraUtils;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.view.layouts.ResizeLinearLayout;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.general.AudioFileInfo;
import com.dornemex.ats.serviceassistant.general.activity.LargeImageActivity;
import com.dornemex.ats.serviceassistant.general.html.activity.SaleAssistantActivity;
import com.dornemex.ats.serviceassistant.general.view.AudioRecordLayout;
import com.dornemex.ats.serviceassistant.home.activity.SoftKeyboardResizer;
import com.dornemex.ats.serviceassistant.message.chat.ChatMessageAdapter;
import com.dornemex.ats.serviceassistant.message.dao.ChatMessageDao;
import com.dornemex.ats.serviceassistant.message.dao.ConversationDao;
import com.dornemex.ats.serviceassistant.message.entity.ChatMessage;
import com.dornemex.ats.serviceassistant.message.entity.Conversation;
import com.dornemex.ats.serviceassistant.message.entity.PushMessage;
import com.dornemex.ats.serviceassistant.message.voice.VoiceMessagePlayer;
import com.dornemex.ats.serviceassistant.presale.book.activity.WxServeBookActivity;
import com.dornemex.ats.serviceassistant.presale.drive.activity.DrivePendingDetailActivity;
import com.dornemex.ats.serviceassistant.thirdparty.push.SelfMessageBroadcastReceiver;
import com.dornemex.ats.template.core.BitmapLimiter;
import com.dornemex.ats.template.core.ResponseProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.iwf.photopicker.PhotoPicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for its own views, dialogs, the record panel, the keyboard-resize layout
 * and upload responses, so most callbacks below land on this one instance.
 */
public class ChatActivity2 extends RefreshListActivity implements android.content.DialogInterface.OnClickListener, TextWatcher,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ResizeLinearLayout.KeyboardStateListener,
        AudioRecordLayout.AudioRecordListener, ResponseProgressListener {

    /**
     * Checked in onPermissionsGranted, which then launches the camera with request code 210;
     * onActivityResult handles that code by sending photoFile.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 151;
    /**
     * Request code for the forward picker screen; its result carries the chosen person and org
     * unit, which forwardMessages sends.
     */
    private static final int REQUEST_FORWARD = 2;

    /**
     * Used as a prefix joined to the conversation id, e.g. id 42 gives "isCompleteNetLoad_42". It
     * is set true once a server fetch returns no messages, and after that an empty local page no
     * longer triggers a network fetch.
     */
    private static final String KEY_COMPLETE_NET_LOAD = "isCompleteNetLoad";
    private static final String KEY_PLACE = "place";
    /**
     * Place values carried in the handler's Bundle. Any other value, such as the 0 passed for
     * plain refreshes, leaves newMessages where it is and only redraws.
     */
    private static final int PLACE_PREPEND = -3;
    private static final int PLACE_APPEND = -2;
    private static final int PLACE_INSERT = -1;
    private static final String KEY_PALCE_POSITION = "palcePosition";

    /**
     * Handler message codes. Every code except MSG_REFRESH_COMPLETE redraws the adapter first; the
     * scroll variants then select the top, the last row, or a given index.
     */
    private static final int MSG_REFRESH = 1;
    private static final int MSG_REFRESH_SCROLL_TOP = 2;
    private static final int MSG_REFRESH_SCROLL_BOTTOM = 3;
    private static final int MSG_REFRESH_SCROLL_ROLL = 4;
    private static final int MSG_REFRESH_COMPLETE = 5;

    /**
     * Index to select after a history page is prepended; callers pass page size minus one, so a
     * 20-row page gives 19 and the old first row sits just below the top.
     */
    private static final String KEY_ROLL_POSITION = "rollPosition";


    /**
     * 每页显示的消息个数
     */
    private static final int PAGE_SIZE = 20;
    /**
     * 录音权限请求返回码
     */
    private static final int REQUEST_RECORD_PERMISSION = 150;

    /**
     * Checked when the record button is pressed; if either is missing, onRecordTouch requests both
     * and consumes the press.
     */
    private static final String[] AUDIO_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Both must be granted before CameraUtils.takePhoto runs.
     */
    private static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private ImageView recordIcon;
    /**
     * 消息编辑框
     */
    private EditText contentEdit;
    private ImageView photoIcon;
    /**
     * 发送按钮
     */
    private Button sendButton;
    private AudioRecordLayout audioRecordLayout;
    private TextView forwardText;
    /**
     * Null until a long-press menu picks forward or multiple, which creates it with that one
     * message. In selection mode onItemClick toggles membership, and buildForwardJson serialises
     * it.
     */
    private List<ChatMessage> selectedMessages;
    private ChatMessageAdapter messageAdapter;
    private Conversation conversation;
    private VoiceMessagePlayer voicePlayer;
    /**
     * Non-null while a history page load is in flight; a local hit or the end of a server fetch
     * clears it.
     */
    private LoadCursor loadCursor;
    /**
     * Target file from CameraUtils.takePhoto; it is sent only if it exists with a non-zero length
     * when the camera result returns.
     */
    private File photoFile;
    ChatMessage chatMessage;

    /**
     * 加载消息的线程池
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * 显示在页面上的数据列表
     */
    private List<ChatMessage> messages = new ArrayList<>();

    /**
     * 待合并到显示列表中的新数据
     */
    private List<ChatMessage> newMessages = Collections.synchronizedList(new ArrayList<ChatMessage>());

    private ChatMessageDao messageStore = new ChatMessageDao();
    /**
     * Bound to the main looper in onCreate, so list merges and adapter refreshes posted from
     * background tasks run on the UI thread.
     */
    private Handler handler;
    /*
    true 表示文字输入模式
    false 表示语音输入模式，需要切换
     */
    private boolean textMode = true;
    /**
     * Downloads voice message content and hands it to voicePlayer, which is passed as the load
     * callback.
     */
    private FileLoader fileLoader = new FileLoader();
    /**
     * Set by onNewIntent and consumed by the next onResume, so that one resume skips its
     * unread-message load.
     */
    private boolean skipResumeRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        SoftKeyboardResizer.assist(this);
        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A message sent with sendEmptyMessage has no Bundle, so getData returns an empty
                // one and place reads as 0, which merges nothing.
                int place = msg.getData().getInt(KEY_PLACE);
                // newMessages is a synchronized list whose lock is the list itself, so holding it
                // here stops a background add from landing between the copy and the clear.
                synchronized (newMessages) {
                    // Prepended rows are already in display order, so the whole batch goes in
                    // front of the current first row.
                    if (place == PLACE_PREPEND) {
                        messages.addAll(0, newMessages);
                        newMessages.clear();
                    } else if (place == PLACE_APPEND) {
                        // Appended rows, such as sent messages, pushed messages and unread ones,
                        // go below the current last row.
                        messages.addAll(newMessages);
                        newMessages.clear();
                    } else if (place == PLACE_INSERT) {
                        messages.addAll(place, newMessages);
                        newMessages.clear();
                    }
                }

                switch (msg.what) {
                    case MSG_REFRESH:
                        refreshAdapter();
                        break;
                    case MSG_REFRESH_SCROLL_TOP:
                        refreshAdapter();
                        scrollToPosition(0);
                        break;
                    case MSG_REFRESH_SCROLL_BOTTOM:
                        refreshAdapter();
                        // lastIndex is messages.size() - 1; for an empty list scrollToPosition
                        // receives -1.
                        int lastIndex = messages.size() - 1;
                        scrollToPosition(lastIndex);
                        break;
                    case MSG_REFRESH_SCROLL_ROLL:
                        refreshAdapter();
                        int currentPosition = msg.getData().getInt(KEY_ROLL_POSITION);
                        scrollToPosition(currentPosition);
                        break;
                    case MSG_REFRESH_COMPLETE:
                        // Only stops the pull-to-refresh spinner; it does not touch the list or
                        // the adapter.
                        refreshView.onRefreshComplete();
                        break;
                }
            }
        };
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        return super.initTitleBar();
    }

    @Override
    public boolean initView() {
        //Stub
        ((ViewStub) findViewById(R.id.chat_bottom_vs)).inflate();
        // listView and refreshView are used below and in the handler; refreshView is bound here
        // from the pull-to-refresh layout.
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        // The refresh label is set once here and is shown on every pull.
        refreshView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.progress_msg));

        recordIcon = (ImageView) findViewById(R.id.chat_record_iv);
        contentEdit = (EditText) findViewById(R.id.chat_content_et);
        photoIcon = (ImageView) findViewById(R.id.chat_photo_iv);
        sendButton = (Button) findViewById(R.id.chat_send_btn);
        forwardText = (TextView) findViewById(R.id.forword_tv);

        ((ResizeLinearLayout) findViewById(R.id.resize_layout)).setKeyBordStateListener(this);

        // Clicks on the four input views all come to onClick(View), which dispatches by view id;
        // the text watcher switches between the send button and the photo icon.
        listView.setOnItemClickListener(this);
        recordIcon.setOnClickListener(this);
        contentEdit.addTextChangedListener(this);
        photoIcon.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        forwardText.setOnClickListener(this);
        return super.initView();
    }

    @Override
    public boolean showInitialData() {
        // conversation.chatName is read on the next line, so this extra must be present whenever
        // the activity starts or is re-delivered through onNewIntent.
        conversation = getIntent().getParcelableExtra("conversation");
        getTitleBar().setTitle(conversation.chatName);
        //取消通知栏显示的消息
        cancelNotification();

        // The scroll listener only hides the soft keyboard when the list starts moving.
        setScrollListener(this);
        //消息通知
        SelfMessageBroadcastReceiver.registerListener(3,
                new SelfMessageBroadcastReceiver.MessageListener() {
                    @Override
                    public void onMessage(PushMessage msg) {
                        // Only pushes of type 4 for this open conversation are handled; the
                        // message must already be in the local store, because it is loaded by
                        // msg.id and dropped if absent.
                        if (msg != null && conversation != null && msg.type == 4 && msg.conversationID == conversation.id) {
                            //这里只处理普通的消息类型
                            ChatMessage message = (ChatMessage) messageStore.queryById(msg.id);
                            if (message == null) {
                                return;
                            }
                            // The row is on screen now, so it is stored as read and marked as not
                            // playing before it is queued.
                            message.readStatus = 1;
                            message.isPlaying = false;
                            // Queued now and merged by the handler's PLACE_APPEND step when the
                            // message sent at the end of this callback arrives.
                            newMessages.add(message);
                            messageStore.newBatch().update(message);
                            //更新会话
                            conversation.isShow = 0;
                            // Updating the stored conversation's time and summary keeps it ordered
                            // and labelled by this newest message.
                            conversation.createTime = System.currentTimeMillis();
                            conversation.content = message.disposeConversationContent(ChatActivity2.this);
                            new ConversationDao().newBatch().update(conversation);
                            //通知服务器已读
                            if (!TextUtils.isEmpty(message.serverMsgID)) {
                                // Builds a one-element JSON array by hand, e.g. id abc gives
                                // ["abc"], the same shape JsonUtils.toJson produces for the id
                                // lists elsewhere.
                                String messageJson = "[\"" + message.serverMsgID + "\"]";
                                markMessagesRead(messageJson);
                            }
                            // Appends the pushed row and scrolls so the newest message is visible.
                            sendHandlerMessage(MSG_REFRESH_SCROLL_BOTTOM, PLACE_APPEND, 0, 0);
                        }
                    }
                });
        return super.showInitialData();
    }

    @Override
    public boolean readLocalData() {
        //获取本地数据
        LoadCursor cursor = new LoadCursor();
        // A fresh cursor has a null time, so the first page is the newest one for this
        // conversation.
        loadHistory(cursor);
        return true;
    }

    /**
     * 获取历史消息
     *
     * @param cursor 分页游标
     */
    private void loadHistory(final LoadCursor cursor) {
        // With no local conversation id there is nothing to page; loadCursor stays null, so later
        // pulls are not blocked.
        if (!hasConversation()) {
            return;
        }
        // The cursor is kept in a field and is non-null while a page load is in flight.
        // onRefreshRequested uses that to reject overlapping pulls.
        loadCursor = cursor;
        // Page loads run one at a time on the single-thread executor, in the order they were
        // submitted.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                //获取本地消息
                List<ChatMessage> messageList = messageStore.findPage(conversation.id, cursor.time,
                        PAGE_SIZE, AppPrefs.getPersonId());
                // Falls back to the server only when the local page is empty and the server has
                // not already been drained; loadCursor stays set until the network callbacks clear
                // it.
                if (StringUtils.isEmpty(messageList)
                        && !AppFileUtils.getConfigPreferences(ChatActivity2.this)
                        .getBoolean(KEY_COMPLETE_NET_LOAD + "_" + conversation.id, false)) {
                    //本地没有数据，网络获取
                    requestNetData();
                } else {
                    // Stops the spinner at once; the rows are merged by the prepend message sent
                    // below.
                    handler.sendEmptyMessage(MSG_REFRESH_COMPLETE);
                    // The page is reversed before being queued, so the list it is prepended to
                    // runs top to bottom in the opposite order to the page as returned.
                    Collections.reverse(messageList);
                    newMessages.addAll(0, messageList);
                    // The first page scrolls to the newest row. Later pages keep the reader near
                    // the old top, e.g. 20 rows give roll position 19.
                    if (messages.size() == 0) {
                        sendHandlerMessage(MSG_REFRESH_SCROLL_BOTTOM, PLACE_PREPEND, 0, 0);
                    } else {
                        sendHandlerMessage(MSG_REFRESH_SCROLL_ROLL, PLACE_PREPEND, 0, messageList.size() - 1);
                    }
                    // Clearing the cursor ends this pull, which lets onRefreshRequested start the
                    // next one.
                    loadCursor = null;
                }

                // Runs after either branch, so server-unread ids stored for this conversation are
                // reported in one JSON array whether or not a page was found.
                List<String> messageIdList = messageStore.popUnreadServerMsgIds(conversation.id,
                        AppPrefs.getPersonId());
                if (!StringUtils.isEmptyList(messageIdList)) {
                    //告知服务端以当前会话中的消息已经全部阅读
                    String messageJson = JsonUtils.toJson(messageIdList);
                    markMessagesRead(messageJson);
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because showInitialData reads the conversation extra from
        // getIntent.
        setIntent(intent);
        //先清空
        messages.clear();
        newMessages.clear();
        // Place 0 merges nothing, so this only redraws the now-empty list.
        sendHandlerMessage(MSG_REFRESH, 0, 0, 0);

        //重新加载
        showInitialData();
        // Queues the newest page of the new conversation on the executor.
        readLocalData();
        // readLocalData has already queued a load, so the onResume that follows skips its unread
        // load. That prevents the same rows from being appended twice.
        skipResumeRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the unread count, clears the notification and loads unread rows each time the
        // screen returns, but only once a view and a real conversation exist.
        if (refreshView != null && hasConversation()) {
            //未读数归零
            conversation.unReadCount = 0;
            new ConversationDao().newBatch().update(conversation);
            //关闭通知
            cancelNotification();
            //显示本地数据库中的未读消息
            if (!skipResumeRefresh) {
                // Appends rows the store still holds as unread, e.g. ones that arrived while the
                // screen was in the background.
                loadLocalMessages();
            } else {
                skipResumeRefresh = false;
            }
        }
    }

    private boolean hasConversation() {
        // An id of -1 marks a chat with no local conversation row yet; sendMessageToServer creates
        // one on the first successful send.
        return !(conversation == null || conversation.id == -1);
    }

    private void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null && hasConversation()) {
            // The notification id used is the conversation id, so only this chat's notification is
            // removed.
            notificationManager.cancel(conversation.id);
        }
    }

    /**
     * 加载本地的未读消息
     */
    private void loadLocalMessages() {
        // Runs on the same executor as page loads, so it is ordered after any page load already
        // queued.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                List<ChatMessage> messageList = messageStore.findUnread(conversation.id, AppPrefs.getPersonId());
                messageStore.markReadIfTransferred();
                // Found rows are appended and scrolled into view; with none, a plain refresh still
                // runs, which also creates the adapter on first use.
                if (!StringUtils.isEmpty(messageList)) {
                    newMessages.addAll(messageList);
                    sendHandlerMessage(MSG_REFRESH_SCROLL_BOTTOM, PLACE_APPEND, 0, 0);
                } else {
                    //没有任何消息
                    sendHandlerMessage(MSG_REFRESH, 0, 0, 0);
                }
            }
        });
    }

    /**
     * 发送消息到主线程的 Handler
     *
     * @param wht           消息类别
     * @param place         List中放置的位置
     * @param palcePosition 放置位置
     * @param rollPosition  列表滚动到的位置
     */
    private void sendHandlerMessage(int wht, int place, int palcePosition, int rollPosition) {
        // All four values travel in a Bundle; the handler reads place and, for roll messages, the
        // roll position.
        Message msg = Message.obtain();
        msg.what = wht;
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PLACE, place);
        bundle.putInt(KEY_PALCE_POSITION, palcePosition);
        bundle.putInt(KEY_ROLL_POSITION, rollPosition);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public boolean requestNetData() {
        // Without a local conversation, no request is made and true is returned.
        if (!hasConversation()) {
            return true;
        }

        //时间相关处理
        String beginDate = null;
        String endDate = null;
        // Dates are sent only during a pull for older messages: the end is the oldest shown time
        // and the start is one month back from now, not from that end. The first load sends both
        // as null.
        if (loadCursor != null && loadCursor.time != null) {
            endDate = DateTimeUtils.formatTimestamp(loadCursor.time, "yyyy-MM-dd HH:mm:ss");
            beginDate = DateTimeUtils.formatOneMonthAgo("yyyy-MM-dd HH:mm:ss");
        }

        //异步下载消息
        getContextSingleService().getChatMessageList(conversation.chatID, conversation.wxPFAccountID, beginDate, endDate
                , null, 0, 20, new BaseResponseListener<RE.ChatMessageList>(this) {
                    @Override
                    protected void onSucceed(RE.ChatMessageList data, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(data, cache, noCache, tag);
                        // The page is stored and merged on the executor; stopping the spinner does
                        // not wait for that.
                        handleHistoryMessages(data.messageList);
                        refreshView.onRefreshComplete();
                    }

                    @Override
                    protected void showError(int code, String msg) {
                        super.showError(code, msg);
                        // Dropping the cursor lets the next pull start a fresh load instead of
                        // being rejected as overlapping.
                        refreshView.onRefreshComplete();
                        //消息拉取出错，则丢弃本次拉页
                        loadCursor = null;
                    }
                });

        return super.requestNetData();
    }

    /**
     * 处理网络消息
     *
     * @param messages
     */
    private void handleHistoryMessages(final List<ChatMessage> messages) {
        // After onDestroy has shut the executor, submit would throw RejectedExecutionException, so
        // late network replies are dropped here.
        if (executor.isShutdown()) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty(messages)) {
                    List<String> unreadServerList = new ArrayList<>();
                    // Each server row is stamped with this conversation's local id and the current
                    // person, marked as sent and its voice marked played before storing.
                    for (ChatMessage msg : messages) {
                        msg.conversationID = conversation.id;
                        msg.personID = AppPrefs.getPersonId();
                        msg.transferStatus = 1;
                        msg.isVoicePlayed = true;

                        // Rows with readStatus 0 are collected for a single server read report and
                        // stored locally as read.
                        if (msg.readStatus == 0) {
                            unreadServerList.add(msg.serverMsgID);
                            msg.readStatus = 1;
                        }
                    }
                    // Reversed and prepended like a local page, then stored, so the next local
                    // page query can find these rows.
                    Collections.reverse(messages);
                    newMessages.addAll(0, messages);
                    messageStore.newBatch().createAll(messages);

                    // Keeps the reader near the previous top, e.g. 20 fetched rows give roll
                    // position 19.
                    sendHandlerMessage(MSG_REFRESH_SCROLL_ROLL, PLACE_PREPEND, 0, messages.size() - 1);

                    //标记已读
                    if (!StringUtils.isEmptyList(unreadServerList)) {
                        //告知服务端以当前会话中的消息已经全部阅读
                        String messageJson = JsonUtils.toJson(unreadServerList);
                        markMessagesRead(messageJson);
                    }
                } else {
                    //该会话中已经没有消息了，标识该会话已拉取完成
                    SharedPreferences preferences = AppFileUtils.getConfigPreferences(ChatActivity2.this);
                    preferences.edit()
                            .putBoolean(KEY_COMPLETE_NET_LOAD + "_" + conversation.id, true)
                            .apply();
                    // When nothing is on screen at all, a plain refresh still creates the adapter
                    // so the empty list is drawn.
                    if (ChatActivity2.this.messages.isEmpty()) {
                        sendHandlerMessage(MSG_REFRESH, 0, 0, 0);
                    }
                }
                // Cleared on both paths, which lets onRefreshRequested accept the next pull.
                loadCursor = null;
            }
        });
    }

    /**
     * 通知服务端消息已读，成功后标记本地记录
     */
    private void markMessagesRead(String messageJson) {
        // Only on a successful reply is the local store updated, through markLocalServerRead.
        getApiService().updateMessage(messageJson, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                markLocalServerRead();
            }
        });
    }

    /**
     * 标记服务端已阅读（本地）
     */
    private void markLocalServerRead() {
        // Marks by conversation id, not by the ids just reported, so every row of this
        // conversation is covered.
        messageStore.markServerRead(conversation.id);
    }

    @Override
    protected void onRefreshRequested() {
        // The cursor time is the createTime of the top shown row, so the next page is older than
        // everything on screen; with an empty list it stays null.
        super.onRefreshRequested();
        //下拉刷新获取数据
        LoadCursor cursor = new LoadCursor();
        if (!StringUtils.isEmpty(messages)) {
            cursor.time = messages.get(0).createTime;
        }
        // A pull during an in-flight load only stops the spinner; the running load is not
        // restarted.
        if (loadCursor != null) {
            refreshView.onRefreshComplete();
        } else {
            loadHistory(cursor);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.chat_record_iv:
                //切换图标
                toggleVoiceInput();
                break;
            case R.id.chat_photo_iv:
                //拍照或选择图片
                showImageSourceDialog();
                break;
            case R.id.chat_send_btn:
                // Hidden at once; clearing the text two lines below also runs afterTextChanged,
                // which keeps it hidden and shows the photo icon.
                sendButton.setVisibility(View.GONE);
                String msg = contentEdit.getText().toString();
                // The send button is only visible when the field has text, so this normally sends
                // a non-empty string.
                sendMessageAsync(0, msg);

                contentEdit.setText("");
                break;
            case R.id.forword_tv:
                //转发消息dialog
                if (StringUtils.isEmptyList(selectedMessages)) {
                    ToastUtils.showWarning(this, "请选择要转发的消息");
                } else {
                    //打开销售助手界面
                    openForward();
                }
                break;
        }
    }

    private void openForward() {
        Intent intent = new Intent(this, SaleAssistantActivity.class);
        // The forward picker page is loaded with the conversation's account id appended as a query
        // parameter.
        String url = UrlConstants.buildUrl(2, "consultant.html", "&ACCOUNTID=" + conversation.wxPFAccountID);
        intent.putExtra("url", url);
        // The result comes back to onActivityResult under REQUEST_FORWARD.
        startActivityForResult(intent, REQUEST_FORWARD);
    }

    //==========图片选择==============
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Item 0 asks for camera permission, whose grant opens the camera; item 1 opens the photo
        // picker limited to one photo.
        switch (which) {
            case 0:
                //要求拍照权限
                PermissionUtils.requestPermissions(this,
                        REQUEST_CAMERA_PERMISSION, CAMERA_PERMISSIONS);
                break;
            case 1:
                //调转本地图片
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .start((ChatActivity2.this));
                break;
        }
    }

    /**
     * Menu items are matched by label, so the word menu and the file menu share one handler. Any
     * label other than copy, forward or multiple is treated as delete.
     */
    private void showMessageMenu(final int position, final String[] items) {
        CommonDialogBuilder builder = new CommonDialogBuilder(ChatActivity2.this);
        builder.setItems(items);
        builder.setItemClickListener(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // position is an index into messages, the same list the adapter was built on.
                if (getString(R.string.copy).equals(items[which])) {
                    //复制
                    ChatMessage message = messages.get(position);
                    ClipboardManager clipboardManager =
                            (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The chat name is the clip label and the message content is the copied text.
                    ClipData clipData = ClipData.newPlainText(conversation.chatName,
                            message.content);
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(clipData);
                    }
                } else if (getString(R.string.forword).equals(items[which])) {
                    //转发
                    selectedMessages = new ArrayList<>();
                    // Single forward makes a fresh one-element selection, replacing any earlier
                    // one, then opens the picker.
                    selectedMessages.add(messageAdapter.getItem(position));
                    openForward();
                } else if (getString(R.string.multiple).equals(items[which])) {
                    //多转
                    selectedMessages = new ArrayList<>();
                    selectedMessages.add(messageAdapter.getItem(position));
                    // Enters check mode with this row already selected; taps then toggle rows in
                    // onItemClick.
                    setSelectionMode(true);
                } else {
                    //删除
                    ChatMessage message = messages.remove(position);
                    messageStore.newBatch().delete(message);
                    refreshAdapter();
                }
            }
        });
        builder.create().show();
    }

    /**
     * 播放或停止语音消息
     *
     * @param position
     */
    private void playVoice(final int position) {
        // Rows with transferStatus 2, the failed-send state, do nothing. The first tap creates the
        // player. Tapping the loaded message stops it if playing or reloads it to play. Tapping
        // another message stops and rebinds the player.
        final ChatMessage message = messages.get(position);
        if (message.transferStatus == 2) {
            return;
        }
        if (voicePlayer == null) {
            voicePlayer = new VoiceMessagePlayer(message) {
                @Override
                public void onReadyToPlay() {
                    ChatMessage playMessage = voicePlayer.getMessage();
                    playMessage.playVoice();
                    messageStore.newBatch().update(playMessage);
                    refreshAdapter();
                }

                @Override
                public void onLoadingFailed(String imageUri, String msg) {
                    super.onLoadingFailed(imageUri, msg);
                    refreshAdapter();
                }

                @Override
                public void onCompletion(MediaPlayer mp) {
                    super.onCompletion(mp);
                    refreshAdapter();
                    //播放下一条
                    int index = messages.indexOf(voicePlayer.getMessage());
                    if (index != -1) {
                        index++;
                        if (index < messages.size()) {
                            ChatMessage other = messages.get(index);
                            if (other.contentType == 2) {
                                playVoice(index);
                            }
                        }
                    }
                }
            };
            // loadStatus is reset before the load, so the row shows as loading again.
            message.loadStatus = 0;
            fileLoader.loadFile(AppFileUtils.getMessageContent(message), null, voicePlayer);
        } else if (message.equals(voicePlayer.getMessage())) {
            if (message.isPlaying) {
                voicePlayer.stop();
            } else {
                voicePlayer.setAutoPlay(true);
                message.loadStatus = 0;
                fileLoader.loadFile(AppFileUtils.getMessageContent(message), null, voicePlayer);
            }
        } else {
            voicePlayer.stop();
            voicePlayer.reset(message);
            fileLoader.loadFile(AppFileUtils.getMessageContent(message), null, voicePlayer);
        }
        // Redraws so the playing state shown for each row updates.
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    private void showLargeImage(final ChatMessage target) {
        //查找当前页面上所有消息对应的图片资源
        final List<ChatMessage> shownMessages = new ArrayList<>(messages);
        AppFileUtils.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                //子线程中调用
                final ArrayList<String> imageUrls = new ArrayList<>();
                int targetIndex = 0;//加载的目标图片索引，默认是第一个
                for (int i = 0; i < shownMessages.size(); i++) {
                    ChatMessage message = shownMessages.get(i);
                    // Only image rows count. Each uses its local path if set, otherwise server URL
                    // plus imageBigContent. E.g. images at rows 2, 7 and 9 with row 7 tapped give
                    // three URLs and targetIndex 1.
                    if (message.contentType == 1) {
                        imageUrls.add(!StringUtils.isEmpty(message.tempLocalContent)
                                ? message.tempLocalContent
                                : ApiConfig.getServerUrl() + message.imageBigContent);
                        if (message.id == target.id) {
                            targetIndex = imageUrls.size() - 1;
                        }
                    }
                }
                final int position = targetIndex;
                // The viewer is started back on the main thread through the handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //在UI线程调转
                        Intent intent = new Intent(ChatActivity2.this, LargeImageActivity.class);
                        intent.putExtra("datas", imageUrls);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * 拍照或图片选择
     */
    private void showImageSourceDialog() {
        CommonDialogBuilder builder = new CommonDialogBuilder(ChatActivity2.this);
        builder.setItems(getResources().getStringArray(R.array.select_image));
        builder.setItemClickListener(null, this);
        builder.create().show();
    }

    /**
     * 文字输入和语音输入切换
     */
    private void toggleVoiceInput() {
        // Voice mode hides the field, send button and keyboard and shows the record panel; text
        // mode restores the field and keyboard and re-decides send versus photo from the current
        // text.
        if (textMode) {
            textMode = false;
            recordIcon.setImageResource(R.drawable.text_icon);

            contentEdit.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
            photoIcon.setVisibility(View.VISIBLE);

            KeyboardUtils.hideKeyboard(contentEdit);
            showRecordLayout();
        } else {
            textMode = true;
            recordIcon.setImageResource(R.drawable.voice_icon);

            contentEdit.setVisibility(View.VISIBLE);
            contentEdit.requestFocus();
            KeyboardUtils.showKeyboard(contentEdit);

            //判断发送按钮是否显示
            if (contentEdit.length() > 0) {
                sendButton.setVisibility(View.VISIBLE);
                photoIcon.setVisibility(View.GONE);
            } else {
                sendButton.setVisibility(View.GONE);
                photoIcon.setVisibility(View.VISIBLE);
            }

            if (audioRecordLayout != null) {
                audioRecordLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示语音输入面板
     */
    private void showRecordLayout() {
        // The first call inflates the stub and registers this activity as its listener; later
        // calls just show it again.
        if (audioRecordLayout == null) {
            audioRecordLayout = (AudioRecordLayout) ((ViewStub) findViewById(R.id.chat_record_vs)).inflate();
            audioRecordLayout.setOnAudioRecordListener(this);
        } else {
            audioRecordLayout.setVisibility(View.VISIBLE);
            contentEdit.setVisibility(View.GONE);
        }
    }

    private void refreshAdapter() {
        // The adapter is created once on the shared messages list; later calls pass the same list
        // and selection again and notify.
        if (messageAdapter == null) {
            messageAdapter = new ChatMessageAdapter(this, messages) {
                @Override
                protected void onItemLongClick(int position) {
                    // contentType 0 rows get the word menu; every other type gets the file menu.
                    if (messages.get(position).contentType == 0) {
                        showMessageMenu(position, getResources().getStringArray(R.array.chat_message_words));
                    } else {
                        showMessageMenu(position, getResources().getStringArray(R.array.chat_message_file));
                    }
                }

                @Override
                protected void onItemClick(View view, int position) {
                    super.onItemClick(view, position);
                    final ChatMessage message = messages.get(position);
                    // Clicks are dispatched by the clicked child's id, not by the row.
                    switch (view.getId()) {
                        case R.id.chat_image_iv:
                            showLargeImage(message);
                            break;
                        case R.id.chat_voice_layout:
                            playVoice(position);
                            break;
                        case R.id.chat_status_iv:
                            ViewHolder holder = (ViewHolder) view.getTag(R.id.chat_status_iv);
                            // A failed send is retried with the existing row; sendMessageAsync
                            // sees a ChatMessage and takes its resend path.
                            if (message.transferStatus == 2) {
                                sendMessageAsync(message.contentType, message);
                            } else if (message.loadStatus == 2) {
                                //加载失败，再次加载
                                if (message.contentType == 1) {
                                    messageAdapter.loadImage(message, holder);
                                } else if (message.contentType == 2) {
                                    messageAdapter.bindPlainVoice(message, holder);
                                }
                            }
                            break;
                        case R.id.chat_link_tv:
                            // Link rows open a detail screen chosen by bizType, each passing
                            // wxRequestBillId under its own extra key; other values do nothing.
                            if ("1".equals(message.bizType)) {
                                //预约单
                                Intent intent = new Intent(ChatActivity2.this, WxServeBookActivity.class);
                                intent.putExtra("requestId", message.wxRequestBillId);
                                startActivity(intent);
                            } else if ("2".equals(message.bizType)) {
                                Intent intent = new Intent(ChatActivity2.this, DrivePendingDetailActivity.class);
                                intent.putExtra("wxId", message.wxRequestBillId);
                                startActivity(intent);
                            }
                            break;
                    }
                }
            };
            // Check mode set earlier on the adapter survives refreshes, because only data,
            // selection and icons are reset.
            messageAdapter.setCheckedMessages(selectedMessages);
            messageAdapter.setIconUrls(AppPrefs.getAvatarUrl(this, true), conversation.chatIconURL);
            listView.setAdapter(messageAdapter);
        } else {
            messageAdapter.setData(messages);
            messageAdapter.setCheckedMessages(selectedMessages);
            messageAdapter.setIconUrls(AppPrefs.getAvatarUrl(this, true), conversation.chatIconURL);
            messageAdapter.notifyDataSetChanged();
        }
    }

    private void scrollToPosition(int currentPosition) {
        // Only the upper bound is checked before setSelection.
        if (listView != null && currentPosition < messages.size()) {
            listView.setSelection(currentPosition);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Any touch scroll or fling hides the keyboard; idle does nothing.
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                //触摸滚动
                KeyboardUtils.hideKeyboard(contentEdit);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                //不滚动
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onKeyboardStateChanged(int state) {
        // Value 1 is the keyboard-open state; the list is refreshed and its last row selected.
        if (state == 1) {
            //当开启键盘时，需要将聊天界面滚动到底部
            sendHandlerMessage(MSG_REFRESH_SCROLL_BOTTOM, 0, 0, 0);
            // scrollListBy exists from API 19; the huge offset pushes the list to its end there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                listView.scrollListBy(999999999);
            }
        }
    }

    //========text input==========

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The send button and the photo icon are never shown together; text length decides which
        // one.
        if (contentEdit.length() > 0) {
            sendButton.setVisibility(View.VISIBLE);
            photoIcon.setVisibility(View.GONE);
        } else {
            sendButton.setVisibility(View.GONE);
            photoIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Until the record panel has been inflated, touches dispatch normally.
        if (audioRecordLayout == null) {
            return super.dispatchTouchEvent(ev);
        }
        // A cancel means the touch stream was taken away, so any recording in progress is
        // abandoned.
        if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
            //触摸事件被拦截，此时需要取消录音
            audioRecordLayout.cancelRecording();
        }
        // While recording is possible and the panel consumes the event, the keyboard is hidden,
        // playback stops, and the event goes no further.
        if (audioRecordLayout.isCanRecord() && audioRecordLayout.onTouch(audioRecordLayout, ev)) {
            KeyboardUtils.hideKeyboard(contentEdit);
            stopVoice();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onProgress(long progress, long total, Object tag) {
        // Upload progress is ignored; it always returns false.
        return false;
    }

    private void stopVoice() {
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
    }

    /**
     * 录音点击
     *
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onRecordTouch(View v, MotionEvent event) {
        // Only a press checks permissions; it returns true only when it has just requested them.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //要求录音权限
            if (!PermissionUtils.hasPermissions(this, AUDIO_PERMISSIONS)) {
                PermissionUtils.requestPermissions(this,
                        REQUEST_RECORD_PERMISSION, AUDIO_PERMISSIONS);
                return true;
            }
        }
        return false;
    }

    /**
     * 录音结束
     *
     * @param v
     * @param audioFile
     */
    @Override
    public void onRecordFinished(View v, AudioFileInfo audioFile) {
        // contentType 2 marks a voice send; the recorded file is uploaded before the server send.
        sendMessageAsync(2, audioFile);
    }

    //==========图片选择==============

    /**
     * 操作结果返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, including a cancelled forward.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 233:
                    //选择照片
                    if (data != null) {
                        ArrayList<String> photos =
                                data.getStringArrayListExtra("SELECTED_PHOTOS");
                        // The picker was started with a count of 1, so only the first path is
                        // sent.
                        if (photos != null && !photos.isEmpty()) {
                            sendMessageAsync(1, photos.get(0));
                        }
                    }
                    break;
                case 210:
                    //拍照
                    if (photoFile != null && photoFile.length() > 0) {
                        sendMessageAsync(1, photoFile.getAbsolutePath());
                    }
                    break;
                case REQUEST_FORWARD:
                    //转发消息
                    setSelectionMode(false);
                    String personID = data.getStringExtra("FORWORDPERSONID");
                    String orgUnitID = data.getStringExtra("FORWORDORGUNITID");
                    String msgList = buildForwardJson();
                    forwardMessages(personID, orgUnitID, msgList);
                    break;
            }
        }
    }

    /**
     * 转发消息
     *
     * @param personID
     */
    private void forwardMessages(String personID, String orgUnitID, String msgList) {
        getLoadingManager().showLoading();
        String url = AppPrefs.getEasUrl();
        // Forwarding goes to the URL stored in AppPrefs, not to the chat service used for sending.
        getApiService().forwardMessage(url, personID, orgUnitID, msgList, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                ToastUtils.showSuccess(ChatActivity2.this, "转发成功");
            }
        });
    }

    /**
     * 构建转发消息用的json格式数据
     *
     * @return
     */
    private String buildForwardJson() {
        JSONArray jsonArray = new JSONArray();
        // Non-ChatMessage entries are skipped. Each message becomes {"WXID": serverMsgID,
        // "PFACCOUNTID": account id}, so two selections give a two-object array, and an entry that
        // fails to serialise is left out.
        for (Object o : selectedMessages) {
            if (o instanceof ChatMessage) {
                ChatMessage m = (ChatMessage) o;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("WXID", m.serverMsgID);
                    jsonObject.put("PFACCOUNTID", m.wxPFAccountID);
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonArray.toString();
    }

    private void setSelectionMode(boolean flag) {
        // Toggles the forward button and the adapter's check mode together, then redraws.
        forwardText.setVisibility(flag ? View.VISIBLE : View.GONE);
        messageAdapter.setCheckMode(flag);
        refreshAdapter();
    }

    //========消息发送==========

    /**
     * 发送消息，content为String或Message时，Message表示发送失败处理的业务
     *
     * @param contentType 0文本、1图片、2语音
     * @param content     String或AudioFileInfo或已经注册的Message
     */
    private void sendMessageAsync(final int contentType, final Object content) {
        // Sends run on the shared file pool, not the page-load executor, so a send is not queued
        // behind history loads.
        AppFileUtils.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                ChatMessage message;
                if (content instanceof ChatMessage) {
                    //发送失败的消息，重新发送
                    message = (ChatMessage) content;
                    // A resent row is set back to status 0 and redrawn before the request goes
                    // out.
                    message.transferStatus = 0;
                    messageStore.newBatch().update(message);
                    handler.sendEmptyMessage(MSG_REFRESH);
                } else {
                    message = buildChatMessage(contentType, content);
                    // A new row is queued, stored, made the conversation summary, and appended
                    // with a scroll to the bottom.
                    newMessages.add(message);
                    messageStore.newBatch().create(message);
                    //更新会话
                    updateConversationLast(message);
                    sendHandlerMessage(MSG_REFRESH_SCROLL_BOTTOM, PLACE_APPEND, 0, 0);
                }

                // Text goes straight to the server. Images and voice upload first while content is
                // empty, which is always so for new rows. A resend whose upload already stored
                // URLs skips the upload.
                switch (contentType) {
                    case 0:
                        sendMessageToServer(message, null, null);
                        break;
                    case 2:
                        if (TextUtils.isEmpty(message.content)) {
                            uploadFile(message);
                        } else {
                            sendMessageToServer(message, message.content, null);
                        }
                        break;
                    case 1:
                        if (TextUtils.isEmpty(message.content)) {
                            uploadImage(message);
                        } else {
                            sendMessageToServer(message, message.imageBigContent, message.content);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 更新会话的最新数据
     *
     * @param message
     */
    private void updateConversationLast(ChatMessage message) {
        // Photo and voice rows use fixed summary strings; text rows use their own text.
        if (hasConversation()) {
            if (message.contentType == 1) {
                conversation.content = getString(R.string.message_photo);
            } else if (message.contentType == 2) {
                conversation.content = getString(R.string.message_voice);
            } else {
                conversation.content = message.content;
            }
            conversation.createTime = System.currentTimeMillis();
            new ConversationDao().newBatch().update(conversation);
        }
    }

    /**
     * 构建待发送的消息
     *
     * @param content TXT:String/VOICE:AudioFileInfo/IMAGE:String
     */
    private ChatMessage buildChatMessage(int contentType, Object content) {
        // Fields shared by every outgoing row: own message, current time and person, already read.
        ChatMessage msg = new ChatMessage();
        msg.conversationID = conversation.id;
        msg.isReceiveMSG = false;
        msg.createTime = System.currentTimeMillis();
        msg.loadStatus = 1;
        msg.readStatus = 1;
        msg.isPlaying = false;
        msg.personID = AppPrefs.getPersonId();
        // Image and voice keep only a local path in tempLocalContent; content stays empty until
        // the upload sets a URL. An unknown type gets only the shared fields.
        switch (contentType) {
            case 0:
                msg.content = (String) content;
                msg.contentFormat = "TXT";
                break;
            case 1:
                msg.tempLocalContent = (String) content;
                msg.contentFormat = "JPG";
                break;
            case 2:
                AudioFileInfo info = (AudioFileInfo) content;
                //临时记住本地文件地址
                msg.tempLocalContent = info.file.getAbsolutePath();
                // Voice rows carry their length in seconds and are stored as already played.
                msg.voiceSecond = info.getActualSecond();
                msg.contentFormat = "AMR";
                msg.isVoicePlayed = true;
                break;
        }
        msg.contentType = contentType;
        return msg;
    }

    private void uploadFile(ChatMessage message) {
        // Passes the message as user data and this activity as listener, so the result reaches
        // onResponseSucceed or onResponseFailure below.
        getContextSingleService().uploadFile(AppConstants.getLocalUploadUrl(),
                new File(message.tempLocalContent), message,
                RE.FileUpdateNew.class, this);
    }

    private void uploadImage(ChatMessage message) {
        // Images go through BitmapLimiter before upload; voice files are sent as they are.
        getContextSingleService().uploadFile(AppConstants.getLocalUploadUrl(), new BitmapLimiter(new File(message.tempLocalContent)),
                message, RE.FileUpdateNew.class, this);
    }

    private void sendMessageToServer(final ChatMessage message, final String imageBig, final String content) {
        // Message text is sent only for contentType 0; image and voice pass their URLs in the two
        // later parameters.
        getContextSingleService().sendChatMessage(conversation.chatID, conversation.wxPFAccountID, conversation.wxMemberID, conversation.chatName
                , conversation.chatIconURL, message.contentFormat, message.contentType == 0 ? message.content : null
                , imageBig, content, DateTimeUtils.formatTimestamp(message.createTime,
                        "yyyy-MM-dd HH:mm:ss"), new BaseResponseListener(this) {
                    @Override
                    public boolean onResponseSucceed(Object response, boolean byCache, boolean isScanProgress, Object userData) {
                        RE.Decorator<RE.ChatSendResponse> data = (RE.Decorator<RE.ChatSendResponse>) response;
                        // On the first send in a chat with no local row, the conversation is
                        // created and its id copied to both the message and this screen.
                        if (conversation.id == -1) {
                            //本地还没有会话，创建会话
                            Conversation created = new ConversationDao().upsertChat(conversation.chatID, conversation.wxPFAccountID
                                    , conversation.wxMemberID, conversation.chatName, conversation.chatIconURL
                                    , AppPrefs.getPersonId(), message.createTime, message.disposeConversationContent(ChatActivity2.this)
                                    , AppPrefs.getOrgUnitId(ChatActivity2.this));
                            message.conversationID = created.id;
                            conversation.id = created.id;
                        }
                        // The server id is stored and status set to 1, the sent state; later read
                        // reports and forwarding rely on it.
                        message.serverMsgID = data.resultData.serverMsgID;
                        message.transferStatus = 1;

                        // 保存到数据库
                        messageStore.newBatch().update(message);
                        handler.sendEmptyMessage(MSG_REFRESH);
                        return true;
                    }

                    @Override
                    public boolean onResponseFailure(int errorCode, String errorMsg, boolean byCache, Object userData) {
                        // Status 2 shows the retry icon, and tapping it resends this row through
                        // sendMessageAsync.
                        message.transferStatus = 2;
                        messageStore.newBatch().update(message);
                        handler.sendEmptyMessage(MSG_REFRESH);
                        return true;
                    }
                });
    }

    /**
     * 图片或文件上传成功
     */
    @Override
    public boolean onResponseSucceed(Object response, boolean byCache, boolean isScanProgress, Object userData) {
        //上传成功
        RE.FileUpdateNew resp = (RE.FileUpdateNew) response;
        RE.FileUpdateNew.Data data = resp.data;
        ChatMessage msg = (ChatMessage) userData;
        // A reply without data is treated as a failed upload.
        if (data == null) {
            return markSendFailed(msg);
        }
        // Images keep the compressed URL as content and the full URL as imageBigContent; voice
        // keeps the file URL as content.
        if (msg.contentType == 1) {
            msg.content = data.imageCompressUrl;
            msg.imageBigContent = data.fileUrl;
        } else {
            msg.content = data.fileUrl;
        }
        //存储文件链接
        messageStore.newBatch().update(msg);
        // The URLs are stored first, so a later resend can skip the upload.
        sendMessageToServer(msg, data.fileUrl, data.imageCompressUrl);
        return false;
    }

    @Override
    public boolean onResponseFailure(int errorCode, String errorMsg, boolean byCache, Object userData) {
        //上传失败
        ChatMessage message = (ChatMessage) userData;
        // Upload failures mark the row failed the same way a null reply does.
        return markSendFailed(message);
    }

    private boolean markSendFailed(ChatMessage message) {
        // Status 2 is saved so the retry icon persists after the screen is reopened.
        message.transferStatus = 2;
        messageStore.newBatch().update(message);
        refreshAdapter();
        return false;
    }

    /**
     * 权限授予后的回调，拍照权限授予后打开相机
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsGranted(int requestCode, String[] perms) {
        // Only the camera grant acts here; a granted audio request needs the user to press the
        // record button again.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            photoFile = CameraUtils.takePhoto(ChatActivity2.this,
                    210, AppFileUtils.generateUniqueName(".jpg"));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shifted by one for the list's header row, e.g. tapping the first message gives 1, which
        // becomes 0; toggling happens only in check mode with a valid index.
        position = position - 1;
        if (messageAdapter.getCheckMode() && position >= 0 && position < messageAdapter.getCount()) {
            ChatMessage msg = messageAdapter.getItem(position);
            if (selectedMessages.contains(msg)) {
                selectedMessages.remove(msg);
            } else {
                selectedMessages.add(msg);
            }
            refreshAdapter();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode; only a second press closes the screen.
        if (messageAdapter != null && messageAdapter.getCheckMode()) {
            setSelectionMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the push listener registered under key 3 in showInitialData.
        SelfMessageBroadcastReceiver.unregisterListener(3);
        // Shutdown rejects new tasks; handleHistoryMessages checks for this before submitting.
        executor.shutdown();
        if (voicePlayer != null) {
            try {
                voicePlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        System.gc();
    }

    @Override
    public void cancel(View v) {

    }

    /**
     * Paging position for history loads: a null time means the newest page, otherwise rows older
     * than the top shown message.
     */
    class LoadCursor {
        Long time;
    }
}
