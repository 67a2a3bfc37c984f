package com.dornemex.ats.serviceassistant.common.utils;

/**
 * 配置读取，同 {@link AppFileUtils}
 */
public class PreferenceUtils extends AppFileUtils {
}
