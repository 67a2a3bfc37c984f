package com.dornemex.ats.serviceassistant.common.click;

/**
 * 空实现的 TextWatcher，同 {@link com.dornemex.ats.serviceassistant.common.plate.SimpleTextWatcher}
 */
public abstract class SimpleTextWatcher extends com.dornemex.ats.serviceassistant.common.plate.SimpleTextWatcher {
}
