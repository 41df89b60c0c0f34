/*
 * Opens a time picker set to the current hour and minute, in 24-hour format when the device uses
 * it; the chosen time goes to ReminderTimeListener.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks the reminder's time of day. currentDate is when the picker opened: ReminderTimeListener
 * refuses an earlier time.
 */
class ReminderDialogHost {
    final ReminderSettingsPanel panel;
    final Date currentDate;

    ReminderDialogHost(ReminderSettingsPanel panel) {
        this.panel = panel;
        // Taken once, when this host is built, so it marks when the picker opened and not when the
        // user answers it.
        this.currentDate = new Date();
    }

    void show() {
        Calendar now = Calendar.getInstance();
        // The listener gets its own fresh Calendar, separate from the one used to preset the
        // picker.
        new TimePickerDialog(panel.fragment.getActivity(), new ReminderTimeListener(this, Calendar.getInstance()),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(panel.fragment.getActivity())).show();
    }
}
