package com.dornemex.ats.serviceassistant.common.utils;

/**
 * 尺寸换算，同 {@link KeyboardUtils}
 */
public class DensityUtils extends KeyboardUtils {
}
