/*
 * Shows a list of items that all use one row layout. When the list is null or empty, it shows one
 * centred placeholder text row instead. getItemCount reports one row for the empty case, and
 * getItemViewType gives that row a private type. onCreateViewHolder and onBindViewHolder both
 * branch on that type, so a subclass only supplies getItemLayout and bindItem, and may restyle the
 * placeholder through customizeEmptyView.
 */
package com.dornemex.ats.serviceassistant.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for the placeholder row. Its only job is to differ from the default type 0 that
     * super.getItemViewType returns for data rows.
     */
    private static final int EMPTY_VIEW_TYPE = 1245874;
    private LayoutInflater inflater;
    protected Context context;
    protected List<T> items;

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        int count = items == null ? 0 : items.size();
        // Returns 1 instead of 0 so the placeholder row appears. With three items the count is 3;
        // with a null or empty list it is 1.
        return count == 0 ? 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null || items.isEmpty()) {
            return EMPTY_VIEW_TYPE;
        } else {
            // Every data row gets the same default type, so one holder kind and one layout serve
            // them all.
            return super.getItemViewType(position);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW_TYPE) {
            return new EmptyViewHolder(createEmptyView());
        } else {
            return new ViewHolder(context, inflater.inflate(getItemLayout(), parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof EmptyViewHolder)) {
            // Placeholder holders are skipped. items.get is reached only when the list has
            // entries, because only then are non-placeholder holders created.
            bindItem((ViewHolder) holder, items.get(position), position);
        }
    }

    private TextView createEmptyView() {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(ContextCompat.getColor(context, R.color.important_assist_color));
        tv.setTextSize(13);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.dip_130));
        tv.setLayoutParams(lp);
        tv.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // Called after all default styling, so a subclass override can replace the text and also
        // change any of the colours, size or layout set above.
        customizeEmptyView(tv);
        return tv;
    }

    protected void customizeEmptyView(TextView emptyTextView) {
        emptyTextView.setText(R.string.empty_data);
    }

    protected abstract void bindItem(ViewHolder holder, T item, int position);

    protected abstract int getItemLayout();

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
