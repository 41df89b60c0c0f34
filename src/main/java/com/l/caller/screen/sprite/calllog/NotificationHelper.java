/*
 * Sends one broadcast carrying a command extra; whatever listens for that action does the
 * rereading.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Context;
import android.content.Intent;

/**
 * Asks the app's notification listener service to count the missed calls again.
 */
class NotificationHelper {

    final Context context;

    NotificationHelper(Context context) {
        this.context = context;
    }

    void readNotifications() {
        Intent readNow = new Intent("com.l.caller.screen.sprite.coc.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
        readNow.putExtra("command", "read_notification");
        // Fire-and-forget: nothing here waits for a reply or checks one.
        context.sendBroadcast(readNow);
    }
}
