package com.dornemex.ats.serviceassistant.common.utils;

/**
 * 拍照，同 {@link CameraUtils}
 */
public class CaptureUtil extends CameraUtils {
}
