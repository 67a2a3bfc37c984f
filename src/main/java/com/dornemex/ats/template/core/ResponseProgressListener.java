package com.dornemex.ats.template.core;

/**
 * Progress callbacks go only to listeners of this type; plain ResponseListeners ignore progress
 * deliveries.
 */
public interface ResponseProgressListener<T> extends ResponseListener<T> {
    /**
     *
     * @param progressLen 已经完成的进度
     * @param totalSize 总的进度大小
     * @param session 从{@link com.dornemex.ats.template.entity.Request#setSession(Object)} 对应传递过来的参数
     */
    boolean onProgress(long progressLen, long totalSize, Object session);
}
