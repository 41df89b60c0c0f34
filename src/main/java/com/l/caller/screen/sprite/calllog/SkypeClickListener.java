/*
 * Reads the clicked view's tag as a string, so that tag must be set before any click;
 * Reminder_popup.launchApp does the opening.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * The reminder popup's fourth app icon: opens the app named by the icon's tag for the contact.
 */
class SkypeClickListener implements View.OnClickListener {

    private final Reminder_popup activity;

    SkypeClickListener(Reminder_popup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.launchApp(v.getTag().toString(), activity.contactNumber);
    }
}
