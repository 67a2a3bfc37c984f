/*
 * Shows booking messages that were received as push messages and stored on the device, using
 * LocalRemindActivity with a MessageDao for BookMessage. isTargetMessage chooses by type which
 * push messages belong on this screen. createViewHolder supplies BookViewHolder, which fills each
 * row through a shared BookItemHolder plus its own views for creation time, type and cancel
 * reason. Tapping a row opens BookDetailActivity for that booking, and the title bar's right
 * button opens BookAddActivity.
 */
package com.dornemex.ats.serviceassistant.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.bookstorage.activity.BookAddActivity;
import com.dornemex.ats.serviceassistant.aftersale.bookstorage.activity.BookDetailActivity;
import com.dornemex.ats.serviceassistant.aftersale.bookstorage.adapter.BookItemHolder;
import com.dornemex.ats.serviceassistant.common.dao.MessageDao;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.message.entity.BookMessage;
import com.dornemex.ats.serviceassistant.message.entity.PushMessage;

public class BookRemindActivity extends LocalRemindActivity<BookMessage> implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_book_storage);
        // dao is a base-class field; giving it a BookMessage DAO sets the message class the base
        // class reads through it.
        dao = new MessageDao<>(BookMessage.class);
    }

    @Override
    public boolean initViews() {
        super.initViews();
        // Row taps go to onItemClick; this method returns false whatever the base initViews
        // returned.
        listView.setOnItemClickListener(this);
        return false;
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(getString(R.string.message_book_title));
        return super.initTitleBar();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item is cast straight to BookMessage, and openDetail passes on its
        // bookingID.
        BookMessage message = (BookMessage) parent.getItemAtPosition(position);
        openDetail(message);
    }

    private void openDetail(BookMessage message) {
        Intent intent = new Intent(this, BookDetailActivity.class);
        // The detail screen reads the booking id under the "bookID" key.
        intent.putExtra("bookID", message.bookingID);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only title_right adds behaviour here.
        super.onClick(v);
        if (v.getId() == R.id.title_right) {
            startActivity(new Intent(this, BookAddActivity.class));
        }
    }

    @Override
    protected boolean isTargetMessage(PushMessage pushMessage) {
        // Only push messages whose type equals 1 count as booking messages; the completion screen
        // uses 2 and the conflict screen uses 18.
        return pushMessage.type == 1;
    }

    @Override
    protected LocalRemindActivity<BookMessage>.BaseViewHolder createViewHolder(Context context, int viewType) {
        // Inflated with a null parent and a null touch listener.
        return new BookViewHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_book_storage, null), null);
    }

    /**
     * 预约包的ViewHolder
     */
    private class BookViewHolder extends LocalRemindActivity<BookMessage>.BaseViewHolder {

        /**
         * 预约Itemviewholder
         */
        private BookItemHolder bookItemHolder;

        /**
         * 创建时间
         */
        private TextView createdAtText;

        /**
         * 预约类型
         */
        private TextView typeText;

        /**
         * 取消原因
         */
        private TextView cancelReasonLabel;

        private TextView cancelReasonText;

        public BookViewHolder(View contentView, ViewTouchListener l) {
            super(contentView, l);
            // BookItemHolder is built over the same row view and supplies the contact, plate and
            // booking-date views that bind fills in.
            bookItemHolder = new BookItemHolder(contentView, l);
            createdAtText = (TextView) contentView.findViewById(R.id.create_time_tv);
            typeText = (TextView) contentView.findViewById(R.id.book_type_name_tv);
            cancelReasonLabel = (TextView) contentView.findViewById(R.id.book_cancel_reason);
            cancelReasonText = (TextView) contentView.findViewById(R.id.book_cancel_reason_tv);
        }

        @Override
        public void bind(BookMessage bookMessage) {
            titleTv.setText(bookMessage.title);
            typeText.setText(bookMessage.type);
            // The contact shows "person/phone" when both are present and the person alone when
            // there is no phone, and is cleared otherwise, so a phone without a person is never
            // shown; for example, person A with phone 123 gives "A/123".
            if (!TextUtils.isEmpty(bookMessage.contactPerson) && !TextUtils.isEmpty(bookMessage.phone)) {
                bookItemHolder.contactText.setText(bookMessage.contactPerson + "/" + bookMessage.phone);
            } else if (!TextUtils.isEmpty(bookMessage.contactPerson)) {
                bookItemHolder.contactText.setText(bookMessage.contactPerson);
            } else {
                bookItemHolder.contactText.setText("");
            }
            bookItemHolder.plateNumberText.setText(bookMessage.plateNumberFill);
            bookItemHolder.bookingDateText.setText(bookMessage.bookingDate);

            // createTime is a timestamp, rendered with the pattern yyyy-MM-dd HH:mm.
            createdAtText.setText(DateTimeUtils.formatTimestamp(bookMessage.createTime, "yyyy-MM-dd HH:mm"));

            // The cancel reason text is always set, but whether it is visible depends on
            // bookStatus.
            setCancelReason(bookMessage.bookStatus, bookMessage.cancelReason);

        }

        private void setCancelReason(int billStatus, String cancelReason) {
            cancelReasonText.setText(cancelReason);
            // Only a bookStatus of 4 shows the cancel-reason label and text; any other value hides
            // both, so a reused row does not keep an old reason on screen.
            if (billStatus == 4) {
                cancelReasonLabel.setVisibility(View.VISIBLE);
                cancelReasonText.setVisibility(View.VISIBLE);
            } else {
                cancelReasonLabel.setVisibility(View.GONE);
                cancelReasonText.setVisibility(View.GONE);
            }
        }

    }

}
