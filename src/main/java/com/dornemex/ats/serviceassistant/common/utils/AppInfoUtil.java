package com.dornemex.ats.serviceassistant.common.utils;

/**
 * 本机应用信息，同 {@link AppFileUtils}
 */
public class AppInfoUtil extends AppFileUtils {
}
