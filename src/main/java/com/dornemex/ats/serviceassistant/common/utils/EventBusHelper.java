package com.dornemex.ats.serviceassistant.common.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    public static void waitOn(Object o) {
        synchronized (o) {
            try {
                o.wait();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void notifyAllOn(Object o) {
        synchronized (o) {
            try {
                o.notifyAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void await(Object o) {
        waitOn(o);
    }

    public static void signal(Object o) {
        notifyAllOn(o);
    }

    /**
     * 注册到默认 EventBus，已注册时不重复注册
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 从默认 EventBus 注销，未注册时不做任何事
     */
    public static void unregister(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
