package com.dornemex.ats.serviceassistant.common.utils;

/**
 * 常用对话框，同 {@link DialogShareHelper}
 */
public class DialogUtils extends DialogShareHelper {
}
