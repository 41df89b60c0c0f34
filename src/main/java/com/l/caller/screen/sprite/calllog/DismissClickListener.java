/*
 * Button handler of Reminder_popup: it stops the ringtone it was built with before the activity
 * finishes, so the sound does not outlast the popup.
 */
package com.l.caller.screen.sprite.calllog;

import android.media.Ringtone;
import android.view.View;

/**
 * Stops the reminder's ringtone and closes the popup.
 */
class DismissClickListener implements View.OnClickListener {

    private final Reminder_popup activity;
    private final Ringtone ringtone;

    DismissClickListener(Reminder_popup activity, Ringtone ringtone) {
        this.activity = activity;
        this.ringtone = ringtone;
    }

    @Override
    public void onClick(View v) {
        ringtone.stop();
        activity.finish();
    }
}
