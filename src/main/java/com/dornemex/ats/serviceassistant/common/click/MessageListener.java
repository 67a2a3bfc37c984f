/*
 * Callback for delivering either a plain message or a titled message.
 */
package com.dornemex.ats.serviceassistant.common.click;

public interface MessageListener {
    void onMessage(String msg);
    void onMessageWithTitle(String title, String content);
}
