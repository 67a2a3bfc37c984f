package com.dornemex.ats.serviceassistant.common.utils;

/**
 * 金额大写，同 {@link ChineseAmountUtils}
 */
public class MoneyUtils extends ChineseAmountUtils {
}
