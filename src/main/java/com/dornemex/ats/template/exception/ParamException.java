/*
 * A TemplateException for a request that lacks its address or its listener's result type.
 */
package com.dornemex.ats.template.exception;

/**
 * 参数异常：请求缺少地址，或者缺少Listener需要的返回类型。
 */
public class ParamException extends TemplateException {

    public ParamException(String message) {
        super(message);
    }
}
