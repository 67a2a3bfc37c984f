/*
 * Draws a page indicator as a centred row of count short horizontal bars, with the bar at
 * currentIndex in the active colour. setViewPager adds a page listener that calls setIndex when a
 * page is selected, and setIndex redraws the view. The default sizes are in dp and are converted
 * to pixels once, in the constructor.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class Indicator extends View {

    private int activeColor = Color.parseColor("#4671DF");
    private int inactiveColor = Color.parseColor("#D4D8E7");
    private int count = 3;
    /**
     * Values in dp. They are converted to pixels in the two-argument constructor, which the
     * one-argument constructor also calls.
     */
    private int padding = 2 /*dp*/;
    /**
     * Used as each bar's width in onDraw, not as the radius of a circle.
     */
    private int radius = 12 /*dp*/;
    //亮线的高度dp
    private int barHeight = 2 /*dp*/;

    private int currentIndex;
    private Paint paint = new Paint();
    private float density;
    private int barLeft;
    private int barTop;

    public Indicator(Context context) {
        this(context, null);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        density = getResources().getDisplayMetrics().density;
        // Rounds dp to pixels. Example: at density 3, 2 dp becomes 6 px and 12 dp becomes 36 px.
        padding = (int) (padding * density + 0.5f);
        radius = (int) (radius * density + 0.5f);
        barHeight = (int) (barHeight * density + 0.5f);
    }

    /**
     * Takes pixels, not dp, and does not redraw, so the new value is used on the next draw.
     * setRadius behaves the same way.
     */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setViewPager(ViewPager viewPager) {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    setIndex(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }
            });
        }
    }

    /**
     * Does not redraw; the new count is used on the next draw, for example after setIndex.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setIndex(int index) {
        currentIndex = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = canvas.getHeight();
        int w = canvas.getWidth();
        // Example: width 300 px, count 3, radius 36 and padding 6 give a row 3*36 + 2*6 = 120 px
        // wide, starting at 90, with bars at 90, 132 and 174.
        int startX = (w - (radius * count + padding * (count - 1))) / 2;
        for (int i = 0; i < count; i++) {
            barLeft = startX + i * (padding + radius);
            // The bar's top edge sits at the vertical middle, so the bar extends barHeight below
            // the centre.
            barTop = h / 2;

            if (i == currentIndex) {
                paint.setColor(activeColor);
            } else {
                paint.setColor(inactiveColor);
            }
            canvas.drawRect(barLeft, barTop, barLeft + radius, barTop + barHeight, paint);
        }
    }

}
