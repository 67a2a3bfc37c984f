/*
 * Shows one conversation's chat history and lets the user send text, photo and voice messages.
 * Stored pages are read on a single background executor, staged in pendingMessages, and merged
 * into the displayed list on the main thread by the handler, using a place code carried in the
 * message bundle. When the store has no older page and the server has not yet been marked
 * exhausted for this conversation, history is fetched from the server, saved, and merged the same
 * way. Outgoing messages are created and saved on a shared thread pool, with media uploaded before
 * the send call and transferStatus updated from each result. Voice messages are downloaded and
 * played through VoicePlayback, which moves on to following unplayed voice messages.
 */
package com.dornemex.ats.serviceassistant.message.activity;

import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.fileloader.FileLoader;
import com.dornemex.ats.fileloader.core.listener.FileLoadListener;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.dialog.DialogBuilder;
import com.dornemex.ats.serviceassistant.common.helper.AudioPlayer;
import com.dornemex.ats.serviceassistant.common.helper.listener.OnItemViewListener;
import com.dornemex.ats.serviceassistant.common.helper.listener.OnPermissionListener;
import com.dornemex.ats.serviceassistant.common.net.ImageUrlHelper;
import com.dornemex.ats.serviceassistant.common.net.ResponseCallback;
import com.dornemex.ats.serviceassistant.common.utils.AppUtils;
import com.dornemex.ats.serviceassistant.common.utils.CameraHelper;
import com.dornemex.ats.serviceassistant.common.utils.DateUtils;
import com.dornemex.ats.serviceassistant.common.utils.EmptyUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.UserUtils;
import com.dornemex.ats.serviceassistant.common.view.layouts.ResizeLinearLayout;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.general.AudioFileInfo;
import com.dornemex.ats.serviceassistant.general.activity.LargeImageActivity;
import com.dornemex.ats.serviceassistant.general.view.AudioRecordLayout;
import com.dornemex.ats.serviceassistant.message.adapter.ChatAdapter;
import com.dornemex.ats.serviceassistant.message.entity.ChatMessage;
import com.dornemex.ats.serviceassistant.message.entity.Conversation;
import com.dornemex.ats.serviceassistant.message.entity.PushMessage;
import com.dornemex.ats.serviceassistant.message.store.ChatMessageStore;
import com.dornemex.ats.serviceassistant.message.store.ConversationStore;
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

/**
 * Implements the list, text, keyboard, recording, permission and upload-progress listeners itself,
 * so every callback reaches the same fields (messages, conversation, playback, loadCursor).
 */
