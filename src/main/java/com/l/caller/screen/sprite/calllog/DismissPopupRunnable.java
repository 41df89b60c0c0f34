package com.l.caller.screen.sprite.calllog;

/**
 * Runnable that dismisses the popup after a short delay.
 */
class DismissPopupRunnable implements Runnable {

    private final PopupBackgroundClickListener listener;

    DismissPopupRunnable(PopupBackgroundClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Runs from the 10 ms delayed post and only closes the dialog.
        listener.dialog.dismiss();
    }
}
