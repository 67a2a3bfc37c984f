/*
 * Feeds a list of booking records into list rows, one row per record, through the
 * HolderListAdapter base. The caller passes a click listener at construction and the records
 * through setData. onCreateViewHolder inflates each row and wires its three buttons to the holder.
 * onBindViewHolder records the row index on the holder before filling it. Text fields are filled
 * by BookStorageHolder, and the nested holder adds a marker icon beside the name when the record's
 * isWX flag is 1.
 */
package com.dornemex.ats.serviceassistant.aftersale.bookstorage.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderListAdapter;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;
import com.dornemex.ats.serviceassistant.entity.book.BookStorage;

import java.util.List;

public class BookStorageAdapter extends HolderListAdapter {

    private OnAdapterClickListener clickListener;

    private List<BookStorage> dataList;

    public BookStorageAdapter(OnAdapterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show on the
     * next bind.
     */
    public void setData(List<BookStorage> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_storage, null);

        return new ContentHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int viewType, int position) {
        ContentHolder holder = (ContentHolder) viewHolder;
        // Holders are reused across rows, so the index is refreshed on every bind, before the data
        // is filled in.
        holder.position = position;
        holder.bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        // Before setData, or after it is given null, the list shows zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    class ContentHolder extends BookStorageHolder {

        public ContentHolder(View view, OnAdapterClickListener clickListener) {
            super(view, clickListener);
            // Each button uses this holder as its click handler, so the holder type must be a
            // View.OnClickListener.
            view.findViewById(R.id.book_contact_client_btn).setOnClickListener(this);
            view.findViewById(R.id.book_cancel_btn).setOnClickListener(this);
            view.findViewById(R.id.book_receive_car_btn).setOnClickListener(this);
        }

        @Override
        public void bindData(BookStorage book) {
            super.bindData(book);
            if (book.isWX == 1) {
                BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.wx);
                // setCompoundDrawables draws nothing without bounds, so the icon is sized to its
                // own minimum width and height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameTV.setCompoundDrawables(null, null, drawable, null);
            } else {
                // Clears any icon a reused holder still carries from an earlier row whose flag was
                // 1.
                nameTV.setCompoundDrawables(null, null, null, null);
            }
        }
    }
}
