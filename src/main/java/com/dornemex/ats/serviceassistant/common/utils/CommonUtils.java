package com.dornemex.ats.serviceassistant.common.utils;

/**
 * 数字显示与判空，同 {@link StringUtils}
 */
public class CommonUtils extends StringUtils {
}
