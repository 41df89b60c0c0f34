/*
 * Deferred close that reads the listener's dialog field when it runs, not when it is built, and
 * dismisses that dialog.
 */
package com.l.caller.screen.sprite.calllog;

/**
 * Dismisses the dialog held by the listener that posted this runnable.
 */
class DismissAnimatedPopupRunnable implements Runnable {
    private final DismissAnimatedPopupClickListener listener;

    DismissAnimatedPopupRunnable(final DismissAnimatedPopupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.dismiss();
    }
}
