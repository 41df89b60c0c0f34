/*
 * Turns a popup-menu pick on the incoming-call screen into a text reply: the item title becomes
 * the message body, and the call end is scheduled whether or not a message went out.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Sends the chosen reply text by SMS to the caller, then ends the call. The sent and delivered
 * results come back as "SMS_SENT" and "SMS_DELIVERED" broadcasts.
 */
class DangerMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    private final IncomingCallerScreen screen;

    DangerMenuItemListener(IncomingCallerScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The visible item title is the message text, so the menu labels are the replies
        // themselves.
        sendReply(item.getTitle().toString());
        // Returning true marks the click as handled.
        return true;
    }

    /** Sends text to the caller unless the number is unavailable, then ends the call. */
    void sendReply(String text) {
        if (!screen.phoneNumber.equals("null")) {
            // Both use request code 0 and no flags; their different actions keep the two
            // PendingIntents apart.
            PendingIntent sentIntent = PendingIntent.getBroadcast(screen, 0, new Intent("SMS_SENT"), 0);
            PendingIntent deliveredIntent = PendingIntent.getBroadcast(screen, 0, new Intent("SMS_DELIVERED"), 0);
            // A single-part send, with null selecting the default service center.
            SmsManager.getDefault().sendTextMessage(screen.phoneNumber, null, text, sentIntent, deliveredIntent);
        }
        // Runs after both the send and the skipped send, so the call ends in either case.
        screen.scheduleDelayedEnd();
    }
}
