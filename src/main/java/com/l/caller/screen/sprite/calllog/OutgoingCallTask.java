/*
 * A Runnable built from an outgoing-call broadcast; when it runs, it starts CallReceivedScreen in
 * a new task with the dialled number and the contact name looked up for it.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the in-call screen for an outgoing call once the outgoing delay has passed.
 */
class OutgoingCallTask implements Runnable {

    private final BroadcastReceiver receiver;
    private final Context context;
    private final Intent intent;

    OutgoingCallTask(BroadcastReceiver receiver, Context context, Intent intent) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The number comes from the standard outgoing-call extra; it may be null and is passed on
        // as it is.
        String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        Intent screen = new Intent(context, CallReceivedScreen.class);
        // The context here need not be an activity, and starting an activity from a non-activity
        // context requires FLAG_ACTIVITY_NEW_TASK.
        screen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        screen.putExtra("incoming_phone_number", number);
        screen.putExtra("contactName", ContactLookup.getContactName(context, number));
        context.startActivity(screen);
    }
}
