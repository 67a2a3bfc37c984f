/*
 * Supplies a wheel's item count, item text by index, and maximum length.
 */
package com.dornemex.ats.serviceassistant.common.view.wheel.adapter;

/**
 * <p/>
 * WheelView所需要的数据适配器接口
 */

public interface WheelAdapter {


    int getItemsCount();


    String getItem(int index);


    int getMaximumLength();
}
