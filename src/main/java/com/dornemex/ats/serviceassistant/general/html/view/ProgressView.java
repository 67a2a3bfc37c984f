/*
 * Draws a progress bar with a glowing circle at its leading edge, animating toward each value
 * given to setProgress. setProgress runs a 300 ms animator from the drawn value to the target and
 * redraws on each step. Once a drawn value reaches 100, a delayed task fades the view out and sets
 * progress back to 0. The next draw at or below 100 then restores full opacity.
 */
package com.dornemex.ats.serviceassistant.general.html.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    int defaultColor = 0xFFFF4081;
    Paint barPaint = null;
    Paint glowPaint = null;

    int progress = 0;
    int targetProgress = 0;
    ValueAnimator animator;
    boolean resetPending = false;

    int barWidth = 0;
    int barHeight = 0;

    private void initPaints() {
        // A software layer is needed because BlurMaskFilter is not drawn under hardware
        // acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        barPaint = new Paint();
        barPaint.setColor(defaultColor);
        glowPaint = new Paint();
        glowPaint.setColor(defaultColor);
        // A SOLID blur keeps the circle opaque and adds a 10 px glow around it.
        glowPaint.setMaskFilter(new BlurMaskFilter(10.0f, BlurMaskFilter.Blur.SOLID));
    }

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width excludes horizontal padding, while the height is the full measured height.
        barWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        barHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 100 && resetPending) {
            resetPending = false;
            setAlpha(1f);
        }
        // The bar is a fraction of barWidth; e.g. barWidth 400 at progress 25 gives a 100 px bar.
        // The circle's radius is barHeight, and its centre sits half a bar height before the tip.
        canvas.drawRect(0, 0, (float) (barWidth * (progress / 100.0)), barHeight, barPaint);
        canvas.drawCircle((float) (barWidth * (progress / 100.0)) - (barHeight / 2), barHeight / 2, barHeight, glowPaint);

        if (progress >= 100) {
            // Every draw at 100 or more posts a reset that runs 100 ms later.
            scheduleReset();
        }
    }

    private void scheduleReset() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewCompat.animate(ProgressView.this).alpha(0f);
                // The flag lets the next draw restore alpha to 1 once the bar starts again.
                resetPending = true;
                progress = 0;
            }
        }, 100);
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    public void setDefaultColor(int defaultColor) {
        // The stored value and both paints take the new colour.
        this.defaultColor = defaultColor;
        barPaint.setColor(defaultColor);
        glowPaint.setColor(defaultColor);
        invalidate();
    }

    public void setProgress(int target) {

        this.targetProgress = target;
        // Cancelling a running animator makes the new one start from the currently drawn progress,
        // so quick calls never jump backwards.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        animator = ValueAnimator.ofInt(progress, targetProgress);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }
}
