package com.dornemex.ats.serviceassistant.message.db;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.dornemex.ats.serviceassistant.common.db.AssistantDBAccess;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.message.entity.Conversation;

import java.sql.SQLException;
import java.util.List;

public class ConversationDBAccess extends AssistantDBAccess<Conversation, Integer> {
    public ConversationDBAccess() {
        super(Conversation.class);
    }

    /**
     * Keeps one conversation per (type, personID). On every call the content and createTime are
     * overwritten with the latest values, and the row is inserted or updated. Returns null on
     * failure.
     */
    public Conversation getOrCreateConversation(int conversationType,String content,long createTime,String personID)
    {
        Conversation conversation=null;
        try {
            conversation=dao.queryBuilder().where().eq("type",conversationType).and()
                    .eq("personID",personID).queryForFirst();
            if(conversation==null)
            {
                conversation=new Conversation();
                conversation.personID=personID;
                conversation.type=conversationType;
            }
            conversation.content=content;
            conversation.createTime=createTime;
            edit().addOrUpdate(conversation);
        } catch (SQLException e) {
            e.printStackTrace();
            conversation=null;
        }

        return conversation;
    }

    /**
     * Finds or creates the type-4 chat conversation for chatID and person. The two WeChat IDs
     * narrow the match only when they are non-empty. The stored fields are then overwritten with
     * the values passed in, including empty IDs.
     */
    public Conversation getOrCreateChatConversation(String chatID,String wxPFAccountID,String wxMemberID,String chatName,String chatIconURL,String personID,long createTime,String content)
    {
        Conversation conversation=null;
        try {
            QueryBuilder<Conversation,Integer> conversationQueryBuilder=dao.queryBuilder();

            // type 4: chat conversations
            Where<Conversation,Integer> where=conversationQueryBuilder.where();
            where.eq("type",4).and().eq("chatID",chatID).and().eq("personId",personID);
            if(!Util.isEmpty(wxPFAccountID))
            {
                where.and().eq("wxPFAccountID",wxPFAccountID);
            }

            if(!Util.isEmpty(wxMemberID))
            {
                where.and().eq("wxMemberID",wxMemberID);
            }

            conversation=conversationQueryBuilder.queryForFirst();

            if(conversation==null)
            {
                conversation=new Conversation();
                conversation.personID=personID;
            }
            conversation.chatID=chatID;
            conversation.wxPFAccountID=wxPFAccountID;
            conversation.wxMemberID=wxMemberID;
            conversation.chatName=chatName;
            conversation.chatIconURL=chatIconURL;

            conversation.content=content;
            conversation.createTime=createTime;
            edit().addOrUpdate(conversation);
        } catch (SQLException e) {
            e.printStackTrace();
            conversation=null;
        }

        return conversation;
    }

    /**
     * Resets unReadCount to 0 on every type-4 conversation of this person that has unread
     * messages. Always returns null.
     */
    public Conversation queryChatConversation(String personID)
    {
        QueryBuilder<Conversation,Integer> conversationQueryBuilder=dao.queryBuilder();

        Where<Conversation,Integer> where=conversationQueryBuilder.where();
        try {
            where.eq("type",4).and().eq("personId",personID).and().gt("unReadCount",0);
            List<Conversation> conversations = conversationQueryBuilder.query();
            if(conversations!=null && conversations.size()>0){
                for(int i = 0 ; i<conversations.size() ; i++){
                    Conversation conversation = conversations.get(i);
                    conversation.unReadCount = 0;
                    edit().update(conversation);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup and overwrite as getOrCreateChatConversation, but it also adds one to
     * unReadCount. A newly created conversation therefore starts at 1, as one new message.
     */
    public Conversation addOrUpdateChatConversation(String chatID,String wxPFAccountID,String wxMemberID,String chatName,String chatIconURL,String personID,long createTime,String content)
    {
        Conversation conversation=null;
        try {
            QueryBuilder<Conversation,Integer> conversationQueryBuilder=dao.queryBuilder();

            Where<Conversation,Integer> where=conversationQueryBuilder.where();
            where.eq("type",4).and().eq("chatID",chatID).and().eq("personId",personID);
            if(!Util.isEmpty(wxPFAccountID))
            {
                where.and().eq("wxPFAccountID",wxPFAccountID);
            }

            if(!Util.isEmpty(wxMemberID))
            {
                where.and().eq("wxMemberID",wxMemberID);
            }

            conversation=conversationQueryBuilder.queryForFirst();

            if(conversation==null)
            {
                conversation=new Conversation();
                conversation.personID=personID;
            }
            conversation.unReadCount++;
            conversation.chatID=chatID;
            conversation.wxPFAccountID=wxPFAccountID;
            conversation.wxMemberID=wxMemberID;
            conversation.chatName=chatName;
            conversation.chatIconURL=chatIconURL;

            conversation.content=content;
            conversation.createTime=createTime;
            edit().addOrUpdate(conversation);
        } catch (SQLException e) {
            e.printStackTrace();
            conversation=null;
        }

        return conversation;
    }

    /**
     * A change of 0 resets the count to zero; any other value is added to it. The result is
     * clamped at 0, so for example a count of 2 with a change of -5 becomes 0. A missing
     * conversation is ignored.
     */
    public void updateUnReadCount(int conversationID,int unReadCountChange)
    {
        Conversation conversation=get(conversationID);
        if(conversation!=null)
        {
            if(unReadCountChange==0)
            {
                conversation.unReadCount=0;
            }
            else
            {
                conversation.unReadCount+=unReadCountChange;
            }

            if(conversation.unReadCount<0)
            {
                conversation.unReadCount=0;
            }
            edit().update(conversation);
        }
    }

    /**
     * Same count rule as updateUnReadCount, and it also sets isShow to 0 so the conversation
     * reappears in getAllByPerson.
     */
    public void updateUnReadCountAndSetShow(int conversationID,int unReadCountChange)
    {
        Conversation conversation=get(conversationID);
        if(conversation!=null)
        {
            if(unReadCountChange==0)
            {
                conversation.unReadCount=0;
            }
            else
            {
                conversation.unReadCount+=unReadCountChange;
            }

            if(conversation.unReadCount<0)
            {
                conversation.unReadCount=0;
            }
            conversation.isShow=0;
            edit().update(conversation);
        }
    }

    /**
     * Lists the person's conversations with isShow 0, most recent first; returns null on query
     * failure.
     */
    public List<Conversation> getAllByPerson(String personID)
    {
        List<Conversation> list=null;
        QueryBuilder<Conversation,Integer> payMessageQueryBuilder=dao.queryBuilder();
        try {
            payMessageQueryBuilder.where().eq("personId",personID).and().eq("isShow", 0);
            payMessageQueryBuilder.orderBy("createTime",false);

            list=payMessageQueryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
