/*
 * Builds a CustomerDetail from a contact URI. The display name comes from the first row of that
 * URI. When that row's has-phone-number flag reads "1" (case ignored), the contact's phone rows
 * are queried by contact id and the first number is kept, with dashes, "+86" and spaces removed. A
 * detail object is always returned; its fields stay unset when a cursor is null or empty or a
 * column is missing.
 */
package com.dornemex.ats.serviceassistant.general.telephone;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomerDetail;

/**
 * 加载联系电话详细
 *
 */
public class ContactDetailLoader {

    public static CustomerDetail loadContactDetail(Context context, @NonNull Uri contactUri) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(contactUri, null, null, null, null);
        CustomerDetail detail = new CustomerDetail();
        if (cursor != null && cursor.moveToFirst()) {
            int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            if (nameIndex >= 0) {
                detail._name = cursor.getString(nameIndex);
            }
            int contactNumbetIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER);
            // Without the flag column only the name is returned; the cursor is closed here because
            // this path skips the close at the end.
            if (contactNumbetIndex < 0) {
                cursor.close();
                return detail;
            }
            String contactNumbet = cursor.getString(contactNumbetIndex);
            int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
            String id = cursor.getString(numberIndex);
            if (Boolean.parseBoolean(contactNumbet.equalsIgnoreCase("1") ? "true" : "false")) {
                //查找联系人相关联的所有电话号码
                Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                        + " = " + id, null, null);
                // Only the first phone row is used, even if the contact has several numbers.
                if (phones != null && phones.moveToFirst()) {
                    int phone = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    String phoneData = phones.getString(phone);
                    if (!TextUtils.isEmpty(phoneData)) {
                        // For example "+86 123-4567 8" becomes "12345678".
                        detail._phone = phoneData.replace("-", "").replace("+86", "").replace(" ", "").trim();  // 对电话号码格式做一些处理
                    }
                }
                if (phones != null) {
                    phones.close();
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return detail;
    }
}
