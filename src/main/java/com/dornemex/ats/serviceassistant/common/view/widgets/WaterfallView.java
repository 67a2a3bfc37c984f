/*
 * Draws a vertical line down the horizontal center of the view, with an optional node at
 * lineOffset below the top padding. Either half of the line can be left out, and the node is a
 * supplied drawable or else a filled circle. The constructor reads defaults from app resources,
 * lets styled attributes override them, and builds the paint shared by the line and the circle.
 * Each setter changes one field and posts a redraw; all drawing happens in dispatchDraw.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.dornemex.ats.serviceassistant.AppResources;
import com.dornemex.ats.serviceassistant.R;

public class WaterfallView extends View {

    private boolean hasLineTop = true;
    private boolean hasLineBottom = true;
    private boolean hasNode = true;

    private Paint paint;
    private int lineOffset;
    private Drawable nodeDrawable;
    private int nodeRadius;

    public WaterfallView(Context context) {
        this(context, null);
    }

    public WaterfallView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterfallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The switch below maps each index in this styleable array to one field: 0 bottom line, 1
        // top line, 2 node, 3 color, 4 stroke width, 5 drawable, 6 offset, 7 radius.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.styleable.WaterfallView);
        int color = ContextCompat.getColor(getContext(), R.color.progress_bg);
        int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.tiny_margin);
        lineOffset = context.getResources().getDimensionPixelSize(R.dimen.super_larger_margin);
        nodeRadius = context.getResources().getDimensionPixelSize(R.dimen.dip_6);

        // Only attributes set on the view are visited, so any field not set keeps its resource
        // default; an index outside 0..7 is ignored.
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            switch (index) {
                case 0:
                    hasLineBottom = typedArray.getBoolean(index, hasLineBottom);
                    break;
                case 1:
                    hasLineTop = typedArray.getBoolean(index, hasLineTop);
                    break;
                case 2:
                    hasNode = typedArray.getBoolean(index, hasNode);
                    break;
                case 3:
                    color = typedArray.getColor(index, color);
                    break;
                case 4:
                    strokeWidth = typedArray.getDimensionPixelSize(index, strokeWidth);
                    break;
                case 5:
                    nodeDrawable = typedArray.getDrawable(index);
                    break;
                case 6:
                    lineOffset = typedArray.getDimensionPixelSize(index, lineOffset);
                    break;
                case 7:
                    nodeRadius = typedArray.getDimensionPixelSize(index, nodeRadius);
                    break;
            }
        }
        // Built after the loop so that the color and stroke width attributes take effect; the line
        // and the fallback circle share it.
        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        // The attribute array must not be used after recycle.
        typedArray.recycle();
    }

    public void setHasLineTop(boolean hasLineTop) {
        this.hasLineTop = hasLineTop;
        // postInvalidate can be called from any thread; the redraw itself runs on the UI thread.
        postInvalidate();
    }

    public void setHasLineBottom(boolean hasLineBottom) {
        this.hasLineBottom = hasLineBottom;
        postInvalidate();
    }

    public void setNodeDrawable(Drawable nodeDrawable) {
        this.nodeDrawable = nodeDrawable;
        postInvalidate();
    }

    public void setHasNode(boolean hasNode) {
        this.hasNode = hasNode;
        postInvalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        int middle = width / 2;
        // The node's center sits at paddingTop + lineOffset, and a missing half of the line has
        // its end moved there. E.g. with paddingTop 0, lineOffset 40 and height 100, no top line
        // gives a line from 40 to 100.
        int lineTopEnd = this.hasLineTop ? this.getPaddingTop() : this.getPaddingTop() + lineOffset;
        int lineBottomStart = this.hasLineBottom ? height - this.getPaddingBottom() : this.getPaddingTop() + lineOffset;
        // With both halves off, both ends equal paddingTop + lineOffset and no line is drawn.
        if (lineTopEnd != lineBottomStart) {
            canvas.drawLine(middle, lineTopEnd, middle, lineBottomStart, paint);
        }

        if (this.hasNode) {
            if (nodeDrawable != null) {
                Rect bound = new Rect();
                // The drawable is centered on (middle, paddingTop + lineOffset), where the trimmed
                // line ends meet. Odd sizes lose a pixel, e.g. a width of 15 gives -7..+7.
                bound.set(middle - nodeDrawable.getIntrinsicWidth() / 2, this.getPaddingTop() + lineOffset - nodeDrawable.getIntrinsicHeight() / 2, middle + nodeDrawable.getIntrinsicWidth() / 2, this.getPaddingTop() + lineOffset + nodeDrawable.getIntrinsicHeight() / 2);
                nodeDrawable.setBounds(bound);
                nodeDrawable.draw(canvas);
            } else {
                // With no drawable, a circle of nodeRadius is drawn with the line paint, which
                // fills it in the paint's default style.
                canvas.drawCircle(middle, this.getPaddingTop() + lineOffset, nodeRadius, paint);
            }
        }
    }
}
