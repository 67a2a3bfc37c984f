/*
 * Lays out children in wrapped rows, left to right, starting a new row when the next child would
 * pass the content width. findLineEnd decides how many children fit on a row, and measureChild
 * gives each child's size clamped to that width. onMeasure and onLayout both walk the rows the
 * same way, with horizontalSpacing between rows and verticalSpacing between children in a row.
 * With setNeedControl(true) and more than two rows, a toggle tag is inserted. Collapsed, the
 * height covers two rows and the tag goes at the index findMoreButtonIndex picks; expanded, the
 * full height is used and the tag goes last.
 */
package com.dornemex.ats.serviceassistant.general.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;

import java.util.List;

public class AutoLinearLayout extends ViewGroup implements View.OnClickListener {
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    /**
     * While true, onMeasure and onLayout return early; addViews sets it around its loop of addView
     * calls.
     */
    private boolean relayouting = false;
    private int lineCount;
    private boolean needControl = false;
    private TextView moreButton;
    /**
     * Drives both the measured height and where the toggle tag is placed; onClick flips it.
     */
    private boolean expanded = false;

    public AutoLinearLayout(Context context) {
        super(context);
        initSpacing(context);

    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSpacing(context);

    }

    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSpacing(context);

    }

    private void initSpacing(Context context) {
        horizontalSpacing = KeyboardUtils.dip2px(context, 10f);
        verticalSpacing = KeyboardUtils.dip2px(context, 7f);
    }

    /**
     * 两行以上则加更多按钮
     *
     * @param value 是否需要控制
     */
    public void setNeedControl(boolean value) {
        this.needControl = value;
        if (!needControl) {
            // Turning control off drops the toggle tag, so onMeasure can create it again if
            // control is turned back on.
            removeView(moreButton);
            moreButton = null;
        }

    }

    public <T extends View> void addViews(List<T> views) {
        relayouting = true;
        for (T view : views) {
            addView(view);
        }
        relayouting = false;
        invalidate();
    }

    @Override
    public void removeAllViews() {
        // Clearing the reference lets onMeasure insert a fresh toggle tag after the children are
        // replaced.
        moreButton = null;
        super.removeAllViews();
    }

    public void addTags(String[] tags, @ColorRes int textColor, @DrawableRes int backgroundId) {
        for (String tag : tags) {
            TextView tagView = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.view_customer_tag, null);
            tagView.setText(tag);
            styleTag(tagView, textColor, backgroundId);
            addView(tagView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base call sets this view's measured width first; findLineEnd and measureChild read
        // getMeasuredWidth as the row width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (relayouting) {
            return;
        }
        int totalHeight = 0;
        int childCount = getChildCount();

        if (childCount == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        //先测量框高度
        lineCount = 0;
        // findLineEnd returns at least 1 whenever children remain, so i always advances and the
        // loop ends.
        for (int i = 0; i < childCount; ) {
            int lineNum = findLineEnd(i);
            int vHeight = lineHeight(i, lineNum);
            totalHeight += vHeight;
            i += lineNum;
            lineCount++;
        }

        // One row gap per break: three rows give two gaps of horizontalSpacing.
        int verticalSpacing = lineCount > 0 ? ((lineCount - 1) * horizontalSpacing) : 0;
        // The toggle tag is added once, and later passes find moreButton set and skip this; rows
        // were counted before it was added.
        if (needControl && lineCount > 2 && moreButton == null) {
            TextView txtMore = getMoreButton();
            if (expanded) {
                addView(txtMore);
            } else {
                int index = findMoreButtonIndex(txtMore);
                addView(txtMore, index);
            }

        }

        // Collapsed height is two rows of the first child's height plus one row gap and padding;
        // for example, a 60 px first child with a 30 px gap and no padding gives 150 px.
        if (needControl && lineCount > 2 && !expanded) {
            int[] firstSize = measureChild(getChildAt(0));
            int singleHeight = firstSize[1];
            setMeasuredDimension(
                    MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getSize(singleHeight * 2 + horizontalSpacing + getPaddingTop() + getPaddingBottom())
            );
        } else {
            setMeasuredDimension(
                    MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getSize(totalHeight + verticalSpacing + getPaddingTop() + getPaddingBottom()
                    ));
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (relayouting) {
            return;
        }
        int childCount = getChildCount();
        int i = 0;
        int lineTop = getPaddingTop();
        while (i < childCount) {
            int lineNum = findLineEnd(i);
            int lumpHeight = lineHeight(i, lineNum);
            int lumpWidth = getPaddingLeft();

            // Children in a row are separated by verticalSpacing, starting at the left padding;
            // rows past the second are still placed while collapsed, below the two-row height.
            for (int j = i; j < i + lineNum; j++) {
                View child = getChildAt(j);

                int[] size = measureChild(child);
                int vWidth = size[0];
                int vHeight = size[1];
                if (j != i) {
                    lumpWidth += verticalSpacing;
                }
                // Row top is the running sum of the heights and gaps of the rows above.
                int top1 = lineTop;
                child.layout(lumpWidth, top1, lumpWidth + vWidth, top1 + vHeight);
                lumpWidth += vWidth;
            }
            lineTop += lumpHeight + horizontalSpacing;
            i += lineNum;

        }
    }

    /**
     * 从start开始, 能放多少个view(根据视图宽度计算)
     *
     * @param start
     * @return
     */
    private int findLineEnd(int start) {
        int childCount = getChildCount();
        int maxWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int lumpWidth = 0;
        int lineNum = 0;
        for (int i = start; i < childCount; i++) {
            View child = getChildAt(i);

            int[] size = measureChild(child);
            int vWidth = size[0];
            // The first child on a row is always taken even if wider than maxWidth, so a wide
            // child gets a row of its own. Example: maxWidth 300, spacing 7, widths 100, 120, 90.
            // 100 is taken (running 107), 120 fits since 227 is within 300 (running 234), and 90
            // fails since 324 exceeds 300, so 2 is returned.
            if (lineNum > 0 && lumpWidth + vWidth > maxWidth) {
                // 不能放了
                break;
            }
            lineNum++;
            lumpWidth += vWidth;
            lumpWidth += verticalSpacing;
        }

        return lineNum;
    }

    /**
     * 找到更多按钮的位置
     *
     * @param moreButton
     * @return
     */
    private int findMoreButtonIndex(View moreButton) {
        // The walk starts at the first child of the second row. It returns the first index where
        // the children so far, the next child, one gap and the tag's width would pass the content
        // width, and the tag is inserted there. Example: width 300, gap 7, tag 80, children 100,
        // 90, 60. Sums of 187 and 284 fit but 351 does not, so the index of the 60-wide child is
        // returned. If all fit, 0 is returned and the tag goes first.
        int start = findLineEnd(0);
        int childCount = getChildCount();

        int maxWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int lumpWidth = 0;
        int buttonWidth = moreButton == null ? 0 : moreButton.getMeasuredWidth();
        for (int i = start; i < childCount; i++) {
            View child = getChildAt(i);
            int[] size = measureChild(child);
            int vWidth = size[0];
            if (lumpWidth + vWidth + verticalSpacing + buttonWidth > maxWidth) {
                // 不能放了
                return i;
            }
            lumpWidth += vWidth;
            lumpWidth += verticalSpacing;
        }

        return 0;
    }

    private TextView getMoreButton() {
        // Created once and reused; the text and arrow below are refreshed on every call.
        if (moreButton == null) {

            moreButton = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.view_customer_tag, null);
            moreButton.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color));
            moreButton.setBackgroundResource(R.drawable.shape_blue_stroke_solid_2);
            moreButton.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.mini_margin));
            moreButton.setOnClickListener(this);
        }
        if (expanded) {
            moreButton.setText(R.string.close_more);
            Drawable drawable = getResources().getDrawable(R.drawable.arrow_up);
            moreButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            moreButton.setText(R.string.show_more);
            Drawable drawable = getResources().getDrawable(R.drawable.arrow_down);
            moreButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        // Measured unconstrained so findMoreButtonIndex can read its width before it is ever laid
        // out.
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        moreButton.measure(widthMeasureSpec, heightMeasureSpec);
        return moreButton;
    }

    private void styleTag(TextView tag, int textColor, int backgroundId) {
        tag.setTextColor(ContextCompat.getColor(getContext(), textColor));
        tag.setBackground(ContextCompat.getDrawable(getContext(), backgroundId));
    }

    private int lineHeight(int start, int lineNum) {
        int height = 0;
        for (int i = start; i < start + lineNum; i++) {
            int[] size = measureChild(getChildAt(i));
            int vHeight = size[1];
            height = Math.max(height, vHeight);
        }
        return height;
    }

    /**
     * 将View的大小按规则计算出来
     *
     * @param child
     * @return
     */
    private int[] measureChild(View child) {
        LayoutParams params = child.getLayoutParams();
        int widthMeasureSpec;
        int heightMeasureSpec;
        // A positive fixed size is measured exactly; a wrap-content size or missing params is
        // measured unconstrained.
        if (params != null) {
            if (params.width == LayoutParams.MATCH_PARENT) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
            } else if (params.width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
            } else {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }

            if (params.height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
            } else {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
        } else {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        child.measure(widthMeasureSpec, heightMeasureSpec);
        int vWidth;
        int vHeight;
        int expectWidth = child.getMeasuredWidth();
        int maxWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // A child wider than the content width is measured again at exactly that width, and the
        // height read after that remeasure reflects it. Before this view has a width, maxWidth is
        // not positive and no clamp happens.
        if (maxWidth > 0 && expectWidth > maxWidth) {
            vWidth = maxWidth;
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
            vWidth = expectWidth;
        }

        vHeight = child.getMeasuredHeight();
        int[] size = new int[2];
        size[0] = vWidth;
        size[1] = vHeight;
        return size;
    }

    @Override
    public void onClick(View v) {
        // From expanded, expand() clears the flag and reinserts the tag at its second-row slot;
        // otherwise collapse() sets the flag and moves the tag after all children.
        if (v == moreButton) {
            if (expanded) {
                expand();
            } else {
                collapse();
            }

        }
    }

    private void collapse() {
        expanded = true;
        if (moreButton != null) {
            removeView(moreButton);
            // getMoreButton runs after the flag flips, so the tag's text and arrow match the new
            // state; it returns the same instance held in the field.
            View moreButton = getMoreButton();
            addView(moreButton);
        }
    }

    private void expand() {
        expanded = false;
        if (moreButton != null) {
            removeView(moreButton);
            View moreButton = getMoreButton();
            // The index is computed with the tag already removed, so only the remaining children
            // are counted.
            int index = findMoreButtonIndex(moreButton);
            addView(moreButton, index);
        }
    }
}
