/*
 * Gives data access for RescueMessage through AssistantDBAccess, keyed by Integer, with one raw
 * update that sets readStatus on a row chosen by id.
 */
package com.dornemex.ats.serviceassistant.message.db;

import com.dornemex.ats.serviceassistant.common.db.AssistantDBAccess;
import com.dornemex.ats.serviceassistant.message.entity.RescueMessage;

public class RescueMessageDBAccess extends AssistantDBAccess<RescueMessage, Integer> {
    public RescueMessageDBAccess() {
        super(RescueMessage.class);
    }

    public void updateMessageStatus(int messageId, int status) {
        // Status is concatenated as a numeric literal and the id is bound as a string parameter;
        // any exception is printed and ignored.
        String sql = "update book_message set readStatus=" + status + " where id=?";
        try {
            dao.updateRaw(sql,messageId+"");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
