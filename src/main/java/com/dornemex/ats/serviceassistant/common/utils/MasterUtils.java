/*
 * A single alternative name that passes a list of Master entries to AppFileUtils.joinMasterNames
 * and returns its result unchanged.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import com.dornemex.ats.serviceassistant.entity.business.Master;

import java.util.List;

/**
 * 技师列表工具，同 {@link AppFileUtils#joinMasterNames(List)}
 */
public class MasterUtils {

    public static String joinNames(List<Master> masters) {
        return AppFileUtils.joinMasterNames(masters);
    }
}
