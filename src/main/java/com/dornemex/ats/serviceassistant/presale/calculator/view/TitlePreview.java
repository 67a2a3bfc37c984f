/*
 * Shows text over a band of dialog background colour that fills the bottom of the view, with the
 * band height set through setDrawHeight. The height is clamped to the view's own height. Each draw
 * rebuilds the rectangle from the current size, so the band stays anchored to the bottom edge.
 */
package com.dornemex.ats.serviceassistant.presale.calculator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dornemex.ats.serviceassistant.R;

public class TitlePreview extends AppCompatTextView {
    /**
     * Band height in pixels, measured upward from the bottom; 0 leaves nothing filled.
     */
    int visibleHeight = 0;
    Path fillPath;
    Paint backgroundPaint;

    public TitlePreview(Context context) {
        super(context);
        initPaints(context);
    }

    public TitlePreview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public TitlePreview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * Called from every constructor, so the path and paint exist before the first onDraw.
     */
    void initPaints(Context context) {
        fillPath = new Path();
        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.dialog_bg));
    }

    /**
     * 设置高度
     *
     * @param height
     */
    public void setDrawHeight(int height) {
        visibleHeight = height;
        // Clamps to the current height, e.g. a 120-pixel view given 200 keeps 120; before layout
        // getHeight is 0, so any positive value clamps to 0.
        if (height > getHeight()) {
            visibleHeight = getHeight();
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        fillPath.reset();
        // The top edge is height minus band, e.g. height 120 and band 40 fill rows 80 to 120.
        fillPath.addRect(0, getHeight() - visibleHeight, getWidth(), getHeight(), Path.Direction.CW);
        canvas.drawPath(fillPath, backgroundPaint);
        // The band is painted before the superclass draws the text, so the text appears on top of
        // it.
        super.onDraw(canvas);
    }
}
