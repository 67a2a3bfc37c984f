package com.dornemex.ats.serviceassistant.common.utils;

/**
 * 图片显示，同 {@link ImageLoaderHelper}
 */
public class ImageLoaderUtil extends ImageLoaderHelper {
}
