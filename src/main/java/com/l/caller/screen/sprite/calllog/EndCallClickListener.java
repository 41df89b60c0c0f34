package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

/**
 * Listener for end call button click.
 */
class EndCallClickListener implements View.OnClickListener {

    private final CallReceivedScreen screen;

    EndCallClickListener(CallReceivedScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(screen.zoomAnimation);
        screen.rejectCall();

        // After rejectCall, a headset-hook key-down is sent as an ordered broadcast, limited to
        // receivers holding CALL_PRIVILEGED.
        Intent buttonDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
        buttonDown.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        screen.sendOrderedBroadcast(buttonDown, "android.permission.CALL_PRIVILEGED");

        // ContactLookup and the call timer are reset only after the end-call requests go
        // out.
        ContactLookup.reset();

        screen.callTimer.stop();
    }
}
