/*
 * Base for ListView adapters built on view holders. Subclasses give the item count and create and
 * bind holders, and getView handles recycling. A new holder is made when there is no recycled view
 * or its stored view type differs, and it is kept as the view's tag. The position is refreshed
 * before each bind. The nested ViewHolder forwards clicks and data changes to an
 * OnAdapterClickListener with group 0.
 */
package com.dornemex.ats.serviceassistant.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;

public abstract class HolderListAdapter extends BaseAdapter {

    @Override
    public final int getCount() {
        return getItemCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * There is one view type by default. A subclass returning more types must also override
     * getViewTypeCount, which BaseAdapter leaves at 1.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public abstract int getItemCount();

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = createViewHolder(parent, type);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A view recycled from another view type is not rebound; a fresh holder and view are
            // made instead.
            if (type != holder.getViewType()) {
                holder = createViewHolder(parent, type);
            }
        }
        // Written on each call so that clicks on a reused view report the item it now shows.
        holder.position = position;
        onBindViewHolder(holder, type, position);
        return holder.getView();
    }

    private ViewHolder createViewHolder(ViewGroup parent, int type) {
        ViewHolder holder = onCreateViewHolder(parent, type);
        holder.setViewType(type);
        holder.getView().setTag(holder);
        return holder;
    }

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(ViewHolder holder, int viewType, int position);

    /**
     * Owns one item view and remembers its view type; because it implements View.OnClickListener,
     * it can be set directly as a click listener on views inside the item.
     */
    public static class ViewHolder implements View.OnClickListener {

        public Context context;
        /**
         * Stays -1 until the first bind writes the list position.
         */
        public int position = -1;
        private View itemView;
        private int viewType;

        protected OnAdapterClickListener clickListener;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            this.context = itemView.getContext();
        }

        public ViewHolder(View itemView, OnAdapterClickListener onClickListener) {
            this(itemView);
            this.clickListener = onClickListener;
        }

        public void setOnAdapterClickListener(OnAdapterClickListener onClickListener) {
            this.clickListener = onClickListener;
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // The group is always 0 in a flat list; the expandable holders override this to
                // pass their group position.
                clickListener.onClick(view, 0, position);
            }
        }

        public void onDataChange(View view) {
            if (clickListener != null) {
                clickListener.onDataChange(view, 0, position);
            }
        }

        public View getView() {
            return itemView;
        }

        public int getViewType() {
            return viewType;
        }

        protected void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }
}
