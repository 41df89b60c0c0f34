/*
 * Hands every tap to the fragment's showPopupDialog; the listener holds no state of its own.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * "Clear" on the all-calls list: opens the clear-log dialog.
 */
class CancelClickListener implements View.OnClickListener {
    private final CallLogFragment fragment;

    CancelClickListener(final CallLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPopupDialog();
    }
}
