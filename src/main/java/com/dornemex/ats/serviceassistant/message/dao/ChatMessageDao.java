/*
 * Stores chat messages per person and conversation and moves their read, server-read and transfer
 * flags, using ORMLite query builders for reads and raw SQL for bulk updates. Reads filter on
 * personId and conversationID: findPage pages backwards through history by createTime, and
 * saveOrUpdate merges incoming messages keyed by serverMsgID. The bulk updates on transferStatus
 * and readStatus apply to all rows in the table, whatever their person or conversation. Each
 * SQLException is printed and turned into null, 0 or no effect.
 */
package com.dornemex.ats.serviceassistant.message.dao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.dornemex.ats.serviceassistant.common.dao.DefaultDao;
import com.dornemex.ats.serviceassistant.message.entity.ChatMessage;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ChatMessageDao
        extends DefaultDao<ChatMessage, Integer> {

    public ChatMessageDao() {
        super(ChatMessage.class);
    }

    /**
     * Returns the person's messages in the conversation that have readStatus 0 and transferStatus
     * 1, oldest first; the list may be empty, and null means a query error.
     */
    public List<ChatMessage> findUnread(int conversationID, String perId) {
        try {
            QueryBuilder<ChatMessage, Integer> qb = this.dao.queryBuilder();
            qb.where().eq("personId", perId).and().eq("conversationID",
                conversationID).and().eq("readStatus", 0).and().eq(
                "transferStatus", 1);
            qb.orderBy("createTime", true);
            return qb.query();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keyset paging: with pageSize 20 and createTiem set to the oldest shown message's time, this
     * returns up to 20 strictly older messages, newest first. A null createTiem starts from the
     * newest message, and a pageSize of 0 or less removes the limit. Because the comparison is
     * strict, other messages with exactly the cursor's createTime are not returned.
     */
    public List<ChatMessage> findPage(int conversationID, Long createTiem,
            int pageSize, String perId) {
        try {
            QueryBuilder<ChatMessage, Integer> qb = this.dao.queryBuilder();
            Where<ChatMessage, Integer> where = qb.where().eq("personId", perId)
                    .and().eq("conversationID", conversationID);
            if (createTiem != null) {
                where.and().lt("createTime", createTiem);
            }
            qb.orderBy("createTime", false);
            if (pageSize > 0) {
                qb.limit((long)pageSize);
            }
            return qb.query();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Collects the serverMsgID of up to 100 of the newest messages with serverReadStatus 0. It
     * returns null both when none are found and on error, so an empty result cannot be told apart
     * from a failure.
     */
    public List<String> popUnreadServerMsgIds(int conversationID, String perId) {
        try {
            QueryBuilder<ChatMessage, Integer> qb = this.dao.queryBuilder();
            qb.where().eq("personId", perId).and().eq(
                "conversationID", conversationID).and().eq(
                "serverReadStatus", 0);
            qb.orderBy("createTime", false);
            List<ChatMessage> ms = qb.limit(100L).query();
            if ((ms != null) && (!ms.isEmpty())) {
                List<String> result = new ArrayList();
                for (ChatMessage m : ms) {
                    result.add(m.serverMsgID);
                }
                // This update is scoped by conversationID alone, so it touches rows of every
                // person in that conversation.
                this.dao.updateRaw(
                    "update chat_message set readStatus=1 where conversationID=? and readStatus=0",
                    new String[]{conversationID + ""});
                return result;
            }
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Affects every person's rows in the conversation; the serverReadStatus=0 condition limits the
     * write to rows not yet marked.
     */
    public void markServerRead(int conversationID) {
        try {
            this.dao.updateRaw(
                "update chat_message set serverReadStatus=1 where conversationID=? and serverReadStatus=0",
                new String[]{conversationID + ""});
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Returns 1 when inserted, 2 when an existing row was updated, 0 on error. */
    public int saveOrUpdate(ChatMessage t) {
        QueryBuilder<ChatMessage, Integer> qb = this.dao.queryBuilder();
        try {
            // A row counts as existing when personId, conversationID and serverMsgID all match;
            // only the first match is used.
            ChatMessage existing = qb.where().eq("personId", t.personID).and().eq(
                "conversationID", t.conversationID).and().eq("serverMsgID",
                t.serverMsgID).queryForFirst();
            if (existing == null) {
                newBatch().create(t);
                return 1;
            }
            // Copying the id makes the update hit the stored row. The stored voiceSecond and image
            // size replace whatever the incoming message carried.
            t.id = existing.id;
            t.voiceSecond = existing.voiceSecond;
            t.imageWidth = existing.imageWidth;
            t.imageHeight = existing.imageHeight;
            newBatch().update(t);
            return 2;
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Moves every row in the table from transferStatus 0 to 2, across all conversations and
     * persons.
     */
    public void markTransferring() {
        try {
            String sql = "update chat_message set transferStatus=2 where transferStatus=0";
            this.dao.updateRaw(sql, new String[0]);
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears tempLocalContent on every row with transferStatus 1.
     */
    public void clearTempContent() {
        try {
            String sql = "update chat_message set tempLocalContent=null where transferStatus=1";
            this.dao.updateRaw(sql, new String[0]);
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks every unread row with transferStatus 1 as read, across all conversations.
     */
    public void markReadIfTransferred() {
        try {
            String sql = "update chat_message set readStatus=1 where readStatus=0 and transferStatus=1";

            this.dao.updateRaw(sql, new String[0]);
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
