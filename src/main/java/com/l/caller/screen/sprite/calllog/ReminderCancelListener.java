/*
 * Dialog button handler that turns a reminder off. It stores false under the activity title plus
 * "SetReminder_status" and commits it, then resets the reminder button to the themed "set_rem"
 * label and hides the status view. Because the key is built from the title, each activity title
 * keeps its own reminder flag.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.DialogInterface;
import android.view.View;

class ReminderCancelListener
  implements android.content.DialogInterface.OnClickListener
{

  ReminderCancelListener(ReminderSettingsPanel panel, android.content.SharedPreferences.Editor editor)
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
  }

  final android.content.SharedPreferences.Editor editor;

	final ReminderSettingsPanel owner;
}
