/*
 * Removes rows from the system call log through the resolver it is given.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.ContentResolver;
import android.provider.CallLog;

/**
 * Deletes call-log rows; a null selection deletes them all.
 */
public class CallLogDeleter {

    public void deleteCallLog(ContentResolver resolver, String selection) {
        // Without call-log write access the provider throws SecurityException. The exception is
        // only printed, nothing is deleted, and the caller gets no sign of the failure.
        try {
            resolver.delete(CallLog.Calls.CONTENT_URI, selection, null);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
