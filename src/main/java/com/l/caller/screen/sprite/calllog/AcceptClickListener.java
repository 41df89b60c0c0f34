/*
 * Handles the answer button on the incoming-call overlay. It plays the zoom animation, sends a
 * headset-hook press and release to answer, and removes the overlay window. When the
 * "offoncallreceived" setting is on (the default is true), it opens CallReceivedScreen with the
 * caller's number and name before finishing the overlay activity.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

/**
 * Answers the ringing call, removes the overlay and, when the in-call screen is switched on in
 * the settings, opens it for this caller.
 */
class AcceptClickListener implements View.OnClickListener {

    private final IncomingCallerScreen screen;

    AcceptClickListener(IncomingCallerScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // The animation starts first so the button gives feedback before the broadcasts and window
        // changes.
        v.startAnimation(screen.zoomAnimation);

        // The same headset-hook press that endCall sends; on a ringing call it answers. Like
        // there, it reaches only receivers holding CALL_PRIVILEGED.
        Intent buttonDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
        // The down event is sent before the up event, so receivers see one complete key press.
        buttonDown.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        screen.sendOrderedBroadcast(buttonDown, "android.permission.CALL_PRIVILEGED");
        Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
        buttonUp.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
        screen.sendOrderedBroadcast(buttonUp, "android.permission.CALL_PRIVILEGED");

        // Removal can fail if the view was never attached or is already gone, and the failure is
        // ignored so that answering still goes on to the next steps.
        try {
            screen.windowManager.removeView(screen.screenView);
        } catch (Exception e) {
        }

        // When the "settings" file has no value, the in-call screen is opened.
        if (screen.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("offoncallreceived", true)) {
            Intent callScreen = new Intent(screen, CallReceivedScreen.class);
            // NEW_TASK is set because the start comes from this overlay screen's context.
            callScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callScreen.putExtra("incoming_phone_number", screen.phoneNumber);
            callScreen.putExtra("contactName", screen.callerName);
            screen.startActivity(callScreen);
        }
        // The overlay activity finishes whether or not the in-call screen was opened.
        screen.finish();
    }
}
