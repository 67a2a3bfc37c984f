/*
 * Caps a ScrollView's height at a dimension read from its styled attributes; the constructors
 * chain to the three-argument one, which reads the cap, and onMeasure applies it.
 */
package com.dornemex.ats.serviceassistant.common.view.layouts;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.dornemex.ats.serviceassistant.AppResources;

public class ConstraintScrollView extends ScrollView {

    private float maxHeight;

    public ConstraintScrollView(@NonNull Context context) {
        this(context, null);
    }

    public ConstraintScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Styleable index 0 supplies the cap in pixels; if that attribute is absent, maxHeight
        // keeps its field default of 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.styleable.ConstraintScrollView);
        int indexCount = typedArray.getIndexCount();
        for(int i = 0; i < indexCount; ++ i) {
            int attr = typedArray.getIndex(i);

            switch (attr){
                case 0:
                    maxHeight = typedArray.getDimension(attr, -1);
                    break;
            }
        }
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int measureSize = MeasureSpec.getSize(heightMeasureSpec);

            // The cap replaces the parent's spec only when it is tighter: a 300px cap under a
            // 500px spec becomes AT_MOST 300, while under a 200px spec the parent's spec is kept.
            if (maxHeight <= measureSize) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(Float.valueOf(maxHeight).intValue(), MeasureSpec.AT_MOST);
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // With no positive cap the height is left nearly unbounded; Integer.MAX_VALUE >> 2
            // still fits the size bits of a MeasureSpec, whose top two bits hold the mode.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        }
    }
}
