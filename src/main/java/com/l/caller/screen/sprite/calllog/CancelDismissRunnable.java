package com.l.caller.screen.sprite.calllog;

/**
 * Runnable that dismisses the popup after cancel, following a short delay.
 */
class CancelDismissRunnable implements Runnable {

    private final CancelPopupClickListener listener;

    CancelDismissRunnable(CancelPopupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Only closes the dialog; the detail activity stays open.
        listener.dialog.dismiss();
    }
}
