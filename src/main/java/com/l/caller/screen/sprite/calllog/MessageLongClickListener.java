/*
 * Routes a long press to the screen's own onClick with the pressed view, so the screen's handling
 * decides what to do with that view.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Opens the reply chooser, as the message button does.
 */
class MessageLongClickListener implements View.OnLongClickListener {

    private final IncomingCallerScreen screen;

    MessageLongClickListener(IncomingCallerScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean onLongClick(View v) {
        screen.onClick(v);
        // True consumes the long press, so no ordinary click follows it.
        return true;
    }
}