public class ChatActivity extends RefreshListActivity implements
        DialogInterface.OnClickListener, TextWatcher, AbsListView.OnScrollListener,
        OnItemViewListener,
        OnPermissionListener,
        ResizeLinearLayout.KeyboardStateListener,
        AudioRecordLayout.OnAudioRecordListener,
        ResponseProgressListener {

    /**
     * Bundle key the handler reads to decide where pendingMessages are merged. A message built
     * with place 0, or sent with sendEmptyMessage, matches none of the place codes, so both lists
     * are left unchanged.
     */
    private static final String KEY_PLACE = "place";
    private static final int PLACE_INSERT = -1;
    private static final int PLACE_APPEND = -2;
    private static final int PLACE_PREPEND = -3;

    private static final String KEY_PLACE_POSITION = "palcePosition";
    private static final String KEY_ROLL_POSITION = "rollPosition";
    private static final String KEY_COMPLETE_NET_LOAD = "isCompleteNetLoad";
    /**
     * Each update code first lets the handler merge staged messages, then refreshes the adapter
     * and scrolls in its own way; WHAT_REFRESH_COMPLETE only ends the pull-to-refresh spinner.
     */
    private static final int WHAT_UPDATE = 1;
    private static final int WHAT_UPDATE_SCROLL_TOP = 2;
    private static final int WHAT_UPDATE_SCROLL_BOTTOM = 3;
    private static final int WHAT_UPDATE_SCROLL_ROLL = 4;
    private static final int WHAT_REFRESH_COMPLETE = 5;

    /**
     * Shared by the local page query and the server history request, so a page holds the same
     * number of messages from either source.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Request codes passed to PermissionUtils; onPermissionGranted acts only on REQUEST_CAMERA.
     */
    private static final int REQUEST_CAMERA = 151;
    private static final int REQUEST_RECORD_AUDIO = 150;
    /**
     * Storage write permission is requested with both camera and recording, since each produces a
     * file.
     */
    private static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] RECORD_AUDIO_PERMISSIONS = {"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Read from the intent in showInitialData and replaced there on every new intent; onResume
     * skips its work while this is still null.
     */
    private Conversation conversation;
    /**
     * Displayed list, handed to ChatAdapter and changed only on the main thread. Older pages are
     * prepended and new messages appended, so index 0 holds the oldest loaded message.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    /**
     * Staging list filled by background tasks and emptied by the handler when it merges it into
     * messages.
     */
    private List<ChatMessage> pendingMessages = new ArrayList<>();
    /**
     * One worker thread, so local and history loads run one at a time in the order they were
     * submitted. It is shut down in onDestroy.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Handler handler;
    private ChatAdapter chatAdapter;
    private ChatMessageStore messageStore = new ChatMessageStore();

    private ImageView recordToggle;
    private EditText contentEditText;
    private AudioRecordLayout audioRecordLayout;
    private ImageView photoButton;
    private Button sendButton;

    private boolean textMode = true;// 文本还是语音输入模式
    private FileLoader fileLoader = new FileLoader();
    private boolean skipResumeLoad = false; //在onNewIntent中加载消息，onResume就不需要加载，用来标记

    /**
     * Target file handed to the camera in onPermissionGranted; onActivityResult sends it only if
     * it ended up non-empty.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Bound to the main looper, so merging into messages and touching the adapter or list view
        // happen on the UI thread whatever thread sent the message.
        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Empty messages from sendEmptyMessage carry an empty bundle, so getInt returns 0
                // here and no merge happens.
                int place = msg.getData().getInt(KEY_PLACE);
                // Prepending older history: with messages [m21..m40] and pending [m1..m20], the
                // list becomes [m1..m40].
                if (place == PLACE_PREPEND) {
                    messages.addAll(0, pendingMessages);
                    pendingMessages.clear();
                } else if (place == PLACE_APPEND) {
                    messages.addAll(pendingMessages);
                    pendingMessages.clear();
                } else if (place == PLACE_INSERT) {
                    messages.addAll(place, pendingMessages);
                    pendingMessages.clear();
                }

                switch (msg.what) {
                    case WHAT_UPDATE:
                        refreshAdapter();
                        break;

                    case WHAT_UPDATE_SCROLL_TOP:
                        refreshAdapter();
                        scrollToPosition(0);
                        break;

                    case WHAT_UPDATE_SCROLL_BOTTOM:
                        refreshAdapter();
                        scrollToPosition(messages.size() - 1);
                        break;

                    case WHAT_UPDATE_SCROLL_ROLL:
                        refreshAdapter();
                        // Loaders pass the index of the last message in the prepended page, so the
                        // view rests where the old page ends. With 20 messages prepended, the roll
                        // position is 19.
                        int rollPosition = msg.getData().getInt(KEY_ROLL_POSITION);
                        scrollToPosition(rollPosition);
                        break;

                    case WHAT_REFRESH_COMPLETE:
                        refreshListView.onRefreshComplete();
                        break;
                }
            }
        };
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so showInitialData reads the conversation from the new intent rather than the old
        // one.
        setIntent(intent);
        // Both lists are emptied and an update is posted so the previous conversation's messages
        // are not shown while the new one loads.
        messages.clear();
        pendingMessages.clear();
        sendHandlerMessage(WHAT_UPDATE, 0, 0, 0);
        showInitialData();//重置标题
        loadOlderMessages(new TimeCursor());
        // onResume follows onNewIntent in the activity lifecycle; the flag stops it from loading
        // new messages again right after this reload.
        skipResumeLoad = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refreshListView is set in initView and conversation in showInitialData; until both have
        // run there is nothing to update.
        if(refreshListView != null && conversation != null) {
            // Opening the chat clears its unread count, which is saved right away so the
            // conversation list sees it.
            conversation.unReadCount = 0;
            new ConversationStore().getDao().update(conversation);
            cancelNotification();
            if (!skipResumeLoad) {
                loadNewMessages();
            } else {
                skipResumeLoad = false;
            }
        }
    }

    @Override
    public boolean showInitialData() {
        // The whole Conversation arrives as a parcelable extra; title, notification id and every
        // later request read from it.
        conversation = getIntent().getParcelableExtra("conversation");
        getTitleBar().setTitle(conversation.chatName);
        cancelNotification();
        setOnItemViewListener(this);
        SelfMessageBroadcastReceiver.currentPage = 3;
        // The receiver's listener and currentPage are set through static members, so the activity
        // that called showInitialData last receives the pushes.
        SelfMessageBroadcastReceiver.setListener(new SelfMessageBroadcastReceiver.OnMessageReceivedListener() {
            @Override
            public void onMessageReceived(PushMessage message) {
                // Only pushes of one type for this conversation are handled. The message is looked
                // up by the pushed id in the local store, so nothing is shown unless it is already
                // stored there.
                if (message != null && message.type == 4 && message.conversationID == conversation.id) {
                    final ChatMessage chatMessage = messageStore.findById(message.id);
                    if (chatMessage != null) {
                        // Marked read and not playing, since the user is looking at the chat when
                        // it arrives.
                        chatMessage.readStatus = 1;
                        chatMessage.isPlaying = false;
                        // This runs on the receiver's thread. The message is appended on the main
                        // thread by the runnable posted here, before the message posted below.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                messages.add(chatMessage);
                            }
                        });
                        messageStore.getDao().update(chatMessage);
                        // The conversation is stamped with the current time and saved so its list
                        // entry reflects the new message.
                        conversation.isShow = 0;
                        conversation.createTime = System.currentTimeMillis();
                        new ConversationStore().getDao().update(conversation);
                        // Tells the server about this single message through the one-element form
                        // of the read call.
                        markMessageRead(chatMessage.serverMsgID);
                        sendHandlerMessage(WHAT_UPDATE_SCROLL_BOTTOM, 0, 0, 0);
                    }
                }
            }
        });
        return super.showInitialData();
    }

    /**
     * Cancels only the notification posted under this conversation's id; other chats'
     * notifications stay.
     */
    private void cancelNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if(nm != null) {
            nm.cancel(conversation.id);
        }
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        return super.initTitleBar();
    }

    @Override
    public boolean initView() {
        ((ViewStub) findViewById(R.id.chat_bottom_vs)).inflate();
        setRefreshListView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        // setRefreshListView assigns refreshListView, which is used right after it.
        refreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.progress_msg));

        recordToggle = (ImageView) findViewById(R.id.chat_record_iv);
        contentEditText = (EditText) findViewById(R.id.chat_content_et);
        photoButton = (ImageView) findViewById(R.id.chat_photo_iv);
        sendButton = (Button) findViewById(R.id.chat_send_btn);
        ResizeLinearLayout resizeLinearLayout = (ResizeLinearLayout) findViewById(R.id.resize_layout);
        resizeLinearLayout.setKeyBordStateListener(this);//监听键盘状态

        recordToggle.setOnClickListener(this);
        contentEditText.addTextChangedListener(this);
        photoButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        return super.initView();
    }

    @Override
    public boolean loadData() {
        // A cursor with no time asks for the newest page, both from the store and from the server.
        loadOlderMessages(new TimeCursor());
        return true;
    }

    /**
     * Non-null while a history load is in progress; onPullDownRefresh ignores pulls while it is
     * set. Each load path clears it when it finishes or fails.
     */
    private TimeCursor loadCursor;//每次获取数据的游标

    private void loadOlderMessages(final TimeCursor cursor) {
        // Kept so requestNetwork can read the cursor time if the store turns out to be empty.
        loadCursor = cursor;
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Before reading the page, any locally unread messages of this conversation are
                // reported as read to the server by their server ids.
                markMessagesRead(messageStore.findUnreadServerMsgIDs(conversation.id, UserUtils.getPersonID()));
                // Up to PAGE_SIZE stored messages before cursor.time; a null time gives the newest
                // page.
                List<ChatMessage> lastMessages = messageStore.findBefore(conversation.id, cursor.time, PAGE_SIZE, UserUtils.getPersonID());
                // The server is asked only when the store returned nothing and the
                // per-conversation exhausted flag is unset. For conversation id 42 the flag key is
                // "isCompleteNetLoad_42".
                if (EmptyUtils.isEmpty(lastMessages) && !AppUtils.getPreferences(ChatActivity.this).getBoolean(KEY_COMPLETE_NET_LOAD + "_" + conversation.id, false)) {
                    // loadCursor stays set here; the network callbacks clear it later.
                    requestNetwork();
                } else {
                    // The spinner is stopped before the page is merged; for the network path it is
                    // stopped in the request callbacks instead.
                    handler.sendEmptyMessage(WHAT_REFRESH_COMPLETE);
                    // Reversed before staging; handleHistoryMessages does the same to server
                    // history, so both sources are staged in the same order.
                    Collections.reverse(lastMessages);
                    pendingMessages.addAll(0, lastMessages);
                    // The first page scrolls to the bottom, the newest message. Later pages keep
                    // the view at the last message of the page just added.
                    if (messages.size() == 0) {
                        sendHandlerMessage(WHAT_UPDATE_SCROLL_BOTTOM, PLACE_PREPEND, 0, 0);
                    } else {
                        sendHandlerMessage(WHAT_UPDATE_SCROLL_ROLL, PLACE_PREPEND, 0, lastMessages.size() - 1);
                    }
                    // Cleared so the next pull-down can start another load.
                    loadCursor = null;
                }
            }
        });
    }

    private void loadNewMessages() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Messages findNew returns for this conversation are appended. deleteOldMessages
                // is run on the same pass, so store pruning happens whenever the chat resumes.
                List<ChatMessage> messageList = messageStore.findNew(conversation.id, UserUtils.getPersonID());
                messageStore.deleteOldMessages();
                if (!EmptyUtils.isEmpty(messageList)) {
                    pendingMessages.addAll(messageList);
                    sendHandlerMessage(WHAT_UPDATE_SCROLL_BOTTOM, PLACE_APPEND, 0, 0);
                } else {
                    // Posted even with nothing new so the adapter is created or refreshed.
                    sendHandlerMessage(WHAT_UPDATE, 0, 0, 0);
                }
            }
        });
    }

    /**
     * Callable from any thread: packs the update code, place code and scroll positions into a
     * bundle and queues it on the main-thread handler.
     */
    private void sendHandlerMessage(int what, int place, int palcePosition, int rollPosition) {
        //发送到主线程更新UI
        Message msg = Message.obtain();
        msg.what = what;
        Bundle data = new Bundle();
        data.putInt(KEY_PLACE, place);
        data.putInt(KEY_PLACE_POSITION, palcePosition);
        data.putInt(KEY_ROLL_POSITION, rollPosition);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public boolean requestNetwork() {
        String beginTime = null;
        String endTime = null;
        // Without a cursor time both bounds stay null, asking for the newest history. With one,
        // the range runs from the oldest displayed message's time to now, both formatted as
        // yyyy-MM-dd HH:mm:ss.
        if (loadCursor != null && loadCursor.time != null) {
            endTime = DateUtils.format(loadCursor.time, "yyyy-MM-dd HH:mm:ss");
            beginTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
        }
        getApiService().getChatMessages(conversation.chatID, conversation.wxPFAccountID, beginTime, endTime, null, 0, PAGE_SIZE, new ResponseCallback<RE.ChatMessageList>(this) {
            @Override
            protected void onSucceed(RE.ChatMessageList response, boolean isCache, boolean isLoadingMore, Object tag) {
                super.onSucceed(response, isCache, isLoadingMore, tag);
                // Processing moves back onto the executor so saving and staging are ordered with
                // the other loads.
                handleHistoryMessages(response.messageList);
                refreshListView.onRefreshComplete();
            }

            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                super.onFailed(errorCode, errorMessage);
                refreshListView.onRefreshComplete();
                // Cleared on failure too, otherwise every later pull-down would stop at the
                // in-progress check.
                loadCursor = null;
            }
        });
        return super.requestNetwork();
    }

    private void handleHistoryMessages(final List<ChatMessage> history) {
        // Submitting to an executor that is shut down throws RejectedExecutionException, so a
        // reply arriving after onDestroy is dropped here.
        if (executor.isShutdown()) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                if (!EmptyUtils.isEmpty(history)) {
                    List<String> readIds = new ArrayList<>();
                    for (ChatMessage message : history) {
                        // Server messages are stamped with this conversation and user so later
                        // local queries find them. transferStatus 1 is the value the successful
                        // send path also sets, and isVoicePlayed true keeps VoicePlayback from
                        // auto-playing old voice notes.
                        message.conversationID = conversation.id;
                        message.personID = UserUtils.getPersonID();
                        message.transferStatus = 1;
                        message.isVoicePlayed = true;
                        // Unread messages are marked read locally and their server ids collected,
                        // so one read call covers the whole page after it is saved.
                        if (message.readStatus == 0) {
                            readIds.add(message.serverMsgID);
                            message.readStatus = 1;
                        }
                    }

                    Collections.reverse(history);
                    // Staged, saved, then merged with the view kept at the last message of the
                    // page; the read report is sent after the merge is queued.
                    pendingMessages.addAll(0, history);
                    messageStore.getDao().insertAll(history);
                    sendHandlerMessage(WHAT_UPDATE_SCROLL_ROLL, PLACE_PREPEND, 0, history.size() - 1);
                    markMessagesRead(readIds);
                } else {
                    //没有更多消息时，更新状态
                    AppUtils.getPreferences(ChatActivity.this).edit()
                            .putBoolean(KEY_COMPLETE_NET_LOAD + "_" + conversation.id, true)
                            .apply();
                    // An empty reply sets the exhausted flag, so later empty local pages no longer
                    // call the server. If nothing is displayed at all, an update still creates the
                    // adapter so the empty list renders.
                    if (messages.isEmpty()) {
                        sendHandlerMessage(WHAT_UPDATE, 0, 0, 0);
                    }
                }
                // Also cleared when history is empty, so a later pull is not blocked.
                loadCursor = null;
            }
        });
    }

    @Override
    protected void onPullDownRefresh() {
        super.onPullDownRefresh();
        // The cursor takes the creation time of the oldest displayed message, messages[0]; with an
        // empty list it keeps a null time and asks for the newest page.
        TimeCursor cursor = new TimeCursor();
        if (!EmptyUtils.isEmpty(messages)) {
            cursor.time = messages.get(0).createTime;
        }
        // A pull while a load is in progress just ends the spinner instead of starting a second
        // load.
        if (loadCursor != null) {
            refreshListView.onRefreshComplete();
        } else {
            loadOlderMessages(cursor);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                // Only drag and fling hide the keyboard; the idle state does nothing.
                KeyboardUtils.hideKeyboard(contentEditText); // 拖动列表时隐藏键盘
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onKeyboardStateChanged(int keyBoardSate) {
        // State 1 scrolls to the last message. On API 19 and later, where scrollListBy exists, the
        // list is also moved by a very large pixel offset so it ends at its bottom edge.
        if (keyBoardSate == 1) {
            sendHandlerMessage(WHAT_UPDATE_SCROLL_BOTTOM, 0, 0, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                listView.scrollListBy(999999999);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.chat_record_iv:
                toggleInputMode();
                break;

            case R.id.chat_photo_iv:
                showImagePicker();
                break;

            case R.id.chat_send_btn:
                // The send button only shows while the field has text. Clearing the field
                // afterwards runs afterTextChanged, which brings the photo button back.
                sendButton.setVisibility(View.GONE);
                String text = contentEditText.getText().toString();
                sendNewMessage(0, text);
                contentEditText.setText("");
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0://拍照
                // The camera opens only after onPermissionGranted receives REQUEST_CAMERA; the
                // picker option needs no permission request here.
                PermissionUtils.requestPermissions(this, REQUEST_CAMERA, CAMERA_PERMISSIONS);
                break;

            case 1://相册
                // The picker is limited to one photo; onActivityResult reads its result.
                PhotoPicker.builder().setPhotoCount(1).start(this);
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The send button and the photo button share a slot: text shows send, an empty field shows
        // photo.
        if (contentEditText.length() > 0) {
            sendButton.setVisibility(View.VISIBLE);
            photoButton.setVisibility(View.GONE);
        } else {
            sendButton.setVisibility(View.GONE);
            photoButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onItemViewClick(View view, int groupPosition, int childPosition) {
        // childPosition indexes messages directly, so the adapter's rows must match this list's
        // order.
        ChatMessage message = messages.get(childPosition);
        // Tapping the status icon of a message whose transferStatus is 2, the value failure
        // callbacks set, resends that same ChatMessage. Other taps open images (type 1) or play
        // voice (type 2).
        if (view.getId() == R.id.chat_status_iv && message.transferStatus == 2) {
            sendNewMessage(message.contentType, message);
        } else if (message.contentType == 1) {
            openLargeImage(message);
        } else if (message.contentType == 2) {
            playVoice(childPosition);
        }
    }

    @Override
    public void onItemViewSelected(View view, int groupPosition, int childPosition) {
    }

    @Override
    public void onItemViewLongClick(View view, int groupPosition, int childPosition) {
        // Copy is offered only for text messages (type 0); other types can only be deleted.
        if (messages.get(childPosition).contentType == 0) {
            showMessageMenu(childPosition, new String[]{getString(R.string.copy), getString(R.string.delete)});
        } else {
            showMessageMenu(childPosition, new String[]{getString(R.string.delete)});
        }
    }

    /**
     * The tapped action is found by comparing its label with the copy string, because the item
     * list differs by message type; any other label deletes. position is captured when the menu
     * opens.
     */
    private void showMessageMenu(final int position,final String[] items) {
        DialogBuilder dialogBuilder = new DialogBuilder(this);
        dialogBuilder.setItems(items);
        dialogBuilder.setOnItemClickListener(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (getString(R.string.copy).equals(items[which])) {
                    ChatMessage message = messages.get(position);
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The chat name is used as the clip label; the copied text is the message
                    // content.
                    ClipData clip = ClipData.newPlainText(conversation.chatName, message.content);
                    clipboard.setPrimaryClip(clip);
                } else {
                    // Removed from the displayed list and the store, then redrawn; the server is
                    // not told.
                    ChatMessage message = messages.remove(position);
                    messageStore.getDao().delete(message);
                    refreshAdapter();
                }
            }
        });
        dialogBuilder.create().show();
    }

    private void playVoice(int position) {
        // Any running playback is stopped first, which also clears its message's isPlaying flag.
        if (playback != null && !playback.stopped) {
            playback.stop();
        }

        ChatMessage message = messages.get(position);
        // Sessions are equal when position and message match, so tapping the message that is
        // already playing stops it and leaves playback null instead of restarting it.
        VoicePlayback voicePlayback = new VoicePlayback(position, message);
        if (voicePlayback.equals(playback)) {
            message.isPlaying = false;
            playback = null;
        } else {
            playback = voicePlayback;
            // loadStatus 0 marks the voice file as loading until VoicePlayback's load callback
            // sets it back to 1.
            message.loadStatus = 0;
            fileLoader.loadFile(AppUtils.getFileUrl(message), null, playback);
        }
        handler.sendEmptyMessage(WHAT_UPDATE);
    }

    private void openLargeImage(final ChatMessage current) {
        // Copied on the main thread so the worker iterates a list that later merges cannot change.
        final List<ChatMessage> snapshot = new ArrayList<>(messages);
        AppUtils.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> list = new ArrayList<>();
                int index = 0;
                for (int i = 0; i < snapshot.size(); i++) {
                    ChatMessage m = snapshot.get(i);
                    if (m.contentType == 1) {
                        // Images not yet uploaded use their local temp path; others use the base
                        // URL plus imageBigContent. index is the clicked image's place among
                        // images only: for [text, imgA, voice, imgB] with imgB clicked, the list
                        // is [A, B] and index is 1.
                        String content = !EmptyUtils.isEmpty(m.tempLocalContent) ? m.tempLocalContent : ImageUrlHelper.getBaseUrl() + m.imageBigContent;
                        list.add(content);
                        if (m.id == current.id) {
                            index = list.size() - 1;
                        }
                    }
                }
                final int finalIndex = index;
                // The activity is started on the main thread with the full image list and the
                // starting position.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(ChatActivity.this, LargeImageActivity.class);
                        intent.putExtra("datas", list);
                        intent.putExtra("position", finalIndex);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    // 显示图片选择对话框
    private void showImagePicker() {
        DialogBuilder dialogBuilder = new DialogBuilder(this);
        dialogBuilder.setItems(getResources().getStringArray(R.array.select_image));
        dialogBuilder.setOnItemClickListener(null, this);
        dialogBuilder.create().show();
    }

    private void toggleInputMode() {
        // Switching to voice hides the text field and keyboard and shows the record panel;
        // switching back restores the field, keyboard and whichever of send or photo fits the
        // current text.
        if (textMode) {
            textMode = false;
            recordToggle.setImageResource(R.drawable.text_icon);
            contentEditText.setVisibility(View.GONE);
            photoButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
            KeyboardUtils.hideKeyboard(contentEditText);
            showRecordLayout();
        } else {
            textMode = true;
            recordToggle.setImageResource(R.drawable.voice_icon);
            contentEditText.setVisibility(View.VISIBLE);
            contentEditText.requestFocus();
            KeyboardUtils.showKeyboard(contentEditText);
            if (contentEditText.length() > 0) {
                sendButton.setVisibility(View.VISIBLE);
                photoButton.setVisibility(View.GONE);
            } else {
                sendButton.setVisibility(View.GONE);
                photoButton.setVisibility(View.VISIBLE);
            }

            if (audioRecordLayout != null) {
                audioRecordLayout.setVisibility(View.GONE);
            }
        }
    }

    private void showRecordLayout() {
        // The record panel is inflated on first use and gets this activity as its listener; later
        // calls only make it visible again.
        if (audioRecordLayout == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.chat_record_vs);
            audioRecordLayout = (AudioRecordLayout) viewStub.inflate();
            audioRecordLayout.setOnAudioRecordListener(this);
        } else {
            audioRecordLayout.setVisibility(View.VISIBLE);
            contentEditText.setVisibility(View.GONE);
        }
    }

    private void refreshAdapter() {
        // The adapter is created on first use, which can come from any code path that refreshes.
        // After that the same list reference and avatars are set again before notifying.
        if (chatAdapter == null) {
            chatAdapter = new ChatAdapter(this);
            chatAdapter.setMessages(messages);
            chatAdapter.setAvatars(UserUtils.getUserAvatar(this, true), conversation.chatIconURL);
            listView.setAdapter(chatAdapter);
        } else {
            chatAdapter.setMessages(messages);
            chatAdapter.setAvatars(UserUtils.getUserAvatar(this, true), conversation.chatIconURL);
            chatAdapter.notifyDataSetChanged();
        }
    }

    private void scrollToPosition(final int position) {
        // Positions past the end are ignored, which guards against a roll position left over after
        // the list shrank.
        if (this.listView == null || position >= messages.size()) {
            return;
        }

        this.listView.setSelection(position);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        /**
         * 此处单独处理语音按钮事件<br>
         */
        if (audioRecordLayout != null && audioRecordLayout != null) {
            // A cancelled gesture cancels an ongoing recording before anything else.
            if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
                audioRecordLayout.cancelRecord();
            }
            // While recording, touches go to the record panel first; when it consumes one, the
            // keyboard is hidden and voice playback stopped, and the event goes no further.
            if (audioRecordLayout.isRecording()) {
                if (audioRecordLayout.onTouch(audioRecordLayout, ev)) {
                    KeyboardUtils.hideKeyboard(contentEditText);
                    stopPlayback();
                    return true;
                } else {
                    return super.dispatchTouchEvent(ev);
                }
            } else {
                return super.dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The current voice session, or null; playVoice compares a new session against it to detect a
     * second tap on the same message.
     */
    private VoicePlayback playback;

    private void stopPlayback() {
        if (playback != null) {
            playback.stop();
        }
    }

    @Override
    public boolean onRecordTouch(View v, MotionEvent event) {
        // Permission is checked only when a touch starts. Without it the request is made and true
        // is returned for this touch; otherwise false is returned.
        if (event.getAction() == MotionEvent.ACTION_DOWN &&
                !PermissionUtils.hasPermissions(this, RECORD_AUDIO_PERMISSIONS)) {
            PermissionUtils.requestPermissions(this, REQUEST_RECORD_AUDIO, RECORD_AUDIO_PERMISSIONS);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRecordFinish(View view, AudioFileInfo voiceFileInfo) {
        // Type 2 makes createMessage read the file path and duration from the AudioFileInfo.
        sendNewMessage(2, voiceFileInfo);
    }

    @Override
    public void cancel(View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoPicker returns paths under "SELECTED_PHOTOS"; only the first one is sent, matching
        // the count of one set when the picker starts.
        if (requestCode == PhotoPicker.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos != null && !photos.isEmpty()) {
                sendNewMessage(1, photos.get(0));
            }
        } else if (requestCode == 210 && resultCode == RESULT_OK) {
            if (cameraFile != null && cameraFile.length() > 0) {
                sendNewMessage(1, cameraFile.getAbsolutePath());
            }
        }
    }

    /**
     * Runs on the shared AppUtils pool, not the single executor. content is either a ChatMessage
     * to resend, text, an image path or an AudioFileInfo, with contentType saying which.
     */
    private void sendNewMessage(final int contentType, final Object content) {
        AppUtils.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                ChatMessage message;
                // A resend resets transferStatus to 0, saves it, and redraws the same list entry;
                // nothing is added to the list.
                if (content instanceof ChatMessage) {
                    message = (ChatMessage) content;
                    message.transferStatus = 0;
                    messageStore.getDao().update(message);
                    handler.sendEmptyMessage(WHAT_UPDATE);
                } else {
                    message = createMessage(contentType, content);
                    final ChatMessage newMessage = message;
                    // The new message is appended by a runnable posted before the scroll message
                    // below, so the bottom scroll already includes it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            messages.add(newMessage);
                        }
                    });
                    messageStore.getDao().insert(message);
                    updateConversationLastMessage(message);
                    sendHandlerMessage(WHAT_UPDATE_SCROLL_BOTTOM, 0, 0, 0);
                }

                // Non-empty content means no upload is needed: text, or media whose earlier upload
                // already stored its URLs. A resent image sends imageBigContent as the file URL
                // and content, the compressed URL, as the thumbnail; voice sends content as both.
                if (!EmptyUtils.isEmpty(message.content)) {
                    String contentCompress;
                    if (message.contentType == 0) {
                        contentCompress = null;
                    } else if (message.contentType == 1) {
                        contentCompress = message.imageBigContent;
                    } else {
                        contentCompress = message.content;
                    }
                    sendMessageToServer(message, contentCompress, message.content);
                } else {
                    // New media messages have no content yet, so images and voice are uploaded
                    // first; the upload callbacks then call sendMessageToServer.
                    switch (contentType) {
                        case 0:
                            sendMessageToServer(message, null, null);
                            break;

                        case 1:
                            uploadImage(message);
                            break;

                        case 2:
                            uploadAudio(message);
                            break;
                    }
                }
            }
        });
    }

    private void updateConversationLastMessage(ChatMessage message) {
        // Photos and voice notes get a fixed label as the conversation's preview text; text
        // messages use their own content.
        if (message.contentType == 1) {
            conversation.content = getString(R.string.message_photo);
        } else if (message.contentType == 2) {
            conversation.content = getString(R.string.message_voice);
        } else {
            conversation.content = message.content;
        }
        conversation.createTime = System.currentTimeMillis();
        new ConversationStore().getDao().update(conversation);
    }

    private ChatMessage createMessage(int contentType, Object content) {
        // Builds an outgoing message already counted as loaded and read. Text goes into content,
        // while media keep only a local path in tempLocalContent, which leaves content empty so
        // sendNewMessage uploads them first.
        ChatMessage message = new ChatMessage();
        message.conversationID = conversation.id;
        message.isReceiveMSG = false;
        message.createTime = System.currentTimeMillis();
        message.loadStatus = 1;
        message.readStatus = 1;
        message.isPlaying = false;
        message.personID = UserUtils.getPersonID();
        switch (contentType) {
            case 0:
                message.content = (String) content;
                message.contentFormat = "TXT";
                break;

            case 1:
                message.tempLocalContent = (String) content;
                message.contentFormat = "JPG";
                break;

            case 2:
                AudioFileInfo audioFileInfo = (AudioFileInfo) content;
                message.tempLocalContent = audioFileInfo.file.getAbsolutePath();
                message.voiceSecond = audioFileInfo.getActualSecond();
                message.contentFormat = "AMR";
                // Own recordings count as played, so the chained playback in VoicePlayback skips
                // them.
                message.isVoicePlayed = true;
                break;
        }
        message.contentType = contentType;

        return message;
    }

    private void uploadAudio(final ChatMessage message) {
        // The session token from ImageUrlHelper is appended as a query parameter. The message is
        // passed as the request tag and this activity as the listener, so the upload callbacks
        // know which message they belong to.
        StringBuilder urlBuilder = new StringBuilder("noperm/task/file/upload?RESOURCES=file&ACTION=upload&ISDB=0&REP_SESSION_TOKEN=")
                .append(ImageUrlHelper.getValue("REP_SESSION_TOKEN"));
        getApiService().uploadFile(urlBuilder.toString(), new File(message.tempLocalContent), message, RE.FileUpdateNew.class, ChatActivity.this);
    }

    private void uploadImage(final ChatMessage message) {
        StringBuilder urlBuilder = new StringBuilder("noperm/task/file/upload?RESOURCES=file&ACTION=upload&ISDB=0&REP_SESSION_TOKEN=")
                .append(ImageUrlHelper.getValue("REP_SESSION_TOKEN"));
        // The image file is wrapped in a BitmapLimiter before upload; the tag and listener are the
        // same as for voice.
        getApiService().uploadBitmap(urlBuilder.toString(), new BitmapLimiter(new File(message.tempLocalContent)), message, RE.FileUpdateNew.class, ChatActivity.this);
    }

    @Override
    public boolean onResponseSucceed(Object response, boolean isCache, boolean isLoadingMore, Object tag) {
        // Handles upload replies for both images and voice. A reply without data counts as a
        // failed send and sets transferStatus 2, the state that lets a tap on the status icon
        // resend it.
        RE.FileUpdateNew fileUpdate = (RE.FileUpdateNew) response;
        RE.FileUpdateNew.Data data = fileUpdate.data;
        ChatMessage message = (ChatMessage) tag;
        if (data == null) {
            //消息发送失败
            message.transferStatus = 2;
            messageStore.getDao().update(message);
            refreshAdapter();
        } else {
            // Images keep the compressed URL in content and the full URL in imageBigContent; voice
            // keeps its file URL in content. They are saved before sending, so a later resend
            // skips the upload.
            if (message.contentType == 1) {
                message.content = data.imageCompressUrl;
                message.imageBigContent = data.fileUrl;
            } else {
                message.content = data.fileUrl;
            }
            messageStore.getDao().update(message);
            sendMessageToServer(message, data.fileUrl, data.imageCompressUrl);
        }
        return false;
    }

    @Override
    public boolean onResponseFailure(int errorCode, String failureMessage, boolean isCache, Object requestTag) {
        // The request tag is the ChatMessage passed in uploadAudio or uploadImage.
        ChatMessage message = (ChatMessage) requestTag;
        message.transferStatus = 2;
        messageStore.getDao().update(message);
        refreshAdapter();
        return false;
    }

    private void sendMessageToServer(final ChatMessage message, final String fileUrl, final String fileThumbUrl) {
        // Text goes in the body only for type 0; media go by URL. The message's creation time is
        // sent formatted as yyyy-MM-dd HH:mm:ss.
        getApiService().sendChatMessage(conversation.chatID,
                conversation.wxPFAccountID,
                conversation.wxMemberID,
                conversation.chatName,
                conversation.chatIconURL,
                message.contentFormat,
                message.contentType == 0 ? message.content : null,
                fileUrl,
                fileThumbUrl,
                DateUtils.format(message.createTime, "yyyy-MM-dd HH:mm:ss"),
                new ResponseCallback(this) {
                    @Override
                    public boolean onResponseSucceed(Object response, boolean isCache, boolean isLoadingMore, Object tag) {
                        RE.Decorator<RE.ChatSendResponse> data = (RE.Decorator<RE.ChatSendResponse>) response;
                        // On success the server id is stored, so later read calls can refer to it,
                        // and transferStatus becomes 1. Failure sets 2. Both redraw through the
                        // handler, since the callback thread is not assumed.
                        message.serverMsgID = data.resultData.serverMsgID;
                        message.transferStatus = 1;
                        messageStore.getDao().update(message);
                        handler.sendEmptyMessage(WHAT_UPDATE);
                        return true;
                    }

                    @Override
                    public boolean onResponseFailure(int errorCode, String failureMessage, boolean isCache, Object requestTag) {
                        message.transferStatus = 2;
                        messageStore.getDao().update(message);
                        handler.sendEmptyMessage(WHAT_UPDATE);
                        return true;
                    }
                });
    }

    /**
     * Null or empty input sends nothing. Otherwise the ids go as a JSON-style array of quoted
     * strings: ids a and b give ["a","b"].
     */
    private void markMessagesRead(List<String> msgIds) {
        if (msgIds == null || msgIds.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder("[");
        for (int i = 0; i < msgIds.size(); i++) {
            ids.append("\"" + msgIds.get(i) + "\"");
            if (i < msgIds.size() - 1) {
                ids.append(",");
            }
        }
        ids.append("]");
        getApiService().readChatMessages(ids.toString());
    }

    private void markMessageRead(String msgId) {
        // Single-id form of the same array, such as ["a"].
        getApiService().readChatMessages("[\"" + msgId + "\"]");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shutdown lets queued loads finish but rejects new ones, which handleHistoryMessages
        // checks for. Stopping playback keeps audio from outliving the screen, and any error from
        // stop is only logged.
        executor.shutdown();
        if (playback != null)
            try {
                playback.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        System.gc();
    }

    @Override
    public void onPermissionGranted(int requestCode, String[] permissions) {
        if (requestCode == REQUEST_CAMERA) {
            // The camera is started with request code 210, and the returned file is kept for
            // onActivityResult.
            cameraFile = CameraHelper.takePhoto(this, 210, AppUtils.createFile(".jpg"));
        }
    }

    @Override
    public boolean onProgress(long current, long total, Object tag) {
        return false;
    }

    /**
     * One playback session tied to a list position and its message. stopped keeps late load or
     * completion callbacks from starting audio after stop(). Each callback re-reads messages at
     * position and checks it is still the same message, because prepends or deletes can shift
     * indexes during a download.
     */
    private class VoicePlayback implements MediaPlayer.OnCompletionListener, FileLoadListener {
        private boolean stopped;
        private int position;
        private ChatMessage message;
        private AudioPlayer player;

        public VoicePlayback(int position, ChatMessage message) {
            this.position = position;
            this.message = message;
        }

        public void stop() {
            // Sets the flag before stopping the player so callbacks already queued bail out; the
            // message's isPlaying flag is cleared even if nothing was playing yet.
            stopped = true;
            if (player != null) {
                player.stop();
            }
            message.isPlaying = false;
        }

        @Override
        public void onLoadingComplete(String source, File resultFile) {
            if (position >= messages.size() || stopped) {
                return;
            }
            ChatMessage chatMessage = messages.get(position);
            if (stopped || !chatMessage.equals(message)) {
                return;
            }

            // The file is ready: the message is marked played, loaded and transferred, saved,
            // shown as playing, then played through a new AudioPlayer reporting completion back
            // here.
            chatMessage.isVoicePlayed = true;
            chatMessage.loadStatus = 1;
            chatMessage.transferStatus = 1;
            messageStore.getDao().update(chatMessage);
            chatMessage.isPlaying = true;
            refreshAdapter();
            player = new AudioPlayer(resultFile);
            player.setOnCompletionListener(this);
            player.play();
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (position >= messages.size() || stopped) {
                return;
            }
            ChatMessage chatMessage = messages.get(position);
            if (stopped || !chatMessage.equals(message)) {
                return;
            }
            chatMessage.isPlaying = false;
            refreshAdapter();
            // After one message ends, the session moves to the next position. It keeps going only
            // if that message is an unplayed voice note, which reuses this session to load and
            // play it, so a run of unheard voice notes plays in order.
            position++;
            if (position >= messages.size()) {
                return;
            }

            // Cleared before the next load so stop() does not act on the finished player.
            player = null;
            //循环播放
            ChatMessage nextMessage = messages.get(position);
            if (nextMessage.contentType == 2 && !nextMessage.isVoicePlayed) {
                message = nextMessage;
                fileLoader.loadFile(AppUtils.getFileUrl(message), null, this);
            }
        }

        @Override
        public void onLoadingFailed(String source, String failureReason) {
        }

        @Override
        public void onProgress(int current, int total, long transferedBytes, long totalbytes) {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            VoicePlayback that = (VoicePlayback) o;

            if (position != that.position) return false;
            return !(message != null ? !message.equals(that.message) : that.message != null);

        }

        @Override
        public int hashCode() {
            int result = position;
            result = 31 * result + (message != null ? message.hashCode() : 0);
            return result;
        }
    }

    /**
     * Lower time bound for history loads. time is a nullable Long, and null means no bound, so the
     * newest page is loaded.
     */
    class TimeCursor {
        Long time;
    }
}
