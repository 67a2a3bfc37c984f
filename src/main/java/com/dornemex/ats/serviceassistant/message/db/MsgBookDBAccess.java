/*
 * Lists MsgBook rows for a person through the ORMLite dao inherited from AssistantDBAccess, keyed
 * by Integer.
 */
package com.dornemex.ats.serviceassistant.message.db;

import com.j256.ormlite.stmt.QueryBuilder;
import com.dornemex.ats.serviceassistant.common.db.AssistantDBAccess;
import com.dornemex.ats.serviceassistant.entity.business.MsgBook;

import java.sql.SQLException;
import java.util.List;

public class MsgBookDBAccess extends AssistantDBAccess<MsgBook, Integer> {
    public MsgBookDBAccess() {
        super(MsgBook.class);
    }

    /**
     * Sorts on createDate ascending, so the oldest entry comes first. Returns null if the query
     * throws, otherwise a possibly empty list.
     */
    public List<MsgBook> getAllMsgBookList(String personID)
    {
        List<MsgBook> list=null;
        QueryBuilder<MsgBook,Integer> payMessageQueryBuilder=dao.queryBuilder();
        try {
            payMessageQueryBuilder.where().eq("personId",personID);
            payMessageQueryBuilder.orderBy("createDate",true);

            list=payMessageQueryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
