/*
 * Callback a popup uses to hand back the item the user confirmed.
 */
package com.dornemex.ats.serviceassistant.common.serve.listener;

/**
 * 自定义弹窗
 */
public interface PopClickListener<T> {
    void confirm(T selected);
}
