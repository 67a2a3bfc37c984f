/*
 * Adapter for the quick-entry popup. Each row is a centred white 14sp TextView built in code, with
 * no layout file, showing a shortcut's shortcutApplicationName. The list is the caller's own
 * object, set through setShortcuts, and a tap passes the row's current position and item to
 * onItemClick.
 */
package com.dornemex.ats.serviceassistant.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.home.entity.Shortcut;

import java.util.List;

/**
 * Rows of the work-bench quick-entry popup, one 36dp row per shortcut. Subclasses act on a tapped
 * row in onItemClick.
 */
public class ShortcutAdapter extends RecyclerView.Adapter<ShortcutAdapter.ShortcutHolder> {

    private final Context context;
    /**
     * Null until setShortcuts is called; the adapter counts zero rows until then.
     */
    private List<Shortcut> shortcuts;

    public ShortcutAdapter(Context context) {
        this.context = context;
    }

    /**
     * The given list itself is kept and every row is redrawn; later changes to that list show only
     * after another notify.
     */
    public void setShortcuts(List<Shortcut> shortcuts) {
        this.shortcuts = shortcuts;
        notifyDataSetChanged();
    }

    /**
     * Called with the tapped row; does nothing here.
     */
    protected void onItemClick(int position, Shortcut item) {
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The popup list is a plain vertical list.
        if (recyclerView.getLayoutManager() == null) {
            // Set only when the RecyclerView has no layout manager; one given by the layout or the
            // caller is left alone.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    @Override
    public ShortcutHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                KeyboardUtils.dp2px(context, 36.0f)));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        return new ShortcutHolder(textView);
    }

    @Override
    public void onBindViewHolder(final ShortcutHolder holder, int position) {
        holder.nameTv.setText(shortcuts.get(position).shortcutApplicationName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                // NO_POSITION comes back for a row that is being removed or not yet laid out. Such
                // taps are dropped so shortcuts.get is never asked for -1.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClick(adapterPosition, shortcuts.get(adapterPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return shortcuts == null ? 0 : shortcuts.size();
    }

    static class ShortcutHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;

        ShortcutHolder(TextView itemView) {
            super(itemView);
            nameTv = itemView;
        }
    }
}
