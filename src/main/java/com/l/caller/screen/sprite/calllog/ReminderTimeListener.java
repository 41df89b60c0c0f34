/*
 * Takes the hour and minute chosen in a TimePickerDialog, stores them on the reminder fragment and
 * writes them into the shared Calendar, whose date and other fields stay as they were. If the
 * resulting time is not before the host's currentDate, the fragment's setReminder is called.
 * Otherwise a toast rejects the time and nothing is set.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

class ReminderTimeListener
  implements TimePickerDialog.OnTimeSetListener
{

  ReminderTimeListener(ReminderDialogHost host, Calendar calendar)
  {
    super();
    this.owner = host;
    this.calendar = calendar;
  }

  public void onTimeSet(TimePicker view, int hourOfDay, int minute)
  {
    owner.panel.fragment.reminderHour = hourOfDay;
    owner.panel.fragment.reminderMinute = minute;
    calendar.set(Calendar.MINUTE, owner.panel.fragment.reminderMinute);

    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);

    final Date reminderTime = calendar.getTime();

    // Only accept times that are not before the reference date
    if (!reminderTime.before(owner.currentDate)) {
      owner.panel.fragment.setReminder();
			
    } else {
      Toast.makeText(owner.panel.fragment.getActivity(), "Reminder Can't Set in Past!",
        Toast.LENGTH_SHORT).show();
    }
  }

  final Calendar calendar;

	final ReminderDialogHost owner;
}
