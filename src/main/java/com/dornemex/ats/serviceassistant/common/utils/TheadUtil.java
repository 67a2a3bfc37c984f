/*
 * Blocks a thread on an object's monitor until another thread calls stopWait on that same object.
 * If the wait is interrupted, the thread's interrupt flag is set again so callers can still see
 * it.
 */
package com.dornemex.ats.serviceassistant.common.utils;

public class TheadUtil {
    /**
     * 进入等待
     *
     * @param object 需要等待的实例
     */
    public static void startWait(Object object) {
        synchronized (object) {
            try {
                object.wait();
            } catch (Exception e) {
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止等待
     *
     * @param object 需要等待的实例
     */
    public static void stopWait(Object object) {
        synchronized (object) {
            try {
                object.notifyAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
