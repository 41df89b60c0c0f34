/*
 * Handles the end of a slide only by reconfiguring the same bar, found in the screen view. Because
 * UnlockBar fires reveal and then unlock from one release, dropping the reveal listener here
 * affects only later slides.
 */
package com.l.caller.screen.sprite.calllog;

/**
 * In hide mode the first slide only reveals the caller: the call is not answered. The bar is
 * then reset and turned into the normal slide-to-answer bar.
 */
class UnlockCancelListener implements UnlockBar.OnUnlockListener {

    private final IncomingCallerScreen screen;

    UnlockCancelListener(IncomingCallerScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onUnlock() {
        UnlockBar bar = (UnlockBar) screen.screenView.findViewById(R.id.unlock);
        bar.reset();
        bar.setLabelText("slide to answer");
        bar.setOnRevealListener(null);
        bar.setOnUnlockListener(new UnlockListener(screen));
    }
}
