/*
 * Moves the adapter's cursor to the row index stored on the holder, reads that call's fields,
 * formats them for display and passes them to the fragment's openCallDetail.
 */
package com.l.caller.screen.sprite.calllog;

import android.database.Cursor;
import android.provider.CallLog;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Info tap on a row of the all-calls list: reads the row and opens its detail screen.
 */
class RowClickListener implements View.OnClickListener {
    private final CallLogFragment.CallLogAdapter adapter;
    private final Cursor cursor;
    private final CallLogFragment.ViewHolder holder;

    RowClickListener(final CallLogFragment.CallLogAdapter adapter,
                     final Cursor cursor, final CallLogFragment.ViewHolder holder) {
        this.adapter = adapter;
        this.cursor = cursor;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the about layout's tag, so the tag must hold the row's Integer
        // index when the row is bound, or the cast fails.
        cursor.moveToPosition((Integer) holder.aboutLayout.getTag());
        String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
        String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
        // A call with no cached contact name is shown as "Unknown".
        if (name == null) {
            name = "Unknown";
        }
        // TYPE is the call-type code (incoming, outgoing, missed and others), passed on as a
        // string.
        String numberType = cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE));
        String rowId = cursor.getString(cursor.getColumnIndex(CallLog.Calls._ID));
        // DATE holds epoch milliseconds; it is read as a string and parsed to a long.
        Date when = new Date(Long.parseLong(cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE))));
        String date = new SimpleDateFormat("dd-MMM-yyyy").format(when);
        // Uses the default locale and a 12-hour clock: a call at 14:05 shows as "02:05 PM".
        String time = new SimpleDateFormat("hh:mm a").format(when);
        String duration = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DURATION));

        adapter.fragment.openCallDetail(number, name, numberType, rowId, time, date, duration);
    }
}
