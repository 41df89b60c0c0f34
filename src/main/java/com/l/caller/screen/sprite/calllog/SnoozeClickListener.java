/*
 * Stops the ringtone it was given, sets the popup's snooze length to five minutes and asks
 * Reminder_popup.scheduleReminder to set it again.
 */
package com.l.caller.screen.sprite.calllog;

import android.media.Ringtone;
import android.view.View;

/**
 * Stops the reminder's ringtone and sets the reminder again a few minutes later; the popup
 * closes.
 */
class SnoozeClickListener implements View.OnClickListener {

    private final Reminder_popup activity;
    private final Ringtone ringtone;

    SnoozeClickListener(Reminder_popup activity, Ringtone ringtone) {
        this.activity = activity;
        this.ringtone = ringtone;
    }

    @Override
    public void onClick(View v) {
        ringtone.stop();
        // Set before scheduleReminder is called, so the new value is already in place when that
        // runs.
        activity.snoozeMinutes = 5;
        activity.scheduleReminder();
    }
}
