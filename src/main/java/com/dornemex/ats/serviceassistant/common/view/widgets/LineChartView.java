/*
 * Draws a horizontal bar: a light-grey rounded track across the padded area, then a rounded
 * segment in the chosen colour starting from the left, whose width is the stored fraction of the
 * track. setPercent clamps the fraction, stores the colour and asks for a redraw. onDraw reuses
 * one Paint and one RectF for both shapes.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向比例条：浅灰色底条上按比例(0~1)画出指定颜色的部分
 */
public class LineChartView extends View {

    private static final int BACKGROUND_COLOR = Color.parseColor("#EEEEEE");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private double percent;
    private int color = Color.GRAY;

    public LineChartView(Context context) {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * percent为0~1之间的比例，超出范围时按边界处理；color为比例部分的颜色值
     */
    public void setPercent(double percent, int color) {
        // E.g. 1.3 becomes 1 and -0.2 becomes 0, which draws only the track.
        this.percent = Math.max(0, Math.min(1, percent));
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the bar height makes both ends fully round.
        float radius = (bottom - top) / 2;
        paint.setColor(BACKGROUND_COLOR);
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Skipped at 0, so an empty value shows no colour at all.
        if (percent > 0) {
            paint.setColor(color);
            // E.g. a 200 px track at 0.25 gives a 50 px segment; a segment shorter than the bar
            // height still uses the full radius.
            rect.set(left, top, left + (float) ((right - left) * percent), bottom);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
