package com.dornemex.ats.serviceassistant.common.plate;

/**
 * 金额输入限制：两位小数，同 {@link DecimalInputWatcher}
 */
public class AmountTextWatcher extends DecimalInputWatcher {
}
