/*
 * Loads an animation resource and keeps restarting it each time it ends, until clearAnimation
 * cancels it and detaches it from the view.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class ViewAnimations {

    public static void startLoopingAnimation(final View view, int animResId) {
        Animation rotate = AnimationUtils.loadAnimation(view.getContext(), animResId);
        rotate.setAnimationListener(new TextWatchers.AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // getAnimation turns null once clearAnimation calls setAnimation(null), which is
                // what stops the loop; otherwise the same finished Animation is started again.
                if (view.getAnimation() != null) {
                    view.startAnimation(animation);
                }
            }
        });
        view.startAnimation(rotate);
    }

    public static void clearAnimation(View view) {
        if (view != null) {
            Animation animation = view.getAnimation();
            if (animation != null && animation.hasStarted()) {
                animation.cancel();
            }
            view.setAnimation(null);
        }
    }
}
