/*
 * A TemplateException for response data that cannot become the object the request expects, built
 * from a message or a cause.
 */
package com.dornemex.ats.template.exception;

/**
 * 数据转换异常：响应数据无法转换为请求需要的对象。
 */
public class DataConvertException extends TemplateException {

    public DataConvertException(String message) {
        super(message);
    }

    public DataConvertException(Throwable cause) {
        super(cause);
    }
}
