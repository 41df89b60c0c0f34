/*
 * On every completed slide, builds a fresh AcceptClickListener for the screen and calls it with
 * the unlock bar as the clicked view.
 */
package com.l.caller.screen.sprite.calllog;

/**
 * Sliding the bar to the end answers the call, like the accept button.
 */
class UnlockListener implements UnlockBar.OnUnlockListener {

    private final IncomingCallerScreen screen;

    UnlockListener(IncomingCallerScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onUnlock() {
        new AcceptClickListener(screen).onClick(screen.screenView.findViewById(R.id.unlock));
    }
}
