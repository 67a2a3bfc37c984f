/*
 * A TemplateException for a connection timeout that carries only a message.
 */
package com.dornemex.ats.template.exception;

/**
 * 连接超时异常。
 */
public class TimeoutException extends TemplateException {

    public TimeoutException(String message) {
        super(message);
    }
}
