/*
 * Flattens sections into one ListView: each section occupies one header row followed by
 * getCountForSection(i) item rows. Flat positions are mapped back to a section and an in-section
 * index by walking the sections from the start and adding each count plus one header. getItem,
 * getItemId, getView and the view type all go through these mappings, so every lookup costs one
 * pass over the sections. Header rows are type 0 and disabled, and item rows are type 1.
 * Subclasses supply counts, items and views, and the header view also serves
 * PinnedHeaderListView's pinned-header interface.
 */
package com.dornemex.ats.serviceassistant.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dornemex.ats.serviceassistant.common.view.containers.PinnedHeaderListView;

/**
 * 分段列表adapter：每段先是一个标题行，再是该段的各项。
 * 列表位置与(段, 段内位置)之间的换算由本类完成，子类按段提供数据和视图
 */
public abstract class SectionedBaseAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {

    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;

    @Override
    public final int getCount() {
        int count = 0;
        int sectionCount = getSectionCount();
        for (int i = 0; i < sectionCount; i++) {
            // The +1 is the header row. Sections holding 2, 0 and 3 items give 3 + 1 + 4 = 8 rows,
            // and an empty section still takes one row.
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        if (isSectionHeader(position)) {
            // Headers carry no item.
            return null;
        }
        return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final long getItemId(int position) {
        if (isSectionHeader(position)) {
            // Headers get id -1, since no section item backs them.
            return -1;
        }
        return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The section is worked out first because both the header branch and the item branch need
        // it.
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        // Fixed at two. A subclass that overrides getItemViewType with more types must raise this
        // too.
        return 2;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // ListView consults isEnabled only when this returns false, which is what lets header rows
        // be disabled.
        return false;
    }

    /**
     * 标题行不可点击
     */
    @Override
    public boolean isEnabled(int position) {
        return !isSectionHeader(position);
    }

    /**
     * 列表位置所在的段；超出末尾时为最后一段
     */
    @Override
    public final int getSectionForPosition(int position) {
        int start = 0;
        int sectionCount = getSectionCount();
        for (int i = 0; i < sectionCount; i++) {
            // end is exclusive, so section i covers [start, end). With counts 2, 0, 3 the sections
            // span 0–2, 3 and 4–7, and position 5 falls in section 2.
            int end = start + getCountForSection(i) + 1;
            if (position >= start && position < end) {
                return i;
            }
            start = end;
        }
        // A position past the last row maps to the last section, and zero sections give 0.
        return Math.max(0, sectionCount - 1);
    }

    /**
     * 列表位置在所在段内的位置；标题行为-1
     */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        int sectionCount = getSectionCount();
        for (int i = 0; i < sectionCount; i++) {
            int end = start + getCountForSection(i) + 1;
            if (position >= start && position < end) {
                // Subtracting 1 skips the header. With counts 2, 0, 3, position 5 gives 5 − 4 − 1
                // = 0 and header position 4 gives −1.
                return position - start - 1;
            }
            start = end;
        }
        // Positions past the last row also give −1.
        return -1;
    }

    @Override
    public final boolean isSectionHeader(int position) {
        int start = 0;
        int sectionCount = getSectionCount();
        for (int i = 0; i < sectionCount; i++) {
            // With counts 2, 0, 3 the headers sit at 0, 3 and 4. The loop stops as soon as start
            // passes the position.
            if (position == start) {
                return true;
            } else if (position < start) {
                return false;
            }
            start += getCountForSection(i) + 1;
        }
        // A position past the last row is not a header.
        return false;
    }

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    @Override
    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);
}
