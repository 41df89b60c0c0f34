/*
 * Runnable that builds the intent for IncomingCallerScreen from the number it was given and the
 * receiver's flags, then starts it. The receiver's fields are read when run executes, not when the
 * task is created, so values changed during the delay are the ones the screen receives.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the incoming caller screen once the incoming delay has passed. It is started from the
 * receiver's context, so the activity gets a new task.
 */
class IncomingCallTask implements Runnable {

    private final BroadcastReceiver receiver;
    private final Context context;
    private final String number;

    IncomingCallTask(BroadcastReceiver receiver, Context context, String number) {
        this.receiver = receiver;
        this.context = context;
        this.number = number;
    }

    @Override
    public void run() {
        Intent intent = new Intent(context, IncomingCallerScreen.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A missing number travels as the literal "null", which the screen treats as unavailable.
        intent.putExtra("incoming_phone_number", "" + number);
        // showSlideBar is true on the lock screen and for hidden callers; the screen then shows
        // the slide bar instead of the buttons.
        intent.putExtra("wasScreenOn", receiver.showSlideBar);
        // hideAllId is a Boolean unboxed here, so it must be set before this runs or a
        // NullPointerException is thrown.
        intent.putExtra("hideallidservice", receiver.hideAllId.booleanValue());
        intent.putExtra("hidecallerid", receiver.hiddenCaller);
        context.startActivity(intent);
    }
}
