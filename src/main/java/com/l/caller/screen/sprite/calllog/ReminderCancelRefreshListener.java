package com.l.caller.screen.sprite.calllog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Does the same reset as ReminderCancelListener, then clicks the reminder button so a new reminder
 * can be picked straight away.
 */
class ReminderCancelRefreshListener
  implements android.content.DialogInterface.OnClickListener
{

  ReminderCancelRefreshListener(ReminderSettingsPanel allReminders, android.content.SharedPreferences.Editor editor1)
  {
    super();
    this.owner = allReminders;
    editor = editor1;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    editor.putBoolean((new StringBuilder()).append(owner.fragment.titleItem.getTitle().toString()).append("SetReminder_status").toString(), false);
    editor.commit();
    owner.fragment.reminderButton.setText(owner.fragment.themeResolver.getString("set_rem", owner.fragment.themeResources));
    owner.fragment.reminderStatusView.setVisibility(View.GONE);
    // Runs after commit, so the flag is already cleared when the button's handler starts.
    owner.fragment.reminderButton.performClick();
  }

  final android.content.SharedPreferences.Editor editor;

	final ReminderSettingsPanel owner;
}
