/*
 * release passes the given subscriber to the inherited EventBusHelper.unregister and does nothing
 * else.
 */
package com.dornemex.ats.serviceassistant.common.utils;

/**
 * 页面销毁时释放网页桥接对象，同 {@link EventBusHelper#unregister(Object)}
 */
public class ReleaseUtils extends EventBusHelper {

    public static void release(Object subscriber) {
        unregister(subscriber);
    }
}
