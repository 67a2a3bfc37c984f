/*
 * A TemplateException for transport failures while connecting, reading or writing, built from a
 * message or a cause.
 */
package com.dornemex.ats.template.exception;

/**
 * 网络访问异常：连接、读写等传输过程中出现的错误。
 */
public class NetworkException extends TemplateException {

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
