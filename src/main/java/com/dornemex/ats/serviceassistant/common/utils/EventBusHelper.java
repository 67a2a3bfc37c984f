package com.dornemex.ats.serviceassistant.common.utils;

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
}
