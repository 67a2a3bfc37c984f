/*
 * Lets a RecyclerView's items be reordered by long-press dragging up or down. Each drag step
 * shifts the item through the backing list with adjacent swaps and then reports the move to the
 * adapter. Swiping is turned off. The list passed in must be the same list the adapter reads from;
 * otherwise the data and the display drift apart.
 */
package com.dornemex.ats.serviceassistant.common.view.containers.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.Collections;
import java.util.List;

/**
 * 长按上下拖动调整列表顺序：拖动时交换list中的两项并通知adapter移动，不支持滑动删除
 */
public class DragCallback extends ItemTouchHelper.Callback {

    private final RecyclerView.Adapter adapter;
    private final List<?> list;

    public DragCallback(RecyclerView.Adapter adapter, List<?> list) {
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag directions are up and down only, and the second argument of 0 gives no swipe
        // directions, so a swipe does not start.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // A position of -1 (a holder that is not bound) or an index past the list end refuses the
        // move.
        if (list == null || from < 0 || to < 0 || from >= list.size() || to >= list.size()) {
            return false;
        }
        // Adjacent swaps move one item and keep the others in order, like a remove followed by an
        // insert. For example, moving from 1 to 3 on [A,B,C,D] gives [A,C,B,D] and then [A,C,D,B].
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
}
