/*
 * The checked base exception for the framework's request errors; its constructors pass a message
 * or a cause straight to Exception.
 */
package com.dornemex.ats.template.exception;

/**
 * 框架异常的基类，请求过程中的各种异常都以它或它的子类交给{@link com.dornemex.ats.template.core.IResponseDelivery}。
 */
public class TemplateException extends Exception {

    public TemplateException(String message) {
        super(message);
    }

    public TemplateException(Throwable cause) {
        super(cause);
    }
}
