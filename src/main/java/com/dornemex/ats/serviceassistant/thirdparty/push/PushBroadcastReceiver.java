/*
 * Turns JPush custom messages and notifications into stored messages and conversations. onReceive
 * hands both kinds to dispatchPushBundle, which parses the JSON extras, reads NOTICEMSGTYPE and
 * calls one builder per type code. Each builder writes into a PushMessage it shares with the
 * dispatcher (id, title, contentID and sometimes message). Most builders save a typed message
 * entity and then upsert the Conversation for that type and person; the titled, forward and
 * approval builders only upsert. The dispatcher then puts the conversation id on the PushMessage
 * and, only when the conversation's personID is the logged-in person from AppPrefs, sends it in an
 * explicit broadcast to SelfMessageBroadcastReceiver. Any exception is printed and swallowed, so a
 * bad payload stops processing without crashing the receiver.
 */
package com.dornemex.ats.serviceassistant.thirdparty.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.common.constants.MessageKey;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dao.MessageDao;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.Logger;
import com.dornemex.ats.serviceassistant.message.dao.AuditMessageDao;
import com.dornemex.ats.serviceassistant.message.dao.ChatMessageDao;
import com.dornemex.ats.serviceassistant.message.dao.ConversationDao;
import com.dornemex.ats.serviceassistant.message.entity.ActionMessage;
import com.dornemex.ats.serviceassistant.message.entity.AddConfirm;
import com.dornemex.ats.serviceassistant.message.entity.ApprovalMessage;
import com.dornemex.ats.serviceassistant.message.entity.AuditMessage;
import com.dornemex.ats.serviceassistant.message.entity.BookMessage;
import com.dornemex.ats.serviceassistant.message.entity.ChatMessage;
import com.dornemex.ats.serviceassistant.message.entity.CompleteMessage;
import com.dornemex.ats.serviceassistant.message.entity.ConflictMessage;
import com.dornemex.ats.serviceassistant.message.entity.Conversation;
import com.dornemex.ats.serviceassistant.message.entity.DispatchMessage;
import com.dornemex.ats.serviceassistant.message.entity.DriveMessage;
import com.dornemex.ats.serviceassistant.message.entity.FixReportMessage;
import com.dornemex.ats.serviceassistant.message.entity.ForwardMessage;
import com.dornemex.ats.serviceassistant.message.entity.GateMessage;
import com.dornemex.ats.serviceassistant.message.entity.IntentCustomerAllot;
import com.dornemex.ats.serviceassistant.message.entity.NewAuditMessage;
import com.dornemex.ats.serviceassistant.message.entity.PayMessage;
import com.dornemex.ats.serviceassistant.message.entity.PushMessage;
import com.dornemex.ats.serviceassistant.message.entity.PutStorage;
import com.dornemex.ats.serviceassistant.message.entity.ReceiptChangeMessage;
import com.dornemex.ats.serviceassistant.message.entity.RescueMessage;

import java.util.Calendar;
import java.util.Date;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;

/**
 * 接收极光推送消息（自定义消息和通知栏消息），通过 BroadcastReceiver 接收
 */
