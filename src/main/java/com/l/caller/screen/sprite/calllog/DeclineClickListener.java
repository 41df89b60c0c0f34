/*
 * Decline button handler: it plays the screen's shared zoom animation on the tapped view, then
 * asks the screen to end the call after its delay.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Declines the incoming call: the call is ended shortly after the tap.
 */
class DeclineClickListener implements View.OnClickListener {

    private final IncomingCallerScreen screen;

    DeclineClickListener(IncomingCallerScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(screen.zoomAnimation);
        screen.scheduleDelayedEnd();
    }
}
