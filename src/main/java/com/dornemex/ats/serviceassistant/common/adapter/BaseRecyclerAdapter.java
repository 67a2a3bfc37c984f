/*
 * Narrows HolderListAdapter's holder type to BaseViewHolder. The final onBindViewHolder casts the
 * holder and forwards it to the abstract overload, so subclasses only deal with BaseViewHolder.
 * BaseViewHolder adds a group position and an optional ViewTouchListener, and its onClick reports
 * the clicked view together with both positions.
 */
package com.dornemex.ats.serviceassistant.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;

/**
 * ListView/GridView的holder adapter：子类创建BaseViewHolder，并按类型和位置绑定数据；
 * holder的复用与位置记录由HolderListAdapter完成
 */
public abstract class BaseRecyclerAdapter extends HolderListAdapter {

    @Override
    public abstract BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public final void onBindViewHolder(HolderListAdapter.ViewHolder holder, int viewType, int position) {
        // The cast holds because holders come from onCreateViewHolder, which here must return
        // BaseViewHolder. Making this method final keeps subclasses on the typed overload.
        onBindViewHolder((BaseViewHolder) holder, viewType, position);
    }

    public abstract void onBindViewHolder(BaseViewHolder holder, int viewType, int position);

    /**
     * 列表行的holder；点击行内子View时通过ViewTouchListener把组位置和行位置通知出去
     */
    public static class BaseViewHolder extends HolderListAdapter.ViewHolder {

        /**
         * 所在组的位置，不分组的列表为0
         */
        public int groupPosition;
        /**
         * This is null when the one-argument constructor is used, and clicks are then dropped.
         */
        protected ViewTouchListener listener;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public BaseViewHolder(View itemView, ViewTouchListener listener) {
            super(itemView);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            notifyListener(v);
        }

        protected void notifyListener(View view) {
            if (listener != null) {
                // position is inherited from HolderListAdapter.ViewHolder and groupPosition is set
                // by the adapter, so both must be current before a click.
                listener.onItemDown(view, groupPosition, position);
            }
        }
    }
}
