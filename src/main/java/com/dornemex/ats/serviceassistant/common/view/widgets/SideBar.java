/*
 * Adds to IndexesView a lookup that scans a list of ILetters items from the start and returns the
 * index of the first item whose first letter matches the given letter, ignoring case.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.dornemex.ats.serviceassistant.entity.general.ILetters;

import java.util.List;

/**
 * 字母索引条：与IndexesView相同，另外可在按字母排序的列表中查找字母对应的位置
 */
public class SideBar extends IndexesView {

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 列表中第一个首字母为letter的项的位置，没有时返回-1
     */
    public int getLetterPosition(List<? extends ILetters> list, String letter) {
        // A null list or letter returns -1, the same as no match.
        if (list == null || letter == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            // An item with a null first letter simply does not match; e.g. for A, B, B and "b" the
            // result is 1.
            if (letter.equalsIgnoreCase(list.get(i).getFirstLetter())) {
                return i;
            }
        }
        return -1;
    }
}
