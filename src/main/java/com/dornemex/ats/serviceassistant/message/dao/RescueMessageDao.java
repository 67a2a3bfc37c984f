/*
 * Data access for RescueMessage records on DefaultDao, adding one raw update that sets a row's
 * read status by id.
 */
package com.dornemex.ats.serviceassistant.message.dao;

import com.dornemex.ats.serviceassistant.common.dao.DefaultDao;
import com.dornemex.ats.serviceassistant.message.entity.RescueMessage;

public class RescueMessageDao
        extends DefaultDao<RescueMessage, Integer> {

    public RescueMessageDao() {
        super(RescueMessage.class);
    }

    /**
     * The readStatus value is concatenated into the SQL text and the id is bound as a string
     * parameter; exceptions are printed and swallowed.
     */
    public void updateReadStatus(int id, int readStatus) {
        String sql = "update book_message set readStatus=" + readStatus
                + " where id=?";
        try {
            this.dao.updateRaw(sql, id + "");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
