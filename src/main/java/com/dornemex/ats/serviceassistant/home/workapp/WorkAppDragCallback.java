/*
 * Lets users drag workbench apps to reorder them, changing the shared app list in place and
 * telling the adapter about each move. Swiping is turned off by the zero swipe flags, so onSwiped
 * has nothing to do.
 */
package com.dornemex.ats.serviceassistant.home.workapp;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.dornemex.ats.serviceassistant.home.entity.WorkApp;

import java.util.Collections;
import java.util.List;

/**
 * 工作台应用拖拽移动支持
 */

public class WorkAppDragCallback extends ItemTouchHelper.SimpleCallback {

    private RecyclerView.Adapter adapter;
    private List<WorkApp> apps;

    public WorkAppDragCallback(RecyclerView.Adapter adapter, List<WorkApp> apps) {
        // 拖拽方向：上、下、起始、结束
        super(51, 0);
        this.adapter = adapter;
        this.apps = apps;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // A drop onto an entry with a null appId is refused: the list and the adapter stay
        // untouched, though true is still returned.
        WorkApp app = apps.get(toPosition);
        if (app.appId != null) {
            // 从左往右
            if (fromPosition < toPosition) {
                // Adjacent swaps shift every item between the two positions by one; e.g. moving
                // index 1 to 4 in [a,b,c,d,e] gives [a,c,d,e,b].
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(apps, i, i + 1);
                }
            }
            // 从右往左
            if (fromPosition > toPosition) {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(apps, i, i - 1);
                }
            }
            adapter.notifyItemMoved(fromPosition, toPosition);
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }
}
