/*
 * Draws up to four drawables of explicit pixel sizes around centred text, one on each side, in
 * place of the built-in compound drawables. The drawables and their sizes come from styled
 * attributes or the setters and are held in three parallel arrays indexed by the POSITION_*
 * constants. onDraw first shifts the canvas so that the text and drawables together are centred.
 * It then lets the TextView draw the text and places each drawable next to the measured text,
 * using the compound drawable padding as the gap.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.dornemex.ats.serviceassistant.AppResources;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DrawableTextView extends AppCompatTextView {
    public static final int POSITION_LEFT = 0;
    public static final int POSITION_TOP = 1;
    public static final int POSITION_RIGHT = 2;
    public static final int POSITION_BOTTOM = 3;
    /**
     * Parallel arrays indexed by POSITION_*; a null drawable slot is skipped both when drawing and
     * when computing the offset.
     */
    private Drawable[] drawables = new Drawable[4];
    private int[] drawableWidths = new int[4];
    private int[] drawableHeights = new int[4];

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The drawable positions are computed from the view's centre, so the text is forced to be
        // centred as well.
        setGravity(Gravity.CENTER);
        TypedArray array = context.obtainStyledAttributes(attrs, AppResources.styleable.DrawableTextView);

        // The numeric indexes pick entries of the styleable array. An attribute absent from the
        // XML gives a null drawable and a size of 0.
        drawables[POSITION_LEFT] = array.getDrawable(3);
        drawables[POSITION_TOP] = array.getDrawable(9);
        drawables[POSITION_RIGHT] = array.getDrawable(6);
        drawables[POSITION_BOTTOM] = array.getDrawable(0);

        drawableWidths[POSITION_LEFT] = array.getDimensionPixelSize(5, 0);
        drawableWidths[POSITION_TOP] = array.getDimensionPixelSize(11, 0);
        drawableWidths[POSITION_RIGHT] = array.getDimensionPixelSize(8, 0);
        drawableWidths[POSITION_BOTTOM] = array.getDimensionPixelSize(2, 0);

        drawableHeights[POSITION_LEFT] = array.getDimensionPixelSize(4, 0);
        drawableHeights[POSITION_TOP] = array.getDimensionPixelSize(10, 0);
        drawableHeights[POSITION_RIGHT] = array.getDimensionPixelSize(7, 0);
        drawableHeights[POSITION_BOTTOM] = array.getDimensionPixelSize(1, 0);

        array.recycle();
    }

    /**
     * 设置drawable
     */
    public void setDrawable(@DrawablePosition int position, Drawable drawable, int width, int height) {
        // position must be one of the four POSITION_* values, which the @DrawablePosition
        // annotation lets lint check. postInvalidate schedules the redraw and can be called from a
        // non-UI thread.
        drawables[position] = drawable;
        drawableWidths[position] = width;
        drawableHeights[position] = height;
        postInvalidate();
    }

    /**
     * 设置drawables
     */
    public void setDrawables(Drawable[] drawables, int[] widths, int[] heights) {
        // Null arrays or arrays shorter than 4 are ignored without notice. Accepted arrays are
        // stored by reference, so later changes made by the caller show on the next draw.
        if (drawables == null || drawables.length < 4) return;
        if (widths == null || widths.length < 4) return;
        if (heights == null || heights.length < 4) return;
        this.drawables = drawables;
        this.drawableWidths = widths;
        this.drawableHeights = heights;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int padding = getCompoundDrawablePadding();

        // The translation is applied before super.onDraw, so the text and the drawables drawn
        // after it move by the same offset.
        applyOffset(canvas, padding);

        super.onDraw(canvas);

        // Midpoint of the content area. Example: width 200 with left padding 10 and right padding
        // 30 gives (200 + 10 - 30) / 2 = 90.
        int centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2;
        int centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;
        // Falls back to the hint when the text is empty, so the drawables sit beside the visible
        // hint.
        CharSequence text = getText().toString().isEmpty() ? getHint() : getText();

        // 计算文本的宽度
        float textWidth = text == null ? 0f : getPaint().measureText(text.toString());

        // 计算文本高度
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        // This is half the line height: the distance from the centre to the top or bottom of the
        // text, which the top and bottom drawables are placed against.
        float textHeight = (fm.descent - fm.ascent) / 2f;

        // 左侧
        if (drawables[POSITION_LEFT] != null) {
            // The drawable's right edge ends padding px before the text starts. Example: centerX
            // 100, text width 60, padding 8, drawable width 24 gives left 38 and right 62, and the
            // text begins at 70.
            int left = (int) (centerX - padding - textWidth / 2 - drawableWidths[POSITION_LEFT]);
            int top = (int) (centerY - drawableHeights[POSITION_LEFT] / 2);
            drawables[POSITION_LEFT].setBounds(left, top, left + drawableWidths[POSITION_LEFT],
                    top + drawableHeights[POSITION_LEFT]);
            canvas.save();
            drawables[POSITION_LEFT].draw(canvas);
            canvas.restore();
        }

        // 右侧
        if (drawables[POSITION_RIGHT] != null) {
            int left = (int) (centerX + textWidth / 2 + padding);
            int top = (int) (centerY - drawableHeights[POSITION_RIGHT] / 2);
            drawables[POSITION_RIGHT].setBounds(left, top, left + drawableWidths[POSITION_RIGHT],
                    top + drawableHeights[POSITION_RIGHT]);
            canvas.save();
            drawables[POSITION_RIGHT].draw(canvas);
            canvas.restore();
        }

        // 上侧
        if (drawables[POSITION_TOP] != null) {
            int left = (int) (centerX - drawableWidths[POSITION_TOP] / 2);
            // top here is the bottom edge of the top drawable, padding px above the text, so its
            // bounds run from top minus its height up to top.
            int top = (int) (centerY - textHeight - padding);
            drawables[POSITION_TOP].setBounds(left, top - drawableHeights[POSITION_TOP],
                    left + drawableWidths[POSITION_TOP], top);
            canvas.save();
            drawables[POSITION_TOP].draw(canvas);
            canvas.restore();
        }

        // 下侧
        if (drawables[POSITION_BOTTOM] != null) {
            int left = (int) (centerX - drawableWidths[POSITION_BOTTOM] / 2);
            int top = (int) (centerY + textHeight + padding);
            drawables[POSITION_BOTTOM].setBounds(left, top, left + drawableWidths[POSITION_BOTTOM],
                    top + drawableHeights[POSITION_BOTTOM]);
            canvas.save();
            drawables[POSITION_BOTTOM].draw(canvas);
            canvas.restore();
        }
    }

    /**
     * 移动画布位置已达到布局要求
     */
    private void applyOffset(Canvas canvas, int padding) {
        // Half of the extra width or height is shifted so the whole block stays centred. Example:
        // with only a left drawable 24 px wide and padding 8, the canvas moves 16 px to the right.
        // With both sides present, it moves by half the difference of their widths.
        int offsetX = 0;
        int offsetY = 0;

        if (drawables[POSITION_LEFT] != null && drawables[POSITION_RIGHT] != null) {
            offsetX = (drawableWidths[POSITION_LEFT] - drawableWidths[POSITION_RIGHT]) / 2;
        } else if (drawables[POSITION_LEFT] != null) {
            offsetX = (drawableWidths[POSITION_LEFT] + padding) / 2;
        } else if (drawables[POSITION_RIGHT] != null) {
            offsetX = -(drawableWidths[POSITION_RIGHT] + padding) / 2;
        }

        if (drawables[POSITION_TOP] != null && drawables[POSITION_BOTTOM] != null) {
            offsetY = (drawableHeights[POSITION_TOP] - drawableHeights[POSITION_BOTTOM]) / 2;
        } else if (drawables[POSITION_TOP] != null) {
            offsetY = (drawableHeights[POSITION_TOP] + padding) / 2;
        } else if (drawables[POSITION_BOTTOM] != null) {
            offsetY = -(drawableHeights[POSITION_BOTTOM] + padding) / 2;
        }

        canvas.translate(offsetX, offsetY);
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({POSITION_LEFT, POSITION_TOP, POSITION_RIGHT, POSITION_BOTTOM})
    public @interface DrawablePosition {
    }
}
