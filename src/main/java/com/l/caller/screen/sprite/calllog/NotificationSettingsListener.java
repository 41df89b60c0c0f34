/*
 * Opens the system notification listener settings screen from the given fragment so the user can
 * grant notification access. MissedCallFragment attaches it to its access prompt.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Listener for notification settings click.
 */
class NotificationSettingsListener implements View.OnClickListener {

    private final android.support.v4.app.Fragment fragment;

    NotificationSettingsListener(android.support.v4.app.Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        // Starting through the fragment needs it to be attached to an activity at click time.
        fragment.startActivity(intent);
    }
}
