/*
 * Posted by ClearCallLogClickListener after its deletion: dismisses the dialog, then rebuilds the
 * fragment's list from a fresh call-log query when READ_CALL_LOG is granted.
 */
package com.l.caller.screen.sprite.calllog;

import android.Manifest;
import android.content.pm.PackageManager;
import android.provider.CallLog;
import android.support.v4.app.ActivityCompat;

class ClearCallLogRunnable implements Runnable {
    private final ClearCallLogClickListener listener;

    ClearCallLogRunnable(final ClearCallLogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The dialog is dismissed first, whether or not the permission check below passes.
        listener.dialog.dismiss();

        // Without READ_CALL_LOG the query is skipped and the list keeps its old adapter.
        if (ActivityCompat.checkSelfPermission(listener.fragment.getActivity(),
                Manifest.permission.READ_CALL_LOG)
                == PackageManager.PERMISSION_GRANTED) {
            // The old adapter's cursor is closed; the new query and adapter replace it.
            listener.fragment.callLogAdapter.changeCursor(null);
            // Same selection and newest-first ordering used by the fragment's other requeries, so
            // the rebuilt list matches them.
            listener.fragment.callLogCursor = listener.fragment.getActivity().getContentResolver().query(
                    CallLog.Calls.CONTENT_URI,
                    null,
                    "type = 3 and date",
                    null,
                    "date DESC");
            // A new adapter replaces the old one rather than swapping cursors; the current
            // showNormalRows carries over.
            listener.fragment.callLogAdapter = listener.fragment.new CallLogAdapter(
                    listener.fragment.getActivity(),
                    listener.fragment.showNormalRows,
                    listener.fragment.callLogCursor,
                    listener.fragment.alternateFirstRow);
            // Attaching the new adapter makes the list show the refreshed cursor.
            listener.fragment.setListAdapter(listener.fragment.callLogAdapter);
        }
    }
}
