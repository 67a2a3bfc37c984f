/*
 * Adds per-person queries for Integer-keyed tables with personId, readStatus and createTime
 * columns: a raw update that marks a person's unread rows (readStatus 0) as read (1), and a
 * listing of that person's rows. Both print failures and swallow them.
 */
package com.dornemex.ats.serviceassistant.common.db;

import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class BaseRemindDBAccess<T> extends BaseDBAccess<T, Integer> {
    public void updateMessageStatusOFUnRead(String accountId) {
        String sql = "update " + dao.getTableName()
                + " set readStatus=1 where readStatus=0 and personId=?";

        try {
            // accountId is bound to the personId placeholder.
            dao.updateRaw(sql, accountId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BaseRemindDBAccess(Class c) {
        super(c);
    }

    public List<T> getAllList(String personId) {
        List<T> result = null;
        QueryBuilder<T, Integer> queryBuilder = dao.queryBuilder();
        try {
            queryBuilder.where().eq("personId", personId);
            // True means ascending, so the oldest rows come first; the result is null if the query
            // throws.
            queryBuilder.orderBy("createTime", true);
            result = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }
}
