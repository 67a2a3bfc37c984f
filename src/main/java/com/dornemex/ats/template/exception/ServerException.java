/*
 * A TemplateException for an unreachable server or a non-2xx status, with the status code put into
 * the message.
 */
package com.dornemex.ats.template.exception;

/**
 * 服务器异常：服务器连接不上，或者响应的HTTP状态码不在200到299之间。
 */
public class ServerException extends TemplateException {

    public ServerException(String message) {
        super(message);
    }

    public ServerException(int statusCode) {
        super("服务器响应异常，状态码：" + statusCode);
    }
}
