package com.dornemex.ats.serviceassistant.common.utils;

/**
 * 判空，同 {@link StringUtils}
 */
public class EmptyUtils extends StringUtils {
}
