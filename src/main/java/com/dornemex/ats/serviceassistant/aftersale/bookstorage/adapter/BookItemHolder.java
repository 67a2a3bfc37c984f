package com.dornemex.ats.serviceassistant.aftersale.bookstorage.adapter;

import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;

/**
 * The booking fields that a booking row shows (contact, plate number, booking date), found in the
 * row's view.
 */
public class BookItemHolder {

    public TextView contactText;

    public TextView plateNumberText;

    public TextView bookingDateText;

    public BookItemHolder(View view, ViewTouchListener l) {
        contactText = (TextView) view.findViewById(R.id.book_person_tv);
        plateNumberText = (TextView) view.findViewById(R.id.book_plate_number_tv);
        bookingDateText = (TextView) view.findViewById(R.id.book_time_tv);
    }
}
