/*
 * Static aliases over ViewAnimations: startRepeatAnimation calls startLoopingAnimation and
 * stopRepeatAnimation calls clearAnimation.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.view.View;

/**
 * 循环动画，同 {@link ViewAnimations}
 */
public class AnimationUtil extends ViewAnimations {

    public static void startRepeatAnimation(View view, int animResId) {
        startLoopingAnimation(view, animResId);
    }

    public static void stopRepeatAnimation(View view) {
        clearAnimation(view);
    }
}
