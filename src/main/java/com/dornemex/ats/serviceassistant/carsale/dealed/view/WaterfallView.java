/*
 * Draws one segment of a vertical timeline: a line through the horizontal centre and a filled dot
 * of the same paint at paddingTop plus lineOffset. The two flags trim the line so it stops at the
 * dot's centre instead of running to the top or bottom padding edge. This lets a first or last
 * item show a line on only one side. Changing either flag schedules a redraw.
 */
package com.dornemex.ats.serviceassistant.carsale.dealed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;

public class WaterfallView extends View {

    /**
     * These defaults are replaced in the constructor by dimension resources.
     */
    private int dotRadius = 24;
    private int lineOffset = 24;
    private boolean hasLineTop = true;
    private boolean hasLineBottom = true;
    private Paint linePaint = new Paint();

    public WaterfallView(Context context) {
        this(context, null);
    }

    public WaterfallView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterfallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The same paint draws the line and the dot, and its default FILL style makes the dot
        // solid.
        linePaint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.tiny_margin));
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.progress_bg));
        dotRadius = context.getResources().getDimensionPixelSize(R.dimen.super_smaller_margin);
        lineOffset = context.getResources().getDimensionPixelSize(R.dimen.super_larger_margin);
    }

    /**
     * postInvalidate lets the flag be changed from a non-UI thread and still trigger onto-screen
     * redraw.
     */
    public void setHasLineTop(boolean hasLineTop) {
        this.hasLineTop = hasLineTop;
        postInvalidate();
    }

    public void setHasLineBottom(boolean hasLineBottom) {
        this.hasLineBottom = hasLineBottom;
        postInvalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Size comes from the canvas, not from getWidth/getHeight.
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        int xCoord = width / 2;
        int topCoord = 0;
        int bottomCoord = 0;

        // With paddingTop 10, lineOffset 30, height 100 and paddingBottom 10: both flags true draw
        // from 10 to 90, top false draws from 40 to 90, and bottom false draws from 10 to 40.
        if (hasLineTop) {
            topCoord = getPaddingTop();
        } else {
            topCoord = getPaddingTop() + lineOffset;
        }

        // When both flags are false, the top and bottom are both 40, so the line has zero length
        // and only the dot shows.
        if (hasLineBottom) {
            bottomCoord = height - getPaddingBottom();
        } else {
            bottomCoord = getPaddingTop() + lineOffset;
        }

        canvas.drawLine(xCoord , topCoord, xCoord, bottomCoord, linePaint);
        // The dot is centred at paddingTop + lineOffset, where the trimmed line ends meet.
        canvas.drawCircle(xCoord , getPaddingTop() + lineOffset, dotRadius, linePaint);
    }
}
