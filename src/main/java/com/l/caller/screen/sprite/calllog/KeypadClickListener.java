/*
 * Keypad button on the call-received screen that chooses its route by API level.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telecom.TelecomManager;
import android.view.View;

/**
 * Shows a keypad during the call: the phone's in-call screen with its dialpad, or on older
 * systems the phone's dialer.
 */
class KeypadClickListener implements View.OnClickListener {

    private final CallReceivedScreen screen;

    KeypadClickListener(CallReceivedScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // TelecomManager.showInCallScreen exists from API 23; passing true asks for the system
        // in-call screen with its dialpad open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TelecomManager telecomManager = (TelecomManager) screen.getSystemService(Context.TELECOM_SERVICE);
            telecomManager.showInCallScreen(true);
        } else {
            // Below API 23, ACTION_CALL_BUTTON opens the dialer as the call button would.
            screen.startActivity(new Intent(Intent.ACTION_CALL_BUTTON));
        }
    }
}
