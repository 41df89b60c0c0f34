/*
 * Static helpers over the contacts provider, plus ending a call. Number lookups go through
 * PhoneLookup's filter Uri and read one column of the first match. They share firstValue with
 * lookupContact, so a missing or empty value comes back as "". endCall reaches TelephonyManager's
 * private getITelephony by reflection.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.l.caller.screen.sprite.coc.application.CallerScreenDialer;
import com.telephony.internal.aidl.ITelephony;

import java.lang.reflect.Method;

/**
 * Contact lookups by number or lookup URI, starring favourites, and ending a call. The lookups give
 * the literal "" when nothing matches, because callers compare the result with ==.
 */
public class ContactLookup {

    public static String getContactName(Context context, String number) {
        return lookupNumber(context, number, ContactsContract.PhoneLookup.DISPLAY_NAME);
    }

    public static String getLookupKey(Context context, String number) {
        return lookupNumber(context, number, ContactsContract.PhoneLookup.LOOKUP_KEY);
    }

    /** The display name of the contact behind lookupUri, or "". */
    public static String lookupContact(Context context, Uri lookupUri) {
        return firstValue(context, lookupUri, ContactsContract.Contacts.DISPLAY_NAME);
    }

    /** Stars every contact with this display name. */
    public static void addFavorite(Context context, String name) {
        // Matching is by exact display name, so every contact with that name is starred, and a
        // contact whose name differs is not found.
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.STARRED, 1);
        context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values,
                ContactsContract.Contacts.DISPLAY_NAME + "= ?", new String[]{name});
    }

    /** True where the contacts provider has the alternative name, sort key and photo columns. */
    public static boolean supportsExtendedColumns() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** Ends the current call through the hidden telephony service; a failure is only logged. */
    public static void endCall() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) CallerScreenDialer.getAppContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // getDeclaredMethod finds the private method, and setAccessible must come before
            // invoke. Any failure, such as the method not existing, falls into the catch.
            Method m = TelephonyManager.class.getDeclaredMethod("getITelephony");
            m.setAccessible(true);
            ((ITelephony) m.invoke(telephonyManager)).endCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Called after a call ends. ContactLookup keeps no per-call state, so there is nothing to clear. */
    public static void reset() {
    }

    private static String lookupNumber(Context context, String number, String column) {
        // An empty or null number returns "" without a query.
        if (TextUtils.isEmpty(number)) return "";
        // Uri.encode escapes characters such as + and #, so the number stays one path segment.
        return firstValue(context, Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number)), column);
    }

    private static String firstValue(Context context, Uri uri, String column) {
        String value = "";
        Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
        if (cursor != null) {
            // Only the first row is read, and an empty or null value keeps the default "". When
            // several contacts share a number, the provider's first match wins.
            if (cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) value = cursor.getString(0);
            cursor.close();
        }
        return value;
    }
}
