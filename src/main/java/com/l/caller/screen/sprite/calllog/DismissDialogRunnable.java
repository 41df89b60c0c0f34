/*
 * Dismisses the dialog held by the DismissAnimatedClickListener that posted it.
 */
package com.l.caller.screen.sprite.calllog;

class DismissDialogRunnable implements Runnable {
    private final DismissAnimatedClickListener listener;

    DismissDialogRunnable(final DismissAnimatedClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.dismiss();
    }
}
