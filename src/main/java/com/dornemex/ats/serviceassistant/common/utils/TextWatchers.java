/*
 * Groups abstract adapters whose unused callbacks are empty. Two of them add nothing to their base
 * classes, and AnimationEndListener leaves only onAnimationEnd for subclasses to write.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.view.animation.Animation;

/**
 * 常用回调的空实现
 */
public class TextWatchers {

    /**
     * 同 {@link com.dornemex.ats.serviceassistant.common.plate.SimpleTextWatcher}
     */
    public abstract static class SimpleTextWatcher extends com.dornemex.ats.serviceassistant.common.plate.SimpleTextWatcher {
    }

    /**
     * 同 {@link ImageLoadUtils.ImageLoadListener}
     */
    public abstract static class ImageLoadCallback extends ImageLoadUtils.ImageLoadListener {
    }

    /**
     * 只关心动画结束的 {@link Animation.AnimationListener}
     */
    public abstract static class AnimationEndListener implements Animation.AnimationListener {

        /**
         * Start and repeat events are ignored. Because onAnimationEnd is not implemented here,
         * each concrete subclass must supply it.
         */
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
