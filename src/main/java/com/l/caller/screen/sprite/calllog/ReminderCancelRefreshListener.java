/*
 * Dialog button handler that clears the reminder the same way as ReminderCancelListener: it
 * commits false under the title-based key, resets the button text and hides the status view. It
 * then simulates a tap on the reminder button, so the user can pick a new reminder straight away.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.DialogInterface;
import android.view.View;

class ReminderCancelRefreshListener
  implements android.content.DialogInterface.OnClickListener
{

  ReminderCancelRefreshListener(ReminderSettingsPanel panel, android.content.SharedPreferences.Editor editor)
  {
    super();
    this.owner = panel;
    this.editor = editor;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    editor.putBoolean(owner.fragment.activity.getTitle().toString() + "SetReminder_status", false);
    editor.commit();
    owner.fragment.reminderButton.setText(owner.fragment.themeResolver.getString("set_rem", owner.fragment.themeResources));
    owner.fragment.reminderStatusView.setVisibility(View.GONE);
    owner.fragment.reminderButton.performClick();
  }

  final android.content.SharedPreferences.Editor editor;

	final ReminderSettingsPanel owner;
}
