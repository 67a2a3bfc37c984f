/*
 * Gives data access for BookMessage rows through AssistantDBAccess, keyed by Integer, and adds one
 * raw update that sets readStatus on a single book_message row chosen by id.
 */
package com.dornemex.ats.serviceassistant.message.db;

import com.dornemex.ats.serviceassistant.common.db.AssistantDBAccess;
import com.dornemex.ats.serviceassistant.message.entity.BookMessage;

public class BookMessageDBAccess extends AssistantDBAccess<BookMessage, Integer> {
    public BookMessageDBAccess() {
        super(BookMessage.class);
    }

    public void updateMessageStatus(int messageId, int status) {
        // Status is an int, so it is concatenated as a numeric literal, while the id is passed as
        // a bound string parameter.
        String sql = "update book_message set readStatus=" + status + " where id=?";
        try {
            dao.updateRaw(sql,messageId+"");
        } catch (Exception e) {
            // Failures are only printed, so callers get no signal that the update did not happen.
            e.printStackTrace();
        }
    }
}
