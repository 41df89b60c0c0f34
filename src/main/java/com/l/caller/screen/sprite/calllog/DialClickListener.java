/*
 * Opens the system dialer with ACTION_CALL_BUTTON from the call screen.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.view.View;

/**
 * Listener for dial button click.
 */
class DialClickListener implements View.OnClickListener {

    private final CallReceivedScreen screen;

    DialClickListener(CallReceivedScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_CALL_BUTTON);
        screen.startActivity(intent);
        // The trans_left animations slide the dialer in from the left.
        screen.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }
}
