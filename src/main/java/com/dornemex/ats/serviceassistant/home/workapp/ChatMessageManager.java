package com.dornemex.ats.serviceassistant.home.workapp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.dornemex.ats.serviceassistant.ServiceApplication;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.message.dao.ChatMessageDao;
import com.dornemex.ats.serviceassistant.message.dao.ConversationDao;
import com.dornemex.ats.serviceassistant.message.entity.ChatMessage;
import com.dornemex.ats.serviceassistant.message.entity.Conversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps OCR setup and local chat storage. Database work runs on AppFileUtils.threadPool, and
 * results come back through the caller's Handler.
 */
public class ChatMessageManager {

    private Context context;

    public ChatMessageManager(Context context) {
        // The context is used later on a background thread, for the org unit lookups, so it is
        // required up front.
        if (context == null) {
            throw new IllegalStateException("context can not be null");
        }

        this.context = context;
    }

    public void initOcr() {
        // ocrInitialized is set only on a successful token fetch, so after an error a later call tries
        // again. Two calls made before the first callback returns both request a token.
        if (ServiceApplication.ocrInitialized) {
            return;
        }

        String ak = ServiceApplication.ocrAppKey;
        String sk = ServiceApplication.ocrSecretKey;

        OCR.getInstance(context).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                ServiceApplication.ocrInitialized = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, context.getApplicationContext(), ak, sk);
    }

    /**
     * Sends the total unread count back as message.arg1. The caller's Message object is reused, so
     * it must not already be queued.
     */
    public void countUnreadMessages(final Handler handler, final Message message) {

        final ConversationDao conversationDao = new ConversationDao();

        AppFileUtils.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                List<Conversation> conversations = conversationDao.findVisible(AppPrefs.getPersonId(), AppPrefs.getOrgUnitId(context));
                int unreadMessageCount = 0;
                if (!StringUtils.isEmpty(conversations)) {
                    for (Conversation conversation : conversations) {
                        // 类型5~11的会话不计入未读数
                        if (conversation.type >= 5 && conversation.type <= 11) {
                            continue;
                        }
                        unreadMessageCount += conversation.unReadCount;
                    }
                }

                // An empty or null conversation list still sends a count of 0.
                message.arg1 = unreadMessageCount;
                handler.sendMessage(message);
            }
        });

    }

    /**
     * Stores the messages under their conversations, creating a conversation where none exists.
     * Then sends msgWhat on the handler. An empty list or a null handler does nothing and sends no
     * message.
     */
    public void saveChatMessages(final List<ChatMessage> messages, final Handler handler, final int msgWhat) {

        if (StringUtils.isEmpty(messages) || handler == null) {
            return;
        }

        AppFileUtils.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                ConversationDao conversationDoer = new ConversationDao();
                ChatMessageDao chatMessageDao = new ChatMessageDao();

                Map<String, Boolean> needConversationContentUpateIds = new HashMap<>();

                int i = 0;
                while (i < messages.size()) {
                    ChatMessage chatMessage = messages.get(i);

                    // Lookup is scoped to chat, account, member, person and org unit, so the same
                    // chat under another org unit gets its own conversation.
                    Conversation conversation = conversationDoer.findChat(
                            chatMessage.chatID,
                            chatMessage.wxPFAccountID,
                            chatMessage.wxMemberID,
                            AppPrefs.getPersonId(),
                            AppPrefs.getOrgUnitId(context));

                    if (conversation == null) {
                        conversation = new Conversation();
                        conversation.personID = AppPrefs.getPersonId();
                        conversation.orgUnitId = AppPrefs.getOrgUnitId(context);
                        conversation.chatID = chatMessage.chatID;
                        conversation.wxPFAccountID = chatMessage.wxPFAccountID;
                        conversation.wxMemberID = chatMessage.wxMemberID;
                        conversation.chatName = chatMessage.chatName;
                        conversation.chatIconURL = chatMessage.chatIconURL;
                        conversation.content = chatMessage.disposeConversationContent(context);
                        conversation.createTime = chatMessage.createTime;

                        // The saved instance is kept so that its id is available for
                        // conversationID below.
                        conversation = conversationDoer.save(conversation);

                    } else {

                        // 会话内容只需要更新一次即可
                        if (conversation.chatID != null) {
                            Boolean needUpdateContent = needConversationContentUpateIds.get(conversation.chatID);
                            // Only the first message per chatID in a batch updates the
                            // conversation summary. With a batch in chronological order, the
                            // preview and time stay at the earliest message, not the latest.
                            if (needUpdateContent == null || needUpdateContent == false) {
                                conversation.content = chatMessage.disposeConversationContent(context);
                                conversation.createTime = chatMessage.createTime;
                                conversation = conversationDoer.save(conversation);

                                needConversationContentUpateIds.put(conversation.chatID, true);
                            }
                        }

                    }

                    chatMessage.personID = AppPrefs.getPersonId();
                    chatMessage.conversationID = conversation.id;
                    // Stored messages are marked as transferred and loaded, with status 1.
                    chatMessage.transferStatus = 1;
                    chatMessage.loadStatus = 1;

                    int count = chatMessageDao.saveOrUpdate(chatMessage);
                    // A count of 1 is taken as a newly stored message, so only those raise the
                    // unread count. A repeated message does not inflate it.
                    if (count == 1) {
                        conversation.unReadCount = conversation.unReadCount + 1;
                        conversationDoer.save(conversation);
                    }

                    ++i;
                }

                handler.sendEmptyMessage(msgWhat);
            }
        });
    }
}
