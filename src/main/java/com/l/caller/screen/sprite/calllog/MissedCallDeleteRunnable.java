/*
 * Second half of a row delete, run after the swipe animation. It hides the row, deletes the
 * call-log entry with the _ID it was given and, if READ_CALL_LOG is granted, queries the missed
 * calls again newest first and hands that cursor to the fragment's adapter.
 */
package com.l.caller.screen.sprite.calllog;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.support.v4.app.ActivityCompat;
import android.view.View;

/**
 * Hides the swiped row, deletes its entry by _ID, then swaps in a freshly queried cursor.
 */
class MissedCallDeleteRunnable implements Runnable {
    private final MissedCallDeleteClickListener parent;
    private final String rowId;

    MissedCallDeleteRunnable(final MissedCallDeleteClickListener parent, final String rowId) {
        this.parent = parent;
        this.rowId = rowId;
    }

    @Override
    public void run() {
        // The row is hidden first, so it leaves the view even if the delete below fails.
        parent.holder.deleteLayout.setVisibility(View.GONE);
        // rowId was read when the row was tapped.
        try {
            ContentResolver contentResolver = parent.context.getContentResolver();

            // This is the same URI as CallLog.Calls.CONTENT_URI.
            Uri callUri = Uri.parse("content://call_log/calls");
            if (contentResolver != null) {
                // The _ID is bound as a selection argument, so only the matching entry is deleted,
                // or none if it is already gone.
                contentResolver.delete(callUri, CallLog.Calls._ID + "=?",
                        new String[]{rowId});
            }
        } catch (Exception e) {
            e.getMessage();
        }

        Cursor cursor;
        // Without READ_CALL_LOG the requery is skipped and the adapter keeps its old cursor.
        if (ActivityCompat.checkSelfPermission(parent.adapter.fragment.getActivity(),
                Manifest.permission.READ_CALL_LOG)
                == PackageManager.PERMISSION_GRANTED) {
            // type 3 is CallLog.Calls.MISSED_TYPE, so only missed calls are listed again.
            cursor = parent.adapter.fragment.getActivity().getContentResolver().query(
                    CallLog.Calls.CONTENT_URI,
                    null,
                    "type = 3 and date",
                    null,
                    "date DESC");
            // changeCursor keeps the existing adapter and its edit mode, unlike the clear and toggle
            // paths, which build a new adapter, and closes the old cursor.
            parent.adapter.fragment.callLogAdapter.changeCursor(cursor);
        }
    }

}
