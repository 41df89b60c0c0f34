/*
 * On a tap, reads the tapped row's number, cached name, type, row id, date and duration from the
 * cursor, formats the date and time, and passes all seven values to the fragment's
 * showCallDetails.
 */
package com.l.caller.screen.sprite.calllog;

import android.database.Cursor;
import android.provider.CallLog;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

class CallLogItemClickListener implements View.OnClickListener {
    private final AllCallListFragment.CallLogAdapter adapter;
    private final Cursor cursor;
    private final AllCallListFragment.ViewHolder holder;

    CallLogItemClickListener(final AllCallListFragment.CallLogAdapter adapter,
                             final Cursor cursor, final AllCallListFragment.ViewHolder holder) {
        this.adapter = adapter;
        this.cursor = cursor;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String date, name;

        Cursor cursor = this.cursor;
        // The cursor may sit on another row, so it is moved to the position stored in the holder's
        // tag before any column is read.
        cursor.moveToPosition((Integer) holder.positionView.getTag());
        String number = cursor.getString(cursor
                .getColumnIndex(CallLog.Calls.NUMBER));
        name = (cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME)));
        // A row with no cached name is shown as Unknown rather than passing null on.
        if (name == null) {
            name = "Unknown";
        }
        String callType = cursor.getString(cursor
                .getColumnIndex(CallLog.Calls.TYPE));
        String rowId = cursor.getString(cursor
                .getColumnIndex(CallLog.Calls._ID));

        String dateString = (cursor.getString(cursor
                .getColumnIndex(CallLog.Calls.DATE)));
        // DATE holds epoch milliseconds as text, so it is parsed to a long; a non-numeric value
        // throws NumberFormatException. Both formats use the default locale and time zone.
        date = new SimpleDateFormat("dd-MMM-yyyy").format(new Date(Long
                .parseLong(dateString)));
        // Twelve-hour clock with an AM/PM marker; a call at 15:05 local time becomes 03:05 PM.
        String time = new SimpleDateFormat("hh:mm a").format(new Date(Long
                .parseLong(dateString)));
        // duration holds the DURATION column, while callType holds TYPE.
        String duration = cursor.getString(cursor
                .getColumnIndex(CallLog.Calls.DURATION));

        adapter.fragment.showCallDetails(number, name, callType, rowId, time, date, duration);
    }
}
