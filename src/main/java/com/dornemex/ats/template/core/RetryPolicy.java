package com.dornemex.ats.template.core;

import com.dornemex.ats.template.exception.TemplateException;

/**
 * Default retry policy for requests
 * 默认重连机制
 */
public class RetryPolicy implements IRetryPolicy {

    /**
     * Default number of retries for retry policies
     */
    public static final int DEFAULT_MAX_RETRIES = 1;
    /** The current retry count. */
    private int mCurrentRetryCount;
    /**
     * Upper bound on retries, not on attempts: with the default of 1 the request is sent at most
     * twice before the last error is thrown.
     */
    private int retryCount;//重连次数


    public RetryPolicy() {
        this(DEFAULT_MAX_RETRIES);
    }

    public RetryPolicy(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public int getCurrentRetryCount() {
        return mCurrentRetryCount;
    }

    /**
     * Counts the next retry attempt.
     * @param error The exception of the last attempt.
     * @throws TemplateException TemplateException would be thrown if we have reached the max retry count.
     */
    @Override
    public void retry(TemplateException error) throws TemplateException {
        // The count is never reset here, so a policy object shared by several requests keeps
        // counting across them.
        mCurrentRetryCount++;
        // Throws on the call that pushes the count past the limit; a limit of 0 or less throws on
        // the first failure.
        if (mCurrentRetryCount > retryCount) {//抛出相应的异常信息
            throw error;
        }
    }


}
