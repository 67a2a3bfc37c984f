/*
 * Looks up the five text views of a booking row once, when the holder is built, and fills them
 * from one record in bindData. The adapter's row holder extends bindData, calling it first, and
 * then adds its own decoration.
 */
package com.dornemex.ats.serviceassistant.aftersale.bookstorage.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderListAdapter;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;
import com.dornemex.ats.serviceassistant.entity.book.BookStorage;

public class BookStorageHolder extends HolderListAdapter.ViewHolder {

    public TextView nameTV;

    public TextView personTV;

    public TextView plateNumberTV;

    public TextView contentTV;

    public TextView timeTV;

    public BookStorageHolder(View view, OnAdapterClickListener clickListener) {
        super(view, clickListener);
        nameTV = (TextView) view.findViewById(R.id.name_tv);
        personTV = (TextView) view.findViewById(R.id.book_person_tv);
        plateNumberTV = (TextView) view.findViewById(R.id.book_plate_number_tv);
        contentTV = (TextView) view.findViewById(R.id.book_content_tv);
        timeTV = (TextView) view.findViewById(R.id.book_time_tv);
    }

    public void bindData(BookStorage book) {
        nameTV.setText(book.typeName);
        // Contact shows as person/phone when both are present, e.g. "A" and "123" give "A/123"; a
        // phone without a person shows nothing.
        if (!TextUtils.isEmpty(book.contactPerson) && !TextUtils.isEmpty(book.phone)) {
            personTV.setText(book.contactPerson + "/" + book.phone);
        } else if (!TextUtils.isEmpty(book.contactPerson)) {
            personTV.setText(book.contactPerson);
        } else {
            // Set explicitly to empty so a reused row does not keep an earlier record's contact
            // text.
            personTV.setText("");
        }
        plateNumberTV.setText(book.plateNumberFill);
        contentTV.setText(book.content);
        timeTV.setText(book.bookingDate);
    }
}
