package com.dornemex.ats.serviceassistant.common.utils;

/**
 * 数字显示，同 {@link StringUtils}
 */
public class FormatUtils extends StringUtils {
}
