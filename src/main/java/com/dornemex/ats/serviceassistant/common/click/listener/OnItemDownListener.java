package com.dornemex.ats.serviceassistant.common.click.listener;

import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;

/**
 * 列表项按下与抬起，同 {@link ViewTouchListener}
 */
public interface OnItemDownListener extends ViewTouchListener {
}
