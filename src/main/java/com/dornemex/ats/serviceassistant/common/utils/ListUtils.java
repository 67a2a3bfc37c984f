/*
 * Joins a list with commas through the inherited joinNonEmpty after copying the list to an array;
 * a null list gives an empty string.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import java.util.List;

/**
 * 列表工具，同 {@link StringUtils}
 */
public class ListUtils extends StringUtils {

    /**
     * 列表各项用逗号连接
     */
    public static String join(List<String> items) {
        if (items == null) {
            return "";
        }
        return joinNonEmpty(",", items.toArray(new String[items.size()]));
    }
}
