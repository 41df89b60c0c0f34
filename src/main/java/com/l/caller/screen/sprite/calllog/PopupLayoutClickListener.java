/*
 * Adds nothing to its parent, so a tap outside the panel animates it down and dismisses the dialog
 * just as cancel does.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Dialog;

/**
 * Tap outside the panel of the clear-log dialog: the same as its cancel button.
 */
class PopupLayoutClickListener extends PopupCancelClickListener {

    PopupLayoutClickListener(final CallLogFragment fragment, final Dialog dialog) {
        super(fragment, dialog);
    }
}
