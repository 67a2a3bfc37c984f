/*
 * Reads and writes chat_message rows through the ORMLite dao inherited from AssistantDBAccess.
 * Per-person reads filter on personId and conversationID and sort on createTime. readStatus 0
 * marks a row unread and 1 read; for transferStatus, 0 is pending and 2 failed. The bulk raw
 * updates at the end act on the whole table and ignore person and conversation. Each method
 * catches SQLException and prints it, so the list-returning methods give null on failure and
 * callers must handle that.
 */
package com.dornemex.ats.serviceassistant.message.db;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.dornemex.ats.serviceassistant.common.db.AssistantDBAccess;
import com.dornemex.ats.serviceassistant.message.entity.ChatMessage;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ChatMessageDBAccess extends AssistantDBAccess<ChatMessage, Integer> {
    public ChatMessageDBAccess() {
        super(ChatMessage.class);
    }

    /**
     * Returns the unread rows with transferStatus 1 for this person and conversation, oldest
     * first, or null if the query throws.
     */
    public List<ChatMessage> getNewestUnReadList(int conversationID, String personID)
    {
        List<ChatMessage> list=null;
        try {
            QueryBuilder<ChatMessage,Integer> messageQueryBuilder=dao.queryBuilder();
            messageQueryBuilder.where().eq("personId",personID)
                    .and().eq("conversationID",conversationID)
                    .and().eq("readStatus", 0)
                    .and().eq("transferStatus",1);
            messageQueryBuilder.orderBy("createTime",true);

            list=messageQueryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Pages backwards through the history, newest first. A non-null seqNo is a createTime cutoff,
     * and only strictly older rows match. For example, seqNo 1000 with limitNum 20 yields at most
     * 20 rows with createTime below 1000; the createTime of the last row can then serve as the
     * next seqNo.
     */
    public List<ChatMessage> getChatMessageList(int conversationID, Long seqNo,int limitNum,String personID)
    {
        List<ChatMessage> list=null;
        try {
            QueryBuilder<ChatMessage,Integer> chatMessageQueryBuilder=dao.queryBuilder();
            Where<ChatMessage,Integer> where=chatMessageQueryBuilder.where();
            where.eq("personId",personID).and().eq("conversationID",conversationID);
            // A null seqNo starts from the newest message.
            if(seqNo!=null)
            {
                where.and().lt("createTime",seqNo);
            }
            chatMessageQueryBuilder.orderBy("createTime",false);
            // Zero or a negative limitNum leaves the query unlimited.
            if(limitNum>0) {
                chatMessageQueryBuilder.limit((long) limitNum);
            }

            list=chatMessageQueryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Collects the serverMsgID of each unread row for the person and conversation, then marks rows
     * read with one raw update. Returns null, not an empty list, when nothing is unread or an
     * error occurs.
     */
    public List<String> getUnReadChatMessage(int conversationID,String personID)
    {
        List<String> msgIDList=null;
        try {
            QueryBuilder<ChatMessage,Integer> chatMessageQueryBuilder=dao.queryBuilder();

            List<ChatMessage> unReadList=chatMessageQueryBuilder.where().eq("personId",personID)
                    .and().eq("conversationID",conversationID)
                    .and().eq("readStatus",0)
                    .query();
            if(unReadList!=null&&!unReadList.isEmpty())
            {
                msgIDList=new ArrayList<>();
                for (ChatMessage chatMessage:unReadList)
                {
                    msgIDList.add(chatMessage.serverMsgID);
                }
                // The ids are gathered before this update runs, because afterwards the readStatus
                // 0 filter would match nothing.
                String updateSql="update chat_message set readStatus=1 where conversationID=?"
                        +" and readStatus=0";
                dao.updateRaw(updateSql,conversationID+"");
            }

        } catch (SQLException e) {
            e.printStackTrace();
            // Reset so that a failure in the update after the ids were collected reports null
            // instead of a list whose rows may not have been marked read.
            msgIDList=null;
        }
        return msgIDList;
    }

    /**
     * Upserts by personId, conversationID and serverMsgID rather than by the local id, so the same
     * server message saved twice replaces the stored row instead of duplicating it.
     */
    public void addOrUpdateChatMessage(ChatMessage msg)
    {
        QueryBuilder<ChatMessage,Integer> chatMessageQueryBuilder=dao.queryBuilder();
        try {
            ChatMessage existing=chatMessageQueryBuilder.where().eq("personId",msg.personID).and()
                    .eq("conversationID",msg.conversationID).and().eq("serverMsgID",msg.serverMsgID)
                    .queryForFirst();
            if(existing==null)
            {
                edit().add(msg);
            }
            else
            {
                // Copying the stored primary key makes update target the existing row; any id
                // already set on msg is overwritten.
                msg.id=existing.id;
                edit().update(msg);

            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns every pending transfer in the table into a failure.
     */
    public void updateTransferStatusToFailure()
    {
        try {
            // transfers still pending (0) are marked as failed (2)
            String sql="update chat_message set transferStatus=2 where transferStatus=0";
            dao.updateRaw(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void updateLocalContentToNull()
    {
        try {
            // Clears tempLocalContent on every row whose transferStatus is 1, across all persons
            // and conversations.
            String sql="update chat_message set tempLocalContent=null where transferStatus=1";
            dao.updateRaw(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void updateUnReadStatusToRead()
    {
        try {
            // Rows with any transferStatus other than 1 keep readStatus 0.
            String sql="update chat_message set readStatus=1 where readStatus=0 and transferStatus=1";
            dao.updateRaw(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
