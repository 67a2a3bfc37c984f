/*
 * Shows up to three remote images in a row, each one square and overlapping the one before it, and
 * loads them with Glide. Every call removes the previous images first.
 */
package com.dornemex.ats.serviceassistant.common.view.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 横向排列、相互部分重叠的一组缩略图，图片按url加载；列表为空时隐藏
 */
public class OverlapLinearLayout extends LinearLayout {

    private static final int MAX_COUNT = 3;

    public OverlapLinearLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public OverlapLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 显示前几张图片；null或空列表时清空并隐藏
     */
    public void setUrlList(List<String> urls) {
        removeAllViews();
        if (urls == null || urls.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are given in dp and turned into pixels. On a density of 2, each image is 72px
        // square and overlaps the previous one by 24px.
        int size = (int) (36 * density);
        int overlap = (int) (12 * density);
        // Urls beyond MAX_COUNT are ignored.
        int count = Math.min(MAX_COUNT, urls.size());
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            if (i > 0) {
                // A negative left margin pulls each image after the first back over its neighbour,
                // and later children are drawn on top.
                params.leftMargin = -overlap;
            }
            addView(imageView, params);
            // Glide.with(getContext()) ties the load to that context's lifecycle, and the request
            // fills the ImageView when the image arrives.
            Glide.with(getContext()).load(urls.get(i)).into(imageView);
        }
    }
}
