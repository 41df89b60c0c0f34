/*
 * Reminders live in the "settings" prefs under keys built from the activity title:
 * "<name>SetReminder_status" says whether one exists, and "<name>SetReminder" holds its text. For
 * an existing reminder, the dialog's cancel and change listeners share one editor opened here.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * The contact-detail reminder button. With a reminder set for this contact it offers to cancel or
 * change it; otherwise it opens the time picker (ReminderDialogHost).
 */
class ReminderSettingsPanel implements View.OnClickListener {
    final ContactDetailFragment fragment;

    ReminderSettingsPanel(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences settings = fragment.getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The activity's title stands for the contact, so two contacts with the same title share
        // one reminder.
        String name = fragment.activity.getTitle().toString();
        if (settings.getBoolean(name + "SetReminder_status", false)) {
            SharedPreferences.Editor editor = settings.edit();
            new AlertDialog.Builder(fragment.getActivity())
                    .setTitle(name)
                    .setMessage(settings.getString(name + "SetReminder", ""))
                    .setNegativeButton("Cancel reminder", new ReminderCancelListener(this, editor))
                    .setPositiveButton("Change", new ReminderCancelRefreshListener(this, editor))
                    .show();
        } else {
            new ReminderDialogHost(this).show();
        }
    }
}
