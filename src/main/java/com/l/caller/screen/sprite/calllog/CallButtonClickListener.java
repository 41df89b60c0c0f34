/*
 * Dials back the number of the tapped row, which is read from the cursor that the adapter's rows
 * share.
 */
package com.l.caller.screen.sprite.calllog;

import android.database.Cursor;
import android.provider.CallLog;
import android.view.View;

/**
 * Tap on a row of the all-calls list: calls the row's number back.
 */
class CallButtonClickListener implements View.OnClickListener {
    private final CallLogFragment.CallLogAdapter adapter;
    private final Cursor cursor;
    private final CallLogFragment.ViewHolder holder;

    CallButtonClickListener(final CallLogFragment.CallLogAdapter adapter,
                            final Cursor cursor, final CallLogFragment.ViewHolder holder) {
        this.adapter = adapter;
        this.cursor = cursor;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Holders are reused across rows, so the row position is read from aboutLayout's tag when
        // the tap happens. The shared cursor must be moved to that position before its NUMBER
        // column is read.
        cursor.moveToPosition((Integer) holder.aboutLayout.getTag());
        adapter.fragment.placeCall(cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)));
    }
}
