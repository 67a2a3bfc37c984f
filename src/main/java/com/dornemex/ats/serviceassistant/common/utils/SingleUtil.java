package com.dornemex.ats.serviceassistant.common.utils;

/**
 * 常用回调的空实现
 */
public class SingleUtil {

    /**
     * 同 {@link com.dornemex.ats.serviceassistant.common.plate.SimpleTextWatcher}
     */
    public abstract static class SingleTextWatcher extends com.dornemex.ats.serviceassistant.common.plate.SimpleTextWatcher {
    }

    /**
     * 同 {@link ImageLoadUtils.ImageLoadListener}
     */
    public abstract static class SingleImageLoadListener extends ImageLoadUtils.ImageLoadListener {
    }
}
