/*
 * Shows an image through one Matrix that fitCenter resets whenever the size or drawable changes,
 * then lets a pinch scale it between 1× and 4× of that fit and a one-finger drag pan it while
 * zoomed. scale holds the zoom relative to the fitted image and gates panning, last holds the
 * previous finger point for pan deltas, and moved marks a gesture so its release is swallowed and
 * long press cancelled. Touches that neither move nor pinch still reach ImageView for click and
 * long-click handling.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、单指拖动的ImageView：图片先按控件大小居中适配，缩放范围为1~4倍；
 * 未发生拖动或缩放的点击和长按照常回调
 */
public class TouchImageView extends ImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final PointF last = new PointF();
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private boolean moved;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Drawing follows setImageMatrix only in MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the total zoom, then derives the factor actually applied; e.g. at 3.5× a
                // factor of 1.5 would reach 5.25, so newScale is 4 and the applied factor is 4/3.5
                // ≈ 1.14.
                float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                factor = newScale / scale;
                scale = newScale;
                // Scaling about the focus point keeps the spot between the fingers in place.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                moved = true;
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on width and height, so it is recomputed when they change.
        fitCenter();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // During construction the width is still 0, so fitCenter returns before touching the
        // matrix.
        fitCenter();
    }

    /**
     * 把图片等比缩放到控件内并居中，缩放倍数复位为1
     */
    private void fitCenter() {
        Drawable drawable = getDrawable();
        // Nothing is fitted until the view has a size and the drawable a positive intrinsic size;
        // e.g. a ColorDrawable reports -1 and is left as is.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // The smaller ratio keeps the whole image inside; e.g. 1000×500 in a 400×400 view gives
        // 0.4, drawing 400×200 shifted 100 px down.
        float fit = Math.min(getWidth() / dw, getHeight() / dh);
        matrix.reset();
        matrix.postScale(fit, fit);
        matrix.postTranslate((getWidth() - dw * fit) / 2, (getHeight() - dh * fit) / 2);
        // Zoom restarts at 1 so scale again measures relative to the new fit.
        scale = 1f;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first so isInProgress is current for the switch below.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only when zoomed in and not pinching; otherwise the point is just tracked
                // so a later pan starts from where the finger is.
                if (!scaleDetector.isInProgress() && scale > MIN_SCALE) {
                    float dx = event.getX() - last.x;
                    float dy = event.getY() - last.y;
                    // Moves of 2 px or less leave last unchanged, so jitter neither pans nor marks
                    // the touch as moved, while small steps add up until they pass the limit.
                    if (Math.abs(dx) > 2 || Math.abs(dy) > 2) {
                        matrix.postTranslate(dx, dy);
                        setImageMatrix(matrix);
                        moved = true;
                        last.set(event.getX(), event.getY());
                    }
                } else {
                    last.set(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // If pointer 0 lifted, tracking continues from pointer 1, else from pointer 0, so
                // the pan does not jump.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(keep), event.getY(keep));
                break;
            default:
                break;
        }
        if (moved) {
            // 拖动或缩放时不触发点击和长按
            cancelLongPress();
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                // The lift of a drag or pinch is consumed here, so no click fires.
                return true;
            }
        }
        // The base class still sees the other events for click and long-press detection; returning
        // true keeps this view receiving the gesture.
        super.onTouchEvent(event);
        return true;
    }
}
