/*
 * Reads MsgBook records for one person, ordered by createDate ascending.
 */
package com.dornemex.ats.serviceassistant.message.dao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.dornemex.ats.serviceassistant.common.dao.DefaultDao;
import com.dornemex.ats.serviceassistant.entity.business.MsgBook;

import java.sql.SQLException;
import java.util.List;

public class MsgBookDao extends DefaultDao<MsgBook, Integer> {

    public MsgBookDao() {
        super(MsgBook.class);
    }

    /**
     * Returns a possibly empty list of the person's records; null means the query failed.
     */
    public List<MsgBook> findByPerson(String personId) {
        QueryBuilder<MsgBook, Integer> qb = dao.queryBuilder();
        try {
            qb.where().eq("personId", personId);
            qb.orderBy("createDate", true);
            return qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
