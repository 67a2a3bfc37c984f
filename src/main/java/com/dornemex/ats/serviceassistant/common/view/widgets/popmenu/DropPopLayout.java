/*
 * Builds in code a focusable vertical stack of an upward triangle, a content container and a
 * downward triangle, each triangle sized from its own reported width and height. The boolean
 * setOrientation chooses which triangle is visible, and the getters hand out the container and
 * both triangles for callers to fill, colour and place.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets.popmenu;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * DropPopController的整体布局：竖向排列的向上三角指示器、内容容器和向下三角指示器，
 * 按弹出方向只显示其中一个指示器
 */
public class DropPopLayout extends LinearLayout {

    private final TriangleIndicatorView triangleUpView;
    private final TriangleIndicatorView triangleDownView;
    private final LinearLayout containerLayout;

    public DropPopLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setFocusable(true);
        setFocusableInTouchMode(true);

        triangleUpView = new TriangleIndicatorView(context);
        triangleUpView.setOrientation(true);
        addView(triangleUpView, new LayoutParams(triangleUpView.getRealWidth(), triangleUpView.getRealHeight()));

        containerLayout = new LinearLayout(context);
        containerLayout.setOrientation(VERTICAL);
        // The container fills the width; the triangles keep their own fixed size and, with no
        // gravity set, sit at the left edge.
        addView(containerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        triangleDownView = new TriangleIndicatorView(context);
        triangleDownView.setOrientation(false);
        addView(triangleDownView, new LayoutParams(triangleDownView.getRealWidth(), triangleDownView.getRealHeight()));

        // This is the boolean overload declared below, not LinearLayout's setOrientation(int);
        // false starts with only the upward triangle visible.
        setOrientation(false);
    }

    public TriangleIndicatorView getTriangleUpIndicatorView() {
        return triangleUpView;
    }

    public TriangleIndicatorView getTriangleDownIndicatorView() {
        return triangleDownView;
    }

    public LinearLayout getContainerLayout() {
        return containerLayout;
    }

    public void setTriangleIndicatorViewColor(int color) {
        // Both triangles share one colour so changing direction needs no recolouring.
        triangleUpView.setColor(color);
        triangleDownView.setColor(color);
    }

    /**
     * aboveAnchor为true时弹出在锚点上方，只显示下方的向下指示器；否则只显示上方的向上指示器
     */
    public void setOrientation(boolean aboveAnchor) {
        // Exactly one indicator is visible after each call; GONE also drops the hidden one from
        // layout so it takes no height.
        triangleUpView.setVisibility(aboveAnchor ? GONE : VISIBLE);
        triangleDownView.setVisibility(aboveAnchor ? VISIBLE : GONE);
    }
}
