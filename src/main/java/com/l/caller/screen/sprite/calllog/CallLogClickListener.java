/*
 * Sends the popup's contactNumber to its dial method. The number is read when the tap happens, not
 * when the listener is built.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * The reminder popup's call icon: dials the contact.
 */
class CallLogClickListener implements View.OnClickListener {

    private final Reminder_popup activity;

    CallLogClickListener(Reminder_popup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dial(activity.contactNumber);
    }
}
