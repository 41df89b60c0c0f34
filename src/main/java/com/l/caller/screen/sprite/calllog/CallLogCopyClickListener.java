/*
 * On a click, moves the call-log cursor to the row whose position is stored as the tag of the
 * holder's positionView, reads that row's NUMBER column and passes it to the fragment's
 * callNumber.
 */
package com.l.caller.screen.sprite.calllog;

import android.database.Cursor;
import android.provider.CallLog;
import android.view.View;

class CallLogCopyClickListener implements View.OnClickListener {
    private final AllCallListFragment.CallLogAdapter adapter;
    private final Cursor cursor;
    private final AllCallListFragment.ViewHolder holder;

    CallLogCopyClickListener(final AllCallListFragment.CallLogAdapter adapter,
                             final Cursor cursor, final AllCallListFragment.ViewHolder holder) {
        this.adapter = adapter;
        this.cursor = cursor;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Cursor cursor = this.cursor;
        // The cursor may have been left on another row, so it is repositioned first; the tag must
        // hold an Integer for this cast to work.
        cursor.moveToPosition((Integer) holder.positionView.getTag());
        String number = cursor.getString(cursor
                .getColumnIndex(CallLog.Calls.NUMBER));
        adapter.fragment.callNumber(number);

    }
}
