/*
 * Receives delivery reports for reply messages and turns the result code into a short toast shown
 * with the incoming-call screen as context.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Shows whether the reply SMS was delivered ("SMS_DELIVERED").
 */
class DeliveredReceiver extends android.content.BroadcastReceiver {

    private final IncomingCallerScreen screen;

    DeliveredReceiver(IncomingCallerScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The code is the one set when the delivery PendingIntent fires; only OK and CANCELED
        // produce a toast, and any other code is dropped without a message.
        switch (getResultCode()) {
            case Activity.RESULT_OK:
                Toast.makeText(screen, "SMS delivered", Toast.LENGTH_SHORT).show();
                break;
            case Activity.RESULT_CANCELED:
                Toast.makeText(screen, "SMS not delivered", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
