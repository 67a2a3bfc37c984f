package com.dornemex.ats.serviceassistant.common.click;

/**
 * 数值回调的集合
 */
public interface ValueCallbacks {

    /**
     * 同 {@link com.dornemex.ats.serviceassistant.common.click.DoubleListener}
     */
    interface DoubleListener extends com.dornemex.ats.serviceassistant.common.click.DoubleListener {
    }
}