public class PushBroadcastReceiver extends BroadcastReceiver {
    private static final String logTag = "PushBroadcastReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {        
        final String action = intent.getAction();        
        final Bundle bundle = intent.getExtras();        
        // Custom messages and displayed notifications carry the same extras, so both actions take
        // one path. Any other JPush action that reaches this receiver falls through and is
        // ignored.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            dispatchPushBundle(context, bundle);
        }
        else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            dispatchPushBundle(context, bundle);
        }

    }

    private void dispatchPushBundle(Context context, Bundle bundle) {
        // getExtras can return null, so this check has to come before the log line reads from the
        // bundle.
        if (bundle == null)
            return;
        // Logs the raw push text before any parsing, so a payload that later fails is still
        // visible in the log.
        Logger.logInfo(logTag, "[JMessage]   message：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        // This PushMessage is the only object sent on in the self broadcast. The builders below
        // fill its id, title and contentID, and the chat builder also replaces message.
        PushMessage pushMessage = new PushMessage();
        pushMessage.message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        // EXTRA_EXTRA holds the server's JSON payload as a string. Codes 20 to 25 get this raw
        // string and map it as a whole, not the parsed JSONObject.
        final String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            // A malformed payload throws JSONException here. The catch at the end swallows it, so
            // nothing is stored or broadcast.
            JSONObject jsonObject = new JSONObject(extra);
            // optInt returns 0 when NOTICEMSGTYPE is missing or not numeric, so such a payload
            // goes to whichever case matches 0, or else to the default.
            pushMessage.type = jsonObject.optInt("NOTICEMSGTYPE");
            // Stays null when no case matches or a builder returns null, and the null check after
            // the switch then ends processing.
            Conversation conversation = null;
            switch (pushMessage.type){
                case MessageKey.MESSAGE_TYPE_BOOK:{
                    conversation = createBookConversation(pushMessage, jsonObject);
                    break;
                }

                case MessageKey.MESSAGE_TYPE_COMPLETE:{
                    conversation = createCompleteConversation(pushMessage, jsonObject);
                    break;
                }

                case MessageKey.MESSAGE_TYPE_PAY:{
                    conversation = createPayConversation(pushMessage, jsonObject);
                    break;
                }

                case MessageKey.MESSAGE_TYPE_MESSAGE:{
                    conversation = createChatConversation(context, pushMessage, jsonObject);
                    break;
                }

                // The seven title-and-content types differ only in the code passed through, which
                // picks the conversation that gets updated.
                case MessageKey.MESSAGE_TYPE_INSURANCE:{
                    conversation = createTitledConversation(pushMessage, jsonObject, MessageKey.MESSAGE_TYPE_INSURANCE);
                    break;
                }

                case MessageKey.MESSAGE_TYPE_ANNUAL:{
                    conversation = createTitledConversation(pushMessage, jsonObject, MessageKey.MESSAGE_TYPE_ANNUAL);
                    break;
                }

                case MessageKey.MESSAGE_TYPE_BIRTHDAY:{
                    conversation = createTitledConversation(pushMessage, jsonObject, MessageKey.MESSAGE_TYPE_BIRTHDAY);
                    break;
                }

                case MessageKey.MESSAGE_TYPE_SET_MEAL:{
                    conversation = createTitledConversation(pushMessage, jsonObject, MessageKey.MESSAGE_TYPE_SET_MEAL);
                    break;
                }

                case MessageKey.MESSAGE_TYPE_BALANCE:{
                    conversation = createTitledConversation(pushMessage, jsonObject, MessageKey.MESSAGE_TYPE_BALANCE);
                    break;
                }

                case MessageKey.MESSAGE_TYPE_SUGGEST:{
                    conversation = createTitledConversation(pushMessage, jsonObject, MessageKey.MESSAGE_TYPE_SUGGEST);
                    break;
                }

                case MessageKey.MESSAGE_TYPE_UPKEEP:{
                    conversation = createTitledConversation(pushMessage, jsonObject, MessageKey.MESSAGE_TYPE_UPKEEP);
                    break;
                }

                case MessageKey.MESSAGE_TYPE_RESCUE:{
                    conversation = createRescueConversation(context, pushMessage, jsonObject);
                    break;
                }

                case MessageKey.MESSAGE_TYPE_RECEIPT_CHANGE:{
                    conversation = createReceiptChangeConversation(pushMessage, jsonObject);
                    break;
                }

                case MessageKey.MESSAGE_TYPE_DISPATCH:{
                    conversation = createDispatchConversation(context, pushMessage, jsonObject);
                    break;
                }

                case MessageKey.MESSAGE_TYPE_ACTION:{
                    conversation = createActionConversation(context, pushMessage, jsonObject);
                    break;
                }

                // The official-environment flag picks between two audit formats. The older one is
                // saved through AuditMessageDao with amount and customer fields. The newer one
                // keeps CONTENTNAMES and CONTENTVALUES and goes through the generic MessageDao.
                // Both update the audit conversation.
                case MessageKey.MESSAGE_TYPE_AUDIT:{
                    if (AppPrefs.isOfficialEnv(context)) {
                        conversation = createAuditConversation(context, pushMessage, jsonObject);
                    }else {
                        conversation = createNewAuditConversation(context, pushMessage, jsonObject);
                    }
                    break;
                }

                case MessageKey.MESSAGE_TYPE_DRIVE: {
                    conversation = createDriveConversation(context, pushMessage, jsonObject);
                    break;
                }

                case MessageKey.MESSAGE_TYPE_CONFLICT: {
                    conversation = createConflictConversation(context, pushMessage, jsonObject);
                    break;
                }

                // Codes 19 to 25 are plain literals here, and each one is repeated as the
                // conversation type inside its builder. Changing a code means changing both
                // places.
                case 19: {
                    conversation = createFixReportConversation(context, pushMessage, jsonObject);
                    break;
               }

                // From here on, builders get the raw extra string and let JsonUtils map it onto an
                // entity class.
                case 20: {
                    conversation = createIntentAllotConversation(pushMessage, extra);
                   break;
                }

                case 21: {
                    conversation = createForwardConversation(pushMessage, extra);
                    break;
               }

                case 22: {
                    conversation = createApprovalConversation(pushMessage, extra);
                    break;
               }

                case 23: {
                    conversation = createGateConversation(pushMessage, extra);
                    break;
               }

                case 24: {
                    conversation = createAddConfirmConversation(pushMessage, extra);
                    break;
               }

                case 25: {
                    conversation = createPutStorageConversation(pushMessage, extra);
                    break;
               }

                default:
                    break;
            }

            // Reached for unlisted type codes and for chat messages addressed to another person.
            if(conversation == null){
                return;
            }

            // Logged before the ownership check, so the log shows why a broadcast was or was not
            // sent.
            Logger.logInfo(logTag, "conversation.personID："+conversation.personID+",RunningUserPersonID:"+AppPrefs.getPersonId());
            // Links the broadcast payload to the stored conversation by id.
            pushMessage.conversationID = conversation.id;

            //本人的会话，发送广播通知
            if(conversation.personID.equals(AppPrefs.getPersonId())){
                // Conversations for other people are still stored above but get no broadcast. For
                // example, an action message whose manager list lacks the current id keeps the
                // whole comma-joined list as personID and fails this equality.
                sendSelfBroadcast(context, pushMessage);
            }

        } catch (Exception e) {
            // Every failure ends here, including a DAO error after a save has run. Rows already
            // saved stay saved and the broadcast is skipped.
            e.printStackTrace();
        }

    }


    /**
     * 创建标题+内容结构消息的对话
     */
    private Conversation createTitledConversation(PushMessage pushMessage, JSONObject jsonObject, int type){
        // No message row is saved for these types. The conversation gets CONTENT as its preview,
        // while pushMessage keeps the push text as its message and TITLE as its title.
        final String title = jsonObject.optString("TITLE");
        final String content = jsonObject.optString("CONTENT");
        // A missing or unparseable CREATETIME falls back to the current time inside
        // parseCreateTime.
        long createTimeMS = parseCreateTime(jsonObject.optString("CREATETIME"));
        pushMessage.title = title;

        ConversationDao dao = new ConversationDao();
        // The type code from the switch decides which conversation receives CONTENT, the time and
        // PERSONID.
        Conversation conversation = dao.upsertByType(type, content, createTimeMS, jsonObject.optString("PERSONID"));
        return conversation;
    }



    /**
     * 创建车间预约消息的会话
     */
    private Conversation createBookConversation(PushMessage pushMessage, JSONObject jsonObject) throws Exception{
        BookMessage bookMessage = new BookMessage();
        bookMessage.bookingID = jsonObject.optString("REPAIRBOOKID");
        // contentID puts the booking id on the broadcast payload next to the stored row's id.
        pushMessage.contentID = bookMessage.bookingID;
        bookMessage.title = jsonObject.optString("TITLE");
        bookMessage.contactPerson = jsonObject.optString("CONTACTPERSON");
        bookMessage.phone = jsonObject.optString("PHONE");
        bookMessage.type = jsonObject.optString("TYPE");
        bookMessage.plateNumberFill = jsonObject.optString("PLATENUM");
        bookMessage.bookingDate = jsonObject.optString("BOOKINGDATE");
        bookMessage.createTime = parseCreateTime(jsonObject.optString("CREATETIME"));
        bookMessage.cancelReason = jsonObject.optString("CANCELREASON");
        // optInt gives 0 when STATUS is absent, which looks the same as a real status of 0.
        bookMessage.bookStatus = jsonObject.optInt("STATUS");
        bookMessage.personID = jsonObject.optString("PERSONID");
        // content holds the push display text, not a field from the JSON.
        bookMessage.content = pushMessage.message;
        //保存消息内容
        MessageDao<BookMessage> dao = new MessageDao<>(BookMessage.class);
        // The save runs before the upsert. pushMessage.id is read only after the save, so it
        // carries whatever id the save leaves on the entity.
        dao.newBatch().save(bookMessage);
        pushMessage.id = bookMessage.id;

        ConversationDao conversationDao = new ConversationDao();
        // The preview is the push text and the time is the parsed CREATETIME, the same value
        // stored on the message.
        Conversation conversation = conversationDao.upsertByType(MessageKey.MESSAGE_TYPE_BOOK, pushMessage.message, bookMessage.createTime, jsonObject.optString("PERSONID"));
        return conversation;
    }

    /**
     * 创建救援提醒消息的会话
     */
    private Conversation createRescueConversation(Context context, PushMessage pushMessage, JSONObject jsonObject) throws Exception{
        RescueMessage rescueMessage = new RescueMessage();
        // The rescue id comes from the generic ID key and is also put on the payload as contentID.
        rescueMessage.rescueID = jsonObject.optString("ID");
        pushMessage.contentID = rescueMessage.rescueID;
        // TYPE picks the localized title: 1 gives the remind string, 2 the cancel string, and any
        // other value, including 0 from a missing TYPE, the change string.
        rescueMessage.remindType = jsonObject.optInt("TYPE");
        if(rescueMessage.remindType == 1 /*提醒*/){
            rescueMessage.title = context.getString(R.string.rescue_remind);
        }else if(rescueMessage.remindType == 2 /*取消提醒*/){
            rescueMessage.title = context.getString(R.string.rescue_remind_cancel);
        }else {
            rescueMessage.title = context.getString(R.string.rescue_remind_change);
        }
        rescueMessage.contactPerson = jsonObject.optString("CONTACTPERSON");
        rescueMessage.contactPhone = jsonObject.optString("CONTACTPHONE");
        rescueMessage.plateNumber = jsonObject.optString("PLATENUMBER");
        rescueMessage.brand = jsonObject.optString("BRANDNAME");
        rescueMessage.series = jsonObject.optString("SERIESNAME");
        rescueMessage.model = jsonObject.optString("MODELNAME");
        rescueMessage.rescueAddress = jsonObject.optString("RESCUEADDRESS");
        rescueMessage.cancelReason = jsonObject.optString("CANCELREASON");
        rescueMessage.createTime = parseCreateTime(jsonObject.optString("CREATETIME"));
        rescueMessage.personID = jsonObject.optString("PERSONID");
        // As in the other builders, content is the push text, and CANCELREASON is stored even when
        // TYPE is not a cancellation.
        rescueMessage.content = pushMessage.message;
        //保存消息内容
        MessageDao<RescueMessage> dao = new MessageDao<>(RescueMessage.class);
        dao.newBatch().save(rescueMessage);
        pushMessage.id = rescueMessage.id;

        ConversationDao conversationDao = new ConversationDao();
        Conversation conversation = conversationDao.upsertByType(MessageKey.MESSAGE_TYPE_RESCUE, pushMessage.message, rescueMessage.createTime, jsonObject.optString("PERSONID"));
        return conversation;
    }

    /**
     * 创建派工提醒消息的会话
     */
    private Conversation createDispatchConversation(Context context, PushMessage pushMessage, JSONObject jsonObject) throws Exception{
        DispatchMessage dispatchMessage = new DispatchMessage();
        // The dispatch builder also reads its id from the generic ID key and puts it on the
        // payload as contentID.
        dispatchMessage.receiptID = jsonObject.optString("ID");
        pushMessage.contentID = dispatchMessage.receiptID;
        dispatchMessage.type = jsonObject.optInt("TYPE");
        // Only TYPE 1 gets the dispatch title. Any other value, including a missing TYPE read as
        // 0, gets the return title.
        dispatchMessage.title = context.getString(dispatchMessage.type == 1 ? R.string.message_dispatch_type : R.string.message_dispatch_type_return);
        dispatchMessage.number = jsonObject.optString("NUMBER");
        dispatchMessage.plateNumber = jsonObject.optString("PLATENUMBER");
        dispatchMessage.personName = jsonObject.optString("PERSONNAME");
        dispatchMessage.createTime = parseCreateTime(jsonObject.optString("CREATETIME"));
        dispatchMessage.personID = jsonObject.optString("PERSONID");
        dispatchMessage.maintainTypeNumber = jsonObject.optString("MAINTAINTYPE");
        dispatchMessage.vin = jsonObject.optString("VIN");
        dispatchMessage.content = pushMessage.message;
        //保存消息内容
        MessageDao<DispatchMessage> dao = new MessageDao<>(DispatchMessage.class);
        dao.newBatch().save(dispatchMessage);
        pushMessage.id = dispatchMessage.id;

        ConversationDao conversationDao = new ConversationDao();
        // Passes the stored personID, which holds the same PERSONID, as the conversation owner.
        Conversation conversation = conversationDao.upsertByType(MessageKey.MESSAGE_TYPE_DISPATCH, pushMessage.message, dispatchMessage.createTime, dispatchMessage.personID);
        return conversation;
    }

    /**
     * 创建行动消息的会话
     */
    private Conversation createActionConversation(Context context, PushMessage pushMessage, JSONObject jsonObject) throws Exception{
        ActionMessage actionMessage = new ActionMessage();
        actionMessage.title = jsonObject.optString("TITLE");
        actionMessage.content = pushMessage.message;
        actionMessage.createTime = parseCreateTime(jsonObject.optString("CREATETIME"));
        actionMessage.personName = jsonObject.optString("PERSONNAME");
        actionMessage.count = jsonObject.optInt("COUNT");
        actionMessage.personType = jsonObject.optString("PERSONTYPE");
        // PERSONID is the recipient and may be a list. It is narrowed below before anything is
        // saved.
        actionMessage.personID = jsonObject.optString("PERSONID");
        // For MANAGER messages, PERSONID can hold several ids joined by commas, and only the one
        // matching the logged-in person is kept. Example: "A,B,C" with current person B sets
        // personID to "B" and saves. With current person D nothing is saved and personID stays
        // "A,B,C".
        if(!TextUtils.isEmpty(actionMessage.personID) && "MANAGER".equals(actionMessage.personType)){
            // Read once before the loop. Each split id is compared exactly, with no trimming, so
            // "A, B" does not match B.
            final String myPersonId = AppPrefs.getPersonId();
            final String[] personIds = actionMessage.personID.split(",");
            for(String personId : personIds){
                if(personId.equals(myPersonId)){
                    actionMessage.personID = personId;
                    //保存消息内容
                    MessageDao<ActionMessage> dao = new MessageDao<>(ActionMessage.class);
                    dao.newBatch().save(actionMessage);
                    break;
                }
            }
        }else if(actionMessage.personID.equals(AppPrefs.getPersonId())){
            //保存消息内容
            MessageDao<ActionMessage> dao = new MessageDao<>(ActionMessage.class);
            dao.newBatch().save(actionMessage);
        }
        // personType is copied onto the broadcast payload for this type only.
        pushMessage.personType = actionMessage.personType;
        pushMessage.id = actionMessage.id;

        ConversationDao conversationDao = new ConversationDao();
        // The conversation is upserted even when no save ran, using personID as it stands, which
        // may still be the comma-joined list. The dispatcher's equality check then drops the
        // broadcast.
        Conversation conversation = conversationDao.upsertByType(MessageKey.MESSAGE_TYPE_ACTION, pushMessage.message, actionMessage.createTime, actionMessage.personID);
        return conversation;
    }

    /**
     * 创建试乘试驾消息的会话
     */
    private Conversation createDriveConversation(Context context, PushMessage pushMessage, JSONObject jsonObject) throws Exception{
        DriveMessage driveMessage = new DriveMessage();
        driveMessage.title = jsonObject.optString("TITLE");
        driveMessage.content = pushMessage.message;
        driveMessage.createTime = parseCreateTime(jsonObject.optString("CREATETIME"));
        driveMessage.receiptID = jsonObject.optString("ID");
        // The routing code is stored again here as a string copy of NOTICEMSGTYPE.
        driveMessage.noticeMsgType = jsonObject.optString("NOTICEMSGTYPE");
        driveMessage.type = jsonObject.optString("TYPE");
        driveMessage.testDriveType = jsonObject.optString("TESTDRIVETYPE");
        driveMessage.contactPerson = jsonObject.optString("CONTACTPERSON");
        driveMessage.contactPhone = jsonObject.optString("CONTACTPHONE");
        driveMessage.cancelReason = jsonObject.optString("CANCELREASON");
        driveMessage.testDriveTime = jsonObject.optString("TESTDRIVETIME");
        // QTY defaults to 1 when absent or not numeric, unlike the other int reads, which default
        // to 0.
        driveMessage.qty = jsonObject.optInt("QTY", 1);
        driveMessage.personID = jsonObject.optString("PERSONID");
        //保存消息内容
        MessageDao<DriveMessage> dao = new MessageDao<>(DriveMessage.class);
        dao.newBatch().save(driveMessage);
        pushMessage.id = driveMessage.id;

        ConversationDao conversationDao = new ConversationDao();
        Conversation conversation = conversationDao.upsertByType(MessageKey.MESSAGE_TYPE_DRIVE, pushMessage.message, driveMessage.createTime, jsonObject.optString("PERSONID"));
        return conversation;
    }

    /**
     * Stores the conflict and adjudication fields as the strings sent, with the push text as
     * content. It then upserts the conflict conversation with that text and the parsed CREATETIME.
     * No contentID is set for this type.
     */
    private Conversation createConflictConversation(Context context, PushMessage pushMessage, JSONObject jsonObject) throws Exception{
        ConflictMessage conflictMessage = new ConflictMessage();
        conflictMessage.title = jsonObject.optString("TITLE");
        conflictMessage.content = pushMessage.message;
        conflictMessage.createTime = parseCreateTime(jsonObject.optString("CREATETIME"));
        conflictMessage.custName = jsonObject.optString("CUSTNAME");   // 客户姓名
        conflictMessage.phone = jsonObject.optString("PHONE"); // 客户电话
        conflictMessage.intentLevelName = jsonObject.optString("INTENTLEVELNAME"); // 意向等级
        conflictMessage.conflictCompany = jsonObject.optString("CONFLICTCOMPANY"); // 冲突公司
        conflictMessage.adjudicationRemark = jsonObject.optString("ADJUDICATIONREMARK"); // 仲裁结果
        conflictMessage.adjudicationDepartment = jsonObject.optString("ADJUDICATIONDEPARTMENT"); // 仲裁部门
        conflictMessage.adjudicationPerson = jsonObject.optString("ADJUDICATIONPERSON"); // 仲裁人
        conflictMessage.adjudicationDate = jsonObject.optString("ADJUDICATIONDATE"); // 仲裁时间
        conflictMessage.billType = jsonObject.optString("BILLTYPE"); //工单类型
        conflictMessage.conflictParam = jsonObject.optString("CONFLICTPARAM"); // 冲突参数
        conflictMessage.personID = jsonObject.optString("PERSONID");

        // 保存
        MessageDao<ConflictMessage> dao = new MessageDao<>(ConflictMessage.class);
        dao.newBatch().save(conflictMessage);
        pushMessage.id = conflictMessage.id;

        ConversationDao conversationDao = new ConversationDao();
        Conversation conversation = conversationDao.upsertByType(MessageKey.MESSAGE_TYPE_CONFLICT, pushMessage.message, conflictMessage.createTime, jsonObject.optString("PERSONID"));
        return conversation;
    }

    /**
     * 创建工单审核提醒消息的会话
     */
    private Conversation createAuditConversation(Context context, PushMessage pushMessage, JSONObject jsonObject) throws Exception{
        AuditMessage auditMessage = new AuditMessage();
        auditMessage.title = jsonObject.optString("TITLE");
        auditMessage.content = pushMessage.message;
        auditMessage.createTime = parseCreateTime(jsonObject.optString("CREATETIME"));
        // AUDITTYPE and STATUS read 0 when missing. TOTALRECEIVABLEAMOUNT reads NaN when missing,
        // because optDouble has no zero default.
        auditMessage.auditType = jsonObject.optInt("AUDITTYPE");
        auditMessage.status = jsonObject.optInt("STATUS");
        auditMessage.auditStepID = jsonObject.optString("AUDITSTEPID");
        auditMessage.custID = jsonObject.optString("CUSTID");
        auditMessage.custName = jsonObject.optString("CUSTNAME");
        auditMessage.desciption = jsonObject.optString("DESCRIPTION");
        auditMessage.personName = jsonObject.optString("PERSONNAME");
        auditMessage.requestTime = jsonObject.optString("REQUESTTIME");
        auditMessage.seriesName = jsonObject.optString("SERIESNAME");
        auditMessage.remark = jsonObject.optString("REMARK");
        auditMessage.amount = jsonObject.optDouble("TOTALRECEIVABLEAMOUNT");
        auditMessage.personID = jsonObject.optString("PERSONID");
        auditMessage.billType = jsonObject.optString("BILLTYPE");
        // BILLID is kept alongside BILLTYPE, so the stored audit row holds both the kind of bill
        // and its id.
        auditMessage.billId = jsonObject.optString("BILLID");
        //保存消息内容
        AuditMessageDao dao = new AuditMessageDao();
        dao.newBatch().save(auditMessage);
        pushMessage.id = auditMessage.id;

        ConversationDao conversationDao = new ConversationDao();
        Conversation conversation = conversationDao.upsertByType(MessageKey.MESSAGE_TYPE_AUDIT, pushMessage.message, auditMessage.createTime, jsonObject.optString("PERSONID"));
        return conversation;
    }

    /**
     * Newer audit format. CONTENTNAMES and CONTENTVALUES are stored as the raw strings sent, and
     * the title is also copied onto the broadcast payload, which the older audit builder does not
     * do.
     */
    private Conversation createNewAuditConversation(Context context, PushMessage pushMessage, JSONObject jsonObject) throws Exception{
        NewAuditMessage auditMessage = new NewAuditMessage();
        auditMessage.title = jsonObject.optString("TITLE");
        auditMessage.content = pushMessage.message;
        auditMessage.createTime = parseCreateTime(jsonObject.optString("CREATETIME"));
        auditMessage.auditType = jsonObject.optInt("AUDITTYPE");
        auditMessage.personID = jsonObject.optString("PERSONID");
        auditMessage.orgunitId = jsonObject.optString("ORGUNITID");
        auditMessage.billId = jsonObject.optString("BILLID");
        auditMessage.contentNames = jsonObject.optString("CONTENTNAMES");
        auditMessage.contentValues = jsonObject.optString("CONTENTVALUES");

        //保存消息内容
        MessageDao<NewAuditMessage> dao = new MessageDao<>(NewAuditMessage.class);
        dao.newBatch().save(auditMessage);
        pushMessage.id = auditMessage.id;
        pushMessage.title = auditMessage.title;


        ConversationDao conversationDao = new ConversationDao();
        Conversation conversation = conversationDao.upsertByType(MessageKey.MESSAGE_TYPE_AUDIT, pushMessage.message, auditMessage.createTime, auditMessage.personID);
        return conversation;

    }

    /**
     * 创建报价单状态改变提醒消息的会话
     */
    private Conversation createReceiptChangeConversation(PushMessage pushMessage, JSONObject jsonObject) throws Exception{
        ReceiptChangeMessage receiptChangeMessage = new ReceiptChangeMessage();
        receiptChangeMessage.receiptID = jsonObject.optString("ID");
        pushMessage.contentID = receiptChangeMessage.receiptID;
        receiptChangeMessage.type = jsonObject.optInt("TYPE");
        receiptChangeMessage.contactPerson = jsonObject.optString("CONTACTPERSON");
        receiptChangeMessage.contactPhone = jsonObject.optString("CONTACTPHONE");
        // ISWXREMIND is kept as an int flag and reads 0 when absent.
        receiptChangeMessage.isWxRemind = jsonObject.optInt("ISWXREMIND");
        receiptChangeMessage.plateNumber = jsonObject.optString("PLATENUMBER");
        receiptChangeMessage.addProject = jsonObject.optString("ADDPROJECT");
        // ADDAMOUNT goes through JsonUtils.optDoubleOrZero, unlike the plain optDouble reads in
        // the audit and pay builders.
        receiptChangeMessage.addAmount = JsonUtils.optDoubleOrZero(jsonObject, "ADDAMOUNT");
        receiptChangeMessage.personName = jsonObject.optString("PERSONNAME");
        receiptChangeMessage.agreeProject = jsonObject.optString("AGREEPROJECT");
        receiptChangeMessage.refuseProject = jsonObject.optString("REFUSEPROJECT");
        receiptChangeMessage.reason = jsonObject.optString("REASON");
        receiptChangeMessage.createTime = parseCreateTime(jsonObject.optString("CREATETIME"));
        receiptChangeMessage.personID = jsonObject.optString("PERSONID");
        receiptChangeMessage.content = pushMessage.message;
        MessageDao<ReceiptChangeMessage> dao = new MessageDao<>(ReceiptChangeMessage.class);
        dao.newBatch().save(receiptChangeMessage);
        pushMessage.id = receiptChangeMessage.id;

        ConversationDao conversationDao = new ConversationDao();
        Conversation conversation = conversationDao.upsertByType(MessageKey.MESSAGE_TYPE_RECEIPT_CHANGE, pushMessage.message, receiptChangeMessage.createTime, jsonObject.optString("PERSONID"));
        return conversation;
    }

    /**
     * 创建维修完工消息的会话
     */
    private Conversation createCompleteConversation(PushMessage pushMessage, JSONObject jsonObject) throws Exception{
        CompleteMessage completeMessage = new CompleteMessage();
        completeMessage.title = jsonObject.optString("TITLE");
        // CUSTID is stored as memberId. FINISHTIME stays a raw string in completeTime, and only
        // CREATETIME is parsed to milliseconds.
        completeMessage.memberId = jsonObject.optString("CUSTID");
        completeMessage.memberName = jsonObject.optString("MEMBERNAME");
        completeMessage.memberPhone = jsonObject.optString("MEMBERPHONE");
        completeMessage.plateNumberFill = jsonObject.optString("PLATENUMBER");
        completeMessage.contactName = jsonObject.optString("CONTACTNAME");
        completeMessage.contactPhone = jsonObject.optString("CONTACTPHONE");
        completeMessage.completeTime = jsonObject.optString("FINISHTIME");
        completeMessage.createTime = parseCreateTime(jsonObject.optString("CREATETIME"));
        completeMessage.personID = jsonObject.optString("PERSONID");
        completeMessage.maintainTypeNumber = jsonObject.optString("MAINTAINTYPE");
        completeMessage.vin = jsonObject.optString("VIN");
        completeMessage.content = pushMessage.message;
        //保存消息内容
        MessageDao<CompleteMessage> dao = new MessageDao<>(CompleteMessage.class);
        dao.newBatch().save(completeMessage);
        pushMessage.id = completeMessage.id;

        ConversationDao conversationDao = new ConversationDao();
        Conversation conversation = conversationDao.upsertByType(MessageKey.MESSAGE_TYPE_COMPLETE, pushMessage.message, completeMessage.createTime, jsonObject.optString("PERSONID"));
        return conversation;
    }

    /**
     * 创建付款消息的会话
     */
    private Conversation createPayConversation(PushMessage pushMessage, JSONObject jsonObject) throws Exception{
        PayMessage payMessage = new PayMessage();
        payMessage.title = jsonObject.optString("TITLE");
        // Both amounts read NaN when their keys are absent. SETTLEMENTPAY and PAYTIME are kept as
        // raw strings.
        payMessage.amount = jsonObject.optDouble("TOTALAMOUNT");
        payMessage.favorableAmount = jsonObject.optDouble("COUPONAMOUNT");
        payMessage.payment = jsonObject.optString("SETTLEMENTPAY");
        payMessage.payTime = jsonObject.optString("PAYTIME");
        payMessage.memberName = jsonObject.optString("MEMBERNAME");
        payMessage.memberPhone = jsonObject.optString("MEMBERPHONE");
        payMessage.plateNumberFill = jsonObject.optString("PLATENUMBER");
        payMessage.createTime = parseCreateTime(jsonObject.optString("CREATETIME"));
        payMessage.personID = jsonObject.optString("PERSONID");
        payMessage.maintainTypeNumber = jsonObject.optString("MAINTAINTYPE");
        payMessage.vin = jsonObject.optString("VIN");
        payMessage.content = pushMessage.message;
        //保存消息内容
        MessageDao<PayMessage> dao = new MessageDao<>(PayMessage.class);
        dao.newBatch().save(payMessage);
        pushMessage.id = payMessage.id;

        ConversationDao conversationDao = new ConversationDao();
        Conversation conversation = conversationDao.upsertByType(MessageKey.MESSAGE_TYPE_PAY, pushMessage.message, payMessage.createTime, jsonObject.optString("PERSONID"));
        return conversation;
    }

    /**
     * 创建微信消息的会话
     */
    private Conversation createChatConversation(Context context, PushMessage pushMessage, JSONObject jsonObject) throws Exception{

        ChatMessage chatMessage = new ChatMessage();
        chatMessage.serverMsgID = jsonObject.optString("WXID");
        chatMessage.contentFormat = jsonObject.optString("MSGTYPE");
        // MSGTYPE is turned into a numeric code. The helpers below handle 0 (text), 1 (image) and
        // 2 (voice), and any other code gives null content and a null preview.
        chatMessage.contentType = AppFileUtils.getMediaTypeCode(chatMessage.contentFormat);
        // The stored content is the raw text or a media URL. pushContent is the text shown to the
        // user: the text itself, or a localized voice or photo label.
        chatMessage.content = getContentText(chatMessage.contentType, jsonObject);
        String pushContent = getContentDisplayText(context, chatMessage.contentType, jsonObject);
        // 图片消息
        if(chatMessage.contentType == 1){
            // Images keep two URLs: the compressed one in content and BINMSGURL as the large
            // image.
            chatMessage.imageBigContent = jsonObject.optString("BINMSGURL");
        }
        chatMessage.createTime = parseCreateTime(jsonObject.optString("CREATETIME"));
        chatMessage.personID = jsonObject.optString("PERSONID");
        // 只接收属于该登陆用户的数据
        if(null != chatMessage.personID && chatMessage.personID.equals(AppPrefs.getPersonId())){
            final String nickname = jsonObject.optString("WXNAME");
            chatMessage.isReceiveMSG = true;
            chatMessage.transferStatus = 1;
            // personId is the same PERSONID already checked against the current person, so the
            // conversation is owned by that person.
            final String personId = jsonObject.optString("PERSONID");
            final String wxRequestBillId = jsonObject.optString("WXREQUESTBILLID");
            final String bizType = jsonObject.optString("BIZTYPE");
            chatMessage.wxRequestBillId = wxRequestBillId;
            chatMessage.bizType = bizType;
            ConversationDao conversationDao = new ConversationDao();
            final String openId = jsonObject.optString("OPENID");
            final String pfAccountId = jsonObject.optString("PFACCOUNTID");
            final String memberId = jsonObject.optString("MEMBERID");
            final String headImg = jsonObject.optString("HEADIMGURL");

            // The chat conversation is upserted first, with the display text as preview and the
            // current org unit, because the message needs its id in conversationID before it is
            // saved.
            Conversation conversation = conversationDao.upsertChat(openId, pfAccountId, memberId, nickname, headImg, personId, chatMessage.createTime, pushContent, AppPrefs.getOrgUnitId(context));
            chatMessage.conversationID = conversation.id;
            //保存消息内容
            final int result = new ChatMessageDao().saveOrUpdate(chatMessage);
            if(1 == result){
                new ConversationDao().addUnreadAndHide(conversation.id, 1);
            }
            pushMessage.id = chatMessage.id;
            pushMessage.title = nickname;
            // The broadcast carries the sender nickname as title and the display text instead of
            // the raw push text, so an image arrives as the photo label, not a URL.
            pushMessage.message = pushContent;

            return conversation;
        }
        // A chat for another person saves nothing and touches no conversation. The null then stops
        // the dispatcher.
        return null;
    }

    /**
     * 创建维修报告消息的会话
     */
    private Conversation createFixReportConversation(Context context, PushMessage pushMessage, JSONObject jsonObject) throws Exception{
        FixReportMessage fixReportMessage = new FixReportMessage();

        // Only title, push text, person and time are kept. The row is saved, then the conversation
        // is upserted with the same literal code the dispatcher routed on.
        fixReportMessage.title = jsonObject.optString("TITLE");
        fixReportMessage.content = pushMessage.message;
        fixReportMessage.personID = jsonObject.optString("PERSONID");
        fixReportMessage.createTime = parseCreateTime(jsonObject.optString("CREATETIME"));

        MessageDao<FixReportMessage> dao = new MessageDao<>(FixReportMessage.class);
        dao.newBatch().save(fixReportMessage);

        ConversationDao conversationDao = new ConversationDao();
        Conversation conversation = conversationDao.upsertByType(19, pushMessage.message, fixReportMessage.createTime, fixReportMessage.personID);
        return conversation;
    }

    /**
     * Maps the whole extra JSON onto IntentCustomerAllot. When mapping gives null, a new empty
     * bean is saved instead, so the upsert still runs with whatever createTime and personID a new
     * bean holds.
     */
    private Conversation createIntentAllotConversation(PushMessage pushMessage, String extra) {
        IntentCustomerAllot bean = JsonUtils.fromJson(extra, IntentCustomerAllot.class);
        if (bean == null) {
            bean = new IntentCustomerAllot();
        }
        MessageDao<IntentCustomerAllot> dao = new MessageDao<>(IntentCustomerAllot.class);
        dao.newBatch().save(bean);

        ConversationDao conversationDao = new ConversationDao();
        Conversation conversation = conversationDao.upsertByType(20, pushMessage.message, bean.createTime, bean.personID);
        return conversation;
    }

    /**
     * Only the conversation is updated. The mapped bean supplies just its createTime and personID
     * and is not saved.
     */
    private Conversation createForwardConversation(PushMessage pushMessage, String extra) {
        ForwardMessage bean = JsonUtils.fromJson(extra, ForwardMessage.class);
        if (bean == null) {
            bean = new ForwardMessage();
        }
        ConversationDao conversationDao = new ConversationDao();
        return conversationDao.upsertByType(21, pushMessage.message, bean.createTime, bean.personID);
    }

    /**
     * createTime arrives as text here, so it is parsed with the same pattern as CREATETIME
     * elsewhere and falls back to the current time when parseDate returns null. The bean is not
     * saved.
     */
    private Conversation createApprovalConversation(PushMessage pushMessage, String extra) {
        ApprovalMessage bean = JsonUtils.fromJson(extra, ApprovalMessage.class);
        if (bean == null) {
            bean = new ApprovalMessage();
        }
        Date createDate = DateTimeUtils.parseDate(bean.createTime, "yyyy-MM-dd HH:mm:ss");
        long ms = (createDate == null) ? Calendar.getInstance().getTimeInMillis() : createDate.getTime();
        ConversationDao conversationDao = new ConversationDao();
        return conversationDao.upsertByType(22, pushMessage.message, ms, bean.personID);
    }

    /**
     * Same map, save, upsert sequence as the intent allotment builder, and the same empty-bean
     * fallback when mapping fails.
     */
    private Conversation createGateConversation(PushMessage pushMessage, String extra) {
        GateMessage bean = JsonUtils.fromJson(extra, GateMessage.class);
        if (bean == null) {
            bean = new GateMessage();
        }
        MessageDao<GateMessage> dao = new MessageDao<>(GateMessage.class);
        dao.newBatch().save(bean);

        ConversationDao conversationDao = new ConversationDao();
        return conversationDao.upsertByType(23, pushMessage.message, bean.createTime, bean.personID);
    }

    /**
     * Same map, save, upsert sequence as the gate builder. The bean's createTime and personID go
     * straight to the upsert.
     */
    private Conversation createAddConfirmConversation(PushMessage pushMessage, String extra) {
        AddConfirm bean = JsonUtils.fromJson(extra, AddConfirm.class);
        if (bean == null) {
            bean = new AddConfirm();
        }
        MessageDao<AddConfirm> dao = new MessageDao<>(AddConfirm.class);
        dao.newBatch().save(bean);

        ConversationDao conversationDao = new ConversationDao();
        return conversationDao.upsertByType(24, pushMessage.message, bean.createTime, bean.personID);
    }

    /**
     * Same map, save, upsert sequence again. The conversation code here must match the case that
     * routes to this builder.
     */
    private Conversation createPutStorageConversation(PushMessage pushMessage, String extra) {
        PutStorage bean = JsonUtils.fromJson(extra, PutStorage.class);
        if (bean == null) {
            bean = new PutStorage();
        }
        MessageDao<PutStorage> dao = new MessageDao<>(PutStorage.class);
        dao.newBatch().save(bean);

        ConversationDao conversationDao = new ConversationDao();
        return conversationDao.upsertByType(25, pushMessage.message, bean.createTime, bean.personID);
    }

    // 0: 文本, 1: 图片, 2: 语音
    private String getContentText(int contentType, JSONObject jsonObject){
        // Returns the value to store: the text for 0, the compressed image URL for 1, the binary
        // message URL for 2, and null for any other code.
        switch (contentType){
            case 0:
                return jsonObject.optString("TEXTMESG");
            case 2:
                return jsonObject.optString("BINMSGURL");
            case 1:
                return jsonObject.optString("COMPRESSBINMSGURL");
            default:
                return null;

        }

    }

    /**
     * Returns what is displayed instead of the stored value: the text for 0, localized labels for
     * voice and photo, and null otherwise. That null then becomes both the chat preview and the
     * broadcast message.
     */
    private String getContentDisplayText(Context context, int contentType, JSONObject jsonObject){
        switch (contentType){
            case 0:
                return jsonObject.optString("TEXTMESG");
            case 2:
                return context.getString(R.string.message_voice);
            case 1:
                return context.getString(R.string.message_photo);
            default:
                return null;

        }

    }

    /**
     * Parses a server timestamp in yyyy-MM-dd HH:mm:ss form to epoch milliseconds. When parseDate
     * returns null, the receive time is used, so a missing CREATETIME (optString gives an empty
     * string) is stamped with the current time.
     */
    private long parseCreateTime(String strCreateTime){
        Date createTime = DateTimeUtils.parseDate(strCreateTime, "yyyy-MM-dd HH:mm:ss");
        final long ms;
        if (createTime != null) {
            ms = createTime.getTime();
        }else {
            ms = System.currentTimeMillis();
        }
        return ms;
    }

    /**
     * Public, so the receiving side reads the PushMessage extra under the same key.
     */
    public static final String PUSH_MESSAGE_KEY = "PUSH_MESSAGE";

    /**
     * Sends an explicit broadcast addressed to SelfMessageBroadcastReceiver by class, with the
     * action set as well. The null permission means no receiver permission is required.
     */
    private void sendSelfBroadcast(Context context, PushMessage pushMessage) {
        Intent intent = new Intent(context, SelfMessageBroadcastReceiver.class);
        intent.setAction("com.dornemex.ats.servicesassistant.ACTION_PUSH_MESSAGE");
        intent.putExtra(PUSH_MESSAGE_KEY, pushMessage);
        context.sendBroadcast(intent, null);
    }

}
