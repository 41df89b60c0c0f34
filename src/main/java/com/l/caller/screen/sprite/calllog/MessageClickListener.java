/*
 * Reads the saved reply text from the call preferences and passes it to
 * DangerMenuItemListener.sendReply for the incoming screen.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Context;
import android.view.View;

/**
 * Rejects the call with the stored auto-reply text (the same default as the reply menu).
 */
class MessageClickListener implements View.OnClickListener {

    private final IncomingCallerScreen screen;

    MessageClickListener(IncomingCallerScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // The default text applies until a reply has been saved under dangerString.
        String text = screen.getSharedPreferences("call", Context.MODE_PRIVATE)
                .getString("dangerString", "Sorry, I am Busy. Call back Later!");
        new DangerMenuItemListener(screen).sendReply(text);
    }
}
