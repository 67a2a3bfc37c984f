/*
 * A grid of checkable children used for multiple choice. The selection state lives in the children
 * themselves, and each child's tag carries the value it stands for. Callers check items by view
 * id, clear them all, and read back the tags of the checked ones as strings.
 */
package com.dornemex.ats.serviceassistant.common.view.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选的网格：子View为可选中的控件(如CheckBox)，每个子View的tag是它代表的值
 */
public class CheckGridLayout extends EquallyGridView {

    public CheckGridLayout(Context context) {
        super(context);
    }

    public CheckGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 选中id对应的子View
     */
    public void setChecked(int id) {
        // findViewById searches this layout and all its descendants. An unknown id, or a view that
        // is not Checkable, is ignored.
        View child = findViewById(id);
        if (child instanceof Checkable) {
            ((Checkable) child).setChecked(true);
        }
    }

    /**
     * 取消所有子View的选中
     */
    public void clearChecked() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(false);
            }
        }
    }

    /**
     * 已选中子View的tag；没有选中时返回null
     */
    public List<String> getCheckTags() {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Checked children without a tag are skipped. String.valueOf turns any tag type into
            // text, so an Integer 3 becomes "3".
            if (child instanceof Checkable && ((Checkable) child).isChecked() && child.getTag() != null) {
                tags.add(String.valueOf(child.getTag()));
            }
        }
        return tags.isEmpty() ? null : tags;
    }
}
