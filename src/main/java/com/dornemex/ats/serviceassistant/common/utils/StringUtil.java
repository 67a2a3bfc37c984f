package com.dornemex.ats.serviceassistant.common.utils;

/**
 * 字符串工具，同 {@link StringUtils}
 */
public class StringUtil extends StringUtils {
}
