/*
 * A BaseDao keyed by Integer for message entities. It queries by the columns personId, readStatus,
 * createTime, isNormal and orderType, so any entity used here needs them. On a SQLException the
 * error is printed and queries return null.
 */
package com.dornemex.ats.serviceassistant.common.dao;

import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class MessageDao<T> extends BaseDao<T, Integer> {

    public MessageDao(Class cls) {
        super(cls);
    }

    public void markAllRead(String personId) {
        // Only unread rows (readStatus 0) of this person are set to 1; personId is bound as a
        // parameter rather than concatenated.
        String sql = "update " + dao.getTableName() + " set readStatus=1 where readStatus=0" + " and personId=?";
        try {
            dao.updateRaw(sql, personId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<T> queryByPersonId(String personId) {
        QueryBuilder<T, Integer> query = dao.queryBuilder();
        List<T> result = null;
        try {
            query.where().eq("personId", personId);
            // Ascending, so the oldest message comes first.
            query.orderBy("createTime", true);
            result = query.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<T> queryNormalByOrderType(int orderType) {
        QueryBuilder<T, Integer> query = dao.queryBuilder();
        List<T> result = null;
        try {
            // isNormal is compared with 1, so its column must hold numeric values.
            query.where().eq("isNormal", 1).and().eq("orderType", orderType);
            result = query.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }
}
