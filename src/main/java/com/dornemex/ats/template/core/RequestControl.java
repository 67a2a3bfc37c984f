/*
 * Holds a cancellation flag that starts as running; cancel() moves it to cancelled for good and
 * isCancel() reports it.
 */
package com.dornemex.ats.template.core;

/**
 * 功能：用于控制网络请求的行为，主要有取消网络请求的操作
 *
 */
public class RequestControl {
    public static final int STATUS_RUN = 1;   //正常运行
    public static final int STATUS_CANCEL = 5; //请求取消
    private int status = STATUS_RUN;

    /**
     * 功能：取消本次请求
     */
    public void cancel() {
        this.status = STATUS_CANCEL;
    }

    /**
     * 功能：是否取消本次请求
     */
    public boolean isCancel() {
        return status == STATUS_CANCEL;
    }
}
