/*
 * Turns the result of a contact-picker activity into a two-element array of display name and phone
 * number. processContractEvent returns null for a null context or a result other than RESULT_OK,
 * and otherwise passes the returned URI to getPhoneContacts. That method reads the name and _ID
 * from the picked row, then looks up the phone table by CONTACT_ID and takes the first number. A
 * value that cannot be read stays an empty string, and the method returns null only when the first
 * query returns no cursor.
 */
package com.rm.lib.webview.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.provider.ContactsContract;

public class JsContractUtils {

    public final static String[] processContractEvent(Context context, int resultCode, Intent intent) {
        if (context == null) {
            return null;
        }
        if (resultCode == Activity.RESULT_OK) {
            return getPhoneContacts(context, intent.getData());
        } else {
            return null;
        }
    }

    private final static String[] getPhoneContacts(Context context, Uri uri) {
        String[] contact = new String[]{"", ""};
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            // The result of moveToFirst is not checked; on an empty cursor getString throws
            // CursorIndexOutOfBoundsException, which is caught, so the entry stays "".
            cursor.moveToFirst();
            //获取联系人名称
            int columnName = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            if (columnName > -1) {
                try {
                    contact[0] = cursor.getString(columnName);
                } catch (CursorIndexOutOfBoundsException e) {

                }
            }
            //获取联系人ID
            String newId = "-1";
            int columnID = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
            if (columnID > -1) {
                try {
                    newId = cursor.getString(columnID);
                } catch (CursorIndexOutOfBoundsException e) {
                    newId = "-1";
                }
            }
            //获取联系人手机号
            Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{newId}, null);
            if (phoneCursor != null) {
                phoneCursor.moveToFirst();
                int columnPhone = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                if (columnPhone > -1) {
                    try {
                        contact[1] = phoneCursor.getString(columnPhone);
                    } catch (CursorIndexOutOfBoundsException e) {

                    }
                }
                // The phone cursor is closed before the picked-contact cursor, and both are closed
                // before returning.
                phoneCursor.close();

            }
            cursor.close();
            return contact;
        } else {
            return null;
        }
    }
}
