/*
 * Per-person access to pay_message rows: counting unread rows, fetching the newest row or all
 * rows, and setting read status for one row or for all of a person's rows. SQL errors are printed,
 * and the methods then return 0 or null or do nothing.
 */
package com.dornemex.ats.serviceassistant.message.dao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.dornemex.ats.serviceassistant.common.dao.DefaultDao;
import com.dornemex.ats.serviceassistant.message.entity.PayMessage;

import java.sql.SQLException;
import java.util.List;

public class PayMessageDao
        extends DefaultDao<PayMessage, Integer> {
    public PayMessageDao() {
        super(PayMessage.class);
    }

    public int countUnread(String personId) {
        try {
            QueryBuilder<PayMessage, Integer> qb = this.dao.queryBuilder();
            qb.where().eq("personId", personId).and().eq("readStatus", 0);

            // countOf yields a long, which is narrowed to int here; 0 is also returned on error.
            return (int)qb.countOf("id");
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public PayMessage findLatest(String personId) {
        try {
            QueryBuilder<PayMessage, Integer> qb = this.dao.queryBuilder();
            qb.where().eq("personId", personId);
            qb.orderBy("createTime", false);
            // The descending createTime order makes the first row the newest; null means no rows
            // or an error.
            return qb.queryForFirst();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The readStatus value is concatenated into the SQL, while the id is bound as a string
     * parameter.
     */
    public void updateReadStatus(int id, int readStatus) {
        String sql = "update pay_message set readStatus=" + readStatus
                + " where id=?";
        try {
            this.dao.updateRaw(sql, id + "");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets only that person's rows that are still unread (readStatus 0) to 1.
     */
    public void markAllRead(String personId) {
        try {
            this.dao.updateRaw(
                "update pay_message set readStatus=1 where readStatus=0 and personId=?",
                new String[]{personId});
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns all of the person's rows, oldest first; null signals an error rather than an empty
     * result.
     */
    public List<PayMessage> findByPerson(String personId) {
        QueryBuilder<PayMessage, Integer> qb = this.dao.queryBuilder();
        try {
            qb.where().eq("personId", personId);
            qb.orderBy("createTime", true);
            return qb.query();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
