/*
 * Draws a filled triangle of fixed size that points up or down, the indicator DropPopController
 * places against the anchor. Its default size in dp is converted to pixels once at construction,
 * and onLayout writes that size into the layout params. getRealWidth and getRealHeight report
 * those pixel values for callers computing positions. setColor and setOrientation change the fill
 * and direction and redraw.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets.popmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

// 三角指示器View(如果在布局中设置了高或者宽, 则所设置的高或者宽不起作用)
public class TriangleIndicatorView extends View {
    // 默认的宽 单位dp
    private int width = 16;
    // 默认的高 单位dp
    private int height = 8;
    // 默认的颜色
    private int color = 0xA0000000;
    // 指示方向（是否向上）
    private boolean pointsUp = true;

    public TriangleIndicatorView(Context context) {
        super(context);
        initSize();
    }

    public TriangleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSize();
    }

    private void initSize() {
        // From here on width and height hold pixels; at density 3 the default 16 by 8 dp becomes
        // 48 by 24.
        width = dpToPx(getContext(), width);
        height = dpToPx(getContext(), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(color);

        // Up means apex at top centre with the base along the bottom; down means base along the
        // top with the apex at bottom centre. At 48 by 24 px the up apex is (24, 0) and the base
        // runs from (0, 24) to (48, 24).
        Path path = new Path();

        // 根据pointsUp的值绘制三角形方向
        if (pointsUp) {
            // 绘制向上的三角形
            path.moveTo(width / 2, 0);
            path.lineTo(0, height);
            path.lineTo(width, height);
        } else {
            // 绘制向下的三角形
            path.moveTo(0, 0);
            path.lineTo(width, 0);
            path.lineTo(width / 2, height);
        }

        path.close();

        canvas.drawPath(path, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getLayoutParams().height = height;
        getLayoutParams().width = width;
    }

    /**
     * Pixel values, which DropPopController uses directly in its margin and height arithmetic.
     */
    public int getRealWidth() {
        return width;
    }

    public int getRealHeight() {
        return height;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setOrientation(boolean pointsUp) {
        // invalidate is called here, so the new direction shows on the next frame.
        this.pointsUp = pointsUp;
        invalidate();
    }

    private int dpToPx(Context context, float dp) {
        // Rounds to nearest pixel by adding 0.5 before truncation.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

}
