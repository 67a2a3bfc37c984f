package com.dornemex.ats.serviceassistant.common.utils;

/**
 * 运行时权限，同 {@link PermissionUtils}
 */
public class PermissionUtil extends PermissionUtils {
}
