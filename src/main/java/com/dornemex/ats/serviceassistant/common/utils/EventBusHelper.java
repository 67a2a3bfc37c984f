package com.dornemex.ats.serviceassistant.common.utils;

public class EventBusHelper {

    public static void waitOn(Object o) {
        synchronized (o) {
            try {
                o.wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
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
     * The page's thread waits on the bridge until its screen result arrives (or the screen goes)
     */
    public static void register(Object subscriber) {
        waitOn(subscriber);
    }

    /**
     * Wakes the page's thread that waits on the bridge
     */
    public static void unregister(Object subscriber) {
        if (subscriber != null) {
            notifyAllOn(subscriber);
        }
    }
}
