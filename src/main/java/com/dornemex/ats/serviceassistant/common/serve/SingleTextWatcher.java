package com.dornemex.ats.serviceassistant.common.serve;

import com.dornemex.ats.serviceassistant.common.plate.SimpleTextWatcher;

/**
 * 空实现的 TextWatcher，同 {@link SimpleTextWatcher}
 */
public abstract class SingleTextWatcher extends SimpleTextWatcher {
}
