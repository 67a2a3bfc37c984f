/*
 * Draws a circular progress ring with a text label in its centre. The constructor loads size and
 * colour resources once and sets up a single shared Paint. The setters store the ratio inputs and
 * the text. Each draw pass switches that Paint between stroke and fill to paint the track arc,
 * then the progress arc, then the label. The progress sweep is value / maxLength of a full circle,
 * starting at the top.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;

public class RingChartView extends View {

    /**
     * One Paint is reused for both arcs and the text, so dispatchDraw sets its style and colour
     * before each use; after a draw it is left in the fill and text setup.
     */
    private Paint paint;
    private RectF arcRect;
    /**
     * Denominator of the progress ratio; with the default of 100, value works as a percentage.
     */
    private float maxLength = 100;
    private float value = 0;
    private Rect textBounds;
    private String text ="";

    private int textSize;
    private int primaryColor;
    private int strokeWidth;
    private int trackColor;
    private int progressColor;

    public RingChartView(Context context) {
        this(context, null);
    }

    public RingChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcRect = new RectF();
        textBounds = new Rect();
        textSize = getResources().getDimensionPixelSize(R.dimen.huge_size);
        primaryColor = ContextCompat.getColor(context, R.color.important_color);
        strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.dip_8);
        trackColor = ContextCompat.getColor(context, R.color.view_back);
        progressColor = ContextCompat.getColor(context, R.color.orange);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Does not call invalidate, so set this before setValue or setText for the new ratio to appear
     * on the next draw.
     */
    public void setMaxLength(float maxLength){
        this.maxLength=maxLength;
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public void setText(String text){
        this.text = text == null ? "":text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int ox = width / 2 + getPaddingLeft();
        int oy = height / 2 + getPaddingTop();
        // The radius is reduced by half the stroke width so the stroke stays inside the padded
        // box, e.g. a 200×160 content area with an 8 px stroke gives (160 - 8) / 2 = 76.
        int mz = (Math.min(width, height) - strokeWidth) / 2;
        // Example: value 25 with maxLength 100 gives 90 degrees; a value above maxLength gives a
        // sweep over 360.
        float offsetAngle = value / maxLength * 360f;
        arcRect.set(ox - mz, oy - mz, ox + mz, oy + mz);
        //draw background
        paint.setColor(trackColor);
        // Angle 0 is at 3 o'clock, so the track starts where progress ends (offset - 90) and
        // covers the remaining 360 - offset degrees; together the two arcs make one full ring.
        canvas.drawArc(arcRect, offsetAngle - 90, 360 - offsetAngle, false, paint);
        //draw progress
        paint.setColor(progressColor);
        // Progress starts at -90, the 12 o'clock position, and sweeps clockwise by offsetAngle.
        canvas.drawArc(arcRect, -90, offsetAngle, false, paint);
        //draw Text in center
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(primaryColor);
        // With CENTER alignment x is already centred; adding half the measured text height moves
        // the baseline down so the glyphs sit around oy.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        canvas.drawText(text, ox, oy + (textBounds.height() >> 1), paint);
    }
}
