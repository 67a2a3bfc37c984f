/*
 * Draws a horizontal progress bar as a filled rectangle from the left, with a blurred circle at
 * its leading edge. setProgress animates the drawn value from its current level to the new one.
 * Once a draw sees 100 or more, a delayed task starts a fade-out and sets progress back to 0.
 * resetPending then makes the next draw at 100 or less cancel the fade and restore full opacity.
 */
package com.dornemex.ats.serviceassistant.presale;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View{
    /**
     * Opaque color shared by both paints; change it through setDefaultColor so the paints follow.
     */
    int defaultColor = 0xffff4081;

    Paint fillPaint = null;
    Paint blurPaint = null;

    ValueAnimator animator;

    int progress = 0;
    int targetProgress = 0;
    boolean resetPending = false;

    public ProgressView(Context context){
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs){
        this(context, attrs, -1);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints(){
        // Software layer, because BlurMaskFilter is not drawn under hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        fillPaint = new Paint();
        // Colors are copied into the paints here; setDefaultColor updates them afterward.
        fillPaint.setColor(defaultColor);

        blurPaint = new Paint();
        blurPaint.setColor(defaultColor);
        // A SOLID blur with radius 10 keeps the circle filled and adds a soft glow outside it.
        blurPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID));
    }


    int contentWidth = 0;
    int contentHeight = 0;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width excludes horizontal padding; height is the full measured height and also serves as
        // the circle radius.
        contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        contentHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(progress <= 100 && resetPending){
            resetPending = false;
            ViewCompat.animate(this).cancel();
            setAlpha(1);
        }

        // Fill width scales with progress; e.g. contentWidth 400 and progress 25 draw to x 100,
        // and the circle's centre sits half the height before that edge.
        canvas.drawRect(0, 0, (float) (contentWidth * (progress / 100.0)), contentHeight, fillPaint);
        canvas.drawCircle(
                (float) (contentWidth * (progress / 100.0)) - contentHeight / 2, contentHeight / 2,
                contentHeight, blurPaint);

        if(progress >= 100){
            scheduleReset();
        }
    }

    private void scheduleReset(){
        // Runs 100 ms later; it starts the fade, marks the reset as pending and drops progress to
        // 0.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewCompat.animate(ProgressView.this).alpha(0.0f);
                resetPending = true;
                progress = 0;
            }
        }, 100);
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
        fillPaint.setColor(defaultColor);
        blurPaint.setColor(defaultColor);
        invalidate();
    }

    public void setProgress(int progress) {
        this.targetProgress = progress;

        // Cancelling a running animation stops it from fighting the new one. The new animation
        // starts from the value drawn so far, e.g. from 40 to 80 over 300 ms.
        if(animator != null && animator.isRunning()){
            animator.cancel();
        }

        animator = ValueAnimator.ofInt(this.progress, this.targetProgress);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the animated value and requests a redraw.
                ProgressView.this.progress = (int) animation.getAnimatedValue();
                invalidate();
            }
        });

        animator.start();
    }
}
