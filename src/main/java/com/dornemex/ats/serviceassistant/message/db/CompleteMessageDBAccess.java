/*
 * Reads and updates complete_message rows per person through the inherited ORMLite dao. It
 * provides an unread count, the newest row, the full list oldest first, and read-status updates
 * for one row or for all of a person's unread rows. readStatus 0 means unread and 1 read. Errors
 * are printed and swallowed, so reads fall back to 0 or null.
 */
package com.dornemex.ats.serviceassistant.message.db;

import com.j256.ormlite.stmt.QueryBuilder;
import com.dornemex.ats.serviceassistant.common.db.AssistantDBAccess;
import com.dornemex.ats.serviceassistant.message.entity.CompleteMessage;

import java.sql.SQLException;
import java.util.List;

public class CompleteMessageDBAccess extends AssistantDBAccess<CompleteMessage, Integer> {

    public CompleteMessageDBAccess() {
        super(CompleteMessage.class);
    }

    /**
     * Counts the person's rows with readStatus 0 using countOf on id. The long result is cast to
     * int and stays 0 if the query fails.
     */
    public int getUnReadCount(String personID)
    {
        int count=0;
        try {
            QueryBuilder<CompleteMessage,Integer> messageQueryBuilder=dao.queryBuilder();

            messageQueryBuilder.where().eq("personId",personID)
                    .and().eq("readStatus", 0);

            count = (int) messageQueryBuilder.countOf("id");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Sorting createTime descending and taking the first row gives the latest message. Returns
     * null when the person has no rows or the query fails.
     */
    public CompleteMessage getLastNewest(String personID)
    {
        CompleteMessage completeMessage=null;
        try {
            QueryBuilder<CompleteMessage,Integer> messageQueryBuilder=dao.queryBuilder();
            messageQueryBuilder.where().eq("personId",personID);
            messageQueryBuilder.orderBy("createTime",false);

            completeMessage=messageQueryBuilder.queryForFirst();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return completeMessage;
    }

    public void updateMessageStatus(int messageId, int status) {
        // Only the id is bound; status is an int concatenated as a numeric literal.
        String sql = "update complete_message set readStatus=" + status + " where id=?";
        try {
            dao.updateRaw(sql,messageId+"");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks every unread row of this person read in one statement.
     */
    public void updateMessageStatusOFUnRead(String personID) {
        String sql = "update complete_message set readStatus=1 where readStatus=0 and personId=?";
        try {
            dao.updateRaw(sql,personID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns all of the person's rows oldest first, an empty list if there are none, or null if
     * the query throws.
     */
    public List<CompleteMessage> getAllList(String personID)
    {
        List<CompleteMessage> list=null;
        QueryBuilder<CompleteMessage,Integer> payMessageQueryBuilder=dao.queryBuilder();
        try {
            payMessageQueryBuilder.where().eq("personId",personID);
            payMessageQueryBuilder.orderBy("createTime",true);

            list=payMessageQueryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
