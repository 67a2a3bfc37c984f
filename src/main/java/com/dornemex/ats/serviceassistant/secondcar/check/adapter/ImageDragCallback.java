/*
 * Lets a user drag image tiles to reorder them, with swiping disabled, moving entries in the given
 * list and telling the adapter about each move. An entry is moved only when both it and the entry
 * under it have a compressImageUrl.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;

import java.util.Collections;
import java.util.List;

public class ImageDragCallback extends ItemTouchHelper.SimpleCallback {

    private List<HttpFileInfo> data;
    private RecyclerView.Adapter adapter;

    public ImageDragCallback(RecyclerView.Adapter adapter, List<HttpFileInfo> data) {
        // drag up, down, start and end; no swipe
        super(51, 0);
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPos = viewHolder.getAdapterPosition();
        int toPos = target.getAdapterPosition();
        // An entry without compressImageUrl, such as the add slot, stays in place, and a target
        // without one is skipped as well; the list is left unchanged in both cases.
        if (data.get(fromPos).compressImageUrl == null) {
            return true;
        }
        if (data.get(toPos).compressImageUrl != null) {
            // Adjacent swaps shift the entry one step at a time, e.g. moving from 1 to 3 swaps 1
            // with 2 then 2 with 3, leaving the old items 2 and 3 at 1 and 2. The list must be the
            // one the adapter reads, or notifyItemMoved would not match the data.
            if (fromPos < toPos) {
                for (int i = fromPos; i < toPos; i++) {
                    Collections.swap(data, i, i + 1);
                }
            }
            if (fromPos > toPos) {
                for (int i = fromPos; i > toPos; i--) {
                    Collections.swap(data, i, i - 1);
                }
            }
            adapter.notifyItemMoved(fromPos, toPos);
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }
}
